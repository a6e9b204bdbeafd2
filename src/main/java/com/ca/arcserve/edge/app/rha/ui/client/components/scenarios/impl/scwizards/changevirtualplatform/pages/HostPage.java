/*
 * Builds and drives a wizard page where the user picks a virtual platform type, its server host
 * and port, and an SSL option, and sees the appliance host and port beside them. In embedded mode
 * it also asks for a master host and port and shows an engine-verify checkbox and an alert line.
 * initPageWidget creates the widgets, loads their starting values from the wizard model's property
 * asker, and attaches one shared field listener. That listener and the type combo's selection
 * listener keep the Next button in step with validateFields. When the user moves forward,
 * saveProperties validates again and writes the type, host, port and SSL choice back through the
 * asker.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.changevirtualplatform.pages;

import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardPage;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardFrame;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardPage.PageShownReason;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.AlterMessageWidget;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ScenarioPropertyAsker;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.changevirtualplatform.VirutalPlatformWizardContent.WizardAgendaID;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.WizardModel;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.VirtualPlatformType;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants.PropType;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropBool;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropEnum;
import com.extjs.gxt.ui.client.Style.HorizontalAlignment;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.user.client.ui.Widget;

/**
 * Configures the virtual platform server and the appliance (and, when embedded, the master) host.
 */
public class HostPage extends BaseWizardPage<WizardModel, UIMessages> {

	/**
	 * Holds four entries, for Hyper-V, ESX, vSphere and Xen. Its selection drives
	 * changeVirtualPlatformType, and saveProperties reads it to choose between Hyper-V and the
	 * other save rules.
	 */
	private ComboBox<ServerTypeModelData> comboServerType;

	/////////////////////////////////////
	// UI Controls

	private NumberField portVPField = new NumberField();

	/**
	 * Created in initPageWidget. It is read-only and disabled unless the page is embedded; for
	 * Hyper-V, each edit to it is copied into portVPField.
	 */
	private NumberField portApplianceField;

	/**
	 * Created in initPageWidget and blank-checked. changeVirtualPlatformType fills it with a fixed
	 * value and locks it for Hyper-V and EC2, and clears and unlocks it for other types.
	 */
	private TextField<String> vpHostName;

	private TextField<String> applianceHostName = new TextField<String>();

	/**
	 * Added to the layout and wired to the listener only in embedded mode, but created for every
	 * instance, so validateFields and the listener can test its value in either mode.
	 */
	private TextField<String> masterHostName = new TextField<String>();

	/**
	 * Created only in embedded mode and null otherwise; getMasterPort falls back to 25000 in that
	 * case.
	 */
	private NumberField masterPortField;

	/**
	 * Its value is saved as the string "True" or "False", and it is forced to "False" for Hyper-V
	 * whatever the box shows.
	 */
	private CheckBox checkboxSSLConnection = new CheckBox();

	// In P2V Check Boxes
	private CheckBox checkboxVerifyEngine;

	/**
	 * Properties from the asker that supply the starting values and, in saveProperties, the type
	 * and id of the replacement properties. saveProperties dereferences each of them without a
	 * null check.
	 */
	private AbstractProp propSSLConnection;

	private AbstractProp propVPType;

	private AbstractProp propVPHost;

	private AbstractProp propVPPort;

	/**
	 * Set only by the constructor. It decides whether the master section and option panel are
	 * built, whether the appliance fields can be edited, and whether the master fields are
	 * validated.
	 */
	private boolean isEmbededInSCW = false;

	/**
	 * Width in pixels shared by the host name fields and the type combo; the port fields use 100.
	 */
	final static int TXTBOX_WIDTH = 200;

	/**
	 * Leaves embedded mode off.
	 */
	public HostPage() {
	}
	
	/**
	 * Passing true adds the master host section, the verify checkbox and the alert widget, and
	 * makes the appliance host and port editable.
	 */
	public HostPage(boolean isEmbededInSCW) {
		this.isEmbededInSCW = isEmbededInSCW;
	}

