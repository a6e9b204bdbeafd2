package com.ca.arcserve.edge.app.rha.ui.client;

import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.ui.client.main.MainPanel;
import com.ca.arcserve.edge.app.base.ui.client.model.EdgeComponent;
import com.ca.arcserve.edge.app.base.webservice.contract.common.EdgeApplicationType;
import com.google.gwt.core.client.EntryPoint;

import java.util.LinkedList;
import java.util.List;

/**
 * entry point class.
 */
public class RHAUI implements EntryPoint {

    /**
     * Whether the RHA UI enabled for Embedded case.
     */
    private boolean isEmbedded = true;

    /**
     * Main method.
     */
    public void onModuleLoad() {
        // While isEmbedded is true this returns at once, so the application type, product name and
        // main panel are never set up here.
        if (isEmbedded) {
            return;
        }
        LibraryContext.getCurrent().setApplicationType(EdgeApplicationType.CentralManagement);
        LibraryContext.getCurrent().setProductName(LibraryContext.getCurrent().getConstants().productNameUVS());

        // The main panel is built from the component list and must exist before initialize() is
        // called on it.
        MainPanel mainPanel = new MainPanel(getComponentsList());
        mainPanel.initialize();
    }

    private List<EdgeComponent> getComponentsList() {
        List<EdgeComponent> componentList = new LinkedList<EdgeComponent>();

        return componentList;
    }
}
