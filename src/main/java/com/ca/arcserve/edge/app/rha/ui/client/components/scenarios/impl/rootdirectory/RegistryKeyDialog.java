/*
 * Shows an 800x600 dialog holding a RegistryKeyPanel, which stays masked while registry keys for
 * host index 1 of the scenario are fetched through RootDirectoryDataGetter.getRegistryKeys. The
 * given root property model is copied into registryKeyResult, while the panel and the fetch both
 * use the original model or its parent. When OK is pressed, the keys the panel returns are
 * recorded on the scenario property control as a changed REG_KEYS_LIST object, and the matching
 * property tree row is expanded. The dialog then hides, because hide-on-button-click is set.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.rootdirectory;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;

import java.util.List;

public class RegistryKeyDialog extends Dialog
{
    ComponentContext componentContext;
	PropertyModel registryKeyResult = new PropertyModel();
    PropertyModel oriRegistryKeyResult;
    PropertyTreeView propertyTreeView;
    RegistryKeyPanel regPanel;
    long hostIndex = 1L;
    ScenarioPropertyControl scenarioPropertyControl;

    public RegistryKeyDialog(PropertyTreeView propertyTreeView, ComponentContext componentContext, ControlServiceId controlServiceId, ScenarioBriefInfo scenario, PropertyModel rootPropertyModel, ScenarioPropertyControl scenarioPropertyControl)
    {
    	this.propertyTreeView = propertyTreeView;
    	this.componentContext = componentContext;
    	this.oriRegistryKeyResult = rootPropertyModel;
    	RootDirectoryDataGetter.DirPropertyParser.copyPM(rootPropertyModel, registryKeyResult);
    	this.scenarioPropertyControl = scenarioPropertyControl;
    	setHideOnButtonClick(true);
    	setWidth(800);
    	setHeight(600);
        setLayout(new FitLayout());

		ScenarioConstants.RegkeysContentsRequest queryType = ScenarioConstants.RegkeysContentsRequest.ROOTS_AND_KEYS_E;

		// A root model with no children switches the request from ROOTS_AND_KEYS_E to ROOTS_E.
		if(rootPropertyModel.getChildCount() == 0)
			queryType = ScenarioConstants.RegkeysContentsRequest.ROOTS_E;

		// When the model has a parent, the panel, the fetch and the OK handler all use that parent
		// instead of the model passed in.
		if(rootPropertyModel.getParent() != null)
			 oriRegistryKeyResult = (PropertyModel)rootPropertyModel.getParent();

		regPanel = new RegistryKeyPanel(componentContext, controlServiceId, scenario, 1L, oriRegistryKeyResult);
		regPanel.ensureDebugId("51ad4973-f9e0-4f46-975d-b2d6bdec9e5c");
        add(regPanel);


		// The mask goes on before the fetch starts, and the fetch receives the panel as an
		// argument.
		regPanel.mask(this.componentContext.getUIMessages().importedRHA_LoadingString());
		RootDirectoryDataGetter.getRegistryKeys(componentContext, controlServiceId, scenario.getId(), hostIndex, regPanel, oriRegistryKeyResult, null,queryType);

    }

    @Override
    protected void onButtonPressed(Button button) {
    	// Only OK records changes. Every button, OK included, falls through to the base handling,
    	// which hides the dialog.
    	if (button == this.getButtonBar().getItemByItemId(Dialog.OK)) {

    		// toString is called on the target model's tag, so that tag must be non-null or this
    		// throws NullPointerException.
    		String oriRegRoot = oriRegistryKeyResult.getTag().toString();
    		List<String> regList = regPanel.updateResult();

		propertyTreeView.getGrid().setExpanded(oriRegistryKeyResult, true);

		// Uses the tree view's current host index for the record, not the fixed index 1 used for
		// the fetch.
		this.scenarioPropertyControl.updateModifiedObjectRecord(propertyTreeView.currentHostIndex,
				PropConstants.XmcObjectIds.REG_KEYS_LIST, regList, oriRegRoot);
        }
        super.onButtonPressed(button);
    }


}
