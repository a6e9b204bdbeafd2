package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents;

import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;

/**
 * No event data needed for this event.
 */
public class ShowScenarioStatisticsEvent extends IEventCenter.BaseEvent
{

}
