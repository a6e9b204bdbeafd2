/*
 * Shows the scenario groups of the current control service in a single-select grid with name-link,
 * flag-icon and comment columns, plus a toolbar holding an Actions menu and a name search filter,
 * and a statistics sidebar. A CurrentControlServiceChangedEvent stores the new controlServiceId
 * and starts a forced refresh. A repeating timer starts unforced refreshes every ten seconds while
 * the portal is attached and auto refresh is enabled. Each refresh asks getScenarioGroupList for
 * the list asynchronously, drops answers for a control service that is no longer current, and
 * merges the rest into the store through cachedItems. Grid selection drives the sidebar block.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.portals;

import com.ca.arcserve.edge.app.base.ui.client.common.GxtFactory;
import com.ca.arcserve.edge.app.base.ui.client.controls.Link;
import com.ca.arcserve.edge.app.base.ui.client.controls.LinkType;
import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.BaseAsyncCallbackEx;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.CommonContextMenuLibrary;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.FlagAndCommentDialog;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.Utils;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.portals.sidebar.GeneralStatisticsInfoBlock;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentControlServiceChangedEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.JumpToViewEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.RefreshAllEvent;
import com.ca.arcserve.edge.app.rha.ui.client.controls.contentview.BaseContentView;
import com.ca.arcserve.edge.app.rha.ui.client.controls.contentview.FilterSearchTriggerField;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupInfo;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.Store;
import com.extjs.gxt.ui.client.store.StoreSorter;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.GridSelectionModel;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.selection.StoreSelectionModel;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself with componentContext as an event listener and handles events in onEvent. The
 * toolbar, content panel, masking, info blocks and view title all come from BaseContentView.
 */
public class ControlServicePortal extends BaseContentView {
    private ComponentContext componentContext;
    /**
     * Milliseconds: 10 * 1000 = 10000, handed to Timer.scheduleRepeating.
     */
    private final static int AUTOREFRESH_INTERVAL = 10 * 1000; // 10 seconds

    /**
     * Gives the anonymous renderers a way to reach the portal's componentContext, and is passed as
     * the publisher of JumpToViewEvent.
     */
    private ControlServicePortal outerThis;

    private Grid<ScenarioGroupModelData> grid;

    /**
     * Holds the id of the selected group, written by the selection listener. It is cleared when
     * the control service changes.
     */
    private ScenarioGroupId idToSelectAfterRefresh;
    private boolean isLoadingData;
    /**
     * Gates scheduleNextRefresh. It starts true, so attaching the portal starts the timer unless
     * disableAutoRefresh ran first.
     */
    private boolean isAutoRefreshEnabled;
    private Timer timer;
    private CommonContextMenuLibrary menuLibrary;

    private FilterSearchTriggerField<ScenarioGroupModelData> searchFilter;
    
    /**
     * Maps each group id to the model object currently shown in the store. Later loads can then
     * update that same object in place instead of adding a duplicate row. clearGrid empties it
     * together with the store, and the merge removes entries for groups missing from a load.
     */
    private Map<ScenarioGroupId, ScenarioGroupModelData> cachedItems = new HashMap<ScenarioGroupId, ScenarioGroupModelData>();

