package com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenariosyncreport;

// SKELETON: to be filled by its owner
public class SummaryParameters implements java.io.Serializable {
}
