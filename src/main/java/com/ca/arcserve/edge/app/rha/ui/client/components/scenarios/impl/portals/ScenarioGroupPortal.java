/*
 * Shows the scenarios of the current scenario group as a paged, remotely sorted grid, with an
 * Actions menu, a new-scenario button, a search field and a sidebar block of events for the
 * selected row. A CurrentScenarioGroupChangedEvent stores the control service and group ids and
 * forces a reload from the first page. The paging toolbar then drives the loader, whose RpcProxy
 * calls getScenarioListByLoadConfig. That method asks the scenarios service for one page and turns
 * each ScenarioBriefInfo into a row model that carries its own cache of rendered Text widgets.
 * After each finished load a 30 second repeating timer is rescheduled, and when it fires it
 * reloads the current page in place; the fields for the current ids, load config, refresh mode and
 * last selected scenario tie these steps together.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.portals;

import com.ca.arcserve.edge.app.base.ui.client.common.GxtFactory;
import com.ca.arcserve.edge.app.base.ui.client.common.gxt23to31.DataTypeConverters;
import com.ca.arcserve.edge.app.base.ui.client.controls.Link;
import com.ca.arcserve.edge.app.base.ui.client.controls.LinkType;
import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.BaseAsyncCallbackEx;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.CommonContextMenuLibrary;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.FlagAndCommentDialog;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.Formatters;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ScenarioDataLocalizer;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.Utils;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.portals.sidebar.ScenarioEventsInfoBlock;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentScenarioGroupChangedEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.JumpToViewEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.RefreshAllEvent;
import com.ca.arcserve.edge.app.rha.ui.client.controls.contentview.BaseContentView;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.extjs.gxt.ui.client.data.BasePagingLoader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.Store;
import com.extjs.gxt.ui.client.store.StoreSorter;
import com.extjs.gxt.ui.client.util.DelayedTask;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.form.TriggerField;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.extjs.gxt.ui.client.widget.toolbar.PagingToolBar;
import com.extjs.gxt.ui.client.widget.toolbar.SeparatorToolItem;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Content view that listens on the component context's event bus and rebuilds its grid rows from
 * service data on each load; the constructor must run fully before any event arrives, because
 * refresh and the timer use fields it creates.
 */
public class ScenarioGroupPortal extends BaseContentView {

    /**
     * Shared context supplying localized messages, the scenarios service, state icons, the current
     * service and group, and event publishing.
     */
    private ComponentContext componentContext;
    /**
     * Milliseconds between automatic reloads, so 30000 means one soft refresh every 30 seconds
     * while auto-refresh stays enabled.
     */
    private static final int AUTOREFRESH_INTERVAL = 30000;
    /**
     * Same object as this, assigned first in the constructor so anonymous renderers, sorters and
     * callbacks can reach the portal's private helpers and its grid.
     */
    private ScenarioGroupPortal outerThis;

    /**
     * Per-row cache of the Text widgets shown in the grid cells; each field stays null until the
     * matching get*Text helper first builds it, and setModelData attaches a fresh instance to
     * every new model, so cached texts never outlive one load.
     */
    class RowWidgets {

        private Text scenarioNameText = null;
        private Text scenarioTypeText = null;
        private Text scenarioStateText = null;
        private Text scenarioServerText = null;
        private Text scenarioModeText = null;
        private Text RPOText = null;
        private Text RTOText = null;
        private Text SpoolUsageText = null;
        private Text SyncProgressText = null;

        public Text getScenarioNameText() {
            return scenarioNameText;
        }

        public void setScenarioNameText(final Text scenarioNameText) {
            this.scenarioNameText = scenarioNameText;
        }

        public Text getScenarioTypeText() {
            return scenarioTypeText;
        }

        public void setScenarioTypeText(final Text scenarioTypeText) {
            this.scenarioTypeText = scenarioTypeText;
        }

        public Text getScenarioServerText() {
            return scenarioServerText;
        }

        public void setScenarioServerText(final Text scenarioServerText) {
            this.scenarioServerText = scenarioServerText;
        }

        public Text getScenarioModeText() {
            return scenarioModeText;
        }

        public void setScenarioModeText(final Text scenarioModeText) {
            this.scenarioModeText = scenarioModeText;
        }

        public Text getScenarioStateText() {
            return scenarioStateText;
        }

        public void setScenarioStateText(final Text scenarioStateText) {
            this.scenarioStateText = scenarioStateText;
        }

        public Text getRPOText() {
            return RPOText;
        }

        public void setRPOText(Text rPOText) {
            RPOText = rPOText;
        }

        public Text getRTOText() {
            return RTOText;
        }

        public void setRTOText(Text rTOText) {
            RTOText = rTOText;
        }

        public Text getSpoolUsageText() {
            return SpoolUsageText;
        }

        public void setSpoolUsageText(Text spoolUsageText) {
            SpoolUsageText = spoolUsageText;
        }

        public Text getSyncProgressText() {
            return SyncProgressText;
        }

        public void setSyncProgressText(Text syncProgressText) {
            SyncProgressText = syncProgressText;
        }
    }

    /**
     * Row model for the grid, keeping every value in the BaseModel property map under a DataIds
     * key, so column ids, the loader's sort field and store lookups all address the same entries.
     */
    class ScenarioListModelData extends BaseModel {

        /**
         * Property keys; they double as column ids, so renaming one changes which field the remote
         * sort sends and which entry findModel searches.
         */
        public class DataIds {

            /**
             * Key that tryToSelectLastSelectedItem passes to findModel to locate the previously
             * selected scenario on a newly loaded page.
             */
            public static final String ScenarioId = "ScenarioId";
            public static final String ScenarioName = "ScenarioName";
            public static final String ScenarioType = "ScenarioType";
            public static final String ScenarioState = "ScenarioState";
            /**
             * Holds the whole ScenarioBriefInfo, which renderers, the selection listener and the
             * remove action read for state, product type and run status.
             */
            public static final String ScenarioData = "ScenarioData";
            /**
             * Holds the row's RowWidgets cache; every get*Text helper dereferences it, so a model
             * used by the grid must have passed through setModelData.
             */
            public static final String RowWidgets = "RowWidgets";

            public static final String ScenarioServer = "ScenarioServer";
            public static final String ScenarioMode = "ScenarioMode";

            public static final String RPO = "RPO";
            public static final String RTO = "RTO";

            public static final String SpoolUsageInBytes = "SpoolUsageInBytes";
            /**
             * Paired with the usage value so the spool column can show usage against its
             * threshold.
             */
            public static final String SpoolThresholdInBytes = "SpoolThresholdInBytes";

            public static final String TotalBytesToSync = "TotalBytesToSync";
            public static final String SentBytesForSync = "SentBytesForSync";
            /**
             * Together with the two byte counts above, feeds the sync progress text.
             */
            public static final String IsSynchronizing = "IsSynchronizing";

