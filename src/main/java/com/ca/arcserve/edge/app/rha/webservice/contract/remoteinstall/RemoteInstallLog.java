package com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall;

// SKELETON: to be filled by its owner
public class RemoteInstallLog implements java.io.Serializable {
}
