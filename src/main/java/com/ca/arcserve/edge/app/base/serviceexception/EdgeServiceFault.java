package com.ca.arcserve.edge.app.base.serviceexception;

// SKELETON: to be filled by its owner
public class EdgeServiceFault implements java.io.Serializable {
}