	// ////////////////////////////////////////////////////
	// Data Binding Objects

	class ServerTypeModelData extends BaseModel {
		/**
		 * Combo entry that stores the platform type enum under one key and its localized label
		 * under another. The combo shows the label, and the store looks entries up by the enum.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Key names for the two values; initPageWidget reuses them as the combo's display field
		 * and as the lookup key for findModel.
		 */
		public class DataIds {
			public static final String VirtualPlatformTypeName = "VirtualPlatformTypeName"; //$NON-NLS-1$
			public static final String VirtualPlatformTypeLocalName = "VirtualPlatformTypeLocalName"; //$NON-NLS-1$
		}

		/**
		 * The type and label given here are what the combo shows and matches.
		 */
		public ServerTypeModelData(VirtualPlatformType vpType, String name) {
			setVirtualPlatformType(vpType);
			setVirtualPlatformTypeString(name);
		}

		/**
		 * Returns the enum under VirtualPlatformTypeName; the caller compares it with
		 * VirtualPlatformType constants.
		 */
		public VirtualPlatformType getVirtualPlatformType() {
			return get(DataIds.VirtualPlatformTypeName);
		}

		public void setVirtualPlatformType(VirtualPlatformType object) {
			set(DataIds.VirtualPlatformTypeName, object);
		}

		/**
		 * Returns the localized label that the combo displays.
		 */
		public String getVirtualPlatformTypeString() {
			return get(DataIds.VirtualPlatformTypeLocalName);
		}

		public void setVirtualPlatformTypeString(String object) {
			set(DataIds.VirtualPlatformTypeLocalName, object);
		}
	}

