/*
 * Shows every control service reported by the scenarios service as a row in a license grid, then
 * fills in each row's license details with one concurrent request per host. autoRefresh asks for
 * the host list, updateDataStore reconciles the grid store with a cache keyed by host name, and
 * setStateAfterLoading releases the loading flag and re-arms the timer once all per-host work has
 * finished. The timer polls every 2 seconds until the first complete load, then every 15 minutes.
 * Selecting a row feeds the two sidebar blocks, and the license dialog registers a key and
 * triggers a refresh.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.portals;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.ui.client.common.Utils;
import com.ca.arcserve.edge.app.base.ui.client.common.asyncworkagent.AsyncWorkAgentFactory;
import com.ca.arcserve.edge.app.base.ui.client.common.asyncworkagent.IAsyncWorkAgent;
import com.ca.arcserve.edge.app.base.ui.client.controls.Link;
import com.ca.arcserve.edge.app.base.ui.client.controls.LinkType;
import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.CommonContextMenuLibrary;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ControlServiceConfigDialog;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.portals.sidebar.ControlServiceInfoBlock;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.portals.sidebar.GeneralStatisticsInfoBlock;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentHighAvailabilityEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.RefreshAllEvent;
import com.ca.arcserve.edge.app.rha.ui.client.controls.contentview.BaseContentView;
import com.ca.arcserve.edge.app.rha.ui.client.controls.contentview.FilterSearchTriggerField;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceLicsenceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpResult;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseModelData;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.Store;
import com.extjs.gxt.ui.client.util.TextMetrics;
import com.extjs.gxt.ui.client.util.Util;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.TextArea;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.CardLayout;
import com.extjs.gxt.ui.client.widget.layout.CenterLayout;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.FormData;
import com.extjs.gxt.ui.client.widget.menu.SeparatorMenuItem;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.extjs.gxt.ui.client.widget.toolbar.SeparatorToolItem;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Page that switches, through a card layout, between an empty-state prompt and the license grid,
 * with a search filter, an actions menu and a sidebar of service and scenario statistics.
 */
public class HighAvailabilityPortal extends BaseContentView {

	private ComponentContext componentContext;

	private Grid<ControlServiceModelData> grid;
	/**
	 * Starts at a 2-second period and is switched to periodMillis by setStateAfterLoading; it is
	 * cancelled on detach.
	 */
	private Timer timer;
	/**
	 * Set when a host-list query starts and cleared only on query failure or in
	 * setStateAfterLoading, so refreshes from the timer, attach, render and events cannot overlap.
	 */
	private boolean isLoadingInProcess = false;
	/**
	 * 15 * 60 * 1000 = 900,000 ms between polls once a load has completed.
	 */
	private int periodMillis = 15 * 60 * 1000; // 15 minutes in milliseconds

	private CommonContextMenuLibrary menuLibrary = null;

	/**
	 * Holds emptyPanel and the grid as its two cards; setActivePanel chooses which one is visible.
	 */
	private final CardLayout cardLayout = new CardLayout();
	private ContentPanel emptyPanel = null;

	private ControlServiceInfoBlock csInfoBlock = null;
	private GeneralStatisticsInfoBlock scenarioStatusInfoBlock = null;

	protected String disabledStyle = "x-item-disabled";

	/**
	 * Maps host name to its grid row, so each refresh updates an existing row in place instead of
	 * adding a duplicate; it is kept in step with the store by updateDataStore.
	 */
	private HashMap<String, ControlServiceModelData> cachedItems = new HashMap<String, ControlServiceModelData>();

	/**
	 * Modal form that shows the row's current license description and company and submits a new
	 * key for that row's control service.
	 */
	class LicenseEditorDialog extends Dialog {
		ControlServiceModelData modelData;

		TextField<String> inputKeyField = new TextField<String>();
		TextField<String> inputCompanyField = new TextField<String>();

		public LicenseEditorDialog(ControlServiceModelData modelData) {

			this.modelData = modelData;
			initTitlePanel();
			setButtonAlign(Style.HorizontalAlignment.RIGHT);
			setButtons(Dialog.OKCANCEL);
			((Button) getButtonBar().getItemByItemId(Dialog.OK))
					.setText(componentContext.getUIMessages()
							.importedRHA_lic_dlg_btn_reg());
		}

		/**
		 * Measured height of the explanation text; onRender adds it to a fixed 360 px so long
		 * translations still fit.
		 */
		int descriptionLabelHeigth = 20;

