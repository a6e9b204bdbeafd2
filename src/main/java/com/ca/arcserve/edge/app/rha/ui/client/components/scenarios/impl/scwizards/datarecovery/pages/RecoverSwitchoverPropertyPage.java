/*
 * Shows the switchover properties for a recovery as a property tree limited to the replica host
 * chosen earlier in the wizard. initPageWidget builds the tree view, registers it on the wizard
 * model and seeds the asker with the replication mode and switchover host. onPageShown then
 * fetches the scenario's properties asynchronously. A successful fetch leads to updateHAProperty,
 * which fills switchover defaults for the replica and decides whether Next is enabled.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery.pages;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardPage;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardFrame;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.switchover.OpSwitchoverProp;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery.RecoveryWizardModel;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RecoverSwitchoverPropertyPage extends BaseWizardPage<RecoveryWizardModel, UIMessages> {
	// Host items
	private PropertyTreeView propertyHAPTreeViews;

	private ComponentContext componentContext = null;
	private RecoveryWizardModel wizardModel = null;

	/**
	 * Taken from the wizard model in initPageWidget; this one control supplies the editor
	 * listener, the property fetch and the switchover defaults.
	 */
	ScenarioPropertyControl scenarioPropertyControl = null;
	
	/**
	 * Becomes true when a non-null property list arrives or the switchover defaults are filled,
	 * and false when the fetch fails.
	 */
	boolean hasLoaded = false;
	
    /**
     * Property keys written through the wizard model's asker under key 0L before the tree data
     * arrives.
     */
    private static final String PROPNAME_REPLICATION_MODE = "ReplicationMode";
    private static final String PROPNAME_SWITCHOVER_HOST_NAME = "Switchover.HostName";

	@Override
	protected void initPageWidget(LayoutContainer panel) {
		wizardModel = ((RecoveryWizardModel) getWizardContents().getWizardModel());
		componentContext = ((RecoveryWizardModel) getWizardContents().getWizardModel()).getComponentContext();
		panel.setSize(660, 400);
		panel.setLayout(new FitLayout());

		scenarioPropertyControl = wizardModel.getScenarioPropertyControl();
		{
			// host properties
			propertyHAPTreeViews = new PropertyTreeView(componentContext);
			propertyHAPTreeViews.ensureDebugId("f38e72a8-b0b5-45cf-8b01-a96bdd7557cb");
			propertyHAPTreeViews.setHeadingHtml(getUIMessages().importedRHA_WizSwPropsLabel());
			// Edits in the tree are reported to the property control's listener, which is the same
			// control the verification page later uses to save properties.
			propertyHAPTreeViews.attatchListener(wizardModel.getScenarioPropertyControl().getPropertyEditorEventListener());			
			propertyHAPTreeViews.setPropTag("ha_prop");
			// This scenario ID and host index are replaced by updateSwitchoverHostList at the end
			// of this block with the scenario info's ID and the replica index.
			propertyHAPTreeViews.currentScenarioID = wizardModel.getRestoreScenarioId();
			propertyHAPTreeViews.currentHostIndex = 0;
			// Registering the view on the wizard model lets other wizard code reach this tree.
			wizardModel.propertyViewParams.propertyHATreeView = propertyHAPTreeViews;
			
			propertyHAPTreeViews.csId = wizardModel.getControlServiceId();
			propertyHAPTreeViews.scenarioBriefInfo = wizardModel.getScenarioInfo();
			// Tells the brief info held by the view that the failover target is the replica index
			// chosen earlier in the wizard.
			propertyHAPTreeViews.scenarioBriefInfo.setFailoverHostIndex(wizardModel.getReplicaIndex());
			
			// Seeds the replication mode as Online and the switchover host as the replica's name,
			// so these values are in place before onPageShown loads the tree.
			wizardModel.getAsker().saveNewValue(0L, PROPNAME_REPLICATION_MODE, "Online");
			wizardModel.getAsker().saveNewValue(0L, PROPNAME_SWITCHOVER_HOST_NAME, wizardModel.getReplicaHostName());

			wizardModel.setPropertyTreeJoinIcon(propertyHAPTreeViews);
			propertyHAPTreeViews.isWizardMode=true;

			updateSwitchoverHostList();
			panel.add(propertyHAPTreeViews);
		}

	}

	/**
	 * Restricts the view to a one-element host list built from the replica's name and index, and
	 * points the view's current host, scenario ID and brief info at that replica. For replica
	 * index 2, the list holds one HostInfo with index 2 and currentHostIndex becomes 2.
	 */
	private void updateSwitchoverHostList() {

		List<HostInfo> hostList = new ArrayList<HostInfo>();
		HostInfo replicaHost = new HostInfo();
		replicaHost.setName(wizardModel.getReplicaHostName());
		replicaHost.setIndex(wizardModel.getReplicaIndex());
		hostList.add(replicaHost);

		propertyHAPTreeViews.setWizardHostList(hostList);
		propertyHAPTreeViews.currentHostIndex = wizardModel.getReplicaIndex();
		propertyHAPTreeViews.currentScenarioID = wizardModel.getScenarioInfo().getId().getId();
		propertyHAPTreeViews.scenarioBriefInfo = wizardModel.getScenarioInfo();

	}

	@Override
	public void onPageShown() {
		super.onPageShown();
		// The wizard container stays masked until one of the callbacks below unmasks it, and the
		// fetch is repeated each time the page is shown.
		wizardModel.getContainer().mask(componentContext.getUIMessages().scenarioList_MaskText_Loading());

		scenarioPropertyControl.getPropertyTreeModel(wizardModel.getScenarioInfo(), 0L, "ha_prop",
				new BaseAsyncCallback<List<PropertyModel>>() {

					@Override
					public void onFailure(Throwable caught) {
						wizardModel.getContainer().unmask();
						hasLoaded = false;
						// A failed fetch still fills the tree, with a single warning row, so the
						// user sees the error instead of an empty tree.
						propertyHAPTreeViews.setData(getPropertyModelData());
					}

					@Override
					public void onSuccess(List<PropertyModel> result) {
						wizardModel.getContainer().unmask();
						hasLoaded = result != null;
						// A null list is handled like a failure; only a real list goes on to fill
						// the switchover defaults.
						if (null == result) {
							propertyHAPTreeViews.setData(getPropertyModelData());
						} else {
							propertyHAPTreeViews.setData(result);
							updateHAProperty();
						}	
					}
				});
	}

	/**
	 * Builds a one-row list whose warning icon and message say the scenario properties could not
	 * be fetched.
	 */
	private List<PropertyModel> getPropertyModelData() {
		LinkedList<PropertyModel> propertyList = new LinkedList<PropertyModel>();

		PropertyModel errorModelData = new PropertyModel();
		errorModelData.set("icon", componentContext.getUIImages().warning());
		errorModelData.set("display_name", getUIMessages().FailToGetScenarioProperties());
		propertyList.add(errorModelData);

		return propertyList;
	}

	/**
	 * Fills switchover defaults for the replica host into the tree view. The outcome sets the Next
	 * button, which is disabled on failure and enabled on success.
	 */
	private void updateHAProperty() {
		OpSwitchoverProp switchoverOp = new OpSwitchoverProp(componentContext, scenarioPropertyControl,true);
		switchoverOp.fillSwitchoverDefaultByHostIndex(
				wizardModel.getControlServiceId(),
				wizardModel.getScenarioInfo(),
				wizardModel.getReplicaIndex(),
				propertyHAPTreeViews,	new BaseAsyncCallback<Boolean>() {
					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
						wizardModel.getContainer().setButtonEnabled(IWizardFrame.WizardButtonType.NextButton, false);

					}

					@Override
					public void onSuccess(Boolean result) {
						hasLoaded = true;
						// Reapplies the single-replica host list and index after the defaults have
						// been written into the view.
						updateSwitchoverHostList();
						wizardModel.getContainer().setButtonEnabled(IWizardFrame.WizardButtonType.NextButton, true);
					}
				});

	}
}
