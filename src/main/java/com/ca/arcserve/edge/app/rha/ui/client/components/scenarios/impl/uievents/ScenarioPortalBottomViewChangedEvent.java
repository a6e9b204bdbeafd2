/*
 * Defines an event that carries no data and signals that the scenario portal's bottom view
 * changed.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents;

import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;

public class ScenarioPortalBottomViewChangedEvent extends IEventCenter.BaseEvent
{
	public ScenarioPortalBottomViewChangedEvent()
	{
		super();
	}

}
