/*
 * Builds a modal window that hosts a WindowsServicePanel for customizing service management,
 * passing the property tree view, component context, property list and monitor list straight
 * through to that panel. The window fixes its own size and heading and lets the panel fill it; the
 * panel also receives the window itself, so it can act on its owning dialog.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.winservices;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;

import java.util.List;

public class WindowsServiceDialog extends Window {
    public WindowsServiceDialog(
            PropertyTreeView propertyTreeView,
            ComponentContext componentContext,
            List<PropertyModel> result,
            AbstractObject monitorList) {
        super();
        
        setHeadingHtml(componentContext.getUIMessages().importedRHA_CustomizeServiceManagement());
        
        // The panel gets this window as its first argument, so it can refer back to the dialog
        // that contains it.
        WindowsServicePanel servicePanel = new WindowsServicePanel(
                this, 
                propertyTreeView, 
                componentContext, 
                result, monitorList);
        servicePanel.ensureDebugId("ed70f532-fe31-491f-ba8f-fb93bcd2e8dc"); //$NON-NLS-1$
        
        // FitLayout makes the single panel fill the whole 780 by 460 client area instead of
        // keeping its own size.
        setLayout(new FitLayout());
        setSize(780, 460);
        
        add(servicePanel);
        
        // Modal, so the rest of the page cannot be used while services are being customized.
        setModal(true);
    }
}
