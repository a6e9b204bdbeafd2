/*
 * Shows the created scenario's properties as a tree, fetched through the wizard model's
 * ScenarioPropertyControl when the page is shown. The page registers on the wizard model for
 * PageScenarioChangeEvent. A change event sets a flag and re-points the tree view at the current
 * scenario id and info, so the next showing reloads. Without such an event, a page that has
 * already loaded keeps its tree. A failed or empty fetch shows a single warning row instead, and
 * leaving backward is allowed only after a load returned data.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard.pages;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardPage;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.WizardModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.eventbus.PageScenarioChangeSite;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.user.client.ui.Widget;

import java.util.LinkedList;
import java.util.List;

public class ScenarioPropertyPage  extends BaseWizardPage<WizardModel, UIMessages> 
		 implements PageScenarioChangeSite.IScenarioChangedEvntHandler {

	private PropertyTreeView propertySPTreeView;
	
    private ComponentContext componentContext = null;
    private WizardModel wizardModel = null;
    
    ScenarioPropertyControl scenarioPropertyControl = null;
    
    /**
     * mark whether the data loaded
     */
    boolean hasLoaded = false;

	@SuppressWarnings("unchecked")
	protected void initPageWidget(LayoutContainer panel) 
	{
		wizardModel = (WizardModel)getWizardContents().getWizardModel();			
		// Registers for the event that ProductTypePage fires when it re-creates the scenario.
		wizardModel.addHandler(PageScenarioChangeSite.PageScenarioChangeEvent.PageScenarioChangeEventType, this);
		componentContext = wizardModel.getComponentContext();			    
  
	    propertySPTreeView = new PropertyTreeView(componentContext);
	    propertySPTreeView.ensureDebugId("fd4b63c6-7f61-49d5-9516-aaa9802a8185");
	    propertySPTreeView.setHeaderVisible(false);
	    // Edits in the tree go to the shared ScenarioPropertyControl's listener.
	    propertySPTreeView.attatchListener(wizardModel.getScenarioPropertyControl().getPropertyEditorEventListener());
	    propertySPTreeView.setPropTag("scenario_prop");
	    updatePropertyViewRelatedScenarioInfo();
	    
	    wizardModel.setPropertyTreeJoinIcon(propertySPTreeView);
	    
	    panel.add((Widget) propertySPTreeView);
	    
	    panel.setLayout(new FitLayout());

		scenarioPropertyControl = wizardModel.getScenarioPropertyControl();
	    
		// The tree view is published through the model so other wizard code can reach it.
		wizardModel.propertyViewParams.propertySPTreeView = propertySPTreeView;
	}
	

	
	
    public void onPageShown() 
    {
		// First showing loads the data. A later showing reloads only if a change event arrived
		// since the last load, clearing the flag first. Otherwise it returns early and keeps the
		// current tree.
		if (!hasLoaded) {
			// first load for this or later updated scenario
			isChangedCastReceived = false;
		} else if (!isChangedCastReceived)
			return; // previous loaded without update
		else
			isChangedCastReceived = false; // current data
		
		wizardModel.getContainer().mask(
				componentContext.getUIMessages().scenarioList_MaskText_Loading());

		wizardModel
				.getScenarioPropertyControl()
				.getPropertyTreeModel(
						wizardModel.getScenarioBriefInfo(), 0L,
						"scenario_prop",
						new BaseAsyncCallback<List<PropertyModel>>() {
							@Override
							public void onFailure(Throwable caught) {
								// A failure leaves hasLoaded as it was and shows the warning row.
								wizardModel.getContainer().unmask();								
								propertySPTreeView
										.setData(getPropertyModelData());

							}

							@Override
							public void onSuccess(List<PropertyModel> result) {
								wizardModel.getContainer().unmask();								
								// A null list counts as not loaded, so the next showing retries
								// and moving backward stays blocked.
								hasLoaded = (result != null);
								if (result == null) {
									propertySPTreeView
											.setData(getPropertyModelData());
								} else {
									System.out
											.println("get the scenario data successfully.");
									propertySPTreeView.setData(result);
								}
							}
						});	
    }
    
    @Override
    public boolean tryMoveBackward(String[] nextStepId)
    {
        // Going back is refused until a load has returned a non-null list.
        return hasLoaded;
    }
    
    @Override
    public boolean tryMoveForward(String[] nextStepId)
    {
    	// Forward and backward moves need no server work, so both complete at once.
    	return true;
    }
    
	public void MoveForward(IWizardPage.ICompleteStepCallback<Boolean> callback) 
	{
		callback.nextStep(true);       
	}
	
	public void MoveBackward(IWizardPage.ICompleteStepCallback<Boolean> callback) 
	{
		callback.nextStep(true);     
	}



    /**
     * Builds a one-row list with a warning icon and a failure message, used as the tree content
     * when properties cannot be fetched.
     */
    private List<PropertyModel> getPropertyModelData() 
    {
        LinkedList<PropertyModel> propertyList = new LinkedList<PropertyModel>();
        PropertyModel errorModelData = new PropertyModel();
        errorModelData.set("icon", componentContext.getUIImages().warning());
        errorModelData.set("display_name", componentContext.getUIMessages().FailToGetScenarioProperties());
        propertyList.add(errorModelData);
        return propertyList;

    }
    
    /**
     * Set by the change event and cleared in onPageShown before reloading.
     */
    boolean isChangedCastReceived = false;
    public void onScenarioChanged() {
    	
    	isChangedCastReceived = true;
    	// Updates the tree view's scenario id and info right away; the data itself is fetched on
    	// the next showing.
    	updatePropertyViewRelatedScenarioInfo();
    }

    /**
     * Copies the model's current scenario info and id into the view's fields. It runs at build
     * time and on each change event.
     */
    private void updatePropertyViewRelatedScenarioInfo() {
    	propertySPTreeView.scenarioBriefInfo = wizardModel.getScenarioBriefInfo();
    	propertySPTreeView.currentScenarioID = wizardModel.getScenarioId();
    }
}
