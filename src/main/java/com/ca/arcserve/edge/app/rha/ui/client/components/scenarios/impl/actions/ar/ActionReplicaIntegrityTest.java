/*
 * Drives the assured-recovery test for the selected host as a toggle: if a test is already running
 * on the target replica it offers to stop it, and otherwise it asks for test options and starts
 * one. start fetches the scenario's host tree, collectAllReplicaHost flattens it, checkState picks
 * the target index, getHostARState reads host statistics to choose between stopIntegrityTesting
 * and startIntegrityTesting, and perform sends the start request. start stores the caller's
 * callback in outerCallback and every later step reports through it, so start must be called
 * first. checkState sets currentHostName, which the credential checks and the dialog then reuse.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.ar;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.checkauth.CheckAndAddCredentials;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosServiceAsync;
import com.ca.arcserve.edge.app.rha.webservice.contract.AssuredRecoveryOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.AssuredRecoveryOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostSummaryStatistics;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.List;

public class ActionReplicaIntegrityTest {

	/**
	 * Outcome handed to the caller: value carries the server's result flag and errMessage its
	 * return message. isStartAR stays true for a start and is set false after a stop, so the
	 * caller can tell which operation ran.
	 */
	public static class TestResult {
		boolean value = false;
		boolean isUserCancelled = false;
		public String errMessage = "";
        public boolean isManualTest = false;
        public boolean isStartAR = true;
	}
	
	/**
	 * Set by start. All later asynchronous steps report to it, so it is null until start has been
	 * called.
	 */
	AsyncCallback<TestResult> outerCallback = null;
	String title = "";
	ComponentContext  componentContext;
	/**
	 * Display name of the host under test; checkState may replace the selected host's name with
	 * the replica's name.
	 */
	private String currentHostName = "";

	public ActionReplicaIntegrityTest(ComponentContext componentContext, String title) {
		this.componentContext = componentContext;
		this.title = title;
	}
	
	/**
	 * Walks the tree depth-first, each parent before its children, and appends every node whose
	 * index is not 0, so a root with index 0 is skipped. For example, a root 0 with child 1 that
	 * has child 2 yields [1, 2]. A null host, or a node without children, ends that branch.
	 */
	private void collectAllReplicaHost(
			HostInfo host
			,List<HostInfo> hostsList) {
		
		if(null == host)
		{
			return;
		}
		
		if (host.getIndex() != 0){
			hostsList.add(host);
		}
		
		if(null == host.getChildNodeList() || host.getChildNodeList().size() <= 0)
		{
			return;
		}

		for(HostInfo childHost : host.getChildNodeList())
		{
			this.collectAllReplicaHost(childHost, hostsList);
		}
	}
	
	/**
	 * Shows the wait indicator and stores the callback before the RPC, because the asynchronous
	 * steps below report through outerCallback. A failed host-tree fetch goes straight to the
	 * caller's onFailure.
	 */
	public void start(final AsyncCallback<TestResult> callback) {
		componentContext.showProgressBar(componentContext.getUIMessages().importedRHA_WaitScenarioState());
		this.outerCallback = callback;
		componentContext.getScenariosService().getNodeList(
				componentContext.getCurrentControlServiceId(), 
				componentContext.getCurrentScenario().getId().getId(),
				new BaseAsyncCallback<HostInfo>(){
					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
						callback.onFailure(caught);
					}

					@Override
					public void onSuccess(HostInfo host) {
						List<HostInfo> hosts = new ArrayList<HostInfo>();
						ActionReplicaIntegrityTest.this.collectAllReplicaHost(host, hosts);
						ActionReplicaIntegrityTest.this.checkState(host, hosts);
					}
			
		});
	}
	
	/**
	 * Searches the scenario's host statistics for the target index; the test counts as running
	 * when that host's state has the same ordinal as AR_AUTO_T or AR_MANUAL_T. A failed statistics
	 * call, or an empty or null list, reaches the caller as a normal result with value false, not
	 * through onFailure.
	 */
	public void getHostARState(final long targetHostIndex) {
		componentContext.getScenariosService().getHostStatstics(componentContext.getCurrentControlServiceId(), componentContext.getCurrentScenario().getId(), 
				new BaseAsyncCallback<List<HostSummaryStatistics>>()
				{
					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
						TestResult result = new TestResult();
						result.value = false;
						outerCallback.onSuccess(result);
					}

					@Override
					public void onSuccess(List<HostSummaryStatistics> sList) {
						if(null == sList || sList.size() <= 0)
						{
							TestResult result = new TestResult();
							result.value = false;
							outerCallback.onSuccess(result);
							return;
						}
						boolean isARStarted = false;
						for(HostSummaryStatistics stats : sList)
						{
							if((stats.getHostIndex() == targetHostIndex) && 
							   ((stats.getState().ordinal() == ScenarioConstants.HostState.AR_AUTO_T.ordinal())||(stats.getState().ordinal() == ScenarioConstants.HostState.AR_MANUAL_T.ordinal())))
							{
								isARStarted = true;
								break;
							}
						}
						if(isARStarted)
						{
							stopIntegrityTesting(targetHostIndex);
						}
						else
						{
							startIntegrityTesting(targetHostIndex);
						}
					}
				});
	}
	
	/**
	 * Resolves which host index to test. It returns without calling back when there is no
	 * scenario, no selected host, or a root without children. A selected host whose index is
	 * neither 0 nor 1 is used as it is.
	 */
	private void checkState(HostInfo rootHost, List<HostInfo> hosts) {
		
		if(null == this.componentContext.getCurrentScenario()
				||null == this.componentContext.getCurrentHost()
				||null == rootHost
				||null == rootHost.getChildNodeList()
				||rootHost.getChildNodeList().size() <= 0)
		{
			return;
		}
		
		long hostIndex = componentContext.getCurrentHost().getIndex();
		
		this.currentHostName = componentContext.getCurrentHost().getName();

		//if the current host is the root node
		if (componentContext.getCurrentHost().getIndex() == 1 || componentContext.getCurrentHost().getIndex() == 0)
		{   
			//check the count of the replica, if not equal to 2, prompt the user to select one replica
			if (hosts.size()!= 2){
				// When the root (index 0) or index 1 is selected, the flattened list must hold
				// exactly two hosts, such as [1, 2]. Any other count prompts the user to pick a
				// replica and reports value false.
				MessageBox.alert(title, componentContext.getUIMessages().importedRHA_SelectRepToAR(), null);
				TestResult result = new TestResult();
				result.value = false;
				outerCallback.onSuccess(result);
				return;
			}
			//if the root node is selected, ignore the master, directly select the first replicas child node
			HostInfo masterHost = rootHost.getChildNodeList().get(0);
			// the root node should have only one replica
			hostIndex = masterHost.getChildNodeList().get(0).getIndex();
			// Together with the index chosen above, the target becomes the first child of the
			// root's first child. Its name replaces the selected host's name for later prompts and
			// credential checks.
			this.currentHostName = masterHost.getChildNodeList().get(0).getName();
		} 
			
		//check target host AR state
		getHostARState(hostIndex);
	}
	
	/**
	 * Stop path: hides the wait indicator, asks for confirmation, shows the indicator again,
	 * checks credentials for the target host, then sends stopAssuredRecovery. A false credential
	 * result ends the flow without calling back. The stop result reaches the caller with isStartAR
	 * set to false.
	 */
	private void stopIntegrityTesting(final long targetHostIndex) {
		componentContext.hideProgressBar();
		MessageBox.confirm(
				title, 
				componentContext.getUIMessages().importedRHA_BeforeStopAR(), 
				new Listener<MessageBoxEvent>() {
					public void handleEvent(MessageBoxEvent ce) {
						String selection = ce.getButtonClicked().getItemId();
						if (selection == "no") {
							return;
						}
						
						componentContext.showProgressBar(
								componentContext.getUIMessages().importedRHA_WaitScenarioState());
			            
						CheckAndAddCredentials checkAuthection = new CheckAndAddCredentials(
								componentContext, currentHostName);
						
						checkAuthection.checkAuthentication(
								componentContext.getCurrentControlServiceId(),
								targetHostIndex, componentContext
								.getCurrentScenario().getId().getId(), null,
								new AsyncCallback<Boolean>() {
									public void onFailure(Throwable caught) {
										componentContext.hideProgressBar();
										outerCallback.onFailure(caught);
									}
									public void onSuccess(Boolean result) {
										if (!result) {
											return;
										}

										componentContext.showProgressBar(
												componentContext
														.getUIMessages()
														.ReplicaIntegrityTestWaitMessage());
										AssuredRecoveryOpParams opParams = new AssuredRecoveryOpParams();
										opParams.setHostIndex(targetHostIndex);
										opParams.setScenarioId(componentContext
												.getCurrentScenario().getId());

										componentContext
												.getScenariosService()
												.stopAssuredRecovery(
														componentContext
																.getCurrentControlServiceId(),
														opParams,
														new BaseAsyncCallback<AssuredRecoveryOpResult>() {
															@Override
															public void onFailure(
																	Throwable caught) {
																super.onFailure(caught);

																componentContext
																		.hideProgressBar();
															}

															@Override
															public void onSuccess(
																	AssuredRecoveryOpResult result) {
																TestResult arResult = new TestResult();
																arResult.errMessage = result
																		.getReturnMessage();
																arResult.value = result
																		.getResult();
                                                                arResult.isStartAR = false;																
																outerCallback
																		.onSuccess(arResult);
															}
														});
									}
								});
					}
				});
	}	
	
	/**
	 * Start path: hides the wait indicator and opens the options dialog. A canceled result ends
	 * the flow; otherwise perform runs with the chosen manual and immediate flags.
	 */
	private void startIntegrityTesting(final long targetHostIndex) {
		componentContext.hideProgressBar();
        ActionReplicaIntegrityTestDialog replicaTestDialog
                = new ActionReplicaIntegrityTestDialog(componentContext, title, this.currentHostName);
        replicaTestDialog.ensureDebugId("b4bbc31c-5187-44c2-9496-20b1b5e20b70");

        replicaTestDialog.setCallBack(new BaseAsyncCallback<ActionReplicaIntegrityTestDialog.DialogResult>(){

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(ActionReplicaIntegrityTestDialog.DialogResult result) {
                if(result.isUserCanceled){
                    return;
                }
                perform(targetHostIndex, result.isManualTest, result.isImmediateAr);
            }
            
        });

        replicaTestDialog.show();
	}
	
	/**
	 * Builds the start request before the credential check, so it is ready when the check
	 * succeeds. Automatic database processing is the inverse of the manual flag: a manual test
	 * sends autoDBProc false. A false credential result returns without calling back. A failed
	 * start hides the wait indicator and reports the failure, and a completed start passes on the
	 * server's result and message with isStartAR left true.
	 */
	private void perform(final long targetHostIndex, final boolean isManual, final boolean isImmediate){
        componentContext.showProgressBar(componentContext.getUIMessages().ReplicaIntegrityTestWaitMessage());
        final IScenariosServiceAsync asyncService = componentContext.getScenariosService();
		final AssuredRecoveryOpParams opParams = new AssuredRecoveryOpParams();
		opParams.setHostIndex(targetHostIndex);
		opParams.setScenarioId(componentContext.getCurrentScenario().getId());
        opParams.setAutoDBProc(!isManual);
        opParams.setImmediateAr(isImmediate);

        CheckAndAddCredentials checkAuthection = new CheckAndAddCredentials(componentContext, this.currentHostName);
        checkAuthection.checkAuthentication(
                componentContext.getCurrentControlServiceId(),
                targetHostIndex, componentContext.getCurrentScenario().getId().getId(), null,
                new BaseAsyncCallback<Boolean>()
                {
                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        if (!result)
                        {
                            return;
                        }
                        asyncService.startAssuredRecovery(componentContext.getCurrentControlServiceId(),
                                opParams, new BaseAsyncCallback<AssuredRecoveryOpResult>()
                                {
                                    @Override
                                    public void onFailure(Throwable caught) {
                                        super.onFailure(caught);
                                        componentContext.hideProgressBar();
                                        outerCallback.onFailure(caught);
                                    }
                        		    public void onSuccess(AssuredRecoveryOpResult opResult) {
                        		    	TestResult result = new TestResult();
                        		    	result.value = opResult.getResult();
                        		    	result.errMessage = opResult.getReturnMessage();
                        		    	outerCallback.onSuccess(result);
                        		    }
                                });
                    }
                });

	}
}
