/*
 * Answers a restore-scenario request with the new scenario's id, a brief info object and the new
 * name. It adds the master host name and the master and replica ports to the inherited result.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class CreateRestoreScenarioResult extends ScenarioOpResult
{
	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 until set, so a reader cannot tell an unset id from a real id of 0.
	 */
	private long scenarioId;
	private ScenarioBriefInfo scenarioInfo;
	private String newScenarioName;
	private String masterHostName;
	/**
	 * Both ports are longs that start at 0. ControlServiceInfo keeps its port as an int, so moving
	 * a value between the two needs a narrowing cast.
	 */
	private long masterPort;
	private long replicaPort;

	public CreateRestoreScenarioResult()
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

	public ScenarioBriefInfo getScenarioInfo()
	{
		return scenarioInfo;
	}

	public void setScenarioInfo(ScenarioBriefInfo scenarioInfo)
	{
		this.scenarioInfo = scenarioInfo;
	}

	public String getNewScenarioName()
	{
		return newScenarioName;
	}

	public void setNewScenarioName(String newScenarioName)
	{
		this.newScenarioName = newScenarioName;
	}

	public String getMasterHostName()
	{
		return masterHostName;
	}

	public void setMasterHostName(String masterHostName)
	{
		this.masterHostName = masterHostName;
	}

	public long getMasterPort()
	{
		return masterPort;
	}

	public void setMasterPort(long masterPort)
	{
		this.masterPort = masterPort;
	}

	public long getReplicaPort()
	{
		return replicaPort;
	}

	public void setReplicaPort(long replicaPort)
	{
		this.replicaPort = replicaPort;
	}
}
