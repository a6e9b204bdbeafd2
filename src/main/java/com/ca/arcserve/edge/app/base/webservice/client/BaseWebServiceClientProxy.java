package com.ca.arcserve.edge.app.base.webservice.client;

// SKELETON: to be filled by its owner
public class BaseWebServiceClientProxy {
}
