package com.ca.arcserve.edge.app.rha.webservice.contract;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;

/**
 * One property object of a scenario to save: hostIndex 0 is the scenario itself, other values
 * are hosts.
 */
public class ScenarioSaveProperty implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	public long scenarioId;
	public long hostIndex;
	public ScenarioConstants.ScenarioDataType dataType;
	public AbstractObject propertyObject;

	public ScenarioSaveProperty()
	{
	}

	public ScenarioSaveProperty(long scenarioId, long hostIndex, ScenarioConstants.ScenarioDataType dataType,
		AbstractObject propertyObject)
	{
		this.scenarioId = scenarioId;
		this.hostIndex = hostIndex;
		this.dataType = dataType;
		this.propertyObject = propertyObject;
	}
}
