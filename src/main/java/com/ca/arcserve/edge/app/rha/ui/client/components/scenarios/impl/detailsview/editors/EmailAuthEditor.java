/*
 * Modal dialog that edits a mail server's authentication and proxy settings held in an
 * EmailAuthProp. The constructor copies the incoming property into a working object, builds the
 * title and two check-box field sets from that copy, and wires OK and Cancel. Expanding or
 * collapsing each field set flips a flag that onSubmit uses to decide what to validate. On OK,
 * onSubmit validates and builds a fresh EmailAuthProp from the fields. If it differs from the
 * working copy, onSubmit reports the old and new values to ScenarioPropertyControl and copies the
 * result into the original property. The window then closes.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.editors;

import com.ca.arcflash.ui.client.common.PasswordTextField;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.PropertyViewTags;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.EmailAuthProp;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.FieldSetEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.user.client.ui.Widget;

/**
 * 
 * Edit email server authentication, include user name, password.
 * 
 */
public class EmailAuthEditor extends Window {
	ComponentContext componentContext;
	
	VerticalPanel titlePanel = null;
	Label descriptionLabel = null;
	int DEFAUTL_MIN_WIDTH = 200;
	Button okButton = null;
	Button cancelButton = null;
	
	/**
	 * Live enable flags, seeded from the settings and then set by the field sets' expand and
	 * collapse listeners; onSubmit reads these flags rather than the field sets.
	 */
	boolean mailAuthEnable = false;
	boolean mailProxyEnable = false;
	
	PropertyModel model = null;
	/**
	 * Working copy of prop: the form is filled from it and onSubmit compares against it, so prop
	 * changes only after OK with a real difference.
	 */
	EmailAuthProp emailSettings = null;		
	PropertyTreeView sender = null;
	AbstractProp prop;
	TextField<String> emailUserTF = null;
	TextField<String> emailPwdTF = null;
	
	TextField<String> proxyAddressTF = null;
	NumberField proxyPortTF = new NumberField();
	TextField<String> proxyUsernameTF = null;
	PasswordTextField proxyPasswordTF = null;
	CheckBox proxyAuthReqired = null;
	LabelField proxyUsernameLabel = new LabelField();
	LabelField proxyPasswordLabel = new LabelField();
	
	/**
	 * Kept disabled, so its value only follows the mail-authentication field set.
	 */
	CheckBox startTLS = new CheckBox();
	ScenarioPropertyControl scenarioPropertyControl;

	public EmailAuthEditor(PropertyTreeView sender,					
							ComponentContext componentContext, 
							ScenarioPropertyControl scenarioPropertyControl,
							PropertyModel model, 
							AbstractProp prop) 
	{
		this.scenarioPropertyControl = scenarioPropertyControl;
		this.componentContext = componentContext;	
		this.sender =sender;
		this.model = model;
		this.prop = prop;
		setModal(true);
		setScrollMode(Style.Scroll.AUTOY);
		setHeadingHtml(model.getDisplayName());
		
		initTitlePanel();
		setTopComponent(titlePanel);

		TableLayout layout = new TableLayout();
		layout.setWidth("100%");
		layout.setColumns(1);
		layout.setCellPadding(10);
		layout.setCellSpacing(0);
		setLayout(layout);
		this.setMinWidth(560);
		this.setMinHeight(400);
		this.setSize(560, 430);
		//Need deep copy here for cancel editing
		
		assert (prop instanceof EmailAuthProp);
		// A new EmailAuthProp with the same id receives prop's contents, so typing in the form and
		// cancelling leave prop as it was.
		emailSettings = new EmailAuthProp(prop.getId());
		emailSettings.copy((EmailAuthProp)prop);
							
		mailAuthEnable = emailSettings.mailAuEnable;
		mailProxyEnable = emailSettings.mailProxyEnable;
		
		initMainForm();
		
		// One listener serves both buttons and picks the action by comparing the event source with
		// the button fields. The buttons are created after it; this works because the comparison
		// runs only on a click.
		SelectionListener<ButtonEvent> listener = new SelectionListener<ButtonEvent>() 
		{
			public void componentSelected(ButtonEvent ce) 
			{
				if (ce.getSource() == okButton)
				{
					onSubmit();
				}
				else if (ce.getSource() == cancelButton)
				{
					onCancel();
				}
			}
		};
		
		okButton = new Button(componentContext.getUIMessages().ButtonOK(), listener);
		okButton.ensureDebugId("3058c975-4a04-43de-a5f2-c50e617a6fc9");
		cancelButton = new Button(componentContext.getUIMessages().ButtonCancel(), listener);
		cancelButton.ensureDebugId("2018aa99-f600-40df-bdac-2aad3a07976e");
		this.getButtonBar().add(okButton);
		this.getButtonBar().add(cancelButton);
	}
	private void initTitlePanel() {

		titlePanel = new VerticalPanel();
		titlePanel.ensureDebugId("3ae41060-7685-4ec0-b3b0-39610783b5eb");
		titlePanel.addStyleName("wizardWindowTitlePanel");
		titlePanel.setVisible(true);

		descriptionLabel = new Label();
		descriptionLabel.ensureDebugId("58afa0c6-2580-4697-933e-e3bb714b329a");
		descriptionLabel.setStyleName("wizardWindowDescription");
		descriptionLabel.setHtml(componentContext.getUIMessages().mailAuth_TitleExplainText());
		titlePanel.add((Widget) descriptionLabel);
	}
	
