/*
 * Builds the first wizard step, with a scenario name field, a DR/HA product choice and an AR
 * checkbox. Each control is enabled from the control service's license info, which is fetched
 * while the page is built. Moving forward validates the name, picks the full-system agenda and
 * sends the wizard to the Host step. Completing the step creates the scenario on the server. If
 * one was already created, it is kept when name, product and AR still match, and otherwise removed
 * and created again. After creation its properties are loaded into the wizard model's cache, and
 * every creation after the first fires a scenario-changed event so later pages reload.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard.pages;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardPage;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardFrame;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.AlterMessageWidget;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ScenarioNameValidator;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.WizardAgendaID;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.WizardModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.eventbus.PageScenarioChangeSite;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard.WizardStepID;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceLicsenceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateScenarioParam;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateScenarioResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FormData;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * The shared WizardModel carries scenario id, name, product type and AR flag between this page's
 * calls and the wizard's other pages.
 */
public class ProductTypePage extends BaseWizardPage<WizardModel, UIMessages>
{

    private ComponentContext componentContext = null;    

    private FormPanel formPanel; 
    private WizardModel wizardModel;
    
	private TextField<String> scenarioNameField;

	private Radio radioDR;    
	private Radio radioHA;    
	private RadioGroup radioGroup;
	
	private CheckBox withAR;
	
	/**
	 * The license flags stay false until the license call succeeds with a non-null result, so
	 * until then the callback leaves the HA radio, AR checkbox and name field disabled.
	 */
	private boolean licHA = false;
	private boolean licAR = false;
	private boolean licApp = false;
	private boolean licFS = false;	
	
	/**
	 * Stays false until the first successful creation; notifyScenarioChanged relies on it so that
	 * only re-creations broadcast a change.
	 */
	private boolean isScenarioHasCreated = false;

	AlterMessageWidget alertWidget;
	
    protected void initPageWidget(LayoutContainer panel) {
    
    	wizardModel = (WizardModel)getWizardContents().getWizardModel();    	
        componentContext = wizardModel.getComponentContext();
        
        panel.setLayout(new RowLayout(Style.Orientation.VERTICAL));
         
    	panel.add(createForm(), new RowData(1, -1, new Margins(20, 5, 0, 17)));
    	
    	withAR = new CheckBox();
    	withAR.setBoxLabel(componentContext.getUIMessages().importedRHA_WizAR());
    	withAR.setValue(false);  
    	withAR.setLabelSeparator("");    	
    	panel.add(withAR, new RowData(1, -1, new Margins(10, 0, 0, 35)));     	

        alertWidget = new AlterMessageWidget(componentContext);
        alertWidget.setVisible(false);
        alertWidget.setHeight("15%");        
        panel.add(alertWidget, new RowData(1, -1, new Margins(100, 5, 0, 35)));
                
    	// Runs asynchronously, so the controls start enabled and only get their license-based
    	// state when this callback arrives.
    	componentContext
    	.getScenariosService()
    	.getControlServiceLicenseInfo(wizardModel.getCurrentControlServiceId(), 
			    								new BaseAsyncCallback<ControlServiceLicsenceInfo>() 
    																{
										    		@Override
										    		public void onFailure(Throwable caught) 
										    		{
										    			
										    		}
										    		@Override
										    		public void onSuccess(ControlServiceLicsenceInfo result) 
										    		{	
										    			// A null result keeps all four flags false, so AR,
										    			// HA and the name field are all disabled, and so are
										    			// Next and Finish.
										    			if(null != result)
										    			{
										    				licHA = result.isHA();
										    				licAR = result.isAR();
										    				licApp = result.isApp();	
										    				licFS = result.isFS();
										    			}
										    			
										    			withAR.setEnabled(licAR);
										    			radioHA.setEnabled(licHA);								    			
										    			scenarioNameField.setEnabled(licApp);
						    			
										    			// Here Next and Finish follow the application
										    			// license alone, not the name's validity; with no
										    			// license the name field is disabled, so the user
										    			// cannot re-enable them by typing.
										    			setNextFinish(licApp);
										    			
										    			if(!licApp)
										    			    alertWidget.setText( getUIMessages().createScenarioWizard_Step_ProductType_NoLicenseDescription() );
										    		}});       	
	
    }
    
