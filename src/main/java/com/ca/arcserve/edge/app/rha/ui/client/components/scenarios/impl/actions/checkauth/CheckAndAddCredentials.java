/*
 * Checks that the scenario's host accepts the current credentials and, when it does not, keeps
 * prompting the user for new ones until a check succeeds, a communication or service error occurs,
 * or the user cancels. checkAuthentication stores its arguments in fields because the service
 * callback and the later update call reuse them. Each round shows a progress indicator, calls the
 * scenarios service and reports a Boolean through the outer callback. On an ordinary
 * authentication failure a CredentialWindow is opened with this object as its controller; update
 * receives the entered credentials, records them in credentialBooker and repeats the check.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.checkauth;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop.CredentialWindow;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop.ScenarioNotifyEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop.ScenarioRunManager;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.CredentialOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ParameterWithDirtyProperties;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpResult;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;

public class CheckAndAddCredentials implements ScenarioRunManager.ICompleteCallback {
     /**
      * Receives the final answer; this class only ever completes it through onSuccess, with false
      * for a service error, a communication error or a cancel.
      */
     AsyncCallback<Boolean> outerCallback;
     ComponentContext componentContext;
     /**
      * Lets the anonymous service callback hand this object to the credential window, since this
      * inside that callback means the callback itself.
      */
     CheckAndAddCredentials outherThis;
     String hostName = "";
     long hostIndex = 0;
     ParameterWithDirtyProperties parameters;
     long scenarioId = 0;
     ControlServiceId csId = null;

     private boolean isUserCancelled = false;
     public boolean getIsUserCancelled() {
    	 return this.isUserCancelled;
      }

    /**
     * Holds the credentials from the last window; needToUpdate becomes true once any are entered,
     * even if the check that follows fails.
     */
    public static class UserCredentialsBooker {
               public UserCredentialsBooker() {}
               public  String userName = "";
               public  String userPassword = "";
               public  boolean needToUpdate = false;
    }

    public UserCredentialsBooker credentialBooker = new UserCredentialsBooker();
    public boolean hasUpdatedCredentials() { return credentialBooker.needToUpdate; }
    public  String getUserName() { return credentialBooker.userName; }
    public String getPassword() { return credentialBooker.userPassword; }

    /**
     * Read only in checkAuthentication, so it must be set before that call to affect the first
     * check.
     */
    boolean needSuperPermission = true;
    Window parentContainer = null;

    public CheckAndAddCredentials(ComponentContext componentContext, String hostName) {
       this.componentContext = componentContext;
       outherThis = this;
       this.hostName = hostName;
    }

    /**
     * With a parent window, progress is shown by masking that window instead of using the shared
     * progress bar.
     */
    public CheckAndAddCredentials(ComponentContext componentContext, String hostName, Window parentContainer) {
          this.componentContext = componentContext;
          outherThis = this;
          this.hostName = hostName;
          this.parentContainer = parentContainer;
     }

    // Whether the credential check asks for super permission on the target host.
    public void setNeedSuperPermission(boolean needSuperPermission) {
          this.needSuperPermission = needSuperPermission;
    }
    
    /**
     * Must run before update can be called, because update relies on outerCallback, hostIndex and
     * parameters stored here.
     */
    public void checkAuthentication(ControlServiceId csId, long hostIndex, long scenarioId, ParameterWithDirtyProperties parameters, AsyncCallback<Boolean> outerCallback) {
          this.outerCallback = outerCallback;
          this.hostIndex = hostIndex;
          this.parameters = parameters;
          this.scenarioId = scenarioId;
          this.csId = csId;

          CredentialOpParams opParams = new CredentialOpParams();
          opParams.setSuperPermission(this.needSuperPermission);
          opParams.setHostIndex(hostIndex);
          callCheckAuthenticationService(opParams, parameters);
    }
    
    private void showProgressBar() {                	
        if(null == parentContainer) {
    		componentContext.showProgressBar(componentContext.getUIMessages().importedRHA_WaitScenarioState());
     	}
     	else {
     	    parentContainer.mask(componentContext.getUIMessages().importedRHA_LoadingString());
     	}
     }
     
     
     private void hideProgressBar() {
        if(null == parentContainer) {
           componentContext.hideProgressBar();
     	}
     	else {
		   parentContainer.unmask();
             }
     }

    private void callCheckAuthenticationService(CredentialOpParams opParams, ParameterWithDirtyProperties parameters) {
        showProgressBar();
        // The scenario id is set on every round, so credential parameters coming back from the
        // window get it as well.
        opParams.setScenarioId(new ScenarioId(scenarioId));
        componentContext.getScenariosService().checkAuthentication(
        csId, opParams, parameters,  new BaseAsyncCallback<ScenarioOpResult>() {
             @Override
             public void onFailure(Throwable caught) {
                   hideProgressBar();
                   super.onFailure(caught);
                   // After the base class handles the error, the caller still gets false, so it
                   // always receives an answer.
                   outerCallback.onSuccess(false);
              }

              @Override
              public void onSuccess(ScenarioOpResult result) {
                    hideProgressBar();
                    if (result.getResult()) {
                    	outerCallback.onSuccess(true);
                    	return;
                    }
                    
                    // The return code is compared with the ordinal of COMMUNICATION_ERROR_T, so
                    // reordering that enum would change which results match; this case alerts and
                    // ends instead of prompting for credentials.
                    if (result.getReturnCode() == ScenarioConstants.AuthenticateResult.COMMUNICATION_ERROR_T.ordinal()) {
                             MessageBox.alert(componentContext.getUIConstants().error(), 
                             componentContext.getUIMessages().FailedCommunicatonError(hostName), null);
                             outerCallback.onSuccess(false);
                     } else {
                            // ask the user for credentials
                            CredentialWindow credentialWindow = new CredentialWindow(componentContext, 
                                     componentContext.getUIMessages().importedRHA_UserCredentialsDialogTitle(),
                                     componentContext.getUIMessages().credentialWindow_addCredentialWindowtTitleFormat(hostName), true);
                            // Attaching this object means the window's result is delivered to
                            // update below.
                            credentialWindow.attachController(outherThis);
                            credentialWindow.show();
                          }
                  }
        });
    }
    
    @Override
    public void update(ScenarioRunManager.IProcessSubject source, ScenarioNotifyEvent<?> event) {
        //user cancelled  
       if (null == event.getNotifyObject() || event.getNotifyObject() instanceof ScenarioRunManager.UserCancelNotifyEvent) {
    	   this.isUserCancelled = true;
    	   outerCallback.onSuccess(false);
           return;
       }

       assert(event.getNotifyObject() instanceof CredentialOpParams);

       CredentialOpParams opParams = (CredentialOpParams)(event.getNotifyObject());
       this.credentialBooker.userName = opParams.getUserName();
       this.credentialBooker.userPassword = opParams.getPassword();
       this.credentialBooker.needToUpdate = true;
       // The host index from the first call overrides whatever the window set, so each retry
       // checks the same host.
       opParams.setHostIndex(hostIndex);
       // Starts the next round; another authentication failure opens a fresh credential window,
       // repeating until success, error or cancel.
       callCheckAuthenticationService((CredentialOpParams)(event.getNotifyObject()), parameters);
    }
}
