/*
 * Builds and maintains a navigation tree of control services, their scenario groups and each
 * group's scenarios, plus two fixed top-level entries, and mirrors the tree's selection into the
 * shared ComponentContext. Children are fetched lazily from the scenarios service: the tree loader
 * calls loadGroupDataList, which picks a loader by parent node type and returns comparator-sorted
 * node lists. A repeating timer and RefreshAllEvent re-query every expanded or previously accessed
 * node, then merge the results into the store in place, so existing nodes keep their identity and
 * sort position. The "x-accessed-x" and "x-isloading-x" node properties decide which subtrees a
 * refresh visits and stop a subtree from being loaded twice at once. Jump requests that target
 * children not yet loaded are parked in pendingJumpViewEvent and finished by the next
 * scenario-group or scenario load callback.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.groupview;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.arcserve.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.CommonContextMenuLibrary;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.unmanagecs.UnmanageCSDialogBox;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ControlServiceConfigDialog;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentControlServiceChangedEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentHighAvailabilityEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentNaviTreeNodeChangedEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentScenarioGroupChangedEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.JumpToViewEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.RefreshAllEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.UIInitializationCompletedEvent;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpListResult;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.IconProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.data.shared.loader.ChildTreeStoreBinding;
import com.sencha.gxt.data.shared.loader.TreeLoader;
import com.sencha.gxt.widget.core.client.event.BeforeShowContextMenuEvent;
import com.sencha.gxt.widget.core.client.event.ExpandItemEvent;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;
import com.sencha.gxt.widget.core.client.menu.SeparatorMenuItem;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.tree.Tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Navigation panel that fills its container with a single-selection tree, subscribes to the
 * context's event center and changes the context's current control service, group and scenario
 * whenever the selection changes.
 */
public class GroupViewEx extends LayoutContainer implements IEventCenter.IEventSubscriber
{
	/**
	 * Shared state holder; supplies the scenarios service, UI messages and images, and receives
	 * the current control service, group and scenario chosen in this tree.
	 */
	private ComponentContext componentContext;
	/**
	 * Always refers to this instance; the anonymous handlers below use it to reach this view's
	 * fields and methods.
	 */
	private GroupViewEx outerThis;
	private CommonContextMenuLibrary menuLibrary;
    /**
     * Jump request that could not be resolved against loaded children; the next scenario-group or
     * scenario load that succeeds retries it against the selected node's children and clears it.
     */
    private JumpToViewEvent pendingJumpViewEvent;
    /**
     * Obtained from the tree after creation, so tree and store share one model; all inserts,
     * removals and lookups go through it.
     */
    private TreeStore<NaviTreeNode> store;
    private Tree<NaviTreeNode, NaviTreeNode> tree;
    /**
     * Virtual root whose children are the control services; it is created already marked as
     * accessed so that every refresh descends into it.
     */
    private RHATreeNode rootModel;
    /**
     * Milliseconds between automatic refreshes: 9 * 1000 = 9000, so the tree is re-queried every
     * nine seconds while visible.
     */
    private static final int REFRESH_INTERVAL = 9 * 1000;

    /**
     * Orders siblings of the same node type; the load methods sort with it and the merge uses it
     * for binary-search insertion, so stored children must stay in this order for the insert
     * position to be right.
     */
    private Comparator<NaviTreeNode> modelComparator = 
        new Comparator<NaviTreeNode>()
        {
            public int compare(NaviTreeNode node0, NaviTreeNode node1)
            {

                // Control services and scenarios are ordered by plain String.compareTo on their
                // names, which is case-sensitive.
                if (node0 instanceof RHACSTreeNode
                    && node1 instanceof RHACSTreeNode)
                {
                    RHACSTreeNode snode0 = (RHACSTreeNode) node0;
                    RHACSTreeNode snode1 = (RHACSTreeNode) node1;

                    // 'ControlService' Level
                    return snode0.getName().compareTo(snode1.getName());
                }
                else if (node0 instanceof RHAGroupTreeNode
                    && node1 instanceof RHAGroupTreeNode)
                {
                    RHAGroupTreeNode gnode0 = (RHAGroupTreeNode) node0;
                    RHAGroupTreeNode gnode1 = (RHAGroupTreeNode) node1;

                    // 'Group' Level, default groups are ordered before the others.
                    if (gnode0.getGroupInfo().isDefaultGroup())
                    {
                        // Default groups come first. A default template group sorts after another
                        // default group (+1) and before any other group (-1).
                        if (gnode0.getGroupInfo().isTemplate())
                        {
                            return gnode1.getGroupInfo().isDefaultGroup() ? +1 : -1;
                        }
                        else
                        {
                            // A default group that is not a template sorts before every other
                            // group, including other default groups.
                            return -1;
                        }

                    }
                    else if (gnode1.getGroupInfo().isDefaultGroup())
                    {
                        if (gnode1.getGroupInfo().isTemplate())
                        {
                            // gnode0 is never a default group on this branch, so this returns 0
                            // and the two groups compare as equal.
                            return gnode0.getGroupInfo().isDefaultGroup() ? -1 : 0;
                        }
                        else
                        {
                            // gnode1 is a default non-template group, so it goes ahead of the
                            // non-default gnode0.
                            return +1;
                        }
                    }
                    else
                    {
                        // Two non-default groups: ordered by name.
                        return gnode0.getName().compareTo(gnode1.getName());
                    }
                }
                else if (node0 instanceof RHAScenarioTreeNode
                    && node1 instanceof RHAScenarioTreeNode)
                {
                    RHAScenarioTreeNode snode0 = (RHAScenarioTreeNode) node0;
                    RHAScenarioTreeNode snode1 = (RHAScenarioTreeNode) node1;

                    // 'Scenario' Level
                    return snode0.getName().compareTo(snode1.getName());
                }
                else
                {
                    // other cases
                    return 0;
                }

            }
        };


