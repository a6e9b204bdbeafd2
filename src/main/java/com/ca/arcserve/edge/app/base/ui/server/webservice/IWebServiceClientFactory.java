package com.ca.arcserve.edge.app.base.ui.server.webservice;

// SKELETON: to be filled by its owner
public interface IWebServiceClientFactory {
}
