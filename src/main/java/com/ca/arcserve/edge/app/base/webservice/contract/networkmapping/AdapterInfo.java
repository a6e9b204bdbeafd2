/*
 * Serializable holder for one network adapter: its id, name, MAC address, DHCP flag and
 * empty-adapter flag, plus five lists of IPv4Address for addresses, masks, gateways, DNS and WINS
 * servers. A new object has empty strings and empty lists, not null. The lists have no setters, so
 * callers fill them through the getters. shallowCopy is how one adapter takes over another's
 * settings.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.networkmapping;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A network adapter of a machine and its IP settings. The empty adapter stands for "no adapter".
 */
public class AdapterInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String adapterId = "";
	private String adapterName = "";
	private boolean emptyAdapter;
	private String macAddress = "";
	private boolean dhcpEnabled;
	/**
	 * Each list is created here and only shallowCopy replaces it. A list reference taken from a
	 * getter stays tied to this object until shallowCopy runs.
	 */
	private List<IPv4Address> ipAddresses = new ArrayList<IPv4Address>();
	private List<IPv4Address> subnetMasks = new ArrayList<IPv4Address>();
	private List<IPv4Address> gateways = new ArrayList<IPv4Address>();
	private List<IPv4Address> dnsServers = new ArrayList<IPv4Address>();
	private List<IPv4Address> winsServers = new ArrayList<IPv4Address>();

	public AdapterInfo()
	{
	}

	/**
	 * Copies every field of source into this object. The lists are new lists holding the same
	 * address objects.
	 */
	public void shallowCopy(AdapterInfo source)
	{
		// A null source throws NullPointerException here, before any field has changed.
		adapterId = source.adapterId;
		adapterName = source.adapterName;
		emptyAdapter = source.emptyAdapter;
		macAddress = source.macAddress;
		dhcpEnabled = source.dhcpEnabled;
		// Because the lists are copied, adding or removing entries on one adapter leaves the other
		// alone. Calling setByString on a shared IPv4Address still changes both adapters.
		ipAddresses = new ArrayList<IPv4Address>(source.ipAddresses);
		subnetMasks = new ArrayList<IPv4Address>(source.subnetMasks);
		gateways = new ArrayList<IPv4Address>(source.gateways);
		dnsServers = new ArrayList<IPv4Address>(source.dnsServers);
		winsServers = new ArrayList<IPv4Address>(source.winsServers);
	}

	public String getAdapterId()
	{
		return adapterId;
	}

	public void setAdapterId(String adapterId)
	{
		this.adapterId = adapterId;
	}

	public String getAdapterName()
	{
		return adapterName;
	}

	public void setAdapterName(String adapterName)
	{
		this.adapterName = adapterName;
	}

	public boolean isEmptyAdapter()
	{
		return emptyAdapter;
	}

	public void setEmptyAdapter(boolean emptyAdapter)
	{
		this.emptyAdapter = emptyAdapter;
	}

	public String getMacAddress()
	{
		return macAddress;
	}

	public void setMacAddress(String macAddress)
	{
		this.macAddress = macAddress;
	}

	public boolean isDhcpEnabled()
	{
		return dhcpEnabled;
	}

	public void setDhcpEnabled(boolean dhcpEnabled)
	{
		this.dhcpEnabled = dhcpEnabled;
	}

	public List<IPv4Address> getIpAddresses()
	{
		return ipAddresses;
	}

	public List<IPv4Address> getSubnetMasks()
	{
		return subnetMasks;
	}

	public List<IPv4Address> getGateways()
	{
		return gateways;
	}

	public List<IPv4Address> getDnsServers()
	{
		return dnsServers;
	}

	public List<IPv4Address> getWinsServers()
	{
		return winsServers;
	}
}
