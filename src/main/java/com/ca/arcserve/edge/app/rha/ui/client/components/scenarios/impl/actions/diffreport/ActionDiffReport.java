/*
 * Requests a difference report for the current scenario through a chain of asynchronous steps.
 * Unsaved property edits are offered for saving first, then the scenario is validated, then a
 * sync-parameter window collects the report options, and finally the scenarios service is asked
 * for the report. Each step starts the next only from its success callback, so a failed save, a
 * failed validation or a cancelled window ends the chain without a report request. Every step
 * reads the current scenario and control service again from the shared component context, so a
 * selection change during the chain would make later steps act on the new selection.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.diffreport;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.ActionBase;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop.ScenarioNotifyEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop.ScenarioRunManager;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop.SyncParamWindow;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.validatescenario.ActionValidation;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ScenarioValidateResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveResult;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.MessageBox;

public class ActionDiffReport extends ActionBase
{
    public ActionDiffReport(ComponentContext componentContext)
    {
        super(componentContext);
    }
    
    /**
     * Public entry point; it goes through the change check first, so a report is never requested
     * while property edits remain unsaved.
     */
    public void requestDiffReport()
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
           MessageBox.confirm(componentContext.getUIConstants().information(), message,
                              new Listener<MessageBoxEvent>()
           {
               @Override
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
        
        componentContext.getScenarioPropertyControl().saveProperty(new BaseAsyncCallback<ScenarioSaveResult>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                // Transport failures are left to the base callback's handling, and the chain stops
                // here.
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(ScenarioSaveResult result)
            {
                String scenarioName = componentContext.getCurrentScenario().getName();
                if (!result.getResult())
                {
                    MessageBox.alert(componentContext.getUIConstants().error(),
                                     componentContext.getUIMessages().scenario_FailToSave(scenarioName), null);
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
     * false. Only a successful result opens the sync-parameter window; an unsuccessful one ends
     * the chain with no further UI from this class.
     */
    private void validateScenario()
    {
        ActionValidation actionValidate = new ActionValidation(componentContext,componentContext.getScenarioPropertyControl());
        actionValidate.validate(componentContext.getCurrentControlServiceId(), componentContext.getCurrentScenario(), false,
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
                    showSyncParamDialog(0);
            }
        });
    }
    
    /**
     * Builds the parameter window from the current scenario's sync kind, same-size exclusion, P2V
     * and run flags in diff-report mode, and registers a controller that receives the user's
     * choice. It is shown modal, so the rest of the UI is blocked until it closes.
     */
    private void showSyncParamDialog(long notSupportedType)
    {
        
        SyncParamWindow syncMethodParamWindows = new SyncParamWindow(componentContext, 
                                                                     componentContext.getCurrentScenario().getSyncKind(), 
                                                                     componentContext.getCurrentScenario().isExcludeSameSizeFiles(), 
                                                                     notSupportedType,
                                                                     componentContext.getCurrentScenario().isP2V(),
                                                                     componentContext.getCurrentScenario().isRun(),
                                                                     SyncParamWindow.ShowMode.DIFFREP_T);
        syncMethodParamWindows.attachController(new ScenarioRunManager.ICompleteCallback()
        {
            public void update(ScenarioRunManager.IProcessSubject source, ScenarioNotifyEvent<?> event)
            {
                // A null payload or a user-cancel notification means no report is wanted. Any
                // other payload is taken to be the chosen ScenarioOpParams, and the cast would
                // throw for any other type.
                if (null == event.getNotifyObject() || event.getNotifyObject() instanceof ScenarioRunManager.UserCancelNotifyEvent)
                    return;
                
                ScenarioOpParams syncParams = (ScenarioOpParams)event.getNotifyObject();
                // The scenario ID is set here from the current scenario, overriding whatever the
                // window's params held, before the service call.
                syncParams.setScenarioId(componentContext.getCurrentScenario().getId());
                invokeDiffReportService(syncParams);
                
            }
        });
        syncMethodParamWindows.setModal(true);
        syncMethodParamWindows.show();
        
    }
    
    /**
     * Sends the report request to the current control service and reports only failure. A false
     * result shows an HTML alert: the scenario-specific message, a line break, then the server's
     * return messages formatted by ScenarioValidateResult. Success gives no feedback from this
     * method.
     */
    private void invokeDiffReportService(ScenarioOpParams syncParams)
    {
         componentContext.getScenariosService().requestDiffReport(componentContext.getCurrentControlServiceId(), syncParams,
                                                          new BaseAsyncCallback<ScenarioOpResult>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(ScenarioOpResult result)
            {
                if (!result.getResult())
                {
                    StringBuilder htmlError = new StringBuilder();
                    htmlError.append(componentContext.getUIMessages().FailToDiffReport(componentContext.getCurrentScenario().getName()) + "<br/>");
                    htmlError.append(ScenarioValidateResult.getMessageList(result.getReturnMessage()));
                    
                    MessageBox.alert(componentContext.getUIConstants().error(), htmlError.toString(), null);
                }
            }
        });
    }
    
}
