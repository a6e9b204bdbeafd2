/*
 * Collects the source and destination hosts and ports for a bare-metal recovery and checks them
 * before the wizard may continue. The Verify button starts two chained service calls: first it
 * reads the source engine's information, then it checks the destination for P2V restore. Both
 * results are appended to a read-only status area. Only a successful destination check sets
 * hasChecked and enables Next, and typing in either host field clears it again. In P2V reverse
 * mode, showing the page first creates a restore scenario and loads its properties. Moving forward
 * renames the master host, then the replica host, then saves the scenario.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery.pages;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardPage;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardFrame;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.nodeview.NodeOperations;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery.RecoveryWizardModel;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateRestoreScenarioParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateRestoreScenarioResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.EngineInfoParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.EngineInfoResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.VerifyP2vDestinationParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.VerifyP2vDestinationResult;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.extjs.gxt.ui.client.widget.form.TextArea;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Widget;

/**
 * Wizard page whose Next button follows the hasChecked flag; the wizard model and component
 * context are read from the wizard contents when the widgets are built.
 */
public class RecoverBMRHostPage extends BaseWizardPage<RecoveryWizardModel, UIMessages> 
{
	/**
	 * Pixel width applied to both host text fields.
	 */
	int DEFAUTL_MIN_WIDTH = 130;
	
	/**
	 * Becomes true when a destination check succeeds, and also when checkInput(false) runs;
	 * checkInput(true) resets it to false. Next-button state and tryMoveForward both read it.
	 */
	boolean hasChecked = false;
	/**
	 * Assigned in createMainPanel, so it stays null until the page widget has been built.
	 */
	RecoveryWizardModel wizardModel = null;
	ComponentContext componentContext = null;

	NumberField destPortField = new NumberField();
	TextField<String> destHostField = new TextField<String>();
	TextField<String> sourceHostField = new TextField<String>();
	TextArea statusTextArea = new TextArea();
	/**
	 * Engine version reported by the source in the first verify call; the destination's version is
	 * compared against it later.
	 */
	String sourceEngineVerion = "";
	TextField<String> sourcePortField = new TextField<String>();
	/**
	 * CRLF separator used between the lines of the status text.
	 */
	final static String NEW_LINE = "\r\n";

	/**
	 * A fit layout makes the main panel fill the whole page container.
	 */
	protected void initPageWidget(LayoutContainer panel)
	{
		panel.setLayout(new FitLayout());
		Widget widget = createMainPanel();
		panel.add(widget);
	}