		private void initTitlePanel() {
			VerticalPanel titlePanel = new VerticalPanel();
			titlePanel.ensureDebugId("7703441f-c30c-4b43-b605-d86962da527c");
			titlePanel.addStyleName("wizardWindowTitlePanel");
			titlePanel.setVisible(true);

			Label descriptionLabel = new Label();
			descriptionLabel.ensureDebugId("aa3efc40-3b7a-4062-a6b6-ee089da319d1");
			descriptionLabel.setStyleName("wizardWindowDescription");

			this.setHeadingHtml(componentContext.getUIMessages()
					.lic_TableButtonTitle());

			// calculate description label height based every words
			TextMetrics textMetrics = TextMetrics.get();
			// Binding the metrics to the label's element makes the measurement use the label's own
			// font and style before the text is set on it.
			textMetrics.bind(descriptionLabel.getElement());
			descriptionLabelHeigth = textMetrics
					.getHeight(componentContext.getUIMessages()
							.importedRHA_lic_dlg_explain());
			descriptionLabel.setHtml(componentContext.getUIMessages()
					.importedRHA_lic_dlg_explain());
			titlePanel.add(descriptionLabel);

			setTopComponent(titlePanel);

		}

		/**
		 * Returns an empty string rather than null so the text area can take the value directly.
		 */
		String getCurrentKeyDescription() {
			if (null != modelData.getLicenseDescription()) {
				return modelData.getLicenseDescription();
			} else {
				return "";
			}
		}

		String getCompanyName() {
			String companyName = modelData.get(ControlServiceModelData.Ids.COMPANY);
			return null == companyName ? "" : companyName;
		}

		@Override
		protected void onRender(Element parent, int pos) {
			super.onRender(parent, pos);
			FormPanel formPanel = new FormPanel();
			formPanel.ensureDebugId("cef14120-d2b0-447e-830a-7e78643de299");
			formPanel.setLabelWidth(180);
			formPanel.setHeaderVisible(false);
			formPanel.setBorders(false);

			TextArea descriptionTextField = new TextArea();
			descriptionTextField.setWidth("80%");
			descriptionTextField.setHeight(120);
			descriptionTextField.setValue(getCurrentKeyDescription());
			descriptionTextField.setFieldLabel(componentContext
					.getUIMessages().importedRHA_lic_dlg_lbl_curr());
			formPanel.add(descriptionTextField, new FormData("-20"));

			inputKeyField.setAllowBlank(false);
			inputKeyField.setWidth("80%");
			inputKeyField.setFieldLabel(componentContext.getUIMessages()
					.importedRHA_lic_dlg_lbl_reg());
			formPanel.add(inputKeyField, new FormData("-20"));

			inputCompanyField.setAllowBlank(true);
			inputCompanyField.setFieldLabel(componentContext
					.getUIMessages().importedRHA_lic_dlg_lbl_comp());
			inputCompanyField.setWidth("80%");
			inputCompanyField.setValue(getCompanyName());
			formPanel.add(inputCompanyField, new FormData("-20"));

			this.setLayout(new FitLayout());
			// Width is fixed at 580; for example, a measured description of 40 px gives a 400 px
			// dialog.
			this.setSize(580, descriptionLabelHeigth + 360);
			this.add(formPanel);
		}

		@Override
		protected void onButtonPressed(Button button) {
			super.onButtonPressed(button);

			// The key field does not allow blank values, so a failed validate keeps the dialog
			// open with the field marked instead of sending a request.
			if (button.getItemId().equalsIgnoreCase(Dialog.OK)) {
				if (!inputKeyField.validate()) {
					return;
				}

				registerLicenseKey(modelData.getCSInfo().getId(), modelData
						.getCSInfo().getHostName(), inputKeyField.getValue(),
						inputCompanyField.getValue());
			} else if (button.getItemId().equalsIgnoreCase(Dialog.CANCEL)) {
				this.hide();
			}
		}

		private void registerLicenseKey(ControlServiceId controlServiceId,
				String controlServiceName, String licenseKey, String company) {
			// Second guard against an empty key, so the service is never called without one.
			if (Util.isEmptyString(licenseKey)) {
				return;
			}

			ControlServiceLicsenceInfo licenseInfo = new ControlServiceLicsenceInfo();
			licenseInfo.setControlServiceName(controlServiceName);
			licenseInfo.setLicenceKey(licenseKey);
			licenseInfo.setCompanyName(company);

			componentContext.getScenariosService()
					.registerControlServiceLicenseInfo(controlServiceId,
							licenseInfo,
							new BaseAsyncCallback<ScenarioOpResult>() {
								@Override
								public void onFailure(Throwable caught) {
									super.onFailure(caught);
									
									LicenseEditorDialog.this.hide();
								}

								@Override
								public void onSuccess(ScenarioOpResult result) {
									// The call itself can succeed while the server rejects the
									// key; that case is reported with the host name and the
									// server's message.
									if (!result.getResult()) {
										MessageBox
												.alert(componentContext
														.getUIConstants()
														.error(),
														componentContext
																.getUIMessages()
																.lic_FailedUpdateRegKey(
																		controlServiceName,
																		result.getReturnMessage()),
														null);
									}
									
									// The dialog closes whether the key was accepted or not, and
									// the refresh reloads the list so the row shows the server's
									// current license state.
									LicenseEditorDialog.this.hide();
									// automatically refresh current page.
									autoRefresh();
								}
							});
		}
	}

	/**
	 * Grid row for one control service; all values live in the base model's property map under the
	 * keys in Ids, which are also the column ids the grid reads.
	 */
	static class ControlServiceModelData extends BaseModelData {
		public enum Status {
			REGISTERED, UNREGISTERED, LOADING, ERROR
		}

