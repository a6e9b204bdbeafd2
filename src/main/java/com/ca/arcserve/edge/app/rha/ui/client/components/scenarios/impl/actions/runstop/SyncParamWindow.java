/*
 * Shows a modal dialog where the user picks how a scenario is synchronized (file, block, volume or
 * skip) and whether same-size files are ignored, then reports the choice to a ScenarioRunManager
 * callback. A constructor stores the inputs and picks the heading and texts for the ShowMode, then
 * initializeComponent builds the title and buttons and works out which options are visible.
 * onRender later reads those flags to build the radio buttons and select the one matching
 * syncKind, and radio Change events keep syncKind current. OK or Enter hides the window and sends
 * a ScenarioOpParams through createSyncParams, while Cancel sends a plain ScenarioNotifyEvent that
 * does not override handleObject; attachController must run first, because each of these paths
 * calls update on the attached callback.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpParams;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.util.Padding;
import com.extjs.gxt.ui.client.widget.BoxComponent;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.layout.FitData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayoutData;
import com.google.gwt.user.client.Element;

public class SyncParamWindow extends Window implements ScenarioRunManager.IProcessSubject {
	
	private ComponentContext componentContext;
	
	/**
	 * Set only by attachController and null until then; every OK, Cancel or Enter path
	 * dereferences it.
	 */
	ScenarioRunManager.ICompleteCallback runProcessController;
	
	private VerticalPanel titlePanel;
	private Label titleLabel;
	
	Radio rdFileSynchronization = null;
	Radio rdBlockSynchronization = null;
	Radio rdVolumeSynchronization = null;
	Radio rdSkipSynchronization = null;
	
	CheckBox ckBoxIgnoreSameFiles;
	
	RadioGroup listnerGroup;
	
	Button okButton = null;
	Button cancelButton = null;
	
	LayoutContainer container;
	/**
	 * Lets the anonymous listeners and events pass the window itself, since this inside them
	 * refers to the anonymous object.
	 */
	SyncParamWindow outerThis = this;
	
	/**
	 * The size is fixed because initializeComponent makes the window non-resizable.
	 */
	private static final int DEFAULT_WIDTH = 491;
	private static final int DEFAULT_HEIGHT = 380;
	private static final int DEFAULT_MIN_BUTTON_WIDTH = 80;
	
	/**
	 * Current selection: replaced by the constructor argument, possibly forced to block for P2V,
	 * then kept in step with the radios; skip is stored as SYNCHRO_KIND_MAX_T.
	 */
	ScenarioConstants.SynchronizationKind syncKind = ScenarioConstants.SynchronizationKind.FILE_SYNCHRONIZATION_T;
	boolean isExcludeSameSizeFiles = true;
	
	/**
	 * Recomputed by initSyncVisible during construction; a change made after construction but
	 * before rendering still reaches onRender.
	 */
	public boolean isDefaultVolumeSyncVisible = false;
	public boolean isVolumeSyncEnable = false;
	
	private boolean isDefaultOobsyncVisible = false;
	
	/**
	 * The true default is overwritten by initSkipSyncVisible in every constructor.
	 */
	private boolean isDefaultSkipVisible = true;
	
	public static enum ShowMode {
		RUN_T,
		SYNC_T,
		DIFFREP_T
	}
	
	ShowMode defaultShowMode = ShowMode.RUN_T;
	
	boolean isRunGroup = false;

	
	/**
	 * Any nonzero value makes the volume option visible but disabled for P2V and forces block
	 * synchronization.
	 */
	long notSupportedType = 0L;
	
	boolean isP2v = false;
	
	String syncExplainText = "";
	String groupText = "";
	
	boolean isRunning = false;
	
	/**
	 * Always uses Run mode, keeps the Run heading, and unlike the other constructor does not turn
	 * a P2V volume kind into block.
	 */
	public SyncParamWindow(ComponentContext componetContext,
			ScenarioConstants.SynchronizationKind syncKind,
			boolean isExcludeSameSizeFiles, long notSupportedType, boolean isP2v, boolean isRunning){
		this.isRunning = isRunning;
		this.isP2v = isP2v;
		this.componentContext = componetContext;
		this.syncKind = syncKind;
		this.isExcludeSameSizeFiles = isExcludeSameSizeFiles;
		this.notSupportedType = notSupportedType;
		setHeadingHtml(componetContext.getUIConstants().toolbar_Button_Run());
		syncExplainText = componetContext.getUIMessages().importedRHA_StartReplicationAfterSynchronizationLabel();
		 groupText = componetContext.getUIMessages().importedRHA_Run();
		initializeComponent(ShowMode.RUN_T);
	}
	
	public SyncParamWindow(ComponentContext componentContext,
			ScenarioConstants.SynchronizationKind syncKind,
			boolean isExcludeSameSizeFiles, long notSupportedType, boolean isP2v, boolean isRunning, ShowMode showMode){
		
		this.isRunning = isRunning;
		this.isP2v = isP2v;
		this.componentContext = componentContext;
		this.syncKind = syncKind;
		
		// Converted before initSyncVisible runs, so a P2V scenario never starts with volume
		// selected through this constructor.
		if ( this.isP2v && syncKind.equals(ScenarioConstants.SynchronizationKind.VOLUME_SYNCHRONIZATION_T) ) {
			this.syncKind = ScenarioConstants.SynchronizationKind.BLOCK_SYNCHRONIZATION_T;
		}
		
		this.isExcludeSameSizeFiles = isExcludeSameSizeFiles;
		this.notSupportedType = notSupportedType;
		setHeadingHtml(componentContext.getUIConstants().toolbar_Button_Run());
		// Only DIFFREP_T and SYNC_T replace the heading and texts; for RUN_T the texts keep their
		// empty initial values.
		if(showMode.equals(ShowMode.DIFFREP_T)){
			groupText = componentContext.getUIMessages().importedRHA_ComparisonMethodFrame();
			syncExplainText = componentContext.getUIMessages().importedRHA_CompareDescription("");
			setHeadingHtml(componentContext.getUIMessages().importedRHA_DifferenceReportButton());
		}else if(showMode.equals(ShowMode.SYNC_T)){
			groupText = componentContext.getUIMessages().importedRHA_Synchronization();
			syncExplainText = componentContext.getUIMessages().importedRHA_OnceOnlySynchronizationLabel();
			setHeadingHtml(componentContext.getUIMessages().importedRHA_MenuToolsSynchronize());
		}
		initializeComponent(showMode);
	}
	
	private void initializeComponent(ShowMode showMode) {
		// Built first because initTitlePanel reads syncExplainText, which the constructors have
		// already set.
		initTitlePanel();
		setTopComponent(titlePanel);
		initButtonPanel();
		setLayout(new FitLayout());
		setResizable(false);
		setModal(true);
		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		container = new LayoutContainer();
		container.ensureDebugId("8f545478-1dcf-463e-bddd-8b226b63d8b0"); //$NON-NLS-1$
		container.ensureDebugId("ecd5dfa0-d4a3-4f86-baa9-ead5f84a7ca8"); //$NON-NLS-1$
		add(container, new FitData(8));
		
		// Must be stored before the three init methods below, which all read defaultShowMode.
		defaultShowMode = showMode;
		
		// These flags have to be settled before rendering, since onRender decides from them which
		// radios to create.
		initSyncVisible();
		
		initOobSyncVisible();

		initSkipSyncVisible();
	}
	
	private void initTitlePanel() {
		titlePanel = new VerticalPanel();
		titlePanel.ensureDebugId("a0a32597-ffe6-4529-aa1e-71cd8a95335e"); //$NON-NLS-1$
		titlePanel.ensureDebugId("ac502ec7-1e76-4c76-aee8-29b79473d888"); //$NON-NLS-1$
		titlePanel.addStyleName("wizardWindowTitlePanel");
		titlePanel.setVisible(true);
		titleLabel = new Label();
		titleLabel.ensureDebugId("dbfe70bc-4db8-41d3-b629-13fd2e8708ab"); //$NON-NLS-1$
		titleLabel.ensureDebugId("25f2a4ef-259f-43a6-af63-202468e668ec"); //$NON-NLS-1$
		titleLabel.setStyleName("wizardWindowDescription");
		titleLabel.setHtml(syncExplainText);
		titlePanel.add(titleLabel);
	}
	
	private void outerHide(){
		this.hide();
	}
	
	private void OnCancel(){
		outerHide();
	}
		
	private void initButtonPanel() {
		getButtonBar().setMinButtonWidth(DEFAULT_MIN_BUTTON_WIDTH);
		getButtonBar().setSpacing(5);
		
		// One listener serves both buttons and tells them apart by comparing the event's button
		// with the fields.
		SelectionListener<ButtonEvent> selectionListener = new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				if(ce.getButton() == cancelButton){
					OnCancel();
					// The window is hidden before the controller is told, and the event carries no
					// parameters.
					runProcessController.update(outerThis,  new ScenarioNotifyEvent<ScenarioOpParams>());
					
				}else if(ce.getButton() == okButton){
					// Hides first, then hands the chosen options to the controller.
					outerHide();
												
					createSyncParams();
					
										
				}
			}
		};
		okButton = new Button(componentContext.getUIMessages().credentialWindow_OK());
		okButton.ensureDebugId("3490b2bc-ed76-4f88-9d24-0020f48bf484"); //$NON-NLS-1$
		okButton.ensureDebugId("544d7c1f-2a43-4cf1-a2cb-402e44034b99"); //$NON-NLS-1$
		okButton.focus();
		okButton.addSelectionListener(selectionListener);
		addButton(okButton);
		cancelButton = new Button(componentContext.getUIMessages().credentialWindow_Cancel());
		cancelButton.ensureDebugId("7666d3c4-f878-4d9f-af1d-20807517be60"); //$NON-NLS-1$
		cancelButton.ensureDebugId("20a3fda9-82b7-4e39-8f48-0380402c45f5"); //$NON-NLS-1$
		cancelButton.addSelectionListener(selectionListener);
		addButton(cancelButton);
	}
	
	@Override
	protected void onKeyPress(WindowEvent we) {
		super.onKeyPress(we);
		// Enter key confirms the selection
		if (13 == we.getKeyCode()) {
			// Runs after the default key handling and takes the same path as the OK button,
			// whichever control has focus.
			outerHide();
			
			createSyncParams();
			
		}
	}
	
	/**
	 * Wraps a component in an HBox with 5-pixel padding and a 20-pixel left margin, so each
	 * description sits indented under its radio.
	 */
	private LayoutContainer adjustBoxComponentPosition(BoxComponent componet){
		LayoutContainer c = new LayoutContainer();
		c.ensureDebugId("7bbf94b9-0148-4a6d-856b-acd8cb211d33"); //$NON-NLS-1$

		HBoxLayout layout = new HBoxLayout();
		layout.setPadding(new Padding(5));
		layout.setHBoxLayoutAlign(HBoxLayout.HBoxLayoutAlign.BOTTOM);

		c.setLayout(layout);
		c.add(componet, new HBoxLayoutData(new Margins(0,0,0,20)));
		
		return c;
	}

	private Radio addRadioAndDescription(FieldSet syncMethodGroup, String methodLabel, String methodDescription){
		Radio rdMethodSelection = new Radio();
		rdMethodSelection.ensureDebugId("90a4cfa3-9ce8-4df4-8ce3-1d48fc9faee0"); //$NON-NLS-1$
		
		rdMethodSelection.setBoxLabel(methodLabel);
		// Each new radio is checked on creation; the final selection is made later by updateUI
		// from syncKind.
		rdMethodSelection.setValue(true);
		syncMethodGroup.add(rdMethodSelection);
		
		Text methodDescriptLabel = new Text();
		methodDescriptLabel.setText((methodDescription));
		syncMethodGroup.add(adjustBoxComponentPosition(methodDescriptLabel));
		
		return rdMethodSelection;
	}
	
	private void updateUIControl(Radio rdMethod, FieldEvent be){
		boolean checked = rdMethod.getValue();
		// Change also reaches a radio being cleared; only the radio that became checked updates
		// the state.
		if(!checked){
			return;
		}
		if(rdMethod == rdFileSynchronization){
			ckBoxIgnoreSameFiles.setVisible(true);
			ckBoxIgnoreSameFiles.setEnabled(checked);
			// Resets the checkbox to the constructor value, so a toggle made by the user is lost
			// when switching between file and block.
			ckBoxIgnoreSameFiles.setValue(isExcludeSameSizeFiles);	
			syncKind = ScenarioConstants.SynchronizationKind.FILE_SYNCHRONIZATION_T;
		} else if(rdMethod == rdBlockSynchronization){
			ckBoxIgnoreSameFiles.setVisible(true);
			ckBoxIgnoreSameFiles.setEnabled(true);
			ckBoxIgnoreSameFiles.setValue(isExcludeSameSizeFiles);
			syncKind = ScenarioConstants.SynchronizationKind.BLOCK_SYNCHRONIZATION_T;
		} else if(rdMethod == rdVolumeSynchronization){
			ckBoxIgnoreSameFiles.setVisible(false);
			syncKind = ScenarioConstants.SynchronizationKind.VOLUME_SYNCHRONIZATION_T;
		} else if ( rdMethod == rdSkipSynchronization ) {
			ckBoxIgnoreSameFiles.setVisible(false);
			// Skip has no kind of its own and is encoded as SYNCHRO_KIND_MAX_T.
			syncKind = ScenarioConstants.SynchronizationKind.SYNCHRO_KIND_MAX_T;
		}
		
	}
	
	@Override
	protected void onRender(Element parent, int pos) {
		// Content is built at render time so the visibility flags from the constructor and any
		// setters called before rendering are honoured.
		super.onRender(parent, pos);
		
		FieldSet syncMethodGroup = new FieldSet();
		syncMethodGroup.ensureDebugId("15c0a146-362b-4aa1-833d-a528ab9d9cf8"); //$NON-NLS-1$
		listnerGroup = new RadioGroup();
		listnerGroup.ensureDebugId("85b9ee14-6074-4f76-b42f-de105c48c499"); //$NON-NLS-1$
		syncMethodGroup.setHeadingHtml(groupText);
		
		rdFileSynchronization = addRadioAndDescription(syncMethodGroup, componentContext.getUIMessages().synch_fileSynchronization(), 	componentContext.getUIMessages().synch_fileSynchronizationDescription());
		rdFileSynchronization.addListener(Events.Change, new Listener<FieldEvent>() {

			@Override
			public void handleEvent(FieldEvent be) {
				updateUIControl(rdFileSynchronization, be);
			}
		});
		listnerGroup.add(rdFileSynchronization);
		
		rdBlockSynchronization = addRadioAndDescription(syncMethodGroup, componentContext.getUIMessages().synch_blockSynchronization(), componentContext.getUIMessages().synch_blockSynchronizationDescription());
		rdBlockSynchronization.addListener(Events.Change, new Listener<FieldEvent>() {

			@Override
			public void handleEvent(FieldEvent be) {
				updateUIControl(rdBlockSynchronization, be);
			}
		});
		listnerGroup.add(rdBlockSynchronization);
		
		// When hidden, rdVolumeSynchronization stays null, so updateUI must not meet a volume
		// syncKind in that case.
		if( isDefaultVolumeSyncVisible ) {
			rdVolumeSynchronization = addRadioAndDescription(syncMethodGroup, componentContext.getUIMessages().synch_volumeSynchronization(), componentContext.getUIMessages().synch_volumeSynchronizationDescription());
			rdVolumeSynchronization.addListener(Events.Change, new Listener<FieldEvent>() {
				@Override
				public void handleEvent(FieldEvent be) {
					updateUIControl(rdVolumeSynchronization, be);
				}
			});
			listnerGroup.add(rdVolumeSynchronization);
			
			// For P2V with a nonzero notSupportedType the option is shown but cannot be chosen.
			rdVolumeSynchronization.setEnabled(isVolumeSyncEnable);
		}
		
		if ( isDefaultSkipVisible ) {
			rdSkipSynchronization = addRadioAndDescription(syncMethodGroup, componentContext.getUIMessages().synch_skipSynchonization(), componentContext.getUIMessages().synch_skipSynchronizationDescription());			
			rdSkipSynchronization.addListener(Events.Change, new Listener<FieldEvent>() {
				@Override
				public void handleEvent(FieldEvent be) {
					updateUIControl(rdSkipSynchronization, be);
				}
			});
			listnerGroup.add(rdSkipSynchronization);
		}
		
				
		// Created after the radios but before updateUI, because selecting a radio there can reach
		// updateUIControl, which uses the checkbox.
		ckBoxIgnoreSameFiles = new CheckBox();
		ckBoxIgnoreSameFiles.setValue(isExcludeSameSizeFiles);
		ckBoxIgnoreSameFiles.setBoxLabel(componentContext.getUIMessages().synch_ignoreSameSizeOrTimeFile());
		syncMethodGroup.add(ckBoxIgnoreSameFiles);
		
		
		updateUI();
		
		container.setLayout(new FitLayout());
		container.add(syncMethodGroup);
	}
	
	void updateUI(){
		// For SYNCHRO_KIND_MAX_T no branch matches, so no radio is selected here; volume also
		// hides and disables the checkbox.
		if(syncKind == ScenarioConstants.SynchronizationKind.FILE_SYNCHRONIZATION_T){
			rdFileSynchronization.setValue(true);
		}
		if(syncKind == ScenarioConstants.SynchronizationKind.BLOCK_SYNCHRONIZATION_T){
			rdBlockSynchronization.setValue(true);
		} else if ( syncKind == ScenarioConstants.SynchronizationKind.VOLUME_SYNCHRONIZATION_T ) {
			rdVolumeSynchronization.setValue(true);
			ckBoxIgnoreSameFiles.setVisible(false);
			ckBoxIgnoreSameFiles.setEnabled(false);
		}
		
	}
	
	boolean isScenarioRunning() {
		return isRunning;
	}

	void initSyncVisible() {
		// Example: P2V with a nonzero notSupportedType gives visible, disabled, block; P2V with
		// zero in DIFFREP_T leaves the option hidden and disabled; non-P2V always hides it.
		isDefaultVolumeSyncVisible = false;
		
		if( !isP2v ){
			isDefaultVolumeSyncVisible = false;
			isVolumeSyncEnable = false;
		} else if( notSupportedType != 0L ) {
			isDefaultVolumeSyncVisible = true;
			isVolumeSyncEnable = false;
			syncKind = ScenarioConstants.SynchronizationKind.BLOCK_SYNCHRONIZATION_T;
		} else if(!defaultShowMode.equals(ShowMode.DIFFREP_T)){
			isDefaultVolumeSyncVisible = true;
			isVolumeSyncEnable = true;
		}
	}
	
	void initOobSyncVisible() {
		// Only ever clears the flag: a running scenario, any mode other than Run, or a run group
		// hides out-of-band sync.
		if ( ( isScenarioRunning()) || ShowMode.RUN_T != defaultShowMode || isRunGroup) {
			setOutOfBandSyncVisible(false);
		}
	}
	
	void initSkipSyncVisible() {
		// Example: Run mode, not running, not P2V gives true; SYNC_T, a running scenario or P2V
		// gives false.
		isDefaultSkipVisible = (defaultShowMode == ShowMode.RUN_T && !isScenarioRunning() && !isP2v);
	}
	
	@Override
	public void attachController(ScenarioRunManager.ICompleteCallback controller) {
		this.runProcessController = controller;
	}

	@Override
	public ScenarioRunManager.IProcessSubject.SubjectType getType() {
		// Identifies this subject to the run manager as the sync parameter dialog.
		return ScenarioRunManager.IProcessSubject.SubjectType.SYNC_PARAM_TYPE;
	}

	public boolean isOutOfBandSyncVisible() {
		return isDefaultOobsyncVisible;
	}

	public void setOutOfBandSyncVisible(boolean isDefaultOobsyncVisible) {
		this.isDefaultOobsyncVisible = isDefaultOobsyncVisible;
	}
	
	public boolean isSkipSyncVisible() {
		return isDefaultSkipVisible;
	}

	/**
	 * Sets the skip flag; it only affects the dialog when called after construction and before
	 * rendering.
	 */
	public void setSkipSyncVisible(boolean isDefaultOobsyncVisible) {
		this.isDefaultSkipVisible = isDefaultOobsyncVisible;
	}
	
	private void createSyncParams(){
		final ScenarioOpParams opParams = new ScenarioOpParams();
		// Read even when the checkbox is hidden for volume or skip, so the last value shown is
		// still sent.
		opParams.setIgnoreSameFiles(outerThis.ckBoxIgnoreSameFiles.getValue());
		opParams.setSyncKind(syncKind);
		// Always requested, in every mode.
		opParams.setVerificationAndRun(true);
		
		// The anonymous subclass overrides handleObject to return the parameters, which is how
		// this event differs from the one sent on Cancel.
		runProcessController.update(outerThis, new ScenarioNotifyEvent<ScenarioOpParams>(){	
			@Override
			public ScenarioOpParams handleObject() {
				return opParams;
			}
		});
	}

}
