/*
 * Builds a statistics view for a control service: a query form at the top, a paged grid of
 * per-host sync or replication summaries in the center, and three tabs of per-record details at
 * the bottom. The controls are built when the panel renders. On each attach the panel stores the
 * context's current control service and resets the form, which also reloads the scenario combo box
 * from the service. The query button sends one request through the scenarios service and rebuilds
 * the center grid with columns for the chosen type. The panel-wide currentQueryType tells the
 * selection listener which details request to send when a row is selected, and the details
 * callbacks refill the tab grids.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scenariostatistics;

import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter.BaseEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.RHAUIConstants;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scenariostatistics.StaScenarioModel.StaSyncModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scenariostatistics.StaScenarioModel.StaSyncReceivedHostModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scenariostatistics.StaScenarioModel.StaSyncRootDirModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scenariostatistics.StaScenarioModel.StaSyncSentHostModel;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostStatsData.HostDetailsStats;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostStatsData.HostReceivedHostsStats;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostStatsData.HostReplicationStats;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostStatsData.HostRootDirsRepStats;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostStatsData.HostRootDirsStats;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostStatsData.HostSentHostsStats;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostStatsData.QueryScenarioInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostStatsData.QueryStatisticsParameter;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostStatsData.QueryType;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.HostSyncSummary;
import com.extjs.gxt.ui.client.Style.LayoutRegion;
import com.extjs.gxt.ui.client.data.BasePagingLoader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoader;
import com.extjs.gxt.ui.client.data.PagingModelMemoryProxy;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.ComboBox.TriggerAction;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.toolbar.PagingToolBar;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The actual panel that contains all the scenario statistics controls
 *
 */
public class ScenarioStatisticsPanel extends LayoutContainer implements IEventCenter.IEventSubscriber{
	
	/**
	 * Supplies the UI constants, the images and the scenarios service used by every control and
	 * request in this panel.
	 */
	private ComponentContext				componentContext;
	
	/**
	 * Set on each attach. Every request built here reads its id, so it must be set before any
	 * query or scenario load runs.
	 */
	private ControlServiceId		controlServiceId;
	
	
	/**
	 * Center grid of summary rows. initGrid builds it once and afterwards only reconfigures it, so
	 * the selection listener registered on it in initControls stays on the same grid object.
	 */
	Grid<StaScenarioModel.StaSyncModel>			grid;
	/**
	 * Refers to this panel from the anonymous listener and callback classes, which use it to mask,
	 * unmask and reach fields.
	 */
	ScenarioStatisticsPanel						outerThis;
	DateTimePicker								begin;
	DateTimePicker								end;
	ComboBox<StaScenarioModel>					scenarioComboBox;
	/**
	 * Holds the two fixed entries built in initControls, sync first and replication second;
	 * resetUI selects the first.
	 */
	ComboBox<StaScenarioModel>					typeBox;
	/**
	 * Created at field initialization, so it exists before initControls places it in the top row.
	 */
	TextField<String>							hostName			= new TextField<String>();
	Button										queryButton;
	
	/**
	 * Tab container in the south region holding the root dir, sent host and received host tabs.
	 */
	TabPanel detailsPanel=new TabPanel();
	TabItem itemRootDirs;
	TabItem itemSentHosts;
	TabItem itemReceivedHosts;
	
	/**
	 * Shared by both details views; its columns switch between the sync and replication layouts
	 * through createRootDirGrid.
	 */
	Grid<StaScenarioModel.StaSyncRootDirModel> rootDirsGrid;
	Grid<StaScenarioModel.StaSyncSentHostModel> sentHostsGrid;
	Grid<StaScenarioModel.StaSyncReceivedHostModel> receivedHostsGrid;
	
	/**
	 * Type of the last query sent. It is set when the query button fires, before the reply
	 * arrives, and the selection listener reads it to choose which details request a selected row
	 * triggers.
	 */
	QueryType currentQueryType = QueryType.QuerySync;
	
	//page tool bar.
	int pageSize = 20;
	/**
	 * Field initializers run in order, so pageSize is already 20 when the toolbar is built.
	 * Changing pageSize later affects loader.load in initGrid but not this toolbar's own page
	 * size.
	 */
	final PagingToolBar pageToolBar =new PagingToolBar(this.pageSize);
	
	public ScenarioStatisticsPanel(final ComponentContext context) {
		    this.componentContext = context;
			this.outerThis = this;
			
			// The controls are created in onRender, and resetUI and setControlServiceId rely on
			// them and on the context being ready when this listener runs.
			addListener(Events.Attach, 		new Listener<ComponentEvent>() {
				public void handleEvent(ComponentEvent be) {							
					setControlServiceId(componentContext.getCurrentControlServiceId());
					resetUI();
				}
			});
			
	}
	
	/**
	 * Each attach (after onRender has built the controls) sets the current control service here
	 * and resets the controls, whose getScenarios reads controlServiceId.getId().
	 */
	public void setControlServiceId(ControlServiceId controlServiceId)
	{
		this.controlServiceId = controlServiceId;
	}
	
