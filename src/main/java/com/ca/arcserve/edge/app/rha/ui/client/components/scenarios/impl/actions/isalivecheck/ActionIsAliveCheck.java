/*
 * Toggles the is-alive monitoring check of the current scenario. The direction is derived from the
 * scenario's current flag, confirmed by the user, then sent to the scenarios service, and only a
 * false result is reported back as an error naming the scenario and the direction.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.isalivecheck;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.ActionBase;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.StartStopIsAliveCheckParams;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.MessageBox;

public class ActionIsAliveCheck extends ActionBase
{

    public ActionIsAliveCheck(ComponentContext componentContext)
    {
        super(componentContext);
    }

    /**
     * toStart is the inverse of the current active flag: an active check leads to the suspend
     * question and a stop request, an inactive one to the resume question and a start request. It
     * is final so the listener can capture it, which fixes the direction when the dialog opens
     * rather than when the user answers.
     */
    public void startVsStop()
    {
        final boolean toStart = !componentContext.getCurrentScenario().isAliveCheckActive();
        String confirmMessage = toStart ? componentContext.getUIMessages().importedRHA_ResumeMonitoringQuestion() :
                                          componentContext.getUIMessages().importedRHA_SuspendMonitoringQuestion();

        MessageBox.confirm(componentContext.getUIConstants().warning(), confirmMessage, new Listener<MessageBoxEvent>()
        {
            @Override
            public void handleEvent(MessageBoxEvent be)
            {
                // Only the button whose item id equals yes sends the request; any other choice
                // ends the action.
                if (be.getButtonClicked().getItemId().equals("yes"))
                    startStopIsAliveCheckService(toStart);
            }
        });
    }

    private void startStopIsAliveCheckService(boolean toStart)
    {
        // The params carry the scenario ID and the direction; the target control service is
        // identified through getCurrentControlServiceInfo.
        StartStopIsAliveCheckParams opParams = new StartStopIsAliveCheckParams(componentContext.getCurrentScenario().getId(),
                toStart);
        componentContext.getScenariosService().startStopIsAliveCheck(componentContext.getCurrentControlServiceInfo().getId(),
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
                // The captured toStart picks which failure text to show. Success shows nothing,
                // and transport failures go to the base callback.
                if (!result.getResult())
                {
                    String scenarioName = componentContext.getCurrentScenario().getName();
                    String errorMessage = toStart ? componentContext.getUIMessages().ScenarioAction_FailToStartAliveCheck(scenarioName) :
                                          componentContext.getUIMessages().ScenarioAction_FailToStopAliveCheck(scenarioName);

                    MessageBox.alert(componentContext.getUIConstants().error(), errorMessage, null);
                }
            }
        });
    }
}
