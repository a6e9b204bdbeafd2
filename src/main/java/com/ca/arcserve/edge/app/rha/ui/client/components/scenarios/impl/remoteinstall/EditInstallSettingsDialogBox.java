/*
 * A modal GXT dialog that edits one InstallationSettings object: the installation account, the
 * service account, a flag for reusing the previous service account, and a port. The caller sets
 * the settings and optionally a control service id, then calls show(). show() sizes the dialog
 * and, when an id is set, fetches the control service info over RPC before building the three tab
 * pages, the buttons and the field values. OK validates the fields, writes them back into that
 * same settings object, clears isCancelled and hides the dialog; Cancel only hides it. The caller
 * reads isCancelled() and getInstallSettings() afterwards.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.remoteinstall;

import com.ca.arcflash.ui.client.common.PasswordTextField;
import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.arcserve.edge.app.base.ui.client.controls.gridpanel.GridPanel;
import com.ca.arcserve.edge.app.base.ui.client.controls.gridpanel.GridPanelCell;
import com.ca.arcserve.edge.app.base.ui.client.controls.gridpanel.GridPanelColumnAttr;
import com.ca.arcserve.edge.app.base.ui.client.controls.gridpanel.GridPanelRow;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosService;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosServiceAsync;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.Account;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.InstallationSettings;
import com.extjs.gxt.ui.client.Style.VerticalAlignment;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.Widget;

/**
 * Both the show path and the OK path run through async callbacks, so the dialog's state lives in
 * fields rather than locals.
 */
class EditInstallSettingsDialogBox extends Dialog {

    /**
     * Self-reference that the anonymous listeners and RPC callbacks use to reach the outer
     * instance's members.
     */
    private EditInstallSettingsDialogBox dialog;
    private UIMessages uiMessages;
    
    /**
     * Shared by initData, which reads it into the controls, and collectUIData, which writes the
     * controls back into it. It starts as an empty InstallationSettings until setInstallSettings
     * replaces it.
     */
    private InstallationSettings installSettings;
    /**
     * When null, getControlServiceInfo skips the RPC and the dialog opens straight away.
     */
    private ControlServiceId controlServiceId;
    /**
     * Stays null when no id was set or the RPC failed; getControlServiceUsername then shows a
     * localized failure text instead of a username.
     */
    private ControlServiceInfo controlServiceInfo;

    /**
     * Set to true just before the dialog is displayed. Only a successful OK sets it back to false,
     * so any other way of closing reports a cancel.
     */
    private boolean isCancelled;
    
    private IScenariosServiceAsync scenariosService = null;

    /**
     * The ordinals index tabItems, so the order and count of these constants must match the
     * three-slot array made in the constructor.
     */
    private enum TabPageId {
        InstallUserPage,
        ServiceUserPage,
        PortPage
    }

    private TabPanel tabPanel;
    /**
     * Filled by initTabPageBasic so that collectUIData can bring the tab holding an invalid field
     * to the front.
     */
    private TabItem[] tabItems;
    
    private RadioGroup installUserRadioGroup;
    private Radio installUserCurrentUserRadio;
    private Radio installUserThisUserRadio;
    private Html installUserUsernameLabel;
    private Html installUserPasswordLabel;
    private Html installUserUsernameTip;
    private TextField<String> installUserUsernameField;
    private PasswordTextField installUserPasswordField;

    private RadioGroup serviceUserRadioGroup;
    private Radio serviceUserLocalSystemRadio;
    private Radio serviceUserCurrentUserRadio;
    private Radio serviceUserThisUserRadio;
    private Html serviceUserUsernameLabel;
    private Html serviceUserPasswordLabel;
    private TextField<String> serviceUserUsernameField;
    private PasswordTextField serviceUserPasswordField;
    private CheckBox serviceUserUseOldServiceUserCheckBox;

    private NumberField portField;
    
    private static final String TAB_PAGE_PADDING = "25px";
    /**
     * Height in pixels of the spacer row that initTabPageBasic2 puts between each tab's
     * description and its controls.
     */
    private static final int BELOW_DESC_SPACE = 35;
    /**
     * Vertical gap in pixels between the radio rows on the two user tabs.
     */
    private static final int BETWEEN_RADIO_SPACE = 22;
    /**
     * Passed to setMaxLength on both username fields, as MAX_PASSWORD_LEN is on both password
     * fields.
     */
    private static final int MAX_USERNAME_LEN = 256;
    private static final int MAX_PASSWORD_LEN = 256;

    
    /**
     * Builds only the non-visual state; the widgets are created later in continueShow, once the
     * control service info is known.
     */
    public EditInstallSettingsDialogBox(UIMessages uiMessages)
    {
        dialog = this;
    	this.uiMessages = uiMessages;

    	installSettings = new InstallationSettings();
    	controlServiceId = null;
        controlServiceInfo = null;
    	isCancelled = false;
    	
    	// GWT.create produces the async RPC proxy used to look up the control service info.
    	scenariosService = (IScenariosServiceAsync)GWT.create(IScenariosService.class);

        tabPanel = null;
        // Three slots, one per TabPageId; the tab items are stored here as each tab page is built.
        tabItems = new TabItem[3];
    }

