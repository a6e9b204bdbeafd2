/*
 * Wizard page that shows the master and replica host property trees side by side. It reloads them
 * when first shown or after a scenario change event. initPageWidget builds both tree views,
 * registers them in the wizard model and subscribes to the model's scenario-change event.
 * onPageShown chains two async loads, master then replica, and masks the container while they run;
 * only a non-null replica result sets hasLoaded, which is what tryMoveForward returns. For HA
 * scenarios of the P2V application type it also shows a link to the network mapping editor and may
 * open that editor by itself; edits are saved through the model's asker.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard.pages;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.controls.Link;
import com.ca.arcserve.edge.app.base.ui.client.controls.LinkType;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardPage;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.cache.PropertyHelper;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.editors.NetworkMappingEditor;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.WizardModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.eventbus.PageScenarioChangeSite;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.ObjectListProperty;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.util.Padding;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayoutData;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import java.util.LinkedList;
import java.util.List;

/**
 * Implements the scenario-changed handler so an event fired on the wizard model can mark the trees
 * for reload on the next show.
 */
public class HostsPropertyPage extends BaseWizardPage<WizardModel, UIMessages> implements PageScenarioChangeSite.IScenarioChangedEvntHandler{
	PropertyTreeView propertyMasterHPTreeViews;
	PropertyTreeView propertyReplicaHPTreeViews;
    private ComponentContext componentContext = null;
    private WizardModel wizardModel = null;
	/**
	 * Supplies both the async property-tree loads and the editor listener attached to each tree.
	 */
	ScenarioPropertyControl scenarioPropertyControl = null;
	/**
	 * Becomes true only after the master load succeeds and the replica load returns a non-null
	 * list; any failure resets it, and it alone gates forward navigation.
	 */
	boolean hasLoaded = false;

	        /**
	         * Dotted path inside the replica host object where the network mapping list is read
	         * and edited, both for the automatic popup and for the link.
	         */
	        static final String NETWORK_MAPPING_LIST_OBJECT_PATH = "SpecificReplicaProps.VirtualMachine.VirtualNetworkMappingsEditSwitchover";
    /**
     * Holds the network mapping link; onPageShown shows or hides it on every show.
     */
    LayoutContainer bottomPanel = new LayoutContainer();

