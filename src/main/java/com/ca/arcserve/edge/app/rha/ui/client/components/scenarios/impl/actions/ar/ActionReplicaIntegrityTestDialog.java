/*
 * Modal options window shown before an assured-recovery test starts, asking whether the test is
 * manual and whether it runs immediately. The constructor sets the window properties, the buttons
 * and the description header, while the question, checkboxes and explanatory text are built later
 * in onRender, when the window is first rendered. The caller registers a callback with setCallBack
 * before showing the window. OK hides the window and passes both checkbox values in a
 * DialogResult, while Cancel only hides it.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.ar;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;

class ActionReplicaIntegrityTestDialog extends Window {
	
    /**
     * Both checkboxes are fields rather than onRender locals because the OK listener reads their
     * values after rendering.
     */
    CheckBox manualChk = new CheckBox();
    CheckBox immediateArChk = new CheckBox();
    ComponentContext componentContext;

    /**
     * Values passed to the callback on OK; isUserCanceled stays false there, since Cancel does not
     * call back.
     */
    public class DialogResult {
        public boolean isUserCanceled = false;
        public boolean isManualTest = false;
        public boolean isImmediateAr = false;
    }

    String hostName = "";
    AsyncCallback<DialogResult> outerCallBack ;
    /**
     * Filled in the constructor before initTitlePanel reads it, so the header shows this
     * description text.
     */
    String titleExplain = "";

    public ActionReplicaIntegrityTestDialog(ComponentContext componentContext
                , String title ,String hostName)
	{
		if(componentContext.getCurrentScenario().isDBApplicationType())
		{
			this.titleExplain = componentContext.getUIMessages().importedRHA_ReplicaIntegrityTestLabel();
		}
		else
		{
			this.titleExplain = componentContext.getUIMessages().importedRHA_ReplicaIntegrityTestLabel();
		}		
		this.componentContext = componentContext;
		this.hostName = hostName;
		
		this.setHeadingHtml(title);
		this.setLayout(new FitLayout());
		this.setBodyBorder(true);
		this.setBorders(true);
		this.setResizable(false);
		this.setModal(true);
		this.setSize(538, 339);
		
		// Buttons and the header are added here, before rendering; the body content is added in
		// onRender.
		addButtons();
		initTitlePanel();
	}	
	
	private void initTitlePanel() {
		VerticalPanel titlePanel = new VerticalPanel();
        titlePanel.ensureDebugId("ef5fb4b3-082f-49c6-8bd4-2f9175f3e758");
		titlePanel.addStyleName("wizardWindowTitlePanel");
		titlePanel.setVisible(true);		
		
		Label descriptionLabel = new Label();
        descriptionLabel.ensureDebugId("13ed7567-3283-4531-a26a-6d9b5d7076a7");
		descriptionLabel.setStyleName("wizardWindowDescription");
        descriptionLabel.setHtml(titleExplain);
        
		titlePanel.add(descriptionLabel);
		setTopComponent(titlePanel );
	}

    void setCallBack(AsyncCallback<DialogResult> callBack){
        outerCallBack = callBack;
    }
	
	/**
	 * Builds the body at render time: a form with a border layout, with an icon image in a
	 * 50-pixel west region. The center holds the host-specific question, the manual-test checkbox
	 * with its explanation and stop warning, and the immediate-run checkbox. Empty label fields
	 * act as spacers between items.
	 */
	@Override
	protected void onRender(Element parent, int pos) {
		super.onRender(parent, pos);
				
		FormPanel c = new FormPanel();
        c.ensureDebugId("d8737ba1-1e20-4b44-a41a-8f1ac6890e95");
		c.setBorders(false);
		c.setBodyBorder(false);
		c.setFrame(false);
		c.setHeaderVisible(false);
		c.setLayout(new BorderLayout());
		

		
		BorderLayoutData westData = new BorderLayoutData(Style.LayoutRegion.WEST, 50, 30, 50);
		
        LayoutContainer iconPanel = new LayoutContainer();
        iconPanel.ensureDebugId("efbeffeb-0507-4272-811c-0275a959e751");
        Image icon = new Image();
        icon.ensureDebugId("923bba80-7f9c-4e5d-b94d-293d8542ebeb");
        icon.setUrl("images/default/window/icon-question.gif");
        iconPanel.add(icon);

        c.add(iconPanel,westData);
       
		VerticalPanel vPanel = new VerticalPanel();
        vPanel.ensureDebugId("7bd24b78-c638-480f-8400-5e6d85426dc5");
		vPanel.setLayout(new FitLayout());
		
		LabelField tipQuestionLabel = new LabelField(componentContext.getUIMessages().importedRHA_IntegrityTestQuestion(hostName));	
		vPanel.add(tipQuestionLabel);		
		vPanel.add(new LabelField(""));

		manualChk.setBoxLabel(componentContext.getUIMessages().importedRHA_ManualTestingComboBox());
		vPanel.add(manualChk);

		vPanel.add(new LabelField(""));
		
		Text txtArea = new Text();		
		txtArea.setText(componentContext.getUIMessages().importedRHA_SelectingManualTestMessage());
		vPanel.add(txtArea);

		vPanel.add(new LabelField(""));		
		Text txtArea2 = new Text();		
		txtArea2.setText(componentContext.getUIMessages().importedRHA_StopManualTestWarning());
		vPanel.add(txtArea2);
		
		vPanel.add(new LabelField(""));
		immediateArChk.setBoxLabel(componentContext.getUIMessages().P2vImmediateAR());
		vPanel.add(immediateArChk);
		
		BorderLayoutData centerData = new BorderLayoutData(Style.LayoutRegion.CENTER);		
		c.add(vPanel, centerData);

		add(c);
    }
	
    /**
     * Hides the window without invoking the callback, so the caller's flow ends with no result.
     */
    private void onCancel()
    {
        this.hide();
    }
    
	/**
	 * The OK listener hides the window before reporting, then builds the result from the current
	 * checkbox values, so setCallBack must have been called before OK is pressed. Both buttons sit
	 * at the right of the footer.
	 */
	private void addButtons() {
		Button okButton = new Button(componentContext.getUIMessages().ButtonOK());
        okButton.ensureDebugId("1b62f0af-4892-45e5-90d3-d88051a18666");
		okButton.addSelectionListener(new SelectionListener<ButtonEvent>()
			{
				@Override
                public void componentSelected(ButtonEvent ce)
                {
                    hide();
                    DialogResult result = new DialogResult();
                    result.isManualTest = manualChk.getValue();
                    result.isImmediateAr = immediateArChk.getValue();
                    result.isUserCanceled = false;
                    outerCallBack.onSuccess(result);
                }
            });
		
		Button cancelButton = new Button(componentContext.getUIMessages().ButtonCancel());
        cancelButton.ensureDebugId("a1bc49aa-c860-4c03-805b-9c8a13e6afc7");
        cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>()
        {
            @Override
            public void componentSelected(ButtonEvent ce)
            {
                onCancel();
            }
        });
		
		
		addButton(okButton);
		addButton(cancelButton);		
		setButtonAlign(Style.HorizontalAlignment.RIGHT);
	}
}
