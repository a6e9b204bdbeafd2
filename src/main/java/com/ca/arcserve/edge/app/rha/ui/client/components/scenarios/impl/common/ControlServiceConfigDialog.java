/*
 * Shows a modal dialog that creates a new control service connection or edits an existing one,
 * made of host name, user name, password, protocol and port. The constructor builds the title, the
 * buttons and an empty container. onRender fills the container with the form. On attach, onRefresh
 * loads the stored settings when an id was supplied. One selection listener serves all three
 * buttons: Test and OK first validate the required fields, then collectNewControlServiceInfo
 * builds the payload sent to the scenarios service. OK adds the service when controlServiceId is
 * null and updates it otherwise; on success the dialog hides and broadcasts a RefreshAllEvent.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common;

import com.ca.arcflash.ui.client.common.PasswordTextField;
import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.RefreshAllEvent;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FitData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.FormData;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

public class ControlServiceConfigDialog extends Window
{
	private static final int DEFAULT_WIDTH = 450;

	private static final int DEFAULT_HEIGHT = 360;

	private static final int DEFAULT_MIN_BUTTON_WIDTH = 80;

	/**
	 * Supplies the localized messages, the images, the scenarios service and the event publishing
	 * used throughout the dialog.
	 */
	private ComponentContext componentContext = null;

	private Button okButton = null;
	private Button cancelButton = null;
	private Button testButton = null;

	private TextField<String> serverNameField = null;
	private PasswordTextField passwordField = null;
	private TextField<String> usernameField = null;
	private NumberField serverPortField = null;

	private VerticalPanel titlePanel;
	private Label descriptionLabel;

	LayoutContainer container;
	/**
	 * Inside the anonymous listeners and callbacks, this refers to the anonymous object, so they
	 * reach the dialog through this field.
	 */
	ControlServiceConfigDialog outerThis = this;

	/**
	 * Null means a new service is being created; this choice drives the heading, the OK action and
	 * whether onRefresh loads anything.
	 */
	ControlServiceId controlServiceId = null;
	Image testImage = null;
	private Label testResultLabel = new Label();

	/**
	 * The GXT anchor spec "-20" makes each field 20 pixels narrower than the form body.
	 */
	FormData formData = new FormData("-20");

	/**
	 * The radios are created with the dialog, so collectNewControlServiceInfo and onRefresh can
	 * read and set them.
	 */
	Radio radioHttps = new Radio();
	Radio radioHttp = new Radio();

	public ControlServiceConfigDialog(
			ComponentContext componetContext,
			ControlServiceId controlServiceId)
	{
		this.componentContext = componetContext;
		this.controlServiceId = controlServiceId;
			
		setLayout(new FitLayout());
		setResizable(false);
		setModal(true);
		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);

		// Both init methods read componentContext, so they must run after it is assigned above.
		initTitlePanel();
		setTopComponent(titlePanel);
		
		initButtonPanel();

		container = new LayoutContainer();
		container.ensureDebugId("8681a1e4-76a1-43e7-a2c4-20e5a2d2438c");
		// FitData(8) leaves an 8 pixel margin around the container, which stays empty until
		// onRender fills it.
		add(container, new FitData(8));

		// The heading is provisional; onRefresh later appends the loaded host name in edit mode.
		if(null != controlServiceId)
		{
			setHeadingHtml(componetContext.getUIMessages().controlServiceConfigDialog_DialogTitle());
		}
		else
		{
			setHeadingHtml(componetContext.getUIMessages().newControlService());
		}
	}
	
	private void initTitlePanel() {
		titlePanel = new VerticalPanel();
		titlePanel.ensureDebugId("9c614e27-307b-4df0-bf01-cca05400ffbe");
		titlePanel.addStyleName("wizardWindowTitlePanel");
		titlePanel.setVisible(true);
		
		descriptionLabel = new Label();
		descriptionLabel.ensureDebugId("29b3d7cd-1220-4efe-92b5-5497e2a92b24");
		descriptionLabel.setStyleName("wizardWindowDescription");
		descriptionLabel.setHtml(componentContext.getUIMessages().controlServiceConfigDialog_TitleLabel());
		titlePanel.add((Widget) descriptionLabel);
	}
	
	private void outerHide()
	{
		this.hide();
	}
	
	private void OnCancel()
	{
		outerHide();
	}

	@Override
	protected void onRender(Element parent, int pos)
	{
		// The form fields are created only here, so the field references stay null until the
		// dialog is rendered.
		super.onRender(parent, pos);

		FormPanel panel = new FormPanel();
		panel.ensureDebugId("f61dfc7f-3a5e-4428-9a63-ca21409be100");
		panel.setLabelWidth(160);
		panel.setHeaderVisible(false);
		panel.setBorders(false);
		panel.setBodyBorder(false);
		panel.setPadding(15);
		{
			serverNameField = new TextField<String>();
			serverNameField.ensureDebugId("e48f66f1-db68-4860-9d79-d6c8d3f49123");
			serverNameField.setFieldLabel(componentContext.getUIMessages().controlServiceConfigDialog_HostName());
			serverNameField.setAllowBlank(false);
			panel.add(serverNameField, formData);

			usernameField = new TextField<String>();
			usernameField.ensureDebugId("79f9e3e2-4ec3-4e99-840c-df0babd60bfc");
			usernameField.setFieldLabel(componentContext.getUIMessages().credentialWindow_userName());
			usernameField.setAllowBlank(false);
			panel.add(usernameField, formData);

			passwordField = new PasswordTextField();
			passwordField.ensureDebugId("14dd0918-74e7-49a8-9e92-c1e1050156d7");
			passwordField.setPassword(true);
			passwordField.setAllowBlank(false);
			passwordField.setFieldLabel(componentContext.getUIMessages().credentialWindow_password());
			panel.add(passwordField, formData);

			radioHttp.setBoxLabel("HTTP");
			// HTTP is preselected, so a new service has a protocol chosen even if the user never
			// touches the group.
			radioHttp.setValue(true);

			radioHttps.setBoxLabel("HTTPS");

			RadioGroup radioGroup = new RadioGroup();
			radioGroup.ensureDebugId("b5f7a5f6-5af4-4be7-bbf9-3039ba9d2b89");
			radioGroup.setFieldLabel(componentContext.getUIMessages().controlServiceConfigDialog_Protocol());
			radioGroup.add(radioHttp);
			radioGroup.add(radioHttps);
			panel.add(radioGroup, formData);

			serverPortField = new NumberField();			
			// Starting port for a new service; onRefresh overwrites it with the stored port when
			// editing.
			serverPortField.setValue(8088);
			serverPortField.setFieldLabel(componentContext.getUIMessages().controlServiceConfigDialog_Port());
			serverPortField.setAllowBlank(false);
			panel.add(serverPortField, formData);
			
			HorizontalPanel testResultPanel = new HorizontalPanel();
			testResultPanel.ensureDebugId("fa7497b4-d08f-43dc-9e36-179c7791ae1c");
			testResultPanel.setHeight("15%");
			testImage = new Image();
			testImage.ensureDebugId("31f268ad-a8c8-4368-8886-c1e02cc77507");
			testImage.setVisible(false);
			testResultPanel.add(testImage);
			testResultPanel.add((Widget) testResultLabel);
			panel.add(testResultPanel, formData);		

			container.setLayout(new FitLayout());
			container.add((Widget) panel);
		}
		
		// Load the existing settings once the dialog is attached
		addListener(Events.Attach, new Listener<ComponentEvent>() {
			@Override
			public void handleEvent(ComponentEvent be) {
				onRefresh();				
			}
		});
	}

	private void initButtonPanel()
	{
		this.getButtonBar().setMinButtonWidth(DEFAULT_MIN_BUTTON_WIDTH);
		this.getButtonBar().setSpacing(5);		
	
		// The handler tells buttons apart by comparing the event's source button with the stored
		// fields.
		SelectionListener<ButtonEvent> selectionListener = new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {

				if(ce.getButton() == cancelButton)
				{
					OnCancel();
				}
				else if(ce.getButton() == testButton)
				{
					if(validate())
						testSettings();
				}
				else if(ce.getButton() == okButton)
				{
					// Nothing is sent unless all required fields pass validation.
					if(!validate())
						return;
					
					if(null == outerThis.controlServiceId)
					{
						outerThis.addControlService();
					}
					else
					{
						outerThis.updateControlService();
					}					
				}

			}

		};
		
		okButton = new Button(componentContext.getUIMessages().credentialWindow_OK());
		okButton.ensureDebugId("edb25db9-efa1-4b85-8bce-847ef63d55e2");
		okButton.addSelectionListener(selectionListener);
		addButton(okButton);

		testButton = new Button(componentContext.getUIMessages().controlServiceConfigDialog_Test());
		testButton.addSelectionListener(selectionListener);
		addButton(testButton);

		cancelButton = new Button(componentContext.getUIMessages().credentialWindow_Cancel());
		cancelButton.ensureDebugId("0b35340c-3691-4a9f-88e9-cb38bff4268a");
		cancelButton.addSelectionListener(selectionListener);
		addButton(cancelButton);		
	}
	
	/**
	 * The && chain short-circuits: if the host name is blank, the user name, password and port are
	 * not validated and show no error marker until the host is fixed.
	 */
	private boolean validate()
	{		
		if (  serverNameField.validate() &&
			  usernameField.validate() &&			
			  passwordField.validate() &&			  
			  serverPortField.validate() )			
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Builds the request from the form; the id is null for a new service, and the port Number is
	 * narrowed with intValue.
	 */
	private ControlServiceInfo collectNewControlServiceInfo()
	{
		ControlServiceInfo csInfo = new ControlServiceInfo();
		csInfo.setId(controlServiceId);
		csInfo.setHostName((String)serverNameField.getValue());
		csInfo.setUsername((String)usernameField.getValue());
		csInfo.setPassword(passwordField.getValue());
		csInfo.setPort(serverPortField.getValue().intValue());
		// Any state other than HTTP selected maps to "https".
		csInfo.setProtocol(radioHttp.getValue()?"http":"https");
		return csInfo;
	}
	
	private void testSettings()
	{
		// Clears the previous icon and shows an in-progress message until the callback replaces
		// it.
		testImage.setVisible(false);
		testResultLabel.setHtml(componentContext.getUIMessages().controlServiceConfigDialog_TestInProcess());
		componentContext.getScenariosService().testControlSeviceSettings(collectNewControlServiceInfo(), new BaseAsyncCallback<Boolean>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				// A failed call is reported inline as an error. super.onFailure is not called, so
				// the base callback's failure handling does not run.
				showTestResult(componentContext.getUIImages().error(), componentContext.getUIMessages().controlServiceConfigDialog_TestError());
			}

			@Override
			public void onSuccess(Boolean reached)
			{
				// true gives the info icon with the OK text; false gives the warning icon with the
				// failure text.
				showTestResult(reached ? componentContext.getUIImages().info() : componentContext.getUIImages().warning(),
					reached ? componentContext.getUIMessages().controlServiceConfigDialog_TestOK() : componentContext.getUIMessages().controlServiceConfigDialog_TestFail());
			}
		});
	}

	private void showTestResult(ImageResource image, String text)
	{
		testImage.setResource(image);
		testImage.setVisible(true);
		testResultLabel.setHtml(text);
	}

	private void addControlService()
	{
		// Masking blocks input while the save is in flight; both callback paths unmask.
		mask(componentContext.getUIMessages().progress_Saving());
		ControlServiceInfo csInfo = collectNewControlServiceInfo();
		componentContext.getScenariosService().addControlService(
			csInfo, 
			new BaseAsyncCallback<ControlServiceId>()
			{
				@Override
				public void onFailure(Throwable caught)
				{
					// Unmasks before delegating to the base failure handling. The dialog stays
					// open with its values, so the user can correct them and retry.
					outerThis.unmask();
					super.onFailure(caught);
				}
	
				@Override
				public void onSuccess(ControlServiceId csId)
				{
					outerThis.unmask();
					outerThis.hide();
	
					// The context is told about the addition before the broadcast that asks views
					// to refresh.
					outerThis.componentContext.onControlServiceAdded();

					// The event source passed here is the callback object, not the dialog.
					outerThis.componentContext.publishEvent(new RefreshAllEvent(RefreshAllEvent.ReasonForRefresh.REASON_CONTROL_SERVICE_CHANGED_T), this);					
				}
			});
	}	
		
	/**
	 * Unlike addControlService, this sends the existing id as its own argument alongside the
	 * collected info, and it does not notify the context of an addition.
	 */
	private void updateControlService() {
		mask(componentContext.getUIMessages().savingMask());
		ControlServiceInfo csInfo = collectNewControlServiceInfo();
		componentContext.getScenariosService().updateControlService(
				controlServiceId,
				csInfo, 
				new BaseAsyncCallback<Void>()
				{
					@Override
					public void onFailure(Throwable caught) {
						outerThis.unmask();
						super.onFailure(caught);
					}

					@Override
					public void onSuccess(Void result) {
						outerThis.unmask();
						outerThis.hide();

						outerThis.componentContext.publishEvent(new RefreshAllEvent(RefreshAllEvent.ReasonForRefresh.REASON_CONTROL_SERVICE_CHANGED_T), this);					
					}
				}
		);
	}

	/**
	 * In create mode there is nothing to load, so the form keeps its defaults.
	 */
	private void onRefresh() {
		if(null == controlServiceId)
			return;

		outerThis.mask();
		BaseAsyncCallback<ControlServiceInfo> callback = new BaseAsyncCallback<ControlServiceInfo>() {
			@Override
			public void onFailure(Throwable caught) {
				try
				{
					// The finally block unmasks the dialog even if the base failure handling
					// throws.
					super.onFailure(caught);
				}
				finally
				{
					outerThis.unmask();
				}
			}

			@Override
			public void onSuccess(ControlServiceInfo controlServiceInfo) {
				try
				{
					// The heading accepts HTML, so the host name is escaped; String.valueOf turns
					// a null host name into the text "null".
					outerThis.setHeadingHtml(componentContext.getUIMessages().controlServiceConfigDialog_DialogTitle() + " (" + SafeHtmlUtils.htmlEscape(String.valueOf(controlServiceInfo.getHostName())) + ")");
	
					outerThis.usernameField.setValue(controlServiceInfo.getUsername());
					outerThis.passwordField.setValue(controlServiceInfo.getPassword());
					outerThis.serverNameField.setValue(controlServiceInfo.getHostName());
					outerThis.serverPortField.setValue(controlServiceInfo.getPort());
					// Both radios are set from the stored protocol, compared without regard to
					// case; a value matching neither leaves both unchecked.
					outerThis.radioHttp.setValue(controlServiceInfo.getProtocol().equalsIgnoreCase("http"));
					outerThis.radioHttps.setValue(controlServiceInfo.getProtocol().equalsIgnoreCase("https"));
				
					// A RefreshAllEvent is also broadcast after loading, not only after saving.
					componentContext.publishEvent(new RefreshAllEvent(RefreshAllEvent.ReasonForRefresh.REASON_CONTROL_SERVICE_CHANGED_T), this);
				}
				finally
				{
					outerThis.unmask();
				}
			}
		};

		componentContext.getScenariosService().getControlServiceInfo(controlServiceId, callback);
	}
}
