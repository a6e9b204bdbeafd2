/*
 * Runs a recovery wizard for a replication scenario in one of two modes chosen by the reverse
 * flag. The agenda (step order) and the page map are built from the same flag. Forward mode adds
 * the recovery-type and point-selection steps, reverse mode adds the two switchover steps, and
 * both share the host, volume-mapping and verification steps. doInitialization copies the
 * constructor arguments into a RecoveryWizardModel and subscribes to events. Finishing jumps to
 * the restore scenario and asks for sync parameters before running it; cancelling can clear and
 * stop that scenario. Property-asker calls mostly pass through to an adapter built in the
 * constructor.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardContents;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.WizardAgenda;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardAgenda;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardPage;
import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop.SceanarioRunDirectly;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop.ScenarioNotifyEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop.ScenarioRunManager;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop.SyncParamWindow;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ScenarioPropertyAsker;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ScenarioValidateResult;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.IPropertyViewAsker;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyAskerAdpater;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.miscdialogs.MessageBoxEx;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery.pages.RecoverBMRHostPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery.pages.RecoverSwitchoverPropertyPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery.pages.RecoverSwitchoverTypePage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery.pages.RecoverTypePage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery.pages.RecoverVerificationPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery.pages.ReoverPointSelectionPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery.pages.VolumeMappingPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentPropertyChangedEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.JumpToViewEvent;
import com.ca.arcserve.edge.app.rha.webservice.contract.ParameterWithDirtyProperties;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.Info;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Map;

/**
 * Acts as wizard contents, as the property asker and property view for its own
 * ScenarioPropertyControl, and as an event subscriber for that control's expand/collapse events.
 */
