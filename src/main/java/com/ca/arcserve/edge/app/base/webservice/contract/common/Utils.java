package com.ca.arcserve.edge.app.base.webservice.contract.common;

// SKELETON: to be filled by its owner
public class Utils implements java.io.Serializable {
}
