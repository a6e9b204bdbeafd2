package com.ca.arcserve.edge.app.rha.webservice.contract.property;

// SKELETON: to be filled by its owner
public class AbstractProp implements java.io.Serializable {
}
