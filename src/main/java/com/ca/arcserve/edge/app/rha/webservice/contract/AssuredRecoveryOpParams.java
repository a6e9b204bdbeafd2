/*
 * Carries the two switches of an assured recovery request on top of the inherited scenario
 * operation parameters. Both start as false, so a request that sets neither asks for neither.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class AssuredRecoveryOpParams extends ScenarioOpParams
{
	private static final long serialVersionUID = 1L;

	private boolean autoDBProc;
	private boolean immediateAr;

	public AssuredRecoveryOpParams()
	{
	}

	public boolean isAutoDBProc()
	{
		return autoDBProc;
	}

	public void setAutoDBProc(boolean autoDBProc)
	{
		this.autoDBProc = autoDBProc;
	}

	public boolean isImmediateAr()
	{
		return immediateAr;
	}

	public void setImmediateAr(boolean immediateAr)
	{
		this.immediateAr = immediateAr;
	}
}
