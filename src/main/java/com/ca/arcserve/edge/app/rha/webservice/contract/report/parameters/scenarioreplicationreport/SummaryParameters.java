package com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenarioreplicationreport;

// SKELETON: to be filled by its owner
public class SummaryParameters implements java.io.Serializable {
}
