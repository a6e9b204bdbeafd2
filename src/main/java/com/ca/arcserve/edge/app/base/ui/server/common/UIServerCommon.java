package com.ca.arcserve.edge.app.base.ui.server.common;

// SKELETON: to be filled by its owner
public class UIServerCommon {
}
