package com.ca.arcserve.edge.app.base.serviceexception;

// SKELETON: to be filled by its owner
public enum EdgeServiceErrorCode {
}
