/*
 * Names the existing scenario and host that a restore scenario is built from and the name for the
 * new backward scenario. It also carries two mode flags, p2vReverse and bmrRestore.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class CreateRestoreScenarioParams implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private long scenarioId;
	/**
	 * A long position in the scenario's host tree; HostInfo marks index 1 as the master.
	 */
	private long hostIndex;
	private String backwardScenarioName;
	/**
	 * Both flags start as false, and nothing here stops a caller from setting both.
	 */
	private boolean p2vReverse;
	private boolean bmrRestore;

	public CreateRestoreScenarioParams()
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

	public String getBackwardScenarioName()
	{
		return backwardScenarioName;
	}

	public void setBackwardScenarioName(String backwardScenarioName)
	{
		this.backwardScenarioName = backwardScenarioName;
	}

	public boolean isP2vReverse()
	{
		return p2vReverse;
	}

	public void setP2vReverse(boolean p2vReverse)
	{
		this.p2vReverse = p2vReverse;
	}

	public boolean isBmrRestore()
	{
		return bmrRestore;
	}

	public void setBmrRestore(boolean bmrRestore)
	{
		this.bmrRestore = bmrRestore;
	}
}
