/*
 * Holds the answer of a P2V destination check: whether the destination runs WinPE, plus engine and
 * WinPE version strings, on top of the inherited scenario result.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class VerifyP2vDestinationResult extends ScenarioOpResult
{
	private static final long serialVersionUID = 1L;

	private boolean winPe;
	/**
	 * Both version strings stay null until set, so readers must handle a missing version.
	 */
	private String engineVersion;
	private String winpeVersion;

	public VerifyP2vDestinationResult()
	{
	}

	public boolean isWinPe()
	{
		return winPe;
	}

	public void setWinPe(boolean winPe)
	{
		this.winPe = winPe;
	}

	public String getEngineVersion()
	{
		return engineVersion;
	}

	public void setEngineVersion(String engineVersion)
	{
		this.engineVersion = engineVersion;
	}

	public String getWinpeVersion()
	{
		return winpeVersion;
	}

	public void setWinpeVersion(String winpeVersion)
	{
		this.winpeVersion = winpeVersion;
	}
}