		/**
		 * Column ids and property keys share these strings, so renaming one changes which property
		 * a column renders.
		 */
		public class Ids {
			static final String STATUS = "status";
			static final String NAME = "name";
			static final String LICENSE_EXPIRE_DATE = "license_expire_date";
			static final String MAINTENACE_DATE = "maintenace_date";
			static final String LICENCE_DESCRIPTION = "description";
			static final String IS_REGISTERED = "is_registered";
			static final String DAYS_TO_EXPIRE = "days_to_expire";
			static final String CS_INFO = "cs_info";
			static final String COMPANY = "company";
			static final String IS_HA = "is_ha";
			static final String IS_AR = "is_ar";
		}

		public String getName() {
			return get(Ids.NAME);
		}

		public Status getStatus() {
			// An unset status reads as LOADING, so a row that has just been added shows the
			// loading icon until its license arrives.
			return (Status) get(Ids.STATUS, Status.LOADING);
		}

		public void setStatus(Status status) {
			set(Ids.STATUS, status);
		}

		public void setName(String name) {
			set(Ids.NAME, name);
		}

		public ControlServiceInfo getCSInfo() {
			return (ControlServiceInfo) get(Ids.CS_INFO);
		}

		public void setCSInfo(ControlServiceInfo value) {
			set(Ids.CS_INFO, value);
		}

		public Integer getDaysToExpire() {
			return (Integer) get(Ids.DAYS_TO_EXPIRE);
		}

		public void setDaysToExpire(Integer value) {
			set(Ids.DAYS_TO_EXPIRE, value);
		}

		public BigInteger getExpireDate() {
			return (BigInteger) get(Ids.LICENSE_EXPIRE_DATE);
		}

		public void setExpireDate(BigInteger value) {
			set(Ids.LICENSE_EXPIRE_DATE, value);
		}

		public BigInteger getMaintenanceDate() {
			return (BigInteger) get(Ids.MAINTENACE_DATE);
		}

		public void setMaintenanceDate(BigInteger value) {
			set(Ids.MAINTENACE_DATE, value);
		}

		public String getLicenseDescription() {
			return (String) get(Ids.LICENCE_DESCRIPTION);
		}

		public void setLicenseDescription(String value) {
			set(Ids.LICENCE_DESCRIPTION, value);
		}

		public Boolean isRegistered() {
			// An unset flag counts as unregistered, which makes the date and day renderers leave
			// such cells blank.
			if (null == get(Ids.IS_REGISTERED)) {
				return false;
			}
			return (Boolean) get(Ids.IS_REGISTERED);
		}

		public void setIsRegistered(Boolean value) {
			set(Ids.IS_REGISTERED, value);
		}
		
		public void setIsHA(Boolean value) {
			set(Ids.IS_HA, value);
		}
		
		public void setIsAR(Boolean value) {
			set(Ids.IS_AR, value);
		}

		/**
		 * Copies a license reply into the row and derives the status from the registered flag;
		 * ERROR and LOADING are set only by the work callbacks.
		 */
		public void copyDataFrom(ControlServiceLicsenceInfo licenseInfo) {
			setIsRegistered(licenseInfo.isRegistered());
			setLicenseDescription(licenseInfo.getLicenseDescprition());
			setMaintenanceDate(licenseInfo.getMntTime());
			setExpireDate(licenseInfo.getExpTime());
			setDaysToExpire(licenseInfo.getLicenseDaysToExpire());

			setStatus(licenseInfo.isRegistered() ? Status.REGISTERED
					: Status.UNREGISTERED);
			set(Ids.COMPANY, licenseInfo.getCompanyName());
			setIsAR(licenseInfo.isAR());
			setIsHA(licenseInfo.isHA());
		}
	}

	/**
	 * Carries the host name, used to find the grid row, and the service id, used for the license
	 * request.
	 */
	class GetLicenseWorkParamerter extends IAsyncWorkAgent.WorkParameter {
		ControlServiceId csId;
		String csName;

		public GetLicenseWorkParamerter(String name, ControlServiceId csId) {
			this.csName = name;
			this.csId = csId;
		}
	}

	/**
	 * Result holder that each work item hands back to the concurrent agent; only its success flag
	 * is set here.
	 */
	class GetLicenseWorkResult extends IAsyncWorkAgent.WorkResult {
		ControlServiceLicsenceInfo licenseInfo;
	}

	FilterSearchTriggerField<ControlServiceModelData> searchFilter = null;

