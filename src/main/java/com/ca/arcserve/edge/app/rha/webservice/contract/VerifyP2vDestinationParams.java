package com.ca.arcserve.edge.app.rha.webservice.contract;

// SKELETON: to be filled by its owner
public class VerifyP2vDestinationParams implements java.io.Serializable {
}