	private Widget createMainPanel()
	{
		wizardModel = (RecoveryWizardModel)getWizardContents().getWizardModel();
		componentContext = wizardModel.getComponentContext();
		// Next starts disabled; only a successful verification, or onPageShown with hasChecked
		// already set, enables it.
		wizardModel.getContainer().setButtonEnabled(IWizardFrame.WizardButtonType.NextButton, false);

		wizardModel.getContainer().setButtonText(IWizardFrame.WizardButtonType.FinishButton, getUIMessages().importedRHA_BtnRunText());
		
		
		LayoutContainer lc = new LayoutContainer();
		lc.ensureDebugId("fef4448e-9452-48de-8409-7d0927f2b487"); //$NON-NLS-1$
		// The input block gets half of the height, the status label keeps its own height (-1), and
		// the status area takes the rest.
		RowLayout rowlayout = new RowLayout(Style.Orientation.VERTICAL);
		lc.setLayout(rowlayout);

		VerticalPanel vPanel = new VerticalPanel();
		vPanel.ensureDebugId("d22cad73-11e6-440d-a445-25b4f8df3bcd"); //$NON-NLS-1$
		vPanel.setLayout(new FitLayout());
		
		// Grid layout: row 0 holds the source host and port, row 1 holds the destination host,
		// port and Verify button, and column 2 of each row is a 20-pixel spacer.
		FlexTable table = new FlexTable();
		table.setCellPadding(5);
		table.setCellSpacing(3);

		LabelField sourceIPLabel = new LabelField(getUIMessages().importedRHA_Label_SourceIP());
		sourceIPLabel.ensureDebugId("9ea6e8db-f43b-4fea-803f-123c4c2c1d41"); //$NON-NLS-1$
		table.setWidget(0, 0, sourceIPLabel);
		// The int is concatenated with an empty string to get the String width overload, so 130
		// becomes "130".
		sourceHostField.setWidth(DEFAUTL_MIN_WIDTH + "");
		sourceHostField.setValue(wizardModel.getMasterHostName());
		table.setWidget(0, 1, sourceHostField);
		sourceHostField.setAllowBlank(false);
		
		Text spacingText1 = new Text("");
		spacingText1.setWidth("20");
		table.setWidget(0, 2, spacingText1);
		
		LabelField sourcePortLabel = new LabelField(getUIMessages().importedRHA_Port());
		sourcePortLabel.ensureDebugId("516600a3-310d-4bab-8404-51cf519c424d"); //$NON-NLS-1$
		table.setWidget(0, 3, sourcePortLabel);
		sourcePortLabel.setWidth("30");

		// The source port is kept as text, and the regex accepts only digit strings such as
		// "25000". Later Long.valueOf calls depend on this, because validation rejects anything
		// else.
		sourcePortField.setValue("" + wizardModel.getMasterPort());
		sourcePortField.setAllowBlank(false);
		sourcePortField.setRegex("\\d+");
		table.setWidget(0, 4, sourcePortField);
		
		// Outside P2V reverse mode the source fields are read-only and show the values taken from
		// the model.
		sourceHostField.setEnabled(wizardModel.isP2vReverseRestoreMode()); 
		sourcePortField.setEnabled(wizardModel.isP2vReverseRestoreMode());

		LabelField destIPLabel = new LabelField(getUIMessages().importedRHA_Label_HostIP());
		destIPLabel.ensureDebugId("5c1ad6d7-ee92-4919-a2f5-3463260ae0d5"); //$NON-NLS-1$
		table.setWidget(1, 0, destIPLabel);
		
		destHostField.ensureDebugId("bd516584-f49c-482f-a3a9-95c1127818c5"); //$NON-NLS-1$
		destHostField.setAllowBlank(false);
		destHostField.setWidth(DEFAUTL_MIN_WIDTH + "");
		// Programmatic setValue also fires Change, so setting the destination host through code
		// runs checkInput just as typing does.
		destHostField.setFireChangeEventOnSetValue(true);
		table.setWidget(1, 1, destHostField);

		Text spacingText2 = new Text("");
		spacingText2.setWidth("20");
		table.setWidget(1, 2, spacingText2);
		
		LabelField destPortLabel = new LabelField(getUIMessages().importedRHA_Port());
		destPortLabel.ensureDebugId("c19f10fe-8bbb-4a38-a07c-f684612a410f"); //$NON-NLS-1$
		table.setWidget(1, 3, destPortLabel);
		destPortLabel.setWidth("30");

		// Defaults to 25000 and accepts 0 to 65535 with no blank value. The Long editor makes
		// getValue return a Number, which MoveForward and verifyP2vDestination convert with
		// longValue().
		destPortField.setValue(25000);
		destPortField.setAllowBlank(false);
		destPortField.setAllowNegative(false);
		destPortField.setPropertyEditorType(Long.class);
		destPortField.setMaxValue(65535);
		destPortField.setFireChangeEventOnSetValue(true);
		table.setWidget(1, 4, destPortField);

		Button verifyButton = new Button(getUIMessages().importedRHA_Button_Connect_Verify(),
				new SelectionListener<ButtonEvent>()
				{
					public void componentSelected(ButtonEvent ce)
					{
						onVerify();
					}
				}
		);
		verifyButton.setWidth(80);
		
		table.setWidget(1, 5, verifyButton);
		
		verifyButton.setEnabled(true);
		
		// Change and KeyUp on either host field call checkInput(true), which clears hasChecked and
		// disables Next. Any host edit therefore forces a new verification; the port fields have
		// no such listeners.
		destHostField.addListener(Events.Change, new Listener<FieldEvent>(){
			@Override
			public void handleEvent(FieldEvent be)
			{
				checkInput(true);
			}
		});
		
		sourceHostField.addListener(Events.Change, new Listener<FieldEvent>(){
			@Override
			public void handleEvent(FieldEvent be)
			{
				checkInput(true);
			}
		});

		destHostField.addListener(Events.KeyUp, new Listener<FieldEvent>(){
			@Override
			public void handleEvent(FieldEvent be)
			{
				checkInput(true);
			}
		});
		
		sourceHostField.addListener(Events.KeyUp, new Listener<FieldEvent>(){
			@Override
			public void handleEvent(FieldEvent be)
			{
				checkInput(true);
			}
		});

		table.setWidget(2, 0, new Text(""));
		
		
		vPanel.add(table);
		
		Text verifyBtnDescription = new Text();
		verifyBtnDescription.setText(getUIMessages().importedRHA_Label_HostIP_expl());
		vPanel.add(verifyBtnDescription);

		// The 10-pixel margin separates the input block from the page edges.
		lc.add(vPanel, new RowData(1.0f, 0.5f, new Margins(10)));
		
		LabelField l = new LabelField(getUIMessages().importedRHA_Label_Status());
		lc.add(l, new RowData(1, -1, new Margins(4)));

		FormPanel formPanel = new FormPanel();
		formPanel.ensureDebugId("858450a5-c950-4df1-937d-fa87cb98de9f"); //$NON-NLS-1$
		formPanel.setBodyBorder(false);
		formPanel.setBorders(false);
		formPanel.setHeaderVisible(false);
		formPanel.setLayout(new FitLayout());

		// Only the verify callbacks write here; each new verify run replaces the old text with the
		// connect-source message.
		statusTextArea.setReadOnly(true);
		formPanel.add(statusTextArea);

		lc.add(formPanel, new RowData(1, 1, new Margins(4)));

		return lc;
	}
	