    private FormPanel createForm() 
    {
    	formPanel = new FormPanel();
		formPanel.ensureDebugId("4c9375c7-03d8-4ff7-859b-926ca257de5d");	
		formPanel.setLabelWidth(130);        		
		formPanel.setHeaderVisible(false);		
		formPanel.setBorders(false);
		formPanel.setBodyBorder(false);		
		formPanel.setPadding(20);
		
		// GXT anchor spec: each field is as wide as the form minus 5 pixels.
		FormData formData = new FormData("-5");
		
		scenarioNameField = new TextField<String>();
		scenarioNameField.ensureDebugId("6559dd20-76d7-4d47-af82-ba3dd5ceca5c");
		scenarioNameField.setFieldLabel(componentContext.getUIMessages().importedRHA_WizScenarioName());
		scenarioNameField.setAllowBlank(false);
		scenarioNameField.setValidator(new ScenarioNameValidator(getUIMessages().ScenarioValidator_InvalidScenarioNameFormat()));
		// This runs before the Change listener is attached, so this empty value does not rewrite
		// the wizard heading even though change events fire on setValue.
		scenarioNameField.setValue("");
		scenarioNameField.setValidateOnBlur(true);
		// Because of this, the setValue after a successful creation also fires Change, which puts
		// the server's scenario name into the heading.
		scenarioNameField.setFireChangeEventOnSetValue(true);
		scenarioNameField.addListener(Events.Change, new Listener<FieldEvent>(){

			public void handleEvent(FieldEvent be) 
			{
				wizardModel.getContainer().setHeadingHtml(getUIMessages().createScenarioWizard_HeadingText(scenarioNameField.getValue()));
				// A blank name, or one rejected by ScenarioNameValidator, disables both Next and
				// Finish.
				setNextFinish(scenarioNameField.validate());				
			}
             });
		
		// Re-checks the name on every keystroke, so the buttons track typing instead of waiting
		// for a Change event.
		scenarioNameField.addListener(Events.KeyUp, new Listener<FieldEvent>(){

			public void handleEvent(FieldEvent be) 
			{
				setNextFinish(scenarioNameField.validate());				
			}
             });

		formPanel.add(scenarioNameField, formData);
 
		FieldSet productTypeGroup = new FieldSet();
		productTypeGroup.ensureDebugId("a5f23a0e-7ddf-4782-8db0-df8004adadea");
		productTypeGroup.setHeadingHtml(getUIMessages().importedRHA_WizSelectProductType());		

		radioDR = new Radio();
		radioDR.ensureDebugId("e7cbd8c1-b29b-4837-a4a2-32e63a765bc6");
		radioHA = new Radio();
		radioHA.ensureDebugId("ebcd6d4c-e928-416e-a862-d1ef4c127de9");
		
		radioDR.setBoxLabel(getUIMessages().importedRHA_WizDR());
		// DR is selected by default; HA is chosen only when radioHA is checked, and every later
		// product decision reads radioHA.
		radioDR.setValue(true);
		radioHA.setBoxLabel(getUIMessages().importedRHA_WizHA());
		
		// The group makes the two radios exclusive; only the radios themselves are placed in the
		// field set for display.
		radioGroup = new RadioGroup();
		radioGroup.ensureDebugId("29360dc8-9db5-4905-aecd-a9bbe32e6dbf");
		radioGroup.add(radioDR);
		radioGroup.add(radioHA);
		
		productTypeGroup.add(radioDR);
		productTypeGroup.add(radioHA);
		radioGroup.setOrientation(Style.Orientation.VERTICAL);
		
		formPanel.add(productTypeGroup, formData);
			
		return formPanel;
    	
    }

	
    public void onPageShown() 
    {
		// Each time the page is shown, Next and Finish are re-derived from the current name,
		// overriding whatever the license callback set.
		setNextFinish(scenarioNameField.validate());		    
    }    

