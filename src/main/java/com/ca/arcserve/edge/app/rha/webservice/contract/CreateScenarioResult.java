/*
 * Answers a create-scenario request with the new scenario's id and name on top of the inherited
 * result. The id is 0 and the name is null until they are set.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class CreateScenarioResult extends ScenarioOpResult
{
	private static final long serialVersionUID = 1L;

	private long scenarioId;
	private String scenarioName;

	public CreateScenarioResult()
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
}
