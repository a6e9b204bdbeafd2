/*
 * Lets a caller ask whether a property tree view exists for a container name and item id, and
 * fetch that view.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;

public interface IPropertyViewAsker {
    public boolean contains(String containerName, long newItemId);
    public PropertyTreeView getView(String containerName, long newItemId);
}
