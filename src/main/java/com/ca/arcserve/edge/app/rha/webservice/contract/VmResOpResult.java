/*
 * Holds the result of a VM resource operation: a state code for the host and a list of Snapshot
 * entries.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.List;

/**
 * checkSnapshotBootable is the VM state code of the host (1 start possible, 2 running, ...).
 */
public class VmResOpResult extends ScenarioOpResult
{
	private static final long serialVersionUID = 1L;

	/**
	 * Despite the name, this is an int code, not a boolean, and it stays 0 until set.
	 */
	private int checkSnapshotBootable;
	/**
	 * This stays null until set, and the setter stores the caller's list itself.
	 */
	private List<Snapshot> snapshotList;

	public VmResOpResult()
	{
	}

	public int getCheckSnapshotBootable()
	{
		return checkSnapshotBootable;
	}

	public void setCheckSnapshotBootable(int checkSnapshotBootable)
	{
		this.checkSnapshotBootable = checkSnapshotBootable;
	}

	public List<Snapshot> getSnapshotList()
	{
		return snapshotList;
	}

	public void setSnapshotList(List<Snapshot> snapshotList)
	{
		this.snapshotList = snapshotList;
	}
}
