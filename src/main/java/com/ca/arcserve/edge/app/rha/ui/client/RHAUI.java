/*
 * GWT entry point that, unless the embedded flag is set, tags the shared library context as the
 * central management application with its product name and then builds the main panel from a
 * component list holding one scenarios component. The context is set before the panel is created,
 * so the panel and its components see these values when they initialize.
 */
package com.ca.arcserve.edge.app.rha.ui.client;

import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.base.ui.client.main.MainPanel;
import com.ca.arcserve.edge.app.base.ui.client.model.EdgeComponent;
import com.ca.arcserve.edge.app.base.webservice.contract.common.EdgeApplicationType;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.ComponentScenarios;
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
    private boolean isEmbedded = false;

    /**
     * Main method.
     */
    public void onModuleLoad() {
        // The flag starts false and this class never changes it, so as shown the setup below
        // always runs; when it is true, no application type, product name or panel is set up.
        if (isEmbedded) {
            return;
        }
        LibraryContext.getCurrent().setApplicationType(EdgeApplicationType.CentralManagement);
        LibraryContext.getCurrent().setProductName(LibraryContext.getCurrent().getConstants().productNameUVS());

        // The panel receives the components from getComponentsList and does its own setup only
        // when initialize is called.
        MainPanel mainPanel = new MainPanel(getComponentsList());
        mainPanel.initialize();
    }

    private List<EdgeComponent> getComponentsList() {
        // A new list is built on each call and holds exactly one component.
        List<EdgeComponent> componentList = new LinkedList<EdgeComponent>();
        componentList.add(new ComponentScenarios());

        return componentList;
    }
}
