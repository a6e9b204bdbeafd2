package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

// SKELETON: to be filled by its owner
public class HostProp implements java.io.Serializable {
}
