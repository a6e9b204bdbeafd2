/*
 * Checks the recovery scenario before the last step and sets the Finish button from the result.
 * Each time the page is shown, it saves the scenario properties through the wizard's property
 * control. Only a successful save leads to verifyState, which runs the state check for the replica
 * and draws the results into this page's panel. MoveForward may ask for confirmation first when a
 * VM is running.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery.pages;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardPage;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardFrame;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.verifystate.ActionVerifyState;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery.RecoveryWizardModel;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.VerifyStateOpParam;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;

public class RecoverVerificationPage extends BaseWizardPage<RecoveryWizardModel, UIMessages> {
	
	ComponentContext componentContext = null;
	LayoutContainer containerPanel = null;
	RecoveryWizardModel wizardModel = null;
	
	/**
	 * Set from the verify result; Finish is enabled only while this is false.
	 */
	boolean foundError = false;
	/**
	 * Defaults to the HA restore check, and verifyState may switch it to the BMR restore check.
	 * Because it is a field, it keeps that value on later calls.
	 */
	private VerifyStateOpParam.CheckPurposeType checkPurposeType = VerifyStateOpParam.CheckPurposeType.CHECK_FOR_HA_RESTORE_T;

	@Override
	protected void initPageWidget(LayoutContainer panel) {
		containerPanel = panel;
		containerPanel.setLayout(new FitLayout());
		// Placeholder text that verifyState removes before the check results are drawn.
		panel.add(new Text("RecoverVerification"));
		wizardModel = ((RecoveryWizardModel) getWizardContents().getWizardModel());
		componentContext = wizardModel.getComponentContext(); 
	}
	
	/**
	 * Outside P2V reverse restore mode, a running VM triggers a yes/no warning. Only the button
	 * with item id yes passes true to the callback; any other answer passes false.
	 */
	public void MoveForward(final IWizardPage.ICompleteStepCallback<Boolean> callback){
		if (!wizardModel.isP2vReverseRestoreMode() && wizardModel.isVmRunning()){ 
			MessageBox.confirm(componentContext.getUIConstants().warning(),
				getUIMessages().importedRHA_Warning_RunningReverseBMR(), new Listener<MessageBoxEvent>() {
				public void handleEvent(MessageBoxEvent be) {
						if(be.getButtonClicked().getItemId().equals("yes")){
							callback.nextStep(true);
						}
						else{
							callback.nextStep(false);
						}
				}
			});
		}
		else{
			callback.nextStep(true);
		}
	}
	
	/**
	 * Going back is allowed without checks.
	 */
	public void MoveBackward(final IWizardPage.ICompleteStepCallback<Boolean> callback){
		callback.nextStep(true);
	}

	@Override
	public void onPageShown(IWizardPage.PageShownReason shownReason) {
	
		// Verification runs against the saved properties. A failed save, or a false save result,
		// skips verifyState and leaves the Finish button unchanged.
		wizardModel.getScenarioPropertyControl().saveProperty(new BaseAsyncCallback<ScenarioSaveResult>() {

			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
				wizardModel.getContainer().unmask();
			}

			@Override
			public void onSuccess(ScenarioSaveResult result) {
				wizardModel.getContainer().unmask();
				if (!result.getResult())
					return;
				verifyState();
			}
		});
	}
	
	public void verifyState() {
		// Clears the panel, including the placeholder, so ActionVerifyState can draw its results
		// into it.
		containerPanel.removeAll();
		if (((RecoveryWizardModel)getWizardContents().getWizardModel()).isBMRRestore() ||((RecoveryWizardModel)getWizardContents().getWizardModel()).isP2vReverseRestoreMode()){
			checkPurposeType = VerifyStateOpParam.CheckPurposeType.CHECK_FOR_BMR_RESTORE_T;
		}
		ActionVerifyState actionVerifyState = new ActionVerifyState(
				componentContext, 
				((RecoveryWizardModel)getWizardContents().getWizardModel()).getControlServiceId(),
				((RecoveryWizardModel)getWizardContents().getWizardModel()).getScenarioInfo(),
				ActionVerifyState.VerifyResultDisplayMode.WIZARD_MODE, 
				containerPanel);

		
		actionVerifyState.verifyState(((RecoveryWizardModel)getWizardContents().getWizardModel()).getReplicaIndex(), checkPurposeType, new BaseAsyncCallback<Boolean>() {

			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(Boolean result) {
				// foundError takes the result, so true disables Finish and false enables it.
				foundError = result;
				((RecoveryWizardModel)getWizardContents().getWizardModel()).getContainer().setButtonEnabled(IWizardFrame.WizardButtonType.FinishButton, !foundError );
			}
		});
	}
}