	public HighAvailabilityPortal(ComponentContext componentContext) {
		this.componentContext = componentContext;

		this.menuLibrary = new CommonContextMenuLibrary(this.componentContext);
		addActionButtons();
		// Rows are selected by substring match on the host name alone, using the same rule as new
		// hosts in updateDataStore.
		searchFilter = new FilterSearchTriggerField<ControlServiceModelData>() {
			@Override
			protected boolean doSelect(Store<ControlServiceModelData> store,
					ControlServiceModelData parent,
					ControlServiceModelData record, String property,
					String filter) {

				return evaluateFilter(record.getName());
			}
		};
		searchFilter.setEmptyText(componentContext.getUIMessages()
				.searchEmptyFilterText());

		// filter the grid store
		getToolbar().add(new FillToolItem());
		searchFilter.setWidth(260);
		getToolbar().add(searchFilter);

		emptyPanel = new ContentPanel();
		emptyPanel.ensureDebugId("5008d2e1-fa14-4277-bbd1-6674b4ce7044");
		emptyPanel.setHeaderVisible(false);
		emptyPanel.setLayout(new CenterLayout());
		String promptMessage = componentContext.getUIMessages()
				.promptEmptyTextOnHAPortal2(
						"16.5 SP3",
						LibraryContext.getCurrent().getExtenerLinks()
								.getRhaTrialVersionDownloadUrl(),
						componentContext.getUIMessages().newControlService());
		promptMessage = "<div align=\"center\">" + promptMessage + "</div>";
		emptyPanel.addText(promptMessage);

		emptyPanel.setBodyBorder(true);
		getContentPanel().add(emptyPanel);

		// The empty panel is added before the grid, and the layout is set afterwards; the grid
		// field must exist before the search filter is bound to its store.
		getContentPanel().add(createListView());
		getContentPanel().setLayout(cardLayout);

		// do one way binding.
		searchFilter.bind(grid.getStore());

		// Registered so onEvent receives refresh events; setActivePanel shows the empty prompt at
		// first because no rows exist yet.
		this.componentContext.registerEventListener(this);
		setActivePanel();

		timer = new Timer() {
			@Override
			public void run() {
				autoRefresh();
			}
		};

		// The short period keeps retrying while a load fails or the view is hidden;
		// setStateAfterLoading then switches to the long period.
		timer.scheduleRepeating(2 * 1000); // query every 2 seconds until the
											// first load completes

		initSidebar();
		setViewTitle(componentContext.getUIConstants().rootNode());
	}

	@Override
	public void onAttach() {
		super.onAttach();
		// Refreshes on every attach; the timer was cancelled on detach and is rescheduled only
		// when that load reaches setStateAfterLoading.
		autoRefresh();
	}

	@Override
	protected void onDetach() {
		// Stops both the page timer and the statistics block's own polling while the view is off
		// screen.
		timer.cancel();
		scenarioStatusInfoBlock.cancel();

		super.onDetach();
	}

	private void initSidebar() {
		csInfoBlock = new ControlServiceInfoBlock(componentContext);
		scenarioStatusInfoBlock = new GeneralStatisticsInfoBlock(
				componentContext, true);

		this.addInfoBlock(csInfoBlock);
		this.addInfoBlock(scenarioStatusInfoBlock);
	}

