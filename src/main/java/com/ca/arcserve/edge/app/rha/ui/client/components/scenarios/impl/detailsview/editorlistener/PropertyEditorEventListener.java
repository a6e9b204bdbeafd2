/*
 * Turns property-tree edit events into editors and converts values on the way into and out of
 * them. onBeforeEdit reads the row's "edit_type" and either returns an inline field (number, text
 * or ComboBoxEx) for the tree's cell editor, or opens a dialog or wizard that saves by itself and
 * returns null. preProcessValue turns the cell's displayed text into what that field expects, and
 * postProcessValue turns the field's result back, writing the stored value into the row's "value"
 * key and returning the text to show. onCompleteEdit passes changes to a few property ids on to
 * ScenaroPropertyUpdater. The code shares the ScenarioPropertyControl's cached properties and
 * modified records, and announces changes by publishing CurrentPropertyChangedEvent through
 * componentContext.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.editorlistener;

import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.WizardWindow;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop.CredentialWindow;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.switchover.OpSwitchoverProp;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.EmailValidator;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.IPValidator;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.cache.CachedProperty;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.cache.PropertyHelper;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.LocalizationHelper;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ModifiedRecord;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.PropertyViewTags;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenaroPropertyUpdater;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.editors.CredentialEditor;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.editors.EmailAuthEditor;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.editors.NetworkMappingEditor;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.editors.PropertyMultiEntryEditor;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.miscdialogs.BandwidthDialog;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.miscdialogs.ScheduleDialog;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.nodeview.INodeHelperService;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.changevirtualplatform.VirutalPlatformWizardContent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentPropertyChangedEvent;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.ObjectListProperty;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropBandwidth;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropScheduler;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropBool;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropEnum;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.DelayedTask;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.extjs.gxt.ui.client.widget.form.TextField;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the three collaborators passed to the constructor; none of the methods here reassigns
 * them.
 */
public class PropertyEditorEventListener implements IPropertyEditorEventListener {

    /**
     * Supplies UI texts, the node view and event publishing for every editor and dialog created
     * here.
     */
    private ComponentContext componentContext;
    /**
     * Turns enum property values into the display text shown in enum combo rows.
     */
    private LocalizationHelper localizationHelper;
    /**
     * Owns the cached properties for each host and data type, the enum value lists and the
     * modified-record bookkeeping that the editors read and update.
     */
    private ScenarioPropertyControl scenarioPropertyControl;

    public PropertyEditorEventListener(ComponentContext componentContext, LocalizationHelper localizationHelper, ScenarioPropertyControl scenarioPropertyControl) {
        super();
        this.componentContext = componentContext;
        this.localizationHelper = localizationHelper;
        this.scenarioPropertyControl = scenarioPropertyControl;
    }

    /**
     * One combo row: DISPLAY_VALUE is the text shown in the list and the cell, ENUM_VALUE is the
     * stored string, such as "True", an enum name or a host index in decimal.
     */
    class ComboBoxExModel extends BaseModel {
        public final static String DISPLAY_VALUE = "display_value";
        public final static String ENUM_VALUE = "enum_value";

        public ComboBoxExModel(String name, String value) {
            set(DISPLAY_VALUE, name);
            set(ENUM_VALUE, value);
        }

        public String getValue() {
            return (String) get(ENUM_VALUE);
        }

        public String getDisplayValue() {
            return (String) get(DISPLAY_VALUE);
        }
    };

    /**
     * Read-only combo that keeps its text input unfocused, so that picking a row, not typing, is
     * the only way to change the value.
     */
    class ComboBoxEx<D extends ModelData> extends ComboBox<D> {
        /**
         * Points at the combo itself so that the anonymous listeners below can reach it; set first
         * in the constructor, before any listener is added.
         */
        ComboBoxEx<D> outThis = null;

        public ComboBoxEx() {
            super();
            outThis = this;
            // The list is rendered eagerly, TriggerAction.ALL lists every row whatever is in the
            // input, and editing is off, so only rows from the store can be chosen.
            this.setLazyRender(false);
            this.setTriggerAction(TriggerAction.ALL);
            this.setEditable(false);

            // Expanding, collapsing and key presses all blur the input, so no text cursor is left
            // in the field.
            this.addListener(Events.Expand, new Listener<BaseEvent>() {
                public void handleEvent(BaseEvent be) {
                    outThis.getInputEl().blur();
                }
            });

            this.addListener(Events.Collapse, new Listener<BaseEvent>() {
                public void handleEvent(BaseEvent be) {
                    outThis.getInputEl().blur();
                }
            });

            this.addListener(Events.OnKeyPress, new Listener<BaseEvent>() {
                public void handleEvent(BaseEvent be) {
                    outThis.getInputEl().blur();
                }
            });

            // Any new selection blurs the field at once, so one pick ends the edit without the
            // user leaving the cell.
            this.addSelectionChangedListener(new SelectionChangedListener<D>() {
                @Override
                public void selectionChanged(SelectionChangedEvent<D> se) {
                    triggerBlur(null);
                }
            });

        }

