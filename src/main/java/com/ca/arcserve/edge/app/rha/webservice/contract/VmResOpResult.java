package com.ca.arcserve.edge.app.rha.webservice.contract;

// SKELETON: to be filled by its owner
public class VmResOpResult implements java.io.Serializable {
}
