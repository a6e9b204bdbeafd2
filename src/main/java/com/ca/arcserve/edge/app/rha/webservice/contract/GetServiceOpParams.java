/*
 * Carries a scenario id, a host index and a dirty-properties parameter for a request that lists
 * services.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class GetServiceOpParams extends ScenarioOpParams
{
	private static final long serialVersionUID = 1L;

	private ParameterWithDirtyProperties dirtyParams;

	public GetServiceOpParams()
	{
	}

	/**
	 * Wraps the raw id in a new ScenarioId and stores the scenario and host through the inherited
	 * setters. The values land in the same fields the no-argument form fills later through those
	 * setters.
	 */
	public GetServiceOpParams(long scenarioId, long hostIndex, ParameterWithDirtyProperties dirtyParams)
	{
		setScenarioId(new ScenarioId(scenarioId));
		setHostIndex(hostIndex);
		this.dirtyParams = dirtyParams;
	}

	public ParameterWithDirtyProperties getDirtyParams()
	{
		return dirtyParams;
	}

	public void setDirtyParams(ParameterWithDirtyProperties dirtyParams)
	{
		this.dirtyParams = dirtyParams;
	}
}
