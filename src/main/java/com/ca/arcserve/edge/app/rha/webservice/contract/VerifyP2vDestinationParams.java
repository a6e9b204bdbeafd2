/*
 * Carries what a P2V destination check needs: the scenario id, the source and destination host
 * names with their ports, and a reverse flag. Unlike the operation parameter classes, it extends
 * no base class and only implements Serializable.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class VerifyP2vDestinationParams implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private long scenarioId;
	private String srcHostName;
	/**
	 * Ports are longs defaulting to 0, and host names stay null until set; no setter checks its
	 * value.
	 */
	private long srcPort;
	private String destHostName;
	private long destPort;
	private boolean p2vReverse;

	public VerifyP2vDestinationParams()
	{
	}

	public long getScenarioId()
	{
		return scenarioId;
	}

	public void setScenarioId(long scenarioId)
	{
		this.scenarioId = scenarioId;
	}

	public String getSrcHostName()
	{
		return srcHostName;
	}

	public void setSrcHostName(String srcHostName)
	{
		this.srcHostName = srcHostName;
	}

	public long getSrcPort()
	{
		return srcPort;
	}

	public void setSrcPort(long srcPort)
	{
		this.srcPort = srcPort;
	}

	public String getDestHostName()
	{
		return destHostName;
	}

	public void setDestHostName(String destHostName)
	{
		this.destHostName = destHostName;
	}

	public long getDestPort()
	{
		return destPort;
	}

	public void setDestPort(long destPort)
	{
		this.destPort = destPort;
	}

	public boolean isP2vReverse()
	{
		return p2vReverse;
	}

	public void setP2vReverse(boolean p2vReverse)
	{
		this.p2vReverse = p2vReverse;
	}
}
