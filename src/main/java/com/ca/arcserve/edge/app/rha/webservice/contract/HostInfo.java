/*
 * Describes one host node of a scenario's host tree together with its children, so a whole tree is
 * reached from a single root HostInfo. Each node holds a name, IP, index, virtual platform type
 * and cloud data, plus flags for failover and suspend handling. Nothing here checks that indexes
 * are unique or that the tree has no cycles.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * A host of a scenario and, through childNodeList, the hosts it replicates to. Index 1 is the
 * master. setSuspend tells whether suspending replication on this host needs a state
 * verification first; suspendCreateVss whether a suspend creates a VSS snapshot.
 */
public class HostInfo implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Long, so null means no index has been given; unboxing a null index into a long
	 * throws NullPointerException.
	 */
	private Long index;
	private String name;
	private String ip;
	/**
	 * Starts as VIRTUAL_PLATFORM_TYPE_MAX_T rather than null, so a new node reports that constant
	 * until a caller sets a type.
	 */
	private ScenarioConstants.VirtualPlatformType vpType = ScenarioConstants.VirtualPlatformType.VIRTUAL_PLATFORM_TYPE_MAX_T;
	private boolean cloud;
	/**
	 * An int that is 0 until set. Nothing ties it to the cloud flag, so it can hold a value while
	 * cloud is false.
	 */
	private int cloudProviderType;
	private boolean failoverHost;
	private boolean setSuspend;
	private boolean suspendCreateVss;
	/**
	 * Starts empty, and a leaf host keeps it empty. setChildNodeList replaces the list object and
	 * accepts null, after which getChildNodeList returns null.
	 */
	private java.util.List<HostInfo> childNodeList = new java.util.ArrayList<HostInfo>();

	public HostInfo()
	{
	}

	public Long getIndex()
	{
		return index;
	}

	public void setIndex(Long index)
	{
		this.index = index;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getIp()
	{
		return ip;
	}

	public void setIp(String ip)
	{
		this.ip = ip;
	}

	public ScenarioConstants.VirtualPlatformType getVpType()
	{
		return vpType;
	}

	public void setVpType(ScenarioConstants.VirtualPlatformType vpType)
	{
		this.vpType = vpType;
	}

	public boolean isCloud()
	{
		return cloud;
	}

	public void setCloud(boolean cloud)
	{
		this.cloud = cloud;
	}

	public int getCloudProviderType()
	{
		return cloudProviderType;
	}

	public void setCloudProviderType(int cloudProviderType)
	{
		this.cloudProviderType = cloudProviderType;
	}

	public boolean isFailoverHost()
	{
		return failoverHost;
	}

	public void setFailoverHost(boolean failoverHost)
	{
		this.failoverHost = failoverHost;
	}

	public boolean isSetSuspend()
	{
		return setSuspend;
	}

	public void setSetSuspend(boolean setSuspend)
	{
		this.setSuspend = setSuspend;
	}

	public boolean isSuspendCreateVss()
	{
		return suspendCreateVss;
	}

	public void setSuspendCreateVss(boolean suspendCreateVss)
	{
		this.suspendCreateVss = suspendCreateVss;
	}

	/**
	 * Returns the stored list itself, so adding to it grows the tree in place.
	 */
	public java.util.List<HostInfo> getChildNodeList()
	{
		return childNodeList;
	}

	public void setChildNodeList(java.util.List<HostInfo> childNodeList)
	{
		this.childNodeList = childNodeList;
	}
}
