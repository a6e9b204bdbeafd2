/*
 * Three strings describe a recovery point: its snapshot name, a timestamp kept as text rather than
 * a date type, and a guid. All start null, and none is parsed or checked here.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * A snapshot of a full-system replica from which data can be recovered.
 */
public class P2vVmRecoveryPoint implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private String snapshotName;
	private String timestamp;
	private String guid;

	public P2vVmRecoveryPoint()
	{
	}

	public String getSnapshotName()
	{
		return snapshotName;
	}

	public void setSnapshotName(String snapshotName)
	{
		this.snapshotName = snapshotName;
	}

	public String getTimestamp()
	{
		return timestamp;
	}

	public void setTimestamp(String timestamp)
	{
		this.timestamp = timestamp;
	}

	public String getGuid()
	{
		return guid;
	}

	public void setGuid(String guid)
	{
		this.guid = guid;
	}
}
