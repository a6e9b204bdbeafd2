package com.ca.arcserve.edge.app.base.ui.client.common.cell;

// SKELETON: to be filled by its owner
public class WidgetCell {
}