    /**
     * This overrides Dialog.show but does not display anything itself: it sets the frame and
     * starts the lookup, and super.show() runs later in continueShow, possibly after an RPC round
     * trip.
     */
    public void show()
    {
        setHeadingHtml(uiMessages.remoteInstall_EditInstallSettingsDialogBox_Caption());
        
        // The dialog is 820 by 590 pixels and not resizable, so the fixed pixel spacers in the tab
        // layouts stay in proportion.
        setWidth(810 + 10);
        setHeight(580 + 10);
        
        setModal(true);
        setResizable(false);

        getControlServiceInfo();
    }
    
    /**
     * The failure and the success callback both call continueShow, so the dialog opens whether or
     * not the lookup works; only success stores the info.
     */
    private void getControlServiceInfo()
    {
        if (controlServiceId == null)
        {
            // No control service to query; show the dialog without its user info.
            continueShow();
            return;
        }
        
        scenariosService.getControlServiceInfo(controlServiceId, new BaseAsyncCallback<ControlServiceInfo>() {

            @Override
            public void onFailure(Throwable caught) {
                dialog.continueShow();
            }
            
            @Override
            public void onSuccess(ControlServiceInfo info){
                dialog.controlServiceInfo = info;
                dialog.continueShow();
            }
        });        
    }
    
    /**
     * The content is built only here so that the current-user labels can show the fetched
     * username. initContent must come before initData, because initData writes into the radios and
     * fields that initContent creates.
     */
    private void continueShow()
    {
        initContent();
        initButtons();
        initData();

        // Set before display so that Cancel, or any close other than a valid OK, leaves the result
        // as cancelled.
        isCancelled = true;

        super.show();
    }

    private Html createHtml(String htmlContent)
    {
    	Html html = new Html(htmlContent);
    	return html;
    }

    /**
     * A white padded container with FitLayout holds the tab panel, so the tabs fill the whole
     * dialog body. The pages are added in TabPageId order.
     */
    private void initContent()
    {
        LayoutContainer panel = new LayoutContainer();
        panel.ensureDebugId("4bf099b1-6f27-45ec-8ed2-2d7348c6f349");
        panel.setStyleAttribute("background", "#ffffff");
        panel.setStyleAttribute("padding", "10px");
        panel.setLayout(new FitLayout());

        tabPanel = new TabPanel();
        tabPanel.ensureDebugId("a014f076-9711-461e-9707-d745d905f375");

        panel.add((Widget)tabPanel);

        initInstallationUserTabPage(tabPanel);
        initServiceUserTabPage(tabPanel);
        initPortTabPage(tabPanel);

        setLayout(new FitLayout());
        add(panel);
    }
    
    /**
     * Adds a tab with a two-row grid: the description text in the first row and an empty cell in
     * the second, which it returns for the page's controls. The tab item is stored by its
     * TabPageId ordinal for later selection.
     */
    private GridPanelCell initTabPageBasic(TabPanel tabPanel, TabPageId tabPageId, String tabName, String desc)
    {
        TabItem tabItem = new TabItem(tabName);
        tabItem.setLayout(new FitLayout());
        tabItem.setStyleAttribute("padding", TAB_PAGE_PADDING);
        tabPanel.add(tabItem);
        tabItems[tabPageId.ordinal()] = tabItem;  // save the ref to tab item
        
        GridPanel gridPanel = new GridPanel();
        gridPanel.ensureDebugId("9d903260-e54f-405a-a31e-1e9b8be16989");

        gridPanel.setPanelWidth(new GridPanel.Size(100, GridPanel.SizeUnit.Percent));
        gridPanel.setPanelHeight(new GridPanel.Size(100, GridPanel.SizeUnit.Percent));

        GridPanelRow row;

        row = new GridPanelRow();
        // A 1-pixel height is set on the description row, and the content row gets no height.
        row.setHeight(new GridPanel.Size(1, GridPanel.SizeUnit.Pixel));
        row.getCells().add(new GridPanelCell(createHtml(desc)));
        gridPanel.getRows().add(row);

        row = new GridPanelRow();
        GridPanelCell contentCell = new GridPanelCell();
        row.getCells().add(contentCell);
        gridPanel.getRows().add(row);

        tabItem.add(gridPanel);
        
        return contentCell;
    }
    
