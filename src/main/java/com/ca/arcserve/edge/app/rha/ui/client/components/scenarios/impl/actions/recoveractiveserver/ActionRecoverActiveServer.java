/*
 * Makes a chosen host the active server of the current scenario through a chain of asynchronous
 * steps. Unsaved property edits are offered for saving, the scenario is validated, an automatic
 * state verification runs with switchover and recovery check purposes, and the scenarios service
 * is then asked to recover. Each step calls the next only from its success callback, so a failed
 * save, failed validation or negative verification stops the chain. The host index and option type
 * reach the final request through the verifier object's additional info, so that verifier is kept
 * in a final local the success callback can read.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.recoveractiveserver;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.ActionBase;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.validatescenario.ActionValidation;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.verifystate.ActionVerifyState;
import com.ca.arcserve.edge.app.rha.webservice.contract.RecoverActiveServerParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.VerifyStateOpParam;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.Info;
import com.extjs.gxt.ui.client.widget.MessageBox;

import java.util.ArrayList;
import java.util.List;

public class ActionRecoverActiveServer extends ActionBase
{

    public ActionRecoverActiveServer(ComponentContext componentContext)
    {
        super(componentContext);
    }

    /**
     * Public entry point; it always starts with the change check, so recovery is never requested
     * while property edits remain unsaved.
     */
    public void makeServerActive()
    {
        checkIfScenarioChanged();
    }

    /**
     * When the property control reports edits, the user is asked to save them, and only the
     * confirm listener can continue to saving. With no edits the chain goes straight to
     * validation.
     */
    void checkIfScenarioChanged()
    {
        if (componentContext.getScenarioPropertyControl().hasChanged())
        {
            String message = componentContext.getUIMessages().importedRHA_ScenarioNeedSave(componentContext.getCurrentScenario().getName());
            MessageBox.confirm(componentContext.getUIConstants().information(), message, new Listener<MessageBoxEvent>()
            {
                public void handleEvent(MessageBoxEvent ce)
                {
                    if (ce.getButtonClicked().getItemId() != "yes")
                        return;

                    saveScenario(false);
                }
            });
        }
        else
        {
            validateScenario();
        }
    }

    /**
     * Saves through the property control. A false result shows an error naming the scenario and
     * stops the chain, while a true result continues to validation.
     */
    private void saveScenario(final boolean assessmentMode)
    {

        componentContext.getScenarioPropertyControl().saveProperty(
                                                                   new BaseAsyncCallback<ScenarioSaveResult>()
                                                                   {
                                                                       @Override
                                                                       public void onFailure(Throwable caught)
                                                                       {
                                                                           // Transport failures are left to the base callback's
                                                                           // handling, and the chain stops here.
                                                                           super.onFailure(caught);
                                                                       }

                                                                       @Override
                                                                       public void onSuccess(ScenarioSaveResult result)
                                                                       {
                                                                           String scenarioName =
                                                                           componentContext.getCurrentScenario().getName();
                                                                           if (!result.getResult())
                                                                           {
                                                                               MessageBox.alert(componentContext.getUIConstants().error(),
                                                                                                componentContext.getUIMessages().
                                                                                                                 scenario_FailToSave(scenarioName),
                                                                                                null);
                                                                           }
                                                                           else
                                                                           {
                                                                               validateScenario();
                                                                           }
                                                                       }
                                                                   });
    }

    /**
     * Validates the current scenario against the current control service with the third argument
     * false. Only a successful result moves on to state verification; an unsuccessful one ends the
     * chain with no further UI from this class.
     */
    private void validateScenario()
    {
        ActionValidation actionValidate = new ActionValidation(componentContext, componentContext.getScenarioPropertyControl());
        actionValidate.validate(componentContext.getCurrentControlServiceId(), componentContext.getCurrentScenario(),
                                false,
                                new BaseAsyncCallback<ActionValidation.ValidateResult>()
                                {
                                    @Override
                                    public void onFailure(Throwable caught)
                                    {
                                        super.onFailure(caught);
                                    }

                                    @Override
                                    public void onSuccess(ActionValidation.ValidateResult result)
                                    {
                                        if (result.isSuccessful())
                                            verifyState();
                                    }
                                });
    }
    
    private void verifyState()
    {
        // Two check purposes are listed, in this order: the switchover check, then the final check
        // for recovering the active server.
        List<VerifyStateOpParam.CheckPurposeType> checkPurposeTypeList = new ArrayList<VerifyStateOpParam.CheckPurposeType>();
        checkPurposeTypeList.add(VerifyStateOpParam.CheckPurposeType.CHECK_FOR_SWITCHOVER_T);
        checkPurposeTypeList.add(VerifyStateOpParam.CheckPurposeType.FINAL_FOR_RECOVER_ACTIVE_SERVER);
        
        // The verifier is built for the current control service and scenario in
        // recover-active-server display mode with a null last argument. It must stay final because
        // the success callback reads its additional info after verification completes.
        final ActionVerifyState verifyState = new ActionVerifyState(componentContext, 
                                                              componentContext.getCurrentControlServiceId(), 
                                                              componentContext.getCurrentScenario(), 
                                                              ActionVerifyState.VerifyResultDisplayMode.RECOVER_ACTIVESERVER_MODE,
                                                              null);
        
        // A true result means verification passed and recovery proceeds; false ends the chain
        // silently here, and transport failures go to the base callback.
        verifyState.autoVerify(checkPurposeTypeList, 0, new BaseAsyncCallback<Boolean>()
        {
            
            @Override
            public void onFailure(Throwable caught)
            {
                super.onFailure(caught);
            }
            
            @Override
            public void onSuccess(Boolean result)
            {
                // Both values come from the verifier's additional info and are passed to the
                // request unchanged.
                if (result)
                    recoverActiveServer(verifyState.getAddInfo().activeHostIndex, verifyState.getAddInfo().getOptionType());
                
            }
        });
        
    }

    /**
     * Packs the scenario ID and chosen host index into the params, adds the option type, and sends
     * the request to the current control service.
     */
    private void recoverActiveServer(long activeHostIndex, ScenarioConstants.RecoverActiveServerOptionsType optionType)
    {
        RecoverActiveServerParams opParams = new RecoverActiveServerParams(componentContext.getCurrentScenario().getId(), activeHostIndex);
        opParams.setOptionType(optionType);
        componentContext.getScenariosService().recoverActiveServer(componentContext.getCurrentControlServiceId(),
                                                                   opParams, new BaseAsyncCallback<ScenarioOpResult>()
        {

            @Override
            public void onFailure(Throwable caught)
            {
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(ScenarioOpResult result)
            {
                // A false result shows a generic error that does not name the scenario.
                if (!result.getResult())
                {
                    MessageBox.alert(componentContext.getUIConstants().error(),
                                     componentContext.getUIMessages().FailtToRecoverActiveServer(),
                                     null);
                }
                else
                {                
                    // A true result shows a transient Info notice with the start-success message
                    // rather than a blocking dialog.
                    Info.display(componentContext.getUIConstants().successful(),
                                 componentContext.getUIMessages().SucceedToStartRecoverActiveServer());
                    
                }
                
            }
        });
        
        
        
    }
}
