/*
 * Base result that other operation results extend with fields such as a list of scenario brief
 * infos, a save signature, or the next step of a run or stop.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.List;

/**
 * Outcome of a scenario operation. returnCode carries an enum ordinal where the operation
 * defines one (for example ScenarioConstants.AuthenticateResult).
 */
public class ScenarioOpResult implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * False until setResult is called, so a default-constructed result reports failure.
	 */
	private boolean result;
	/**
	 * Starts as an empty string rather than null, so a result built without a message can be read
	 * without a null check, unless a setter later stores null.
	 */
	private String returnMessage = "";
	private long returnCode;
	private HostSummaryStatistics switchoverHostState;
	private List<HostSummaryStatistics> statistics;

	public ScenarioOpResult()
	{
	}

	public boolean getResult()
	{
		return result;
	}

	public void setResult(boolean result)
	{
		this.result = result;
	}

	public String getReturnMessage()
	{
		return returnMessage;
	}

	public void setReturnMessage(String returnMessage)
	{
		this.returnMessage = returnMessage;
	}

	public long getReturnCode()
	{
		return returnCode;
	}

	public void setReturnCode(long returnCode)
	{
		this.returnCode = returnCode;
	}

	public HostSummaryStatistics getSwitchoverHostState()
	{
		return switchoverHostState;
	}

	public void setSwitchoverHostState(HostSummaryStatistics switchoverHostState)
	{
		this.switchoverHostState = switchoverHostState;
	}

	public List<HostSummaryStatistics> getStatistics()
	{
		return statistics;
	}

	public void setStatistics(List<HostSummaryStatistics> statistics)
	{
		this.statistics = statistics;
	}
}
