/*
 * Request to start a virtual machine for one host of a scenario, addressed by both host index and
 * host name, with a snapshot id and a network mapping id. Like the bookmark parameters, it holds
 * the scenario id as a bare long.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class StartVmParams implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private long scenarioId;
	private long hostIndex;
	private String hostName;
	private String snapshotId;
	/**
	 * Held as a short, so the mapping id must fit between -32768 and 32767; it is 0 when not set.
	 */
	private short netMappingId;

	public StartVmParams()
	{
	}

	public long getScenarioId()
	{
		return scenarioId;
	}

	public void setScenarioId(long scenarioId)
	{
		this.scenarioId = scenarioId;
	}

	public long getHostIndex()
	{
		return hostIndex;
	}

	public void setHostIndex(long hostIndex)
	{
		this.hostIndex = hostIndex;
	}

	public String getHostName()
	{
		return hostName;
	}

	public void setHostName(String hostName)
	{
		this.hostName = hostName;
	}

	public String getSnapshotId()
	{
		return snapshotId;
	}

	public void setSnapshotId(String snapshotId)
	{
		this.snapshotId = snapshotId;
	}

	public short getNetMappingId()
	{
		return netMappingId;
	}

	public void setNetMappingId(short netMappingId)
	{
		this.netMappingId = netMappingId;
	}
}
