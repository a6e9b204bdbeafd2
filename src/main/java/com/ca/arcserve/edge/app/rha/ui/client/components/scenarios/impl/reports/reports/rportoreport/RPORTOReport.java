/*
 * Builds a two-pane RPO/RTO report: a filter bar with scenario-name and time-range filters, a
 * summary table above and a drill-in table below. doRefresh queries the summary table with the
 * current filter values; a selection in that table raises an event that handleEvent turns into a
 * drill-in query for the chosen scenario over the same time range. The filter and table fields are
 * created in the init methods and read by later calls, so those methods must run first.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.reports.rportoreport;

import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.common.TableView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.common.Utilities;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.common.filters.ScenarioNameFilter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.common.filters.TimeRangeFilter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.interfaces.IFilter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.reports.BaseUpperLowerViewReport;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.TimeRange;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.data.DataRecord;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.rportoreport.DetailsParameters;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.rportoreport.SummaryParameters;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.google.gwt.core.client.GWT;

import java.util.Date;
import java.util.List;

public class RPORTOReport extends BaseUpperLowerViewReport {

	private ScenarioNameFilter scenarioNameFilter;
	private TimeRangeFilter timeRangeFilter;
	
	private TableView summaryView;
	private TableView drillInView;
	
	/**
	 * Placeholder scenario name for the lower-panel heading while nothing is selected; holds the
	 * localized N/A text.
	 */
	private String invalidScenarioName = getUIMessages().text_NA();
	
	public RPORTOReport(ComponentContext componentContext) {
		super(componentContext);
	}

	@Override
	public String getName() {
		return getUIMessages().reports_RPORTOReport_ReportName();
	}

	@Override
	protected void initFilterBar(LayoutContainer panel) {
		scenarioNameFilter = new ScenarioNameFilter(getUIMessages());
		timeRangeFilter = new TimeRangeFilter(getUIMessages());
		// Default range starts at today's midnight, with hours, minutes and seconds of now zeroed,
		// e.g. 09:12:40 becomes 00:00:00, and lasts one day.
		Date date = new Date();
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(0);
		TimeRange timeRange = new TimeRange();
		timeRange.setStartTime(date);
		timeRange.setDurationInDays(1L);
		timeRangeFilter.setValue(timeRange);
    	
    	// A single 20-pixel-wide layout data instance is used for the empty Text spacer between
    	// the two filters.
    	TableData spaceLayoutData = new TableData(com.extjs.gxt.ui.client.Style.HorizontalAlignment.LEFT, com.extjs.gxt.ui.client.Style.VerticalAlignment.MIDDLE);
        spaceLayoutData.setWidth("20px");
        HorizontalPanel horizonPanel = new HorizontalPanel();
        horizonPanel.add(scenarioNameFilter.getWidget(), new TableData(com.extjs.gxt.ui.client.Style.HorizontalAlignment.LEFT, com.extjs.gxt.ui.client.Style.VerticalAlignment.MIDDLE));
        horizonPanel.add(new Text(), spaceLayoutData);
        horizonPanel.add(timeRangeFilter.getWidget(), new TableData(com.extjs.gxt.ui.client.Style.HorizontalAlignment.LEFT, com.extjs.gxt.ui.client.Style.VerticalAlignment.MIDDLE));
        panel.add(horizonPanel);
	}

	@Override
	protected void initUpperView(LayoutContainer panel) {
		summaryView = new TableView(getUIMessages());
		// Registering only the summary table means only its selection events reach handleEvent.
		summaryView.registerEventListener(this);
    	summaryView.setReportDataType(ReportDataType.RPORTOReport_Summary);
    	summaryView.setSortColumn("ScenarioName");
    	summaryView.setSortDir(Style.SortDir.ASC);
		panel.setLayout(new FitLayout());		
		panel.add(summaryView);
	}

	@Override
	protected void initLowerView(LayoutContainer panel) {
		// The heading starts with the N/A scenario name until a summary row is chosen.
		setLowerPanelHeading(formatDrillInViewCaption(invalidScenarioName));
		drillInView = new TableView(getUIMessages());
    	drillInView.setReportDataType(ReportDataType.RPORTOReport_DrillInData);
    	drillInView.setSortColumn("StartTime");
    	drillInView.setSortDir(Style.SortDir.ASC);
		panel.setLayout(new FitLayout());
		panel.add(drillInView.getWidget());
	}

	@Override
	protected void getFilters(List<IFilter> filterList) {
        // Order follows the filter bar layout.
        filterList.add(scenarioNameFilter);
        filterList.add(timeRangeFilter);
	}

	@Override
	protected void doRefresh() {
		// Exceptions while building parameters or refreshing are logged through GWT.log and not
		// rethrown.
		try {
    		SummaryParameters parameters = new SummaryParameters();
    		parameters.setControlServiceId(getControlServiceId());
    		parameters.setScenarioNamePattern(scenarioNameFilter.getValue());	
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
	 * Drill-in query keyed only by scenario id and the summary's time range; handleEvent passes -1
	 * when the selection is cleared. Exceptions are not caught here.
	 */
	private void refreshDrillInViews(long scenarioId) {
		DetailsParameters parameters = new DetailsParameters();
		parameters.setControlServiceId(getControlServiceId());
		
		parameters.setScenarioId(scenarioId);
		parameters.setStartTime(timeRangeFilter.getValue().getFrom());
		parameters.setEndTime(timeRangeFilter.getValue().getTo());
		drillInView.setQueryDataParameter(parameters);
		drillInView.refresh();
    }
	
	private String formatDrillInViewCaption(String scenarioName) {
    	// The name is passed through Utilities.getHtmlSafeString before it is inserted into the
    	// heading message.
    	scenarioName = Utilities.getHtmlSafeString(scenarioName);
    	return getUIMessages().reports_RPORTOReport_DrillInTitle(scenarioName);
    }
	
	@Override
	protected void handleEvent(IEventCenter.BaseEvent event, Object publisher) {
		// A refresh starting in a table needs no action here.
		if(event instanceof TableView.RefreshingStartEvent) {
			//do nothing
		}
		else if(event instanceof TableView.SelectionChangedEvent) {
			// Identity check restricts handling to selections in the summary table.
			if(publisher == summaryView) {
				DataRecord dataRecord = ((TableView.SelectionChangedEvent)event).getDataRecord();
				String scenarioName = invalidScenarioName;
				
				// A selected record must hold ScenarioName as a string and ScenarioId as a Long,
				// or the casts throw.
				if(dataRecord != null) {
					scenarioName = (String) dataRecord.getData("ScenarioName");
					refreshDrillInViews(
					                    ((Long)dataRecord.getData("ScenarioId")).longValue());
				}
				else {
					refreshDrillInViews(-1);
				}
				// Runs in both branches, so clearing the selection resets the heading to N/A.
				setLowerPanelHeading(formatDrillInViewCaption(scenarioName));
			}
		}
	}

}
