package com.ca.arcserve.edge.app.rha.webservice.contract.report.data;

// SKELETON: to be filled by its owner
public class DataRecord implements java.io.Serializable {
}
