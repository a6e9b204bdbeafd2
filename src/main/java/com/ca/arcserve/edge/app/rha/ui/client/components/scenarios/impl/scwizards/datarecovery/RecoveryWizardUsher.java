/*
 * Takes the user from a selected scenario host to an open recovery wizard through a chain of
 * callbacks. openRRWizard first offers to save unsaved scenario edits. getTargetReplicaIndex then
 * picks the replica to restore: either the selected host itself or, when the master is selected,
 * the single replica found by fetching and flattening the scenario's node tree. The scenario is
 * then validated, and the wizard opens only if validation succeeds. targetHostIndex, hostInfoList
 * and masterHostInfo are shared across these steps, and each step runs only after the previous
 * asynchronous call returns.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardFrame;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.validatescenario.ActionValidation;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.WizardWindowEx;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveResult;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Info;
import com.extjs.gxt.ui.client.widget.MessageBox;

import java.util.ArrayList;
import java.util.List;

public class RecoveryWizardUsher {
	ComponentContext componentContext;
	boolean isReverseMode = false;
	/**
	 * Starts as the index passed to the constructor and is overwritten once a target replica is
	 * chosen; the wizard contents receive this value.
	 */
	long targetHostIndex = 0;
	/**
	 * Filled by collectAllHostList from the node tree that collectHostInfo fetches.
	 */
	List<HostInfo> hostInfoList = new ArrayList<HostInfo>();

	public RecoveryWizardUsher(ComponentContext componentContext, boolean isReverseMode, long p2vReverseHostIndex) {
		this.componentContext = componentContext;
		this.isReverseMode = isReverseMode;
		this.targetHostIndex = p2vReverseHostIndex;
	}

	/**
	 * Entry point; each later step runs from a callback, so this can return before the wizard is
	 * shown.
	 */
	public void openRRWizard() {
		checkIfScenarioChanged();
	}

	/**
	 * Saves pending property edits. On success it stores the returned signature and clears the
	 * editing flag before moving on to target selection. A false result only shows an error
	 * notice, so the flow stops there. The assessmentMode argument is not read.
	 */
	private void saveScenario(boolean assessmentMode) {
		componentContext.getScenarioPropertyControl().saveProperty(new BaseAsyncCallback<ScenarioSaveResult>() {
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}

			public void onSuccess(ScenarioSaveResult result) {
				String scenarioName = componentContext.getCurrentScenario().getName();
				if (!result.getResult()) {
					Info.display(componentContext.getUIConstants().error(),
							componentContext.getUIMessages().scenario_FailToSave(scenarioName));
				} else {
					componentContext.getCurrentScenario().setSignature(result.getSignature());
					componentContext.getCurrentScenario().clearEditingFlag();
					getTargetReplicaIndex();
				}
			}
		});
	}

	void checkIfScenarioChanged() {
		// With the root node (index 0) selected the flow ends here, with no message.
		if(componentContext.getCurrentHost().getIndex().longValue() == 0)
		{
			return;
		}
		// Unsaved edits must be saved before recovery; only the Yes button continues, and any
		// other choice ends the flow.
		if (componentContext.getScenarioPropertyControl().hasChanged()) {
			MessageBox.confirm(componentContext.getUIConstants().information(), componentContext.getUIMessages()
					.importedRHA_ScenarioNeedSave(componentContext.getCurrentScenario().getName()),
					new Listener<MessageBoxEvent>() {
						public void handleEvent(MessageBoxEvent ce) {
							String btn = ce.getButtonClicked().getItemId();

							if (btn != Dialog.YES) {
								return;
							}

							saveScenario(false);
						}
					});
		} else {
			getTargetReplicaIndex();
		}

	}

	private void getTargetReplicaIndex() {

		// The root node (0) and the master (1) are not restore targets; look up the replica instead
		if (componentContext.getCurrentHost().getIndex() == 1
				|| componentContext.getCurrentHost().getIndex() == 0) {
			
			collectHostInfo();
		
		} else {
			// A replica was selected directly, so its index becomes the target without a server
			// round trip.
			targetHostIndex = componentContext.getCurrentHost().getIndex();
			validateScenario();
		}
	}
	
	/**
	 * Set by collectAllHostList to the node with index 1.
	 */
	HostInfo masterHostInfo = null;
	
	/**
	 * Depth-first walk that appends every node except the root (index 0) to hostsList and
	 * remembers the master. For a root 0 whose child is master 1, whose child is replica 2, the
	 * list becomes [master, replica]. A null node ends that branch.
	 */
	private void collectAllHostList(HostInfo host,List<HostInfo> hostsList)
	{
		if(null == host)
		{			
			return;
		}
		if(host.getIndex() != 0)
		{
			hostsList.add(host);
		}
		if(host.getIndex() == 1)
		{
			masterHostInfo = host;
		}
		if(null != host.getChildNodeList() && host.getChildNodeList().size() > 0)
		{		
			for(HostInfo childHost:host.getChildNodeList())
			{
				collectAllHostList(childHost,hostsList);			
			}
		}
		else
		{
			return;
		}
	}

	private void collectHostInfo() {

		// Asks the service for the scenario's node tree; the returned root HostInfo is flattened
		// before a target is chosen.
		componentContext.getScenariosService().getNodeList(componentContext.getCurrentControlServiceId(),
				componentContext.getCurrentScenario().getId().getId(), new BaseAsyncCallback<HostInfo>() {

					
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
					}

				
					public void onSuccess(HostInfo host) {
						collectAllHostList(host, hostInfoList);
						// Exactly two non-root hosts means one master and one replica, so the
						// master's first child becomes the target. For example, the list [master
						// 1, replica 2] gives targetHostIndex 2. With more replicas or none, the
						// user is told to select a replica.
						if(hostInfoList.size() == 2 && null != masterHostInfo && masterHostInfo.getChildNodeList().size()!=0){
							
							targetHostIndex = masterHostInfo.getChildNodeList().get(0).getIndex();
												
							validateScenario();
						}
						else
						{
							MessageBox.alert(componentContext.getUIConstants().error(), componentContext.getUIMessages().importedRHA_SelectRepToRestore(), null);
						}
				
					}

				});

	}

	/**
	 * Validates the current scenario against the property control; a failed result shows nothing
	 * here, so the wizard opens only on success.
	 */
	private void validateScenario() {
		ActionValidation actionValidate = new ActionValidation(componentContext, componentContext
				.getScenarioPropertyControl());
		actionValidate.validate(componentContext.getCurrentControlServiceId(), componentContext.getCurrentScenario(),
				false, new BaseAsyncCallback<ActionValidation.ValidateResult>() {
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
					}

					public void onSuccess(ActionValidation.ValidateResult result) {
						if (result.isSuccessful()) {
							showRecoveryWizard();
						}
					}
				});
	}

	private void showRecoveryWizard() {

		// Gives the contents the scenario, the chosen target and the reverse flag; the window is
		// linked back to them before it is shown.
		RecoveryWizardContents wizardContents = new RecoveryWizardContents(componentContext, componentContext
				.getCurrentScenario(), targetHostIndex, isReverseMode);

		WizardWindowEx wizardWindow = new WizardWindowEx(componentContext.getUIMessages()
				.Wizard_BMRRestore_Title(), wizardContents, LibraryContext.getCurrent().getExtenerLinks()
				.getRhaBMRRestoreReverseReplicationDialogBoxHelp());
		wizardContents.setParentContainer(wizardWindow);

		// Finish starts disabled, and setClosable(false) removes the window's close tool.
		wizardWindow.setButtonEnabled(IWizardFrame.WizardButtonType.FinishButton, false);
		wizardWindow.setSize(950, 680);
		wizardWindow.layout();
		wizardWindow.setClosable(false);
		wizardWindow.show();

	}
}