        /**
         * Only widens the inherited method to public; the behaviour is the superclass's.
         */
        @Override
        public void triggerBlur(ComponentEvent ce) {
            super.triggerBlur(ce);
        }

        /**
         * Once attached, a DelayedTask runs 80 ms later to focus the combo, open its list as if
         * the trigger were clicked and blur the input, so the list is already open when the editor
         * appears.
         */
        @Override
        protected void onAttach() {
            super.onAttach();
            DelayedTask task = new DelayedTask(new Listener<BaseEvent>() {
                public void handleEvent(BaseEvent be) {
                    outThis.focus();
                    outThis.onTriggerClick(new FieldEvent(outThis));
                    outThis.getInputEl().blur();
                }
            });
            task.delay(80);
        }
    };

    /**
     * Returns the inline field for the edited row, or null for no inline editing; null is also
     * returned after a dialog or wizard has been opened, because those save through their own
     * controllers. Rows are refused while the scenario is running (normal or assessment), when the
     * row's "disabled" flag is the string "True" in any case, for group rows and for rows that are
     * themselves entries of a multiple-entry property.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Field<? extends Object> onBeforeEdit(PropertyTreeView sender, PropertyTreeView.PropertyEditorEvent event) {

        if (null == sender) return null;
        if (sender.scenarioBriefInfo.getState() == ScenarioConstants.ScenarioState.RUN_T || sender.scenarioBriefInfo.getState() == ScenarioConstants.ScenarioState.RUN_ASSESSMENT_T)
            return null;

        String disableEdit = (String) event.getPropertyModel().get("disabled");
        if (null != disableEdit && disableEdit.equalsIgnoreCase("True")) return null;
        if (event.getPropertyModel().isGroup()) return null;
        if (event.getPropertyModel().isMultipleEntry()) return null;

        // The row's name is the property id, looked up in the cached property for the view's
        // current host and the data type derived from the view's tag; a row without a cached
        // property gets no editor.
        ScenarioConstants.ScenarioDataType type = PropertyViewTags.tagToScenarioDataType(sender.getPropTag());
        CachedProperty cachedProperty = scenarioPropertyControl.getCachedProperty(sender.currentHostIndex, type);
        if (null == cachedProperty || null == event.getPropertyModel()) return null;

        AbstractProp prop;
        prop = cachedProperty.findProp(event.getPropertyModel().getName());
        if (null == prop) return null;

        // A row that owns several entries is edited in a separate window rather than in the cell.
        if (event.getPropertyModel().hasMultipleEntry()) {
            PropertyMultiEntryEditor mutliWindow = new PropertyMultiEntryEditor(componentContext, scenarioPropertyControl, sender, event.getPropertyModel(), true);
            mutliWindow.show();
            return null;
        }

        // Each branch below is chosen by comparing edit_type case-insensitively.
        String editType = (String) event.getPropertyModel().get("edit_type");
        // Whole, non-negative Long values only; max_value and min_value are optional row
        // attributes stored as text, and blank input fails validation.
        if (editType.equalsIgnoreCase("number")) {
            NumberField number = new NumberField();
            number.setPropertyEditorType(Long.class);
            number.setHeight(9);
            number.setAllowNegative(false);
            number.setAllowDecimals(false);
            number.setPropertyEditorType(Long.class);
            Object object = event.getPropertyModel().get("max_value");
            if (null != object) number.setMaxValue(Long.valueOf(object.toString()));

            object = event.getPropertyModel().get("min_value");
            // min_value is parsed as an int, so it must lie in int range, while max_value is
            // parsed as a long.
            if (null != object) number.setMinValue(Integer.valueOf(object.toString()));
            number.setAllowBlank(false);
            number.setAutoValidate(true);

            return number;
        } else if (editType.equalsIgnoreCase("boolean")) {
            ListStore<ComboBoxExModel> store = new ListStore<ComboBoxExModel>();
            ComboBoxEx<ComboBoxExModel> combox = new ComboBoxEx<ComboBoxExModel>();
            combox.setHeight(9);
            combox.setStore(store);
            combox.setDisplayField(ComboBoxExModel.DISPLAY_VALUE);
            store.add(new ComboBoxExModel(componentContext.getUIConstants().propertyOn(), "True"));
            store.add(new ComboBoxExModel(componentContext.getUIConstants().propertyOff(), "False"));
            combox.select(((PropBool) prop).getValue() ? 0 : 1);

            return combox;
        } else if (editType.equalsIgnoreCase("string") || editType.contains("string")) {
            TextField<String> textField = new TextField<String>();
            textField.ensureDebugId("745fca41-c9cb-44ae-8937-8ce65dbed659");
            textField.setAllowBlank(true);

            Object object = event.getPropertyModel().get("name");
            // Rows whose name contains "emailaddress", ignoring case, get an email format
            // validator.
            if (null != object && object.toString().toLowerCase().contains("EmailAddress".toLowerCase())) {
                textField.setValidator(new EmailValidator(componentContext.getUIMessages().importedRHA_InvalidEmailMess()));
            }

            // The DNS redirection domain admin name is edited in a credential window instead of
            // the text field; the password prop from the same cache is attached to the editor so
            // that name and password are handled together.
            if (null != object && object.toString().equalsIgnoreCase("Switchover.TraficRedirection.RedirectDNS.DomainAdminName")) {
                CredentialEditor editor = new CredentialEditor(scenarioPropertyControl, sender, event.getPropertyModel());
                CredentialWindow credentialWindow = new CredentialWindow(componentContext, editor.getUserName(), editor.getPassword());
                editor.setRelatedProp(cachedProperty.findProp("Switchover.TraficRedirection.RedirectDNS.DomainAdminPassword"));
                credentialWindow.ensureDebugId("9a49c804-50b7-4a50-a21f-661cd105b8a5");
                credentialWindow.attachController(editor);
                credentialWindow.setHeadingHtml(componentContext.getUIMessages().importedRHA_DomainAccountTitle());
                credentialWindow.show();
                return null;
            }

            textField.setHeight(9);
            return textField;
        } else if (editType.equalsIgnoreCase("credential_info")) {
            CredentialEditor editor = new CredentialEditor(scenarioPropertyControl, sender, event.getPropertyModel());
            CredentialWindow credentialWindow = new CredentialWindow(componentContext, editor.getUserName(), editor.getPassword());
            credentialWindow.ensureDebugId("9a49c804-50b7-4a50-a21f-661cd105b8a5");
            credentialWindow.attachController(editor);
            credentialWindow.setHeadingHtml(componentContext.getUIMessages().importedRHA_UserCredentialsDialogTitle());
            credentialWindow.show();
            return null;
        } else if (editType.equalsIgnoreCase("virtual_platform_setting")) {
            String currentHostName = "";
            AbstractProp hostNameProp = cachedProperty.findProp("CommonHostProps.Host");
            if (null != hostNameProp) currentHostName = hostNameProp.getValueStr();

            VirutalPlatformWizardContent wizardContents = new VirutalPlatformWizardContent(componentContext, scenarioPropertyControl, sender.csId, sender.currentScenarioID,
                    sender.currentHostIndex, currentHostName) {
                // Both askForValue overloads read from the current host's cachedProperty; the
                // hostIndex argument isn't consulted.
                @Override
                public AbstractProp askForValue(String propertyID) {
                    AbstractProp prop = cachedProperty.findProp(propertyID);
                    return prop;
                }

                @Override
                public boolean saveNewValue(String propertyID, AbstractProp newValue) {
                    return saveNewValue(sender.currentHostIndex, propertyID, newValue.getValueStr());
                }

                @Override
                public AbstractProp askForValue(long hostIndex, String propertyID) {
                    AbstractProp prop = cachedProperty.findProp(propertyID);
                    return prop;
                }

                // A property that has a row in the tree is set on the row and recorded as
                // modified; changing VirtualPlatformType also republishes the expand update for
                // the edited row so that the rows depending on it refresh. A property with no row
                // is written straight into the cached prop and announced with a
                // CurrentPropertyChangedEvent. hostIndex isn't used, and the result is true in
                // both cases.
                @Override
                public boolean saveNewValue(long hostIndex, String propertyID, String newValue) {
                    PropertyModel model = sender.treeStore.findModel(propertyID);
                    if (model != null) {
                        model.setValue(newValue);
                        PropertyEditorEventListener.this.scenarioPropertyControl.updateModifiedRecord(sender, model);

                        if (propertyID.equalsIgnoreCase("SpecificReplicaProps.VirtualPlatformType")) {
                            PropertyEditorEventListener.this.onExpandPropertyUpdate(sender, event.getPropertyModel());
                        }

                    } else {

                        AbstractProp prop = cachedProperty.findProp(propertyID);
                        prop.setValue(newValue);
                        PropertyEditorEventListener.this.componentContext.publishEvent(new CurrentPropertyChangedEvent(), this);
                    }

                    return true;
                }

                // Object-level reads and saves, and saving a whole AbstractProp, aren't supported
                // by this wizard content: they return null or false.
                @Override
                public AbstractObject askForObject(long hostIndex, PropConstants.XmcObjectIds objectId) {
                    return null;
                }

                @Override
                public <T> boolean saveNewObject(long hostIndex, String id, T oldValue, T newValue) {
                    return false;
                }

                @Override
                public boolean saveNewValue(long hostIndex, String propertyID, AbstractProp newProp) {
                    return false;
                }

            };
            // The help link comes from the library context; the contents get the window as parent
            // container before it is shown, at 828 by 580 pixels.
            WizardWindow wizardWindow = new WizardWindow(componentContext.getUIMessages().importedRHA_P2VWizardCaption(), wizardContents, LibraryContext.getCurrent()
                    .getExtenerLinks().getRhaFullSystemPlatformSettingsDialogBoxHelp());
            wizardWindow.ensureDebugId("690d8095-ad7f-4bbc-a121-87f0e7dff2cb");
            wizardContents.setParentContainer(wizardWindow);
            wizardWindow.setSize(828, 580);
            wizardWindow.show();
            return null;
        } else if (editType.equalsIgnoreCase("ip_address") || editType.equalsIgnoreCase("ip_address_mask")) {
            TextField<String> textField = new TextField<String>();
            textField.ensureDebugId("1b105334-bc40-4d4e-92da-361cdea9944e");
            textField.setAllowBlank(false);
            textField.setHeight(9);
            textField.setValidator(new IPValidator(componentContext.getUIMessages().controlServiceConfigDialog_InvalidIPAddress()));
            return textField;
        } else if (editType.equalsIgnoreCase("enum_combo")) {
            if (prop.getType() == PropConstants.PropType.TYPE_ENUM_T) {
                PropEnum propEnum = (PropEnum) prop;
                List<String> enumValues = scenarioPropertyControl.getEnumValueList(propEnum.getEnumName());
                if (null == enumValues || enumValues.size() == 0) {
                    System.out.print("Empty ENUM value list id=" + prop.getId() + " type=" + prop.getType());
                    return null;
                }

                // The removals below act on this copy, so the list returned by
                // scenarioPropertyControl is left untouched.
                List<String> destEnumValues = new ArrayList<String>(enumValues.size());
                destEnumValues.addAll(enumValues);
                enumValues = destEnumValues;

                int selIndex = 0;
                ScenarioConstants.ApplicationType appName = sender.scenarioBriefInfo.getApplicationType();
                ScenarioConstants.ProductType proName = sender.scenarioBriefInfo.getProductType();
                // Filtering rules: ReplicationMode loses OnFileClose unless the product is CD_T;
                // SynchronizationType loses VolumeSynchronization unless the scenario is P2V_T
                // with a non-Linux master; VirtualMachineNICType always loses PCNet32 and SRIOV.
                if (propEnum.getEnumName().equals("ReplicationMode") && !proName.equals(ScenarioConstants.ProductType.CD_T)) {
                    enumValues.remove("OnFileClose");
                }
                if (propEnum.getEnumName().equals("SynchronizationType") && (!appName.equals(ScenarioConstants.ApplicationType.P2V_T)
                        || sender.scenarioBriefInfo.getP2vMasterOsType().equals(ScenarioConstants.OSType.LINUX_T))) {
                    enumValues.remove("VolumeSynchronization");
                } else if (propEnum.getEnumName().equals("VirtualMachineNICType")) {
                    enumValues.remove("PCNet32");
                    enumValues.remove("SRIOV");
                }
                ListStore<ComboBoxExModel> store = new ListStore<ComboBoxExModel>();
                // selIndex ends on the row whose value matches the prop's current value, ignoring
                // case, and stays 0 when none matches; for values [A, B, C] and current value "b"
                // it is 1. Display text and stored value are both trimmed.
                for (int index = 0; index < enumValues.size(); index ++) {
                    String enumValue = enumValues.get(index);
                    if (enumValue.equalsIgnoreCase(((PropEnum) prop).getValue())) selIndex = index;
                    store.add(new ComboBoxExModel(localizationHelper.getEnumPropertyValue(prop, enumValue.trim()).trim(),
                            enumValue.trim()));
                }

                ComboBoxEx<ComboBoxExModel> combox = new ComboBoxEx<ComboBoxExModel>();
                combox.setStore(store);
                combox.setHeight(9);
                combox.setDisplayField(ComboBoxExModel.DISPLAY_VALUE);
                combox.select(combox.getStore().getAt(selIndex < 0 ? 0 : selIndex));

                return combox;
            } else {
                return null;
            }
        } else if (editType.equalsIgnoreCase("hosts_combo")) {
            ListStore<ComboBoxExModel> store = new ListStore<ComboBoxExModel>();
            ComboBoxEx<ComboBoxExModel> combox = new ComboBoxEx<ComboBoxExModel>();
            combox.setHeight(9);
            combox.setStore(store);
            combox.setDisplayField(ComboBoxExModel.DISPLAY_VALUE);
            ComboBoxExModel model = combox.getStore().findModel(ComboBoxExModel.DISPLAY_VALUE, prop.getValueStr());
            if (null != model) {
                combox.setValue(model);
            }
            if (sender.isWizardMode) {
                List<HostInfo> hostList = sender.getWizardHostList();
                if (null != hostList && hostList.size() > 0) {
                    for (HostInfo hostInfo : hostList) {
                        if (hostInfo.getIndex() == 1) {
                            continue;
                        }
                        String itemName = hostInfo.getName();
                        if (itemName.isEmpty())
                            itemName = hostInfo.getIndex() + "";
                        store.add(new ComboBoxExModel(itemName, hostInfo.getIndex() + ""));
                    }
                }
            } else {
                List<INodeHelperService.NodeStateSnapshot> nodeList = componentContext.getNodeView().getHostInfoState();
                if (null != nodeList && nodeList.size() > 0) {
                    for (INodeHelperService.NodeStateSnapshot nodeItem : nodeList) {
                        if (nodeItem.hostInfo.getIndex() == 1) {
                            continue;
                        }
                        String itemName = nodeItem.hostInfo.getName();
                        if (itemName.isEmpty())
                            itemName = nodeItem.hostInfo.getIndex() + "";
                        store.add(new ComboBoxExModel(itemName, nodeItem.hostInfo.getIndex() + ""));
                    }
                }
            }
            // With no other host to choose from, the row gets no editor.
            return store.getModels().size() > 0 ? combox : null;
        } else if (editType.equalsIgnoreCase("scenarios_combo")) {

            return null;

        } else if (editType.equalsIgnoreCase("bandwidth_schedule")) {

            BandwidthDialog bandwidthDlg = new BandwidthDialog(sender, componentContext, event.getPropertyModel(), (PropBandwidth) (Object) prop);
            bandwidthDlg.show();

        } else if (editType.equalsIgnoreCase("schedule_dialogbox")) {
            // Same pattern as the bandwidth dialog, with the scheduler prop and the property
            // control passed in as well.
            ScheduleDialog scheduleDlg = new ScheduleDialog(scenarioPropertyControl, sender, componentContext, event.getPropertyModel(), (PropScheduler) (Object) prop);
            scheduleDlg.ensureDebugId("908a75ce-0812-4fc6-b018-b55303b59bef");
            scheduleDlg.show();

        } else if (editType.equalsIgnoreCase("virtual_network_mappings")) {
            // The reverse flag of a P2V scenario decides which host and property path the mapping
            // editor works on.
            editNetworkMapping(sender.csId, new ScenarioId(sender.currentScenarioID), sender.currentHostIndex, cachedProperty, event.getPropertyModel(),
                    sender.scenarioBriefInfo.isP2VReverse());

            return null;
        } else if (editType.equalsIgnoreCase("fq_name")) {

            TextField<String> textField = new TextField<String>();
            textField.ensureDebugId("3f313670-f459-4fdc-9748-f002c12cf16d");
            textField.setHeight(9);
            textField.setAllowBlank(false);
            return textField;

        } else if (editType.equalsIgnoreCase("monitor_service_list")) {

            return null;

        } else if (editType.equalsIgnoreCase("mail_adv_settings_dlg")) {
            // The advanced mail settings dialog receives the cached prop and saves through the
            // property control itself.
            EmailAuthEditor emailAuthEditor = new EmailAuthEditor(sender, componentContext, scenarioPropertyControl, event.getPropertyModel(), prop);
            emailAuthEditor.show();
            return null;
        }

        return null;
    }

    /**
     * Does nothing when there was no start value, and only reacts to six property ids
     * (compression, replication mode, suspend, assured recovery and their schedulers), compared
     * ignoring case. For combo types the new value is read from the row and the old one from the
     * start ComboBoxExModel's stored value; for the rest both come from the event as strings. The
     * pair then goes to ScenaroPropertyUpdater for the sender's control service, scenario and
     * current host.
     */
    @Override
    public void onCompleteEdit(PropertyTreeView sender, PropertyTreeView.PropertyEditorEvent event) {
        if (null == event.getStartValue()) return;

        String propId = event.getPropertyModel().getName();
        if (!propId.equalsIgnoreCase("CommonHostProps.Compress")
                && !propId.equalsIgnoreCase("ReplicationMode")
                && !propId.equalsIgnoreCase("SpecificReplicaProps.Suspend")
                && !propId.equalsIgnoreCase("SpecificReplicaProps.AssuredRecoveryObj")
                && !propId.equalsIgnoreCase("SpecificReplicaProps.AssuredRecoveryObj.SchedulerAR")
                && !propId.equalsIgnoreCase("SpecificReplicaProps.Suspend.SuspendScheduler"))
            return;

        String startValue = "";
        String value = "";
        String editType = (String) event.getPropertyModel().get("edit_type");
        if (editType.equalsIgnoreCase("boolean") || editType.equalsIgnoreCase("enum_combo")) {
            value = (String) event.getPropertyModel().getValue();
            startValue = ((ComboBoxExModel) event.getStartValue()).getValue();
        } else {
            value = (String) event.getValue();
            startValue = (String) event.getStartValue();
        }

        ScenaroPropertyUpdater propertyUpdater = new ScenaroPropertyUpdater(componentContext, scenarioPropertyControl, sender.csId, sender.scenarioBriefInfo,
                sender.currentHostIndex, sender);
        propertyUpdater.updatePropertyByManager(propId, editType, startValue, value, true);

    }