	/**
	 * Builds the request for NodeOperations.renameHostToNewName. It combines the scenario
	 * identity, the property cache id and the currently dirty properties with the host index and
	 * its new name, so the rename carries unsaved edits along.
	 */
	private NodeOperations.HostRenameParams constructRenameParams(long hostIndex, String newHostName)
	{
		NodeOperations.HostRenameParams params = new NodeOperations.HostRenameParams();
		params.csId = wizardModel.getControlServiceId();
		params.scenarioInfo = wizardModel.getScenarioInfo();
		
		params.cacheId = wizardModel.getScenarioPropertyControl().getCacheId();
		params.dirtyProperties = wizardModel.getScenarioPropertyControl().generateParameterWithDirtyProperties("");
		params.hostIndex = hostIndex;
		params.newHostName = newHostName;
		
		return params;
	}
	
	/**
	 * Called once the new restore scenario's properties are loaded, because setP2vRecoveryParam
	 * has replaced the master host and port in the model.
	 */
	private void updateSourceInfo()
	{
		sourceHostField.setValue(wizardModel.getMasterHostName());
		sourcePortField.setValue("" + wizardModel.getMasterPort());
	}

	/**
	 * In P2V reverse mode the restore scenario is created only once: a non-zero restore scenario
	 * id means it already exists, so the page only restores Next from hasChecked. Otherwise
	 * creation starts asynchronously and Next is set from hasChecked at once.
	 */
	@Override
	public void onPageShown(IWizardPage.PageShownReason shownReason) 
	{
		if (((RecoveryWizardModel)getWizardContents().getWizardModel()).isP2vReverseRestoreMode())
		{
			if (wizardModel.getRestoreScenarioId() != 0)
			{
				wizardModel.getContainer().setButtonEnabled(IWizardFrame.WizardButtonType.NextButton, hasChecked);
    			return;
			}
			
			// The success handler is empty because fetchScenarioProperties refreshes the source
			// fields itself.
			createP2vReverseScenario(new BaseAsyncCallback<String>(){

				@Override
				public void onFailure(Throwable caught)
				{
					MessageBox.alert(componentContext.getUIConstants().error(),
							componentContext.getUIMessages().Wizard_FailToCreateRestore(), null);
				}

				@Override
				public void onSuccess(String result) {}
	    	});
		}
		
		
		wizardModel.getContainer().setButtonEnabled(IWizardFrame.WizardButtonType.NextButton, hasChecked);
	}
	
