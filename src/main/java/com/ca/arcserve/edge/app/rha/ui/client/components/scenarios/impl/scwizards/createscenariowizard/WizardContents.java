/*
 * Runs the create-scenario wizard: it builds the step agenda, ties step ids to pages, and handles
 * finish and cancel for the scenario the pages create. doInitialization builds the WizardModel
 * that all pages share. The model carries the component context, the property control, this object
 * as property asker and tree-node finder, and the property tree views the pages fill in. The
 * agenda starts as four basic steps and is rebuilt by setAgenda from a WizardAgendaID name, which
 * adds substeps under ScenarioSetup for file-server or full-system scenarios. Property writes go
 * to the model's tree views when one holds the property, and otherwise to a
 * ScenarioPropertyAskerAdpater over the same ScenarioPropertyControl. Finishing saves the
 * properties and may run the scenario, while cancelling asks the user and then removes the created
 * scenario.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardContents;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.WizardAgenda;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.WizardWindow;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardAgenda;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardAgenda.StepInfo;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardPage;
import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.remove.ActionScenarioRemove;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop.SceanarioRunDirectly;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ScenarioPropertyAsker;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.IPropertyViewAsker;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyAskerAdpater;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.IPropertyTreeNodeFinder;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeLocator;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.changevirtualplatform.pages.HyperVStoragePage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.changevirtualplatform.pages.ResourcePoolPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.changevirtualplatform.pages.StoragePage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.WizardAgendaID;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.WizardModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.eventbus.PageScenarioChangeSite;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard.pages.EngineInstallationPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard.pages.HostsPropertyPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard.pages.P2vHostPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard.pages.ProductTypePage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard.pages.ScenarioPropertyPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard.pages.ScenarioRunPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard.pages.ScenarioSetupPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard.pages.ScenarioVerificationPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard.pages.SwitchoverInitPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard.pages.SwitchoverPropertyPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard.pages.VolumeSettingPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentPropertyChangedEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.JumpToViewEvent;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropBool;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.Info;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Map;

/**
 * Serves as the base wizard's content provider and as the property asker, property view, tree-node
 * finder and event subscriber that pages, the property control and the context call back into.
 */
