/*
 * Event carrying the previous and the new ScenarioBriefInfo. Both start null and are set only
 * through the setters.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents;

import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;

public class CurrentScenarioChangedEvent extends IEventCenter.BaseEvent {

	private ScenarioBriefInfo oldScenario;
	private ScenarioBriefInfo newScenario;

	public ScenarioBriefInfo getOldScenario() {
		return oldScenario;
	}

	public void setOldScenario(ScenarioBriefInfo oldScenario) {
		this.oldScenario = oldScenario;
	}

	public ScenarioBriefInfo getNewScenario() {
		return newScenario;
	}

	public void setNewScenario(ScenarioBriefInfo newScenario) {
		this.newScenario = newScenario;
	}

}
