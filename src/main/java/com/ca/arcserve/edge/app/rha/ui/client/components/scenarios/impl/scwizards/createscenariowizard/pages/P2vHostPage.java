/*
 * Collects the master and appliance (replica) host for a full-system scenario and, when the wizard
 * moves forward, renames both hosts on the server before it saves the scenario. tryMoveForward
 * validates the fields and copies names and ports into the shared WizardModel; MoveForward then
 * either saves locally and advances, or renames host index 1 and then the replica host, saving
 * properties and the scenario only after both succeed. The flags isFinish, isScenarioChanged and
 * loadedSucess carry state between these calls, so tryMoveForward must run before MoveForward.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard.pages;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.nodeview.NodeOperations;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.changevirtualplatform.pages.HostPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.WizardAgendaID;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.WizardModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.eventbus.PageScenarioChangeSite;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard.WizardStepID;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveResult;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;

public class P2vHostPage extends HostPage implements PageScenarioChangeSite.IScenarioChangedEvntHandler {
	
	private ComponentContext componentContext = null; 
	
	LayoutContainer containerPanel;

	WizardModel wizardModel;

       /**
        * Property path that updateVMachineNameProperty writes on host index 2.
        */
       static final String PROPNAME_HOST_VIRTUAL_MACHINE_NAME = "SpecificReplicaProps.VirtualMachine.VirtualMachineName";
	
	public P2vHostPage() {
		super(true);
	}
	
	@Override
	protected void initPageWidget(LayoutContainer panel) {
		super.initPageWidget(panel);
		containerPanel = panel;
		wizardModel = (WizardModel) this.getWizardContents().getWizardModel();
		componentContext = wizardModel.getComponentContext();
		// Registering here lets onScenarioChanged set isScenarioChanged, which forces the rename
		// path in MoveForward.
		wizardModel.addHandler(PageScenarioChangeSite.PageScenarioChangeEvent.PageScenarioChangeEventType,this);
		setWizardButton(false);
	}

	@Override
	public boolean tryMoveBackward(String[] specifiedNewStepId) {
		// setProductType changes the enum constant itself, so every later use of
		// BasicScenarioAgenda sees DR_T; going back always succeeds and lands on the ProductType
		// step.
		WizardAgendaID agenda = WizardAgendaID.BasicScenarioAgenda;
		agenda.setProductType(ScenarioConstants.ProductType.DR_T);
		getWizardContents().setAgenda(agenda.name());
		specifiedNewStepId[0] = WizardStepID.ProductType.name();
		return true;
	}

	@Override
	public void onPageShown() {
		super.onPageShown();
	}
	boolean isFinish = false;
	@Override
	public boolean tryMoveForward(String[] specifiedNewStepId) {
		// An empty but non-null step id means finish: validation is skipped, isFinish makes
		// MoveForward advance at once, and the id is cleared to null. A null or non-empty id must
		// pass validateFields.
		if( specifiedNewStepId[0] != null && specifiedNewStepId[0].isEmpty())
		{
			isFinish = true;
			specifiedNewStepId[0] =null;
		}
		else if( !validateFields())
			return false;
		// This runs before the copies below because isNeedRefreshHAProperty compares the names
		// stored in the model with the field values, and the copies overwrite them.
		wizardModel.setRequireUpdatingHAProp(isNeedRefreshHAProperty());
		((WizardModel) this.getWizardContents().getWizardModel())
		.getP2VWizardParams().setApplianceName(getApplianceName());
		
		((WizardModel) this.getWizardContents().getWizardModel())
		.getP2VWizardParams().setApplicanceEnginePort(getAppliancePort());
		
		((WizardModel) this.getWizardContents().getWizardModel()).setMasterHostName(getMasterHostName());
		((WizardModel) this.getWizardContents().getWizardModel()).setMasterEnginePort(getMasterPort());
		
		getWizardContents().setAgenda(wizardModel.getCurrentAgendaId().name());
		
		return true;
	}
	
        /**
         * Bundles the control service id, scenario info, cache id and the dirty properties (empty
         * prefix) with the target host index and name for one rename call.
         */
        private  NodeOperations.HostRenameParams constructRenameParams(long hostIndex , String newHostName)
	{
	    NodeOperations.HostRenameParams params = new NodeOperations.HostRenameParams();
			params.csId =  wizardModel.getControlServiceId();
			params.scenarioInfo = wizardModel.getScenarioBriefInfo();
			params.cacheId = wizardModel.getScenarioPropertyControl().getCacheId();
			params.dirtyProperties = wizardModel.getScenarioPropertyControl().generateParameterWithDirtyProperties("");	
			params.hostIndex = hostIndex;
			
			params.newHostName = newHostName;
			return params;
	}
	boolean  loadedSucess = false;
	public void MoveForward(final IWizardPage.ICompleteStepCallback<Boolean> callback) {
		if(isFinish)
		{
			callback.nextStep(true);
			return;
		}
		
		// Example: if the scenario is unchanged, the names match, an earlier rename chain
		// succeeded and no value changed, the page saves locally and advances with no server call.
		// loadedSucess starts false, so the first call always takes the rename path.
		if(!(isScenarioChanged || (isNeedRefreshHAProperty()) || !loadedSucess || isValueChanged()))
		{
			saveProperties();
			updateVMachineNameProperty();
			callback.nextStep(true);
		}
		else
		{
			// The flags are cleared before the asynchronous calls, so a later call only renames
			// again if something changes anew or this chain fails to set loadedSucess.
			isScenarioChanged = false;
			loadedSucess = false;
			setValueChanged(false);
			wizardModel.getContainer().mask(componentContext.getUIMessages().ScenarioWizard_AttempUpdateScenario());
			
			// Both host entries are blanked before the renames fill them from the server results.
			resetHostsName();
			
			// Rename the master host first, then the replica (appliance) host, then save the scenario
			final NodeOperations  nodeOperation = new NodeOperations(componentContext, wizardModel.getScenarioPropertyControl(), true, false);
			BaseAsyncCallback<NodeOperations.HostRenameResult> serviceCallback = new BaseAsyncCallback<NodeOperations.HostRenameResult>(){

				@Override
				public void onFailure(Throwable caught) {
					wizardModel.getContainer().unmask();
					super.onFailure(caught);
					callback.nextStep( false);
				}

				@Override
				public void onSuccess(NodeOperations.HostRenameResult hostProp1Result) {
					wizardModel.getContainer().unmask();
					if ((null != hostProp1Result.hostProp) && !hostProp1Result.hasUpdateError) {
						
                        // Index 1 is the master host, matching the first rename request below;
                        // only after it succeeds is the replica renamed.
                        wizardModel.getScenarioPropertyControl().updateHostScenarioProperties(1L, hostProp1Result.hostProp);
                        	nodeOperation.renameHostToNewName( constructRenameParams(wizardModel.getReplicaHostIndex(), getApplianceName()), 
					new BaseAsyncCallback<NodeOperations.HostRenameResult>() {
		
						@Override
						public void onFailure(Throwable caught) {
							wizardModel.getContainer().unmask();
							super.onFailure(caught);
							callback.nextStep( false);
						}
		
						@Override
						public void onSuccess(NodeOperations.HostRenameResult hostProp2Result) {
							wizardModel.getContainer().unmask();
							if (null != hostProp2Result.hostProp && !hostProp2Result.hasUpdateError) 
							{
								// Set only when both renames succeed, which lets an unchanged
								// later pass skip the server.
								loadedSucess = true;
								wizardModel.getScenarioPropertyControl().updateHostScenarioProperties( wizardModel.getReplicaHostIndex(), hostProp2Result.hostProp);						
								saveProperties();
								updateVMachineNameProperty();
								saveScenarioData(callback);
							}
							else
							{
								callback.nextStep(false);
								setWizardButton(false);
							}				 
						}				
					}	);
                        }
			else
			{
				callback.nextStep(false);
				setWizardButton(false);
			}

		}
	};

	// The rename chain starts only when a master host name is present.
	if(getMasterHostName() != null)
		nodeOperation.renameHostToNewName(  constructRenameParams(1 , getMasterHostName()), serviceCallback);		
	
	}
	}



	@Override
	protected void setSubAgenda(ScenarioConstants.VirtualPlatformType platformType) {
		WizardAgendaID agenda = WizardAgendaID.FullSystemScenarioAgenda;
		agenda.getP2vWizardParam().platformType = platformType;
		getWizardContents().setAgenda(agenda.name());
	}
	
	/**
	 * Example: master "srv1", scenario id 42 and replica index 2 give "srv1_42_2", saved on host
	 * index 2.
	 */
	private void updateVMachineNameProperty(){
		String virtualMachineName = getMasterHostName() + "_" + this.wizardModel.getScenarioId() + "_"
				+ this.wizardModel.getReplicaHostIndex();
		wizardModel.getAsker().saveNewValue(2, PROPNAME_HOST_VIRTUAL_MACHINE_NAME, virtualMachineName);
	}
	
	/**
	 * Returns false when either stored name is null. Otherwise it compares ignoring case and
	 * returns true if either the appliance or the master name differs.
	 */
	private boolean isNeedRefreshHAProperty(){
		
		if(wizardModel.p2vWizardParams.getApplianceName()==null || wizardModel.getMasterHostName()==null){
			return false;
		}
		if (wizardModel.p2vWizardParams.getApplianceName().equalsIgnoreCase(getApplianceName()) && wizardModel.getMasterHostName().equalsIgnoreCase(getMasterHostName())){
			return false;
		}
		else
		
		return true;
		
	}
	
	

	/**
	 * Clears CommonHostProps.Host for the replica host and for host index 1.
	 */
	private void resetHostsName(){
		wizardModel.getAsker().saveNewValue(wizardModel.getReplicaHostIndex(), "CommonHostProps.Host", "");
		wizardModel.getAsker().saveNewValue(1, "CommonHostProps.Host", "");
		
	}
		
	boolean isScenarioChanged =false;
	@Override
	public void onScenarioChanged() {
		
		isScenarioChanged = true;
	}
	
	/**
	 * For HA scenarios the failover host is set to the replica index before saving. A false save
	 * result shows an alert and is passed to the callback, so the wizard does not advance.
	 */
	public void saveScenarioData( final IWizardPage.ICompleteStepCallback<Boolean> callback) {
		if (wizardModel.getScenarioBriefInfo().isHA()) {
			wizardModel.getScenarioBriefInfo().setFailoverHostIndex(wizardModel.getReplicaHostIndex());
		}
		
		wizardModel.getScenarioPropertyControl().saveProperty(new BaseAsyncCallback<ScenarioSaveResult>() {
			@Override
			public void onSuccess(ScenarioSaveResult result) {
					if (!result.getResult()) {
						MessageBox.alert(wizardModel.getComponentContext().getUIConstants().error(),
								((UIMessages) getUIMessages()).scenario_FailToSave(wizardModel.getScenarioName()), null);
					} 
					callback.nextStep( result.getResult());
				 
			}

			@Override
			public void onFailure(Throwable caught) {
				// Hands the error to the base callback's two-argument handler, then reports
				// failure to the wizard.
				this.onFailure(caught, null);
				callback.nextStep(false);
			}
		});
	}
}
