/*
 * Holds a GXT panel where the user maps volumes of source disks onto target disks. It works in one
 * of two modes, chosen by a checkbox. parseXMLOperation turns the XML given at construction into
 * four disk group models through DataSolver. refresh rebuilds the bordered source and target
 * panels of DiskVolumesContainer widgets from the pair of groups that the checkbox selects, and
 * the checkbox and both buttons all end in refresh. save fills the public check fields, then
 * writes the active target group back to XML through the same DataSolver, so a parse must come
 * before any refresh or save; the constructor does this.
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
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.util.Padding;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.layout.BoxLayout;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayoutData;

import java.util.ArrayList;
import java.util.List;

public class DisksLayoutPanel
  extends LayoutContainer
{
  /**
   * Picks which pair of disk groups is shown, cleared, checked and saved: the replica pair when
   * checked, the mapping pair when unchecked. It starts checked.
   */
  private CheckBox preserveExist = new CheckBox();
  private Button defaultButton, clearButton;
  private VerticalPanel mainPanel = new VerticalPanel();
  private VerticalPanel topPanel = new VerticalPanel();
  /**
   * Source group of the checked mode, paired with disksReplica below; both are filled by
   * parseXMLOperation.
   */
  private MappingDiskGroupModel disksMaster2Replica = new MappingDiskGroupModel();
  /**
   * Source group of the unchecked mode, paired with disksMapping; clearMapping may rebuild the
   * volume lists of that target group.
   */
  private MappingDiskGroupModel disksMaster2Mapping = new MappingDiskGroupModel();
  private MappingDiskGroupModel disksReplica = new MappingDiskGroupModel();
  private MappingDiskGroupModel disksMapping = new MappingDiskGroupModel();
  private VerticalPanel topPanelMaster = new VerticalPanel();
  private VerticalPanel topPanelTarget = new VerticalPanel();
  private ContentPanel splitPanel = new ContentPanel();
  /**
   * Replaced on every parse; save relies on it to build the output XML.
   */
  private DataSolver operation;
  private ComponentContext componentContext;
  /**
   * Kept so that the default button can re-parse from the XML given at construction.
   */
  private String originalXML = "";
  /**
   * Results of collectCheckVolumes, read by callers after save; checkVol, isEmptyChecked,
   * isSystemChecked, isKeepFormat and hasUncheck are reset on each collection.
   */
  public List<String> checkVol = new ArrayList<String>();
  public List<String> shrinkVol = new ArrayList<String>();
  public boolean isEmptyChecked = true;
  public boolean isSystemChecked = true;
  public boolean isKeepFormat = true;
  public boolean hasUncheck = false;
  
  /**
   * Builds the whole panel at once, so the models are parsed and both panels filled before the
   * constructor returns.
   */
  public DisksLayoutPanel(String xml, ComponentContext context)
  {
    this.componentContext = context;
    this.originalXML = xml;
    init();
  }
  
  /**
   * Parses and fills the disk panels first, then creates the controls, whose listeners all finish
   * by calling refresh with the mode to show.
   */
  protected void init()
  {
    parseXMLOperation();
    refresh(true);
    
    this.preserveExist.setBoxLabel(this.componentContext.getUIMessages().importedRHA_CheckboxKeepFormat());
    this.preserveExist.setLabelSeparator("");
    this.preserveExist.setValue(Boolean.valueOf(true));
    // On a toggle, redraws both panels from the pair of groups for the new checkbox value; edits
    // made in the other mode stay in their models.
    this.preserveExist.addListener(Events.Change, new Listener<BaseEvent>()
    {
      public void handleEvent(BaseEvent be)
      {
        if( DisksLayoutPanel.this.preserveExist.getValue())
        {
          for (int i = 0; i < DisksLayoutPanel.this.topPanelTarget.getItemCount(); i++)
          {
            DiskVolumesContainer disk = (DiskVolumesContainer)DisksLayoutPanel.this.topPanelTarget.getItem(i);
            disk.getModel();
          }
        }
        DisksLayoutPanel.this.refresh(DisksLayoutPanel.this.preserveExist.getValue().booleanValue());
      }
    });
    this.defaultButton = new Button();
    this.defaultButton.setItemId("default");
    this.defaultButton.setText(this.componentContext.getUIMessages().importedRHA_DefaultButton());
    // Re-parses the XML given at construction and forces the checked mode, so the models are
    // rebuilt from the XML and then both panels are redrawn.
    this.defaultButton.addSelectionListener(new SelectionListener<ButtonEvent>()
    {
      public void componentSelected(ButtonEvent event)
      {
        DisksLayoutPanel.this.parseXMLOperation();
        DisksLayoutPanel.this.preserveExist.setValue(Boolean.valueOf(true));
        DisksLayoutPanel.this.refresh(true);
      }
    });
    this.clearButton = new Button();
    this.clearButton.setItemId("clear");
    this.clearButton.setText(this.componentContext.getUIMessages().importedRHA_UnsetButton());
    // Clears the mappings of the current mode only, then redraws that same mode.
    this.clearButton.addSelectionListener(new SelectionListener<ButtonEvent>()
    {
      public void componentSelected(ButtonEvent event)
      {
        DisksLayoutPanel.this.clearMapping();
        DisksLayoutPanel.this.refresh(DisksLayoutPanel.this.preserveExist.getValue().booleanValue());
      }
    });
    // Bottom bar placing the checkbox and the two buttons in one left-packed, vertically centred
    // row; GXT Margins take top, right, bottom, left, so each control gets 5, 5, 20 and 10 pixels.
    LayoutContainer containerBottombar = new LayoutContainer();
    HBoxLayout layout = new HBoxLayout();
    layout.setPadding(new Padding(5));
    layout.setHBoxLayoutAlign(HBoxLayout.HBoxLayoutAlign.MIDDLE);
    layout.setPack(BoxLayout.BoxLayoutPack.START);
    containerBottombar.setLayout(layout);
    HBoxLayoutData layoutData = new HBoxLayoutData(new Margins(5, 5, 20, 10));
    containerBottombar.add(this.preserveExist, layoutData);
    containerBottombar.add(this.defaultButton, layoutData);
    containerBottombar.add(this.clearButton, layoutData);
    
    this.topPanelMaster.setBorders(true);
    
    this.topPanelTarget.setBorders(true);
    
    // Disabled, fixed 20-pixel strip that only separates the source panel from the target panel.
    this.splitPanel.setBorders(true);
    this.splitPanel.setHeight(20);
    this.splitPanel.setEnabled(false);
    this.splitPanel.setLayout(new FitLayout());
    
    this.topPanel.add(this.topPanelMaster);
    this.topPanel.add(this.splitPanel);
    this.topPanel.add(this.topPanelTarget);
    // The disk area has a fixed height of 420 and scrolls vertically, so many disks do not stretch
    // the dialog.
    this.topPanel.setScrollMode(Style.Scroll.AUTOY);
    this.topPanel.setAutoHeight(false);
    this.topPanel.setHeight(420);
    
    this.mainPanel.add(containerBottombar);
    this.mainPanel.add(this.topPanel);
    this.mainPanel.setAutoHeight(false);
    this.mainPanel.setHideMode(Style.HideMode.OFFSETS);
    
    add(this.mainPanel);
  }
  
  /**
   * Builds a new DataSolver from the stored XML, fills all four groups in one parseDisks call,
   * then filters each source group against its own target group.
   */
  protected void parseXMLOperation()
  {
    this.operation = new DataSolver(this.originalXML);
    this.operation.parseDisks(this.disksMaster2Replica, this.disksReplica, this.disksMapping, this.disksMaster2Mapping);
    this.operation.filterMappingMaster(this.disksMaster2Replica, this.disksReplica);
    this.operation.filterMappingMaster(this.disksMaster2Mapping, this.disksMapping);
  }
  
  /**
   * Resets every mapped volume's disk, extent and volume mapping indexes to -1. In checked mode
   * this covers both replica groups and keeps the target layout; in unchecked mode it covers only
   * the source group and also rebuilds every target disk's volume list.
   */
  protected void clearMapping()
  {
    if ( this.preserveExist.getValue())
    {
      for (MappingDiskModel temp : this.disksMaster2Replica.getDisks()) {
        for (MappingVolumeModel tempVol : temp.getVolumes()) {
          if (tempVol.getMapped())
          {
            tempVol.setMappingDiskIndex(-1);
            tempVol.setMappingExtentIndex(-1);
            tempVol.setMappingVolumeIndex(-1);
          }
        }
      }
      for (MappingDiskModel temp : this.disksReplica.getDisks()) {
        for (MappingVolumeModel tempVol : temp.getVolumes()) {
          if (tempVol.getMapped())
          {
            tempVol.setMappingDiskIndex(-1);
            tempVol.setMappingExtentIndex(-1);
            tempVol.setMappingVolumeIndex(-1);
          }
        }
      }
    }
    else
    {
      for (MappingDiskModel temp : this.disksMaster2Mapping.getDisks()) {
        for (MappingVolumeModel tempVol : temp.getVolumes()) {
          if (tempVol.getMapped())
          {
            tempVol.setMappingDiskIndex(-1);
            tempVol.setMappingExtentIndex(-1);
            tempVol.setMappingVolumeIndex(-1);
          }
        }
      }
      // Replace all volumes of each target disk by one free volume spanning their total size
      for (MappingDiskModel temp : this.disksMapping.getDisks())
      {
        // The count is taken before the loop because each pass removes index 0 and shrinks the
        // list; for partitions of 100 and 200 the loop runs twice, sums 300 and leaves one free
        // volume of 300, with a disk free size of 300.
        int count = temp.getVolumeCount();
        long size = 0L;
        for (int i = count; i > 0; i--)
        {
          size += ((MappingVolumeModel)temp.getVolumes().get(0)).getPartitionSize();
          temp.getVolumes().remove(0);
        }
        MappingVolumeModel newVol = new MappingVolumeModel();
        newVol.setDiskIndex(temp.getDiskIndex());
        newVol.setVolumeIndex(0);
        newVol.setExtentIndex(0);
        newVol.setVolumeType(MappingVolumeModel.VolumeType_E.free);
        newVol.setFileSystem(MappingVolumeModel.FileSystemE.UNKNOWN);
        newVol.setVolumeSize(size);
        newVol.setPartitionSize(size);
        newVol.setValues();
        temp.getVolumes().add(newVol);
        temp.setDiskFreeSize(size);
      }
    }
  }
  
  /**
   * Empties both panels and refills them from the groups of the chosen mode. Each source container
   * gets a Change listener: a non-empty event source string is passed to refreshColor on every
   * source container, and an empty one refreshes icons.
   */
  protected void refresh(boolean preserve)
  {
    this.topPanelTarget.removeAll();
    this.topPanelMaster.removeAll();
    if (preserve)
    {
      for (MappingDiskModel diskM : this.disksMaster2Replica.getDisks())
      {
        // Source containers get both the target group and their own group, so mapping edits write
        // into the shared models that save later serializes.
        DiskVolumesContainer volumesContainer = new DiskVolumesContainer(diskM, "master", "", this.disksReplica, this.disksMaster2Replica, this.componentContext);
        volumesContainer.ensureDebugId("bee8e8ad-4662-4314-a0e7-ea41535170fd");
        volumesContainer.addListener(Events.Change, new Listener<BaseEvent>()
        {
          public void handleEvent(BaseEvent be)
          {
            if (!be.getSource().toString().isEmpty())
            {
              for (int i = 0; i < DisksLayoutPanel.this.topPanelMaster.getItemCount(); i++)
              {
                DiskVolumesContainer target = (DiskVolumesContainer)DisksLayoutPanel.this.topPanelMaster.getItem(i);
                target.refreshColor(be.getSource().toString());
              }
            }
            else
            {
              for (int i = 0; i < DisksLayoutPanel.this.topPanelTarget.getItemCount(); i++) {
                ((DiskVolumesContainer)DisksLayoutPanel.this.topPanelTarget.getItem(i)).refreshIcon();
              }
              for (int i = 0; i < DisksLayoutPanel.this.topPanelMaster.getItemCount(); i++) {
                ((DiskVolumesContainer)DisksLayoutPanel.this.topPanelMaster.getItem(i)).refreshIcon();
              }
            }
          }
        });
        this.topPanelMaster.add(volumesContainer);
      }
      for (MappingDiskModel diskR : this.disksReplica.getDisks())
      {
        // Target containers in checked mode get no groups, so they only display the replica
        // layout.
        DiskVolumesContainer disk = new DiskVolumesContainer(diskR, "replica", "", null, null, this.componentContext);
        disk.ensureDebugId("21656433-7472-493a-b533-a37a3d67c35a");
        this.topPanelTarget.add(disk);
      }
    }
    else
    {
      for (MappingDiskModel diskM : this.disksMaster2Mapping.getDisks())
      {
        DiskVolumesContainer volumesContainer = new DiskVolumesContainer(diskM, "mapping", "", this.disksMapping, this.disksMaster2Mapping, this.componentContext);
        volumesContainer.ensureDebugId("cde2c5e0-aded-4cb1-a462-03c0c6dd8fa1");
        
        volumesContainer.addListener(Events.Change, new Listener<BaseEvent>()
        {
          public void handleEvent(BaseEvent be)
          {
            if (!be.getSource().toString().isEmpty())
            {
              for (int i = 0; i < DisksLayoutPanel.this.topPanelMaster.getItemCount(); i++)
              {
                DiskVolumesContainer target = (DiskVolumesContainer)DisksLayoutPanel.this.topPanelMaster.getItem(i);
                target.refreshColor(be.getSource().toString());
              }
            }
            else
            {
              // In unchecked mode an empty-source event rebuilds every target container from
              // disksMapping, so the target panel shows layout changes made through the mapping,
              // then refreshes the source icons.
              DisksLayoutPanel.this.topPanelTarget.removeAll();
              for (MappingDiskModel diskR : DisksLayoutPanel.this.disksMapping.getDisks())
              {
                DiskVolumesContainer disk = new DiskVolumesContainer(diskR, "mapping", "mapping", DisksLayoutPanel.this.disksMapping, DisksLayoutPanel.this.disksMaster2Mapping, DisksLayoutPanel.this.componentContext);
                
                DisksLayoutPanel.this.topPanelTarget.add(disk);
              }
              DisksLayoutPanel.this.topPanelTarget.layout();
              for (int i = 0; i < DisksLayoutPanel.this.topPanelMaster.getItemCount(); i++) {
                ((DiskVolumesContainer)DisksLayoutPanel.this.topPanelMaster.getItem(i)).refreshIcon();
              }
            }
          }
        });
        this.topPanelMaster.add(volumesContainer);
      }
      for (MappingDiskModel diskR : this.disksMapping.getDisks())
      {
        DiskVolumesContainer disk = new DiskVolumesContainer(diskR, "mapping", "mapping", this.disksMapping, this.disksMaster2Mapping, this.componentContext);
        disk.ensureDebugId("cb8a2144-5eee-4dd4-8b91-56578a315839");
        this.topPanelTarget.add(disk);
      }
    }
    // GXT needs these layout calls to render children added after the panels were first shown.
    this.topPanelMaster.layout();
    this.topPanelTarget.layout();
  }
  
  /**
   * Collects the check results first so that the public fields match the mode being saved. Checked
   * mode serializes disksReplica with true; otherwise getModel is called on each target container
   * before disksMapping is serialized with false.
   */
  public String save()
  {
    collectCheckVolumes();
    if ( this.preserveExist.getValue()) {
      return this.operation.parseMappingXML(this.disksReplica, true);
    }
    for (int i = 0; i < this.topPanelTarget.getItemCount(); i++)
    {
      DiskVolumesContainer disk = (DiskVolumesContainer)this.topPanelTarget.getItem(i);
      disk.getModel();
    }
    return this.operation.parseMappingXML(this.disksMapping, false);
  }
  
  /**
   * Scans only the protected volumes of the active source group and resets the flags beforehand,
   * so each save gives a fresh result apart from shrinkVol, which is not cleared here.
   */
  private void collectCheckVolumes()
  {
    this.isSystemChecked = true;
    this.checkVol.clear();
    this.isEmptyChecked = true;
    this.hasUncheck = false;
    MappingDiskGroupModel disks;
    if ( this.preserveExist.getValue())
    {
      disks = this.disksMaster2Replica;
      this.isKeepFormat = true;
    }
    else
    {
      disks = this.disksMaster2Mapping;
      this.isKeepFormat = false;
    }
    for (MappingDiskModel temp : disks.getDisks()) {
      for (MappingVolumeModel tempVol : temp.getVolumes()) {
        if (tempVol.getProtected()) {
          // Counts a volume as checked when it is mapped, is primary, logic, gpt or efi but not an
          // efi system volume, and has a driver letter other than "0". For example, a mapped
          // primary volume lettered C is added once to checkVol and clears isEmptyChecked.
          if ((tempVol.getMapped()) && ((tempVol.getVolumeType() == MappingVolumeModel.VolumeType_E.primary) || (tempVol.getVolumeType() == MappingVolumeModel.VolumeType_E.logic) || (tempVol.getVolumeType() == MappingVolumeModel.VolumeType_E.gpt) || (tempVol.getVolumeType() == MappingVolumeModel.VolumeType_E.efi)) && ((tempVol.getVolumeType() != MappingVolumeModel.VolumeType_E.efi) || (!tempVol.isSystemVolume())) && (!"0".equals(tempVol.getVolumeDriverLetter())))
          {
            if (!this.checkVol.contains(tempVol.getName()))
            {
              this.checkVol.add(tempVol.getName());
              this.isEmptyChecked = false;
            }
            // Marks a checked volume as shrink when its dynamic type is neither Primary nor
            // UNKNOW; any volume already flagged as shrink is also listed in shrinkVol.
            if ((tempVol.dynamicVolumeType() != MappingVolumeModel.DynamicVolumeType_E.Primary) && (tempVol.dynamicVolumeType() != MappingVolumeModel.DynamicVolumeType_E.UNKNOW)) {
              tempVol.setShrink(true);
            }
            if (tempVol.isShrink()) {
              this.shrinkVol.add(tempVol.getName());
            }
          }
          else if ((tempVol.getVolumeType() != MappingVolumeModel.VolumeType_E.efi) && ((tempVol.isBootVolume()) || (tempVol.isSystemVolume())))
          {
            this.isSystemChecked = false;
          }
          else if ((tempVol.getVolumeType() != MappingVolumeModel.VolumeType_E.efi) || (!tempVol.isSystemVolume()))
          {
            this.hasUncheck = true;
          }
        }
      }
    }
  }
}
