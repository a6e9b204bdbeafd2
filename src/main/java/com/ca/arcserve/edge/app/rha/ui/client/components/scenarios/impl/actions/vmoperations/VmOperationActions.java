/*
 * Drives the start or stop of a virtual machine for one scenario host. checkVm first saves the
 * scenario properties. When hostIndex is 1, it fetches the node tree and switches to the first
 * other host it finds; otherwise it goes straight to the bootable check. The code returned by that
 * check decides the next step: a snapshot dialog followed by up to two confirmations and
 * startVmWithSnapshot, a stop confirmation followed by stopVmWithSnapshot, or a warning alert. The
 * fields hostIndex, hostName, allowDisableNetmapSet and netMappingId are overwritten along this
 * chain and read by later steps, so each service call uses the values left by the steps before it.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.vmoperations;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.ActionBase;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.Snapshot;
import com.ca.arcserve.edge.app.rha.webservice.contract.StartVmParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.StopVMParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.VmResOpParam;
import com.ca.arcserve.edge.app.rha.webservice.contract.VmResOpResult;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;

import java.util.ArrayList;
import java.util.List;

/**  
 * Class for VM operation actions 
 */
public class VmOperationActions extends ActionBase{
	
	/**
	 * Taken from the context; it saves the pending scenario properties before any VM check is
	 * made.
	 */
	ScenarioPropertyControl scenarioPropertyControl;
	
	/**
	 * These start as the constructor values, but chooseProperReplica and the startup dialog may
	 * overwrite them later in the chain.
	 */
	long hostIndex = 0;
	ControlServiceId csId = null;
	ScenarioId scenarioId = null;
	String hostName = "";
	boolean allowDisableNetmapSet = false;
	short netMappingId = 0;

	public VmOperationActions(ComponentContext componentContext, 
							  ControlServiceId csId, 
							  ScenarioId scenarioId, 
							  long hostIndex, 
							  String hostName,
							  short netMappingId,
							  boolean allowDisableNetmapSet) {
		super(componentContext);
		
		//INIT COMPONENTS
		this.scenarioPropertyControl = componentContext.getScenarioPropertyControl();

		this.hostIndex = hostIndex;
		this.csId = csId;
		this.scenarioId = scenarioId;
		this.hostName = hostName;
		this.netMappingId = netMappingId;
		this.allowDisableNetmapSet = allowDisableNetmapSet;
	}
	
	/**
	 * Check the Vm 
	 */
	public void checkVm() {
		checkScenarioDataState();
	}