	/**
	 * Wiring order matters: menuLibrary must exist before createCSTree, because createContextMenu
	 * builds menus from it, and the tree is built last so every field it reads has already been
	 * set.
	 */
	public GroupViewEx(ComponentContext componentContext)
	{
		this.componentContext = componentContext;
		this.outerThis = this;
		// Registered before the tree exists; onEvent dereferences tree, so an event that arrived
		// during construction would find it null.
		this.componentContext.registerEventListener(this);
		this.menuLibrary = new CommonContextMenuLibrary(this.componentContext);
		// Makes this view reachable to other components through the shared context.
		componentContext.setGroupView(this);
        createCSTree();
	}
	
        /**
         * Fetches all control services and turns each into a tree node named after its host name.
         * Service failures reach the caller's callback whether or not the error is also shown.
         */
        private void loadCSList(boolean isCausedByUserAction, final AsyncCallback<List<NaviTreeNode>> callback)
        {
        	final AsyncCallback<List<NaviTreeNode>> outerCallback = callback;
            // The two arguments passed here (null, false) are handed straight to the service;
            // their meaning is defined by queryControlServices.
            componentContext.getScenariosService().queryControlServices(null, false,  new BaseAsyncCallback<List<ControlServiceInfo>>()
            {
                @Override
                public void onFailure(Throwable caught)
                {
                    // Only loads triggered by the tree loader get the base class failure handling.
                    // Timer refreshes pass false, so a failed background poll does not surface to
                    // the user every nine seconds.
                    if (isCausedByUserAction)
                    {
                        super.onFailure(caught);
                    }                   
                    // Always reached, so the loader or refresh logic can clear its loading state.
                    outerCallback.onFailure(caught);
                }
                @Override
                public void onSuccess( List<ControlServiceInfo> result)
                {
                	
                    List<NaviTreeNode> modelList = new ArrayList<NaviTreeNode>();
                    for (ControlServiceInfo csInfo : result)
                    {
                        RHACSTreeNode csNode = new RHACSTreeNode();
                        csNode.setControlServiceInfo(csInfo);
                        csNode.setName(csInfo.getHostName());
                        modelList.add(csNode);
                    }
                    // Sorted before handing over, so the store's children start in comparator
                    // order, which the later binary-search inserts depend on.
                    Collections.sort(modelList, modelComparator);
                    outerCallback.onSuccess(modelList);
                    // No control services yet: the configuration dialog is opened without an id so
                    // the user can set one up.
                    if (modelList.size() == 0 )
                    {
                        // The dialog is stored in a field that is never cleared, so within one
                        // view it is created and shown at most once, even though refreshes keep
                        // returning an empty list.
                        if( csSettingsDlgFirstTime == null)
                        {
                            csSettingsDlgFirstTime = new ControlServiceConfigDialog(GroupViewEx.this.outerThis.componentContext, null);
                            csSettingsDlgFirstTime.ensureDebugId("01fc5228-1f3d-444b-9a62-04ce026735af");
                            csSettingsDlgFirstTime.show();
                        }
                    }
                   
                }
            });
        }
        /**
         * Holds the dialog opened when the first control-service query comes back empty; non-null
         * means it has already been shown.
         */
        ControlServiceConfigDialog csSettingsDlgFirstTime = null;
        
        /**
         * Loads the scenario groups of one control service. Each group node copies the parent's
         * ControlServiceInfo so later selection and scenario loads can address the right service
         * without walking up the tree.
         */
        private void loadScenarioGroupList(final RHACSTreeNode parent, boolean isCausedByUserAction, final AsyncCallback<List<NaviTreeNode>> callback)
        {
        	final RHACSTreeNode outerParent = parent;
        	final AsyncCallback<List<NaviTreeNode>> outerCallback = callback;
            componentContext.getScenariosService().getScenarioGroupList(parent.getControlServiceInfo().getId(),  new BaseAsyncCallback<List<ScenarioGroupInfo>>()
            {
                @Override
                public void onFailure(Throwable caught)
                {
                    if (isCausedByUserAction)
                    {
                        super.onFailure(caught);
                    }                    
                    outerCallback.onFailure(caught);
                }
                @Override
                public void onSuccess( List<ScenarioGroupInfo> result)
                {
                	
                    List<NaviTreeNode> modelList = new ArrayList<NaviTreeNode>();
                    for (ScenarioGroupInfo gInfo : result)
                    {
                        RHAGroupTreeNode groupNode = new RHAGroupTreeNode();
                        groupNode.setGroupId(gInfo.getId());
                        groupNode.setName(gInfo.getName());
                        // The control-service info is shared with the parent node, not looked up
                        // again.
                        groupNode.setControlServiceInfo(outerParent.getControlServiceInfo());
                        groupNode.setGroupInfo(gInfo);
                        groupNode.setIsDefaultGroup(gInfo.isDefaultGroup());
                        modelList.add(groupNode);
                    }
                    // Sorted by the group rules in modelComparator: default groups first, the rest
                    // by name.
                    Collections.sort(modelList, modelComparator);

                    loadOtherSubNodesOfCSNode(outerParent, modelList);

                    outerCallback.onSuccess(modelList);
                    // A jump parked by jumpToView is resolved here after the children reach the
                    // store. The lookup uses the selected node's children, so it relies on the
                    // selection still being the node that was expanded.
                    if (pendingJumpViewEvent != null)
                    {
                        jumpToMatchedChild(pendingJumpViewEvent, store.getChildren(tree.getSelectionModel().getSelectedItem()));
                        pendingJumpViewEvent = null;

                    }

                }
                
            });
        }
        
        private void loadOtherSubNodesOfCSNode(RHACSTreeNode csNode, List<NaviTreeNode> nodeModelList)
        {
	
        }

