/*
 * Runs one scenario on the control service after making sure credentials for the master host are
 * in place. The constructor fixes the run parameters once, and setAssessmentMode can adjust them.
 * That call must come before run, because run sends this same ScenarioOpParams object. run first
 * asks CheckAndAddCredentials to check authentication, and only on a true result does it call
 * invokeRunServiceDirectly while a progress bar is shown.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.checkauth.CheckAndAddCredentials;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpResult;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.user.client.rpc.AsyncCallback;

//Checks the credentials on the master host, then runs the scenario directly
public class SceanarioRunDirectly {
	
	long scenarioId = 0;
	ComponentContext componentContext = null;
	/**
	 * Shared by every call to run; the constructor sets it up with setArcUpd(false),
	 * setVerificationAndRun(true), the given sync kind and the scenario id.
	 */
	ScenarioOpParams opParams = new ScenarioOpParams();
	String masterHostName = "";
	ControlServiceId csId = null;
	
	public SceanarioRunDirectly(ControlServiceId csId, long scenarioId, ScenarioConstants.SynchronizationKind synchronKind, boolean ignoreSameFiles, ComponentContext componentContext, String masterHostName) {
		super();
		this.csId = csId;
		this.masterHostName = masterHostName;
		this.scenarioId = scenarioId;
		this.componentContext = componentContext;
		this.opParams.setArcUpd(false);
		this.opParams.setVerificationAndRun(true);
		this.opParams.setSyncKind(synchronKind);
		this.opParams.setScenarioId(new ScenarioId(scenarioId));
	}
	
	public void setAssessmentMode(boolean assessmode) {
		this.opParams.setAssessMode(assessmode);
	}
	
	public void run(final AsyncCallback<ScenarioOpResult> outerCallback) {
		CheckAndAddCredentials checkCredentials = new CheckAndAddCredentials(componentContext, masterHostName);
		checkCredentials.checkAuthentication(csId, 1L, opParams.getScenarioId().getId(), null, 
			new BaseAsyncCallback<Boolean>(){
				@Override
				public void onFailure(Throwable caught) {
					super.onFailure(caught);
				}

				@Override
				public void onSuccess(Boolean result) {
					// A false result shows an error box and ends the flow here, without calling
					// outerCallback.
					if (!result) {
						MessageBox.alert(componentContext.getUIConstants().error(), componentContext.getUIMessages().FailToCreateCredential(), null);
					} else {
							componentContext.showProgressBar(componentContext.getUIMessages().scenario_waitScenarioState());
							// The request goes to the context's current control service id; csId
							// is used only for the credential check above.
							componentContext.getScenariosService().invokeRunServiceDirectly(componentContext.getCurrentControlServiceId(), opParams,
									new BaseAsyncCallback<ScenarioOpResult>(){
									@Override
									public void onFailure(Throwable caught) {
										// The progress bar is hidden on both outcomes. Failures go
										// to the base handler, so outerCallback only ever sees
										// successful results.
										componentContext.hideProgressBar();
										super.onFailure(caught);
									}
			
									@Override
									public void onSuccess(ScenarioOpResult result) {
										componentContext.hideProgressBar();
										outerCallback.onSuccess(result);
									}
							});
					}
				}
		});
	
	} 
	
}
