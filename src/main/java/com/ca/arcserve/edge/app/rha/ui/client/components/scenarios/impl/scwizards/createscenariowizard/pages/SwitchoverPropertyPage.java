/*
 * Wizard page that shows and edits the scenario's high-availability switchover properties in a
 * property tree for the replica host. The tree is built once in initPageWidget, and its host list
 * holds just the replica, named after the appliance. Each time the page is shown, it reloads the
 * properties if they were never loaded, if the wizard model asks for an update, or if a
 * scenario-changed event arrived. A successful load then fills switchover defaults for the replica
 * host. hasLoaded and isScenarioChanged carry this state between showings.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard.pages;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardPage;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardFrame;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.switchover.OpSwitchoverProp;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.WizardModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.eventbus.PageScenarioChangeSite;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SwitchoverPropertyPage extends BaseWizardPage<WizardModel, UIMessages>  implements
     PageScenarioChangeSite.IScenarioChangedEvntHandler
{
	private PropertyTreeView 	  propertyHAPTreeViews;
	private ComponentContext	  componentContext	 	= null;
	private WizardModel		      wizardModel		 	= null;
	
	ScenarioPropertyControl		scenarioPropertyControl = null;

	@Override
	protected void initPageWidget(LayoutContainer panel) { //template method
		wizardModel	 = getWizardContents().getWizardModel();
		// Subscribes to scenario-changed events so that onScenarioChanged can mark the page for
		// reloading.
		wizardModel.addHandler( PageScenarioChangeSite.PageScenarioChangeEvent.PageScenarioChangeEventType , this);
		componentContext = wizardModel.getComponentContext();
		panel.setSize(660, 400);
		panel.setLayout(new FitLayout());

		scenarioPropertyControl = wizardModel.getScenarioPropertyControl();

		propertyHAPTreeViews = new PropertyTreeView( componentContext );
		propertyHAPTreeViews.ensureDebugId("3301d4fe-6cb0-4fd2-9a94-0cad89352846");
		propertyHAPTreeViews.setHeadingHtml( ((UIMessages)getUIMessages()).importedRHA_WizSwPropsLabel() );
		// Edits in the tree are reported to the wizard's property control listener.
		propertyHAPTreeViews.attatchListener( wizardModel.getScenarioPropertyControl().getPropertyEditorEventListener() );
		propertyHAPTreeViews.setPropTag( "ha_prop" );
		propertyHAPTreeViews.currentScenarioID = wizardModel.getScenarioId();
		// The host index starts at 0 and is replaced with the replica host index by
		// updateSwitchoverHostList below.
		propertyHAPTreeViews.currentHostIndex = 0;
		wizardModel.propertyViewParams.propertyHATreeView = propertyHAPTreeViews;
		
		propertyHAPTreeViews.csId = wizardModel.getControlServiceId();
		propertyHAPTreeViews.scenarioBriefInfo = wizardModel.getScenarioBriefInfo();
		propertyHAPTreeViews.isWizardMode = true;
		
		updateSwitchoverHostList();
		wizardModel.setPropertyTreeJoinIcon(propertyHAPTreeViews);
				
		panel.add(propertyHAPTreeViews);
	}
	
	/**
	 * Builds a one-entry host list for the replica and points the tree at the model's current
	 * scenario and replica index. It runs on build and after each scenario change, so the tree
	 * follows the latest scenario.
	 */
	private void updateSwitchoverHostList(){
		
		List<HostInfo> hostList = new ArrayList<HostInfo>();
		HostInfo replicaHost = new HostInfo();
		replicaHost.setName(wizardModel.getP2VWizardParams().getApplianceName());
		replicaHost.setIndex(wizardModel.getReplicaHostIndex());
		hostList.add(replicaHost);
		
		propertyHAPTreeViews.setWizardHostList(hostList);
		propertyHAPTreeViews.scenarioBriefInfo = wizardModel.getScenarioBriefInfo();
		propertyHAPTreeViews.currentScenarioID = wizardModel.getScenarioId();
		propertyHAPTreeViews.currentHostIndex = wizardModel.getReplicaHostIndex();
	}
	
	
	/**
	 * True once a non-null property list has been received. False after a failed or null load, so
	 * the next showing tries again.
	 */
	boolean hasLoaded = false;
	/*
	 * called when the page is shown: loads the HA properties of the scenario if needed
	 */
	@Override
	public void onPageShown()
	{
		super.onPageShown();
		// Example: on the first showing hasLoaded is false, so the load runs. On a later showing
		// with no model update request and no scenario change, nothing is fetched and the tree
		// keeps its data.
		if( !hasLoaded || wizardModel.isRequireUpdatingHAProp() || isScenarioChanged ) //if hasn't loaded scenario property or scenario's property has been changed 
		{
    		if( isScenarioChanged )
    			isScenarioChanged = false;
    		
    		// The mask blocks the wizard while the load is in flight, and both callback paths
    		// remove it.
    		wizardModel.getContainer().mask(componentContext.getUIMessages().scenarioList_MaskText_Loading());

            //read the scenario's HA properties
    		scenarioPropertyControl.getPropertyTreeModel( wizardModel.getScenarioBriefInfo(), 0, "ha_prop", new BaseAsyncCallback<List<PropertyModel>>() {

				@Override
				public void onFailure(Throwable caught) {
					wizardModel.getContainer().unmask();//hide mask layer
					hasLoaded = false;
					// The tree shows a single warning row instead of properties.
					propertyHAPTreeViews.setData(getPropertyModelData());
				}

				@Override
				public void onSuccess(List<PropertyModel> result) {
					wizardModel.getContainer().unmask();//hide mask layer
					hasLoaded = (null!=result) ? true : false;
					if( null == result )
					{
						propertyHAPTreeViews.setData(getPropertyModelData());
						return;
					}
					propertyHAPTreeViews.setData(result);
					// Defaults are filled only after the tree has its data.
					updateHAProperty();
				}
			}); 
		}
	}	
	
	/**
	 * Builds the fallback list: one row with a warning icon and a message that the properties
	 * could not be loaded.
	 */
	private List<PropertyModel> getPropertyModelData() {
		LinkedList<PropertyModel> propertyList = new LinkedList<PropertyModel>();
		
		PropertyModel errorModelData = new PropertyModel();
		errorModelData.set("icon", componentContext.getUIImages().warning());
		errorModelData.set("display_name", ((UIMessages) this.getUIMessages()).FailToGetScenarioProperties());
		propertyList.add(errorModelData);
		return propertyList;
	}	
	
	private void updateHAProperty(){
		//update default value for switchover properties
	    OpSwitchoverProp switchoverOp = new OpSwitchoverProp(componentContext, wizardModel.getScenarioPropertyControl(), true);
	    switchoverOp.fillSwitchoverDefaultByHostIndex(wizardModel.getControlServiceId(), 
	    		wizardModel.getScenarioBriefInfo(), wizardModel.getReplicaHostIndex(), propertyHAPTreeViews, new BaseAsyncCallback<Boolean>() {

					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
						// If filling defaults fails, Next is disabled. hasLoaded is already true
						// from the load, but the model's update request is cleared only on
						// success, so if it was set, the next showing reloads.
						wizardModel.getContainer().setButtonEnabled(IWizardFrame.WizardButtonType.NextButton, false);
					}

					@Override
					public void onSuccess(Boolean result) {
						hasLoaded = true;
						wizardModel.setRequireUpdatingHAProp(false);
					}

		});		
	}
		
	/**
	 * Set by scenario-changed events and cleared when the next reload starts.
	 */
	boolean isScenarioChanged = false;
	
	@Override
	public void onScenarioChanged() {
		isScenarioChanged = true;
		updateSwitchoverHostList();
	}
}
