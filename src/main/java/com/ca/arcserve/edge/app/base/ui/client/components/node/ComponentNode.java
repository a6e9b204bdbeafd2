package com.ca.arcserve.edge.app.base.ui.client.components.node;

// SKELETON: to be filled by its owner
public class ComponentNode {
}