    public boolean tryMoveForward(String[] specifiedNewStepId)
    {
    
    	// An invalid name blocks navigation without touching the agenda or the model.
    	if (!scenarioNameField.validate()) 
    	{
    		return false;
    	}
    	
    	WizardAgendaID agenda = WizardAgendaID.FullSystemScenarioAgenda;
    	
    	// The agenda constant is reused, with its product type set from the HA radio: checked
    	// gives HA_T, otherwise DR_T.
    	agenda.setProductType(radioHA.getValue() ? ScenarioConstants.ProductType.HA_T : ScenarioConstants.ProductType.DR_T);
    	
    	wizardModel.setApplicationType(ScenarioConstants.ApplicationType.P2V_T);
    	
    	getWizardContents().setAgenda(agenda.name());
    	
    	//go to the next page that search host to know applicaton type    	
    	specifiedNewStepId[0] = WizardStepID.Host.name();
    	
        return true;
    }
    
	/**
	 * Every path ends in callback.nextStep, with true only when a matching scenario exists and its
	 * properties are cached, except when the remove call itself fails.
	 */
	public void MoveForward(final IWizardPage.ICompleteStepCallback<Boolean> callback) 
	{
		if(wizardModel.getCreateResult())//already create scenario
		{			 
			// For example, if the scenario was created as DR without AR and the user now picks HA,
			// the comparison fails and the old scenario is removed before a new one is created.
			if(comparaParams())//cache and current scenario the same
				callback.nextStep(true);
			else			
				 removeScneario(callback);//remove scenario
		}
		else
		{
			createScenario(callback);
		}
	}
	
	
	private void createScenario(final IWizardPage.ICompleteStepCallback<Boolean> callback)
	{		
		// The mask stays up through the create call and the property fetch; every exit path
		// unmasks it.
		wizardModel.getContainer().mask(componentContext.getUIMessages().ScenarioWizard_CreateScenario(scenarioNameField.getValue()));
		alertWidget.setVisible(false);
		// AR and product type are saved before the call so comparaParams can later detect a change
		// against them.
		wizardModel.setCheckAR(withAR.getValue()); 		
		wizardModel.setProductType( radioHA.getValue() ? ScenarioConstants.ProductType.HA_T : ScenarioConstants.ProductType.DR_T);
		final CreateScenarioParam param = new CreateScenarioParam();
		// The service takes enum ordinals, not enum values.
		param.app = ScenarioConstants.ApplicationType.P2V_T.ordinal();
		param.product = radioHA.getValue() ? ScenarioConstants.ProductType.HA_T.ordinal() : ScenarioConstants.ProductType.DR_T.ordinal();
		param.scenarioName = scenarioNameField.getValue(); 
		param.groupId = wizardModel.getGroupId();
		param.isAssRec = withAR.getValue();//AR
		
		componentContext
		.getScenariosService()
		.createScenario(wizardModel.getCurrentControlServiceId(), param, new BaseAsyncCallback<CreateScenarioResult>() 
		{             

			@Override
			public void onFailure(Throwable caught) 
			{
				wizardModel.getContainer().unmask();					
				// Unmasks first, then lets the base callback handle the error, and reports the
				// step as not completed.
				super.onFailure(caught);
				callback.nextStep(false);
			}

			@Override
			public void onSuccess(CreateScenarioResult result) 
			{
				if(!result.getResult())
				{
					wizardModel.getContainer().unmask();
					alertWidget.setText( getUIMessages().ScenarioWizard_FailedCreateScenario(scenarioNameField.getValue() ));					
					callback.nextStep(false);
					return;
				}				
				
				wizardModel.setScenarioId(result.getScenarioId());				
				wizardModel.setScenarioName(result.getScenarioName());
				// The field is overwritten with the name the server returned, which becomes the
				// value comparaParams checks against next time.
				scenarioNameField.setValue(result.getScenarioName());
										
				ScenarioBriefInfo scenarioInfo = new ScenarioBriefInfo();
				scenarioInfo.setId(new ScenarioId(result.getScenarioId()));
				scenarioInfo.setProductType(radioHA.getValue() ? ScenarioConstants.ProductType.HA_T : ScenarioConstants.ProductType.DR_T);
				scenarioInfo.setApplicationType(ScenarioConstants.ApplicationType.P2V_T);				
				wizardModel.setScenarioBriefInfo(scenarioInfo);
				
				//reset cache  
				//and create new cache model infor
		    	wizardModel.getScenarioPropertyControl().resetCacheToCurrentScenario(wizardModel.getControlServiceId(), scenarioInfo);
				
				fetchScenarioProperties(callback);
			}});     	

	}
	
	
	private void fetchScenarioProperties(final IWizardPage.ICompleteStepCallback<Boolean> callback)
	{		
		alertWidget.setVisible(false);
		
		wizardModel.getScenarioPropertyControl().getAllScenarioPropertiesToCache(new AsyncCallback<Boolean>() {

			public void onFailure(Throwable caught) 
			{
				wizardModel.getContainer().unmask();					
				alertWidget.setText(getUIMessages().ScenarioWizard_FailedGetScenarioData() );
				callback.nextStep(false);
			}

			public void onSuccess(Boolean result) 
			{
				wizardModel.getContainer().unmask();
				
				// A false result means the cache was not filled, so the step fails and later pages
				// are not notified.
				if(!result)
				{
					callback.nextStep(false);
					alertWidget.setText(getUIMessages().ScenarioWizard_FailedGetScenarioData() );
					return;
				}
				
				notifyScenarioChanged();//这里是叫第一步之后的页面接收通知更新

				callback.nextStep(true);
				
			}});
	}

	
	/**
	 * The name is compared ignoring case, so renaming "Scen1" to "scen1" keeps the existing
	 * scenario; product type and AR must match exactly.
	 */
	private boolean comparaParams()
	{
		if(! wizardModel.getScenarioName().equalsIgnoreCase(scenarioNameField.getValue()))
			return false;
		
		ScenarioConstants.ProductType newType = radioHA.getValue() ? ScenarioConstants.ProductType.HA_T : ScenarioConstants.ProductType.DR_T;
		if(! wizardModel.getProductType().equals(newType))
			return false;
		
		if(wizardModel.isARChecked() != withAR.getValue())
			return false;
		
		return true;
	}
	
		
	/**
	 * Next and Finish are always enabled or disabled together.
	 */
	private void setNextFinish(boolean canNext)
	{
		wizardModel.getContainer().setButtonEnabled(IWizardFrame.WizardButtonType.NextButton, canNext );		
		wizardModel.getContainer().setButtonEnabled(IWizardFrame.WizardButtonType.FinishButton, canNext);		
	}
	
