/*
 * Collects implementations of IPropertyTreeNodeFinder. The default finder searches nothing itself:
 * it publishes a JumpToPropertyItemEvent with the key, host index and root directory index through
 * the shared ComponentContext, and the event's handler does the lookup.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.JumpToPropertyItemEvent;

public class PropertyTreeNodeFinders {
    public static class DefaultTreeNodeFinder implements IPropertyTreeNodeFinder {
        ComponentContext componentContext;

        public DefaultTreeNodeFinder(ComponentContext componentContext) {
            this.componentContext = componentContext;
        }

        @Override
        public void findPropertyTreeNode(String key, Long hostIndex, Long rootdirIndex) {
            this.componentContext.publishEvent(new JumpToPropertyItemEvent(key, hostIndex, rootdirIndex), null);
        }
    }
}
