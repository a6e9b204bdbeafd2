package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree;

/**
 * Implementations need not search the tree themselves; the default one only publishes an event and
 * reports no result.
 */
public interface IPropertyTreeNodeFinder {

    /**
     * Requests a jump to the property tree node for the given path,
     * normally by publishing a JumpToPropertyItemEvent.
     *
     * @param xmlPath the property path
     * @param hostIndex the host index
     * @param rootdirIndex the root directory index
     */
    void findPropertyTreeNode(String xmlPath, Long hostIndex, Long rootdirIndex);
}