	/**
	 * Builds every control into a border layout: the query form in the north region, the summary
	 * grid with its paging toolbar in the center, and the three details tabs in the south. It is
	 * called from onRender.
	 */
	private void initControls() {
		
		BorderLayout layout = new BorderLayout();
		setLayout(layout);
		// Scenario Combo Box		
		ListStore<StaScenarioModel> scenarioStore = new ListStore<StaScenarioModel>();
		scenarioComboBox = createComboBox(scenarioStore);
		scenarioComboBox.setEmptyText(this.componentContext.getUIConstants().scenarioInfo());
		
		ListStore<StaScenarioModel> typeStore = new ListStore<StaScenarioModel>();
		// The "type" value, not the displayed label, decides sync versus replication in the query
		// handler. Only "sync", in any letter case, means sync.
		StaScenarioModel syncModel = new StaScenarioModel(this.componentContext.getUIConstants().synchronization());
		syncModel.set("type", "sync");
		StaScenarioModel repModel = new StaScenarioModel(this.componentContext.getUIConstants().replication());
		repModel.set("type", "replication");
		typeStore.add(syncModel);
		typeStore.add(repModel);
		
		typeBox = createComboBox(typeStore);
		// Preselects sync, so a query sent without touching the box runs a sync query.
		typeBox.setValue(syncModel);
		typeBox.setEditable(false);
		// Controls
		HorizontalPanel topControls = new HorizontalPanel();
		HorizontalPanel bottomControls = new HorizontalPanel();
		
		topControls.setSpacing(5);
		bottomControls.setSpacing(5);
		
		VerticalPanel panel = new VerticalPanel();
		panel.add(topControls);
		panel.add(bottomControls);
		panel.setSpacing(5);
		
		topControls.add(createLabel(this.componentContext.getUIConstants().scenarioLabel()));
		topControls.add(scenarioComboBox);
		
		LabelField hostLabel = createLabel(this.componentContext.getUIConstants().hostLabel());
		topControls.add(hostLabel);
		topControls.add(hostName);

		topControls.add(createLabel(this.componentContext.getUIConstants().typeLabel()));
		topControls.add(typeBox);
		
		bottomControls.add(createLabel(this.componentContext.getUIConstants().fromLabel()));
		begin = new DateTimePicker(this.componentContext.getUIImages().calendar_32());
		end = new DateTimePicker(this.componentContext.getUIImages().calendar_32());
		bottomControls.add(begin);
		bottomControls.add(createLabel(this.componentContext.getUIConstants().toLabel()));		
		bottomControls.add(end);
		queryButton = new Button(this.componentContext.getUIConstants().queryLabel());
		// Attaches the whole query flow to the button before it is placed in the bottom row.
		handleQueryButton(queryButton);
		bottomControls.add(queryButton);
		
		//this grid saves sync/replication records of host(s) and is located in the center of main layout. 
		ContentPanel centerPanel = new ContentPanel();
		centerPanel.setBottomComponent(this.pageToolBar);
		
		ContentPanel northPanel = new ContentPanel();
		ContentPanel southPanel = new ContentPanel();
		northPanel.setBorders(false);		
		centerPanel.setBorders(false);
		southPanel.setBorders(false);		
		centerPanel.setLayout(new com.extjs.gxt.ui.client.widget.layout.FitLayout());
		southPanel.setLayout(new com.extjs.gxt.ui.client.widget.layout.FitLayout());
		northPanel.setLayout(new com.extjs.gxt.ui.client.widget.layout.FitLayout());
		// The north region is a fixed 100 pixels tall and can be collapsed, split-resized or
		// floated.
		BorderLayoutData data = new BorderLayoutData(LayoutRegion.NORTH, 100);
		data.setCollapsible(true);
		data.setSplit(true);
		data.setFloatable(true);
		data.setMargins(new Margins(0, 0, 5, 0));		
		
		northPanel.add(panel);
		this.add(northPanel, data);	
		
		// Must run before handleGridSelectionChanged, which dereferences grid. A null list gives
		// an empty grid with sync columns.
		initGrid(QueryType.QuerySync, null);
		
		this.handleGridSelectionChanged();
				
		data = new BorderLayoutData(LayoutRegion.CENTER, 200);
		// GXT BorderLayout reads sizes of 1 or less as a fraction of the container, so the center
		// takes half and the south region below takes 0.4.
		data.setSize(0.5f);
		data.setCollapsible(true);
		data.setSplit(true);
		data.setFloatable(true);
		data.setMargins(new Margins(5, 0, 5, 0));
		
		// add host grid to center panel
		centerPanel.add(grid);		
		this.add(centerPanel, data);
		
		itemRootDirs = new TabItem(this.componentContext.getUIConstants().rootDirLabel());
		itemSentHosts = new TabItem(this.componentContext.getUIConstants().sentHostsLabel());
		itemReceivedHosts = new TabItem(this.componentContext.getUIConstants().receivedHostsLabel());
		
		//create default grid
		this.createRootDirGrid(QueryType.QuerySync);
		itemRootDirs.add(rootDirsGrid);
		
		sentHostsGrid = this.createSentHostGrid();
		itemSentHosts.add(sentHostsGrid);		
		
		receivedHostsGrid = this.createReceivedHostGrid();		
		itemReceivedHosts.add(receivedHostsGrid);
		// FitLayout stretches each tab's single grid to fill the tab.
		itemRootDirs.setLayout(new com.extjs.gxt.ui.client.widget.layout.FitLayout());
		itemSentHosts.setLayout(new com.extjs.gxt.ui.client.widget.layout.FitLayout());
		itemReceivedHosts.setLayout(new com.extjs.gxt.ui.client.widget.layout.FitLayout());
		
		detailsPanel.add(itemRootDirs);
		detailsPanel.add(itemSentHosts);
		detailsPanel.add(itemReceivedHosts);			
		
		data = new BorderLayoutData(LayoutRegion.SOUTH, 200);
		data.setSize(0.4f);
		data.setCollapsible(true);
		data.setSplit(true);
		data.setFloatable(true);
		data.setMargins(new Margins(5, 0, 0, 0));
		
		southPanel.add(detailsPanel);
		this.add(southPanel, data);
	}
	
