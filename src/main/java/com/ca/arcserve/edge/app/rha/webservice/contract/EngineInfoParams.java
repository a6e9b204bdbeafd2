package com.ca.arcserve.edge.app.rha.webservice.contract;

// SKELETON: to be filled by its owner
public class EngineInfoParams implements java.io.Serializable {
}
