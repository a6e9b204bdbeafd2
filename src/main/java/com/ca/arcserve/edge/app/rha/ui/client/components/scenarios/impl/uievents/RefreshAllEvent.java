/*
 * Defines an event that asks listeners to refresh everything, carrying a reason that tells them
 * what changed: a scenario, a scenario group or a control service.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents;

import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;

public class RefreshAllEvent extends IEventCenter.BaseEvent
{

	public enum ReasonForRefresh
	{
		REASON_CREATE_SCENARIO_T, 
		REASON_SCENARIO_CHANGED_T, 
		REASON_SCENARIO_REFRESH_T, 
		REASON_SCENARIO_REMOVED_T,
		REASON_SCENARIO_NODE_VIEW_REFRESH_T, 
		
		REASON_CREATE_SCENARIO_GROUP_T, 
		REASON_SCENARIO_GROUP_CHANGED_T, 
		REASON_SCENARIO_GROUP_REFRESH_T, 
		REASON_SCENARIO_GROUP_REMOVED_T,
		
		REASON_CREATE_CONTROL_SERVICE_T,
		REASON_CONTROL_SERVICE_CHANGED_T, 
		REASON_CONTROL_SERVICE_REMOVED_T,
		
		REASON_UNKNOWN_T, 
	}

	/**
	 * The constructor always overwrites this default through setReason, so a null argument leaves
	 * the reason null rather than REASON_UNKNOWN_T.
	 */
	private ReasonForRefresh	reason	= ReasonForRefresh.REASON_UNKNOWN_T;

	public RefreshAllEvent(ReasonForRefresh reason)
	{
		super();
		setReason(reason);
	}

	public ReasonForRefresh getReason()
	{
		return reason;
	}

	public void setReason(ReasonForRefresh reason)
	{
		this.reason = reason;
	}
}