	/**
	 * Lets the wizard advance only after a check has set hasChecked; nextStepId is not filled in.
	 */
	public boolean tryMoveForward(String[] nextStepId)
	{
		return hasChecked;
    }

	/**
	 * Copies the four field values into the model. In P2V reverse mode it then runs two host
	 * renames and a save, and reports through callback only when that chain ends. In other modes
	 * it answers at once.
	 */
	public void MoveForward(final IWizardPage.ICompleteStepCallback<Boolean> callback)
	{
		
		// With false, checkInput sets hasChecked to true and only re-runs field validation. An
		// invalid field stops the move here.
		if (!checkInput(false))
		{
			callback.nextStep(false);
			return;
		}
		
		
		wizardModel.setReplicaHostName(destHostField.getValue());
		// Validation has already rejected a blank port, so getValue is not null at this point.
		wizardModel.setReplicaPort(destPortField.getValue().longValue());
		

		wizardModel.setMasterHostName(sourceHostField.getValue());
		// The source port passed the \d+ check, so it parses as a decimal long.
		wizardModel.setMasterPort(Long.valueOf(sourcePortField.getValue()));
		
		if (wizardModel.isP2vReverseRestoreMode())
		{
			// The mask stays up through both renames, and every exit path below unmasks it.
			wizardModel.getContainer().mask(componentContext.getUIMessages().Wizard_UpdateScenario());
			
			// mark the scenario as changed before the hosts are renamed
			wizardModel.getAsker().saveNewValue(1, "CommonHostProps.Host", "");
			
			final NodeOperations nodeOperation = new NodeOperations(componentContext, wizardModel.getScenarioPropertyControl(), true, false);
			
			BaseAsyncCallback<NodeOperations.HostRenameResult> serviceCallback = new BaseAsyncCallback<NodeOperations.HostRenameResult>(){

				@Override
				public void onFailure(Throwable caught)
				{
					wizardModel.getContainer().unmask();
					super.onFailure(caught);
					callback.nextStep(false);
				}
				
				@Override
				public void onSuccess(NodeOperations.HostRenameResult hostProp1Result) {
					
					// The first rename targets host index 1, the master. Its returned properties
					// replace index 1 in the property cache. A missing result or an update error
					// ends the move with false.
					if (null != hostProp1Result.hostProp  && !hostProp1Result.hasUpdateError)
					{
						wizardModel.getScenarioPropertyControl().updateHostScenarioProperties(
								1L, hostProp1Result.hostProp);
					}else{
						wizardModel.getContainer().unmask();
						callback.nextStep(false);
						return;
					}
					
					// The replica rename starts only after the master's properties have been
					// applied, so the two renames never run at the same time.
					BaseAsyncCallback<NodeOperations.HostRenameResult> serviceCallback2 = new BaseAsyncCallback<NodeOperations.HostRenameResult>(){
						
						@Override
						public void onSuccess(NodeOperations.HostRenameResult hostProp2Result) {
							// The mask is removed before saving because saveScenarioData does not
							// show one.
							wizardModel.getContainer().unmask();
							if (null != hostProp2Result.hostProp  && !hostProp2Result.hasUpdateError)
							{
								wizardModel.getScenarioPropertyControl().updateHostScenarioProperties(
										wizardModel.getReplicaIndex(), hostProp2Result.hostProp);
							}else{
								callback.nextStep(false);
								return;
							}
							
							saveScenarioData(callback);
						}
						
						@Override
						public void onFailure(Throwable caught) {
							wizardModel.getContainer().unmask();
							super.onFailure(caught);
							callback.nextStep(false);
						}
						
					};
					
					nodeOperation.renameHostToNewName(constructRenameParams(
							wizardModel.getReplicaIndex(),
							wizardModel.getReplicaHostName()), serviceCallback2);
					
				}
			};
			// Starts the chain with the master's new name at index 1.
			nodeOperation.renameHostToNewName(constructRenameParams(
					1,
					wizardModel.getMasterHostName()), serviceCallback);
			
			// Returning here leaves the only callback.nextStep calls inside the async handlers.
			return;
		}
		
		// Here hasChecked is true, because checkInput(false) has just set it.
		callback.nextStep(hasChecked);
    }
	
