package com.ca.arcserve.edge.app.base.ui.client.controls.gridpanel;

// SKELETON: to be filled by its owner
public class GridPanelRow {
}
