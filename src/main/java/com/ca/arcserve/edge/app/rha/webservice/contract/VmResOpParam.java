/*
 * Holds the parameters of a VM resource operation: a remove-scenario flag and the host indexes it
 * applies to.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.List;

public class VmResOpParam extends ScenarioOpParams
{
	private static final long serialVersionUID = 1L;

	private boolean removeScenario;
	/**
	 * This stays null until set, and the setter stores the caller's list without copying.
	 */
	private List<Long> hostIndexList;

	public VmResOpParam()
	{
	}

	public boolean isRemoveScenario()
	{
		return removeScenario;
	}

	public void setRemoveScenario(boolean removeScenario)
	{
		this.removeScenario = removeScenario;
	}

	public List<Long> getHostIndexList()
	{
		return hostIndexList;
	}

	public void setHostIndexList(List<Long> hostIndexList)
	{
		this.hostIndexList = hostIndexList;
	}
}
