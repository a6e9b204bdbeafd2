/*
 * Shows a grid of remote-install target hosts for one control service and polls the scenarios
 * service to keep it current. refresh_GetNewHostList queries the host list, and
 * refresh_UpdateListView merges the reply into the grid: rows are updated in place, dropped or
 * appended, and then re-sorted. Each row caches its cell widgets in a RowWidgets object, so a
 * refresh can rewrite cell text without rebuilding the grid. User actions enter through
 * doActionWithCallback and run as chains of dialog, confirmation and asynchronous service call,
 * which end in a refresh. Changes to selection, host count and action availability reach other
 * components as events on the view's own event center.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.remoteinstall;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.GxtFactory;
import com.ca.arcserve.edge.app.rha.ui.client.common.EventCenterImpl;
import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosService;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosServiceAsync;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.AddRemoteInstallHostResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.InstallationSettings;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.QueryRemoteInstallHostsFilter;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallAction;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallHost;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallStatus;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.Version;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.core.Template;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.GridSelectionModel;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IRemoteInstallationView as a fit-layout container that holds a single grid. Polling
 * is tied to the widget's lifetime: attaching it starts a refresh and the repeating timer, and
 * detaching it stops the timer.
 */
public class RemoteInstallationView extends LayoutContainer implements IRemoteInstallationView
{
	/**
	 * Poll period handed to Timer.scheduleRepeating, so the grid is re-queried about every five
	 * seconds while polling is on.
	 */
	private static final int AUTOREFRESH_INTERVAL = 5 * 1000;		// in milliseconds
	/**
	 * Lets the anonymous listeners and callbacks below reach this view without writing
	 * RemoteInstallationView.this.
	 */
	private RemoteInstallationView outerThis = this;
	private UIMessages uiMessages;
	private ControlServiceId controlServiceId;
	private Grid<RemoteInstallListModel> grid;
	private IScenariosServiceAsync scenariosService;
	/**
	 * Gate checked by scheduleNextRefresh. It starts true, so a refresh that succeeds before the
	 * first attach also starts the repeating timer; only the Detach handler sets it to false.
	 */
	private boolean isAutoRefreshEnabled;
	/**
	 * Single repeating timer whose run() calls refresh(). Each successful poll cancels it and
	 * schedules it again, so the next poll counts from the latest reply.
	 */
	private Timer timer;
	/**
	 * Passed unchanged to queryRemoteInstallHosts; it stays null until getFilter or setFilter
	 * gives it a value.
	 */
	private QueryRemoteInstallHostsFilter filter;
	/**
	 * Created lazily and reused: getActionAbilities overwrites its entries on every call and
	 * returns the same instance each time.
	 */
	private Map<Action, Boolean> actionAbilityMap;
	/**
	 * Private event center behind registerEventListener, unregisterEventListener and publishEvent;
	 * every event this view raises goes through it.
	 */
	private IEventCenter eventCenter;

	/**
	 * Per-row cache of the widgets the cell renderers create. A renderer builds its Html once and
	 * stores it here, and refresh_UpdateListView later rewrites that same widget's content; a null
	 * entry means the cell has not been rendered yet.
	 */
	private class RowWidgets
	{
		private Html hostNameHtml = null;
		private LayoutContainer statusPanel = null;
		private Html statusHtml = null;
		private Html engineVersionHtml = null;
		private Html serviceAccountHtml = null;
		private Html isEngineStartedHtml = null;
		private Html is64bitOSHtml = null;
		private Html enginePortHtml = null;
		private Template messageTemplate = null;

		public Html getHostNameHtml()
		{
			return hostNameHtml;
		}

		public void setHostNameHtml(Html hostNameHtml)
		{
			this.hostNameHtml = hostNameHtml;
		}

		public LayoutContainer getStatusPanel()
		{
			return statusPanel;
		}

		public void setStatusPanel(LayoutContainer panel)
		{
			this.statusPanel = panel;
		}

		public Html getStatusHtml()
		{
			return statusHtml;
		}

		public void setStatusHtml(Html statusHtml)
		{
			this.statusHtml = statusHtml;
		}

		public Html getEngineVersionHtml()
		{
			return engineVersionHtml;
		}

		public void setEngineVersionHtml(Html engineVersionHtml)
		{
			this.engineVersionHtml = engineVersionHtml;
		}

		public Html getServiceAccountHtml()
		{
			return serviceAccountHtml;
		}

		public void setServiceAccountHtml(Html serviceAccountHtml)
		{
			this.serviceAccountHtml = serviceAccountHtml;
		}

		public Html getIsEngineStartedHtml()
		{
			return isEngineStartedHtml;
		}

		public void setIsEngineStartedHtml(Html isEngineStartedHtml)
		{
			this.isEngineStartedHtml = isEngineStartedHtml;
		}

		public Html getIs64bitOSHtml()
		{
			return is64bitOSHtml;
		}

		public void setIs64bitOSHtml(Html is64bitOS)
		{
			this.is64bitOSHtml = is64bitOS;
		}

		public Html getEnginePortHtml()
		{
			return enginePortHtml;
		}

		public void setEnginePortHtml(Html enginePortHtml)
		{
			this.enginePortHtml = enginePortHtml;
		}

		public Template getMessageTemplate()
		{
			return messageTemplate;
		}

		public void setMessageTemplate(Template messageTemplate)
		{
			this.messageTemplate = messageTemplate;
		}
	}

	/**
	 * Grid row model. The typed accessors store values in the BaseModel property map under the
	 * DataIds keys, and the column ids use the same keys, so each column lines up with one
	 * property.
	 */
	private class RemoteInstallListModel extends BaseModel
	{
		/**
		 * Property names shared by the model accessors, the column ids, the store's sort field
		 * (HostName) and the grid's auto-expand column.
		 */
		public class DataIds
		{
			public static final String HostId = "HostId";
			public static final String HostName = "HostName";
			public static final String Status = "Status";
			public static final String EngineVersion = "EngineVersion";
			public static final String ServiceAccount = "ServiceAccount";
			public static final String IsEngineStarted = "IsEngineStarted";
			public static final String Is64BitOS = "is64BitOS";
			public static final String EnginePort = "EnginePort";
			public static final String AllHostInfo = "AllHostInfo";
			public static final String RowWidgets = "RowWidgets";
		}

		public Long getHostId()
		{
			return (Long) get(DataIds.HostId);
		}

		public void setHostId(Long hostId)
		{
			set(DataIds.HostId, hostId);
		}

		public String getHostName()
		{
			return (String) get(DataIds.HostName);
		}

		public void setHostName(String hostName)
		{
			set(DataIds.HostName, hostName);
		}

		public RemoteInstallStatus getStatus()
		{
			return (RemoteInstallStatus) get(DataIds.Status);
		}

		public void setStatus(RemoteInstallStatus status)
		{
			set(DataIds.Status, status);
		}

		public Version getEngineVersion()
		{
			return (Version) get(DataIds.EngineVersion);
		}

		public void setEngineVersion(Version version)
		{
			set(DataIds.EngineVersion, version);
		}