    /**
     * Converts the cell's displayed value into the form the editor field expects.
     */
    @Override
    public Object preProcessValue(PropertyTreeView sender, PropertyTreeView.PropertyEditorEvent event) {
        String editType = (String) event.getPropertyModel().get("edit_type");

        Object eventValue = event.getValue();
        if (editType.equalsIgnoreCase("string")) {
            // A null string value becomes the row's empty or default display text, or "" when the
            // row has neither.
            if (null == event.getValue()) {
                Object emptyDisplayValue = getEmptyDisplayValue(event);
                return (null == emptyDisplayValue) ? "" : emptyDisplayValue.toString();
            }
        } else if (editType.equalsIgnoreCase("number")) {
            // Text in a number cell becomes a Long: empty text gives 0, and other text is first
            // mapped by getDefaultValue, so with EMPTY_DISPLAY_VALUE "Unlimited" and empty_value
            // "0", the text "unlimited" becomes 0L.
            if (eventValue instanceof String) {
                if (eventValue.toString().isEmpty()) eventValue = new Long(0);
                else eventValue = Long.parseLong(getDefaultValue(event).toString());
            }
        } else if (editType.equalsIgnoreCase("enum_combo") || editType.equalsIgnoreCase("boolean")) {
            // Relies on onBeforeEdit having returned a ComboBoxEx for these types; the row whose
            // display text equals the trimmed cell text is returned, or null when none matches.
            ComboBoxEx<ComboBoxExModel> combox = (ComboBoxEx<ComboBoxExModel>) event.getCellEditor().getField();
            ComboBoxExModel model = combox.getStore().findModel(ComboBoxExModel.DISPLAY_VALUE, event.getValue().toString().trim());
            return model;
        } else if (editType.equals("hosts_combo")) {
            ComboBoxEx<ComboBoxExModel> combox = (ComboBoxEx<ComboBoxExModel>) event.getCellEditor().getField();
            ComboBoxExModel model = combox.getStore().findModel(ComboBoxExModel.DISPLAY_VALUE, event.getValue().toString().trim());
            return model;
        }

        return eventValue;
    }

