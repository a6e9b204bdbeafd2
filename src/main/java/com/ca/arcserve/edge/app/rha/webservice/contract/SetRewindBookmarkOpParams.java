package com.ca.arcserve.edge.app.rha.webservice.contract;

// SKELETON: to be filled by its owner
public class SetRewindBookmarkOpParams implements java.io.Serializable {
}
