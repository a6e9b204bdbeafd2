/*
 * Adds to the scenario id inherited from ScenarioOpParams the index of the host that is active and
 * an option for how to recover it.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class RecoverActiveServerParams extends ScenarioOpParams
{
	private static final long serialVersionUID = 1L;

	private long activeHostIndex;
	private ScenarioConstants.RecoverActiveServerOptionsType optionType;

	public RecoverActiveServerParams()
	{
	}

	/**
	 * Sets the scenario and the host but leaves optionType null, so a caller that needs an option
	 * must also call setOptionType.
	 */
	public RecoverActiveServerParams(ScenarioId scenarioId, long activeHostIndex)
	{
		setScenarioId(scenarioId);
		this.activeHostIndex = activeHostIndex;
	}

	public long getActiveHostIndex()
	{
		return activeHostIndex;
	}

	public void setActiveHostIndex(long activeHostIndex)
	{
		this.activeHostIndex = activeHostIndex;
	}

	public ScenarioConstants.RecoverActiveServerOptionsType getOptionType()
	{
		return optionType;
	}

	public void setOptionType(ScenarioConstants.RecoverActiveServerOptionsType optionType)
	{
		this.optionType = optionType;
	}
}
