/*
 * Abstract GXT container that builds a common report frame and drives its refresh cycle. On first
 * render it lays out a banner with the report name and a Refresh button, a filter bar filled by
 * initFilterBar, and a content area filled by initReportContent, then subscribes itself to each
 * filter returned by getFilters. Attaching, pressing Refresh or setting a control service id all
 * call refresh, which resets filter change flags, asks the scenarios service to clear all report
 * session data, and then calls doRefresh. Filter events are flagged and then forwarded to
 * handleEvent.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.reports;

import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosService;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosServiceAsync;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.interfaces.IFilter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.interfaces.IReport;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseReport extends LayoutContainer implements
		IReport, IEventCenter.IEventSubscriber {

	/**
	 * Points at the outer instance so the anonymous listeners and RPC callbacks below can call its
	 * methods.
	 */
	private BaseReport self = this;

	private ComponentContext componentContext;

	private UIMessages uiMessages;

	private ControlServiceId controlServiceId;

	private IScenariosServiceAsync scenariosService;
	
	private Button refreshButton;

	private LayoutContainer reportPanel;

	private LayoutContainer filterBar;

	private LayoutContainer reportContent;

	private ContentPanel contentPanel;

	private List<IFilter> filterList;
	
	/**
	 * Set at the end of the first onRender so the frame is built once; refresh checks the
	 * inherited isRendered() method, not this field.
	 */
	private boolean isRendered;

	public BaseReport(ComponentContext componentContext) {
		this.componentContext = componentContext;
		this.uiMessages = this.componentContext.getUIMessages();
		// The id starts null, so a refresh triggered by attach can run before any id has been set.
		this.controlServiceId = null;
		this.scenariosService = (IScenariosServiceAsync) GWT.create(IScenariosService.class);
		this.refreshButton = null;
		this.filterList = new ArrayList<IFilter>();
		this.isRendered = false;		
		// Each Attach event triggers a refresh, so re-attaching the report reloads its data.
		addListener(Events.Attach, new Listener<ComponentEvent>() {
			public void handleEvent(ComponentEvent be) {
				self.refresh();
			}
		});
	}

	protected String getDescription() {
		return "This is the base class for report implementation and implemented some common methods.";
	}

	public Widget getWidget() {
		return this;
	}

	/**
	 * Storing the id refreshes at once; if the report has not rendered yet, refresh returns
	 * without doing anything.
	 */
	public void setControlServiceId(ControlServiceId id) {
		this.controlServiceId = id;
		refresh();
	}

	@Override
	protected void onRender(Element parent, int pos) {
		super.onRender(parent, pos);
		
		// super.onRender runs every time, but the frame below is built only once; a second render
		// returns here without adding duplicate panels.
		if (this.isRendered) {
			return;
		}
		
		Html html = new Html(getName());
		html.setAutoHeight(true);

		ButtonBar buttonBar = new ButtonBar();
		buttonBar.setAutoHeight(true);
		buttonBar.setAlignment(Style.HorizontalAlignment.RIGHT);

		this.refreshButton = new Button(this.uiMessages.reports_Common_Button_Refresh());
		this.refreshButton.addListener(Events.Select, new Listener<ButtonEvent>() {
				public void handleEvent(ButtonEvent be) {
					self.refresh();
				}
			});
		buttonBar.add(this.refreshButton);

		HorizontalPanel bannerPanel = new HorizontalPanel();
		bannerPanel.setStyleAttribute("margin", "4px 12px");
		bannerPanel.setTableWidth("100%");
		bannerPanel.add(html, new TableData(
			Style.HorizontalAlignment.LEFT,
			Style.VerticalAlignment.MIDDLE));
		bannerPanel.add(buttonBar, new TableData(
			Style.HorizontalAlignment.RIGHT,
			Style.VerticalAlignment.MIDDLE));

		LayoutContainer filterPanel = new LayoutContainer();
		initFilterBar(filterPanel);

		this.filterBar = new LayoutContainer();
		this.filterBar.setBorders(true);
		this.filterBar.setStyleAttribute("padding", "8px 12px");
		this.filterBar.setLayout(new FitLayout());
		this.filterBar.add(filterPanel);
		this.filterBar.setHeight(50);

		this.reportContent = new LayoutContainer();
		this.reportContent.setBorders(true);	
		initReportContent(this.reportContent);

		this.reportPanel = new LayoutContainer();
		this.reportPanel.setLayout(new RowLayout(Style.Orientation.VERTICAL));
		// RowData(1, -1) gives the filter bar full width and its own fixed 50 pixel height, while
		// RowData(1, 1) hands the content all remaining height.
		this.reportPanel.add(this.filterBar, new RowData(1, -1));
		this.reportPanel.add(this.reportContent, new RowData(1, 1));

		setLayout(new RowLayout(Style.Orientation.VERTICAL));
		add(bannerPanel, new RowData(1, -1));
		add(this.reportPanel, new RowData(1, 1));
		
		// Filters are collected only after initFilterBar has built them; subscribing this report
		// to each one routes their value changes into onEvent.
		getFilters(this.filterList);
		for(IFilter filter : this.filterList) {
			filter.registerEventListener(this);
		}

		this.isRendered = true;
	}

	/**
	 * Clearing change flags first means any filter edited after this point is seen as changed
	 * again.
	 */
	public void refresh() {
		if (!isRendered()) {
			return;
		}
		for(IFilter filter : this.filterList) {
			filter.markAsUnchanged();
		}
		doRefresh_clearReportDataInSession();
	}

	/**
	 * doRefresh runs on both failure and success, so the report reloads even when clearing the
	 * session fails; the error itself is dropped.
	 */
	private void doRefresh_clearReportDataInSession() {
		getScenariosService().clearAllReportDataFromSession(new AsyncCallback<Void>() {

			@Override
			public void onFailure(Throwable caught) {
				self.doRefresh();
			}

			@Override
			public void onSuccess(Void result) {
				self.doRefresh();
			}

		});
	}

	protected ComponentContext getComponentContext() {
		return this.componentContext;
	}

	protected ControlServiceId getControlServiceId() {
		return this.controlServiceId;
	}

	protected UIMessages getUIMessages() {
		return this.uiMessages;
	}

	protected ContentPanel getContentPanel() {
		return this.contentPanel;
	}

	public IScenariosServiceAsync getScenariosService() {
		return this.scenariosService;
	}

	/**
	 * reportContent exists only after onRender, so masking is valid only once the report has
	 * rendered.
	 */
	protected void maskContent(String loadingPrompt) {
		this.reportContent.mask(loadingPrompt);
	}

	protected void unmaskContent() {
		this.reportContent.unmask();
	}

	/**
	 * Assumes the publisher of a FilterValueChangedEvent is the filter itself; every event,
	 * flagged or not, is then passed to handleEvent.
	 */
	public void onEvent(IEventCenter.BaseEvent event, Object publisher) {
		if (event instanceof IFilter.FilterValueChangedEvent) {
			IFilter filter = (IFilter)publisher;
			filter.markAsChanged();
		}
		handleEvent(event, publisher);
	}

	protected abstract void initFilterBar(LayoutContainer filterPanel);

	protected abstract void initReportContent(LayoutContainer reportContent);

	/**
	 * Subclasses add their filters to the given list; called after both init hooks, during the
	 * first render.
	 */
	protected abstract void getFilters(List<IFilter> receiver);

	protected abstract void doRefresh();

	protected abstract void handleEvent(IEventCenter.BaseEvent event, Object publisher);
}
