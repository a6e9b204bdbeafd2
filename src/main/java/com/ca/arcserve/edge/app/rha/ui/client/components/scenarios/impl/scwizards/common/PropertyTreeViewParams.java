/*
 * Groups the property tree views a wizard uses: two single views that stay null until assigned,
 * and an initially empty map of views keyed by a Long id.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;

import java.util.HashMap;

public class PropertyTreeViewParams {
	public PropertyTreeView				propertySPTreeView	= null;
	public PropertyTreeView				propertyHATreeView	= null;
	public HashMap<Long, PropertyTreeView>	propertyHPTreeViews	= new HashMap<Long, PropertyTreeView>();

}
