/*
 * Builds RHA web service client proxies and prepares HTTP sessions for RHA use. It claims only
 * IEdgeRHAService, wraps a new EdgeRHAServiceImpl in a BaseWebServiceClientProxy with the caller's
 * port, protocol and host, and stores a fresh EdgeRHASession with empty UI data in each session.
 */
package com.ca.arcserve.edge.app.rha.ui.server.webservice;

import com.ca.arcserve.edge.app.base.ui.server.webservice.IWebServiceClientFactory;
import com.ca.arcserve.edge.app.base.webservice.client.BaseWebServiceClientProxy;
import com.ca.arcserve.edge.app.rha.ui.server.RHAUIServerSessionData;
import com.ca.arcserve.edge.app.rha.webservice.EdgeRHAServiceImpl;
import com.ca.arcserve.edge.app.rha.webservice.EdgeRHASession;
import com.ca.arcserve.edge.app.rha.webservice.IEdgeRHAService;

import javax.servlet.http.HttpSession;

public class EdgeRHAWebServiceClientFactory implements IWebServiceClientFactory
{
	/**
	 * Shared by all instances; it stays at the root path until the context listener sets it at
	 * startup.
	 */
	private static String contextPath = "/";
	private static String endPointName = "EdgeRHAServiceImpl";
	
	public static void setContextPath( String path )
	{
		contextPath = path;
	}

	public boolean isResponsibleForInterface(Class<?> interfaceClass)
	{
		if( interfaceClass.equals( IEdgeRHAService.class ) )
		{
			return( true );
		}
		else return false;
		
	}

	public BaseWebServiceClientProxy createWebServiceClient(
		Class<?> interfaceClass, String protocol, String hostname, int port)
	{
		if( interfaceClass.equals( IEdgeRHAService.class ) )
		{
			EdgeRHAServiceImpl proxy = new EdgeRHAServiceImpl();
			return ( new BaseWebServiceClientProxy( port, protocol, proxy, hostname) );
		}
		else
			return( null );
	}

	public void initSession( HttpSession session )
	{
		EdgeRHASession rhaSession = new EdgeRHASession();
		rhaSession.setUIServerSessionData( new RHAUIServerSessionData() );
		// This key must match the one BaseUIServiceImpl.getUIServerSessionData reads, or that
		// lookup finds nothing.
		session.setAttribute( "com.ca.arcflash.webservice.EdgeRHAServiceImpl.EdgeRHASession", rhaSession );
	}
}
