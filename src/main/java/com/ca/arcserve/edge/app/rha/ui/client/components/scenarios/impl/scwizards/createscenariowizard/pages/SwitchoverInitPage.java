/*
 * Wizard page that lets the user choose between automatic and manual switchover with two radio
 * buttons in a fieldset. When the page is built, the stored automatic-switchover property at host
 * index 0 decides which radio starts selected. Moving forward writes the automatic radio's state
 * into the boolean switchover properties through the wizard model's asker and then lets the wizard
 * continue. Moving back changes nothing.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard.pages;

import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardPage;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.WizardModel;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropBool;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.util.Padding;
import com.extjs.gxt.ui.client.widget.BoxComponent;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayoutData;

public class SwitchoverInitPage extends BaseWizardPage<WizardModel, UIMessages> {
    /**
     * Names of boolean scenario properties, looked up at host index 0.
     */
    public final String PROPNAME_SWITCHOVER_AUTO  = "Switchover.PerformAutomatically";
    public final String PROPNAME_SWITCHOVER_RUN_REVERSE  = "Switchover.RunReverse";
	/**
	 * Kept as fields because initPageWidget sets them up and MoveForward reads the automatic
	 * radio's value when leaving the page.
	 */
	Radio switchoverAuto = new Radio();
	Radio switchoverManual = new Radio();
	
	
	/*
	 * called when the back button is clicked on this page
	 * @return false to keep the wizard on this page, true to let it move
	 */
	public boolean tryMoveBackward(String[] specifiedNewStepId) {
	       return true;
	}

	 /*
	  * called when the next button is clicked on this page
	  * @return false to keep the wizard on this page, true to let it move
	  */
	 public boolean tryMoveForward(String[] specifiedNewStepId) {
	        return true;
	 }
	 
	 /*
	  * stores the selected switchover mode in the scenario properties
	  */
	 public void MoveForward(IWizardPage.ICompleteStepCallback<Boolean> callback) {
	
		 AbstractProp prop = getWizardContents().getWizardModel().getAsker().askForValue(0, PROPNAME_SWITCHOVER_AUTO);
		 // The assertion runs only when assertions are enabled. If the property is not boolean,
		 // the cast on the next line throws ClassCastException.
		 assert (prop.getType().equals(PropConstants.PropType.TYPE_BOOLEAN_T));
		 ((PropBool)prop).setValue(switchoverAuto.getValue());

		 prop = getWizardContents().getWizardModel().getAsker().askForValue(0, PROPNAME_SWITCHOVER_RUN_REVERSE);
		 assert (prop.getType().equals(PropConstants.PropType.TYPE_BOOLEAN_T));
		 ((PropBool)prop).setValue(switchoverAuto.getValue());
		 
	     // Always continues, because the page has no input that can fail.
	     callback.nextStep(true);
	 }
	 
	
	 /*
	  * called when the page is shown
	  */
	  @Override
	  public void onPageShown() {
	        super.onPageShown();
	  }

	  protected void initPageWidget(LayoutContainer panel) { // template method
		   
	       // FitLayout makes the fieldset fill the whole page panel.
	       panel.setLayout(new FitLayout());

		   FieldSet filedSet = new FieldSet();
		   filedSet.ensureDebugId("8d4562d1-c556-46a4-b52f-73497acc648e");
		   filedSet.setHeadingHtml(((UIMessages)getUIMessages()).importedRHA_WizSwPropsRunSwAutoTitle());
		   
		   LabelField descriptionLabel = new LabelField();
		   descriptionLabel.ensureDebugId("76d8de6a-c31e-407f-9b2e-95ecfb59e041");
		   descriptionLabel.setValue(((UIMessages)getUIMessages()).importedRHA_WizSwPropsRunSwAutoExpl());
		   filedSet.add(descriptionLabel);
		   
		   // Placing both radios in one group makes selecting one clear the other. The group
		   // itself is not added to the layout; each radio is shown in its own wrapper below.
		   RadioGroup radioGroup = new RadioGroup();
		   radioGroup.ensureDebugId("162d248c-e5d6-481d-8142-561098634eca");
		   
		   switchoverAuto.setBoxLabel(((UIMessages)getUIMessages()).importedRHA_WizSwPropsRunSwAuto());
		   switchoverAuto.addListener(Events.Change, new Listener<FieldEvent>() {
	            public void handleEvent(FieldEvent be) {
	            }
	       });		   
		   
		   switchoverManual.setBoxLabel(((UIMessages)getUIMessages()).importedRHA_WizSwPropsRunSwManual());
		   switchoverManual.addListener(Events.Change, new Listener<FieldEvent>() {
	            public void handleEvent(FieldEvent be) {
	            }
	       });

		   radioGroup.add(switchoverManual);
		   radioGroup.add(switchoverAuto);
		   
		   // Example: a stored value of true preselects automatic and false preselects manual, so
		   // exactly one radio starts checked.
		   if( getSwitchoverAutoPropValue() )
			   switchoverAuto.setValue(true);
		   else
			   switchoverManual.setValue(true);
		   
		   
		   // Display order is automatic then manual, regardless of the order the radios were added
		   // to the group.
		   LayoutContainer autoRadioComp = addBoxComponentPosition(switchoverAuto);
		   filedSet.add(autoRadioComp);
		   LayoutContainer manulRadioComp = addBoxComponentPosition(switchoverManual);
		   filedSet.add(manulRadioComp);

	       panel.add(filedSet);
	 }

	 /**
	  * Reads the property from the model on each call, so it returns the value stored before this
	  * page's choice is written.
	  */
	 private boolean getSwitchoverAutoPropValue(){
		 AbstractProp prop = getWizardContents().getWizardModel().getAsker().askForValue(0, PROPNAME_SWITCHOVER_AUTO);
		 assert (prop.getType().equals(PropConstants.PropType.TYPE_BOOLEAN_T));
		 return ((PropBool)prop).getValue();
	}

	/**
	 * Wraps a component in a horizontal box with 5 pixel padding, bottom alignment and a 20 pixel
	 * top and left margin, which indents each radio under the description.
	 */
	private LayoutContainer addBoxComponentPosition(BoxComponent componet)
	   {
	        LayoutContainer c = new LayoutContainer();
	        c.ensureDebugId("b2b7d29a-1a80-4fc9-a64c-55a6aec7ca39");
	       
	        HBoxLayout layout = new HBoxLayout();
	        layout.setPadding(new Padding(5));  
	        // horizontal alignment  
	        layout.setHBoxLayoutAlign(HBoxLayout.HBoxLayoutAlign.BOTTOM);  

	        c.setLayout(layout);

        	c.add(componet, new HBoxLayoutData(new Margins(20, 0, 0, 20)));
	        return c;
	   }

}