    public ControlServicePortal(final ComponentContext componentContext) {
        this.outerThis = this;
        this.componentContext = componentContext;
        // Assigned by createListView, which must run before anything reads grid.
        grid = null;
        isLoadingData = false;
        isAutoRefreshEnabled = true;
        menuLibrary = new CommonContextMenuLibrary(this.componentContext);

        // Action menu button
        createActionButton();

        // Search filter
        searchFilter = new FilterSearchTriggerField<ScenarioGroupModelData>() {
          @Override
          protected boolean doSelect(Store<ScenarioGroupModelData> store, ScenarioGroupModelData parent, ScenarioGroupModelData record, String property,
              String filterText) {
            // Only the group name is tested; the property argument is ignored. evaluateFilter does
            // a substring match against the raw filter text.
            return evaluateFilter(record.getScenarioGroupName());
          }
        };
        // The empty-text hint shows while the field holds no text.
        searchFilter.setEmptyText(componentContext.getUIMessages().searchEmptyFilterText());

        // FillToolItem takes up the free space, so the search field sits at the right edge and the
        // Actions button at the left.
        getToolbar().add(new FillToolItem());
        searchFilter.setWidth(260);
        getToolbar().add(searchFilter);

        // List
        getContentPanel().setLayout(new RowLayout(Style.Orientation.VERTICAL));
        // RowData(1, 1) gives the grid the full width and the full height of the content panel.
        getContentPanel().add(createListView(), new RowData(1, 1));

        // Important - assign component to both the filter and grid
        searchFilter.bind(grid.getStore());

        // Register for control service change events
        this.componentContext.registerEventListener(this);

        // Each tick runs an unforced refresh. It neither clears nor masks the grid, and it returns
        // early while no control service is set or the portal is hidden.
        timer = new Timer() {

            @Override
            public void run() {
                refresh(false);
            }
        };

        // Add SiderBar
        initSidebar();

    }

    @Override
    protected void onAttach() {
        super.onAttach();
        // Starts the repeating timer if auto refresh is enabled. Before the first control service
        // event, controlServiceId is null and each tick returns at once.
        scheduleNextRefresh();
    }

    @Override
    protected void onDetach() {
        // Stops the timer and the sidebar block before the base detach. A load that finishes after
        // this point will not restart the timer, because afterLoadingDataCompleted checks
        // isAttached.
        timer.cancel();
        generalStatsInfoBlock.cancel();
        super.onDetach();
    }

    private void initSidebar() {
        // The selection listener added in createListView dereferences this field, which is
        // assigned only here, as the last step of the constructor.
        generalStatsInfoBlock = new GeneralStatisticsInfoBlock(componentContext, false);
        addInfoBlock(generalStatsInfoBlock);
    }

    private void createActionButton() {
        // Actions button
        TextButton button = new TextButton(componentContext.getUIConstants().Button_Actions());
        // ensureDebugId gives the element a fixed id that GWT derives from this string.
        button.ensureDebugId("ae85afd4-9522-425d-988e-415c463b0948");
        // The button opens the menu built by createMenu when clicked.
        button.setMenu(createMenu());
        button.setMinWidth(80);
        getToolbar().add(button);
    }

    /**
     * Builds four items. Rename, delete and flag-and-comments act on the selected grid row and do
     * nothing when no row is selected. Adding a group needs no selection.
     */
    private Menu createMenu() {

        Menu men = new Menu();
        men.ensureDebugId("4185c6ac-952e-4c17-8de0-dfc638c5873f");

        // Add New Scenario Group
        MenuItem menuItem = new MenuItem(componentContext.getUIMessages().newGroup());
        menuItem.ensureDebugId("c610d7d4-c822-4d87-bf97-1efc1e6ff327");
        menuItem.addSelectionHandler(new SelectionHandler<Item>() {
            @Override
            public void onSelection(SelectionEvent<Item> event) {
                // Needs no selection; the context menu library carries out the action.
                menuLibrary.actionAddScenarioGroup();
            }
        });
        men.add(menuItem);

        // Rename Scenario Group
        menuItem = new MenuItem(componentContext.getUIMessages().renameGroup());
        menuItem.ensureDebugId("8edae4fe-3896-4e13-a246-092de37f30c6");
        menuItem.addSelectionHandler(new SelectionHandler<Item>() {

            @Override
            public void onSelection(SelectionEvent<Item> event) {

                // The grid is single-select, so getSelectedItem returns the one selected row or
                // null.
                ScenarioGroupModelData selectedModel = grid.getSelectionModel().getSelectedItem();
                if (selectedModel != null) {
                    // Passes the raw id from getId() together with the current name and the full
                    // ScenarioGroupInfo that the last load stored in the model.
                    menuLibrary.actionRenameScenarioGroup(selectedModel.getScenarioGroupId().getId(),
                                    selectedModel.getScenarioGroupName(),
                                    selectedModel.getScenarioGroupInfoObject());
                }
            }
        });
        men.add(menuItem);

        // Delete Scenario Group
        menuItem = new MenuItem(componentContext.getUIMessages().deleteGroup());
        menuItem.ensureDebugId("98baf70d-7024-45a9-a26b-e2559846eb00");
        menuItem.addSelectionHandler(new SelectionHandler<Item>() {
            @Override
            public void onSelection(SelectionEvent<Item> event) {
                ScenarioGroupModelData selectedModel = grid.getSelectionModel().getSelectedItem();
                if (selectedModel != null) {
                    // Delete needs only the raw id and the name.
                    menuLibrary.actionDeleteScenarioGroup(selectedModel.getScenarioGroupId().getId(),
                                   selectedModel.getScenarioGroupName());
                }
            }
        });
        men.add(menuItem);

        // "Flag and comments"
        menuItem = new MenuItem(componentContext.getUIConstants().FlagAndComments());
        menuItem.ensureDebugId("86eb4630-4345-48ec-801d-34b1891dbd3b");
        menuItem.addSelectionHandler(new SelectionHandler<Item>() {
            @Override
            public void onSelection(SelectionEvent<Item> event) {
                ScenarioGroupModelData selectedModel = grid.getSelectionModel().getSelectedItem();
                if (selectedModel != null) {
                    // Same action as clicking a flag or comment cell in the grid. It receives the
                    // current flag and comment so the dialog can start from them.
                    menuLibrary.actionAddFlagToGroup(selectedModel.getScenarioGroupId().getId(), 
                                selectedModel.getScenarioGroupFlag(), selectedModel.getScenarioGroupComment(),
                                selectedModel.getScenarioGroupInfoObject());
                }
            }
        });
        men.add(menuItem);

        return men;
    }

