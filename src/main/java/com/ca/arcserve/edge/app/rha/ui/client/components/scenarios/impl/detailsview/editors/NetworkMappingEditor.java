package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.editors;

import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.ui.client.controls.networkmappingdialogbox.NetworkMappingCustomizedTexts;
import com.ca.arcserve.edge.app.base.ui.client.controls.networkmappingdialogbox.NetworkMappingDialogBox;
import com.ca.arcserve.edge.app.base.webservice.contract.networkmapping.AdapterInfo;
import com.ca.arcserve.edge.app.base.webservice.contract.networkmapping.AdapterMapping;
import com.ca.arcserve.edge.app.base.webservice.contract.networkmapping.HostMappings;
import com.ca.arcserve.edge.app.base.webservice.contract.networkmapping.IPv4Address;
import com.ca.arcserve.edge.app.base.webservice.contract.networkmapping.MappingSettings;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.basicmachineinfo.BasicMachineInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.ObjectListProperty;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropMultientryEx;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.iprop.IPropMultientryEx;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropBool;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropString;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

/**
 * This class is add for support network mapping dialog box
 */
public class NetworkMappingEditor
{
    /**
     * This interface is simulate anonymous inner class for passing complete notification to the network mapping editor.
     */
    public static interface ICompleteCallback
    {
        /**
         * This function is called when you press the "OK" button in network mapping dialog box
         * @param propertyPath   The full path expression of the object list property.
         * @param listProperty   The object list property holding the editing result.
         */
        public void onEditCompleted(String propertyPath, ObjectListProperty listProperty);
    }

    /**
     * Lets the anonymous callbacks and listeners below reach this editor's fields and steps by an
     * explicit reference.
     */
    NetworkMappingEditor outerThis = this;
    // Common resource
    private ComponentContext componentContext;                      // The component context
    private String dialogTitle;                                     // The title text of all the dialog boxes
    // Temporary variables
    private ControlServiceId controlServiceId;
    private ScenarioId scenarioId;
    private long hostIndex;
    private ObjectListProperty listProperty;
    private String propertyPath;
    private ICompleteCallback completeCallback;
    // Internal state
    private List<AdapterInfo> sourceAdapters;                       // The source adapters
    private List<AdapterInfo> availbleAdapters;                     // The available destination adapters
    private MessageBox progressWindow;
    private boolean isEditing;
    ScenarioPropertyControl scenarioPropertyControl;
    /**
     * The constructor.
     * @param componentContext  The component context, that is the base class of the caller component.
     */
    public NetworkMappingEditor(ComponentContext componentContext, ScenarioPropertyControl scenarioPropertyControl)
    {
        this.componentContext = componentContext;
        // The same title is used for the mapping dialog, the progress boxes and the error boxes.
        this.dialogTitle = this.componentContext.getUIConstants().importedRHA_S385();
        this.scenarioPropertyControl = scenarioPropertyControl;
    }

    /**
     * Launch the network mapping dialog box.
     * The work flow is:
     *      [editStep_GetSrcAdapters] -> (Source Adapters) -> [editStep_GetAvailableDestAdapters] ->
     *      (Source Adapters, Dest Adapter List) -> [editStep_MergeExistingMappings] ->
     *      (Source Adapters, Dest Adapter List, Existing Mapping Settings) ->
     *      [editStep_LaunchNetworkMappingDialog] ->
     *      (Source Adapters, Dest Adapter List, Existing Mapping Settings, New Mapping Settings) ->
     *      [editStep_SaveEditingResult] -> done.
     * @param controlServiceId   The control service ID.
     * @param scenarioId         The scenario ID.
     * @param hostIndex          The index of the destination host whose adapter list is used.
     * @param listProperty       The adapter mapping list property.
     * @param propertyPath       The full path expression of the object list property.
     * @param completeCallback   The callback for knowing the complete of editing.
     * @return If the editor is available, return true. If the editor is being used, return false.
     */
    public boolean edit(ControlServiceId controlServiceId, ScenarioId scenarioId, long hostIndex,
                        ObjectListProperty listProperty, String propertyPath, ICompleteCallback completeCallback)
    {
        // Only one edit session runs at a time; a second call while a session is active changes
        // nothing and reports false.
        if (this.isEditing)
        {
            return false;
        }
        // Setup temporary variables
        this.controlServiceId = controlServiceId;
        this.scenarioId = scenarioId;
        this.hostIndex = hostIndex;
        this.listProperty = listProperty;
        this.propertyPath = propertyPath;
        this.completeCallback = completeCallback;
        // Reset internal state
        this.sourceAdapters = null;
        this.availbleAdapters = null;
        this.progressWindow = null;
        // Set before the asynchronous chain starts, so a second call arriving during any step is
        // refused. It is cleared when the sequence ends: on save, on an error, or when the dialog closes.
        this.isEditing = true;
        // Begin controlling sequence
        editStep_GetSrcAdapters();
        return true;
    }

