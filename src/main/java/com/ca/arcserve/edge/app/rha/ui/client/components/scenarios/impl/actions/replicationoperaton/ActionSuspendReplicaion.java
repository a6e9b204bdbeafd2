/*
 * Runs the suspend-or-resume replication action for one replica host of the current scenario, as a
 * chain of asynchronous calls. suspendResumeReplica first reads host statistics. If a host reports
 * the suspended state, the action offers to resume it. Otherwise chooseProperReplicaHost loads the
 * node tree, picks the target host and reads its suspend settings, then offers to suspend it.
 * After a Yes click, credentials for the target are checked, suspend may pass through state
 * verification, and callRemoteService sends the request. The fields carry the chosen host and its
 * flags from one callback to the next.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.replicationoperaton;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.ActionBase;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.checkauth.CheckAndAddCredentials;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.verifystate.ActionVerifyState;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.nodeview.INodeHelperService;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostSummaryStatistics;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.SuspendResumeParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.VerifyStateOpParam;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.MessageBox;

import java.util.ArrayList;
import java.util.List;

public class ActionSuspendReplicaion extends ActionBase {

	/**
	 * Shown in the prompts and error messages and used for the credential check; it starts as the
	 * constructor argument and may be replaced by the name of the host actually chosen.
	 */
	String replicaHostName = "";

	/**
	 * Index the action was launched for; 0 makes suspendResumeReplica return without doing
	 * anything.
	 */
	long selectedHostIndex = 0;

	/**
	 * Index of the host acted on; it is set before any prompt and then sent to the credential
	 * check, the state verification and the suspend or resume request.
	 */
	long targetHostIndex = 0;

	/**
	 * Copied with suspendCreateVss from the target HostInfo in chooseProperReplicaHost and read
	 * only by isVerifyStateRequired.
	 */
	boolean needVerifyStateForSuspend = false;

	boolean suspendCreateVss = false;

	/**
	 * Filled by collectAllHostList with each host of the node tree except the index 0 root.
	 */
	List<HostInfo> hostInfoList = new ArrayList<HostInfo>();

	public ActionSuspendReplicaion(ComponentContext componentContext,
			long selectedHostIndex, String hostName) {
		super(componentContext);
		this.replicaHostName = hostName;
		this.selectedHostIndex = selectedHostIndex;
	}

	HostInfo masterHostInfo = null; // the host with index 1; its first child is taken as the replica when only one master and one replica exist

	/**
	 * Walks the node tree depth first, adding every host whose index is not 0 and recording the
	 * index 1 host in masterHostInfo; a null host or a node without children ends that branch.
	 */
	private void collectAllHostList(HostInfo host, List<HostInfo> hostsList) {
		if (null == host)
			return;
		if (host.getIndex() != 0) {
			hostsList.add(host);
		}
		if (host.getIndex() == 1) {
			masterHostInfo = host;
		}

		if (null == host.getChildNodeList() || host.getChildNodeList().size() <= 0)
			return;

		for (HostInfo childHost : host.getChildNodeList()) {
			collectAllHostList(childHost, hostsList);
		}
	}

	/**
	 * Verification is needed only when the target creates a VSS on suspend and either the scenario
	 * is Arcserve integrated or the target has suspend set; for example, integrated true with VSS
	 * false gives false.
	 */
	private boolean isVerifyStateRequired() {
		if ((componentContext.getCurrentScenario().getArcserveIntegrated() || needVerifyStateForSuspend) == false)
			return false;
		return suspendCreateVss;
	}

	/**
	 * Used only when no host is suspended; the suspend prompt appears only after the target index,
	 * its name and its suspend flags are known.
	 */
	private void chooseProperReplicaHost() {
		componentContext.getScenariosService().getNodeList(componentContext.getCurrentControlServiceId(),
				componentContext.getCurrentScenario().getId().getId(),
				new BaseAsyncCallback<HostInfo>() {

					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
					}

					@Override
					public void onSuccess(HostInfo host) {
						collectAllHostList(host, hostInfoList);
						// A selected index other than 0 or 1 is used as is; otherwise the replica
						// is inferred only when the tree holds exactly two hosts, e.g. master 1
						// with one child 2 gives the list [1, 2] and target 2, while any other
						// shape asks the user to pick a replica and stops.
						if (selectedHostIndex != 0 && selectedHostIndex != 1) {
							targetHostIndex = selectedHostIndex;
						} else {
							if (hostInfoList.size() != 2 || null == masterHostInfo) {
								MessageBox.alert(componentContext.getUIConstants()
										.warning(), 
										componentContext.getUIMessages().importedRHA_SelectRepToSuspend(),
										null);
								return;
							}
							
							targetHostIndex = masterHostInfo.getChildNodeList().get(0).getIndex();
							replicaHostName = masterHostInfo.getChildNodeList().get(0).getName(); //override
						}

						// The target's suspend settings decide later whether state verification
						// runs before suspending.
						for (HostInfo hostInfo : hostInfoList) {
							if (hostInfo.getIndex() == targetHostIndex) {
								needVerifyStateForSuspend = hostInfo.isSetSuspend();
								suspendCreateVss = hostInfo.isSuspendCreateVss();
							}
						}
											
						promptMessageBeforeAction(true);
					}
				});
	}
	
	
	/**
	 * If had host suspended, select it; Otherwise, prompt the replica host selection pop-up dialog.
	 */
	private void hasHostSuspended() {
		componentContext.getScenariosService().getHostStatstics(
				componentContext.getCurrentControlServiceId(),
				componentContext.getCurrentScenario().getId(),
				new BaseAsyncCallback<List<HostSummaryStatistics>>() {

					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
					}

					@Override
					public void onSuccess(List<HostSummaryStatistics> sList) {
						if (null != sList && sList.size() >= 0) {
							// Stays 0 when no host reports the SUSPEND_T state, so 0 means nothing
							// is suspended; the first suspended host in the list wins.
							long hostIndex = 0;
							for (HostSummaryStatistics state : sList) {
								if (state.getState().equals(ScenarioConstants.HostState.SUSPEND_T)) {
									hostIndex = state.getHostIndex();
									break;
								}
							}

							// A suspended index 1 host ends the action with no prompt.
							if (hostIndex == 1)
								return;
								
							if (hostIndex == 0)
									chooseProperReplicaHost();
							else {
								// For resume, the name is taken from the node view snapshot when
								// it holds the host; otherwise the constructor's name stays.
								INodeHelperService nodeHelperService = componentContext.getNodeViewHelper();
								if(null != nodeHelperService) {
									for(INodeHelperService.NodeStateSnapshot hostHelper : nodeHelperService.getHostInfoState())
									{
										if(hostHelper.hostInfo.getIndex() == hostIndex) {
											replicaHostName = hostHelper.hostInfo.getName();
										}
									}
								}
								
								targetHostIndex = hostIndex;
								promptMessageBeforeAction(false);
							}
								
						} else {
							// Reached when the statistics list is null.
							MessageBox.alert(componentContext.getUIConstants()
									.error(), 
									componentContext.getUIMessages().ScenarioAction_FailToGetHostState(),
									null);
						}
					}
				});
	}

	
	public void suspendResumeReplica() {

		if (selectedHostIndex == 0)
			return;
		hasHostSuspended();
	}

	/**
	 * True builds the two-part suspend message and false the resume message; only a Yes click
	 * continues, so No or closing the box ends the action.
	 */
	private void promptMessageBeforeAction(boolean suspendVsResume) {
		String displayMessage = suspendVsResume ? componentContext.getUIMessages().importedRHA_BeforeSuspendMsg1() +
				"<br/><br/>" + componentContext.getUIMessages().importedRHA_BeforeSuspendMsg2(replicaHostName) :
					componentContext.getUIMessages().importedRHA_BeforeResumeMsg(replicaHostName);
		
		MessageBox box = new MessageBox();
		box.setTitleHtml(componentContext.getUIConstants().warning());
		box.setMessage(displayMessage);
		box.setIcon(MessageBox.QUESTION);
		box.setButtons("yesno");
		box.setMaxWidth(400);
		box.setMinWidth(400);
		box.addCallback(new Listener<MessageBoxEvent>() {
			public void handleEvent(MessageBoxEvent be) {
				if (!be.getButtonClicked().getItemId().equalsIgnoreCase("yes"))
					return;

				checkAuthentication(suspendVsResume);
			}
		});

		box.show();
	}

	/**
	 * A false result stops silently; suspend may go through verifyState first, while resume always
	 * goes straight to the request.
	 */
	private void checkAuthentication(final boolean suspendVsResume) {

		// credentials are checked against the replica host
		CheckAndAddCredentials checkAuthection = new CheckAndAddCredentials(componentContext, this.replicaHostName);
		checkAuthection.checkAuthentication(
				componentContext.getCurrentControlServiceId(), 
				targetHostIndex, 
				componentContext.getCurrentScenario().getId().getId(),null,
				new BaseAsyncCallback<Boolean>(){

					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
					}

					@Override
					public void onSuccess(Boolean result) {
						if (!result)
							return;
						
						if (suspendVsResume) { // If suspend
							if (isVerifyStateRequired()) { // If verify state is required
								verifyState();
							} else {
								callRemoteService(suspendVsResume);
							}
						} else {
							callRemoteService(suspendVsResume);
						}
					}
		});
	}

	/**
	 * Runs the automatic suspend-purpose verification on the target host; only a true result sends
	 * the suspend request, and false ends the action.
	 */
	private void verifyState() {
		VerifyStateOpParam.CheckPurposeType checkPurposeType = VerifyStateOpParam.CheckPurposeType.CHECK_FOR_SUSPEND_T;
		
		ActionVerifyState verifyState = new ActionVerifyState(componentContext, 
				componentContext.getCurrentControlServiceId(), 
				componentContext.getCurrentScenario());
		
		verifyState.autoVerify(checkPurposeType, this.targetHostIndex, new BaseAsyncCallback<Boolean>() {

			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(Boolean result) {
				if (result) {
					callRemoteService(true);
				}
			}
		});
	}
	
	/**
	 * Sends suspend or resume for targetHostIndex; only a failed result gives feedback, using the
	 * message for the requested direction followed by the server's return message.
	 */
	private void callRemoteService(final boolean toSuspend) {
		SuspendResumeParams opParams = new SuspendResumeParams();
		opParams.setToSuspend(toSuspend);
		opParams.setReplicaHostIndex(targetHostIndex);
		opParams.setScenarioId(componentContext.getCurrentScenario().getId());

		componentContext.getScenariosService().suspendResumeReplication(
				componentContext.getCurrentControlServiceId(), opParams,
				new BaseAsyncCallback<ScenarioOpResult>() {

					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
					}

					@Override
					public void onSuccess(ScenarioOpResult result) {
						if (!result.getResult()) {
							String errorMessage = componentContext.getUIMessages().ScenarioAction_UnableSuspendReplica(replicaHostName)+ 
									"<br/>" + result.getReturnMessage();
							if (!toSuspend) {
								errorMessage = componentContext.getUIMessages().ScenarioAction_UnableResumeReplica(replicaHostName) + 
										"<br/>" + result.getReturnMessage();
							}
							
							MessageBox.alert(componentContext.getUIConstants()
									.error(), errorMessage, null);
						}
					}
				});
	}

}