    /**
     * GWT's scheduleRepeating cancels any earlier schedule of the same timer, so calling this
     * twice never runs two refresh loops.
     */
    private void scheduleNextRefresh() {
        if (isAutoRefreshEnabled) {
            timer.scheduleRepeating(AUTOREFRESH_INTERVAL);
        }
    }

    /**
     * This only sets the flag. The timer restarts on the next attach or after the next load that
     * completes while attached.
     */
    public void enableAutoRefresh() {
        // Only sets the flag, as the Javadoc above says.
        isAutoRefreshEnabled = true;
    }

    public void disableAutoRefresh() {
        // Cancels at once and clears the flag. Neither onAttach nor afterLoadingDataCompleted
        // restarts the timer until enableAutoRefresh runs and a later attach or load follows.
        timer.cancel();
        isAutoRefreshEnabled = false;
    }

    /**
     * Builds the three cell renderers, the column model, a sorted ListStore and the grid, then
     * hooks up the cell-click and selection listeners. It assigns the grid field and also returns
     * the grid for the constructor to add.
     */
    private Grid createListView() {
        // Renders the name as a link. Clicking it publishes a JumpToViewEvent for that row's group
        // id, with the portal as publisher.
        GridCellRenderer<ScenarioGroupModelData> scenarioNameRenderer = new GridCellRenderer<ScenarioGroupModelData>() {
            @Override
            public Object render(final ScenarioGroupModelData modelData, String property, ColumnData columnData, int rowIndex, int colIndex,
                            ListStore<ScenarioGroupModelData> dataStore, Grid<ScenarioGroupModelData> grid) {

                HorizontalPanel linkPanel = new HorizontalPanel();
                linkPanel.ensureDebugId("815b0a21-934c-444a-9713-1966a696826b");
                Link detailLink = new Link();
                detailLink.ensureDebugId("2660c470-d239-4a77-9246-7a964c6b36c2");
                detailLink.setText(modelData.getScenarioGroupName());
                detailLink.setType(LinkType.Data);
                detailLink.addClickHandler(new ClickHandler() {

                    @Override
                    public void onClick(ClickEvent event) {
                        componentContext.publishEvent(new JumpToViewEvent(modelData.getScenarioGroupId()), outerThis);
                    }
                });
                // Keeps 8px of space to the right of the link text.
                DOM.setStyleAttribute(detailLink.getElement(), "paddingRight", "8px");
                linkPanel.add(detailLink);
                linkPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
                return linkPanel;
            }
        };

        // FlagAndCommentDialog maps the flag name to its image resource, so each cell shows an
        // icon rather than text.
        GridCellRenderer<ScenarioGroupModelData> scenarioFlagRenderer = new GridCellRenderer<ScenarioGroupModelData>() {
            @Override
            public Object render(final ScenarioGroupModelData modelData, String property, ColumnData columnData, int rowIndex, int colIndex,
                            ListStore<ScenarioGroupModelData> dataStore, Grid<ScenarioGroupModelData> grid) {

                Image icon = new Image();
                icon.ensureDebugId("fc1b7d96-dff3-4759-ab1f-73bac94790e3");
                // Uses whatever image resource flagNameToImageResource returns for this row's flag
                // value, which may be null or empty.
                icon.setResource(FlagAndCommentDialog.flagNameToImageResource(outerThis.componentContext, modelData.getScenarioGroupFlag()));
                return icon;
            }
        };

        GridCellRenderer<ScenarioGroupModelData> scenarioCommentRenderer = new GridCellRenderer<ScenarioGroupModelData>() {
            @Override
            public Object render(final ScenarioGroupModelData modelData, String property, ColumnData columnData, int rowIndex, int colIndex,
                            ListStore<ScenarioGroupModelData> dataStore, Grid<ScenarioGroupModelData> grid) {

                // A null or empty comment renders an empty cell and no tooltip.
                if (modelData.getScenarioGroupComment() != null && !modelData.getScenarioGroupComment().isEmpty()) {
                    // Example: the comment "a<b" shows as "a&lt;b" in the cell text, while the
                    // qtip attribute holds "a&amp;lt;b".
                    String comment = SafeHtmlUtils.htmlEscape(modelData.getScenarioGroupComment());
                    // the tooltip renders its attribute value as HTML, so it is escaped twice
                    return "<span qtip=\"" + SafeHtmlUtils.htmlEscape(comment) + "\">" + comment + "</span>";
                }
                return "";
            }
        };

        List<ColumnConfig> columnList = new ArrayList<ColumnConfig>();
        ColumnConfig column = new ColumnConfig();
        // Column ids equal the DataIds keys, so sorting on a column's field reads the matching
        // model property.
        column.setId("ScenarioGroupName");
        column.setHeaderHtml(componentContext.getUIMessages().scenarioList_Column_Name());
        column.setWidth(150);
        column.setRenderer(scenarioNameRenderer);
        columnList.add(column);

        column = new ColumnConfig();
        column.setId("ScenarioGroupFlag");
        column.setHeaderHtml(componentContext.getUIMessages().Flag());
        column.setRenderer(scenarioFlagRenderer);
        column.setWidth(50);
        columnList.add(column);

        column = new ColumnConfig();
        column.setId("ScenarioGroupComment");
        column.setHeaderHtml(componentContext.getUIMessages().Comment());
        column.setRenderer(scenarioCommentRenderer);
        // The comment column gets most of the width. setAutoExpandColumn and setAutoFill below
        // then stretch the columns to fit the grid.
        column.setWidth(600);
        columnList.add(column);

        ColumnModel columnModel = new ColumnModel(columnList);
        
        // Only the flag column has a custom order; every other property uses the default
        // comparison.
        StoreSorter<ScenarioGroupModelData> storeSorter = new StoreSorter<ScenarioGroupModelData>() {
            @Override
            public int compare(Store<ScenarioGroupModelData> store, ScenarioGroupModelData modelData1, ScenarioGroupModelData modelData2, String property) {
                Integer result = null;
                if (property.equals("ScenarioGroupFlag")) {
                    String flag1 = modelData1.getScenarioGroupFlag();
                    String flag2 = modelData2.getScenarioGroupFlag();
                    
                    if (flag1 == null || flag1.isEmpty()) {
                        // Null or empty flags compare as "_None". '_' is 95, above 'R' (82) and
                        // below 'g' (103). So ascending order puts "Red" before an unflagged row,
                        // and the unflagged row before "green".
                        flag1 = "_None";
                    }
                    
                    if (flag2 == null || flag2.isEmpty()) {
                        flag2 = "_None";
                    }
                    
                    result = flag1.compareTo(flag2);
                }
                 
                // Still null for any column other than the flag, so the default comparison
                // decides.
                if (result == null) {
                    result = super.compare(store, modelData1, modelData2, property); 
                }
                
                return result;
            }
        };
        
        ListStore<ScenarioGroupModelData> dataStore = new ListStore<ScenarioGroupModelData>();
        // The store starts sorted by name, ascending. Each merge re-sorts with whatever field and
        // direction are set at that moment.
        dataStore.setSortField("ScenarioGroupName");
        dataStore.setSortDir(Style.SortDir.ASC);
        dataStore.setStoreSorter(storeSorter);
        
        // The factory already makes a single-select grid, and the mode is set to SINGLE again
        // below.
        grid = GxtFactory.createSingleSelectGrid(dataStore, columnModel);
        grid.setBorders(true);

        grid.setAutoExpandColumn("ScenarioGroupName");
        grid.getView().setAutoFill(true);
        
        // Looked up by id once. With the column order above they are 1 and 2.
        final int indexColFlag = columnModel.findColumnIndex("ScenarioGroupFlag");
        final int indexColComment = columnModel.findColumnIndex("ScenarioGroupComment");

        // A click on a flag or comment cell opens the flag-and-comments action for the selection
        // model's current item, not for the clicked row itself. Nothing happens when no row is
        // selected.
        grid.addListener(Events.CellClick, new Listener<BaseEvent>() {
          @Override
          public void handleEvent(BaseEvent be) {
            // The grid fires GridEvent for CellClick, so this cast gives access to the column
            // index.
            GridEvent<ScenarioGroupModelData> ge = (GridEvent<ScenarioGroupModelData>) be;
            
            if (ge.getColIndex() == indexColFlag || ge.getColIndex() == indexColComment) {
              ScenarioGroupModelData selectedModel = grid.getSelectionModel().getSelectedItem();
              if (selectedModel != null) {
                menuLibrary.actionAddFlagToGroup(selectedModel.getScenarioGroupId().getId(), 
                        selectedModel.getScenarioGroupFlag(), selectedModel.getScenarioGroupComment(),
                        selectedModel.getScenarioGroupInfoObject());
              }
            }  
          }
        });

        GridSelectionModel<ScenarioGroupModelData> selectionModel = grid.getSelectionModel();
        selectionModel.setSelectionMode(Style.SelectionMode.SINGLE);
        // With a row selected, stores its group id and refreshes the sidebar for that group's
        // control service. With no selection, the sidebar data is reset.
        selectionModel.addSelectionChangedListener(new SelectionChangedListener<ScenarioGroupModelData>() {
            @Override
            public void selectionChanged(SelectionChangedEvent<ScenarioGroupModelData> event) {
                List<ScenarioGroupModelData> modelDataList = grid.getSelectionModel().getSelectedItems();
                if (modelDataList.size() >= 1) {
                    idToSelectAfterRefresh = modelDataList.get(0).getScenarioGroupId();
                    generalStatsInfoBlock.refresh(modelDataList.get(0).getControlServiceId(), idToSelectAfterRefresh);
                } else {
                    generalStatsInfoBlock.resetDisplayData();
                }
            }
        });

        return grid;
    }