    /**
     * Step 1 of adapter mapping sequence, get the source adapters.
     */
    private void editStep_GetSrcAdapters()
    {
        // Both outcomes close the progress box first. On failure, or on a null result, an error is
        // shown and the sequence stops before step 2.
        AsyncCallback<BasicMachineInfo> callback = new AsyncCallback<BasicMachineInfo>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                outerThis.progressWindow.close();
                popupErrorMessage(outerThis.componentContext.getUIMessages().importedRHA_CouldNotGetMappingListM());
            }

            @Override
            public void onSuccess(BasicMachineInfo machineInfo)
            {
                outerThis.progressWindow.close();
                if (machineInfo == null)
                {
                    popupErrorMessage(outerThis.componentContext.getUIMessages().importedRHA_CouldNotGetMappingListM());
                    return;
                }
                outerThis.sourceAdapters = machineInfo.getNetworkAdapters();
                editStep_GetAvailableDestAdapters();
            }
        };

        // The progress box must be stored before the service call, because the callback closes it
        // through this field.
        progressWindow = popupProgressWindow(componentContext.getUIMessages().networkMapping_Text_GettingNetworksFromMaster());
        // The source adapters are always requested with host index 1. Step 2 uses the caller's
        // hostIndex for the destination.
        componentContext.getScenariosService().getBasicMachineInfo(controlServiceId, scenarioId, 1L,
                scenarioPropertyControl.generateParameterWithDirtyProperties(null), callback);
    }

    /**
     * Step 2 of adapter mapping sequence, get the available destination adapters.
     */
    private void editStep_GetAvailableDestAdapters()
    {
        AsyncCallback<BasicMachineInfo> callback = new AsyncCallback<BasicMachineInfo>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                outerThis.progressWindow.close();
                popupErrorMessage(outerThis.componentContext.getUIMessages().importedRHA_CouldNotGetMappingListR());
            }

            @Override
            public void onSuccess(BasicMachineInfo machineInfo)
            {
                outerThis.progressWindow.close();
                if (machineInfo == null)
                {
                    popupErrorMessage(outerThis.componentContext.getUIMessages().importedRHA_CouldNotGetMappingListR());
                    return;
                }
                // A nonzero error code from the destination request is reported as a login
                // information error, and the sequence stops before step 3.
                if (machineInfo.getGetBasicMachineInfoErrorCode() != 0)
                {
                    popupErrorMessage(outerThis.componentContext.getUIMessages().importedRHA_LoginInfoError());
                    return;
                }
                outerThis.availbleAdapters = machineInfo.getNetworkAdapters();
                editStep_MergeExistingMappings();
            }
        };

        progressWindow = popupProgressWindow(componentContext.getUIMessages().networkMapping_Text_GettingNetworksFromReplica());
        componentContext.getScenariosService().getBasicMachineInfo(controlServiceId, scenarioId, hostIndex,
                scenarioPropertyControl.generateParameterWithDirtyProperties(null), callback);
    }

    /**
     * Step 3 of adapter mapping sequence, collect all the information of editing:
     *      1. The source adapter list of the source machine(Standalone host).
     *      2. The available destination adapter list of the destination machine(Replica host).
     *      3. The existing adapter mapping result.
     */
    private void editStep_MergeExistingMappings()
    {
        // Steps 1 and 2 store whatever adapter lists the service returned. If either list is null,
        // the sequence ends here without showing the dialog.
        if (this.sourceAdapters == null)
        {
            this.isEditing = false;
            return;
        }
        if (this.availbleAdapters == null)
        {
            this.isEditing = false;
            return;
        }

        MappingSettings mappingSettings = new MappingSettings();
        // Create a host mappings including source adapters and available destination adapters
        HostMappings hostMappings = new HostMappings();
        // Every source adapter starts unmapped and using source settings. Only a matching stored
        // mapping below marks it as mapped.
        for (AdapterInfo adapterInfo : sourceAdapters)
        {
            AdapterMapping adapterMapping = new AdapterMapping();
            adapterMapping.getSrcAdapterSettings().shallowCopy(adapterInfo);
            adapterMapping.setUseSourceSettings(true);
            adapterMapping.setMapped(false);
            hostMappings.getMappingList().add(adapterMapping);
        }
        hostMappings.getAvailableAdapters().addAll(availbleAdapters);
        // Add the empty adapter
        AdapterInfo adapterInfo = new AdapterInfo();
        adapterInfo.setAdapterId("");
        adapterInfo.setAdapterName(componentContext.getUIMessages().networkMapping_Text_EmptyAdapter());
        adapterInfo.setEmptyAdapter(true);
        hostMappings.getAvailableAdapters().add(adapterInfo);
        hostMappings.setDefaultAdapter(adapterInfo);
        // Push the host mappings into the mapping settings
        mappingSettings.getHostMappingsList().add(hostMappings);

        // Stored mappings are merged into the fresh list. A stored entry whose source adapter no
        // longer matches by both ID and name is dropped.
        MappingSettings settingsInScenario = getNetworkMappingData(listProperty);
        for (HostMappings hostMappingsInScenario : settingsInScenario.getHostMappingsList())
        {
            // findHostMappings ignores the host name, so every stored entry is merged into the
            // single host built above.
            hostMappings = findHostMappings(mappingSettings, hostMappingsInScenario.getHostName());
            if (hostMappings == null)
            {
                continue;
            }
            for (AdapterMapping adapterMappingsInScenario : hostMappingsInScenario.getMappingList())
            {
                AdapterMapping adapterMapping = findAdapterMapping(hostMappings, adapterMappingsInScenario);
                if (adapterMapping == null)
                {
                    continue;
                }
                // Only the destination settings and the use-source flag come from the stored
                // entry. The source settings stay as freshly reported by the source machine.
                adapterMapping.getDestAdapterSettings().shallowCopy(adapterMappingsInScenario.getDestAdapterSettings());
                adapterMapping.setUseSourceSettings(adapterMappingsInScenario.isUseSourceSettings());
                adapterMapping.setMapped(true);
            }
        }

        editStep_LaunchNetworkMappingDialog(mappingSettings);
    }

    /**
     * Step 4 of adapter mapping sequence, show the network mapping dialog box.
     * @param mappingSettings  The settings of editing.
     */
    private void editStep_LaunchNetworkMappingDialog(final MappingSettings mappingSettings)
    {
        NetworkMappingCustomizedTexts customizedTexts = new NetworkMappingCustomizedTexts();
        customizedTexts.setColumnHeaderHost(componentContext.getUIMessages().importedRHA_VirtualMachine());
        customizedTexts.setColumnHeaderSrcAdapter(componentContext.getUIMessages().importedRHA_ADTMap_MasterColumn());
        customizedTexts.setColumnHeaderDestAdapter(componentContext.getUIMessages().importedRHA_ADTMap_ReplicaColumn());
        customizedTexts.setGroupHeaderSrcAdapterInfo(componentContext.getUIMessages().importedRHA_ADTMap_MasterInfo());
        customizedTexts.setGroupHeaderDestAdapterSettings(componentContext.getUIMessages().networkMapping_GroupHeader_ReplicaAdapterSettings());
        customizedTexts.setRadioUseSourceAdapterSettings(componentContext.getUIMessages().importedRHA_ADTMap_ApplyMasterAdapternfo());
        customizedTexts.setRadioCustomizeAdapterSettings(componentContext.getUIMessages().importedRHA_ADTMap_CustAdapterInfo());

        final NetworkMappingDialogBox dialogBox = new NetworkMappingDialogBox(dialogTitle, LibraryContext.getCurrent().getExtenerLinks().getRhaNetworkAdapterMappingDialogBoxHelp());
        dialogBox.getNetworkMappingPanel().setHostColumnVisible(false);
        dialogBox.getNetworkMappingPanel().setSourceAdapterInfoVisible(true);
        dialogBox.getNetworkMappingPanel().setCustomizedTexts(customizedTexts);
        dialogBox.getNetworkMappingPanel().setMappingSettings(mappingSettings);
        // Hide fires however the dialog is closed. Only the OK button leads to saving; any other
        // close leaves listProperty untouched.
        dialogBox.addListener(Events.Hide, new Listener<WindowEvent>()
        {
            @Override
            public void handleEvent(WindowEvent event)
            {
                if (event.getButtonClicked() == dialogBox.getButtonById("ok"))
                {
                    // Saves the same mappingSettings instance that was handed to the panel above.
                    editStep_SaveEditingResult(mappingSettings);
                }
                outerThis.isEditing = false;
            }
        });

        dialogBox.show();
    }

    /**
     * Step 5 of adapter mapping sequence, save the editing result.
     * @param mappingSettings  The settings of editing result.
     */
    private void editStep_SaveEditingResult(MappingSettings mappingSettings)
    {
        // The property list is rewritten before the callback runs, so the callback sees the edited
        // result.
        saveNetworkMappingResult(this.listProperty, mappingSettings);
        if (this.completeCallback != null)
        {
            this.completeCallback.onEditCompleted(this.propertyPath, this.listProperty);
        }
        this.isEditing = false;
    }

    /**
     * Open a progress bar message box.
     * @param message  The message text.
     * @return         The reference to the message box dialog.
     */
    private MessageBox popupProgressWindow(String message)
    {
        // A wait box with an empty progress text. The caller keeps the returned box and closes it
        // when the request completes.
        return MessageBox.wait(dialogTitle, message, "");
    }

    /**
     * Open an error message box.
     * @param message  The message text.
     */
    private void popupErrorMessage(String message)
    {
        // Every error shown here ends the edit sequence.
        isEditing = false;
        MessageBox msgBox = new MessageBox();
        msgBox.setTitleHtml(dialogTitle);
        msgBox.setMessage(message);
        msgBox.setIcon(MessageBox.ERROR);
        msgBox.setButtons("ok");
        msgBox.show();
    }

    /**
     * Find out the host mappings in the mapping settings.
     * @param mappingSettings  The settings of editing result.
     * @param hostName         The host name.
     * @return                 If succeed, return the reference to the host mapping. If fail, return null.
     */
    private HostMappings findHostMappings(MappingSettings mappingSettings, String hostName)
    {
        // The first host mappings is returned regardless of the host name
        for (HostMappings hostMappings : mappingSettings.getHostMappingsList())
        {
            // Returns the first entry; null only when the list is empty.
            return hostMappings;
        }
        return null;
    }

    /**
     * Find out the adapter mapping by adapter ID and adapter name in the host mappings.
     * @param hostMappings     The host mappings.
     * @param adapterMapping   The adapter mapping.
     * @return                 If succeed, return the reference to the adapter mapping. If fail, return null.
     */
    private AdapterMapping findAdapterMapping(HostMappings hostMappings, AdapterMapping adapterMapping)
    {
        for (AdapterMapping mapping : hostMappings.getMappingList())
        {
            // A stored mapping matches only when both the source adapter ID and the source adapter
            // name are equal. A renamed adapter with the same ID does not match.
            if (mapping.getSrcAdapterSettings().getAdapterId().equals(adapterMapping.getSrcAdapterSettings().getAdapterId()) &&
                mapping.getSrcAdapterSettings().getAdapterName().equals(adapterMapping.getSrcAdapterSettings().getAdapterName()))
            {
                return mapping;
            }
        }
        return null;
    }

    /**
     * Get the data of adapter mapping from the scenario property.
     * @param listProperty  The adapter mapping list property.
     * @return              The data of adapter mapping.
     */
    private MappingSettings getNetworkMappingData(ObjectListProperty listProperty)
    {
        // A null list property yields empty settings, so the merge in step 3 finds nothing to
        // apply.
        MappingSettings mappingSettings = new MappingSettings();

        if (listProperty != null)
        {
            for (AbstractObject object : listProperty.getObjects())
            {
                HostMappings hostMappings = new HostMappings();
                // Each stored object becomes one host with exactly one adapter mapping. All the
                // branches below write to index 0.
                hostMappings.getMappingList().add(new AdapterMapping());

                for (AbstractProp property : object.getProperties())
                {
                    // Stored IDs carry the parent path as a prefix, as written by
                    // saveNetworkMappingResult. Only the last segment is compared, ignoring case.
                    String propertyId = getShortPropertyId(property.getId());

                    if (propertyId.equalsIgnoreCase("VirtualMachineUUID"))
                    {
                        hostMappings.setHostName(property.getValueStr());
                    }
                    else if (propertyId.equalsIgnoreCase("MasterVirtualNetworkName"))
                    {
                        hostMappings.getMappingList().get(0).getSrcAdapterSettings().setAdapterName(property.getValueStr());
                    }
                    else if (propertyId.equalsIgnoreCase("MasterVirtualNetworkUUID"))
                    {
                        hostMappings.getMappingList().get(0).getSrcAdapterSettings().setAdapterId(property.getValueStr());
                    }
                    else if (propertyId.equalsIgnoreCase("ReplicaVirtualNetworkName"))
                    {
                        hostMappings.getMappingList().get(0).getDestAdapterSettings().setAdapterName(property.getValueStr());
                    }
                    else if (propertyId.equalsIgnoreCase("ReplicaVirtualNetworkUUID"))
                    {
                        hostMappings.getMappingList().get(0).getDestAdapterSettings().setAdapterId(property.getValueStr());
                    }
                    else if (propertyId.equalsIgnoreCase("ApplySourceAdapterSetting"))
                    {
                        // The cast relies on this property being a PropBool, which is what
                        // saveNetworkMappingResult writes for this ID.
                        hostMappings.getMappingList().get(0).setUseSourceSettings(((PropBool) property).getValue());
                    }
                    else if (propertyId.equalsIgnoreCase("UseDHCP"))
                    {
                        hostMappings.getMappingList().get(0).getDestAdapterSettings().setDhcpEnabled(((PropBool) property).getValue());
                    }
                    else if (propertyId.equalsIgnoreCase("MacAddress"))
                    {
                        hostMappings.getMappingList().get(0).getDestAdapterSettings().setMacAddress(property.getValueStr());
                    }
                    else if (propertyId.equalsIgnoreCase("IPs"))
                    {
                        AdapterInfo adapterInfo = hostMappings.getMappingList().get(0).getDestAdapterSettings();
                        getIpList(adapterInfo.getIpAddresses(), property);
                    }
                    else if (propertyId.equalsIgnoreCase("Subnets"))
                    {
                        AdapterInfo adapterInfo = hostMappings.getMappingList().get(0).getDestAdapterSettings();
                        getIpList(adapterInfo.getSubnetMasks(), property);
                    }
                    else if (propertyId.equalsIgnoreCase("Gateways"))
                    {
                        AdapterInfo adapterInfo = hostMappings.getMappingList().get(0).getDestAdapterSettings();
                        getIpList(adapterInfo.getGateways(), property);
                    }
                    else if (propertyId.equalsIgnoreCase("DNS"))
                    {
                        AdapterInfo adapterInfo = hostMappings.getMappingList().get(0).getDestAdapterSettings();
                        getIpList(adapterInfo.getDnsServers(), property);
                    }
                    else if (propertyId.equalsIgnoreCase("WinsPrimary"))
                    {
                        // A blank WINS value is skipped. The primary server is inserted at index
                        // 0, so it stays first even when the secondary property is read before it.
                        if (!property.getValueStr().trim().isEmpty())
                        {
                            AdapterInfo adapterInfo = hostMappings.getMappingList().get(0).getDestAdapterSettings();
                            adapterInfo.getWinsServers().add(0, new IPv4Address(property.getValueStr()));
                        }
                    }
                    else if (propertyId.equalsIgnoreCase("WinsSecondary"))
                    {
                        if (!property.getValueStr().trim().isEmpty())
                        {
                            AdapterInfo adapterInfo = hostMappings.getMappingList().get(0).getDestAdapterSettings();
                            adapterInfo.getWinsServers().add(new IPv4Address(property.getValueStr()));
                        }
                    }
                }

                // An entry whose stored destination ID is empty is flagged as the empty adapter.
                // This mirrors the save, which writes an empty ID for the empty adapter.
                hostMappings.getMappingList().get(0).getDestAdapterSettings().setEmptyAdapter(
                    (hostMappings.getMappingList().get(0).getDestAdapterSettings().getAdapterId().isEmpty()));
                // Every stored entry counts as mapped, including one mapped to the empty adapter.
                hostMappings.getMappingList().get(0).setMapped(true);

                mappingSettings.getHostMappingsList().add(hostMappings);
            }
        }

        return mappingSettings;
    }

    /**
     * Get the short name of property from the full qualified name.
     * @param fullQualifiedId  The full qualified name of the property.
     * @return                 The short name of property.
     */
    private String getShortPropertyId(String fullQualifiedId)
    {
        // The text after the last dot, for example "a.b.IPs" gives "IPs". With no dot, lastIndexOf
        // returns -1 and the whole string is returned.
        return fullQualifiedId.substring(fullQualifiedId.lastIndexOf(".") + 1, fullQualifiedId.length());
    }

    /**
     * Get the IP list from the property value.
     * @param ipList    The IP list which need to be filled.
     * @param property  The IP list property.
     */
    private void getIpList(List<IPv4Address> ipList, AbstractProp property)
    {
        // Properties that are not multi-entry are ignored. Entries that are not strings, or that
        // setByString rejects, are skipped, so the list holds only parsed addresses.
        if (!(property instanceof IPropMultientryEx))
        {
            return;
        }
        IPropMultientryEx<?> multiEntryProperty = (IPropMultientryEx<?>) property;

        for (Object value : multiEntryProperty.getList())
        {
            if (!(value instanceof String))
            {
                continue;
            }
            String stringValue = (String) value;
            IPv4Address ip = new IPv4Address();
            if (ip.setByString(stringValue))
            {
                ipList.add(ip);
            }
        }
    }

    /**
     * Save the network mapping result into the property list.
     * @param listProperty     It is used for holding all the editing result.
     * @param mappingSettings  The settings of editing result.
     */
    private void saveNetworkMappingResult(ObjectListProperty listProperty, MappingSettings mappingSettings)
    {
        if (mappingSettings == null)
        {
            return;
        }
        if (listProperty == null)
        {
            return;
        }
        // The previous objects are discarded, and the list is rebuilt from the dialog result.
        List<AbstractObject> objectList = listProperty.getObjects();
        objectList.clear();
        // Every object path and property ID below is prefixed with the list's own path plus a dot.
        // For example, path "P" gives "P.IPs".
        String parentPath = listProperty.getPath();
        parentPath = parentPath + ".";
        for (HostMappings hostMappings : mappingSettings.getHostMappingsList())
        {
            for (AdapterMapping adapterMapping : hostMappings.getMappingList())
            {
                AbstractObject object = new AbstractObject();
                object.setId(PropConstants.XmcObjectIds.HYPER_V_VIRTUAL_NETWORK_MAPPING_T);
                object.setPath(parentPath + "VirtualNetworkMapping");
                List<AbstractProp> propertyList = object.getProperties();
                AbstractProp prop = new PropString();
                prop.setId(parentPath + "VirtualMachineUUID");
                prop.setValue(hostMappings.getHostName());
                propertyList.add(prop);
                prop = new PropString();
                prop.setId(parentPath + "MasterVirtualNetworkName");
                prop.setValue(adapterMapping.getSrcAdapterSettings().getAdapterName());
                propertyList.add(prop);
                prop = new PropString();
                prop.setId(parentPath + "MasterVirtualNetworkUUID");
                prop.setValue(adapterMapping.getSrcAdapterSettings().getAdapterId());
                propertyList.add(prop);
                prop = new PropString();
                prop.setId(parentPath + "ReplicaVirtualNetworkName");
                // For the empty adapter, an empty name and ID are written instead of the
                // placeholder name shown in the dialog.
                prop.setValue(adapterMapping.getDestAdapterSettings().isEmptyAdapter() ? "" : adapterMapping.getDestAdapterSettings().getAdapterName());
                propertyList.add(prop);
                prop = new PropString();
                prop.setId(parentPath + "ReplicaVirtualNetworkUUID");
                prop.setValue(adapterMapping.getDestAdapterSettings().isEmptyAdapter() ? "" : adapterMapping.getDestAdapterSettings().getAdapterId());
                propertyList.add(prop);
                prop = new PropBool();
                prop.setId(parentPath + "ApplySourceAdapterSetting");
                ((PropBool) prop).setValue(adapterMapping.isUseSourceSettings());
                propertyList.add(prop);
                prop = new PropBool();
                prop.setId(parentPath + "UseDHCP");
                ((PropBool) prop).setValue(adapterMapping.getDestAdapterSettings().isDhcpEnabled());
                propertyList.add(prop);
                prop = new PropString();
                prop.setId(parentPath + "MacAddress");
                prop.setValue(adapterMapping.getDestAdapterSettings().getMacAddress());
                propertyList.add(prop);
                PropMultientryEx<String> meProp = generateIpMultientryProperty(
                        parentPath + "IPs",
                        adapterMapping.getDestAdapterSettings().getIpAddresses());
                propertyList.add(meProp);
                meProp = generateIpMultientryProperty(
                        parentPath + "Subnets",
                        adapterMapping.getDestAdapterSettings().getSubnetMasks());
                propertyList.add(meProp);
                meProp = generateIpMultientryProperty(
                        parentPath + "Gateways",
                        adapterMapping.getDestAdapterSettings().getGateways());
                propertyList.add(meProp);
                meProp = generateIpMultientryProperty(
                        parentPath + "DNS",
                        adapterMapping.getDestAdapterSettings().getDnsServers());
                propertyList.add(meProp);
                // Only the first two WINS servers are stored, as primary and secondary. A missing
                // one is written as an empty string.
                List<IPv4Address> winsServers = adapterMapping.getDestAdapterSettings().getWinsServers();
                prop = new PropString();
                prop.setId(parentPath + "WinsPrimary");
                prop.setValue("");
                if (winsServers.size() > 0)
                {
                    prop.setValue(winsServers.get(0).toString());
                }
                propertyList.add(prop);
                prop = new PropString();
                prop.setId(parentPath + "WinsSecondary");
                prop.setValue("");
                if (winsServers.size() > 1)
                {
                    prop.setValue(winsServers.get(1).toString());
                }
                propertyList.add(prop);
                // Add the new object into the list
                objectList.add(object);
            }
        }
    }

    /**
     * Generate a IP multi-entry property from a IP list.
     * @param id      The ID of property.
     * @param ipList  The IP list.
     * @return        The generated IP multi-entry property.
     */
    private PropMultientryEx<String> generateIpMultientryProperty(String id, List<IPv4Address> ipList)
    {
        PropMultientryEx<String> meProp = new PropMultientryEx<String>();
        meProp.setId(id);
        // Addresses are appended in list order, so the order they had in the dialog is kept on
        // reload.
        meProp.setType(PropConstants.PropType.TYPE_MULTIENTRY_IP_T);
        for (IPv4Address ip : ipList)
        {
            meProp.appendValue(ip.toString());
        }
        return meProp;
    }
}
