/*
 * Shows report rows in a paged, single-select grid whose columns and rows both come from an
 * IDataProvider chosen by setReportDataType. A refresh runs in sequence: it publishes
 * RefreshingStartEvent, masks the view, asks the provider to load the data into the session with
 * the store's current sort, then fetches the column list, rebuilds the grid columns and refreshes
 * the live view. Row pages arrive later through the RPC proxy built in createListView, which turns
 * each DataRecord into a grid model keyed by the column field names. Once the store's data
 * changes, the first row is selected and the mask is removed; selection changes are republished as
 * SelectionChangedEvent to the subscribers registered here.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.common;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.GxtFactory;
import com.ca.arcserve.edge.app.rha.ui.client.common.EventCenterImpl;
import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.interfaces.IDataProvider;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.interfaces.ITableView;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.data.DataRecord;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.ReportQueryParameters;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.present.HorizAlignment;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.present.TableColumn;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.extjs.gxt.ui.client.data.BasePagingLoader;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.data.SortInfo;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.Store;
import com.extjs.gxt.ui.client.store.StoreEvent;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridSelectionModel;
import com.extjs.gxt.ui.client.widget.grid.LiveGridView;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public class TableView extends LayoutContainer implements ITableView {
	/**
	 * Grid row model that keeps the source DataRecord, so a selection can hand back the whole
	 * record and not only the displayed cell values.
	 */
	private static class TableViewModel extends BaseModel {
		private DataRecord dataRecord;

		public DataRecord getDataRecord() {
			return dataRecord;
		}
		
		public void setDataRecord(DataRecord dataRecord) {
			this.dataRecord = dataRecord;
		}
	}
	
	/**
	 * Published at the start of each refresh that has a data provider, before any data is
	 * requested.
	 */
	public static class RefreshingStartEvent extends IEventCenter.BaseEvent {
		public RefreshingStartEvent() {
		}
	}
	
	/**
	 * Published on every grid selection change; the record is null when nothing is selected.
	 */
	public static class SelectionChangedEvent extends IEventCenter.BaseEvent {
		private DataRecord dataRecord;

		public SelectionChangedEvent(DataRecord dataRecord) {
			this.dataRecord = dataRecord;
		}

		public DataRecord getDataRecord() {
			return dataRecord;
		}
		
	}
	
	/**
	 * Lets the anonymous listeners and callbacks below reach this instance.
	 */
	private TableView self = this;
	private UIMessages uiMessages = null;
	private Grid<TableViewModel> grid = null;
	private IEventCenter eventCenter = new EventCenterImpl();
    private IDataProvider dataProvider = null;
    private ReportQueryParameters queryParameters = null;
    /**
     * Columns from the last successful getColumns call; the proxy reads it to decide which fields
     * to copy into each row model, so rows can only be built after a column fetch has succeeded.
     */
    private List<TableColumn> columnList;
    
	public TableView(UIMessages uiMessages) {
		this.uiMessages = uiMessages;
		createListView();
	}
	
	@Override
	public Widget getWidget() {
		return this;
	}
	
	@Override
	public void setReportDataType(ReportDataType reportDataType) {
		// Replaces the provider, so refresh and the proxy both use the new report type from the
		// next call on.
		dataProvider = new CommonDataProvider(reportDataType);
	}
	
	@Override
	public void setQueryDataParameter(ReportQueryParameters queryParameters) {
		this.queryParameters = queryParameters;
	}

	/**
	 * Sets the sort on both the store and its loader: the loader sends it with remote-sorted page
	 * requests, and refresh_loadDataIntoSession reads it back from the store.
	 */
	@Override
	public void setSortColumn(String fieldName) {
		grid.getStore().setSortField(fieldName);
		grid.getStore().getLoader().setSortField(fieldName);
	}

	@Override
	public void setSortDir(Style.SortDir sortDir) {
		grid.getStore().setSortDir(sortDir);
		grid.getStore().getLoader().setSortDir(sortDir);
	}
	
	@Override
	public void refresh() {
		// Until setReportDataType has been called there is nothing to load, so the call does
		// nothing, and no event is published or mask shown.
		if (dataProvider == null)
			return;
		
		eventCenter.publishEvent(new RefreshingStartEvent(), this);
		mask(uiMessages.reports_Text_LoadingData());
		
		final ListStore<TableViewModel> dataStore = grid.getStore();
		dataStore.removeAll();
		// One-shot listener: it removes itself on the first data change, so only the load started
		// by this refresh selects row 0 and unmasks; selectRow ignores the call if no rows
		// arrived.
		dataStore.addListener(Store.DataChanged, new Listener<StoreEvent<TableViewModel>>() {

			@Override
			public void handleEvent(StoreEvent<TableViewModel> be) {
				dataStore.removeListener(Store.DataChanged, this);
				self.selectRow(0);
				self.unmask();
			}
			
		});

		refresh_loadDataIntoSession();
	}

	/**
	 * First step of the refresh chain; columns are fetched only after the provider reports
	 * success, and any failure just removes the mask.
	 */
	private void refresh_loadDataIntoSession() {
		try {
			// The sort currently held by the store, as set through setSortColumn or setSortDir,
			// goes to the server with the session load.
			String sortField = grid.getStore().getSortField();
			Style.SortDir sortDir = grid.getStore().getSortDir();
			
			dataProvider.loadDataIntoSession(queryParameters,
					new SortInfo(sortField, sortDir),
					new AsyncCallback<Void>() {

						@Override
						public void onFailure(Throwable caught) {
							self.unmask();
						}

						@Override
						public void onSuccess(Void result) {
							refresh_getColumns();
						}
				
			});
		} catch (Exception e) {
			GWT.log("Failed to refresh report.", e);
		}
	}
	
	/**
	 * Second step of the refresh chain; the column list is stored before the view is refreshed,
	 * because the proxy needs it to fill each row model.
	 */
	private void refresh_getColumns() {
		dataProvider.getColumns(new AsyncCallback<List<TableColumn>>() {

			@Override
			public void onFailure(Throwable caught) {
				self.unmask();
			}

			@Override
			public void onSuccess(List<TableColumn> columnList) {
				self.columnList = columnList;
				setColumns(columnList);
				// Before rendering there is no live view to scroll or refresh.
				if (grid.isRendered()) {
					LiveGridView view = (LiveGridView)grid.getView();
					view.scrollToTop();
					view.refresh();
				}
			}
			
		});
	}
	
	/**
	 * Rebuilds the column model in place by clearing and refilling its column list. Each column id
	 * is the record's data field name, matching the keys the proxy writes into each row model. A
	 * null list leaves the grid with no columns.
	 */
	private void setColumns(List<TableColumn> tableColumnList) {
		ColumnModel columnModel = grid.getColumnModel();
		List<ColumnConfig> columnList = columnModel.getColumns();
		columnList.clear();
		if (tableColumnList != null) {
			for (TableColumn tableColumn : tableColumnList) {
				ColumnConfig column = new ColumnConfig();
				column.setId(tableColumn.getDataFieldName());
				column.setHeaderHtml(tableColumn.getHeader());
				column.setWidth(tableColumn.getWidth());
				column.setAlignment(dataHAlignmentToGXTHAlignment(tableColumn.getHorizAlignment()));
				columnList.add(column);
			}
		}
		if (grid.isRendered())
			grid.getView().refresh(true);
	}
	
	/**
	 * Maps the report alignment onto the GXT alignment; any value not matched falls back to LEFT.
	 */
	private Style.HorizontalAlignment dataHAlignmentToGXTHAlignment(HorizAlignment halignment) {
		switch (halignment) {
		case LEFT:
			return Style.HorizontalAlignment.LEFT;
		case CENTER:
			return Style.HorizontalAlignment.CENTER;
		case RIGHT:
			return Style.HorizontalAlignment.RIGHT;
		}
		return Style.HorizontalAlignment.LEFT;
	}

	private void createListView() {
		List<ColumnConfig> cm = new ArrayList<ColumnConfig>();
		ColumnModel columnModel = new ColumnModel(cm);
		
		// Called by the paging loader: it rejects configs that are not paging configs and does
		// nothing if no provider is set yet. It forwards the offset and limit to the provider and
		// copies the page's offset and total length into the result, so the live view can size its
		// scroll range.
		RpcProxy<PagingLoadResult<TableViewModel>> proxy = new RpcProxy<PagingLoadResult<TableViewModel>>() {
			@SuppressWarnings("unchecked")
			@Override
			protected void load(Object loadConfig, final AsyncCallback<PagingLoadResult<TableViewModel>> callback) {
				if (!(loadConfig instanceof PagingLoadConfig))
					return;
				
				if (self.dataProvider == null)
					return;
				
				PagingLoadConfig pagingLoadConfig = (PagingLoadConfig)loadConfig;
				self.dataProvider.getData(pagingLoadConfig, new BaseAsyncCallback<PagingLoadResult<DataRecord>>() {

					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
						self.unmask();
						callback.onFailure(caught);
					}

					@Override
					public void onSuccess(PagingLoadResult<DataRecord> result) {
						if (result == null)
							return;		
						
						List<TableViewModel> modelList = new ArrayList<TableViewModel>();
						for (DataRecord record : result.getData()) {
							TableViewModel model = new TableViewModel();
							model.setDataRecord(record);							
							for (TableColumn column : columnList) {
								String formattedData = record.getFormattedData(column.getDataFieldName());
								// The formatted text is preferred; the raw value is used only when
								// the record has no formatted data for that field.
								model.set(column.getDataFieldName(), formattedData != null ? formattedData :
									record.getData(column.getDataFieldName()));
							}
							modelList.add(model);
						}
						
						PagingLoadResult<TableViewModel> modelResult = new BasePagingLoadResult<TableViewModel>(modelList);
						modelResult.setOffset(result.getOffset());
						modelResult.setTotalLength(result.getTotalLength());
						
						callback.onSuccess((PagingLoadResult<TableViewModel>) modelResult);
					}
				});
			}
		};
		
		PagingLoader<PagingLoadResult<TableViewModel>> loader = new BasePagingLoader(proxy);
		// Remote sort makes the loader send the sort field and direction to the server and not
		// sort the page locally.
		loader.setRemoteSort(true);
		
		ListStore<TableViewModel> dataStore = new ListStore<TableViewModel>(loader);
		grid = GxtFactory.createSingleSelectGrid(dataStore, columnModel);
		grid.ensureDebugId("0e5756ca-bf6d-400a-8d4f-b3526d387bf4");
		grid.setBorders(true);
		
		LiveGridView view = new LiveGridView();
		view.setEmptyText(uiMessages.reports_Text_NoData());
		view.setSortingEnabled(true);
		view.setRowHeight(18);
	    grid.setView(view);		

		this.setLayout(new FitLayout());
		this.add(grid);
		
	    // Every change of selection, including clearing it, is turned into an event on this view's
	    // own event center.
	    final GridSelectionModel<TableViewModel> selectionModel = grid.getSelectionModel();
	    selectionModel.addSelectionChangedListener(new SelectionChangedListener<TableViewModel>() {
			@Override
			public void selectionChanged(
					com.extjs.gxt.ui.client.event.SelectionChangedEvent<TableViewModel> event) {
				TableViewModel model = selectionModel.getSelectedItem();
				eventCenter.publishEvent(new SelectionChangedEvent(model == null ? null : model.getDataRecord()), self);
			}
	    });
	}
	
	public int getRowCount() {
		return grid.getStore().getCount();
	}
	
	/**
	 * Out-of-range rows are ignored; for example, with an empty store the count is 0, so row 0
	 * fails the check 0 > -1 and nothing is selected.
	 */
	public void selectRow(int row) {
		if (row < 0 || row > getRowCount() - 1)
			return;
		
		grid.getSelectionModel().select(row, false);
	}

	public void registerEventListener(IEventCenter.IEventSubscriber eventSubscriber) {
		eventCenter.registerEventListener(eventSubscriber);
	}
	
	public void unregisterEventListener(IEventCenter.IEventSubscriber eventSubscriber) {
		eventCenter.unregisterEventListener(eventSubscriber);
	}
}