    /**
     * Shared by refresh, the mask helpers and the callbacks. It holds the mode of the most recent
     * refresh call, and the callbacks read it when the response arrives, not when the request was
     * sent.
     */
    boolean isForcible = true; // true means normal refresh, false means auto refresh
    /**
     * Only forced refreshes mask. An existing mask is removed first so the new loading text
     * replaces it.
     */
    private void maskWhenForcibleRefresh() {
        if (isForcible) {
            if (isMasked()) {
                unmask();
            }
            mask(Utils.wrapLoadingText(componentContext.getUIMessages().scenarioList_MaskText_Loading()));
        }
    }

    private void unMaskWhenForcibleFresh() {
        // Unmasks whenever a mask is showing, even after an unforced load.
        if (isMasked() || isForcible) {
            unmask();
        }
    }

    /**
     * Null until the first CurrentControlServiceChangedEvent. Every refresh returns early while it
     * is null.
     */
    ControlServiceId controlServiceId = null;

    /**
     * The order matters: record the mode, bail out with no service, clear for forced loads, skip
     * hidden unforced loads, mask, then send the request.
     */
    private void refresh(boolean isForcible) {
        this.isForcible = isForcible;

        if (null == controlServiceId) {
            return;
        }
        if (isForcible) {
            // A forced refresh empties the store and the cache, even when the portal is hidden.
            // The merge then adds every matching group as a new row.
            clearGrid();
        }
        // Unforced ticks skip the request while hidden, so nothing is masked or rescheduled. The
        // repeating timer keeps firing meanwhile.
        if (!isForcible && !isVisible()) {
            return;
        }

        maskWhenForcibleRefresh();

        // The callback is built with the service id current at request time. Its handlers compare
        // getControlServiceId() with the portal's current id, so a reply for a service the user
        // has since left is ignored.
        BaseAsyncCallbackEx<List<ScenarioGroupInfo>> callback = new BaseAsyncCallbackEx<List<ScenarioGroupInfo>>(
                        this.controlServiceId) {
            @Override
            public void onFailure(Throwable caught) {

                try {
                    // The failure is shown only for a forced refresh of the still-current service:
                    // the grid's empty text becomes the failure message and base failure handling
                    // runs. Unforced failures stay silent.
                    if (ControlServicePortal.this.isForcible
                            && ControlServicePortal.this.controlServiceId.isIdenticalTo(getControlServiceId())) {
                        grid.getView().setEmptyText(componentContext.getUIMessages().failedToGetScenarioGroupList());
                        grid.getView().refresh(false);
                        super.onFailure(caught);
                    }
                }
                finally {
                    // The finally block removes the mask and reschedules the timer even when
                    // handling the failure throws.
                    afterLoadingDataCompleted();
                }
            }

            @Override
            public void onSuccess(List<ScenarioGroupInfo> infoList) {

                try {
                    // A null current id would make isIdenticalTo throw, so the null check comes
                    // first.
                    if (null != ControlServicePortal.this.controlServiceId
                            && ControlServicePortal.this.controlServiceId.isIdenticalTo(getControlServiceId())) {
                        // Clears any failure text left by an earlier load before the rows are
                        // merged.
                        grid.getView().setEmptyText("");
                        updateScenarioGroupModelData(ControlServicePortal.this.controlServiceId, infoList);
                    }
                }
                finally {
                    afterLoadingDataCompleted();
                }
            }
        };

        componentContext.getScenariosService().getScenarioGroupList(this.controlServiceId, callback);

    }