public class RecoveryWizardContents extends BaseWizardContents<RecoveryWizardModel, UIMessages> implements ScenarioPropertyAsker,
	IPropertyViewAsker, IEventCenter.IEventSubscriber 
{
    /**
     * Step names serve as keys in both the agenda and the page map, so a step's name must match in
     * setAgendaToBMR and getPageList or the step has no page.
     */
    public static enum WizardStepID 
    {
    	RECOVER_TYPE,
    	RECOVER_POINT_SELECTION,
    	RECOVERY_BMR_HOST,
    	VOLUME_MAPPING,
    	RECOVERY_SW_PROPERTY,
    	RECOVERY_SW_TYPE,
    	RECOVER_VERIFICATION,
    }
        
    /**
     * Only one agenda exists, so every path through setAgendaField builds the same step list.
     */
    public static enum WizardAgendaID 
    {
    	BMR_RECOVERY_AGENDA,
    }
    
    ComponentContext componentContext;
	private WizardAgendaID currentAgendaId = WizardAgendaID.BMR_RECOVERY_AGENDA;
    private WizardAgenda agenda = null;
    /**
     * Fixed at construction; it decides which steps and pages exist and is copied into the model
     * as the reverse restore flag.
     */
    boolean isReverseMode = false;
    ScenarioBriefInfo		scenarioInfo = null;
    /**
     * Passed to the model as the replica index of the host being recovered.
     */
    private long targetHostIndex = 0;
    
    ScenarioPropertyControl 		scenarioPropertyControl;
    ScenarioPropertyAskerAdpater 	scenarioPropertyAskerAdapter;

    /**
     * The property control registers this object as its view, and the adapter wraps that control,
     * so the asker methods below reach the same control the model receives in doInitialization.
     */
    public RecoveryWizardContents(ComponentContext componentContext, ScenarioBriefInfo scenarioInfo, long targetHostIndex, boolean isReverseMode)
    {
        super(componentContext.getUIMessages());
        this.componentContext = componentContext;
        this.scenarioInfo = scenarioInfo;
        this.targetHostIndex = targetHostIndex;
        this.isReverseMode = isReverseMode;
        
        scenarioPropertyControl = new ScenarioPropertyControl(componentContext);
        scenarioPropertyControl.attachPropertyView(this);
        scenarioPropertyAskerAdapter = new ScenarioPropertyAskerAdpater(componentContext, scenarioPropertyControl);
    }

    @Override
    public IWizardAgenda getAgenda()
    {
        // Built lazily on the first request, so isReverseMode and the UI messages are read only
        // once.
        if (agenda == null)
            setAgendaField(currentAgendaId);
        return agenda;
    }
    
    /**
     * Returns early when the same agenda is already built. A different id still reaches
     * setAgendaToBMR, which also does nothing once an agenda exists.
     */
    private void setAgendaField(WizardAgendaID agendaId) 
    {
    	if (currentAgendaId == agendaId && agenda != null) {
    		return;
    	}
    	
    	switch (agendaId) {
    	case BMR_RECOVERY_AGENDA:
    		setAgendaToBMR();
    		break;
    	default:
    		setAgendaToBMR();
    	}
    	
    	currentAgendaId = agendaId;
    }
    
    /**
     * Adds steps in display order; each mode ends up with five steps. Forward: type, point
     * selection, host, volume mapping, verification. Reverse: host, volume mapping, switchover
     * property, switchover type, verification.
     */
    private void setAgendaToBMR() 
    {
        if (this.agenda == null) 
        {
            // Built in a local variable and stored in the field only after every step is added, so
            // the field never holds a partial agenda.
            WizardAgenda agenda = new WizardAgenda();
            
            // 1 Recovery type
            if (!isReverseMode) {
	            // Title and subtitle use the same message; the third message is the step's
	            // explanation text.
	            agenda.addStep(new IWizardAgenda.StepInfo(WizardStepID.RECOVER_TYPE.name(),
	            							  ((UIMessages) getUIMessages()).Full_System_Recovery(),
	                                          ((UIMessages) getUIMessages()).Full_System_Recovery(),
	                                          ((UIMessages) getUIMessages()).FullSystemBMR_WizardEx(),
	                                          false),
	                         null);
            }
            
            // 2 Point Selection
            if (!isReverseMode) {
            	agenda.addStep(new IWizardAgenda.StepInfo(WizardStepID.RECOVER_POINT_SELECTION.name(),
            							  ((UIMessages) getUIMessages()).importedRHA_rrw_sysstate_point_title(),
                                          ((UIMessages) getUIMessages()).importedRHA_rrw_sysstate_point_title(),
                                          ((UIMessages) getUIMessages()).importedRHA_rrw_sysstate_point_expl(),
                                          false),
                                          WizardStepID.RECOVER_TYPE.name());
            }

            // 3 Recover Host
            agenda.addStep(new IWizardAgenda.StepInfo(WizardStepID.RECOVERY_BMR_HOST.name(),
            						isReverseMode?((UIMessages) getUIMessages()).importedRHA_Title_ReverseBMRHost():((UIMessages) getUIMessages()).importedRHA_Title_RecoveryBMRHost(),
                                    isReverseMode?((UIMessages) getUIMessages()).importedRHA_Title_ReverseBMRHost():((UIMessages) getUIMessages()).importedRHA_Title_RecoveryBMRHost(),
                                    ((UIMessages) getUIMessages()).importedRHA_rrw_bmr_host(),
                                    false),
                                    WizardStepID.RECOVER_TYPE.name());

            // 4 Volume Mapping
            agenda.addStep(new IWizardAgenda.StepInfo(WizardStepID.VOLUME_MAPPING.name(),
            						((UIMessages) getUIMessages()).importedRHA_Title_RecoveryDiskMapping(),
            						((UIMessages) getUIMessages()).importedRHA_Title_RecoveryDiskMapping(),
                                    ((UIMessages) getUIMessages()).importedRHA_rrw_p2v_disk_mapping(),
                                    false), WizardStepID.RECOVER_TYPE.name());
            
            // 5 Recovery switchover property
            if (isReverseMode){
	            // Both switchover steps exist only in reverse mode, matching the pages added in
	            // getPageList.
	            agenda.addStep(new IWizardAgenda.StepInfo(WizardStepID.RECOVERY_SW_PROPERTY.name(),
	                                    ((UIMessages) getUIMessages()).importedRHA_Title_ReverseSwitchoverProperty(),
	                                    ((UIMessages) getUIMessages()).importedRHA_Title_ReverseSwitchoverProperty(),
	                                    ((UIMessages) getUIMessages()).importedRHA_WizSwPropsRunExplP2V(),
	                                    false),
	                         WizardStepID.RECOVER_TYPE.name());
	            
	            // 6 Recover switchover type
	            agenda.addStep(new IWizardAgenda.StepInfo(WizardStepID.RECOVERY_SW_TYPE.name(),
	                                    ((UIMessages) getUIMessages()).importedRHA_Title_ReverseSwitchoverType(),
	                                    ((UIMessages) getUIMessages()).importedRHA_Title_ReverseSwitchoverType(),
	                                    ((UIMessages) getUIMessages()).importedRHA_WizSwPropsRunSwAutoExplP2V(),
	                                    false),
	                         WizardStepID.RECOVER_TYPE.name());
            }
            
            // 7 Recover Verification
            agenda.addStep(new IWizardAgenda.StepInfo(WizardStepID.RECOVER_VERIFICATION.name(),
            							((UIMessages) getUIMessages()).Recovery_Verification(),
                                        ((UIMessages) getUIMessages()).importedRHA_WizScenVerExpl() + "<br/>" + ((UIMessages) getUIMessages()).importedRHA_WizScenVerExpl2(),
                                        false),
                                        WizardStepID.RECOVER_TYPE.name());
            
            // The verification step added just above joins two explanation messages with an HTML
            // line break.
            this.agenda = agenda;
        }
    }

    /**
     * Creates the model each time initialization runs and subscribes this object to events, so
     * onEvent starts receiving them from here on.
     */
    @Override
    protected boolean doInitialization()
    {
        RecoveryWizardModel scenarioWizardModel = new RecoveryWizardModel();

        scenarioWizardModel.setP2vReverseRestoreMode(isReverseMode);
        scenarioWizardModel.setReplicaIndex(this.targetHostIndex);
        // Reads the id of the scenario passed in, so scenarioInfo must be non-null by now.
        scenarioWizardModel.setForwardScenarioId(scenarioInfo.getId().getId());
        scenarioWizardModel.setControlServiceId(componentContext.getCurrentControlServiceInfo().getId());
        // Reverse mode names the new scenario as the backward-mode message, an underscore, then
        // the source name; with message "M" and name "Exch" it becomes "M_Exch". Forward mode
        // leaves it empty.
        scenarioWizardModel.setNewScenarioName(isReverseMode?((UIMessages) getUIMessages()).importedRHA_RunModeBackward() + "_" + scenarioInfo.getName():"");
        scenarioWizardModel.setContainer(getParentContainer());
        // The model gets this object as its asker, so pages reach the property adapter through the
        // methods below.
        scenarioWizardModel.setAsker(this);

        scenarioWizardModel.setComponentContext(componentContext);
        scenarioWizardModel.setScenarioPropertyControl(scenarioPropertyControl);
        componentContext.registerEventListener(this);
        
        setWizardModel(scenarioWizardModel);
        
        return true;
    }

    /**
     * Uses the same mode conditions as setAgendaToBMR, so each agenda step has exactly one page
     * under the same key.
     */
    @Override
    protected void getPageList(Map<String, PageInfo> wizardPages)
    {
		if (!isReverseMode) {
			wizardPages.put(WizardStepID.RECOVER_TYPE.name(), new PageInfo(this, new RecoverTypePage()));
			
			wizardPages.put(WizardStepID.RECOVER_POINT_SELECTION.name(), new PageInfo(this, new ReoverPointSelectionPage()));
		}
		
		wizardPages.put(WizardStepID.RECOVERY_BMR_HOST.name(), new PageInfo(this, new RecoverBMRHostPage()));
		
		wizardPages.put(WizardStepID.VOLUME_MAPPING.name(), new PageInfo(this, new VolumeMappingPage()));
			
		if (isReverseMode) 
		{
			wizardPages.put(WizardStepID.RECOVERY_SW_PROPERTY.name(), new PageInfo(this, new RecoverSwitchoverPropertyPage()));
	
			wizardPages.put(WizardStepID.RECOVERY_SW_TYPE.name(), new PageInfo(this, new RecoverSwitchoverTypePage()));
		}
		
		wizardPages.put(WizardStepID.RECOVER_VERIFICATION.name(), new PageInfo(this, new RecoverVerificationPage()));
    }

    /**
     * Uses whatever restore scenario id the model holds at finish. The jump event is published and
     * the wizard completed first; only then does the sync window open.
     */
    @Override
	protected void tryFinishWizard(
			final IWizardPage.ICompleteStepCallback<Boolean> callback) 
    {
    	JumpToViewEvent jumpEvent = new JumpToViewEvent(new ScenarioId(((RecoveryWizardModel)getWizardModel()).getRestoreScenarioId()));
		componentContext.publishEvent(jumpEvent, this);
		callback.nextStep(true);
		
		processParamsBeforeRun();
	}

	@Override
	protected void tryCancelWizard(
			final IWizardPage.ICompleteStepCallback<Boolean> callback) 
	{
        // Asks whether to remove the newly created scenario; only a button whose item id is "yes"
        // proceeds.
        MessageBox.confirm(componentContext.getUIConstants().warning(),
        				   ((UIMessages) getUIMessages()).ScenarioWizard_CancelRemoveNewlyCreatedQuestion(),
                new Listener<MessageBoxEvent>()
                {
                    @Override
                    public void handleEvent(MessageBoxEvent be)
                    {
                        if (be.getButtonClicked().getItemId().equals("yes"))
                        {
                            // Completes the cancel before any cleanup starts, so the wizard closes
                            // whether or not cleanup later succeeds.
                            callback.nextStep(true);
                            
                            // A restore scenario id of 0 means there is nothing to clear or stop,
                            // so cleanup is skipped.
                            if (((RecoveryWizardModel)getWizardModel()).getRestoreScenarioId() == 0) {
                            	return;
                            }
                            
					    	ParameterWithDirtyProperties param = new ParameterWithDirtyProperties();
					    	param.setExtraParameterXMLString(null);
					    	param.setScenarioId(((RecoveryWizardModel)getWizardModel()).getRestoreScenarioId());
					    	
							// Forward restore: clear the P2V environment before stopping the scenario
							if (!((RecoveryWizardModel)getWizardModel()).isP2vReverseRestoreMode()) 
							{
								// The progress bar is hidden in both the failure and the success
								// callback.
								componentContext.showProgressBar(((UIMessages)getUIMessages()).FullSystemBMR_Wizard_ClearingP2vUpEnv(((RecoveryWizardModel)getWizardModel()).getNewScenarioName()));
								
						    	componentContext.getScenariosService().p2vClearEnv(((RecoveryWizardModel)getWizardModel()).getControlServiceId(),
						    			((RecoveryWizardModel)getWizardModel()).getRestoreScenarioId(),
												1L, 
												componentContext.generateParameterWithDirtyProperties(null),  
												new BaseAsyncCallback<ScenarioOpResult>() 
								{
						    		
							    	@Override
									public void onFailure(Throwable caught) 
							    	{
							    		componentContext.hideProgressBar();
							    		
									    super.onFailure(caught);
									}
									
									@Override
									public void onSuccess(ScenarioOpResult opResult) 
									{
										componentContext.hideProgressBar();
										
									    // When clearing reports failure, an alert is shown and the
									    // scenario is not stopped.
									    if (!opResult.getResult()) 
									    {
									    	MessageBox.alert(componentContext.getUIConstants().error(),
									                ((UIMessages)getUIMessages()).FullSystemBMR_Wizard_FailClearingP2vUpEnv(((RecoveryWizardModel)getWizardModel()).getNewScenarioName()),
									                null);
									    	
									    	return;
									    }
									    
										// In forward mode the scenario is stopped only after the
										// environment was cleared successfully.
										ScenarioRunManager scenarioRunManager = new ScenarioRunManager(componentContext);
										scenarioRunManager.stopScenario(((RecoveryWizardModel)getWizardModel()).getRestoreScenarioId());
									}
								});
							}
							else 
							{
								// Reverse mode stops the scenario directly, with no environment
								// clearing.
								ScenarioRunManager scenarioRunManager = new ScenarioRunManager(componentContext);
								scenarioRunManager.stopScenario(((RecoveryWizardModel)getWizardModel()).getRestoreScenarioId());
							}
                        }
                        else
                        {
                            // Reports false to the wizard and leaves the restore scenario
                            // untouched.
                            callback.nextStep(false);
                        }
                    }
                });
	}
	
    /**
     * Chooses defaults for the sync window from the model. Keep-format forces block sync, sets
     * ignore-same-files and turns volume sync off. Otherwise a dynamic disk forces block sync and
     * turns volume sync off but keeps the model's ignore flag. Otherwise the model's values are
     * used with volume sync on. Example: keepFormat false and a dynamic disk present gives block
     * sync, the model's ignore flag, and volume sync off.
     */
    private void processParamsBeforeRun()
    {
    	boolean deaultVolumeSyncEnable = true;
        boolean ignoreSameFiles = ((RecoveryWizardModel)getWizardModel()).isIgnoreSameFiles();
        ScenarioConstants.SynchronizationKind syncKind = ((RecoveryWizardModel)getWizardModel()).getAutoSyncKind();
    	
    	if (((RecoveryWizardModel)getWizardModel()).isKeepFormat())
		{
    		syncKind = ScenarioConstants.SynchronizationKind.BLOCK_SYNCHRONIZATION_T;
    		ignoreSameFiles = true;
    		deaultVolumeSyncEnable = false;
		}
		else
		{
			if (((RecoveryWizardModel)getWizardModel()).hasHasDynamicDisk())
			{
				syncKind = ScenarioConstants.SynchronizationKind.BLOCK_SYNCHRONIZATION_T;
				deaultVolumeSyncEnable = false;
			}
		}
        
        final SyncParamWindow syncMethodParamWindows = new SyncParamWindow(componentContext, 
						syncKind, 
						ignoreSameFiles, 
						0L, true, false);
        // Volume sync is enabled and shown together from the same flag, so a forced block sync
        // hides the option as well as disabling it.
        syncMethodParamWindows.isVolumeSyncEnable = deaultVolumeSyncEnable;
        syncMethodParamWindows.isDefaultVolumeSyncVisible = deaultVolumeSyncEnable;
        // Runs when the window completes. A null notify object or a user-cancel event runs
        // nothing, so closing the window leaves the scenario unstarted.
        syncMethodParamWindows.attachController(new ScenarioRunManager.ICompleteCallback()
		{
			public void update(ScenarioRunManager.IProcessSubject source, ScenarioNotifyEvent<?> event) 
			{
				try {
					if (null == event.getNotifyObject() ||
						event.getNotifyObject() instanceof ScenarioRunManager.UserCancelNotifyEvent) {
						return;
					}
					// The window's parameters are reused, but their scenario id is replaced with
					// the restore scenario id from the model.
					ScenarioOpParams syncParams = (ScenarioOpParams)event.getNotifyObject();
					syncParams.setScenarioId(new ScenarioId(((RecoveryWizardModel)getWizardModel()).getRestoreScenarioId()));
				    
					runScenarioService(syncParams);
				}catch (Exception e) {
				}
			}
		});
        
        syncMethodParamWindows.layout();
        syncMethodParamWindows.setModal(true);
        syncMethodParamWindows.show();
    }
    
    /**
     * Runs the restore scenario with the sync kind and ignore flag chosen in the window, which may
     * differ from the defaults computed in processParamsBeforeRun.
     */
    private void runScenarioService(ScenarioOpParams syncParams) 
    {
        SceanarioRunDirectly runScenarioDirectly = new SceanarioRunDirectly(((RecoveryWizardModel)getWizardModel()).getControlServiceId(), 
        		((RecoveryWizardModel)getWizardModel()).getRestoreScenarioId(),
                syncParams.getSyncKind(), 
                syncParams.isIgnoreSameFiles(), 
                componentContext,
                ((RecoveryWizardModel)getWizardModel()).getMasterHostName());
        
        runScenarioDirectly.run(new AsyncCallback<ScenarioOpResult>() 
        {
            // A transport failure shows an alert naming the new scenario; nothing is retried.
            public void onFailure(Throwable caught) 
            {
            	MessageBox.alert(componentContext.getUIConstants().error(), 
            					 ((UIMessages) getUIMessages()).FailToRunScenario(((RecoveryWizardModel)getWizardModel()).getNewScenarioName()), 
            					 null);
            }

            public void onSuccess(ScenarioOpResult result) 
            {
                // A true result shows a brief information popup; a false result shows the server's
                // messages in a dialog.
                if(result.getResult())
                {
                    Info.display(ComponentNode.getCommonConstants().information(), ((UIMessages) getUIMessages()).scenario_scenarioStartedDescription(
                    		((RecoveryWizardModel)getWizardModel()).getNewScenarioName()));
                }
                else
                {
                	StringBuilder htmlError = new StringBuilder();
                	// Builds the label from id and name; id 42 with name "M_Exch" gives [42]
                	// "M_Exch". It follows the unable-to-run message, then a line break and the
                	// formatted return messages.
                	String scenarioName = "[" + ((RecoveryWizardModel)getWizardModel()).getRestoreScenarioId() + "] " 
                									+ "\"" + ((RecoveryWizardModel)getWizardModel()).getNewScenarioName() + "\"";
                	
                	htmlError.append(componentContext.getUIMessages().importedRHA_UnableToRunScenarioExc() + scenarioName + "<br/>");
                	htmlError.append(ScenarioValidateResult.getMessageList(result.getReturnMessage()));

                    // Content is assembled as HTML, with line breaks from the tags appended above.
                    MessageBoxEx messageBox = new MessageBoxEx(componentContext, componentContext.getUIConstants().error(), htmlError.toString());    
                    messageBox.show();
                }
            }

        });
    }    
    
	/**
	 * Always reports false for any tag and replica index.
	 */
	@Override
	public boolean contains(String tag, long replicaIndex) {
		return false;
	}

	/**
	 * Always null, regardless of tag or replica index.
	 */
	@Override
	public PropertyTreeView getView(String tag, long replicaIndex) {
		return null;
	}

	/**
	 * Reads through the adapter, which is backed by this wizard's own property control.
	 */
	@Override
	public AbstractProp askForValue(long replicaIndex, String propertyID) 
	{
		return scenarioPropertyAskerAdapter.askForValue(replicaIndex, propertyID);
	}

	/**
	 * The adapter decides whether the string value is stored and returns its result unchanged.
	 */
	@Override
	public boolean saveNewValue(long replicaIndex, String propertyID, String newValue) 
	{
		return scenarioPropertyAskerAdapter.saveNewValue(replicaIndex, propertyID, newValue);
	}

	/**
	 * Object lookups by master id go straight to the adapter as well.
	 */
	@Override
	public AbstractObject askForObject(long masterId, PropConstants.XmcObjectIds id) 
	{
		return scenarioPropertyAskerAdapter.askForObject(masterId, id);
	}

	/**
	 * The adapter compares nothing here; it receives both the old and new values and returns its
	 * result.
	 */
	@Override
	public <T> boolean saveNewObject(long scenarioId, String name, T oldProp, T newProp) 
	{
		return scenarioPropertyAskerAdapter.saveNewObject(scenarioId, name, oldProp, newProp);
	}

	/**
	 * Handles only CurrentPropertyChangedEvent with the expand-or-collapse action that targets
	 * this wizard's own property control; every other event is ignored.
	 */
	@Override
	public void onEvent(IEventCenter.BaseEvent event, Object src) 
	{
        boolean isWantedEventType = event instanceof CurrentPropertyChangedEvent;
        if (!isWantedEventType)
        	return;
        
        CurrentPropertyChangedEvent changeEvent = (CurrentPropertyChangedEvent)event;
        if(changeEvent.getActionType().equals(CurrentPropertyChangedEvent.ChangeActionType.ExpandOrCollapse))
        {
        	if (changeEvent.isToMyController(scenarioPropertyControl))
        	{
        		scenarioPropertyControl.expandOrCallapsePropertyTree(changeEvent);
	            return;
        	}
        }
	}	
	
	/**
	 * Single-key lookup without a replica index, also answered by the adapter.
	 */
	@Override
	public AbstractProp askForValue(String propertyID) {
		return scenarioPropertyAskerAdapter.askForValue(propertyID);
	}

	/**
	 * The result reflects whatever the adapter returns for the stored value.
	 */
	@Override
	public boolean saveNewValue(String propertyID, AbstractProp prop) {
		return scenarioPropertyAskerAdapter.saveNewValue(propertyID, prop);
	}

	/**
	 * This replica-index overload stores nothing and always returns false.
	 */
	@Override
	public boolean saveNewValue(long replicaIndex, String propertyID, AbstractProp prop) {
		return false;
	}
}
