package com.ca.arcserve.edge.app.rha.webservice.contract;

// SKELETON: to be filled by its owner
public class SwitchoverOpResult implements java.io.Serializable {
}