        /**
         * Loads the scenarios of one group. Each scenario node carries its own control-service and
         * group info, which the selection handler pushes into the context unchanged.
         */
        private void loadScenarioList(final RHAGroupTreeNode parent, boolean isCausedByUserAction, final AsyncCallback<List<NaviTreeNode>> callback)
        {
        	final AsyncCallback<List<NaviTreeNode>> outerCallback = callback;
        	final RHAGroupTreeNode outerParent = parent;
            componentContext.getScenariosService().getScenarioList(parent.getControlServiceInfo().getId(), parent.getGroupId(), new BaseAsyncCallback<ScenarioOpListResult>()
            {
                @Override
                public void onFailure(Throwable caught)
                {
                    if (isCausedByUserAction)
                    {
                        super.onFailure(caught);
                    } 
                    outerCallback.onFailure(caught);
                }
                @Override
                public void onSuccess( ScenarioOpListResult result)
                {
                	
                    List<NaviTreeNode> modelList = new ArrayList<NaviTreeNode>();
                    for (ScenarioBriefInfo info : result.getListScenarioBriefInfo())
                    {
                        RHAScenarioTreeNode modelData = new RHAScenarioTreeNode();
                        modelData.setScenarioId(info.getId());
                        modelData.setName(info.getName());
                        modelData.setScenarioState(info.getState());
                        // Copies of the parent's references so a selected scenario can set the
                        // context's current control service and group in one step.
                        modelData.setControlServiceInfo(outerParent.getControlServiceInfo());
                        modelData.setGroupInfo(outerParent.getGroupInfo());
                        modelData.setScenarioData(info);
                        modelList.add(modelData);
                    }
                    Collections.sort(modelList, modelComparator);
                    outerCallback.onSuccess(modelList);
                    // Same deferred-jump completion as for groups, but only when something is
                    // still selected.
                    if (pendingJumpViewEvent != null && null != tree.getSelectionModel().getSelectedItem())
                    {
                        jumpToMatchedChild(pendingJumpViewEvent, store.getChildren(tree.getSelectionModel().getSelectedItem()));
                        pendingJumpViewEvent = null;
                    }
                }
                
            });
        }
        // 加载子节点
        private void loadGroupDataList(NaviTreeNode parent, boolean isCausedByUserAction, AsyncCallback<List<NaviTreeNode>> callback)
        {
            // Dispatch by node type: the virtual root loads control services, a control service
            // loads its groups, a group loads its scenarios. Scenario and other leaf nodes match
            // no branch, so the callback is never called for them.
            if (parent instanceof RHATreeNode)
            {
                // root node, we use it as virtual root node.
                loadCSList(isCausedByUserAction, callback);
            }
            else if (parent instanceof RHACSTreeNode)
            {
                loadScenarioGroupList((RHACSTreeNode) parent, isCausedByUserAction, callback);
            }
            else if (parent instanceof RHAGroupTreeNode)
            {
                loadScenarioList((RHAGroupTreeNode) parent, isCausedByUserAction, callback);
            }
        }
        /**
         * Menu per node type. The root and control-service menus are built once; the group and
         * scenario menus are rebuilt on each right-click so their enabled states match the node.
         */
        private Menu nodeRHAContextMenu;
        private Menu nodeRHACSContextMenu;
        private Menu nodeRHAGroupContextMenu;
        private Menu nodeRHAScenarioContextMenu;

        /**
         * Builds the item that opens the control-service configuration dialog for the control
         * service that owns the selected node.
         */
        private MenuItem createConfigCSMenuItem()
        {
            MenuItem setControlServiceMenu = new MenuItem();
            setControlServiceMenu.ensureDebugId("ce9a9d15-9f99-4179-b95a-b64361fa3caf");
            setControlServiceMenu.setText(componentContext.getUIMessages().groupView_setControlService());
            setControlServiceMenu.addSelectionHandler(new SelectionHandler<Item>()
            {
                public void onSelection(SelectionEvent<Item> event)
                {
                    NaviTreeNode selectedd = outerThis.tree.getSelectionModel().getSelectedItem();
                    if (null == selectedd)
                    {
                        return;
                    }
                    ControlServiceId controlServiceId = null;
                    // For the root, the first child is used; root children are all built as
                    // control-service nodes by loadCSList.
                    if (selectedd instanceof RHATreeNode && outerThis.tree.getStore().getChildCount(selectedd) > 0)
                    {
                        controlServiceId =
                            ((RHACSTreeNode) outerThis.tree.getStore().getChildren(selectedd).get(0)).getControlServiceInfo()
                                .getId();
                    }
                    else if (selectedd instanceof RHACSTreeNode)
                    {
                        controlServiceId = ((RHACSTreeNode) selectedd).getControlServiceInfo().getId();
                    }
                    else
                    {
                    	// Group or scenario selected: walk up the store's parent chain until a
                    	// control-service ancestor is found. If none is found, the dialog opens
                    	// with a null id.
                    	NaviTreeNode parent = outerThis.tree.getStore().getParent(selectedd);
                        while (parent != null && !(parent instanceof RHACSTreeNode))
                        {
                            parent = outerThis.tree.getStore().getParent(parent);
                        }
                        if (parent != null)
                        {
                            controlServiceId = ((RHACSTreeNode) parent).getControlServiceInfo().getId();
                        }
                    }
                    // A new dialog is created on every selection, unlike the first-time dialog
                    // kept in a field.
                    ControlServiceConfigDialog csSettingsDlg =
                        new ControlServiceConfigDialog(outerThis.componentContext, controlServiceId);
                    csSettingsDlg.ensureDebugId("e3499505-e609-4836-84ee-2ca3cfa80419");
                    csSettingsDlg.show();
                }
            });
            return setControlServiceMenu;
        }
        

