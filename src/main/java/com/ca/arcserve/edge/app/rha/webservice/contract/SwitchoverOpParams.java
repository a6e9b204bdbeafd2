/*
 * Carries a switchover's arguments on top of the inherited scenario operation parameters: a
 * reverse-run flag and a failover host index.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class SwitchoverOpParams extends ScenarioOpParams
{
	private static final long serialVersionUID = 1L;

	private boolean runReverse;
	/**
	 * This is a long like the other host indexes here, and it stays 0 until set, so a caller that
	 * never sets it sends index 0.
	 */
	private long failoverHostIndex;

	public SwitchoverOpParams()
	{
	}

	public boolean isRunReverse()
	{
		return runReverse;
	}

	public void setRunReverse(boolean runReverse)
	{
		this.runReverse = runReverse;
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
