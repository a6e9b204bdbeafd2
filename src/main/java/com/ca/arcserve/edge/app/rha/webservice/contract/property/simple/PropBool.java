package com.ca.arcserve.edge.app.rha.webservice.contract.property.simple;

// SKELETON: to be filled by its owner
public class PropBool implements java.io.Serializable {
}
