/*
 * Serializable holder of a HostMappings list that starts empty and has no setter; callers fill it
 * through the live list the getter returns.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.networkmapping;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MappingSettings implements Serializable
{
	private static final long serialVersionUID = 1L;

	private List<HostMappings> hostMappingsList = new ArrayList<HostMappings>();

	public MappingSettings()
	{
	}

	public List<HostMappings> getHostMappingsList()
	{
		return hostMappingsList;
	}
}
