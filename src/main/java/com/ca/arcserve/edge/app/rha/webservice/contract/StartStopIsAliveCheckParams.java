/*
 * Request to start or stop the is-alive check of a scenario, with toStart choosing between
 * starting (true) and stopping (false); the no-argument constructor leaves it false.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class StartStopIsAliveCheckParams extends ScenarioOpParams
{
	private static final long serialVersionUID = 1L;

	private boolean toStart;

	public StartStopIsAliveCheckParams()
	{
	}

	public StartStopIsAliveCheckParams(ScenarioId scenarioId, boolean toStart)
	{
		setScenarioId(scenarioId);
		this.toStart = toStart;
	}

	public boolean isToStart()
	{
		return toStart;
	}

	public void setToStart(boolean toStart)
	{
		this.toStart = toStart;
	}
}
