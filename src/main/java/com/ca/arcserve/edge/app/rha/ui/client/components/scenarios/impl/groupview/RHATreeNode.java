/*
 * Plain tree node carrying only a display name under the shared "Name" key; the name stays null
 * until setName is called.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.groupview;

public class RHATreeNode extends NaviTreeNode
{
	private static final long serialVersionUID = 1L;

	public class DataIds
	{
		public static final String Name = "Name";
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
