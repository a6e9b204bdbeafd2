/*
 * Shows the hosts of the current replication scenario as a tree grid with per-host transfer
 * statistics, and lets the user add, remove and rename hosts. A refresh fetches the host tree with
 * getNodeList, merges it into the TreeStore by host index, then fetches statistics with
 * getHostStatstics and writes them into the same rows before publishing
 * CurrentNodeViewupdateFinishedEvent. The isGettingData flag keeps timer and event refreshes from
 * overlapping, and a repeating timer re-polls while a scenario is selected and the grid is
 * visible. Host edits set the scenario's editing flag, which stops the merge from rewriting rows,
 * and call the scenarios service before patching the store locally.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.nodeview;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.RHAUIConstants;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIConstants;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.remove.ActionRemoveVMResource;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.CommonContextMenuLibrary;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ScenarioInfoView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosService;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosServiceAsync;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.cache.PropertyHelper;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.portals.ButtonStateMonitor;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentNodeViewupdateFinishedEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentScenarioChangedEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.JumpToPropertyItemEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.RefreshAllEvent;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostSummaryStatistics;
import com.ca.arcserve.edge.app.rha.webservice.contract.NodeOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.NodeOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ParameterWithDirtyProperties;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.ModelIconProvider;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.TreeStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.Layout;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridSelectionModel;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.menu.SeparatorMenuItem;
import com.extjs.gxt.ui.client.widget.treegrid.TreeGrid;
import com.extjs.gxt.ui.client.widget.treegrid.WidgetTreeGridCellRenderer;
import com.google.gwt.core.client.GWT;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Index 1 is treated as the master host throughout: it gets the master icon, a menu without a
 * remove item, and it can never be removed.
 */