            /**
             * Flag name; the store sorter treats a null or empty flag as "_None".
             */
            public static final String ScenarioFlag = "ScenarioFlag";
            public static final String ScenarioComment = "ScenarioComment";
        }

        /**
         * BaseModel.get is generic, so this return is an unchecked cast; a value of another type
         * stored under the key would fail with ClassCastException here at the call site.
         */
        public ScenarioId getScenarioId() {

            return get(DataIds.ScenarioId);
        }

        public void setScenarioId(final ScenarioId scenarioId) {
            set(DataIds.ScenarioId, scenarioId);
        }

        public String getScenarioName() {
            return get(DataIds.ScenarioName);
        }

        public void setScenarioName(final String scenarioName) {
            set(DataIds.ScenarioName, scenarioName);
        }

        public String getScenarioType() {
            return get(DataIds.ScenarioType);
        }

        public void setScenarioType(final String scenarioType) {
            set(DataIds.ScenarioType, scenarioType);
        }

        public ScenarioConstants.ScenarioState getScenarioState() {
            return get(DataIds.ScenarioState);
        }

        public void setScenarioState(final ScenarioConstants.ScenarioState state) {
            set(DataIds.ScenarioState, state);
        }

        public ScenarioBriefInfo getScenarioData() {
            return get(DataIds.ScenarioData);
        }

        public void setScenarioData(final ScenarioBriefInfo scenarioData) {
            set(DataIds.ScenarioData, scenarioData);
        }

        /**
         * Null when setModelData has not been called for this model; the get*Text helpers do not
         * guard against that.
         */
        public RowWidgets getRowWidgets() {
            return get(DataIds.RowWidgets);
        }

        public void setRowWidgets(final RowWidgets rowWidgets) {
            set(DataIds.RowWidgets, rowWidgets);
        }

        public Long getRPO() {
            return get(DataIds.RPO);
        }

        public void setRPO(final Long rpo) {
            set(DataIds.RPO, rpo);
        }

        public Long getRTO() {
            return get(DataIds.RTO);
        }

        public void setRTO(final Long rto) {
            set(DataIds.RTO, rto);
        }

        public Long getSpoolUsageInBytes() {
            return get(DataIds.SpoolUsageInBytes);
        }

        public void setSpoolUsageInBytes(final Long spoolUsageInBytes) {
            set(DataIds.SpoolUsageInBytes, spoolUsageInBytes);
        }

        public Long getSpoolThresholdInBytes() {
            return get(DataIds.SpoolThresholdInBytes);
        }

        public void setSpoolThresholdInBytes(final Long spoolThresholdInBytes) {
            set(DataIds.SpoolThresholdInBytes, spoolThresholdInBytes);
        }

        public Long getTotalBytesToSync() {
            return get(DataIds.TotalBytesToSync);
        }

        public void setTotalBytesToSync(final Long totalBytesToSync) {
            set(DataIds.TotalBytesToSync, totalBytesToSync);
        }

        public Long getSentBytesForSync() {
            return get(DataIds.SentBytesForSync);
        }

        public void setSentBytesForSync(final Long sentBytesForSync) {
            set(DataIds.SentBytesForSync, sentBytesForSync);
        }

        /**
         * Returns the boxed value as stored, so it can be null if the service left it unset.
         */
        public Boolean isSynchronizing() {
            return get(DataIds.IsSynchronizing);
        }

        public void setSynchronizing(final Boolean isSynchronizing) {
            set(DataIds.IsSynchronizing, isSynchronizing);
        }

        public String getScenarioFlag() {
            return get(DataIds.ScenarioFlag);
        }

        public void setScenarioFlag(final String scenarioFlag) {
            set(DataIds.ScenarioFlag, scenarioFlag);
        }

        public String getScenarioComment() {
            return get(DataIds.ScenarioComment);
        }

        public void setScenarioComment(final String scenarioComment) {
            set(DataIds.ScenarioComment, scenarioComment);
        }

    }

    /**
     * Single-select grid built in createListView during construction; menu handlers and listeners
     * read its selection at event time.
     */
    private Grid<ScenarioListModelData> grid;
    /**
     * Gate checked by scheduleStatusRefresh; true from construction until
     * disableStatusAutoRefresh.
     */
    private boolean isAutoRefreshEnabled;
    /**
     * Repeating timer whose run calls autoRefresh; it is started only when a load completes, not
     * at construction.
     */
    private Timer timer;
    /**
     * Group info captured on the last group change and handed to the flag and comment action.
     */
    private ScenarioGroupInfo currentGroupInfo;
    /**
     * Shared action helpers for rename, remove and flag operations, built from the same context.
     */
    private CommonContextMenuLibrary menuLibrary;

    /**
     * Builds the toolbar in display order, the grid panel, the event registration, the timer and
     * the sidebar; the localizer and menu library are set before createListView because its
     * renderers and listeners call them.
     */
    public ScenarioGroupPortal(ComponentContext componentContext) {
        outerThis = this;
        this.componentContext = componentContext;
        this.isAutoRefreshEnabled = true;
        this.menuLibrary = new CommonContextMenuLibrary(this.componentContext);
        this.scenarioDataLocalizer = new ScenarioDataLocalizer(componentContext);
        // Adds the Actions and new-scenario buttons first, so they sit left of the FillToolItem
        // that later pushes the search field to the right edge.
        addActionButton();

        // Search box whose trigger click or Enter key reloads the current page; the text itself is
        // read later by getFilterValue when the request is built.
        searchFilter = new TriggerField<String>() {

            @Override
            protected void onTriggerClick(ComponentEvent ce) {
                super.onTriggerClick(ce);
                // A soft refresh keeps the current page offset and sort and sends the new filter
                // text with the reload.
                ScenarioGroupPortal.this.refresh(false);
            }

            @Override
            protected void onKeyDown(FieldEvent event) {
                super.onKeyDown(event);

                int keyCode = event.getKeyCode();
                // Only Enter starts a reload; other keys just edit the text, which is not sent
                // until the next load.
                if (keyCode == KeyCodes.KEY_ENTER) {
                    ScenarioGroupPortal.this.refresh(false);
                }
            }
        };
        // Styles the trigger with the clear-field icon class.
        searchFilter.setTriggerStyle("x-form-clear-trigger");
        searchFilter.setEmptyText(componentContext.getUIMessages().searchEmptyFilterText());
        // Fill item takes the free toolbar width, so the search field that follows is placed at
        // the right.
        getToolbar().add(new FillToolItem());
        searchFilter.setWidth(260);
        getToolbar().add(searchFilter);
        // FitLayout makes the single grid panel fill the whole content area.
        getContentPanel().setLayout(new FitLayout());
        getContentPanel().add(createListView());

        // From here onEvent receives group changes and refresh-all events.
        componentContext.registerEventListener(this);
        // Each tick calls autoRefresh, which itself decides whether a reload is allowed.
        this.timer = new Timer() {

            @Override
            public void run() {
                autoRefresh();
            }
        };
        initSidebar();
    }

