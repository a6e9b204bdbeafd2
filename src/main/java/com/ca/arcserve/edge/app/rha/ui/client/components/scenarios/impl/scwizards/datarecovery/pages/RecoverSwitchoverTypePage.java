/*
 * Lets the user choose automatic or manual switchover for the recovery with two radio buttons.
 * initPageWidget builds the choice and preselects it from the wizard model's isAutoSwitchover
 * flag. MoveForward writes the selection back to the model before advancing, so the model only
 * changes when the user moves forward.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery.pages;

import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardPage;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery.RecoveryWizardModel;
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

public class RecoverSwitchoverTypePage extends BaseWizardPage<RecoveryWizardModel, UIMessages> {
	/**
	 * The two radios are kept exclusive by their Change listeners, and MoveForward stores the auto
	 * radio's value.
	 */
	Radio switchoverAuto = new Radio();
	Radio switchoverManual = new Radio();
	@Override
	protected void initPageWidget(LayoutContainer panel) {
		panel.setLayout(new FitLayout());
		FieldSet filedSet = new FieldSet();
		filedSet.ensureDebugId("9446df4e-4bfe-4329-8d98-7b2f73164520");
		filedSet.setHeadingHtml(getUIMessages().importedRHA_WizSwPropsRunSwAutoTitle());
		
		LabelField descriptionLabel = new LabelField();
		descriptionLabel.ensureDebugId("4e1dc34a-f704-46c4-8e86-6e783935fd90");
		descriptionLabel.setValue(getUIMessages().importedRHA_WizSwPropsRunSwAutoExpl());
		filedSet.add(descriptionLabel);
		
		RadioGroup radioGroup = new RadioGroup();
		radioGroup.ensureDebugId("20031387-1498-4971-b688-08661cef6108");
		switchoverAuto.setBoxLabel(getUIMessages().importedRHA_WizSwPropsRunSwAuto());
		
		// Checking one radio clears the other, so only one is selected even though each radio sits
		// in its own wrapper container.
		switchoverAuto.addListener(Events.Change, new Listener<FieldEvent>() {
			public void handleEvent(FieldEvent be) {
				if (switchoverAuto.getValue()){
					switchoverManual.setValue(false);
				}
			}
		});
		switchoverManual.setBoxLabel(getUIMessages().importedRHA_WizSwPropsRunSwManual());
		switchoverManual.addListener(Events.Change, new Listener<FieldEvent>() {
			public void handleEvent(FieldEvent be) {
				if (switchoverManual.getValue()){
					switchoverAuto.setValue(false);
				}
			}
		});
		radioGroup.add(switchoverManual);
		radioGroup.add(switchoverAuto);

		// One radio starts selected, matching the flag already in the model.
		if (((RecoveryWizardModel)getWizardContents().getWizardModel()).isAutoSwitchover()){
			switchoverAuto.setValue(true);
		}
		else{
			switchoverManual.setValue(true);
		}
		filedSet.add(addBoxComponentPosition(switchoverAuto));
		filedSet.add(addBoxComponentPosition(switchoverManual));
		
		panel.add(filedSet);
	}

	/**
	 * Stores true when auto is selected and false otherwise, then passes true so the wizard
	 * advances; no validation is done here.
	 */
	@Override
	public void MoveForward(IWizardPage.ICompleteStepCallback<Boolean> callback) {
        (((RecoveryWizardModel)getWizardContents().getWizardModel())).setAutoSwitchover(switchoverAuto.getValue());
        callback.nextStep(true);
	}
	
    /**
     * Wraps a component in a horizontal box container with 5 px padding, bottom alignment and a 20
     * px top and left margin, which indents each radio under the description label.
     */
    private LayoutContainer addBoxComponentPosition(BoxComponent componet) {
        LayoutContainer c = new LayoutContainer();
        c.ensureDebugId("84215a95-82c1-46db-8a26-8baaf5ecee8d");
        HBoxLayout layout = new HBoxLayout();
        layout.setPadding(new Padding(5));
        layout.setHBoxLayoutAlign(HBoxLayout.HBoxLayoutAlign.BOTTOM);
        c.setLayout(layout);
        c.add(componet, new HBoxLayoutData(new Margins(20, 0, 0, 20)));
        return c;

      }

}
