package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.interfaces.IReport;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.reports.bandwidthreport.BandwidthReport;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.reports.rportoreport.RPORTOReport;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.reports.scenarioreplicationreport.ScenarioReplicationReport;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.reports.scenariosyncreport.ScenarioSyncReport;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.reports.spoolusagereport.SpoolUsageReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Report registry. The ReportRegistry keeps a list of all supported 
 * reports.
 */

public class ReportRegistry {
    /**
     * One registry per context, looked up by the context object itself, so the context's equals
     * and hashCode decide which callers share a registry. Entries are never removed from this map.
     */
    private static Map<ComponentContext, ReportRegistry> instanceMap = new HashMap<ComponentContext, ReportRegistry>();
    private ComponentContext componentContext;
    private List<IReport> reportList;

    private ReportRegistry(ComponentContext context){
        reportList = null;
        componentContext = context;
    }
    
    /**
     * The report registry is a singleton, one instance
     * per component context. Find or create the instance for this
     * context
     *  
     * @param componentContext
     *  The component context
     * @return
     *  The report registry for the given component context
     */
    public static ReportRegistry getInstance(ComponentContext componentContext){
        ReportRegistry instance = instanceMap.get(componentContext);
        if(instance == null){
            instance = new ReportRegistry(componentContext);
            instanceMap.put(componentContext, instance);
        }
        return instance;
    }
    
    /**
     * The order here is the order of the report menu, and the first entry is the report the panel
     * shows when a control service is chosen and no report is open yet.
     */
    private void initReportList(){
        reportList = new ArrayList<IReport>();
        reportList.add(new ScenarioSyncReport(componentContext));
        reportList.add(new ScenarioReplicationReport(componentContext));
        reportList.add(new SpoolUsageReport(componentContext));
        reportList.add(new BandwidthReport(componentContext));
        reportList.add(new RPORTOReport(componentContext));
    }
    
    /**
     * The supported report list
     * @return
     *  The supported report list
     */
    public List<IReport> getReportList(){
        // The list is built on first request and then kept, so every caller gets the same report
        // instances. ReportsPanel depends on this, because it looks reports up by instance in its
        // menu map.
        if(reportList == null){
            initReportList();
        }
        return reportList;
    }

}