		public String getServiceAccount()
		{
			return (String) get(DataIds.ServiceAccount);
		}

		public void setServiceAccount(String account)
		{
			set(DataIds.ServiceAccount, account);
		}

		public Boolean isEngineStarted()
		{
			return (Boolean) get(DataIds.IsEngineStarted);
		}

		public void setEngineStarted(Boolean isStarted)
		{
			set(DataIds.IsEngineStarted, isStarted);
		}

		public Boolean is64BitOS()
		{
			return (Boolean) get(DataIds.Is64BitOS);
		}

		public void set64BitOS(Boolean is64BitOS)
		{
			set(DataIds.Is64BitOS, is64BitOS);
		}

		public Integer getEnginePort()
		{
			return (Integer) get(DataIds.EnginePort);
		}

		public void setEnginePort(Integer port)
		{
			set(DataIds.EnginePort, port);
		}

		/**
		 * The complete host record from the last poll. Unlike the separate fields,
		 * refresh_UpdateListView replaces it on every poll, and the cell renderers and
		 * getSelectedHosts read from it.
		 */
		public RemoteInstallHost getAllHostInfo()
		{
			return (RemoteInstallHost) get(DataIds.AllHostInfo);
		}

		public void setAllHostInfo(RemoteInstallHost host)
		{
			set(DataIds.AllHostInfo, host);
		}

		/**
		 * Set once when the row is created. The renderers assume it is non-null.
		 */
		public RowWidgets getRowWidgets()
		{
			return (RowWidgets) get(DataIds.RowWidgets);
		}

		public void setRowWidgets(RowWidgets rowWidgets)
		{
			set(DataIds.RowWidgets, rowWidgets);
		}
	}

	/**
	 * Builds the grid first, then the timer, then the attach and detach listeners. No data is
	 * loaded until the widget is attached or setControlServiceId is called.
	 */
	public RemoteInstallationView(UIMessages uiMessages)
	{
		this.uiMessages = uiMessages;
		controlServiceId = null;
		// GWT deferred binding produces the client-side async proxy for the scenarios RPC service.
		scenariosService = (IScenariosServiceAsync) GWT.create(IScenariosService.class);
		isAutoRefreshEnabled = true;
		filter = null;
		actionAbilityMap = null;
		eventCenter = new EventCenterImpl();

		createListView();

		// Each tick triggers a full refresh. Because the timer is repeating, a failed poll does
		// not stop later ticks.
		timer = new Timer()
		{
			@Override
			public void run()
			{
				outerThis.refresh();
			}
		};

		// Loads data and starts polling on every attach, so showing the view again after a detach
		// resumes updates at once.
		addListener(Events.Attach, new Listener<ComponentEvent>()
		{
			public void handleEvent(ComponentEvent be)
			{
				outerThis.refresh();
				outerThis.enableAutoRefresh();
			}
		});

		// Stops polling while the view is off screen. Because the flag is cleared, a reply that
		// arrives afterwards does not restart the timer.
		addListener(Events.Detach, new Listener<ComponentEvent>()
		{
			@Override
			public void handleEvent(ComponentEvent be)
			{
				outerThis.disableAutoRefresh();
			}
		});
	}

	/**
	 * Starts or restarts the repeating schedule only when polling is on, which keeps a detached
	 * view from polling.
	 */
	private void scheduleNextRefresh()
	{
		if (isAutoRefreshEnabled)
		{
			timer.scheduleRepeating(AUTOREFRESH_INTERVAL);
		}
	}

	private void enableAutoRefresh()
	{
		isAutoRefreshEnabled = true;
		scheduleNextRefresh();
	}

	/**
	 * Cancels first and then clears the flag. Any reply still in flight then finds the flag false
	 * and leaves the timer stopped.
	 */
	private void disableAutoRefresh()
	{
		timer.cancel();
		isAutoRefreshEnabled = false;
	}

