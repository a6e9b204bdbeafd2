/*
 * Shows remote install log lines in a live, paged grid whose rows come from logs held in the
 * server session. refresh asks the scenarios service to load the logs for the current control
 * service id into the session. On success it clears the store and refreshes the live view, which
 * then pulls pages through the RpcProxy; the proxy reads from the session and turns each
 * RemoteInstallLog into a row model. setControlServiceId starts a refresh when a different id
 * instance arrives, and releaseResources asks the service to drop the session logs. The single
 * column shows HTML-escaped log text, ordered by log number, highest first.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.remoteinstall;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.GxtFactory;
import com.ca.arcserve.edge.app.base.ui.client.common.gxt23to31.DataTypeConverters;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosService;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosServiceAsync;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallLog;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.extjs.gxt.ui.client.data.BasePagingLoader;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.Store;
import com.extjs.gxt.ui.client.store.StoreSorter;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.LiveGridView;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.extjs.gxt.ui.client.widget.toolbar.LiveToolItem;
import com.extjs.gxt.ui.client.widget.toolbar.ToolBar;
import com.google.gwt.core.client.GWT;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

class RemoteInstallLogView extends ContentPanel implements IRemoteInstallLogView
{

	/**
	 * Gives the anonymous renderer, proxy and callback classes a direct handle to this panel; it
	 * always refers to the same object as this.
	 */
	private RemoteInstallLogView outerThis = this;

	private UIMessages uiMessages;

	/**
	 * Row model for one log line; values are kept in the BaseModel property map under the DataIds
	 * keys, and the number is what ordering relies on.
	 */
	private class LogListModel extends BaseModel
	{

		public class DataIds
		{
			public static final String Number = "Number";
			public static final String LogString = "LogString";
		}

		public Long getNumber()
		{
			return (Long) get(DataIds.Number);
		}

		public void setNumber(Long number)
		{
			set(DataIds.Number, number);
		}

		public String getLogString()
		{
			return (String) get(DataIds.LogString);
		}

		public void setLogString(String logString)
		{
			set(DataIds.LogString, logString);
		}
	}

	private ControlServiceId controlServiceId;
	private Grid<LogListModel> logListView;
	private IScenariosServiceAsync scenariosService;
	private boolean isRefreshing;

	public RemoteInstallLogView(UIMessages uiMessages)
	{

		this.uiMessages = uiMessages;
		this.controlServiceId = null;
		this.logListView = null;
		scenariosService = GWT.create(IScenariosService.class);
		isRefreshing = false;
		createListView();
	}

	private void createListView()
	{

		// The text is escaped before it is wrapped in Html, so markup inside a log line is shown
		// literally. The cell clips long text with an ellipsis, so the tooltip carries the full
		// line and stays up for 10000 ms (10 seconds).
		GridCellRenderer<LogListModel> logStringRenderer = new GridCellRenderer<LogListModel>()
		{
            @Override
			public Object render(LogListModel modelData, String property,
					ColumnData columnData, int rowIndex, int colIndex,
					ListStore<LogListModel> dataStore,
					Grid<LogListModel> grid)
			{

				String logText = escapeLogText(modelData.getLogString());
				Html html = new Html(logText);
				html.setStyleAttribute("overflow", "hidden");
				html.setStyleAttribute("text-overflow", "ellipsis");
				html.setToolTip(logText);
				html.getToolTip().getToolTipConfig().setDismissDelay(10000);
				return html;
			}
		};

		List<ColumnConfig> columnList = new ArrayList<ColumnConfig>();
		ColumnConfig column = null;

		column = new ColumnConfig();
		column.setId(LogListModel.DataIds.LogString);
		column.setHeaderHtml(uiMessages.remoteInstall_RemoteInstallLogView_LogList_Column_LogMessage());
		column.setWidth(180);
		column.setRenderer(logStringRenderer);
		columnList.add(column);

		ColumnModel columnModel = new ColumnModel(columnList);

		StoreSorter<LogListModel> storeSorter = new StoreSorter<LogListModel>()
		{

            @Override
			public int compare(Store<LogListModel> store,
					LogListModel modelData1, LogListModel modelData2,
					String property)
			{

				Integer result = null;

				if (property.equals(LogListModel.DataIds.LogString))
				{
					result = modelData1.getNumber().compareTo(modelData2.getNumber());
				}

				if (result == null)
				{
					result = super.compare(store, modelData1, modelData2, property);
				}

				return result;
			}
		};

		// Configs that are not PagingLoadConfig return without calling the callback, so no data is
		// loaded for them. For paging configs, the GXT 2 config is converted for the service, and
		// the GXT 3 result is mapped back into a GXT 2 result. Offset and total length are copied
		// over so the live view can size its scroll range and place each page.
		RpcProxy<PagingLoadResult<LogListModel>> proxy = new RpcProxy<PagingLoadResult<LogListModel>>()
		{
            @Override
			protected void load(Object loadConfig,
					final AsyncCallback<PagingLoadResult<LogListModel>> callback)
			{

				if (!(loadConfig instanceof PagingLoadConfig))
				{
					return;
				}

				PagingLoadConfig pagingLoadConfig = (PagingLoadConfig) loadConfig;
				outerThis.scenariosService.readRemoteInstallLogsFromSession(DataTypeConverters.pagingLoadConfig2to3(pagingLoadConfig), new BaseAsyncCallback<com.sencha.gxt.data.shared.loader.PagingLoadResult<RemoteInstallLog>>()
				{

					@Override
					public void onFailure(Throwable caught)
					{
						super.onFailure(caught);
					}

					@Override
					public void onSuccess(com.sencha.gxt.data.shared.loader.PagingLoadResult<RemoteInstallLog> result)
					{
						List<LogListModel> modelList = new ArrayList<LogListModel>();
						for (RemoteInstallLog log : result.getData())
						{
							LogListModel model = new LogListModel();
							model.setNumber(log.getNumber());
							model.setLogString(log.getLogString());
							modelList.add(model);
						}
						PagingLoadResult<LogListModel> modelResult = new BasePagingLoadResult<>(modelList);
						modelResult.setOffset(result.getOffset());
						modelResult.setTotalLength(result.getTotalLength());
						callback.onSuccess(modelResult);
					}
				});
			}
		};

		// Sorting is requested from the server as LogString descending, which the column sorter
		// treats as highest log number first. The store is given the same field and direction so
		// the grid header shows a matching state.
		PagingLoader<PagingLoadResult<LogListModel>> loader = new BasePagingLoader<PagingLoadResult<LogListModel>>(proxy);
		loader.setRemoteSort(true);
		loader.setSortField(LogListModel.DataIds.LogString);
		loader.setSortDir(Style.SortDir.DESC);

		ListStore<LogListModel> dataStore = new ListStore<LogListModel>(loader);
		dataStore.setSortField(LogListModel.DataIds.LogString);
		dataStore.setSortDir(Style.SortDir.DESC);
		dataStore.setStoreSorter(storeSorter);

		logListView = GxtFactory.createSingleSelectGrid(dataStore, columnModel);
		logListView.ensureDebugId("0e5756ca-bf6d-400a-8d4f-b3526d387bf2");
		logListView.setBorders(true);
		logListView.setAutoExpandColumn(LogListModel.DataIds.LogString);

		logListView.getView().setForceFit(true);
		logListView.setBorders(false);

		// The live view replaces the default grid view and fetches rows through the loader as the
		// user scrolls, instead of holding every log line at once. Each row is 18 pixels high.
		LiveGridView view = new LiveGridView();
		view.setEmptyText(uiMessages.remoteInstall_RemoteInstallLogView_LogList_EmptyText());

		view.setForceFit(true);
		view.setSortingEnabled(true);
		view.setRowHeight(18);
		logListView.setView(view);

		setLayout(new FitLayout());
		add(logListView);

		ToolBar toolbar = new ToolBar();
		toolbar.ensureDebugId("39ccb9eb-44fe-4730-81b5-6eb0db591922");
		toolbar.add(new FillToolItem());
		// Bound to the grid, this item shows the current position within the live view in the
		// bottom toolbar.
		LiveToolItem liveToolItem = new LiveToolItem();
		liveToolItem.bindGrid(logListView);
		toolbar.add(liveToolItem);

		setBottomComponent(toolbar);

		setHeaderVisible(false);
		setBorders(true);
		setBodyBorder(false);
	}

	/**
	 * A null text is passed through as null rather than escaped.
	 */
	private static String escapeLogText(String text)
	{
		return text == null ? null : SafeHtmlUtils.htmlEscape(text);
	}

	@Override
	public Widget getWidget()
	{
		return this;
	}

	@Override
	public void setControlServiceId(ControlServiceId controlServiceId)
	{
		// Compares by reference, so passing the same instance again does nothing, while an equal
		// but distinct object still triggers a reload.
		if (this.controlServiceId != controlServiceId)
		{
			this.controlServiceId = controlServiceId;
			refresh();
		}
	}

	@Override
	public void refresh()
	{
		// Returns at once while isRefreshing is set; otherwise it masks the panel and empties the
		// grid before the new logs are loaded.
		if (isRefreshing)
		{
			return;
		}

		mask(uiMessages.remoteInstall_RemoteInstallLogView_Text_Loading());
		ListStore<LogListModel> dataStore = outerThis.logListView.getStore();

		dataStore.removeAll();

		BaseAsyncCallback<Void> callback = new BaseAsyncCallback<Void>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				// Unmasks first so the panel stays usable even if the base failure handling
				// throws.
				outerThis.unmask();
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(Void result)
			{
				try
				{
					// Clears again, because scrolling may have loaded pages from the old session
					// data during the call. Scrolling to the top before view.refresh makes the
					// live view request its first page from the newly loaded logs.
					outerThis.logListView.getStore().removeAll();
					LiveGridView view = (LiveGridView) outerThis.logListView.getView();
					view.scrollToTop();
					view.refresh();
				}
				finally
				{
					// In finally so the mask is lifted even if the view cast or refresh throws.
					outerThis.unmask();
				}
			}
		};

		if (controlServiceId != null)
		{
			scenariosService.loadRemoteInstallLogsIntoSession(controlServiceId, callback);
		}
		else
		{
			// With no control service id nothing is requested, so the emptied grid is left showing
			// its empty text.
			unmask();
		}
	}

	@Override
    public void releaseResources()
	{
		// Both callback methods are empty, so the result of clearing the session logs is not
		// reported to the user.
		scenariosService.clearRemoteInstallLogsFromSession(new AsyncCallback<Void>()
		{
            @Override
            public void onFailure(Throwable caught)
            {
            }

            @Override
            public void onSuccess(Void result)
            {
            }
		});
	}

}
