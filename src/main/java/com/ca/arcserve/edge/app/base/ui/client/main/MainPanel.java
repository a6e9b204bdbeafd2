package com.ca.arcserve.edge.app.base.ui.client.main;

// SKELETON: to be filled by its owner
public class MainPanel {
}
