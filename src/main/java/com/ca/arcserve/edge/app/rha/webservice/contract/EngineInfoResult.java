/*
 * Returns the engine version string, the host OS type and whether the OS is 64-bit, along with the
 * inherited result.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * hosOSType is an ordinal of ScenarioConstants.OS_VERSION_E.
 */
public class EngineInfoResult extends ScenarioOpResult
{
	private static final long serialVersionUID = 1L;

	private String engineVer;
	/**
	 * Kept as a long ordinal. To map it back, index OS_VERSION_E.values() with it; the value must
	 * be below the number of constants.
	 */
	private long hosOSType;
	private boolean os64Bit;

	public EngineInfoResult()
	{
	}

	public String getEngineVer()
	{
		return engineVer;
	}

	public void setEngineVer(String engineVer)
	{
		this.engineVer = engineVer;
	}

	public long getHosOSType()
	{
		return hosOSType;
	}

	public void setHosOSType(long hosOSType)
	{
		this.hosOSType = hosOSType;
	}

	public boolean isOS64Bit()
	{
		return os64Bit;
	}

	public void setOS64Bit(boolean os64Bit)
	{
		this.os64Bit = os64Bit;
	}
}
