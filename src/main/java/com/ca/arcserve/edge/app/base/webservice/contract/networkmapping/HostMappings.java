package com.ca.arcserve.edge.app.base.webservice.contract.networkmapping;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter mappings of one host, with the destination adapters it may be mapped to.
 * defaultAdapter is the one an unmapped source adapter gets.
 */
public class HostMappings implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String hostName = "";
	private List<AdapterMapping> mappingList = new ArrayList<AdapterMapping>();
	private List<AdapterInfo> availableAdapters = new ArrayList<AdapterInfo>();
	private AdapterInfo defaultAdapter;

	public HostMappings()
	{
	}

	public String getHostName()
	{
		return hostName;
	}

	public void setHostName(String hostName)
	{
		this.hostName = hostName;
	}

	public List<AdapterMapping> getMappingList()
	{
		return mappingList;
	}

	public List<AdapterInfo> getAvailableAdapters()
	{
		return availableAdapters;
	}

	public AdapterInfo getDefaultAdapter()
	{
		return defaultAdapter;
	}

	public void setDefaultAdapter(AdapterInfo defaultAdapter)
	{
		this.defaultAdapter = defaultAdapter;
	}
}
