/*
 * Shows a static recovery-type description, a bold title above an explanation text, with no input
 * controls. The texts are stacked vertically in a fixed-size inner panel, and that panel is
 * centered in the page through a border layout.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery.pages;

import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery.RecoveryWizardModel;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.util.Padding;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.VBoxLayout;
import com.extjs.gxt.ui.client.widget.layout.VBoxLayoutData;

public class RecoverTypePage extends BaseWizardPage<RecoveryWizardModel, UIMessages> {
    /**
     * Holds the inner panel and is placed in the center region of the page's border layout.
     */
    LayoutContainer mainPanel = new LayoutContainer();
	@Override
	protected void initPageWidget(LayoutContainer panel) {

		LayoutContainer innerPanel = new LayoutContainer(); 
		innerPanel.ensureDebugId("0b889329-2338-4afe-a026-7fd0177384a7");
		innerPanel.setWidth(600);
		innerPanel.setHeight(500);
		
		// Stacks the texts vertically, left-aligned, with 5 px padding; both texts get a 50 px
		// left margin so they line up.
		VBoxLayout layout = new VBoxLayout();
		layout.setPadding(new Padding(5));
		layout.setVBoxLayoutAlign(VBoxLayout.VBoxLayoutAlign.LEFT);
		innerPanel.setLayout(layout);
		
		Text bmrRestore = new Text(getUIMessages().importedRHA_P2VReveoryTypeBMR());
		bmrRestore.setStyleAttribute("font-weight", "bold");
		
		innerPanel.add(bmrRestore, new VBoxLayoutData(new Margins(0, 0, 0, 50)));
		
		Text bmrDescription = new Text(getUIMessages().importedRHA_P2VReveoryTypeBMR_exp());
		// The 500 px width lets the explanation wrap inside the 600 px inner panel.
		bmrDescription.setWidth(500);
		bmrDescription.setHeight(500);
		

		
		innerPanel.add(bmrDescription, new VBoxLayoutData(new Margins(10, 5, 5, 50)));
		
		
		mainPanel.add(innerPanel);
		
        panel.setLayout(new BorderLayout());
        // Center region with margins of 50 px at top and bottom and 30 px at the right, and no
        // left margin.
        BorderLayoutData centerData = new BorderLayoutData(Style.LayoutRegion.CENTER, 650, 650, 650);
        centerData.setMargins(new Margins(50, 30, 50, 0));
        panel.add(mainPanel, centerData);
		
	}

}