	/**
	 * Checks the destination port, destination host and source port; if any is invalid, nothing is
	 * sent. Otherwise it replaces the status text and masks the page while the source engine is
	 * queried.
	 */
	private void onVerify()
	{

		if (!destPortField.validate() || !destHostField.validate() || !sourcePortField.validate())
		{
			return;
		}
		statusTextArea.setValue(getUIMessages().importedRHA_Message_ConnectSource());
		wizardModel.getContainer().mask(getUIMessages().FullSystemBMR_Wizard_ConnectSourceMachine());
		final ControlServiceId controlServiceId = wizardModel.getControlServiceId();
		EngineInfoParams params = new EngineInfoParams();
		// The source host field's text is sent as both the host name and the IP.
		params.setHostName(sourceHostField.getValue());
		params.setPort(wizardModel.getMasterPort());
		params.setIp(sourceHostField.getValue());

		// If the source query fails, an unable-to-connect message is appended and the destination
		// check is skipped. If it succeeds, the mask text changes, the source details are written,
		// and the destination check follows.
		componentContext.getScenariosService().getHostEngineInfo(controlServiceId, params, new BaseAsyncCallback<EngineInfoResult>() {

			@Override public void onFailure(Throwable caught) 
			{
				wizardModel.getContainer().unmask();
				statusTextArea.setValue(statusTextArea.getValue() + NEW_LINE + getUIMessages().importedRHA_Message_UnableConnectDestination());
			}

			@Override public void onSuccess(final EngineInfoResult result) {
				wizardModel.getContainer().unmask();
				wizardModel.getContainer().mask(getUIMessages().FullSystemBMR_Wizard_ConnectDestinationMachine());
				formatHostResutToStatus(result);
				verifyP2vDestination();
			}
		});

	}
	
	/**
	 * Sends both hosts and ports, the model's restore scenario id and the reverse-mode flag. The
	 * answer decides whether Next is enabled.
	 */
	private void verifyP2vDestination()
	{
		final ControlServiceId controlServiceId = wizardModel.getControlServiceId();
		VerifyP2vDestinationParams opParams = new VerifyP2vDestinationParams();
		opParams.setScenarioId(wizardModel.getRestoreScenarioId());
		opParams.setDestHostName(destHostField.getValue());
		opParams.setSrcHostName(sourceHostField.getValue());
		opParams.setSrcPort(Long.valueOf(sourcePortField.getValue()));
		opParams.setP2vReverse(wizardModel.isP2vReverseRestoreMode());
		opParams.setDestPort(destPortField.getValue().longValue());
		// A failed call is formatted as a newly created empty result, so failures go through the
		// same status path as a returned result.
		componentContext.getScenariosService().verifyP2vDestination(controlServiceId, opParams, 
				new AsyncCallback<VerifyP2vDestinationResult>() {

					@Override public void onFailure(Throwable caught) 
					{
						wizardModel.getContainer().unmask();
						formatVerifyResultToStatus(new VerifyP2vDestinationResult());
					}

					@Override public void onSuccess(final VerifyP2vDestinationResult opResult) 
					{
						wizardModel.getContainer().unmask();
						formatVerifyResultToStatus(opResult);
					}
		});
	}
	