        /**
         * Builds the fixed menus: the root offers adding a managed control service, a control
         * service offers group creation, configuration and service actions, and a group offers
         * scenario and group actions.
         */
        private void createContextMenuItems()
        {
            nodeRHAContextMenu = new Menu();
            nodeRHAContextMenu.ensureDebugId("30f79bc8-0d01-4ea8-ac76-8fc0396b2ae5");
            nodeRHAContextMenu.add(menuLibrary.createManageNewCSMenuItem());
            nodeRHACSContextMenu = new Menu();
            nodeRHACSContextMenu.ensureDebugId("6845d11f-ecef-4221-867b-3a1464730cf0");
            nodeRHACSContextMenu.add(menuLibrary.createAddGroupMenuItem());
            nodeRHACSContextMenu.add(new SeparatorMenuItem());
            nodeRHACSContextMenu.add(createConfigCSMenuItem());
            nodeRHACSContextMenu.add(menuLibrary.createForgetCSMenuItem());
            nodeRHACSContextMenu.add(menuLibrary.createExportCSDataMenuItem());
            // The label is hard-coded, unlike the other items, whose text comes from the menu
            // library or UI messages.
            MenuItem unmanageCSMenuItem = new MenuItem("Unmanage Control Service");
            unmanageCSMenuItem.addSelectionHandler(new SelectionHandler<Item>() {
                public void onSelection(SelectionEvent<Item> event) {
                    // Uses the context's current control service, which the selection handler sets
                    // when a control-service, group or scenario node is selected.
                    new UnmanageCSDialogBox(componentContext, componentContext.getCurrentControlServiceInfo().getId()).show();
                }
            });
            nodeRHACSContextMenu.add(unmanageCSMenuItem);
            
            nodeRHACSContextMenu.add(menuLibrary.createControlServiceLinkMenuItem());
            
            // Initial group menu; the before-show handler replaces it with a fresh one each time a
            // group is right-clicked.
            nodeRHAGroupContextMenu = new Menu();
            nodeRHAGroupContextMenu.ensureDebugId("85c6f96e-9224-45eb-be60-b323ba700793");
            nodeRHAGroupContextMenu.add(menuLibrary.createAddScenarioMenuItem());
            nodeRHAGroupContextMenu.add(new SeparatorMenuItem());
            nodeRHAGroupContextMenu.add(menuLibrary.createRenameScenarioGroupMenuItem());
            nodeRHAGroupContextMenu.add(menuLibrary.createDeleteScenarioGroupMenuItem());
        }

        /**
         * Attaches one context-menu slot to the tree and swaps in the menu that fits the selected
         * node just before it is shown.
         */
        private void createContextMenu(final Tree<NaviTreeNode, NaviTreeNode> tree)
        {
            createContextMenuItems();
            // Placeholder so the tree fires the before-show event; the handler replaces it with
            // the real menu.
            tree.setContextMenu(new Menu());
            tree.addBeforeShowContextMenuHandler(new BeforeShowContextMenuEvent.BeforeShowContextMenuHandler()
            {                
                @Override
                public void onBeforeShowContextMenu(BeforeShowContextMenuEvent be) 
                {
                    // The menu follows the current selection, not the node under the pointer. With
                    // nothing selected, the handler returns and the tree's menu from the last
                    // showing stays in place.
                    NaviTreeNode selectedd = outerThis.tree.getSelectionModel().getSelectedItem();
                    if (null == selectedd)
                    {
                        return;
                    }
                    Menu menu;
                    if (selectedd instanceof RHATreeNode)
                    {
                        menu = nodeRHAContextMenu;
                    }
                    else if (selectedd instanceof RHACSTreeNode)
                    {
                        menu = nodeRHACSContextMenu;
                    }
                    else if (selectedd instanceof RHAGroupTreeNode)
                    {
                        // set the delete group menu enabled or not according to child node count and default group.
                    	nodeRHAGroupContextMenu = new Menu();
                        nodeRHAGroupContextMenu.ensureDebugId("ef04c1d3-676d-4ba9-87b3-a47e9e9f47cc");
                        nodeRHAGroupContextMenu.add(menuLibrary.createAddScenarioMenuItem());
                        nodeRHAGroupContextMenu.add(new SeparatorMenuItem());
                        nodeRHAGroupContextMenu.add(menuLibrary.createRenameScenarioGroupMenuItem());
                        MenuItem deleteGroupMenuItem = menuLibrary.createDeleteScenarioGroupMenuItem();
                        nodeRHAGroupContextMenu.add(deleteGroupMenuItem);
                        // Group deletion is disabled for default groups and for groups with
                        // children. Only children already loaded into the store are counted, so a
                        // group that has never been expanded shows zero.
                        if (outerThis.tree.getStore().getChildCount(selectedd) > 0 || ((RHAGroupTreeNode) selectedd).isDefaultGroup())
                        {
                            deleteGroupMenuItem.setEnabled(false);
                        }
                        menu = nodeRHAGroupContextMenu;
                    }
                    else if (selectedd instanceof RHAScenarioTreeNode)
                    {
                        // Rebuilt each time so that the rename and delete items, possibly disabled
                        // last time, start enabled again.
                        nodeRHAScenarioContextMenu = new Menu();
                        MenuItem renameMenuItem = null;
                        MenuItem deleteMenuItem = null;
                        nodeRHAScenarioContextMenu.ensureDebugId("5d8bfad1-507a-45ea-9021-fbcd61a20b98");
                        nodeRHAScenarioContextMenu.add(renameMenuItem = menuLibrary.createRenameScenarioMenuItem());
                        nodeRHAScenarioContextMenu.add(deleteMenuItem = menuLibrary.createDeleteScenarioMenuItem());
                        menu = nodeRHAScenarioContextMenu;
                        // set the rename and delete menus enabled or not according to scenario state.
                        if (((RHAScenarioTreeNode) selectedd).getScenarioState() == ScenarioConstants.ScenarioState.RUN_T)
                        {
                            // A scenario in state RUN_T cannot be renamed or deleted from this
                            // menu.
                            renameMenuItem.setEnabled(false);
                            deleteMenuItem.setEnabled(false);
                        }
                    }
                    else
                    {
                        // blank area. cancel the popup menu.
                        be.setCancelled(true);
                        return;
                    }
                    // The remote-installation and reports nodes fall into the cancel branch above,
                    // so they never show a menu.
                    tree.setContextMenu(menu);
                }
            });
        }

