package com.ca.arcserve.edge.app.base.ui.client.i18n;

// SKELETON: to be filled by its owner
public class UIConstants {
}
