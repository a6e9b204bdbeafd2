/*
 * Names one replica of a scenario by scenario id and replica index, and carries a disk layout as
 * an XML string. The XML is kept as text and not parsed here.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class DiskMapOpParams implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private long scenarioId;
	/**
	 * A long index; it starts at 0 until set.
	 */
	private long replicaIndex;
	private String diskLayoutXml;

	public DiskMapOpParams()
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

	public long getReplicaIndex()
	{
		return replicaIndex;
	}

	public void setReplicaIndex(long replicaIndex)
	{
		this.replicaIndex = replicaIndex;
	}

	public String getDiskLayoutXml()
	{
		return diskLayoutXml;
	}

	public void setDiskLayoutXml(String diskLayoutXml)
	{
		this.diskLayoutXml = diskLayoutXml;
	}
}
