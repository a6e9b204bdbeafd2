package com.ca.arcserve.edge.app.rha.webservice.contract.report.present;

// SKELETON: to be filled by its owner
public enum HorizAlignment {
}
