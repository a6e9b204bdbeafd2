/*
 * Builds a two-pane bandwidth report: a filter bar of scenario-name, host-name and time-range
 * filters, a summary table above and a drill-in table below. doRefresh sends the current filter
 * values to the summary table; selecting a summary row raises an event that handleEvent turns into
 * a drill-in query for that row's scenario and host over the same time range. The filter and table
 * fields are created in the init methods and read later by doRefresh, refreshDrillInViews and
 * handleEvent, so those init methods must have run before any refresh or event arrives.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.reports.bandwidthreport;

import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.common.TableView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.common.Utilities;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.common.filters.HostNameFilter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.common.filters.ScenarioNameFilter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.common.filters.TimeRangeFilter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.interfaces.IFilter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.reports.BaseUpperLowerViewReport;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.TimeRange;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.data.DataRecord;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.bandwidthreport.DetailsParameters;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.bandwidthreport.SummaryParameters;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.google.gwt.core.client.GWT;

import java.util.Date;
import java.util.List;

public class BandwidthReport extends BaseUpperLowerViewReport {
	
	private ScenarioNameFilter scenarioNameFilter;
	private HostNameFilter hostNameFilter;
	private TimeRangeFilter timeRangeFilter;
	
	private TableView summaryView;
	private TableView drillInView;
	
	/**
	 * Placeholder names used in the lower-panel heading while no summary row is selected; both
	 * hold the localized N/A text.
	 */
	private String invalidScenarioName = getUIMessages().text_NA();
	private String invalidHostName = getUIMessages().text_NA();
	
	public BandwidthReport(ComponentContext componentContext)
    {
        super(componentContext);
    }

    @Override
    public String getName()
    {
        return getUIMessages().reports_BandwidthReport_ReportName();
    }

    @Override
    protected void initFilterBar(LayoutContainer panel)
    {
    	scenarioNameFilter = new ScenarioNameFilter(getUIMessages());
    	hostNameFilter = new HostNameFilter(getUIMessages());
    	timeRangeFilter = new TimeRangeFilter(getUIMessages());
		// Default time range is the current day: hours, minutes and seconds of now are zeroed,
		// e.g. 14:35:20 becomes 00:00:00 on the same date, and the duration is one day.
		Date date = new Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(0);
		TimeRange timeRange = new TimeRange();
		timeRange.setStartTime(date);
		timeRange.setDurationInDays(1L);
		timeRangeFilter.setValue(timeRange);
    	
    	// This layout data carries a fixed 20-pixel width and is reused for each empty Text widget
    	// placed between filters as a spacer.
    	TableData spaceLayoutData = new TableData(com.extjs.gxt.ui.client.Style.HorizontalAlignment.LEFT, com.extjs.gxt.ui.client.Style.VerticalAlignment.MIDDLE);
        spaceLayoutData.setWidth("20px");
        HorizontalPanel horizonPanel = new HorizontalPanel();
        horizonPanel.add(scenarioNameFilter.getWidget(), new TableData(com.extjs.gxt.ui.client.Style.HorizontalAlignment.LEFT, com.extjs.gxt.ui.client.Style.VerticalAlignment.MIDDLE));
        horizonPanel.add(new Text(), spaceLayoutData);
        horizonPanel.add(hostNameFilter.getWidget(), new TableData(com.extjs.gxt.ui.client.Style.HorizontalAlignment.LEFT, com.extjs.gxt.ui.client.Style.VerticalAlignment.MIDDLE));
        horizonPanel.add(new Text(), spaceLayoutData);
        horizonPanel.add(timeRangeFilter.getWidget(), new TableData(com.extjs.gxt.ui.client.Style.HorizontalAlignment.LEFT, com.extjs.gxt.ui.client.Style.VerticalAlignment.MIDDLE));
        panel.add(horizonPanel);
    }

    @Override
	protected void initUpperView(LayoutContainer panel) {
    	summaryView = new TableView(getUIMessages());
		// Only the summary table registers this report as a listener, so its selection changes are
		// what drive the drill-in table in handleEvent.
		summaryView.registerEventListener(this);
    	summaryView.setReportDataType(ReportDataType.BandwidthReport_Summary);
    	summaryView.setSortColumn("ScenarioName");
    	summaryView.setSortDir(Style.SortDir.ASC);
		panel.setLayout(new FitLayout());		
		panel.add(summaryView);
	}

	@Override
	protected void initLowerView(LayoutContainer panel) {
		// Until a summary row is selected the heading shows N/A for both scenario and host.
		setLowerPanelHeading(formatDrillInViewCaption(invalidScenarioName, invalidHostName));
		drillInView = new TableView(getUIMessages());
    	drillInView.setReportDataType(ReportDataType.BandwidthReport_DrillInData);
    	drillInView.setSortColumn("StartTime");
    	drillInView.setSortDir(Style.SortDir.ASC);
		panel.setLayout(new FitLayout());
		panel.add(drillInView.getWidget());
	}

    @Override
    protected void getFilters(List<IFilter> filterList)
    {
        // Filters are listed in the same left-to-right order as they appear in the filter bar.
        filterList.add(scenarioNameFilter);
        filterList.add(hostNameFilter);
        filterList.add(timeRangeFilter);
    }

    @Override
    protected void doRefresh()
    {
    	// Any exception while building the parameters or refreshing, including a null time-range
    	// value, is logged with GWT.log rather than thrown to the caller.
    	try {
    		SummaryParameters parameters = new SummaryParameters();
    		parameters.setControlServiceId(getControlServiceId());
    		parameters.setScenarioNamePattern(scenarioNameFilter.getValue());
    		parameters.setHostNamePattern(hostNameFilter.getValue());
    		parameters.setStartTime(timeRangeFilter.getValue().getFrom());
    		parameters.setEndTime(timeRangeFilter.getValue().getTo());
    		summaryView.setQueryDataParameter(parameters);
    		summaryView.refresh();
    	}
    	catch(Exception e) {
    		GWT.log("Failed to refresh report.", e);
    	}
    }
    
    /**
     * Queries the drill-in table for one scenario and host, bounded by the same time range as the
     * summary query; handleEvent passes -1 and null when the selection is cleared. There is no
     * try/catch here, so exceptions reach handleEvent.
     */
    private void refreshDrillInViews(long scenarioId, String hostName) {
    	DetailsParameters parameters = new DetailsParameters();
		parameters.setControlServiceId(getControlServiceId());
		
		parameters.setScenarioId(scenarioId);
		parameters.setHostName(hostName);
		parameters.setStartTime(timeRangeFilter.getValue().getFrom());
		parameters.setEndTime(timeRangeFilter.getValue().getTo());
		drillInView.setQueryDataParameter(parameters);
		drillInView.refresh();
    }
    
    private String formatDrillInViewCaption(String scenarioName, String hostName) {
    	// Both names go through Utilities.getHtmlSafeString before being placed in the heading
    	// message.
    	scenarioName = Utilities.getHtmlSafeString(scenarioName);
    	hostName = Utilities.getHtmlSafeString(hostName);
    	return getUIMessages().reports_BandwidthReport_DrillInTitle(scenarioName, hostName);
    }
    
    @Override
	protected void handleEvent(IEventCenter.BaseEvent event, Object publisher) {
		// The start of a table refresh needs no reaction here.
		if(event instanceof TableView.RefreshingStartEvent) {
			//do nothing
		}
		else if(event instanceof TableView.SelectionChangedEvent) {
			// Compared by identity so that only selections in the summary table update the lower
			// pane.
			if(publisher == summaryView) {
				DataRecord dataRecord = ((TableView.SelectionChangedEvent)event).getDataRecord();
				String scenarioName = invalidScenarioName;
				String hostName = invalidHostName;
				
				// A selected record must carry ScenarioName and HostName as strings and ScenarioId
				// as a Long, otherwise the casts throw.
				if(dataRecord != null) {
					scenarioName = (String) dataRecord.getData("ScenarioName");
					hostName = (String) dataRecord.getData("HostName");
					refreshDrillInViews(
					                    ((Long)dataRecord.getData("ScenarioId")).longValue(), 
					                    (String) dataRecord.getData("HostName"));
				}
				else {
					refreshDrillInViews(-1, null);
				}
				// The heading is set in both branches, so clearing the selection restores the N/A
				// caption.
				setLowerPanelHeading(formatDrillInViewCaption(scenarioName, hostName));
			}
		}
	}
}
