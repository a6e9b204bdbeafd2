package com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.rportoreport;

// SKELETON: to be filled by its owner
public class DetailsParameters implements java.io.Serializable {
}
