/*
 * Wizard page whose whole widget is one fixed text label, added to the page panel when the page is
 * initialized; it defines no navigation methods of its own and relies on BaseWizardPage for them.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard.pages;

import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.WizardModel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;

public class ScenarioSetupPage extends
		BaseWizardPage<WizardModel, UIMessages> 

{

	@Override
	protected void initPageWidget(LayoutContainer panel) {
		
		panel.add(new Text("Scenario Setup Page"));
		
	}

}