    /**
     * Returns the raw text, which can be an empty string; null only when the field or its raw
     * value is null, and that value goes unchanged to getScenarioList as the filter.
     */
    private String getFilterValue() {
        if (null != searchFilter) {
            if (null != searchFilter.getRawValue()) {
                return searchFilter.getRawValue();
            }
        }
        return null;
    }

    /**
     * Called on group change so search text typed for one group does not filter the next group's
     * list.
     */
    private void resetFilter() {
        if (null == searchFilter) {
            return;
        }
        searchFilter.setValue(null);
    }

    /**
     * Stops pending automatic reloads while detached; the timer is not restarted on reattach, only
     * by the next completed load.
     */
    @Override
    public void onDetach() {
        this.timer.cancel();
        super.onDetach();
    }

    /**
     * Sidebar block listing events for the selected scenario; refreshed from the selection
     * listener and cleared on group change.
     */
    ScenarioEventsInfoBlock crticalEventInfoBlock;

    /**
     * Adds the events block to the view's sidebar area.
     */
    private void initSidebar() {
        crticalEventInfoBlock = new ScenarioEventsInfoBlock(componentContext);
        addInfoBlock(crticalEventInfoBlock);
    }

    /**
     * Adds the Actions menu button, a separator, and a button that starts the scenario creation
     * wizard.
     */
    private void addActionButton() {
        TextButton button = new TextButton(componentContext.getUIConstants().Button_Actions());
        // Fixed debug id so UI tests can locate the button.
        button.ensureDebugId("19b4b08e-e8ab-4104-9633-6d36133ce455");

        button.setMenu(createMenu());
        getToolbar().add(button);
        getToolbar().add(new SeparatorToolItem());
        button = new TextButton(componentContext.getUIMessages().newScenario());
        button.ensureDebugId("62da4780-b33c-4647-9d54-838d7ecaea03");

        button.addSelectHandler(new SelectEvent.SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                // The wizard is started through the static helper with only the context,
                // independent of the grid selection.
                CommonContextMenuLibrary.createScenarioByWizard(componentContext);
            }

        });
        getToolbar().add(button);
    }
    /**
     * Kept as fields so the selection listener can enable or disable them to match the selected
     * scenario's run status.
     */
    MenuItem renameMenuItem = null, deleteMenuItem = null;

    /**
     * Builds the Actions menu; both items act on the grid's current selection and do nothing when
     * no row is selected.
     */
    private Menu createMenu() {
        Menu actionMenus = new Menu();
        actionMenus.ensureDebugId("32686d22-7657-40cf-8199-d1faf77f4fcd");

        renameMenuItem = new MenuItem(componentContext.getUIMessages().renameScenario());
        renameMenuItem.ensureDebugId("ec5ba5fa-eb34-4ce8-8064-7be294e3377d");

        renameMenuItem.addSelectionHandler(new SelectionHandler<Item>() {

            @Override
            public void onSelection(SelectionEvent<Item> event) {
                // grid is assigned after this menu is built, but the handler only reads it when
                // clicked, by which time construction has finished.
                ScenarioListModelData selectedModel = grid.getSelectionModel().getSelectedItem();
                if (selectedModel != null) {
                    // Rename gets the numeric-style id from ScenarioId.getId plus the current name
                    // for the dialog.
                    menuLibrary.actionRenameScenario(selectedModel.getScenarioId().getId(), selectedModel.getScenarioName());
                }
            }
        });
        actionMenus.add(renameMenuItem);

        deleteMenuItem = new MenuItem(componentContext.getUIMessages().removeScenario());
        deleteMenuItem.ensureDebugId("d7c0d516-4fbf-403b-b0af-c1896a19c50a");

        deleteMenuItem.addSelectionHandler(new SelectionHandler<Item>() {

            @Override
            public void onSelection(final SelectionEvent<Item> event) {

                ScenarioListModelData selectedModel = grid.getSelectionModel().getSelectedItem();
                if (selectedModel != null) {
                    // Remove also gets the whole ScenarioBriefInfo so the action can inspect the
                    // scenario it removes.
                    menuLibrary.actionDeleteScenario(selectedModel.getScenarioId().getId(), selectedModel.getScenarioData());
                }

            }
        });
        actionMenus.add(deleteMenuItem);

        return actionMenus;
    }

    /**
     * GWT's scheduleRepeating cancels any earlier schedule of the same Timer, so each completed
     * load restarts a fresh 30 second countdown instead of stacking timers.
     */
    private void scheduleStatusRefresh() {
        if (this.isAutoRefreshEnabled) {
            this.timer.scheduleRepeating(AUTOREFRESH_INTERVAL);
        }
    }

    /**
     * Only sets the flag; the timer starts again at the next completed load, not immediately.
     */
    public void enableStatusAutoRefresh() {
        this.isAutoRefreshEnabled = true;
    }

    /**
     * Cancels the pending tick and clears the flag so later loads do not reschedule it.
     */
    public void disableStatusAutoRefresh() {
        this.timer.cancel();
        this.isAutoRefreshEnabled = false;
    }

    /**
     * Rows per page; the paging toolbar puts it in the load config as the limit, so page 2
     * requests offset 30 with limit 30.
     */
    private static final int PAGE_SIZE = 30;

    /**
     * Builds renderers, columns, the RPC proxy, loader, paging toolbar, store and grid listeners,
     * and returns the grid wrapped in a panel with the toolbar below.
     */
    private LayoutContainer createListView() {
        // Name cell: a state icon chosen from state and product type, followed by a link that asks
        // the application to jump to that scenario's view.
        GridCellRenderer<ScenarioListModelData> scenarioNameRenderer = new GridCellRenderer<ScenarioListModelData>() {

            @Override
            public Object render(
                    final ScenarioListModelData modelData,
                    String property,
                    ColumnData columnData, int rowIndex, int colIndex,
                    ListStore<ScenarioListModelData> dataStore, Grid<ScenarioListModelData> grid) {
                HorizontalPanel linkPanel = new HorizontalPanel();
                linkPanel.ensureDebugId("5c87008a-d456-4d15-bf31-9635c446d4ae");

                // Relies on ScenarioData being set, which setModelData always does before rows
                // reach the store.
                ImageResource resource = componentContext.getSenarioStatePicture(modelData.getScenarioData().getState(), modelData.getScenarioData().getProductType());
                Image icon = new Image();
                icon.ensureDebugId("b164c17a-5419-4cbd-8c27-909a1318dbee");
                icon.setResource(resource);
                DOM.setStyleAttribute(icon.getElement(), "paddingRight", "4px");

                Link detailLink = new Link();
                detailLink.ensureDebugId("5d397725-7bc2-4ea7-a23e-6120e7672624");

                // Link text comes from the cached name Text, so it shows the name as of this
                // model's load.
                detailLink.setText(outerThis.getScenarioNameText(modelData).getText());
                detailLink.setType(LinkType.Data);
                detailLink.addClickHandler(new ClickHandler() {

                    @Override
                    public void onClick(ClickEvent event) {
                        // Published with outerThis as publisher so listeners can tell the event
                        // came from this portal.
                        componentContext.publishEvent(new JumpToViewEvent(modelData.getScenarioId()), outerThis);
                    }

                });

                DOM.setStyleAttribute(detailLink.getElement(), "paddingRight", "8px");

                linkPanel.add(icon);
                linkPanel.add(detailLink);

                linkPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);

                return linkPanel;
            }
        };

        // The remaining text renderers return the row's cached Text widget, built on first render
        // from the model and reused by later renders of the same model.
        GridCellRenderer<ScenarioListModelData> scenarioTypeRenderer = new GridCellRenderer<ScenarioListModelData>() {

            @Override
            public Object render(
                    final ScenarioListModelData modelData,
                    String property,
                    ColumnData columnData, int rowIndex, int colIndex,
                    ListStore<ScenarioListModelData> dataStore, Grid<ScenarioListModelData> grid) {
                return outerThis.getScenarioTypeText(modelData);
            }
        };

        GridCellRenderer<ScenarioListModelData> scenarioServerRenderer = new GridCellRenderer<ScenarioListModelData>() {

            @Override
            public Object render(
                    final ScenarioListModelData modelData,
                    String property,
                    ColumnData columnData, int rowIndex, int colIndex,
                    ListStore<ScenarioListModelData> dataStore, Grid<ScenarioListModelData> grid) {
                return outerThis.getScenarioServerText(modelData);
            }
        };

        GridCellRenderer<ScenarioListModelData> scenarioModeRenderer = new GridCellRenderer<ScenarioListModelData>() {

            @Override
            public Object render(
                    final ScenarioListModelData modelData,
                    String property,
                    ColumnData columnData, int rowIndex, int colIndex,
                    ListStore<ScenarioListModelData> dataStore, Grid<ScenarioListModelData> grid) {
                return outerThis.getScenarioModeText(modelData);
            }
        };

        GridCellRenderer<ScenarioListModelData> scenarioStateRenderer = new GridCellRenderer<ScenarioListModelData>() {

            @Override
            public Object render(
                    final ScenarioListModelData modelData,
                    String property,
                    ColumnData columnData, int rowIndex, int colIndex,
                    ListStore<ScenarioListModelData> dataStore, Grid<ScenarioListModelData> grid) {
                return outerThis.getScenarioStateText(modelData);
            }
        };

        GridCellRenderer<ScenarioListModelData> rpoRenderer = new GridCellRenderer<ScenarioListModelData>() {

            @Override
            public Object render(
                    final ScenarioListModelData modelData,
                    String property,
                    ColumnData columnData, int rowIndex, int colIndex,
                    ListStore<ScenarioListModelData> dataStore, Grid<ScenarioListModelData> grid) {
                return outerThis.getRPOText(modelData);
            }
        };

        GridCellRenderer<ScenarioListModelData> rtoRenderer = new GridCellRenderer<ScenarioListModelData>() {

            @Override
            public Object render(
                    final ScenarioListModelData modelData,
                    String property,
                    ColumnData columnData, int rowIndex, int colIndex,
                    ListStore<ScenarioListModelData> dataStore, Grid<ScenarioListModelData> grid) {
                return outerThis.getRTOText(modelData);
            }
        };

        GridCellRenderer<ScenarioListModelData> spoolUsageRenderer = new GridCellRenderer<ScenarioListModelData>() {

            @Override
            public Object render(
                    final ScenarioListModelData modelData,
                    String property,
                    ColumnData columnData, int rowIndex, int colIndex,
                    ListStore<ScenarioListModelData> dataStore, Grid<ScenarioListModelData> grid) {
                return outerThis.getSpoolUsageText(modelData);
            }
        };

        GridCellRenderer<ScenarioListModelData> syncProgressRenderer = new GridCellRenderer<ScenarioListModelData>() {

            @Override
            public Object render(
                    final ScenarioListModelData modelData,
                    String property,
                    ColumnData columnData, int rowIndex, int colIndex,
                    ListStore<ScenarioListModelData> dataStore, Grid<ScenarioListModelData> grid) {
                return outerThis.getSyncProgressText(modelData);
            }
        };

        // Column ids equal the DataIds keys, and with remote sort a header click sends that id as
        // the sort field to the service.
        List<ColumnConfig> columnList = new ArrayList<ColumnConfig>();
        ColumnConfig column = new ColumnConfig();
        column.setId(ScenarioListModelData.DataIds.ScenarioName);
        column.setHeaderHtml(componentContext.getUIMessages().scenarioList_Column_Name());
        column.setWidth(250);
        column.setRenderer(scenarioNameRenderer);
        columnList.add(column);
        column = new ColumnConfig();
        column.setId(ScenarioListModelData.DataIds.ScenarioState);
        column.setHeaderHtml(componentContext.getUIMessages().scenarioList_Column_State());
        column.setWidth(150);
        column.setRenderer(scenarioStateRenderer);
        columnList.add(column);

        column = new ColumnConfig();
        column.setId(ScenarioListModelData.DataIds.ScenarioType);
        column.setHeaderHtml(componentContext.getUIMessages().scenarioList_Column_Type());
        column.setWidth(80);
        column.setRenderer(scenarioTypeRenderer);
        columnList.add(column);
        column = new ColumnConfig();
        column.setId(ScenarioListModelData.DataIds.ScenarioServer);
        column.setHeaderHtml(componentContext.getUIMessages().scenarioList_Column_Server());
        column.setWidth(120);
        column.setRenderer(scenarioServerRenderer);
        columnList.add(column);
        column = new ColumnConfig();
        column.setId(ScenarioListModelData.DataIds.ScenarioMode);
        column.setHeaderHtml(componentContext.getUIMessages().scenarioList_Column_Mode());
        column.setWidth(100);
        column.setRenderer(scenarioModeRenderer);
        columnList.add(column);
        column = new ColumnConfig();
        column.setId(ScenarioListModelData.DataIds.RPO);
        column.setHeaderHtml(componentContext.getUIMessages().scenarioList_Column_RPO());
        column.setWidth(100);
        column.setRenderer(rpoRenderer);
        columnList.add(column);
        column = new ColumnConfig();
        column.setId(ScenarioListModelData.DataIds.RTO);
        column.setHeaderHtml(componentContext.getUIMessages().scenarioList_Column_RTO());
        column.setWidth(120);
        column.setRenderer(rtoRenderer);
        columnList.add(column);
        column = new ColumnConfig();
        column.setId(ScenarioListModelData.DataIds.SpoolUsageInBytes);
        column.setHeaderHtml(componentContext.getUIMessages().scenarioList_Column_SpoolUsage());
        column.setWidth(180);
        column.setRenderer(spoolUsageRenderer);
        columnList.add(column);
        column = new ColumnConfig();
        // The sync progress column is keyed by SentBytesForSync, so sorting it sends that key.
        column.setId(ScenarioListModelData.DataIds.SentBytesForSync);
        column.setHeaderHtml(componentContext.getUIMessages().scenarioList_Column_SyncProgress());
        column.setWidth(180);
        column.setRenderer(syncProgressRenderer);
        columnList.add(column);
        column = new ColumnConfig();
        column.setId(ScenarioListModelData.DataIds.ScenarioFlag);
        column.setHeaderHtml(componentContext.getUIMessages().Flag());
        column.setWidth(50);
        // Builds a new Image on every render from the flag name through FlagAndCommentDialog.
        column.setRenderer(new GridCellRenderer<ScenarioListModelData>() {
            public Object render(ScenarioListModelData modelData, String property, ColumnData columnData, int rowIndex,
                    int colIndex, ListStore<ScenarioListModelData> dataStore, Grid<ScenarioListModelData> grid) {
                return new Image(FlagAndCommentDialog.flagNameToImageResource(componentContext, modelData.getScenarioFlag()));
            }
        });
        columnList.add(column);
        // No renderer is set, so GXT shows the model's ScenarioComment property as plain text.
        column = new ColumnConfig();
        column.setId(ScenarioListModelData.DataIds.ScenarioComment);
        column.setHeaderHtml(componentContext.getUIMessages().Comment());
        column.setWidth(180);
        columnList.add(column);

        ColumnModel columnModel = new ColumnModel(columnList);

        // Remembers the config of the latest load so autoRefresh knows a load has happened, then
        // fetches through the service.
        RpcProxy<PagingLoadResult<ScenarioListModelData>> proxy = new RpcProxy<PagingLoadResult<ScenarioListModelData>>() {

            @Override
            public void load(Object loadConfig, AsyncCallback<PagingLoadResult<ScenarioListModelData>> callback) {
                //reload model data
                currentLoadConfig = (PagingLoadConfig) loadConfig;
                getScenarioListByLoadConfig((PagingLoadConfig) loadConfig, callback);
            }
        };
        // Raw BasePagingLoader because the proxy yields ScenarioListModelData while the loader is
        // typed for ModelData; the unchecked conversion is accepted here.
        PagingLoader<PagingLoadResult<ModelData>> loader =
                new BasePagingLoader(proxy);
        // Remote sort: changing the sort triggers a new load with field and direction in the
        // config instead of sorting the store locally; the first load sorts by name ascending.
        loader.setRemoteSort(true);
        loader.setSortField(ScenarioListModelData.DataIds.ScenarioName);
        loader.setSortDir(Style.SortDir.ASC);

        // The toolbar bound to the loader issues first-page, next-page and reload requests and
        // shows page counts from each result.
        pagingToolbar = new PagingToolBar(PAGE_SIZE);
        pagingToolbar.ensureDebugId("782fe961-06e3-40e9-9b3d-b5c6c683265c");

        pagingToolbar.bind(loader);
        // Store bound to the loader, so every successful load replaces its rows with the returned
        // page.
        ListStore<ScenarioListModelData> dataStore = new ListStore(loader);

        grid = GxtFactory.createSingleSelectGrid(dataStore, columnModel);
        grid.setBorders(true);

        grid.setStateId("pagingGridExample");
        grid.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
        // forceFit scales the widths above proportionally; they sum to 1510, so in a 1000 pixel
        // grid the 250 wide name column gets about 166 pixels.
        grid.getView().setForceFit(true);
        // Looked up by key strings matching DataIds; with the column order above they resolve to 9
        // and 10.
        final int indexColFlag = columnModel.findColumnIndex("ScenarioFlag");
        final int indexColComment = columnModel.findColumnIndex("ScenarioComment");
        // A click on the flag or comment cell opens the flag and comment action for the row held
        // by the selection model, not the row named in the event.
        grid.addListener(Events.CellClick, new Listener<BaseEvent>() {

            @Override
            public void handleEvent(BaseEvent be) {
                GridEvent<ScenarioListModelData> ge = (GridEvent<ScenarioListModelData>) be;
                if (ge.getColIndex() == indexColFlag || ge.getColIndex() == indexColComment) {
                    ScenarioListModelData selectedModel = grid.getSelectionModel().getSelectedItem();
                    if (selectedModel != null) {
                        menuLibrary.actionAddFlagToScenario(selectedModel.getScenarioId().getId(), selectedModel.getScenarioFlag(),
                                selectedModel.getScenarioComment(), currentGroupInfo);
                    }
                }

            }
        });

        // On each new selection, syncs rename and remove with run status, refreshes the sidebar
        // events and remembers the id for reselection after a reload; a cleared selection changes
        // nothing.
        grid.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<ScenarioListModelData>() {

            @Override
            public void selectionChanged(SelectionChangedEvent<ScenarioListModelData> event) {
                ScenarioListModelData selectedModelData = grid.getSelectionModel().getSelectedItem();
                if (null != selectedModelData) {
                    // Rename and remove are disabled while the scenario runs or runs an
                    // assessment.
                    if (selectedModelData.getScenarioData().isRun() || selectedModelData.getScenarioData().isRunAssessment()) {
                        deleteMenuItem.setEnabled(false);
                        renameMenuItem.setEnabled(false);
                    } else {
                        deleteMenuItem.setEnabled(true);
                        renameMenuItem.setEnabled(true);
                    }
                    // Uses the service id from the last group change together with the selected
                    // scenario's id.
                    crticalEventInfoBlock.refresh(currentControlServiceId, selectedModelData.getScenarioId());

                    lastSelectedScenarioId = selectedModelData.getScenarioId();
                }
            }
        });

        // Headerless panel holding the grid with the paging toolbar docked at the bottom.
        ContentPanel gridPanel = new ContentPanel();
        gridPanel.ensureDebugId("a39ca285-1083-4cc3-af4a-b23c2725fe4a");

        gridPanel.setHeaderVisible(false);
        gridPanel.setLayout(new FitLayout());
        gridPanel.add(grid);
        gridPanel.setBottomComponent(pagingToolbar);
        // Lets the portal scroll if its content overflows.
        this.setScrollMode(Style.Scroll.AUTO);
        return gridPanel;
    }
    /**
     * Created in createListView; refresh resets or reloads through it.
     */
    private PagingToolBar pagingToolbar = null;

    /**
     * Local comparator that sorts by what the cells show: type, state and mode compare their
     * cached Text contents, server compares the formatted string, name compares the raw name and
     * flag maps missing flags to "_None".
     */
    private StoreSorter<ScenarioListModelData> getModelDataStoreSorter() {
        StoreSorter<ScenarioListModelData> storeSorter = new StoreSorter<ScenarioListModelData>() {

            @Override
            public int compare(final Store<ScenarioListModelData> store,
                    final ScenarioListModelData modelData1, final ScenarioListModelData modelData2, String property) {
                Integer result = null;
                if (property.equals(ScenarioListModelData.DataIds.ScenarioType)) {
                    // Reading the Text through the helper also builds and caches it for the row if
                    // it was not rendered yet.
                    Text scenarioTypeText1 = outerThis.getScenarioTypeText(modelData1);
                    Text scenarioTypeText2 = outerThis.getScenarioTypeText(modelData2);
                    result = compareString(scenarioTypeText1.getText(), scenarioTypeText2.getText());
                } else if (property.equals(ScenarioListModelData.DataIds.ScenarioState)) {
                    Text scenarioStateText1 = outerThis.getScenarioStateText(modelData1);
                    Text scenarioStateText2 = outerThis.getScenarioStateText(modelData2);

                    result = compareString(scenarioStateText1.getText(), scenarioStateText2.getText());
                } else if (property.equals(ScenarioListModelData.DataIds.ScenarioServer)) {

                    String scenarioServerText1 = outerThis.getScenarioServerString(modelData1);
                    String scenarioServerText2 = outerThis.getScenarioServerString(modelData2);

                    result = compareString(scenarioServerText1, scenarioServerText2);
                } else if (property.equals(ScenarioListModelData.DataIds.ScenarioMode)) {
                    Text scenarioModeText1 = outerThis.getScenarioModeText(modelData1);
                    Text scenarioModeText2 = outerThis.getScenarioModeText(modelData2);
                    result = compareString(scenarioModeText1.getText(), scenarioModeText2.getText());
                } else if (property.equals(ScenarioListModelData.DataIds.ScenarioName)) {
                    result = compareString((String) modelData1.getScenarioName(), (String) modelData2.getScenarioName());
                } else if (property.equals(ScenarioListModelData.DataIds.ScenarioFlag)) {
                    String flag1 = modelData1.getScenarioFlag();
                    String flag2 = modelData2.getScenarioFlag();
                    // With flags null and "Red", "_None" versus "Red" compares '_' (95) with
                    // lower-case 'r' (114), so unflagged rows sort first.
                    if (flag1 == null || flag1.isEmpty()) {
                        flag1 = "_None";
                    }
                    if (flag2 == null || flag2.isEmpty()) {
                        flag2 = "_None";
                    }
                    result = compareString(flag1, flag2);
                }
                // A null result means the property is not handled above, so StoreSorter's default
                // comparison decides.
                if (result == null) {
                    result = super.compare(store, modelData1, modelData2, property);
                }
                return result;
            }
        };
        return storeSorter;
    }

    /**
     * Lazily builds and caches the name Text in the row's RowWidgets; a null model gets a fresh
     * empty Text that is not cached.
     */
    private Text getScenarioNameText(final ScenarioListModelData modelData) {

        if (modelData == null) {
            return new Text();
        }
        Text scenarioNameText = modelData.getRowWidgets().getScenarioNameText();

        if (scenarioNameText == null) {
            scenarioNameText = new Text(modelData.getScenarioName());
            modelData.getRowWidgets().setScenarioNameText(scenarioNameText);
        }
        return scenarioNameText;
    }

    private Text getScenarioTypeText(final ScenarioListModelData modelData) {

        if (modelData == null) {
            return new Text();
        }
        // Cached after the first call, so a later type change shows only once setModelData gives
        // the row a new RowWidgets.
        Text scenarioTypeText = modelData.getRowWidgets().getScenarioTypeText();

        if (scenarioTypeText == null) {
            String scenarioTypeString = getScenarioTypeString(modelData);
            scenarioTypeText = new Text(scenarioTypeString);
            modelData.getRowWidgets().setScenarioTypeText(scenarioTypeText);
        }
        return scenarioTypeText;
    }

    private Text getScenarioServerText(final ScenarioListModelData modelData) {

        if (modelData == null) {
            return new Text();
        }
        // Built from getScenarioServerString, so the server column shows the formatted application
        // type.
        Text scenarioServerText = modelData.getRowWidgets().getScenarioServerText();

        if (scenarioServerText == null) {
            String scenarioServerString = getScenarioServerString(modelData);
            scenarioServerText = new Text(scenarioServerString);
            modelData.getRowWidgets().setScenarioServerText(scenarioServerText);
        }
        return scenarioServerText;
    }

    private Text getScenarioModeText(final ScenarioListModelData modelData) {

        if (modelData == null) {
            return new Text();
        }
        Text scenarioModeText = modelData.getRowWidgets().getScenarioModeText();

        if (scenarioModeText == null) {
            String scenarioModeString = getScenarioModeString(modelData);
            scenarioModeText = new Text(scenarioModeString);
            modelData.getRowWidgets().setScenarioModeText(scenarioModeText);
        }
        return scenarioModeText;
    }

    private Text getRPOText(final ScenarioListModelData modelData) {

        if (modelData == null) {
            return new Text();
        }
        // Cached RPO text; Formatters turns the possibly null Long into localized text on first
        // use.
        Text text = modelData.getRowWidgets().getRPOText();

        if (text == null) {
            String string = Formatters.formatRpo(componentContext.getUIMessages(), modelData.getRPO());
            text = new Text(string);
            modelData.getRowWidgets().setRPOText(text);
        }
        return text;
    }

    private Text getRTOText(final ScenarioListModelData modelData) {

        if (modelData == null) {
            return new Text();
        }
        Text text = modelData.getRowWidgets().getRTOText();

        if (text == null) {
            String string = Formatters.formatRto(componentContext.getUIMessages(), modelData.getRTO());
            text = new Text(string);
            modelData.getRowWidgets().setRTOText(text);
        }
        return text;
    }

    /**
     * Spool text combines usage with threshold on first use and is reused until the next load
     * replaces the model.
     */
    private Text getSpoolUsageText(final ScenarioListModelData modelData) {

        if (modelData == null) {
            return new Text();
        }
        Text text = modelData.getRowWidgets().getSpoolUsageText();

        if (text == null) {
            String string = Formatters.formatSpoolUsage(componentContext.getUIMessages(), modelData.getSpoolUsageInBytes(), modelData.getSpoolThresholdInBytes());
            text = new Text(string);
            modelData.getRowWidgets().setSpoolUsageText(text);
        }
        return text;
    }

    /**
     * Sync text is built from the synchronizing flag and both byte counts on first use.
     */
    private Text getSyncProgressText(final ScenarioListModelData modelData) {

        if (modelData == null) {
            return new Text();
        }
        Text text = modelData.getRowWidgets().getSyncProgressText();

        if (text == null) {
            String string = Formatters.formatSyncProgress(componentContext.getUIMessages(), modelData.isSynchronizing(), modelData.getTotalBytesToSync(), modelData.getSentBytesForSync());
            text = new Text(string);
            modelData.getRowWidgets().setSyncProgressText(text);
        }
        return text;
    }
    /**
     * Localizer set in the constructor, used for product type, replication mode and state strings.
     */
    ScenarioDataLocalizer scenarioDataLocalizer;

    /**
     * Localized product type, with "/" and the AR label appended when the scenario has AR set,
     * then passed through Utils.addIntegrationOption with the integration option.
     */
    private String getScenarioTypeString(final ScenarioListModelData modelData) {

        ScenarioBriefInfo scenarioInfo = modelData.getScenarioData();
        String productTypeString = scenarioDataLocalizer.productTypeToString(scenarioInfo.getProductType());
        if (scenarioInfo.getAR()) {
            productTypeString = productTypeString + "/" + componentContext.getUIMessages().scenarioState_AR();
        }
        productTypeString = Utils.addIntegrationOption(scenarioInfo.getSiOption(), productTypeString);
        return productTypeString;
    }

    /**
     * The server column shows the application type formatted by Formatters, read from the brief
     * info.
     */
    private String getScenarioServerString(final ScenarioListModelData modelData) {

        ScenarioBriefInfo scenarioInfo = modelData.getScenarioData();
        String applicationServerString = Formatters.formatApplicationType(componentContext.getUIMessages(), scenarioInfo.getApplicationType());
        return applicationServerString;
    }

    /**
     * Localized replication mode from the brief info.
     */
    private String getScenarioModeString(final ScenarioListModelData modelData) {

        ScenarioBriefInfo scenarioInfo = modelData.getScenarioData();
        String modeString = scenarioDataLocalizer.replicationModeToString(scenarioInfo.getReplicationMode());
        return modeString;
    }

    /**
     * State text is localized from the whole ScenarioBriefInfo rather than the ScenarioState
     * field, and cached like the other texts.
     */
    private Text getScenarioStateText(final ScenarioListModelData modelData) {

        if (modelData == null) {
            return new Text();
        }
        Text scenarioStateText = modelData.getRowWidgets().getScenarioStateText();

        if (scenarioStateText == null) {
            String scenarioStateString = scenarioDataLocalizer
                    .scenarioStateToString(modelData.getScenarioData());
            scenarioStateText = new Text(scenarioStateString);
            modelData.getRowWidgets().setScenarioStateText(scenarioStateText);
        }
        return scenarioStateText;
    }

    /**
     * Masks only for forced loads; an existing mask is removed first so the new mask with the
     * loading text replaces it.
     */
    private void maskWhenForcibleRefresh() {
        if (this.isForcible) {
            if (isMasked()) {
                unmask();
            }
            mask(Utils.wrapLoadingText((componentContext.getUIMessages()
                    .scenarioList_MaskText_Loading())));
        }
    }

    /**
     * Both branches clear the mask: forced loads always unmask, soft loads unmask only if
     * something else masked the view.
     */
    private void unMaskWhenForcibleFresh() {
        if (isForcible) {
            unmask();
        } else if (isMasked()) {
            unmask();
        }
    }
    /**
     * Null until the proxy's first load; autoRefresh does nothing before then.
     */
    PagingLoadConfig currentLoadConfig = null;
    /**
     * Both ids come from the last group change and must be non-null for a service request.
     */
    private ControlServiceId currentControlServiceId = null;
    private ScenarioGroupId currentScenarioGroupId = null;

    /**
     * Answers the loader with one page; when either id is missing it returns an empty page, offset
     * 0 and total 0, without masking or calling the service.
     */
    private void getScenarioListByLoadConfig(PagingLoadConfig loadConfig,
            final AsyncCallback<PagingLoadResult<ScenarioListModelData>> callback) {
        if (null == this.currentControlServiceId || null == this.currentScenarioGroupId) {

            BasePagingLoadResult<ScenarioListModelData> pagingLoadResult =
                    new BasePagingLoadResult<ScenarioListModelData>(new ArrayList<ScenarioListModelData>());
            pagingLoadResult.setOffset(0);
            pagingLoadResult.setTotalLength(0);
            callback.onSuccess(pagingLoadResult);
            System.out.println("return empty when getting scenario data list by loadconfig.");
            return;
        }
        // Masks before the request when the current refresh is forced, and the callback unmasks
        // when the response arrives.
        maskWhenForcibleRefresh();

        // Sends ids, filter text and the GXT 2 load config converted to the GXT 3 type the service
        // takes.
        componentContext.getScenariosService().getScenarioList(this.currentControlServiceId,
                this.currentScenarioGroupId,
                this.getFilterValue(),
                DataTypeConverters.pagingLoadConfig2to3(loadConfig),
                new BaseAsyncCallbackEx<com.sencha.gxt.data.shared.loader.PagingLoadResult<ScenarioBriefInfo>>(this.currentControlServiceId, this.currentScenarioGroupId) {

            @Override
            public void onFailure(Throwable caught) {
                // A failure for a service or group that is no longer current is not shown and not
                // passed to the loader, but the mask and timer are still handled.
                if (this.getControlServiceId().isIdenticalTo(currentControlServiceId)
                        && this.getGroupId().equals(currentScenarioGroupId)) {
                    // The failure message becomes the grid's empty text, and the view refresh
                    // redraws it.
                    outerThis.grid.getView().setEmptyText(componentContext.getUIMessages().FailToGetScenarioProperties());
                    outerThis.grid.getView().refresh(false);
                    // Base callback handling runs first, then the loader is told the load failed.
                    super.onFailure(caught);
                    callback.onFailure(caught);
                }
                unMaskWhenForcibleFresh();
                scheduleStatusRefresh();
            }

            @Override
            public void onSuccess(
                    final com.sencha.gxt.data.shared.loader.PagingLoadResult<ScenarioBriefInfo> result) {

                // Unmasks before the staleness check, so even a discarded response clears the
                // loading mask.
                unMaskWhenForcibleFresh();

                // results for a service or group that is no longer current are discarded
                if (this.getControlServiceId().isIdenticalTo(currentControlServiceId)
                        && this.getGroupId().equals(currentScenarioGroupId)) {
                    // A null result is shown as a failure, the loader gets onFailure with null,
                    // and the early return skips rescheduling the timer.
                    if (null == result) {
                        grid.getView().setEmptyText(componentContext.getUIMessages().FailToGetScenarioProperties());
                        grid.getView().refresh(false);
                        callback.onFailure(null);
                        return;
                    }
                    // Clears an earlier failure message so an empty page shows a blank grid.
                    grid.getView().setEmptyText("");
                    List<ScenarioBriefInfo> scenarioDataList = result.getData();

                    List<ScenarioListModelData> scenarioModelDataList =
                            new ArrayList<ScenarioListModelData>();

                    // Each brief info becomes a new row model with a fresh RowWidgets cache.
                    for (ScenarioBriefInfo scenarioInfo : scenarioDataList) {
                        ScenarioListModelData modelData = new ScenarioListModelData();
                        setModelData(modelData, scenarioInfo);
                        scenarioModelDataList.add(modelData);
                    }
                    // Runs 5 ms later, after the loader has put the rows into the store, so
                    // selection can find them; it only acts when the page has rows and nothing is
                    // selected.
                    DelayedTask delayedTask = new DelayedTask(new Listener<BaseEvent>() {

                        @Override
                        public void handleEvent(BaseEvent be) {
                            if (scenarioModelDataList.size() > 0
                                    && null == grid.getSelectionModel().getSelectedItem()) {
                                tryToSelectLastSelectedItem();
                            }
                        }
                    });
                    delayedTask.delay(5);
                    // Carries the server's offset and total, so offset 30 with total 100 and page
                    // size 30 shows page 2 of 4.
                    BasePagingLoadResult<ScenarioListModelData> pagingLoadResult =
                            new BasePagingLoadResult<ScenarioListModelData>(scenarioModelDataList);
                    pagingLoadResult.setOffset(result.getOffset());
                    pagingLoadResult.setTotalLength(result.getTotalLength());
                    callback.onSuccess(pagingLoadResult);
                    // Successful current loads restart the auto-refresh countdown.
                    scheduleStatusRefresh();
                }
            }
        });
    }
    /**
     * Set by the selection listener and cleared by clearGrid, so after a forced refresh the first
     * row is selected.
     */
    ScenarioId lastSelectedScenarioId = null;

    /**
     * Reselects the remembered scenario if it is on the loaded page, otherwise selects row 0;
     * select with false replaces any existing selection.
     */
    private void tryToSelectLastSelectedItem() {
        if (null == lastSelectedScenarioId) {
            grid.getSelectionModel().select(0, false);
            return;
        }
        ScenarioListModelData modelData
                = grid.getStore().findModel(ScenarioListModelData.DataIds.ScenarioId, lastSelectedScenarioId);
        if (null != modelData) {
            grid.getSelectionModel().select(modelData, false);
        } else {
            grid.getSelectionModel().select(0, false);
        }
    }
    /**
     * Mode of the latest refresh, read when the response arrives to decide masking; starts true.
     */
    boolean isForcible = true;

    /**
     * Forced: stop the timer, empty the store and remembered selection, reset and enable the
     * toolbar, and load from offset 0. Soft: reload the current page with its offset, sort and
     * remembered selection.
     */
    private void refresh(boolean isForcible) {
        this.isForcible = isForcible;
        if (isForcible) {
            this.timer.cancel();
            this.clearGrid();
            this.pagingToolbar.clearState();

            this.pagingToolbar.enable();

            pagingToolbar.first();

        } else {
            this.pagingToolbar.refresh();
        }
    }

    /**
     * Skips the tick when no group is set, no load has run yet, or the portal is hidden; the timer
     * keeps repeating, so a later tick can still reload.
     */
    private void autoRefresh() {
        if (null == this.currentControlServiceId || null == this.currentScenarioGroupId || null == this.currentLoadConfig) {
            return;
        }

        if (!this.isVisible()) {
            return;
        }

        refresh(false);
    }

    /**
     * Removes all rows and forgets the last selection, so the next load falls back to row 0.
     */
    private void clearGrid() {
        ListStore<ScenarioListModelData> dataStore = grid.getStore();
        if (dataStore != null) {
            dataStore.removeAll();
        }
        lastSelectedScenarioId = null;
    }

    /**
     * Copies every brief-info field into the model and attaches a new RowWidgets so cached texts
     * are rebuilt from the new data; a null model is ignored, and scenarioInfo must be non-null.
     */
    private void setModelData(ScenarioListModelData modelData, ScenarioBriefInfo scenarioInfo) {
        if (modelData == null) {
            return;
        }
        modelData.setScenarioId(scenarioInfo.getId());
        modelData.setScenarioName(scenarioInfo.getName());
        modelData.setScenarioState(scenarioInfo.getState());

        modelData.setRPO(scenarioInfo.getRpo());
        modelData.setRTO(scenarioInfo.getRto());

        modelData.setSpoolUsageInBytes(scenarioInfo.getSpoolUsageInBytes());
        modelData.setSpoolThresholdInBytes(scenarioInfo.getSpoolThresholdInBytes());

        modelData.setTotalBytesToSync(scenarioInfo.getTotalBytesToSync());
        modelData.setSentBytesForSync(scenarioInfo.getSentBytesForSync());
        modelData.setSynchronizing(scenarioInfo.isSynchronizing());
        modelData.setScenarioFlag(scenarioInfo.getFlag());
        modelData.setScenarioComment(scenarioInfo.getComment());
        modelData.setScenarioData(scenarioInfo);
        modelData.setRowWidgets(new RowWidgets());

        grid.getStore().update(modelData);
    }

    /**
     * Handles group changes with a forced reload and refresh-all events with a soft reload, then
     * passes every event on to the base view.
     */
    @Override
    public void onEvent(final IEventCenter.BaseEvent event, final Object publisher) {

        if (event instanceof CurrentScenarioGroupChangedEvent) {
            // The search text and sidebar are cleared before the new ids are read, so the first
            // load of the new group uses no filter.
            this.resetFilter();

            this.crticalEventInfoBlock.resetDisplayInfo();

            this.currentControlServiceId = componentContext.getCurrentControlServiceId();
            // With no current group, the previous group id, info and title stay as they were while
            // the service id is updated.
            if (null != componentContext.getCurrentScenarioGroup()) {
                this.currentScenarioGroupId = componentContext.getCurrentScenarioGroup().getId();
                this.currentGroupInfo = componentContext.getCurrentScenarioGroup();
                this.setViewTitle(this.currentGroupInfo.getName());

            }
            refresh(true);
        } else if (event instanceof RefreshAllEvent && ((RefreshAllEvent) event).getReason() != RefreshAllEvent.ReasonForRefresh.REASON_SCENARIO_GROUP_REMOVED_T) {
            refresh(false);
        }
        super.onEvent(event, publisher);
    }

    /**
     * Created in the constructor; getFilterValue and resetFilter still check it for null.
     */
    TriggerField<String> searchFilter;

    /**
     * Nulls sort before non-null values; otherwise compares ignoring case, breaking ties
     * case-sensitively, so "ABC" sorts before "abc" and "apple" before "Banana".
     */
    private int compareString(String string1, String string2) {
        if (string1 == null && string2 == null) {
            return 0;
        } else {
            if (string1 == null && string2 != null) {
                return -1;
            } else if (string1 != null && string2 == null) {
                return 1;
            }

            int result = string1.compareToIgnoreCase(string2);
            if (result != 0) {
                return result;
            } else {
                return string1.compareTo(string2);
            }
        }
    }
}
