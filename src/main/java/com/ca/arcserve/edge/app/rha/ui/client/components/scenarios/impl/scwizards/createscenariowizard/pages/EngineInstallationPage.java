/*
 * Wizard page that gets the replication engine installed on the scenario's master and replica
 * hosts before the wizard may go on. prepareToShow2 reads host names and ports from the wizard
 * model and narrows the remote install view to those hosts; onPageShown then chains server calls
 * that register each host with default settings, query the hosts, check their status and refresh
 * the view. The Install button fetches each host's stored settings, compares them with the
 * defaults kept in defaultSettingsMap, may save the defaults, and then starts the view's Install
 * action. MoveForward lets the wizard advance directly only when every listed host is installed,
 * and otherwise asks the user. Events from the view reach onEvent, which keeps the button states
 * and the host message panel current.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard.pages;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.asyncworkagent.AsyncWorkAgentFactory;
import com.ca.arcserve.edge.app.base.ui.client.common.asyncworkagent.IAsyncWorkAgent;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardPage;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardPage;
import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosService;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosServiceAsync;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.remoteinstall.IRemoteInstallationView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.remoteinstall.RemoteInstallComponentFactory;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.remoteinstall.RemoteInstallUtility;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.WizardModel;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.AddRemoteInstallHostResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.InstallationSettings;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.QueryRemoteInstallHostsFilter;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallAction;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallHost;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.google.gwt.core.client.GWT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wizard page that subscribes to the remote install view's events, so it must be registered with
 * the view before onEvent is called.
 */
