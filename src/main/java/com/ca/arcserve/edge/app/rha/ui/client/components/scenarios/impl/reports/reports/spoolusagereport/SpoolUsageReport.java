package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.reports.spoolusagereport;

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
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.spoolusagereport.DetailsParameters;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.spoolusagereport.SummaryParameters;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.google.gwt.core.client.GWT;

import java.util.Date;
import java.util.List;

/**
 * Define the UI and actions of "Spool Usage Report".
 */
public class SpoolUsageReport extends BaseUpperLowerViewReport
{
	/**
	 * The "Scenario Name" filter.
	 */
	private ScenarioNameFilter scenarioNameFilter;

	/**
	 * The "Host Name" filter.
	 */
	private HostNameFilter hostNameFilter;

	/**
	 * The "Time Range" filter.
	 */
	private TimeRangeFilter timeRangeFilter;

	/**
	 * The upper view.
	 */
	private TableView summaryView;

	/**
	 * The lower view.
	 */
	private TableView drillInView;

	/**
	 * The fake scenario name for the situation that no record is selected in the upper grid.
	 */
	private String invalidScenarioName = getUIMessages().text_NA();

	/**
	 * The fake host name for the situation that no record is selected in the upper grid.
	 */
	private String invalidHostName = getUIMessages().text_NA();

	/**
	 * Constructor.
	 * @param componentContext The component context.
	 */
	public SpoolUsageReport(ComponentContext componentContext)
	{
		super(componentContext);
	}

	/**
	 * @see IReport#getName()
	 */
	@Override
	public String getName()
	{
		return getUIMessages().reports_SpoolUsageReport_ReportName();
	}

	/**
	 * @see BaseReport#initFilterBar(LayoutContainer)
	 */
	@Override
	protected void initFilterBar(LayoutContainer panel)
	{
		// Initially creates the filters.
		this.scenarioNameFilter = new ScenarioNameFilter(getUIMessages());
		this.hostNameFilter = new HostNameFilter(getUIMessages());
		this.timeRangeFilter = new TimeRangeFilter(getUIMessages());

		// Initially set the time range.
		Date startTime = new Date();
		// Default range is today from local midnight, spanning one day via setDurationInDays(1L).
		// Only hours, minutes and seconds are reset; milliseconds keep the current clock value.
		startTime.setHours(0);
		startTime.setMinutes(0);
		startTime.setSeconds(0);
		TimeRange timeRange = new TimeRange();
		timeRange.setStartTime(startTime);
		timeRange.setDurationInDays(1L);
		this.timeRangeFilter.setValue(timeRange);

		// Put filter widgets in one row.
		TableData spaceLayoutData = new TableData(Style.HorizontalAlignment.LEFT, Style.VerticalAlignment.MIDDLE);
		// A single 20px spacer layout is shared by both empty Text cells that separate the three
		// filter widgets.
		spaceLayoutData.setWidth("20px");
		HorizontalPanel horizonPanel = new HorizontalPanel();
		horizonPanel.add(this.scenarioNameFilter.getWidget(), new TableData(Style.HorizontalAlignment.LEFT, Style.VerticalAlignment.MIDDLE));
		horizonPanel.add(new Text(), spaceLayoutData);
		horizonPanel.add(this.hostNameFilter.getWidget(), new TableData(Style.HorizontalAlignment.LEFT, Style.VerticalAlignment.MIDDLE));
		horizonPanel.add(new Text(), spaceLayoutData);
		horizonPanel.add(this.timeRangeFilter.getWidget(), new TableData(Style.HorizontalAlignment.LEFT, Style.VerticalAlignment.MIDDLE));

		// Places the filter area to panel.
		panel.add(horizonPanel);
	}

	/**
	 * @see BaseUpperLowerViewReport#initUpperView(LayoutContainer)
	 */
	@Override
	protected void initUpperView(LayoutContainer panel)
	{
		this.summaryView = new TableView(getUIMessages());
		// Only the summary view registers this report as a listener, so only its events reach
		// handleEvent and drive the lower view.
		this.summaryView.registerEventListener(this);
		this.summaryView.setReportDataType(ReportDataType.SpoolUsageReport_Summary);
		// "ScenarioName" is also the field read from the selected record in handleEvent, so both
		// must match the summary data's column name.
		this.summaryView.setSortColumn("ScenarioName");
		this.summaryView.setSortDir(Style.SortDir.ASC);

		panel.setLayout(new FitLayout());
		panel.add(this.summaryView);
	}

