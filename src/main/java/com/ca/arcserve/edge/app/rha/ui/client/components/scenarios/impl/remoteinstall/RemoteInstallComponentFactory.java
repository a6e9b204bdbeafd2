/*
 * Static factory that creates the concrete remote-installation view and install log view behind
 * their interfaces, each built with the given messages.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.remoteinstall;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;

public class RemoteInstallComponentFactory {
    public static IRemoteInstallationView createRemoteInstallationView(UIMessages uiMessage) {
        return new RemoteInstallationView(uiMessage);
    }

    public static IRemoteInstallLogView createRemoteInstallLogView(UIMessages uiMessage) {
        return new RemoteInstallLogView(uiMessage);
    }
}
