/*
 * Save request that adds a cache id, the scenario name and a failover host index to the inherited
 * scenario id and options.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class ScenarioSaveParams extends ScenarioOpParams
{
	private static final long serialVersionUID = 1L;

	/**
	 * This is separate from ScenarioId's own cacheId field; the two-argument constructor fills
	 * this one and leaves the scenario id's cacheId untouched.
	 */
	private String cacheId;
	private String scenarioName;
	private long failoverHostIndex;

	public ScenarioSaveParams()
	{
	}

	public ScenarioSaveParams(ScenarioId scenarioId, String cacheId)
	{
		setScenarioId(scenarioId);
		this.cacheId = cacheId;
	}

	public String getCacheId()
	{
		return cacheId;
	}

	public void setCacheId(String cacheId)
	{
		this.cacheId = cacheId;
	}

	public String getScenarioName()
	{
		return scenarioName;
	}

	public void setScenarioName(String scenarioName)
	{
		this.scenarioName = scenarioName;
	}

	public long getFailoverHostIndex()
	{
		return failoverHostIndex;
	}

	public void setFailoverHostIndex(long failoverHostIndex)
	{
		this.failoverHostIndex = failoverHostIndex;
	}
}
