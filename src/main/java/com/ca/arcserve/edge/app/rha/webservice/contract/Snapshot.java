package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * A snapshot (bookmark) of a virtual machine on a replica. lastReverted marks the snapshot the
 * machine was last reverted to; lastSyncedType tells whether it is the last synchronized one.
 */
public class Snapshot implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	public static enum SnapshotType
	{
		not_last_synced, last_synced_finished, last_synced_not_finished
	}

	private String name;
	private String creationTime;
	private String guid;
	private boolean lastReverted;
	private SnapshotType lastSyncedType = SnapshotType.not_last_synced;

	public Snapshot()
	{
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getCreationTime()
	{
		return creationTime;
	}

	public void setCreationTime(String creationTime)
	{
		this.creationTime = creationTime;
	}

	public String getGuid()
	{
		return guid;
	}

	public void setGuid(String guid)
	{
		this.guid = guid;
	}

	public boolean isLastReverted()
	{
		return lastReverted;
	}

	public void setLastReverted(boolean lastReverted)
	{
		this.lastReverted = lastReverted;
	}

	public SnapshotType getLastSyncedType()
	{
		return lastSyncedType;
	}

	public void setLastSyncedType(SnapshotType lastSyncedType)
	{
		this.lastSyncedType = lastSyncedType;
	}
}
