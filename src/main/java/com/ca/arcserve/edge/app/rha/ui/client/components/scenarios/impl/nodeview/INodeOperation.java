/*
 * Declares add, remove and rename actions on a host node, all without arguments or results.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.nodeview;

public interface INodeOperation
{
    public void addHostNode();

    public void removeHostNode();

    public void renameHostNode();

}
