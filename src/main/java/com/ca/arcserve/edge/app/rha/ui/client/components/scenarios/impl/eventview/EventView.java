/*
 * Shows the event log of the current replication scenario in a live-scrolling grid whose rows are
 * fetched page by page from the scenarios service. The proxy in _createEventGridPanel loads rows
 * for currentScenarioID, records which scenario was loaded in lastScenarioID and keeps the
 * service's data stamp in lastDataStamp; the live view's data source hands that stamp back to
 * checkScenarioEvents to ask whether newer events exist. Scenario and tab events arrive through
 * onEvent and refreshScenarioInfo and go through _refreshData, which clears and reloads the grid
 * only when needed. Column renderers pick icons and bold styling from the first letter of each
 * event id, and a context menu copies the selected events as text into a dialog.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.eventview;

import com.ca.arcserve.edge.app.base.ui.client.common.Utils;
import com.ca.arcserve.edge.app.base.ui.client.common.gxt23to31.DataTypeConverters;
import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.DynamicUpdateLiveGridView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ScenarioInfoView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosService;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosServiceAsync;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentScenarioChangedEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.DetailTabPanelChangedEvent;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioEventOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioEvent;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.extjs.gxt.ui.client.data.BasePagingLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.MenuEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Layout;
import com.extjs.gxt.ui.client.widget.form.TextArea;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.GridView;
import com.extjs.gxt.ui.client.widget.grid.LiveGridView;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.menu.Menu;
import com.extjs.gxt.ui.client.widget.menu.MenuItem;
import com.extjs.gxt.ui.client.widget.tips.QuickTip;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.extjs.gxt.ui.client.widget.toolbar.LiveToolItem;
import com.extjs.gxt.ui.client.widget.toolbar.ToolBar;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class EventView extends ScenarioInfoView {
    
    /**
     * One async service proxy shared by the page loader and the new-data check.
     */
    private IScenariosServiceAsync scenariosService = GWT.<IScenariosServiceAsync> create(IScenariosService.class);
    
    /**
     * Null until _createEventGridPanel runs; _refreshData does nothing before that.
     */
    private Grid<BeanModel> scenarioEventGrid;
    
    /**
     * Zero means no scenario is selected, and the proxy then returns an empty page without calling
     * the service. lastScenarioID remembers the scenario the last service request was issued for.
     */
    private long currentScenarioID = 0l;
    private long lastScenarioID = 0l;
    
    /**
     * Stamp from the latest successful load, sent back when asking whether new events have arrived
     * since then.
     */
    private long lastDataStamp = 0l;

    public EventView(ComponentContext componentContext) {
        super(componentContext);
    }

    @Override
    protected Widget getInfoPanel() {
        return _createEventGridPanel();
    }
    
    @Override
    protected Layout getInfoLayout() {
        return new FitLayout();
    }
    
    @Override
    protected Style.Scroll getInfoScrollMode() {
        return Style.Scroll.NONE;
    }

    /**
     * Always forces a reload, even when the scenario has not changed or the grid is hidden.
     */
    @Override
    protected void refreshScenarioInfo(ScenarioBriefInfo scenario) {
        if (null == scenario) return;
        
        currentScenarioID = scenario.getId().getId();
        
        _refreshData(true);
    }
    
    /**
     * Both handled event types use a non-forcing refresh, so the grid reloads only when the
     * scenario differs from the last loaded one and the grid is visible.
     */
    @Override
    public void onEvent(IEventCenter.BaseEvent event, Object publisher) {
        if (event instanceof DetailTabPanelChangedEvent) {
            _refreshData(false);
        }
        else if (event instanceof CurrentScenarioChangedEvent) {
            CurrentScenarioChangedEvent changeEvent = (CurrentScenarioChangedEvent)event;
            
            // A change to no scenario leaves currentScenarioID and the grid contents as they are.
            if (changeEvent.getNewScenario() != null) {
                currentScenarioID = changeEvent.getNewScenario().getId().getId();
                _refreshData(false);
            }
        }
        else {
            super.onEvent(event, publisher);
        }
    }
    
    /**
     * Wires proxy, loader, store, grid and live view together. It must run before _refreshData can
     * do anything, since it is what assigns scenarioEventGrid.
     */
    Widget _createEventGridPanel() {
        RpcProxy<PagingLoadResult<ScenarioEvent>> proxy = new RpcProxy<PagingLoadResult<ScenarioEvent>>() {

            @Override
            public void load(Object loadConfig,
                    AsyncCallback<PagingLoadResult<ScenarioEvent>> callback) {
                // With no scenario selected, the callback gets an empty list with offset 0 and
                // total 0, so the grid shows its empty text.
                if (0l == currentScenarioID) {
                    callback.onSuccess(new BasePagingLoadResult<ScenarioEvent>(new LinkedList<ScenarioEvent>(), 0, 0));
                } else {
                    // The GXT 2 paging config is converted to the GXT 3 form the service contract
                    // expects, and the scenario id is read at request time, so a refresh after a
                    // scenario change loads the new scenario's events.
                    scenariosService.getScenarioEvents(
                            componentContext.getCurrentControlServiceId(), 
                            DataTypeConverters.pagingLoadConfig2to3((PagingLoadConfig)loadConfig), 
                            currentScenarioID, 
                            new NestedAsyncCallback(callback, (PagingLoadConfig)loadConfig) {

                        @Override
                        public void onFailure(Throwable caught) {
                            inner.onFailure(caught);
                        }

                        @Override
                        public void onSuccess(GetScenarioEventOpResult result) {
                            // Saving the stamp before handing rows to the grid means the next
                            // new-data check compares against this load.
                            lastDataStamp = result.getDataStamp();
                            
                            List<ScenarioEvent> eventList = result.getEventList();
                            // A null list from the service is treated as an empty page, so the
                            // reader never gets null.
                            if (null == eventList) {
                                eventList = new LinkedList<ScenarioEvent>();
                            }
                            
                            // The offset is echoed from the request and the total comes from the
                            // service, which lets the live view size its scrollbar. For example,
                            // offset 40 with a total of 500 places these rows starting at row 40
                            // of 500.
                            inner.onSuccess(new BasePagingLoadResult<ScenarioEvent>(eventList, 
                                    loadConfig.getOffset(), 
                                    result.getTotal().intValue()));

                        }
                        
                    });
                    // Set as soon as the request is sent, not when it completes, so a second
                    // non-forcing refresh for the same scenario is skipped while the first is
                    // still loading.
                    lastScenarioID = currentScenarioID;
                }
            }
            
            // Carries the grid loader's callback and its paging config into the service callback,
            // so the anonymous subclass can forward results and failures to it.
            abstract class NestedAsyncCallback implements
                AsyncCallback<GetScenarioEventOpResult> {

                protected AsyncCallback<PagingLoadResult<ScenarioEvent>> inner;
                
                protected PagingLoadConfig loadConfig;
                
                NestedAsyncCallback(AsyncCallback<PagingLoadResult<ScenarioEvent>> inner,
                        PagingLoadConfig loadConfig) {
                    this.inner = inner;
                    this.loadConfig = loadConfig;
                }
            }

        };
        // BeanModelReader wraps each ScenarioEvent as a BeanModel, which is why renderers read
        // properties such as "id" and "sequence" by name.
        PagingLoader<PagingLoadResult<ModelData>> loader = new BasePagingLoader(proxy, new BeanModelReader());
        
        ListStore<BeanModel> store = new ListStore<BeanModel>(loader);
        // With no client sorter, and every column made unsortable further down, rows stay in the
        // order the service returns them.
        store.setStoreSorter(null);
        
        scenarioEventGrid = new Grid<BeanModel>(store, _getEventColumnModel());
        scenarioEventGrid.ensureDebugId("d28f268c-37fc-4f55-b260-550b5b6060d9"); //$NON-NLS-1$
        // The QuickTip shows the qtip attributes that the content renderer writes, so long event
        // text can be read in full.
        QuickTip scenarioEventGridQuickTip = new QuickTip(scenarioEventGrid);
        scenarioEventGridQuickTip.getToolTipConfig().setDismissDelay(0);
        
        scenarioEventGrid.setAutoExpandColumn("content"); //$NON-NLS-1$
        scenarioEventGrid.setAutoExpandMax(860);
        scenarioEventGrid.setLoadMask(true);
        scenarioEventGrid.setContextMenu(_getEventContextMenu());
        // Caches 40 rows around the visible area. The data source below lets the view ask the
        // service whether new events exist, using the current scenario and the last data stamp.
        DynamicUpdateLiveGridView liveView = new DynamicUpdateLiveGridView();
        liveView.setEmptyText(componentContext.getUIMessages().noRowsAvailable());
        liveView.setCacheSize(40);
        liveView.setAskDataSource(new DynamicUpdateLiveGridView.IAskDataSource() {

            @Override
            public void isNewDataArrived(AsyncCallback<Boolean> callback) {
                scenariosService.checkScenarioEvents(componentContext.getCurrentControlServiceId(), 
                        currentScenarioID, lastDataStamp, callback);
            }

            @Override
            public String getBeanKey() {
                // Names "sequence" as the bean key the live view asks for.
                return "sequence";
            }
 
        });
        scenarioEventGrid.setView(liveView);
        
        
        ContentPanel panel = new ContentPanel();
        panel.ensureDebugId("5233446d-ffef-4169-b8e4-5d66b9643c6a"); //$NON-NLS-1$
        panel.setHeaderVisible(false);
        panel.setLayout(new FitLayout());
        panel.setBorders(false);
        panel.setBodyBorder(false);
        panel.add(scenarioEventGrid);
        
        ToolBar toolBar = new ToolBar();
        toolBar.ensureDebugId("0ddccee3-df3b-4ed8-98a9-38c3bade7f7b"); //$NON-NLS-1$
        toolBar.add(new FillToolItem());
        LiveToolItem item = new LiveToolItem();
        item.bindGrid(scenarioEventGrid);
        toolBar.add(item);
        panel.setBottomComponent(toolBar);
        
        return panel;
    }
    
    /**
     * forcible is true only from refreshScenarioInfo. Event-driven calls pass false and are
     * filtered by the two checks below.
     */
    private void _refreshData(boolean forcible) {
        if (null == scenarioEventGrid) return;
        
        // If the scenario has not changed since the last request, the non-forcing refresh stops
        // here and the grid keeps its current rows.
        if (!forcible && lastScenarioID == currentScenarioID) return;
        
        // A hidden grid is not reloaded on a non-forcing refresh. A later tab change that makes it
        // visible triggers the reload, because lastScenarioID still differs.
        if (!forcible && !scenarioEventGrid.isVisible()) {
            return;
        }
        
        // Before the view is rendered there is nothing to clear. The first load then comes from
        // the grid itself rather than from this method.
        if (scenarioEventGrid != null && scenarioEventGrid.isViewReady()) {
            GridView view = scenarioEventGrid.getView();
            if (view != null && view instanceof LiveGridView) {
                // Clearing the store and scrolling to the top before refresh drops the old
                // scenario's rows, so the live view requests its rows again from offset 0.
                scenarioEventGrid.getStore().removeAll();
                view.scrollToTop();
                LiveGridView liveGridView = (LiveGridView)view;
                liveGridView.refresh();
            }
        }
    }
    
    /**
     * Event ids starting with "S" or "E" are drawn in bold in every column. For example, "E123" is
     * bold and "W5" is not.
     */
    private boolean _beBold(ModelData model) {
        return model.get("id").toString().startsWith("S")
                    || model.get("id").toString().startsWith("E");
    }
    
    private ColumnModel _getEventColumnModel() {
        List<ColumnConfig> columns = new ArrayList<ColumnConfig>();
        
        ColumnConfig idCC = new ColumnConfig("id", componentContext.getUIMessages().scenarioEventList_Column_ID(),  100); //$NON-NLS-1$
        
        idCC.setRenderer(new GridCellRenderer<ModelData>() {

            @Override
            public Object render(ModelData model, String property,
                    ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                // Ids starting with "E" or "C" get the error icon and all others get the info
                // icon. An id starting with "W" is then switched to the warning icon.
                String pic = 
                        (model.get("id").toString().startsWith("E") || model.get("id").toString().startsWith("C")) ?
                                componentContext.getUIImages().status_error_16x16().getSafeUri().asString()
                    :   componentContext.getUIImages().status_info_16x16().getSafeUri().asString();
                
                if (model.get("id").toString().startsWith("W")) {
                    pic = componentContext.getUIImages().status_warning_16x16().getSafeUri().asString();
                }
                
                // The id text is HTML-encoded, while the image markup is built from the image
                // bundle's URI.
                String result = "<img src=\"" + pic + "\" width=\"16\" height=\"16\" style=\"vertical-align: top;\" />" 
                        + "&nbsp;" 
                        + Format.htmlEncode(model.get("id").toString());
 
                if (_beBold(model)) {
                    return "<b>" + result + "</b>";
                } else {
                    return result;
                }
            }
 
        });
        columns.add(idCC);
        
        ColumnConfig sequenceCC = new ColumnConfig("sequence", componentContext.getUIMessages().scenarioEventList_Column_Sequence(),  100); 
        
        sequenceCC.setRenderer(new GridCellRenderer<ModelData>() {

            @Override
            public Object render(ModelData model, String property,
                    ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                // The sequence is a Long property. Non-bold rows return the Long itself, and bold
                // rows wrap it in b tags as a string.
                Long sequence = model.get("sequence");
                if (!_beBold(model)) {
                    return sequence;
                } else {
                    return "<b>" + sequence + "</b>";
                }
            }
 
        });
        // Hidden from view but still part of each row, and it appears in the copied text.
        sequenceCC.setHidden(true);
        
        columns.add(sequenceCC);

        ColumnConfig sourceCC = new ColumnConfig("source", componentContext.getUIMessages().scenarioEventList_Column_NodeScenario(),  160); 
        
        sourceCC.setRenderer(new GridCellRenderer<ModelData>() {

            @Override
            public Object render(ModelData model, String property,
                    ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                
                // Defaults to a 16 pixel server icon. The checks below switch to a 14 pixel host
                // or master icon.
                int picWidth = 16;
                
                String pic = getServerPicSafteUriString();
                
                // Any hostIndex below 0xFFFFFF00 gets the host icon. The next check then overrides
                // index 1 with the master icon, so index 1 shows master and index 0xFFFFFF00 or
                // above keeps the server icon.
                if ((Long)model.get("hostIndex") < 0xFFFFFF00l) {
                    pic = componentContext.getUIImages().host().getSafeUri().asString();
                    
                    picWidth = 14;
                }
                
                if (((Long)model.get("hostIndex")).longValue() == 0x1l) {
                    pic = componentContext.getUIImages().master().getSafeUri().asString();
                    picWidth = 14;
                }

                
                // An empty source falls back to the current scenario's name. The text is
                // HTML-encoded in either case.
                String source = (String)model.get("source");
                String result = "<img src=\"" + pic + "\" width=\"" + picWidth + "\" height=\"" + picWidth + "\" style=\"vertical-align: top;\" />" 
                        + "&nbsp;" 
                        + Format.htmlEncode(source.isEmpty() ? componentContext.getCurrentScenario().getName() : source);
                
                if (_beBold(model)) {
                    return "<b>" + result + "</b>";
                } else {
                    return result;
                }
            }
 
        });
        
        columns.add(sourceCC);
        
        ColumnConfig timeCC = new ColumnConfig("time", componentContext.getUIMessages().scenarioEventList_Column_Time(),  220);
        timeCC.setRenderer(new GridCellRenderer<ModelData>() {

            @Override
            public Object render(ModelData model, String property,
                    ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                
                // The time cell is rendered as a date string with its time zone.
                String result = Utils.formatDateTimeWithTimeZone((Date)model.get("time"));
                
                if (_beBold(model)) {
                    return "<b>" + result + "</b>";
                } else {
                    return result;
                }
            }
 
        });

        columns.add(timeCC);
        
        ColumnConfig contentCC = new ColumnConfig("content", componentContext.getUIMessages().scenarioEventList_Column_Event(),  300);
        
        contentCC.setRenderer(new GridCellRenderer<ModelData>() {

            @Override
            public Object render(ModelData model, String property,
                    ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                // The content is encoded both for the qtip attribute and for the cell body, so
                // quotes or angle brackets in event text cannot break the markup.
                String result = ((String)model.get("content"));
                
                if (_beBold(model)) {
                    return "<span qtip=\"" + Format.htmlEncode(result) + "\"><b>" + Format.htmlEncode(result) + "</b></span>";
                } else {
                    return "<span qtip=\"" + Format.htmlEncode(result) + "\">" + Format.htmlEncode(result) + "</span>";
                }
            }
 
        });

        columns.add(contentCC);
        
        // Sorting is turned off on every column, so the header menu cannot reorder the rows the
        // live view has paged in.
        for (ColumnConfig column : columns) {
             column.setSortable(false);
        }
        
        ColumnModel cm = new ColumnModel(columns);
         
        return cm;
    }
    
    /**
     * Builds the grid's context menu, whose single item opens a read-only dialog listing the
     * selected events.
     */
    private Menu _getEventContextMenu() {
        Menu contextMenu = new Menu();
        contextMenu.ensureDebugId("86cbd4e9-887a-4ce1-8b68-c29573a5a2fa"); //$NON-NLS-1$
        MenuItem copyItem = new MenuItem();
        copyItem.ensureDebugId("436a2abc-6e70-4fb4-a6f3-4d4c23124dfd"); //$NON-NLS-1$
        copyItem.setText(componentContext.getUIMessages().showEventMenuItem());
        copyItem.addSelectionListener(new SelectionListener<MenuEvent>() {

            @Override
            public void componentSelected(MenuEvent ce) {
                // The selection is sorted in place before it is formatted.
                final List<BeanModel> selectedItems = scenarioEventGrid.getSelectionModel()
                        .getSelectedItems();
                // sort the items
                Collections.sort(selectedItems, new Comparator<BeanModel>() {

                    @Override
                    public int compare(BeanModel arg0, BeanModel arg1) {
                        // Comparing arg1 to arg0 sorts by descending sequence. For example,
                        // sequences 3, 7 and 5 are listed as 7, 5, 3.
                        return ((Long)arg1.<Long>get("sequence")).compareTo(arg0.<Long>get("sequence"));
                    }
                    
                });
                // Each event becomes one line of id, sequence, source, time and content, separated
                // by spaces. Raw property values are used here, not the rendered HTML.
                StringBuilder content = new StringBuilder();
                for (BeanModel beanModel : selectedItems) {
                    content.append(beanModel.<Object> get("id"))
                            .append(" ")
                            .append(beanModel.<Object> get("sequence"))
                            .append(" ")
                            .append(beanModel.<Object> get("source"))
                            .append(" ")
                            .append(beanModel.<Object> get("time"))
                            .append(" ")
                            .append(beanModel.<Object> get("content"))
                            .append("\n");
                }
                // A read-only text area lets the user select and copy the text without editing it.
                TextArea box = new TextArea();
                box.setReadOnly(true);
                box.setValue(content.toString());
                Dialog copyDialog = new Dialog();
                copyDialog.ensureDebugId("0f1b1ecf-fa92-4d6c-baaf-8126735a5b5e"); //$NON-NLS-1$
                // The dialog heading shows how many events were selected.
                copyDialog
                        .setHeadingHtml(componentContext.getUIMessages()
                                .selectedItemsInTotal(
                                        ((Integer) selectedItems.size())
                                                .toString()));
                copyDialog.setButtons(Dialog.CLOSE);
                copyDialog.setHideOnButtonClick(true);
                copyDialog.setModal(true);
                copyDialog.setOnEsc(true);
                copyDialog.setAutoHide(true);
                copyDialog.setWidth(400);
                copyDialog.setHeight(200);
                copyDialog.setLayout(new BorderLayout());
                copyDialog
                        .add(box, new BorderLayoutData(Style.LayoutRegion.CENTER));
                copyDialog.show();
            }
            
        });
        contextMenu.add(copyItem);
        
        return contextMenu;
    }
    
    /**
     * Returns the HA server icon when a current scenario exists and is HA, otherwise the plain
     * server icon. When no scenario is selected, the plain icon is used.
     */
    private String getServerPicSafteUriString()
    {
    	final String serverPicString = componentContext.getUIImages().server().getSafeUri().asString();
    	if (null != componentContext.getCurrentScenario() && componentContext.getCurrentScenario().isHA())
    	{
    		return componentContext.getUIImages().server_ha().getSafeUri().asString();
    	}
    	return serverPicString;
    }
}
