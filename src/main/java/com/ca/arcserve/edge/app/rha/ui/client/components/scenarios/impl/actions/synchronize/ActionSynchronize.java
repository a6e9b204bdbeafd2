/*
 * Runs a scenario synchronize as a chain of asynchronous steps, each started from the previous
 * step's success callback. Unsaved property changes are first confirmed and saved. The scenario is
 * then validated, its host tree is fetched to find the master, and host state is verified
 * according to the P2V, HA and running flags. Credentials are then checked for the master, the
 * sync parameters dialog is shown, and the synchronize service is called. A failed or rejected
 * step ends the chain, either through the base callback or through a message box. The fields
 * masterHostInfo and notSupportedType carry results from the earlier steps to the later ones.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.synchronize;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.ActionBase;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.checkauth.CheckAndAddCredentials;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop.ScenarioNotifyEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop.ScenarioRunManager;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop.SyncParamWindow;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.validatescenario.ActionValidation;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.verifystate.ActionVerifyState;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ScenarioValidateResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.VerifyStateOpParam;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.MessageBox;

public class ActionSynchronize extends ActionBase {

	public ActionSynchronize(ComponentContext componentContext) {
		super(componentContext);
	}

	public void synchronize() {
		checkIfScenarioChanged();
	}

	void checkIfScenarioChanged() {
		if (componentContext.getScenarioPropertyControl().hasChanged()) {
			// if changed, show modified message
			MessageBox.confirm(componentContext.getUIConstants().information(), componentContext.getUIMessages().importedRHA_ScenarioNeedSave(
					componentContext.getCurrentScenario().getName()), new Listener<MessageBoxEvent>() {
				@Override
				public void handleEvent(MessageBoxEvent ce) {
					// Any button other than yes ends the synchronize without saving.
					if (ce.getButtonClicked().getItemId() != "yes") {
						return;
					}
					saveScenario(false);
				}
			});
		} else {
			// if not changed, start synchronize
			validateScenario();
		}
	}

	private void saveScenario(boolean assessmentMode) {
		// A save the service reports as failed shows an alert with the scenario name; a successful
		// save continues with validation.
		componentContext.getScenarioPropertyControl().saveProperty(new BaseAsyncCallback<ScenarioSaveResult>() {
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(ScenarioSaveResult result) {
				String scenarioName = componentContext.getCurrentScenario().getName();
				if (!result.getResult()) {
					MessageBox.alert(componentContext.getUIConstants().error(), componentContext.getUIMessages().scenario_FailToSave(scenarioName),
							null);
				} else {
					validateScenario();
				}
			}
		});
	}

	private void validateScenario() {
		ActionValidation actionValidate = new ActionValidation(componentContext, componentContext.getScenarioPropertyControl());
		actionValidate.validate(componentContext.getCurrentControlServiceId(), componentContext.getCurrentScenario(), false,
				new BaseAsyncCallback<ActionValidation.ValidateResult>() {
					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
					}

					@Override
					public void onSuccess(ActionValidation.ValidateResult result) {
						// An unsuccessful validation ends the chain here without any further
						// message from this class.
						if (result.isSuccessful()) {
							collectHostInfo();
						}
					}
				});
	}

	/**
	 * Set during the host tree walk, then read by verifyState and by checkAuthentication.
	 */
	HostInfo masterHostInfo = null;

	/**
	 * Walks the host tree depth-first and records any host whose index is 1; if several match, the
	 * last one visited wins. For example, a root with index 0 and children with indexes 1 and 2
	 * sets the child with index 1.
	 */
	private void findMaster(HostInfo host) {
		if (null == host) {
			return;
		}
		// the master host has index 1
		if (host.getIndex() == 1L) {
			masterHostInfo = host;
		}
		if (null == host.getChildNodeList() || host.getChildNodeList().size() <= 0) {
			return;
		}
		for (HostInfo childHost : host.getChildNodeList()) {
			findMaster(childHost);
		}
	}

	private void collectHostInfo() {
		componentContext.getScenariosService().getNodeList(componentContext.getCurrentControlServiceId(),
				componentContext.getCurrentScenario().getId().getId(), new BaseAsyncCallback<HostInfo>() {
					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
					}

					@Override
					public void onSuccess(HostInfo host) {
						// verifyState receives the field that findMaster has just set.
						findMaster(host);
						verifyState(masterHostInfo);
					}
				});
	}

	/**
	 * Copied from the verify step's extra info and passed on to the sync dialog; it keeps its
	 * previous value when verification is skipped.
	 */
	public long notSupportedType = 0;

	/**
	 * A null master, or a master with no children, stops the chain with an alert. P2V with HA uses
	 * the switchover check with target 0, and P2V without HA uses the data recovery check against
	 * the master's first child. Other scenarios use the switchover check and skip it entirely
	 * while the scenario is running.
	 */
	public void verifyState(HostInfo masterHostInfo) {
		if (null == masterHostInfo || masterHostInfo.getChildNodeList().size() == 0) {
			MessageBox.alert(componentContext.getUIConstants().error(), componentContext.getUIMessages().ScenarioAction_FailToGetHostState(), null);
			return;
		}
		long targetHostIndex = 0;
		boolean ignoreVerify = false;
		VerifyStateOpParam.CheckPurposeType checkPurposeType = VerifyStateOpParam.CheckPurposeType.CHECK_FOR_DATA_RECOVERY_T;
		if (componentContext.getCurrentScenario().isP2V()) {
			// p2v
			if (componentContext.getCurrentScenario().isHA()) {
				// HA, use type: switchover, only need verify Master
				checkPurposeType = VerifyStateOpParam.CheckPurposeType.CHECK_FOR_SWITCHOVER_T;
			} else {
				targetHostIndex = masterHostInfo.getChildNodeList().get(0).getIndex();
			}
		} else {
			// v2v
			checkPurposeType = VerifyStateOpParam.CheckPurposeType.CHECK_FOR_SWITCHOVER_T;
			if (componentContext.getCurrentScenario().isRun()) {
				// v2v and running, not verify.
				ignoreVerify = true;
			}
		}
		if (!ignoreVerify) {
			final ActionVerifyState verifyState = new ActionVerifyState(componentContext, componentContext.getCurrentControlServiceId(),
					componentContext.getCurrentScenario());
			verifyState.autoVerify(checkPurposeType, targetHostIndex, new BaseAsyncCallback<Boolean>() {
				@Override
				public void onFailure(Throwable caught) {
					super.onFailure(caught);
				}

				@Override
				public void onSuccess(Boolean result) {
					if (result) {
						// Only a true result continues; notSupportedType is captured here so the
						// later sync dialog can use it.
						notSupportedType = verifyState.getAddInfo().notSupportedType;
						checkAuthentication();
					}

				}
			});
		} else {
			checkAuthentication();
		}
	}

	private void checkAuthentication() {
		// Credentials are checked for host index 1, labelled with the master's name.
		CheckAndAddCredentials checkCredentials = new CheckAndAddCredentials(componentContext, masterHostInfo.getName());
		checkCredentials.checkAuthentication(componentContext.getCurrentControlServiceId(), 1L, componentContext
				.getCurrentScenario().getId().getId(), null, new BaseAsyncCallback<Boolean>() {
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(Boolean result) {
				if (!result) {
					return;
				}
				showSyncParamDialog(notSupportedType);
			}
		});
	}

	/**
	 * The dialog starts from the scenario's current sync kind, its exclude-same-size-files flag,
	 * and its P2V and running state.
	 */
	private void showSyncParamDialog(long notSupportedType) {
		SyncParamWindow syncMethodParamWindows = new SyncParamWindow(componentContext, componentContext.getCurrentScenario().getSyncKind(),
				componentContext.getCurrentScenario().isExcludeSameSizeFiles(), notSupportedType, componentContext.getCurrentScenario().isP2V(),
				componentContext.getCurrentScenario().isRun(), SyncParamWindow.ShowMode.SYNC_T);
		syncMethodParamWindows.attachController(new ScenarioRunManager.ICompleteCallback() {
			@Override
			public void update(ScenarioRunManager.IProcessSubject source, ScenarioNotifyEvent<?> event) {
				// A null notify object or a user cancel ends the flow. Any other notify object is
				// treated as the chosen ScenarioOpParams and stamped with the current scenario's
				// id.
				if (null == event.getNotifyObject() || event.getNotifyObject() instanceof ScenarioRunManager.UserCancelNotifyEvent) {
					return;
				}
				ScenarioOpParams syncParams = (ScenarioOpParams) event.getNotifyObject();
				syncParams.setScenarioId(componentContext.getCurrentScenario().getId());
				invokeSynchronizeService(syncParams);
			}
		});
		syncMethodParamWindows.setModal(true);
		syncMethodParamWindows.show();
	}

	private void invokeSynchronizeService(ScenarioOpParams syncParams) {
		componentContext.getScenariosService().synchronize(componentContext.getCurrentControlServiceId(), syncParams,
				new BaseAsyncCallback<ScenarioOpResult>() {
					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
					}

					@Override
					public void onSuccess(ScenarioOpResult result) {
						// A successful result returns silently. Otherwise an alert shows the
						// start-failure message followed by the message list built from the
						// returned message.
						if (result.getResult()) {
							return;
						}
						StringBuilder htmlError = new StringBuilder();
						htmlError.append(componentContext.getUIMessages().FailToStartSynchronize(
								componentContext.getCurrentScenario().getName()) + "<br/>");
						htmlError.append(ScenarioValidateResult.getMessageList(result.getReturnMessage()));

						MessageBox.alert(componentContext.getUIConstants().error(), htmlError.toString(), null);
					}
				});
	}
}
