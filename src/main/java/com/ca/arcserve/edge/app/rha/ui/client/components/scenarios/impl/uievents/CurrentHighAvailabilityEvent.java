/*
 * Event with no fields of its own beyond IEventCenter.BaseEvent.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents;

import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;

public class CurrentHighAvailabilityEvent extends IEventCenter.BaseEvent {
}
