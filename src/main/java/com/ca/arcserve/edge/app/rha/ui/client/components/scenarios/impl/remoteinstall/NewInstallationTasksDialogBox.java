/*
 * Modal dialog that gathers the target hosts and installation settings for new remote-install
 * tasks and shows them as read-only text. show() builds the widgets only once, rebuilds the button
 * bar each time, normalizes the host list and refreshes every label. The two edit buttons open
 * child dialogs that work on copies, and each child's Hide listener copies its result back only
 * when that child was not cancelled. Callers fill getHosts() before show(), then after this
 * dialog's Hide event check isCancelled() and read getHosts() and getInstallSettings(). The id set
 * by setControlServiceId is passed on to the settings dialog.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.remoteinstall;

import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.arcserve.edge.app.base.ui.client.controls.gridpanel.GridPanel;
import com.ca.arcserve.edge.app.base.ui.client.controls.gridpanel.GridPanelCell;
import com.ca.arcserve.edge.app.base.ui.client.controls.gridpanel.GridPanelColumnAttr;
import com.ca.arcserve.edge.app.base.ui.client.controls.gridpanel.GridPanelRow;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.Account;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.InstallationSettings;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.util.Padding;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class NewInstallationTasksDialogBox extends Dialog {

    /**
     * Lets the anonymous listeners below call this dialog's private methods.
     */
    private NewInstallationTasksDialogBox outerThis = this;

    private UIMessages uiMessages;
    private ControlServiceId controlServiceId;
    /**
     * Owned by the dialog but handed out live by getHosts(), so callers add hosts directly before
     * show() and read the edited list afterwards.
     */
    private List<String> hosts;
    private InstallationSettings installSettings;
    /**
     * Stays true unless OK was pressed during the current showing, so closing the dialog any other
     * way counts as cancelling.
     */
    private boolean isCancelled;
    private boolean allowEditingHostList;
    private Button editHostsButton;
    private Button changeSettingsButton;
    private Html hostsHtml;
    private Html userForInstallHtml;
    private Html serviceAccountHtml;
    private CheckBox usePreviousSettingsCheckBox;
    private Html portHtml;

    public NewInstallationTasksDialogBox(UIMessages uiMessages) {
        this.uiMessages = uiMessages;

        hosts = new ArrayList<String>();
        installSettings = InstallationSettings.getDefaultSettings();

        isCancelled = true;
        allowEditingHostList = true;

        editHostsButton = null;
        changeSettingsButton = null;
        hostsHtml = null;
        userForInstallHtml = null;
        serviceAccountHtml = null;
        usePreviousSettingsCheckBox = null;
        portHtml = null;
    }

    @Override
    public void show() {
        setHeadingHtml(uiMessages.remoteInstall_NewInstallationTasksDialogBox_Caption());
        setWidth(640);
        setModal(true);
        setResizable(false);

        // A null edit button marks that the content has not been built yet, so the widgets are
        // created on the first show() and reused on every later one.
        if (editHostsButton == null) {
            initContent();
        }
        // Runs on every show(), but initButtons clears the bar first, so the buttons do not pile
        // up.
        initButtons();
        // Must follow initContent because it writes into the Html widgets and the checkbox created
        // there.
        initData();

        // Reapplied on every show() so a setAllowEditingHostList call made between showings takes
        // effect.
        editHostsButton.setVisible(allowEditingHostList);

        // Reset so an OK from an earlier showing does not carry over.
        isCancelled = true;

        super.show();
    }

    private Html createHtml(String htmlContent) {
        Html html = new Html(htmlContent);
        return html;
    }

    private void initContent() {
        editHostsButton = new Button(uiMessages.remoteInstall_NewInstallationTasksDialogBox_Button_EditHosts());
        editHostsButton.setMinWidth(75);
        editHostsButton.addListener(Events.Select, new Listener<ButtonEvent>() {
            public void handleEvent(ButtonEvent be) {
                outerThis.editHost();
            }
        });

        changeSettingsButton = new Button(uiMessages.remoteInstall_NewInstallationTasksDialogBox_Button_ChangeInstallSettings());
        changeSettingsButton.setMinWidth(75);
        changeSettingsButton.addListener(Events.Select, new Listener<ButtonEvent>() {
            public void handleEvent(ButtonEvent be) {
                outerThis.editInstallationSettings();
            }
        });

        hostsHtml = createHtml("");
        userForInstallHtml = createHtml("");
        serviceAccountHtml = createHtml("");
        usePreviousSettingsCheckBox = new CheckBox();
        usePreviousSettingsCheckBox.setHeight(1);
        portHtml = createHtml("");

        LayoutContainer panel = new LayoutContainer();
        panel.ensureDebugId("7c83bf30-c7f0-4af1-ad05-caf9aada6efb");
        panel.setStyleAttribute("background", "#ffffff");
        panel.setStyleAttribute("padding", "18px 10px");

        GridPanel gridPanel = new GridPanel();
        gridPanel.ensureDebugId("da1b6e75-7d2a-4438-ba5b-483c897dea7c");
        gridPanel.setPanelWidth(new GridPanel.Size(100, GridPanel.SizeUnit.Percent));
        gridPanel.setWidth("100%");
        // Outer grid has five columns: a 15px margin, a 170px label column, a 10px gap, a flexible
        // content column and a 15px margin, and the labelled rows below place their widgets in
        // that order.
        gridPanel.getColumnAttributes().add(new GridPanelColumnAttr(new GridPanel.Size(15, GridPanel.SizeUnit.Pixel)));
        gridPanel.getColumnAttributes().add(new GridPanelColumnAttr(new GridPanel.Size(170, GridPanel.SizeUnit.Pixel)));
        gridPanel.getColumnAttributes().add(new GridPanelColumnAttr(new GridPanel.Size(10, GridPanel.SizeUnit.Pixel)));
        gridPanel.getColumnAttributes().add(new GridPanelColumnAttr());
        gridPanel.getColumnAttributes().add(new GridPanelColumnAttr(new GridPanel.Size(15, GridPanel.SizeUnit.Pixel)));

        Padding rowPadding = new Padding(4, 0, 4, 0);

        // Nested grid for the content column: host text, an 8px gap, then the edit button.
        GridPanel gridPanel2 = new GridPanel();
        gridPanel2.ensureDebugId("1761b850-98a7-40a2-b3be-c80137b8d36b");
        gridPanel2.setPanelWidth(new GridPanel.Size(100, GridPanel.SizeUnit.Percent));
        gridPanel2.getColumnAttributes().add(new GridPanelColumnAttr());
        gridPanel2.getColumnAttributes().add(new GridPanelColumnAttr(new GridPanel.Size(8, GridPanel.SizeUnit.Pixel)));
        gridPanel2.getColumnAttributes().add(new GridPanelColumnAttr(new GridPanel.Size(1, GridPanel.SizeUnit.Pixel)));

        GridPanelRow row = new GridPanelRow();
        row.setAlignment(Style.VerticalAlignment.MIDDLE);
        row.getCells().add(new GridPanelCell(hostsHtml));
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(editHostsButton));
        gridPanel2.getRows().add(row);

        row = new GridPanelRow();
        row.setAlignment(Style.VerticalAlignment.MIDDLE);
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(createHtml("<b>" + uiMessages.remoteInstall_NewInstallationTasksDialogBox_Label_Hosts() + "</b>")));
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(gridPanel2));
        row.getCells().add(new GridPanelCell());
        gridPanel.getRows().add(row);

        // These three rows (a 10px spacer, a 1px gray line, another 10px spacer) separate the host
        // section from the settings section.
        row = new GridPanelRow();
        row.setHeight(new GridPanel.Size(10, GridPanel.SizeUnit.Pixel));
        row.getCells().add(new GridPanelCell());
        gridPanel.getRows().add(row);

        GridPanelCell cell = new GridPanelCell(100);

        row = new GridPanelRow();
        row.setHeight(new GridPanel.Size(1, GridPanel.SizeUnit.Pixel));
        row.setBackgroundColor("#cccccc");
        row.getCells().add(cell);
        gridPanel.getRows().add(row);

        row = new GridPanelRow();
        row.setHeight(new GridPanel.Size(10, GridPanel.SizeUnit.Pixel));
        row.getCells().add(new GridPanelCell());
        gridPanel.getRows().add(row);

        row = new GridPanelRow();
        row.setAlignment(Style.VerticalAlignment.TOP);
        row.setPadding(rowPadding);
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(createHtml("<b>" + uiMessages.remoteInstall_NewInstallationTasksDialogBox_Label_InstallationUser() + "</b>")));
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(userForInstallHtml));
        gridPanel.getRows().add(row);

        // Nested grid that places the checkbox, a 4px gap and its label on one line.
        GridPanel gridPanel3 = new GridPanel();
        gridPanel3.ensureDebugId("f10ccac5-f9f0-4db8-b831-e3976ca1f6d6");
        gridPanel3.getColumnAttributes().add(new GridPanelColumnAttr());
        gridPanel3.getColumnAttributes().add(new GridPanelColumnAttr(new GridPanel.Size(4, GridPanel.SizeUnit.Pixel)));

        row = new GridPanelRow();
        row.setAlignment(Style.VerticalAlignment.MIDDLE);
        row.setPadding(rowPadding);
        row.getCells().add(new GridPanelCell(usePreviousSettingsCheckBox));
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(createHtml(uiMessages.remoteInstall_NewInstallationTasksDialogBox_Label_UsePrevSettings())));
        gridPanel3.getRows().add(row);

        // Reuses the variable for a new grid that stacks the service account name above the
        // checkbox row.
        gridPanel2 = new GridPanel();
        gridPanel2.ensureDebugId("ff322b58-d6c1-44f4-b857-e24e4f4b1075");
        gridPanel2.setPanelWidth(new GridPanel.Size(100, GridPanel.SizeUnit.Percent));

        row = new GridPanelRow();
        row.setAlignment(Style.VerticalAlignment.TOP);
        row.setPadding(rowPadding);
        row.getCells().add(new GridPanelCell(serviceAccountHtml));
        gridPanel2.getRows().add(row);

        row = new GridPanelRow();
        row.setAlignment(Style.VerticalAlignment.TOP);
        row.getCells().add(new GridPanelCell(gridPanel3));
        gridPanel2.getRows().add(row);

        row = new GridPanelRow();
        row.setAlignment(Style.VerticalAlignment.TOP);
        row.setPadding(rowPadding);
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(createHtml("<b>" + uiMessages.remoteInstall_NewInstallationTasksDialogBox_Label_ServiceUser() + "</b>")));
        row.getCells().add(new GridPanelCell());
        cell = new GridPanelCell(gridPanel2);
        // The nested rows bring their own rowPadding, so this cell adds none.
        cell.setPadding(new Padding(0));
        row.getCells().add(cell);
        gridPanel.getRows().add(row);

        row = new GridPanelRow();
        row.setAlignment(Style.VerticalAlignment.TOP);
        row.setPadding(rowPadding);
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(createHtml("<b>" + uiMessages.remoteInstall_NewInstallationTasksDialogBox_Label_Port() + "</b>")));
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(portHtml));
        gridPanel.getRows().add(row);

        row = new GridPanelRow();
        row.setHeight(new GridPanel.Size(3, GridPanel.SizeUnit.Pixel));
        row.getCells().add(new GridPanelCell());
        gridPanel.getRows().add(row);

        // Places the change-settings button in the content column under the settings it edits.
        row = new GridPanelRow();
        row.setAlignment(Style.VerticalAlignment.TOP);
        row.setPadding(rowPadding);
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(changeSettingsButton));
        gridPanel.getRows().add(row);

        panel.add((Widget) gridPanel);

        add(panel);
    }

    private void initButtons() {
        ButtonBar buttonBar = getButtonBar();
        // Clears the bar first so that repeated show() calls do not add a second set of OK, Cancel
        // and Help buttons.
        buttonBar.removeAll();

        Button button = new Button(uiMessages.button_OK());
        button.ensureDebugId("44fa50fd-0efc-461c-a368-d710fcbcd0f7");
        button.addListener(Events.Select, new Listener<ButtonEvent>() {
            public void handleEvent(ButtonEvent be) {
                outerThis.onOkButtonClicked();
            }
        });
        buttonBar.add(button);

        button = new Button(uiMessages.button_Cancel());
        button.ensureDebugId("86198c08-4828-4d6f-8a2f-ef0c6be81357");
        button.addListener(Events.Select, new Listener<ButtonEvent>() {
            public void handleEvent(ButtonEvent be) {
                // Hides without touching isCancelled, which show() left true.
                outerThis.hide();
            }
        });
        buttonBar.add(button);

        button = new Button(uiMessages.button_Help());
        button.ensureDebugId("4c76cd08-3469-4c01-8b59-99b6af0890e8");
        button.addListener(Events.Select, new Listener<ButtonEvent>() {
            public void handleEvent(ButtonEvent be) {
                OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getRhaRemoteInstallAddHostDialogBoxHelp());
            }
        });
        buttonBar.add(button);
    }

    private void initData() {
        // Trims and uppercases each entry in place, so " host1 " becomes "HOST1". This changes the
        // caller's list, and a null entry would throw NullPointerException.
        for (int i = 0; i < hosts.size(); i++) {
            hosts.set(i, hosts.get(i).trim().toUpperCase());
        }

        // Sorting after uppercasing keeps the order independent of case, for example ["b.local",
        // "a"] becomes ["A", "B.LOCAL"].
        Collections.sort(hosts);

        refreshHostsHtml();
        refreshInstallSettingsWidgets();
    }

    /**
     * The child dialog gets a copy of the hosts, so edits stay there until it closes without being
     * cancelled. Its list is then copied back and shown as given, and normalizing waits for
     * initData on the next show().
     */
    private void editHost() {
        final EditInstallTargetsDialogBox dialogBox = new EditInstallTargetsDialogBox(uiMessages);
        dialogBox.getHosts().clear();
        dialogBox.getHosts().addAll(hosts);

        dialogBox.addListener(Events.Hide, new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent be) {
                if (dialogBox.isCancelled()) {
                    return;
                }

                outerThis.hosts.clear();
                outerThis.hosts.addAll(dialogBox.getHosts());

                outerThis.refreshHostsHtml();
            }
        });

        dialogBox.show();
    }

    // Since there is no space to show a lot of IP/host names, show less names.
    // If there are more names we append ", ...".
    private void refreshHostsHtml() {
        StringBuilder strBuilder = new StringBuilder();

        // i is declared outside the loop because the check below uses the value it stops at.
        int i = 0;
        // Shows at most three names. The second condition is the same as i < hosts.size().
        for (i = 0; (i < 3) && (i <= hosts.size() - 1); i++) {
            if (i > 0) {
                strBuilder.append(", ");
            }

            strBuilder.append(hosts.get(i));
        }

        // i is below the size only when the loop stopped at three, for example five hosts give "A,
        // B, C, ...".
        if (i < hosts.size()) {
            strBuilder.append(", ...");
        }

        // With no hosts the loop adds nothing, so only the placeholder is shown. Its angle
        // brackets are written as entities so setHtml shows them as text.
        if (hosts.size() == 0) {
            strBuilder.append("&lt;" + uiMessages.remoteInstall_NewInstallationTasksDialogBox_Label_NoHosts() + "&gt;");
        }

        hostsHtml.setHtml(strBuilder.toString());
    }

    /**
     * Copies the current settings into the display widgets. It is called from initData and after
     * the settings dialog is accepted.
     */
    private void refreshInstallSettingsWidgets() {
        InstallationSettings settings = installSettings;

        Account account = settings.getInstallationAccount();
        // An account that is missing or has an empty username is shown with the current-user
        // message, passed an empty argument.
        if (account != null && !account.getUsername().isEmpty()) {
            userForInstallHtml.setHtml(account.getUsername());
        } else {
            userForInstallHtml.setHtml(uiMessages.remoteInstall_NewInstallationTasksDialogBox_Label_CurrentCSUser(""));
        }

        account = settings.getServiceAccount();
        if (account != null && !account.getUsername().isEmpty()) {
            serviceAccountHtml.setHtml(account.getUsername());
        } else {
            serviceAccountHtml.setHtml(uiMessages.remoteInstall_NewInstallationTasksDialogBox_Label_CurrentCSUser(""));
        }

        usePreviousSettingsCheckBox.setValue(settings.isUseOldServiceAcount());

        // Concatenating with an empty string turns the port number into text.
        portHtml.setHtml(settings.getPort() + "");
    }

    /**
     * Edits happen on a clone, so the installSettings field is replaced only when the child dialog
     * closes without being cancelled.
     */
    private void editInstallationSettings() {
        final EditInstallSettingsDialogBox dialogBox = new EditInstallSettingsDialogBox(uiMessages);
        dialogBox.setControlServiceId(controlServiceId);
        // The clone keeps edits in the child dialog from changing this dialog's settings if it is
        // cancelled.
        dialogBox.setInstallSettings(installSettings.clone());

        dialogBox.addListener(Events.Hide, new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent be) {
                if (dialogBox.isCancelled()) {
                    return;
                }

                // Cloning again keeps this dialog's copy separate from the child dialog's object.
                outerThis.installSettings = dialogBox.getInstallSettings().clone();
                outerThis.refreshInstallSettingsWidgets();
            }
        });

        dialogBox.show();
    }

    public void setControlServiceId(ControlServiceId controlServiceId) {
        this.controlServiceId = controlServiceId;
    }

    /**
     * Returns the live list, not a copy; show() trims, uppercases and sorts it in place.
     */
    public List<String> getHosts() {
        return hosts;
    }

    /**
     * The field is replaced rather than changed when settings are accepted, so a reference taken
     * earlier does not see later edits.
     */
    public InstallationSettings getInstallSettings() {
        return installSettings;
    }

    /**
     * Meaningful once the dialog has been hidden: false only if OK closed the latest showing.
     */
    public boolean isCancelled() {
        return isCancelled;
    }

    public boolean isAllowEditingHostList() {
        return allowEditingHostList;
    }

    /**
     * Takes effect on the next show(), which sets the edit button's visibility.
     */
    public void setAllowEditingHostList(boolean allowEditingHostList) {
        this.allowEditingHostList = allowEditingHostList;
    }

    private void onOkButtonClicked() {
        // Set before hide() so Hide listeners already see the dialog as accepted.
        isCancelled = false;

        hide();
    }
}
