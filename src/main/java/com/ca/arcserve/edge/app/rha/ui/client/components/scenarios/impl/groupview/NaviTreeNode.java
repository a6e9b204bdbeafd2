/*
 * Common GXT tree-model base that the node classes in this package extend; it adds no members of
 * its own.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.groupview;

import com.extjs.gxt.ui.client.data.BaseTreeModel;

public class NaviTreeNode extends BaseTreeModel
{
    private static final long serialVersionUID = 1L;
}
