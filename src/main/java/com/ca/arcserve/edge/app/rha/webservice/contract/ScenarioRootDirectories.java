package com.ca.arcserve.edge.app.rha.webservice.contract;

// SKELETON: to be filled by its owner
public class ScenarioRootDirectories implements java.io.Serializable {
}
