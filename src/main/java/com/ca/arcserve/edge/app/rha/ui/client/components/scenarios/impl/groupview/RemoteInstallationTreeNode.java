/*
 * Fixed tree node whose name is filled once, in the constructor, from the localized remote-install
 * label. uiMessages must be non-null because it is read immediately.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.groupview;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;

public class RemoteInstallationTreeNode extends NaviTreeNode {

	private static final long serialVersionUID = 1L;
	
	public class DataIds
	{
		public static final String Name = "Name";
	}
	
	private UIMessages uiMessages;
	
	public RemoteInstallationTreeNode(UIMessages uiMessages) {
		this.uiMessages = uiMessages;
		// The label is taken at construction, so it stays in the language in effect then unless
		// setName replaces it.
		setName(this.uiMessages.remoteInstall_NaviTreeNode());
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