public class WizardContents
	extends BaseWizardContents<WizardModel, UIMessages>
	implements ScenarioPropertyAsker , IPropertyViewAsker, IPropertyTreeNodeFinder,
	  IEventCenter.IEventSubscriber , PageScenarioChangeSite.IScenarioChangedEvntHandler
{
	/**
	 * Supplies UI messages, the current control service and scenario group, and event publishing;
	 * passed into the model in doInitialization.
	 */
	ComponentContext componentContext;
	/**
	 * Set through setWizardWindow, which is expected to happen before initialization:
	 * doInitialization stores it as the model's container, and findPropertyTreeNode asserts it is
	 * non-null before switching steps with it.
	 */
	WizardWindow wizardWindow;
	UIMessages uiMessages;
	/**
	 * A single control instance is shared by this class, the adapter and the model, so edits
	 * recorded by pages and by saveNewValue reach the same control that tryFinishWizard later
	 * saves.
	 */
	ScenarioPropertyControl scenarioPropertyControl;
	
	public WizardContents(ComponentContext componentContext)
	{
		super(componentContext.getUIMessages());
		this.componentContext=componentContext;
		this.uiMessages=(UIMessages) this.getUIMessages();
		scenarioPropertyControl=new ScenarioPropertyControl(componentContext);
		// Hands this object to the control as its property view.
		scenarioPropertyControl.attachPropertyView(this);
		scenarioPropertyAskerAdapter=new ScenarioPropertyAskerAdpater(componentContext , scenarioPropertyControl);
	}
	
	/**
	 * Starts as the basic agenda so getAgenda has an id to build from before any setAgenda call;
	 * setAgendaField updates it and copies it into the model.
	 */
	private WizardAgendaID currentAgendaId=WizardAgendaID.BasicScenarioAgenda;
	/**
	 * Built lazily by getAgenda and replaced as a whole each time setAgendaField builds a new
	 * agenda.
	 */
	private WizardAgenda agenda=null;
	
	public IWizardAgenda getAgenda()
	{
		// The first call builds from currentAgendaId; later calls return the same object until
		// setAgenda replaces it.
		if(agenda==null)
		{
			setAgendaField(currentAgendaId);
		}
        return agenda;
    }
	
	/**
	 * Rebuilds the agenda for the given id, then records the id both here and in the wizard model.
	 * A null id leaves the agenda and the current id unchanged. Only the full-system builder
	 * receives the id, because its steps depend on the id's product type and platform.
	 */
	private void setAgendaField(WizardAgendaID agendaId)
	{
		if(null==agendaId)return;
		switch(agendaId)
		{
		case BasicScenarioAgenda:
		  setAgendaToBasic();
		  break;
		case FileServerScenarioAgenda:
		  setAgendaForFileServerScenario();
		  break;
		case FullSystemScenarioAgenda:
		  setAgendaForFullSystemScenario(agendaId);
		  break;
		// Any other agenda id gets the basic steps but is still recorded as the current id below.
		default:
		  setAgendaToBasic();
		}
		currentAgendaId=agendaId;
		this.getWizardModel().setCurrentAgendaId(currentAgendaId);
	}
	
	/**
	 * Builds the four top-level steps: product type, scenario setup, verification and run. Each is
	 * added with null as the second argument, whereas the file-server and full-system builders
	 * pass ScenarioSetup's name to nest substeps under it.
	 */
	private  void setAgendaToBasic()
	{
		WizardAgenda agenda = new WizardAgenda();
		String explainText="";
        agenda.addStep(new StepInfo(WizardStepID.ProductType.name(), 
                uiMessages.createScenarioWizard_Step_ProductType_StepName(),
                uiMessages.createScenarioWizard_Step_ProductType_StepAlternativeName(),
                uiMessages.createScenarioWizard_Step_ProductType_StepDescription(), false), null);

        agenda.addStep(new StepInfo(WizardStepID.ScenarioSetup.name(), 
                uiMessages.createScenarioWizard_Step_ScenarioSetup_StepName(),
                uiMessages.createScenarioWizard_Step_ScenarioSetup_StepAlternativeName(),
                uiMessages.createScenarioWizard_Step_ScenarioSetup_StepDescription(), true), null);
        
        // Two message parts joined by an HTML line break make up the step's explanation; these
        // last two steps use the four-argument StepInfo form.
        explainText=uiMessages.importedRHA_WizScenVerExpl()+"<br/>"+uiMessages.importedRHA_WizScenVerExpl2();
        agenda.addStep(new StepInfo(WizardStepID.ScenarioVerification.name(), 
                uiMessages.importedRHA_WizScenVerTitle(),
                explainText, true), null);
        
        explainText=uiMessages.importedRHA_ScenarioRunDescription();
        agenda.addStep(new StepInfo(WizardStepID.RunScenario.name(), 
        		uiMessages.importedRHA_ScenarioRunDialogTitle(),
                explainText, true), null);
        // Assigned to the field before clearSubSteps so the clear acts on the new agenda;
        // ScenarioSetup starts empty and the specialised builders add their substeps after this
        // returns.
        this.agenda=agenda;
        this.agenda.clearSubSteps(WizardStepID.ScenarioSetup.name());
	}
	
	/**
	 * Starts from the basic agenda and nests six substeps under ScenarioSetup in the order added:
	 * host, engine verification, master directories, replica directories, scenario properties and
	 * host properties. All but the first use literal English labels instead of UIMessages.
	 */
	private  void setAgendaForFileServerScenario()
	{
		this.setAgendaToBasic() ;
		String explainText="";
		explainText=uiMessages.importedRHA_WizP2VHostPageText1()+"<br/>"+uiMessages.importedRHA_WizP2VHostPageText2();
		agenda.addStep(new StepInfo(WizardStepID.Host.name(), 
			  uiMessages.importedRHA_WizPage3Title() , 
			  uiMessages.importedRHA_WizPage3Title() , 
			  explainText , 
			  true) , 
			 WizardStepID.ScenarioSetup.name());
		
		agenda.addStep(new StepInfo(WizardStepID.EngineInstallation.name(), 
				  "Engine Verification" , 
				  "Verify engine installations." , 
				  true) , 
				 WizardStepID.ScenarioSetup.name());
		
		agenda.addStep(new StepInfo(WizardStepID.MasterDirectories.name(), 
				  "Master Directories" , 
				  "Specify master directories.",
				  true) , 
				 WizardStepID.ScenarioSetup.name());
		
		agenda.addStep(new StepInfo(WizardStepID.ReplicaDirectories.name(), 
				  "Replica Directories" , 
				  "Specify replica directories.",
				  true) , 
				 WizardStepID.ScenarioSetup.name());
		
		agenda.addStep(new StepInfo(WizardStepID.ScenarioProperties.name(), 
				  "Scenario Properties" , 
				  "Modify scenario properties.",
				  true) , 
				 WizardStepID.ScenarioSetup.name());
		
		agenda.addStep(new StepInfo(WizardStepID.HostsProperties.name(), 
				  "Host Properties" , 
				  "Modify host properties.",
				  true) , 
				 WizardStepID.ScenarioSetup.name());
	}
	
	/**
	 * Starts from the basic agenda and nests the full-system substeps under ScenarioSetup. For
	 * example, a Hyper-V HA agenda with engine verification gives Host, EngineInstallation,
	 * VolumeSetting, HyperVStoragePage, ScenarioProperties, HostsProperties, SwitchoverProperties,
	 * SwithoverInit. Another platform with a non-HA product and no verification gives Host,
	 * VolumeSetting, ResourcePoolSelection, StorageSelection, ScenarioProperties, HostsProperties.
	 */
	private  void setAgendaForFullSystemScenario(WizardAgendaID agendaId)
	{
		this.setAgendaToBasic();
		String explainText="";
        agenda.addStep(new StepInfo(WizardStepID.Host.name() , 
        		uiMessages.createScenarioWizard_Step_Host_StepName(),
        		uiMessages.createScenarioWizard_Step_Host_StepAlternativeName() , 
        		uiMessages.createScenarioWizard_Step_Host_StepDescription() , 
        		true) , 
        	  WizardStepID.ScenarioSetup.name());
        
        // The flag is read from the wizard model only while the agenda is built, so a later change
        // takes effect only on the next rebuild through setAgenda.
        if(this.getWizardModel().isToEngineInstallVerify())
        {
        	explainText=uiMessages.importedRHA_RIWwizPreinstText()+"<br/>"+uiMessages.importedRHA_RIWwizPreinstText2();
            agenda.addStep(new StepInfo(WizardStepID.EngineInstallation.name() , 
            		uiMessages.importedRHA_RIWwizPreinstTitle(),
            		uiMessages.importedRHA_RIWwizPreinstTitle() , 
            		explainText , 
            		true) , 
            	  WizardStepID.ScenarioSetup.name());
        }
        
        
        explainText=uiMessages.importedRHA_P2VVolumeSettingExplain();
        agenda.addStep(new StepInfo(WizardStepID.VolumeSetting.name() , 
                uiMessages.importedRHA_VolumeSetting(),
                uiMessages.importedRHA_VolumeSetting()  , 
                explainText , 
                true) , 
             WizardStepID.ScenarioSetup.name());
        
        // Hyper-V gets a single storage step; any other platform type gets resource-pool selection
        // followed by storage selection.
        if(agendaId.getP2vWizardParam().platformType.equals(ScenarioConstants.VirtualPlatformType.HYPERV_T))
        {
        	 agenda.addStep(new StepInfo(WizardStepID.HyperVStoragePage.name() , 
                     uiMessages.importedRHA_P2VStoragePageTitle(),
                     uiMessages.importedRHA_P2VStoragePageTitle(),
                     uiMessages.importedRHA_P2VStoragePageExplain() , 
                     true) , 
                  WizardStepID.ScenarioSetup.name());
        }
        else
        {
        	   agenda.addStep(new StepInfo(WizardStepID.ResourcePoolSelection.name() , 
                   uiMessages.importedRHA_P2VResourcePoolPageTitle(),
                   uiMessages.importedRHA_P2VResourcePoolPageTitle() , 
                   uiMessages.importedRHA_P2VResourcePoolPageExplain() , 
                   true) , 
                WizardStepID.ScenarioSetup.name());
        	   
        	   agenda.addStep(new StepInfo(WizardStepID.StorageSelection.name() , 
                   uiMessages.importedRHA_P2VStoragePageTitle(),
                   uiMessages.importedRHA_P2VStoragePageTitle() , 
                   uiMessages.importedRHA_P2VStoragePageExplain() , 
                   true) , 
                WizardStepID.ScenarioSetup.name());	
        }
        explainText=uiMessages.importedRHA_WizScenPropText()+"<br/>"+uiMessages.importedRHA_WizScenPropText2();
        agenda.addStep(new StepInfo(WizardStepID.ScenarioProperties.name() , 
                uiMessages.importedRHA_WizScenPropTitle(),
                uiMessages.importedRHA_WizScenPropTitle()  , 
                explainText , 
                true) , 
             WizardStepID.ScenarioSetup.name());
        
        explainText=uiMessages.importedRHA_WizHostsPropText()+"<br/>"+uiMessages.importedRHA_WizHostsPropText2();
        agenda.addStep(new StepInfo(WizardStepID.HostsProperties.name() , 
                uiMessages.importedRHA_HostsProperties(),
                uiMessages.importedRHA_WizHostsPropTitle()  , 
                explainText , 
                true) , 
             WizardStepID.ScenarioSetup.name());
        
        // Switchover steps are added only for HA products, after the host properties step.
        if(agendaId.getProductType().equals(ScenarioConstants.ProductType.HA_T))
        {
        	   agenda.addStep(new StepInfo(WizardStepID.SwitchoverProperties.name() , 
                       uiMessages.importedRHA_WizSwPropsLabel(),
                       uiMessages.importedRHA_WizSwPropsLabel()  , 
                       uiMessages.importedRHA_WizSwPropsExpl(), 
                       true) , 
                    WizardStepID.ScenarioSetup.name());
        	   
           	   agenda.addStep(new StepInfo(WizardStepID.SwithoverInit.name() , 
                       uiMessages.importedRHA_WizSwPropsRunSwAutoTitle(),
                       uiMessages.importedRHA_WizSwPropsRunLabel()  , 
                       uiMessages.importedRHA_WizSwPropsRunExpl(), 
                       true) , 
                    WizardStepID.ScenarioSetup.name());
        }
	}
	
	/**
	 * Creates the WizardModel shared by all pages and wires it to the context, control service,
	 * current scenario group, property control and this object as asker and tree-node finder. The
	 * replica host index is set to 2, matching the master 1 / replica 2 numbering used in
	 * findPropertyTreeNode. Registering for context events and page scenario-change events is what
	 * routes those to onEvent and onScenarioChanged.
	 */
	@Override
	protected boolean doInitialization()
	{
		WizardModel wizardModel=new WizardModel();
		wizardModel.setComponentContext(componentContext);
		wizardModel.setControlServiceId(componentContext.getCurrentControlServiceId());
		wizardModel.setContainer(this.wizardWindow);
		wizardModel.setReplicaHostInde(2L);
		wizardModel.setAsker(this);
		wizardModel.setGroupId(componentContext.getCurrentScenarioGroup().getId().getId());
		wizardModel.setScenarioPropertyControl(scenarioPropertyControl);
		wizardModel.setPropertyTreeNodeFinder(this);
		this.setWizardModel(wizardModel);
		componentContext.registerEventListener(this);
		wizardModel.addHandler(PageScenarioChangeSite.PageScenarioChangeEvent.PageScenarioChangeEventType, this);
		return true;
	}

	/**
	 * Pages are keyed by the same WizardStepID names the agenda builders use, which is how an
	 * agenda step finds its page. A page is created for each entry whether or not the active
	 * agenda contains that step.
	 */
	@Override
	protected void getPageList(Map<String, PageInfo> wizardPages)
	{
	    wizardPages.put(WizardStepID.ProductType.name(), new PageInfo(this, new ProductTypePage()));
	    wizardPages.put(WizardStepID.ScenarioSetup.name(), new PageInfo(this, new ScenarioSetupPage()));
	    wizardPages.put(WizardStepID.Host.name(), new PageInfo(this, new P2vHostPage()));
	    wizardPages.put(WizardStepID.ResourcePoolSelection.name(), new PageInfo(this, new ResourcePoolPage())); 
	    wizardPages.put(WizardStepID.VolumeSetting.name(), new PageInfo(this, new VolumeSettingPage())); 
	    wizardPages.put(WizardStepID.StorageSelection.name(), new PageInfo(this, new StoragePage())); 
	    wizardPages.put(WizardStepID.ScenarioProperties.name(), new PageInfo(this, new ScenarioPropertyPage())); 
	    wizardPages.put(WizardStepID.HostsProperties.name(), new PageInfo(this, new HostsPropertyPage())); 
	    wizardPages.put(WizardStepID.ScenarioVerification.name(), new PageInfo(this, new ScenarioVerificationPage())); 
	    wizardPages.put(WizardStepID.HyperVStoragePage.name(), new PageInfo(this, new HyperVStoragePage())); 
	    wizardPages.put(WizardStepID.RunScenario.name(), new PageInfo(this, new ScenarioRunPage())); 
	    wizardPages.put(WizardStepID.EngineInstallation.name(), new PageInfo(this, new EngineInstallationPage())); 
	    wizardPages.put(WizardStepID.SwithoverInit.name(), new PageInfo(this, new SwitchoverInitPage()));
	    wizardPages.put(WizardStepID.SwitchoverProperties.name(), new PageInfo(this, new SwitchoverPropertyPage()));
	}
	
	/**
	 * Enum.valueOf throws IllegalArgumentException for a name that is not a WizardAgendaID
	 * constant. After the rebuild, the new agenda object is handed to the wizard frame so the
	 * displayed step list matches it.
	 */
	@Override
	public void setAgenda(String agendaId)
	{
		WizardAgendaID id=Enum.valueOf(WizardAgendaID.class, agendaId);
		if(id==null)return;
		setAgendaField(id);
		this.getWizardFrame().setAgenda(agenda);
	}
	
	
	public void setWizardWindow(WizardWindow wizardWindow)
	{
		this.wizardWindow=wizardWindow;
	}

	/**
	 * Reads go straight to the adapter over the shared property control; unlike the writes below,
	 * no tree view is consulted.
	 */
	public AbstractProp askForValue(long hostIndex, String propertyID)
	{
		return this.scenarioPropertyAskerAdapter.askForValue(hostIndex, propertyID);
	}

	public AbstractProp askForValue(String propertyID)
	{
		return this.scenarioPropertyAskerAdapter.askForValue(propertyID);
	}
	
	/**
	 * A property shown in a tree view is written through that view, so the displayed model and the
	 * control's modified record agree; otherwise the adapter stores it. The lookup passes host
	 * index 2, so only the per-host tree for index 2 is searched before falling back.
	 */
	public boolean saveNewValue(String propertyID, AbstractProp newValue)
	{
		PropertyTreeView propView=getTreeView(2L, propertyID);
		if(null!=propView)
		{
			// findModel returns a model here because getTreeView only returns a view whose store
			// holds propertyID.
			PropertyModel model=(PropertyModel) propView.treeStore.findModel(propertyID);
			model.setValue(newValue.getValueStr());
			propView.treeStore.update(model);
			// Recording the change on the control, besides updating the displayed model, is what
			// lets saveProperty in tryFinishWizard include it.
			this.scenarioPropertyControl.updateModifiedRecord(propView, model);
			return true;
		}
		return this.scenarioPropertyAskerAdapter.saveNewValue(propertyID, newValue);
	}

	/**
	 * Same view-first write as above, but for the given host index and with the string value
	 * applied as is.
	 */
	public boolean saveNewValue(long hostIndex, String propertyID, String newValue)
	{
		PropertyTreeView propView=getTreeView(hostIndex, propertyID);
		if(null!=propView)
		{
			PropertyModel model=(PropertyModel) propView.treeStore.findModel(propertyID);
			model.setValue(newValue);
			propView.treeStore.update(model);
			this.scenarioPropertyControl.updateModifiedRecord(propView, model);
			return true;
		}
		return this.scenarioPropertyAskerAdapter.saveNewValue(hostIndex, propertyID, newValue);
	}
	
	/**
	 * Field initializers run before the constructor body, so this null is replaced by the adapter
	 * the constructor creates.
	 */
	ScenarioPropertyAskerAdpater scenarioPropertyAskerAdapter=null;
	/**
	 * Finds the tree view that currently holds propertyID. Host index 0 is scenario-level: the
	 * scenario tree is tried first, then the HA tree. Any other index is looked up among the
	 * per-host trees. Example: index 0 with a property only in the HA tree returns the HA view.
	 * Index 3 with no host tree for 3 returns null, which sends callers to the adapter.
	 */
	private PropertyTreeView getTreeView(long hostIndex , String propertyID)
	{
		PropertyTreeView propertyView=null;
		if(hostIndex==0)
		{
			propertyView=getView("scenario_prop", hostIndex);
			if(null!=propertyView)
			{
				if(null!=propertyView.treeStore.findModel(propertyID))
				{
					return propertyView;
				}
			}
			propertyView=getView("ha_prop", hostIndex);
			if(null!=propertyView)
			{
				if(null!=propertyView.treeStore.findModel(propertyID))
				{
					return propertyView;
				}
			}
		}
		else
		{
			propertyView=getView("host_prop", hostIndex);
			if(null!=propertyView)
			{
				if(null!=propertyView.treeStore.findModel(propertyID))
				{
					return propertyView;
				}
			}
		}
		return null;
	}

	/**
	 * Objects are read and written only through the adapter; no tree view is touched.
	 */
	public  AbstractObject askForObject(long hostIndex, PropConstants.XmcObjectIds objectId)
	{
		return this.scenarioPropertyAskerAdapter.askForObject(hostIndex, objectId);
	}

	public <T> boolean saveNewObject(long hostIndex, String id, T oldValue, T newValue)
	{
		return this.scenarioPropertyAskerAdapter.saveNewObject(hostIndex, id, oldValue, newValue);
	}

	@Override
	protected void tryFinishWizard(final IWizardPage.ICompleteStepCallback<Boolean> callback)
	{
		// Scenario id 0 means no scenario has been created, so there is nothing to save and the
		// wizard is told to continue at once.
		if(this.getWizardModel().getScenarioId()==0L)
		{
			callback.nextStep(true);
			return;
		}
		// Pending property edits are saved first; the callback is told to continue only after the
		// save returns.
		this.scenarioPropertyControl.saveProperty(new BaseAsyncCallback<ScenarioSaveResult>()
		{
            @Override
            public void onFailure(final Throwable caught)
            {
            	// After the base callback handles the failure, the wizard is still told to
            	// continue.
            	super.onFailure(caught);
            	callback.nextStep(true);
            }
            @Override
            public void onSuccess(ScenarioSaveResult result)
            {
            	// runScenario starts an asynchronous run and returns at once, so the jump event
            	// and the finish below do not wait for the run's outcome, which its own callbacks
            	// report.
            	if(getWizardModel().isFinishWithRun())
            	{
            		runScenario();
            	}
            	// Publishes a forced jump to the new scenario's view through the context, with
            	// this callback as publisher.
            	final JumpToViewEvent jumpEvent = new JumpToViewEvent(new ScenarioId(getWizardModel().getScenarioId()));
            	jumpEvent.setIsForce(true);
            	getWizardModel().getComponentContext().publishEvent(jumpEvent, this);
				callback.nextStep(true);
            }
		});
	}

	/**
	 * Asks whether to remove the newly created scenario. Yes with scenario id 0 continues at once
	 * because nothing exists. Yes with a scenario clears the property cache and removes it
	 * asynchronously, continuing whether the removal fails or succeeds. Any other button reports
	 * false to the callback.
	 */
	@Override
	protected void tryCancelWizard(final IWizardPage.ICompleteStepCallback<Boolean> callback)
	{
		final String scenarioName=this.getWizardModel().getScenarioName();
		MessageBox.confirm(componentContext.getUIConstants().warning(), 
				uiMessages.ScenarioWizard_CancelRemoveNewlyCreatedQuestion(), new Listener<MessageBoxEvent>()
				{
					public void handleEvent(MessageBoxEvent be)
					{
						if(be.getButtonClicked().getItemId().equals("yes"))
						{
                            if(getWizardModel().getScenarioId()==0L)
                            {
                            	callback.nextStep(true);
                            	return;
                            }
							// Clears the cached property state of the scenario that is about to be
							// deleted.
							scenarioPropertyControl.clearCache();
							ActionScenarioRemove removeAction=new ActionScenarioRemove(componentContext , getWizardModel().getCurrentControlServiceId() ,
									getWizardModel().getScenarioBriefInfo(), new BaseAsyncCallback<ActionScenarioRemove.ActionResult>()
							{
				                @Override
				                public void onFailure(final Throwable caught)
				                {
				                	super.onFailure(caught);
				                	callback.nextStep(true);
				                }

				                @Override
				                public void onSuccess(final ActionScenarioRemove.ActionResult actionResult)
				                {
				                	// The callback is told to continue before the alert, so the
				                	// wizard proceeds even when removal failed; the alert is
				                	// skipped when the user cancelled the removal or removal
				                	// succeeded.
				                	callback.nextStep(true);
				                    if (!actionResult.userCanceled && !actionResult.result)
				                    {
				                        MessageBox.alert(
				                        		uiMessages.importedRHA_WarningMessageBoxTitle(),
				                        		uiMessages.importedRHA_CannotBeRemovedMessage(scenarioName),
				                                null);
				                    }
				                }
							});
							removeAction.callRemoveAsync();
						}
						else
						{
							callback.nextStep(false);
						}
					}
				});
	}
	
	/**
	 * Reads the synchronization method and the exclude-same-size flag from scenario-level
	 * properties (host index 0) through the model's asker, which is this object, and starts the
	 * scenario on the master host with them. The asserts check only when assertions are enabled;
	 * the PropBool cast relies on the property being boolean.
	 */
	private void runScenario()
	{
	   AbstractProp abstractProp=this.getWizardModel().getAsker().askForValue(0L, "SynchType");
       assert(abstractProp!=null);
       ScenarioConstants.SynchronizationKind syncMethod = ScenarioConstants.SynchronizationKind.nameStrToSyncType(abstractProp.getValueStr());
       abstractProp=this.getWizardModel().getAsker().askForValue(0L, "ExcludeSameSizeFiles");
       assert(abstractProp.getType().equals(PropConstants.PropType.TYPE_BOOLEAN_T));
       boolean isIgnoreSameFile = ((PropBool)abstractProp).getValue();
       SceanarioRunDirectly runScenarioDirectly =new SceanarioRunDirectly(this.getWizardModel().getControlServiceId(),this.getWizardModel().getScenarioId(),
    		     syncMethod , isIgnoreSameFile , this.componentContext , this.getWizardModel().getMasterHostName());
       runScenarioDirectly.run(new AsyncCallback<ScenarioOpResult>()
    	   {
			@Override
			public void onFailure(Throwable caught)
			{
				MessageBox.alert(componentContext.getUIConstants().error(), 
						uiMessages.FailToRunScenario(getWizardModel().getScenarioName()),
						null);
			}
			@Override
			public void onSuccess(ScenarioOpResult result)
			{
				// A call that completes can still report a refused run, in which case its return
				// message is shown as an error.
				if(result.getResult())
				{
					
					Info.display(ComponentNode.getCommonConstants().information() , 
							uiMessages.scenario_scenarioStartedDescription(getWizardModel().getScenarioName()));
				}
				else
				{
					MessageBox.alert(componentContext.getUIConstants().error(), 
							result.getReturnMessage(),
							null);
				}
			}
    	   });
	}
	
	/**
	 * Answers by tag. host_prop checks for a tree view under that host index; scenario_prop and
	 * ha_prop check whether the single scenario or HA view exists and ignore hostIndex. Unknown
	 * tags give false.
	 */
	@Override
	public boolean contains(String tag, long hostIndex)
	{
		if(tag.equals("host_prop"))
		{
			return this.getWizardModel().propertyViewParams.propertyHPTreeViews.containsKey(hostIndex);
		}
		else
		if(tag.equals("scenario_prop"))
		{
			return this.getWizardModel().propertyViewParams.propertySPTreeView!=null;
		}
		else
		if(tag.equals("ha_prop"))
		{
			return this.getWizardModel().propertyViewParams.propertyHATreeView!=null;
		}
		return false;
	}

	/**
	 * Uses the same tag mapping as contains; returns null for an unknown tag or for a host index
	 * with no view.
	 */
	@Override
	public PropertyTreeView getView(String tag, long hostIndex)
	{
		if(tag.equals("host_prop"))
		{
			return this.getWizardModel().propertyViewParams.propertyHPTreeViews.get(hostIndex);
		}
		else
		if(tag.equals("scenario_prop"))
		{
			return this.getWizardModel().propertyViewParams.propertySPTreeView;
		}
		else
		if(tag.equals("ha_prop"))
		{
			return this.getWizardModel().propertyViewParams.propertyHATreeView;
		}
		return null;
	}

	/**
	 * Moves the wizard to the page showing the property at xmlPath and, except for root
	 * directories, selects it in that page's tree. Any rootDirIndex other than -1 only opens the
	 * volume setting step. Host indexes 1 and 2 select in their host trees and open host
	 * properties; every other index tries the scenario tree, then the HA tree. Both Long arguments
	 * are unboxed.
	 */
	@Override
	public void findPropertyTreeNode(String xmlPath, Long hostIndex, Long rootDirIndex)
	{
		assert(null!=wizardWindow);
		PropertyTreeLocator propertyTreeLocator=new PropertyTreeLocator(this.componentContext);
		if(rootDirIndex.longValue()!=-1L)
		{
			this.wizardWindow.goToStep(WizardStepID.VolumeSetting.name());
		}
		// host index 1 is the master, 2 the replica
		else if(hostIndex.longValue()==1L)
		{
			PropertyTreeView masterPropertyTreeView=getWizardModel().propertyViewParams.propertyHPTreeViews.get(1L);
			propertyTreeLocator.jumpToSpecifiedProperty(xmlPath, hostIndex, rootDirIndex, masterPropertyTreeView);
			this.wizardWindow.goToStep(WizardStepID.HostsProperties.name());
		}
		else if(hostIndex.longValue()==2L)
		{
			PropertyTreeView replicaPropertyTreeView=getWizardModel().propertyViewParams.propertyHPTreeViews.get(2L);
			propertyTreeLocator.jumpToSpecifiedProperty(xmlPath, hostIndex, rootDirIndex, replicaPropertyTreeView);
			this.wizardWindow.goToStep(WizardStepID.HostsProperties.name());
		}
		else 
		{
			// The locator's result decides the page: a hit in the scenario tree opens scenario
			// properties, otherwise the HA tree is used and the switchover properties step is
			// opened.
			if(propertyTreeLocator.jumpToSpecifiedProperty(xmlPath, hostIndex, rootDirIndex, getWizardModel().propertyViewParams.propertySPTreeView))
			{
				this.wizardWindow.goToStep(WizardStepID.ScenarioProperties.name());
			}
			else
			{
				propertyTreeLocator.jumpToSpecifiedProperty(xmlPath, hostIndex, rootDirIndex, getWizardModel().propertyViewParams.propertyHATreeView);
				this.wizardWindow.goToStep(WizardStepID.SwitchoverProperties.name());
			}
		}
	}

	@Override
	public void onEvent(IEventCenter.BaseEvent event, Object publisher)
	{
		// Only property-change events matter here; every other event type published through the
		// context is ignored.
		boolean isWantedEventType=(event instanceof CurrentPropertyChangedEvent) ;
		if(!isWantedEventType)
		{
			return;	
		}
		CurrentPropertyChangedEvent changeEvent=(CurrentPropertyChangedEvent) event;
		// Reacts only to expand/collapse actions that isToMyController matches to this wizard's
		// control; other change actions and events aimed at other controls fall through and are
		// ignored.
		if(changeEvent.getActionType().equals(CurrentPropertyChangedEvent.ChangeActionType.ExpandOrCollapse)
		   &&
			changeEvent.isToMyController(this.scenarioPropertyControl))
		{
			this.scenarioPropertyControl.expandOrCallapsePropertyTree(changeEvent);
			return;
		}
	}

	/**
	 * Reached through the page scenario-change handler registered in doInitialization. Empties the
	 * HA tree, the scenario tree and every per-host tree the model holds, skipping views never
	 * created, so none keeps properties loaded for the previous scenario.
	 */
	@Override
	public void onScenarioChanged()
	{
		if(null!=this.getWizardModel().propertyViewParams.propertyHATreeView)
		{
			this.getWizardModel().propertyViewParams.propertyHATreeView.clear();
		}
		if(null!=this.getWizardModel().propertyViewParams.propertySPTreeView)
		{
			this.getWizardModel().propertyViewParams.propertySPTreeView.clear();
		}
		for(Long hostIndex:this.getWizardModel().propertyViewParams.propertyHPTreeViews.keySet())
		{
			this.getWizardModel().propertyViewParams.propertyHPTreeViews.get(hostIndex).clear();
		}
	}

	/**
	 * This overload, with a host index and an AbstractProp, returns false and stores nothing;
	 * per-host values are written through the string-valued overload above.
	 */
	@Override
	public boolean saveNewValue(long hostIndex, String propertyID, AbstractProp newProp)
	{
		return false;
	}
}
