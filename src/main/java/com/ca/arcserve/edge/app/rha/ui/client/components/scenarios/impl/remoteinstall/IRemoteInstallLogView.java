/*
 * Contract for a remote-install log view: exposes its widget, takes a control service id, and
 * supports refresh and resource release.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.remoteinstall;

import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.google.gwt.user.client.ui.Widget;

public interface IRemoteInstallLogView
{
    public Widget getWidget();
    
    void setControlServiceId(ControlServiceId id);
    
    void refresh();
    
    void releaseResources();
}