public class NodeView extends ScenarioInfoView
		implements INodeHelperService, INodeOperation {

	/**
	 * Period in milliseconds of the background statistics timer, so a visible grid is re-polled
	 * about every nine seconds.
	 */
	private static final int REFRESH_INTERVAL = 9000;
	private IScenariosServiceAsync scenariosService;
	private TreeStore<NodeListModelData> store = new TreeStore();
	private TreeGrid<NodeListModelData> tree;
	/**
	 * Set while a node-list or statistics request is in flight; refresh() skips when it is true.
	 * It is cleared by statistics success or failure, node-list failure, clearStatisticData and
	 * refreshScenarioInfo.
	 */
	private boolean isGettingData = false;
	/**
	 * Lets the anonymous callbacks and listeners reach this view's componentContext.
	 */
	private NodeView outerThis;
	
	CommonContextMenuLibrary menuLibrary;
	
	/**
	 * Becomes true when the merge replaces host data on a row that is currently selected;
	 * RefreshNodeData then pushes that row's host to the context and resets the flag.
	 */
	private boolean currentHostChanged = false;
	
	UIMessages uiMessages =null;
	UIConstants uiConstants =null;
	ButtonStateMonitor buttonStateMonitor=null;
	
	ScenarioBriefInfo currentScenario = null;
	ControlServiceInfo currentControlServiceInfo;
	/**
	 * True while the last CurrentScenarioChangedEvent carried a scenario; the timer and
	 * refreshScenarioInfo only refresh when it is set.
	 */
	boolean selectScenarioNode=false;
	
	public NodeView(ComponentContext componentContext)
	{
		super(componentContext);
		
		// Registers this view with the context before anything else reads it from there.
		componentContext.setNodeView(this);
		
		uiMessages = componentContext.getUIMessages();
		uiConstants = componentContext.getUIConstants();
		
		outerThis = this;
		scenariosService = GWT
				.create(IScenariosService.class);

		menuLibrary= new CommonContextMenuLibrary(componentContext);
		currentScenario = componentContext.getCurrentScenario();
		currentControlServiceInfo = componentContext.getCurrentControlServiceInfo();
		
		// The timer polls only when a scenario is selected, is neither pending removal nor being
		// edited, and the grid exists and is visible; refresh(false) keeps failures silent.
		Timer nodeStatisticsRefreshTimer = new Timer() {
			@Override
			public void run() {
				if (selectScenarioNode && (currentScenario!=null)
						&& !currentScenario.isRemovePending()
						&& !currentScenario.isEditing()
						&& tree!=null
						&& tree.isVisible()) refresh(false);
			}
		};
		
		nodeStatisticsRefreshTimer.scheduleRepeating(REFRESH_INTERVAL);
		
		buttonStateMonitor = new ButtonStateMonitor(componentContext);
	}
	
	@Override
	protected Layout getInfoLayout() {
		return new FitLayout();
	}
	
	/**
	 * Fetches the host tree and merges it into the store. The service result is expected to be a
	 * wrapper whose single child is the tree root; any other shape leaves the store untouched. The
	 * outer callback is notified on every path, and statistics follow only when the store has
	 * rows.
	 */
	public void RefreshNodeData(final boolean isCausedByUserAction, final ComponentContext.ICompleteCallback outerCallback) {
		
		AsyncCallback<HostInfo> callback = new BaseAsyncCallback<HostInfo>() {
			public void onFailure(Throwable caught) {
				// Failures are reported to the user only for user-triggered refreshes; timer
				// refreshes fail quietly.
				if (isCausedByUserAction)
					super.onFailure(caught);	
				
				isGettingData = false;
				notifyOutercallback(outerCallback);
			}

			@Override
			public void onSuccess(HostInfo host) {

				if (null != host && host.getChildNodeList().size()==1)
				{
					// Passing the existing root row, if any, makes collectNodeData update rows in
					// place instead of rebuilding the tree, which keeps the current selection.
					collectNodeData(host.getChildNodeList().get(0), store.getChildCount()>0 ? store.getChild(0) : null);
					tree.expandAll();   
					
					if (tree.getSelectionModel()!=null){
					   if (tree.getSelectionModel().getSelectedItem()==null)
					   {
						   // A fresh or emptied tree gets its first row selected, which also fires
						   // the selection listener that sets the context's current host.
						   tree.getSelectionModel().select(0,false);						
					   }				
					}
					
					
					if (tree.getSelectionModel()!=null && tree.getSelectionModel().getSelectedItem()!=null)
					{
						NodeListModelData currentModel = tree.getSelectionModel().getSelectedItem();
						// The context is updated here only when the merge changed the selected
						// row's host, so ordinary timer ticks don't republish an unchanged host.
						if (currentHostChanged) outerThis.componentContext.setCurrentHost(currentModel.getHostInfo());
						
					}	
					
					currentHostChanged = false;
					notifyOutercallback(outerCallback);
					
					if (store.getChildCount() > 0) {
						RefreshNodeStatistics();
					} else {
						componentContext.publishEvent(new CurrentNodeViewupdateFinishedEvent(), NodeView.this);
					}
				}
				else
				{
					// Unexpected result shape: the caller is still released, but no statistics
					// request or finished event follows.
					notifyOutercallback(outerCallback);
				}
			}};

		scenariosService.getNodeList(
				currentControlServiceInfo.getId(),
				currentScenario.getId().getId(), callback);		
	}
	
	/**
	 * Fetches per-host statistics and writes them into the rows from the root down. For a scenario
	 * in UNKNOWN or STOP state the values are blanked right after being written. Success clears
	 * isGettingData and publishes the finished event; failure only clears the flag.
	 */
	public void RefreshNodeStatistics() {		
		
		BaseAsyncCallback<List<HostSummaryStatistics>> callback = new BaseAsyncCallback<List<HostSummaryStatistics>>() {
			public void onFailure(Throwable caught) {
				isGettingData = false;
			}

			@Override
			public void onSuccess(List<HostSummaryStatistics> sList) {
				// The store may have been emptied while the request was pending, for example by a
				// scenario change, so there is no root row to fill.
				if (store.getChildCount() <=0) return;

				collectStatisticData(sList, store.getChild(0));
				if (null != currentScenario &&
					(currentScenario.getState() == ScenarioConstants.ScenarioState.UNKNOWN_T
					|| currentScenario.getState() == ScenarioConstants.ScenarioState.STOP_T))
					clearStatisticData(store.getChild(0));
				isGettingData = false;
				
				componentContext.publishEvent(new CurrentNodeViewupdateFinishedEvent(), NodeView.this);
				
			}};

			scenariosService.getHostStatstics(currentControlServiceInfo.getId(), currentScenario.getId(), callback);
	}

	@Override
	protected Style.Scroll getInfoScrollMode() {
		return Style.Scroll.NONE;
	}

	@Override
	protected Widget getInfoPanel() {
		return createTreeGrid();
	}

	@Override
	public void onEvent(IEventCenter.BaseEvent event, Object publisher) {
		if (event instanceof JumpToPropertyItemEvent) {
			// Selects the row whose "index" property equals the event's host index; a negative
			// index means no host is targeted. The selection listener then sets the current host.
			JumpToPropertyItemEvent jumpEvent = (JumpToPropertyItemEvent) event;
			if (jumpEvent.hostIndex < 0)
				return;

			NodeListModelData m = store.findModel("index", jumpEvent.hostIndex);
			if (m != null) {
				tree.getSelectionModel().select(m, false);
			}
		}
		
		if (event instanceof CurrentScenarioChangedEvent)
		{
			if (null!=((CurrentScenarioChangedEvent) event).getNewScenario())
			{
				// Picks up the new scenario and control service from the context before
				// refreshScenarioInfo runs, since the refresh requests are built from these
				// fields.
				selectScenarioNode=true;		
				
				currentScenario= componentContext.getCurrentScenario();
				currentControlServiceInfo = componentContext.getCurrentControlServiceInfo();
				
				refreshScenarioInfo(((CurrentScenarioChangedEvent) event).getNewScenario());
			}else
			{
				// With no scenario selected the timer and refreshScenarioInfo stop refreshing.
				selectScenarioNode=false;
			}
		}
		else if (event instanceof RefreshAllEvent) {
			RefreshAllEvent refreshEvent = (RefreshAllEvent) event;
            if(refreshEvent.getReason().equals(RefreshAllEvent.ReasonForRefresh.REASON_SCENARIO_NODE_VIEW_REFRESH_T)){
            // Only the node-view reason rebuilds the grid: the store is emptied so every row is
            // recreated, and RefreshNodeData is called directly, without the isGettingData guard.
            store.removeAll();           
    		RefreshNodeData(true, null);
            }
		}
		
		// The base view handles the same events too, which is where refreshScenarioInfo gets
		// invoked.
		super.onEvent(event, publisher);
	}

	@Override
	protected void refreshScenarioInfo(ScenarioBriefInfo scenario) {
		// Clearing the rows and the in-flight flag lets the new scenario load at once, even if a
		// request for the previous one has not returned.
		store.removeAll();
		isGettingData = false;
		
		if (selectScenarioNode && (currentScenario!=null) && (tree!=null) && !currentScenario.isRemovePending())
		refresh(true); 
	}

	/**
	 * Central guarded entry: a second call while a request is pending is dropped rather than
	 * queued.
	 */
	protected void refresh(boolean isCausedByUserAction) {
		if (!isGettingData) {
			isGettingData = true;
			RefreshNodeData(isCausedByUserAction, null);
		}
	}

	/**
	 * Builds the right-click menu for a host. Index 1 (master) gets insert, insert-cloud and
	 * rename; other hosts also get remove, and P2V scenarios add start/stop VM for non-master
	 * hosts and delete-all-VM for both. Each item's enabled state comes from the button state
	 * monitor. hostIndex must be non-null because the comparison unboxes it.
	 */
	private Menu createContextMenuItems(Long hostIndex,
			ScenarioConstants.ApplicationType appType) {
		
		if (hostIndex == 1) {
			Menu nodeMasterContextMenu = new Menu();
			nodeMasterContextMenu.ensureDebugId("c3ca09e5-b131-428a-963e-5dcb49da5de7"); //$NON-NLS-1$
			
			MenuItem insertMenuItem = menuLibrary.createInsertHostMenuItem();
			
			nodeMasterContextMenu.add(insertMenuItem);
			insertMenuItem.setEnabled(buttonStateMonitor.getEnableState(ButtonStateMonitor.ButtonType.INSERT_HOST, this));
			
			MenuItem insertCloudMenuItem = menuLibrary.createInsertCloudHostMenuItem();
			
			nodeMasterContextMenu.add(insertCloudMenuItem);
			insertCloudMenuItem.setEnabled(buttonStateMonitor.getEnableState(ButtonStateMonitor.ButtonType.INSERT_CLOUD_HOST, this));
			
			
			MenuItem renameMenuItem = menuLibrary.createRenameHostMenuItem();
			nodeMasterContextMenu.add(renameMenuItem);
			renameMenuItem.setEnabled(buttonStateMonitor.getEnableState(ButtonStateMonitor.ButtonType.RENAME_HOST, this));
			
			if (currentScenario.getApplicationType() == ScenarioConstants.ApplicationType.P2V_T)
			{
				nodeMasterContextMenu.add(new SeparatorMenuItem());
				
				MenuItem deleteVMMenuItem = menuLibrary.createDeleteAllVMMenuItem();
				nodeMasterContextMenu.add(deleteVMMenuItem);
				deleteVMMenuItem.setEnabled(buttonStateMonitor.getEnableState(ButtonStateMonitor.ButtonType.CLEAR_VM_RESOURCE, this));
			}
			
			return nodeMasterContextMenu;
		} 
		else
		{	
			Menu nodeReplicaContextMenu = new Menu();
			nodeReplicaContextMenu.ensureDebugId("b6c3a317-9d31-4e40-afb0-880801d990a0"); //$NON-NLS-1$
			
			MenuItem insertMenuItem =  menuLibrary.createInsertHostMenuItem();
			nodeReplicaContextMenu.add(insertMenuItem);
			insertMenuItem.setEnabled(buttonStateMonitor.getEnableState(ButtonStateMonitor.ButtonType.INSERT_HOST, this));
			
			MenuItem insertCloudMenuItem = menuLibrary.createInsertCloudHostMenuItem();
			nodeReplicaContextMenu.add(insertCloudMenuItem);
			insertCloudMenuItem.setEnabled(buttonStateMonitor.getEnableState(ButtonStateMonitor.ButtonType.INSERT_CLOUD_HOST, this));
			
			
			MenuItem removeMenuItem = menuLibrary.createRemoveHostMenuItem();
			nodeReplicaContextMenu.add(removeMenuItem);
			removeMenuItem.setEnabled(buttonStateMonitor.getEnableState(ButtonStateMonitor.ButtonType.REMOVE_HOST, this));
			
			
			MenuItem renameMenuItem = menuLibrary.createRenameHostMenuItem();
			nodeReplicaContextMenu.add(renameMenuItem);
			renameMenuItem.setEnabled(buttonStateMonitor.getEnableState(ButtonStateMonitor.ButtonType.RENAME_HOST, this));
			
			
			if (currentScenario.getApplicationType() == ScenarioConstants.ApplicationType.P2V_T)
			{

				nodeReplicaContextMenu.add(new SeparatorMenuItem());
				
				MenuItem startVMMenuItem = menuLibrary.createStartStopVMMenuItem();
				nodeReplicaContextMenu.add(startVMMenuItem);
				startVMMenuItem.setEnabled(buttonStateMonitor.getEnableState(ButtonStateMonitor.ButtonType.START_STOP_VM, this));
				
				MenuItem deleteVMMenuItem =  menuLibrary.createDeleteAllVMMenuItem();
				nodeReplicaContextMenu.add(deleteVMMenuItem);			
				deleteVMMenuItem.setEnabled(buttonStateMonitor.getEnableState(ButtonStateMonitor.ButtonType.CLEAR_VM_RESOURCE, this));
			}
			
			return nodeReplicaContextMenu;
		}

	}
	
	private void createContextMenu(final TreeGrid<NodeListModelData> tree)
	{
	}
	
	/**
	 * Returns a hypervisor or cloud icon for P2V scenarios only, otherwise null. Which side shows
	 * it depends on the config mode: RECOVERY (non-reverse), BACKWARD and REWIND mark the master
	 * (index 1); REGULAR, SYNCHRON, TEMPL and VERIFIC mark non-master hosts. For example, a
	 * REGULAR P2V scenario with a Hyper-V replica at index 2 gets the Hyper-V icon on that row and
	 * null for the master.
	 */
	private AbstractImagePrototype getVirtualPlatformICO(NodeListModelData model)
	{
		if (currentScenario.getApplicationType() != ScenarioConstants.ApplicationType.P2V_T)
			return null;
		
		ScenarioConstants.ConfigMode configMode = currentScenario.getConfigMode();
		if (((configMode == ScenarioConstants.ConfigMode.RECOVERY_T)
				&& (!currentScenario.isP2VReverse())
				&& (model.getIndex() == 1))
				|| ((configMode == ScenarioConstants.ConfigMode.BACKWARD_T ||
						configMode == ScenarioConstants.ConfigMode.REWIND_T)
						&& (model.getIndex() == 1))
						|| ((configMode == ScenarioConstants.ConfigMode.REGULAR_T 
								|| configMode == ScenarioConstants.ConfigMode.SYNCHRON_T 
								|| configMode == ScenarioConstants.ConfigMode.TEMPL_T 
								|| configMode == ScenarioConstants.ConfigMode.VERIFIC_T)
								&& (model.getIndex() != 1)))
		{				
			// Platform types without a case here fall through to the null return below.
			switch (model.getHostInfo().getVpType())
			{
				case ESX_T:
				case VSPHERE_T:
					return AbstractImagePrototype.create(componentContext.getUIImages().app_vsphere());
					
				case HYPERV_T:
					return AbstractImagePrototype.create(componentContext.getUIImages().app_hyperv());
					
				case XEN_T:
					return AbstractImagePrototype.create(componentContext.getUIImages().app_xen());
					
				case EC2_T:
					return AbstractImagePrototype.create(componentContext.getUIImages().Amazon_cloud());
			}
			
		}	
		
		return null;
	}
	
	/**
	 * Picks the row icon in order of precedence. In a stopped or unknown scenario a non-master row
	 * shows its platform icon or the plain host icon. Otherwise a disconnected extended state
	 * wins. After that come suspend, maintenance, stopped-replica and auto-recovery states, and
	 * finally platform, master or host icons.
	 */
	public AbstractImagePrototype getIconForNode(NodeListModelData model) {
			
		if (null != currentScenario && 
			model.getIndex()!=1 && 
				(currentScenario.getState() == ScenarioConstants.ScenarioState.STOP_T
			|| currentScenario.getState() == ScenarioConstants.ScenarioState.UNKNOWN_T))
		{
			AbstractImagePrototype icon=getVirtualPlatformICO(model);
			
			if (null != icon)
			{
				return icon;
			}
			return AbstractImagePrototype
					.create(componentContext.getUIImages().host());
		}		
		else
		{
			// Also reached for the master in any scenario state, so a disconnected master shows
			// the disconnect icon.
			if (model.getStateEx() == ScenarioConstants.HostState.DISCONNECTED_T)
			{
				return AbstractImagePrototype
				.create(componentContext.getUIImages().host_disconnect_16());
			}
					
		}
		
		if (currentScenario == null) {
			// No scenario available: decide by index whether the node is the master.
			if (model.getIndex() == 1) {
				return AbstractImagePrototype.create(componentContext.getUIImages().master());
			} else {
				return AbstractImagePrototype
						.create(componentContext.getUIImages().host());
			}
		}

		// The suspend icon only shows while the scenario can't be edited.
		if (!currentScenario.isEditable()
				&& model.getState() == ScenarioConstants.HostState.SUSPEND_T) {
			return AbstractImagePrototype.create(componentContext.getUIImages().host_suspend());
		} else if (model.getState() == ScenarioConstants.HostState.SUSPENDONREBOOT_T
				&& currentScenario.getState() == ScenarioConstants.ScenarioState.READY_TO_REBOOT_T) {
			return AbstractImagePrototype.create(componentContext.getUIImages().host_maintenance_16());
		} else if (currentScenario.getState() == ScenarioConstants.ScenarioState.RUN_T
				&& model.getState() == ScenarioConstants.HostState.SUSPENDONREBOOT_T) {
			return AbstractImagePrototype.create(componentContext.getUIImages().host_maintenance_16());
		} else if (model.getState() == ScenarioConstants.HostState.REPLICA_STOP_T) {
			return AbstractImagePrototype.create(componentContext.getUIImages().host_stopped());
		} else if (currentScenario.getState() == ScenarioConstants.ScenarioState.RUN_T) {
			if (model.getState() == ScenarioConstants.HostState.AR_AUTO_T
					|| model.getState() == ScenarioConstants.HostState.AR_MANUAL_T) {
				return AbstractImagePrototype.create(componentContext.getUIImages().host_ar());
			} else {
				AbstractImagePrototype icon=getVirtualPlatformICO(model);
				
				if (null != icon)
				{
					return icon;
				}
				
				if (model.getIndex() == 1)
					return AbstractImagePrototype.create(componentContext.getUIImages().master());
				else if (model.getIndex() != 1)
					return AbstractImagePrototype.create(componentContext.getUIImages().host());
			}
		} else {
			AbstractImagePrototype icon=getVirtualPlatformICO(model);
			
			if (null != icon)
			{
				return icon;
			}
			if (model.getIndex() == 1)
				return AbstractImagePrototype.create(componentContext.getUIImages().master());
			else if (model.getIndex() != 1)
				return AbstractImagePrototype.create(componentContext.getUIImages().host());
		}

		return null;
	}

	/**
	 * Builds the grid whose column ids match the NodeListModelData properties filled by
	 * updateModelStatistics. It hooks selection to the context's current host and starts the first
	 * load once the view is ready.
	 */
	protected Widget createTreeGrid() {

		// Sorting is switched off here and on each column and the view, so rows stay in the tree
		// order from the server.
		store.setSortInfo(null);

		ColumnConfig name = new ColumnConfig("name", componentContext.getUIMessages().nodeView_Column_Name(), 200); //$NON-NLS-1$
		
		name.setRenderer(new WidgetTreeGridCellRenderer<NodeListModelData>() {
			public Widget getWidget(NodeListModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<NodeListModelData> store,
					Grid<NodeListModelData> grid) {

				// Host names are escaped so any markup in a name renders as text; the property
				// value must be non-null for toString().
				return new Html(SafeHtmlUtils.htmlEscape(model.get(property).toString()));
			}

		});
		name.setSortable(false);

		ColumnConfig changed = new ColumnConfig("changed", uiMessages.nodeView_Column_Changed(), 120); //$NON-NLS-1$
		changed.setSortable(false);

		ColumnConfig sentData = new ColumnConfig("sentD", uiMessages.nodeView_Column_SentData(), 120); //$NON-NLS-1$
		sentData.setSortable(false);

		ColumnConfig sentFile = new ColumnConfig("sentF", uiMessages.nodeView_Column_SentFile(), 120); //$NON-NLS-1$
		sentFile.setSortable(false);

		ColumnConfig receivedData = new ColumnConfig("receiveD", uiMessages.nodeView_Column_ReceiveData(), 120); //$NON-NLS-1$
		receivedData.setSortable(false);

		ColumnConfig receivedFile = new ColumnConfig("receiveF", uiMessages.nodeView_Column_ReceiveFile(), 120); //$NON-NLS-1$
		receivedFile.setSortable(false);

		ColumnConfig spool = new ColumnConfig("spool", uiMessages.nodeView_Column_Spool(), 120); //$NON-NLS-1$
		spool.setSortable(false);

		changed.setSortable(false);
		sentData.setSortable(false);
		sentFile.setSortable(false);
		receivedData.setSortable(false);
		receivedFile.setSortable(false);

		ColumnModel cm = new ColumnModel(Arrays.asList(name, changed, sentData,
				sentFile, receivedData, receivedFile, spool));

		ContentPanel cp = new ContentPanel();
		cp.ensureDebugId("3a361873-59cd-4242-baff-1760e4646764"); //$NON-NLS-1$
		cp.setBodyBorder(false);
		cp.setHeaderVisible(false);
		cp.setButtonAlign(Style.HorizontalAlignment.CENTER);
		cp.setLayout(new FitLayout());
		cp.setFrame(false);

		tree = new TreeGrid<NodeListModelData>(store, cm);
		tree.ensureDebugId("3cd26e42-d309-4773-a303-87e907a5be67"); //$NON-NLS-1$
		tree.addStyleName("grid-fixed");
		tree.setIconProvider(new ModelIconProvider<NodeListModelData>() {
			public AbstractImagePrototype getIcon(NodeListModelData model) {
				return getIconForNode(model);
			}
		});
		tree.setTrackMouseOver(false);
		// Screen readers take the grid's label from the hidden header's label element.
		tree.getAriaSupport().setLabelledBy(cp.getHeader().getId() + "-label");

		tree.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
		tree.getTreeView().setAutoFill(true);
		tree.setColumnReordering(false);
		tree.getTreeView().setSortingEnabled(false);

		cp.add(tree);

		final GridSelectionModel<NodeListModelData> selectionModel = tree.getSelectionModel();
		selectionModel.addSelectionChangedListener(new SelectionChangedListener<NodeListModelData>(){
			@Override
			
			public void selectionChanged(SelectionChangedEvent<NodeListModelData> event) {
				// Every selection change publishes the selected row's host to the context, so
				// other views follow the highlighted host.
				if (tree.getSelectionModel()!=null && tree.getSelectionModel().getSelectedItem()!=null)
					outerThis.componentContext.setCurrentHost(tree.getSelectionModel().getSelectedItem().getHostInfo());
				
			}});


		tree.addListener(Events.ViewReady, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				// The initial load waits for ViewReady because expandAll and the row selection in
				// RefreshNodeData need a rendered grid; refresh(true) reports failures to the
				// user.
				if ((currentScenario!=null) && (tree!=null) && tree.isViewReady()) refresh(true);
			}
		});
		
		createContextMenu(tree);

		return cp;
	}

	/** Collect node grid data */

	private void collectNodeData(HostInfo host, NodeListModelData nodeModel) {

		// A null row means the store is empty, so the server root becomes the first root row.
		if (nodeModel == null) {
			nodeModel = new NodeListModelData(host);
			store.add(nodeModel, false);
		} else if (!nodeModel.getName().equals(host.getName())) {
			// The root row is merged too: a reverse switchover gives the master another name.
			updateNode(nodeModel, host);
			// The OR keeps a true set earlier in the same merge.
			currentHostChanged |= tree.getSelectionModel().isSelected(nodeModel);
		}

		if (store.getChildCount(nodeModel) > 0) {
			boolean found;
			for (NodeListModelData nodeM : store.getChildren(nodeModel)) {

				found = false;
				for (HostInfo cHost : host.getChildNodeList()) {
					if (nodeM.getIndex() == cHost.getIndex()) {
						found = true;
						if (!nodeM.getName().equals(cHost.getName())
							|| (nodeM.getHostInfo().getCloudProviderType()!=cHost.getCloudProviderType())
							|| (nodeM.getHostInfo().getVpType()!=cHost.getVpType())){
							updateNode(nodeM, cHost);
							if (tree.getSelectionModel().isSelected(nodeM)){
							currentHostChanged = true;									
							}
						}
						// Recursing even when the row itself didn't change is what reconciles
						// grandchildren.
						collectNodeData(cHost, nodeM);
						break;
					}
				}

				if (!found) {
					removeNode(nodeM);
				}
			}
		}

		// Second pass: any server child whose index has no row under this parent is new.
		for (HostInfo cHost : host.getChildNodeList()) {

			boolean found = false;
			if (store.getChildCount(nodeModel) > 0) {
				for (NodeListModelData nodeM : store.getChildren(nodeModel)) {

					if (nodeM.getIndex() == cHost.getIndex()) {
						found = true;
						break;
					}
				}
			}

			if (found)
				continue;

			NodeListModelData newNode = new NodeListModelData(cHost);
			addNode(nodeModel, newNode);
			collectNodeData(cHost, newNode);
		}
	}

	/**
	 * Replaces a row's name and host data, but does nothing while the scenario is flagged as
	 * editing, so server data doesn't overwrite rows during an add, remove or rename.
	 */
	private void updateNode(NodeListModelData nodeM, HostInfo cHost) {
		// modify node
		if (!currentScenario.isEditing()) {
			nodeM.setName(cHost.getName());
			nodeM.setHostInfo(cHost);
			store.update(nodeM);
		}
	}
	
	/**
	 * Also skipped while editing or with no scenario, so the merge then leaves new hosts out until
	 * a later refresh.
	 */
	private void addNode(NodeListModelData parentNode,
			NodeListModelData newNode) {
		// add node
		if (null != currentScenario && !currentScenario.isEditing()) {
			store.add(parentNode, newNode, false);
		}
	}

	private void removeNode(NodeListModelData nodeM) {
		// delete node
		if (!currentScenario.isEditing())
		 if(null != nodeM)
			store.remove(nodeM);
	}

	/**
	 * Copies one host's statistics into its row, setting only fields whose value differs and
	 * calling store.update once at the end, only if something changed, so unchanged rows aren't
	 * redrawn. Receive columns apply only to rows with a parent and sent columns only to rows with
	 * children; the others show minusKey. In a master with two replicas, the master's receive
	 * columns and the leaf replicas' sent columns hold minusKey. The current string fields must be
	 * non-null since equals is called on them.
	 */
	private void updateModelStatistics(HostSummaryStatistics statistic,
			NodeListModelData nodeM) {

		boolean nodeUpdate = false;

		boolean hasChild = store.getChildCount(nodeM) > 0;
		boolean hasParent = store.getParent(nodeM) != null;

		// A null current value always counts as a change, so the first statistics pass sets every
		// state.
		if (nodeM.getState() == null
				|| !nodeM.getState().equals(statistic.getState())) {
			nodeM.setState(statistic.getState());
			nodeUpdate = true;
		}
		
		if (nodeM.getStateEx() == null
				|| !nodeM.getStateEx().equals(statistic.getStateEx())) {
			nodeM.setStateEx(statistic.getStateEx());
			nodeUpdate = true;
		}
		
		if (nodeM.getSyncState() == null
				|| !nodeM.getSyncState().equals(statistic.getSyncState())) {
			nodeM.setSyncState(statistic.getSyncState());
			nodeUpdate = true;
		}

		if (hasParent) {
			if (!nodeM.getReceiveD().equals(
					RHAUIConstants.formatData(statistic.getReceivedData()))) {
				nodeM.setReceiveD(RHAUIConstants.formatData(statistic
						.getReceivedData()));
				nodeUpdate = true;
			}

			if (!nodeM.getReceiveF().equals(
					String.valueOf(statistic.getReceivedFiles()))) {
				nodeM.setReceiveF(String.valueOf(statistic.getReceivedFiles()));
				nodeUpdate = true;
			}

		} else {
			if (!nodeM.getReceiveD().equals(RHAUIConstants.minusKey)) {
				nodeM.setReceiveD(RHAUIConstants.minusKey);
				nodeUpdate = true;
			}

			if (!nodeM.getReceiveF().equals(RHAUIConstants.minusKey)) {
				nodeM.setReceiveF(RHAUIConstants.minusKey);
				nodeUpdate = true;
			}
		}

		// format data.
		if (!nodeM.getChanged().equals(
				RHAUIConstants.formatData(statistic.getChangedData()))) {
			nodeM.setChanged(RHAUIConstants.formatData(statistic
					.getChangedData()));
			nodeUpdate = true;
		}

		if (hasChild) {
			if (!nodeM.getSentD().equals(
					RHAUIConstants.formatData(statistic.getSentData()))) {
				nodeM.setSentD(RHAUIConstants.formatData(statistic.getSentData()));
				nodeUpdate = true;
			}

			if (!nodeM.getSentF()
					.equals(String.valueOf(statistic.getSentFiles()))) {
				nodeM.setSentF(String.valueOf(statistic.getSentFiles()));
				nodeUpdate = true;
			}
		}

		else {
			if (!nodeM.getSentD().equals(RHAUIConstants.minusKey)) {
				nodeM.setSentD(RHAUIConstants.minusKey);
				nodeUpdate = true;
			}

			if (!nodeM.getSentF().equals(RHAUIConstants.minusKey)) {
				nodeM.setSentF(RHAUIConstants.minusKey);
				nodeUpdate = true;
			}
		}

		if (!nodeM.getSpool().equals(
				RHAUIConstants.formatData(statistic.getInSpoolSize()))) {
			nodeM.setSpool(RHAUIConstants
					.formatData(statistic.getInSpoolSize()));
			nodeUpdate = true;
		}

		if (nodeUpdate) {
			store.update(nodeM);
		}
	}

	/**
	 * Walks the subtree and applies the first statistic whose host index matches each row; an
	 * empty or null list leaves every row as it is. Each child is matched once in this loop and
	 * again as the root of the recursive call, and updateModelStatistics only calls store.update
	 * when a value differs.
	 */
	private void collectStatisticData(List<HostSummaryStatistics> statisticList,
			NodeListModelData nodeModel) {

		if (null == statisticList || statisticList.size() == 0) {
			return;
		}

		for (HostSummaryStatistics statistic : statisticList) {

			if (nodeModel.getIndex() == statistic.getHostIndex()) {
				updateModelStatistics(statistic, nodeModel);
				break;
			}
		}

		for (int i = 0; i < store.getChildCount(nodeModel); i++) {

			NodeListModelData nodeM = store.getChild(nodeModel, i);

			for (HostSummaryStatistics statistic : statisticList) {

				if (nodeM.getIndex() == statistic.getHostIndex()) {
					updateModelStatistics(statistic, nodeM);
					break;
				}
			}

			collectStatisticData(statisticList, nodeM);
		}

		return;
	}

	/**
	 * Blanks every statistics column in the subtree; used when the scenario is stopped or unknown
	 * so stale numbers don't linger. Child rows are blanked here and again by the recursive call.
	 * It also ends the in-flight refresh by clearing isGettingData.
	 */
	private void clearStatisticData(NodeListModelData nodeModel) {

		nodeModel.setChanged("");
		nodeModel.setReceiveD("");
		nodeModel.setReceiveF("");
		nodeModel.setSentD("");
		nodeModel.setSentF("");
		nodeModel.setSpool("");
		store.update(nodeModel);

		if (store.getChildCount(nodeModel) > 0) {
			for (ModelData data : store.getChildren(nodeModel)) {
				NodeListModelData nodeM = (NodeListModelData) data;
				nodeM.setChanged("");
				nodeM.setReceiveD("");
				nodeM.setReceiveF("");
				nodeM.setSentD("");
				nodeM.setSentF("");
				nodeM.setSpool("");
				store.update(nodeM);

				clearStatisticData(nodeM);
			}
		}

		isGettingData = false;
	}

	@Override
	public int getHostNodeCount() {
		// Counts rows at every tree level, not just the roots.
		return store.getAllItems().size();
	}

	@Override
	public List<NodeStateSnapshot> getHostInfoState() {
		if (null ==store && store.getChildCount() == 0){
			return null;
		}
				
		List<NodeStateSnapshot> helpList = new ArrayList<INodeHelperService.NodeStateSnapshot>();
		for (NodeListModelData modelData : store.getModels()) {
			NodeStateSnapshot hostHelper = new NodeStateSnapshot();
			hostHelper.hostInfo = modelData.getHostInfo();
			hostHelper.hostStateEx = modelData.getStateEx();
			hostHelper.hostState = modelData.getState();
			hostHelper.syncState = modelData.getSyncState();
			hostHelper.scenarioId = currentScenario.getId();
			helpList.add(hostHelper);
		}

		return helpList;
	}

	@Override
	public void addHostNode() {
		mask(uiMessages.importedRHA_LoadingString());
		final NodeListModelData selectedNode = tree.getSelectionModel().getSelectedItem();
		
		currentScenario.setEditing(true);
		
	    NodeOpParams opParams = new NodeOpParams();
		// The first root row supplies the master host name sent to the server.
		if (null != selectedNode.getIndex() && store.getRootItems().size() >0)
		{
			opParams.setMasterHostName(store.getRootItems().get(0).getName());
		}
		opParams.setAppType(currentScenario.getApplicationType());
	    opParams.setScenarioId(currentScenario.getId());
	    opParams.setHostIndex(selectedNode.getIndex());
	    opParams.setScenarioSig(currentScenario.getSignature());

	    opParams.setCacheID(componentContext.getScenarioPropertyControl().getCacheId());
		
	    ParameterWithDirtyProperties dirtyProperties = componentContext.generateParameterWithDirtyProperties("");
	    
	    componentContext.getScenariosService().addHost(currentControlServiceInfo.getId(),
	    		opParams, dirtyProperties, new BaseAsyncCallback<NodeOpResult>()
	    {
			public void onFailure(Throwable caught) {
				unmask();
				super.onFailure(caught);
			}
			
			@Override
			public void onSuccess(NodeOpResult opResult) {
				unmask();
				// The reply only counts as success when getResult() is true; signatureChanged()
				// then chooses between the warning and the local update.
				if (null != opResult && opResult.getResult()
					&&(opResult.getResult() || opResult.signatureChanged()))					
				{
					// A changed signature means the scenario changed elsewhere; the user is warned
					// and the store is left as it was.
					if (opResult.signatureChanged())
					{
					    MessageBox box = new MessageBox();
						box.setTitleHtml(uiConstants.warning());
					    box.setMessage(uiMessages.Warning_ScenarioChange(currentScenario.getName()));
					    box.setButtons("ok");
					    box.setMinWidth(390);
					    box.setIcon(MessageBox.WARNING);
					    
					    box.show();
					    return;
					}else
					{
						// The new row is added only if the property cache accepts the returned
						// host properties.
						if (componentContext.getScenarioPropertyControl().addCachedProp(
							currentControlServiceInfo.getId(), currentScenario.getId(), opResult.getNodeHostIndex(), 
							opResult.getHostProp(),	opResult.getCacheId()))
						{
							
							// The placeholder row holds only the index returned by the server; the
							// row is expanded under the selected node so it shows at once.
							HostInfo host = new  HostInfo();
							host.setIndex(opResult.getNodeHostIndex());
											
							NodeListModelData newNode = new NodeListModelData(host);
							store.add(selectedNode, newNode, false);
							tree.setExpanded(selectedNode, true);
						}
					}
				}
				else
				{
					MessageBox.alert(uiConstants.error(),
							uiMessages.FailToAddHost(currentScenario.getName()), null);
				}					
			}
			
		});
	}

	@Override
	public void removeHostNode() {
		mask(uiMessages.importedRHA_LoadingString());
		promptCleanupVM();
	}

	/**
	 * Stops at once for the master. For P2V scenarios that are neither reverse nor restore, the
	 * user first confirms through the VM resource removal dialog, and a cancel or a false result
	 * leaves the host in place; other scenarios remove straight away.
	 */
	public void promptCleanupVM() {
		NodeListModelData selectedNode = tree.getSelectionModel()
				.getSelectedItem();
		
		if (selectedNode.getIndex() == 1){
			unmask();
			return;
		}
		
		if (currentScenario.isP2V()
				&& !currentScenario.isP2VReverse()
				&& !currentScenario.isRestore()) {
			unmask();
			
			final ActionRemoveVMResource removeVMResource = new ActionRemoveVMResource(
					componentContext, false, 
					uiMessages.deleteHost(), 
					false,
					uiMessages.RemoveHostWarning(selectedNode.getName(), currentScenario.getName()));
			removeVMResource.remove(true, new BaseAsyncCallback<Boolean>() {
				@Override
				public void onFailure(Throwable caught) {
					super.onFailure(caught);
				}

				@Override
				public void onSuccess(Boolean result) {
					if (removeVMResource.isUserCanceled() || !result) {
						return;
					}

					removeSelectedNode();
				}
			});
		} else {
			removeSelectedNode();
		}
	
	}
	
	/**
	 * Removes the selected non-master host on the server and then from the store. The selection is
	 * read again and the master checked again because this can run after the asynchronous
	 * confirmation.
	 */
	private void removeSelectedNode()
	{
		NodeListModelData selectedNode = tree.getSelectionModel().getSelectedItem();
		
		// don't try to delete master node.
		if (selectedNode.getIndex() == 1)
		{
			unmask();
			return;
		}
		
		// The editing flag stops the background merge from touching rows while the removal is in
		// progress.
		currentScenario.setEditing(true);
		
	    NodeOpParams opParams = new NodeOpParams();
	    opParams.setHostName(selectedNode.getName());
	    opParams.setScenarioId(currentScenario.getId());
	    opParams.setHostIndex(selectedNode.getIndex());
	    opParams.setAppType(currentScenario.getApplicationType());
	    opParams.setScenarioSig(currentScenario.getSignature());

	    opParams.setCacheID(componentContext.getScenarioPropertyControl().getCacheId());
	    
	    ParameterWithDirtyProperties dirtyProperties = componentContext.generateParameterWithDirtyProperties("");
	    
	    componentContext.getScenariosService().removeHost(currentControlServiceInfo.getId(),
	    	opParams, dirtyProperties, new BaseAsyncCallback<NodeOpResult>()
	    {
			@Override
			public void onFailure(Throwable caught) {
				unmask();
				super.onFailure(caught);
			}
			
			@Override
			public void onSuccess(NodeOpResult opResult) {
				unmask();
				if (null != opResult 
					&& (opResult.getResult() || opResult.signatureChanged()))
				{
					if (opResult.signatureChanged())
					{
					    MessageBox box = new MessageBox();
						box.setTitleHtml(uiConstants.warning());
					    box.setMessage(uiMessages.Warning_ScenarioChange(currentScenario.getName()));
					    box.setButtons("ok");
					    box.setMinWidth(390);
					    box.setIcon(MessageBox.WARNING);
					    
					    box.show();
					    return;
					}else
					{
						// The row is only dropped after the property cache also removes the host,
						// and the first row is then selected so the context's current host moves
						// off the removed host.
						if (componentContext.getScenarioPropertyControl().removeCachedProp(
								currentControlServiceInfo.getId(), currentScenario.getId(), opResult.getNodeHostIndex(), opResult.getCacheId()))
						{
							// Uses the row selected when the request was sent, even if the
							// selection changed while it was pending.
							store.remove(selectedNode);
							tree.getSelectionModel().select(0,false);
						}
					}
				}
				else
				{
					MessageBox.alert(uiConstants.error(),
							uiMessages.FailToRemoveHost(currentScenario.getName()), null);
				}					
			}
			
	    });
	}

	@Override
	public void renameHostNode() {
		final NodeListModelData selectedNode = tree.getSelectionModel().getSelectedItem();
		
		if (null == selectedNode)
			return;
		
		
        MessageBox.prompt(uiMessages.renameHost(),
        							uiMessages.changeNameFromTo(selectedNode.getName()),
							new Listener<MessageBoxEvent>() {
										      public void handleEvent(MessageBoxEvent ce) {
							if ("ok".equals(ce.getButtonClicked()
														.getItemId())){


								if (null == ce.getValue() || ce.getValue().isEmpty())
									return;
										
								if(selectedNode.getName().equals(ce.getValue()))
										return;
							
								mask(uiMessages.importedRHA_LoadingString());
								
								componentContext.getCurrentScenario().setEditing(true);	
								final String newHostName=ce.getValue();
								final NodeOperations nodeOperation = new NodeOperations(componentContext, componentContext.getScenarioPropertyControl(), true, true);
																
								NodeOperations.HostRenameParams params = new  NodeOperations.HostRenameParams();
								params.csId = currentControlServiceInfo.getId();
								params.scenarioInfo = currentScenario;
								params.cacheId = componentContext.getScenarioPropertyControl().getCacheId();
								params.dirtyProperties = componentContext.generateParameterWithDirtyProperties("");
								params.hostIndex = selectedNode.getIndex();
								params.newHostName=newHostName;
								
								// The mask is removed before the asynchronous rename starts, so it
								// doesn't stay up while the rename runs.
								unmask();
								nodeOperation.renameHostToNewName(params, new BaseAsyncCallback<NodeOperations.HostRenameResult>() {
									@Override
									public void onFailure(Throwable caught) 
									{
										super.onFailure(caught);
									}

									@Override
									public void onSuccess(NodeOperations.HostRenameResult hostPropResult) {
										// A reply without host properties leaves the row as it is.
										if (null==hostPropResult.hostProp) return;
										
										String updatedHostName=PropertyHelper.findProp(hostPropResult.hostProp, "CommonHostProps.Host",null).getValueStr();
										// Applies the result to the row selected when the reply
										// arrives; the name set is the one the user typed, and the
										// server's host name is only printed.
										NodeListModelData selectedNode = (NodeListModelData) tree.getSelectionModel().getSelectedItem();
										System.out.println("Change HostName "+selectedNode.getName() +" to "+ updatedHostName);
										selectedNode.setName(newHostName);
										selectedNode.getHostInfo().setName(newHostName);
										selectedNode.getHostInfo().setIp(PropertyHelper.findProp(hostPropResult.hostProp, "CommonHostProps.IP",null).getValueStr());
										store.update(selectedNode);
										// update the current node info.
										outerThis.componentContext.setCurrentHost(selectedNode.getHostInfo());								
									}
								});

							}
							
						}
					
					
					});
	}
	
	/**
	 * Reports completion as successful on every path, including failed requests.
	 */
	private void notifyOutercallback(ComponentContext.ICompleteCallback outerCallback)
	{
		if (null != outerCallback)
			outerCallback.onRefreshEnd(true);
	}
	
	/**
	 * Forces a node-list refresh for a caller waiting on completion, bypassing the isGettingData
	 * guard. When the grid is missing or hidden, the caller is released at once with nothing
	 * fetched.
	 */
	public void refreshWithcallback(ComponentContext.ICompleteCallback outerCallback)
	{
		if (tree!=null && tree.isVisible())
		{
			isGettingData = true;
			RefreshNodeData(false, outerCallback);
		}
		else
		{
			notifyOutercallback(outerCallback);
		}

	}

}
