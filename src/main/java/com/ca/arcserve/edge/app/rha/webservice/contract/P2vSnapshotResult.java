/*
 * Adds a list of P2V recovery points to the scenario operation result. The list starts empty, so
 * it is null only if setP2vRecoveryPointList is given null.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.ArrayList;
import java.util.List;

public class P2vSnapshotResult extends ScenarioOpResult
{
	private static final long serialVersionUID = 1L;

	private List<P2vVmRecoveryPoint> p2vRecoveryPointList = new ArrayList<P2vVmRecoveryPoint>();

	public P2vSnapshotResult()
	{
	}

	public List<P2vVmRecoveryPoint> getP2vRecoveryPointList()
	{
		return p2vRecoveryPointList;
	}

	public void setP2vRecoveryPointList(List<P2vVmRecoveryPoint> p2vRecoveryPointList)
	{
		this.p2vRecoveryPointList = p2vRecoveryPointList;
	}
}
