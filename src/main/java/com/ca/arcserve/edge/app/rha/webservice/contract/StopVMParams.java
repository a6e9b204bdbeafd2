package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.ArrayList;
import java.util.List;

/**
 * Stops the VM of one host (hostIndex), or, when sent as a run step, the VMs of the hosts
 * listed in vmsHostIndexList.
 */
public class StopVMParams extends ScenarioOpParams
{
	private static final long serialVersionUID = 1L;

	private String hostName;
	public List<Long> vmsHostIndexList = new ArrayList<Long>();

	public StopVMParams()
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
}
