package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.List;

/**
 * Sent along with requests that the server answers from the scenario as edited on the client:
 * the properties changed but not yet saved, the server-side cache they belong to, and extra
 * request parameters as an XML string.
 */
public class ParameterWithDirtyProperties implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private String extraParameterXMLString;
	private String cacheID;
	private List<ScenarioSaveProperty> dirtyProperties;
	private long scenarioId;
	private String scenarioName;

	public ParameterWithDirtyProperties()
	{
	}

	public String getExtraParameterXMLString()
	{
		return extraParameterXMLString;
	}

	public void setExtraParameterXMLString(String extraParameterXMLString)
	{
		this.extraParameterXMLString = extraParameterXMLString;
	}

	public String getCacheID()
	{
		return cacheID;
	}

	public void setCacheID(String cacheID)
	{
		this.cacheID = cacheID;
	}

	public List<ScenarioSaveProperty> getDirtyProperties()
	{
		return dirtyProperties;
	}

	public void setDirtyProperties(List<ScenarioSaveProperty> dirtyProperties)
	{
		this.dirtyProperties = dirtyProperties;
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
}
