package com.ca.arcserve.edge.app.rha.csdatacollector;

// SKELETON: to be filled by its owner
public class CSDataCollector {
}