	/**
	 * Defines the seven column renderers, builds the column model and a store sorted by host name,
	 * adds the grid to this container, and wires selection changes to events. It is called only
	 * from the constructor, before any data exists.
	 */
	private void createListView()
	{
		// Each renderer below follows one pattern: reuse the cached Html from RowWidgets or create
		// it once from AllHostInfo. Overflow is hidden with an ellipsis so long values do not
		// widen the row.
		GridCellRenderer<RemoteInstallListModel> hostNameRenderer = new GridCellRenderer<RemoteInstallListModel>()
		{
			@Override
			public Object render(RemoteInstallListModel modelData, String property, ColumnData columnData, int rowIndex, int colIndex, ListStore<RemoteInstallListModel> dataStore, Grid<RemoteInstallListModel> grid)
			{
				Html html = modelData.getRowWidgets().getHostNameHtml();
				if (null == html)
				{
					// The host name is escaped because the Html widget treats its text as markup.
					// A null name stays null through escapeText.
					html = new Html(escapeText(modelData.getHostName()));
					html.setStyleAttribute("overflow", "hidden");
					html.setStyleAttribute("text-overflow", "ellipsis");
					modelData.getRowWidgets().setHostNameHtml(html);
				}
				return html;
			}
		};

		// Unlike the other renderers, this one builds a fresh container on every call around the
		// cached status Html. It records the container in RowWidgets so a refresh can update its
		// tooltip.
		GridCellRenderer<RemoteInstallListModel> statusRenderer = new GridCellRenderer<RemoteInstallListModel>()
		{
			@Override
			public Object render(RemoteInstallListModel modelData, String property, ColumnData columnData, int rowIndex, int colIndex, ListStore<RemoteInstallListModel> dataStore, Grid<RemoteInstallListModel> grid)
			{
				Html html = modelData.getRowWidgets().getStatusHtml();
				if (null == html)
				{
					// Not escaped, because formatStatus returns markup such as bold and font tags.
					String statusString = formatStatus(modelData.getAllHostInfo().getCurrentStatus(), modelData.getAllHostInfo().getCurrentAction());
					html = new Html(statusString);
					html.setStyleAttribute("overflow", "hidden");
					html.setStyleAttribute("text-overflow", "ellipsis");
					modelData.getRowWidgets().setStatusHtml(html);
				}

				final LayoutContainer panel = new LayoutContainer();
				panel.ensureDebugId("0ef83711-170e-47f4-9a20-5d50a4294e0a");
				panel.add(html);
				// An empty tooltip is set and disabled so that getToolTip() returns an object.
				// This renderer and refresh_UpdateListView then only need to enable or disable it
				// and swap its text.
				panel.setToolTip("");
				panel.getToolTip().disable();
				String message = modelData.getAllHostInfo().getLastActionMessage();
				// A tooltip shows only when the host is idle (NoAction) and has a non-empty
				// message from its last action; while an action is running, the earlier message
				// stays hidden.
				if (message != null && !message.isEmpty() && modelData.getAllHostInfo().getCurrentAction() == RemoteInstallAction.NoAction)
				{
					panel.setToolTip(formatTooltipForActionMessage(message));
					panel.getToolTip().enable();
				}

				// show the enabled tooltip manually on mouse over
				panel.addListener(Events.OnMouseOver, new Listener<com.extjs.gxt.ui.client.event.BaseEvent>()
				{
					@Override
					public void handleEvent(com.extjs.gxt.ui.client.event.BaseEvent be)
					{
						if (panel.getToolTip().isEnabled())
							panel.getToolTip().show();
					}
				});
				// Overwritten on each render, so the refresh pass always updates the tooltip of
				// the most recently rendered container.
				modelData.getRowWidgets().setStatusPanel(panel);

				return panel;
			}
		};

		// The version, service account, engine-started, 64-bit and port cells take their text from
		// RemoteInstallUtility formatters applied to the whole host record, not from the separate
		// model fields.
		GridCellRenderer<RemoteInstallListModel> versionRenderer = new GridCellRenderer<RemoteInstallListModel>()
		{
			@Override
			public Object render(RemoteInstallListModel modelData, String property, ColumnData columnData, int rowIndex, int colIndex, ListStore<RemoteInstallListModel> dataStore, Grid<RemoteInstallListModel> grid)
			{
				Html html = modelData.getRowWidgets().getEngineVersionHtml();
				if (null == html)
				{
					html = new Html(RemoteInstallUtility.formatEngineVersion(modelData.getAllHostInfo()));
					html.setStyleAttribute("overflow", "hidden");
					html.setStyleAttribute("text-overflow", "ellipsis");
					modelData.getRowWidgets().setEngineVersionHtml(html);
				}
				return html;
			}
		};

		GridCellRenderer<RemoteInstallListModel> serviceAccountRenderer = new GridCellRenderer<RemoteInstallListModel>()
		{
			@Override
			public Object render(RemoteInstallListModel modelData, String property, ColumnData columnData, int rowIndex, int colIndex, ListStore<RemoteInstallListModel> dataStore, Grid<RemoteInstallListModel> grid)
			{
				Html html = modelData.getRowWidgets().getServiceAccountHtml();
				if (null == html)
				{
					html = new Html(RemoteInstallUtility.formatServiceAccount(modelData.getAllHostInfo()));
					html.setStyleAttribute("overflow", "hidden");
					html.setStyleAttribute("text-overflow", "ellipsis");
					modelData.getRowWidgets().setServiceAccountHtml(html);
				}
				return html;
			}
		};

		GridCellRenderer<RemoteInstallListModel> isEngineStartedRenderer = new GridCellRenderer<RemoteInstallListModel>()
		{
			@Override
			public Object render(RemoteInstallListModel modelData, String property, ColumnData columnData, int rowIndex, int colIndex, ListStore<RemoteInstallListModel> dataStore, Grid<RemoteInstallListModel> grid)
			{
				Html html = modelData.getRowWidgets().getIsEngineStartedHtml();
				if (null == html)
				{
					html = new Html(RemoteInstallUtility.formatIsEngineStarted(modelData.getAllHostInfo()));
					html.setStyleAttribute("overflow", "hidden");
					html.setStyleAttribute("text-overflow", "ellipsis");
					modelData.getRowWidgets().setIsEngineStartedHtml(html);
				}
				return html;
			}
		};

		GridCellRenderer<RemoteInstallListModel> is64bitOSRenderer = new GridCellRenderer<RemoteInstallListModel>()
		{
			@Override
			public Object render(RemoteInstallListModel modelData, String property, ColumnData columnData, int rowIndex, int colIndex, ListStore<RemoteInstallListModel> dataStore, Grid<RemoteInstallListModel> grid)
			{
				Html html = modelData.getRowWidgets().getIs64bitOSHtml();
				if (null == html)
				{
					html = new Html(RemoteInstallUtility.formatIs64bitOS(modelData.getAllHostInfo()));
					html.setStyleAttribute("overflow", "hidden");
					html.setStyleAttribute("text-overflow", "ellipsis");
					modelData.getRowWidgets().setIs64bitOSHtml(html);
				}
				return html;
			}
		};

		GridCellRenderer<RemoteInstallListModel> enginePortRenderer = new GridCellRenderer<RemoteInstallListModel>()
		{
			@Override
			public Object render(RemoteInstallListModel modelData, String property, ColumnData columnData, int rowIndex, int colIndex, ListStore<RemoteInstallListModel> dataStore, Grid<RemoteInstallListModel> grid)
			{
				Html html = modelData.getRowWidgets().getEnginePortHtml();
				if (null == html)
				{
					html = new Html(RemoteInstallUtility.formatEnginePort(modelData.getAllHostInfo()));
					html.setStyleAttribute("overflow", "hidden");
					html.setStyleAttribute("text-overflow", "ellipsis");
					modelData.getRowWidgets().setEnginePortHtml(html);
				}
				return html;
			}
		};

		// Column ids reuse the DataIds keys. Widths are in pixels, and the host name column also
		// stretches to fill spare width.
		List<ColumnConfig> columnList = new ArrayList<ColumnConfig>();
		ColumnConfig column;
		column = new ColumnConfig();
		column.setId(RemoteInstallListModel.DataIds.HostName);
		column.setHeaderHtml(uiMessages.remoteInstallationView_Column_Hostname());
		column.setWidth(180);
		column.setRenderer(hostNameRenderer);
		columnList.add(column);
		column = new ColumnConfig();
		column.setId(RemoteInstallListModel.DataIds.Status);
		column.setHeaderHtml(uiMessages.remoteInstallationView_Column_Status());
		column.setWidth(120);
		column.setRenderer(statusRenderer);
		columnList.add(column);
		column = new ColumnConfig();
		column.setId(RemoteInstallListModel.DataIds.EngineVersion);
		column.setHeaderHtml(uiMessages.remoteInstallationView_Column_EngineVersion());
		column.setWidth(120);
		column.setRenderer(versionRenderer);
		columnList.add(column);
		column = new ColumnConfig();
		column.setId(RemoteInstallListModel.DataIds.ServiceAccount);
		column.setHeaderHtml(uiMessages.remoteInstallationView_Column_ServiceAccount());
		column.setWidth(120);
		column.setRenderer(serviceAccountRenderer);
		columnList.add(column);
		column = new ColumnConfig();
		column.setId(RemoteInstallListModel.DataIds.IsEngineStarted);
		column.setHeaderHtml(uiMessages.remoteInstallationView_Column_IsEngineStarted());
		column.setWidth(80);
		column.setRenderer(isEngineStartedRenderer);
		columnList.add(column);
		column = new ColumnConfig();
		column.setId(RemoteInstallListModel.DataIds.Is64BitOS);
		column.setHeaderHtml(uiMessages.remoteInstallationView_Column_Is64BitOS());
		column.setWidth(80);
		column.setRenderer(is64bitOSRenderer);
		columnList.add(column);
		column = new ColumnConfig();
		column.setId(RemoteInstallListModel.DataIds.EnginePort);
		column.setHeaderHtml(uiMessages.remoteInstallationView_Column_EnginePort());
		column.setWidth(120);
		column.setRenderer(enginePortRenderer);
		columnList.add(column);
		ColumnModel columnModel = new ColumnModel(columnList);

		// Ascending host-name order is kept here, and refresh_UpdateListView re-applies it with
		// getSortField and getSortDir after it appends rows.
		ListStore<RemoteInstallListModel> dataStore = new ListStore<RemoteInstallListModel>();
		dataStore.setSortField(RemoteInstallListModel.DataIds.HostName);
		dataStore.setSortDir(Style.SortDir.ASC);
		grid = GxtFactory.createMultiSelectGrid(dataStore, columnModel);
		grid.ensureDebugId("0e5756ca-bf6d-400a-8d4f-b3526d387bf2");
		grid.setBorders(true);
		// The host name column absorbs spare grid width but never shrinks below 120 pixels.
		grid.setAutoExpandColumn(RemoteInstallListModel.DataIds.HostName);
		grid.setAutoExpandMin(120);
		grid.getView().setEmptyText(uiMessages.remoteInstall_RemoteInstallationView_HostListEmptyText());
		setLayout(new FitLayout());
		add(grid);

		// Every selection change produces two events: an ActionAbilitiesChangedEvent, so toolbars
		// can call getActionAbilities again, and a SelectionChangedEvent that carries the new
		// selected count.
		final GridSelectionModel<RemoteInstallListModel> selectionModel = grid.getSelectionModel();

		selectionModel.addSelectionChangedListener(new SelectionChangedListener<RemoteInstallationView.RemoteInstallListModel>()
		{
			@Override
			public void selectionChanged(com.extjs.gxt.ui.client.event.SelectionChangedEvent<RemoteInstallListModel> se)
			{
				final ListStore<RemoteInstallListModel> dataStore = outerThis.grid.getStore();
				// Passing true makes willActionAbilitiesChange return true at once, so the two
				// host counts do not matter here and the abilities event is always published.
				if (willActionAbilitiesChange(true, dataStore.getCount(), dataStore.getCount()))
				{
					publishEvent(new ActionAbilitiesChangedEvent(), outerThis);
				}
				publishEvent(new IRemoteInstallationView.SelectionChangedEvent(selectionModel.getSelectedItems().size()), outerThis);
			}
		});
	}