    /**
     * Cancelling and rescheduling after every load restarts the 10 second period from the end of
     * the last load. A load that completes after the portal is detached leaves the timer off.
     */
    private void afterLoadingDataCompleted() {
        // Unmasks before the timer is cancelled and possibly restarted, so a load that fails still
        // ends with no mask.
        unMaskWhenForcibleFresh();
        timer.cancel();
        if (isAttached()) {
            scheduleNextRefresh();
        }
    }

    /**
     * Store and cache are cleared together, so every id in cachedItems has a row in the store.
     */
    private void clearGrid() {
        ListStore<ScenarioGroupModelData> dataStore = grid.getStore();
        if (dataStore != null) {
          dataStore.removeAll();
        }
        cachedItems.clear();
    }

    /**
     * Copies every field of the info into the model and keeps the info itself for the menu
     * actions. A null model is ignored; the info must be non-null.
     */
    private void setModelData(ScenarioGroupModelData modelData, ControlServiceId csId, ScenarioGroupInfo scenarioGroupInfo) {

        if (modelData == null) {
            return;
        }

        modelData.setControlServiceId(csId);
        modelData.setScenarioGroupId(scenarioGroupInfo.getId());
        modelData.setScenarioGroupName(scenarioGroupInfo.getName());
        modelData.setScenarioGroupFlag(scenarioGroupInfo.getFlag());
        modelData.setScenarioGroupComment(scenarioGroupInfo.getComment());
        modelData.setScenarioGroupInfoObject(scenarioGroupInfo);
    }

