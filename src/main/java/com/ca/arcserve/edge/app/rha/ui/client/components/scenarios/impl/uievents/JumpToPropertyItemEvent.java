/*
 * Event carrying a key path plus host and root directory indexes as public fields. The constructor
 * sets all three; the boxed Long indexes may be null.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents;

import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;

public class JumpToPropertyItemEvent extends IEventCenter.BaseEvent
{
	public String keyPath;
	public Long hostIndex;
	public Long rootDirIndex;
	
	
	public JumpToPropertyItemEvent(String keyPath, Long hostIndex, Long rootDirIndex)
	{
		this.keyPath = keyPath;
		this.hostIndex = hostIndex;
		this.rootDirIndex = rootDirIndex;
	}
}
