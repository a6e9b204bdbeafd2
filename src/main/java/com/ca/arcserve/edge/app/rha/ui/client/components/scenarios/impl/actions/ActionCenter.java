/*
 * Entry point for the scenario run, stop and validate actions, each working on the component
 * context given at construction. Running chains asynchronous steps: an optional confirmation when
 * the scenario properties have unsaved changes, then saving the properties, then validating the
 * scenario, and only after a successful validation starting it through a new run manager. Stopping
 * and validating create their helper object anew on every call instead of keeping one.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop.ScenarioRunManager;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.validatescenario.ActionValidation;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveResult;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.Info;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.user.client.rpc.AsyncCallback;

public class ActionCenter {
	
	private ComponentContext componentContext;
	
	public ActionCenter(ComponentContext componentContext) {
		super();
		this.componentContext = componentContext;
	}
	
	/**
	 * Does nothing when no scenario is selected. With unsaved property changes, the save, validate
	 * and run chain starts from the confirmation dialog's listener instead of starting directly.
	 */
	public void runScenario(final boolean assessmentMode) {
		if (null == componentContext.getCurrentScenario()) {
			return;
		}
		
		if (componentContext.getScenarioPropertyControl().hasChanged()) {
			MessageBox.confirm(
					componentContext.getUIConstants().information(),
					componentContext.getUIMessages().importedRHA_ScenarioNeedSave(
							componentContext.getCurrentScenario().getName()),
							new Listener<MessageBoxEvent>() {
								public void handleEvent(MessageBoxEvent ce) {
									if (ce.getButtonClicked().getItemId() != "yes") {
										return;
									}
									saveAndValidate(assessmentMode);
								}
							});
		}
		else {
			saveAndValidate(assessmentMode);
		}
	}
	
	public void stopScenario() {
		ScenarioRunManager scenarioRunManager = new ScenarioRunManager(componentContext);
		scenarioRunManager.stopScenario(0L);
	}
	
	/**
	 * Validates the selected scenario against the current control service; the caller's callback
	 * receives the result, and saveAndValidate uses it to decide whether to run.
	 */
	public void validateScenario(final boolean assessmentMode, final AsyncCallback<ActionValidation.ValidateResult> callback) {
		ActionValidation validateAction = new ActionValidation(componentContext, componentContext.getScenarioPropertyControl());
		validateAction.validate(componentContext.getCurrentControlServiceId(), 
				componentContext.getCurrentScenario(), assessmentMode, callback);
		
	}
	
	/**
	 * Saves the property control first, so validation and the run work on the stored settings. A
	 * save that returns false shows an error notice and ends the chain; a failed RPC is left to
	 * the base callback. The assessment-mode flag passes unchanged through validation into the
	 * run.
	 */
	private void saveAndValidate(final boolean assessmentMode) {
		componentContext.getScenarioPropertyControl().saveProperty(new BaseAsyncCallback<ScenarioSaveResult>() {
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}
			@Override
			public void onSuccess(ScenarioSaveResult result) {
				String scenarioName =  componentContext.getCurrentScenario().getName();
				if(!result.getResult())
				{
					Info.display(componentContext.getUIConstants().error(), componentContext.getUIMessages().scenario_FailToSave(scenarioName));					
				}
				else
				{
					validateScenario(assessmentMode, new BaseAsyncCallback<ActionValidation.ValidateResult>() {
						@Override
						public void onFailure(Throwable caught) {
							super.onFailure(caught);
						}
						@Override
						public void onSuccess(ActionValidation.ValidateResult validateResult) {
							// An unsuccessful validation ends the chain here without running the
							// scenario.
							if(validateResult.isSuccessful())
							{
								ScenarioRunManager scenarioRunManager = new ScenarioRunManager(componentContext);
								scenarioRunManager.runScenario(assessmentMode);
							}
						}	
					});
				}

			}
			
		});
	}	

}