    /**
     * Puts a nested grid into the given content cell: a spacer row of BELOW_DESC_SPACE pixels,
     * then a row of three columns (40 px, flexible, 40 px). It returns the middle cell, so every
     * page's controls sit 40 px in from each side.
     */
    private GridPanelCell initTabPageBasic2(GridPanelCell contentCell)
    {
        GridPanel gridPanel = new GridPanel();
        gridPanel.ensureDebugId("ea8e05c0-c409-441a-885f-80708ba696b8");

        gridPanel.setPanelWidth(new GridPanel.Size(100, GridPanel.SizeUnit.Percent));
        gridPanel.setPanelHeight(new GridPanel.Size(100, GridPanel.SizeUnit.Percent));
        
        gridPanel.getColumnAttributes().add(new GridPanelColumnAttr(new GridPanel.Size(40, GridPanel.SizeUnit.Pixel)));
        gridPanel.getColumnAttributes().add(new GridPanelColumnAttr());
        gridPanel.getColumnAttributes().add(new GridPanelColumnAttr(new GridPanel.Size(40, GridPanel.SizeUnit.Pixel)));

        GridPanelRow row;

        row = new GridPanelRow();
        row.setHeight(new GridPanel.Size(BELOW_DESC_SPACE, GridPanel.SizeUnit.Pixel));
        row.getCells().add(new GridPanelCell());
        gridPanel.getRows().add(row);

        row = new GridPanelRow();
        row.getCells().add(new GridPanelCell());
        GridPanelCell cell = new GridPanelCell();
        row.getCells().add(cell);
        row.getCells().add(new GridPanelCell());
        gridPanel.getRows().add(row);

        contentCell.setComponent(gridPanel);
        
        return cell;
    }

    /**
     * Text for the two current-user radio labels: the fetched username, or a localized failure
     * message when controlServiceInfo is null.
     */
    private String getControlServiceUsername()
    {
    	return controlServiceInfo != null ? 
                controlServiceInfo.getUsername() : uiMessages.remoteInstall_EditInstallTargetsDialogBox_Text_FailedToGetCSUser();
    }

    /**
     * Builds the installation-user page: a current-user radio and a this-user radio, plus a
     * username and password pair with a tip. The pair and the tip start disabled, and only the
     * this-user radio's Change listener turns them on or off.
     */
    private void initInstallationUserTabPage(TabPanel tabPanel)
    {
        GridPanelCell contentCell = initTabPageBasic(tabPanel, TabPageId.InstallUserPage, uiMessages.remoteInstall_EditInstallSettingsDialogBox_Tab_InstallUser(), uiMessages.remoteInstall_EditInstallSettingsDialogBox_Tab_InstallUser_Desc());
        GridPanelCell contentCell2 = initTabPageBasic2(contentCell);

        // fill tab page content
        
        installUserCurrentUserRadio = new Radio();
        installUserCurrentUserRadio.ensureDebugId("bf9666ac-9d20-4347-b3f5-68179340feee");
        installUserCurrentUserRadio.setHeight(1);

        installUserThisUserRadio = new Radio();
        installUserThisUserRadio.ensureDebugId("6428f3b1-9a60-43c4-89c4-6f5c2a451450");
        installUserThisUserRadio.setHeight(1);

        installUserUsernameLabel = createHtml(uiMessages.remoteInstall_EditInstallSettingsDialogBox_Label_Username());
        installUserUsernameLabel.setEnabled(false);

        installUserPasswordLabel = createHtml(uiMessages.remoteInstall_EditInstallSettingsDialogBox_Label_Password());
        installUserPasswordLabel.setEnabled(false);

        installUserUsernameTip = createHtml(uiMessages.remoteInstall_EditInstallSettingsDialogBox_Text_InstallUserTip());
        installUserUsernameTip.setEnabled(false);

        installUserUsernameField = new TextField<String>();
        installUserUsernameField.ensureDebugId("a3fe16d4-04f9-4578-b796-ee4ed727b4be");
        installUserUsernameField.setMaxLength(MAX_USERNAME_LEN);
        installUserUsernameField.setEnabled(false);
        
        installUserPasswordField = new PasswordTextField();
        installUserPasswordField.ensureDebugId("92bec704-bfcd-4365-8533-b24d110e61a0");
        installUserPasswordField.setPassword(true);
        installUserPasswordField.setMaxLength(MAX_PASSWORD_LEN);
        installUserPasswordField.setEnabled(false);
        
        // The handler receives the radio's new boolean state, so the same code enables the five
        // controls when this radio is selected and disables them when it is deselected.
        installUserThisUserRadio.addListener(Events.Change, new Listener<FieldEvent>() {

            @Override
            public void handleEvent(FieldEvent event) {
                boolean value = (Boolean)event.getValue();
                dialog.installUserUsernameLabel.setEnabled(value);
                dialog.installUserPasswordLabel.setEnabled(value);
                dialog.installUserUsernameField.setEnabled(value);
                dialog.installUserPasswordField.setEnabled(value);
                dialog.installUserUsernameTip.setEnabled(value);
            }
        });
        
        // Grouping the radios makes them mutually exclusive, which collectUIData relies on when it
        // tests only the current-user radio and treats everything else as this-user.
        installUserRadioGroup = new RadioGroup();
        installUserRadioGroup.ensureDebugId("8ae4943c-703b-4638-9cac-7bb05b855dc1");
        installUserRadioGroup.add(installUserCurrentUserRadio);
        installUserRadioGroup.add(installUserThisUserRadio);
        
        // Outer grid columns: radio, a 4 px gap, then the label text. The nested credential grid
        // goes in the third column, so it lines up under the labels.
        GridPanel gridPanel = new GridPanel();
        gridPanel.ensureDebugId("1963c00a-05cb-4692-b8a4-d1fa64ee5e32");
        gridPanel.getColumnAttributes().add(new GridPanelColumnAttr());
        gridPanel.getColumnAttributes().add(new GridPanelColumnAttr(new GridPanel.Size(4, GridPanel.SizeUnit.Pixel)));

        GridPanelRow row;
        
        row = new GridPanelRow();
        row.setAlignment(VerticalAlignment.MIDDLE);
        row.getCells().add(new GridPanelCell(installUserCurrentUserRadio));
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(createHtml(uiMessages.remoteInstall_EditInstallSettingsDialogBox_Label_CurrentCSUser(getControlServiceUsername()))));
        gridPanel.getRows().add(row);
        
