package com.ca.arcserve.edge.app.rha.webservice.contract;

// SKELETON: to be filled by its owner
public class StopVMParams implements java.io.Serializable {
}
