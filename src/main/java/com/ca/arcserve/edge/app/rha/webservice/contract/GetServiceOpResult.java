package com.ca.arcserve.edge.app.rha.webservice.contract;

// SKELETON: to be filled by its owner
public class GetServiceOpResult implements java.io.Serializable {
}
