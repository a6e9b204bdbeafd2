/*
 * Shows a dialog where the user picks one target volume to map a single source volume onto, and
 * writes that choice back into the shared disk-group models. The constructor stores the models,
 * computes how much data the source holds and builds the buttons. Rendering builds a tree of
 * target disks, with only the eligible volumes under each one. Clicking a volume leaf records it
 * and enables OK. OK points the target (or every member of its dynamic volume) at the source,
 * clears the source's previous target, then points the source (or its dynamic members) at the new
 * target, changing the passed models in place.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.volumemapping.panel;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.volumemapping.MappingDiskGroupModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.volumemapping.MappingDiskModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.volumemapping.MappingVolumeModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.volumemapping.MappingVolumeModel.DynamicVolumeType_E;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.volumemapping.MappingVolumeModel.VolumeType_E;
import com.extjs.gxt.ui.client.Style.HideMode;
import com.extjs.gxt.ui.client.Style.HorizontalAlignment;
import com.extjs.gxt.ui.client.Style.LayoutRegion;
import com.extjs.gxt.ui.client.Style.SelectionMode;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.event.TreePanelEvent;
import com.extjs.gxt.ui.client.store.TreeStore;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.AbstractImagePrototype;

import java.util.ArrayList;
import java.util.List;

public class SetMappingDialog extends Dialog {
    private Button okButton;
    private Button cancelButton;
    private FormPanel mainPanel = new FormPanel();
    /**
     * Places the tree in the south region: 150 pixels by default, resizable between 100 and 250
     * because the split is enabled in createMainPanel.
     */
    private BorderLayoutData data = new BorderLayoutData(LayoutRegion.SOUTH, 150, 100, 250);
    private TreePanel<ModelData> treePanel;
    private MappingDiskGroupModel targets; 
    private MappingDiskGroupModel sources;
    /**
     * Bytes actually used on the source volume; a target must be at least this large to be
     * offered.
     */
    private long datasize = 0;
    private MappingVolumeModel sourceVol;
    /**
     * Stays null until a volume leaf is clicked, which the OK handler checks before mapping
     * anything.
     */
    private MappingVolumeModel targetVol = null;
    private ComponentContext componentContext;

    public SetMappingDialog(MappingVolumeModel volume, MappingDiskGroupModel target, MappingDiskGroupModel source, ComponentContext context)
    {
    	this.targets = target;
    	this.sources = source;
    	// Used space is size minus free space; for example, a 100-byte volume with 40 free gives
    	// 60, so a 60-byte target still qualifies.
    	datasize = volume.getVolumeSize() - volume.getVolumeFreeSize();
    	this.sourceVol = volume;
    	this.componentContext = context;
    	// initButtons reads componentContext for the button labels, so it must run after the
    	// context is assigned above.
    	initButtons();
    }
    
    @Override
    protected void onRender(Element parent, int index) {
        super.onRender(parent, index);
        setBodyBorder(false);
        setHideOnButtonClick(true);
        VerticalPanel titlePanel = new VerticalPanel();
		titlePanel.ensureDebugId("eb06863f-37aa-4c58-aaac-d6def30344d2");
		titlePanel.addStyleName("wizardWindowTitlePanel");
		titlePanel.setVisible(true);

		Label descriptionLabel = new Label();
		descriptionLabel.ensureDebugId("1d95f179-84c1-42dd-b355-8ea777daab3c");
		descriptionLabel.setStyleName("wizardWindowDescription");
		descriptionLabel.setHtml(componentContext.getUIMessages().importedRHA_CustomMappingNote());
		titlePanel.add(descriptionLabel);
        
		mainPanel.setSize(570, 400);
		mainPanel.setTopComponent(titlePanel);
		mainPanel.setHeaderVisible(false);
		BorderLayout layout = new BorderLayout();
        setLayout(layout);
        setResizable(false);
        this.setSize(600, 480);
        // Puts the source volume's name in parentheses before the localized title.
        this.setHeadingHtml("(" + sourceVol.getName() + ") " + componentContext.getUIMessages().importedRHA_ResizeVolumeTitle());
        setStyleAttribute("margin", "2px");
        createMainPanel();
        
        add(mainPanel);
    }
    
    // Create the user interface layout design and add the controls.
    private void createMainPanel() {
        // This root only collects the per-disk nodes; only its children go into the store, so it
        // is never shown.
        MappingDiskModel model = new MappingDiskModel("root", 200);
        for(MappingDiskModel temp : targets.getDisks())
        {
        	// Only offer unmapped, visible target volumes large enough for the source data
        	List<MappingVolumeModel> vlist = new ArrayList<MappingVolumeModel>();
        	for(MappingVolumeModel vol : temp.getVolumes())
        	{
        		// The size test is inclusive, so a target exactly equal to the used data size is
        		// accepted. A mapping disk index of -1 marks a volume not yet mapped.
        		if(vol.getVisible() && vol.getVolumeSize() >= datasize && !vol.getName().isEmpty()
        				&& vol.mappingDiskIndex() == -1)
        		{
        			// An EFI source may only go to an EFI target, while a non-EFI source accepts a
        			// target of any volume type.
        			if(!sourceVol.getVolumeType().equals(VolumeType_E.efi) || vol.getVolumeType().equals(VolumeType_E.efi))
        			{
        				// A system or boot source is limited to Primary, Mirrored, Simple or EFI
        				// dynamic volume types. Any other source takes every volume that passed
        				// the checks above.
        				if(!sourceVol.isSystemVolume() && !sourceVol.isBootVolume())
        					vlist.add(vol);
        				else
        				{
	        				if (vol.dynamicVolumeType() == DynamicVolumeType_E.Primary || 
	        					vol.dynamicVolumeType() == DynamicVolumeType_E.Mirrored || 
	        					vol.dynamicVolumeType() == DynamicVolumeType_E.Simple ||
	        					vol.dynamicVolumeType() == DynamicVolumeType_E.EFI)
	        				{
	        					vlist.add(vol);
	        				}
        				}
        			}
        			
        		}
        	}
        	// Every target disk is added even when none of its volumes qualified, so it then shows
        	// as a node with no children.
        	model.add(new MappingDiskModel(temp.diskName(), vlist.toArray(new MappingVolumeModel[vlist.size()])));
        }
        
        TreeStore<ModelData> store = new TreeStore<ModelData>();
        // Passing true also adds each disk's volume children, giving a two-level tree of disks and
        // volumes.
        store.add(model.getChildren(), true);
        
        treePanel = new TreePanel<ModelData>(store);
        treePanel.ensureDebugId("01f3c2a3-b842-4794-8fe9-5e58f6da16c9");
        // Nodes are labelled by their "name" property.
        treePanel.setDisplayProperty("name");
        treePanel.getStyle().setNodeOpenIcon(AbstractImagePrototype.create(componentContext.getUIImages().disk()));
        treePanel.getStyle().setNodeCloseIcon(AbstractImagePrototype.create(componentContext.getUIImages().disk()));
        treePanel.getStyle().setLeafIcon(AbstractImagePrototype.create(componentContext.getUIImages().volume_icon()));
        treePanel.setBorders(true);
        treePanel.setHeight(300);
        treePanel.setAutoHeight(false);
        treePanel.setHideMode(HideMode.DISPLAY);
        treePanel.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
        
        treePanel.addListener(Events.OnClick, new Listener<TreePanelEvent<ModelData>>()
		{
			@Override
			public void handleEvent(TreePanelEvent<ModelData> be) {
				// Uses exact class equality: clicking a disk disables OK, and clicking a volume
				// enables it and records that volume as the target.
				if(be.getItem().getClass() == MappingDiskModel.class)
				{
					okButton.setEnabled(false);
				}
				else if(be.getItem().getClass() == MappingVolumeModel.class)
				{
					okButton.setEnabled(true);
					targetVol = (MappingVolumeModel) be.getItem();
				}
			}
		});
        
        data.setSplit(true);
        data.setMargins(new Margins(1));

        mainPanel.add(treePanel, data);
    }
    
   
    private void initButtons() {
        ButtonBar buttonBar = getButtonBar();
        buttonBar.removeAll();
        buttonBar.setAlignment(HorizontalAlignment.RIGHT);

        okButton = new Button();
        okButton.ensureDebugId("92949caa-30de-45cf-8fbd-b0ba6be7b001");
        okButton.setItemId("ok");
        okButton.setText(componentContext.getUIMessages().ButtonOK());
        okButton.addSelectionListener(new SelectionListener<ButtonEvent>() {

            @Override
            public void componentSelected(ButtonEvent event) {
            	// Nothing to map until a target volume has been selected
            	if(targetVol == null)
            	{
            		onClose();
            		return;
            	}
            	// When the chosen target is part of a dynamic volume, every member volume in the
            	// target group is pointed at the source, not just the clicked one.
            	if(targets.getDynamicIDs().contains(targetVol.getVolumeId()))
                {
                    for(MappingVolumeModel temp : targets.getDynamicVolume(targetVol.getVolumeId()))
                    {
                        setReplicaMappingIndex(sourceVol, temp);
                    }
                }
                else
                    setReplicaMappingIndex(sourceVol, targetVol);
                  
            	// Release the target volume(s) the source was previously mapped to
            	if(sourceVol.mappingDiskIndex() > -1 && sourceVol.getMappingVolumeIndex() > -1)
            	{	
            		// This still sees the source's old mapping indices, because the source is only
            		// repointed in the steps below. That is why this release must run before
            		// setMasterMappingIndex.
            		for(MappingDiskModel temp : targets.getDisks())
                    {
                        if(temp.getDiskIndex() == sourceVol.mappingDiskIndex())
                        {
                            for(MappingVolumeModel vol : temp.getVolumes())
                            {
                                if(vol.getVolumeIndex() == sourceVol.getMappingVolumeIndex())
                                {
                                    // A previous target that is part of a dynamic volume has all
                                    // its members released, matching how they were mapped
                                    // together.
                                    if(targets.getDynamicIDs().contains(vol.getVolumeId()))
                                    {
                                        for(MappingVolumeModel tempDynam : targets.getDynamicVolume(vol.getVolumeId()))
                                        {
                                            tempDynam.setMappingDiskIndex(-1);
                                            tempDynam.setMappingVolumeIndex(-1);
                                        }
                                    }
                                    else
                                    {
                                        vol.setMappingDiskIndex(-1);
                                        vol.setMappingVolumeIndex(-1);
                                    }
                                }
                            }
                        }		
                    }
            	}
                // A dynamic source has every member volume pointed at the new target, so each
                // member reports the same mapping.
                if(sources.getDynamicIDs().contains(sourceVol.getVolumeId()))
                {
                    for(MappingVolumeModel temp : sources.getDynamicVolume(sourceVol.getVolumeId()))
                    {
                        setMasterMappingIndex(temp, targetVol);
                    }
                }
                else
                    setMasterMappingIndex(sourceVol, targetVol);
            	
                onClose();
            }
        });
        buttonBar.add(okButton);
		
        cancelButton = new Button();
        cancelButton.ensureDebugId("289ed493-6c50-4892-8595-91e23833512f");
        cancelButton.setItemId("cancel");
        cancelButton.setText(componentContext.getUIMessages().ButtonCancel());
        cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>() {

            @Override
            public void componentSelected(ButtonEvent event) {
                onClose();
            }
        });
        buttonBar.add(cancelButton);
    }
    
    /**
     * Copies the master's disk, volume and extent indices into the replica's mapping fields, so
     * the replica records exactly which source extent it holds.
     */
    private void setReplicaMappingIndex(MappingVolumeModel masterVol, MappingVolumeModel replicaVol)
    {
        replicaVol.setMappingDiskIndex(masterVol.getDiskIndex());
        replicaVol.setMappingVolumeIndex(masterVol.getVolumeIndex());
        replicaVol.setMappingExtentIndex(masterVol.getExtentIndex());
    }
    
    /**
     * Only the disk and volume indices are written to the master. Its mapping disk index then no
     * longer equals -1, which the next time the dialog opens both keeps this target out of the
     * tree and triggers the release of this target.
     */
    private void setMasterMappingIndex(MappingVolumeModel masterVol, MappingVolumeModel replicaVol)
    {
    	masterVol.setMappingDiskIndex(replicaVol.getDiskIndex());
    	masterVol.setMappingVolumeIndex(replicaVol.getVolumeIndex());
    }
  
    /**
     * Only hides the dialog; any mapping changes made before this call stay in the shared models.
     */
    private void onClose()
    {
        this.hide();
    }
    
    
}
