/*
 * Bundles what was read about a host's machine: an error code for the read, its network adapters,
 * its P2V root information and the auto-discovery text. It is a serializable bean with no logic.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.basicmachineinfo;

import java.util.ArrayList;
import java.util.List;

import com.ca.arcserve.edge.app.base.webservice.contract.networkmapping.AdapterInfo;
import com.ca.arcserve.edge.app.base.webservice.contract.networkmapping.P2VRootInfo;

/**
 * Hardware and discovery data of a host. getBasicMachineInfoErrorCode is 0 when the data could
 * be read; autoDiscoveryInfo is the auto-discovery result as XML.
 */
public class BasicMachineInfo implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * The accessors add get and set to a field name that already starts with get, giving
	 * getGetBasicMachineInfoErrorCode; the default of 0 is the value the class comment calls
	 * success, so a fresh instance reads as a successful read.
	 */
	private long getBasicMachineInfoErrorCode;
	/**
	 * This starts as an empty list, but the setter stores whatever it is given, null included, so
	 * the getter can return null after a set.
	 */
	private List<AdapterInfo> networkAdapters = new ArrayList<AdapterInfo>();
	/**
	 * This and autoDiscoveryInfo stay null until set.
	 */
	private P2VRootInfo p2vRootInfo;
	private String autoDiscoveryInfo;

	public BasicMachineInfo()
	{
	}

	public long getGetBasicMachineInfoErrorCode()
	{
		return getBasicMachineInfoErrorCode;
	}

	public void setGetBasicMachineInfoErrorCode(long errorCode)
	{
		this.getBasicMachineInfoErrorCode = errorCode;
	}

	public List<AdapterInfo> getNetworkAdapters()
	{
		return networkAdapters;
	}

	public void setNetworkAdapters(List<AdapterInfo> networkAdapters)
	{
		this.networkAdapters = networkAdapters;
	}

	public P2VRootInfo getP2vRootInfo()
	{
		return p2vRootInfo;
	}

	public void setP2vRootInfo(P2VRootInfo p2vRootInfo)
	{
		this.p2vRootInfo = p2vRootInfo;
	}

	public String getAutoDiscoveryInfo()
	{
		return autoDiscoveryInfo;
	}

	public void setAutoDiscoveryInfo(String autoDiscoveryInfo)
	{
		this.autoDiscoveryInfo = autoDiscoveryInfo;
	}
}