    /**
     * Merges a fresh list into the store in place. Example: the store holds A and B, the list
     * holds A and C, and the filter matches all three. A is cached, so it is updated and marked
     * seen. C is new, so it is added and cached. B stays unseen, so it is removed, and the first
     * row gets selected after sorting.
     */
    private void updateScenarioGroupModelData(ControlServiceId csId, List<ScenarioGroupInfo> infoList) {
        ListStore<ScenarioGroupModelData> dataStore = grid.getStore();
        if (dataStore == null) {
            return;
        }

        // The selection is captured before any row changes, so it can be restored afterwards.
        ScenarioGroupModelData selectedModel = grid.getSelectionModel().getSelectedItem();
        boolean isCurrentRemoved = false;
        
        // Holds only the rows present before the merge. Rows added during this merge never enter
        // the map, so this pass cannot remove them.
        Map<ScenarioGroupModelData, Boolean> updateFlags = new HashMap<ScenarioGroupModelData, Boolean>();
        for (ScenarioGroupModelData modelData : dataStore.getModels()) {
            updateFlags.put(modelData, false);
        }

        for (ScenarioGroupInfo info : infoList) {
            ScenarioGroupModelData modelData = null;
            
            // A new group is added only if its name passes the current filter. Groups that fail
            // are neither added nor cached, so the next load tests them again.
            if (!cachedItems.containsKey(info.getId()) && this.evaluateFilter(info.getName())) {
                modelData = new ScenarioGroupModelData();
                setModelData(modelData, csId, info);
                dataStore.add(modelData);
                
                cachedItems.put(info.getId(), modelData);
           } else if (cachedItems.containsKey(info.getId())) {
               modelData = cachedItems.get(info.getId());
               setModelData(modelData, csId, info);
               grid.getStore().update(modelData);
               
               updateFlags.put(modelData, true);
           }
        }
        
        for (ScenarioGroupModelData modelData : updateFlags.keySet()) {
            // false means the group was absent from this load, so its row and cache entry go away.
            if (updateFlags.get(modelData) == false) {
              dataStore.remove(modelData);
              // Set when any row is removed, not only the selected one. So any removal moves the
              // selection to the first row.
              isCurrentRemoved = true;
              
              cachedItems.remove(modelData.getScenarioGroupId());
            }
        }
        
        // Re-sorts so that appended rows and changed names or flags take their places.
        dataStore.sort(dataStore.getSortField(), dataStore.getSortDir());

        // With nothing selected before, or any row removed, selects row 0 if the store is not
        // empty. Otherwise the earlier selection is selected again, which fires the sidebar
        // refresh.
        if (isCurrentRemoved || selectedModel == null) {
            if (dataStore.getCount() > 0) {
                selectItem(0);
            }
        } else if (selectedModel != null) {
            grid.getSelectionModel().select(selectedModel, false);
        }
    }

