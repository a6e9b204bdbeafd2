/*
 * Names an engine by host name, IP address and port for an engine information request. None of the
 * three is checked here, and port starts at 0.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class EngineInfoParams implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private String hostName;
	private String ip;
	private long port;

	public EngineInfoParams()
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

	public String getIp()
	{
		return ip;
	}

	public void setIp(String ip)
	{
		this.ip = ip;
	}

	public long getPort()
	{
		return port;
	}

	public void setPort(long port)
	{
		this.port = port;
	}
}