	private void addActionButtons() {
		TextButton button = new TextButton(componentContext.getUIConstants()
				.Button_Actions());
		button.ensureDebugId("b1aeab41-407e-46ff-94a3-10046f5c3679");
		button.setMenu(createMenuItems());
		getToolbar().add(button);

		getToolbar().add(new SeparatorToolItem());

		button = new TextButton(
				componentContext.getUIMessages().newControlService());
		button.ensureDebugId("003f9bea-6c0d-44dc-a32a-b2c97b0b389b");
		button.setMinWidth(50);

		button.addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				// A null argument opens the configuration dialog for a new control service rather
				// than an existing one.
				ControlServiceConfigDialog csSettingsDlgFirstTime = new ControlServiceConfigDialog(
						componentContext, null);
				csSettingsDlgFirstTime.ensureDebugId("d4658afb-efdc-4bf3-abfd-b41b33b539ba");
				csSettingsDlgFirstTime.show();
			}
		});
		getToolbar().add(button);
	}

	private Menu createMenuItems() {
		Menu actionMenuItems = new Menu();
		actionMenuItems.ensureDebugId("c25cf090-f3a9-4995-9e19-577e63c51783");

		MenuItem item = new MenuItem(componentContext.getUIMessages()
				.removeControlService());
		item.ensureDebugId("71d543f1-c64e-4a19-95e1-b7a466c34086");
		item.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
				// With no row selected the action is a no-op; the menu stays enabled.
				if (null == grid.getSelectionModel().getSelectedItem()) {
					return;
				}

				menuLibrary.removeControlService(
						((ControlServiceModelData) grid.getSelectionModel()
								.getSelectedItem()).getCSInfo().getId(), true);
			}
		});

		actionMenuItems.add(item);

		item = new MenuItem(componentContext.getUIMessages()
				.configureControlService());
		item.ensureDebugId("dba83ee6-a9ca-4d39-bf21-5688144da810");
		item.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
				if (null == grid.getSelectionModel().getSelectedItem()) {
					return;
				}

				menuLibrary.configCS(((ControlServiceModelData) grid
						.getSelectionModel().getSelectedItem()).getCSInfo()
						.getId());
			}
		});

		actionMenuItems.add(item);
		actionMenuItems.add(new SeparatorMenuItem());

		// Refresh action
		MenuItem refreshMenu = new MenuItem(componentContext
				.getUIConstants().toolbar_Button_Refresh());
		refreshMenu.ensureDebugId("f5f62d92-ef8c-465c-8f38-ba5607e44b2b");
		refreshMenu.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
				autoRefresh();
			}
		});
		actionMenuItems.add(refreshMenu);

		item = new MenuItem(componentContext.getUIMessages()
				.OpenRHAOverviewPage());
		item.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
				if (null == grid.getSelectionModel().getSelectedItem()) {
					return;
				}

				menuLibrary.goToRHAOverviewPage(((ControlServiceModelData) grid
						.getSelectionModel().getSelectedItem()).getCSInfo()
						.getId());
			}
		});
		actionMenuItems.add(item);
		return actionMenuItems;
	}

	private Grid<ControlServiceModelData> createListView() {
		List<ColumnConfig> configs = new ArrayList<ColumnConfig>();

		// create render first

		// - status indicator delegate
		final GridCellRenderer<ControlServiceModelData> statusColumnRenderer = new GridCellRenderer<ControlServiceModelData>() {

			@Override
			public Object render(ControlServiceModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ControlServiceModelData> store,
					Grid<ControlServiceModelData> grid) {

				// The checks run in two chains: REGISTERED sets the okay icon first, then the
				// second chain can replace it with the expired icon when the day count is zero or
				// below.
				HorizontalPanel hPanel = new HorizontalPanel();
				hPanel.ensureDebugId("6b0c81f6-ac7c-4e32-bbe8-57d2f32578d2");

				Label statusMessage = new Label();
				statusMessage.ensureDebugId("b93cec6e-fa66-413c-ad50-e79f984c837f");

				Image icon = null;

				if (model.getStatus().equals(ControlServiceModelData.Status.REGISTERED)) {
					icon = new Image(componentContext.getUIImages()
							.status_okay_16x16());
					icon.ensureDebugId("27291c5b-ed50-441d-965c-0987f48dad05");
					statusMessage.setHtml(componentContext.getUIMessages().lic_RegisteredStatus());
				}

				if (model.getStatus().equals(ControlServiceModelData.Status.UNREGISTERED)) {
					icon = new Image(componentContext.getUIImages()
							.status_warning_16x16());
					icon.ensureDebugId("f508cb50-9170-4236-87e9-8a2d5d5f533d");
					statusMessage.setHtml(componentContext.getUIMessages().lic_UnRegisteredStatus());
				}

				else if (model.getStatus().equals(ControlServiceModelData.Status.LOADING)) {
					icon = new Image(componentContext.getUIImages()
							.status_running());
					icon.ensureDebugId("5af70734-8f57-45a4-bcdd-41cea6a5b7f8");
					statusMessage.setHtml(componentContext.getUIMessages().lic_LoadingStatus());
				} else if (model.getStatus().equals(ControlServiceModelData.Status.ERROR)) {
					icon = new Image(componentContext.getUIImages()
							.status_error_16x16());
					icon.ensureDebugId("0eed5e5c-0fc8-4373-b97a-47d3733ba792");
					statusMessage.setHtml(componentContext.getUIMessages().lic_FailedStatus());
				} else if (model.isRegistered()
						&& model.getDaysToExpire() <= 0) {
					icon = new Image(componentContext.getUIImages()
							.status_error_16x16());
					icon.ensureDebugId("fd110077-eb67-4e71-ac4f-bfd476911fd4");
					statusMessage.setHtml(componentContext.getUIMessages().lic_Expired());
				}

				// Every enum value is handled above, so icon has been set by the time the padding
				// is applied.
				DOM.setStyleAttribute(icon.getElement(), "paddingRight", "2px");
				hPanel.add(icon);

				hPanel.add(statusMessage);
				return hPanel;
			}
		};

		// Column - Status
		ColumnConfig column = new ColumnConfig();
		column.setId(ControlServiceModelData.Ids.STATUS);
		column.setHeaderHtml(componentContext.getUIMessages().lic_TableColumnTitleLicenseStatus());
		column.setRenderer(statusColumnRenderer);
		column.setWidth(80);
		column.setRowHeader(true);
		configs.add(column);

		// Column - Name
		column = new ColumnConfig();
		column.setId(ControlServiceModelData.Ids.NAME);
		column.setHeaderHtml(componentContext.getUIMessages()
				.importedRHA_cs_doc_root());
		column.setWidth(80);
		column.setRowHeader(true);
		configs.add(column);

		// - Expire time delegate
		GridCellRenderer<ControlServiceModelData> dateRenderer = new GridCellRenderer<ControlServiceModelData>() {

			@Override
			public Object render(ControlServiceModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ControlServiceModelData> store,
					Grid<ControlServiceModelData> grid) {

				// Renders blank cells for missing values and for unregistered services, so
				// unlicensed rows show no dates.
				if (null == model.get(property)) {
					return null;
				}

				if (!model.isRegistered()) {
					return null;
				}

				BigInteger rawDateValue = (BigInteger) model.get(property);

				String localizedValue = componentContext.getUIConstants()
						.license_NeverExpire();

				// Raw values are seconds and are scaled to milliseconds, so 86,400 becomes
				// 86,400,000 ms; zero or a negative value keeps the never-expire text.
				if (rawDateValue.longValue() > 0L)// bigger than zero,neverExpired =false
				{
					Date date = new Date(1000L * rawDateValue.longValue());
					localizedValue = Utils.formatDateTimeWithTimeZone(date);
				}

				return new Html("<span>" + localizedValue + "</span>");

			}
		};

		column = new ColumnConfig();
		column.setId(ControlServiceModelData.Ids.LICENSE_EXPIRE_DATE);
		column.setHeaderHtml(componentContext.getUIMessages()
				.lic_TableColumnLicenseExpireTime());
		column.setRenderer(dateRenderer);
		column.setWidth(80);
		column.setRowHeader(true);
		configs.add(column);

		column = new ColumnConfig();
		column.setId(ControlServiceModelData.Ids.MAINTENACE_DATE);
		column.setHeaderHtml(componentContext.getUIMessages()
				.lic_TableColumnLicenseMaintenanceTime());
		column.setRenderer(dateRenderer);
		column.setWidth(100);
		column.setRowHeader(true);
		configs.add(column);

		// - Day to expire time delegate
		GridCellRenderer<ControlServiceModelData> daysRenderer = new GridCellRenderer<ControlServiceModelData>() {

			@Override
			public Object render(ControlServiceModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ControlServiceModelData> store,
					Grid<ControlServiceModelData> grid) {

				if (null == model.get(property)) {
					return null;
				}

				if (!model.isRegistered()) {
					return null;
				}

				Integer rawValue = (Integer) model.get(property);

				String localizedValue = componentContext.getUIConstants()
						.license_NeverExpire();

				// Positive counts are shown as numbers, 99999 shows the never-expire text, and
				// zero or negatives are shown red and struck through; for example, 30 shows 30 and
				// -3 shows a struck red -3.
				if (rawValue > 0 && rawValue != 99999) {
					localizedValue = rawValue.toString();
				} else if (rawValue <= 0) {
					localizedValue = "<font color =\"#FF0000\" > <strike>"
							+ rawValue + "</strike></font>";
					return new Html(localizedValue);
				}

				return new Html("<span>" + localizedValue + "</span>");

			}
		};

		column = new ColumnConfig();
		column.setId(ControlServiceModelData.Ids.DAYS_TO_EXPIRE);
		column.setHeaderHtml(componentContext.getUIMessages()
				.lic_TableColumnLicenseDaysToExpire());
		column.setWidth(100);
		column.setRenderer(daysRenderer);
		column.setRowHeader(true);
		configs.add(column);

		// detail render
		GridCellRenderer<ControlServiceModelData> detailsRenderer = new GridCellRenderer<ControlServiceModelData>() {

			@Override
			public Object render(final ControlServiceModelData model,
					String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<ControlServiceModelData> store,
					Grid<ControlServiceModelData> grid) {
				Link detailLink = new Link();
				detailLink.ensureDebugId("ce842056-db45-47c2-b45e-d6be581af583");
				detailLink.setText(componentContext.getUIMessages()
						.lic_TableButtonTitle());
				detailLink.setType(LinkType.Data);

				// Evaluated at render time; the store update after each license reply re-renders
				// the row, which recomputes this flag.
				final boolean disableLink = model.getStatus().equals(
						ControlServiceModelData.Status.LOADING)
						|| model.getStatus().equals(
								ControlServiceModelData.Status.ERROR);

				if (disableLink) {
					detailLink.addStyleName(disabledStyle);
				} else {
					detailLink.removeStyleName(disabledStyle);
				}

				detailLink.addClickHandler(new ClickHandler() {

					@Override
					public void onClick(ClickEvent event) {
						// The disabled style only changes appearance, so this check is what
						// actually blocks opening the dialog for loading or failed rows.
						if (disableLink) {
							return;
						}

						LicenseEditorDialog editorDialog = new LicenseEditorDialog(
								model);
						editorDialog.ensureDebugId("d3bec82c-7a6d-4f28-80f4-005e1d7d7cf3");
						editorDialog.show();
					}
				});

				DOM.setStyleAttribute(detailLink.getElement(), "paddingRight",
						"5px");

				HorizontalPanel linkPanel = new HorizontalPanel();
				linkPanel.ensureDebugId("1a974f77-663c-49b6-9ab1-70fa8fa30b2c");
				linkPanel.add(detailLink);

				return linkPanel;
			}
		};

		column = new ColumnConfig();
		column.setId(ControlServiceModelData.Ids.LICENCE_DESCRIPTION);
		column.setHeaderHtml(componentContext.getUIMessages()
				.lic_TableColumnLicenseDetails());
		column.setWidth(90);
		column.setRowHeader(true);
		column.setRenderer(detailsRenderer);
		configs.add(column);

		ColumnModel cm = new ColumnModel(configs);

		ListStore<ControlServiceModelData> store = new ListStore<ControlServiceModelData>();

		grid = new Grid<ControlServiceModelData>(store, cm);
		grid.ensureDebugId("633e2054-fe2b-4fa4-a450-9e5d19136b73");
		// The name column absorbs the spare width while the other columns keep their configured
		// widths.
		grid.setAutoExpandColumn(ControlServiceModelData.Ids.NAME);
		grid.setBorders(true);
		grid.setStripeRows(true);
		grid.setColumnLines(true);

		grid.getView().setAutoFill(true);

		// refresh once the grid is rendered
		grid.addListener(Events.Render, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				// Refreshes once the grid is rendered; a load already running makes this call
				// return at once.
				autoRefresh();
			}
		});
		grid.getSelectionModel().addSelectionChangedListener(
				new SelectionChangedListener<ControlServiceModelData>() {
					@Override
					public void selectionChanged(
							SelectionChangedEvent<ControlServiceModelData> se) {

						if (null == grid.getSelectionModel().getSelectedItem()) {
							return;
						}

						ControlServiceModelData modelData = grid
								.getSelectionModel().getSelectedItem();
						// Pushes the selected service into both sidebar blocks; the selection made
						// at the end of updateDataStore also triggers this.
						csInfoBlock.refreshControlService(modelData.getCSInfo());
						scenarioStatusInfoBlock.refresh(modelData.getCSInfo()
								.getId(), null);
					}
				});

		createContextMenu(grid);

		return grid;
	}

	private void createContextMenu(final Grid<ControlServiceModelData> grid) {
	}

	private void autoRefresh() {
		// Skips the request while a previous load is still running or the page is hidden; the
		// timer tries again later.
		if (isLoadingInProcess || !isVisible()) {
			return;
		}

		// Stays set after a successful host-list query until the per-host license work completes.
		this.isLoadingInProcess = true;

		this.componentContext.getScenariosService().queryControlServices(null,
				false, new BaseAsyncCallback<List<ControlServiceInfo>>() {
					@Override
					public void onFailure(Throwable caught) {
						// Only the flag is cleared, so the 2-second or current timer period stays
						// in place and the next tick retries.
						isLoadingInProcess = false;
					}

					@Override
					public void onSuccess(List<ControlServiceInfo> result) {
						updateDataStore(result);
					}
				});
	}

	private void updateDataStore(final List<ControlServiceInfo> result) {

		// Captured before the store changes so the selection can be restored after rows are added
		// or removed.
		ControlServiceModelData selectedModel = (ControlServiceModelData) grid
				.getSelectionModel().getSelectedItem();

		// Every row present before this refresh starts as false; rows still reported by the server
		// are flipped to true, and those left false are removed below.
		HashMap<ControlServiceModelData, Boolean> updateFlags = new HashMap<ControlServiceModelData, Boolean>();

		for (ControlServiceModelData modelData : grid.getStore().getModels()) {
			updateFlags.put(modelData, false);
		}

		for (ControlServiceInfo csInfo : result) {
			ControlServiceModelData modelData = null;

			// A host not yet cached gets a row only if it passes the current search text;
			// otherwise it stays uncached and is checked again on the next refresh.
			if (!cachedItems.containsKey(csInfo.getHostName())
					&& evaluateFilter(csInfo.getHostName())) {
				modelData = new ControlServiceModelData();
				modelData.setName(csInfo.getHostName());
				grid.getStore().add(modelData);
				modelData.setCSInfo(csInfo);
				cachedItems.put(csInfo.getHostName(), modelData);
				// New rows are not entered in updateFlags, so the removal loop cannot drop them.
				continue;
			} else if (cachedItems.containsKey(csInfo.getHostName())) {
				modelData = cachedItems.get(csInfo.getHostName());
				modelData.setCSInfo(csInfo);
				updateFlags.put(modelData, true);
				grid.getStore().update(modelData);
			}
		}

		// Rows no longer reported are removed from both the store and the cache, keeping the two
		// in step.
		for (ControlServiceModelData modelData : updateFlags.keySet()) {
			if (!updateFlags.get(modelData)) {
				grid.getStore().remove(modelData);
				cachedItems.remove(modelData.getName());
			}
		}

		// restore selected item
		if ((null != selectedModel)
				&& updateFlags.get(selectedModel).booleanValue()) {
			if (null != selectedModel) {
				grid.getSelectionModel().select(selectedModel, false);
			}
		} else {
			// When the previous selection is gone, or nothing was selected, the first row is
			// selected so the sidebar still shows a service.
			grid.getSelectionModel().select(0, false);
		}

		// Chooses the empty prompt or the grid from the reconciled cache and store.
		setActivePanel();

		// With no hosts there is no license work to wait for, so loading ends here and the sidebar
		// is cleared.
		if (null == result || result.size() <= 0) {
			setStateAfterLoading();

			csInfoBlock.reset();
			scenarioStatusInfoBlock.refresh(null, null);

			return;
		}

		// One work item per reported host, including those hidden by the filter, so the agent's
		// final callback fires only after each of them completes.
		IAsyncWorkAgent workAgent = AsyncWorkAgentFactory
				.createConcurrentAsyncWorkAgent();

		List<IAsyncWorkAgent.Work> workList = new ArrayList<IAsyncWorkAgent.Work>();

		for (ControlServiceInfo csInfo : result) {
			IAsyncWorkAgent.Work work = new IAsyncWorkAgent.Work("Get License Info", new GetLicenseWorkParamerter(
					csInfo.getHostName(), csInfo.getId()),
					new GetLicenseWorkResult());

			workList.add(work);
		}

		workAgent.startWorking(workList, new IAsyncWorkAgent.IWorker() {

			@Override
			public void doWork(final IAsyncWorkAgent.Work work, final IAsyncWorkAgent.IWorkCompleteCallback completeCallback) {

				// Rows are matched by host name, the same key used by cachedItems.
				final ControlServiceModelData modelData = grid.getStore()
						.findModel(ControlServiceModelData.Ids.NAME,
								((GetLicenseWorkParamerter) work.getParameter()).csName);

				// Hosts filtered out by the search text have no row; complete their work so the agent
				// still reaches its final callback.
				if (null == modelData) {
					work.getResult().setSuccessful(false);
					completeCallback.onWorkCompleted();
					return;
				}

				// Set without a store update, so the loading icon appears only when the row is
				// next re-rendered.
				modelData.setStatus(ControlServiceModelData.Status.LOADING);

				componentContext
						.getScenariosService()
						.getControlServiceLicenseInfo(
								((GetLicenseWorkParamerter) work.getParameter()).csId,
								new BaseAsyncCallback<ControlServiceLicsenceInfo>() {

									@Override
									public void onFailure(Throwable caught) {
										modelData
												.setStatus(ControlServiceModelData.Status.ERROR);
										grid.getStore().update(modelData);

										work.getResult().setSuccessful(false);
										completeCallback.onWorkCompleted();
									}

									@Override
									public void onSuccess(
											ControlServiceLicsenceInfo result) {
										// A null reply marks the row as ERROR but still reports
										// the work as successful; only a transport failure reports
										// it as unsuccessful.
										if (null != result) {
											modelData.copyDataFrom(result);

											grid.getStore().update(modelData);
										} else {
											modelData
													.setStatus(ControlServiceModelData.Status.ERROR);
											grid.getStore().update(modelData);
										}

										work.getResult().setSuccessful(true);
										completeCallback.onWorkCompleted();
									}
								});
			}
		}, new IAsyncWorkAgent.IWorkCompleteCallback() {

			@Override
			public void onWorkCompleted() {
				// Runs once all work items have called onWorkCompleted; this ends the load and
				// switches the timer to the long period.
				setStateAfterLoading();
			}
		});
	}

	/**
	 * Case-sensitive substring test against the filter's raw text, and true when there is no
	 * filter or no text; for example, srv matches srv01 and backup-srv, but SRV does not match
	 * srv01.
	 */
	private boolean evaluateFilter(String value) {
		if ((null != searchFilter) && (null != searchFilter.getRawValue())) {
			String filter = searchFilter.getRawValue();

			if (-1 != value.indexOf(filter)) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	private void setActivePanel() {
		// The empty prompt is shown only when both the cache and the store have no rows; a host
		// hidden by the filter keeps the grid visible.
		if ((cachedItems.size() <= 0)
				&& grid.getStore().getModels().size() <= 0) {

			cardLayout.setActiveItem(emptyPanel);

		} else {
			cardLayout.setActiveItem(grid);
		}
	}

	@Override
	public void onEvent(IEventCenter.BaseEvent event, Object publisher) {
		// Only removal, creation or change of a control service triggers a reload; other refresh
		// reasons are just passed on.
		if (event instanceof RefreshAllEvent) {
			RefreshAllEvent.ReasonForRefresh refreshReason = ((RefreshAllEvent) event)
					.getReason();

			if (refreshReason
					.equals(RefreshAllEvent.ReasonForRefresh.REASON_CONTROL_SERVICE_REMOVED_T)
					|| refreshReason
							.equals(RefreshAllEvent.ReasonForRefresh.REASON_CREATE_CONTROL_SERVICE_T)
					|| refreshReason
							.equals(RefreshAllEvent.ReasonForRefresh.REASON_CONTROL_SERVICE_CHANGED_T)) {
				autoRefresh();
			}
		} else if (event instanceof CurrentHighAvailabilityEvent) {
			autoRefresh();
		}

		// Events are always forwarded to the base view, whether or not they triggered a reload.
		super.onEvent(event, publisher);
	}

	/**
	 * Cancelling before rescheduling replaces the 2-second polling with the 15-minute period, so
	 * there is only one schedule at a time.
	 */
	private void setStateAfterLoading() {
		this.timer.cancel();
		this.timer.scheduleRepeating(periodMillis);
		this.isLoadingInProcess = false;
		setActivePanel();
	}
}
