/*
 * Chooses the scenarios whose statistics are counted: a scenario group by id, or all scenarios
 * through a flag that starts as false.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class GeneralStatisticsInfoParams implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; the id is the ScenarioGroupId type rather than a raw number.
	 */
	private ScenarioGroupId groupId;
	private boolean includeAllScenarios;

	public GeneralStatisticsInfoParams()
	{
	}

	public ScenarioGroupId getGroupId()
	{
		return groupId;
	}

	public void setGroupId(ScenarioGroupId groupId)
	{
		this.groupId = groupId;
	}

	public boolean isIncludeAllScenarios()
	{
		return includeAllScenarios;
	}

	public void setIncludeAllScenarios(boolean includeAllScenarios)
	{
		this.includeAllScenarios = includeAllScenarios;
	}
}
