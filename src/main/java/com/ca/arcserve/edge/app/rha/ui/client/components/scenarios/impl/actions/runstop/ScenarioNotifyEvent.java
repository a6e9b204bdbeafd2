/*
 * Carries a value to a run controller, either stored through setNotifyObject or supplied by a
 * subclass that overrides handleObject.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop;

public class ScenarioNotifyEvent<T> {
	private T notifyObject;
	
	public T getNotifyObject() {
		// A non-null handleObject result replaces the stored value.
		if (null == handleObject()) {
			return notifyObject;
		}
		
		setNotifyObject(handleObject());
		return notifyObject;
	}
	
	public void setNotifyObject(T notifyObject) {
		this.notifyObject = notifyObject;
	}
	
	public T handleObject() {
		return null;
	}
}
