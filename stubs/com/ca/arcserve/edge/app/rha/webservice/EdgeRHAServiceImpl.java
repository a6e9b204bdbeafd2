package com.ca.arcserve.edge.app.rha.webservice;

// SKELETON: to be filled by its owner
public class EdgeRHAServiceImpl {
}