	/**
	 * Appends the source details to the status text, treating a null status as empty. It also
	 * stores the engine version for the later destination comparison.
	 */
	private void formatHostResutToStatus(EngineInfoResult opResult)
	{
		String statusText = statusTextArea.getValue() == null ? "" : statusTextArea.getValue();
		statusText = statusText + getUIMessages().importedRHA_Message_ConnectSource_Completed() + NEW_LINE;
		statusText = statusText + getUIMessages().importedRHA_Message_EngineVersion() + opResult.getEngineVer() + NEW_LINE;
		sourceEngineVerion = opResult.getEngineVer();
		// A 64-bit source is shown as the OS name followed by "(64bit )"; otherwise it shows
		// "(32bit )". This string ends with a line break, and the next line adds another one.
		String osTypeValue = ScenarioConstants.OS_VERSION_E.numberToString(opResult.getHosOSType()) + "(" +  String.valueOf((opResult.isOS64Bit() ? 64 : 32)) + "bit )" + NEW_LINE;
		statusText = statusText + getUIMessages().importedRHA_Message_OSVersion()+ osTypeValue +  NEW_LINE;
		statusTextArea.setValue(statusText);
		
	}
	/**
	 * Chooses among three outcomes: the destination could not be reached, the destination is not
	 * running WinPE, or the destination is accepted. Only the accepted case sets hasChecked and
	 * enables Next.
	 */
	private void formatVerifyResultToStatus(VerifyP2vDestinationResult opResult)
	{
		String statusText = statusTextArea.getValue();
		statusText = statusText + getUIMessages().importedRHA_Message_ConnectDestination();
		if (!opResult.getResult())
		{
			statusTextArea.setValue(statusText + NEW_LINE + getUIMessages().importedRHA_Message_UnableConnectDestination());
		}else if (!opResult.isWinPe()){

			statusTextArea.setValue(statusText + NEW_LINE + getUIMessages().importedRHA_Message_NotWinPE());
		}else{

			statusText = statusText + getUIMessages().importedRHA_Message_ConnectSource_Completed() + NEW_LINE;
			statusText = statusText + getUIMessages().importedRHA_Message_EngineVersion() + " " +  opResult.getEngineVersion() + NEW_LINE;
			statusText = statusText + getUIMessages().importedRHA_Message_WinPEVersion()+ " " + opResult.getWinpeVersion() +  NEW_LINE;
			// A version mismatch only adds a warning line; Next is still enabled. Only the source
			// version is trimmed, and case is ignored, so "16.5 " matches "16.5".
			if (!sourceEngineVerion.trim().equalsIgnoreCase(opResult.getEngineVersion()))
			{
				statusText = statusText + getUIMessages().importedRHA_Message_EngineNotMatch() + NEW_LINE;
			}
			statusTextArea.setValue(statusText);
			hasChecked = true;
			wizardModel.getContainer().setButtonEnabled(IWizardFrame.WizardButtonType.NextButton, hasChecked);
		}
	}
	
	/**
	 * With true, hasChecked is cleared and Next is disabled; with false, hasChecked becomes true.
	 * Either way all four fields are then validated. A true result does not enable Next by itself.
	 */
	private boolean checkInput(boolean isSrcChangedEvent)
	{
		hasChecked = !isSrcChangedEvent;
		if (!hasChecked)
		{
			wizardModel.getContainer().setButtonEnabled(IWizardFrame.WizardButtonType.NextButton, false);
		}
		if (null == destHostField || null == destPortField || null == sourcePortField ||
				null == sourceHostField)
		{
			wizardModel.getContainer().setButtonEnabled(IWizardFrame.WizardButtonType.NextButton, false);
			return false;
		}
		
		if (!destHostField.validate() || !destPortField.validate() || !sourcePortField.validate() ||
				!sourceHostField.validate())
		{
			wizardModel.getContainer().setButtonEnabled(IWizardFrame.WizardButtonType.NextButton, false);
			return false;
		}
		
		return true;
	}

	
	/**
	 * Asks the service to build a reverse BMR restore scenario from the forward scenario, using
	 * the replica index and the new scenario name. The mask stays up until fetchScenarioProperties
	 * ends or an error occurs.
	 */
	public void createP2vReverseScenario(final BaseAsyncCallback<String> callback)
	{

		wizardModel.getContainer().mask(componentContext.getUIMessages().Wizard_StartToCreateRestore());
		
		ControlServiceId csId = wizardModel.getControlServiceId();
		CreateRestoreScenarioParams opParams = new CreateRestoreScenarioParams();
		opParams.setScenarioId(wizardModel.getForwardScenarioId());
		opParams.setBackwardScenarioName(wizardModel.getNewScenarioName());
		opParams.setHostIndex(wizardModel.getReplicaIndex());
		opParams.setP2vReverse(true);
		opParams.setBmrRestore(true);
		componentContext.getScenariosService().createRetoreScenario(
					csId,
					opParams,
					new BaseAsyncCallback<CreateRestoreScenarioResult>()
					{
						@Override
						public void onFailure(Throwable caught)
						{
							wizardModel.getContainer().unmask();
							super.onFailure(caught);
							callback.onFailure(caught);
						}

						@Override
						public void onSuccess(final CreateRestoreScenarioResult opResult)
						{
							// When the call returns with a false result, the page shows an alert
							// and does not call the caller's callback.
							if (!opResult.getResult())
							{
								wizardModel.getContainer().unmask();
								MessageBox.alert(componentContext.getUIConstants().error(),
										componentContext.getUIMessages().Wizard_FailToCreateRestore(), null);
								return;
							}
							
							// setP2vRecoveryParam runs right after this and sets the restore id
							// again from opResult.getScenarioId(), so that value is the one that
							// remains.
							wizardModel.setRestoreScenarioId(opResult.getScenarioInfo().getId().getId());
							setP2vRecoveryParam(opResult);
							wizardModel.setScenarioInfo(opResult.getScenarioInfo());
							// The property cache is reset to the new scenario before fetching, so
							// the loaded properties belong to the restore scenario.
							wizardModel.getScenarioPropertyControl().resetCacheToCurrentScenario(wizardModel.getControlServiceId(), 
									opResult.getScenarioInfo());
							fetchScenarioProperties(callback);
						}
					});
	}
	