    /**
     * The index follows the store's current sort order. select(index, false) replaces the
     * selection and fires the selection listener.
     */
    public void selectItem(int index) {
        StoreSelectionModel<ScenarioGroupModelData> selectionModel = grid.getSelectionModel();
        selectionModel.select(index, false);
    }

    @Override
    public void onEvent(final IEventCenter.BaseEvent event, Object publisher) {
        // A control service change clears the remembered selection, switches services, resets the
        // filter and starts a forced reload. The title is set after the request is sent.
        if (event instanceof CurrentControlServiceChangedEvent) {
            idToSelectAfterRefresh = null;
            controlServiceId = componentContext.getCurrentControlServiceId();
            // The filter is reset before refresh, so the forced load is not filtered by text typed
            // for the previous service.
            resetFilter();
            refresh(true);
            setViewTitle(((CurrentControlServiceChangedEvent) event).getName());
        }
        else if (event instanceof RefreshAllEvent && isVisible()
                && ((RefreshAllEvent) event).getReason() != RefreshAllEvent.ReasonForRefresh.REASON_CONTROL_SERVICE_REMOVED_T) {
            // A RefreshAllEvent whose reason is REASON_CONTROL_SERVICE_REMOVED_T does not trigger
            // a reload, nor does any while hidden: a hidden portal may still hold a removed
            // control service, and showing it reloads it. Every event is still passed on to the
            // base view.
            refresh(true);
        }
        super.onEvent(event, publisher);
    }

