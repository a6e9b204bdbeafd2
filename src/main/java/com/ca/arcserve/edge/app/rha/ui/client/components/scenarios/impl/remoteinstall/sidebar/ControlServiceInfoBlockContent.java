/*
 * Shows a control service's host name, user name and version in a sidebar block, with a refresh
 * link next to the version. doInitialization builds the widgets and the three-column table.
 * setControlServiceInfo stores the record and calls refresh, which fills host and user from the
 * record and asks the scenarios RPC service for the version. The value fields and link stay null
 * until doInitialization has run, so the setter must be called after it.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.remoteinstall.sidebar;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.controls.Link;
import com.ca.arcserve.edge.app.base.ui.client.controls.LinkType;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosService;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosServiceAsync;
import com.ca.arcserve.edge.app.rha.ui.client.controls.contentview.BaseInfoBlockContent;
import com.ca.arcserve.edge.app.rha.ui.client.controls.contentview.interfaces.IInfoBlockContent;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

public class ControlServiceInfoBlockContent extends BaseInfoBlockContent {

	/**
	 * Caption for the left column; the inline bold weight sets row captions apart from the plain
	 * value fields.
	 */
	class BoldLabelField extends LabelField {
		public BoldLabelField() {
			this("");
		}

		public BoldLabelField(String text) {
			super(text);
			this.setStyleAttribute("font-weight", "bold");
		}
	}

	/**
	 * Reference to this instance, used by the anonymous click handler and RPC callback below to
	 * reach private fields and refresh.
	 */
	private ControlServiceInfoBlockContent owner = this;
	
	private UIMessages uiMessages;
	private LabelField hostNameField;
	private LabelField usernameField;
	private LabelField versionField;
	private Link refreshLink;
	
	/**
	 * Record last passed to setControlServiceInfo; while it is null, refresh shows N/A everywhere
	 * and sends no request.
	 */
	private ControlServiceInfo controlServiceInfo;
	
	private IScenariosServiceAsync scenariosService;
	
	public ControlServiceInfoBlockContent(UIMessages uiMessages) {
		this.uiMessages = uiMessages;
		hostNameField = null;
		usernameField = null;
		versionField = null;
		controlServiceInfo = null;
		
		// Async RPC proxy created once and reused for every version request.
		scenariosService = GWT.create(IScenariosService.class);
	}
	
	@Override
	protected void doInitialization() {
		this.getInfoBlock().setBlockTitle(uiMessages.remoteInstall_ControlServiceInfoBlockContent_BlockTitle());
		this.getInfoBlock().setBlockExpanded(true);
		this.hostNameField = new LabelField();
		this.hostNameField.ensureDebugId("fc681af5-e77c-4955-a540-7ec997a642d2");
		this.usernameField = new LabelField();
		this.usernameField.ensureDebugId("f1788043-cf35-4995-8727-a23178e439e4");
		this.versionField = new LabelField();
		this.versionField.ensureDebugId("81ea1473-b706-4c8c-a848-9465d25bbe8d");
		
		this.refreshLink = new Link();
		// The message is wrapped in brackets, so a text of Refresh is shown as [Refresh].
		refreshLink.setText("[" + uiMessages.remoteInstall_ControlServiceInfoBlockContent_Refresh() + "]");
		refreshLink.setType(LinkType.Data);
		refreshLink.setStyleName("x-form-label", true);
		refreshLink.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				owner.refresh();

			}
		});
		
		LayoutContainer panel = this.getInfoBlock().getContentPanel();

		// Each row is caption, 10px spacer, value. Cells fill left to right, so every row must add
		// exactly three widgets in this order or all later rows shift.
		TableLayout tl = new TableLayout(3);
		panel.setLayout(tl);

		TableData valueColumnData = new TableData();
		valueColumnData.setVerticalAlign(Style.VerticalAlignment.TOP);
		
		TableData spaceColumnData = new TableData();
		spaceColumnData.setWidth("10px");
		
		panel.add(new BoldLabelField(uiMessages.remoteInstall_ControlServiceInfoBlockContent_Label_HostName()), valueColumnData);
		panel.add(new Html(), spaceColumnData);
		panel.add(hostNameField, valueColumnData);
		
		panel.add(new BoldLabelField(uiMessages.remoteInstall_ControlServiceInfoBlockContent_Label_UserName()), valueColumnData);
		panel.add(new Html(), spaceColumnData);
		panel.add(usernameField, valueColumnData);

		TableData layoutDataSpace = new TableData(
				Style.HorizontalAlignment.LEFT,
				Style.VerticalAlignment.MIDDLE);
		layoutDataSpace.setWidth("10px");

		
		// A nested panel keeps the refresh link on the same line as the version text, with an
		// empty 10px Text between them.
		HorizontalPanel horiPanel = new HorizontalPanel();
		horiPanel.add(versionField, new TableData(
						Style.HorizontalAlignment.LEFT,
						Style.VerticalAlignment.MIDDLE));
		horiPanel.add(new Text(), layoutDataSpace);
		horiPanel.add(refreshLink, new TableData(
						Style.HorizontalAlignment.LEFT,
						Style.VerticalAlignment.MIDDLE));
		
		panel.add(new BoldLabelField(uiMessages.remoteInstall_ControlServiceInfoBlockContent_Label_Version()), valueColumnData);
		panel.add(new Html(), spaceColumnData);
		panel.add(horiPanel, valueColumnData);
	}
	
	@Override
	public void prepareToShow(IInfoBlockContent.ICompleteCallback<Void> completeCallback) {
	}
	
	public void setControlServiceInfo(ControlServiceInfo controlServiceInfo) {
		this.controlServiceInfo = controlServiceInfo;
		refresh();
	}
	
	private void refresh() {
		// Hidden first so a second request can't start while one is pending; it comes back in the
		// null branch or when the callback ends.
		this.refreshLink.setVisible(false);

		if (this.controlServiceInfo == null) {
			hostNameField.setValue(uiMessages.text_NA());
			usernameField.setValue(uiMessages.text_NA());
			versionField.setValue(uiMessages.text_NA());
			this.refreshLink.setVisible(true);
		} else {
			hostNameField.setValue(this.controlServiceInfo.getHostName());
			usernameField.setValue(this.controlServiceInfo.getUsername());
			// Placeholder until getCSVersion answers. Host and user come straight from the record,
			// but the version needs a server call keyed by the record's id.
			versionField.setValue(uiMessages.remoteInstall_ControlServiceInfoBlockContent_Text_Reading());
			scenariosService.getCSVersion(
					this.controlServiceInfo.getId(),
					new BaseAsyncCallback<String>(){
						@Override
						public void onFailure(Throwable caught) {
							// A failed call shows a failure text in the version cell and brings
							// the link back so the user can retry.
							owner.versionField.setValue(owner.uiMessages.remoteInstall_ControlServiceInfoBlockContent_Text_FailedToGet());
							owner.refreshLink.setVisible(true);
						}

						@Override
						public void onSuccess(String version) {
							owner.versionField.setValue(version);
							owner.refreshLink.setVisible(true);
						}
					});
		}
	}
}
