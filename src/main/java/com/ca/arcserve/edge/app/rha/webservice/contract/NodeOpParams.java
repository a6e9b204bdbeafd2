/*
 * Extends the scenario operation parameters with the host's current and new names, the master
 * host, the application type, the scenario signature, a cache id and a prompt flag. All fields
 * start null or false and are set one by one, with no checks.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class NodeOpParams extends ScenarioOpParams
{
	private static final long serialVersionUID = 1L;

	private String hostName;
	/**
	 * Kept apart from hostName so one request can carry both the current and the replacement name;
	 * neither is checked for null or equality.
	 */
	private String newHostName;
	private String masterHostName;
	private ScenarioConstants.ApplicationType appType;
	private String scenarioSig;
	private String cacheID;
	/**
	 * Defaults to false; nothing in this type reads it besides its accessor pair.
	 */
	private boolean checkPrompt;

	public NodeOpParams()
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

	public String getNewHostName()
	{
		return newHostName;
	}

	public void setNewHostName(String newHostName)
	{
		this.newHostName = newHostName;
	}

	public String getMasterHostName()
	{
		return masterHostName;
	}

	public void setMasterHostName(String masterHostName)
	{
		this.masterHostName = masterHostName;
	}

	public ScenarioConstants.ApplicationType getAppType()
	{
		return appType;
	}

	public void setAppType(ScenarioConstants.ApplicationType appType)
	{
		this.appType = appType;
	}

	public String getScenarioSig()
	{
		return scenarioSig;
	}

	public void setScenarioSig(String scenarioSig)
	{
		this.scenarioSig = scenarioSig;
	}

	public String getCacheID()
	{
		return cacheID;
	}

	public void setCacheID(String cacheID)
	{
		this.cacheID = cacheID;
	}

	public boolean isCheckPrompt()
	{
		return checkPrompt;
	}

	public void setCheckPrompt(boolean checkPrompt)
	{
		this.checkPrompt = checkPrompt;
	}
}
