/*
 * Identifies one host of one scenario, by scenario id and host index, for a P2V snapshot request;
 * both values are 0 until set.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class P2vSnapshotParams implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private long scenarioId;
	private long hostIndex;

	public P2vSnapshotParams()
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
}
