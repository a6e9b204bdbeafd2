package com.ca.arcserve.edge.app.base.ui.client.common.layout;

// SKELETON: to be filled by its owner
public class BorderLayoutDataEx {
}