	private void removeScneario(final IWizardPage.ICompleteStepCallback<Boolean> callback)
	{		
		// The mask reuses the create-scenario text because this path ends in a new creation.
		wizardModel.getContainer().mask(getUIMessages().ScenarioWizard_CreateScenario(scenarioNameField.getValue() ) );
		alertWidget.setVisible(false);

		// If nothing was created yet, there is nothing to remove, so it goes straight to creation.
		if(!wizardModel.getCreateResult())
		{
		    createScenario(callback);
		    return;
		}
		
    	componentContext
    	.getScenariosService()
    	.removeScenario(wizardModel.getCurrentControlServiceId(), wizardModel.getScenarioId(), false, new BaseAsyncCallback<Boolean>() 
    	{             

    		@Override
    		public void onFailure(Throwable caught) 
    		{
    			wizardModel.getContainer().unmask();					
    			super.onFailure(caught);
    		}

    		@Override
    		public void onSuccess(Boolean result) 
    		{
    			if(!result)
    			{
    				wizardModel.getContainer().unmask();
    				alertWidget.setText( getUIMessages().ScenarioWizard_FailedRemoveScenario() );				
    				callback.nextStep(false);
    				return;
    			}
				
				// The old id is zeroed and the cache cleared before re-creating, so no stale
				// properties survive.
				wizardModel.setScenarioId(0L);
				wizardModel.getScenarioPropertyControl().clearCache();
				
				wizardModel.getContainer().unmask();

				//re-create new scenario
				createScenario(callback);
    		}
        });
	}
		
	 /**
	  * The first successful creation only sets the flag, since later pages load fresh data when
	  * first shown. Each later creation fires PageScenarioChangeEvent, which ScenarioPropertyPage
	  * handles by marking its data for reload.
	  */
	 private void notifyScenarioChanged()
	 {
		 if (!isScenarioHasCreated)
			 isScenarioHasCreated = true;
		 else
			 wizardModel.fireEvent(new PageScenarioChangeSite.PageScenarioChangeEvent());
		 
	 }
}
