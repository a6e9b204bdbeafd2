/*
 * Builds the sidebar summary for one scenario as an HTML name/value table. refresh takes a brief
 * info object, collects rows as DetailProperty pairs and renders them through the base class's
 * generatePropertyList and mergeOuterTable. Some values come from the argument and others from the
 * context's current scenario. For an HA scenario whose alive check is in the error state, a
 * countdown row depends on node snapshots, so setNodeStatusList should be called before refresh
 * for that row to appear. refresh stores its argument in scenarioInfo, and showHAAliveCheckStates
 * reads that field, so the order inside refresh matters.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.portals.sidebar;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.Formatters;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.Utils;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.nodeview.INodeHelperService;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ScenarioSummaryInfoBlock extends SummaryInfoBlock {
    /**
     * Set by refresh before showHAAliveCheckStates runs, because that method reads this field
     * rather than taking the info as a parameter.
     */
    ScenarioBriefInfo scenarioInfo;

    public ScenarioSummaryInfoBlock(ComponentContext componentContext) {
        super(componentContext);
    }
    
	/**
	 * Holds the latest node snapshots. The snapshot check in showHAAliveCheckStates expects all of
	 * them to belong to one scenario, because it tests the scenario id on the first entry only.
	 */
	List<INodeHelperService.NodeStateSnapshot> nodeSnapshotList = new ArrayList<INodeHelperService.NodeStateSnapshot>();
	
    public void setNodeStatusList(List<INodeHelperService.NodeStateSnapshot> nodeStatusList)
    {
    	// Clearing first makes each call replace the earlier snapshots instead of adding to them;
    	// a null list makes ArrayList.addAll throw.
    	nodeSnapshotList.clear();
    	nodeSnapshotList.addAll(nodeStatusList);
    }

    @Override
    protected void doInitialization()
    {
        super.doInitialization();
        // The title is set after the base initialization, which expands the block and gives the
        // content panel a flow layout.
        this.getInfoBlock().setBlockTitle(componentContext.getUIMessages().sidebar_ScenarioSummaryInfoTitle());
    }

    public void refresh(ScenarioBriefInfo scenarioInfo)
    {
        // A null argument keeps both the shown table and the stored scenarioInfo unchanged.
        if (null == scenarioInfo)
        {
            return;
        }

        this.scenarioInfo = scenarioInfo;

        LayoutContainer contentPanel = this.getInfoBlock().getContentPanel();
        // Without removeAll, each refresh would stack another table under the previous ones.
        contentPanel.removeAll();
        // Rows are rendered in insertion order, so the order of the add calls below is the display
        // order.
        List<DetailProperty> map = new LinkedList<DetailProperty>();

        map.add(new DetailProperty(componentContext.getUIMessages().scenarioList_Column_Name(), scenarioInfo.getName()));
        // State, type and mode are read from the context's current scenario, not from the
        // argument, so they show whatever scenario the context currently holds.
        map.add(new DetailProperty(componentContext.getUIMessages().scenarioList_Column_State(), scenarioDataLocalizer.scenarioStateToString(componentContext.getCurrentScenario())));
        // With the AR flag set the text is the product label, a slash, then the AR label;
        // otherwise it is the product label alone.
        String productTypeString = componentContext.getCurrentScenario().getAR() ? scenarioDataLocalizer.productTypeToString(componentContext.getCurrentScenario().getProductType()) + "/" + componentContext.getUIMessages().scenarioState_AR() : scenarioDataLocalizer.productTypeToString(componentContext.getCurrentScenario().getProductType());
		
		productTypeString = Utils.addIntegrationOption(componentContext.getCurrentScenario().getSiOption(), productTypeString);
		
        map.add(new DetailProperty(componentContext.getUIMessages().scenarioList_Column_Type(), productTypeString));
        map.add(new DetailProperty(componentContext.getUIMessages().scenarioList_Column_Server(), Formatters.formatApplicationType(componentContext.getUIMessages(),
            scenarioInfo.getApplicationType())));

        map.add(new DetailProperty(componentContext.getUIMessages().scenarioList_Column_Mode(),
            scenarioDataLocalizer.replicationModeToString(componentContext.getCurrentScenario().getReplicationMode())));

        map.add(new DetailProperty(componentContext.getUIMessages().scenarioList_Column_RPO(), Formatters.formatRpo(componentContext.getUIMessages(),
            scenarioInfo.getRpo())));
        map.add(new DetailProperty(componentContext.getUIMessages().scenarioList_Column_RTO(), Formatters.formatRto(componentContext.getUIMessages(),
            scenarioInfo.getRto())));

        map.add(new DetailProperty(componentContext.getUIMessages().scenarioList_Column_SpoolUsage(), Formatters.formatSpoolUsage(this.componentContext
            .getUIMessages(), scenarioInfo.getSpoolUsageInBytes(), scenarioInfo.getSpoolThresholdInBytes())));
        map.add(new DetailProperty(componentContext.getUIMessages().scenarioList_Column_SyncProgress(), Formatters.formatSyncProgress(componentContext
            .getUIMessages(), scenarioInfo.isSynchronizing(), scenarioInfo.getTotalBytesToSync(), scenarioInfo.getSentBytesForSync())));
        
        // HA rows are added last, so they appear at the bottom of the table.
        showHAAliveCheckStates(map);

        // generatePropertyList HTML-encodes each name and value before the markup is handed to the
        // Html widget.
        contentPanel.add(new Html(mergeOuterTable(generatePropertyList(map))));
        // layout is needed so the new Html child is rendered after the removeAll above.
        contentPanel.layout();
    }

	/**
	 * Adds at most one row. Non-HA scenarios get none. The suspend and active states get a state
	 * row. The detect-error state may get a countdown row, and any other state gets nothing.
	 */
	private void showHAAliveCheckStates(List<DetailProperty> map) {
		// show switchover or check alive states
        if(!scenarioInfo.isHA())
        	return;
        
        String propertyName = null;
        if (scenarioInfo.getIsAliveState().equals(ScenarioConstants.IsAliveState.SUSPEND_T))
        {
        	propertyName = componentContext.getUIMessages().IsAliveStateSuspend();
        	map.add(new DetailProperty(componentContext.getUIMessages().IsAliveState(), propertyName));
        }
        else if(scenarioInfo.getIsAliveState().equals(ScenarioConstants.IsAliveState.ACTIVE_T)) 
        {
        	propertyName = componentContext.getUIMessages().IsAliveStateActive();
        	map.add(new DetailProperty(componentContext.getUIMessages().IsAliveState(), propertyName));
        }
        else if(scenarioInfo.getIsAliveState().equals(ScenarioConstants.IsAliveState.DETECT_ERROR_T)) 	
        {
        	boolean isMasterSuspendOnReboot = false;
        	// An empty snapshot list, or one whose first entry belongs to another scenario,
        	// suppresses the countdown row.
        	if(nodeSnapshotList.isEmpty() || !scenarioInfo.getId().equals( nodeSnapshotList.get(0).scenarioId))
        		return;

        	for(INodeHelperService.NodeStateSnapshot snapshot : nodeSnapshotList)
        	{
        		// The first snapshot with host index 1 sets the flag; if no snapshot has index 1,
        		// the flag stays false.
        		if (snapshot.hostInfo.getIndex().longValue() == 1)
        		{
        			isMasterSuspendOnReboot = snapshot.hostState.equals(ScenarioConstants.HostState.SUSPENDONREBOOT_T);
        			break;
        		}
        	}
        	
        	// A remaining time of 0 or less adds no row, and neither does a suspend-on-reboot
        	// state on the index-1 host.
        	if(isMasterSuspendOnReboot || scenarioInfo.getTimeToSwitchoverLeft() <= 0)
        		return;
        	
        	// Example: a remaining time of 30 renders as "30", a space, then the unit text from
        	// importedRHA_TimeToSO2.
        	String timetoswitch = scenarioInfo.getTimeToSwitchoverLeft() +"";
        	propertyName = componentContext.getUIMessages().TimeToAlive();
            // Auto switchover changes only the row label; the value stays the same.
            if (scenarioInfo.isAutoSwitchover())
                propertyName = componentContext.getUIMessages().TimeToSwitchover();
        	map.add(new DetailProperty(propertyName, timetoswitch + " " + componentContext.getUIMessages().importedRHA_TimeToSO2()));
        }
	}
}