	@Override
	protected void initPageWidget(LayoutContainer panel) {
		panel.setSize(660, 400);
        wizardModel =  (WizardModel) getWizardContents().getWizardModel();
        // From here on, a scenario change fired on the model sets isScenarioChanged, even while
        // this page is hidden.
        wizardModel.addHandler(PageScenarioChangeSite.PageScenarioChangeEvent.PageScenarioChangeEventType, this);
        componentContext = ((WizardModel) getWizardContents().getWizardModel()).getComponentContext();
		scenarioPropertyControl = wizardModel.getScenarioPropertyControl();

		propertyMasterHPTreeViews = new PropertyTreeView(componentContext);
		propertyMasterHPTreeViews.ensureDebugId("4bda22a8-d300-41f8-b632-0c0bd00d3b7b");
		propertyMasterHPTreeViews.setHeadingHtml(getUIMessages().importedRHA_MasterProperties());
		propertyMasterHPTreeViews.attatchListener(scenarioPropertyControl.getPropertyEditorEventListener());
		propertyMasterHPTreeViews.setPropTag("host_prop");
		propertyMasterHPTreeViews.currentScenarioID = wizardModel.getScenarioId();
		// The master host index is fixed at 1, matching the first load in onPageShown; the replica
		// uses the model's replica host index in both places.
		propertyMasterHPTreeViews.currentHostIndex = 1L;
		propertyMasterHPTreeViews.csId = wizardModel.getControlServiceId();
		propertyMasterHPTreeViews.scenarioBriefInfo = wizardModel.getScenarioBriefInfo();
		propertyMasterHPTreeViews.setWidth("50%");
		wizardModel.setPropertyTreeJoinIcon(propertyMasterHPTreeViews);

		propertyReplicaHPTreeViews = new PropertyTreeView(componentContext);
		propertyReplicaHPTreeViews.ensureDebugId("270b71df-2ff7-4c1b-92dd-59d1365b15ce");
		propertyReplicaHPTreeViews.setHeadingHtml(componentContext.getUIMessages().importedRHA_ReplicaProperties());
		propertyReplicaHPTreeViews.attatchListener(scenarioPropertyControl.getPropertyEditorEventListener());
		propertyReplicaHPTreeViews.setPropTag("host_prop");
		propertyReplicaHPTreeViews.currentScenarioID = wizardModel.getScenarioId();
		propertyReplicaHPTreeViews.currentHostIndex = wizardModel.getReplicaHostIndex();
		propertyReplicaHPTreeViews.csId = wizardModel.getControlServiceId();
		propertyReplicaHPTreeViews.scenarioBriefInfo = wizardModel.getScenarioBriefInfo();
		propertyReplicaHPTreeViews.setWidth("50%");
		wizardModel.setPropertyTreeJoinIcon(propertyReplicaHPTreeViews);

		// Registers both views in the model under their host indexes: 1 for the master and the
		// replica index for the replica.
		wizardModel.propertyViewParams.propertyHPTreeViews.put(1L,
				propertyMasterHPTreeViews);
		wizardModel.propertyViewParams.propertyHPTreeViews.put(wizardModel.getReplicaHostIndex(),
				propertyReplicaHPTreeViews);

		// The master tree takes a 300-pixel west region that can be split and collapsed, and the
		// replica tree fills the center.
		BorderLayoutData westData = new BorderLayoutData(Style.LayoutRegion.WEST, 300);
		westData.setSplit(true);
		westData.setCollapsible(true);
		westData.setMargins(new Margins(0, 2, 0, 0));

		BorderLayoutData centerData = new BorderLayoutData(Style.LayoutRegion.CENTER, 300);
		centerData.setMargins(new Margins(0));
		centerData.setCollapsible(true);

		panel.setLayout(new BorderLayout());
		panel.add(propertyMasterHPTreeViews, westData);
		panel.add(propertyReplicaHPTreeViews, centerData);

		// A click always opens the editor, whereas the automatic path in showNetwokMappingDialog
		// opens it only when no mappings exist yet.
		final Link networkMappingButton = new Link();
		networkMappingButton.ensureDebugId("de54b7b3-0191-482c-b9c1-f08e7bbd3a83");
		networkMappingButton.setType(LinkType.Data);
		networkMappingButton.setText(getUIMessages().importedRHA_ClickToEditPNMappings());
		networkMappingButton.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                popupNetWorkMappingSetting();
            }
        });

		// A 40-pixel south strip holds the link row.
		BorderLayoutData southData = new BorderLayoutData(Style.LayoutRegion.SOUTH, 40);
		southData.setMargins(new Margins(0));

		HBoxLayout layout = new HBoxLayout();
		layout.setPadding(new Padding(5));
		layout.setHBoxLayoutAlign(HBoxLayout.HBoxLayoutAlign.TOP);
		// empty flexible label pushes the link to the right
		HBoxLayoutData flex = new HBoxLayoutData(new Margins(0, 5, 0, 0));
		flex.setFlex(1);
		bottomPanel.setLayout(layout);
		bottomPanel.add(new LabelField(""), flex);
		bottomPanel.add(networkMappingButton, new HBoxLayoutData(new Margins(0, 5, 10, 0)));
        panel.add(bottomPanel, southData);
	}

	@Override
    public void onPageShown(IWizardPage.PageShownReason shownReason) {
        super.onPageShown(shownReason);
        if(!this.hasLoaded || isScenarioChanged) {
        	// The flag is cleared before the requests go out, so a change event that arrives
        	// during loading sets it again for the next show.
        	if(isScenarioChanged)isScenarioChanged = false;
			// The mask stays up across both requests and is removed only by the master failure or
			// one of the two replica callbacks.
			wizardModel.getContainer().mask(getUIMessages().scenarioList_MaskText_Loading());
        	// Replica properties are loaded after the master's; the mask is removed once the chain finishes
			scenarioPropertyControl.getPropertyTreeModel(wizardModel.getScenarioBriefInfo(), 1L,
					"host_prop", new BaseAsyncCallback<List<PropertyModel>>()
					{
						@Override
						public void onFailure(Throwable caught)
						{
							wizardModel.getContainer().unmask();
							// After a master failure, the replica request is never sent, so
							// forward navigation is blocked until a later reload succeeds.
							hasLoaded = false;
							// On failure the tree shows a single warning row instead of
							// properties.
							propertyMasterHPTreeViews.setData(getPropertyModelData());
						}

						@Override
						public void onSuccess(List<PropertyModel> result)
						{
							propertyMasterHPTreeViews.setData(result);
							// The replica host is requested only after the master succeeds, and
							// with the model's replica host index.
							scenarioPropertyControl.getPropertyTreeModel(wizardModel.getScenarioBriefInfo(), wizardModel.getReplicaHostIndex(),
									"host_prop", new BaseAsyncCallback<List<PropertyModel>>()
										{
											@Override
											public void onFailure(Throwable caught)
											{
												wizardModel.getContainer().unmask();
												hasLoaded = false;
												propertyReplicaHPTreeViews.setData(getPropertyModelData());
											}

											@Override
											public void onSuccess(List<PropertyModel> result)
											{
												wizardModel.getContainer().unmask();
												// A null replica result counts as a failure: the
												// page stays blocked and the replica tree shows the
												// warning row.
												hasLoaded = result != null ? true : false;
												if(result == null) {
													propertyReplicaHPTreeViews.setData(getPropertyModelData());
													return;
												}
												propertyReplicaHPTreeViews.setData(result);
											}
										});
						}
					});
        }
        // This check runs right after the requests are sent, without waiting for them to complete.
        if (showNetworkingSettings()) {
        	showNetwokMappingDialog();
        	bottomPanel.setVisible(true);
		} else {
			bottomPanel.setVisible(false);
		}
    }

	@Override
	public boolean tryMoveBackward(String[] nextStepId) {
		// Going back is always allowed, even while loads are pending or failed.
		return true;
	}

	@Override
	public boolean tryMoveForward(String[] nextStepId) {
		// Forward stays blocked until both trees have loaded; for example, after a master failure
		// it returns false.
		return this.hasLoaded;
	}


	  @Override
	  public void MoveForward(IWizardPage.ICompleteStepCallback<Boolean> callback)
	  {
	    // Completes the step at once with true; nothing is saved here.
	    callback.nextStep(true);
	  }

	  @Override
	  public void MoveBackward(IWizardPage.ICompleteStepCallback<Boolean> callback)
	  {
	    callback.nextStep( true );
	  }

	  private List<PropertyModel> getPropertyModelData()
	    {
	        // Builds a new one-element placeholder list on each call, holding a warning icon and
	        // the failure message; both trees use it on any failed load.
	        List<PropertyModel> propertyList = new LinkedList<PropertyModel>();
	        PropertyModel errorModelData = new PropertyModel();
	        errorModelData.set("icon", componentContext.getUIImages().warning());
	        errorModelData.set("display_name", getUIMessages().FailToGetScenarioProperties());
	        propertyList.add(errorModelData);
	        return propertyList;

	    }

	    private void showNetwokMappingDialog() {
	        AbstractObject hostProperty = ((WizardModel)getWizardContents().getWizardModel()).getAsker().askForObject(wizardModel.getReplicaHostIndex(), PropConstants.XmcObjectIds.HOST_T);
	        String propertyPath = NETWORK_MAPPING_LIST_OBJECT_PATH;
	        ObjectListProperty listProperty = PropertyHelper.getNetworkMappingPropertyObject(hostProperty, propertyPath);
	        // Opens the editor only when the replica host has no mappings yet: with 0 objects it
	        // pops up, with 2 it returns.
	        if (listProperty.getObjects().size() > 0) {
	            return;
	        }
	        popupNetWorkMappingSetting();
	    }

	    private void popupNetWorkMappingSetting() {
	        AbstractObject hostProperty = wizardModel.getAsker().askForObject(wizardModel.getReplicaHostIndex(), PropConstants.XmcObjectIds.HOST_T);
	        assert null != hostProperty;
	        String propertyPath = NETWORK_MAPPING_LIST_OBJECT_PATH;
	        ObjectListProperty listProperty = PropertyHelper.getNetworkMappingPropertyObject(hostProperty, propertyPath);
	        // A new editor is built on each call, using the model's scenario property control.
	        final NetworkMappingEditor editor = new NetworkMappingEditor(componentContext, wizardModel.getScenarioPropertyControl());
	        // controlServiceId, ScenarioId scenarioId, long hostId, Property property, String propertyPath, ICompleteCallback completeCallback
	        editor.edit(wizardModel.getCurrentControlServiceId(), new ScenarioId(wizardModel.getScenarioId()), wizardModel.getReplicaHostIndex(), listProperty, propertyPath, new NetworkMappingEditor.ICompleteCallback() {

	            @Override
	            public void onEditCompleted(String propertyPath, ObjectListProperty changedProperty) {
	                // On completion, the changed mapping list is saved under the replica host
	                // index as an object of the Hyper-V virtual network mapping type.
	                wizardModel.getAsker().saveNewObject(wizardModel.getReplicaHostIndex(), PropConstants.XmcObjectIds.HYPER_V_VIRTUAL_NETWORK_MAPPING_T.name(),
	                        new AbstractObject(), changedProperty);
	            }

	        });
	    }

	    private boolean showNetworkingSettings() {
	        // Both conditions must hold: the application type must be P2V and the product type
	        // must be HA.
	        return wizardModel.getScenarioBriefInfo().getApplicationType().equals(ScenarioConstants.ApplicationType.P2V_T) &&
	                wizardModel.getScenarioBriefInfo().getProductType().equals(ScenarioConstants.ProductType.HA_T);
	    }

		/**
		 * Set by the scenario-change handler and cleared by the next onPageShown, which then
		 * reloads both trees.
		 */
		boolean isScenarioChanged = false;

		@Override
		public void onScenarioChanged()
		{
			// The flag is set first, and the views are then pointed at the new scenario so the
			// next load and later edits use its id and brief info.
			isScenarioChanged = true;
			updatePropertyViewRelatedScenarioInfo();
		}

		private void updatePropertyViewRelatedScenarioInfo() {
			// Only the brief info and the scenario id are refreshed; host indexes and the control
			// service id keep their values from initPageWidget.
			propertyMasterHPTreeViews.scenarioBriefInfo = wizardModel.getScenarioBriefInfo();
			propertyMasterHPTreeViews.currentScenarioID = wizardModel.getScenarioId();
			propertyReplicaHPTreeViews.scenarioBriefInfo = wizardModel.getScenarioBriefInfo();
			propertyReplicaHPTreeViews.currentScenarioID = wizardModel.getScenarioId();
		}
}
