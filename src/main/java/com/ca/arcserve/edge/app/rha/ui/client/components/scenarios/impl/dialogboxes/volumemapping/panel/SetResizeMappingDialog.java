/*
 * Lets the user place a source volume on a target disk and choose its size in MB, then carves that
 * volume out of the disk's free space and links source and target volumes by mapping indexes. The
 * constructor turns the source's used bytes into MB and builds the buttons. Rendering builds the
 * form, which lists only disks with room for that data, and changing the disk or pressing Reset
 * puts the size back to its minimum. The fields datasize (in MB) and targetDisk are shared by the
 * form listeners and the OK handler, which builds the volume, writes the mappings and hides the
 * dialog.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.volumemapping.panel;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.volumemapping.DataSolver;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.volumemapping.MappingDiskGroupModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.volumemapping.MappingDiskModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.volumemapping.MappingVolumeModel;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.ProgressBar;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.Element;

public class SetResizeMappingDialog extends Dialog {
    private Button okButton;
    private Button cancelButton;
    private Button resetButton;
    private FormPanel mainPanel = new FormPanel();
    private ProgressBar bar = new ProgressBar();
    private MappingDiskGroupModel targets;
    private MappingDiskGroupModel sources;
    /**
     * Always in MB, never bytes: first the source's used space as a fractional Double, later
     * whatever value the size field holds.
     */
    private Number datasize = 0;
    private MappingVolumeModel sourceVol;
    /**
     * Stays null until createMainPanel picks the first qualifying disk; updateValues checks for
     * null before using it.
     */
    private MappingDiskModel targetDisk = null;
    private ComponentContext componentContext;
    private NumberField sizeField = new NumberField();

    public SetResizeMappingDialog(final MappingVolumeModel volume, final MappingDiskGroupModel target, final MappingDiskGroupModel source, final ComponentContext context) {
        targets = target;
        sources = source;
        // Used space is size minus free space, in MB. Example: 5,368,709,120 size and
        // 1,073,741,824 free gives 4,294,967,296 bytes, which is 4096.0 MB.
        datasize = Byte2M(volume.getVolumeSize() - volume.getVolumeFreeSize());
        sourceVol = volume;
        componentContext = context;
        // The buttons must exist before rendering, because updateValues, which runs during render,
        // enables or disables okButton.
        initButtons();
    }

    @Override
    protected void onRender(final Element parent, final int index) {
        super.onRender(parent, index);
        setBodyBorder(false);
        setHideOnButtonClick(true);
        // title panel ----------------------------------------------
        final VerticalPanel titlePanel = new VerticalPanel();
        titlePanel.ensureDebugId("0577e5f7-5418-4c24-8c54-9aebe1673bd8");
        titlePanel.addStyleName("wizardWindowTitlePanel");
        titlePanel.setVisible(true);
        // description -----------------------------------------------
        Label descriptionLabel = new Label();
        descriptionLabel.ensureDebugId("135937fe-3d8c-403b-8171-7743a5d3358c");
        descriptionLabel.setStyleName("wizardWindowDescription");
        descriptionLabel.setHtml(componentContext.getUIMessages().importedRHA_CustomMappingNote());
        titlePanel.add(descriptionLabel);

        mainPanel.setSize(420, 360);
        mainPanel.setTopComponent(titlePanel);
        mainPanel.setHeaderVisible(false);
        // layout----------------------------------------
        final BorderLayout layout = new BorderLayout();
        setLayout(layout);
        setResizable(false);
        setSize(420, 360);
        // The heading puts the source volume's name in parentheses before the localized title.
        setHeadingHtml("(" + sourceVol.getName() + ") " + componentContext.getUIMessages().importedRHA_ResizeVolumeTitle());
        createMainPanel();
        add(mainPanel);
    }

    private void createMainPanel() {
        final ListStore<MappingDiskModel> targetvol = new ListStore<MappingDiskModel>();
        for (final MappingDiskModel temp : targets.getDisks()) {
            // A disk qualifies only if its free MB, cut to an int, is strictly greater than the
            // used MB cut to an int. Example: 4096.9 MB free against 4096.0 used gives 4096 >
            // 4096, so that disk is left out.
            if (Byte2M(temp.getDiskFreeSize()).intValue() > datasize.intValue())
                targetvol.add(temp);
        }

        final ComboBox<MappingDiskModel> combo = new ComboBox<MappingDiskModel>();
        combo.setDisplayField("name");
        // The first qualifying disk is the default selection.
        targetDisk = targetvol.getAt(0);
        combo.setValue(targetDisk);
        combo.setFieldLabel(componentContext.getUIMessages().importedRHA_GroupTargetDiskLabel());
        combo.setForceSelection(true);
        combo.setWidth(320);
        combo.setStore(targetvol);
        combo.setTypeAhead(true);
        combo.setEditable(false);
        // ALL shows every store item when the trigger is clicked, not only items matching typed
        // text.
        combo.setTriggerAction(ComboBox.TriggerAction.ALL);

        // Picking another disk runs updateValues, which drops any typed size and sets the new
        // disk's limits.
        combo.addListener(Events.SelectionChange, new Listener<SelectionChangedEvent<MappingDiskModel>>() {
            public void handleEvent(final SelectionChangedEvent<MappingDiskModel> be) {
                if (be.getSelectedItem() != null) {
                    targetDisk = be.getSelectedItem();
                    updateValues();
                }
            }
        });
        mainPanel.add(combo);

        sizeField.setFieldLabel(componentContext.getUIMessages().importedRHA_GroupVolumeSizeLabel());
        sizeField.setValue(datasize.intValue());
        sizeField.setAutoValidate(true);
        // With int type and the "0" format the field holds whole MB, so the fractional used size
        // is cut down when it is set.
        sizeField.getPropertyEditor().setType(int.class);
        sizeField.getPropertyEditor().setFormat(NumberFormat.getFormat("0"));
        // The minimum is the source's used MB, so the new volume can never be smaller than the
        // data it must hold.
        sizeField.setMinValue(datasize.intValue());
        sizeField.addListener(Events.OnKeyUp, new Listener<BaseEvent>() {
            public void handleEvent(final BaseEvent event) {
                // OK is enabled only while the size lies between the used MB and the target's free
                // MB, both ends inclusive. Example: min 4096 and 8192.4 MB free accept 4096 to
                // 8192.
                if (sizeField.getValue().intValue() >= sizeField.getMinValue().intValue() && sizeField.getValue().intValue() <= Byte2M(targetDisk.getDiskFreeSize()).intValue()) {
                    okButton.setEnabled(true);
                }
                else {
                    okButton.setEnabled(false);
                }
                // datasize follows the typed value even when it is out of range; createVolume
                // returns null when the value is more than the free space.
                datasize = sizeField.getValue();
                // Bar fraction is size over free MB. Example: 2048 of 8192.0 gives 0.25, labelled
                // "2.00" plus the GB string.
                bar.updateProgress(sizeField.getValue().intValue() / Byte2M(targetDisk.getDiskFreeSize()).doubleValue(), formatData(sizeField.getValue().intValue()));
            }
        });
        mainPanel.add(sizeField);

        mainPanel.setLabelWidth(120);
        // Sets the size field's limits and value and the bar's first state before the bar is
        // added.
        updateValues();
        bar.setDuration(0);
        bar.setWidth(320);
        bar.setInterval(0);
        mainPanel.add(bar);
    }

    /**
     * Reapplies the limits for the current targetDisk and resets the size to its minimum,
     * discarding any typed value.
     */
    private void updateValues() {
        if (targetDisk == null) {
            okButton.setEnabled(false);
            sizeField.setEnabled(false);
            return;
        }
        // The maximum is the target's free MB cut to an int.
        sizeField.setMaxValue(Byte2M(targetDisk.getDiskFreeSize()).intValue());
        sizeField.setValue(sizeField.getMinValue());
        datasize = sizeField.getValue();
        bar.updateProgress(sizeField.getValue().intValue() / Byte2M(targetDisk.getDiskFreeSize()).doubleValue(), formatData(sizeField.getValue().intValue()));
    }

    /**
     * Returns a fractional Double as a Number. Example: 1,572,864 bytes gives 1.5.
     */
    private Number Byte2M(final long value) {
        double size_in_mb = value / 1024.0 / 1024.0;
        return size_in_mb;
    }

    /**
     * Under 1024 MB the value is shown as whole MB, under 1024 GB as GB with two decimals,
     * otherwise as TB. Example: 1536 gives "1.50" GB and 1,048,576 gives "1.00" TB.
     */
    private String formatData(final int value) {
        if (value < 1024) {
            return String.valueOf(value) + componentContext.getUIMessages().importedRHA_MegaByteString();
        }
        else if (value / 1024 < 1024) {

            return NumberFormat.getFormat("0.00").format(value / 1024.0) + componentContext.getUIMessages().importedRHA_GigaByteString();
        }
        else {
            return NumberFormat.getFormat("0.00").format(value / 1024.0 / 1024.0) + componentContext.getUIMessages().importedRHA_TeraByteString();
        }
    }

    private long M2Byte(final Number value) {
        // longValue drops any fraction first. Example: 4096.7 becomes 4096, which is 4,294,967,296
        // bytes.
        return value.longValue() * 1024 * 1024;
    }

    private void initButtons() {
        final ButtonBar buttonBar = getButtonBar();
        // Clears the dialog's default buttons so only Reset, OK and Cancel are shown, in that
        // order.
        buttonBar.removeAll();
        buttonBar.setAlignment(Style.HorizontalAlignment.RIGHT);

        // " reset " action push button
        resetButton = new Button();
        resetButton.ensureDebugId("89c299c2-d312-44e8-8705-be963bf13521");
        resetButton.setItemId("reset");
        resetButton.setText(componentContext.getUIMessages().importedRHA_ResetButton());
        resetButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(final ButtonEvent event) {
                updateValues();
            }
        });
        buttonBar.add(resetButton);

        // "OK" action push button
        okButton = new Button();
        okButton.ensureDebugId("299ca899-35dc-4f0a-bfe7-5e10a5b8f2c2");
        okButton.setItemId("ok");
        okButton.setText(componentContext.getUIMessages().ButtonOK());
        okButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(final ButtonEvent event) {
                // A null result means the size did not fit the free space; the handler returns and
                // the dialog stays open.
                final MappingVolumeModel targetVol = createVolume();
                if (targetVol == null)
                    return;
                // The new volume records the source's disk, volume and extent indexes.
                setReplicaMappingIndex(sourceVol, targetVol);

                // A source that belongs to a dynamic volume has each of that volume's members
                // mapped to the one new target volume; any other source is mapped by itself.
                if (sources.getDynamicIDs().contains(sourceVol.getVolumeId())) {
                    for (final MappingVolumeModel temp : sources.getDynamicVolume(sourceVol.getVolumeId())) {

                        setMasterMappingIndex(temp, targetVol);
                    }
                }
                else {
                    setMasterMappingIndex(sourceVol, targetVol);
                }

                onClose();
            }
        });
        buttonBar.add(okButton);

        // "cancel" action push button
        cancelButton = new Button();
        cancelButton.ensureDebugId("b070975f-a5a4-47fd-b1d9-56234594b0da");
        cancelButton.setItemId("cancel");
        cancelButton.setText(componentContext.getUIMessages().ButtonCancel());
        cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(final ButtonEvent event) {
                onClose();
            }
        });
        buttonBar.add(cancelButton);
    }

    /**
     * Treats the last entry in the target disk's volume list as its unallocated space; the three
     * branches depend on how many bytes would be left after taking datasize.
     */
    protected MappingVolumeModel createVolume() {
        if (targetDisk.getDiskFreeSize() - M2Byte(datasize) > 0) {

            // Space is left over, so the trailing free entry shrinks to the rest and its index
            // goes up by one.
            final MappingVolumeModel freeVol = targetDisk.getVolumes().get(targetDisk.getVolumeCount() - 1);
            freeVol.setVolumeSize(targetDisk.getDiskFreeSize() - M2Byte(datasize));
            freeVol.setPartitionSize(targetDisk.getDiskFreeSize() - M2Byte(datasize));
            freeVol.setVolumeIndex(freeVol.getVolumeIndex() + 1);
            freeVol.setValues();

            final MappingVolumeModel newVol = new MappingVolumeModel();
            newVol.setDiskIndex(targetDisk.getDiskIndex());
            // The new volume is given index volume count minus one, in front of the free entry.
            newVol.setVolumeIndex(targetDisk.getVolumeCount() - 1);
            newVol.setVolumeType(sourceVol.getVolumeType());
            newVol.setFileSystem(sourceVol.getFileSystem());
            newVol.setVolumeSize(M2Byte(datasize));
            newVol.setPartitionSize(M2Byte(datasize));
            newVol.setVolumeDriverLetter(sourceVol.getVolumeDriverLetter());
            // Logical volumes are made primary on GPT disks.
            if (targetDisk.getDiskType() == MappingDiskModel.DiskTypeE.gpt && sourceVol.getVolumeType() == MappingVolumeModel.VolumeType_E.logic)
                newVol.setVolumeType(MappingVolumeModel.VolumeType_E.primary);
            // For a boot or system volume the target disk takes on the disk type of the source's
            // disk, found by the source's disk index.
            if (newVol.isBootVolume() || newVol.isSystemVolume())
                targetDisk.setDiskType(sources.getDisks().get(sourceVol.getDiskIndex()).getDiskType());
            newVol.setValues();
            targetDisk.getVolumes().add(newVol);
            // Free space and the volume list change together, and the disk is sorted so the free
            // entry stays last.
            targetDisk.setDiskFreeSize(targetDisk.getDiskFreeSize() - M2Byte(datasize));
            DataSolver.sort(targetDisk);
            return newVol;
        }
        else if (targetDisk.getDiskFreeSize() - M2Byte(datasize) == 0) {
            targetDisk.setDiskFreeSize(0);
            final MappingVolumeModel newVol = targetDisk.getVolumes().get(targetDisk.getVolumeCount() - 1);
            newVol.setVolumeIndex(targetDisk.getVolumeCount() - 1);
            newVol.setVolumeType(sourceVol.getVolumeType());
            newVol.setFileSystem(sourceVol.getFileSystem());
            newVol.setPartitionSize(M2Byte(datasize));
            newVol.setVolumeDriverLetter(sourceVol.getVolumeDriverLetter());
            if (targetDisk.getDiskType() == MappingDiskModel.DiskTypeE.gpt && sourceVol.getVolumeType() == MappingVolumeModel.VolumeType_E.logic)
                newVol.setVolumeType(MappingVolumeModel.VolumeType_E.primary);
            if (newVol.isBootVolume() || newVol.isSystemVolume())
                targetDisk.setDiskType(sources.getDisks().get(sourceVol.getDiskIndex()).getDiskType());
            newVol.setValues();
            return newVol;
        }
        else {
            // The size is larger than the free space, so nothing on the disk is changed.
            return null;
        }
    }

    /**
     * Copies the master's disk, volume and extent indexes onto the replica.
     */
    private void setReplicaMappingIndex(final MappingVolumeModel masterVol, final MappingVolumeModel replicaVol) {
        replicaVol.setMappingDiskIndex(masterVol.getDiskIndex());
        replicaVol.setMappingVolumeIndex(masterVol.getVolumeIndex());
        replicaVol.setMappingExtentIndex(masterVol.getExtentIndex());
    }

    /**
     * Copies only the replica's disk and volume indexes onto the master, not its extent index.
     */
    private void setMasterMappingIndex(final MappingVolumeModel masterVol, final MappingVolumeModel replicaVol) {
        masterVol.setMappingDiskIndex(replicaVol.getDiskIndex());
        masterVol.setMappingVolumeIndex(replicaVol.getVolumeIndex());
    }

    /**
     * Gives the replica the master's volume type, with logical turned into primary, its boot and
     * system flags when set, and its display text.
     */
    private void setMappingProperty(final MappingVolumeModel masterVol, final MappingVolumeModel replicaVol) {
        replicaVol.setVolumeType(masterVol.getVolumeType());
        if (masterVol.getVolumeType().equals(MappingVolumeModel.VolumeType_E.logic))
            replicaVol.setVolumeType(MappingVolumeModel.VolumeType_E.primary);

        if (masterVol.isBootVolume())
            replicaVol.setBootVolume(true);

        if (masterVol.isSystemVolume())
            replicaVol.setSystemVolume(true);
        replicaVol.setText(masterVol.getExpText());

    }

    // "close " action
    private void onClose() {
        // Hides the dialog without building a volume or writing any mapping.
        hide();
    }

}