    /**
     * Converts the field's result back: the stored value goes into the row's "value" key, and the
     * returned text is what the cell shows.
     */
    @Override
    public Object postProcessValue(PropertyTreeView sender, PropertyTreeView.PropertyEditorEvent event) {
        Object eventValue = event.getValue();
        String editType = (String) event.getPropertyModel().get("edit_type");
        if (editType.equalsIgnoreCase("boolean") || editType.equalsIgnoreCase("enum_combo")) {

            ComboBoxExModel modelData = (ComboBoxExModel) event.getValue();

            Object object = event.getPropertyModel().get("name");
            // Turning scheduled bookmarks on shows a warning; SystemStateProtection shows one
            // warning when turned on and another when turned off.
            if (null != object && object.toString().equalsIgnoreCase("CommonHostProps.CommonDBScheduledBookmarks") && modelData.getValue().toString().equalsIgnoreCase("true")) {
                MessageBox.alert(componentContext.getUIConstants().warning(), componentContext.getUIMessages().WarningScheduledBookmarksOn(), null);
            }

            if (null != object && object.toString().equalsIgnoreCase("SystemStateProtection")) {
                if (modelData.getValue().toString().equalsIgnoreCase("true")) {
                    MessageBox.alert(componentContext.getUIConstants().warning(), componentContext.getUIMessages().importedRHA_Message_NoReplicaRetainSysState(), null);
                } else {
                    MessageBox.alert(componentContext.getUIConstants().warning(), componentContext.getUIMessages()
                            .importedRHA_Message_DeleteSnapshotInScenario(), null);
                }
            }

            // The row keeps the stored value, such as "True", while the cell shows the localized
            // display text.
            event.getPropertyModel().set("value", modelData.getValue());

            return modelData.get(ComboBoxExModel.DISPLAY_VALUE);

        } else if (editType.equals("hosts_combo")) {
            // Sets the row's display text, then fills the switchover defaults for the chosen host;
            // when the row has no stored value, the view's current host is used.
            ComboBoxExModel modelData = (ComboBoxExModel) event.getValue();
            event.getPropertyModel().set("display_value", modelData.getDisplayValue());
            OpSwitchoverProp opSwitchoverOp = new OpSwitchoverProp(componentContext, scenarioPropertyControl, true);
            long hostIndex = sender.currentHostIndex;
            if (null != modelData.getValue()) hostIndex = Long.parseLong(modelData.getValue());
            opSwitchoverOp.fillSwitchoverDefaultByHostIndex(sender.csId, sender.scenarioBriefInfo, hostIndex, sender, null);

            return modelData.get(ComboBoxExModel.DISPLAY_VALUE);
        } else if (editType.equalsIgnoreCase("number")) {

            // With a FACTOR attribute the stored value is the factor times the typed number while
            // the cell keeps the typed number: FACTOR 1024 and input 5 store 5120 and show "5".
            // Without FACTOR, the number falls through to the general case below.
            Object factor = event.getPropertyModel().get("FACTOR");
            if (null != factor && !factor.toString().isEmpty()) {
                event.getPropertyModel().set("value", Long.valueOf(factor.toString()) * Long.valueOf(event.getValue().toString()));
                return event.getValue().toString();
            }

        } else if (editType.equalsIgnoreCase("string")) {

            // A null string stores "" and shows the trimmed empty display text; when the row has
            // no such text, "" is shown and "value" is left as it was.
            if (null == event.getValue()) {
                Object emptyDisplayValue = getEmptyDisplayValue(event);
                if (null == emptyDisplayValue) return "";
                event.getPropertyModel().set("value", "");
                return emptyDisplayValue.toString().trim();
            }

            // A typed placeholder such as the empty display text is stored as the row's
            // empty_value, while the cell shows what was typed.
            eventValue = getDefaultValue(event);
            event.getPropertyModel().set("value", eventValue.toString());
            return event.getValue().toString();
        }

        // General case: the stored value is the event value's text, and the cell shows the same
        // text.
        if (null != eventValue)
            event.getPropertyModel().set("value", eventValue.toString());

        return event.getValue().toString();
    }

