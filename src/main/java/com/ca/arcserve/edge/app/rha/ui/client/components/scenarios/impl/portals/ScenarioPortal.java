/*
 * Assembles the scenario portal page and keeps its toolbar menus, sidebar and title in step with
 * the current scenario. The page places a node view in the center, a collapsible tab panel below
 * it with the events, statistics and properties views, Edit and Actions toolbar menus built by the
 * shared menu library, and sidebar blocks for the scenario summary and critical events. All views
 * share one ComponentContext, which both carries events and holds shared state such as the current
 * scenario and the bottom view tag. The portal subscribes to that context. After a node view
 * update it recomputes which menu items are enabled and what their labels say. On property edits
 * it toggles Save, and on a scenario change it refreshes the sidebar and title. Construction order
 * matters: the monitor and menu library must exist before initialize builds the menus, and
 * registration comes last.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.portals;

import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.CommonContextMenuLibrary;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.DetailsView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.eventview.EventView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.nodeview.INodeHelperService;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.nodeview.NodeView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.portals.sidebar.ScenarioEventsInfoBlock;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.portals.sidebar.ScenarioSummaryInfoBlock;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.statisticsview.StatisticsView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentNodeViewupdateFinishedEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentPropertyChangedEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentScenarioChangedEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.DetailTabPanelChangedEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.JumpToPropertyItemEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.ScenarioPortalBottomViewChangedEvent;
import com.ca.arcserve.edge.app.rha.ui.client.controls.contentview.BaseContentView;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.menu.SeparatorMenuItem;
import com.extjs.gxt.ui.client.widget.toolbar.SeparatorToolItem;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

public class ScenarioPortal extends BaseContentView {

    /**
     * Shared with every child view, the menu library and the monitor. Events published here reach
     * the portal's onEvent once it is registered.
     */
    private ComponentContext componentContext;

    /**
     * Tags attached to the bottom tabs. The select listener compares them case-insensitively, and
     * for the events and statistics tabs it stores them unchanged in the context as the bottom
     * view tag.
     */
    public static final String DetailViewTag = "detail_view";
    public static final String StatisticsViewTag = "statistics_view";
    public static final String EventViewTag = "event_view";

	/**
	 * The menu library builds every toolbar menu item. The monitor decides, from the node helper
	 * service passed with a node view update, whether each item is enabled.
	 */
	CommonContextMenuLibrary menuLibrary;
	ButtonStateMonitor buttonStateMonitor;

    /**
     * Menu items kept as fields so onEvent can enable, disable or relabel them. All are assigned
     * while initialize builds the toolbar.
     */
    private MenuItem addMenuItem;
    private MenuItem saveMenuItem;
    private MenuItem refreshMenuItem;

    private MenuItem runMenuItem;
    private MenuItem runAssMenuItem;
    private MenuItem stopMenuItem;
    private MenuItem switchoverMenuItem;
    private MenuItem restoreMenuItem;
    private MenuItem deleteVMResoure;
    private MenuItem startStopVm;
    private MenuItem recoverActiveServerMenuItem;
    private MenuItem startArItem;
    private MenuItem setRewindBookmark;
    private MenuItem isAliveCheckMenuItem;
    private MenuItem suspendResumeMenuItem;
    private MenuItem addHostItem;
    private MenuItem removeHostItem;
    private MenuItem renameHostItem;
    /**
     * Remembered so that a JumpToPropertyItemEvent can select the Properties tab directly.
     */
    private TabItem propertiesTabItem;

    /**
     * Sidebar blocks created in initSidebar and refreshed from onEvent.
     */
    ScenarioSummaryInfoBlock summaryInfoBlock;
    ScenarioEventsInfoBlock crticalEventInfoBlock;

    public ScenarioPortal(ComponentContext componentContext) {
        this.componentContext = componentContext;

        // Built before initialize, because createEditMenuItems and createActionsMenuItems
        // dereference menuLibrary.
        this.buttonStateMonitor = new ButtonStateMonitor(componentContext);

        this.menuLibrary = new CommonContextMenuLibrary(this.componentContext);

        initialize();

        // Registered only after the menus and sidebar blocks exist, so any event delivered to
        // onEvent finds its fields already set.
        this.componentContext.registerEventListener(this);
    }


    /**
     * A tab that carries a string tag. The select listener casts every selected item to this type,
     * so each tab added to the panel must be one.
     */
    public class TabItemWithTag extends TabItem  {
        private String tag;

        public TabItemWithTag(String text, String tag)
        {
            super(text);
            this.setTag(tag);
        }

        public String getTag(){
            return tag;
        }

        public void setTag(String tag){
            this.tag = tag;
        }
    }

    /**
     * Builds the four views, the bottom tab panel with its select listener, the border layout, the
     * toolbar menus and finally the sidebar blocks.
     */
    private void initialize() {
    	Widget nodeView = new NodeView(this.componentContext);
		nodeView.ensureDebugId("6e812ea2-b2f7-48dd-aaea-f51d58a0a0da");
    	Widget detailsView = new DetailsView(this.componentContext);
		detailsView.ensureDebugId("971175d5-1a80-4994-9b59-4b341a219b6b");
    	Widget statisticsView = new StatisticsView(this.componentContext);
		statisticsView.ensureDebugId("5effadfc-6965-4cf8-8ecf-53494ea6fbf3");
    	Widget eventView = new EventView(this.componentContext);
		eventView.ensureDebugId("b8ed0d71-b686-4554-bb0c-ee2445f61b20");

        // Declared final because the anonymous select listener captures it.
        final TabPanel tabPanel = new TabPanel();
        tabPanel.ensureDebugId("dffeed6c-ec71-4272-ab69-019111711f22");
        
        TabItem tabItem;

        // Tabs are added in the order Events, Statistics, Properties. Each tab uses FitLayout so
        // its view fills the tab.
        tabItem = new TabItemWithTag(this.componentContext.getUIConstants().scenarioPortalTabEvents(),EventViewTag);
        tabItem.setLayout(new FitLayout());
        tabItem.add(eventView);
        tabPanel.add(tabItem);
        
        
        tabItem = new TabItemWithTag(this.componentContext.getUIConstants().scenarioPortalTabStatistics(),StatisticsViewTag);
        tabItem.setLayout(new FitLayout());
        tabItem.add(statisticsView);
        tabPanel.add(tabItem);

        tabItem = new TabItemWithTag(this.componentContext.getUIConstants().scenarioPortalTabProperties(),DetailViewTag);
        propertiesTabItem = tabItem;
        tabItem.setLayout(new FitLayout());
        tabItem.add(detailsView);
        tabPanel.add(tabItem);


        // On every tab selection, the listener first publishes DetailTabPanelChangedEvent with the
        // panel as publisher. It then stores the bottom view tag in the context, and only after
        // that publishes ScenarioPortalBottomViewChangedEvent with a null publisher, so listeners
        // reading the context see the new tag.
        tabPanel.addListener(Events.Select, new Listener<BaseEvent>() {

            @Override
            public void handleEvent(BaseEvent be) {
                ScenarioPortal.this.componentContext.publishEvent(new DetailTabPanelChangedEvent(), tabPanel);

                TabItemWithTag currentTabItem =  ((TabItemWithTag)tabPanel.getSelectedItem());

                // For the Properties tab the stored tag is not "detail_view" but whatever inner
                // view tag DetailsView currently reports. Choosing Statistics stores
                // "statistics_view".
                if(currentTabItem.getTag().equalsIgnoreCase(DetailViewTag))
                    ScenarioPortal.this.componentContext.setScenarioPortalBottomViewTag(((DetailsView)detailsView).getCurrentViewTag());
                else
                    ScenarioPortal.this.componentContext.setScenarioPortalBottomViewTag(currentTabItem.getTag());

                ScenarioPortal.this.componentContext.publishEvent(new ScenarioPortalBottomViewChangedEvent(),null);

            }
        });


        // Create layout data
        BorderLayoutData centerData = new BorderLayoutData(Style.LayoutRegion.CENTER);
        centerData.setMargins(new Margins(0, 0, 0, 0));

        // The tab panel sits in the south region. With GXT border layout data, a size of 0.65
        // means 65% of the container height. The user can drag the split bar or collapse the
        // region, but not shrink it below 240 pixels.
        BorderLayoutData tabViewLayoutData = new BorderLayoutData(Style.LayoutRegion.SOUTH);
        tabViewLayoutData.setCollapsible(true);
        tabViewLayoutData.setSplit(true);
        tabViewLayoutData.setMargins(new Margins(0, 0, 0, 0));
        tabViewLayoutData.setSize(0.65F);
        tabViewLayoutData.setMinSize(240);
        
        // Wraps the node view in a FitLayout container so it fills the center region.
        LayoutContainer mainContainer = new LayoutContainer();
		mainContainer.ensureDebugId("3ed5cc17-547d-4aaa-94f9-10392e70a785");
        mainContainer.setLayout(new FitLayout());
        mainContainer.add(nodeView);
        
        LayoutContainer panel = new LayoutContainer();
		panel.ensureDebugId("102ed4fe-bf9a-4885-9ddc-39e594f7d912");
        panel.setLayout(new BorderLayout());
        panel.add(mainContainer, centerData);
        panel.add(tabPanel, tabViewLayoutData);

        // Menus are built here, which assigns the menu item fields onEvent later relies on.
        addActionButtons();
        getContentPanel().add(panel);
        getContentPanel().setLayout(new FitLayout());
        
        
        initSidebar();
    }

    private void initSidebar(){
        summaryInfoBlock = new ScenarioSummaryInfoBlock(componentContext);
        addInfoBlock(summaryInfoBlock);
        
        crticalEventInfoBlock = new ScenarioEventsInfoBlock(componentContext);
        addInfoBlock(crticalEventInfoBlock);
    }

    /**
     * Adds an Edit button and, after a separator, an Actions button to the inherited toolbar, each
     * opening its drop-down menu.
     */
    private void addActionButtons() {
        TextButton editButton = new TextButton(this.componentContext.getUIConstants().toolbar_Button_Edit());
		editButton.ensureDebugId("f26ddbce-7d6e-414a-9c7e-c1cf108efe23");
        editButton.setMinWidth(50);
        Menu menu = createEditMenuItems();
        editButton.setMenu(menu);
        getToolbar().add(editButton);
        getToolbar().add(new SeparatorToolItem());

        TextButton actionsButton = new TextButton(
                this.componentContext.getUIConstants().Button_Actions());
		actionsButton.ensureDebugId("3481e2f0-493a-4236-aaa9-3a357b877667");
        actionsButton.setMinWidth(50);
        menu = createActionsMenuItems();
        actionsButton.setMenu(menu);
        getToolbar().add(actionsButton);

    }

    /**
     * Edit menu, with groups separated: add scenario; save and refresh; insert, remove and rename
     * host. Every item is kept in a field, and Save is toggled only by property and scenario
     * change events.
     */
    private Menu createEditMenuItems() {
        Menu menu = new Menu();
		menu.ensureDebugId("3f8f0a01-b989-449e-9203-a0666d838a33");
		
        addMenuItem = menuLibrary.createAddScenarioMenuItem();
        menu.add(addMenuItem);
        menu.add(new SeparatorMenuItem());

        saveMenuItem = menuLibrary.createSaveScenarioMenuItem();
        menu.add(saveMenuItem);

        refreshMenuItem = menuLibrary.createRefreshScenarioMenuItem();
        menu.add(refreshMenuItem);
        menu.add(new SeparatorMenuItem());

        
        addHostItem = menuLibrary.createInsertHostMenuItem();
        menu.add(addHostItem);
        
        removeHostItem = menuLibrary.createRemoveHostMenuItem();
        menu.add(removeHostItem);
        
        renameHostItem = menuLibrary.createRenameHostMenuItem();
        menu.add(renameHostItem);

        return menu;
    }

    /**
     * Actions menu. The sync, difference report and query statistics items are not stored in
     * fields, so onEvent never changes their enabled state. The others are re-evaluated after each
     * node view update.
     */
    private Menu createActionsMenuItems() {
        Menu menu = new Menu();
		menu.ensureDebugId("59425e9d-ed52-4341-bf91-37a91b0508a2");
		
        runMenuItem = menuLibrary.createRunMenuItem();
        menu.add(runMenuItem);
        
        runAssMenuItem = menuLibrary.createRunAssMenuItem();
        menu.add(runAssMenuItem);

        stopMenuItem = menuLibrary.createStopMenuItem();
        menu.add(stopMenuItem);

        MenuItem syncItem = menuLibrary.createSyncMenuItem();
        menu.add(syncItem);
        menu.add(new SeparatorMenuItem());
        
        MenuItem diffReportItem = menuLibrary.createDiffReportMenuItem();
        menu.add(diffReportItem);
        menu.add(menuLibrary.createQueryStatisticsMenuItem());
        menu.add(new SeparatorMenuItem());

        switchoverMenuItem = menuLibrary.createSwicthoverMenuItem();
        menu.add(switchoverMenuItem);

        recoverActiveServerMenuItem = menuLibrary.createRecoverActiveServerMenuItem();
        menu.add(recoverActiveServerMenuItem);
        menu.add(new SeparatorMenuItem());

        isAliveCheckMenuItem = menuLibrary.createSuspendIsAliveCheckMenuItem();
        menu.add(isAliveCheckMenuItem);
        
        startArItem = menuLibrary.createARMenuItem();
        menu.add(startArItem);

        suspendResumeMenuItem = menuLibrary.createSuspendRepMenuItem();
        menu.add(suspendResumeMenuItem);

        deleteVMResoure = menuLibrary.createDeleteAllVMMenuItem();
        menu.add(deleteVMResoure);

        startStopVm = menuLibrary.createStartStopVMMenuItem();
        menu.add(startStopVm);

        menu.add(new SeparatorMenuItem());

        restoreMenuItem = menuLibrary.createRestoreMenuItem();
        menu.add(restoreMenuItem);

        setRewindBookmark = menuLibrary.createBookmarkItem();
        menu.add(setRewindBookmark);

        return menu;
    }

    /**
     * The event checks are independent ifs, except that property and scenario changes share an
     * if/else chain. Unless an early return fires, the base view always gets the event last.
     */
    @Override
    public void onEvent(IEventCenter.BaseEvent event, Object publisher) {
        // A link to a property brings the Properties tab forward from whichever tab is shown.
        if (event instanceof JumpToPropertyItemEvent)
            propertiesTabItem.getTabPanel().setSelection(propertiesTabItem);

        // The publisher of a node view update must be an INodeHelperService. A non-null publisher
        // of another type would make the cast throw ClassCastException.
        if (event instanceof CurrentNodeViewupdateFinishedEvent && null != publisher) {
            INodeHelperService helperSerive = (INodeHelperService) publisher;

            // Each item's enabled state comes from the monitor for its button type, evaluated
            // against the same helper service.
            this.runMenuItem.setEnabled(this.buttonStateMonitor.getEnableState(ButtonStateMonitor.ButtonType.RUN_TYPE, helperSerive));

            this.runAssMenuItem.setEnabled(this.buttonStateMonitor.getEnableState(ButtonStateMonitor.ButtonType.RUNASSESSMENT_TYPE, helperSerive));

            this.stopMenuItem.setEnabled(this.buttonStateMonitor.getEnableState(ButtonStateMonitor.ButtonType.STOP_TYPE, helperSerive));

            this.startArItem.setEnabled(this.buttonStateMonitor.getEnableState(ButtonStateMonitor.ButtonType.ASSUREDRECOVERY_TYPE, helperSerive));

            this.switchoverMenuItem.setEnabled(this.buttonStateMonitor.getEnableState(ButtonStateMonitor.ButtonType.SWITCHOVER_TYPE, helperSerive));

            this.restoreMenuItem.setEnabled(this.buttonStateMonitor.getEnableState(ButtonStateMonitor.ButtonType.RESTORE_TYPE, helperSerive));

            this.setRewindBookmark.setEnabled(this.buttonStateMonitor.getEnableState(ButtonStateMonitor.ButtonType.REWIND_BOOKMARK_TYPE, helperSerive));

            this.deleteVMResoure.setEnabled(this.buttonStateMonitor.getEnableState(ButtonStateMonitor.ButtonType.CLEAR_VM_RESOURCE, helperSerive));

            this.recoverActiveServerMenuItem.setEnabled(this.buttonStateMonitor.getEnableState(ButtonStateMonitor.ButtonType.RECOVER_ACTIVE_SERVER, helperSerive));

            this.addHostItem.setEnabled(this.buttonStateMonitor.getEnableState(ButtonStateMonitor.ButtonType.INSERT_HOST, helperSerive));

            this.renameHostItem.setEnabled(this.buttonStateMonitor.getEnableState(ButtonStateMonitor.ButtonType.RENAME_HOST, helperSerive));

            this.removeHostItem.setEnabled(this.buttonStateMonitor.getEnableState(ButtonStateMonitor.ButtonType.REMOVE_HOST, helperSerive));

            {
                // The is-alive check item is relabelled only while enabled. It defaults to the
                // resume text and switches to the suspend text when the monitor reports the check
                // active. A disabled item keeps its previous label.
                boolean isAlivecheckEnable = this.buttonStateMonitor.getEnableState(ButtonStateMonitor.ButtonType.START_STOP_ISALIVECHECK_TYPE, helperSerive);
                this.isAliveCheckMenuItem.setEnabled(isAlivecheckEnable);
                if(isAlivecheckEnable)
                {
                    String menuText = this.componentContext.getUIMessages().importedRHA_ResumeIsAliveCheckButton();

                    if(this.buttonStateMonitor.isAliveCheckActive(helperSerive))
                        menuText = this.componentContext.getUIMessages().importedRHA_SuspendIsAliveCheckButton();


                    this.isAliveCheckMenuItem.setText(menuText);

                }
            }

            {
                // Suspend/resume replication: the label changes only when the item is enabled. The
                // resume text is used if any replica is suspended, otherwise the suspend text.
                // Enabling is applied after the label, whether or not the label changed.
                boolean isSuspendResumeEnable = this.buttonStateMonitor.getEnableState(ButtonStateMonitor.ButtonType.SUSPEND_RESUME_REPLICATION_TYPE, helperSerive);

                if(isSuspendResumeEnable)
                {
                    String menuText = this.componentContext.getUIMessages().importedRHA_ResumeReplicationButton();

                    if(!this.buttonStateMonitor.hasSuspendedReplica(helperSerive))
                        menuText = this.componentContext.getUIMessages().importedRHA_SuspendReplicationButton();

                    this.suspendResumeMenuItem.setText(menuText);

                }
                
                this.suspendResumeMenuItem.setEnabled(isSuspendResumeEnable);
            }

            this.startStopVm.setEnabled(this.buttonStateMonitor.getEnableState(ButtonStateMonitor.ButtonType.START_STOP_VM, helperSerive));

            // The summary block is refreshed, and host statuses pushed to it, only when the helper
            // reports a non-empty host state list. With an empty or null list, the previous
            // statuses remain shown.
            if (null != helperSerive &&null != helperSerive.getHostInfoState() && !helperSerive.getHostInfoState().isEmpty()) {
                this.summaryInfoBlock.refresh(this.componentContext.getCurrentScenario());
                this.summaryInfoBlock.setNodeStatusList(helperSerive.getHostInfoState());
            }
        }

        if (event instanceof CurrentPropertyChangedEvent) {
            // With no property control there is nothing to compare. Returning here also skips the
            // base onEvent call at the end.
            if (null == this.componentContext.getScenarioPropertyControl())
                return;

            if (this.componentContext.getScenarioPropertyControl().hasChanged())
                this.saveMenuItem.enable();
            else
                this.saveMenuItem.disable();

        }

        else if (event instanceof CurrentScenarioChangedEvent) {
            // A null new scenario skips the sidebar refresh and title update, but Save is still
            // disabled below.
            ScenarioBriefInfo scenarioInfo = ((CurrentScenarioChangedEvent) event).getNewScenario();

            if (null != scenarioInfo) {
                summaryInfoBlock.refresh(this.componentContext.getCurrentScenario());
                this.crticalEventInfoBlock.refresh(componentContext.getCurrentControlServiceId(),
                        componentContext.getCurrentScenario().getId());
                // The title is group name, colon and space, then scenario name. For example, group
                // "G1" and scenario "S1" give "G1: S1".
                setViewTitle(componentContext.getCurrentScenarioGroup().getName() + ": "
                        + scenarioInfo.getName());
            }
            // A freshly selected scenario has no unsaved edits, so Save starts disabled.
            this.saveMenuItem.disable();
        }

        // Passes every event, handled or not, on to the base content view.
        super.onEvent(event, publisher);
    }
}