	/**
	 * @see BaseUpperLowerViewReport#initLowerView(LayoutContainer)
	 */
	@Override
	protected void initLowerView(LayoutContainer panel)
	{
		// Initially set the panel caption according to the scenario and host name.
		setLowerPanelHeading(formatDrillInViewCaption(this.invalidScenarioName, this.invalidHostName));

		// The drill-in view registers no listener; its selection changes never reach handleEvent.
		this.drillInView = new TableView(getUIMessages());
		this.drillInView.setReportDataType(ReportDataType.SpoolUsageReport_DrillInData);
		this.drillInView.setSortColumn("StartTime");
		this.drillInView.setSortDir(Style.SortDir.ASC);

		panel.setLayout(new FitLayout());
		panel.add(this.drillInView.getWidget());
	}

	/**
	 * @see BaseUpperLowerViewReport#getFilters(List)
	 */
	@Override
	protected void getFilters(List<IFilter> filterList)
	{
		filterList.add(this.scenarioNameFilter);
		filterList.add(this.hostNameFilter);
		filterList.add(this.timeRangeFilter);
	}

	/**
	 * Refreshes the summary view with the current filter values.
	 */
	@Override
	protected void doRefresh()
	{
		// Any exception while building parameters or refreshing, including a null time range
		// value, is only logged and not rethrown.
		try
		{
			// Applies the new filter value to the summary view.
			SummaryParameters parameters = new SummaryParameters();
			parameters.setControlServiceId(getControlServiceId());
			parameters.setScenarioNamePattern(this.scenarioNameFilter.getValue());
			parameters.setHostNamePattern(this.hostNameFilter.getValue());
			// Start and end come from the same TimeRange, whose default is set in initFilterBar.
			parameters.setStartTime(this.timeRangeFilter.getValue().getFrom());
			parameters.setEndTime(this.timeRangeFilter.getValue().getTo());
			this.summaryView.setQueryDataParameter(parameters);
			this.summaryView.refresh();
		}
		catch (Exception e)
		{
			GWT.log("Failed to refresh report.", e);
		}
	}

	/**
	 * Refreshes the lower view according to the scenario id and host name.
	 * @param scenarioId Scenario id.
	 * @param hostName Host name.
	 */
	private void refreshDrillInViews(long scenarioId, String hostName)
	{
		// Refreshes the view.
		DetailsParameters parameters = new DetailsParameters();
		parameters.setControlServiceId(getControlServiceId());
		parameters.setScenarioId(scenarioId);
		parameters.setHostName(hostName);
		// The time range is read when a row is selected, not when the summary was last refreshed.
		// A filter changed without a refresh therefore makes the drill-in span differ from the
		// summary's.
		parameters.setStartTime(this.timeRangeFilter.getValue().getFrom());
		parameters.setEndTime(this.timeRangeFilter.getValue().getTo());
		this.drillInView.setQueryDataParameter(parameters);
		this.drillInView.refresh();
	}

	/**
	 * Formats the lower view caption.
	 * @param scenarioName Scenario name.
	 * @param hostName Host name.
	 * @return The lower view caption.
	 */
	private String formatDrillInViewCaption(String scenarioName, String hostName)
	{
		// Both names are escaped before going into the caption; the N/A placeholder goes through
		// the same path.
		scenarioName = Utilities.getHtmlSafeString(scenarioName);
		hostName = Utilities.getHtmlSafeString(hostName);
		return getUIMessages().reports_SpoolUsageReport_DrillInTitle(scenarioName, hostName);
	}

	/**
	 * @see BaseReport#handleEvent(IEventCenter.BaseEvent, Object)
	 */
	@Override
	protected void handleEvent(IEventCenter.BaseEvent event, Object publisher)
	{
		// RefreshingStartEvent is ignored outright. Of the rest, only SelectionChangedEvent from
		// summaryView is handled.
		if (!(event instanceof TableView.RefreshingStartEvent))
		{
			if (event instanceof TableView.SelectionChangedEvent)
			{
				// Handles the selection changed event only from the summary view.
				if (publisher == this.summaryView)
				{
					// Gets the selected data record in the view.
					DataRecord dataRecord = ((TableView.SelectionChangedEvent)event).getDataRecord();

					// Initially set the scenario name and host name to be the fake names to describe that no record is selected.
					String scenarioName = this.invalidScenarioName;
					String hostName = this.invalidHostName;

					// A null record means the selection was cleared. The lower view is then
					// queried with scenario id -1 and a null host, and the caption reverts to N/A.
					if (dataRecord != null)
					{
						// If there is a valid selected record, gets the appropriate scenario name and host name.
						scenarioName = (String)dataRecord.getData("ScenarioName");
						hostName = (String)dataRecord.getData("HostName");

						// Refreshes the lower view.
						refreshDrillInViews((Long)dataRecord.getData("ScenarioId"), (String)dataRecord.getData("HostName"));
					}
					else
					{
						// Clears the lower views.
						refreshDrillInViews(-1, null);
					}

					// Update the lower panel title.
					setLowerPanelHeading(formatDrillInViewCaption(scenarioName, hostName));
				}
			}
		}
	}
}