        /**
         * Builds the tree, its loader and handlers, the fixed top-level nodes and the refresh
         * timer. Root expansion at the end starts the first control-service load.
         */
        private void createCSTree()
        {
            // The load configuration passed by the tree loader is the parent node itself, and
            // loads started here count as user actions for error display.
            RpcProxy<NaviTreeNode, List<NaviTreeNode>> proxy = new RpcProxy<NaviTreeNode, List<NaviTreeNode>>()
            {
                @Override
                public void load(final NaviTreeNode loadConfig, AsyncCallback<List<NaviTreeNode>> callback)
                {
                    loadGroupDataList(loadConfig, true, callback);
                }
            };

            // set tree loader
            TreeLoader<NaviTreeNode> loader = new TreeLoader<NaviTreeNode>(proxy)
            {
                @Override
                public boolean hasChildren(NaviTreeNode parent)
                {
                    // Only these three types can have children; scenarios and the fixed top-level
                    // entries show no expand toggle and are never loaded.
                    return parent instanceof RHACSTreeNode || parent instanceof RHAGroupTreeNode || parent instanceof RHATreeNode;
                }
            };

            // set tree structure provider
            tree = Gxt3Factory.createTree(new ModelKeyProvider<NaviTreeNode>()
            {
                @Override
                public String getKey(NaviTreeNode item)
                {
                    // The store identifies nodes by toString, so every node's toString must be
                    // unique among the nodes in the store.
                    return item.toString();
                }
            }, new WidgetCell<NaviTreeNode>(new String[0])
            {
                @Override
                protected Object render(Cell.Context context, NaviTreeNode model)
                {
                    // Every type ends up rendering the node's "Name" property.
                    if (model instanceof RHATreeNode)
                    {
                    }
                    else if (model instanceof RemoteInstallationTreeNode)
                    {
                    }
                    else if (model instanceof ReportsTreeNode)
                    {
                    }
                    else if (model instanceof RHACSTreeNode)
                    {
                    }

                    // TODO: add the state to the render text
                    return model.get("Name");
                }
            });

            // set store
            store = tree.getStore();

            // The binding puts each loaded child list under the parent that was loaded, replacing
            // its previous children.
            loader.addLoadHandler(new ChildTreeStoreBinding<NaviTreeNode>(store));

            tree.setLoader(loader);
            tree.ensureDebugId("4b8d41f8-646c-461c-ab7b-4ba474e4c257");
            tree.setBorders(false);
            // Children load only on expansion or through explicit calls, not automatically for
            // every node.
            tree.setAutoLoad(false);

            // The virtual root is marked accessed at once so refresh and scenario search always
            // descend into it, even while it is collapsed.
            rootModel = new RHATreeNode();
            rootModel.setName(componentContext.getUIConstants().rootNode());
            // Accessed and loading flags are compared by reference with Boolean.TRUE, so they must
            // always be set to the Boolean.TRUE constant itself.
            rootModel.set("x-accessed-x", Boolean.TRUE);
            store.add(rootModel);
            // The two fixed entries are siblings of the root at the top level and have no
            // children.
            NaviTreeNode treeNode = new RemoteInstallationTreeNode(componentContext.getUIMessages());
            store.add(treeNode);
            treeNode = new ReportsTreeNode(componentContext.getUIMessages());
            store.add(treeNode);

            // create context menu
            createContextMenu(tree);

            // Single selection lets the selection handler and the menu logic treat the selection
            // as exactly one node.
            tree.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
            tree.setIconProvider(new IconProvider<NaviTreeNode>()
            {
                public ImageResource getIcon(NaviTreeNode model)
                {
                    // Scenario icons come from the context by the scenario's state and product
                    // type; every other node uses the empty image.
                    if (model instanceof RHAScenarioTreeNode)
                    {
                        RHAScenarioTreeNode modelData = (RHAScenarioTreeNode) model;
                        return componentContext
                            .getSenarioStatePicture(modelData.getScenarioData().getState(), modelData.getScenarioData().getProductType());
                    }
                    else if (model instanceof RHAGroupTreeNode)
                    {
                    }
                    else if (model instanceof RHACSTreeNode)
                    {
                    }

                    return componentContext.getUIImages().empty();
                }

            });

            // Mirrors the selected node into ComponentContext and publishes events. Each level
            // clears the deeper context fields it does not own: a control service clears group and
            // scenario, a group clears only the scenario.
            tree.getSelectionModel().addSelectionChangedHandler(new SelectionChangedEvent.SelectionChangedHandler<NaviTreeNode>()
            {
                public void onSelectionChanged(SelectionChangedEvent<NaviTreeNode> se)
                {
                    // Reads the first element without a size check, so this relies on a selection
                    // event always carrying at least one node.
                    NaviTreeNode seModel = se.getSelection().get(0);
                    if (seModel instanceof RHATreeNode)
                    {
                        // root node.
                        outerThis.componentContext.publishEvent(new CurrentHighAvailabilityEvent(), outerThis);
                    }
                    else if (seModel instanceof RHACSTreeNode)
                    {
                        RHACSTreeNode csnode = (RHACSTreeNode) seModel;
                        // Marks the node as accessed so later refreshes keep it up to date even
                        // after it is collapsed.
                        csnode.set("x-accessed-x", Boolean.TRUE);
                        // the current layer is control service.
                        outerThis.componentContext.setCurrentScenario(null);
                        outerThis.componentContext.setCurrentControlServiceInfo(csnode.getControlServiceInfo());
                        outerThis.componentContext.setCurrentScenarioGroup(null);
                        outerThis.componentContext.publishEvent(
                            new CurrentControlServiceChangedEvent(csnode.getControlServiceInfo().getId(), csnode.getControlServiceInfo().getHostName()),
                            outerThis);
                    }
                    else if (seModel instanceof RHAGroupTreeNode)
                    {
                        RHAGroupTreeNode gnode = (RHAGroupTreeNode) seModel;
                        gnode.set("x-accessed-x", Boolean.TRUE);
                        // the current layer is control service group.
                        outerThis.componentContext.setCurrentScenario(null);
                        outerThis.componentContext.setCurrentControlServiceInfo(gnode.getControlServiceInfo());
                        outerThis.componentContext.setCurrentScenarioGroup(gnode.getGroupInfo());
                        outerThis.componentContext.publishEvent(
                            new CurrentControlServiceChangedEvent(gnode.getControlServiceInfo().getId(), gnode.getControlServiceInfo().getHostName()),
                            outerThis);
                        outerThis.componentContext.publishEvent(new CurrentScenarioGroupChangedEvent(gnode.getControlServiceInfo().getId(), gnode.getGroupId()),
                            outerThis);
                    }
                    else if (seModel instanceof RHAScenarioTreeNode)
                    {
                        RHAScenarioTreeNode snode = (RHAScenarioTreeNode) seModel;
                        snode.set("x-accessed-x", Boolean.TRUE);
                        // the current layer is scenario.
                        outerThis.componentContext.setCurrentControlServiceInfo(snode.getControlServiceInfo());
                        outerThis.componentContext.setCurrentScenarioGroup(snode.getGroupInfo());
                        outerThis.componentContext.setCurrentScenario(snode.getScenarioData());
                        outerThis.componentContext.publishEvent(
                            new CurrentControlServiceChangedEvent(snode.getControlServiceInfo().getId(), snode.getControlServiceInfo().getHostName()),
                            outerThis);
                    }
                    else if (seModel instanceof RemoteInstallationTreeNode)
                    {
                        RemoteInstallationTreeNode node = (RemoteInstallationTreeNode) seModel;
                        node.set("x-accessed-x", Boolean.TRUE);
                        // The fixed entries are not tied to a control service, so the context's
                        // current service is cleared and listeners are told with a null id.
                        outerThis.componentContext.setCurrentControlServiceInfo(null);
                        outerThis.componentContext.publishEvent(new CurrentControlServiceChangedEvent(null), outerThis);
                    }
                    else if (seModel instanceof ReportsTreeNode)
                    {
                        ReportsTreeNode node = (ReportsTreeNode) seModel;
                        node.set("x-accessed-x", Boolean.TRUE);
                        outerThis.componentContext.setCurrentControlServiceInfo(null);
                        outerThis.componentContext.publishEvent(new CurrentControlServiceChangedEvent(null), outerThis);
                    }
                    // Published for every selection, after the type-specific events.
                    outerThis.componentContext.publishEvent(new CurrentNaviTreeNodeChangedEvent(seModel), this);
                }
            });

            tree.addExpandHandler(new ExpandItemEvent.ExpandItemHandler<NaviTreeNode>()
            {                
                @Override
                public void onExpand(ExpandItemEvent<NaviTreeNode> be) 
                {
                    // Expanding a node also marks it accessed, so refreshes keep visiting it after
                    // a later collapse.
                    be.getItem().set("x-accessed-x", Boolean.TRUE);
                }
            });

            setLayout(new FitLayout());
            add(tree);
            // Expanding the root makes the loader fetch the control-service list straight away.
            tree.setExpanded(rootModel, true);
            setStyleAttribute("background-color", "#FFFFFF");
            setBorders(false);

            // The timer is created and scheduled here and is not stored in a field.
            Timer groupViewRefreshTimer = new Timer()
            {
                @Override
                public void run()
                {
                    outerThis.refresh();
                }
            };
            // Repeats every REFRESH_INTERVAL (9000 ms); each run calls refresh, which skips work
            // while the tree is hidden.
            groupViewRefreshTimer.scheduleRepeating(REFRESH_INTERVAL);
        }

