package com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters;

// SKELETON: to be filled by its owner
public class ReportQueryParameters implements java.io.Serializable {
}
