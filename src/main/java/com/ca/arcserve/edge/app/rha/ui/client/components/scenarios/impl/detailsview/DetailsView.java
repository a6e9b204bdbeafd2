/*
 * Shows a scenario's property trees in a tab panel whose tab strip is hidden, so a combo box of
 * navigation items chooses the visible tab. Choosing a tab or receiving an event-center
 * notification calls _refreshData, which picks the tree view for the selected tab and asks
 * ScenarioPropertyControl for its model asynchronously. A reload runs only when forced or when the
 * view's stamped scenario ID (and, for host and root-directory tabs, host index) differs from the
 * current one. Otherwise only a pending jump to a property item is attempted. Scenario changes can
 * first prompt to save unsaved edits. The control reaches back into this view through contains and
 * getView.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ScenarioInfoView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.cache.ClientCache;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.IPropertyViewAsker;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeLocator;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.winservices.WindowsServiceDialog;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.rootdirectory.RegistryKeyDialog;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.rootdirectory.RootDirectoriesDialog;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.rootdirectory.SetFilterDialog;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentHostChangedEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentPropertyChangedEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentScenarioChangedEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.DetailTabPanelChangedEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.JumpToPropertyItemEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.MasterRootDirectoryChangeEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.RefreshAllEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.ScenarioPortalBottomViewChangedEvent;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.RootDirectory;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MenuEvent;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.DelayedTask;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Info;
import com.extjs.gxt.ui.client.widget.Layout;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.menu.Menu;
import com.extjs.gxt.ui.client.widget.menu.MenuItem;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DetailsView extends ScenarioInfoView  implements IPropertyViewAsker {
	
	private SummaryView propertySummaryTreeView;
	/**
	 * Root-directory trees keyed by host index, created lazily by _getRootDirectoryPanel and
	 * dropped by resetAll and by purgeHostProperty(true).
	 */
	private HashMap<Long, PropertyTreeView> propertyRDTreeViews = new HashMap<Long, PropertyTreeView>();
	/**
	 * Instance field initializers run after super(componentContext) returns, so these two shared
	 * views are built with the context set up by the super constructor; one view serves every host
	 * because refreshes stamp them with host index 0.
	 */
	public PropertyTreeView propertySPTreeView = new PropertyTreeView(componentContext);
	public PropertyTreeView propertyHATreeView = new PropertyTreeView(componentContext);
	/**
	 * Host-property trees keyed by host index; filled lazily by _getHostPropertyPanel and also
	 * read by contains and getView when the control asks for a view.
	 */
	public HashMap<Long, PropertyTreeView> propertyHPTreeViews = new HashMap<Long, PropertyTreeView>();
	private TabPanel folderPanel;
	/**
	 * Acts as the only tab selector, because getInfoPanel hides the tab strip header; each item's
	 * tag equals the id of the tab it shows.
	 */
	private ComboBox<NavigationItem> nav = new ComboBox<NavigationItem>();
	/**
	 * Kept as a field so navControlHAItem can insert it at position 1 or remove it, depending on
	 * whether the current scenario is HA.
	 */
	private NavigationItem haItem = null;
	/**
	 * Pending jump target; set by jumpToPropertyItem and cleared once the locator reports success,
	 * or right away for root-directory jumps.
	 */
	private JumpToPropertyItemEvent jumpToThisProperty; 
	/**
	 * Tag the combo starts on when getInfoPanel builds it; each jump overwrites it, so a panel
	 * built later opens on the last jump target.
	 */
	private String jumpViewTag = "scenario_prop";
	private PropertyTreeLocator propertyTreeLocator;
	private TabItem normalRD;
	private TabItem normalHP;
	private ScenarioPropertyControl scenarioPropertyControl;
	/**
	 * Both values are compared with the stamps each PropertyTreeView carries, to decide in
	 * _refreshData whether that view must be reloaded.
	 */
	private long currentScenarioID = 0;
	private long currentHostIndex = 0;

	/**
	 * Registering with the control lets it ask this view for trees through the IPropertyViewAsker
	 * methods at the end of the class.
	 */
	public DetailsView(ComponentContext componentContext) {
		super(componentContext);
		scenarioPropertyControl = componentContext.getScenarioPropertyControl();
		scenarioPropertyControl.attachPropertyView(this);
		propertyTreeLocator = new PropertyTreeLocator(componentContext);
	}
	
	protected Layout getInfoLayout()
	{
		return new FitLayout();
	}
	
	protected Style.Scroll getInfoScrollMode()
	{
		return Style.Scroll.NONE;
	}
	
	/**
	 * Finds the item whose "tag" property matches and selects it in the combo; nothing happens
	 * before getInfoPanel has given the combo a store, or when no item has that tag.
	 */
	private void navSetSelection(String tag)
	{
		if(null == nav.getStore())
			return;
		
		NavigationItem navItem = nav.getStore().findModel("tag", tag);
		if(null != navItem)
			nav.select(navItem);
	}
	
	/**
	 * Same lookup as navSetSelection, but sets the combo's value, which is what getCurrentViewTag
	 * reads back.
	 */
	private void navSetValue(String tag)
	{
		if(null == nav.getStore())
			return;
		
		NavigationItem navItem = nav.getStore().findModel("tag", tag);
		if(null != navItem)
			nav.setValue(navItem);
	}
	
	/**
	 * Keeps the HA entry in step with the current scenario. For example, a store of scenario, host
	 * and root entries gets the HA entry inserted at index 1 for an HA scenario, giving scenario,
	 * HA, host, root. Does nothing until the store exists and a scenario is current.
	 */
	private void navControlHAItem()
	{
		if(null == nav.getStore() || null == componentContext.getCurrentScenario()){
			return;
		}
		
		if(componentContext.getCurrentScenario().isHA() && !nav.getStore().contains(haItem))
			nav.getStore().insert(haItem, 1);
		else if(!componentContext.getCurrentScenario().isHA() && nav.getStore().contains(haItem)){
			// When the HA entry is about to go while it is the shown view, the value is moved to
			// scenario properties first, so the combo does not keep a value that is no longer in
			// its store.
			if(this.getCurrentViewTag().equalsIgnoreCase("ha_prop"))
			{
				navSetValue("scenario_prop");
			}
				nav.getStore().remove(haItem);
		}
	}
	
	/**
	 * Gives a tree grid the expand and collapse joint icons from the UI image bundle; applied to
	 * every property tree this class builds, but not to root-directory trees.
	 */
	private void setPropertyTreeJoinIcon(PropertyTreeView propertyTreeView)
	{
		propertyTreeView.treeGrid.getStyle().setJointExpandedIcon(AbstractImagePrototype.create(componentContext.getUIImages().tree_node_expand()));
		propertyTreeView.treeGrid.getStyle().setJointCollapsedIcon(AbstractImagePrototype.create(componentContext.getUIImages().tree_node_collpase()));
		
	}

	/**
	 * Builds the layout once: the navigation combo in a 39-pixel north region and the tab panel in
	 * the center. Root-directory and host tabs start empty because their content is swapped in per
	 * host on each refresh.
	 */
	@Override
	protected Widget getInfoPanel() {
		LayoutContainer panel = new LayoutContainer();
		panel.ensureDebugId("dc58c70f-bbd9-4514-b328-14a7a04d1634");
		panel.setBorders(false);
		panel.setStyleAttribute("background-color", "#F5F5F5");
		
		RowLayout rowLayout = new RowLayout(Style.Orientation.VERTICAL);
		rowLayout.setAdjustForScroll(true);
		panel.setLayout(new BorderLayout());
		
		BorderLayoutData northData = new BorderLayoutData(Style.LayoutRegion.NORTH, 39);
		northData.setMargins(new Margins(5,5,0,1));
		
		// The icon for property or folder navigation
		ListStore<NavigationItem> store = new ListStore<NavigationItem>();
		// Each tag is reused as a TabItem id below, and both the combo listener and _refreshData
		// match on these exact strings.
		store.add(new NavigationItem("scenario_prop", componentContext.getUIMessages().importedRHA_ScenarioProperties(), componentContext.getUIImages().scenarioPropIcon()));
		haItem = new NavigationItem("ha_prop", componentContext.getUIMessages().HA_Properties(), componentContext.getUIImages().propIcon());
		store.add(haItem);
		store.add(new NavigationItem("host_prop", componentContext.getUIMessages().host_Properties(), componentContext.getUIImages().hostPropIcon()));
		store.add(new NavigationItem("root_dir", componentContext.getUIMessages().importedRHA_RootDirectoriesPaneCaption(), componentContext.getUIImages().rootDirIcon()));
		
		HorizontalPanel topPanel = new HorizontalPanel();
		topPanel.ensureDebugId("ec31cd93-f769-4b1b-a3a9-71f46a6ed775");
		topPanel.setVerticalAlign(Style.VerticalAlignment.MIDDLE);
		topPanel.setSpacing(4);
		topPanel.setBorders(false);
		nav.setStore(store);
		nav.setWidth(290);
		nav.setEditable(false);
		nav.setDisplayField("text");
		
		nav.setTriggerAction(ComboBox.TriggerAction.ALL);
		topPanel.add(nav);
		panel.add(topPanel, northData);
		
		folderPanel = new TabPanel();
		folderPanel.ensureDebugId("5eb87a9e-5219-4576-8107-82602cb7a0aa");
		
		propertySummaryTreeView = new SummaryView(componentContext);
		propertySummaryTreeView.ensureDebugId("5915606f-1be5-4aff-8574-79e5eed4efab");
		propertySummaryTreeView.setHeaderVisible(false);
		TabItem normalS = new TabItem();
		normalS.setId("summary");
		normalS.add(propertySummaryTreeView);
		normalS.setLayout(new FitLayout());
		folderPanel.add(normalS);

		// Left empty here; _getRootDirectoryPanel replaces its content with the tree of the
		// current host on each refresh.
		normalRD = new TabItem();
		normalRD.setId("root_dir");
		normalRD.setLayout(new FitLayout());
		folderPanel.add(normalRD);
		
		propertySPTreeView.setHeaderVisible(false);
		propertySPTreeView.attatchListener(this.scenarioPropertyControl.getPropertyEditorEventListener());
		propertySPTreeView.setPropTag("scenario_prop");
		
		setPropertyTreeJoinIcon(propertySPTreeView);
		
		final TabItem normalSP = new TabItem();
		normalSP.setId("scenario_prop");
		normalSP.add(propertySPTreeView);
		normalSP.setLayout(new FitLayout());
		folderPanel.add(normalSP);
		
		propertyHATreeView.setHeaderVisible(false);
		propertyHATreeView.attatchListener(this.scenarioPropertyControl.getPropertyEditorEventListener());
		setPropertyTreeJoinIcon(propertyHATreeView);
		
		propertyHATreeView.setPropTag("ha_prop");
		final TabItem normalHA = new TabItem();
		normalHA.setId("ha_prop");
		normalHA.add(propertyHATreeView);
		normalHA.setLayout(new FitLayout());
		folderPanel.add(normalHA);
		
		normalHP = new TabItem();
		normalHP.setId("host_prop");
		normalHP.setLayout(new FitLayout());
		folderPanel.add(normalHP);
		
		// Maps the chosen tag to its tab, publishes the new bottom-view tag, then runs a
		// non-forced refresh, so the tab is reloaded only when its stamps are stale.
		nav.addSelectionChangedListener(new SelectionChangedListener<NavigationItem>() {
			public void selectionChanged(SelectionChangedEvent<NavigationItem> event) {
				if(event.getSelectedItem().getTag().equals("root_dir"))
					folderPanel.setSelection(normalRD);
				else if(event.getSelectedItem().getTag().equals("scenario_prop"))
					folderPanel.setSelection(normalSP);
				else if(event.getSelectedItem().getTag().equals("ha_prop"))
					folderPanel.setSelection(normalHA);
				else if(event.getSelectedItem().getTag().equals("host_prop"))
					folderPanel.setSelection(normalHP);
				
				componentContext.setScenarioPortalBottomViewTag(event.getSelectedItem().getTag());
				componentContext.publishEvent(new ScenarioPortalBottomViewChangedEvent(), null);
				_refreshData(false);
			}
		});
		
		BorderLayoutData centerData = new BorderLayoutData(Style.LayoutRegion.CENTER);
		centerData.setMargins(new Margins(0,5,5,2));
		panel.add(folderPanel, centerData);
		// The panel is rendered before its header node is looked up; that node is then hidden, so
		// the combo is the only way to switch tabs.
		folderPanel.render(folderPanel.getElement());
		folderPanel.el().selectNode("div.x-tab-panel-header").setStyleAttribute("display", "none");
		// Sets the starting tab from jumpViewTag: scenario properties by default, or the target of
		// a jump made before the panel existed.
		navSetValue(jumpViewTag);
		return panel;
	}
	
	/**
	 * When false, loadMask does nothing, while unLoadMask still unmasks, so calls stay balanced
	 * either way.
	 */
	private boolean turnOnMask = true;
	public void setTurnOnMask(boolean flag){
		this.turnOnMask = flag;
	}
	public void loadMask(String message){
		if(turnOnMask){
			mask(message);
		}
	}
	public void unLoadMask(){
		unmask();
	}
	
	/**
	 * Falls back to scenario properties while the combo has no value, for example before
	 * getInfoPanel has run.
	 */
	public String getCurrentViewTag()
	{
		if(null == nav.getValue())
			return "scenario_prop";
		else
			return nav.getValue().getTag();
	}

	/**
	 * A null scenario is ignored; otherwise the ID is recorded and a forced refresh reloads the
	 * selected tab even if it is hidden.
	 */
	@Override
	protected void refreshScenarioInfo(ScenarioBriefInfo scenario) {
		if(null == scenario){
			return;
		}
		currentScenarioID = scenario.getId().getId();
		_refreshData(true);
	}
	
	/**
	 * Records the new scenario ID and forces a full reset back to scenario properties; the old
	 * scenario's editing flag is cleared even when there is no new scenario.
	 */
	private void onScenarioChangedEvent(CurrentScenarioChangedEvent event){
		CurrentScenarioChangedEvent changeEvent = (CurrentScenarioChangedEvent) event;
		if (changeEvent.getNewScenario() != null){
			currentScenarioID = changeEvent.getNewScenario().getId().getId();
			resetAll(true);
			System.out.println("onScenarioChangedEvent =scenarioid " + componentContext.getCurrentScenario().getId().getId());
		}
		if(null != changeEvent.getOldScenario() ){
			changeEvent.getOldScenario().clearEditingFlag();
		}
	}
	
	/**
	 * Drops every per-host view and the control's cache, then reseeds the cache from the current
	 * control service and scenario and force-refreshes. With force false the current combo
	 * selection is kept, so a RefreshAllEvent while on host properties stays there; with force
	 * true it returns to scenario properties.
	 */
	private void resetAll(boolean force){
		propertyHPTreeViews.clear();
		propertyRDTreeViews.clear();
		propertySPTreeView.clear();
		propertyHATreeView.clear();
		scenarioPropertyControl.clearCache();
		if(null != nav){
			navControlHAItem();
			if(!force && null != nav.getSelection() && nav.getSelection().size() != 0){
				navSetSelection(nav.getSelection().get(0).getTag());
			}else{
				navSetSelection("scenario_prop");
			}
		}
		
		if(null != componentContext.getCurrentScenario()){
			scenarioPropertyControl.resetCacheToCurrentScenario(componentContext.getCurrentControlServiceInfo().getId(),componentContext.getCurrentScenario());
			componentContext.getCurrentScenario().clearEditingFlag(); 
		}
		
		_refreshData(true);
	}
	
	/**
	 * With includeMaster true, every per-host view is dropped, and host index 0 goes in the
	 * exclusive list passed to purgeCachedProperties. Otherwise the views stay in their maps,
	 * those other than key 1 have their content cleared, and indices 0 and 1 are both passed. The
	 * Long map key is unboxed against 1L, so the check compares values, not identity.
	 */
	private void purgeHostProperty(boolean includeMaster)
	{
		if(includeMaster)
		{
			this.propertyHPTreeViews.clear();
			propertyRDTreeViews.clear();
			
			List<Long> exclusiveList = new ArrayList<Long>();
			exclusiveList.add(new Long(0));			
			scenarioPropertyControl.purgeCachedProperties(exclusiveList);
			return;
		}
		
		Iterator<Map.Entry<Long, PropertyTreeView>> propertyHPTreeView = this.propertyHPTreeViews.entrySet().iterator();
		Map.Entry<Long, PropertyTreeView> propertyTreeViewEntry = null;
		while (propertyHPTreeView.hasNext()) {//clear hp
			propertyTreeViewEntry = propertyHPTreeView.next();
			if (propertyTreeViewEntry.getKey() == 1L) 
				continue;
			propertyTreeViewEntry.getValue().clear();
		}
		Iterator<Map.Entry<Long, PropertyTreeView>> propertyRDTreeView = this.propertyRDTreeViews.entrySet().iterator();
		while (propertyRDTreeView.hasNext()) {//clear rd
			propertyTreeViewEntry = propertyRDTreeView.next();
			if (propertyTreeViewEntry.getKey() == 1L) 
				continue;
			propertyTreeViewEntry.getValue().clear();
		}
		
		List<Long> exclusiveList = new ArrayList<Long>();
		exclusiveList.add(new Long(0));			
		exclusiveList.add(new Long(1));
		scenarioPropertyControl.purgeCachedProperties(exclusiveList);
	}
		
	/**
	 * Runs only when the control reports unsaved changes. With no old scenario, the cache is just
	 * cleared. Otherwise the user is asked: Yes saves asynchronously and applies the scenario
	 * change once a reply arrives; No discards the cache and applies the change at once. If the
	 * save call fails, the change is not applied.
	 */
	private void saveScenario(final CurrentScenarioChangedEvent changedEvent){
		if(null == changedEvent.getOldScenario()){
			scenarioPropertyControl.clearCache();
			return;
		}
		
		final String scenarioName = changedEvent.getOldScenario().getName();
		MessageBox.confirm(componentContext.getUIMessages().scenario_SaveProperty(), 
				componentContext.getUIMessages().scenario_SavePrompt(scenarioName),
				new Listener<MessageBoxEvent>() {
			@Override
			public void handleEvent(MessageBoxEvent ce) {
				if(ce.getButtonClicked().getItemId().equals(Dialog.YES)){
					scenarioPropertyControl.saveProperty(new BaseAsyncCallback<ScenarioSaveResult>(){
								@Override
								public void onFailure(Throwable caught) {
									Info.display(componentContext.getUIConstants().successful(),
											componentContext.getUIMessages().scenario_FailToSave(scenarioName));
									super.onFailure(caught);
								}
								@Override
								public void onSuccess(ScenarioSaveResult result) {
									// The change is applied before the result is checked, so the
									// view moves to the new scenario whether or not the server
									// saved; only a true result stores the new signature and
									// clears the old scenario's editing flag.
									onScenarioChangedEvent(changedEvent);
									if(result.getResult()){
										Info.display(componentContext.getUIConstants().successful(),
												componentContext.getUIMessages().scenario_SucessfulToSave(scenarioName));										
										changedEvent.getOldScenario().setSignature(result.getSignature());
										changedEvent.getOldScenario().clearEditingFlag();
									}else{
										Info.display(componentContext.getUIConstants().successful(),
												componentContext.getUIMessages().scenario_FailToSave(scenarioName));
									}
								}
							}
					);
				}else {
					scenarioPropertyControl.clearCache();
					onScenarioChangedEvent(changedEvent);
				}
			}
		});
	}
		
	/**
	 * Dispatches event-center notifications. A tab change, a scenario change without unsaved
	 * edits, a host change and a property event for another controller return early and skip
	 * super.onEvent; every other path, including the save prompt, reaches it.
	 */
	@Override
	public void onEvent(IEventCenter.BaseEvent event, Object publisher) {
		if(event instanceof DetailTabPanelChangedEvent){
			_refreshData(false);
			return;
		}else if (event instanceof CurrentScenarioChangedEvent) {
			CurrentScenarioChangedEvent changedEvent = (CurrentScenarioChangedEvent)event;
			// With no control, or nothing changed, the cache is discarded and the switch happens
			// at once; otherwise saveScenario asks the user first.
			if(null == scenarioPropertyControl || !scenarioPropertyControl.hasChanged()){
				componentContext.getScenarioPropertyControl().clearCache();  
				onScenarioChangedEvent(changedEvent);
				return;
			}else{
				saveScenario(changedEvent);
			}
		}
		else if (event instanceof CurrentHostChangedEvent) {
			CurrentHostChangedEvent changeEvent = (CurrentHostChangedEvent) event;
			// A null new host leaves currentHostIndex as it was and refreshes nothing.
			if (changeEvent.getNewHost() != null){
				currentHostIndex = changeEvent.getNewHost().getIndex(); 
				_refreshData(false);
			}
			return;
		} 
		else if(event instanceof CurrentPropertyChangedEvent){
			try
			{
				CurrentPropertyChangedEvent changeEvent = (CurrentPropertyChangedEvent)event;
				
				if(!changeEvent.isToMyController(this.scenarioPropertyControl))
					return;
				
				this.scenarioPropertyControl.expandOrCallapsePropertyTree(changeEvent);
			}catch(Exception e){
				
			}
		}else if(event instanceof JumpToPropertyItemEvent){
			jumpToPropertyItem((JumpToPropertyItemEvent)event);
		}else if(event instanceof RefreshAllEvent){
			RefreshAllEvent refreshEvent = (RefreshAllEvent)event;
			// Only a scenario-refresh reason resets the trees, and it keeps the current tab
			// because force is false.
			if(refreshEvent.getReason().equals(RefreshAllEvent.ReasonForRefresh.REASON_SCENARIO_REFRESH_T)){
				resetAll(false);
			}
		}else if (event instanceof MasterRootDirectoryChangeEvent)
		{
			purgeHostProperty(false);
		}
		
		super.onEvent(event, publisher);
	}
	
	/**
	 * Chooses the target tab from the event: a root-directory index of 0 or more wins, then the
	 * key path prefix. For example, rootDirIndex -1 with a key path beginning
	 * "Scenario.Switchover" selects HA properties and keeps the event as the pending jump.
	 * Root-directory jumps store no pending property, so only the tab changes.
	 */
	private void jumpToPropertyItem(JumpToPropertyItemEvent event){
		String viewTag = "";
		if (event.rootDirIndex >= 0){
			jumpToThisProperty = null;
			viewTag = "root_dir";
		}else if(event.keyPath.startsWith("Scenario.ReplicationTree.ReplNode")){
			jumpToThisProperty = (JumpToPropertyItemEvent)event;
			viewTag = "host_prop";
		}else if(event.keyPath.startsWith("Scenario.Switchover")){
			jumpToThisProperty = (JumpToPropertyItemEvent)event;
			viewTag = "ha_prop";
		}else{
			jumpToThisProperty = (JumpToPropertyItemEvent)event;
			viewTag = "scenario_prop";
		}
		// The combo has no store until the Properties tab is first shown; getInfoPanel then starts on
		// jumpViewTag. When the target tab is already shown, only a refresh runs the jump. Otherwise
		// the new value runs it through the combo's listener (select only highlights the entry in the
		// combo's list).
		jumpViewTag = viewTag;
		// The tag comparison ignores case, and an empty selection always takes the setValue path.
		if(nav.getSelection().size() != 0 && viewTag.equalsIgnoreCase(nav.getSelection().get(0).getTag())){
			_refreshData(false);
		}else{
			this.navSetValue(viewTag);
		}
	}
	
	/**
	 * Creates the host's view on first use with the editor listener and the host_prop tag, caches
	 * it, and swaps it in as the only child of the shared host tab. The caller reads its stamps to
	 * decide whether to reload.
	 */
	private PropertyTreeView _getHostPropertyPanel(Long hostIndex) {
		PropertyTreeView propertyHPTreeView = propertyHPTreeViews.get(hostIndex);
		if(propertyHPTreeView == null) {
			propertyHPTreeView = new PropertyTreeView(componentContext);
			propertyHPTreeView.ensureDebugId("aa177bbe-553f-49e6-948a-6b02ee486b29");
			propertyHPTreeView.setHeaderVisible(false);
			propertyHPTreeView.attatchListener(this.scenarioPropertyControl.getPropertyEditorEventListener());
			propertyHPTreeView.setPropTag("host_prop");
			propertyHPTreeViews.put(hostIndex, propertyHPTreeView);
			
			setPropertyTreeJoinIcon(propertyHPTreeView);
		}
		normalHP.removeAll();
		normalHP.add(propertyHPTreeView);
		normalHP.layout();
		return propertyHPTreeView;
	}
	
	/**
	 * Same lazy, per-host swap as the host panel, but these trees auto-expand, use root-directory
	 * and filter column titles, and get no editor listener or prop tag.
	 */
	private PropertyTreeView _getRootDirectoryPanel(Long hostIndex) {
		PropertyTreeView propertyRDTreeView = propertyRDTreeViews.get(hostIndex);
		if(propertyRDTreeView == null) {
			propertyRDTreeView = new PropertyTreeView(componentContext);
			propertyRDTreeView.ensureDebugId("51e3779d-bd80-43b9-969c-083c05842157");
			propertyRDTreeView.getGrid().setAutoExpand(true);
			
			propertyRDTreeView.setHeaderVisible(false);
			propertyRDTreeView.setColumnName(componentContext.getUIConstants().RootDirectories(), componentContext.getUIConstants().Filter());
			
			propertyRDTreeViews.put(hostIndex, propertyRDTreeView);
		}
		normalRD.removeAll();
		normalRD.add(propertyRDTreeView);
		normalRD.layout();
		return propertyRDTreeView;
	}
	
	/**
	 * Reloads the selected tab's tree, or just runs the pending jump when the tree is already
	 * current. A non-forced call on a hidden panel returns at once. For example, a scenario tree
	 * stamped with scenario 7, while currentScenarioID is 7, only attempts the jump; after a
	 * switch to scenario 9 it is reloaded.
	 */
	private void _refreshData(boolean forcible){
		if(null == folderPanel)
			return;
		if(!forcible && !folderPanel.isVisible())
			return;
		
		navControlHAItem();
		
		// The summary tab has no combo entry and loads through its own refresh, not through the
		// property control.
		if(folderPanel.getSelectedItem().getId().equals("summary")){//summary
			propertySummaryTreeView.refresh();
			return;
		}
		
		final PropertyTreeView propertyTreeView;
		if(folderPanel.getSelectedItem().getId().equals("root_dir"))
			propertyTreeView = _getRootDirectoryPanel(currentHostIndex);
		else if(folderPanel.getSelectedItem().getId().equals("scenario_prop"))
			propertyTreeView = propertySPTreeView;
		else if(folderPanel.getSelectedItem().getId().equals("ha_prop"))
			propertyTreeView = propertyHATreeView;
		else if(folderPanel.getSelectedItem().getId().equals("host_prop"))
			propertyTreeView = _getHostPropertyPanel(currentHostIndex);
		else
			return;
		
		// The empty branch is deliberate: a forced call or a scenario mismatch falls through to
		// the reload below. Host and root-directory trees must also match the current host index
		// to count as current; on a mismatch they fall through as well.
		if(forcible || (propertyTreeView.currentScenarioID != currentScenarioID)){//changed
		}else if(folderPanel.getSelectedItem().getId().equals("host_prop") || folderPanel.getSelectedItem().getId().equals("root_dir")){
			if(propertyTreeView.currentHostIndex == currentHostIndex){
				if(propertyTreeLocator.jumpToSpecifiedProperty(jumpToThisProperty, propertyTreeView)){
					jumpToThisProperty = null;
				}
				return;
			}
		}else{
			if(propertyTreeLocator.jumpToSpecifiedProperty(jumpToThisProperty, propertyTreeView)){
				jumpToThisProperty = null;
			}
			return;
		}
		
		
		loadMask(componentContext.getUIMessages().scenarioList_MaskText_Loading());
		
		// Without a current scenario there is nothing to load, so the mask just set is removed.
		final ScenarioBriefInfo currentScenarioInfo = componentContext.getCurrentScenario();
		if(null == currentScenarioInfo)
		{
			this.unLoadMask();
			return;
		}
		
		// The host index sent to the control comes from the context's current host (0 when none),
		// not from currentHostIndex; the tab id tells the control which tree to build.
		long hostIndex = 0;
		if(null != componentContext.getCurrentHost())
			hostIndex = componentContext.getCurrentHost().getIndex();
		
		scenarioPropertyControl.getPropertyTreeModel(currentScenarioInfo, hostIndex, folderPanel.getSelectedItem().getId(), new BaseAsyncCallback<List<PropertyModel>>(){
			@Override
			public void onFailure(Throwable caught) {
				// A cache-clearing failure leaves the tree untouched; any other failure replaces
				// its content with the single warning row from getPropertyModelData.
				if(caught instanceof ClientCache.ClearingCacheRequired){
					unLoadMask();
					return;
				}
				propertyTreeView.setData(getPropertyModelData());
				unLoadMask();
			}

			@Override
			public void onSuccess(final List<PropertyModel> result) {
				System.out.println("refresh data currentScenarioID = " + currentScenarioID +" propertyTreeView tag " + propertyTreeView.getPropTag());
				propertyTreeView.setData(result);
				// These stamps are what the check near the top compares on the next refresh. The
				// scenario and HA trees are stamped with host 0 because one shared view serves
				// every host.
				propertyTreeView.currentScenarioID = currentScenarioID;
				if (propertyTreeView == propertySPTreeView || propertyTreeView == propertyHATreeView)
				{
					propertyTreeView.currentHostIndex = 0;
				}else{
					propertyTreeView.currentHostIndex = currentHostIndex;
				}
				propertyTreeView.csId = componentContext.getCurrentControlServiceId();
				propertyTreeView.scenarioBriefInfo = componentContext.getCurrentScenario();
				
				unLoadMask();
				
				// The pending jump runs from a task delayed by 80 milliseconds, after this
				// callback has returned, instead of inline; it is cleared only when the locator
				// reports success.
				DelayedTask task = new DelayedTask(new Listener<BaseEvent>(){
					@Override
					public void handleEvent(BaseEvent be) {
						if(propertyTreeLocator.jumpToSpecifiedProperty(jumpToThisProperty, propertyTreeView))
							jumpToThisProperty = null;
					}					
				});
				task.delay(80);
				
				// Root-directory trees are always fully expanded; the context menu is added only
				// when the current host index is 1 and the scenario is P2V, so any other case
				// returns here.
				if (folderPanel.getSelectedItem().getId().equals("root_dir"))
				{
					propertyTreeView.getGrid().expandAll();
					if(currentHostIndex != 1 || !currentScenarioInfo.isP2V()){
						return; 
					}					
					// An empty menu is set first; each right-click then builds a fresh menu from
					// the selected row and installs it, and it stays empty when no row is
					// selected.
					propertyTreeView.setContextMenu(new Menu());
					propertyTreeView.addListener(Events.ContextMenu,  new Listener<ComponentEvent>(){
						@Override
						public void handleEvent(ComponentEvent be) {
							Menu con = new Menu();
							con.ensureDebugId("aa51ee94-256e-4511-b109-14ba1ce9d02a");
							propertyTreeView.setContextMenu(con);
							final PropertyModel selected = (PropertyModel)propertyTreeView.getGrid().getSelectionModel().getSelectedItem();
							if(null == selected)
								return;
							// Every menu item is disabled while the scenario is running.
							boolean enableMenu = !currentScenarioInfo.isRun();
							String tagStr = selected.getTag().toString(); 
							 // Registry rows (tag string Registry32 or Registry64) offer the
							 // registry-key dialog, CusService rows offer the services dialog, and
							 // every other row offers directory browsing, plus filters when its
							 // tag is a RootDirectory.
							 if ((tagStr.compareTo("Registry32") == 0) || (tagStr.compareTo("Registry64") == 0))
							{
								MenuItem subMenu = new MenuItem(componentContext.getUIMessages().importedRHA_BrowseRegKeysButton());
								subMenu.ensureDebugId("d256902c-9f5e-4f75-ade6-b4b96bebb499");
								subMenu.setEnabled(enableMenu);
								con.add(subMenu);
								subMenu.addSelectionListener(new SelectionListener<MenuEvent>(){
									 
									@Override
									public void componentSelected(MenuEvent ce) {
										ControlServiceId csId = componentContext.getCurrentControlServiceId();
										ScenarioBriefInfo scenarioInfo = componentContext.getCurrentScenario();
										RegistryKeyDialog dialog = new RegistryKeyDialog(propertyTreeView, componentContext, csId, scenarioInfo, selected, componentContext.getScenarioPropertyControl());
										dialog.setHeadingHtml(componentContext.getUIMessages().importedRHA_BrowseRegKeysButton());
										dialog.setButtons(Dialog.OKCANCEL);
										dialog.show();																				
									}
								});
							}else if(tagStr.compareTo("CusService") == 0){
								MenuItem subMenu = new MenuItem(componentContext.getUIMessages().importedRHA_BrowseServicesButton());
								subMenu.ensureDebugId("83f6ddde-3cb4-45c8-9dbe-403ee0e9c1e1");
								subMenu.setEnabled(enableMenu);
								con.add(subMenu);
								subMenu.addSelectionListener(new SelectionListener<MenuEvent>(){

									@Override
									public void componentSelected(MenuEvent ce) {	
										if(null == componentContext.getScenarioPropertyControl())
											return;
										// The services dialog needs the monitor service list
										// cached at index 0 of the scenario properties; without a
										// control or that object, nothing opens.
										AbstractObject object = componentContext.getScenarioPropertyControl().getCachedObject(0,ScenarioConstants.ScenarioDataType.SCENARIO_PROPERTIES_E,PropConstants.XmcObjectIds.MONITOR_SERVICE_LIST_T,null);										
										if(null == object)
											return;
										// The dialogs get the model list from the load that
										// installed this listener, not a fresh one.
										WindowsServiceDialog dialog = new WindowsServiceDialog(propertyTreeView, componentContext, result, object);
										dialog.ensureDebugId("bcebd6ac-2d94-4733-ba50-c9aa0f40e5bc");
										dialog.show();
									}
									
								});	 
							}else{
								boolean isRootDir = false;
								if(selected.getTag() instanceof RootDirectory){
									isRootDir = true;
								}
								MenuItem subMenu = new MenuItem(componentContext.getUIMessages().importedRHA_BrowseDirectoriesButton());
								subMenu.ensureDebugId("44bbfe6e-0aa1-4409-b271-0e4df610f1dc");
								subMenu.setEnabled(enableMenu);
								con.add(subMenu);
								
								MenuItem setFilterSubMenu = new MenuItem(componentContext.getUIMessages().importedRHA_SetFilterButton());
								setFilterSubMenu.ensureDebugId("332275df-ead0-4ec8-bdb3-f7b9d702fc04");
								setFilterSubMenu.setEnabled(enableMenu);
								if(isRootDir)
									con.add(setFilterSubMenu);
								

								subMenu.addSelectionListener(new SelectionListener<MenuEvent>(){
									@Override
									public void componentSelected(MenuEvent ce) {								
										RootDirectoriesDialog dialog = new RootDirectoriesDialog(propertyTreeView, componentContext, result);
										dialog.ensureDebugId("a0a23b12-662b-4cf5-bba2-dc7aa3fc1bd0");
										dialog.setHeadingHtml(componentContext.getUIConstants().RootDirectories());
										dialog.setButtons(Dialog.OKCANCEL);
										dialog.show();
									}
								});
								setFilterSubMenu.addSelectionListener(new SelectionListener<MenuEvent>(){
									@Override
									public void componentSelected(MenuEvent ce) {
										SetFilterDialog dialog = new SetFilterDialog(propertyTreeView, componentContext, result, selected);
										dialog.ensureDebugId("7c5101ee-f537-4469-a79b-80ea22170579");
										dialog.setHeadingHtml(componentContext.getUIMessages().importedRHA_SetRootDirectoryFilters());
										dialog.setButtons(Dialog.OKCANCEL);
										dialog.show();	
										
									}
								});

							}
						}
						
					});
					

				}
			}
		});
	}

	/**
	 * Builds a one-row list that shows a warning icon and a failure message under the "icon" and
	 * "display_name" keys; used when loading a tree fails.
	 */
	private List<PropertyModel> getPropertyModelData()
	{
		LinkedList<PropertyModel> propertyList = new LinkedList<PropertyModel>();
		PropertyModel errorModelData = new PropertyModel();
		errorModelData.set("icon", componentContext.getUIImages().warning());
		errorModelData.set("display_name", componentContext.getUIMessages().FailToGetScenarioProperties());
		propertyList.add(errorModelData);
		
		return propertyList;
	}

	/**
	 * Reports whether a view exists for a tag. Host properties depend on that host's cached view,
	 * while scenario and HA always answer true because this class never reassigns those fields.
	 * Root-directory and unknown tags answer false.
	 */
	@Override
	public boolean contains(String tag, long hostIndex)
	{
		if(tag.equals("host_prop")){
			return propertyHPTreeViews.containsKey(hostIndex);
		}
		else if(tag.equals("scenario_prop")){
			return propertySPTreeView != null;
		}
		else if(tag.equals("ha_prop")){
			return propertyHATreeView != null;
		}
		return false;
	}

	/**
	 * Uses the same tag rules as contains: a host view may be null before that host has been
	 * shown, and root-directory or unknown tags give null.
	 */
	@Override
	public PropertyTreeView getView(String tag, long hostIndex) {
		if(tag.equals("host_prop")){
			return propertyHPTreeViews.get(hostIndex);
		}
		else if(tag.equals("scenario_prop")){
			return propertySPTreeView;
		}
		else if(tag.equals("ha_prop")){
			return propertyHATreeView;
		}
		return null;
	}
	
}