        /**
         * Timer and RefreshAllEvent entry point; no completion callback is involved.
         */
        private void refresh()
        {
            if (tree == null || tree.isVisible() == false)
            {
                return;
            }

            // The walk starts at the virtual root, so the fixed top-level entries are never
            // refreshed.
            updateChildModels(rootModel, null);
        }
        
        /**
         * Scenario a refreshWithcallback caller waits for; updateChildModels notifies the callback
         * when it reaches a node with this id. Plain refresh leaves the last value in place.
         */
        ScenarioId expectedScenarioId = null;
        /**
         * Ensures the completion callback fires at most once per refreshWithcallback call,
         * although several asynchronous branches can reach it.
         */
        boolean hasNotified = false;

        /**
         * Calls onRefreshEnd(true) on the first call after hasNotified is reset and ignores later
         * calls; the flag argument is not consulted.
         */
        private void notifyOutercallback(ComponentContext.ICompleteCallback outerCallback, boolean flag)
        {
        	if(null != outerCallback && !hasNotified)
        	{
        		outerCallback.onRefreshEnd(true);
        		hasNotified = true;
        	}
        }
        /**
         * Refreshes the loaded tree and reports completion through outerCallback. Notification
         * happens when the hidden tree is skipped, when the walk reaches the expected scenario, or
         * when a load fails, whichever comes first.
         */
        public void refreshWithcallback(ScenarioId expectedScenarioId, ComponentContext.ICompleteCallback outerCallback)
        {
            // Reset first so the hidden-tree path below can still notify.
            hasNotified = false;
            if (tree == null || tree.isVisible() == false)
            {
                notifyOutercallback(outerCallback, false);
                return;
            }
            this.expectedScenarioId = expectedScenarioId;
            updateChildModels(rootModel, outerCallback);
        }
        // 检查并更新已经加载的子节点，未加载的忽略
        private void updateChildModels(NaviTreeNode self, final ComponentContext.ICompleteCallback outerCallback)
        {
            // Scenarios are leaves, so no service call is made; the walk only checks whether this
            // is the scenario the caller waits for.
            if (self instanceof RHAScenarioTreeNode)
            {
                // check if it is the current activated scenario.
                if (null != expectedScenarioId && expectedScenarioId.isIdenticalTo(((RHAScenarioTreeNode) self).getScenarioId()) )
                {
                	// we find the expected scenario.
                	notifyOutercallback(outerCallback, true);
                }

                // Scenario is the bottom level....
                return;
            }

            // A load for this node is already in flight, so the node and its subtree are skipped
            // this round.
            if (self.get("x-isloading-x") == Boolean.TRUE)
            {
                // is loading currently
                return;
            }

            // Collapsed nodes that were never selected or expanded are skipped: the tree has no
            // children loaded for them.
            if (!(tree.isExpanded(self)) && self.get("x-accessed-x") != Boolean.TRUE)
            {
                // only refresh the expanded sub tree
                return;
            }
            final NaviTreeNode outerSelf = self;
            // Set before the asynchronous call and cleared in both callbacks, so a failure does
            // not block this node forever.
            self.set("x-isloading-x", Boolean.TRUE);
            // Passes false so background failures are not reported to the user; only the caller's
            // callback sees them.
            loadGroupDataList(self, false, new AsyncCallback<List<NaviTreeNode>>()
            {

                public void onFailure(Throwable caught)
                {
                    outerSelf.set("x-isloading-x", Boolean.FALSE);
                    notifyOutercallback(outerCallback, false);
                }

                public void onSuccess(List<NaviTreeNode> result)
                {
                	// Decided before the merge because mergeTwoList can leave the root empty or
                	// collapsed.
                	boolean postExpandRequired = false;
                	// The root is expanded afterwards when it had no children before this merge or
                	// was expanded: a merge that removes its last child collapses it.
                	if(outerSelf instanceof RHATreeNode && (store.getChildCount(outerSelf)==0 || tree.isExpanded(outerSelf)))
                	{
                		postExpandRequired = true;
                	}
                    // merge the childnode models in a order.
                    mergeTwoList(outerSelf, result);

                    // update sub tree models...
                    for (NaviTreeNode child : store.getChildren(outerSelf))
                    {
                        // Recurses into every child after the merge, so newly inserted children
                        // are visited too; the checks at the top of this method decide which of
                        // them load.
                        updateChildModels(child, outerCallback);
                    }

                    // Cleared only after the recursive calls have started their own loads, which
                    // carry their own loading flags.
                    outerSelf.set("x-isloading-x", Boolean.FALSE);
                    if(postExpandRequired)
                    	tree.setExpanded(outerSelf, true);
                }
            });
        }