	private boolean isEnabledAuth()
	{
		return emailSettings.mailAuEnable;
	}
	
	private boolean isEnabledProxy()
	{
		return emailSettings.mailProxyEnable;
	}
	
	/**
	 * True only when a proxy is enabled and a non-empty proxy account is stored; used as the
	 * checkbox's first value.
	 */
	private boolean isEnableProxyAuth()
	{
		return emailSettings.mailProxyEnable&&null != emailSettings.mailProxyAccount&&
				!emailSettings.mailProxyAccount.isEmpty();
	}
	
	/**
	 * Shows or hides the proxy credential labels and fields and sets the checkbox to match,
	 * keeping the two in step.
	 */
	private void enableProxyAuth(boolean enable)
	{
		proxyUsernameTF.setVisible(enable);
		proxyPasswordTF.setVisible(enable);
		proxyAuthReqired.setValue(enable);
		proxyUsernameLabel.setVisible(enable);
		proxyPasswordLabel.setVisible(enable);
	}
	
	private void initMainForm()
	{
		//main panel
		LayoutContainer formPanel = new LayoutContainer();
		formPanel.ensureDebugId("2baffac5-d3ab-4fbe-837c-303ade9aee44");
		
		TableData td  = new TableData();
		td.setColspan(2);
		
		//Mail server authentication field
		FieldSet mailServerFieldSet = new FieldSet();
		mailServerFieldSet.ensureDebugId("3d631745-6660-44c8-8044-7c19ab03288e");
		// The heading checkbox expands or collapses the set, and its starting state follows the
		// stored enable flag.
		mailServerFieldSet.setCheckboxToggle(true);
		mailServerFieldSet.setHeadingHtml(componentContext.getUIMessages().importedRHA_RequirEmailAuth());
		mailServerFieldSet.setExpanded(isEnabledAuth());		
		TableLayout tableLayout = new TableLayout();
		tableLayout.setCellPadding(0);
		tableLayout.setCellSpacing(0);
		tableLayout.setColumns(2);
		tableLayout.setCellPadding(0);
		tableLayout.setCellSpacing(4);
		tableLayout.setWidth("100%");
		mailServerFieldSet.setLayout(tableLayout);
		
		TableData data = new TableData();  
        data.setStyleName("mailServerTextFieldWidth");

		Label fieldLabel = new Label();
		fieldLabel.ensureDebugId("7fba054f-a3db-46f6-be2f-2b8b56d5655b");
		fieldLabel.setHtml(componentContext.getUIMessages().credentialWindow_userName());
		mailServerFieldSet.add(fieldLabel);
		
		emailUserTF = new TextField<String>();
		emailUserTF.ensureDebugId("57daa43b-1e45-4791-ad47-974b10c2396f");
		emailUserTF.setWidth("100%");
		emailUserTF.setValue(emailSettings.mailAuthAccount);
		emailUserTF.setWidth(""+DEFAUTL_MIN_WIDTH);
		mailServerFieldSet.add(emailUserTF,data);
		
		fieldLabel = new Label();
		fieldLabel.ensureDebugId("861a546b-7805-400e-a97f-563c1fefa929");
		fieldLabel.setHtml(componentContext.getUIMessages().credentialWindow_password());
		mailServerFieldSet.add(fieldLabel);

		emailPwdTF = new TextField<String>();
		emailPwdTF.ensureDebugId("8a9ec99e-cf8a-41c8-8d59-ce2c9242fa53");
		emailPwdTF.setPassword(true);
		emailPwdTF.setWidth("100%");
		emailPwdTF.setValue(emailSettings.mailAuthPassword);
		emailPwdTF.setWidth(""+DEFAUTL_MIN_WIDTH);

		mailServerFieldSet.add(emailPwdTF,data);

		// Expanding turns authentication on and ticks STARTTLS; collapsing turns both off.
		mailServerFieldSet.addListener(Events.Expand, new Listener<FieldSetEvent>() {
			public void handleEvent(FieldSetEvent be) {
				startTLS.setValue(true);
				mailAuthEnable = true;				
			}
		});
		
		mailServerFieldSet.addListener(Events.Collapse, new Listener<FieldSetEvent>() {
			public void handleEvent(FieldSetEvent be) {											
				startTLS.setValue(false);
				mailAuthEnable = false;				
			}
		});

		formPanel.add(mailServerFieldSet);

		
		//Email proxy field
		FieldSet proxyFieldSet = new FieldSet();
		proxyFieldSet.ensureDebugId("ed3ff11f-3d79-420b-be60-59e943ef7bb4");
		proxyFieldSet.setHeadingHtml(componentContext.getUIMessages().importedRHA_EnableEmailProxy());		
		proxyFieldSet.setExpanded(isEnabledProxy());
		proxyFieldSet.setCheckboxToggle(true);		
		TableLayout tableLayout1 = new TableLayout();
		tableLayout1.setCellPadding(0);
		tableLayout1.setCellSpacing(0);
		tableLayout1.setColumns(2);
		tableLayout1.setCellPadding(0);
		tableLayout1.setCellSpacing(4);
		tableLayout1.setWidth("100%");
		proxyFieldSet.setLayout(tableLayout1);

		LabelField fieldLabel1 = new LabelField(); 
		fieldLabel1.ensureDebugId("0c6cdba6-7492-4778-a49c-beee325e3bba");
		fieldLabel1.setValue(componentContext.getUIMessages().ServerAddress());
		proxyFieldSet.add(fieldLabel1);
		
		LayoutContainer tableContainer = new LayoutContainer();
		tableContainer.ensureDebugId("9e1c2ea2-c460-44b3-886c-dbaf9d2f0c1c");
		TableLayout tableLayoutInner=new TableLayout();
		tableLayoutInner.setCellPadding(0);
		tableLayoutInner.setCellSpacing(0);
		// Five columns: the address spans three, followed by the port label and the port field.
		tableLayoutInner.setColumns(5);
		tableLayoutInner.setWidth("100%");
		tableContainer.setLayout(tableLayoutInner);
		
		proxyAddressTF = new TextField<String>();
		proxyAddressTF.ensureDebugId("1e2392c5-1d69-4c9b-bc71-917750ae0524");
		proxyAddressTF.setMaxLength(128);
		proxyAddressTF.setValue(emailSettings.mailProxyServer);
		proxyAddressTF.setWidth(""+DEFAUTL_MIN_WIDTH);
		TableData td3  = new TableData();
		td3.setColspan(3);
		tableContainer.add(proxyAddressTF,td3);

		LabelField portLabel = new LabelField();
		portLabel.ensureDebugId("8c4164d2-f496-4c80-97f8-ab805122ea48");
		portLabel.setValue(componentContext.getUIMessages().importedRHA_Port());
		tableContainer.add(portLabel);
		
		
		proxyPortTF = new NumberField();
		// The stored port replaces this 80 at the end of the block. The field accepts whole
		// numbers from 0 to 65535, but onSubmit rejects 0 while the proxy is on.
		proxyPortTF.setValue(80);
		proxyPortTF.setMaxLength(5);
		proxyPortTF.setPropertyEditorType(Integer.class);		
		proxyPortTF.setAllowDecimals(false);
		proxyPortTF.setMaxValue(65535);
		proxyPortTF.setMinValue(0);
		proxyPortTF.setWidth(60);
		proxyPortTF.setValue(emailSettings.mailProxyPort);		
		
		TableData td4  = new TableData();
		td4.setWidth("60");
		tableContainer.add(proxyPortTF,td4);

		proxyFieldSet.add(tableContainer);		
		
		// These listeners only set mailProxyEnable; the fields keep their text when the set
		// collapses.
		proxyFieldSet.addListener(Events.Expand, new Listener<FieldSetEvent>() {
			public void handleEvent(FieldSetEvent be) {				
				mailProxyEnable = true;				
			}
		});
		
		proxyFieldSet.addListener(Events.Collapse, new Listener<FieldSetEvent>() {
			public void handleEvent(FieldSetEvent be) {											
				mailProxyEnable = false;				
			}
		});
		
		proxyAuthReqired = new CheckBox();
		proxyAuthReqired.setValue(isEnableProxyAuth());
		proxyAuthReqired.setBoxLabel(componentContext.getUIMessages().importedRHA_RequirEmailAuth());
		// Unticking hides and clears the proxy user name and password, so a later OK stores empty
		// strings for them.
		proxyAuthReqired.addListener(Events.Change, new Listener<FieldEvent>() {
			public void handleEvent(FieldEvent be) {
				enableProxyAuth(proxyAuthReqired.getValue());
				
				if (!proxyAuthReqired.getValue())
				{
					proxyUsernameTF.setValue("");
					proxyPasswordTF.setValue("");
				}
			}
		});
		proxyFieldSet.add(proxyAuthReqired ,td);

		proxyUsernameLabel.setValue(componentContext.getUIMessages().credentialWindow_userName());
		proxyFieldSet.add(proxyUsernameLabel);
		
		TableData data1 = new TableData();  
        data1.setStyleName("mailServerTextFieldWidth");
		
        proxyUsernameTF = new TextField<String>();
        proxyUsernameTF.ensureDebugId("26c17125-0b86-4d73-9239-d35cec37a1c2");
        proxyUsernameTF.setMaxLength(128);
        proxyUsernameTF.setWidth("100%");
        proxyUsernameTF.setValue(emailSettings.mailProxyAccount);
        proxyUsernameTF.setWidth(""+DEFAUTL_MIN_WIDTH);
		
		proxyFieldSet.add(proxyUsernameTF, data1);
		
		proxyPasswordLabel.setValue(componentContext.getUIMessages().credentialWindow_password());
		proxyFieldSet.add(proxyPasswordLabel);

		proxyPasswordTF = new  PasswordTextField();
		proxyPasswordTF.ensureDebugId("556796d8-eee5-4f91-b9d3-2ceb460c5c70");
		proxyPasswordTF.setMaxLength(128);
		proxyPasswordTF.setValue(emailSettings.mailProxyPassword);
		proxyPasswordTF.setWidth("100%");
		proxyPasswordTF.setWidth(""+DEFAUTL_MIN_WIDTH);
		proxyPasswordTF.setPassword(true);
		
		proxyFieldSet.add(proxyPasswordTF, data1);
				
		formPanel.add(proxyFieldSet);
		this.add(formPanel);		
				
		startTLS.setEnabled(false);
		startTLS.setBoxLabel(componentContext.getUIMessages().mailAuth_EnableSTARTTLS());
		startTLS.setValue(mailAuthEnable);
		
		// The final state depends only on whether a proxy account is stored, not on
		// mailProxyEnable, and it overrides the checkbox value set earlier. For example, with the
		// proxy off and account "bob", the box ends ticked and the fields visible.
		enableProxyAuth( null != emailSettings.mailProxyAccount&& 
				            !emailSettings.mailProxyAccount.isEmpty());
		
	}
	
