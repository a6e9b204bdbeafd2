/*
 * Event carrying the navigation tree node that became current. The constructor sets the node, and
 * setNewTreeNode can replace it afterwards.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents;

import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.groupview.NaviTreeNode;

public class CurrentNaviTreeNodeChangedEvent extends IEventCenter.BaseEvent
{
	private NaviTreeNode newTreeNode;

	public CurrentNaviTreeNodeChangedEvent(NaviTreeNode newTreeNode)
	{
		this.newTreeNode = newTreeNode;
	}

	public NaviTreeNode getNewTreeNode()
	{
		return newTreeNode;
	}

	public void setNewTreeNode(NaviTreeNode newTreeNode)
	{
		this.newTreeNode = newTreeNode;
	}

}
