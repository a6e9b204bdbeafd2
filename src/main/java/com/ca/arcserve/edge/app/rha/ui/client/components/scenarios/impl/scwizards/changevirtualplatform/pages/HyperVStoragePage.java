/*
 * Lets the user choose a storage path and a provisioning option for the replica host, and writes
 * both into the wizard's scenario properties. Each time the page is shown, it checks credentials
 * for the appliance host. If that passes, it fills the fields from stored properties, or asks the
 * server for a default path when none is stored. When the server answers that it needs
 * credentials, a modal credential window collects them into the wizard model and the same query
 * runs again. The browse button repeats the credential check before it opens a directory dialog,
 * and moving forward saves the choices only after the path has been validated.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.changevirtualplatform.pages;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.checkauth.CheckAndAddCredentials;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop.CredentialWindow;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop.ScenarioNotifyEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop.ScenarioRunManager;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ScenarioPropertyAsker;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.rootdirectory.SimpleRootDirectoryDialog;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.WizardModel;
import com.ca.arcserve.edge.app.rha.webservice.contract.CredentialOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioDataByTypeResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.util.Padding;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FormData;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayoutData;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.xml.client.Document;
import com.google.gwt.xml.client.Element;
import com.google.gwt.xml.client.Node;
import com.google.gwt.xml.client.XMLParser;
import com.google.gwt.xml.client.impl.DOMParseException;

public class HyperVStoragePage extends BaseWizardPage<WizardModel, UIMessages> {
    private CheckBox useDynamicDiskCheckBox;
    private TextField<String> savePath;
    /**
     * Cached by initPageWidget together with componentContext and read by every later method, so
     * the page must be built before it is shown or moved.
     */
    private WizardModel wizardModel;
    private ComponentContext componentContext;

    protected void initPageWidget(LayoutContainer panel) {
        wizardModel = getWizardContents().getWizardModel();
        componentContext = wizardModel.getComponentContext();
        // The vertical row layout stacks the path row above the option group.
        panel.setLayout(new RowLayout(Style.Orientation.VERTICAL));
        panel.setBorders(false);
        
        LayoutContainer hPanel = new LayoutContainer();
        HBoxLayout layout = new HBoxLayout();
        layout.setPadding(new Padding(5));
        layout.setHBoxLayoutAlign(HBoxLayout.HBoxLayoutAlign.MIDDLE);
        hPanel.setLayout(layout);
        savePath = new TextField<String>();
        savePath.ensureDebugId("eae33eb8-a486-4f91-8f73-ef23a61427be");
        savePath.setFieldLabel(componentContext.getUIMessages().importedRHA_HyperFolderValue());
        // Disallowing blanks is what makes savePath.isValid fail on an empty path in
        // tryMoveForward.
        savePath.setAllowBlank(false);
        savePath.setHeight(25);
        savePath.setWidth(500);
        HBoxLayoutData flex = new HBoxLayoutData(new Margins(5,0,0,0));
        // A flex of 1.0 gives the text field all the row width that the browse button does not
        // take.
        flex.setFlex(1.0);
        hPanel.add(savePath,flex);
        Button browseButton = new Button(componentContext.getUIMessages().importedRHA_BrowseButton(),new SelectionListener<ButtonEvent>(){
        	@Override
            public void componentSelected(ButtonEvent ce) {
            	// The dialog opens only when the credential check reports true; a failure or a
            	// false result leaves the page unchanged.
            	checkCredential(new AsyncCallback<Boolean>(){
					@Override
					public void onFailure(Throwable caught) {
					}
					@Override
					public void onSuccess(Boolean result) {
						if(result!=null && result){
							showApplianceDirectoryDialog();
						}
					}
            	});
            }
        });
        browseButton.setHeight(25);
        hPanel.add(browseButton,new HBoxLayoutData(new Margins(5,0,0,10)));
        hPanel.setHeight(50);
        useDynamicDiskCheckBox = new CheckBox();
        useDynamicDiskCheckBox.setBoxLabel(componentContext.getUIMessages().importedRHA_P2VWithProvisionOption());
        useDynamicDiskCheckBox.setLabelSeparator("");
        FieldSet fieldSet = new FieldSet();
        fieldSet.ensureDebugId("bbd8ca46-dbb2-4e66-97b4-4d25b38b2a24");
        fieldSet.setHeadingHtml(componentContext.getUIMessages().importedRHA_P2VGroupOption());
        FormLayout layout1 = new FormLayout();
        layout1.setLabelWidth(75);
        fieldSet.setLayout(layout1);
        fieldSet.add(useDynamicDiskCheckBox, new FormData("-20"));
        panel.add(hPanel, new RowData(1, -1, new Margins(4, 4, 4, 0)));
    	panel.add(fieldSet, new RowData(1, -1, new Margins(4)));
    }

	/**
	 * Runs a CheckAndAddCredentials check against the appliance named in p2vWizardParams, then
	 * passes its outcome to the caller's callback, so callers act only after the asynchronous
	 * check ends.
	 */
	private void checkCredential(final AsyncCallback<Boolean> callback){
    	final CheckAndAddCredentials checkAuthection=new CheckAndAddCredentials(componentContext,getWizardContents().getWizardModel().p2vWizardParams.getApplianceName());
		// Super permission is requested only when the replica host index equals 1.
		checkAuthection.setNeedSuperPermission(getWizardContents().getWizardModel().getReplicaHostIndex()==1);
		checkAuthection.checkAuthentication(getWizardContents().getWizardModel().getControlServiceId(), getWizardContents().getWizardModel().getReplicaHostIndex(),
				getWizardContents().getWizardModel().getScenarioId(),wizardModel.getScenarioPropertyControl().generateParameterWithDirtyProperties(null),
				new BaseAsyncCallback<Boolean>() {
					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
						callback.onFailure(caught);
					}

					@Override
					public void onSuccess(Boolean result) {
						// Stores the pair as "user:password" (e.g. "admin:pw") under
						// CommonHostProps.UserCredential only when the check passed and reported
						// updated credentials; the caller gets the result in both cases.
						if (result && checkAuthection.hasUpdatedCredentials()){
							wizardModel.getAsker().saveNewValue(getWizardContents().getWizardModel().getReplicaHostIndex(),
									"CommonHostProps.UserCredential", checkAuthection.getUserName() + ":"
													+ checkAuthection.getPassword());
						}
						callback.onSuccess(result);
					}
		});
    }
    
    /**
     * Fills both fields from stored properties and falls back to a server query only for the path.
     */
    private void askForStorage(){
    	ScenarioPropertyAsker asker = getWizardContents().getWizardModel().getAsker();
    	AbstractProp prop=null;
    	prop = asker.askForValue("SpecificReplicaProps.VMStorage.IsProvision");
    	if (prop != null && prop.getValueStr() != null) {
			// Any case of "true" checks the box, any other non-null value clears it, and a missing
			// value leaves it as it is.
			useDynamicDiskCheckBox.setValue(prop.getValueStr().equalsIgnoreCase("true"));
    	}
        prop = asker.askForValue("SpecificReplicaProps.VMStorage");
        // A null or empty stored path triggers queryHyperVPath, which fills the field
        // asynchronously.
        if (prop != null && prop.getValueStr() != null && !prop.getValueStr().isEmpty()) {
    		savePath.setValue(prop.getValueStr());
    	}else{
    		queryHyperVPath();    		
    	}
    }
    
    private void showApplianceDirectoryDialog(){
    	SimpleRootDirectoryDialog pathBrowser = new SimpleRootDirectoryDialog( getWizardContents().getWizardModel().getScenarioPropertyControl(),
				getWizardContents().getWizardModel().getComponentContext(), getWizardContents().getWizardModel()
						.getControlServiceId(), new ScenarioId(getWizardContents().getWizardModel().getScenarioId()),
				getWizardContents().getWizardModel().getReplicaHostIndex(), getWizardContents().getWizardModel().p2vWizardParams
						.getApplianceName()) {
    		@Override
			protected void onButtonPressed(Button button) {
				// Cancel closes the dialog through the base handler without touching the text
				// field.
				if (button.getItemId().equalsIgnoreCase("cancel")) {
					super.onButtonPressed(button);
					return;
				}
				// Returning without calling the base handler keeps the dialog open while no path
				// is selected.
				if (null == this.getSelectedPath()) {
					return;
				}
				// The selected path is copied into the field before the base handler runs for the
				// pressed button.
				HyperVStoragePage.this.savePath.setValue(this.getSelectedPath());
				super.onButtonPressed(button);
			}
    	};
		pathBrowser.show();
    }
    
    private void queryHyperVPath(){
    	// The user name and password are escaped before they are put into the attributes, so a
    	// name such as a"b is sent as a&quot;b and cannot end the attribute early.
    	String parameters = "<query info_type=\"2\" position=\"\" user_name=\"" + escapeXmlAttribute(wizardModel.getDataCenterUser()) +  "\" "
				+ "password=\"" + escapeXmlAttribute(wizardModel.getDataCenterPassword()) + "\" " + "/>";
    	// The container stays masked until one of the callback's exits unmasks it: failure, a null
    	// result, a cancelled credential prompt, or completed parsing.
    	wizardModel.getContainer().mask(getWizardContents().getWizardModel().getComponentContext().getUIMessages().scenarioList_MaskText_Loading());
    	componentContext.getScenariosService().getScenarioDatabyType(wizardModel.getCurrentControlServiceId(),
						  new ScenarioId(wizardModel.getScenarioId()), wizardModel.getReplicaHostIndex(),
						  ScenarioConstants.ScenarioDataType.SCENARIO_P2V_AD_E, 
						  wizardModel.getScenarioPropertyControl().generateParameterWithDirtyProperties(parameters),
						  new BaseAsyncCallback<GetScenarioDataByTypeResult>(){
				  					@Override
									public void onFailure(Throwable caught) {
				  						wizardModel.getContainer().unmask();
										super.onFailure(caught);
									}

									@Override
									public void onSuccess(GetScenarioDataByTypeResult result) {
										// A null string result ends the query without changing the
										// field.
										if (null == result.getStringResult()){
											wizardModel.getContainer().unmask();
											return;
										}
										// Ask the user for credentials and query again with them
										if (result.getStringResult().endsWith("NEED_CREDENTIAL")){
											final CredentialWindow credenWindow=new CredentialWindow(componentContext,componentContext.getUIMessages().importedRHA_UserCredentialsDialogTitle(),
													componentContext.getUIMessages().importedRHA_UserCredentialsDesP2V(),true);
											credenWindow.attachController(new ScenarioRunManager.ICompleteCallback(){
												@Override
												public void update(ScenarioRunManager.IProcessSubject source, ScenarioNotifyEvent<?> event) {
													// A null notify object or a cancel event only
													// unmasks; otherwise the credentials are stored and
													// the query runs again, and it prompts once more if
													// the server again ends its answer with
													// NEED_CREDENTIAL.
													if (null != event.getNotifyObject() && 
															! (event.getNotifyObject() instanceof ScenarioRunManager.UserCancelNotifyEvent)){
														CredentialOpParams credParam = (CredentialOpParams)(event.getNotifyObject());
														if (null != credParam.getDomainName() && ! credParam.getDomainName().isEmpty()){
															wizardModel.setDataCenterUser(credParam.getDomainName() + "\\" + credParam.getUserName());
														}else{
															wizardModel.setDataCenterUser(credParam.getUserName());					
														}
														wizardModel.setDataCenterPassword(credParam.getPassword());
														queryHyperVPath();
													}else{
														wizardModel.getContainer().unmask();
													}
												}
											});
											credenWindow.setModal(true);
											credenWindow.show();
											return;
										}
										// Parsing runs before the unmask, so the field is filled
										// while the container is still masked.
										parseResultXml(result.getStringResult());
										wizardModel.getContainer().unmask();
									}
		});
    }

	private static String escapeXmlAttribute(String value) {
		if (value == null) {
			return null;
		}
		// The ampersand must be replaced first. Otherwise the ampersands in the entities added
		// afterwards would be escaped a second time, turning "&lt;" into "&amp;lt;". A null value
		// is returned unchanged.
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&apos;");
	}
    
	private void parseResultXml(String resultXml) {
		// A result that does not start with "<" after trimming is treated as non-XML and leaves
		// the field unchanged.
		if (!resultXml.trim().startsWith("<")) {
			return;
		}
		Document xmlResult = null;

		try {
			xmlResult = XMLParser.parse(resultXml);
		} catch (DOMParseException e) {
			e.printStackTrace();
			return;
		}
		Element rootElement = xmlResult.getDocumentElement();
		// Only direct element children of the root are checked. The first db_storage element, in
		// any letter case, supplies its Path attribute, and if there is none the field is left
		// unchanged.
		for (int index = 0; null != rootElement.getChildNodes() && index < rootElement.getChildNodes().getLength(); index++) {
			if (rootElement.getChildNodes().item(index).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element element = (Element) rootElement.getChildNodes().item(index);
			if (element.getTagName().equalsIgnoreCase("db_storage")) {
				savePath.setValue(element.getAttribute("Path"));
				return;
			}
		}
	}
	
	@Override
    public void onPageShown() {
		// Runs on every showing, so the credential check and the refill from stored properties
		// repeat whenever the user returns to this page.
		checkCredential(new AsyncCallback<Boolean>(){
			@Override
			public void onFailure(Throwable caught) {
			}

			@Override
			public void onSuccess(Boolean result) {
				if(result!=null && result)
					askForStorage();
			}
    		
    	});
	}

	/**
	 * Going back is always allowed and saves nothing from this page.
	 */
	public boolean tryMoveBackward(String[] nextStepId) {
		return true;
	}

	public boolean tryMoveForward(String[] nextStepId) {
	    // An empty path blocks the move and shows a message whose close handler puts focus back on
	    // the path field.
	    if (!savePath.isValid()) {
	        MessageBox.info(getWizardContents().getWizardFrame().getCaption(), componentContext.getUIMessages()
	    				.createScenarioWizard_HyperVStoragePage_Message_InvalidLocation(),
	    				new Listener<MessageBoxEvent>(){
		            public void handleEvent(MessageBoxEvent be) {
		            	savePath.focus();
		            }
		    });
	        return false;
	    }
		// The provisioning flag is saved as "True" or "False" only while the checkbox is visible.
		if(useDynamicDiskCheckBox!=null && useDynamicDiskCheckBox.isVisible()){	    	  
			getWizardContents().getWizardModel().getAsker().saveNewValue("SpecificReplicaProps.VMStorage.IsProvision",
	    			AbstractProp.createProperty(PropConstants.PropType.TYPE_BOOLEAN_T,
	    					"SpecificReplicaProps.VMStorage.IsProvision",
	    					useDynamicDiskCheckBox.getValue() ? "True" : "False"));
		}
		// The same path is saved under both storage_id and VMStorage, and the VMStorage value is
		// what askForStorage reads back on a later showing.
		getWizardContents().getWizardModel().getAsker().saveNewValue("SpecificReplicaProps.VMStorage.storage_id", 
				AbstractProp.createProperty(PropConstants.PropType.TYPE_TEXT_T,
						"SpecificReplicaProps.VMStorage.storage_id",
						savePath.getValue()));
		getWizardContents().getWizardModel().getAsker().saveNewValue("SpecificReplicaProps.VMStorage", 
				AbstractProp.createProperty(PropConstants.PropType.TYPE_TEXT_T,
						"SpecificReplicaProps.VMStorage",
						savePath.getValue()));
		return true;
	}

}
