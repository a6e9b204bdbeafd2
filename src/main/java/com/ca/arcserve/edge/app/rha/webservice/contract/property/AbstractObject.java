package com.ca.arcserve.edge.app.rha.webservice.contract.property;

// SKELETON: to be filled by its owner
public class AbstractObject implements java.io.Serializable {
}
