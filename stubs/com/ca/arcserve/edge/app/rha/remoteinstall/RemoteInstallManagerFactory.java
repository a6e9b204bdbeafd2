package com.ca.arcserve.edge.app.rha.remoteinstall;

// SKELETON: to be filled by its owner
public class RemoteInstallManagerFactory {
}
