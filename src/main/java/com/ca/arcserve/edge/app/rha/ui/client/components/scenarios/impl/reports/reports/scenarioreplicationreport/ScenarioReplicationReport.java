/*
 * Builds a two-pane replication report: a filter bar with scenario name, host name and time range,
 * an upper summary table, and a lower tabbed drill-in with one root-directory table. doRefresh
 * copies the three filter values into summary parameters and reloads the summary table. Selecting
 * a summary row raises an event that reaches handleEvent because this report registered itself as
 * the summary table's listener. handleEvent then queries the root-directory table for that row's
 * scenario and host over the same time range and retitles the lower pane. The filters and tables
 * are fields set by the init methods, so those methods must run before any refresh or event.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.reports.scenarioreplicationreport;

import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.common.TableView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.common.filters.HostNameFilter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.common.filters.ScenarioNameFilter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.common.filters.TimeRangeFilter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.interfaces.IFilter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.reports.BaseUpperLowerViewReport;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.TimeRange;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.data.DataRecord;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenarioreplicationreport.DetailsParameters;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenarioreplicationreport.SummaryParameters;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.google.gwt.core.client.GWT;

import java.util.Date;
import java.util.List;

public class ScenarioReplicationReport extends BaseUpperLowerViewReport {
    
    /**
     * Created in initFilterBar, read by doRefresh and refreshDrillInViews, and handed to the base
     * class through getFilters.
     */
    private ScenarioNameFilter scenarioNameFilter;
    private HostNameFilter hostNameFilter;
    private TimeRangeFilter timeRangeFilter;
        
    /**
     * Only summaryView sends events to this report; rootDirView is reloaded only as a result of a
     * summary selection.
     */
    private TableView summaryView;
    private TableView rootDirView;
    
    /**
     * Placeholder names shown in the lower heading while no summary row is selected. As field
     * initializers, they run after the superclass constructor has returned.
     */
    private String invalidScenarioName = getUIMessages().text_NA();
    private String invalidHostName = getUIMessages().text_NA();

    public ScenarioReplicationReport(ComponentContext componentContext) {
        super(componentContext);
    }
    
    public String getName() {
        return this.getUIMessages().reports_ScenarioReplicationReport_ReportName();
    }

    protected void initFilterBar(LayoutContainer panel) {
        this.scenarioNameFilter = new ScenarioNameFilter(getUIMessages());
        this.hostNameFilter = new HostNameFilter(getUIMessages());
        this.timeRangeFilter = new TimeRangeFilter(getUIMessages());
        
        // Set default time range
        Date startTime = new Date();
        // Moves the current moment back to midnight local time, so the default range covers today
        // for one day. For example, a page opened at 14:37:12 starts the range at 00:00:00 of that
        // day.
        startTime.setHours(0);
        startTime.setMinutes(0);
        startTime.setSeconds(0);
        
        TimeRange timeRange = new TimeRange();
        timeRange.setStartTime(startTime);
        timeRange.setDurationInDays(1);
        timeRangeFilter.setValue(timeRange);
        
        // One layout object is shared by both empty Text spacers, giving a 20-pixel gap between
        // adjacent filter widgets.
        TableData spaceLayoutData = new TableData(Style.HorizontalAlignment.LEFT, Style.VerticalAlignment.MIDDLE);
        spaceLayoutData.setWidth("20px");
        
        HorizontalPanel horizonPanel = new HorizontalPanel();
        // Widgets are added left to right: scenario name, spacer, host name, spacer, time range.
        horizonPanel.add(scenarioNameFilter.getWidget(), new TableData(Style.HorizontalAlignment.LEFT, Style.VerticalAlignment.MIDDLE));
        horizonPanel.add(new Text(), spaceLayoutData);
        horizonPanel.add(hostNameFilter.getWidget(), new TableData(Style.HorizontalAlignment.LEFT, Style.VerticalAlignment.MIDDLE));
        horizonPanel.add(new Text(), spaceLayoutData);
        horizonPanel.add(timeRangeFilter.getWidget(), new TableData(Style.HorizontalAlignment.LEFT, Style.VerticalAlignment.MIDDLE));
        
        panel.add(horizonPanel);
    }
    
    protected void initUpperView(LayoutContainer panel) {
        this.summaryView = new TableView(getUIMessages());
        // Registering this report routes the table's selection events to handleEvent. The drill-in
        // table is not registered here, so its events are not handled.
        this.summaryView.registerEventListener(this);
        this.summaryView.setReportDataType(ReportDataType.ScenarioReplicationReport_Summary);
        this.summaryView.setSortColumn("ScenarioName");
        this.summaryView.setSortDir(Style.SortDir.ASC);
        
        panel.setLayout(new FitLayout());
        panel.add(this.summaryView);
    }
    
    protected void initLowerView(LayoutContainer panel) {
        /*
         * Lower panel - view
         */
        this.setLowerPanelHeading(formatDrillInViewCaption(this.invalidScenarioName, this.invalidHostName));
        
        this.rootDirView = new TableView(getUIMessages());
        // The drill-in table requests root-directory data for the selected row, sorted by
        // directory path.
        this.rootDirView.setReportDataType(ReportDataType.ScenarioReplicationReport_RootDirInfo);
        this.rootDirView.setSortColumn("DirPath");
        this.rootDirView.setSortDir(Style.SortDir.ASC);
        
        // The tab panel holds a single tab, whose fit layout stretches the table to fill it.
        final TabPanel tabPanel = new TabPanel();
        TabItem tab;
        tab = new TabItem(getUIMessages().reports_ScenarioReplicationReport_DrillIn_RootDir());
        tab.setLayout(new FitLayout());
        tab.add(this.rootDirView.getWidget());
        tabPanel.add(tab);
        
        panel.setLayout(new FitLayout());
        panel.add(tabPanel);
    }
    
    /**
     * Appends to the list supplied by the caller in display order, without clearing it first.
     */
    protected void getFilters(List<IFilter> filters) {
        filters.add(scenarioNameFilter);
        filters.add(hostNameFilter);
        filters.add(timeRangeFilter);
    }
    
    protected void doRefresh() {
        try {
            // Each refresh builds a fresh parameter object from the filters' current values, so
            // edits made since the last refresh take effect.
            SummaryParameters parameters = new SummaryParameters();
            parameters.setControlServiceId(this.getControlServiceId());
            parameters.setScenarioNamePattern(this.scenarioNameFilter.getValue());
            parameters.setHostNamePattern(this.hostNameFilter.getValue());
            parameters.setStartTime(this.timeRangeFilter.getValue().getFrom());
            parameters.setEndTime(this.timeRangeFilter.getValue().getTo());
            
            this.summaryView.setQueryDataParameter(parameters);
            this.summaryView.refresh();
        } catch (Exception ex) {
            // Any failure while building parameters or starting the reload is only logged. The
            // summary table keeps its previous contents.
            GWT.log("Failed to refresh report.", ex);
        }
    }
    
    /**
     * Reads the time range filter's current value rather than the value used for the last summary
     * query. A range changed but not yet refreshed therefore already applies to the drill-in.
     */
    private void refreshDrillInViews(long scenarioId, long hostIndex, String hostName) {
        DetailsParameters parameters = new DetailsParameters();
        parameters.setControlServiceId(this.getControlServiceId());
        parameters.setScenarioId(scenarioId);
        parameters.setHostIndex(hostIndex);
        parameters.setHostName(hostName);
        parameters.setStartTime(this.timeRangeFilter.getValue().getFrom());
        parameters.setEndTime(this.timeRangeFilter.getValue().getTo());
        
        this.rootDirView.setQueryDataParameter(parameters);
        this.rootDirView.refresh();
    }
    
    /**
     * Both names are escaped before being inserted into the localized title, so markup characters
     * in a name appear as text.
     */
    private String formatDrillInViewCaption(String scenarioName, String hostName) {
        scenarioName = this.getHtmlSafeString(scenarioName);
        hostName = this.getHtmlSafeString(hostName);
        return getUIMessages().reports_ScenarioReplicationReport_DrillInTitle(scenarioName, hostName);
    }
    
    private String getHtmlSafeString(String string) {
        // The ampersand must be escaped first, or the entities added for angle brackets would be
        // escaped again. For example, "a<b" would become "a&amp;lt;b" instead of "a&lt;b".
        string = string.replace("&", "&amp;");
        string = string.replace("<", "&lt;");
        string = string.replace(">", "&gt;");
        // Newlines become line-break tags only after escaping, so the inserted tag is not itself
        // escaped.
        string = string.replace("\n", "<br>");
        return string;
    }
    
    protected void handleEvent(IEventCenter.BaseEvent event, Object source) {
        // Refresh-start notifications are accepted and deliberately ignored.
        if (event instanceof TableView.RefreshingStartEvent) {
            // refresh start needs no handling
        } else if (event instanceof TableView.SelectionChangedEvent && source == this.summaryView) {
            // A null record leads to the placeholder caption and an empty-key drill-in query
            // below.
            DataRecord rec = ((TableView.SelectionChangedEvent) event).getDataRecord();
            String scenarioName = this.invalidScenarioName;  // initial value
            String hostName = this.invalidHostName; // initial value
            if (rec != null) {
                // These values are escaped by formatDrillInViewCaption, which calls replace on
                // them, so both must be non-null.
                scenarioName = (String)rec.getData("ScenarioName");
                hostName = (String)rec.getData("HostName");
                // ScenarioId and HostIndex must be present as Long values, because they are
                // unboxed into long parameters.
                this.refreshDrillInViews((Long)rec.getData("ScenarioId"), (Long)rec.getData("HostIndex"), (String)rec.getData("HostName"));
            } else {
                // With no selection, the drill-in table is still queried, using -1 for both ids
                // and a null host name.
                this.refreshDrillInViews(-1, -1, null);
            }
            // The heading is updated on every summary selection change, including the change to no
            // selection.
            this.setLowerPanelHeading(formatDrillInViewCaption(scenarioName, hostName));
        }
    }
}
