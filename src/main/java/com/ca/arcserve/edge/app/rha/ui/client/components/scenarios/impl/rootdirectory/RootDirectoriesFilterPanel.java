/*
 * Content panel with its header hidden, placed north in the dialog for file-server scenarios. It
 * only stores the context.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.rootdirectory;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.extjs.gxt.ui.client.widget.ContentPanel;

public class RootDirectoriesFilterPanel extends ContentPanel
{
	ComponentContext componentContext;

	public RootDirectoriesFilterPanel(ComponentContext componentContext)
	{
		this.componentContext = componentContext; 
		setHeaderVisible(false);
	}
}
