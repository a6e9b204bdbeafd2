/*
 * Shows a remote-install host's name, current status, engine details and last action as a
 * read-only caption/value table in a sidebar block. doInitialization creates twelve value fields,
 * each starting at the N/A text, and lays them out in fourteen rows of three cells, two of them
 * blank separators. setHostInfo stores the host and calls refresh, which either resets every field
 * to N/A or fills it with text formatted by RemoteInstallUtility, then lays the panel out again.
 * The fields are null until doInitialization has run, so setHostInfo must come after it. No server
 * call happens here; all data comes from the host object passed in.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.remoteinstall.sidebar;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.remoteinstall.RemoteInstallUtility;
import com.ca.arcserve.edge.app.rha.ui.client.controls.contentview.BaseInfoBlockContent;
import com.ca.arcserve.edge.app.rha.ui.client.controls.contentview.interfaces.IInfoBlockContent;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallHost;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;

public class HostInfoBlockContent extends BaseInfoBlockContent {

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

	private UIMessages uiMessages;
	
	/**
	 * Host last given to setHostInfo; null makes refresh show N/A in every field.
	 */
	private RemoteInstallHost host;
	
	private LabelField hostNameField;
	private LabelField engineVersionField;
	private LabelField serviceUserField;
	private LabelField isEngineStartedField;
	private LabelField is64BitOSField;
	private LabelField enginePortField;
	private LabelField lastUpdateTimeField;
	private LabelField lastActionField;
	private LabelField lastActionTimeField;
	private LabelField lastActionResultField;
	private LabelField lastActionMessageField;
	private LabelField currentStatusField;
	
	public HostInfoBlockContent(UIMessages uiMessages) {
		this.uiMessages = uiMessages;
		host = null;
	}

	@Override
	protected void doInitialization() {
		this.getInfoBlock().setBlockTitle(uiMessages.remoteInstall_HostInfoBlockContent_BlockTitle());
		this.getInfoBlock().setBlockExpanded(true);

		// Each field starts at the N/A text so the block reads sensibly before any host is set;
		// the null branch of refresh restores exactly this state.
		this.hostNameField = new LabelField(uiMessages.text_NA());
		this.hostNameField.ensureDebugId("3aa69fa9-6cd0-40fa-8b7d-bab27acc1871");
		this.engineVersionField = new LabelField(uiMessages.text_NA());
		this.engineVersionField.ensureDebugId("0c2eb25e-1c44-42a0-9ea3-d0e892451292");
		this.serviceUserField = new LabelField(uiMessages.text_NA());
		this.serviceUserField.ensureDebugId("a00d3ef2-d74b-4c25-8834-fcf820be656b");
		this.isEngineStartedField = new LabelField(uiMessages.text_NA());
		this.isEngineStartedField.ensureDebugId("422d4e3d-3427-40ad-9411-2edd25591d15");
		this.is64BitOSField = new LabelField(uiMessages.text_NA());
		this.is64BitOSField.ensureDebugId("e2ffa64e-22ee-4e69-a9b8-539c17abc179");
		this.enginePortField = new LabelField(uiMessages.text_NA());
		this.enginePortField.ensureDebugId("803858c2-6cc7-4ff7-9c2e-88fbb100a638");;
		this.lastUpdateTimeField = new LabelField(uiMessages.text_NA());
		this.lastUpdateTimeField.ensureDebugId("ccd33a46-d7d9-4ae8-887c-de6b1d18e125");
		this.lastActionField = new LabelField(uiMessages.text_NA());
		this.lastActionField.ensureDebugId("dcb77691-8b08-4e06-aa8d-b05ffef808f0");
		this.lastActionTimeField = new LabelField(uiMessages.text_NA());
		this.lastActionTimeField.ensureDebugId("207806a3-b7df-4f04-ae20-00a778bc1107");
		this.lastActionResultField = new LabelField(uiMessages.text_NA());
		this.lastActionResultField.ensureDebugId("1c434edd-a2da-44f2-a3a6-4e6192037ac9");
		this.lastActionMessageField = new LabelField(uiMessages.text_NA());
		this.lastActionMessageField.ensureDebugId("6dd22d2a-bf96-4cbe-9531-c0534f8be6f4");
		// Lets a long message with no spaces wrap inside its cell instead of stretching the value
		// column; both break-all and break-word are applied.
		this.lastActionMessageField.setStyleAttribute("word-break", "break-all");
		this.lastActionMessageField.setStyleAttribute("word-wrap", "break-word");
		this.currentStatusField = new LabelField(uiMessages.text_NA());
		this.currentStatusField.ensureDebugId("b4e45573-7fa4-4bd7-838b-e06ac05d6cfa");
		
		LayoutContainer panel = this.getInfoBlock().getContentPanel();

		// Each row is caption, 10px spacer, value. Cells fill left to right, so every row here
		// adds exactly three widgets, and adding or dropping one puts all later captions out of
		// line with their values.
		TableLayout tl = new TableLayout(3);
		panel.setLayout(tl);

		TableData valueColumnData = new TableData();
		valueColumnData.setVerticalAlign(Style.VerticalAlignment.TOP);

		TableData spaceColumnData = new TableData();
		spaceColumnData.setWidth("10px");
		
		// Host name and current status form the first group, ahead of the blank row and the engine
		// details.
		panel.add(new BoldLabelField(uiMessages.remoteInstall_HostInfoBlockContent_Label_HostName()), valueColumnData);
		panel.add(new Html(), spaceColumnData);
		panel.add(hostNameField, valueColumnData);
		
		panel.add(new BoldLabelField(uiMessages.remoteInstall_HostInfoBlockContent_Label_CurrentStatus()), valueColumnData);
		panel.add(new Html(), spaceColumnData);
		panel.add(currentStatusField, valueColumnData);
		
		// Blank separator row. The &nbsp; gives it height, so it keeps a visible gap between the
		// status group and the engine details.
		panel.add(new Html("&nbsp;"), valueColumnData);
		panel.add(new Html(), spaceColumnData);
		panel.add(new Html("&nbsp;"), valueColumnData);
		
		panel.add(new BoldLabelField(uiMessages.remoteInstall_HostInfoBlockContent_Label_EngineVersion()), valueColumnData);
		panel.add(new Html(), spaceColumnData);
		panel.add(engineVersionField, valueColumnData);
		
		panel.add(new BoldLabelField(uiMessages.remoteInstall_HostInfoBlockContent_Label_ServiceAccount()), valueColumnData);
		panel.add(new Html(), spaceColumnData);
		panel.add(serviceUserField, valueColumnData);
		
		panel.add(new BoldLabelField(uiMessages.remoteInstall_HostInfoBlockContent_Label_IsEngineStarted()), valueColumnData);
		panel.add(new Html(), spaceColumnData);
		panel.add(isEngineStartedField, valueColumnData);
		
		panel.add(new BoldLabelField(uiMessages.remoteInstall_HostInfoBlockContent_Label_Is64BitOS()), valueColumnData);
		panel.add(new Html(), spaceColumnData);
		panel.add(is64BitOSField, valueColumnData);
		
		panel.add(new BoldLabelField(uiMessages.remoteInstall_HostInfoBlockContent_Label_EnginePort()), valueColumnData);
		panel.add(new Html(), spaceColumnData);
		panel.add(enginePortField, valueColumnData);
		
		panel.add(new BoldLabelField(uiMessages.remoteInstall_HostInfoBlockContent_Label_LastUpdatedOn()), valueColumnData);
		panel.add(new Html(), spaceColumnData);
		panel.add(lastUpdateTimeField, valueColumnData);
		
		// Second blank row, which separates the engine details from the last-action group; it uses
		// the same three-cell pattern as the first.
		panel.add(new Html("&nbsp;"), valueColumnData);
		panel.add(new Html(), spaceColumnData);
		panel.add(new Html("&nbsp;"), valueColumnData);
		
		panel.add(new BoldLabelField(uiMessages.remoteInstall_HostInfoBlockContent_Label_LastAction()), valueColumnData);
		panel.add(new Html(), spaceColumnData);
		panel.add(lastActionField, valueColumnData);
		
		panel.add(new BoldLabelField(uiMessages.remoteInstall_HostInfoBlockContent_Label_LastActionTime()), valueColumnData);
		panel.add(new Html(), spaceColumnData);
		panel.add(lastActionTimeField, valueColumnData);
		
		panel.add(new BoldLabelField(uiMessages.remoteInstall_HostInfoBlockContent_Label_LastActionResult()), valueColumnData);
		panel.add(new Html(), spaceColumnData);
		panel.add(lastActionResultField, valueColumnData);
		
		panel.add(new BoldLabelField(uiMessages.remoteInstall_HostInfoBlockContent_Label_LastActionMessage()), valueColumnData);
		panel.add(new Html(), spaceColumnData);
		panel.add(lastActionMessageField, valueColumnData);
	}
	
	/**
	 * Does nothing with the callback. The content changes only through setHostInfo, the only
	 * caller of refresh.
	 */
	@Override
	public void prepareToShow(IInfoBlockContent.ICompleteCallback<Void> completeCallback) {
	}

	/**
	 * Replaces the host and redraws at once; passing null clears the block back to N/A.
	 */
	public void setHostInfo(RemoteInstallHost host) {
		this.host = host;
		refresh();
	}

	private void refresh() {
		// Resets all twelve fields, so going from a host to no host leaves no stale values behind.
		if (this.host == null) {
			hostNameField.setValue(uiMessages.text_NA());
			engineVersionField.setValue(uiMessages.text_NA());
			serviceUserField.setValue(uiMessages.text_NA());
			isEngineStartedField.setValue(uiMessages.text_NA());
			is64BitOSField.setValue(uiMessages.text_NA());
			enginePortField.setValue(uiMessages.text_NA());
			lastUpdateTimeField.setValue(uiMessages.text_NA());
			lastActionField.setValue(uiMessages.text_NA());
			lastActionTimeField.setValue(uiMessages.text_NA());
			lastActionResultField.setValue(uiMessages.text_NA());
			lastActionMessageField.setValue(uiMessages.text_NA());
			currentStatusField.setValue(uiMessages.text_NA());
		} else {
			hostNameField.setValue(host.getHostname());
			// Every value except the host name goes through RemoteInstallUtility; some formatters
			// take the whole host, others a single property such as a time, action or result.
			engineVersionField.setValue(RemoteInstallUtility.formatEngineVersion(host));
			serviceUserField.setValue(RemoteInstallUtility.formatServiceAccount(host));
			isEngineStartedField.setValue(RemoteInstallUtility.formatIsEngineStarted(host));
			is64BitOSField.setValue(RemoteInstallUtility.formatIs64bitOS(host));
			enginePortField.setValue(RemoteInstallUtility.formatEnginePort(host));
			lastUpdateTimeField.setValue(RemoteInstallUtility.formatTime(host.getLastUpdateTime()));
			lastActionField.setValue(RemoteInstallUtility.formatAction(host.getLastAction()));
			lastActionTimeField.setValue(RemoteInstallUtility.formatTime(host.getLastActionTime()));
			lastActionResultField.setValue(RemoteInstallUtility.formatActionResult(host.getLastActionResult()));
			lastActionMessageField.setValue(RemoteInstallUtility.formatActionMessage(host));
			// formatStatus combines the status with the current action and returns a result
			// object; only its formatted string is shown here.
			RemoteInstallUtility.FormatStatusResult formatStatusResult = RemoteInstallUtility.formatStatus(host.getCurrentStatus(), host.getCurrentAction());
			currentStatusField.setValue(formatStatusResult.getFormattedString());
		}
		
		// Forces a new layout because the new values can change cell widths and heights; for
		// example, a long wrapped message adds lines to the last row.
		this.getInfoBlock().getContentPanel().layout(true);
	}
}
