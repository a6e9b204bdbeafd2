/*
 * The outcome of adding one host to remote install: its name, its id and whether the add
 * succeeded.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall;

import java.io.Serializable;

public class AddRemoteInstallHostResult implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String hostName;
	/**
	 * Defaults to 0, and successful to false, until the setters run.
	 */
	private long hostId;
	private boolean successful;

	public AddRemoteInstallHostResult()
	{
	}

	public String getHostName()
	{
		return hostName;
	}

	public void setHostName(String hostName)
	{
		this.hostName = hostName;
	}

	public long getHostId()
	{
		return hostId;
	}

	public void setHostId(long hostId)
	{
		this.hostId = hostId;
	}

	public boolean isSuccessful()
	{
		return successful;
	}

	public void setSuccessful(boolean successful)
	{
		this.successful = successful;
	}
}
