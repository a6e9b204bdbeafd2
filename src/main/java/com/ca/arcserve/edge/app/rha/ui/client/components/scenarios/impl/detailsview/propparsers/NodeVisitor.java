/*
 * Holds a property name and the PropertyModel that PropertyObjectParser built for the node with
 * that name, compared ignoring case, so the caller can read it from root afterwards.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propparsers;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;

public class NodeVisitor {
	String name = "";
	public PropertyModel root = null;	
	
	public NodeVisitor(String name){
		this.name = name;
	}
	
	public boolean filter(String nodeName){
		return 0 == name.compareToIgnoreCase(nodeName);
	}
	
	public void setRetainedNode(PropertyModel node){
		root = node;
	}
}
