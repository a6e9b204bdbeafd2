package com.ca.arcserve.edge.app.base.ui.server.webservice;

import com.ca.arcserve.edge.app.base.webservice.client.BaseWebServiceClientProxy;

import javax.servlet.http.HttpSession;

/**
 * Creates the web service clients of one or more service interfaces. Factories are registered
 * with UIServerCommon, which asks each one whether it is responsible for an interface.
 */
public interface IWebServiceClientFactory
{
	boolean isResponsibleForInterface( Class<?> interfaceClass );

	BaseWebServiceClientProxy createWebServiceClient( Class<?> interfaceClass, String protocol, String hostname, int port );

	/**
	 * Called once per HTTP session, before the session's client is created.
	 */
	void initSession( HttpSession session );
}
