/*
 * One numbered line of remote install log text.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall;

import java.io.Serializable;

public class RemoteInstallLog implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * The no-argument constructor leaves number 0 and logString null; the two-argument one sets
	 * both, for example (3, text).
	 */
	private long number;
	private String logString;

	public RemoteInstallLog()
	{
	}

	public RemoteInstallLog(long number, String logString)
	{
		this.number = number;
		this.logString = logString;
	}

	public long getNumber()
	{
		return number;
	}

	public void setNumber(long number)
	{
		this.number = number;
	}

	public String getLogString()
	{
		return logString;
	}

	public void setLogString(String logString)
	{
		this.logString = logString;
	}
}
