/*
 * GWT client bundle declaring the image resources used by the scenarios UI. Each method returns
 * the ImageResource built from the file named in its @Source, which is resolved relative to this
 * interface's package. An implementation is obtained through GWT.create on this interface, and the
 * files are processed at compile time, so a missing file fails the build rather than the page.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.images;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

public interface ComponentImages extends ClientBundle {

    @Source("clock.png")
    ImageResource clock();

    /**
     * Reads the same file as status_error_16x16, so both methods yield the same image.
     */
    @Source("status_error_16x16.png")
    ImageResource error();

    @Source("host.png")
    ImageResource host();

    /**
     * Reads the same file as status_info_16x16.
     */
    @Source("status_info_16x16.png")
    ImageResource info();

    @Source("master.png")
    ImageResource master();

    /**
     * server64 also reads server.png, so both return the same picture.
     */
    @Source("server.png")
    ImageResource server();

    /**
     * Reads the same file as status_warning_16x16.
     */
    @Source("status_warning_16x16.png")
    ImageResource warning();

    @Source("host_prop.png")
    ImageResource hostPropIcon();

    @Source("scenario_prop.png")
    ImageResource scenarioPropIcon();

    @Source("root_dir.png")
    ImageResource rootDirIcon();

    @Source("db.png")
    ImageResource dbIcon();

    @Source("folder.png")
    ImageResource folderIcon();

    @Source("services.png")
    ImageResource servicesIcon();

    @Source("prop.png")
    ImageResource propIcon();

    @Source("exclude.png")
    ImageResource exclude();

    @Source("registry.png")
    ImageResource registry();

    /**
     * Reads the same server.png as server, so its image size is the same as that method's.
     */
    @Source("server.png")
    ImageResource server64();

    @Source("include.png")
    ImageResource include();

    @Source("host_maintenance_16.png")
    ImageResource host_maintenance_16();

    @Source("host_disconnect_16.png")
    ImageResource host_disconnect_16();

    @Source("calendar_32.png")
    ImageResource calendar_32();

    @Source("report_16.png")
    ImageResource report_16();

    @Source("summary_16.png")
    ImageResource summary_16();

    @Source("volume.png")
    ImageResource volume_icon();

    @Source("core_volume.png")
    ImageResource core_volume_icon();

    @Source("file.png")
    ImageResource file_icon();

    @Source("flag_green.png")
    ImageResource flag_green();

    @Source("flag_red.png")
    ImageResource flag_red();

    @Source("flag_blue.png")
    ImageResource flag_blue();

    @Source("flag_yellow.png")
    ImageResource flag_yellow();

    @Source("blank_16.png")
    ImageResource blank_16();

    @Source("sc_running.png")
    ImageResource sc_running();

    @Source("sc_running_ass.png")
    ImageResource sc_running_ass();

    /**
     * The method name and the file name differ here; the annotation decides which file is used.
     */
    @Source("scenario_reboot.png")
    ImageResource server_scenario_reboot_16();

    @Source("server_ha.png")
    ImageResource server_ha();

    @Source("Amazon_cloud.png")
    ImageResource Amazon_cloud();

    @Source("app-hyperv.png")
    ImageResource app_hyperv();

    @Source("app-vsphere.png")
    ImageResource app_vsphere();

    @Source("app-xen.png")
    ImageResource app_xen();

    @Source("host_suspend.png")
    ImageResource host_suspend();

    @Source("host_ar.png")
    ImageResource host_ar();

    @Source("host_stopped.png")
    ImageResource host_stopped();

    @Source("cluster_16.png")
    ImageResource cluster_16();

    @Source("DataCenter_16.png")
    ImageResource DataCenter_16();

    @Source("ResourcePool_16.png")
    ImageResource ResourcePool_16();

    @Source("xen_host_16.png")
    ImageResource xen_host_16();

    @Source("xen_pool_16.png")
    ImageResource xen_pool_16();

    /**
     * One of two GIF sources in this bundle, the other being StatusRunning.gif.
     */
    @Source("disk.gif")
    ImageResource disk();

    @Source("map.png")
    ImageResource map();

    @Source("tree_expand_16x16.png")
    ImageResource tree_node_expand();

    /**
     * The method and its file share the same spelling, so code that calls it must use that exact
     * name.
     */
    @Source("tree_collpase_16x16.png")
    ImageResource tree_node_collpase();

    @Source("status_error_16x16.png")
    ImageResource status_error_16x16();

    @Source("status_warning_16x16.png")
    ImageResource status_warning_16x16();

    @Source("status_info_16x16.png")
    ImageResource status_info_16x16();

    @Source("status_okay_16x16.png")
    ImageResource status_okay_16x16();

    @Source("empty.png")
    ImageResource empty();

    @Source("mount_point.png")
    ImageResource mountPoint();

    /**
     * The method name differs from the file unknown.png; the file is chosen only by the
     * annotation.
     */
    @Source("unknown.png")
    ImageResource scenario_state_unkown();

    @Source("StatusRunning.gif")
    ImageResource status_running();
}
