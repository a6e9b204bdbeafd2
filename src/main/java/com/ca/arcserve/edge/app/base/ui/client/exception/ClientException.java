package com.ca.arcserve.edge.app.base.ui.client.exception;

// SKELETON: to be filled by its owner
public class ClientException implements java.io.Serializable {
}
