/*
 * Page-level GWT event bus: a HandlerManager built with a null source, adding nothing else.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.eventbus;

import com.google.gwt.event.shared.HandlerManager;

public class PageEventBus extends HandlerManager {

    public PageEventBus() {
        super(null);
    }
}
