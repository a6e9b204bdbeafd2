/*
 * Shows one scenario's data in one of two modes: live statistics HTML for the currently selected
 * host, or a grid of history report entries for the scenario. A combo box in the top bar is the
 * only way to switch, because the tab headers are hidden. Every path goes through refreshData: a
 * 20-second repeating timer, host changes, tab-panel events, node-view updates and the combo box.
 * refreshData routes by the selected tab. Statistics are fetched as server-built HTML with
 * localized placeholders. History is fetched as report-list XML plus control-service info, which
 * are parsed into rows. The shared isLoadingData flag and afterLoadingData control when a new load
 * may start and when the timer restarts.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.statisticsview;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.GxtFactory;
import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter.BaseEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.RHAUIConstants;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIConstants;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ComboBoxExModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ScenarioInfoView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.Utils;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.nodeview.INodeHelperService;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.nodeview.INodeHelperService.NodeStateSnapshot;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentNodeViewupdateFinishedEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.DetailTabPanelChangedEvent;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioDataByTypeResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.I18NStringInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.HostState;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioState;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioStatisticsHtml;
import com.extjs.gxt.ui.client.Style.Orientation;
import com.extjs.gxt.ui.client.Style.Scroll;
import com.extjs.gxt.ui.client.Style.SelectionMode;
import com.extjs.gxt.ui.client.Style.SortDir;
import com.extjs.gxt.ui.client.Style.VerticalAlignment;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.util.Util;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.Layout;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.ComboBox.TriggerAction;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.GridSelectionModel;
import com.extjs.gxt.ui.client.widget.layout.CenterLayout;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.FlowLayout;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.LocaleInfo;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.safehtml.shared.UriUtils;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.xml.client.Document;
import com.google.gwt.xml.client.Node;
import com.google.gwt.xml.client.NodeList;
import com.google.gwt.xml.client.XMLParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class StatisticsView extends ScenarioInfoView
{	
	/**
	 * Widget handed to the base class through getInfoPanel; it holds the top bar as its top
	 * component and the tab panel as its body.
	 */
	private ContentPanel rootContainer;
	
	/**
	 * Its selected item is the view state that refreshData, reloadReportData and afterLoadingData
	 * read to decide which mode is live.
	 */
	private TabPanel tabPanel;
	private LayoutContainer statisticsPanel;
	private LayoutContainer historyPanel;
	
	private TabItem itemStatistics;
	private TabItem itemHistory;
	private Text descriptionText;
	/**
	 * History grid; parseReportList replaces its whole store on each successful load.
	 */
	private Grid<ScenarioReportModelData> grid;
	
	/**
	 * Shared by real statistics HTML and by the placeholder or error messages; setViewEmpty adds
	 * the x-grid-empty style and setStatisticsViewText removes it.
	 */
	Html htmlPanel;

	/**
	 * Created in the constructor, cancelled in onDetach and rescheduled by afterLoadingData after
	 * each finished statistics or manual history load.
	 */
	Timer timer = null;
	
	/**
	 * 20000 ms means the timer fires every 20 seconds. Because afterLoadingData reschedules, the
	 * next tick comes 20 seconds after a load completes, not after the previous tick.
	 */
	int periodMillis = 20000;
	
	/**
	 * Set to true only just before the statistics request and cleared in afterLoadingData; while
	 * true, refreshData ignores every call so statistics requests never overlap.
	 */
	boolean isLoadingData = false;
	/**
	 * Order matters: both tabs are built, the tab panel is rendered so its header can be hidden,
	 * then the root container is assembled, statistics is selected to match the combo box's
	 * initial value, and finally the timer starts.
	 */
	public StatisticsView(ComponentContext context)
	{
		super(context);
		
		tabPanel = new TabPanel();
		tabPanel.ensureDebugId("e530806e-1baf-4a3e-8e9a-1a5e681174de");
		
		itemStatistics = new TabItem();
		itemStatistics.setId("Statistics");
		itemStatistics.add(createStatisticsPanel());
		itemStatistics.setLayout(new FitLayout());
		tabPanel.add(itemStatistics);
		
		//add history panel
		itemHistory = new TabItem();
		itemHistory.setId("History");
		itemHistory.add(createHistoryPanel());
		itemHistory.setLayout(new FitLayout());
		tabPanel.add(itemHistory);

		//hide tab panel header
		tabPanel.render(tabPanel.getElement());
		// selectNode needs the rendered element, hence the render call above; hiding the header
		// strip leaves the combo box as the only tab switch.
		tabPanel.el().selectNode("div.x-tab-panel-header").setStyleAttribute("display", "none");
		
		rootContainer = new ContentPanel();
		rootContainer.ensureDebugId("080d9e61-7474-47f9-ad79-c64330cac775");
		
		rootContainer.setHeaderVisible(false);
		rootContainer.setLayout(new FitLayout());
		rootContainer.setBorders(false);

		rootContainer.setTopComponent(createTopBar());
		rootContainer.add(tabPanel);

		//default  tabpanel
		tabPanel.setSelection(itemStatistics);
		
		// Each tick calls autoRefresh, which is refreshData(true), so timer refreshes never mask
		// the grid or blank the statistics first.
		timer = new Timer()
		{
			@Override
			public void run()
			{
				autoRefresh();
			}
		};
		startTimer();
	}
	
	@Override
	protected void onDetach() 
	{
		// Stops periodic refreshes once the view is removed from the page.
		timer.cancel();
		super.onDetach();
	}
	/**
	 * Starts in flow layout with auto scroll; setViewEmpty and setStatisticsViewText later swap
	 * the layout and scroll mode depending on whether a message or real statistics are shown.
	 */
	private Component createStatisticsPanel()
	{
		statisticsPanel = new LayoutContainer();
		statisticsPanel.ensureDebugId("1312dc96-82b1-471e-b514-22ca0dd30745");
		
		htmlPanel = new Html();		
		statisticsPanel.setLayout(new FlowLayout());
		statisticsPanel.setScrollMode(Scroll.AUTO);
		statisticsPanel.add(htmlPanel);
		
		return statisticsPanel;
	}
	
	/**
	 * Fit layout so the history grid fills the whole tab.
	 */
	private Component createHistoryPanel()
	{
		historyPanel = new LayoutContainer();
		historyPanel.ensureDebugId("589a3c7b-8940-46de-b3ee-6488f0c1f6ed");

		historyPanel.setLayout(new FitLayout());
		historyPanel.add(createListView());
		return historyPanel;
	}
	
	/**
	 * Returns the header caption: true gives the current-statistics text with the host name, false
	 * gives the available-reports text with the scenario name. It returns an empty string whenever
	 * there is no current host, even in history mode.
	 */
	private String getDescriptionText(boolean statisticsVshistory)
	{
		HostInfo currentHost=componentContext.getCurrentHost();
	    if (null == currentHost)
		{
	    	return "";
		}
	    if(statisticsVshistory == true){
	    	return componentContext.getUIMessages().current_Statistics_of_host(componentContext.getCurrentHost().getName());
	    }
	    else
	    {
	    	return componentContext.getUIMessages().available_Reports(
			componentContext.getCurrentScenario().getName());
	    }
	}

	private Component createTopBar()
	{
		//container for current host and combobox
		HorizontalPanel topPanel = new HorizontalPanel();
		topPanel.ensureDebugId("d74131c7-6106-4649-8dc6-134ee230d3ea");
		topPanel.setStyleAttribute("background-color", "#F5F5F5");
		topPanel.setVerticalAlign(VerticalAlignment.MIDDLE);
		topPanel.setSpacing(4);
		TableData td = new TableData();
		td.setVerticalAlign(VerticalAlignment.BOTTOM);
		td.setRowspan(2);
		
		//drop down for switching between current statistics vs history list
		ComboBox<ComboBoxExModel> switchViewComboBox = new ComboBox<ComboBoxExModel> ();
		switchViewComboBox.setWidth(290);
		switchViewComboBox.setEditable(false);
		switchViewComboBox.setTriggerAction(TriggerAction.ALL);

		// The two entries carry the values "statistics" and "history"; the listener below only
		// tests for "history", so any other value is treated as statistics.
		ListStore<ComboBoxExModel> store = new ListStore<ComboBoxExModel>();
		store.add(new ComboBoxExModel(componentContext.getUIMessages().running_Statistics(), "statistics"));
		store.add(new ComboBoxExModel(componentContext.getUIMessages().historyRecord(),"history"));

		switchViewComboBox.setStore(store);
		switchViewComboBox.setDisplayField("DISPLAY_NAME");
		
		// A fresh model with the statistics text and value is set so the field shows the
		// statistics caption on first display, matching the tab selected in the constructor.
		switchViewComboBox.setValue(new ComboBoxExModel(componentContext.getUIMessages().running_Statistics(), "statistics"));
		
		LayoutContainer navText = new LayoutContainer();
		navText.ensureDebugId("1ce778ea-9125-4bcd-9068-e2d27956358f");

		navText.setLayout(new RowLayout(Orientation.VERTICAL));
		navText.add(switchViewComboBox,new RowData(-1,-1,new Margins(0)));

		td = new TableData();
		td.setVerticalAlign(VerticalAlignment.MIDDLE);
		topPanel.add(navText,td);
		
		//current host statistics / available reports text
		descriptionText = new Text();
		descriptionText.addStyleName("x-grid-empty");
		descriptionText.setText(getDescriptionText(true));
		td = new TableData();
		td.setVerticalAlign(VerticalAlignment.MIDDLE);
		td.setRowspan(2);
		topPanel.add(descriptionText, td);
		
		//added change listener for combobox
		switchViewComboBox.addSelectionChangedListener( new SelectionChangedListener<ComboBoxExModel>()
		{
			public void selectionChanged(SelectionChangedEvent<ComboBoxExModel> se) 
			{
				// Both branches update the caption, switch the hidden tab and call
				// refreshData(false), so a manual switch shows the loading mask or the placeholder
				// text before data arrives.
				if(se.getSelectedItem().getValue().equals("history"))
				{
					//show history list
					descriptionText.setText(getDescriptionText(false));
					tabPanel.setSelection(itemHistory);
					refreshData(false);					
				}
				else
				{
					//show current statistics
					descriptionText.setText(getDescriptionText(true));
					tabPanel.setSelection(itemStatistics);
					refreshData(false);
				}
			}
		});
		
		return topPanel;
	}
	
	/**
	 * Loads the history list in two chained calls: the report-list XML for the scenario, then the
	 * control service's info, which is needed to turn relative report references into absolute
	 * links. It does nothing unless the history tab is selected.
	 */
	private void reloadReportData(final boolean autoRefresh)
	{
		//load data if history hablist is selected
		if(tabPanel.getSelectedItem() != itemHistory)
		{
			return;
		}
		
		final ScenarioBriefInfo scenarioInfo = componentContext.getCurrentScenario();
		final ControlServiceId controlServiceId = componentContext.getCurrentControlServiceId();
		
		// Without a control service or scenario, a message is written into the statistics HTML
		// panel and the grid keeps whatever rows it had.
		if (null == controlServiceId || null == scenarioInfo)
		{
			htmlPanel.setHtml(componentContext.getUIMessages().scenario_statiscsDescription(""));
			return;
		}
		// A manual load masks the grid until afterLoadingData; an automatic one clears the rows
		// instead of masking.
		if(!autoRefresh)
		{
			grid.mask(Utils.wrapLoadingText(componentContext.getUIMessages().scenarioList_MaskText_Loading()));
		}
		else
		{
			//wipe old data
			grid.getStore().removeAll();
		}
		componentContext.getScenariosService().getScenarioDatabyType( controlServiceId, scenarioInfo.getId(), 0L, ScenarioConstants.ScenarioDataType.REPORT_LIST_E, null,
				new AsyncCallback<GetScenarioDataByTypeResult>()
				{
					public void onFailure(Throwable caught) 
					{
						// An automatic load that fails calls nothing, so the grid stays cleared
						// and the timer keeps its current schedule.
						if(!autoRefresh)
						{
							afterLoadingData(autoRefresh);
						}
					}
					public void onSuccess(final GetScenarioDataByTypeResult result) 
					{
						// An empty XML string counts as no reports: loading ends and
						// parseReportList is never reached.
						if (Util.isEmptyString(result.getStringResult()))
						{
							afterLoadingData(autoRefresh);
							return;
						}
						componentContext.getScenariosService().getControlServiceInfo(controlServiceId,
								new BaseAsyncCallback<ControlServiceInfo>()
								{
									@Override
									public void onFailure(Throwable caught)
									{
										afterLoadingData(autoRefresh);
									}
									
									@Override
									public void onSuccess(ControlServiceInfo controlServiceInfo)
									{
										// The mask is removed before parsing, so it is already
										// gone even if parsing throws.
										afterLoadingData(autoRefresh);
										parseReportList(result.getStringResult(), controlServiceInfo);}
								});
					}					
				});
	}
	
	/**
	 * One history row. Values live in the BaseModel property map under the DataIds keys, which
	 * also serve as the grid's column ids and as the sort field.
	 */
	class ScenarioReportModelData extends BaseModel
	{
		private static final long serialVersionUID = 1L;
		
		// Data IDs
		public class DataIds
		{			
			public final static  String ScenarioReportHost = "ScenarioReportHost";
			public final static  String ScenarioReportChanges = "ScenarioReportChanges";
			public final static  String ScenarioReportDateTime = "ScenarioReportDateTime";			
			public final static  String ScenarioReportType = "ScenarioReportType";
			public final static  String ScenarioReportSummary = "ScenarioReportSummary";
			public final static  String ScenarioReportDetail = "ScenarioReportDetail";
			public final static  String ScenarioReportSize = "ScenarioReportSize";
		}
		
		/**
		 * Every field starts non-null (empty strings, current time for the date), so renderers can
		 * call isEmpty or equalsIgnoreCase on fields the XML did not supply.
		 */
		public ScenarioReportModelData()
		{
			setScenarioReportHost("");
			setScenarioReportChanges("");
			setScenarioReportDateTime(new Date());
			setScenarioReportType("");
			setScenarioReportSummary("");
			setScenarioReportDetail("");
			setScenarioReportSize("");
		}

	
		public String getScenarioReportHost()
		{
			return get(DataIds.ScenarioReportHost);
		}
		
		public void setScenarioReportHost(String data)
		{
			set(DataIds.ScenarioReportHost, data);
		}

		public String getScenarioReportChanges()
		{
			return get(DataIds.ScenarioReportChanges);
		}
		
		public void setScenarioReportChanges(String data)
		{
			set(DataIds.ScenarioReportChanges, data);
		}
		
		public Date getScenarioReportDateTime()
		{
			return get(DataIds.ScenarioReportDateTime);
		}
		
		public void setScenarioReportDateTime(Date data)
		{
			set(DataIds.ScenarioReportDateTime, data);
		}

		public String getScenarioReportType()
		{
			return get(DataIds.ScenarioReportType);
		}
		
		public void setScenarioReportType(String data)
		{
			set(DataIds.ScenarioReportType, data);
		}

		public String getScenarioReportSummary()
		{
			return get(DataIds.ScenarioReportSummary);
		}
		
		public void setScenarioReportSummary(String data)
		{
			set(DataIds.ScenarioReportSummary, data);
		}

		public String getScenarioReportDetail()
		{
			return get(DataIds.ScenarioReportDetail);
		}
		
		public void setScenarioReportDetail(String data)
		{
			set(DataIds.ScenarioReportDetail, data);
		}
		
		public String getScenarioReportSize()
		{
			return get(DataIds.ScenarioReportSize);
		}
		
		public void setScenarioReportSize(String data)
		{
			set(DataIds.ScenarioReportSize, data);
		}
	}
	
	/**
	 * Builds the seven history columns in a fixed order: host, changes, time, type, summary link,
	 * detail link and size. Text from the server is HTML-escaped, and link targets are sanitized
	 * before escaping.
	 */
	@SuppressWarnings("deprecation")
	private ColumnModel createReportColumnModel() 
	{
		
		
		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
		
		ColumnConfig hostCC = new ColumnConfig(ScenarioReportModelData.DataIds.ScenarioReportHost, componentContext.getUIConstants().ReportColumn_Host(), 150);
		hostCC.setRenderer(new GridCellRenderer<ScenarioReportModelData>()
		{
			public Object render(ScenarioReportModelData model, String property, ColumnData config, int rowIndex, int colIndex, ListStore<ScenarioReportModelData> store, Grid<ScenarioReportModelData> grid)
			{
				// Host text is escaped because the renderer's return value is inserted as HTML.
				return SafeHtmlUtils.htmlEscape(model.getScenarioReportHost());
			}
		});
		columns.add(hostCC);
		
		ColumnConfig changesCC = new ColumnConfig(ScenarioReportModelData.DataIds.ScenarioReportChanges, componentContext.getUIConstants().ReportColumn_Changes(), 150);
		changesCC.setRenderer(new GridCellRenderer<ScenarioReportModelData>()
		{
				public Object render(ScenarioReportModelData model, String property, ColumnData config, int rowIndex, int colIndex, ListStore<ScenarioReportModelData> store, Grid<ScenarioReportModelData> grid)
				{
					// A changes value of "Unknown", in any letter case, is shown as an empty cell.
					if (model.getScenarioReportChanges().equalsIgnoreCase("Unknown")) //$NON-NLS-1$
					{
						return ""; //$NON-NLS-1$
					}
					else
					{
						return model.getScenarioReportChanges();
					}
				}
		});
		columns.add(changesCC);

		
		ColumnConfig timeCC = new ColumnConfig(ScenarioReportModelData.DataIds.ScenarioReportDateTime,componentContext.getUIConstants().ReportColumn_DateTime(), 220);
		timeCC.setRenderer(new GridCellRenderer<ScenarioReportModelData>()
		{
			public Object render(ScenarioReportModelData model, String property, ColumnData config, int rowIndex,int colIndex, ListStore<ScenarioReportModelData> store,Grid<ScenarioReportModelData> grid)
			{
					// Prefixes a 16x16 clock icon to the date, which is formatted with its time
					// zone by the shared base Utils.
					String result = "<img src=\""   //$NON-NLS-1$
								+ componentContext.getUIImages().clock().getSafeUri().asString()  
								+ "\" width=\"16\" height=\"16\" style=\"vertical-align: top;\" />&nbsp;"							  //$NON-NLS-1$
								+ com.ca.arcserve.edge.app.base.ui.client.common.Utils.formatDateTimeWithTimeZone(model.getScenarioReportDateTime());
					return result;
			}
		});
		columns.add(timeCC);
		
		ColumnConfig typeCC = new ColumnConfig(ScenarioReportModelData.DataIds.ScenarioReportType, componentContext.getUIConstants().ReportColumn_Type(), 150);
		typeCC.setRenderer(new GridCellRenderer<ScenarioReportModelData>()
		{
			public Object render(ScenarioReportModelData model, String property, ColumnData config, int rowIndex, int colIndex, ListStore<ScenarioReportModelData> store, Grid<ScenarioReportModelData> grid)
			{
				return SafeHtmlUtils.htmlEscape(model.getScenarioReportType());
			}
		});
		columns.add(typeCC);
		
		ColumnConfig summaryCC = new ColumnConfig(ScenarioReportModelData.DataIds.ScenarioReportSummary, componentContext.getUIConstants().ReportColumn_Summary(), 100);
		summaryCC.setRenderer(new GridCellRenderer<ScenarioReportModelData>() 
		{
			public Object render(ScenarioReportModelData model, String property, ColumnData config, int rowIndex, int colIndex, ListStore<ScenarioReportModelData> store, Grid<ScenarioReportModelData> grid)
			{
				// An empty summary renders nothing. Otherwise the cell is an icon link that opens
				// in a new window; the URL is sanitized by UriUtils and then escaped so it cannot
				// break out of the href attribute.
				if (model.getScenarioReportSummary().isEmpty())
				{
					return "";  //$NON-NLS-1$
				}
				else
				{
					String result = "<a href=\""  //$NON-NLS-1$
							+ SafeHtmlUtils.htmlEscape(UriUtils.sanitizeUri(model.getScenarioReportSummary()))
							+ "\" target=\"_blank\">" //$NON-NLS-1$
							+ "<img src=\""  //$NON-NLS-1$
							+ componentContext.getUIImages().summary_16().getSafeUri().asString() 
							+ "\" width=\"16\" height=\"16\" style=\"vertical-align: top;\" /></a>"; //$NON-NLS-1$
					return result;
				}
			}
		});
		columns.add(summaryCC);
		
		ColumnConfig detailedCC = new ColumnConfig(ScenarioReportModelData.DataIds.ScenarioReportDetail, componentContext.getUIConstants().ReportColumn_Detailed(), 100);
		detailedCC.setRenderer(new GridCellRenderer<ScenarioReportModelData>()
		{
			public Object render(ScenarioReportModelData model, String property, ColumnData config, int rowIndex, int colIndex, ListStore<ScenarioReportModelData> store, Grid<ScenarioReportModelData> grid)
			{
				// Same as the summary column, but with the report icon and the detail URL.
				if (model.getScenarioReportDetail().isEmpty())
				{
					return "";  //$NON-NLS-1$
				}
				else
				{
					String result = "<a href=\""   //$NON-NLS-1$
							+ SafeHtmlUtils.htmlEscape(UriUtils.sanitizeUri(model.getScenarioReportDetail()))
							+ "\" target=\"_blank\">"  //$NON-NLS-1$
							+ "<img src=\""  //$NON-NLS-1$
							+ componentContext.getUIImages().report_16().getSafeUri().asString()
							+ "\" width=\"16\" height=\"16\" style=\"vertical-align: top;\" /></a>";  //$NON-NLS-1$
					return result;
				}
			}
		});
		columns.add(detailedCC);
		
		ColumnConfig sizeCC = new ColumnConfig(ScenarioReportModelData.DataIds.ScenarioReportSize, componentContext.getUIConstants().ReportColumn_Size(), 150);
		sizeCC.setRenderer(new GridCellRenderer<ScenarioReportModelData>()
		{
			public Object render(ScenarioReportModelData model, String property, ColumnData config, int rowIndex, int colIndex, ListStore<ScenarioReportModelData> store, Grid<ScenarioReportModelData> grid) 
			{
				// Size text is parsed as a long and formatted by RHAUIConstants.formatData. A
				// non-numeric value, including the default empty string, throws
				// NumberFormatException and leaves the cell blank.
				String result = "";  //$NON-NLS-1$
				try
				{
					result = RHAUIConstants.formatData(Long
								.parseLong(model.getScenarioReportSize()));
				}
				catch(NumberFormatException e)
				{
					e.printStackTrace();
				}
				return result;
			}
		});
		columns.add(sizeCC);
		
		ColumnModel cm = new ColumnModel(columns);
		return cm;
	}	
	
	/**
	 * Builds one row for each Info element in the XML, reading its child elements by name,
	 * case-insensitively. Then it replaces the grid contents and sorts them.
	 */
	@SuppressWarnings("deprecation")
	private void parseReportList(String xml,ControlServiceInfo controlServiceInfo)
	{
		List<ScenarioReportModelData> listReport = new LinkedList<ScenarioReportModelData>();
		
		Document docReports = XMLParser.parse(xml);
		// getElementsByTagName matches Info elements at any depth, not just directly under the
		// root.
		NodeList childNodes = docReports.getElementsByTagName("Info");
		for(int i=0;i<childNodes.getLength();i++)
		{
			Node node = childNodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) 
			{
				ScenarioReportModelData data = new ScenarioReportModelData();
				String date = "";
				String time = "";
				NodeList attrNodes = node.getChildNodes();
				for(int j=0;j<attrNodes.getLength();j++)
				{
					 Node attr = attrNodes.item(j);
					 if(attr.getNodeType() == Node.ELEMENT_NODE)
					 {
						 // Only child elements whose first child is a text node are read; empty
						 // elements leave the constructor defaults in place, and unrecognized
						 // element names are ignored.
						 if(attr.getChildNodes().getLength() >0 && attr.getChildNodes().item(0).getNodeType() == Node.TEXT_NODE)
						 {
							 if(attr.getNodeName().equalsIgnoreCase("Size"))  //$NON-NLS-1$
							 {
								 data.setScenarioReportSize(((com.google.gwt.xml.client.Text)attr.getChildNodes().item(0)).getData()); 
							 }
							 else if(attr.getNodeName().equalsIgnoreCase("Host")) //$NON-NLS-1$
							 {
								 data.setScenarioReportHost(((com.google.gwt.xml.client.Text)attr.getChildNodes().item(0)).getData());
							 }
							 else if(attr.getNodeName().equalsIgnoreCase("Changes"))  //$NON-NLS-1$
							 {
								 // Known change phrases are translated through localizedChanges;
								 // any other phrase becomes an empty string.
								 data.setScenarioReportChanges(localizedChanges(((com.google.gwt.xml.client.Text)attr.getChildNodes().item(0)).getData()));
							 }
							 else if(attr.getNodeName().equalsIgnoreCase("Detailed"))  //$NON-NLS-1$
							 {
								 data.setScenarioReportDetail(((com.google.gwt.xml.client.Text)attr.getChildNodes().item(0)).getData());
							 }
							 else if(attr.getNodeName().equalsIgnoreCase("Summary"))  //$NON-NLS-1$
							 {
								 data.setScenarioReportSummary(((com.google.gwt.xml.client.Text)attr.getChildNodes().item(0)).getData());
							 }
							 else if(attr.getNodeName().equalsIgnoreCase("Type"))  //$NON-NLS-1$
							 {
								 data.setScenarioReportType(((com.google.gwt.xml.client.Text)attr.getChildNodes().item(0)).getData());
							 }
							 else if(attr.getNodeName().equalsIgnoreCase("Time"))  //$NON-NLS-1$
							 {
								  time = ((com.google.gwt.xml.client.Text)attr.getChildNodes().item(0)).getData() ;
							 }
							 else if(attr.getNodeName().equalsIgnoreCase("Date"))   //$NON-NLS-1$
							 {
								  date =((com.google.gwt.xml.client.Text)attr.getChildNodes().item(0)).getData();
							 }
						 }
					 }
				}
				if(!data.getScenarioReportSummary().isEmpty())
				{
					data.setScenarioReportSummary(controlServiceInfo.getProtocol() + "://"   //$NON-NLS-1$
							   + controlServiceInfo.getHostName() + ":"    //$NON-NLS-1$
							   + controlServiceInfo.getPort() 
							   + "/reports/details.aspx?"   //$NON-NLS-1$
							   + data.getScenarioReportSummary());
				}
				if(!data.getScenarioReportDetail().isEmpty())
				{
					data.setScenarioReportDetail(controlServiceInfo.getProtocol() + "://"   //$NON-NLS-1$
							   + controlServiceInfo.getHostName() + ":"    //$NON-NLS-1$
							   + controlServiceInfo.getPort() 
							   + "/reports/details.aspx?"   //$NON-NLS-1$
							   + data.getScenarioReportDetail());
				}

				// Date and Time are joined with one space and parsed as month/day/year then
				// hours:minutes:seconds. If either element was missing, the joined string does not
				// fit the pattern and parse throws, which stops the whole list from loading.
				data.setScenarioReportDateTime(DateTimeFormat.getFormat("MM/dd/yyyy hh:mm:ss").parse(date + " " + time));
				listReport.add(data);

			}
		}
		
		// Existing rows are removed first so a reload never duplicates entries; the sort puts the
		// newest report at the top.
		grid.getStore().removeAll();
		grid.getStore().add(listReport);
		
		grid.getStore().sort(ScenarioReportModelData.DataIds.ScenarioReportDateTime, SortDir.DESC);
	}
	

	private Component createListView()
	{		
		// The store's default sort is date descending, matching the explicit sort applied after
		// each parse.
		ListStore<ScenarioReportModelData> dataStore = new ListStore<ScenarioReportModelData>();
		dataStore.setSortField(ScenarioReportModelData.DataIds.ScenarioReportDateTime);
		dataStore.setSortDir(SortDir.DESC);
		
		ColumnModel columnModel = createReportColumnModel();
	
		grid = GxtFactory.createSingleSelectGrid(dataStore, columnModel);
		grid.setBorders(false);
		// The host column absorbs any spare grid width.
		grid.setAutoExpandColumn(ScenarioReportModelData.DataIds.ScenarioReportHost);

		GridSelectionModel<ScenarioReportModelData> selectionModel = grid.getSelectionModel();
		selectionModel.setSelectionMode(SelectionMode.SINGLE);
		selectionModel.addSelectionChangedListener(new SelectionChangedListener<ScenarioReportModelData>()
		{
			public void selectionChanged(SelectionChangedEvent<ScenarioReportModelData> event)
			{
			}
		});
		return grid;

	}
	
	private void autoRefresh()
	{		
		refreshData(true);
	}

	public void startTimer()
	{
		// GWT's scheduleRepeating cancels any earlier schedule on this timer before starting the
		// new one.
		timer.scheduleRepeating(periodMillis);
	}
	
	@Override
	protected Scroll getInfoScrollMode()
	{
		// The container itself does not scroll; the statistics panel scrolls on its own and the
		// grid handles its own rows.
		return Scroll.NONE;
	}
	
	@Override
	protected Layout getInfoLayout()
	{
		return new FitLayout();
	}
	
	@Override
	protected Widget getInfoPanel()
	{
		// The base class places this container as the view's content.
		return rootContainer;
	}	
	
	@Override
	protected void refreshScenarioInfo(ScenarioBriefInfo scenario)
	{			
		// A scenario change triggers a manual refresh, so the placeholder or mask appears at once.
		refreshData(false);
	}
	
	/**
	 * Runs after every statistics request and after manual history loads. It unmasks only a manual
	 * load that is still on the history tab, clears the loading flag and restarts the 20-second
	 * countdown.
	 */
	private void afterLoadingData(boolean autoRefresh)
	{		
		if(!autoRefresh && tabPanel.getSelectedItem() == itemHistory)
		{
			grid.unmask();
		}
		isLoadingData = false;
		
		timer.cancel();
		timer.scheduleRepeating(periodMillis);
		
	}
	
	@Override
	protected void onHostChangedEvent(BaseEvent event, Object publisher)
	{
		// Host switches reload manually because the caption and host index both depend on the
		// current host.
		refreshData(false);
	}
	
	/**
	 * Latest host-state snapshot from the node view. It stays null until the first
	 * CurrentNodeViewupdateFinishedEvent, and until then getHostState returns null, so statistics
	 * show as unavailable.
	 */
	private List<NodeStateSnapshot> nodeHelperList = null;

	@Override
	public void onEvent(BaseEvent event, Object publisher)
	{
		// Returns without passing the event to the base class.
		if(event instanceof DetailTabPanelChangedEvent)
		{
			//switching between summary/statistics
			refreshData(false);
			return;
		}
		
		if(event instanceof CurrentNodeViewupdateFinishedEvent)
		{
			// The publisher of this event is expected to be the node helper service; its host
			// states are cached before refreshing so that getHostState sees current values.
			INodeHelperService nodeHelperService = (INodeHelperService)publisher;
			
			if(nodeHelperService != null)
			{
				nodeHelperList = nodeHelperService.getHostInfoState();
			}
			
			//refresh data
			refreshData(true);
			
		}
		// Reached for every event except DetailTabPanelChangedEvent, including node-view updates
		// after their refresh.
		super.onEvent(event, publisher);
		
	}
	
	/**
	 * Linear search of the cached snapshot for the first entry whose host index matches; returns
	 * null when there is no snapshot or no match.
	 */
	private ScenarioConstants.HostState getHostState(long hostIndex)
	{
		if(null == nodeHelperList)
		{
			return null;
		}
		
		for(NodeStateSnapshot nodeHelper: nodeHelperList )
		{
			if(nodeHelper.hostInfo.getIndex() == hostIndex)
			{
				return nodeHelper.hostStateEx;
			}
		}
		return null;
	}
	private void refreshData(boolean autoRefresh)
	{
		// Hidden views and in-flight statistics loads are skipped; a skipped call is not queued,
		// so the next timer tick or event retries.
		if(!isVisible() || isLoadingData)
		{
			return;
		}
		descriptionText.setText(getDescriptionText(tabPanel.getSelectedItem() == itemStatistics));
		// Statistics refresh in both modes, while history reloads only on manual calls; timer
		// ticks never reach the history grid.
		if(tabPanel.getSelectedItem() == itemStatistics)
		{
			//refresh statistics panel
			refreshStatisticsPanel(autoRefresh);
		}
		else if(!autoRefresh && tabPanel.getSelectedItem() == itemHistory)
		{
			//history list
			reloadReportData(autoRefresh);
		}
	}
	
	/**
	 * Shows a message centered and without scrolling, in the grey empty-grid style, then relayouts
	 * so the layout change takes effect.
	 */
	private void setViewEmpty(String description)
	{
		statisticsPanel.setLayout(new CenterLayout());
		statisticsPanel.setScrollMode(Scroll.NONE);
		htmlPanel.setHtml(description);
		htmlPanel.addStyleName("x-grid-empty");
		layout();
	}

	/**
	 * The server HTML holds placeholders that are replaced with client-localized strings. If
	 * looking up a key throws, that placeholder is left unchanged and the loop continues.
	 * Afterwards the flow layout and auto scroll used for real content are restored.
	 */
	private void setStatisticsViewText(ScenarioStatisticsHtml result)
	{
		String html = result.getHtml();
		UIConstants uiConstants = componentContext.getUIConstants();
		for (I18NStringInfo info : result.getI18nStringList())
		{
			try
			{
				String localizedString = uiConstants.getString(info.getStringKey());
				html = html.replace(info.getPlaceHolder(), localizedString);
			}
			catch (Exception e)
			{
			}
		}
		
		statisticsPanel.setLayout(new FlowLayout());
		statisticsPanel.setScrollMode(Scroll.AUTO);
		htmlPanel.setHtml(html);
		htmlPanel.removeStyleName("x-grid-empty");
		layout();
	}
	
	/**
	 * Checks, in order, the context, the scenario state, the host index and the host state before
	 * requesting statistics. Each failed check shows a message and returns without touching the
	 * loading flag or the timer.
	 */
	private void refreshStatisticsPanel(boolean autoRefresh)
	{
		//load data
		final ScenarioBriefInfo scenario = componentContext.getCurrentScenario();
		final ControlServiceId controlServiceId = componentContext.getCurrentControlServiceId();
		final HostInfo currentHost=componentContext.getCurrentHost();
		
		// A manual refresh shows the scenario's placeholder text immediately, so stale statistics
		// disappear while the request runs.
		if(!autoRefresh)
		{
			setViewEmpty(componentContext.getUIMessages().scenario_statiscsDescription(null == scenario ? "" : scenario.getName()));
		}
		
		if (null == controlServiceId || null == scenario || null == currentHost)
		{
			htmlPanel.setHtml(componentContext.getUIMessages().scenario_statiscsDescription(""));
			return;
		}
		
		// Only running or running-assessment scenarios have statistics; any other state shows the
		// placeholder.
		if (scenario.getState() != ScenarioState.RUN_T && scenario.getState() != ScenarioState.RUN_ASSESSMENT_T)
		{			
			setViewEmpty(componentContext.getUIMessages().scenario_statiscsDescription(scenario.getName()));
			return;
		}
		
		// Index 0 is treated as host 1. For example, index 0 gives 1 and index 3 gives 3.
		long hostIndex = 1;
		if (null != currentHost)
		{
			if (currentHost.getIndex() != 0)
			{
				hostIndex = currentHost.getIndex();
			}
		}
		
		// Assessment-mode scenarios only provide statistics for host 1; any other host gets the
		// not-available message.
		if (scenario.getState() == ScenarioState.RUN_ASSESSMENT_T && hostIndex != 1)
		{
			setViewEmpty(componentContext.getUIMessages().importedRHA_StatisticsNotAvailableError(currentHost.getName()));
			return;
		}
		
		HostState hostState = getHostState(hostIndex);
		// Hosts with no cached state, or a disconnected or unknown state, are not queried.
		if (hostState == null || hostState == HostState.DISCONNECTED_T || hostState == HostState.UNKNOWN_T)
		{
			String hostName = currentHost.getName();
			setViewEmpty(componentContext.getUIMessages().importedRHA_StatisticsNotAvailableError(hostName));
			return;
		}
		
		// Both callbacks clear this flag through afterLoadingData in a finally block, so an
		// exception while rendering cannot leave refreshes blocked.
		isLoadingData=true;
		final ScenarioOpParams opParams = new ScenarioOpParams();
		opParams.setHostIndex(hostIndex);
		opParams.setScenarioId(scenario.getId());
		// The browser's locale name is sent with the host index and scenario id.
		componentContext.getScenariosService().getScenaroHostStatisticsHtml( controlServiceId, LocaleInfo.getCurrentLocale().getLocaleName(),
				opParams, new BaseAsyncCallback<ScenarioStatisticsHtml>()
				{
					@Override
					public void onSuccess(ScenarioStatisticsHtml result)
					{
						try
						{
							// A null result leaves the previous content in place, but loading
							// still finishes.
							if(null != result)
							{							
								setStatisticsViewText(result);
							}
						}
						finally
						{
							afterLoadingData(autoRefresh);
						}
					}
					
					@Override
					public void onFailure(Throwable caught)
					{
						try
						{
							// Reads the host again from the context, so the message names
							// whichever host is current when the failure arrives.
							String hostName = componentContext.getCurrentHost().getName();
							setViewEmpty(componentContext.getUIMessages().importedRHA_StatisticsNotAvailableError(hostName));
						}
						finally
						{
							afterLoadingData(autoRefresh);
						}

					}
				});	
	}
	
	/**
	 * Maps four fixed English phrases, compared ignoring case, to localized messages. Any other
	 * value, including "Unknown", returns an empty string.
	 */
	private String localizedChanges(String  changeValue)
	{
		if(0 == changeValue.compareToIgnoreCase("No changes made"))
		{
			return componentContext.getUIMessages().Stats_NoChangesMade();
		}
		else if(0 == changeValue.compareToIgnoreCase("Changes found"))
		{
			return componentContext.getUIMessages().Stats_ChangesFound();
		}
		else if(0 == changeValue.compareToIgnoreCase("Differences found"))
		{
			return componentContext.getUIMessages().Stats_DifferencesFound();
		}
		else if(0 == changeValue.compareToIgnoreCase("No differences found"))
		{
			return componentContext.getUIMessages().Stats_NoDifferencesFound();
		}
		else
		{
			return "";
		}
	}
}
