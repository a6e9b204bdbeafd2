/*
 * Renames a host within a scenario through the scenarios service, then checks and applies the
 * returned host properties. renameHostToNewName builds NodeOpParams from HostRenameParams, saves
 * the params in currnetParams and sends the request; its callback shows any message and, on a
 * completed result, hands off to updateProperty. updateProperty verifies the returned name, pushes
 * the properties into the ScenarioPropertyControl, clears virtual network mappings for P2V
 * scenarios and, for some HA hosts, refills switchover defaults before reporting to the caller
 * through createResult. currnetParams and hostRenameResult are instance state, so one rename
 * should finish before the next starts on the same object.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.nodeview;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIConstants;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.switchover.OpSwitchoverProp;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.cache.PropertyHelper;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.NodeOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.NodeOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ParameterWithDirtyProperties;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.HostProp;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.user.client.rpc.AsyncCallback;

public class NodeOperations
{
    UIMessages uiMessages = null;
    UIConstants uiConstants = null;
    ComponentContext componentContext;
    ScenarioPropertyControl scenarioPropertyControl = null;
    /**
     * When false, updateProperty never refills switchover defaults, even for the failover host of
     * an HA scenario.
     */
    boolean toGetSwitchoverData = true;
    /**
     * Passed unchanged to the service as the check-prompt flag of every rename request.
     */
    boolean checkprompt        = true;
    /**
     * Params of the latest renameHostToNewName call; updateProperty reads the scenario info from
     * here rather than from its own arguments, so a second call made before the first completes
     * changes what the first one reads.
     */
    HostRenameParams currnetParams = null;
    
    /**
     * Filled by the caller; scenarioInfo must be non-null because its id is read at once and
     * updateProperty later calls isP2V, isHA and getFailoverHostIndex on it.
     */
    public static class HostRenameParams
    {
      
        public ControlServiceId csId;
        public long hostIndex = 0;
        public String newHostName = "";
        public ParameterWithDirtyProperties dirtyProperties;
        public String scenarioSignature = "";
        public String cacheId = "";
        public ScenarioBriefInfo scenarioInfo = null;     
    }
    
    /**
     * Inner class, so instances exist only alongside a NodeOperations; hasUpdateError is true when
     * the server completed the rename but also returned a message.
     */
    public class HostRenameResult
    {
        public HostProp hostProp;
        public boolean hasUpdateError = false;        
    }
    
    public NodeOperations(ComponentContext _componentcontext, ScenarioPropertyControl scenariopropertycontrol, boolean checkprompt, boolean togetswitchoverdata)
    {
        uiMessages = _componentcontext.getUIMessages();
        uiConstants = _componentcontext.getUIConstants();
        componentContext = _componentcontext;
        this.checkprompt = checkprompt;
        this.toGetSwitchoverData = togetswitchoverdata;
        scenarioPropertyControl = scenariopropertycontrol;
    }
    
    /**
     * One result object reused by createResult for every rename made through this instance, so a
     * later rename overwrites the object an earlier caller received.
     */
    HostRenameResult hostRenameResult = new HostRenameResult();
    public void renameHostToNewName(final HostRenameParams params, final AsyncCallback<HostRenameResult>  outerCallback)
    {
       
        NodeOpParams  opParams = new NodeOpParams();
        this.currnetParams = params;
        opParams.setScenarioId(params.scenarioInfo.getId());
        opParams.setHostIndex(params.hostIndex);
        opParams.setNewHostName(params.newHostName);
        opParams.setCheckPrompt(this.checkprompt);
        opParams.setScenarioSig(params.scenarioSignature);
        opParams.setCacheID(params.cacheId);
       
        
        // The dirty properties travel as their own argument beside opParams, and the reply is
        // handled asynchronously in the callback below.
        componentContext.getScenariosService().renameHost(params.csId, opParams, params.dirtyProperties, new BaseAsyncCallback<NodeOpResult>()
        {
            // Only the base callback's failure handling runs here.
            @Override
            public void onFailure(Throwable caught)
            {
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(NodeOpResult opResult)
            {
                // The properties step needs a non-null result carrying host properties; anything
                // else falls to the generic failure alert below.
                if( null != opResult && null != opResult.getHostProp())
                {
                        String returnMessage =  opResult.getReturnMessage();
                        boolean hasValidReturn = null != returnMessage && returnMessage.length() > 0;
                        // Only a COMPLETED_T return code leads to updateProperty. A completed
                        // result with a message is still applied, but flagged with hasUpdateError
                        // set to true; without a message it is applied with the flag false.
                        if(ScenarioConstants.UpdatePropResultType.longToType(opResult.getReturnCode()).equals(ScenarioConstants.UpdatePropResultType.COMPLETED_T))
                        {
                            if(hasValidReturn)
                            {
                            // The property update is placed in the alert's listener, so it runs
                            // only after the user closes the message box.
                            MessageBox.alert( uiConstants.error(), returnMessage, new Listener<MessageBoxEvent>()
                                {
                                    @Override
                                    public void handleEvent(MessageBoxEvent be)
                                    {
                                        updateProperty(params.hostIndex, opResult.getHostProp(),params.newHostName, true, outerCallback);
                                    }
                                });
                            }
                            else
                            {
                                updateProperty(params.hostIndex, opResult.getHostProp(), params.newHostName, false, outerCallback);
                            }
                        }
                        else
                        {
                            // An error or any other result reaches the caller as onFailure with a
                            // null Throwable, so callers must not dereference it.
                            MessageBox.alert( uiConstants.error(), hasValidReturn ? returnMessage : uiMessages.FailToRenameHost(), null);
                            outerCallback.onFailure(null);
                        }
                    return ;
                }
                else
                {
                    MessageBox.alert( uiConstants.error(), uiMessages.FailToRenameHost()+ "<br/>" +opResult.getReturnMessage(), null);                                            
                }
            }
        });
        
    }
    
    private void updateProperty(final Long hostIndex,
            final HostProp hostProp,
            final String newHostName, final boolean hasUpdateError, final AsyncCallback<HostRenameResult>  outerCallback)
    {                
        // Takes the host name the server actually stored from the "CommonHostProps.Host" property
        // of the returned HostProp; the lookup result is dereferenced directly, so that property
        // must be present.
        String updatedHostName = PropertyHelper.findProp(hostProp, "CommonHostProps.Host", null).getValueStr();

        // The comparison trims and ignores case: a requested " Srv01" and a returned "SRV01 "
        // count as equal, so the update goes ahead.
        if(!newHostName.trim().equalsIgnoreCase(updatedHostName.trim()))
        {
            MessageBox.alert( uiConstants.error(), uiMessages.FailToRenameHost(), null);    
            System.out.println(Format.substitute("The returned hostName {0} is different from the value to be set {1}.", 
                    new Object[]{updatedHostName, newHostName}));
            // On a mismatch the caller still gets onSuccess with the returned properties, but they
            // are not pushed into the property control and no P2V or switchover step runs.
            outerCallback.onSuccess(createResult(hostProp, hasUpdateError));
            return;
        }
        
        scenarioPropertyControl.updateHostScenarioProperties(hostIndex, hostProp);
        System.out.println("Update HostName Property "+ newHostName + " to " + updatedHostName + " successfully.");
      
        // For P2V scenarios the renamed host's virtual network mappings are cleared after the new
        // properties are applied.
        if( currnetParams.scenarioInfo.isP2V() )
        {
            scenarioPropertyControl.clearVirtualNetworkMappings(hostIndex, true);  
            
        }
        
        
        // Refills switchover defaults only when enabled, the scenario is HA, and the renamed host
        // is the failover host or is host 1 while a nonzero failover index is set. With failover
        // index 2, renaming host 1 or host 2 triggers the refill, while renaming host 3 does not.
        if(  toGetSwitchoverData 
             && currnetParams.scenarioInfo.isHA()
             &&
             (
              (hostIndex.longValue() == 1L && 0L != currnetParams.scenarioInfo.getFailoverHostIndex()) 
               ||
              hostIndex.longValue() == currnetParams.scenarioInfo.getFailoverHostIndex()
             )
           )
        {
            // Uses the context's current control service, scenario and property control rather
            // than params.csId; the caller hears back only after the refill ends, and a refill
            // failure reaches it as onFailure.
            OpSwitchoverProp switchoverOp = new OpSwitchoverProp(componentContext, componentContext.getScenarioPropertyControl(), false);
            switchoverOp.fillSwitchoverDefaultByHostIndex(componentContext.getCurrentControlServiceId(), 
                                                          componentContext.getCurrentScenario(), 
                                                          currnetParams.scenarioInfo.getFailoverHostIndex(), 
                                                          null, 
                                                          new AsyncCallback<Boolean>()
                                                          {
                                                              @Override
                                                              public void onFailure(Throwable caught)
                                                              {
                                                                  
                                                                  outerCallback.onFailure(caught);
                                                              }

                                                              @Override
                                                              public void onSuccess(Boolean result)
                                                              {
                                                                  outerCallback.onSuccess(createResult(hostProp, hasUpdateError));                                                                  
                                                              }                                                          
                                                          });  
        }
        else
        {
            outerCallback.onSuccess(createResult(hostProp, hasUpdateError));
        }

    }

    /**
     * Overwrites and returns the shared hostRenameResult instead of building a new object.
     */
    private HostRenameResult createResult(final HostProp hostProp, final boolean hasUpdateError)
    {
        this.hostRenameResult.hasUpdateError = hasUpdateError;
        this.hostRenameResult.hostProp = hostProp;
        
        return this.hostRenameResult;
    }
}
