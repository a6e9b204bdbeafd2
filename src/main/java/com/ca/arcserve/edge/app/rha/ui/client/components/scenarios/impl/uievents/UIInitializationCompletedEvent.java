/*
 * Defines an event that carries no data and is raised once UI initialization has completed.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents;

import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;

/**
 * EventData: void
 */
public class UIInitializationCompletedEvent extends IEventCenter.BaseEvent
{

	public UIInitializationCompletedEvent()
	{
		super();
	}

}