	/**
	 * Each failed check returns without hiding the window, so the user can correct the input and
	 * press OK again.
	 */
	private void onSubmit()
	{	
		//validation
		if (mailAuthEnable)
		{		
			// While authentication is on, both fields must pass validation and hold non-null,
			// non-empty text.
			if (!emailUserTF.validate() ||
				!emailPwdTF.validate()  ||
				(null == emailUserTF.getValue() ||
				(null == emailPwdTF.getValue()))||
				emailUserTF.getValue().isEmpty() ||
				emailPwdTF.getValue().isEmpty())
			{ 
				return;
			}
		}
		
		if (mailProxyEnable)
		{
			if (!proxyAddressTF.validate() ||					
				!proxyPortTF.validate())
			{
				return;
			}
				
			// Proxy credentials are checked only when the checkbox is ticked, and then both must
			// be present.
			if (proxyAuthReqired.getValue()&&
					(!proxyUsernameTF.validate() ||
					 !proxyPasswordTF.validate() ||
					null == proxyUsernameTF.getValue() || 
					proxyUsernameTF.getValue().isEmpty() || 
					null == proxyPasswordTF.getValue()||
					proxyPasswordTF.getValue().isEmpty()))
			{
				return;
			}
			
			//address can't be empty and port can't be 0
			if (null == proxyAddressTF.getValue()|| 
				(proxyAddressTF.getValue().isEmpty())||
				(null == proxyPortTF.getValue())|| 
				(0 == proxyPortTF.getValue().intValue()))
			{
				return;
			}
		}		
						
		// Every field value is copied whatever the enable flags are; the flags only decide which
		// fields were validated above.
		EmailAuthProp newEmailAuthProp = new EmailAuthProp(emailSettings.getId());
		newEmailAuthProp.mailAuEnable = mailAuthEnable;
		newEmailAuthProp.mailAuthAccount =emailUserTF.getValue();
		newEmailAuthProp.mailAuthPassword = emailPwdTF.getValue();
		newEmailAuthProp.mailProxyEnable = mailProxyEnable;			
		newEmailAuthProp.mailProxyServer = proxyAddressTF.getValue();
		// A null port can get here only with the proxy off, since the checks above reject it
		// otherwise; in that case the stored port is kept.
		newEmailAuthProp.mailProxyPort = (null == proxyPortTF.getValue()) ?
				emailSettings.mailProxyPort : proxyPortTF.getValue().intValue();
		newEmailAuthProp.mailProxyAccount = proxyUsernameTF.getValue();
		newEmailAuthProp.mailProxyPassword = proxyPasswordTF.getValue();		
		
		// A non-zero compare means something changed. The record gets the working copy as the old
		// value and the new object as the new one, and only after that is prop overwritten.
		// Without a control nothing is saved, but the window still closes.
		if (0 !=newEmailAuthProp.compare(emailSettings)&&
			null != this.scenarioPropertyControl)
		{						
			// The scenario data type is derived from the tree view's tag.
			ScenarioConstants.ScenarioDataType type =PropertyViewTags.tagToScenarioDataType(sender.getPropTag());
			this.scenarioPropertyControl.updateModifiedRecord(	sender.currentHostIndex, 
																type, 
																this.emailSettings.getId(),
																model,
																this.emailSettings,
																newEmailAuthProp);
			
			((EmailAuthProp)prop).copy(newEmailAuthProp);
		}
				
		this.hide();
	}
	
	/**
	 * Cancel only hides the window; prop was never touched by the form.
	 */
	private void onCancel()
	{
		this.hide();
	}
}
