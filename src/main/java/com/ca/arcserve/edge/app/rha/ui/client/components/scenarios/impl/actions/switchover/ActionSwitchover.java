/*
 * Drives a switchover of the current replication scenario as a chain of asynchronous steps. start
 * checks that the scenario supports switchover, the scenario's host tree is fetched and flattened,
 * host statistics are fetched, a confirmation dialog is shown, credentials are checked, and the
 * switchover service is called last. Each step begins in the success callback of the one before
 * it, so the order is fixed, and the fields hostInfoList, hostStatistics, swHostIndex and
 * runReverse carry state between steps. The caller's callback gets failures from the two fetches
 * and the switchover outcome, but it is not called when the action stops early at an alert, a
 * cancelled dialog or a failed credential check.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.switchover;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.checkauth.CheckAndAddCredentials;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostSummaryStatistics;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.SwitchoverOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.SwitchoverOpResult;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.List;

public class ActionSwitchover {
    
    /**
     * Outcome passed to the caller's callback. value and errMessage come from the service result,
     * and isUserCancelled is never set to true, because a cancelled dialog ends the action without
     * any callback.
     */
    public class SwitchoverResult{
        public boolean value = false;
        public boolean isUserCancelled = false;
        public String errMessage = "";
    }
    
    /**
     * Index of the host to switch over to. It is chosen in onPerformSwitchover and read by
     * callSwitchoverService, and 0 means no host has been chosen.
     */
    long swHostIndex = 0;
    
    /**
     * The dialog's run-reverse choice, which is sent to the switchover service unchanged.
     */
    boolean runReverse = false;
    AsyncCallback<SwitchoverResult> outerCallback;
    ComponentContext componentContext = null;
    String title = "";
    /**
     * Filled by the two fetches before the dialog is built. Both lists are handed to the dialog
     * and later read by the host checks. Entries are only appended, so a second start on the same
     * instance would also see the earlier entries.
     */
    List<HostSummaryStatistics> hostStatistics = new ArrayList<HostSummaryStatistics>();
    List<HostInfo> hostInfoList = new ArrayList<HostInfo>();
    
    public ActionSwitchover(ComponentContext contex, String titleStr){
        componentContext = contex;
        title = titleStr;
    }
    
    /**
     * Stops without calling outCallback when there is no current scenario, or when the scenario is
     * neither of product type HA_T nor a P2V reverse scenario; the second case shows an
     * unsupported-action alert. The progress bar shown here is hidden only once the statistics
     * arrive and the dialog is about to open.
     */
    public void start(AsyncCallback<SwitchoverResult> outCallback){
        if (null == componentContext.getCurrentScenario()){
            return;
        }
       
        if (0 != componentContext.getCurrentScenario().getProductType().compareTo(ScenarioConstants.ProductType.HA_T) 
            && !componentContext.getCurrentScenario().isP2VReverse()){
            MessageBox.alert(componentContext.getUIConstants().error(), componentContext.getUIMessages().NotSupportedAction(), null);
            return;
        }
        
        this.outerCallback = outCallback;
        
        componentContext.showProgressBar(componentContext.getUIMessages().importedRHA_WaitScenarioState());
        
        collectHostInfo();
    }
    
    /**
     * Depth-first pre-order walk that appends every node except the one with index 0, so parents
     * come before their children. This order decides which host getFailoverHostIndex finds first.
     * Example: root 0 with child 1, whose own child is 2, gives [1, 2].
     */
    private void collectAllHostList(HostInfo currentHost, List<HostInfo> hostList){
        if (null == currentHost){
            return;
        }
        
        if (currentHost.getIndex() != 0){
            hostList.add(currentHost);
        }
        
        if (null != currentHost.getChildNodeList() && currentHost.getChildNodeList().size() > 0){
            for (HostInfo childNode : currentHost.getChildNodeList()){
                collectAllHostList(childNode, hostList);
            }
        }else{
            return;
        }
    }
    
    /**
     * First remote step. The root node returned for the scenario is flattened into hostInfoList
     * before statistics are requested, so the dialog receives both lists complete.
     */
    public void collectHostInfo(){
        componentContext.getScenariosService().getNodeList(componentContext.getCurrentControlServiceId(), 
            componentContext.getCurrentScenario().getId().getId(), new BaseAsyncCallback<HostInfo>(){

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                outerCallback.onFailure(caught);
            }

            @Override
            public void onSuccess(HostInfo result) {
                collectAllHostList(result, hostInfoList);
                getHostStatistics();
            }               
        });
    }
    
    /**
     * Second remote step. It passes the whole scenario id object, whereas getNodeList receives the
     * inner id.
     */
    public void getHostStatistics(){
        componentContext.getScenariosService().getHostStatstics(componentContext.getCurrentControlServiceId(), 
            componentContext.getCurrentScenario().getId(), new BaseAsyncCallback<List<HostSummaryStatistics>>(){

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                outerCallback.onFailure(caught);
            }

            @Override
            public void onSuccess(List<HostSummaryStatistics> result) {
                hostStatistics.addAll(result);
                onConfirmSwitchover();
            }                      
        });
    }
    
    /**
     * Decides what the dialog offers. careCheck, which makes the dialog show the run-reverse
     * checkbox, is turned off for P2V scenarios and when the computer name is switched with a
     * reboot. Whenever careCheck is off, and for Exchange change scenarios, the checkbox default
     * autoSwitchover is forced to false. Example: a P2V scenario with auto switchover on gives
     * careCheck false and default false, so the dialog hides the checkbox and reports runReverse
     * false.
     */
    private void onConfirmSwitchover(){
        componentContext.hideProgressBar();
       
        boolean autoSwitchover = componentContext.getCurrentScenario().isAutoSwitchover();
        boolean switchComp = componentContext.getCurrentScenario().isSwitchComputerName();
        boolean switchCompReboot = componentContext.getCurrentScenario().isSwReboot();
        boolean careCheck = true;
        
        String text = componentContext.getUIMessages().importedRHA_PerformSwitchoverQuestion();
        
        if (componentContext.getCurrentScenario().isP2V()){
            careCheck = false;
            
            if (componentContext.getCurrentScenario().isDisableMasterNetworkAdapters() 
                && !componentContext.getCurrentScenario().isP2VReverse()){
                text = componentContext.getUIMessages().importedRHA_P2VPerformSwitchoverNetworkHint()+ "\n" + text;
            }
        }
        
        if (switchComp && switchCompReboot){
            careCheck = false;
        }
        
        boolean isExchangeChange = componentContext.getCurrentScenario().isExchangeChange();
        autoSwitchover = careCheck ? autoSwitchover : false;
        
        if (isExchangeChange){
            text = componentContext.getUIMessages().importedRHA_Ex14SwitchoverQuestion();
            autoSwitchover = false;
        }
      
        ActionSwitchoverDialog swConfirmDialog = new ActionSwitchoverDialog(componentContext, title, careCheck, autoSwitchover,
            hostInfoList, hostStatistics);
        // A cancelled or negative dialog result ends the action here; only a confirmed result
        // continues to onPerformSwitchover.
        swConfirmDialog.setCallBack(new AsyncCallback<ActionSwitchoverDialog.DialogResult>(){

            public void onFailure(Throwable caught) {
                componentContext.hideProgressBar();
            }

            @Override
            public void onSuccess(ActionSwitchoverDialog.DialogResult result) {
                if (result.isUserCanceled || !result.value){
                    return;
                }
                
                onPerformSwitchover(result);
            }                
        });
        swConfirmDialog.show();
    }
    
    /**
     * Blocks switchover when any failover host other than index 1 is in SUSPEND_T, or, in P2V
     * scenarios, in AR_AUTO_T or AR_MANUAL_T. The first match shows its alert and returns false.
     * States are compared by ordinal, and hosts with no matching statistics entry pass.
     */
    private boolean checkSwitchoverHostState(){
        for (HostInfo hostInfo : hostInfoList){
            if (hostInfo.getIndex() == 1 || !hostInfo.isFailoverHost())
                continue;
            
            for (HostSummaryStatistics hostStats : hostStatistics){
                if (hostStats.getHostIndex() == hostInfo.getIndex()){
                    if (hostStats.getState().ordinal() == ScenarioConstants.HostState.SUSPEND_T.ordinal()){
                        MessageBox.alert(componentContext.getUIConstants().error(), 
                            componentContext.getUIMessages().importedRHA_String77(hostInfo.getName()), null);
                        return false;
                    }else if ((hostStats.getState().ordinal() == ScenarioConstants.HostState.AR_AUTO_T.ordinal() || hostStats.getState().ordinal() == ScenarioConstants.HostState.AR_MANUAL_T.ordinal())
                        && componentContext.getCurrentScenario().isP2V()){
                        MessageBox.alert(componentContext.getUIConstants().error(), 
                            componentContext.getUIMessages().importedRHA_String78(hostInfo.getName()), null);
                        return false;
                    }
                }
            }
        }
        
        return true;
    }
    
    /**
     * True only if the statistics entry for host index 1 has extended state CONNECTED_T.
     */
    private boolean isMasterhostConnected(){
        for (HostSummaryStatistics hostStats : hostStatistics){
            if (hostStats.getHostIndex() == 1 && hostStats.getStateEx().ordinal() == ScenarioConstants.HostState.CONNECTED_T.ordinal()){
                return true;
            }
        }
        return false;
    }
    
    /**
     * Name of the host with index 1, or an empty string when the list has no such host.
     */
    private String getMasterHostName(){
        for (HostInfo hostInfo : hostInfoList){
            if (hostInfo.getIndex() != 1){
                continue;
            }
            return hostInfo.getName();
        }
        return "";
    }
    
    /**
     * A host index of 0 from the dialog means no explicit choice, so the first failover host is
     * used; if there is none, the action stops with an alert. For P2V reverse scenarios,
     * credentials are checked on host 1 only while it is connected, and otherwise the service is
     * called directly. All other scenarios check credentials on the chosen host under the host
     * name from the dialog.
     */
    private void onPerformSwitchover(ActionSwitchoverDialog.DialogResult result){
        swHostIndex = result.hostIndex;
        if (swHostIndex == 0){
            swHostIndex = getFailoverHostIndex();
        }

        if (swHostIndex == 0){
            MessageBox.alert(componentContext.getUIConstants().error(), 
                componentContext.getUIMessages().InvalidHost(), null);
            return;
        }
        
        runReverse =result.runReverse;
        
        if (!checkSwitchoverHostState()){
            return;
        }
        
        if (componentContext.getCurrentScenario().isP2V() && componentContext.getCurrentScenario().isP2VReverse()){
            if (isMasterhostConnected()){
                checkAuthentication(1, getMasterHostName());
            }else{
                callSwitchoverService();
            }
        }else{
            checkAuthentication(swHostIndex, result.hostName);
        }
    }
    
    /**
     * Returns the index of the first failover host in flattened tree order, or 0 if there is none.
     * callSwitchoverService also sends this value alongside the chosen host.
     */
    private long getFailoverHostIndex(){
        if (null == hostInfoList){
            return 0;
        }
        
        for (HostInfo hostInfo : hostInfoList){
            if (hostInfo.isFailoverHost()){
                return hostInfo.getIndex();
            }
        }
        
        return 0;
    }
    
    /**
     * Only a true result from the credential check continues to the switchover; false or a failure
     * ends the action without notifying the caller.
     */
    private void checkAuthentication(long hostIndex, String hostName){
        CheckAndAddCredentials checkCredentials = new CheckAndAddCredentials(componentContext, hostName);
        checkCredentials.checkAuthentication(componentContext.getCurrentControlServiceId(), hostIndex, 
            componentContext.getCurrentScenario().getId().getId(), null, new BaseAsyncCallback<Boolean>(){

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(Boolean result) {
                if (!result){
                    return;
                }
                
                callSwitchoverService();
            }                
        });
    }
    
    /**
     * Sends the chosen host, the run-reverse flag, the first failover host and the scenario id. A
     * failed result with a non-empty message is shown in an alert here, and the result is still
     * forwarded to the caller on every successful call, with value false in that case.
     */
    private void callSwitchoverService(){
        SwitchoverOpParams m_SwitchoperParam = new SwitchoverOpParams();
        m_SwitchoperParam.setHostIndex(new Long(swHostIndex));
        m_SwitchoperParam.setRunReverse(runReverse);
        m_SwitchoperParam.setFailoverHostIndex(getFailoverHostIndex());
        m_SwitchoperParam.setScenarioId(componentContext.getCurrentScenario().getId());
        componentContext.getScenariosService().switchover(componentContext.getCurrentControlServiceId(), m_SwitchoperParam, 
            new BaseAsyncCallback<SwitchoverOpResult>(){
                
            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(SwitchoverOpResult result) {
                if (!result.getResult() && null != result.getReturnMessage() && !result.getReturnMessage().isEmpty()){
                    MessageBox.alert(componentContext.getUIConstants().error(), 
                        result.getReturnMessage(), null);
                }
                
                SwitchoverResult switchoverResult = new SwitchoverResult();
                switchoverResult.value = result.getResult();
                switchoverResult.errMessage = result.getReturnMessage();
                outerCallback.onSuccess(switchoverResult);
            }               
        });
    }
}
