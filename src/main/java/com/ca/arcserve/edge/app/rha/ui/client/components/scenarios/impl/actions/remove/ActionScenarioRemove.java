/*
 * Removes a scenario after asking the server whether it can be removed, reporting an ActionResult
 * to the caller's callback. A scenario that cannot be removed only gets a message and a false
 * result. P2V_T scenarios that are not restore scenarios first run an ActionRemoveVMResource for
 * all replicas, whose own window asks the removal question. Other scenarios get a yes/no
 * confirmation before removeScenario is called. scenarioInfo is marked remove-pending while that
 * request runs.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.remove;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpResult;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.user.client.rpc.AsyncCallback;

public class ActionScenarioRemove {

	ComponentContext componentContext;
	ControlServiceId controlServiceId;
	ScenarioBriefInfo scenarioInfo;
	AsyncCallback<ActionResult> outerCallback;

	enum MessageType {
		CONFIRM, MESSAGE
	}

	/**
	 * userCanceled lets a caller tell a user's "no" apart from a refused or failed removal, since
	 * result is false in both cases.
	 */
	public class ActionResult {
		public boolean result = false;
		public boolean userCanceled = false; // user canceled the action; for
												// nested recursive actions.
	}

	public ActionScenarioRemove(ComponentContext componentContext,
			ControlServiceId controlServiceId,
			ScenarioBriefInfo scenarioInfo,
			AsyncCallback<ActionResult> outerCallback) {
		this.componentContext = componentContext;
		// The service id used for every call comes from the component context's current control
		// service.
		this.controlServiceId = componentContext.getCurrentControlServiceId();
		this.scenarioInfo = scenarioInfo;
		this.outerCallback = outerCallback;
	}

	/**
	 * Always starts with the server-side removability check; every outcome reaches outerCallback.
	 */
	public void remove(boolean askBefore) {
		canBeRemoved();
	}

	/**
	 * A MESSAGE box always yields result false with userCanceled false. A CONFIRM box yields
	 * userCanceled true for the "no" button and result true for any other button.
	 */
	private void showMessageBox(final MessageType type, String title,
			String msg, final AsyncCallback<ActionResult> nextCallback) {
		Listener<MessageBoxEvent> listener = new Listener<MessageBoxEvent>() {
			public void handleEvent(MessageBoxEvent ce) {
				ActionResult result = new ActionResult();
				result.result = false;
				if (0 == type.compareTo(MessageType.MESSAGE)) {
					result.result = false;
					nextCallback.onSuccess(result);
					return;
				}

				if ("no" == ce.getButtonClicked()
						.getItemId()) {
					result.userCanceled = true;
					nextCallback.onSuccess(result);
					return;
				} else {
					result.result = true;
					nextCallback.onSuccess(result);
					return;
				}
			}
		};
		if (0 == type.compareTo(MessageType.CONFIRM)) {
			MessageBox.confirm(title, msg, listener);
		} else {
			MessageBox.alert(title, msg, listener);
		}
	}

	private void canBeRemoved() {
		// check scenario; can it be deleted?
		componentContext.showProgressBar(componentContext.getUIMessages()
				.importedRHA_VerifyingStatus(), componentContext
				.getUIMessages().importedRHA_WaitDefault());
		componentContext.getScenariosService().canScenarioBeRemoved(
				controlServiceId, scenarioInfo.getId().getId(),
				new BaseAsyncCallback<ScenarioOpResult>() {
					@Override
					public void onFailure(Throwable caught) {
						componentContext.hideProgressBar();
						outerCallback.onFailure(caught);
					}

					@Override
					public void onSuccess(ScenarioOpResult result) {
						componentContext.hideProgressBar();
						if (!result.getResult()) {
							// A refusal is shown with the server's own message and reported as
							// result false without userCanceled.
							showMessageBox(MessageType.MESSAGE, componentContext
									.getUIMessages()
									.importedRHA_WarningMessageBoxTitle(),
									componentContext.getUIMessages()
											.importedRHA_CannotBeRemovedMessage(
													result.getReturnMessage()),
									outerCallback);
							return;
						}else{
							if (scenarioInfo.getApplicationType() == ScenarioConstants.ApplicationType.P2V_T && !scenarioInfo.isRestore()){
								// No second confirmation is shown here, because the VM resource
								// window already shows the removal question.
								callRemoveVMResourceAsync();
							}else{
								showMessageBox(MessageType.CONFIRM, componentContext
										.getUIMessages().importedRHA_WarningMessageBoxTitle(), componentContext
										.getUIMessages().importedRHA_RemoveScenarioQuestion(scenarioInfo.getName()),  new BaseAsyncCallback<ActionResult>() {

											public void onFailure(Throwable caught) {
												outerCallback.onFailure(caught);
											}

											public void onSuccess(ActionResult result) {
												if (result.result) {
													callRemoveAsync();
												} else {
													outerCallback.onSuccess(result);
												}

											}
										});
							}
						}
					}
				});
	}

	public void callRemoveAsync() {
		componentContext.showProgressBar(componentContext.getUIMessages()
				.RemoveScenarioWaitMessage(scenarioInfo.getName()));
		// The pending flag is set before the request and cleared on failure or on a false result,
		// so it stays set only after a successful removal.
		scenarioInfo.setRemovePending(true);
		componentContext.getScenariosService().removeScenario(
				controlServiceId, scenarioInfo.getId().getId(), false, 
				new AsyncCallback<Boolean>() {
					@Override
					public void onFailure(Throwable caught) {
						componentContext.hideProgressBar();
						scenarioInfo.setRemovePending(false);
						outerCallback.onFailure(caught);
					}

					@Override
					public void onSuccess(Boolean result) {
						componentContext.hideProgressBar();
						if (!result) {
							scenarioInfo.setRemovePending(false);
						}

						ActionResult actionResult = new ActionResult();
						actionResult.result = result;
						outerCallback.onSuccess(actionResult);
					}
				});
	}

	private void callRemoveVMResourceAsync() {
		
		// Passes true for both all replica hosts and scenario removal, so every eligible replica's
		// VM resources are checked with the removal flag set.
		final ActionRemoveVMResource actionRemoveVMResource = new ActionRemoveVMResource(this.componentContext, true, 
				componentContext.getUIMessages().removeScenario(), true, componentContext.getUIMessages().importedRHA_RemoveScenarioQuestion(scenarioInfo.getName()));
		actionRemoveVMResource.remove(true, new BaseAsyncCallback<Boolean>() {
					@Override
					public void onFailure(Throwable caught) {						
						outerCallback.onFailure(caught);
					}
					@Override
					public void onSuccess(Boolean result) {
						// The scenario is removed only on true without cancel. Unchecking the
						// cleanup box yields true without cancel, so the scenario is still
						// removed, just without any VM cleanup.
						if (!result || actionRemoveVMResource.isUserCanceled()){
							ActionResult actionResult = new ActionResult();
							actionResult.result = result;
							actionResult.userCanceled = actionRemoveVMResource.isUserCanceled();
							outerCallback.onSuccess(actionResult);
						}else{
							callRemoveAsync();
						}
					}
				});
			
	}
}
