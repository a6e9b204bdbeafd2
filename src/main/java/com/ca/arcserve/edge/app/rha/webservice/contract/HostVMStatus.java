package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.List;

/**
 * The virtual machine of one replica host of a full-system scenario, as checked before a run.
 * The static helpers look entries up by field key: "host_index", "is_vm_running",
 * "starting_reason" or "status".
 */
public class HostVMStatus implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	public static enum AsyncWaitStatus
	{
		ok, failed
	}

	public static enum VMStartingReason
	{
		vm_not_started, vm_started_by_start_vm, vm_started_by_switchover
	}

	public long hostIndex;
	public boolean isVmRunning;
	public VMStartingReason startingReason = VMStartingReason.vm_not_started;
	public AsyncWaitStatus status = AsyncWaitStatus.ok;

	public HostVMStatus()
	{
	}

	private Object valueOf(String key)
	{
		if ("host_index".equals(key))
		{
			return Long.valueOf(hostIndex);
		}
		if ("is_vm_running".equals(key))
		{
			return Boolean.valueOf(isVmRunning);
		}
		if ("starting_reason".equals(key))
		{
			return startingReason;
		}
		if ("status".equals(key))
		{
			return status;
		}
		return null;
	}

	private boolean has(String key, Object value)
	{
		Object own = valueOf(key);
		return own == null ? value == null : own.equals(value);
	}

	/** The first entry whose field has the value, or null. */
	public static HostVMStatus findFirst(List<HostVMStatus> list, String key, Object value)
	{
		if (list != null)
		{
			for (HostVMStatus item : list)
			{
				if (item != null && item.has(key, value))
				{
					return item;
				}
			}
		}
		return null;
	}

	public static boolean contains(List<HostVMStatus> list, String key, Object value)
	{
		return findFirst(list, key, value) != null;
	}

	/** True when every entry's field has the value; an empty list gives true. */
	public static boolean allIs(List<HostVMStatus> list, String key, Object value)
	{
		if (list != null)
		{
			for (HostVMStatus item : list)
			{
				if (item != null && !item.has(key, value))
				{
					return false;
				}
			}
		}
		return true;
	}
}
