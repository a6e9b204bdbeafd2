package com.ca.arcserve.edge.app.rha.webservice.contract.basicmachineinfo;

// SKELETON: to be filled by its owner
public class BasicMachineInfo implements java.io.Serializable {
}
