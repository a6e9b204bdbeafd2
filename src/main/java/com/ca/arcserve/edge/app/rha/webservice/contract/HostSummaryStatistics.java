package com.ca.arcserve.edge.app.rha.webservice.contract;

// SKELETON: to be filled by its owner
public class HostSummaryStatistics implements java.io.Serializable {
}