	/**
	 * Loads every property of the new scenario into the cache and removes the mask whichever way
	 * the load ends. Only a true result refreshes the source fields.
	 */
	private void fetchScenarioProperties(final BaseAsyncCallback<String> callback)
	{
		wizardModel.getScenarioPropertyControl().getAllScenarioPropertiesToCache(new AsyncCallback<Boolean>()
		{

			@Override
			public void onFailure(Throwable caught)
			{
				wizardModel.getContainer().unmask();
				MessageBox.alert(componentContext.getUIConstants().error(),
						componentContext.getUIMessages().ScenarioWizard_FailedGetScenarioData(), null);
			}

			@Override
			public void onSuccess(Boolean result)
			{
				wizardModel.getContainer().unmask();
				if (!result)
				{
					MessageBox.alert(componentContext.getUIConstants().error(),
							componentContext.getUIMessages().ScenarioWizard_FailedGetScenarioData(), null);
					return;
				}
				updateSourceInfo();
			}
    	});
	}
	
	/**
	 * Copies the service's master, port and scenario values into the model and clears the replica
	 * host name to an empty string.
	 */
	private void setP2vRecoveryParam(CreateRestoreScenarioResult opResult)
	{
		wizardModel.setMasterHostName(opResult.getMasterHostName());
		wizardModel.setMasterPort(opResult.getMasterPort());
		wizardModel.setNewScenarioName(opResult.getNewScenarioName());
		wizardModel.setReplicaHostName("");
		wizardModel.setReplicaPort(opResult.getReplicaPort());
		wizardModel.setRestoreScenarioId(opResult.getScenarioId());
	}

	/**
	 * For HA scenarios the failover host is set to the replica index before saving. The wizard
	 * advances only if the save returned a true result and hasChecked is set.
	 */
	public void saveScenarioData(final IWizardPage.ICompleteStepCallback<Boolean> callback)
	{
		if (wizardModel.getScenarioInfo().isHA())
		{
			wizardModel.getScenarioInfo().setFailoverHostIndex(wizardModel.getReplicaIndex());
		}
		
		wizardModel.getScenarioPropertyControl().saveProperty(new BaseAsyncCallback<ScenarioSaveResult>()
		{
			@Override
			public void onSuccess(final ScenarioSaveResult result)
			{
				if (!result.getResult())
				{
					MessageBox.alert(
						wizardModel.getComponentContext().getUIConstants().error(),
						getUIMessages().scenario_FailToSave(wizardModel.getScenarioInfo().getName()), null);
				}
				callback.nextStep(result.getResult() && hasChecked);
			}
		
			@Override 
			public void onFailure(Throwable caught) {
				// Passes transport failures to the base class's two-argument handler.
				onFailure(caught, null);
			}
		});
	}

}