	/**
	 * get detailed data for a specific replication record and then display it in the root dir grid
	 * of this panel.
	 */
	private void queryReplicationDetailsStats(HostReplicationStats repData)
	{
		//prepare query parameter.
		QueryStatisticsParameter parameter = new QueryStatisticsParameter();
		// The details request reuses the form's current From and To dates, not the ones the
		// summary query was sent with. It identifies the record by the scenario id, host name and
		// host index taken from the selected summary.
		parameter.setFromTime(begin.getDate());
		parameter.setToTime(end.getDate());
		parameter.setScenarioID(repData.getScenarioID());
		parameter.setHostName(repData.getHostName());
		parameter.setHostIndex(repData.getHostIndex());
		parameter.setControlServiceID(this.controlServiceId.getId());
		parameter.setQueryType(QueryType.QueryReplicationDetails);
		
		AsyncCallback<List> callback = new AsyncCallback<List>()
		{

			// A failed details request leaves the detail grids as they were.
			@Override
			public void onFailure(Throwable caught)
			{				
				
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(List result)
			{
				List<HostRootDirsRepStats> detailsList = result;
				showReplicationDetails(detailsList);
			}
			
		};
		
		// The reply arrives asynchronously. Its list is cast to replication root dir stats and
		// shown only in the root dir tab.
		this.componentContext.getScenariosService().getQueryResultList(controlServiceId, parameter, callback);
	}
	
	/**
	 * get detailed data for a specific sync record and then display it in the 3 grids
	 * of this panel.
	 */
	private void queryHostDetailsStats(HostSyncSummary syncData) {
		//prepare query parameter.
		QueryStatisticsParameter parameter = new QueryStatisticsParameter();
		parameter.setFromTime(begin.getDate());
		parameter.setToTime(end.getDate());
		parameter.setScenarioID(syncData.getScenarioId());
		parameter.setHostName(syncData.getHostName());
		parameter.setHostIndex(syncData.getHostIndex());
		parameter.setControlServiceID(this.controlServiceId.getId());
		// The reply to this query type is cast to HostDetailsStats, and showSyncDetails reads all
		// three detail lists from its first entry.
		parameter.setQueryType(QueryType.QuerySyncDetails);
		
		AsyncCallback<List> callback = new AsyncCallback<List>() {

			@Override
			public void onFailure(Throwable caught) {
				
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(List result) {
				List<HostDetailsStats> detailsList = result;
				
				showSyncDetails(detailsList);
			}
			
		};
		
		componentContext.getScenariosService().getQueryResultList(this.controlServiceId, parameter, callback);
	}
	
	/**
	 * add sync data selection changed event handler.
	 */
	private void handleGridSelectionChanged() {
		// Registered once on the center grid. showSyncResult and showReplicationResult fire it by
		// selecting the first row of fresh results.
		grid.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<StaScenarioModel.StaSyncModel>() {
			public void selectionChanged(SelectionChangedEvent<StaScenarioModel.StaSyncModel> event) {
				StaSyncModel syncModel = event.getSelectedItem();
				
				// A deselection delivers a null item, which needs no details request.
				if(syncModel == null)
					return;
				
				if(currentQueryType == QueryType.QuerySync) {
				
					// showSyncResult and showReplicationResult store the raw service record under
					// "object". This cast depends on currentQueryType matching the kind of rows
					// now in the grid.
					HostSyncSummary syncData = (HostSyncSummary)syncModel.get("object");

					if(syncData == null)
						return;
					
					queryHostDetailsStats(syncData);				
				}
				else
				{
					HostReplicationStats repData = (HostReplicationStats)syncModel.get("object");
					
					if(repData == null)
						return;
					
					 queryReplicationDetailsStats(repData);
				}
			}
		});		
	}	
	
	/**
	 * add query button selection event handler.
	 * @param query
	 */
	private void handleQueryButton(Button query) {
		query.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@SuppressWarnings("unchecked")
			@Override
			public void componentSelected(ButtonEvent event) {
				// The scenario name comes from the selected entry, or from the typed text when no
				// list entry is selected. A null or empty name is sent as "%", and the same
				// applies to an empty host.
				StaScenarioModel modelScenario = scenarioComboBox.getValue();
				String scenarioName = "";
				if(modelScenario != null)
				{
					scenarioName = (String) modelScenario.get("name");
				}
				else
				{
					scenarioName = scenarioComboBox.getRawValue();
				}
				if(scenarioName == null || scenarioName.isEmpty())
					scenarioName="%";
				
				// The mask is removed on every exit path: failed validation, service failure and
				// success.
				outerThis.mask();
							
				String host = (String)hostName.getValue();
				
				if(host == null || host.isEmpty())
					host = "%";
				
				Date fromTime = begin.getDate();
				Date toTime = end.getDate();
				
				// getTimezoneOffset returns minutes of UTC minus local time. For a local zone of
				// UTC+8 it returns -480, so -480*60*1000 is subtracted and the time value moves 8
				// hours later.
				long utcFromTime = fromTime.getTime() - (fromTime.getTimezoneOffset() * 60 * 1000);
				long utcToTime = toTime.getTime() - (toTime.getTimezoneOffset() * 60 * 1000);
										
				fromTime.setTime(utcFromTime);
				toTime.setTime(utcToTime);
				
				// Equal times fail as well: a From and a To of 10:00 compare as 0 and show the
				// message.
				if(toTime.compareTo(fromTime) <=0)
				{
					MessageBox.info("Query Statistics", "The To time should be greater than the From time.", null); 
					outerThis.unmask();
					
					return;
				}
				
				QueryStatisticsParameter parameter = new QueryStatisticsParameter();				
				parameter.setFromTime(begin.getDate());
				parameter.setToTime(end.getDate());
				parameter.setScenarioName(scenarioName);
				parameter.setHostName(host);
				parameter.setControlServiceID(outerThis.controlServiceId.getId());
				
				//detect scenario type. if sync, set QueryType.QuerySync, otherwise
				//set QueryType.QueryReplication.
				boolean isSync = true; 
				
				// Sync is the default. A null selection or a missing "type" keeps sync; any other
				// type string, such as "replication", switches to a replication query.
				StaScenarioModel typeValue = (StaScenarioModel)typeBox.getValue();
				if(typeValue != null )
				{					
					String val = (String)typeValue.get("type");
					
					if(val != null && val.compareToIgnoreCase("sync") != 0)
					{
						isSync = false;
					}
				}
				
				// currentQueryType changes here, before the reply arrives, so rows selected while
				// a request is in flight are read with the new type.
				parameter.setQueryType(QueryType.QuerySync);
				currentQueryType=QueryType.QuerySync;		
				
				if(isSync == false)
				{
					parameter.setQueryType(QueryType.QueryReplication);
					currentQueryType=QueryType.QueryReplication;
				}
				
				// Effectively final copy for the callback, which uses it to decide how to cast the
				// result list and which result view to fill.
				final boolean querySync = isSync;
				
				AsyncCallback<List> callback = new AsyncCallback<List>()
				{
					@Override
					public void onFailure(Throwable caught) {
						// Nothing is shown on failure, and the grid keeps its previous rows.
						outerThis.unmask();
					}

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(List result) {
						if(querySync) {
							List<HostSyncSummary> syncList = result;
							showSyncResult(syncList);
						} else {
							List<HostReplicationStats> repList = result;
							showReplicationResult(repList);
						}
						
						outerThis.unmask();
					}
					
				};
				// Only one callback handles the reply; the panel stays masked until it runs.
				componentContext.getScenariosService().getQueryResultList(outerThis.controlServiceId ,parameter,callback);
				
						
			}

		});
	}
	
	/**
	 * show replication details of a record in the root dir grid of the bottom tabs.
	 * @param detailsList replication details per root dir
	 */
	private void showReplicationDetails(List<HostRootDirsRepStats> detailsList)
	{
		//i) clear grid first.
		this.rootDirsGrid.getStore().removeAll();
		this.sentHostsGrid.getStore().removeAll();
		this.receivedHostsGrid.getStore().removeAll();		
		
		// Replication details have only root dir data, so the headers of the other two tabs are
		// hidden and the root dir tab is selected.
		itemSentHosts.getHeader().setVisible(false);
		itemReceivedHosts.getHeader().setVisible(false);
		
		detailsPanel.setSelection(itemRootDirs);
		// Swaps in replication columns and a new empty store. Rows must be added after this call,
		// because rows added to the old store would be lost when the store is replaced.
		createRootDirGrid(QueryType.QueryReplication);
		  
		// A null or empty list leaves the root dir tab empty with replication columns;
		// showReplicationResult relies on this for empty results.
		if(detailsList == null || detailsList.size() < 1)
			return;
		
		 for(HostRootDirsRepStats repData : detailsList)
         {
			 // The changed size is formatted by RHAUIConstants.formatData, and each count becomes
			 // a plain decimal string.
			 StaSyncRootDirModel dirModel = new StaSyncRootDirModel(
					 repData.getDirPath(),
					 RHAUIConstants.formatData(repData.getChangedSize()),
					 Long.toString(repData.getChangedNum()),
					 Long.toString(repData.getRenamedNum()),
					 Long.toString(repData.getRemovedNum()),
					 Long.toString(repData.getFolderNum()));
			 
			 rootDirsGrid.getStore().add(dirModel); 			
         }
	}
	
	/**
	 * show sync details of a record in "southern" layout, that is the 3 bottom grids
	 * @param detailsList sync details, only the first item is used
	 */
	private void showSyncDetails(List<HostDetailsStats> detailsList)
	{
		// Shows again the tab headers that a replication details view hid.
		itemSentHosts.getHeader().setVisible(true);
		itemReceivedHosts.getHeader().setVisible(true);
		
		//i) clear grid first.
		this.rootDirsGrid.getStore().removeAll();
		this.sentHostsGrid.getStore().removeAll();
		this.receivedHostsGrid.getStore().removeAll();		
		
		// Restores the five sync columns with an empty store before any rows are added.
		createRootDirGrid(QueryType.QuerySync);
		  
		// A null or empty list leaves all three grids empty; showSyncResult uses this when a query
		// finds no rows.
		if(detailsList == null || detailsList.size() < 1)
			return;
		 
		 //only one item in the list.
		 HostDetailsStats detailsStat = detailsList.get(0);
		 
		 //ii) extract root dirs data.
         for(HostRootDirsStats dirStat : detailsStat.getRootDirs())
         {
			 // For each root dir, the sent and received sizes and file counts go into one row.
			 StaSyncRootDirModel dirModel = new StaSyncRootDirModel(
						dirStat.getDirPath(), 
				        RHAUIConstants.formatData(dirStat.getSentData()),
				        Long.toString(dirStat.getSentFiles()),
				        RHAUIConstants.formatData(dirStat.getReceivedData()),
				        Long.toString(dirStat.getReceivedFiles()));
			 
			 rootDirsGrid.getStore().add(dirModel); 			
         }
         
         //iii) extract sent hosts data
         for(HostSentHostsStats sentStat : detailsStat.getSentHosts())
         {
 			 // Adds one row per entry of getSentHosts, holding that host's sent size and file
 			 // count.
 			 StaSyncSentHostModel sentModel = new StaSyncSentHostModel(
					 sentStat.getHostName(),
					 RHAUIConstants.formatData(sentStat.getSentData()),
					 Long.toString(sentStat.getSentFiles()));
 			 
 			 sentHostsGrid.getStore().add(sentModel);
         }
         
         //iv) extract received hosts data
         for(HostReceivedHostsStats receStat : detailsStat.getReceivedHosts())
         {
        	 // Adds one row per entry of getReceivedHosts, holding that host's received size and
        	 // file count.
        	 StaSyncReceivedHostModel receModel = new StaSyncReceivedHostModel(
        			 receStat.getHostName(),
					 RHAUIConstants.formatData(receStat.getReceivedData()),
					 Long.toString(receStat.getReceivedFiles()));
 			 
        	 receivedHostsGrid.getStore().add(receModel);
         }
	}
	
	/**
	 * show replication summary info in grid.
	 * @param repList replication summary records
	 */
	private void showReplicationResult(List<HostReplicationStats> repList)	{
				
		// Builds one summary row per record and keeps the record under "object" for the selection
		// listener. It also remembers the first row so it can be selected.
		List<StaSyncModel> modelList = new ArrayList<StaSyncModel>();
		StaSyncModel firstModel = null;
		
		for(HostReplicationStats repData : repList) {
			 StaSyncModel repModel = new StaSyncModel(
					 repData.getScenarioName(),
					 repData.getHostName(),
					 RHAUIConstants.formatData(repData.getChangedSize()),
					 Long.toString(repData.getFilesNum()),
					 Long.toString(repData.getRenamedNum()),
					 Long.toString(repData.getRemovedNum()),
					 Long.toString(repData.getFolderNum()));
	 			 
			 repModel.set("object", repData);
			 
			 modelList.add(repModel);
			 
			 if(firstModel == null) {
				 firstModel = repModel;
			 }
		}
		
		// Replaces the center grid's columns and paging source with these rows.
		this.initGrid(QueryType.QueryReplication, modelList);
		
		if(firstModel != null)
		{
	        // Selecting the first row fires the selection listener. With currentQueryType set to
	        // replication, the listener requests that record's replication details.
	        grid.getSelectionModel().select(firstModel,false);
		}
		else {
			// With no rows, the details area still switches to the replication layout and is
			// cleared.
			this.showReplicationDetails(null);
		}
	}
	
	/**
	 * show sync summary info in grid.
	 * @param summaries sync summary records
	 */
	private void showSyncResult(List<HostSyncSummary> summaries) {
		
		//select the first row after display.
		
		List<StaSyncModel> modelList = new ArrayList<StaSyncModel>();
		StaSyncModel firstModel = null;
		
		for(HostSyncSummary syncData : summaries) {
			 StaSyncModel syncModel = new StaSyncModel(
					 syncData.getScenarioName(),
					 syncData.getHostName(),
					 RHAUIConstants.formatData(syncData.getSentData()),
					 Long.toString(syncData.getSentFiles()),
					 RHAUIConstants.formatData(syncData.getRecievedData()),
					 Long.toString(syncData.getRecievedFiles()));
	 			 
			 // The raw summary is kept on the row so that selecting the row can build the details
			 // request from its scenario id, host name and host index.
			 syncModel.set("object", syncData);
			 
			 modelList.add(syncModel);
			 
			 if(firstModel == null) {
				 firstModel = syncModel;
			 }
		}
		
		this.initGrid(QueryType.QuerySync, modelList);
		
		if(firstModel != null) {
	        // Selecting the first row makes the selection listener request that record's sync
	        // details.
	        grid.getSelectionModel().select(firstModel,false);
		}
		else {
			// With no rows, all three detail grids are cleared and shown with sync columns.
			showSyncDetails(null);
		}		
		
	}
	
	/**
	 * call web service to get all scenarios for scenario combo box. 
	 */
	private void getScenarios() {
		// Only the query type, a scenario id of 0 and the control service id are set; no dates or
		// names are sent.
		QueryStatisticsParameter parameter = new QueryStatisticsParameter();
		parameter.setScenarioID(0L);
		parameter.setQueryType(QueryType.QueryScenarios);
		parameter.setControlServiceID(this.controlServiceId.getId());
		
		AsyncCallback<List> callback = new AsyncCallback<List>()
		{

			// On failure the combo box stays as resetUI left it, cleared.
			@Override
			public void onFailure(Throwable caught)
			{				
				
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(List result)
			{
				// The store is emptied and the box cleared before refilling, so repeated calls do
				// not duplicate entries. getScenarios runs from resetUI on every attach.
				outerThis.scenarioComboBox.getStore().removeAll();
		        outerThis.scenarioComboBox.clear();
				
				// Each scenario name becomes an entry that keeps its raw QueryScenarioInfo under
				// "object". The query handler reads only "name".
				List<QueryScenarioInfo> infos = result;
				StaScenarioModel selectedModel = null;
				
				for(QueryScenarioInfo data: infos) {
					String name = (String)data.getScenario_name();
					StaScenarioModel model=new StaScenarioModel(name);
					model.set("object", data);

					scenarioComboBox.getStore().add(model);
					
					if(selectedModel == null)
						selectedModel = model;
				}
			}
			
		};
		
		this.componentContext.getScenariosService().getQueryResultList(this.controlServiceId ,parameter,callback);	
	}	
	
	//-----------View Controller Functions----------------------------
	// Create scenario label
	/**
	 * create a label with specific contents.
	 * @param txt, contents of this label
	 * @return The Label
	 */
	private LabelField createLabel(String txt) {
		LabelField lbl = new LabelField(txt);
		return lbl;
	}
	
	/**
	 * create a combo box with specific ListStore
	 * @param store, ListStore
	 * @return ComboBox
	 */
	private ComboBox<StaScenarioModel> createComboBox(ListStore<StaScenarioModel> store) {
		// Entries are shown by their "name" property. Type-ahead completes typed text, and
		// TriggerAction.ALL makes the trigger list every entry instead of filtering by the current
		// text.
		ComboBox<StaScenarioModel> scenarioBox = new ComboBox<StaScenarioModel>();
		scenarioBox.setStore(store);
		scenarioBox.setDisplayField("name");
		scenarioBox.setWidth(240);
		scenarioBox.setStore(store);
		scenarioBox.setTypeAhead(true);
		scenarioBox.setTriggerAction(TriggerAction.ALL);
		
		return scenarioBox;
		
	}
	
	/**
	 * create a ColumnConfig with header and id settings.
	 * @param name, displayed column header name of this column
	 * @param ID, column id which is usually used a binding data source to this column.
	 * @return The ColumnConfig
	 */	
	private ColumnConfig createColumnConfig(String name, String ID) {
		// Every column gets a fixed width of 140 pixels. ID must match the name of the model
		// property the column shows.
		ColumnConfig column = new ColumnConfig();
		column.setId(ID);
		column.setHeaderHtml(name);
		column.setWidth(140);
		column.setRowHeader(true);
		
		return column;
	}
	
	/**
	 * create a grid with column config, especially for root dir data.
	 * @param qtype, query type deciding the columns
	 * @return The grid with root dir column config
	 */
	private Grid<StaScenarioModel.StaSyncRootDirModel> createRootDirGrid(QueryType qtype) {
		List<ColumnConfig> configs = new ArrayList<ColumnConfig>();		
		// Only QuerySync and QueryReplication add columns. QuerySync gives five columns, and
		// QueryReplication gives six, adding changed size and the rename, remove and folder
		// counts.
		switch(qtype) {
		case QuerySync:
			configs.add(createColumnConfig(this.componentContext.getUIConstants().rootDirLabel(), "dirPath"));
			configs.add(createColumnConfig(this.componentContext.getUIConstants().sentDataLabel(), "sentData"));
			configs.add(createColumnConfig(this.componentContext.getUIConstants().sentFilesLabel(), "sentFiles"));
			configs.add(createColumnConfig(this.componentContext.getUIConstants().receivedDataLabel(), "receivedData"));
			configs.add(createColumnConfig(this.componentContext.getUIConstants().receivedFilesLabel(), "receivedFiles"));
			break;
		case QueryReplication:	
			configs.add(createColumnConfig(this.componentContext.getUIConstants().rootDirLabel(), "dirPath"));
			configs.add(createColumnConfig(this.componentContext.getUIConstants().changedSizeLabel(), "changedSize"));
			configs.add(createColumnConfig(this.componentContext.getUIConstants().filesNumLabel(), "filesNum"));
			configs.add(createColumnConfig(this.componentContext.getUIConstants().renamedNumLabel(), "renamedNum"));
			configs.add(createColumnConfig(this.componentContext.getUIConstants().removedNumLabel(), "removedNum"));
			configs.add(createColumnConfig(this.componentContext.getUIConstants().folderNumLabel(), "folderNum"));
			break;
		}
		
		// A new store on each call means any rows in the previous store are dropped.
		ListStore<StaSyncRootDirModel> store = new ListStore<StaSyncRootDirModel>();
		ColumnModel cm = new ColumnModel(configs);
		
		//create the grid once, afterwards only reconfigure it.
		if(rootDirsGrid == null)
		{
			rootDirsGrid = new Grid<StaSyncRootDirModel>(store, cm);
			rootDirsGrid.setBorders(false);
			rootDirsGrid.setStripeRows(true);
			rootDirsGrid.setColumnLines(true);
			rootDirsGrid.setColumnReordering(true);
			
			rootDirsGrid.setWidth(600);
			rootDirsGrid.setHeight(600);
		}
		else
		{
			rootDirsGrid.reconfigure(store, cm);
		}
		
		return rootDirsGrid;
	}
	
	/**
	 * create a grid with column config, especially for sent host data
	 * @return The grid with sent host column config
	 */
	private Grid<StaSyncSentHostModel> createSentHostGrid()
	{
		// The sent host grid has fixed columns, so initControls builds it only once.
		Grid<StaSyncSentHostModel> grid = null;
		
		List<ColumnConfig> configs = new ArrayList<ColumnConfig>();
		configs.add(createColumnConfig(this.componentContext.getUIConstants().hostNameLabel(), "hostName"));
		configs.add(createColumnConfig(this.componentContext.getUIConstants().sentDataLabel(), "sentData"));
		configs.add(createColumnConfig(this.componentContext.getUIConstants().sentFilesLabel(), "sentFiles"));
				
		ColumnModel cm = new ColumnModel(configs);
		ListStore<StaSyncSentHostModel> store = new ListStore<StaSyncSentHostModel>();
		
		grid = new Grid<StaSyncSentHostModel>(store, cm);
		grid.setBorders(false);
		grid.setStripeRows(true);
		grid.setColumnLines(true);
		grid.setColumnReordering(true);				
		
		grid.setWidth(600);
		grid.setHeight(600);
		
		return grid;		
	}
	
	/**
	 * create a grid with column config, especially for received host data.
	 * @return The grid with received host column config
	 */
	private Grid<StaSyncReceivedHostModel> createReceivedHostGrid()
	{
		// The received host grid has fixed columns, so initControls builds it only once.
		Grid<StaSyncReceivedHostModel> grid = null;
		
		List<ColumnConfig> configs = new ArrayList<ColumnConfig>();
		configs.add(createColumnConfig(this.componentContext.getUIConstants().hostNameLabel(), "hostName"));
		configs.add(createColumnConfig(this.componentContext.getUIConstants().receivedDataLabel(), "receivedData"));
		configs.add(createColumnConfig(this.componentContext.getUIConstants().receivedFilesLabel(), "receivedFiles"));
				
		ColumnModel cm = new ColumnModel(configs);
		ListStore<StaSyncReceivedHostModel> store = new ListStore<StaSyncReceivedHostModel>();
		
		grid = new Grid<StaSyncReceivedHostModel>(store, cm);
		grid.setBorders(false);
		grid.setStripeRows(true);
		grid.setColumnLines(true);
		grid.setColumnReordering(true);				
		
		grid.setWidth(600);
		grid.setHeight(600);
		
		return grid;		
	}
	
	/**
	 * create a single grid with column config, this is for all records of all hosts
	 * and is located in the center of this panel.
	 * @param qtype, query type deciding the columns
	 * @param modelList, list of sync or replication records
	 */
	public void initGrid(QueryType qtype, List<StaSyncModel> modelList)
	{
		List<ColumnConfig> configs = new ArrayList<ColumnConfig>();		
		// The memory proxy pages the given list on the client. On the first call the list is null,
		// which yields an empty grid.
		PagingModelMemoryProxy proxy=new PagingModelMemoryProxy(modelList);
		configs.add(createColumnConfig(this.componentContext.getUIConstants().scenarioNameLabel(), "scenarioName"));
		configs.add(createColumnConfig(this.componentContext.getUIConstants().hostNameLabel(), "hostName"));
		PagingLoader<PagingLoadResult<ModelData>> loader =(PagingLoader<PagingLoadResult<ModelData>>) new BasePagingLoader<PagingLoadResult<ModelData>>(proxy);
		loader.setRemoteSort(true);  
		switch(qtype) 			{
		case QuerySync:
			configs.add(createColumnConfig(this.componentContext.getUIConstants().sentDataLabel(), "sentData"));
			configs.add(createColumnConfig(this.componentContext.getUIConstants().sentFilesLabel(), "sentFiles"));
			configs.add(createColumnConfig(this.componentContext.getUIConstants().receivedDataLabel(), "receivedData"));
			configs.add(createColumnConfig(this.componentContext.getUIConstants().receivedFilesLabel(), "receivedFiles"));
			break;
		case QueryReplication:
			configs.add(createColumnConfig(this.componentContext.getUIConstants().changedSizeLabel(), "changedSize"));
			configs.add(createColumnConfig(this.componentContext.getUIConstants().filesNumLabel(), "filesNum"));
			configs.add(createColumnConfig(this.componentContext.getUIConstants().renamedNumLabel(), "renamedNum"));
			configs.add(createColumnConfig(this.componentContext.getUIConstants().removedNumLabel(), "removedNum"));
			configs.add(createColumnConfig(this.componentContext.getUIConstants().folderNumLabel(), "folderNum"));
			break;
		}
				
		ColumnModel cm = new ColumnModel(configs);
		ListStore<StaSyncModel> store = new ListStore<StaSyncModel>(loader);
		// Loads offset 0 with a limit of pageSize. For example, with 45 rows and a page size of 20
		// the first page shows rows 0 to 19, and the toolbar offers three pages.
		loader.load(0, this.pageSize);//(offset, limit)
		// The toolbar is rebound to the new loader on each call, so the paging controls act on the
		// latest result, and first() returns it to page one.
		pageToolBar.bind(loader);
		pageToolBar.first();
		pageToolBar.refresh();
		
		//create the grid once, afterwards only reconfigure it.
		if(grid == null)
		{
			grid = new Grid<StaSyncModel>(store, cm);
			grid.setBorders(false);
			grid.setStripeRows(true);
			grid.setColumnLines(true);
			grid.setColumnReordering(true);				
			
			grid.setWidth(600);
			grid.setHeight(600);
		}
		else
		{			
			// reconfigure swaps the store and columns on the existing grid, which keeps its place
			// in the center panel and its selection listener.
			grid.reconfigure(store, cm);
		}
		
	}	
	
	
	
	@Override
	protected void onRender(Element parent, int index)
	{
		// The controls are built after the base render has run, so they are added to an already
		// rendered container.
		super.onRender(parent, index);
		initControls();		
	}
	
	/**
	 * reset controls in top panel to initial status.
	 */
	private void resetUI()
	{
		// Clears the current choice; getScenarios then refills the list asynchronously.
		scenarioComboBox.clear();		
		
		getScenarios();
		
		this.hostName.clear();
        // Index 0 of the type store is the sync entry, which initControls adds first.
        this.typeBox.setValue(typeBox.getStore().getAt(0));
		//date, the end defaults to one day after the begin
		Date date = new Date();  
		begin.setValue(date, 0);
		// 86400000 ms is 24 hours, so the default range runs one day from the current time.
		date = new Date(date.getTime() + 86400000L);  
		end.setValue(date, 0);
		
		//empty grid
        grid.getStore().removeAll();
        
        //empty the three detail grids.
        rootDirsGrid.getStore().removeAll();
        // The detail tabs are cleared too, so no details from an earlier result stay visible after
        // a reset.
        sentHostsGrid.getStore().removeAll();
        receivedHostsGrid.getStore().removeAll();
        
	}
	
	@Override
	public void onEvent(BaseEvent event, Object publisher)
	{		
	}
}
