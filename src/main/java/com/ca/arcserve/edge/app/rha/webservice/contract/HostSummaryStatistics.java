/*
 * A serializable record of one host's replication counters and states, filled through setters and
 * read through getters. The three state fields start at fixed enum values rather than null, so a
 * reader gets a value even when the sender set none.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * Statistics of one host of a running scenario. state is the replication state of the host,
 * stateEx its connection state (CONNECTED_T, DISCONNECTED_T or UNKNOWN_T).
 */
public class HostSummaryStatistics implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private long hostIndex;
	/**
	 * Starts as UNKNOWN_T, so a host never reported on reads as unknown; the setter accepts null,
	 * which would replace this default.
	 */
	private ScenarioConstants.HostState state = ScenarioConstants.HostState.UNKNOWN_T;
	private ScenarioConstants.HostState stateEx = ScenarioConstants.HostState.UNKNOWN_T;
	/**
	 * Starts as NO_SYNC_T, the same default ScenarioBriefInfo uses for the scenario-wide sync
	 * state.
	 */
	private ScenarioConstants.SyncState syncState = ScenarioConstants.SyncState.NO_SYNC_T;
	/**
	 * The six counters default to 0 and take any long; no setter checks for negative values or
	 * relates sent to received.
	 */
	private long sentData;
	private long sentFiles;
	private long receivedData;
	private long receivedFiles;
	private long changedData;
	private long inSpoolSize;

	public HostSummaryStatistics()
	{
	}

	public long getHostIndex()
	{
		return hostIndex;
	}

	public void setHostIndex(long hostIndex)
	{
		this.hostIndex = hostIndex;
	}

	public ScenarioConstants.HostState getState()
	{
		return state;
	}

	public void setState(ScenarioConstants.HostState state)
	{
		this.state = state;
	}

	public ScenarioConstants.HostState getStateEx()
	{
		return stateEx;
	}

	public void setStateEx(ScenarioConstants.HostState stateEx)
	{
		this.stateEx = stateEx;
	}

	public ScenarioConstants.SyncState getSyncState()
	{
		return syncState;
	}

	public void setSyncState(ScenarioConstants.SyncState syncState)
	{
		this.syncState = syncState;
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

	public long getReceivedData()
	{
		return receivedData;
	}

	public void setReceivedData(long receivedData)
	{
		this.receivedData = receivedData;
	}

	public long getReceivedFiles()
	{
		return receivedFiles;
	}

	public void setReceivedFiles(long receivedFiles)
	{
		this.receivedFiles = receivedFiles;
	}

	public long getChangedData()
	{
		return changedData;
	}

	public void setChangedData(long changedData)
	{
		this.changedData = changedData;
	}

	public long getInSpoolSize()
	{
		return inSpoolSize;
	}

	public void setInSpoolSize(long inSpoolSize)
	{
		this.inSpoolSize = inSpoolSize;
	}
}
