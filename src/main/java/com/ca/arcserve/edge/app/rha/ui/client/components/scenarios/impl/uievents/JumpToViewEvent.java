/*
 * Event asking to jump to the view of either one scenario or one scenario group. Each constructor
 * fills only one of the two ids and leaves the other null, so a listener can tell the target kind
 * by which getter is non-null. isForce starts false and changes only through setIsForce.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents;

import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;

public class JumpToViewEvent extends IEventCenter.BaseEvent {
	private ScenarioId scenarioId = null;
	private ScenarioGroupId scenarioGroupId = null;
	private boolean isForce = false;

	public JumpToViewEvent(ScenarioId id) {
		this.scenarioId = id;
	}

	public JumpToViewEvent(ScenarioGroupId id) {
		this.scenarioGroupId = id;
	}

	public ScenarioId getScenarioId() {
		return scenarioId;
	}

	public void setScenarioId(ScenarioId scenarioId) {
		this.scenarioId = scenarioId;
	}

	public ScenarioGroupId getScenarioGroupId() {
		return scenarioGroupId;
	}

	public void setScenarioGroupId(ScenarioGroupId scenarioGroupId) {
		this.scenarioGroupId = scenarioGroupId;
	}

	public boolean isForce() {
		return isForce;
	}

	public void setIsForce(boolean isForce) {
		this.isForce = isForce;
	}
}
