/*
 * Synchronization totals of one host in one scenario: sent and received data and file counts,
 * keyed by scenario id and name and by host index and name.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.report;

import java.io.Serializable;

public class HostSyncSummary implements Serializable
{
	private static final long serialVersionUID = 1L;

	private long scenarioId;
	private String scenarioName;
	private long hostIndex;
	private String hostName;
	/**
	 * sentData and recievedData are kept apart from the file counts sentFiles and recievedFiles;
	 * the class does no arithmetic on them, and every counter is 0 until set.
	 */
	private long sentData;
	private long sentFiles;
	/**
	 * The recieved spelling is part of the getter and setter names, so renaming the field changes
	 * the accessors that callers use.
	 */
	private long recievedData;
	private long recievedFiles;

	public HostSyncSummary()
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

	public String getScenarioName()
	{
		return scenarioName;
	}

	public void setScenarioName(String scenarioName)
	{
		this.scenarioName = scenarioName;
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

	public long getSentData()
	{
		return sentData;
	}

	public void setSentData(long sentData)
	{
		this.sentData = sentData;
	}

	public long getSentFiles()
	{
		return sentFiles;
	}

	public void setSentFiles(long sentFiles)
	{
		this.sentFiles = sentFiles;
	}

	public long getRecievedData()
	{
		return recievedData;
	}

	public void setRecievedData(long recievedData)
	{
		this.recievedData = recievedData;
	}

	public long getRecievedFiles()
	{
		return recievedFiles;
	}

	public void setRecievedFiles(long recievedFiles)
	{
		this.recievedFiles = recievedFiles;
	}
}
