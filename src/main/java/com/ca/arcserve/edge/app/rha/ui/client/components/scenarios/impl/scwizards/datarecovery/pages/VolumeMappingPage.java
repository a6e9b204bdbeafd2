/*
 * A data recovery wizard page that shows a disk layout mapping and saves the user's edits to it.
 * When the page is shown, getDiskLayoutMapping fetches the layout XML for the restore scenario and
 * replica and builds a DisksLayoutPanel from it inside the page container. MoveForward reads the
 * panel's edited XML and validates the volume choices. It then runs an asynchronous chain:
 * setDiskLayoutMapping sends the XML, updateRootDir posts the checked volumes, and the scenario
 * property cache is reloaded. Only when that last step succeeds is the wizard callback told to
 * advance. The isResult and diskMappingXml fields carry state between these calls.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery.pages;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardPage;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.volumemapping.panel.DisksLayoutPanel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery.RecoveryWizardModel;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.DiskMapOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.DiskMapOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.UpdateDiskMapRootDirOpParams;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.xml.client.Element;
import com.google.gwt.xml.client.XMLParser;

public class VolumeMappingPage extends BaseWizardPage<RecoveryWizardModel, UIMessages> {
    ComponentContext componentContext = null;

    RecoveryWizardModel wizardModel = null;

    /**
     * Latest layout XML. It is set from the server on fetch, overwritten by diskPanel.save() in
     * MoveForward and MoveBackward, and sent back as-is by setDiskLayoutMapping.
     */
    String diskMappingXml = null;

    LayoutContainer panel;
    /**
     * Becomes true once a non-empty layout has been loaded, so onPageShown does not fetch it
     * again. MoveBackward and a failed fetch reset it so the next showing retries.
     */
    boolean isResult = false;
    /**
     * Both flags are derived from the saved XML in setNext and then copied into the wizard model.
     */
    boolean hasDynamic = false;
    boolean isVMrunning = false;

    DisksLayoutPanel diskPanel;

    ScenarioPropertyControl scenarioPropertyControl = null;

    /**
     * Both try methods accept unconditionally; validation happens in MoveForward, which reports
     * its decision through the step callback.
     */
    public boolean tryMoveBackward(String[] nextStepId) {
        return true;
    }

    public boolean tryMoveForward(String[] nextStepId) {
        return true;
    }

    /**
     * Caches the model, context and property control, and keeps the container so the fetched
     * layout panel can be added to it later.
     */
    protected void initPageWidget(LayoutContainer panel) {
        wizardModel = (RecoveryWizardModel) this.getWizardContents().getWizardModel();
        this.componentContext = this.wizardModel.getComponentContext();
        panel.setSize(860, 600);
        this.panel = panel;

        scenarioPropertyControl = wizardModel.getScenarioPropertyControl();
    }

    @Override
    public void onPageShown(IWizardPage.PageShownReason shownReason)
    {
        // Skips the server round trip when a layout is already displayed.
        if (!isResult)
        {
            getDiskLayoutMapping();
        }
    }

    /**
     * Saves the panel's selection into diskMappingXml, then checks in order. If nothing is
     * checked, it warns. If the system/boot volume is unchecked, it warns. If some volumes are
     * unchecked, it asks for confirmation. Otherwise it proceeds. The two warning branches return
     * without calling the callback.
     */
    public void MoveForward(final IWizardPage.ICompleteStepCallback<Boolean> callback)
    {
        if (diskPanel != null)
        {
            diskMappingXml = diskPanel.save();
            if (diskPanel.isEmptyChecked)
            {
                MessageBox.alert(componentContext.getUIConstants().warning(), componentContext.getUIMessages().importedRHA_MessageMappingResultNull(), null);
            }
            else if (!diskPanel.isSystemChecked)
            {
                MessageBox.alert(componentContext.getUIConstants().warning(), componentContext.getUIMessages().importedRHA_Warning_SystemBootVolume(), null);
            }
            else if (diskPanel.hasUncheck)
            {
                MessageBox.confirm(componentContext.getUIConstants().warning(), componentContext.getUIMessages().importedRHA_Warning_SettingVolumeMapping(),
                new Listener<MessageBoxEvent>()
                {

                    @Override
                    public void handleEvent(MessageBoxEvent ce)
                    {
                        // A "no" answer keeps the wizard on this page; any other button continues
                        // with the save chain.
                        if (ce.getButtonClicked().getItemId() == "no")
                        {
                            callback.nextStep(false);
                        }
                        else
                        {
                            setNext(callback);
                        }
                    }
                });
            }
            else
            {
                setNext(callback);
            }
        }
        else
        {
            // A null panel means no layout was ever loaded, so an error alert is shown instead of
            // proceeding.
            MessageBox.alert(componentContext.getUIConstants().error(), componentContext.getUIMessages().importedRHA_MessageMappingResultNull(), null);
        }

    }

    /**
     * Starts the asynchronous save chain first. While it runs, the method reads two flags from the
     * XML and stores them, together with the panel's keepFormat setting, into the model. So the
     * model is updated before the server has answered.
     */
    private void setNext(final IWizardPage.ICompleteStepCallback<Boolean> callback)
    {
        setDiskLayoutMapping(callback);
        // Only the first master element is consulted, and the attribute is lowercased first. For
        // example, has_dynamic_disk="TRUE" becomes "true" and sets hasDynamic; any other value
        // clears it.
        if (((Element) XMLParser.parse(diskMappingXml).getElementsByTagName("master").item(0)).getAttribute("has_dynamic_disk").toLowerCase().equals("true"))
        {
            hasDynamic = true;
        }
        else
        {
            hasDynamic = false;
        }

        // The same case-insensitive test is applied to is_vm_running on the first
        // disk_layout_mapping_info element.
        if (((Element) XMLParser.parse(diskMappingXml).getElementsByTagName("disk_layout_mapping_info").item(0)).getAttribute("is_vm_running").toLowerCase().equals("true"))
        {
            isVMrunning = true;
        }
        else
        {
            isVMrunning = false;
        }
        wizardModel.setKeepFormat(diskPanel.isKeepFormat);
        wizardModel.setHasDynamicDisk(hasDynamic);
        wizardModel.setVmRunning(isVMrunning);
    }

    /**
     * Stores the panel's current edits and clears isResult. The next time the page is shown, the
     * layout is fetched again and the panel is rebuilt from the server's XML.
     */
    public void MoveBackward(final IWizardPage.ICompleteStepCallback<Boolean> callback)
    {
        if (diskPanel != null)
        {
            diskMappingXml = diskPanel.save();
        }
        isResult = false;
        callback.nextStep(true);
    }

    /**
     * Third step of the forward chain. It sends the checked volumes and the panel's shrinkVol list
     * as the advanced directory list for the restore scenario. It then refreshes the scenario
     * property cache; the wizard advances only if that refresh reports true.
     */
    private void updateRootDir(final IWizardPage.ICompleteStepCallback<Boolean> callback)
    {
        wizardModel.getContainer().mask(componentContext.getUIMessages().importedRHA_SetRootDirectoryFilters());
        UpdateDiskMapRootDirOpParams opParams = new UpdateDiskMapRootDirOpParams();
        // With no checked volumes there is nothing to update, so the step is refused.
        if (diskPanel.checkVol != null && !diskPanel.checkVol.isEmpty())
        {
            opParams.setScenarioId(new ScenarioId(wizardModel.getRestoreScenarioId()));
            opParams.setCheckedVolumeList(diskPanel.checkVol);
            opParams.setAdvancedDirectoryList(diskPanel.shrinkVol);
            ControlServiceId csId = wizardModel.getControlServiceId();
            componentContext.getScenariosService().updateP2vRootDirectory(csId, opParams, new BaseAsyncCallback<ScenarioOpResult>()
            {

                @Override
                public void onFailure(Throwable caught)
                {
                    componentContext.hideProgressBar();
                    super.onFailure(caught);
                    wizardModel.getContainer().unmask();
                    callback.nextStep(false);
                }

                @Override
                public void onSuccess(ScenarioOpResult opResult)
                {
                    componentContext.hideProgressBar();
                    // A false result from the server stops the chain and keeps the wizard on this
                    // page.
                    if (!opResult.getResult())
                    {
                        wizardModel.getContainer().unmask();
                        MessageBox.alert(componentContext.getUIConstants().error(), componentContext.getUIMessages().Wizard_FailToUpdateScenario(), null);
                        callback.nextStep(false);
                        return;
                    }
                    // Points the property cache at the wizard's scenario before refilling it from
                    // the server with all properties.
                    wizardModel.getScenarioPropertyControl().resetCacheToCurrentScenario(wizardModel.getControlServiceId(), wizardModel.getScenarioInfo());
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
                            // A false reload result is treated like a failure: it shows the same
                            // error alert and does not advance.
                            if (!result)
                            {
                                MessageBox.alert(componentContext.getUIConstants().error(), componentContext.getUIMessages().ScenarioWizard_FailedGetScenarioData(), null);
                                return;
                            }
                            callback.nextStep(true);
                        }

                    });
                }
            });
        }
        else
        {
            callback.nextStep(false);
        }
    }

    /**
     * Requests the layout for the restore scenario and replica index while the container is
     * masked. On a non-empty XML it replaces the page contents with a new DisksLayoutPanel.
     * Otherwise it shows the server's error text, or a generic message, and leaves isResult false.
     */
    private void getDiskLayoutMapping()
    {
        wizardModel.getContainer().mask(componentContext.getUIMessages().importedRHA_GetDiskMapping());
        ControlServiceId csId = wizardModel.getControlServiceId();
        DiskMapOpParams opParams = new DiskMapOpParams();
        opParams.setScenarioId(wizardModel.getRestoreScenarioId());
        opParams.setReplicaIndex(wizardModel.getReplicaIndex());
        componentContext.getScenariosService().getDiskLayoutMapping(csId, opParams, new BaseAsyncCallback<DiskMapOpResult>()
        {

            @Override
            public void onFailure(Throwable caught)
            {
                wizardModel.getContainer().unmask();
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(DiskMapOpResult result)
            {
                // Success requires a result whose layout XML is both non-null and non-empty.
                if (result != null && null != result.getDiskLayoutXml() && !result.getDiskLayoutXml().isEmpty())
                {
                    isResult = true;
                    diskMappingXml = result.getDiskLayoutXml();
                    // removeAll keeps repeated loads from stacking panels. FitLayout on both
                    // containers makes the disk panel fill the 860x600 page.
                    panel.removeAll();
                    diskPanel = new DisksLayoutPanel(diskMappingXml, componentContext);
                    diskPanel.ensureDebugId("c88e488a-6ed1-42d6-9161-21dc51eae61c");
                    panel.setLayout(new FitLayout());
                    diskPanel.setLayout(new FitLayout());
                    panel.add(diskPanel);
                    panel.layout();
                }
                else
                {
                    // Server-supplied error text is shown in preference to the generic disk-info
                    // message.
                    if (result != null && !result.getErrMessage().isEmpty())
                    {
                        isResult = false;
                        MessageBox.alert(componentContext.getUIConstants().warning(), result.getErrMessage(), null);
                    }
                    else
                    {
                        isResult = false;
                        MessageBox.alert(componentContext.getUIConstants().warning(), componentContext.getUIMessages().importedRHA_MessageGetDiskInfoError(), null);
                    }
                }
                // Unmasks on every success path, whether or not a layout was built.
                wizardModel.getContainer().unmask();
            }
        });
    }

    /**
     * First step of the forward chain. It sends diskMappingXml with the same scenario id and
     * replica index used to fetch it. A non-empty error message stops the chain with
     * nextStep(false); otherwise updateRootDir continues with the same callback.
     */
    private void setDiskLayoutMapping(final IWizardPage.ICompleteStepCallback<Boolean> callback)
    {
        wizardModel.getContainer().mask(componentContext.getUIMessages().importedRHA_SetDiskMapping());
        ControlServiceId csId = wizardModel.getControlServiceId();
        DiskMapOpParams opParams = new DiskMapOpParams();
        opParams.setScenarioId(wizardModel.getRestoreScenarioId());
        opParams.setReplicaIndex(wizardModel.getReplicaIndex());
        opParams.setDiskLayoutXml(diskMappingXml);
        componentContext.getScenariosService().setDiskLayoutMapping(csId, opParams, new BaseAsyncCallback<DiskMapOpResult>()
        {

            @Override
            public void onFailure(Throwable caught)
            {
                wizardModel.getContainer().unmask();
                super.onFailure(caught);
                callback.nextStep(false);
            }

            @Override
            public void onSuccess(DiskMapOpResult result)
            {
                wizardModel.getContainer().unmask();
                // A null result or an empty message counts as success.
                if (result != null && result.getErrMessage() != null && !result.getErrMessage().isEmpty())
                {
                    MessageBox.alert(componentContext.getUIConstants().error(), result.getErrMessage(), null);
                    callback.nextStep(false);
                    return;
                }
                updateRootDir(callback);
            }
        });
    }
}
