package com.ca.arcserve.edge.app.rha.webservice.contract.report;

// SKELETON: to be filled by its owner
public class TimeRange implements java.io.Serializable {
}
