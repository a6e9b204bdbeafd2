package com.ca.arcserve.edge.app.rha.webservice.contract;

// SKELETON: to be filled by its owner
public class ControlServiceLicsenceInfo implements java.io.Serializable {
}
