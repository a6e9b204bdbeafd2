package com.ca.arcserve.edge.app.base.ui.client.common;

// SKELETON: to be filled by its owner
public class ContentHeader {
}
