package com.ca.arcserve.edge.app.rha.webservice.contract;

// SKELETON: to be filled by its owner
public class StartVmParams implements java.io.Serializable {
}
