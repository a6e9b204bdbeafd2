/*
 * Supplies host state for node views: getHostInfoState returns snapshots, each pairing a scenario
 * id and host info with two host states and a sync state, and getHostNodeCount returns a host
 * count.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.nodeview;

import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;

import java.util.List;

public interface INodeHelperService
{
    /**
     * Plain public-field holder; hostState and hostStateEx match the state and stateEx values kept
     * by NodeListModelData.
     */
    public static class NodeStateSnapshot
    {
        public ScenarioId scenarioId;
        public HostInfo hostInfo;
        public ScenarioConstants.HostState hostState;
        public ScenarioConstants.HostState hostStateEx;
        public ScenarioConstants.SyncState syncState;
    }

    List<NodeStateSnapshot> getHostInfoState();

    int getHostNodeCount();
}
