/*
 * Modal dialog that lists remote installation logs for one control service. The constructor only
 * stores the messages and the service id; the layout, the log view, the buttons and the id handoff
 * all happen in show, just before the dialog is displayed. Refresh reloads the log view, Close
 * releases its resources and then hides the dialog, and Help opens an online help topic.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.remoteinstall;

import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;

class ViewLogsDialogBox extends Dialog {
	private ViewLogsDialogBox self = this;

	private UIMessages uiMessages;
	private ControlServiceId controlServiceId;
	private IRemoteInstallLogView logView;
	
	public ViewLogsDialogBox(UIMessages uiMessages, ControlServiceId controlServiceId) {
		this.uiMessages = uiMessages;
		this.controlServiceId = controlServiceId;
		logView = null;
	}
	
	@Override
	public void show() {
		setHeadingHtml(uiMessages.remoteInstall_ViewLogsDialogBox_DialogCaption());
		setWidth(950);
		setHeight(650);
		setModal(true);
		setResizable(true);

		// Order matters: initContent creates logView, which the button handlers and initData use;
		// calling initData first would dereference a null logView.
		initContent();
		initButtons();
		initData();
		
		super.show();
	}

	private void initContent() {
		LayoutContainer panel = new LayoutContainer();
		panel.ensureDebugId("08970029-fcbd-412f-bdd2-677fe4bfada4");
		panel.setStyleAttribute("background", "#ffffff");
		panel.setStyleAttribute("padding", "15px 15px 15px 15px");
		panel.setLayout(new FitLayout());

		logView = RemoteInstallComponentFactory.createRemoteInstallLogView(uiMessages);

		panel.add(logView.getWidget());

		setLayout(new FitLayout());
		add(panel);
	}

	private void initButtons() {
		ButtonBar buttonBar = getButtonBar();
		// Removing the default buttons leaves only Refresh, Close and Help in the bar.
		buttonBar.removeAll();
		
		Button button;
		button = new Button(uiMessages.remoteInstall_ViewLogsDialogBox_Button_Refresh());
		button.ensureDebugId("b5bf23fa-0832-4f60-8e29-b26240f19364");
		button.addListener(Events.Select, new Listener<ButtonEvent>(){
	
			@Override
			public void handleEvent(ButtonEvent be) {
				logView.refresh();
			}
			
		});
		buttonBar.add(button);

		button = new Button(uiMessages.remoteInstall_ViewLogsDialogBox_Button_Close());
		button.ensureDebugId("ea134bcb-c001-4dbb-996f-263fb2e4194d");
		button.addListener(Events.Select, new Listener<ButtonEvent>(){

			@Override
			public void handleEvent(ButtonEvent be) {
				// Resources are released before the dialog is hidden, so the log view is done with
				// them by the time it leaves the screen.
				logView.releaseResources();
				self.hide();
			}
			
		});
		buttonBar.add(button);
				
		button = new Button(uiMessages.button_Help());
		button.ensureDebugId("eff83367-5490-4735-897a-77720e2621f2");
		button.addListener(Events.Select, new Listener<ButtonEvent>(){

			@Override
			public void handleEvent(ButtonEvent be) {
				OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getRhaRemoteInstallViewLogsDialogBoxHelp());
			}
		});
		buttonBar.add(button);
	}

	private void initData() {
		// Hands the stored service id to the log view, which shows the logs for that service.
		logView.setControlServiceId(controlServiceId);
	}
}