	/**
	 * Select installation targets
	 */
	private void addNewInstallations_GetHosts()
	{
		// First step of adding hosts. The target dialog always opens with an empty host list,
		// because the list copied into it is newly created and empty.
		final List<String> hostList = new ArrayList<String>();
		final EditInstallTargetsDialogBox dialogBox = new EditInstallTargetsDialogBox(uiMessages);
		dialogBox.getHosts().clear();
		dialogBox.getHosts().addAll(hostList);
		// The next step runs from the Hide event. A cancelled dialog ends the whole add flow
		// without calling the service.
		dialogBox.addListener(Events.Hide, new Listener<com.extjs.gxt.ui.client.event.BaseEvent>()
		{
			@Override
			public void handleEvent(com.extjs.gxt.ui.client.event.BaseEvent be)
			{
				if (dialogBox.isCancelled())
				{
					return;
				}
				else
				{
					addNewInstallations_EditHostsAndSettings(dialogBox.getHosts());
				}
			}
		});
		dialogBox.show();
	}

	/**
	 * Second step: shows the chosen hosts together with install settings for the current control
	 * service. Confirming passes the possibly edited host list and settings on to submission.
	 */
	private void addNewInstallations_EditHostsAndSettings(List<String> hosts)
	{
		final NewInstallationTasksDialogBox dialogBox = new NewInstallationTasksDialogBox(uiMessages);
		dialogBox.setControlServiceId(controlServiceId);
		dialogBox.getHosts().addAll(hosts);
		dialogBox.addListener(Events.Hide, new Listener<com.extjs.gxt.ui.client.event.BaseEvent>()
		{
			@Override
			public void handleEvent(com.extjs.gxt.ui.client.event.BaseEvent be)
			{
				if (dialogBox.isCancelled())
				{
					return;
				}
				else
				{
					addNewInstallations_SubmitTasks(dialogBox.getHosts(), dialogBox.getInstallSettings());
				}
			}
		});
		dialogBox.show();
	}

	/**
	 * Last step: sends all hosts in one addRemoteInstallHosts call. The per-host results decide
	 * which hosts are reported as failures and which are selected after the refresh.
	 */
	private void addNewInstallations_SubmitTasks(List<String> hosts, InstallationSettings installSettings)
	{
		BaseAsyncCallback<List<AddRemoteInstallHostResult>> callback = new BaseAsyncCallback<List<AddRemoteInstallHostResult>>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(List<AddRemoteInstallHostResult> resultList)
			{
				// Results are split by isSuccessful. For example, results [a ok id 7, b failed, c
				// ok id 9] give successfulHostIds [7, 9] and failedHosts [b].
				List<Long> successfulHostIds = new ArrayList<Long>();
				List<String> failedHosts = new ArrayList<String>();

				for (AddRemoteInstallHostResult result : resultList)
				{
					if (!result.isSuccessful())
					{
						failedHosts.add(result.getHostName());
					}
					else
					{
						successfulHostIds.add(result.getHostId());
					}
				}

				// Failed host names are listed in a dialog, but the refresh below still runs so
				// the hosts that were added appear.
				if (failedHosts.size() > 0)
				{
					AddHostsResultDialogBox dialogBox = new AddHostsResultDialogBox(outerThis.uiMessages);
					dialogBox.getHostList().addAll(failedHosts);
					dialogBox.show();
				}

				// Reloads the grid and then selects the new hosts. The first id replaces the
				// current selection, as selectHosts does when keepExisting is false.
				outerThis.refreshAndSelect(successfulHostIds);
			}
		};

