/*
 * Lets the user choose directories and volumes for the master host through an embedded
 * RootDirectoriesDialog, and writes the choices into the scenario when the wizard moves on.
 * initPageWidget must run first: it sets wizardModel, mainPanel and componentContext, builds the
 * root tree node, and subscribes to scenario-change events. onPageShown rebuilds the dialog on a
 * forward move or after a scenario change. tryMoveForward checks that at least one root directory
 * is cached. It then saves the replica VM CPU and memory values, and for Linux volumes switches
 * volume synchronization to block synchronization.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard.pages;

import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardPage;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.rootdirectory.RootDirectoriesDialog;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.WizardModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.eventbus.PageScenarioChangeSite;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.RootDirectoryProp;
import com.extjs.gxt.ui.client.util.Size;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public class VolumeSettingPage extends BaseWizardPage<WizardModel, UIMessages> implements PageScenarioChangeSite.IScenarioChangedEvntHandler
{
    ComponentContext componentContext;
    WizardModel wizardModel = null;
    /**
     * Holds the single "Directories" root node tagged AutoDiscovered; the same list instance is
     * handed to every dialog rebuild.
     */
    List<PropertyModel> result = new ArrayList<PropertyModel>();
    LayoutContainer mainPanel = null;
    /**
     * Used when the dialog reports a memory size of zero or less.
     */
    static final long DEFAULT_MEM_SIZE = 1024;
    static final String PROPNAME_HOST_VIRTUAL_MACHINE_CPU =
        "SpecificReplicaProps.VirtualMachine.CPUInfo";
    static final String PROPNAME_HOST_VIRTUAL_MACHINE_MEMORY =
        "SpecificReplicaProps.VirtualMachine.MemoryInfo";
    static final String PROPNAME_AUTO_SYNC_TYPE = "SynchType";
    /**
     * Stays true until the first accepted forward move, so the first dialog built preselects every
     * volume.
     */
    boolean selectAllVolumesByDefault = true;
    RootDirectoriesDialog rootDirectoriesDialog;

    @Override
    protected void initPageWidget(LayoutContainer panel)
    {
   	
        wizardModel = (WizardModel) getWizardContents()
                .getWizardModel();
        // Lets onScenarioChanged flag that the dialog must be rebuilt the next time the page is
        // shown.
        wizardModel.addHandler(PageScenarioChangeSite.PageScenarioChangeEvent.PageScenarioChangeEventType, this);
        mainPanel = panel;
        mainPanel.setLayout(new FitLayout());

        componentContext =
                ((WizardModel) getWizardContents().getWizardModel())
                        .getComponentContext();

        PropertyModel general =
            new PropertyModel(componentContext.getUIConstants().Directories(),
                componentContext.getUIConstants().Directories(),
                "",
                null,
                componentContext.getUIImages().server());
        general.setTag("AutoDiscovered");
        result.add(general);

    }

    @Override
    public void onPageShown(IWizardPage.PageShownReason shownReason)
    {
        // A backward return from a later page keeps the existing dialog and the user's selections;
        // only a forward move or a scenario change discards and recreates it.
        if (
            (shownReason.equals(IWizardPage.PageShownReason.MoveForward) || isScenarioChanged)
            )
        {
            mainPanel.removeAll();

            // Host index 1 is treated as the master, as in tryMoveForward. The last argument
            // preselects all volumes on the first build or after a scenario change.
            rootDirectoriesDialog =
                    new RootDirectoriesDialog(
                            componentContext,
                            wizardModel.getScenarioPropertyControl(),
                            wizardModel.getControlServiceId(),
                            wizardModel.getScenarioBriefInfo(),
                            1L,
                            wizardModel.getMasterHostName(),
                            result,
                            true,
                            new Size(630, 450),
                            wizardModel.getContainer(),
                            selectAllVolumesByDefault || isScenarioChanged);
            // Cleared here so that later backward visits do not rebuild the dialog again.
            if (isScenarioChanged) {
                isScenarioChanged = false;
            }
            mainPanel.add((Widget) rootDirectoriesDialog);
            mainPanel.layout();
        }
    }

    @Override
    public boolean tryMoveBackward(String[] nextStepId)
    {
        // Going back needs no validation and always succeeds.
        return true;
    }

    @Override
    public boolean tryMoveForward(String[] nextStepId)
    {
        // Stops navigation when the dialog reports its directory selection as not valid.
        if (!rootDirectoriesDialog.getDirResult())
            return false;

        // After this point, forward rebuilds keep the user's own selection unless the scenario
        // changes.
        selectAllVolumesByDefault = false;

        // update record for master host
        rootDirectoriesDialog
            .updateModifedObjectRecord(1L, false);
        // Records are updated before the cached object is read below, so that the check sees the
        // current selection.
        rootDirectoriesDialog.updateModifedObjectRecord(
            wizardModel.getReplicaHostIndex(), false);
        AbstractObject rootDirObject =
                wizardModel.getScenarioPropertyControl().getCachedObject(
                        1L,
                        ScenarioConstants.ScenarioDataType.HOST_PROPERTIES_E,
                        PropConstants.XmcObjectIds.ROOT_DIR_T,
                        null);
        // A missing root-directory object or an empty directory list blocks the move and shows an
        // error alert.
        if (null == rootDirObject ||
            ((RootDirectoryProp) (Object) rootDirObject).getRootDirectories().size() == 0)
        {
            MessageBox.alert(componentContext.getUIConstants().error(),
                componentContext.getUIMessages().ErrorToSetRootDirectory(
                    ""),
                null);
            return false;
        }

        // The CPU count is stored as a string on the replica host. For memory, a discovered size
        // of 0 is saved as "1024", while 2048 is saved unchanged.
        wizardModel.getAsker().saveNewValue(
            wizardModel.getReplicaHostIndex(),
            PROPNAME_HOST_VIRTUAL_MACHINE_CPU,
            "" + rootDirectoriesDialog.getP2VRootInfo().getCpuNumber());
        // fall back to the default memory size when none was discovered
        wizardModel
            .getAsker()
            .saveNewValue(         
                wizardModel.getReplicaHostIndex(),
                PROPNAME_HOST_VIRTUAL_MACHINE_MEMORY,
                ""
                        + (rootDirectoriesDialog.getP2VRootInfo().getMemorySize() > 0 ? rootDirectoriesDialog
                                .getP2VRootInfo().getMemorySize()
                                : DEFAULT_MEM_SIZE));

        // Only Linux volumes change the master OS type. Only a scenario-level (index 0) sync type
        // of volume synchronization is replaced with block synchronization; any other sync type is
        // left as it is.
        if (rootDirectoriesDialog.isLinuxVolume())
        {
            wizardModel.getScenarioBriefInfo().setP2vMasterOsType(
                ScenarioConstants.OSType.LINUX_T);
            AbstractProp autoSyncMethod =
                    wizardModel.getAsker().askForValue(0L,
                            PROPNAME_AUTO_SYNC_TYPE);
            if (ScenarioConstants.SynchronizationKind.nameStrToSyncType(
                autoSyncMethod.getValueStr())
                    == ScenarioConstants.SynchronizationKind.VOLUME_SYNCHRONIZATION_T)
            {
                wizardModel.getAsker().saveNewValue(
                    0L,
                    PROPNAME_AUTO_SYNC_TYPE,
                    ScenarioConstants.SynchronizationKind
                            .syncTypeToStr(ScenarioConstants.SynchronizationKind.BLOCK_SYNCHRONIZATION_T));
            }

        }

        return true;
    }

    /**
     * Completes immediately with true; no asynchronous work happens on this step.
     */
    public void MoveForward(IWizardPage.ICompleteStepCallback<Boolean> callback)
    {
        callback.nextStep(true);
    }

    public void MoveBackward(IWizardPage.ICompleteStepCallback<Boolean> callback)
    {
        callback.nextStep(true);
    }
    /**
     * Set by the event handler and cleared in onPageShown once the dialog has been rebuilt.
     */
    boolean isScenarioChanged = false;
	@Override
	public void onScenarioChanged() {
		isScenarioChanged = true;
	}

}
