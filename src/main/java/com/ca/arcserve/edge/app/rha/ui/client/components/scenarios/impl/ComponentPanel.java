/*
 * Builds a two-pane screen: a navigation tree on the left and a content area on the right that
 * shows one prebuilt portal widget at a time, plus a poller that keeps the shared control service
 * list current. initialize creates one PortalInfo per NodeType up front, lays out the panes and
 * subscribes this panel to the component context's events. onEvent maps the selected tree node's
 * class to a NodeType and swaps the matching portal into the right pane. Attaching the panel
 * starts the poll at once. Each refresh cancels the timer, queries the service asynchronously and
 * re-arms the timer for 5 seconds later from its callback. Detaching cancels the timer.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.model.IActivatable;
import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.ComponentScenarios;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosService;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosServiceAsync;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.groupview.GroupViewEx;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.groupview.NaviTreeNode;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.groupview.RHACSTreeNode;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.groupview.RHAGroupTreeNode;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.groupview.RHAScenarioTreeNode;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.groupview.RHATreeNode;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.groupview.RemoteInstallationTreeNode;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.groupview.ReportsTreeNode;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.portals.ControlServicePortal;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.portals.HighAvailabilityPortal;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.portals.ScenarioGroupPortal;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.portals.ScenarioPortal;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.portals.ScenarioStatisticsPortal;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.remoteinstall.RemoteInstallationPanel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.ReportsPanel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentNaviTreeNodeChangedEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.ShowScenarioStatisticsEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.UIInitializationCompletedEvent;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* The component panel.
*/
public class ComponentPanel extends LayoutContainer implements
        IEventCenter.IEventSubscriber, IActivatable {

    /**
     * The auto refresh interval.
     */
    private final static int AUTOREFRESH_INTERVAL = 5000;

    /**
     * The portal info.
     */
    class PortalInfo {

        /**
         * The portal caption.
         */
        private String portalCaption;
        /**
         * The portal widget.
         */
        private Widget portalWidget;
        /**
         * Whether show the info side bar.
         */
        private boolean showInfoSidebar;

        /**
         * The default constructor.
         * 
         * @param portalCaption
         *            the portal caption.
         * @param portalWidget
         *            the portal widget.
         * @param showInfoSidebar
         *            whether show info side bar.
         */
        public PortalInfo(String portalCaption, Widget portalWidget,
                boolean showInfoSidebar) {
            super();
            // The caption becomes the right pane's heading whenever this portal is shown; the
            // widget is the one instance that is removed and re-added on each selection.
            this.portalCaption = portalCaption;
            this.portalWidget = portalWidget;
            this.showInfoSidebar = showInfoSidebar;
        }

        /**
         * @return the portalCaption
         */
        public String getPortalCaption() {
            return portalCaption;
        }

        /**
         * @param portalCaption
         *            the portalCaption to set
         */
        public void setPortalCaption(String portalCaption) {
            this.portalCaption = portalCaption;
        }

        /**
         * @return the portalWidget
         */
        public Widget getPortalWidget() {
            return portalWidget;
        }

        /**
         * @param portalWidget
         *            the portalWidget to set
         */
        public void setPortalWidget(Widget portalWidget) {
            this.portalWidget = portalWidget;
        }

        /**
         * @return the showInfoSidebar
         */
        public boolean isShowInfoSidebar() {
            return showInfoSidebar;
        }

        /**
         * @param showInfoSidebar
         *            the showInfoSidebar to set
         */
        public void setShowInfoSidebar(boolean showInfoSidebar) {
            this.showInfoSidebar = showInfoSidebar;
        }

    }

    /**
     * The node type.
     */
    enum NodeType {
        /**
         * The root node.
         */
        RootNode,
        /**
         * The control service node.
         */
        ControlServiceNode,
        /**
         * The scenario group node.
         */
        ScenarioGroupNode,
        /**
         * The remote installation node.
         */
        RemoteInstallationNode,
        /**
         * The reports node.
         */
        ReportsNode,
        /**
         * The scenario node.
         */
        ScenarioNode,
        /**
         * The scenario statistics node.
         */
        ScenarioStatisticsNode
    }

    /**
     * The outer this.
     */
    private ComponentPanel outerThis = this;
    /**
     * The component context.
     */
    private ComponentContext componentContext;

    /**
     * Told after each successful refresh whether any control services were returned.
     */
    private ComponentScenarios componentScenarios;

    /**
     * The portal info map.
     */
    private Map<NodeType, PortalInfo> portalInfoMap = null;
    /**
     * The left panel.
     */
    private ContentPanel leftPanel = null;
    /**
     * The right panel.
     */
    private ContentPanel rightPanel = null;

    /**
     * The timer for control service list auto refresh.
     */
    private Timer timer = null;
    /**
     * The scenarios service instance.
     */
    private IScenariosServiceAsync scenariosService = null;

    /**
     * The default constructor.
     * 
     * @param componentContext
     *            the component context.
     * @param componentScenarios the component scenarios
     */
    public ComponentPanel(ComponentContext componentContext, ComponentScenarios componentScenarios) {
        super();
        this.componentContext = componentContext;
        // The panel is registered with the context before initialize runs, so the context already
        // refers to this panel while the portals are built and the initialization event is
        // published.
        this.componentContext.setComponentPanel(this);
        this.componentScenarios = componentScenarios;
        initialize();
    }

    /**
     * Initialize.
     */
    private void initialize() {
        // Every portal is built once here and reused, so a widget keeps its state between
        // selections instead of being recreated on each navigation.
        this.portalInfoMap = new HashMap<NodeType, PortalInfo>();

        portalInfoMap.put(NodeType.RootNode, new PortalInfo(componentContext
                .getUIConstants().componentName(),
                new HighAvailabilityPortal(componentContext), true));
        portalInfoMap.put(NodeType.ControlServiceNode,
                new PortalInfo(
                        componentContext.getUIConstants()
                                .toolbar_Group_ControlService(),
                        new ControlServicePortal(componentContext), true));
        portalInfoMap.put(NodeType.ScenarioGroupNode, new PortalInfo(
                componentContext.getUIConstants().scenarios(),
                new ScenarioGroupPortal(componentContext), true));
        portalInfoMap
                .put(
                        NodeType.RemoteInstallationNode,
                        new PortalInfo(
                                componentContext.getUIMessages()
                                        .remoteInstall_RemoteInstallationPanel_ViewTitle(),
                                new RemoteInstallationPanel(componentContext),
                                false));
        portalInfoMap.put(NodeType.ReportsNode, new PortalInfo(componentContext
                .getUIMessages().reports_ReportsPanel_ViewTitle(),
                new ReportsPanel(componentContext), false));
        portalInfoMap.put(NodeType.ScenarioNode, new PortalInfo(componentContext.getUIConstants()
                        .toolbar_Group_Scenario(), new ScenarioPortal(
                        componentContext), true));
        // The statistics portal reuses the scenario caption and has no tree node class mapped to
        // it; it is shown only through ShowScenarioStatisticsEvent or
        // showScenarioStatisticsPortal.
        portalInfoMap.put(NodeType.ScenarioStatisticsNode,
                  new PortalInfo(componentContext.getUIConstants()
                          .toolbar_Group_Scenario(),
                          new ScenarioStatisticsPortal(componentContext), true));
        
        // The cast holds only because the RemoteInstallationNode entry put above wraps a
        // RemoteInstallationPanel; putting a different widget under that key would make this throw
        // ClassCastException.
        componentContext
                .setRemoteIntallPanel((RemoteInstallationPanel) portalInfoMap
                        .get(NodeType.RemoteInstallationNode).getPortalWidget());

        leftPanel = new ContentPanel();
        leftPanel.ensureDebugId("d26f40d9-f4ba-48ea-96be-9e69fbfbecf9");
        leftPanel.setLayout(new FitLayout());
        leftPanel.setHeaderVisible(false);
        leftPanel.setBodyBorder(false);
        leftPanel.setBorders(false);
        // With FitLayout the tree view fills the whole left pane.
        leftPanel.add((Widget) new GroupViewEx(componentContext));

        // The right pane stays empty until a navigation or statistics event puts a portal into it.
        rightPanel = new ContentPanel();
        rightPanel.ensureDebugId("ac52b0eb-1418-4f7c-8993-ddfe6d362c10");
        rightPanel.setLayout(new FitLayout());
        rightPanel.setHeaderVisible(false);
        rightPanel.setBodyBorder(false);
        rightPanel.setBorders(false);

        // The west region starts 250 pixels wide, and setSplit lets the user drag its border.
        BorderLayoutData leftPanelLayoutData = new BorderLayoutData(
                Style.LayoutRegion.WEST, 250f);
        leftPanelLayoutData.setSplit(true);
        leftPanelLayoutData.setMargins(new Margins(0, 0, 0, 0));
        BorderLayoutData rightPanelLayoutData = new BorderLayoutData(
                Style.LayoutRegion.CENTER);
        rightPanelLayoutData.setMargins(new Margins(0, 0, 0, 0));
        BorderLayoutData eastPanelLayoutData = new BorderLayoutData(
                Style.LayoutRegion.EAST, 250f);
        eastPanelLayoutData.setSplit(true);
        eastPanelLayoutData.setMargins(new Margins(0, 0, 0, 0));

        this.setLayout(new BorderLayout());
        this.add(leftPanel, leftPanelLayoutData);
        this.add(rightPanel, rightPanelLayoutData);

        // Subscription comes before the publish, so this panel is already a subscriber when
        // UIInitializationCompletedEvent is sent.
        componentContext.registerEventListener(this);
        componentContext
                .publishEvent(new UIInitializationCompletedEvent(), this);

        // initialize auto refresh stuff.
        timer = new Timer() {

            @Override
            public void run() {
                // The same refresh runs for scheduled ticks and for the immediate start in
                // enableCSAutoRefresh; the timer never repeats on its own.
                outerThis.refreshControlServiceList();
            }

        };

        // GWT.create produces the client-side asynchronous proxy for the scenarios RPC interface.
        scenariosService = (IScenariosServiceAsync) GWT
                .create(IScenariosService.class);

        // Polling is tied to attachment: attaching fires an immediate refresh, and detaching
        // cancels any pending one.
        this.addListener(Events.Attach, new Listener<ComponentEvent>() {

            public void handleEvent(ComponentEvent be) {
                outerThis.enableCSAutoRefresh();
            }

        });
        this.addListener(Events.Detach, new Listener<ComponentEvent>() {

            public void handleEvent(ComponentEvent be) {
                outerThis.disableCSAutoRefresh();
            }

        });
    }
    
    /**
     * Does the same swap as the ShowScenarioStatisticsEvent branch of onEvent, for callers that
     * hold a reference to this panel rather than publishing an event.
     */
    public void showScenarioStatisticsPortal() {
        PortalInfo portalInfo = portalInfoMap
                .get(NodeType.ScenarioStatisticsNode);
        if (portalInfo != null) {
            // removeAll comes first so only one portal is ever in the pane, and layout() makes the
            // newly added widget render at the pane's size.
            rightPanel.removeAll();
            rightPanel.setHeadingHtml(portalInfo.getPortalCaption());
            rightPanel.add(portalInfo.getPortalWidget());
            rightPanel.layout();
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter.IEventSubscriber
     * #onEvent(com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter.BaseEvent,
     * java.lang.Object)
     */

    public void onEvent(IEventCenter.BaseEvent event, Object publisher) {
        if (event instanceof CurrentNaviTreeNodeChangedEvent) {
            NaviTreeNode newNode = ((CurrentNaviTreeNodeChangedEvent) event)
                    .getNewTreeNode();
            // RootNode is the default, so a null node or a node of a class not listed below shows
            // the root portal. The instanceof checks run in order and the first match wins.
            NodeType currentNodeType = NodeType.RootNode;
            if (newNode instanceof RHATreeNode) {
                currentNodeType = NodeType.RootNode;
            } else if (newNode instanceof RHACSTreeNode) {
                currentNodeType = NodeType.ControlServiceNode;
            } else if (newNode instanceof RHAGroupTreeNode) {
                currentNodeType = NodeType.ScenarioGroupNode;
            } else if (newNode instanceof RemoteInstallationTreeNode) {
                currentNodeType = NodeType.RemoteInstallationNode;

            } else if (newNode instanceof ReportsTreeNode) {
                currentNodeType = NodeType.ReportsNode;
            }

            else if (newNode instanceof RHAScenarioTreeNode) {
                currentNodeType = NodeType.ScenarioNode;
            }

            // Every NodeType has an entry in the map, so this null check matters only if an entry
            // is removed from initialize.
            PortalInfo portalInfo = this.portalInfoMap.get(currentNodeType);
            if (portalInfo != null) {
                rightPanel.removeAll();
                rightPanel.setHeadingHtml(portalInfo.getPortalCaption());
                rightPanel.add(portalInfo.getPortalWidget());
                rightPanel.layout();
            }
        } else if (event instanceof ShowScenarioStatisticsEvent) {
            
            // Swaps in the statistics portal the same way showScenarioStatisticsPortal does;
            // events of other types are ignored.
            PortalInfo portalInfo = portalInfoMap
                    .get(NodeType.ScenarioStatisticsNode);
            if (portalInfo != null) {
                rightPanel.removeAll();
                rightPanel.setHeadingHtml(portalInfo.getPortalCaption());
                rightPanel.add(portalInfo.getPortalWidget());
                rightPanel.layout();
            }
            
        }
    }
 
    /**
     * Reschedule next refresh.
     */
    private void scheduleNextRefresh() {
        // schedule fires only once, so polling continues only because every refresh callback, on
        // success or failure, calls this again.
        timer.schedule(AUTOREFRESH_INTERVAL);
    }

    /**
     * Enable control service list auto refresh.
     */
    private void enableCSAutoRefresh() {
        // run() executes the refresh synchronously right now instead of waiting the first 5000 ms;
        // the following rounds are re-armed from the callbacks.
        timer.run();
    }

    /**
     * Disable control service list auto refresh.
     */
    private void disableCSAutoRefresh() {
        // Cancelling only drops a pending scheduled run; it does not stop a request that is
        // already in flight.
        timer.cancel();
    }

    /**
     * Refresh control service list.
     */
    public void refreshControlServiceList() {
        // Cancelling first means a direct call replaces the pending scheduled tick rather than
        // letting it fire as well.
        timer.cancel();
        scenariosService.queryControlServices(null, false,
                new BaseAsyncCallback<List<ControlServiceInfo>>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                        // A failure still re-arms the timer, so an unreachable service is retried
                        // every 5 seconds after the base callback's own failure handling has run.
                        outerThis.scheduleNextRefresh();
                    }

                    @Override
                    public void onSuccess(List<ControlServiceInfo> infoList) {
                        // The list is cleared and refilled in place rather than replaced, so
                        // everything holding the context's list object sees the new contents.
                        outerThis.componentContext.getControlServiceList()
                                .clear();
                        outerThis.componentContext.getControlServiceList()
                                .addAll(infoList);
                        // For example, 0 returned services sets the flag to false and 3 sets it to
                        // true; an empty result also leaves the shared list empty.
                        outerThis.componentScenarios.setHasControlServices(infoList.size() > 0);
                        outerThis.scheduleNextRefresh();
                    }

                });
    }

    
    public void activate() {
        // layout(true) forces a full re-layout, so sizes are recomputed when the panel becomes
        // active again.
        layout(true);
        
    }
    
    /**
     * Does nothing here; the refresh timer is stopped only by detaching the panel, not by
     * deactivation.
     */
    public void deactivate() {
    }
}