        /**
         * Finds the node in newList that stands for the same entity as left: control services
         * match by equal id, groups by equal group id, scenarios by isIdenticalTo on the scenario
         * id. Other node types never match, so the result is null.
         */
        private NaviTreeNode findMatchedModel(NaviTreeNode left, List<NaviTreeNode> newList)
        {
            if (null == newList)
            {
                return null;
            }
            if (left instanceof RHACSTreeNode)
            {
                for (NaviTreeNode m : newList)
                {
                    if (!(m instanceof RHACSTreeNode))
                    {
                        continue;
                    }
                    else if (((RHACSTreeNode) left).getControlServiceInfo().getId().equals(
                        ((RHACSTreeNode) m).getControlServiceInfo().getId()))
                    {
                        return m;
                    }
                }
            }
            else if (left instanceof RHAGroupTreeNode)
            {
                for (NaviTreeNode m : newList)
                {
                    if (!(m instanceof RHAGroupTreeNode))
                    {
                        continue;
                    }
                    else if (((RHAGroupTreeNode) left).getGroupId().equals(((RHAGroupTreeNode) m).getGroupId()))
                    {
                        return m;
                    }
                }
            }
            else if (left instanceof RHAScenarioTreeNode)
            {
                for (NaviTreeNode m : newList)
                {
                    if (!(m instanceof RHAScenarioTreeNode))
                    {
                        continue;
                    }
                    else if (((RHAScenarioTreeNode) left).getScenarioId().isIdenticalTo(((RHAScenarioTreeNode) m).getScenarioId()))
                    {
                        return m;
                    }
                }
            }
            return null;
        }

        private void mergeTwoList(NaviTreeNode oldParent, List<NaviTreeNode> newList)
        {
            // First pass over current children: a child missing from newList is removed, a matched
            // child takes the new properties.
            if (null != oldParent && null != store.getChildren(oldParent))
            {
                for (NaviTreeNode child : store.getChildren(oldParent))
                {
                    // check all the left items, and find identical item in the new list
                    updateIndividualModels(child, oldParent, findMatchedModel(child, newList));
                }
            }

            // Second pass over the fresh list: entries with no current match are inserted in
            // sorted position; matched ones are updated again with the same data.
            for (NaviTreeNode child : newList)
            {
                // insert the new item into the proper postion.
                updateIndividualModels(findMatchedModel(child, store.getChildren(oldParent)), oldParent, child);
            }
        }

        /**
         * Reconciles one child. A null newOne removes self, a null self inserts newOne, and
         * otherwise self takes newOne's properties so the store keeps the existing node object.
         */
        private void updateIndividualModels(NaviTreeNode self, NaviTreeNode parent, NaviTreeNode newOne)
        {
            // Before removal, a deleted node that is the context's current scenario, group or
            // control service moves the selection up, so the context never points at a node that
            // is gone.
            if (null == newOne)
            {
                // "self" is deleted.
                if (self instanceof RHAScenarioTreeNode)
                {
                    RHAScenarioTreeNode scenarioNode = (RHAScenarioTreeNode) self;
                    ScenarioBriefInfo info = componentContext.getCurrentScenario();
                    // Example: the current scenario is deleted on the server, so its group is
                    // selected, which clears the context's current scenario and publishes group
                    // events.
                    if (info != null && info.getId().isIdenticalTo(scenarioNode.getScenarioId()))
                    {
                        // the deleted model is current scenario
                        tree.getSelectionModel().select(parent, false);
                    }
                }
                else if (self instanceof RHAGroupTreeNode)
                {
                    RHAGroupTreeNode groupNode = (RHAGroupTreeNode) self;
                    ScenarioGroupInfo info = componentContext.getCurrentScenarioGroup();
                    if (info != null && info.getId().equals(groupNode.getGroupId()))
                    {
                        tree.getSelectionModel().select(parent, false);
                    }
                }
                else if (self instanceof RHACSTreeNode)
                {
                    RHACSTreeNode csNode = (RHACSTreeNode) self;
                    ControlServiceId id = componentContext.getCurrentControlServiceId();
                    if (id != null && id.isIdenticalTo(csNode.getControlServiceInfo().getId()))
                    {
                        // A removed control service moves the selection to the virtual root, not
                        // to the node's parent.
                        tree.getSelectionModel().select(rootModel, false);
                    }
                }
                // Runs after any selection change above, so the selection never points at a
                // removed node.
                store.remove(self);
            }
            else if (null == self)
            {
                // A missing child list is treated as empty, which makes the insert index 0.
                List<NaviTreeNode> childTreeModelList = store.getChildren(parent);
                if (null == childTreeModelList)
                {
                    childTreeModelList = new ArrayList<NaviTreeNode>();
                }
                int indexToInsert;
                {
                    try
                    {
                        // binarySearch returns the index of an equal element, or -(insertion
                        // point) - 1. Adding 1 and taking the absolute value gives the insertion
                        // point: inserting "B" among ["A", "C"] gives -2 + 1 = -1, so index 1.
                        // When an equal element exists at index 1, the result is 2, right after
                        // it.
                        indexToInsert =
                            Math.abs(Collections.binarySearch(childTreeModelList, newOne, modelComparator) + 1);
                        store.insert(parent, indexToInsert, newOne);
                    }
                    catch (Exception e)
                	{
                		// An insert failure is printed and swallowed so the rest of the merge and
                		// the refresh walk go on.
                		System.out.println(e.getMessage());   //if there's any error, don't stop refresh.
                	}
                }

            }
            else
            {
                // Copying properties keeps the node object in the store, so selection and
                // expansion stay in place.
                self.setProperties(newOne.getProperties());
                if (newOne instanceof RHAScenarioTreeNode)
                {
                    RHAScenarioTreeNode scenarioNode = (RHAScenarioTreeNode) newOne;
                    ScenarioBriefInfo info = componentContext.getCurrentScenario();
                    if (info != null && info.getId().isIdenticalTo(scenarioNode.getScenarioId()))
                    {
                        // If the updated scenario is the context's current one, its name and
                        // states are copied into the context's object and listeners are notified.
                        info.setName(scenarioNode.getName());
                        info.updateStates(scenarioNode.getScenarioData());
                        componentContext.notifyCurrentScenarioDataChanged(outerThis);
                    }
                }
                // Tells the store the node changed so its label and icon are redrawn.
                store.update(self);
            }
        }

