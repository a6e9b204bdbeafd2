/*
 * Builds the remote installation screen: a toolbar with a control service selector, an action menu
 * and a host name filter, a central host view made by the component factory, and two sidebar
 * blocks for control service and host details. The chosen service lives in
 * currentControlServiceInfo and is pushed to the view, the sidebar and the toolbar by
 * changeControlService. Each time the panel is attached it picks a service again from the
 * context's list. Action items forward to the view's doAction and are enabled from its ability map
 * just before the menu opens, while view events keep the host sidebar block in step with the
 * selection.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.remoteinstall;

import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.remoteinstall.sidebar.ControlServiceInfoBlockContent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.remoteinstall.sidebar.HostInfoBlockContent;
import com.ca.arcserve.edge.app.rha.ui.client.controls.contentview.BaseContentView;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.QueryRemoteInstallHostsFilter;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallHost;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.menu.SeparatorMenuItem;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.extjs.gxt.ui.client.widget.toolbar.SeparatorToolItem;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.menu.CheckMenuItem;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteInstallationPanel extends BaseContentView implements IEventCenter.IEventSubscriber {

	/**
	 * Lets the anonymous handlers below call back into the panel without writing
	 * RemoteInstallationPanel.this.
	 */
	private RemoteInstallationPanel self = this;
	/**
	 * Group name given to every control service check item so the items form one group in the
	 * selector menu.
	 */
	private static final String CONTROLSERVICE_MENU_GROUP = "CONTROLSERVICE_MENU_GROUP";

	private ComponentContext componentContext;
	private UIMessages uiMessages;
	private TextButton selectCSButton;
	private TextButton actionButton;
	private IRemoteInstallationView remoteInstallView;
	private ControlServiceInfo currentControlServiceInfo;
	/**
	 * Maps each action to its menu item so beforeActionMenuShow can enable or disable it; created
	 * in createActionMenu and filled by addActionMenuItem.
	 */
	private Map<IRemoteInstallationView.Action, MenuItem> menuItemTable;
	private ControlServiceInfoBlockContent csInfoContent;
	private HostInfoBlockContent hostInfoContent;
	
	public RemoteInstallationPanel(ComponentContext componentContext) {
		this.componentContext = componentContext;
		this.uiMessages = this.componentContext.getUIMessages();

		selectCSButton = null;
		actionButton = null;
		currentControlServiceInfo = null;
		menuItemTable = null;
		csInfoContent = null;
		hostInfoContent = null;
		
		setViewTitle(uiMessages.remoteInstall_RemoteInstallationPanel_ViewTitle());

		// Must run before changeControlService(null), which sets the text of selectCSButton and
		// disables actionButton; both are created here.
		initToolbar();

		remoteInstallView = RemoteInstallComponentFactory.createRemoteInstallationView(componentContext.getUIMessages());

		// init content here
		LayoutContainer contentPanel = getContentPanel();
		// FitLayout makes the host view fill the whole content area.
		contentPanel.setLayout(new FitLayout());
		contentPanel.add(remoteInstallView.getWidget());

		// init sidebar here
		initSidebar();
		
		// Starts with no service: the selector shows the no-service text, actions are disabled and
		// the view gets a null id until the first attach picks one.
		changeControlService(null);
		// Re-reading the list on every attach means services added or removed while the panel was
		// detached are picked up.
		addListener(Events.Attach, new Listener<ComponentEvent>(){
			public void handleEvent(ComponentEvent ce) {
				self.onPanelAttach();
			}
		});
		
		// Subscribes so onEvent receives the view's selection and host data events.
		remoteInstallView.registerEventListener(this);
	}

	private void initToolbar() {
		actionButton = new TextButton(uiMessages.remoteInstall_RemoteInstallationPanel_Button_Action());
		actionButton.setMenu(createActionMenu());

		getToolbar().add(createControlServiceSelector());
		getToolbar().add(new SeparatorToolItem());
		getToolbar().add(actionButton);
		getToolbar().add(new FillToolItem());
		getToolbar().add(createHostNameFilter());
	}

	/**
	 * A non-null service is sent to the view and the sidebar block, its host name becomes the
	 * selector text and actions are enabled. Null clears the current service, shows the
	 * placeholder text, disables actions and gives the view a null id, while the sidebar block
	 * keeps the last service it was given.
	 */
	private void changeControlService(ControlServiceInfo controlServiceInfo) {
		if (controlServiceInfo != null) {
			remoteInstallView.setControlServiceId(controlServiceInfo.getId());
			csInfoContent.setControlServiceInfo(controlServiceInfo);
			currentControlServiceInfo = controlServiceInfo;

			String csName = uiMessages.remoteInstall_RemoteInstallationPanel_Text_NoControlService();
			if (currentControlServiceInfo != null) {
				csName = currentControlServiceInfo.getHostName();
			}
			selectCSButton.setText(csName);
			actionButton.enable();
		} else {
			currentControlServiceInfo = null;
			
			String csName = uiMessages.remoteInstall_RemoteInstallationPanel_Text_NoControlService();
			selectCSButton.setText(csName);
			actionButton.disable();
			remoteInstallView.setControlServiceId(null);
		}
	}
	
	/**
	 * Keeps the current choice if a service with the same id is still listed, taking the fresh
	 * object from the list, and otherwise falls back to the first entry. Example: current id B
	 * with list [A, B'] picks B'; with [A, C] it picks A; an empty list clears the choice.
	 */
	private void onPanelAttach() {
		List<ControlServiceInfo> infoList = componentContext.getControlServiceList();
		if (infoList.size() > 0) {
			ControlServiceInfo newCSInfo = null;
			
			if (currentControlServiceInfo != null) {
				for (ControlServiceInfo info : infoList) {
					if (info.getId().equals(currentControlServiceInfo.getId())) {
						newCSInfo = info;
						break;
					}
				}
			}
			
			if (newCSInfo == null && infoList.size() > 0) {
				newCSInfo = infoList.get(0);
			}
			
			changeControlService(newCSInfo);
		} else {
			changeControlService(null);
		}
	}

	private Component createControlServiceSelector() {
		final Label label = new Label(uiMessages.remoteInstall_RemoteInstallationPanel_Label_ControlService());
		final Menu menu = new Menu();
		// The menu is rebuilt each time it is about to open, so its items match the context's list
		// at that moment.
		menu.addBeforeShowHandler(new BeforeShowEvent.BeforeShowHandler() {

			public void onBeforeShow(BeforeShowEvent event) {
				self.refreshControlServiceMenu();
			}
		});
		selectCSButton = new TextButton(uiMessages.remoteInstall_RemoteInstallationPanel_Button_ControlService());
		selectCSButton.setMenu(menu);

		// Empty Html cell 5px wide spaces the label from the button.
		TableData td = new TableData();
		td.setWidth("5px");
		HorizontalPanel hp = new HorizontalPanel();
		hp.add((Widget) label);
		hp.add(new Html(), td);
		hp.add(selectCSButton);

		return hp;
	}

	/**
	 * Clears the menu and adds one check item per service, each handler holding its own info so
	 * selecting it switches to that service. The item whose id matches the current service starts
	 * checked; an empty list leaves an empty menu.
	 */
	private void refreshControlServiceMenu() {
		final List<ControlServiceInfo> infoList = self.componentContext.getControlServiceList();
		Menu menu = self.selectCSButton.getMenu();
		menu.clear();
		for (final ControlServiceInfo info: infoList) {
			CheckMenuItem menuItem = new CheckMenuItem(info.getHostName());
			menuItem.setGroup(CONTROLSERVICE_MENU_GROUP);
			menuItem.addSelectionHandler(new SelectionHandler<Item> (){

				@Override
				public void onSelection(SelectionEvent<Item> event) {
					self.changeControlService(info);
				}
			});
			if (self.currentControlServiceInfo != null) {
				if (info.getId().equals(self.currentControlServiceInfo.getId())) {
					menuItem.setChecked(true);
				}
			}
			menu.add(menuItem);
		}
	}
	
	private Menu createActionMenu() {
		// The table is created here, before any addActionMenuItem call puts items into it.
		menuItemTable = new HashMap<IRemoteInstallationView.Action, MenuItem>();
		Menu menu = new Menu();

		addActionMenuItem(menu, IRemoteInstallationView.Action.AddHosts,
				uiMessages.remoteInstall_RemoteInstallationPanel_Action_AddHosts());
		menu.add(new SeparatorMenuItem());
		addActionMenuItem(menu, IRemoteInstallationView.Action.Install,
				uiMessages.remoteInstall_RemoteInstallationPanel_Action_Install());
		addActionMenuItem(menu, IRemoteInstallationView.Action.Uninstall,
				uiMessages.remoteInstall_RemoteInstallationPanel_Action_Uninstall());
		menu.add(new SeparatorMenuItem());
		addActionMenuItem(menu, IRemoteInstallationView.Action.EditInstallSettings, 
				uiMessages.remoteInstall_RemoteInstallationPanel_Action_EditInstallSettings());
		menu.add(new SeparatorMenuItem());
		addActionMenuItem(menu, IRemoteInstallationView.Action.CheckHosts,
				uiMessages.remoteInstall_RemoteInstallationPanel_Action_CheckHosts());
		menu.add(new SeparatorMenuItem());
		addActionMenuItem(menu, IRemoteInstallationView.Action.RemoveHosts,
				uiMessages.remoteInstall_RemoteInstallationPanel_Action_RemoveHosts());
		menu.add(new SeparatorMenuItem());
		addActionMenuItem(menu, IRemoteInstallationView.Action.ViewLogs, 
				uiMessages.remoteInstall_RemoteInstallationPanel_Action_ViewLogs());

		// Abilities are read just before display so the enabled state matches the view's current
		// selection and data.
		menu.addBeforeShowHandler(new BeforeShowEvent.BeforeShowHandler (){

			public void onBeforeShow(BeforeShowEvent event) {
				self.beforeActionMenuShow();		
			}
		});
		return menu;
	}

	/**
	 * Adds a labelled item that runs the given action on the host view and records it under that
	 * action in menuItemTable.
	 */
	private void addActionMenuItem(Menu menu, final IRemoteInstallationView.Action action, String text) {
		MenuItem menuItem = new MenuItem(text, new SelectionHandler<MenuItem>() {

			public void onSelection(SelectionEvent<MenuItem> event) {
				self.remoteInstallView.doAction(action);
			}
		});
		menu.add(menuItem);
		menuItemTable.put(action, menuItem);
	}

	/**
	 * Only actions found in the ability map are updated; items missing from it keep their earlier
	 * enabled state. The cast unboxes the Boolean, so a null value would throw a
	 * NullPointerException.
	 */
	private void beforeActionMenuShow() {
		Map<IRemoteInstallationView.Action, Boolean> abilityMap = remoteInstallView.getActionAbilities();
		for (IRemoteInstallationView.Action action: abilityMap.keySet()) {
			MenuItem menuItem = menuItemTable.get(action);
			if (menuItem != null) {
				menuItem.setEnabled((boolean)abilityMap.get(action));
			}
		}
	}
	
	private Component createHostNameFilter() {
		// Any text is accepted as valid, so every confirmed change reaches onValueChangeConfirmed.
		RemoteInstallTextFilter filterField = new RemoteInstallTextFilter() {
			
			@Override
			protected boolean validateValue() {
				return true;
			}
			
			@Override
			protected void onValueChangeConfirmed() {
				// Reads the view's current filter, replaces only the host name pattern and sets it
				// back, so other filter criteria in that object are carried over.
				QueryRemoteInstallHostsFilter filter = remoteInstallView.getFilter();
				filter.setHostNamePattern(getValue());
				remoteInstallView.setFilter(filter);
			}
			
			@Override
			protected String getInvalidValueMessage() {
				return "";
			}
			
			@Override
			protected String getInvalidValueMessageTitle() {
				return "";
			}
		};
		filterField.setWidth(260);
		filterField.setEmptyText(uiMessages.remoteInstall_RemoteInstallationPanel_Text_HostNameFilterHint());

		return filterField;
	}
	
	/**
	 * csInfoContent must exist before changeControlService is called with a non-null service,
	 * since that branch writes to it.
	 */
	private void initSidebar() {
		csInfoContent = new ControlServiceInfoBlockContent(uiMessages);
		addInfoBlock(csInfoContent);
		
		hostInfoContent = new HostInfoBlockContent(uiMessages);
		addInfoBlock(hostInfoContent);
	}

	@Override
	public void onEvent(IEventCenter.BaseEvent e, Object publisher) {
		// The host block shows a host only when exactly one is selected; zero or several
		// selections clear it with null. Even with a count of one, an empty host list also leaves
		// it null.
		if (e instanceof IRemoteInstallationView.SelectionChangedEvent) {
			RemoteInstallHost currentSelectedHost = null;
			if (((IRemoteInstallationView.SelectionChangedEvent)e).getSelectedCount() == 1) {
				List<RemoteInstallHost> selectedHosts = remoteInstallView.getSelectedHosts();
				if (selectedHosts.size() > 0) {
					currentSelectedHost = selectedHosts.get(0);
				}
			}
			hostInfoContent.setHostInfo(currentSelectedHost);
		} else if (e instanceof IRemoteInstallationView.CurrentHostDataChangedEvent) {
			// A change to the current host's data replaces the block's contents with the new data
			// from the event.
			hostInfoContent.setHostInfo(((IRemoteInstallationView.CurrentHostDataChangedEvent)e).getNewData());
		}
	}
}
