/*
 * Holds the host, port, protocol and credentials needed to reach a control service, plus its id
 * once it is known. There are no checks, so every field keeps what was last set: port starts at 0
 * and the references start at null.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * Connection settings of a control service. The id is null for a service not yet added.
 */
public class ControlServiceInfo implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * ControlServiceId.isIdenticalTo returns false when passed this field while it is still null.
	 */
	private ControlServiceId id;
	private String hostName;
	private int port;
	private String protocol;
	private String username;
	/**
	 * Kept as plain text; getPassword returns the stored string as is.
	 */
	private String password;

	public ControlServiceInfo()
	{
	}

	public ControlServiceId getId()
	{
		return id;
	}

	public void setId(ControlServiceId id)
	{
		this.id = id;
	}

	public String getHostName()
	{
		return hostName;
	}

	public void setHostName(String hostName)
	{
		this.hostName = hostName;
	}

	public int getPort()
	{
		return port;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

	public String getProtocol()
	{
		return protocol;
	}

	public void setProtocol(String protocol)
	{
		this.protocol = protocol;
	}

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}
}
