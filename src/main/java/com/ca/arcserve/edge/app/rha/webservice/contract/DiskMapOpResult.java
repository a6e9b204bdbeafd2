/*
 * Returns a disk layout XML string and an error message along with the inherited result.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class DiskMapOpResult extends ScenarioOpResult
{
	private static final long serialVersionUID = 1L;

	private String diskLayoutXml;
	/**
	 * Starts empty rather than null, so a caller can read it with no null check when no error was
	 * set.
	 */
	private String errMessage = "";

	public DiskMapOpResult()
	{
	}

	public String getDiskLayoutXml()
	{
		return diskLayoutXml;
	}

	public void setDiskLayoutXml(String diskLayoutXml)
	{
		this.diskLayoutXml = diskLayoutXml;
	}

	public String getErrMessage()
	{
		return errMessage;
	}

	public void setErrMessage(String errMessage)
	{
		this.errMessage = errMessage;
	}
}