    /**
     * Publishes a change for the parent row, flagged true unless its value is "False" in any case,
     * so that dependent rows can react; always returns true.
     */
    @Override
    public boolean onExpandPropertyUpdate(PropertyTreeView sender, PropertyModel parent) {
        String value = parent.getValue().toString();
        componentContext.publishEvent(new CurrentPropertyChangedEvent(sender, parent, !value.equalsIgnoreCase("False"), scenarioPropertyControl), this);
        return true;
    }

    /**
     * Records the edited row as modified in the property control and returns what that call
     * reports.
     */
    @Override
    public boolean onPropertyUpdate(PropertyTreeView sender, PropertyModel modelData) {
        return scenarioPropertyControl.updateModifiedRecord(sender, modelData);
    }

    /**
     * For a reverse P2V scenario the edit moves to host 2 and the fixed switchover mapping path,
     * and that host's existing mappings are cleared first. The mapping list then comes from host
     * 2's cached host properties, or from the caller's cached property otherwise.
     */
    private void editNetworkMapping(ControlServiceId csId, ScenarioId scenarioId, long hostIndex, CachedProperty cachedProperty, PropertyModel propertyModel, boolean isReverse) {
        String propertyPath = propertyModel.getName();
        if (isReverse) {
            hostIndex = 2L;
            propertyPath = "SpecificReplicaProps.VirtualMachine.VirtualNetworkMappingsEditSwitchover";
            scenarioPropertyControl.clearVirtualNetworkMappings(hostIndex, true);
        }
        CachedProperty cachedRootProperty = scenarioPropertyControl.getCachedProperty(hostIndex,
                ScenarioConstants.ScenarioDataType.HOST_PROPERTIES_E);
        AbstractObject hostProperty = isReverse ? cachedRootProperty.getPropertyObject() : cachedProperty.getPropertyObject();
        ObjectListProperty listProperty = PropertyHelper
                .getNetworkMappingPropertyObject(hostProperty, propertyPath);

        NetworkMappingEditor editor = new NetworkMappingEditor(componentContext, scenarioPropertyControl);
        // The callback records the changed list in the modifiedRecords of whichever cache supplied
        // it, keyed by property path. The record is created on the first change and reused
        // afterwards, so later edits overwrite it; a change event follows every edit.
        editor.edit(csId, scenarioId, hostIndex, listProperty, propertyPath, new NetworkMappingEditor.ICompleteCallback() {

            @Override
            public void onEditCompleted(String propertyPath, ObjectListProperty changedProperty) {

                ModifiedRecord<ObjectListProperty> modifiedRecord = isReverse ? cachedRootProperty.modifiedRecords.get(propertyPath)
                        : cachedProperty.modifiedRecords.get(propertyPath);
                if (modifiedRecord == null) {
                    modifiedRecord = new ModifiedRecord<ObjectListProperty>();
                    if (isReverse) {
                        cachedRootProperty.modifiedRecords.put(propertyPath, modifiedRecord);
                    } else {
                        cachedProperty.modifiedRecords.put(propertyPath, modifiedRecord);
                    }
                }

                // Only the new list is recorded; the other fields of the record are set to null.
                modifiedRecord.set(propertyPath, null, changedProperty, null);

                componentContext.publishEvent(new CurrentPropertyChangedEvent(), null);

            }
        });
    }

