/*
 * Event carrying the previous and the new HostInfo. Both start null and are filled only through
 * the setters, so listeners see null for any host the publisher did not set.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents;

import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;

public class CurrentHostChangedEvent extends IEventCenter.BaseEvent
{
	private HostInfo oldHost;
	private HostInfo newHost;

	public HostInfo getOldHost()
	{
		return oldHost;
	}

	public void setOldHost(HostInfo oldHost)
	{
		this.oldHost = oldHost;
	}

	public HostInfo getNewHost()
	{
		return newHost;
	}

	public void setNewHost(HostInfo newHost)
	{
		this.newHost = newHost;
	}

}