        /**
         * Builds a probe node carrying only the event's scenario id, or failing that its group id,
         * and looks it up among targetList through findMatchedModel. Selecting the match fires the
         * selection handler; returns false if nothing matched or targetList is null.
         */
        private boolean jumpToMatchedChild(JumpToViewEvent event, List<NaviTreeNode> targetList)
        {
            NaviTreeNode target = null;
            if (null == targetList)
            {
                return false;
            }
            if (event.getScenarioId() != null)
            {
                // The scenario id is checked first; the group id is consulted only when no
                // scenario id is set.
                RHAScenarioTreeNode m = new RHAScenarioTreeNode();
                m.setScenarioId(event.getScenarioId());
                target = findMatchedModel(m, targetList);

            }
            else if (event.getScenarioGroupId() != null)
            {
                // Example: with a control service selected and an event holding only a group id,
                // the probe matches that service's loaded group child.
                RHAGroupTreeNode m = new RHAGroupTreeNode();
                m.setGroupId(event.getScenarioGroupId());
                target = findMatchedModel(m, targetList);                
            }

            if (target != null)
            {
                // The false argument replaces the current selection instead of adding to it.
                tree.getSelectionModel().select(target, false);

                return true;
            }
            return false;
        }

        /**
         * Moves the selection one level toward the event's target. If the children needed are not
         * loaded yet, it expands the node and parks the event for the load callback.
         */
        private void jumpToView(JumpToViewEvent event)
        {
            // Nothing selected: the root is selected and the event is dropped, not parked.
            if (null == tree.getSelectionModel().getSelectedItem())
            {
                tree.getSelectionModel().select(rootModel, false);
                return;
            }
            boolean jumpSuccess = false;
            // Only a node that was already selected or expanded is searched right away.
            if ( tree.getSelectionModel().getSelectedItem().get("x-accessed-x") == Boolean.TRUE)
            {                
                pendingJumpViewEvent = null;

                // Expanding first so the matched child becomes visible when it is selected.
                tree.setExpanded(tree.getSelectionModel().getSelectedItem(), true);
                List<NaviTreeNode> targetList = store.getChildren(tree.getSelectionModel().getSelectedItem());
                if (!jumpToMatchedChild(event, targetList))
                {
                    // With a scenario selected, its child list is empty, so the whole loaded tree
                    // is searched instead.
                    if (tree.getSelectionModel().getSelectedItem() instanceof RHAScenarioTreeNode)
                    {
                        // a scenario is selected: search the whole loaded tree for the target scenario.
                        NaviTreeNode target = selectScenarioTreeNode(event.getScenarioId(), rootModel);
                        if (target != null)
                        {
                            tree.getSelectionModel().select(target, false);
                            jumpSuccess = true;
                        }

                    }
                }
                else
                {
                    jumpSuccess = true;
                }
            }

            // Parked events are retried by the load callbacks once expansion loads the children.
            // If the children were already loaded, expansion may not reload them, and the event
            // then waits for a later load.
            if (!jumpSuccess)
            {
                pendingJumpViewEvent = event;
                tree.setExpanded(tree.getSelectionModel().getSelectedItem(), true);

            }
        }

        /**
         * Handles only initialization, refresh-all and jump events; every other event type is
         * ignored.
         */
        @Override
        public void onEvent(IEventCenter.BaseEvent event, Object publisher)
        {
            if (event instanceof UIInitializationCompletedEvent)
            {
                tree.getSelectionModel().select(rootModel, false);
            }
            else if (event instanceof RefreshAllEvent)
            {
                refresh();
            }
            else if (event instanceof JumpToViewEvent)
            {
                jumpToView((JumpToViewEvent) event);
            }
        }

        /**
         * Depth-first search from self for a scenario node with scenarioId, limited like the
         * refresh to expanded or accessed subtrees. Returns the first match in store order, or
         * null if scenarioId is null or nothing matches.
         */
        private NaviTreeNode selectScenarioTreeNode(ScenarioId scenarioId, NaviTreeNode self)
        {
            if (null == self)
            {
                return null;
            }
            if (self instanceof RHAScenarioTreeNode)
            {
                if (null != scenarioId && scenarioId.isIdenticalTo( ((RHAScenarioTreeNode) self).getScenarioId()))
                {
                    return self;
                }
                return null;
            }
            // Same pruning rule as updateChildModels, so the search covers the same part of the
            // tree the refresh keeps current.
            if (!(tree.isExpanded(self)) && self.get("x-accessed-x") != Boolean.TRUE)
            {
                // only search the expanded or accessed sub tree
                return null;
            }

            // Children are searched in store order, which is modelComparator order at each level.
            for (NaviTreeNode child : store.getChildren(self))
            {
                NaviTreeNode treeModel = selectScenarioTreeNode(scenarioId, child);
                if (null != treeModel)
                {
                    return treeModel;
                }
            }
            return null;
        }

}
