/*
 * Event carrying the newly selected scenario group id together with a ControlServiceId. The
 * constructor requires both and stores them through the setters, which can later replace either
 * one independently.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents;

import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupId;

public class CurrentScenarioGroupChangedEvent extends IEventCenter.BaseEvent {

	private ControlServiceId newControlServiceId;
	private ScenarioGroupId newGroupId;

	public CurrentScenarioGroupChangedEvent(
			ControlServiceId newControlServiceId, ScenarioGroupId newGroupId) {
		setNewControlServiceId(newControlServiceId);
		setNewGroupId(newGroupId);
	}

	public ControlServiceId getNewControlServiceId() {
		return newControlServiceId;
	}

	public void setNewControlServiceId(ControlServiceId newControlServiceId) {
		this.newControlServiceId = newControlServiceId;
	}

	public ScenarioGroupId getNewGroupId() {
		return newGroupId;
	}

	public void setNewGroupId(ScenarioGroupId newGroupId) {
		this.newGroupId = newGroupId;
	}

}