	private void checkScenarioDataState() {
		// The VM check runs only inside the save callback, so it starts after the save completes;
		// a false save result ends the chain silently.
		this.scenarioPropertyControl.saveProperty(new BaseAsyncCallback<ScenarioSaveResult>() {
			
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}
	
			@Override
			public void onSuccess(ScenarioSaveResult result) {
				if(!result.getResult()){
					return;
				}
				// Index 1 is never checked directly; it is replaced by the first host found
				// through chooseProperReplica.
				if(1 != hostIndex ) {
					checkSnapshotBootable();
				}else {
					chooseProperReplica();
				}
			}
		});
	}
	
	/**
	 * Walks the tree depth-first, parent before children. For example, a root 0 with children 1
	 * and 2, where 2 has child 3, yields [2, 3].
	 */
	private void collectAllHostList(HostInfo host, List<HostInfo> hostsList){
		if(null == host){
			return;
		}
		// filter the original nodes
		if(host.getIndex().longValue() != 0L && 1L != host.getIndex().longValue()){
			hostsList.add(host);
		}
		if(null != host.getChildNodeList() && host.getChildNodeList().size() > 0){
			for (HostInfo childHost : host.getChildNodeList()) {
				collectAllHostList(childHost, hostsList);
			}
		} else {
			return;
		}
	}
	
	/**
	 * Choose the proper host
	 */
	public void chooseProperReplica(){
		this.componentContext.getScenariosService().getNodeList(csId, scenarioId.getId(), new BaseAsyncCallback<HostInfo>() {
			
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(HostInfo host) {
				List<HostInfo> hostsList = new ArrayList<HostInfo>();
				collectAllHostList(host, hostsList);
				// With no other host in the tree, the user is warned to select a replica and
				// nothing further happens.
				if(hostsList.size() <= 0){
					MessageBox.alert(componentContext.getUIConstants().warning(), componentContext.getUIMessages().warning_SelectOneReplica(), null);
					return ;
				}
				
				// The first collected host is used, and network-mapping disabling is allowed only
				// when that host is not a cloud host.
				hostIndex = hostsList.get(0).getIndex();
				hostName = hostsList.get(0).getName();
				allowDisableNetmapSet = !hostsList.get(0).isCloud();
				
				checkSnapshotBootable();
			}
		});
	}

	void checkSnapshotBootable() {
		// The progress bar is shown before the call and hidden in both callbacks, so a failure
		// does not leave it on screen.
		this.componentContext.showProgressBar(this.componentContext.getUIMessages().importedRHA_CheckVmStatusMessage(hostName));
		VmResOpParam opParams = new VmResOpParam();
		opParams.setScenarioId(scenarioId);
		opParams.setRemoveScenario(false);
		opParams.setHostIndex(hostIndex);
		this.componentContext.getScenariosService().checkSnapshotBootable(csId, opParams, new BaseAsyncCallback<VmResOpResult>() {

			@Override
			public void onFailure(Throwable caught) {
				componentContext.hideProgressBar();
				super.onFailure(caught);
			}
			@Override
			public void onSuccess(VmResOpResult opResult) {
				componentContext.hideProgressBar();
				
				String title = componentContext.getUIConstants().warning();
				// Stays empty in the start and stop branches, which show no alert.
				String warningMessage = new String(); 
				switch (opResult.getCheckSnapshotBootable()){
				case 1: //Start VM
					startVirtualMachine(opResult.getSnapshotList());
					break;
					
				case 2: //Stop VM
					stopVirtualMachie();
					break;
					
				// Codes 16, 32 and 8192 all produce the pending-stop alert, and 4096 produces the
				// pending-start alert; any other code, including 0, gets the unable-to-connect
				// alert.
				case 16:
				case 32:
				case 8192:
					warningMessage  = componentContext.getUIMessages().importedRHA_VmPendingStop(hostName);
					MessageBox.alert(title, warningMessage, null);
					break;
					
				case 4096:
					warningMessage = componentContext.getUIMessages().importedRHA_VmPendingStart(hostName);
					MessageBox.alert(title, warningMessage, null);
					break;
					
				default:
					warningMessage  = componentContext.getUIMessages().importedRHA_UnableConnectToAppliance(hostName);
					MessageBox.alert(title, warningMessage, null);
					break;
				}
			}
		});
	}

	private void startVirtualMachine(List<Snapshot> snapshotList){
		// The dialog opens with the current netMappingId and allowDisableNetmapSet, which may have
		// been reset by chooseProperReplica.
		VmStartupDialog startupDialog = new VmStartupDialog(this.netMappingId, this.allowDisableNetmapSet, snapshotList){

			@Override
			protected void onButtonPressed(Button button) {
				if (button.getItemId().equals("yes")){
					// On "yes" with no snapshot chosen, the method returns before
					// super.onButtonPressed, so the base handling is skipped for that press.
					if (null == getSelectedSnapshot()){
						return;
					}
					// The mapping chosen in the dialog is stored in the field so that
					// callStartupVmService sends it.
					netMappingId = getNetmappingId();
					
					assertPreStatupVm(this.snapshotList, this.getSelectedSnapshot());
				}
				super.onButtonPressed(button);
			}
		};
		startupDialog.show();
	}
	
	private void stopVirtualMachie(){
		// Show Popup Windows, need confirm
		MessageBox.confirm(this.componentContext.getUIConstants().warning(), 
				this.componentContext.getUIMessages().importedRHA_StopVmConfirmation(hostName), 
				new Listener<MessageBoxEvent>() {
					
					@Override
					public void handleEvent(MessageBoxEvent be) {
						// Only the "yes" button, compared case-insensitively, starts the stop
						// request; any other button does nothing.
						if(be.getButtonClicked().getItemId().equalsIgnoreCase("yes")){
							componentContext.showProgressBar(componentContext.getUIMessages().importedRHA_VmPendingStop(hostName));
							StopVMParams params = new StopVMParams();
							params.setHostIndex(hostIndex);
							params.setScenarioId(scenarioId);
							params.setHostName(hostName);
							componentContext.getScenariosService().stopVmWithSnapshot(csId, params,new BaseAsyncCallback<ScenarioOpResult>(){

								@Override
								public void onFailure(Throwable caught) {
									componentContext.hideProgressBar();
									super.onFailure(caught);
								}

								@Override
								public void onSuccess(ScenarioOpResult result) {
									// On success the progress bar is hidden and the returned
									// result is not examined.
									componentContext.hideProgressBar();
								}
								
							});
						}
					}
				});
	}
	
	/**
	 * This is the first of two confirmation gates before the start request; at each gate, "yes"
	 * continues and any other button ends the chain.
	 */
	private void assertPreStatupVm(List<Snapshot> snapshotList, final Snapshot selectedSnapshot){
		if(null == selectedSnapshot){
			System.out.println("There is no any snapshot selected.");
			return;
		}
		// If no snapshot is flagged as last reverted, the bookmark warning is skipped. For
		// example, with [A (last reverted), B], picking B prompts and picking A does not.
		boolean hasLastReverted = false;
		for(Snapshot item : snapshotList){
			if(item.isLastReverted()){
				hasLastReverted = true;
				break;
			}
		}
		
		//Selected snapshot is not the last reverted one
		if(hasLastReverted  && !selectedSnapshot.isLastReverted()){

			MessageBox.confirm(this.componentContext.getUIConstants().warning(), 
					this.componentContext.getUIMessages().importedRHA_BookmarkNotLatestWarning(selectedSnapshot.getName()), 
					new Listener<MessageBoxEvent>() {
						public void handleEvent(MessageBoxEvent be) {
							if(!be.getButtonClicked().getItemId().equals("yes")) {
								return;
							}
							assertSnapshotIfSynced(selectedSnapshot);
						}
					});
		}else{
			assertSnapshotIfSynced(selectedSnapshot);
		}
	}
	
	private void assertSnapshotIfSynced(final Snapshot selectedSnapshot){
		//sync of the snapshot has not finished
		if(Snapshot.SnapshotType.last_synced_not_finished == selectedSnapshot.getLastSyncedType()){
			MessageBox.confirm(this.componentContext.getUIConstants().warning(), 
					this.componentContext.getUIMessages().importedRHA_BookmarkSyncNotCompletedWarning(), 
					new Listener<MessageBoxEvent>() {
						public void handleEvent(MessageBoxEvent be) {
							if(!be.getButtonClicked().getItemId().equals("yes")) {
								return;
							}
							callStartupVmService(selectedSnapshot);

						}
					});
		}else{
			callStartupVmService(selectedSnapshot);
		}
	}
	
	private void callStartupVmService(final Snapshot selectedSnapshot){
		// The parameters are read from the fields at call time, so they reflect any replica switch
		// and the dialog's network mapping.
		StartVmParams params = new StartVmParams();
		params.setHostIndex(hostIndex);
		params.setHostName(hostName);
		params.setSnapshotId(selectedSnapshot.getGuid());
		params.setScenarioId(scenarioId.getId());
		params.setNetMappingId(netMappingId);
		
		this.componentContext.showProgressBar(componentContext.getUIMessages().importedRHA_VmPendingStart(hostName));
		this.componentContext.getScenariosService().startVmWithSnapshot(csId, params, new BaseAsyncCallback<ScenarioOpResult>(){

			@Override
			public void onFailure(Throwable caught) {
				componentContext.hideProgressBar();
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(ScenarioOpResult result) {
				// As with stopping, success only hides the progress bar and the result is not
				// examined.
				componentContext.hideProgressBar();
			}
			
		});
	}
}
