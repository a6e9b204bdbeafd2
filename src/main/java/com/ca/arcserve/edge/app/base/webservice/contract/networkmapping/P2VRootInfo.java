package com.ca.arcserve.edge.app.base.webservice.contract.networkmapping;

import java.io.Serializable;

/**
 * Hardware of a physical machine that is to be replicated to a virtual machine. memorySize is in
 * megabytes; 0 when unknown.
 */
public class P2VRootInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int cpuNumber;
	private long memorySize;

	public P2VRootInfo()
	{
	}

	public int getCpuNumber()
	{
		return cpuNumber;
	}

	public void setCpuNumber(int cpuNumber)
	{
		this.cpuNumber = cpuNumber;
	}

	public long getMemorySize()
	{
		return memorySize;
	}

	public void setMemorySize(long memorySize)
	{
		this.memorySize = memorySize;
	}
}