	/**
	 * Validates the host and port fields; the result decides whether the next button is enabled.
	 */
	protected boolean validateFields() {

		// Before render the fields have not been checked yet, so the page reports valid; the
		// Render listener at the end of initPageWidget calls this again once the widgets exist.
		if (!portVPField.isRendered()) {
			return true;
		} else if (portVPField.validate() && vpHostName.validate()
				&& portApplianceField.validate() && applianceHostName.validate()) {
			// The master fields count only in embedded mode; outside it they are not on screen and
			// masterPortField is null.
			if (isEmbededInSCW) {
				if (masterHostName.validate() && masterPortField.validate()) {
					return true;
				} else {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Enables or disables Next on the wizard container that the wizard model holds; every listener
	 * on this page passes validateFields' result here.
	 */
	protected void setWizardButton(boolean enable) {
		getWizardContents().getWizardModel()
				.getContainer()
				.setButtonEnabled(
						IWizardFrame.WizardButtonType.NextButton,
						enable);
	}

	/**
	 * Nothing is refreshed when the page is shown again; all values are loaded once in
	 * initPageWidget.
	 */
	@Override
	public void onPageShown(PageShownReason shownReason) {
	}

	/**
	 * Set to true by the shared field listener after any field event and never reset here.
	 */
	protected boolean valueChanged = false;

	protected void setValueChanged(boolean flag) {
		this.valueChanged = flag;
	}

	protected boolean isValueChanged() {
		return this.valueChanged;
	}

	/**
	 * Shows the same-host error in embedded mode. It is created here for every mode but added to
	 * the layout only in the embedded option panel.
	 */
	AlterMessageWidget alertWidget;

	@Override
	protected void initPageWidget(LayoutContainer panel) {
		final ComponentContext componentContext = getWizardContents().getWizardModel().getComponentContext();
		alertWidget = new AlterMessageWidget(
				componentContext);

		// Created first because the shared listener reads it in embedded mode, even though it is
		// laid out only at the end.
		this.checkboxVerifyEngine = new CheckBox();

		{
			VerticalPanel vPanel = new VerticalPanel();
			vPanel.ensureDebugId("38d68635-37b5-4ddf-b434-121d15a51e9d");
			vPanel.setWidth("100%");

			// Layout hints reused by many cells: four-column spans put a label or control on its
			// own row, and two-column spans end a row after a port field.
			TableData colspan4TableData = new TableData();
			colspan4TableData.setColspan(4);
			colspan4TableData.setHorizontalAlign(HorizontalAlignment.LEFT);
			TableData colspan2TableData = new TableData();
			colspan2TableData.setColspan(2);
			colspan2TableData.setHorizontalAlign(HorizontalAlignment.LEFT);

			// Shared by every host, port and checkbox field. In embedded mode it first rejects a
			// master host equal to the appliance host, ignoring case ("HostA" against "hosta"
			// shows the error and disables Next). Then it hides the alert, records the
			// verify-engine choice, applies the Hyper-V mirroring rules and recomputes Next.
			Listener<FieldEvent> l = new Listener<FieldEvent>() {
				@Override
				public void handleEvent(FieldEvent be) {

					// An empty master name is not compared, so blank-field validation reports it
					// rather than this alert. The early return leaves Next disabled and
					// valueChanged unchanged.
					if(isEmbededInSCW && null != masterHostName && null != masterHostName.getValue() 
							&& null != applianceHostName.getValue() && !masterHostName.getValue().isEmpty() 
							&& masterHostName.getValue().equalsIgnoreCase(applianceHostName.getValue()))
					{
						alertWidget.setText(componentContext.getUIMessages().ScenarioWizard_ErrorSameHostName());
						setWizardButton(false);
						return ;
					}
					if( isEmbededInSCW )
					{
						alertWidget.setVisible(false);
						
					}
					if(isEmbededInSCW)
					{
						// The verify-engine checkbox stores its value in the wizard model here,
						// from the shared listener, rather than in saveProperties.
						getWizardContents().getWizardModel().setToEngineInstallVerify(checkboxVerifyEngine.getValue());
						
						setWizardButton(validateFields());
					}

					// For Hyper-V the platform server follows the appliance. Editing the appliance
					// host clears the locked server name, and the appliance port is copied into
					// the server port, so an appliance port of 26000 also becomes the server port.
					if (comboServerType.getValue() != null && comboServerType
							.getValue()
							.getVirtualPlatformType()
							.equals(ScenarioConstants.VirtualPlatformType.HYPERV_T)) {
						if (be.getSource() == applianceHostName) {
							vpHostName.setValue("");
						}
						if (be.getSource() == portApplianceField) {
							portVPField.setValue(portApplianceField.getValue());
						}
					}

					setWizardButton(validateFields());
					setValueChanged(true);
				}

			};
			// /////////////////////////////////////
			// Master Information
			if (isEmbededInSCW) {
				// Title
				LabelField masterHeader = new LabelField(
						getUIMessages().importedRHA_P2VMasterSettingGroup());
				masterHeader.ensureDebugId("99a307ad-6712-46f7-bf85-59ff631a3491");
				masterHeader.setStyleAttribute("font-weight", "bold");
				masterHeader.setStyleAttribute("font-size", "13");
				masterHeader.setStyleAttribute("color", "#001166");
				vPanel.add(masterHeader);

				// Master layout panel
				TableLayout layout = new TableLayout(4);
				layout.setCellSpacing(5);
				LayoutContainer topInnerPanel = new LayoutContainer();
				topInnerPanel.ensureDebugId("ff3d3784-9d3b-4e39-ae6e-7c7f4570b760");
				topInnerPanel.setWidth(600);
				topInnerPanel.setStyleName("x-fieldset");
				topInnerPanel.setLayout(layout);

				// Engine ServerName
				topInnerPanel.add(new LabelField(getUIMessages()
						.importedRHA_MasterHostnameLabel()), colspan4TableData);

				// Both Change and KeyUp are listened to so that Next and the same-host check
				// update on every keystroke, not only when focus leaves.
				this.masterHostName.addListener(Events.Change, l);
				this.masterHostName.addListener(Events.KeyUp, l);

				this.masterHostName.setAllowBlank(false);

				this.masterHostName.setWidth(TXTBOX_WIDTH);
				topInnerPanel.add(this.masterHostName);
				// Engine Port
				topInnerPanel.add(new LabelField(getUIMessages()
						.importedRHA_EnginePort()));

				this.masterPortField = new NumberField();
				this.masterPortField.addListener(Events.Change, l);
				this.masterPortField.addListener(Events.KeyUp, l);
				this.masterPortField.setPropertyEditorType(Long.class);

				this.masterPortField.setAllowDecimals(false);
				this.masterPortField.setAllowBlank(false);
				this.masterPortField.setWidth(100);
				// Defaults to 25000 and is capped at 65535, with no decimals. Negative numbers are
				// not turned off here as they are on the replica port fields.
				this.masterPortField.setValue(25000);
				this.masterPortField.setMaxValue(65535);
				topInnerPanel.add(this.masterPortField, colspan2TableData);

				vPanel.add(topInnerPanel);
			}

			{
				LabelField replicaHeader = new LabelField(getUIMessages()
						.importedRHA_P2VReplicaSettingGroup());
				replicaHeader.ensureDebugId("e5f03b9b-c815-4de7-814c-efd3fe439439");
				replicaHeader.setStyleAttribute("font-weight", "bold");
				replicaHeader.setStyleAttribute("font-size", "13");
				replicaHeader.setStyleAttribute("color", "#001166");
				vPanel.add(replicaHeader);

				// Replica layout panel
				TableLayout layout = new TableLayout(4);
				layout.setCellSpacing(5);
				LayoutContainer bottomInnerPanel = new LayoutContainer();
				bottomInnerPanel.ensureDebugId("b75cbec2-5d27-4c43-a5c8-f5e2053d84a8");
				bottomInnerPanel.setLayout(layout);
				bottomInnerPanel.addStyleName("x-fieldset");
				bottomInnerPanel.setWidth(600);

				ScenarioPropertyAsker asker = getWizardContents()
						.getWizardModel().getAsker();

				// Engine Host Type
				bottomInnerPanel.add(new LabelField(getUIMessages()
						.importedRHA_P2VServerTypeLabel()),
						colspan4TableData);

				// Only these four types can be chosen. A stored EC2 type has no entry, so the
				// lookup further down finds nothing and leaves the combo empty.
				ListStore<ServerTypeModelData> store = new ListStore<ServerTypeModelData>();
				store.add(new ServerTypeModelData(
						VirtualPlatformType.HYPERV_T, componentContext
								.getUIConstants().importedRHA_HyperV()));
				store.add(new ServerTypeModelData(
						VirtualPlatformType.ESX_T, componentContext
								.getUIConstants().importedRHA_Esx()));
				store.add(new ServerTypeModelData(
						VirtualPlatformType.VSPHERE_T, componentContext
								.getUIConstants().importedRHA_vSphere()));
				store.add(new ServerTypeModelData(
						VirtualPlatformType.XEN_T, componentContext
								.getUIConstants().importedRHA_Xen()));

				this.comboServerType = new ComboBox<ServerTypeModelData>();
				// Renders the list eagerly so the store and findModel can be used before the combo
				// is first opened.
				this.comboServerType.setLazyRender(false);
				this.comboServerType.setFieldLabel(getUIMessages()
						.importedRHA_P2VServerTypeLabel());
				this.comboServerType
						.setDisplayField(ServerTypeModelData.DataIds.VirtualPlatformTypeLocalName);

				// TriggerAction.ALL lists every entry when the trigger is clicked, whatever the
				// current text is; the combo cannot be edited.
				this.comboServerType
						.setTriggerAction(ComboBox.TriggerAction.ALL);
				this.comboServerType.setStore(store);

				this.comboServerType.setEditable(false);
				this.comboServerType.setWidth(TXTBOX_WIDTH);
				this.comboServerType
						.addListener(
								Events.SelectionChange,
								new Listener<SelectionChangedEvent<ServerTypeModelData>>() {

									@Override
									public void handleEvent(
											SelectionChangedEvent<ServerTypeModelData> be) {
										// changeVirtualPlatformType sets Hyper-V defaults with SSL
										// on and port 443. The lines after it then override those
										// to SSL off and port 25000, so this order decides what
										// the user sees.
										changeVirtualPlatformType(be
												.getSelectedItem()
												.getVirtualPlatformType());
										if (comboServerType
												.getValue()
												.getVirtualPlatformType()
												.equals(VirtualPlatformType.HYPERV_T)) {
											checkboxSSLConnection
													.setValue(false);
											portVPField.setValue(25000);
										}
										setWizardButton(validateFields());
									}

								});
				bottomInnerPanel.add(this.comboServerType, colspan4TableData);

				bottomInnerPanel.add(new LabelField(getUIMessages()
						.importedRHA_P2VPlatformServerLabel()),
						colspan4TableData);

				// Made here instead of at its declaration, so it is null until this method runs.
				vpHostName = new TextField<String>();
				vpHostName.ensureDebugId("462bcf28-19e8-4466-8c80-4e117fa58079");
				vpHostName.addListener(Events.Change, l);
				vpHostName.addListener(Events.KeyUp, l);

				vpHostName.setAllowBlank(false);

				vpHostName.setWidth(TXTBOX_WIDTH);
				bottomInnerPanel.add(vpHostName);
				bottomInnerPanel.add(new LabelField(getUIMessages()
						.importedRHA_EnginePort()));
				this.portVPField.setAllowBlank(false);
				this.portVPField.setAllowDecimals(false);
				this.portVPField.setAllowNegative(false);
				// The editor type is set twice; the later Integer call replaces the Long one.
				this.portVPField.setPropertyEditorType(Long.class);
				this.portVPField.setMaxValue(65535);
				this.portVPField.addListener(Events.Change, l);
				this.portVPField.addListener(Events.KeyUp, l);
				this.portVPField.setPropertyEditorType(Integer.class);
				this.portVPField.setWidth(100);
				bottomInnerPanel.add(this.portVPField);

				checkboxSSLConnection.setBoxLabel(componentContext
						.getUIMessages().importedRHA_P2VSSLConnection());
				checkboxSSLConnection.setLabelSeparator("");
				checkboxSSLConnection.addListener(Events.Change, l);
				bottomInnerPanel.add(checkboxSSLConnection);

				// Appliance Server Name
				labelHostName = new LabelField(getUIMessages()
						.importedRHA_P2VApplianceServerLabel());
				bottomInnerPanel.add(labelHostName, colspan4TableData);
				applianceHostName.setWidth(TXTBOX_WIDTH);
				applianceHostName.setAllowBlank(false);
				applianceHostName.addListener(Events.Change, l);
				applianceHostName.addListener(Events.KeyUp, l);

				bottomInnerPanel.add(applianceHostName);

				// Engine Port
				bottomInnerPanel.add(new LabelField(getUIMessages()
						.importedRHA_EnginePort()));
				portApplianceField = new NumberField();
				portApplianceField.setAllowBlank(false);
				portApplianceField.setAllowDecimals(false);
				portApplianceField.setAllowNegative(false);
				portApplianceField.setPropertyEditorType(Long.class);
				portApplianceField.setMaxValue(65535);
				portApplianceField.setValue(25000);
				portApplianceField.setPropertyEditorType(Integer.class);
				portApplianceField.setWidth(100);
				portApplianceField.addListener(Events.Change, l);
				portApplianceField.addListener(Events.KeyUp, l);

				bottomInnerPanel.add(portApplianceField, colspan2TableData);

				// Matches the stored type name against every enum value's name, ignoring case.
				// Each match is then looked up in the combo store by the enum, and the combo is
				// set only when an entry exists.
				propVPType = asker
						.askForValue("SpecificReplicaProps.VirtualPlatformType");
				if (propVPType != null && propVPType.getValueStr() != null) {
					for (ScenarioConstants.VirtualPlatformType value : VirtualPlatformType
							.values()) {
						if (value.getVirtualPlatformTypeName()
								.equalsIgnoreCase(propVPType.getValueStr())) {
							ServerTypeModelData m = comboServerType.getStore()
									.findModel(
											ServerTypeModelData.DataIds.VirtualPlatformTypeName,
											value);
							if (m != null) {
								comboServerType.setValue(m);
							}
						}
					}

				}

				propVPHost = asker
						.askForValue("SpecificReplicaProps.VirtualPlatform");
				if (propVPHost != null && propVPHost.getValueStr() != null) {
					vpHostName.setValue(propVPHost.getValueStr());
				}

				propVPPort = asker
						.askForValue("SpecificReplicaProps.VirtualPlatformPort");
				if (propVPPort != null && propVPPort.getValueStr() != null) {
					// The stored port string is parsed with Long.valueOf; a value that is not a
					// number throws NumberFormatException here.
					portVPField.setValue(Long.valueOf(propVPPort.getValueStr()));
				}

				this.propSSLConnection = asker
						.askForValue("SpecificReplicaProps.SSLConnection");
				// The stored SSL value is applied only when it is a boolean property; any other
				// type leaves the checkbox at its default.
				if (null != this.propSSLConnection
						&& this.propSSLConnection.getType() == PropType.TYPE_BOOLEAN_T) {
					checkboxSSLConnection
							.setValue(((PropBool) this.propSSLConnection)
									.getValue());
				}

				// The appliance name comes from the wizard model's P2V parameters, not from the
				// asker. The port comes from CommonHostProps.Port and keeps 25000 when that
				// property is missing.
				applianceHostName.setValue(((WizardModel) getWizardContents()
						.getWizardModel()).getP2VWizardParams()
						.getApplianceName());
				AbstractProp prop = asker
						.askForValue("CommonHostProps.Port");

				if (prop != null && prop.getValueStr() != null) {
					portApplianceField
							.setValue(Long.valueOf(prop.getValueStr()));
				}

				// Outside embedded mode the appliance host and port are display-only; the block
				// after this unlocks them for embedded mode.
				applianceHostName.setReadOnly(true);
				applianceHostName.setEnabled(false);
				portApplianceField.setReadOnly(true);
				portApplianceField.setEnabled(false);

				if (isEmbededInSCW) {

					applianceHostName.setReadOnly(false);
					applianceHostName.setEnabled(true);
					portApplianceField.setReadOnly(false);
					portApplianceField.setEnabled(true);

					// Embedded mode ignores any stored values and starts from ESX with port 443
					// and SSL on. The changeVirtualPlatformType call then clears the server name,
					// re-applies 443 and SSL, and selects the VMware agenda.
					comboServerType.setValue(new ServerTypeModelData(
							ScenarioConstants.VirtualPlatformType.ESX_T,
							componentContext.getUIConstants().importedRHA_Esx()));
					portVPField.setValue(443L);

					checkboxSSLConnection.setValue(true);
					checkboxSSLConnection.setEnabled(true);
					changeVirtualPlatformType(ScenarioConstants.VirtualPlatformType.ESX_T);
				}

				vPanel.add(bottomInnerPanel);
			}
			if (isEmbededInSCW) {
				TableLayout layout = new TableLayout(4);

				// User Option Panel
				LayoutContainer optionPanel = new LayoutContainer();
				optionPanel.ensureDebugId("21b56960-2536-4dd2-b1e7-6832eec11c59");
				optionPanel.setBorders(false);
				optionPanel.setLayout(layout);
				optionPanel.setWidth(600);

				// The checkbox uses the shared listener so its value reaches the wizard model
				// through setToEngineInstallVerify each time it changes.
				this.checkboxVerifyEngine.addListener(Events.Change, l);

				this.checkboxVerifyEngine
						.setBoxLabel(componentContext.getUIMessages()
								.importedRHA_VerifyEngineOnHostsCheckBox());
				this.checkboxVerifyEngine.setValue(false);
				optionPanel.add(this.checkboxVerifyEngine, colspan4TableData);
				optionPanel.add(new LabelField(" "), colspan4TableData);
				optionPanel.add(alertWidget, colspan4TableData);

				vPanel.add(optionPanel);
			}
			panel.add(vPanel);
		}

		// Recomputes Next after render. Before that, validateFields returns true because
		// portVPField is not yet rendered.
		panel.addListener(Events.Render, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				setWizardButton(validateFields());
			}
		});

	}

	private LabelField labelHostName;
	/**
	 * Resets the appliance label, then applies per-type defaults and locks. Hyper-V gets server
	 * "." and EC2 gets "ec2.amazonaws.com"; both take port 443 and SSL on, with all three locked.
	 * Xen gets a blank server, port 80 and SSL off. Any other type gets a blank server, port 443
	 * and SSL on. It ends by picking the matching agenda.
	 */
	private void changeVirtualPlatformType(VirtualPlatformType newType) {
		labelHostName.setValue(getUIMessages()
				.importedRHA_P2VApplianceServerLabel());
		if ((newType == VirtualPlatformType.HYPERV_T)
				|| (newType == VirtualPlatformType.EC2_T)) {

			vpHostName
					.setValue((newType == VirtualPlatformType.EC2_T) ? "ec2.amazonaws.com"
							: ".");
			portVPField.setValue(443L);
			checkboxSSLConnection.setValue(Boolean.TRUE);

			vpHostName.setReadOnly(true);
			vpHostName.setEnabled(false);
			portVPField.setReadOnly(true);
			portVPField.setEnabled(false);

			checkboxSSLConnection.setValue(true);
			checkboxSSLConnection.setEnabled(false);
			if (newType == VirtualPlatformType.HYPERV_T) {
				labelHostName.setValue(getUIMessages()
						.importedRHA_P2VHyperVServerLabel());
			}
		} else if (newType == VirtualPlatformType.XEN_T) {
			vpHostName.setValue("");
			vpHostName.setReadOnly(false);
			vpHostName.setEnabled(true);
			portVPField.setValue(80L);
			portVPField.setReadOnly(false);
			portVPField.setEnabled(true);
			checkboxSSLConnection.setValue(false);
			checkboxSSLConnection.setEnabled(true);
		} else {
			vpHostName.setValue("");
			vpHostName.setReadOnly(false);
			vpHostName.setEnabled(true);
			portVPField.setReadOnly(false);
			portVPField.setEnabled(true);
			portVPField.setValue(443L);

			checkboxSSLConnection.setValue(true);
			checkboxSSLConnection.setEnabled(true);
		}

		setSubAgenda(newType);

	}

	/**
	 * Chooses the wizard agenda from the type: Hyper-V, Xen and EC2 each have their own, and every
	 * other type, ESX and vSphere among them, falls to the VMware agenda.
	 */
	protected void setSubAgenda(VirtualPlatformType newType) {
		switch (newType) {
		case HYPERV_T:
			getWizardContents().setAgenda(WizardAgendaID.HyperVAgenda.name());
			break;
		case XEN_T:
			getWizardContents().setAgenda(WizardAgendaID.XenAgenda.name());
			break;
		case EC2_T:
			getWizardContents().setAgenda(WizardAgendaID.AmazonAgenda.name());
			break;
		default:
			getWizardContents().setAgenda(WizardAgendaID.VMWareAgenda.name());
			break;
		}
	}

	/**
	 * Going back is always allowed and saves nothing, so edits on this page are not written until
	 * the user moves forward.
	 */
	@Override
	public boolean tryMoveBackward(String[] nextStepId) {
		return true;
	}

	/**
	 * A false result from saveProperties keeps the wizard on this page.
	 */
	@Override
	public boolean tryMoveForward(String[] nextStepId) {
		return saveProperties();
	}

	/**
	 * Validates the appliance fields, the master fields when embedded, that a type is selected,
	 * and the server host and port for all types except Hyper-V. Then it writes four properties
	 * through the asker and returns true. Any failed check returns false before anything is saved.
	 */
	protected boolean saveProperties() {

		if (this.portApplianceField.validate()
				&& this.applianceHostName.validate()) {

			if (isEmbededInSCW && (!this.masterPortField.validate() || !this.masterHostName.validate())) {
				return false;
			}
		} else {
			return false;
		}
		if (comboServerType.getValue() == null) {
			return false;
		}
		// Hyper-V skips the server host and port checks because those values are replaced by the
		// appliance values further down.
		if (!comboServerType.getValue().getVirtualPlatformType()
				.equals(VirtualPlatformType.HYPERV_T)) {
			
			if (!vpHostName.validate() || !portVPField.validate()) {
				return false;
			} 
		}

		// The new type property copies the type and id from the loaded property and the enum name
		// from it, so propVPType must be a non-null PropEnum at this point.
		PropEnum vpType = (PropEnum) AbstractProp.createProperty(
				propVPType.getType(), propVPType.getId(), comboServerType
						.getValue().getVirtualPlatformType()
						.getVirtualPlatformTypeName());

		vpType.setEnumName(((PropEnum) propVPType).getEnumName());

		getWizardContents().getWizardModel()
				.getAsker()
				.saveNewValue(
						"SpecificReplicaProps.VirtualPlatformType",
						vpType);

		// Invalid entries are saved as defaults rather than rejected here: an empty server name,
		// and port "0" when the port field is invalid.
		String virtualPlatform = vpHostName.isValid() ? (String) vpHostName
				.getValue() : "";

		String portVP = Long
				.toString(portVPField.isValid() ? ((Number) portVPField
						.getValue()).longValue() : 0);

		String sslConnection = checkboxSSLConnection.getValue().booleanValue() ? "True"
				: "False";

		// Hyper-V always uses the appliance host and port, without SSL
		if (comboServerType.getValue().getVirtualPlatformType()
				.equals(VirtualPlatformType.HYPERV_T)) {
			virtualPlatform = (null != this.applianceHostName.getValue() ? this.applianceHostName
					.getValue() : "");
			// If the appliance port is empty the saved port is "25000"; otherwise its number is
			// saved as a string, for example "26000".
			portVP = (null != this.portApplianceField.getValue() ? this.portApplianceField
					.getValue().toString() : "25000");

			sslConnection = "False";
		}

		getWizardContents()
				.getWizardModel()
				.getAsker()
				.saveNewValue(
						"SpecificReplicaProps.VirtualPlatform",
						AbstractProp.createProperty(
								propVPHost.getType(),
								propVPHost.getId(),
								virtualPlatform));

		getWizardContents()
				.getWizardModel()
				.getAsker()
				.saveNewValue(
						"SpecificReplicaProps.VirtualPlatformPort",
						AbstractProp.createProperty(propVPPort.getType(),
								propVPPort.getId(), portVP));

		getWizardContents()
				.getWizardModel()
				.getAsker()
				.saveNewValue(
						"SpecificReplicaProps.SSLConnection",
						AbstractProp.createProperty(
								propSSLConnection.getType(),
								propSSLConnection.getId(), sslConnection));

		return true;
	}

	/**
	 * Returns the text as typed, which can be null when the field is empty.
	 */
	protected String getMasterHostName() {
		if (null == this.masterHostName) {
			return null;
		}
		return this.masterHostName.getValue();
	}

	/**
	 * Returns 25000 outside embedded mode, where the master port field is never created.
	 */
	protected int getMasterPort() {
		if (null == this.masterPortField) {
			return 25000;
		}
		return this.masterPortField.getValue().intValue();
	}

	/**
	 * Returns the appliance host as shown, whether it came from the P2V parameters or from an edit
	 * in embedded mode.
	 */
	protected String getApplianceName() {
		return this.applianceHostName.getValue();
	}

	/**
	 * The null check only matters before initPageWidget has created the field, when it returns
	 * 25000.
	 */
	protected int getAppliancePort() {
		if (null == this.portApplianceField) {
			return 25000;
		}
		return this.portApplianceField.getValue().intValue();
	}

}
