package com.ca.arcserve.edge.app.rha.webservice.contract;

// SKELETON: to be filled by its owner
public class ScenarioSaveProperty implements java.io.Serializable {
}
