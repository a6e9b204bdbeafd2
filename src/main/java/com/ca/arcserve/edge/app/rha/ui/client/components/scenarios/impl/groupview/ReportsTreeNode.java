/*
 * Fixed tree node whose name is filled once, in the constructor, from the localized reports label.
 * uiMessages must be non-null because it is read immediately.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.groupview;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;

public class ReportsTreeNode extends NaviTreeNode {

	private static final long serialVersionUID = 1L;
	
	public class DataIds
	{
		public static final String Name = "Name";
	}
	
	private UIMessages uiMessages;
	
	public ReportsTreeNode(UIMessages uiMessages) {
		this.uiMessages = uiMessages;
		setName(this.uiMessages.reports_NaviTreeNode());
	}

	public void setName(String groupName)
	{
		set(DataIds.Name, groupName);
	}

	public String getName()
	{
		return (String) get(DataIds.Name);
	}

}
