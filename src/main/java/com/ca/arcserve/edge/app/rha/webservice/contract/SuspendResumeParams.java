package com.ca.arcserve.edge.app.rha.webservice.contract;

// SKELETON: to be filled by its owner
public class SuspendResumeParams implements java.io.Serializable {
}
