/*
 * Keeps the component context in a protected field so that subclasses of this base can reach it.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;

public class ActionBase {
	
	protected ComponentContext componentContext;

	public ActionBase(ComponentContext componentContext) {
		super();
		this.componentContext = componentContext;
	}
	
}
