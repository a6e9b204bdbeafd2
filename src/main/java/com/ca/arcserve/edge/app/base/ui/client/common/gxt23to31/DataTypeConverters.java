package com.ca.arcserve.edge.app.base.ui.client.common.gxt23to31;

// SKELETON: to be filled by its owner
public class DataTypeConverters {
}