    /**
     * Maps placeholder text back to the stored empty value, and only when the row defines
     * empty_value. EMPTY_DISPLAY_VALUE is compared trimmed and DEFAULT_DISPLAY_VALUE untrimmed,
     * both ignoring case: with empty_value "" and DEFAULT_DISPLAY_VALUE "None", "none" returns "".
     * Other input is returned as its own text.
     */
    private Object getDefaultValue(PropertyTreeView.PropertyEditorEvent event) {
        Object eventValue = event.getValue();
        Object emptyDispayValue = event.getPropertyModel().get("EMPTY_DISPLAY_VALUE");
        Object defaultDisplayValue = event.getPropertyModel().get("DEFAULT_DISPLAY_VALUE");
        Object emptyValue = event.getPropertyModel().get("empty_value");

        if (null != emptyValue) {
            if (null != emptyDispayValue && 0 == eventValue.toString().trim().compareToIgnoreCase(emptyDispayValue.toString().trim()))
                eventValue = emptyValue.toString();
            else if (null != defaultDisplayValue && 0 == eventValue.toString().compareToIgnoreCase(defaultDisplayValue.toString()))
                eventValue = emptyValue.toString();
        }

        return eventValue.toString();
    }

    /**
     * Prefers EMPTY_DISPLAY_VALUE, falls back to DEFAULT_DISPLAY_VALUE, and returns null when the
     * row has neither.
     */
    private Object getEmptyDisplayValue(PropertyTreeView.PropertyEditorEvent event) {
        Object emptyDispayValue = event.getPropertyModel().get("EMPTY_DISPLAY_VALUE");
        if (null == emptyDispayValue) emptyDispayValue = event.getPropertyModel().get("DEFAULT_DISPLAY_VALUE");

        return emptyDispayValue;
    }

}
