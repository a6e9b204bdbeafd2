/*
 * Runs and stops replication scenarios through a stepwise exchange with the scenarios service.
 * Each request names the step to process, and the response reports the next step. When that next
 * step needs user input or a check, the response handler opens a dialog or checker. That dialog or
 * checker reports back through update, which resends the request for the matching step. Run
 * responses always go to the one shared runResultCallback. Stop responses go to the
 * stopResultCallback that stopScenario creates before its first request. currentScenarioInfo is
 * set by runScenario or stopScenario and is read by later rounds.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.arcserve.edge.app.base.ui.client.exception.BackwardScenarioException;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.ActionBase;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.verifystate.ActionVerifyState;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ScenarioValidateResult;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosServiceAsync;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery.RecoveryWizardUsher;
import com.ca.arcserve.edge.app.rha.webservice.contract.CredentialOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpRun;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpStop;
import com.extjs.gxt.ui.client.widget.Info;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.user.client.rpc.AsyncCallback;

public class ScenarioRunManager extends ActionBase {

    /**
     * Contract for dialogs and checkers that gather input between rounds. attachController names
     * the callback to notify, and getType lets that callback pick which step to resend.
     */
    public static interface IProcessSubject {
        public enum SubjectType {
            USER_CANCEL_TYPE,
            CREDENTIAL_TYPE,
            SYNC_PARAM_TYPE,
            CHECK_VM
        };

        public void attachController(ICompleteCallback controller);

        public SubjectType getType();
    }

    /**
     * Receiver of a subject's result. A null payload or a UserCancelNotifyEvent payload ends the
     * exchange without another service call.
     */
    public static interface ICompleteCallback {
        public void update(IProcessSubject source, ScenarioNotifyEvent<?> event);
    }

    /**
     * Payload marker for a cancelled dialog; both update methods return as soon as they see it.
     */
    public class UserCancelNotifyEvent {

    }

    /**
     * A credential window must exist before runScenario or stopScenario call attachController on
     * it. Otherwise those calls would fail on the first run or stop. Later rounds replace it with
     * a fresh window when authentication is asked for.
     */
    public ScenarioRunManager(ComponentContext componentContext) {
        super(componentContext);
        credentialWindow = new CredentialWindow(componentContext);
        credentialWindow.ensureDebugId("e93c6719-864f-4856-bbc5-1772b16c0dc6");
    }

    /**
     * One instance serves every round of every non-assessment run, so its userInputSyncOpParams
     * field survives from one round to the next until runScenario clears it.
     */
    class RunResultAsyncCallback extends BaseAsyncCallback<ScenarioOpRun.RunResult> implements ICompleteCallback {
        @Override
        public void onFailure(Throwable caught) {
            try {
                // The finally block hides the progress bar even if the base failure handling
                // throws.
                super.onFailure(caught);
            } finally {
                componentContext.hideProgressBar();
            }
        }

        @Override
        public void onSuccess(ScenarioOpRun.RunResult runResult) {
            componentContext.hideProgressBar();
            // A failed result stops the exchange. A failure at the VM-stop step gets a
            // host-specific message. Any other failure shows the returned message list, with run
            // wording used if that message is empty.
            if (!runResult.getResult()) {
                if (runResult.getCurrRunStep() == ScenarioConstants.ScenarioRunStep.STOP_VM_T) {
                    showMessageBox(true, componentContext.getUIMessages().FailToStopVM(runResult.getHostName(),
                            runResult.getReturnMessage()));
                } else {
                    showMessageBox(true, ScenarioValidateResult.getMessageList(runResult.getReturnMessage()));
                }
                return;
            }

            // A new window is built for each authentication round and bound to runResultCallback.
            // Its submission therefore arrives in update as CREDENTIAL_TYPE and is resent as
            // AUTHENTICATION_REQUIRED_T.
            if (runResult.getNextRunStep() == ScenarioConstants.ScenarioRunStep.AUTHENTICATION_REQUIRED_T) {
                credentialWindow = new CredentialWindow(componentContext);
                credentialWindow.ensureDebugId("04233862-cb84-49f8-99aa-8dfd28e5c973");
                credentialWindow.attachController(runResultCallback);
                credentialWindow.setModal(true);
                credentialWindow.show();
            }

            // Scenario state is verified asynchronously, and the exchange goes on only if
            // verification returns true. A P2V HA scenario whose active host index is not 1 (for
            // example 2) goes to the restore wizard instead. Index 1, or any other kind of
            // scenario, opens the sync options dialog, which reports back as SYNC_PARAM_TYPE.
            if (runResult.getNextRunStep() == ScenarioConstants.ScenarioRunStep.PRERUN_CHECK_AND_SYNC_CONFIRM_T) {
                final ActionVerifyState verifyState = new ActionVerifyState(componentContext,
                        componentContext.getCurrentControlServiceId(), componentContext.getCurrentScenario());
                verifyState.autoVerify(new AsyncCallback<Boolean>() {
                    @Override
                    public void onFailure(Throwable caught) {
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        if (result) {
                            if (componentContext.getCurrentScenario().isP2V()
                                    && componentContext.getCurrentScenario().isHA()
                                    && verifyState.getAddInfo().activeHostIndex != 1L) {
                                actionRestoreData();
                            } else {
                                SyncParamWindow syncMethodParamWindows = new SyncParamWindow(componentContext, runResult.getSyncType(),
                                        runResult.isExcludeSameFiles(), verifyState.getAddInfo().notSupportedType,
                                        componentContext.getCurrentScenario().isP2V(), false);
                                syncMethodParamWindows.attachController(runResultCallback);
                                syncMethodParamWindows.setModal(true);
                                syncMethodParamWindows.show();
                            }
                        }
                    }
                });
            }

            // The checker reports through update as CHECK_VM, which leads to a STOP_VM_T request.
            // A BackwardScenarioException sends the user to the restore wizard instead.
            if (runResult.getNextRunStep() == ScenarioConstants.ScenarioRunStep.CHECK_VM_T) {
                CheckVmStatus checkVmStatus = new CheckVmStatus(componentContext);
                checkVmStatus.attachController(runResultCallback);
                try {
                    checkVmStatus.checkVmBeforeRun(runResult.vmStatusList, runResult.getSwHostInfo());
                } catch (BackwardScenarioException e) {
                    actionRestoreData();
                }

            }
            // The next-step checks are separate ifs, but only one can match a single step value;
            // FINISHED_T only tells the user the run has started.
            if (runResult.getNextRunStep() == ScenarioConstants.ScenarioRunStep.FINISHED_T) {
                Info.display(ComponentNode.getCommonConstants().information(),
                        componentContext.getUIMessages().scenario_scenarioStartedDescription(
                                currentScenarioInfo.getName()));

            }
        }

        /**
         * Sync options chosen in the SYNC_PARAM_TYPE round. Later credential or VM-stop rounds
         * copy them into their own params so the choice is not lost.
         */
        ScenarioOpParams userInputSyncOpParams = null;

        @Override
        public void update(IProcessSubject source, ScenarioNotifyEvent<?> event) {
            try {
                // Returning here sends nothing. The progress bar stays hidden, since onSuccess
                // already hid it.
                if (null == event.getNotifyObject() || event.getNotifyObject() instanceof UserCancelNotifyEvent) {
                    return;
                }
                componentContext.showProgressBar(componentContext.getUIMessages().scenario_waitScenarioState());
                ScenarioOpRun.RunParams runParams = new ScenarioOpRun.RunParams();
                // The VM check flag is worked out again each round from the current scenario, just
                // as runScenario does for the first request.
                runParams.setRequireCheckVm(requireVMCheck());
                runParams.setScenarioId(ScenarioRunManager.this.currentScenarioInfo.getId());
                // The source type picks the step. Credentials resend AUTHENTICATION_REQUIRED_T,
                // sync options send RUN_SUBMIT_T, and a VM check sends STOP_VM_T with its own
                // progress text in place of the generic one.
                if (source.getType() == IProcessSubject.SubjectType.CREDENTIAL_TYPE) {
                    assert (event.getNotifyObject() instanceof CredentialOpParams);
                    runParams.setToProcessStep(ScenarioConstants.ScenarioRunStep.AUTHENTICATION_REQUIRED_T);
                } else if (source.getType() == IProcessSubject.SubjectType.SYNC_PARAM_TYPE) {
                    assert (event.getNotifyObject() instanceof ScenarioOpParams);
                    userInputSyncOpParams = (ScenarioOpParams) event.getNotifyObject();
                    runParams.setToProcessStep(ScenarioConstants.ScenarioRunStep.RUN_SUBMIT_T);
                } else if (source.getType() == IProcessSubject.SubjectType.CHECK_VM) {
                    componentContext.showProgressBar(componentContext.getUIMessages().importedRHA_StopVmWaitMessage());
                    runParams.setToProcessStep(ScenarioConstants.ScenarioRunStep.STOP_VM_T);
                }
                ((ScenarioOpParams) event.getNotifyObject()).setScenarioId(currentScenarioInfo.getId());
                runParams.setAdditionalParams((ScenarioOpParams) event.getNotifyObject());
                // For example, a run that first collects sync options and then asks for
                // credentials sends the saved options with the credential round.
                if (null != userInputSyncOpParams && source.getType() != IProcessSubject.SubjectType.SYNC_PARAM_TYPE) {
                    runParams.getAdditionalParams().copySyncParams(userInputSyncOpParams);
                }
                invokeRunScenarioService(runParams);
            } catch (Throwable e) {
                throw e;
            }
        }

        /**
         * Opens the recovery wizard for P2V scenarios that cannot go ahead in the normal
         * direction. It does nothing when no scenario is selected, and it only warns when the P2V
         * master OS is Linux.
         */
        private void actionRestoreData() {
            if (null == componentContext.getCurrentScenario()) {
                return;
            }
            if (componentContext.getCurrentScenario().getP2vMasterOsType().equals(ScenarioConstants.OSType.LINUX_T)) {
                showMessageBox(false, componentContext.getUIMessages().WarningLinuxReverse());
                return;
            }

            RecoveryWizardUsher recoveryWizardUsher = new RecoveryWizardUsher(componentContext, true, 0l);
            recoveryWizardUsher.openRRWizard();

        }
    }

    /**
     * Made anew by each stopScenario call with a fixed id, so a stop can target a scenario other
     * than the current one across all of its rounds.
     */
    class StopResultAsyncCallback extends BaseAsyncCallback<ScenarioOpStop.StopResult> implements ICompleteCallback {

        @Override
        public void onFailure(Throwable caught) {
            try {
                super.onFailure(caught);
            } finally {
                componentContext.hideProgressBar();
            }
        }

        @Override
        public void onSuccess(ScenarioOpStop.StopResult stopResult) {
            componentContext.hideProgressBar();
            if (!stopResult.getResult()) {
                // false selects the stop wording when the returned message is empty.
                showMessageBox(false, stopResult.getReturnMessage());
                return;
            }

            if (stopResult.getNextRunStep() == ScenarioConstants.ScenarioStopStep.AUTHENTICATION_REQUIRED_T) {
                credentialWindow = new CredentialWindow(componentContext);
                credentialWindow.ensureDebugId("9cf8e83f-e71c-4482-ba7a-e7422d8846f1");
                credentialWindow.attachController(stopResultCallback);
                credentialWindow.setModal(true);
                credentialWindow.show();
            }
            // stopScenario with a nonzero id does not set currentScenarioInfo, so it may be null
            // here, hence the empty-name fallback.
            if (stopResult.getNextRunStep() == ScenarioConstants.ScenarioStopStep.FINISHED_T) {
                Info.display(ComponentNode.getCommonConstants().information(),
                        componentContext.getUIMessages().scenario_scenarioStopedDescription(
                                null != currentScenarioInfo ? currentScenarioInfo.getName() : ""));
            }
        }

        long scenarioId;

        public StopResultAsyncCallback(long scenarioId) {
            this.scenarioId = scenarioId;
        }

        /**
         * Only CREDENTIAL_TYPE maps to a stop step. Payloads from any other source are sent
         * without setting a step to process.
         */
        @Override
        public void update(IProcessSubject source, ScenarioNotifyEvent<?> event) {
            if (null == event.getNotifyObject() || event.getNotifyObject() instanceof UserCancelNotifyEvent) {
                return;
            }
            componentContext.showProgressBar(componentContext.getUIMessages().scenario_waitScenarioStopping());
            ScenarioOpStop.StopParams stopParams = new ScenarioOpStop.StopParams();
            stopParams.setScenarioId(new ScenarioId(scenarioId));
            if (source.getType() == IProcessSubject.SubjectType.CREDENTIAL_TYPE) {
                assert (event.getNotifyObject() instanceof CredentialOpParams);
                stopParams.setToProcessStep(ScenarioConstants.ScenarioStopStep.AUTHENTICATION_REQUIRED_T);
            }
            ((ScenarioOpParams) event.getNotifyObject()).setScenarioId(new ScenarioId(scenarioId));
            stopParams.setAdditionalParams((ScenarioOpParams) event.getNotifyObject());
            invokeStopScenarioService(stopParams);
        }
    }

    /**
     * Set by runScenario, or by stopScenario when it is given 0; read by both callbacks for the id
     * and the display name.
     */
    ScenarioBriefInfo currentScenarioInfo;
    RunResultAsyncCallback runResultCallback = new RunResultAsyncCallback();
    StopResultAsyncCallback stopResultCallback;
    CredentialWindow credentialWindow;
    SyncParamWindow syncMethodParamWindows;

    /**
     * In assessment mode the stepwise exchange is skipped. The scenario runs directly with
     * ignore-same-files set and the default sync kind of a fresh RunParams. Only a call failure or
     * a false result raises an alert. Otherwise the shared callback's saved sync options are
     * cleared before INITIALIZE_T is sent.
     */
    public void runScenario(boolean assessmentMode) {
        currentScenarioInfo = componentContext.getCurrentScenario();
        if (null == currentScenarioInfo) {
            return;
        }
        ScenarioOpRun.RunParams runParams = new ScenarioOpRun.RunParams();
        runParams.setScenarioId(currentScenarioInfo.getId());

        runParams.setRequireCheckVm(requireVMCheck());
        runParams.setToProcessStep(ScenarioConstants.ScenarioRunStep.INITIALIZE_T);
        runParams.setAssessMode(assessmentMode);
        if (assessmentMode) {
            boolean isIgnoreSameFile = true;
            SceanarioRunDirectly runScenarioDirectly = new SceanarioRunDirectly(componentContext.getCurrentControlServiceId(),
                  currentScenarioInfo.getId().getId(), runParams.getSyncKind(), isIgnoreSameFile, componentContext, "");
            runScenarioDirectly.setAssessmentMode(true);
            runScenarioDirectly.run(new AsyncCallback<ScenarioOpResult>() {
                @Override
                public void onFailure(Throwable caught) {
                    MessageBox.alert(componentContext.getUIConstants().error(), caught.getMessage(), null);
                }

                @Override
                public void onSuccess(ScenarioOpResult result) {
                    if (result.getResult()) {
                        return;
                    }
                    MessageBox.alert(componentContext.getUIConstants().error(), componentContext.getUIMessages().FailedRunScenario(currentScenarioInfo.getName(), result.getReturnMessage()), null);
                }
            });

        } else {
            componentContext.showProgressBar(componentContext.getUIMessages().scenario_waitScenarioState());
            // The existing credential window is bound to the run callback here. Later
            // authentication rounds use their own new windows.
            credentialWindow.attachController(runResultCallback);
            runResultCallback.userInputSyncOpParams = null;
            invokeRunScenarioService(runParams);
        }

    }

    /**
     * A zero id means the selected scenario. With no scenario selected, the call returns before
     * any request or progress bar.
     */
    public void stopScenario(long toStopScenarioId) {
        if (toStopScenarioId == 0) {
            currentScenarioInfo = componentContext.getCurrentScenario();
            if (null == currentScenarioInfo) {
                return;
            }
            toStopScenarioId = currentScenarioInfo.getId().getId();
        }
        stopResultCallback = new StopResultAsyncCallback(toStopScenarioId);
        componentContext.showProgressBar(componentContext.getUIMessages().scenario_waitScenarioStopping());
        credentialWindow.attachController(stopResultCallback);

        ScenarioOpStop.StopParams stopParams = new ScenarioOpStop.StopParams();
        stopParams.setScenarioId(new ScenarioId(toStopScenarioId));
        stopParams.setToProcessStep(ScenarioConstants.ScenarioStopStep.INITIALIZE_T);
        invokeStopScenarioService(stopParams);

    }

    /**
     * true selects run wording and false selects stop wording. That wording is used only when the
     * message is null or empty, and it reads the current scenario's name.
     */
    private void showMessageBox(boolean isRunOrStop, String message) {
        if (null == message || message.isEmpty()) {
            String scenarioName = componentContext.getCurrentScenario().getName();
            message = isRunOrStop ? componentContext.getUIMessages().failToRunScenario(scenarioName) : componentContext
                    .getUIMessages().failToStopScenario(scenarioName);
        }
        MessageBox.alert(componentContext.getUIConstants().error(), message, null);
    }

    /**
     * True only for P2V scenarios that are also HA or DR. For example, P2V with DR gives true, and
     * non-P2V HA gives false.
     */
    private boolean requireVMCheck() {
        if (componentContext.getCurrentScenario().isP2V()
                && (componentContext.getCurrentScenario().isHA() || componentContext.getCurrentScenario().isDR())) {
            return true;
        }
        return false;
    }

    /**
     * Every run response, from the first round on, is handled by the single runResultCallback.
     */
    private void invokeRunScenarioService(ScenarioOpRun.RunParams runParams) {
        IScenariosServiceAsync scenariosService = componentContext.getScenariosService();
        scenariosService.runScenario(componentContext.getCurrentControlServiceId(), runParams, runResultCallback);
    }

    /**
     * stopResultCallback must already be set, which stopScenario does before its first request.
     */
    private void invokeStopScenarioService(ScenarioOpStop.StopParams stopParams) {
        IScenariosServiceAsync scenariosService = componentContext.getScenariosService();
        scenariosService.stopScenario(componentContext.getCurrentControlServiceId(), stopParams, stopResultCallback);
    }
}