		// Without a control service, nothing is sent and the callback never runs, so the flow ends
		// without a message.
		if (controlServiceId != null)
		{
			scenariosService.addRemoteInstallHosts(controlServiceId, hosts, installSettings, callback);
		}
	}

	/**
	 * Selects each listed host that is present in the store. The keepExisting flag applies only to
	 * the first id in the list, and every later id is added to the selection. For ids [5, 9] with
	 * keepExisting false, host 5 replaces the selection and host 9 joins it.
	 */
	private void selectHosts(List<Long> hostIdList, boolean keepExisting)
	{
		final ListStore<RemoteInstallListModel> dataStore = grid.getStore();
		int hostIndex = 0;
		for (long hostId : hostIdList)
		{
			for (int i = 0; i < dataStore.getCount(); i++)
			{
				RemoteInstallListModel model = dataStore.getAt(i);
				if (model.getHostId() == hostId)
				{
					// only the first host may replace the existing selection
					grid.getSelectionModel().select(model, hostIndex == 0 ? keepExisting : true);
				}
			}
			// The index advances per requested id, not per match. If id 5 is missing from the
			// store, host 9 is still added to the existing selection instead of replacing it.
			hostIndex++;
		}
	}

	/**
	 * First step of editing settings: fetches the stored settings for one host before showing the
	 * dialog. With nothing selected it returns without doing anything.
	 */
	private void editInstallSettings_GetSettings()
	{
		List<RemoteInstallListModel> selectedItems = grid.getSelectionModel().getSelectedItems();
		if (selectedItems.size() <= 0)
		{
			return;
		}

		// Only the first selected host is used. getActionAbilities enables this action only when
		// exactly one host is selected.
		final long hostId = selectedItems.get(0).getHostId();

		BaseAsyncCallback<InstallationSettings> callback = new BaseAsyncCallback<InstallationSettings>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(InstallationSettings installSettings)
			{
				outerThis.editInstallSettings_ShowDialogBox(hostId, installSettings);
			}
		};

		scenariosService.getRemoteInstallSettings(hostId, callback);
	}

	/**
	 * Shows the settings dialog for one host. Confirming saves the settings, and cancelling drops
	 * the edits. On a failed save this method is called again, so the dialog reappears.
	 */
	private void editInstallSettings_ShowDialogBox(final long hostId, final InstallationSettings installSettings)
	{
		final EditInstallSettingsDialogBox dialogBox = new EditInstallSettingsDialogBox(uiMessages);
		dialogBox.setInstallSettings(installSettings);
		dialogBox.setControlServiceId(controlServiceId);
		dialogBox.addListener(Events.Hide, new Listener<com.extjs.gxt.ui.client.event.BaseEvent>()
		{
			@Override
			public void handleEvent(com.extjs.gxt.ui.client.event.BaseEvent be)
			{
				if (dialogBox.isCancelled())
				{
					return;
				}
				else
				{
					editInstallSettings_SaveSettings(hostId, dialogBox.getInstallSettings());
				}
			}
		});
		dialogBox.show();
	}

	/**
	 * Saves the settings asynchronously. Success does nothing further and triggers no refresh.
	 */
	private void editInstallSettings_SaveSettings(final long hostId, final InstallationSettings installSettings)
	{
		BaseAsyncCallback<Void> callback = new BaseAsyncCallback<Void>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				super.onFailure(caught);
				// Reopens the dialog with the settings that failed to save, so the user's edits
				// are not lost after the error is reported.
				outerThis.editInstallSettings_ShowDialogBox(hostId, installSettings);
			}

			@Override
			public void onSuccess(Void result)
			{
			}
		};

		scenariosService.saveRemoteInstallSettings(hostId, installSettings, callback);
	}

	/**
	 * Starts a poll. The reply is merged into the grid, and then the repeating timer is restarted.
	 * toBeSelectedHostIdList may be null, meaning the selection is kept as it is.
	 */
	private void refresh_GetNewHostList(final List<Long> toBeSelectedHostIdList)
	{
		BaseAsyncCallback<List<RemoteInstallHost>> callback = new BaseAsyncCallback<List<RemoteInstallHost>>()
		{
			// Errors are ignored without a message, so a poll that keeps failing does not raise a
			// dialog every five seconds. The repeating timer stays scheduled.
			@Override
			public void onFailure(Throwable caught)
			{
			}

			@Override
			public void onSuccess(List<RemoteInstallHost> hostList)
			{
				outerThis.refresh_UpdateListView(hostList, toBeSelectedHostIdList);
				// Restarting the timer after each successful merge sets the next poll five seconds
				// after this reply, not after the previous tick.
				timer.cancel();
				outerThis.scheduleNextRefresh();
			}
		};

		if (controlServiceId != null)
		{
			scenariosService.queryRemoteInstallHosts(controlServiceId, filter, callback);
		}
		else
		{
			// With no control service the grid is emptied. No query is sent and the timer is not
			// restarted from here.
			clear();
		}
	}

	/**
	 * Merges the server's host list into the store by host id: known rows get the new record and
	 * updated cell text, rows missing from the reply are removed, and hosts with no row are
	 * appended. The method removes matched hosts from hostList, so the caller's list is changed.
	 */
	private synchronized void refresh_UpdateListView(List<RemoteInstallHost> hostList, List<Long> toBeSelectedHostIdList)
	{
		boolean isSelectionChanged = false;
		int i = 0;
		int oldHostCount = 0;

		List<RemoteInstallHost> selectedHosts = getSelectedHosts();
		// Taken before the merge. CurrentHostDataChangedEvent is raised only when exactly one host
		// is selected, and only for that host.
		RemoteInstallHost currentHost = selectedHosts.size() == 1 ? selectedHosts.get(0) : null;

		final ListStore<RemoteInstallListModel> dataStore = grid.getStore();
		oldHostCount = dataStore.getCount();
		for (i = 0; i < dataStore.getCount(); i++)
		{
			RemoteInstallListModel model = dataStore.getAt(i);
			// The lookup is a linear scan, so a full merge costs rows times hosts.
			RemoteInstallHost host = findHostInHostList(hostList, model.getHostId());
			if (host != null)
			{
				// Only the full record is replaced. HostName, Status and the other separate fields
				// keep their values from when the row was created, and the store sorts on that
				// stored HostName.
				model.setAllHostInfo(host);
				RowWidgets rowWidgets = model.getRowWidgets();
				setHtmlIfRendered(rowWidgets.getHostNameHtml(), escapeText(host.getHostname()));
				setHtmlIfRendered(rowWidgets.getStatusHtml(), formatStatus(host.getCurrentStatus(), host.getCurrentAction()));
				setHtmlIfRendered(rowWidgets.getEngineVersionHtml(), RemoteInstallUtility.formatEngineVersion(host));
				setHtmlIfRendered(rowWidgets.getServiceAccountHtml(), RemoteInstallUtility.formatServiceAccount(host));
				setHtmlIfRendered(rowWidgets.getIsEngineStartedHtml(), RemoteInstallUtility.formatIsEngineStarted(host));
				setHtmlIfRendered(rowWidgets.getIs64bitOSHtml(), RemoteInstallUtility.formatIs64bitOS(host));
				setHtmlIfRendered(rowWidgets.getEnginePortHtml(), RemoteInstallUtility.formatEnginePort(host));
				// The tooltip is disabled first, and then enabled again only when the host is idle
				// and has a last-action message, which is the same rule the status renderer
				// applies.
				if (rowWidgets.getStatusPanel() != null)
				{
					rowWidgets.getStatusPanel().getToolTip().disable();
					String message = host.getLastActionMessage();
					if (message != null && !message.isEmpty() && host.getCurrentAction() == RemoteInstallAction.NoAction)
					{
						rowWidgets.getStatusPanel().setToolTip(formatTooltipForActionMessage(message));
						rowWidgets.getStatusPanel().getToolTip().enable();
					}
				}

				// Removing the match leaves only the hosts without a row in hostList, and those
				// are appended below.
				hostList.remove(host);

				// Published on every poll that returns the selected host, whether or not any of
				// its data changed.
				if (currentHost != null && currentHost.getHostId() == host.getHostId())
				{
					publishEvent(new CurrentHostDataChangedEvent(host), this);
				}
			}
			else
			{
				// Removing a selected row changes what is selected, so the abilities event is
				// forced later in this method.
				if (isHostSelected(model.getHostId()))
				{
					isSelectionChanged = true;
				}
				dataStore.remove(i);
				// Steps back because removal shifts the later rows down by one. With rows [A, B,
				// C] and a reply holding A and C, B is removed at index 1, i goes back to 0 and
				// then up to 1, and C is checked next.
				i--;
			}
		}

		// New rows get an empty RowWidgets; their renderers fill it when the cells are first
		// drawn.
		for (RemoteInstallHost host : hostList)
		{
			RemoteInstallListModel model = new RemoteInstallListModel();
			model.setHostId(host.getHostId());
			model.setHostName(host.getHostname());
			model.setStatus(host.getCurrentStatus());
			model.setEngineVersion(host.getEngineVersion());
			model.setServiceAccount(host.getServiceAccount());
			model.setEngineStarted(host.isEngineStarted());
			model.set64BitOS(host.is64BitOS());
			model.setEnginePort(host.getEnginePort());
			model.setAllHostInfo(host);

			RowWidgets rowWidgets = new RowWidgets();
			model.setRowWidgets(rowWidgets);

			dataStore.add(model);
		}

		// The store adds new rows at the end, so the configured host-name order is applied again
		// after the merge.
		dataStore.sort(dataStore.getSortField(), dataStore.getSortDir());

		// Selection is applied after sorting, so the ids are matched against the final set of
		// rows.
		if (toBeSelectedHostIdList != null)
		{
			selectHosts(toBeSelectedHostIdList, false);
		}

		// The abilities event fires when a selected row disappeared or when the store became empty
		// or non-empty, for example 0 to 3 hosts or 3 to 0 hosts.
		if (willActionAbilitiesChange(isSelectionChanged, oldHostCount, dataStore.getCount()))
		{
			eventCenter.publishEvent(new ActionAbilitiesChangedEvent(), this);
		}
	}

	/**
	 * A widget not yet rendered is skipped; its renderer reads the current host data later.
	 */
	private static void setHtmlIfRendered(Html html, String text)
	{
		if (html != null)
		{
			html.setHtml(text);
		}
	}

	/**
	 * Returns the first record with the given id, or null when the reply does not include the
	 * host.
	 */
	private RemoteInstallHost findHostInHostList(List<RemoteInstallHost> hostList, long hostId)
	{
		for (RemoteInstallHost host : hostList)
		{
			if (host.getHostId() == hostId)
			{
				return host;
			}
		}
		return null;
	}

	/**
	 * Linear check of the current selection by host id.
	 */
	private boolean isHostSelected(long hostId)
	{
		List<RemoteInstallListModel> selectedItems = grid.getSelectionModel().getSelectedItems();
		for (RemoteInstallListModel model : selectedItems)
		{
			if (model.getHostId() == hostId)
			{
				return true;
			}
		}
		return false;
	}

	private String getUnifiedString(RemoteInstallHost host)
	{
		RemoteInstallStatus status = host.getCurrentStatus();
		if (status == RemoteInstallStatus.Unknown || status == RemoteInstallStatus.FailedToCheck ||
			status == RemoteInstallStatus.NotInstalled || status == RemoteInstallStatus.FailedToInstall)
		{
			return "N/A";
		}

		return null;
	}

	/**
	 * Wraps the utility's status text in markup. An in-progress status is made bold, and a failure
	 * status is then wrapped in a colored font tag, so a status that is both reads "<font
	 * ...><b>text</b></font>".
	 */
	private String formatStatus(RemoteInstallStatus currentStatus, RemoteInstallAction currentAction)
	{
		RemoteInstallUtility.FormatStatusResult formatResult = RemoteInstallUtility.formatStatus(currentStatus, currentAction);
		String html = formatResult.getFormattedString();
		if (formatResult.isInProgressStstus())
		{
			html = "<b>" + html + "</b>";
		}
		if (formatResult.isFailureStatus())
		{
			html = "<font color=\"#993300\">" + html + "</font>";
		}

		return html;
	}

	/**
	 * Escapes the message so server text is shown literally. The div lets long messages without
	 * spaces wrap inside the tooltip.
	 */
	private String formatTooltipForActionMessage(String message)
	{
		return "<div style=\"word-break: break-all; word-wrap: break-word;\">" + escapeText(message) + "</div>";
	}

	/**
	 * Passes null through unchanged; any other text has HTML special characters escaped.
	 */
	private static String escapeText(String text)
	{
		return text == null ? null : SafeHtmlUtils.htmlEscape(text);
	}

	/**
	 * Returns a new list of the full host records in the selection model's order. It is empty when
	 * nothing is selected.
	 */
	public List<RemoteInstallHost> getSelectedHosts()
	{
		List<RemoteInstallHost> hostList = new ArrayList<RemoteInstallHost>();
		List<RemoteInstallListModel> selectedItems = grid.getSelectionModel().getSelectedItems();
		for (RemoteInstallListModel model : selectedItems)
		{
			hostList.add(model.getAllHostInfo());
		}
		return hostList;
	}

	private List<Long> getHostIdList(List<RemoteInstallHost> hostList)
	{
		List<Long> hostIdList = new ArrayList<Long>();
		for (RemoteInstallHost host : hostList)
		{
			hostIdList.add(host.getHostId());
		}
		return hostIdList;
	}

	private void addHost()
	{
		addNewInstallations_GetHosts();
	}

	/**
	 * Asks the user to confirm and then removes all selected hosts by id. It returns without
	 * prompting when nothing is selected.
	 */
	private void removeHosts()
	{
		List<RemoteInstallHost> hostList = getSelectedHosts();
		if (hostList.size() == 0)
		{
			return;
		}
		final List<Long> hostIdList = getHostIdList(hostList);
		MessageBox.confirm(uiMessages.remoteInstall_RemoteInstallationView_MessageTitle(),
				uiMessages.remoteInstall_RemoteInstallationView_Message_ConfirmRemoveHosts(),
				new Listener<MessageBoxEvent>() {
					@Override
					public void handleEvent(MessageBoxEvent event) {
						// Only the button whose item id is "yes" continues; any other button
						// closes the prompt and does nothing.
						if (event.getButtonClicked().getItemId().equals("yes"))
						{
							outerThis.removeHosts_Confirmed(hostIdList);
						}
					}
				});
	}

	private void removeHosts_Confirmed(List<Long> hostIdList)
	{
		BaseAsyncCallback<Void> callback = new BaseAsyncCallback<Void>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(Void result)
			{
				outerThis.refresh();
			}
		};
		scenariosService.removeRemoteInstallHosts(hostIdList, callback);
	}

	private void editInstallSettings()
	{
		editInstallSettings_GetSettings();
	}

	/**
	 * Runs these steps in order: a non-empty selection, at least one host able to install, an
	 * optional veto through callback.beforeAction, and user confirmation. Each step can stop the
	 * flow, and only the first step stops it without a message.
	 */
	private void install(IDoActionCallback callback)
	{
		List<RemoteInstallHost> hostList = getSelectedHosts();
		if (hostList.size() == 0)
		{
			return;
		}
		// Passes if any single selected host can install. When none can, an alert has already been
		// shown.
		if (!canPerformActionOnHosts(hostList, RemoteInstallAction.Install))
		{
			return;
		}
		// A caller-supplied callback can cancel the action before the user is asked; a null
		// callback skips this check.
		if (callback != null)
		{
			if (!callback.beforeAction(Action.Install, hostList))
			{
				return;
			}
		}
		// Ids are taken from the whole selection, so hosts that cannot install are sent to the
		// service along with those that can.
		final List<Long> hostIdList = getHostIdList(hostList);
		MessageBox.confirm(uiMessages.remoteInstall_RemoteInstallationView_MessageTitle(),
				uiMessages.remoteInstall_RemoteInstallationView_Message_ConfirmInstall(),
				new Listener<MessageBoxEvent>() {
					@Override
					public void handleEvent(MessageBoxEvent event) {
						if (event.getButtonClicked().getItemId().equals("yes"))
						{
							outerThis.install_Confirmed(hostIdList);
						}
					}
				});
	}

	/**
	 * Sends the install request for all confirmed ids and refreshes the grid on success, so the
	 * new in-progress status shows without waiting for the timer.
	 */
	private void install_Confirmed(final List<Long> hostIdList)
	{
		BaseAsyncCallback<Void> callback = new BaseAsyncCallback<Void>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(Void result)
			{
				outerThis.refresh();
			}
		};
		scenariosService.doRemoteInstallAction(hostIdList, RemoteInstallAction.Install, callback);
	}

	private void upgrade()
	{
		popupNotImplementedMessage();
	}

	/**
	 * Same sequence as install, using the uninstall capability check, the Uninstall action passed
	 * to the veto callback, and its own confirmation text.
	 */
	private void uninstall(IDoActionCallback callback)
	{
		List<RemoteInstallHost> hostList = getSelectedHosts();
		if (hostList.size() == 0)
		{
			return;
		}
		if (!canPerformActionOnHosts(hostList, RemoteInstallAction.Uninstall))
		{
			return;
		}
		if (callback != null)
		{
			if (!callback.beforeAction(Action.Uninstall, hostList))
			{
				return;
			}
		}
		// As with install, every selected id is sent, including hosts that cannot uninstall.
		final List<Long> hostIdList = getHostIdList(hostList);
		MessageBox.confirm(uiMessages.remoteInstall_RemoteInstallationView_MessageTitle(),
				uiMessages.remoteInstall_RemoteInstallationView_Message_ConfirmUninstall(),
				new Listener<MessageBoxEvent>() {
					@Override
					public void handleEvent(MessageBoxEvent event) {
						if (event.getButtonClicked().getItemId().equals("yes"))
						{
							outerThis.uninstall_Confirmed(hostIdList);
						}
					}
				});
	}

	private void uninstall_Confirmed(List<Long> hostIdList)
	{
		BaseAsyncCallback<Void> callback = new BaseAsyncCallback<Void>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(Void result)
			{
				outerThis.refresh();
			}
		};
		scenariosService.doRemoteInstallAction(hostIdList, RemoteInstallAction.Uninstall, callback);
	}

	/**
	 * Reloads the grid and keeps the current selection, since no ids are given to select.
	 */
	public void refresh()
	{
		refreshAndSelect(null);
	}

	/**
	 * Removes every row; the cached row widgets go with them.
	 */
	@Override
	public void clear()
	{
		final ListStore<RemoteInstallListModel> dataStore = grid.getStore();
		dataStore.removeAll();
	}

	/**
	 * Asynchronous: the listed ids are selected only after the new host list arrives, and never
	 * when the query fails or no control service is set.
	 */
	public void refreshAndSelect(List<Long> hostIdList)
	{
		refresh_GetNewHostList(hostIdList);
	}

	private void viewLogs()
	{
		ViewLogsDialogBox dialogBox = new ViewLogsDialogBox(uiMessages, controlServiceId);
		dialogBox.show();
	}

	/**
	 * Starts a status check on the selected hosts without asking for confirmation. The given
	 * action is passed to the veto callback so it can tell a check of the selected hosts apart
	 * from a check of all hosts.
	 */
	private void checkHosts(Action action, IDoActionCallback callback)
	{
		List<RemoteInstallHost> hostList = getSelectedHosts();
		if (hostList.size() == 0)
		{
			return;
		}
		if (!canPerformActionOnHosts(hostList, RemoteInstallAction.CheckStatusQuo))
		{
			return;
		}
		if (callback != null)
		{
			if (!callback.beforeAction(action, hostList))
			{
				return;
			}
		}
		// The ids of every selected host are sent, including hosts that cannot be checked right
		// now.
		List<Long> hostIdList = getHostIdList(hostList);

		BaseAsyncCallback<Void> callback2 = new BaseAsyncCallback<Void>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				super.onFailure(caught);
			}
			@Override
			public void onSuccess(Void result)
			{
				outerThis.refresh();
			}
		};
		scenariosService.doRemoteInstallAction(hostIdList, RemoteInstallAction.CheckStatusQuo, callback2);
	}

	/**
	 * Replaces the selection with every row and then runs the normal check. The selection change
	 * also publishes the abilities and selection events.
	 */
	private void checkAllHosts(IDoActionCallback callback)
	{
		grid.getSelectionModel().select(grid.getStore().getModels(), false);
		checkHosts(Action.CheckAllHosts, callback);
	}

	private void popupNotImplementedMessage()
	{
		MessageBox.info(uiMessages.remoteInstall_RemoteInstallationView_MessageTitle(), "This had not been implemented yet.", null);
	}

	@Override
	public Widget getWidget()
	{
		return this;
	}

	/**
	 * Refreshes only when the id object changes. The comparison is by reference, so an equal but
	 * distinct id object still triggers a reload.
	 */
	@Override
	public void setControlServiceId(ControlServiceId controlServiceId)
	{
		if (this.controlServiceId != controlServiceId)
		{
			this.controlServiceId = controlServiceId;
			refresh();
		}
	}

	@Override
	public int getHostCount()
	{
		return grid.getStore().getCount();
	}

	@Override
	public void selectAll()
	{
		grid.getSelectionModel().selectAll();
	}

	@Override
	public List<RemoteInstallHost> getHosts()
	{
		final ListStore<RemoteInstallListModel> dataStore = grid.getStore();
		List<RemoteInstallListModel> models = dataStore.getModels();
		List<RemoteInstallHost> hostList = new ArrayList<RemoteInstallHost>();
		for (RemoteInstallListModel model : models)
		{
			hostList.add(model.getAllHostInfo());
		}

		return hostList;
	}

	/**
	 * Lazily creates a filter, so callers can change the returned object in place. Those changes
	 * apply from the next poll, or at once through setFilter.
	 */
	@Override
	public QueryRemoteInstallHostsFilter getFilter()
	{
		if (filter == null)
		{
			filter = new QueryRemoteInstallHostsFilter();
		}

		return filter;
	}

	/**
	 * Stores the filter and reloads at once; passing null returns the query to an unfiltered
	 * state.
	 */
	@Override
	public void setFilter(QueryRemoteInstallHostsFilter filter)
	{
		this.filter = filter;
		refresh();
	}

	@Override
	public void doAction(Action action)
	{
		doActionWithCallback(action, null);
	}

	/**
	 * Routes an action to its handler. Only the check, check-all, install and uninstall handlers
	 * receive the callback, and any action without a case is ignored.
	 */
	@Override
	public void doActionWithCallback(Action action, IDoActionCallback callback)
	{
		switch (action)
		{
		case AddHosts:
			addHost();
			break;
		case RemoveHosts:
			removeHosts();
			break;
		case EditInstallSettings:
			editInstallSettings();
			break;
		case CheckHosts:
			checkHosts(action, callback);
			break;
		case CheckAllHosts:
			checkAllHosts(callback);
			break;
		case Install:
			install(callback);
			break;
		case Uninstall:
			uninstall(callback);
			break;
		case Upgrade:
			upgrade();
			break;
		case ViewLogs:
			viewLogs();
			break;
		default:
			break;
		}
	}

	/**
	 * Reports a change when the selection changed, or when the host count moved between zero and
	 * non-zero. For example, 0 to 3 and 3 to 0 give true, while 3 to 5 and 0 to 0 give false.
	 */
	private boolean willActionAbilitiesChange(boolean isSelectionChanged, int oldHostCount, int newHostCount)
	{
		if (isSelectionChanged)
		{
			return true;
		}
		else if (oldHostCount != newHostCount && (oldHostCount == 0 || newHostCount == 0))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Works out which actions are enabled from the current selection size. Every call refills all
	 * nine entries in the shared map, so a caller that kept the map sees the latest values.
	 */
	@Override
	public Map<Action, Boolean> getActionAbilities()
	{
		if (actionAbilityMap == null)
		{
			actionAbilityMap = new HashMap<Action, Boolean>();
		}

		List<RemoteInstallHost> hostList = getSelectedHosts();
		if (hostList.size() == 0)
		{
			// With nothing selected, checking all hosts is offered only when the grid has at least
			// one row; adding hosts and viewing logs are always offered.
			int hostCount = getHostCount();

			actionAbilityMap.put(Action.AddHosts,				true);
			actionAbilityMap.put(Action.RemoveHosts,			false);
			actionAbilityMap.put(Action.EditInstallSettings,	false);
			actionAbilityMap.put(Action.CheckHosts,				false);
			actionAbilityMap.put(Action.CheckAllHosts,			hostCount > 0);
			actionAbilityMap.put(Action.Install,				false);
			actionAbilityMap.put(Action.Uninstall,				false);
			actionAbilityMap.put(Action.Upgrade,				false);
			actionAbilityMap.put(Action.ViewLogs,				true);
		}
		else if (hostList.size() == 1)
		{
			// A single selection is the only case that enables EditInstallSettings, because that
			// flow edits exactly one host.
			actionAbilityMap.put(Action.AddHosts,				true);
			actionAbilityMap.put(Action.RemoveHosts,			true);
			actionAbilityMap.put(Action.EditInstallSettings,	true);
			actionAbilityMap.put(Action.CheckHosts,				true);
			actionAbilityMap.put(Action.CheckAllHosts,			true);
			actionAbilityMap.put(Action.Install,				true);
			actionAbilityMap.put(Action.Uninstall,				true);
			actionAbilityMap.put(Action.Upgrade,				true);
			actionAbilityMap.put(Action.ViewLogs,				true);
		}
		else if (hostList.size() > 1)
		{
			// With several hosts selected, everything except EditInstallSettings is enabled.
			actionAbilityMap.put(Action.AddHosts,				true);
			actionAbilityMap.put(Action.RemoveHosts,			true);
			actionAbilityMap.put(Action.EditInstallSettings,	false);
			actionAbilityMap.put(Action.CheckHosts,				true);
			actionAbilityMap.put(Action.CheckAllHosts,			true);
			actionAbilityMap.put(Action.Install,				true);
			actionAbilityMap.put(Action.Uninstall,				true);
			actionAbilityMap.put(Action.Upgrade,				true);
			actionAbilityMap.put(Action.ViewLogs,				true);
		}

		return actionAbilityMap;
	}

	/**
	 * Subscribers receive the selection, abilities and current-host events that this view
	 * publishes.
	 */
	@Override
	public void registerEventListener(IEventCenter.IEventSubscriber eventSubscriver)
	{
		eventCenter.registerEventListener(eventSubscriver);
	}

	@Override
	public void unregisterEventListener(IEventCenter.IEventSubscriber eventSubscriver)
	{
		eventCenter.unregisterEventListener(eventSubscriver);
	}

	@Override
	public void publishEvent(IEventCenter.BaseEvent event, Object publisher)
	{
		eventCenter.publishEvent(event, publisher);
	}

	/**
	 * Maps an install action to the matching RemoteInstallUtility check on the host's status and
	 * current action. A null host, or any action other than check, install or uninstall, gives
	 * false.
	 */
	private boolean canPerformActionOnHost(RemoteInstallHost host, RemoteInstallAction action)
	{
		if (host == null)
		{
			return false;
		}

		switch (action)
		{
		case CheckStatusQuo:
			return RemoteInstallUtility.canCheck(host.getCurrentStatus(), host.getCurrentAction());
		case Install:
			return RemoteInstallUtility.canInstall(host.getCurrentStatus(), host.getCurrentAction());
		case Uninstall:
			return RemoteInstallUtility.canUninstall(host.getCurrentStatus(), host.getCurrentAction());
		default:
			return false;
		}
	}

	/**
	 * Alert text shown when no selected host can perform the action; any other action gets an
	 * empty string.
	 */
	private String getCannotPerformActionMessage(RemoteInstallAction action)
	{
		switch (action)
		{
		case CheckStatusQuo:
			return uiMessages.remoteInstall_Message_NoneOfSelectedHostsCanDoCheck();
		case Install:
			return uiMessages.remoteInstall_Message_NoneOfSelectedHostsCanDoInstall();
		case Uninstall:
			return uiMessages.remoteInstall_Message_NoneOfSelectedHostsCanDoUninstall();
		default:
			return "";
		}
	}

	/**
	 * Returns true as soon as one host qualifies, so a mixed selection is allowed. Only when no
	 * host qualifies does it show an alert and return false.
	 */
	private boolean canPerformActionOnHosts(List<RemoteInstallHost> hostList, RemoteInstallAction action)
	{
		boolean atLeastOneCanDo = false;
		for (RemoteInstallHost host : hostList)
		{
			if (canPerformActionOnHost(host, action))
			{
				atLeastOneCanDo = true;
				break;
			}
		}

		if (!atLeastOneCanDo)
		{
			String message = getCannotPerformActionMessage(action);
			MessageBox.alert(uiMessages.remoteInstall_RemoteInstallationView_MessageTitle(), message, null);
			return false;
		}

		return true;
	}
}
