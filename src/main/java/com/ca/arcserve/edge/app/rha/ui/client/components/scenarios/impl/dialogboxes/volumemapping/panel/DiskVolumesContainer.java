/*
 * Shows one disk's volumes as a strip of sized bars inside a framed panel and lets the user open a
 * mapping dialog for a volume. The constructor stores the roles and the disk, then init fills a
 * list store with the visible volumes, sets their icons and widths, and wires click, double-click
 * and context-menu handlers. Single clicks, and the closing of any mapping dialog, fire a Change
 * event whose source is a volume id (or an empty id), so an enclosing panel can react, for example
 * by calling refreshColor or refreshIcon. getModel writes the store's current contents back into
 * the disk model.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.volumemapping.panel;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.volumemapping.DataSolver;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.volumemapping.MappingDiskGroupModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.volumemapping.MappingDiskModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.volumemapping.MappingVolumeModel;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.ListViewEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MenuEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.ListView;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.menu.Menu;
import com.extjs.gxt.ui.client.widget.menu.MenuItem;
import com.google.gwt.user.client.ui.AbstractImagePrototype;

import java.util.ArrayList;
import java.util.List;

public class DiskVolumesContainer extends LayoutContainer {

    /**
     * Role strings that choose the behaviour. sid "master", or sid "mapping" with an empty tid,
     * gets the source heading and the context menu. Mapping actions open SetMappingDialog only
     * when sid is "master", and SetResizeMappingDialog otherwise.
     */
    private String sid = "";
    private String tid = "";

    /**
     * Free size read from the disk at construction; getModel writes it back after adjustExtended.
     */
    private long freeSize = 0;

    private MappingDiskModel disk;
    private List<MappingVolumeModel> volumes = new ArrayList<MappingVolumeModel>();
    private final ListView<MappingVolumeModel> volumeList = new ListView<MappingVolumeModel>();
    private ListStore<MappingVolumeModel> store = new ListStore<MappingVolumeModel>();

    /**
     * Replica and master disk groups, handed unchanged to the mapping dialogs. The context-menu
     * action does nothing while targets is null.
     */
    private MappingDiskGroupModel targets = null;
    private MappingDiskGroupModel masters = null;

    private ComponentContext componentContext;

    public DiskVolumesContainer(
            MappingDiskModel disk,
            String sID,
            String tID,
            MappingDiskGroupModel replica,
            MappingDiskGroupModel master, ComponentContext context) {
        super();
        sid = sID;
        tid = tID;

        // The disk is dereferenced here, so a null disk fails in the constructor.
        freeSize = disk.getDiskFreeSize();

        this.disk = disk;
        targets = replica;
        masters = master;
        componentContext = context;
        init();
    }

    protected void init() {
        setStyleAttribute("margin", "3px");
        ContentPanel cp = new ContentPanel();
        cp.ensureDebugId("c8932935-8bdd-49ac-ba7a-da6797255fc6");
        // Layout data for the volume list: half the panel's width, full height, 5px margins.
        RowData data = new RowData(0.5, 1);
        data.setMargins(new Margins(5));

        cp = new ContentPanel();
        cp.ensureDebugId("3c81217d-439b-47aa-b742-1894d6f36939");
        // Same role test as for the context menu, so source panels get the source heading and all
        // others the destination heading.
        if (sid.equals("master") || (sid.equals("mapping") && tid.equals(""))) {
            cp.setHeadingHtml(componentContext.getUIMessages().importedRHA_Label_Source(disk.diskName() + " " + normalize_disk_type(disk.getDiskType()) + " " + DataSolver.normalizeSize(disk.getDiskSize())));
        } else {
            cp.setHeadingHtml(componentContext.getUIMessages().importedRHA_Label_Destination(disk.diskName() + " " + normalize_disk_type(disk.getDiskType()) + " " + DataSolver.normalizeSize(disk.getDiskSize())));
        }
        cp.setStyleAttribute("marginTop", "3px");
        cp.setSize(720, 120);
        cp.setFrame(true);

        volumeList.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
        volumeList.setSize(700, 75);

        // A fresh store is filled with every volume, and hidden ones are then removed, so only
        // visible volumes are listed and later reach getModel.
        store = new ListStore();

        store.add(disk.getVolumes());

        volumeList.setStore(store);

        // Iterates the disk's own list rather than the store, so removing from the store does not
        // disturb the loop.
        for (MappingVolumeModel cur : disk.getVolumes()) {
            if (!cur.getVisible()) {
                store.remove(cur);
            }
        }

        refreshIcon();

        volumeList.setTemplate(getTemplateDate());
        // Widths are computed from the visible volumes only, since hidden ones were already
        // removed from the store.
        resize(volumeList.getStore().getCount());

        // Must match the item div class in the template so clicks resolve to the right volume
        // model.
        volumeList.setItemSelector("div.list-volume-wrap");

        volumeList.addListener(Events.DoubleClick, new Listener<ListViewEvent<MappingVolumeModel>>() {
            @Override
            public void handleEvent(ListViewEvent<MappingVolumeModel> be) {
                // Double-click acts only on real volumes (neither free nor unknown) that are not
                // yet mapped.
                if (be != null
                        && ((MappingVolumeModel) be.getModel()).getVolumeType() != MappingVolumeModel.VolumeType_E.free
                        && ((MappingVolumeModel) be.getModel()).getVolumeType() != MappingVolumeModel.VolumeType_E.unknow
                        && ((MappingVolumeModel) be.getModel()).getMapped() == false) {
                    if (sid.equals("master")) {
                        SetMappingDialog mapDlg = new SetMappingDialog((MappingVolumeModel) be.getModel(), targets, masters, componentContext);
                        mapDlg.setSize(600, 600);
                        // On hide, an empty id is sent so the outer panel refreshes whether or not
                        // a mapping was made.
                        mapDlg.addListener(Events.Hide, new Listener<BaseEvent>() {
                            @Override
                            public void handleEvent(BaseEvent be) {
                                notifyOutPanel("");
                            }
                        });
                        mapDlg.show();
                    } else {
                        SetResizeMappingDialog mapDlg = new SetResizeMappingDialog((MappingVolumeModel) be.getModel(), targets, masters, componentContext);
                        mapDlg.addListener(Events.Hide, new Listener<BaseEvent>() {
                            @Override
                            public void handleEvent(BaseEvent be) {
                                notifyOutPanel("");
                            }
                        });
                        mapDlg.show();
                    }
                }
            }
        });

        volumeList.addListener(Events.OnClick, new Listener<ListViewEvent<MappingVolumeModel>>() {
            @Override
            public void handleEvent(ListViewEvent<MappingVolumeModel> be) {
                if (be != null) {
                    if (be.getModel() != null) {
                        // Free and unknown entries are ignored; a click on a real volume sends its
                        // id outward, for example to highlight it.
                        if (((MappingVolumeModel) be.getModel()).getVolumeType() != MappingVolumeModel.VolumeType_E.free
                                && ((MappingVolumeModel) be.getModel()).getVolumeType() != MappingVolumeModel.VolumeType_E.unknow) {
                            notifyOutPanel(((MappingVolumeModel) be.getModel()).getVolumeId());
                        }
                    }
                }
            }
        });

        final Menu contextMenu = new Menu();
        contextMenu.ensureDebugId("b48a7309-2085-4079-8586-9e9352c446f9");

        // The context menu exists only for the source role; destination panels get none.
        if (sid.equals("master") || (sid.equals("mapping") && tid.equals(""))) {
            MenuItem mapping = new MenuItem();
            mapping.ensureDebugId("c7475a22-7891-4f90-a6f4-e49c0e6f6185");
            mapping.setText(componentContext.getUIMessages().importedRHA_CustomMappingTitle());
            mapping.setIcon(AbstractImagePrototype.create(componentContext.getUIImages().map()));
            mapping.addSelectionListener(new SelectionListener<MenuEvent>() {
                @Override
                public void componentSelected(MenuEvent be) {
                    // Needs the replica group, a selected volume and that volume being unmapped;
                    // otherwise selecting the item does nothing.
                    if (targets != null && volumeList.getSelectionModel().getSelectedItem() != null
                            && ((MappingVolumeModel) volumeList.getSelectionModel().getSelectedItem()).getMapped() == false) {
                        if (sid.equals("master")) {
                            SetMappingDialog mapDlg = new SetMappingDialog((MappingVolumeModel) volumeList.getSelectionModel().getSelectedItem(), targets, masters, componentContext);
                            mapDlg.setSize(600, 600);
                            mapDlg.addListener(Events.Hide, new Listener<BaseEvent>() {
                                @Override
                                public void handleEvent(BaseEvent be) {
                                    notifyOutPanel("");
                                }
                            });
                            mapDlg.show();
                        } else {
                            SetResizeMappingDialog mapDlg = new SetResizeMappingDialog((MappingVolumeModel) volumeList.getSelectionModel().getSelectedItem(), targets, masters, componentContext);
                            mapDlg.addListener(Events.Hide, new Listener<BaseEvent>() {
                                @Override
                                public void handleEvent(BaseEvent be) {
                                    notifyOutPanel("");
                                }
                            });
                            mapDlg.show();
                        }
                    }
                }
            });
            contextMenu.add(mapping);
            // Each time the menu opens, its single item is disabled for an already-mapped
            // selection. It stays enabled when nothing is selected, but the action then does
            // nothing because of the null check above.
            contextMenu.addListener(Events.Show, new Listener<BaseEvent>() {
                @Override
                public void handleEvent(BaseEvent event) {
                    if (volumeList.getSelectionModel().getSelectedItem() != null
                            && ((MappingVolumeModel) volumeList.getSelectionModel().getSelectedItem()).getMapped() == true) {
                        contextMenu.getItem(0).setEnabled(false);
                    } else {
                        contextMenu.getItem(0).setEnabled(true);
                    }
                }
            });
            volumeList.setContextMenu(contextMenu);
        }

        cp.add(volumeList, data);
        add(cp);
    }

    @Override
    public MappingDiskModel getModel() {
        // Rebuilds the disk's volume list from the store in display order. Volumes hidden at init
        // are not in the store, so they are dropped from the returned disk.
        disk.getVolumes().clear();
        for (int i = 0; i < volumeList.getStore().getCount(); i++) {
            MappingVolumeModel vol = (MappingVolumeModel) volumeList.getStore().getAt(i);
            disk.getVolumes().add(vol);
        }
        disk.adjustExtended();
        disk.setDiskFreeSize(freeSize);

        return disk;
    }

    /**
     * Sets each volume's bar width to an equal share of 460px plus a share of 200px proportional
     * to its partition size, minus 6px. With two volumes of sizes 30 and 10: base 230, widths
     * 230+150-6 = 374 and 230+50-6 = 274. A count of zero returns before any division.
     */
    public void resize(int count) {
        if (count == 0) {
            return;
        }

        double totalSize = 0;

        // The division is done in integers before widening, so three volumes give a base of 153,
        // not 153.33.
        double widthBase = 460 / count;

        for (int i = 0; i < count; i++) {
            totalSize += ((MappingVolumeModel) volumeList.getStore().getAt(i)).getPartitionSize();
        }

        for (int i = 0; i < count; i++) {
            double width = widthBase + (double) 200 * (((MappingVolumeModel) volumeList.getStore().getAt(i)).getPartitionSize()) / totalSize - 6;
            ((MappingVolumeModel) volumeList.getStore().getAt(i)).setWidth(width);
        }
    }

    /**
     * The volume id is carried as the event source; listeners on this container's Change event
     * read it from there.
     */
    private void notifyOutPanel(String volID) {
        BaseEvent be = new BaseEvent(volID);
        this.fireEvent(Events.Change, be);
    }

    /**
     * Lets each visible volume recompute its own mapping icon, then redraws the list so the new
     * icons show.
     */
    public void refreshIcon() {
        for (int i = 0; i < volumeList.getStore().getCount(); i++) {
            ((MappingVolumeModel) volumeList.getStore().getAt(i)).setMapIcon();
        }
        volumeList.refresh();
    }

    /**
     * Highlights the volume whose id equals vid and resets all others to the default colour. A vid
     * matching no visible volume leaves every volume in the default colour. Each visible volume's
     * id must be non-null for the equals call.
     */
    public void refreshColor(String vid) {
        for (int i = 0; i < volumeList.getStore().getCount(); i++) {
            if (((MappingVolumeModel) volumeList.getStore().getAt(i)).getVolumeId().equals(vid)) {
                ((MappingVolumeModel) volumeList.getStore().getAt(i)).setActiveColor();
            } else {
                ((MappingVolumeModel) volumeList.getStore().getAt(i)).setDefaultColor();

            }

        }
        volumeList.refresh();
    }

    /**
     * Gives the label used in the panel heading; any type other than MBR or GPT gets the fallback
     * text.
     */
    public static String normalize_disk_type(MappingDiskModel.DiskTypeE type) {
        if (type.equals(MappingDiskModel.DiskTypeE.mbr)) {
            return "MBR";
        }
        if (type.equals(MappingDiskModel.DiskTypeE.gpt)) {
            return "GPT";
        }
        return "Unkown";
    }

    /**
     * Volume item template in ListView<br/>
     * list-volume-wrap - css style name of each item<br/>
     * uses the volume icon, volume name and fill style of the progress bar,
     * varNames {eoIcon, name, eoStyle} in model {MappingVolumeModel}<br/>
     * eoFreeSize - free size on the volume<br/>
     * <br/>
     *
     * @return template in string
     */
    private native String getTemplateDate()/*-{
    return [
    '<tpl for=".">',
    '<div class="list-volume-wrap">',
    '<h2><div class="disk-map-header">{name}</div></h2>',
    '<div class="progressBar" style="background-color:aqua;width:{eoFreeSize};height:{disk-map-header-height};">',
    '<div class="{eoStyle}" style="{eoStyle};height:{disk-map-header-height};">&#160',
    '<div style="position:absolute;width:20px;float:right;right:0px;padding:0px;margin:0px;">{eoIcon}</div>',
    '</div>',
    '<div style="position:absolute;top:-3px;right:0px; padding-left:5px;color:#000;font-weight:normal;">',
    '<tpl>',
    '{eoFreeSize}',
    '</tpl>',
    '</div>',
    '</div>',
    '</div>',
    '</tpl>'
    ].join("");
    }-*/;

}
