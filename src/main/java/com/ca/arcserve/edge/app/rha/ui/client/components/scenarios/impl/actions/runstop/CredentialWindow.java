/*
 * Prompts for a user name and password in a modal dialog and hands them to a scenario-run
 * controller as an IProcessSubject. The constructors build the OK and Cancel buttons and,
 * optionally, a description panel, but the form fields are only created in onRender, so validating
 * and reading values needs the window rendered first. The controller must be attached through
 * attachController before OK, Cancel or Enter is used, because each of these calls update on it.
 * OK and Enter validate the fields, hide the window and send a ScenarioNotifyEvent carrying a
 * CredentialOpParams. Cancel hides the window and sends an empty event whose notify object is
 * null.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop;

import com.ca.arcflash.ui.client.common.PasswordTextField;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.webservice.contract.CredentialOpParams;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Widget;

public class CredentialWindow extends Window implements ScenarioRunManager.IProcessSubject {
	/**
	 * Receives every outcome of the dialog and is set only by attachController.
	 */
	ScenarioRunManager.ICompleteCallback runProcessController;
	private ComponentContext componetContext;
	private TextField<String> usernameField;
	private PasswordTextField passwordField;
	/**
	 * Optional prefill values from the three-argument constructor; a null value leaves the
	 * matching field empty.
	 */
	String userName;
	String password;
	/**
	 * Alias of this, passed as the subject to the controller from inside the anonymous listeners.
	 */
	CredentialWindow self = this;
	/**
	 * HTML for the description label, which initTitlePanel reads, so each constructor sets it
	 * before calling createWindowsTitle.
	 */
	String textDescription="";
	
	public CredentialWindow(ComponentContext componetContext) {
		this.textDescription = componetContext.getUIMessages().credentialWindow_addCredentialWindowtTitle();
		this.componetContext = componetContext;
		addButtons();
		createWindowsTitle();
	}
	
	/**
	 * Sets textTitle as the heading first, and falls back to the default description when
	 * textDescription is null or empty. With showTitlePanel false, no description panel is added.
	 */
	public CredentialWindow(ComponentContext componetContext, String textTitle, String textDescription, boolean showTitlePanel) {
		this.componetContext = componetContext;
		addButtons();
		setHeadingHtml(textTitle);
		if (null == textDescription || textDescription.isEmpty()) {
			this.textDescription = componetContext.getUIMessages().credentialWindow_addCredentialWindowtTitle();
		} else {
			this.textDescription = textDescription;
		}
		if (showTitlePanel) { 
			createWindowsTitle();
		}
	}

	
	//Pre-fills the fields with the given user name and password
	public CredentialWindow(ComponentContext componetContext, String userName, String password) {
		this.componetContext = componetContext;
		this.userName = userName;
		this.password = password;
		addButtons();
		this.textDescription = componetContext.getUIMessages().credentialWindow_addCredentialWindowtTitleFormat("");
		createWindowsTitle();
	}
	
	
	private void initTitlePanel() {
		VerticalPanel titlePanel = new VerticalPanel();
		titlePanel.ensureDebugId("19f7dc49-0016-4f30-bcd4-b8274a64ab3e");
		titlePanel.addStyleName("wizardWindowTitlePanel");
		titlePanel.setVisible(true);
		Label descriptionLabel = new Label();
		descriptionLabel.ensureDebugId("89f2f4a9-cc34-4a4d-bdea-622e57249868");
		descriptionLabel.setStyleName("wizardWindowDescription");
		descriptionLabel.setHtml(textDescription);
		titlePanel.add((Widget) descriptionLabel);
		setTopComponent(titlePanel);
	}
	
	private void createWindowsTitle() {
		this.setHeadingHtml(componetContext.getUIMessages().importedRHA_UserCredentialsDialogTitle());
		initTitlePanel();
	}

	@Override
	protected void onRender(Element parent, int pos) {
		// window properties
		super.onRender(parent, pos);
		// The layout and form are built here rather than in the constructors, so usernameField and
		// passwordField stay null until the window is rendered.
		this.setLayout(new FitLayout());
		this.setModal(true);
		this.setSize(400,230); 
		this.setResizable(false);

		FormPanel panel = new FormPanel();
		panel.ensureDebugId("f0453d21-49c5-4dbf-aed0-2e454e38b233");
		panel.ensureDebugId("7810c668-dfbd-44ef-bc4a-0077148fa75c");
		panel.setLabelWidth(130);
		panel.setHeaderVisible(false);
		panel.setFrame(false);
		panel.setBorders(false);
		panel.setBodyBorder(false);
		panel.setPadding(15);
		
		usernameField = new TextField<String>();
		usernameField.ensureDebugId("6c6143f8-c947-4689-81d7-b7344484ea0a");
		usernameField.ensureDebugId("c10b7228-d17f-48f1-bca4-9fe5f695b49d");
		usernameField.setFieldLabel(componetContext.getUIMessages().credentialWindow_userName());
		// A blank value fails validate, which stops both OK and Enter from sending credentials.
		usernameField.setAllowBlank(false);
		if (null != userName) {
			usernameField.setValue(userName);
		}
		panel.add(usernameField);
		
		passwordField = new PasswordTextField();
		passwordField.ensureDebugId("30350b61-fe98-465c-abe4-38645132fc27");
		passwordField.ensureDebugId("1d27b957-804c-414e-adf6-c1f02ce272c4");
		passwordField.setPassword(true);
		passwordField.setAllowBlank(false);
		if (null != password) {
			passwordField.setValue(password);
		}
		passwordField.setFieldLabel(componetContext.getUIMessages().credentialWindow_password());
		panel.add(passwordField);

		this.add(panel);
		
	}

	private void onCancel() {
		this.hide();
	}
		
	@Override
	protected void onKeyPress(WindowEvent we) {
		super.onKeyPress(we);
		// Key code 13 is Enter, which takes the same path as the OK button: validate, hide, then
		// notify the controller.
		if (13 == we.getKeyCode()) {
			if (!validate()) { 
				return;
			} 
			this.hide();
			createOpParams();
		}
	}


	private void addButtons() {
		Button okButton = new Button(componetContext.getUIMessages().credentialWindow_OK());
		okButton.ensureDebugId("c869e6a4-357b-4c6f-9bbe-dd348f9fc6ce");
		okButton.focus();
		okButton.ensureDebugId("34d32ca3-05c6-4e57-b6da-c4fe86a94fbb");
		okButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				if (!validate()) { 
					return;
				} 
				
				CredentialWindow.this.hide();
				createOpParams();
			}
		});

		Button cancelButton = new Button(componetContext.getUIMessages().credentialWindow_Cancel());
		cancelButton.ensureDebugId("d2981369-1090-4fb6-bed3-8e569b03b952");
		cancelButton.ensureDebugId("3efdb508-f643-458e-8f7e-df15ccfc897c");
		cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				onCancel();
				//Notify the controller with an empty event
				runProcessController.update(self, new ScenarioNotifyEvent<>());
				
			}
		});

		
		addButton(okButton);
		addButton(cancelButton);

		this.setButtonAlign(Style.HorizontalAlignment.RIGHT);
	}

	

	
	@Override
	public void attachController(ScenarioRunManager.ICompleteCallback controller) {
		this.runProcessController = controller;
	}
	/**
	 * Tells the run manager that this subject supplies credentials.
	 */
	public ScenarioRunManager.IProcessSubject.SubjectType getType(){
		return ScenarioRunManager.IProcessSubject.SubjectType.CREDENTIAL_TYPE;
	}
	
	/**
	 * Returns true only when both fields pass their own checks. Because && short-circuits,
	 * passwordField is checked only when usernameField passes.
	 */
	public boolean validate(){
		boolean isValidate = false;
		if (usernameField.validate() && passwordField.validate()) {
			isValidate = true;
		}
		return isValidate;
	}
	
	/**
	 * Copies the current field values into a CredentialOpParams and delivers them in an event
	 * whose handleObject override returns that object, so getNotifyObject on the receiving side
	 * yields the credentials.
	 */
	public void createOpParams(){
		
		final CredentialOpParams userCredentials = new CredentialOpParams();
		userCredentials.setUserName(usernameField.getValue());
		userCredentials.setPassword(passwordField.getValue());
		
		runProcessController.update(self, new ScenarioNotifyEvent<CredentialOpParams>(){
			public CredentialOpParams handleObject() {
				return userCredentials;
			};
		});
		
	}

}