public class EngineInstallationPage extends
        BaseWizardPage<WizardModel, UIMessages> implements
        IEventCenter.IEventSubscriber {
    /**
     * Used by the anonymous listeners and callbacks below to reach this page's members; it refers
     * to the same object as EngineInstallationPage.this.
     */
    private EngineInstallationPage outerThis = this;

    private WizardModel wizardModel = null;

    private IRemoteInstallationView remoteInstallView = null;

    private Html hostMessageHtml = null;

    private Button installButton = null;
    private Button checkHostsButton = null;
    private Button editSettingsButton = null;
    private Button showLogsButton = null;

    /**
     * Async proxy created through GWT.create; every server call on this page goes through it, and
     * each result arrives later in a callback.
     */
    private IScenariosServiceAsync scenariosService = GWT
            .create(IScenariosService.class);
    /**
     * Shared by the settings fetch and the settings update; each run's final callback reads every
     * work result, so it relies on being called only after all work items have reported.
     */
    private IAsyncWorkAgent concurrentWorkAgent = AsyncWorkAgentFactory
            .createConcurrentAsyncWorkAgent();

    /**
     * Trimmed and upper-cased in prepareToShow2, so " host1 " becomes "HOST1"; the host filter and
     * the defaultSettingsMap keys use this form.
     */
    private String masterHostName = null;
    private int masterEnginePort = 0;
    private String replicaHostName = null;
    private int replicaEnginePort = 0;
    /**
     * Keyed by the normalized master and replica host names and filled only in onPageShown; the
     * install chain looks settings up by the host name the view reports, as an exact string match,
     * so entries must exist before Install is used.
     */
    private Map<String, InstallationSettings> defaultSettingsMap = new HashMap<String, InstallationSettings>();

    /**
     * Builds the page once: the remote install view on top, a fixed-height message panel below it,
     * and the button bar at the bottom.
     */
    protected void initPageWidget(LayoutContainer panel) {
        remoteInstallView = RemoteInstallComponentFactory
                .createRemoteInstallationView((UIMessages) getUIMessages());
        // Registering here means ability, selection and host-data events from the view reach
        // onEvent from the start.
        remoteInstallView.registerEventListener(this);

        hostMessageHtml = new Html("<b>"
                + ((UIMessages) getUIMessages())
                        .createScenarioWizard_EngineInstallPage_Text_HostMessage()
                + "</b>");
        // Initial label only; updateHostMessage later replaces this HTML with the label plus the
        // selected host's message.
        hostMessageHtml.setStyleAttribute("padding", "5px 8px");

        LayoutContainer messagePanel = new LayoutContainer();
        messagePanel.ensureDebugId("8339ad79-4edc-43b4-9693-e01df7bf8d7c");
        messagePanel.setBorders(true);
        // Fixed 80-pixel height with vertical scrolling, so long host messages scroll instead of
        // taking space from the host list.
        messagePanel.setHeight(80);
        messagePanel.setScrollMode(Style.Scroll.AUTOY);
        messagePanel.setStyleAttribute("background", "#ffffff");
        messagePanel.add(hostMessageHtml);

        LayoutContainer remotePanel = new LayoutContainer();
        remotePanel.ensureDebugId("d269c60b-cd94-45bc-a0ca-aad6e9533fb7");
        remotePanel.setLayout(new RowLayout());
        // RowData(1, 1) gives the view all the width and the remaining height, while RowData(1,
        // -1) keeps the message panel at its own 80-pixel height.
        remotePanel.add(remoteInstallView.getWidget(), new RowData(1, 1));
        remotePanel.add(messagePanel, new RowData(1, -1));

        panel.setLayout(new RowLayout());
        panel.add(remotePanel, new RowData(1, 1));
        panel.add(createButtonBar(), new RowData(1, -1));

        // Must run after createButtonBar has assigned the four button fields; it reads them and
        // would fail on null otherwise.
        adjustActionAbilities();
    }

    /**
     * Creates the Install, Check Hosts, Edit Settings and View Logs buttons; only Install runs
     * this page's own checks, while the other three pass their action straight to the view.
     */
    private ButtonBar createButtonBar() {
        ButtonBar buttonBar = new ButtonBar();
        buttonBar.ensureDebugId("d4a04ecb-e219-4eb6-9625-036a02aae8d6");
        buttonBar.setAlignment(Style.HorizontalAlignment.RIGHT);
        buttonBar.setStyleAttribute("margin", "8px 0px");

        Button button = new Button(
                ((UIMessages) getUIMessages())
                        .createScenarioWizard_EngineInstallPage_Button_Install());
        button.ensureDebugId("a5bf0c86-74c0-4077-8ee2-c613bca357fb");
        button.setMinWidth(75);
        button.addListener(Events.Select, new Listener<ButtonEvent>() {
            public void handleEvent(ButtonEvent be) {
                // Install goes through onInstallButtonClicked so stored settings can be compared
                // with the defaults before installing.
                outerThis.onInstallButtonClicked();
            }
        });
        // Kept in fields so adjustActionAbilities can enable or disable each button when the view
        // reports changed abilities.
        installButton = button;
        buttonBar.add(installButton);

        button = new Button(
                ((UIMessages) getUIMessages())
                        .createScenarioWizard_EngineInstallPage_Button_CheckHosts());
        button.ensureDebugId("f85c1f1b-e568-4cab-a6c9-5ecfa279dacd");
        button.setMinWidth(75);
        button.addListener(Events.Select, new Listener<ButtonEvent>() {
            public void handleEvent(ButtonEvent be) {
                outerThis.remoteInstallView
                        .doAction(IRemoteInstallationView.Action.CheckHosts);
            }
        });
        checkHostsButton = button;
        buttonBar.add(checkHostsButton);

        button = new Button(
                ((UIMessages) getUIMessages())
                        .createScenarioWizard_EngineInstallPage_Button_EditInstallSettings());
        button.ensureDebugId("9ce95890-eaaf-4473-9cd2-cd176968e557");
        button.setMinWidth(75);
        button.addListener(Events.Select, new Listener<ButtonEvent>() {
            public void handleEvent(ButtonEvent be) {
                outerThis.remoteInstallView
                        .doAction(IRemoteInstallationView.Action.EditInstallSettings);
            }
        });
        editSettingsButton = button;
        buttonBar.add(editSettingsButton);

        button = new Button(
                ((UIMessages) getUIMessages())
                        .createScenarioWizard_EngineInstallPage_Button_ViewLogs());
        button.ensureDebugId("85e970e1-1ec4-4d93-9fa4-56e36a6af4ba");
        button.setMinWidth(75);
        button.addListener(Events.Select, new Listener<ButtonEvent>() {
            public void handleEvent(ButtonEvent be) {
                outerThis.remoteInstallView
                        .doAction(IRemoteInstallationView.Action.ViewLogs);
            }
        });
        showLogsButton = button;
        buttonBar.add(showLogsButton);

        return buttonBar;
    }

    /**
     * Runs before the page is shown: it stores the normalized host names and ports and points the
     * view at the model's control service; the callback is completed at the end of the method,
     * once these steps are done.
     */
    protected void prepareToShow2(IWizardPage.ICompleteCallback<Void> completeCallback) {
        if (completeCallback == null) {
            // A null callback is rejected at once, because the wizard would otherwise never learn
            // that preparation ended.
            throw new IllegalArgumentException("completeCallback is null.");
        }

        wizardModel = getWizardContents().getWizardModel();

        // First: prepare some required data
        masterHostName = wizardModel.getMasterHostName().trim().toUpperCase();
        masterEnginePort = wizardModel.getMasterEnginePort();
        replicaHostName = wizardModel.getP2VWizardParams()
                .getApplianceName().trim().toUpperCase();
        replicaEnginePort = wizardModel.getP2VWizardParams()
                .getApplicanceEnginePort();

        // Second: prepare remoteInstallView
        remoteInstallView.setControlServiceId(wizardModel
                .getControlServiceId());
        QueryRemoteInstallHostsFilter filter = remoteInstallView.getFilter();
        // Clearing first drops hosts added by an earlier display, so the filter holds only the
        // current master and replica; when both names are equal the same name is added twice.
        filter.getIncludeHosts().clear();
        filter.getIncludeHosts().add(masterHostName);
        filter.getIncludeHosts().add(replicaHostName);
        remoteInstallView.setFilter(filter);

        // Finally: inform callback this operation has been completed
        completeCallback.onComplete(null);
    }

    @Override
    public void onPageShown(IWizardPage.PageShownReason shownReason) {
        // When coming back from a later page, remote install is skipped.
        if (shownReason == IWizardPage.PageShownReason.MoveBackward) {
            return;
        }

        // Starts the chain master, then replica, then host query, then status check; each step
        // starts from the previous step's success callback.
        onPageShown_addMasterToRemoteInstallCenter();
    }

    /**
     * Registers the master with default settings that carry the master engine port; the settings
     * are put into defaultSettingsMap before the request, so later comparison uses the same values
     * that were sent.
     */
    private void onPageShown_addMasterToRemoteInstallCenter() {
        ControlServiceId controlServiceId = wizardModel.getControlServiceId();
        String hostName = masterHostName;
        int port = masterEnginePort;

        List<String> hostList = new ArrayList<String>();
        hostList.add(hostName);
        InstallationSettings installSettings = getDefaultSettings(port);
        defaultSettingsMap.put(hostName, installSettings);

        scenariosService.addRemoteInstallHosts(
                controlServiceId,
                hostList,
                installSettings,
                new BaseAsyncCallback<List<AddRemoteInstallHostResult>>() {
                    // Nothing runs after a failure here, so the replica is not added and the host
                    // list is not queried or refreshed.
                    public void onFailure(Throwable caught) {
                        // TODO: need handle this error.
                    }

                    public void onSuccess(List<AddRemoteInstallHostResult> resultList) {
                        // Case-insensitive check; with master "HOST1" and replica "HOST1" the
                        // replica step is skipped and the chain goes straight to the host query,
                        // so one host is not registered twice.
                        if (!replicaHostName.equalsIgnoreCase(masterHostName)) {
                            onPageShown_addReplicaToRemoteInstallCenter();
                        } else {
                            onPageShown_GetHosts();
                        }
                    }
                });
    }

    /**
     * Same as the master step but for the replica host and replica engine port; on success it
     * moves on to the host query.
     */
    private void onPageShown_addReplicaToRemoteInstallCenter() {
        ControlServiceId controlServiceId = wizardModel.getControlServiceId();
        String hostName = replicaHostName;
        int port = replicaEnginePort;

        List<String> hostList = new ArrayList<String>();
        hostList.add(hostName);
        InstallationSettings installSettings = getDefaultSettings(port);
        defaultSettingsMap.put(hostName, installSettings);

        scenariosService.addRemoteInstallHosts(
                controlServiceId,
                hostList,
                installSettings,
                new BaseAsyncCallback<List<AddRemoteInstallHostResult>>() {
                    public void onFailure(Throwable caught) {
                        // TODO: need handle this error.
                    }

                    public void onSuccess(List<AddRemoteInstallHostResult> resultList) {
                        onPageShown_GetHosts();
                    }
                });
    }

    /**
     * Uses the filter set in prepareToShow2, so the server returns only hosts named in it (the
     * master and the replica).
     */
    private void onPageShown_GetHosts() {
        ControlServiceId controlServiceId = wizardModel.getControlServiceId();
        QueryRemoteInstallHostsFilter filter = remoteInstallView.getFilter();

        scenariosService.queryRemoteInstallHosts(
                controlServiceId,
                filter,
                new BaseAsyncCallback<List<RemoteInstallHost>>() {
                    public void onFailure(Throwable caught) {
                    }

                    public void onSuccess(List<RemoteInstallHost> hostList) {
                        onPageShown_CheckAllHosts(hostList);
                    }
                });
    }

    /**
     * Collects the ids of all returned hosts, asks the server to check their current state, and on
     * success refreshes the view and selects those same hosts.
     */
    private void onPageShown_CheckAllHosts(List<RemoteInstallHost> hostList) {
        // Final so the success callback can pass the same id list to refreshAndSelect.
        final List<Long> hostIdList = new ArrayList<Long>();
        for (RemoteInstallHost host : hostList) {
            hostIdList.add(host.getHostId());
        }

        scenariosService.doRemoteInstallAction(hostIdList, RemoteInstallAction.CheckStatusQuo, new BaseAsyncCallback<Void>() {
            public void onFailure(Throwable caught) {
            }

            public void onSuccess(Void result) {
                outerThis.remoteInstallView.refreshAndSelect(hostIdList);
            }
        });
    }

    /**
     * Takes the default installation settings and replaces their port; the master and replica
     * pages each call it with their own engine port.
     */
    private InstallationSettings getDefaultSettings(int port) {
        InstallationSettings installSettings = InstallationSettings.getDefaultSettings();
        installSettings.setPort(port);
        return installSettings;
    }

    /**
     * Advances at once when every host in the view is installed, including when the view lists no
     * host; otherwise it shows a confirmation that includes the control service version and the
     * state of both hosts.
     */
    public void MoveForward(final IWizardPage.ICompleteStepCallback<Boolean> callback) {
        boolean notAllInstalled = false;
        List<RemoteInstallHost> hostList = remoteInstallView.getHosts();
        for (RemoteInstallHost host : hostList) {
            // One host that is not installed is enough, so the scan stops at the first one.
            if (!RemoteInstallUtility.isInstalledStatus(host.getCurrentStatus())) {
                notAllInstalled = true;
                break;
            }
        }

        if (notAllInstalled) {
            // Find out master host and replica host, so we can show their
            // hostname and host status in the message.
            RemoteInstallHost masterHost = null;
            RemoteInstallHost replicaHost = null;
            // Host names are matched ignoring case against the normalized names, so "host1" from
            // the view matches "HOST1".
            for (RemoteInstallHost host : hostList) {
                if (host.getHostname().equalsIgnoreCase(masterHostName)) {
                    masterHost = host;
                }
                if (host.getHostname().equalsIgnoreCase(replicaHostName)) {
                    replicaHost = host;
                }
            }

            // Get those message.
            final RemoteInstallUtility.FormatStatusResult masterStatus = RemoteInstallUtility.formatStatus(masterHost.getCurrentStatus(), masterHost.getCurrentAction());
            final RemoteInstallUtility.FormatStatusResult replicaStatus = RemoteInstallUtility.formatStatus(replicaHost.getCurrentStatus(), replicaHost.getCurrentAction());

            // The version is fetched only for the message text, so the dialog is still shown when
            // the call fails.
            scenariosService.getCSVersion(wizardModel.getControlServiceId(), new BaseAsyncCallback<String>() {
                public void onFailure(Throwable caught) {
                    // Runs the base failure handling first, then uses the localized unknown text
                    // as the version so the confirmation still appears.
                    super.onFailure(caught);
                    String csVersion = ((UIMessages) getUIMessages()).text_Unknown();
                    moveForward_ConfirmEngineNotInstalled(csVersion, masterStatus.getFormattedString(), replicaStatus.getFormattedString(), callback);
                }

                public void onSuccess(String csVersion) {
                    moveForward_ConfirmEngineNotInstalled(csVersion, masterStatus.getFormattedString(), replicaStatus.getFormattedString(), callback);
                }
            });
        } else {
            // All hosts have been installed, and then can go next page.
            callback.nextStep(true);
        }
    }

    /**
     * Shows a yes/no confirmation; the callback receives true only for the "yes" button, so the
     * wizard moves on only on that explicit answer.
     */
    private void moveForward_ConfirmEngineNotInstalled(String csVersion, String masterStatus, String replicaStatus, final IWizardPage.ICompleteStepCallback<Boolean> callback) {
        MessageBox.confirm(getWizardContents().getWizardFrame().getCaption(),
                outerThis.getUIMessages().ScenarioWizard_ContinueWithEngineNotInstalled(csVersion, masterStatus, replicaStatus),
                new Listener<MessageBoxEvent>() {
                    public void handleEvent(MessageBoxEvent event) {
                        // Any button other than yes keeps the wizard on this page.
                        if (event.getButtonClicked().getItemId()
                                .equals("yes")) {
                            // The user chose to go on although not all engines are installed.
                            callback.nextStep(true);
                        } else {
                            callback.nextStep(false);
                        }
                    }
                });
    }

    /**
     * Copies the view's action abilities onto the four buttons; an action missing from the map is
     * treated as disabled instead of leaving the button as it was.
     */
    private void adjustActionAbilities() {
        Map<IRemoteInstallationView.Action, Boolean> abilityMap = remoteInstallView
                .getActionAbilities();

        Boolean isEnabled = abilityMap
                .get(IRemoteInstallationView.Action.Install);
        // Unboxing null would throw, so a missing entry is mapped to false first.
        installButton.setEnabled(isEnabled == null ? false : isEnabled);

        isEnabled = abilityMap.get(IRemoteInstallationView.Action.CheckHosts);
        checkHostsButton.setEnabled(isEnabled == null ? false : isEnabled);

        isEnabled = abilityMap
                .get(IRemoteInstallationView.Action.EditInstallSettings);
        editSettingsButton.setEnabled(isEnabled == null ? false : isEnabled);

        isEnabled = abilityMap
                .get(IRemoteInstallationView.Action.ViewLogs);
        showLogsButton.setEnabled(isEnabled == null ? false : isEnabled);
    }

    /**
     * Checks every host in the view, not only the selected ones; installation starts if at least
     * one host can be installed, otherwise an alert is shown and nothing else happens.
     */
    private void onInstallButtonClicked() {
        boolean canInstall = false;

        List<RemoteInstallHost> hostList = remoteInstallView.getHosts();
        for (RemoteInstallHost host : hostList) {
            if (RemoteInstallUtility.canInstall(host.getCurrentStatus(),
                    host.getCurrentAction())) {
                canInstall = true;
                break;
            }
        }

        if (canInstall) {
            onInstallButtonClicked_GetSettingsInDatabase();
        } else {
            MessageBox
                    .alert(getWizardContents().getWizardFrame().getCaption(),
                            ((UIMessages) getUIMessages())
                                    .remoteInstall_Message_NoneOfSelectedHostsCanDoInstall(),
                            null);
        }
    }

    /**
     * Makes one work item per host in the view, each fetching that host's stored settings by id;
     * the items run on the concurrent agent and a single final callback decides what happens next.
     */
    private void onInstallButtonClicked_GetSettingsInDatabase() {
        final List<RemoteInstallHost> hostList = remoteInstallView.getHosts();
        final List<IAsyncWorkAgent.Work> workList = new ArrayList<IAsyncWorkAgent.Work>();
        for (RemoteInstallHost host : hostList) {
            // Each work carries its host id and name in the parameter and an empty result object
            // that the success callback fills in.
            IAsyncWorkAgent.Work work = new IAsyncWorkAgent.Work(
                    "GetInstallSettings", new GetInstallSettingsParam(host
                            .getHostId(), host.getHostname()),
                    new GetInstallSettingsResult());
            workList.add(work);
        }

        concurrentWorkAgent.startWorking(workList, new IAsyncWorkAgent.IWorker() {
            public void doWork(final IAsyncWorkAgent.Work work,
                    final IAsyncWorkAgent.IWorkCompleteCallback completeCallback) {
                final GetInstallSettingsParam parameter = ((GetInstallSettingsParam) work
                        .getParameter());

                final BaseAsyncCallback<InstallationSettings> callback = new BaseAsyncCallback<InstallationSettings>() {
                    // Marking the result unsuccessful and still reporting completion lets the
                    // final check see the failure.
                    public void onFailure(Throwable caught) {
                        ((IAsyncWorkAgent.WorkResult) work.getResult())
                                .setSuccessful(false);
                        completeCallback.onWorkCompleted();
                    }

                    // Copies the host id and name into the result, because the comparison step
                    // later looks up the default settings by this host name.
                    public void onSuccess(InstallationSettings installSettings) {
                        GetInstallSettingsResult result = (GetInstallSettingsResult) work
                                .getResult();
                        result.setHostId(parameter.getHostId());
                        result.setHostName(parameter.getHostName());
                        result.setInstallSettings(installSettings);
                        result.setSuccessful(true);

                        completeCallback.onWorkCompleted();
                    }
                };

                outerThis.scenariosService.getRemoteInstallSettings(parameter
                        .getHostId(), callback);
            }
        }, new IAsyncWorkAgent.IWorkCompleteCallback() {
            // Any single failed fetch shows an alert and stops; comparison and install run only
            // when every host's settings were read.
            public void onWorkCompleted() {
                boolean isAllSuccessful = true;
                for (IAsyncWorkAgent.Work work : workList) {
                    if (!work.getResult().isSuccessful()) {
                        isAllSuccessful = false;
                        break;
                    }
                }

                if (!isAllSuccessful) {
                    MessageBox
                            .alert(
                                    getWizardContents().getWizardFrame()
                                            .getCaption(),
                                    ((UIMessages) getUIMessages())
                                            .createScenarioWizard_EngineInstallPage_Message_FailedToGetAllInstallSettings(),
                                    null);
                } else {
                    onInstallButtonClicked_CompareNewSettingsAndOldSettings(workList);
                }
            }
        });
    }

    /**
     * Compares each host's stored settings with the defaults recorded for it, using
     * InstallationSettings.equals; the first difference ends the loop, and if none is found the
     * view installs directly.
     */
    private void onInstallButtonClicked_CompareNewSettingsAndOldSettings(
            final List<IAsyncWorkAgent.Work> workList) {
        // Compare old settings in database and new settings from default settings
        boolean areAllSame = true;
        for (IAsyncWorkAgent.Work work : workList) {
            GetInstallSettingsResult workResult = (GetInstallSettingsResult) work
                    .getResult();
            InstallationSettings defaultSettings = defaultSettingsMap
                    .get(workResult.getHostName());
            // Relies on defaultSettingsMap holding an entry for every listed host, which
            // onPageShown provides for the master and the replica.
            if (!defaultSettings.equals(workResult.getInstallSettings())) {
                areAllSame = false;
                break;
            }
        }

        if (!areAllSame) {
            // Ask the user whether the saved settings should be replaced by the default settings before installing.
            MessageBox msgBox = new MessageBox();

            msgBox.setType(MessageBox.MessageBoxType.CONFIRM);
            msgBox.setIcon(MessageBox.QUESTION);
            msgBox.setTitleHtml(getWizardContents().getWizardFrame()
                    .getCaption());
            msgBox
                    .setMessage(((UIMessages) getUIMessages())
                            .createScenarioWizard_EngineInstallPage_Message_ConfirmUpdateSettingsBeforeInstall());
            // Three answers: yes saves the defaults and then installs, no installs with the stored
            // settings, and cancel does neither.
            msgBox.setButtons("yesnocancel");
            msgBox.setMinWidth(500);
            msgBox.addCallback(new Listener<MessageBoxEvent>() {
                public void handleEvent(MessageBoxEvent event) {
                    String buttonId = event.getButtonClicked().getItemId();
                    if (buttonId.equals("yes")) {
                        // The results are collected from every work item, so all hosts get the
                        // defaults saved, not only those whose settings differed.
                        List<GetInstallSettingsResult> resultList = new ArrayList<GetInstallSettingsResult>();
                        for (IAsyncWorkAgent.Work work : workList) {
                            resultList.add((GetInstallSettingsResult) work
                                    .getResult());
                        }
                        onInstallButtonClicked_UpdateSettingsAndInstall(resultList);
                    } else if(buttonId.equals("no")) {
                        // Skip updating settings and start to install directly.
                        outerThis.remoteInstallView
                                .doAction(IRemoteInstallationView.Action.Install);
                    } else {
                        // Do nothing, we just stop here, don't skip update settings, and then don't start to install.
                    }
                }
            });
            msgBox.show();
        } else {
            // It's no need to update settings, just do install action.
            this.remoteInstallView
                    .doAction(IRemoteInstallationView.Action.Install);
        }
    }

    /**
     * Saves the default settings recorded for each host, keyed by the host name in its result, as
     * one concurrent work item per host; the install starts only after every save has succeeded.
     */
    private void onInstallButtonClicked_UpdateSettingsAndInstall(
            List<GetInstallSettingsResult> resultList) {
        final List<IAsyncWorkAgent.Work> workList = new ArrayList<IAsyncWorkAgent.Work>();

        for (GetInstallSettingsResult result : resultList) {
            InstallationSettings defaultSettings = this.defaultSettingsMap
                    .get(result.getHostName());
            // A plain WorkResult is enough here because only the success flag is read afterwards.
            IAsyncWorkAgent.Work work = new IAsyncWorkAgent.Work(
                    "UpdateSettings", new UpdateSettingsParam(result
                            .getHostId(), defaultSettings),
                    new IAsyncWorkAgent.WorkResult());
            workList.add(work);
        }

        concurrentWorkAgent.startWorking(workList, new IAsyncWorkAgent.IWorker() {
            public void doWork(final IAsyncWorkAgent.Work work,
                    final IAsyncWorkAgent.IWorkCompleteCallback completeCallback) {
                final UpdateSettingsParam parameter = (UpdateSettingsParam) work
                        .getParameter();

                final BaseAsyncCallback<Void> callback = new BaseAsyncCallback<Void>() {
                    public void onFailure(Throwable caught) {
                        ((IAsyncWorkAgent.WorkResult) work.getResult())
                                .setSuccessful(false);
                        completeCallback.onWorkCompleted();
                    }

                    public void onSuccess(Void result) {
                        // The flag must be set before reporting completion, since the final
                        // callback reads it right away.
                        work.getResult().setSuccessful(true);
                        completeCallback.onWorkCompleted();
                    }
                };

                outerThis.scenariosService.saveRemoteInstallSettings(parameter
                        .getHostId(), parameter.getInstallSettings(), callback);
            }
        }, new IAsyncWorkAgent.IWorkCompleteCallback() {
            // Any single failed save shows an alert and no install starts, so installation never
            // runs with settings that were only partly updated.
            public void onWorkCompleted() {
                boolean isAllSuccessful = true;
                for (IAsyncWorkAgent.Work work : workList) {
                    if (!work.getResult().isSuccessful()) {
                        isAllSuccessful = false;
                        break;
                    }
                }

                if (!isAllSuccessful) {
                    MessageBox
                            .alert(
                                    getWizardContents().getWizardFrame()
                                            .getCaption(),
                                    ((UIMessages) getUIMessages())
                                            .createScenarioWizard_EngineInstallPage_Message_FailedToUpdateAllInstallSettings(),
                                    null);
                } else {
                    remoteInstallView
                            .doAction(IRemoteInstallationView.Action.Install);
                }
            }
        });
    }

    /**
     * Input of one settings-fetch work item: the host id for the server call and the host name
     * used later to find that host's default settings.
     */
    private class GetInstallSettingsParam extends
            IAsyncWorkAgent.WorkParameter {
        private long hostId;
        private String hostName;

        public GetInstallSettingsParam(long hostId, String hostName) {
            this.hostId = hostId;
            this.hostName = hostName;
        }

        public long getHostId() {
            return this.hostId;
        }

        public String getHostName() {
            return hostName;
        }
    }

    /**
     * Output of one settings-fetch work item, filled only on success; the host name is the key
     * into defaultSettingsMap during comparison.
     */
    private class GetInstallSettingsResult extends
            IAsyncWorkAgent.WorkResult {
        private long hostId;
        private String hostName;
        private InstallationSettings installSettings;

        public long getHostId() {
            return hostId;
        }

        public void setHostId(long hostId) {
            this.hostId = hostId;
        }

        public String getHostName() {
            return hostName;
        }

        public void setHostName(String hostName) {
            this.hostName = hostName;
        }

        public InstallationSettings getInstallSettings() {
            return installSettings;
        }

        public void setInstallSettings(InstallationSettings installSettings) {
            this.installSettings = installSettings;
        }
    }

    /**
     * Input of one settings-save work item: the host id and the default settings to store for that
     * host.
     */
    private class UpdateSettingsParam extends IAsyncWorkAgent.WorkParameter {
        private long hostId;
        private InstallationSettings installSettings;

        public UpdateSettingsParam(long hostId,
                InstallationSettings installSettings) {
            this.hostId = hostId;
            this.installSettings = installSettings;
        }

        public long getHostId() {
            return hostId;
        }

        public InstallationSettings getInstallSettings() {
            return installSettings;
        }
    }

    /**
     * While the host's status is in progress the formatted status is shown; otherwise the message
     * of the host's action is shown.
     */
    private String getHostMessage(RemoteInstallHost host) {
        RemoteInstallUtility.FormatStatusResult formatResult = RemoteInstallUtility.formatStatus(host.getCurrentStatus(), host.getCurrentAction());
        return formatResult.isInProgressStstus() ? formatResult.getFormattedString() : RemoteInstallUtility.formatActionMessage(host);
    }

    /**
     * Rebuilds the panel as the bold label, a space, and then the message after the bold text.
     */
    private void updateHostMessage(String message) {
        hostMessageHtml.setHtml(new StringBuilder()
                .append("<b>")
                .append(((UIMessages) getUIMessages())
                .createScenarioWizard_EngineInstallPage_Text_HostMessage())
                .append(" ")
                .append("</b>")
                .append(message)
                .toString());
    }

    /**
     * Handles three view events: ability changes refresh the buttons, selection changes pick the
     * message to show, and host data changes show the new data's message; any other event is
     * ignored.
     */
    @Override
    public void onEvent(IEventCenter.BaseEvent event, Object publisher) {
        if (event instanceof IRemoteInstallationView.ActionAbilitiesChangedEvent) {
            adjustActionAbilities();
        } else if (event instanceof IRemoteInstallationView.SelectionChangedEvent) {
            int selectedCount = ((IRemoteInstallationView.SelectionChangedEvent) event)
                    .getSelectedCount();

            // Only a single selection has one message to show; with zero or several hosts selected
            // the panel asks the user to select one host.
            if (selectedCount == 1) {
                List<RemoteInstallHost> hostList = remoteInstallView
                        .getSelectedHosts();
                String message = getHostMessage(hostList.get(0));
                updateHostMessage(message);
            } else {
                updateHostMessage(((UIMessages) getUIMessages())
                        .createScenarioWizard_EngineInstallPage_Text_SelectOneHostToShowItsMessage());
            }
        } else if (event instanceof IRemoteInstallationView.CurrentHostDataChangedEvent) {
            // The changed host's data is shown right away, whatever the current selection.
            RemoteInstallHost newData = ((IRemoteInstallationView.CurrentHostDataChangedEvent) event).getNewData();
            String message = getHostMessage(newData);
            updateHostMessage(message);
        }
    }
}
