package com.ca.arcserve.edge.app.rha.webservice.contract.property.iprop;

// SKELETON: to be filled by its owner
public class IPropMultientryEx implements java.io.Serializable {
}
