/*
 * Wizard page that saves the scenario being built, then validates and verifies it. Results appear
 * in a bordered center panel, with a Retry button below. Showing the page or pressing Retry runs
 * saveAndValidate: it switches a volume-synchronization setting to block synchronization, saves
 * the properties, runs validation after a successful save, and starts automatic verification after
 * a successful validation. Next is turned off after each validation and enabled only when
 * verification reports no error. hasChangedSyncMethod links the temporary sync-type switch to its
 * rollback after verification, and Back and Next never block navigation.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard.pages;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardPage;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardFrame;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.validatescenario.ActionValidation;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.verifystate.ActionVerifyState;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.AlterMessageWidget;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.WizardModel;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayoutData;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

public class ScenarioVerificationPage extends BaseWizardPage<WizardModel, UIMessages> 
{
	/**
	 * Both are taken from the wizard contents in initPageWidget, and every other method relies on
	 * them, so none of them may run before the page widget is built.
	 */
	private ComponentContext	  componentContext	 	= null;
	private WizardModel		      wizardModel		 	= null;

	ScenarioPropertyControl		scenarioPropertyControl = null;
	LayoutContainer mainPanel = null;
	/**
	 * centerPanel is cleared and refilled by the save error, validation and verification views.
	 * mainPanel is the page's own panel and is laid out again after each change.
	 */
	LayoutContainer centerPanel = null;
	
    /**
     * Property name for the automatic synchronization type, always read and written at host index
     * 0.
     */
    static final String PROPNAME_AUTO_SYNC_TYPE = "SynchType"; 

	@Override
	protected void initPageWidget(LayoutContainer panel) { //template method
		wizardModel	 = getWizardContents().getWizardModel();
		componentContext = wizardModel.getComponentContext();
		scenarioPropertyControl = wizardModel.getScenarioPropertyControl();
		
		mainPanel = panel;
		mainPanel.setSize(660, 400);
		mainPanel.setLayout(new RowLayout());
		
		centerPanel = new LayoutContainer();
		centerPanel.ensureDebugId("523170b6-cfc9-41ec-b137-2cc21d15eb5f");
		centerPanel.setBorders(true);
		centerPanel.setLayout( new FitLayout() );
		
		
		LabelField verifyHeader = new LabelField(componentContext.getUIMessages().importedRHA_ScenarioVerificationDialogTitle());
		verifyHeader.ensureDebugId("a9785267-8d78-415a-87a7-2e60394c5f4e");
		verifyHeader.setStyleName("x-window-header-text");
		// The header keeps its natural size (-1) with a 5 pixel bottom gap, while the center panel
		// takes all remaining width and height (1.0).
		mainPanel.add(verifyHeader, new RowData(-1D, -1D, new Margins(0, 0, 5, 0)));
		mainPanel.add(centerPanel, new RowData(1D, 1D, new Margins(1)));
		
        //adds bottom buttons
        com.extjs.gxt.ui.client.widget.button.Button retryButton = new com.extjs.gxt.ui.client.widget.button.Button(
        		componentContext.getUIMessages().importedRHA_RetryButton() ,
                new SelectionListener<ButtonEvent>() {
                    @Override
                    public void componentSelected(ButtonEvent ce) {
                    	// Retry repeats the whole save, validate and verify sequence, exactly as
                    	// showing the page does.
                    	saveAndValidate( false );
                    }
                });
        retryButton.setWidth(80);
        
		LayoutContainer bottomPanel = new LayoutContainer();
		bottomPanel.ensureDebugId("c9bc0ba2-8385-41d5-a265-2bcb3ad1fff7");
		
		HBoxLayout layout = new HBoxLayout();
		layout.setHBoxLayoutAlign(HBoxLayout.HBoxLayoutAlign.TOP);  
		bottomPanel.setLayout(layout);
		HBoxLayoutData flex = new HBoxLayoutData(new Margins(0, 5, 0, 0));
		flex.setFlex(1);
		// The empty label with flex 1 takes up the free width, which pushes the retry button to
		// the right edge.
		bottomPanel.add( new LabelField(""), flex);
        bottomPanel.add(retryButton);
        
        // The bottom row takes full width and natural height, with a 30 pixel margin on every
        // side.
        mainPanel.add(bottomPanel, new RowData(1D, -1D, new Margins(30)));
	}
	
	/*
	 * called when the page is shown: saves the scenario and validates it
	 */
	@Override
	public void onPageShown()
	{
		// Passes false for assessmentMode, as the retry button does.
		saveAndValidate( false );
	}
	
	/*
	 * called when the back button is clicked on this page
	 * @return false to keep the wizard on this page, true to let it move
	 */
	public boolean tryMoveBackward(String[] nextStepId) {
        return true;
    }
    /*
	 * called when the next button is clicked on this page
	 * @return false to keep the wizard on this page, true to let it move
	 */
    public boolean tryMoveForward(String[] nextStepId) {
        return true;
    }

	public void MoveForward(IWizardPage.ICompleteStepCallback<Boolean> callback) {
        callback.nextStep(true);
    }

    public void MoveBackward(IWizardPage.ICompleteStepCallback<Boolean> callback) {
        callback.nextStep(true);
    }
    
    /**
     * Set only by changeSyncMethod when it replaces volume synchronization with block
     * synchronization. Cleared by rollbackSyncMethodByResult once verification returns.
     */
    boolean hasChangedSyncMethod = false;
    /**
     * assessmentMode is passed straight to ActionValidation.validate, and both callers pass false.
     * The sync-type switch runs before saveProperty so that the saved scenario carries block
     * synchronization.
     */
    private void saveAndValidate( final boolean assessmentMode )
    {
    	changeSyncMethod();
    	wizardModel.getScenarioPropertyControl().saveProperty(new BaseAsyncCallback<ScenarioSaveResult>() {
			
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(ScenarioSaveResult result) {
				
				// A completed call with a false result means the server did not save. The message
				// replaces the center content and validation is skipped.
				if( !result.getResult() )
				{
					showErrorMessage( ((UIMessages)getUIMessages()).scenario_FailToSave(wizardModel.getScenarioName()) );
				}
				else
				{
					// Old results are cleared so the validation view is drawn into an empty panel.
					centerPanel.removeAll();
			        ActionValidation validateAction = new ActionValidation( componentContext, wizardModel.getScenarioPropertyControl(), centerPanel, wizardModel.getPropertyTreeNodeFinder() );
			        validateAction.validate( wizardModel.getControlServiceId(), wizardModel.getScenarioBriefInfo(), assessmentMode, 			
			        		new BaseAsyncCallback<ActionValidation.ValidateResult>() {

								@Override
								public void onFailure(Throwable caught) {
									// A failed validation call leaves Next disabled, so the wizard
									// cannot move past an unverified scenario.
									wizardModel.getContainer().setButtonEnabled(IWizardFrame.WizardButtonType.NextButton, false);
									super.onFailure(caught);
								}
	
								@Override
								public void onSuccess(ActionValidation.ValidateResult result) {
									
									centerPanel.layout();
									mainPanel.layout();
									
									// Next stays off until the verification that follows a successful validation
									// reports no error.
									wizardModel.getContainer().setButtonEnabled(IWizardFrame.WizardButtonType.NextButton, false);
									if( result.isSuccessful() )
										verifyScenario();
								}
			        	
			        });
				}
			}
    		
		});
    	
    }
    
    /**
     * Builds the verifier in wizard mode so it draws into centerPanel. Its additional-info holder
     * is taken before verification starts, because the callback reads notSupportedType from it.
     * autoVerify reports true when it found an error.
     */
    private void verifyScenario()
    {
    	ActionVerifyState actionVerifyState = new ActionVerifyState( componentContext, wizardModel.getControlServiceId(), 
    					wizardModel.getScenarioBriefInfo(), ActionVerifyState.VerifyResultDisplayMode.WIZARD_MODE, centerPanel  );
		final ActionVerifyState.AddInfoFromXml verifyAdditionInfo = actionVerifyState.getAddInfo();

        actionVerifyState.autoVerify( new BaseAsyncCallback<Boolean>() {
        	
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(Boolean result) {
        		centerPanel.layout();
        		mainPanel.layout();
        		
        		final boolean foundError = result.booleanValue();
        		// The rollback runs before Next is set, and it does nothing unless this page
        		// switched the sync type.
        		rollbackSyncMethodByResult(verifyAdditionInfo.notSupportedType);
        		
        		// Example: a result of false (no error) enables Next, while true leaves it
        		// disabled.
        		wizardModel.getContainer().setButtonEnabled(IWizardFrame.WizardButtonType.NextButton, !foundError);
			}
        });    
		
    }
     
    /**
     * The text is escaped as HTML before display, so characters such as < in a scenario name are
     * shown literally.
     */
    private void showErrorMessage( String errMessages )
    {
		centerPanel.removeAll();
		
		AlterMessageWidget messageWidget = new AlterMessageWidget(componentContext);
		messageWidget.setText( SafeHtmlUtils.htmlEscape( errMessages ) );
		centerPanel.add( messageWidget );
        
		centerPanel.layout();
		mainPanel.layout();

    }
        
    /**
     * If the switch was made and notSupportedType is 0, the setting goes back to volume
     * synchronization. Any other value keeps block synchronization. Either way the flag is
     * cleared, so a second call does nothing.
     */
    private void rollbackSyncMethodByResult(long nonSupportedType){
    	if( !hasChangedSyncMethod )
    		return;
    	
        if( 0 == nonSupportedType ) //no error
        	wizardModel.getAsker().saveNewValue(0, PROPNAME_AUTO_SYNC_TYPE, ScenarioConstants.SynchronizationKind.syncTypeToStr(ScenarioConstants.SynchronizationKind.VOLUME_SYNCHRONIZATION_T));
        	
        hasChangedSyncMethod = false;
    }
    
    private void changeSyncMethod() {
    	// Only volume synchronization is changed; any other kind is left as it is. So a retry
    	// after block synchronization was kept changes nothing and leaves the flag unset.
    	AbstractProp autoSyncMethod = wizardModel.getAsker().askForValue(0, PROPNAME_AUTO_SYNC_TYPE);
        if( ScenarioConstants.SynchronizationKind.nameStrToSyncType(autoSyncMethod.getValueStr()) == ScenarioConstants.SynchronizationKind.VOLUME_SYNCHRONIZATION_T )
        {
        	wizardModel.getAsker().saveNewValue(0, PROPNAME_AUTO_SYNC_TYPE, ScenarioConstants.SynchronizationKind.syncTypeToStr(ScenarioConstants.SynchronizationKind.BLOCK_SYNCHRONIZATION_T));
        	hasChangedSyncMethod = true;
        }
    }
}