        row = new GridPanelRow();
        row.setHeight(new GridPanel.Size(BETWEEN_RADIO_SPACE, GridPanel.SizeUnit.Pixel));
        row.getCells().add(new GridPanelCell());
        gridPanel.getRows().add(row);
        
        row = new GridPanelRow();
        row.setAlignment(VerticalAlignment.MIDDLE);
        row.getCells().add(new GridPanelCell(installUserThisUserRadio));
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(createHtml(uiMessages.remoteInstall_EditInstallSettingsDialogBox_Label_ThisUser())));
        gridPanel.getRows().add(row);

        row = new GridPanelRow();
        row.setHeight(new GridPanel.Size(16, GridPanel.SizeUnit.Pixel));
        row.getCells().add(new GridPanelCell());
        gridPanel.getRows().add(row);

        // Nested credential grid: an 8 px indent, the label, a 12 px gap, then the field.
        GridPanel gridPanel2 = new GridPanel();
        gridPanel2.ensureDebugId("57c7e6a9-af10-4f8b-8c45-18aadad85a7f");
        gridPanel2.getColumnAttributes().add(new GridPanelColumnAttr(new GridPanel.Size(8, GridPanel.SizeUnit.Pixel)));
        gridPanel2.getColumnAttributes().add(new GridPanelColumnAttr());
        gridPanel2.getColumnAttributes().add(new GridPanelColumnAttr(new GridPanel.Size(12, GridPanel.SizeUnit.Pixel)));

        row = new GridPanelRow();
        row.setAlignment(VerticalAlignment.MIDDLE);
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(installUserUsernameLabel));
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(installUserUsernameField));
        gridPanel2.getRows().add(row);
        
        row = new GridPanelRow();
        row.setHeight(new GridPanel.Size(6, GridPanel.SizeUnit.Pixel));
        row.getCells().add(new GridPanelCell());
        gridPanel2.getRows().add(row);

        row = new GridPanelRow();
        row.setAlignment(VerticalAlignment.MIDDLE);
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(installUserPasswordLabel));
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(installUserPasswordField));
        gridPanel2.getRows().add(row);
        
        row = new GridPanelRow();
        row.setHeight(new GridPanel.Size(18, GridPanel.SizeUnit.Pixel));
        row.getCells().add(new GridPanelCell());
        gridPanel2.getRows().add(row);

        row = new GridPanelRow();
        row.setAlignment(VerticalAlignment.MIDDLE);
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(3, installUserUsernameTip, false, false));
        gridPanel2.getRows().add(row);

        row = new GridPanelRow();
        row.setAlignment(VerticalAlignment.MIDDLE);
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(gridPanel2));
        gridPanel.getRows().add(row);

        contentCell2.setComponent(gridPanel);
    }

    /**
     * Builds the service-user page the same way, with three radios (local system, current user,
     * this user) and a checkbox for reusing the previous service user.
     */
    private void initServiceUserTabPage(TabPanel tabPanel)
    {
        GridPanelCell contentCell = initTabPageBasic(tabPanel, TabPageId.ServiceUserPage, uiMessages.remoteInstall_EditInstallSettingsDialogBox_Tab_ServiceUser(), uiMessages.remoteInstall_EditInstallSettingsDialogBox_Tab_ServiceUser_Desc());
        GridPanelCell contentCell2 = initTabPageBasic2(contentCell);

        // fill tab page content

        serviceUserLocalSystemRadio = new Radio();
        serviceUserLocalSystemRadio.ensureDebugId("d72a4655-3795-4028-b0bb-f571d50f92ec");
        serviceUserLocalSystemRadio.setHeight(1);

        serviceUserCurrentUserRadio = new Radio();
        serviceUserCurrentUserRadio.ensureDebugId("99ca1838-b85d-465c-8a09-90b3a93b386f");
        serviceUserCurrentUserRadio.setHeight(1);
        
        serviceUserThisUserRadio = new Radio();
        serviceUserThisUserRadio.ensureDebugId("fb1a0eb0-ae8c-44fa-9cd2-f412b9eb2e04");
        serviceUserThisUserRadio.setHeight(1);
        
        serviceUserUsernameLabel = createHtml(uiMessages.remoteInstall_EditInstallSettingsDialogBox_Label_Username());
        serviceUserUsernameLabel.setEnabled(false);

        serviceUserPasswordLabel = createHtml(uiMessages.remoteInstall_EditInstallSettingsDialogBox_Label_Password());
        serviceUserPasswordLabel.setEnabled(false);

        serviceUserUsernameField = new TextField<String>();
        serviceUserUsernameField.ensureDebugId("533dc4cf-5ef3-417d-ac3b-a05a74dd8058");
        serviceUserUsernameField.setMaxLength(MAX_USERNAME_LEN);
        serviceUserUsernameField.setEnabled(false);
        
        serviceUserPasswordField = new PasswordTextField();
        serviceUserPasswordField.ensureDebugId("feccfa61-c032-4678-a51a-bb1c021ec72f");
        serviceUserPasswordField.setPassword(true);
        serviceUserPasswordField.setMaxLength(MAX_PASSWORD_LEN);
        serviceUserPasswordField.setEnabled(false);
        
        // As on the installation page, only the this-user radio toggles the credential controls;
        // the other two radios need no input.
        serviceUserThisUserRadio.addListener(Events.Change, new Listener<FieldEvent>() {
            
            @Override
            public void handleEvent(FieldEvent event) {
                boolean value = (Boolean)event.getValue();
                dialog.serviceUserUsernameLabel.setEnabled(value);
                dialog.serviceUserPasswordLabel.setEnabled(value);
                dialog.serviceUserUsernameField.setEnabled(value);
                dialog.serviceUserPasswordField.setEnabled(value);
            }
        });
        
        serviceUserRadioGroup = new RadioGroup();
        serviceUserRadioGroup.ensureDebugId("add28e92-7322-4256-ad73-77b1b0dd5084");
        serviceUserRadioGroup.add(serviceUserLocalSystemRadio);
        serviceUserRadioGroup.add(serviceUserCurrentUserRadio);
        serviceUserRadioGroup.add(serviceUserThisUserRadio);
        
        // The checkbox is not tied to the radio choice, and collectUIData copies its value
        // whichever radio is selected.
        serviceUserUseOldServiceUserCheckBox = new CheckBox();
        serviceUserUseOldServiceUserCheckBox.setHeight(1);

        GridPanel gridPanel = new GridPanel();
        gridPanel.ensureDebugId("8c103dfa-6263-4f66-aea2-7d627690cb89");
        gridPanel.getColumnAttributes().add(new GridPanelColumnAttr());
        gridPanel.getColumnAttributes().add(new GridPanelColumnAttr(new GridPanel.Size(4, GridPanel.SizeUnit.Pixel)));

        GridPanelRow row;
        
        row = new GridPanelRow();
        row.setAlignment(VerticalAlignment.MIDDLE);
        row.getCells().add(new GridPanelCell(serviceUserLocalSystemRadio));
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(createHtml(uiMessages.remoteInstall_EditInstallSettingsDialogBox_Label_LocalSystemAccount())));
        gridPanel.getRows().add(row);
        
        row = new GridPanelRow();
        row.setHeight(new GridPanel.Size(BETWEEN_RADIO_SPACE, GridPanel.SizeUnit.Pixel));
        row.getCells().add(new GridPanelCell());
        gridPanel.getRows().add(row);

        row = new GridPanelRow();
        row.setAlignment(VerticalAlignment.MIDDLE);
        row.getCells().add(new GridPanelCell(serviceUserCurrentUserRadio));
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(createHtml(uiMessages.remoteInstall_EditInstallSettingsDialogBox_Label_CurrentCSUser(getControlServiceUsername()))));
        gridPanel.getRows().add(row);
        
        row = new GridPanelRow();
        row.setHeight(new GridPanel.Size(BETWEEN_RADIO_SPACE, GridPanel.SizeUnit.Pixel));
        row.getCells().add(new GridPanelCell());
        gridPanel.getRows().add(row);
        
        row = new GridPanelRow();
        row.setAlignment(VerticalAlignment.MIDDLE);
        row.getCells().add(new GridPanelCell(serviceUserThisUserRadio));
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(createHtml(uiMessages.remoteInstall_EditInstallSettingsDialogBox_Label_ThisUser())));
        gridPanel.getRows().add(row);

        row = new GridPanelRow();
        row.setHeight(new GridPanel.Size(16, GridPanel.SizeUnit.Pixel));
        row.getCells().add(new GridPanelCell());
        gridPanel.getRows().add(row);

        GridPanel gridPanel2 = new GridPanel();
        gridPanel2.ensureDebugId("b22af13f-e7b0-43b1-afb4-b007af1ce12f");
        gridPanel2.getColumnAttributes().add(new GridPanelColumnAttr(new GridPanel.Size(8, GridPanel.SizeUnit.Pixel)));
        gridPanel2.getColumnAttributes().add(new GridPanelColumnAttr());
        gridPanel2.getColumnAttributes().add(new GridPanelColumnAttr(new GridPanel.Size(12, GridPanel.SizeUnit.Pixel)));

        row = new GridPanelRow();
        row.setAlignment(VerticalAlignment.MIDDLE);
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(serviceUserUsernameLabel));
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(serviceUserUsernameField));
        gridPanel2.getRows().add(row);

        row = new GridPanelRow();
        row.setHeight(new GridPanel.Size(6, GridPanel.SizeUnit.Pixel));
        row.getCells().add(new GridPanelCell());
        gridPanel2.getRows().add(row);

        row = new GridPanelRow();
        row.setAlignment(VerticalAlignment.MIDDLE);
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(serviceUserPasswordLabel));
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(serviceUserPasswordField));
        gridPanel2.getRows().add(row);
        
        row = new GridPanelRow();
        row.setAlignment(VerticalAlignment.MIDDLE);
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(gridPanel2));
        gridPanel.getRows().add(row);

        row = new GridPanelRow();
        row.setHeight(new GridPanel.Size(28, GridPanel.SizeUnit.Pixel));
        row.getCells().add(new GridPanelCell());
        gridPanel.getRows().add(row);

        row = new GridPanelRow();
        row.setAlignment(VerticalAlignment.MIDDLE);
        row.getCells().add(new GridPanelCell(serviceUserUseOldServiceUserCheckBox));
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(createHtml(uiMessages.remoteInstall_EditInstallSettingsDialogBox_Label_UserPrevSettings())));
        gridPanel.getRows().add(row);
        
        contentCell2.setComponent(gridPanel);
    }

    /**
     * Builds the port page: a label, a numeric field and a button that restores a default value.
     */
    private void initPortTabPage(TabPanel tabPanel)
    {
        GridPanelCell contentCell = initTabPageBasic(tabPanel, TabPageId.PortPage, uiMessages.remoteInstall_EditInstallSettingsDialogBox_Tab_Port(), uiMessages.remoteInstall_EditInstallSettingsDialogBox_Tab_Port_Desc());
        GridPanelCell contentCell2 = initTabPageBasic2(contentCell);
        
        // fill tab page content
        
        portField = new NumberField();
        // A maximum length of 5 digits still lets values up to 99999 through; collectUIData
        // enforces the 1 to 65535 range.
        portField.setMaxLength(5);

        Button setToDefaultButton = new Button(uiMessages.remoteInstall_EditInstallSettingsDialogBox_Button_SetToDefault());
        setToDefaultButton.addListener(Events.Select, new Listener<ButtonEvent>() {
            @Override
            public void handleEvent(ButtonEvent be) {
                // Writes 25000 into the field only; installSettings.setPort is not called until OK
                // passes validation.
                dialog.portField.setValue(25000);
            }
        });

        GridPanel gridPanel = new GridPanel();
        gridPanel.ensureDebugId("8a85fad3-36e7-4e66-bb42-da3d8a48d40f");
        gridPanel.getColumnAttributes().add(new GridPanelColumnAttr());
        gridPanel.getColumnAttributes().add(new GridPanelColumnAttr(new GridPanel.Size(12, GridPanel.SizeUnit.Pixel)));
        gridPanel.getColumnAttributes().add(new GridPanelColumnAttr());
        gridPanel.getColumnAttributes().add(new GridPanelColumnAttr(new GridPanel.Size(4, GridPanel.SizeUnit.Pixel)));

        GridPanelRow row;
        
        row = new GridPanelRow();
        row.setAlignment(VerticalAlignment.MIDDLE);
        row.getCells().add(new GridPanelCell(createHtml(uiMessages.remoteInstall_EditInstallSettingsDialogBox_Label_Port())));
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(portField));
        row.getCells().add(new GridPanelCell());
        row.getCells().add(new GridPanelCell(setToDefaultButton));
        gridPanel.getRows().add(row);
        
        contentCell2.setComponent(gridPanel);
    }
    
    /**
     * Clears the Dialog's own button bar and adds OK, Cancel and Help. Cancel just hides the
     * dialog, leaving isCancelled true.
     */
    private void initButtons()
    {
        ButtonBar buttonBar = getButtonBar();
        buttonBar.removeAll();

        Button button = new Button(uiMessages.button_OK());
        button.ensureDebugId("e0e6006e-250c-4a4e-a965-6c9d6d88fca6");
        button.addListener(Events.Select, new Listener<ButtonEvent>() {
            @Override
            public void handleEvent(ButtonEvent be) {
                // Hiding happens inside onOkButtonClicked, and only after the data validates, so
                // an invalid entry keeps the dialog open.
                dialog.onOkButtonClicked();
            }
        });
        buttonBar.add(button);

        button = new Button(uiMessages.button_Cancel());
        button.ensureDebugId("0d6b8295-296e-4739-9830-90699a436594");
        button.addListener(Events.Select, new Listener<ButtonEvent>() {
            @Override
            public void handleEvent(ButtonEvent be) {
                dialog.hide();
            }
        });
        buttonBar.add(button);

        button = new Button(uiMessages.button_Help());
        button.ensureDebugId("6f257f52-f7dc-4cd9-afa3-d3f954aa5879");
        button.addListener(Events.Select, new Listener<ButtonEvent>() {
            @Override
            public void handleEvent(ButtonEvent be) {
            	// Opens the help page whose URL comes from the current library context's link
            	// table.
            	OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getRhaRemoteInstallEditInstallSettingsDialogBoxHelp());
            }
        });
        buttonBar.add(button);
    }
    
    /**
     * Maps installSettings onto the controls and assumes it is non-null. An account that is
     * present must have a non-null username, because isEmpty() is called on it directly.
     */
    private void initData()
    {
        Account account;
        
        account = installSettings.getInstallationAccount();
        // A missing account or an empty username selects the current-user radio; collectUIData
        // stores a new Account() for that choice.
        if (account == null || account.getUsername().isEmpty())
        {
            installUserCurrentUserRadio.setValue(true);
        }
        else
        {
            installUserThisUserRadio.setValue(true);
            installUserUsernameField.setValue(account.getUsername());
            installUserPasswordField.setValue(account.getPassword());
        }
        
        account = installSettings.getServiceAccount();
        // Same rule for the service account: null or an empty username selects the current-user
        // radio.
        if (account == null || account.getUsername().isEmpty())
        {
            serviceUserCurrentUserRadio.setValue(true);
        }
        else
        {
            // A username equal to the shared LocalSystemAccount's selects the local-system radio,
            // which is how the object stored by collectUIData is recognized when the dialog is
            // opened again. Any other username fills the this-user fields.
            if (account.getUsername().equals(Account.LocalSystemAccount.getUsername()))
            {
                serviceUserLocalSystemRadio.setValue(true);
            }
            else
            {
                serviceUserThisUserRadio.setValue(true);
                serviceUserUsernameField.setValue(account.getUsername());
                serviceUserPasswordField.setValue(account.getPassword());
            }
        }
        
        // The checkbox is only ever set to true here; when the flag is false it keeps its initial
        // state.
        if (installSettings.isUseOldServiceAcount())
        {
            serviceUserUseOldServiceUserCheckBox.setValue(true);
        }

        portField.setValue(installSettings.getPort());
    }
    
    /**
     * Returns the same object that was passed to setInstallSettings, which a successful OK has
     * updated in place.
     */
    public InstallationSettings getInstallSettings()
    {
    	return installSettings;
    }

    /**
     * Call this before show(): initData reads the object while the dialog is being displayed, and
     * a null here would fail there.
     */
    public void setInstallSettings(InstallationSettings settings)
    {
    	installSettings = settings;
    }

    /**
     * Takes effect only if set before show(), because show() decides on the RPC lookup.
     */
    public void setControlServiceId(ControlServiceId controlServiceId)
    {
    	this.controlServiceId = controlServiceId;
    }

    /**
     * Meaningful once the dialog has closed: false only after an OK whose data passed validation.
     */
    public boolean isCancelled()
    {
    	return isCancelled;
    }
    
    /**
     * Copies the controls into installSettings in a fixed order (installation account, service
     * account, reuse flag, port) and stops at the first invalid value. It brings that value's tab
     * to the front and shows a message whose close handler selects and focuses the field. Sections
     * already processed stay written into installSettings even when a later check returns false.
     */
    private boolean collectUIData()
    {
        if (installUserCurrentUserRadio.getValue())
        {
            installSettings.setInstallationAccount(new Account());
        }
        else  // this user is selected
        {
            String username = installUserUsernameField.getValue();
            // A null, empty or whitespace-only username is rejected; for example, "   " fails this
            // check.
            if (username == null || username.trim().isEmpty())
            {
                // switch to installation tab page
                TabItem tabItem = dialog.tabItems[TabPageId.InstallUserPage.ordinal()];
                dialog.tabPanel.setSelection(tabItem);
                
                MessageBox.info(getHeadingHtml(), uiMessages.remoteInstall_EditInstallSettingsDialogBox_Message_InputValidUsername(), new Listener<MessageBoxEvent>() {
                    @Override
                    public void handleEvent(MessageBoxEvent be) {
                        dialog.installUserUsernameField.selectAll();
                        dialog.installUserUsernameField.focus();
                    }
                });
                
                return false;
            }
            
            // Only the username is trimmed, so " admin " is stored as "admin". The password is
            // stored exactly as entered, including null when the field is empty.
            username = username.trim();

            Account account = new Account();
            account.setUsername(username);
            account.setPassword(installUserPasswordField.getValue());

            installSettings.setInstallationAccount(account);
        }

        if (serviceUserCurrentUserRadio.getValue())
        {
            installSettings.setServiceAccount(new Account());
        }
        else if (serviceUserLocalSystemRadio.getValue())
        {
            // Stores the shared LocalSystemAccount instance rather than a new Account; initData
            // matches it again by its username.
            installSettings.setServiceAccount(Account.LocalSystemAccount);
        }
        else  // this user is selected
        {
            String username = serviceUserUsernameField.getValue();
            if (username == null || username.trim().isEmpty())
            {
                // switch to service tab page
                TabItem tabItem = dialog.tabItems[TabPageId.ServiceUserPage.ordinal()];
                dialog.tabPanel.setSelection(tabItem);
                
                MessageBox.info(getHeadingHtml(), uiMessages.remoteInstall_EditInstallSettingsDialogBox_Message_InputValidUsername(), new Listener<MessageBoxEvent>() {
                    @Override
                    public void handleEvent(MessageBoxEvent be) {
                        dialog.serviceUserUsernameField.selectAll();
                        dialog.serviceUserUsernameField.focus();
                    }
                });
                
                return false;
            }
            
            username = username.trim();

            Account account = new Account();
            account.setUsername(username);
            account.setPassword(serviceUserPasswordField.getValue());

            installSettings.setServiceAccount(account);
        }
        
        // Copied whatever service radio is selected.
        installSettings.setUseOldServiceAcount(serviceUserUseOldServiceUserCheckBox.getValue());

        Number number = portField.getValue();
        // Valid ports are 1 to 65535, compared via intValue(). For example, an empty field (null),
        // 0 and 65536 are rejected, while 25000 is accepted.
        if (number == null || number.intValue() <= 0 || number.intValue() > 65535)
        {
            // switch to port tab page
            TabItem tabItem = dialog.tabItems[TabPageId.PortPage.ordinal()];
            dialog.tabPanel.setSelection(tabItem);
            
            MessageBox.info(getHeadingHtml(), uiMessages.remoteInstall_EditInstallSettingsDialogBox_Message_InputValidPort(), new Listener<MessageBoxEvent>() {
                @Override
                public void handleEvent(MessageBoxEvent be) {
                    dialog.portField.selectAll();
                    dialog.portField.focus();
                }
            });

            return false;
        }

        // Reached only after both account sections and the port have passed, so a true result
        // means every setter in this method has run.
        installSettings.setPort(number.intValue());
        
        return true;
    }

    /**
     * isCancelled is cleared only when collectUIData returns true. On false, the validation
     * message is already showing and the dialog stays open for correction.
     */
    private void onOkButtonClicked()
    {
        if (!collectUIData())
        {
            return;
        }
        
        isCancelled = false;
        
        hide();
    }
}
