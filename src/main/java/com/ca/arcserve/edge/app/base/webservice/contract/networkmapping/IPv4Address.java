package com.ca.arcserve.edge.app.base.webservice.contract.networkmapping;

// SKELETON: to be filled by its owner
public class IPv4Address implements java.io.Serializable {
}
