/*
 * Checks the virtual machine status list before a scenario run, as the CHECK_VM step driven by a
 * ScenarioRunManager controller. Depending on the statuses, whether the scenario is DR or HA, and
 * the user's answers, it either reports a set of running VMs to stop through controller.update,
 * throws BackwardScenarioException for a VM started by switchover, opens the recovery-and-run
 * wizard, or stops without reporting. The controller must be attached before a check reaches the
 * stop step.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop;

import com.ca.arcserve.edge.app.base.ui.client.exception.BackwardScenarioException;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery.RecoveryWizardUsher;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostVMStatus;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.StopVMParams;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.MessageBox;

import java.util.ArrayList;
import java.util.List;

class CheckVmStatus implements ScenarioRunManager.IProcessSubject {

	/**
	 * Null until attachController is called; stopP2vVirtualMachines calls update on it.
	 */
	ScenarioRunManager.ICompleteCallback controller;
	ComponentContext componentContext = null;
	
	ScenarioBriefInfo currentScenarioInfo = null;
	
	public CheckVmStatus(ComponentContext componentContext) {
		controller = null;
		this.componentContext = componentContext;
	}

	@Override
	public void attachController(ScenarioRunManager.ICompleteCallback controller) {
		this.controller = controller;
	}

	@Override
	public ScenarioRunManager.IProcessSubject.SubjectType getType() {
		return ScenarioRunManager.IProcessSubject.SubjectType.CHECK_VM;
	}

	/**
	 * Checks the virtual machine states before the scenario is run.
	 * @param list
	 * @param swHostInfo
	 */
	public void checkVmBeforeRun(final List<HostVMStatus> list, HostInfo swHostInfo) throws BackwardScenarioException {
		currentScenarioInfo = componentContext.getCurrentScenario();
		if (null == componentContext.getCurrentScenario()) return;
		
		// Without any ok status an error is shown and the controller is not updated.
		if (!HostVMStatus.contains(list, "status", HostVMStatus.AsyncWaitStatus.ok)) {
			MessageBox.alert(componentContext.getUIConstants().error(),
					componentContext.getUIMessages().FailToCheckVMStatus(), null);
			System.out.println("Not any Status with OK exists in the virtual machine status list.");
			return;
		}
				
		// When no VM is running, an empty stop list is reported, so the controller continues with
		// nothing to stop.
		if (HostVMStatus.allIs(list, "is_vm_running", false)) {
			stopP2vVirtualMachines(new ArrayList<HostVMStatus>());
			return;
		}
		
		// A scenario that is neither DR nor HA returns without updating the controller.
		if (currentScenarioInfo.isDR()) {
			checkP2vDrVmStartingReason(list, swHostInfo);
		} else if (currentScenarioInfo.isHA()) {
			checkP2vHaVmStartingReason(list, swHostInfo);
		}
	}

	/**
	 * @param list
	 */
	private void checkP2vDrVmStartingReason(final List<HostVMStatus> list, HostInfo swHostInfo) {
		// For DR, when no VM was started by start_vm, the running VMs are stopped without asking;
		// otherwise the user confirms, and any answer but Yes reports nothing.
		if (!HostVMStatus.contains(list, "starting_reason", HostVMStatus.VMStartingReason.vm_started_by_start_vm)) {
			stopP2vVirtualMachines(list); return;
		}
		
		MessageBox.confirm(componentContext.getUIConstants().error(),
				componentContext.getUIMessages().importedRHA_PowerOffVmConfirmation(),
				new Listener<MessageBoxEvent>() {
					@Override
					public void handleEvent(MessageBoxEvent ce) {
						if (ce.getButtonClicked().getItemId().equalsIgnoreCase("yes")) {
							stopP2vVirtualMachines(list);
						} 
					}
				});
	}

	/**
	 * @param list
	 * @param swHostInfo
	 * @throws BackwardScenarioException 
	 */
	private void checkP2vHaVmStartingReason(final List<HostVMStatus> list, HostInfo swHostInfo) throws BackwardScenarioException {
		// Check whether the VM of the switchover host was started by a switchover.
		if (null != swHostInfo && swHostInfo.getIndex() != 0) {
			// Skipped when the switchover host is null or has index 0; the exceptions thrown here
			// propagate synchronously out of checkVmBeforeRun, carrying the index of the host
			// whose VM was started by switchover.
			HostVMStatus vmStatus = HostVMStatus.findFirst(list, "host_index", new Long(swHostInfo.getIndex()));
			if (null != vmStatus && vmStatus.startingReason.equals(HostVMStatus.VMStartingReason.vm_started_by_switchover)) {
				throw new BackwardScenarioException(vmStatus.hostIndex);
			}
		}

		// Any VM started by a switchover also blocks the run.
		HostVMStatus vmStatus = HostVMStatus.findFirst(list, 
				"starting_reason", HostVMStatus.VMStartingReason.vm_started_by_switchover);
		if (null != vmStatus) {
			throw new BackwardScenarioException(vmStatus.hostIndex);
		}
	
		// Set when at least one VM in the list is running.
		boolean hasRunningVm = false;
		for (HostVMStatus vm : list) {
			if (!vm.isVmRunning) continue;
			hasRunningVm = true;
		}
		
		if (!hasRunningVm) {
			stopP2vVirtualMachines(list);
			return;
		}
		
		MessageBox.confirm(componentContext.getUIConstants().error(),
				componentContext.getUIMessages().importedRHA_IfStopVmBeforeRun(),
				new Listener<MessageBoxEvent>() {
					@Override
					public void handleEvent(MessageBoxEvent ce) {
						// Yes stops the running VMs; any other answer opens the recovery-and-run
						// wizard and the controller is not updated.
						if (ce.getButtonClicked().getItemId().equals("yes")) {
							stopP2vVirtualMachines(list);
						} else { // prompt recovery_and_run wizard.
							RecoveryWizardUsher recoveryWizardUsher = new RecoveryWizardUsher(componentContext, true, 0);
							recoveryWizardUsher.openRRWizard();
						}
					}
				});
	}

	/**
	 * @param vmStatusList
	 */
	private void stopP2vVirtualMachines(List<HostVMStatus> vmStatusList) {
		final StopVMParams stopVmParams = new StopVMParams();
		// Only running VMs are included; for example, host 2 running and host 3 stopped gives [2],
		// and an empty list gives empty params.
		for (HostVMStatus vmStatus : vmStatusList) {
			if (!vmStatus.isVmRunning) continue;

			stopVmParams.vmsHostIndexList.add((long) vmStatus.hostIndex);
		}

		// The controller receives the collected params through the event's handleObject.
		controller.update(this, new ScenarioNotifyEvent<StopVMParams>() {
			@Override
			public StopVMParams handleObject() {
				return stopVmParams;
			}
		});
	}

}