    /**
     * Case-sensitive substring test against the raw field text. Example: the filter "Prod" matches
     * "Prod-DB" but not "prod-db". Empty text matches everything, since indexOf("") is 0. With no
     * filter field or a null raw value, everything matches. The value must be non-null.
     */
    private boolean evaluateFilter(String value) {
        if (null != searchFilter && null != searchFilter.getRawValue()) {
            String filter = searchFilter.getRawValue();
            if (-1 != value.indexOf(filter)) {
                return true;
            }
            return false;
        }
        return true;
    }

    private void resetFilter() {
        // Guards the call for when the search field has not been created yet.
        if (null == searchFilter) {
          return;
        }
        searchFilter.resetFilter();
    }

    /**
     * Assigned only by initSidebar. It is read by the selection listener and by onDetach.
     */
    GeneralStatisticsInfoBlock generalStatsInfoBlock;

    // ~ ModelData /////////////////////////////////////////////////////////////////////////////////
    class ScenarioGroupModelData extends BaseModel {
        /**
         * The model's properties are kept in BaseModel's property map under the DataIds keys.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Property keys for the model. The name, flag and comment keys equal the grid column ids,
         * so column sorting reads these properties.
         */
        public class DataIds {
            public static final String CSId = "CSId";
            public static final String ScenarioGroupId = "ScenarioGroupId";
            public static final String ScenarioGroupName = "ScenarioGroupName";
            public static final String ScenarioGroupFlag = "ScenarioGroupFlag";
            public static final String ScenarioGroupComment = "ScenarioGroupComment";
            public static final String ScenarioGroupInfoObject = "ScenarioGroupInfoObject";
          }

        /**
         * Each getter casts the stored property and returns null when it was never set.
         */
        public ScenarioGroupInfo getScenarioGroupInfoObject() {
            return (ScenarioGroupInfo) get(DataIds.ScenarioGroupInfoObject);

        }

        public void setScenarioGroupInfoObject(ScenarioGroupInfo scenarioGroupInfoObject) {

            set(DataIds.ScenarioGroupInfoObject, scenarioGroupInfoObject);
        }

        public ScenarioGroupId getScenarioGroupId() {
            return (ScenarioGroupId) get(DataIds.ScenarioGroupId);
        }

        public void setScenarioGroupId(ScenarioGroupId scenarioGroupId) {
            set(DataIds.ScenarioGroupId, scenarioGroupId);
        }

        public String getScenarioGroupName() {
            return (String) get(DataIds.ScenarioGroupName);
        }

        public void setScenarioGroupName(String scenarioGroupName) {
            set(DataIds.ScenarioGroupName, scenarioGroupName);
        }

        public String getScenarioGroupFlag() {
            return (String) get(DataIds.ScenarioGroupFlag);
        }

        public void setScenarioGroupFlag(String scenarioGroupFlag) {
            set(DataIds.ScenarioGroupFlag, scenarioGroupFlag);
        }

        public String getScenarioGroupComment() {
            return (String) get(DataIds.ScenarioGroupComment);
        }

        public void setScenarioGroupComment(String scenarioGroupComment) {
            set(DataIds.ScenarioGroupComment, scenarioGroupComment);
        }

        public ControlServiceId getControlServiceId() {
            // Stored under the key "CSId". It is read by the selection listener to refresh the
            // sidebar for the row's own control service.
            return (ControlServiceId) get(DataIds.CSId);
        }

        public void setControlServiceId(ControlServiceId csId) {
            set(DataIds.CSId, csId);
        }
    } // class ScenarioGroupModelData
}
