/*
 * Parameters of a suspend or resume request, with toSuspend choosing which; replicaHostIndex is a
 * second host index kept alongside the inherited hostIndex.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class SuspendResumeParams extends ScenarioOpParams
{
	private static final long serialVersionUID = 1L;

	private boolean toSuspend;
	private long replicaHostIndex;

	public SuspendResumeParams()
	{
	}

	public boolean isToSuspend()
	{
		return toSuspend;
	}

	public void setToSuspend(boolean toSuspend)
	{
		this.toSuspend = toSuspend;
	}

	public long getReplicaHostIndex()
	{
		return replicaHostIndex;
	}

	public void setReplicaHostIndex(long replicaHostIndex)
	{
		this.replicaHostIndex = replicaHostIndex;
	}
}
