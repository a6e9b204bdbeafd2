package com.ca.arcserve.edge.app.base.ui.client.controls;

// SKELETON: to be filled by its owner
public enum LinkType {
}
