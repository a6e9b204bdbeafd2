/*
 * Event announcing a switch to another control service. It carries the new ControlServiceId and,
 * when the two-argument constructor is used, a display name.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents;

import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;

public class CurrentControlServiceChangedEvent extends IEventCenter.BaseEvent {

	private ControlServiceId newControlServiceId;
	/**
	 * Starts as an empty string, so getName returns "" rather than null when the one-argument
	 * constructor is used.
	 */
	private String controlServiceName = "";

	public CurrentControlServiceChangedEvent(
			ControlServiceId newControlServiceId) {
		setNewControlServiceId(newControlServiceId);
	}

	public CurrentControlServiceChangedEvent(
			ControlServiceId newControlServiceId, String controlServiceName) {
		setNewControlServiceId(newControlServiceId);
		this.controlServiceName = controlServiceName;
	}

	public ControlServiceId getNewControlServiceId() {
		return newControlServiceId;
	}

	public void setNewControlServiceId(ControlServiceId newControlServiceId) {
		this.newControlServiceId = newControlServiceId;
	}

	public String getName() {
		return controlServiceName;
	}

}
