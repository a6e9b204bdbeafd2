package com.ca.arcserve.edge.app.base.ui.server.common;

import com.ca.arcserve.edge.app.base.ui.server.webservice.IWebServiceClientFactory;
import com.ca.arcserve.edge.app.base.webservice.client.BaseWebServiceClientProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

/**
 * Keeps the registered web service client factories and hands out one web service client per
 * interface and HTTP session. The web service address comes from the context parameters
 * "webServiceProtocol", "webServiceHost" and "webServicePort" of the web application
 * (http, 127.0.0.1 and 8080 when not set).
 */
public class UIServerCommon
{
	private static final String SESSION_KEY_PREFIX = "com.ca.arcserve.edge.app.base.ui.server.WebServiceClient.";

	private static final String SESSION_INITIALIZED = SESSION_KEY_PREFIX + "SessionInitialized";

	private static final List<IWebServiceClientFactory> factories = new CopyOnWriteArrayList<IWebServiceClientFactory>();

	/**
	 * Called at start-up for each factory.
	 */
	public static void registerWebServiceClientFactory( IWebServiceClientFactory factory )
	{
		factories.add( factory );
	}

	/**
	 * Returns the client kept in the session for the interface. The first call in a session
	 * initializes the session (initSession), then lets the responsible factory create the client and
	 * keeps it there.
	 */
	public static BaseWebServiceClientProxy getWebServiceClient( HttpSession session, Class<?> interfaceClass )
	{
		String key = SESSION_KEY_PREFIX + interfaceClass.getName();
		synchronized( UIServerCommon.class )
		{
			BaseWebServiceClientProxy client = ( BaseWebServiceClientProxy ) session.getAttribute( key );
			if( client != null )
				return client;

			IWebServiceClientFactory factory = null;
			for( IWebServiceClientFactory f : factories )
			{
				if( f.isResponsibleForInterface( interfaceClass ) )
				{
					factory = f;
					break;
				}
			}
			if( factory == null )
				throw new IllegalStateException( "No web service client factory is registered for " + interfaceClass.getName() );

			ServletContext context = session.getServletContext();
			String protocol = getSetting( context, "webServiceProtocol", "http" );
			String hostname = getSetting( context, "webServiceHost", "127.0.0.1" );
			int port = Integer.parseInt( getSetting( context, "webServicePort", "8080" ) );

			initSession( session );
			client = factory.createWebServiceClient( interfaceClass, protocol, hostname, port );
			if( client == null )
				throw new IllegalStateException( "The web service client of " + interfaceClass.getName() + " could not be created" );
			session.setAttribute( key, client );
			return client;
		}
	}

	/**
	 * Lets every registered factory initialize the session, once per HTTP session, so that the
	 * session data they keep exist before a service reads them, whatever the session's first call.
	 */
	public static void initSession( HttpSession session )
	{
		synchronized( UIServerCommon.class )
		{
			if( session.getAttribute( SESSION_INITIALIZED ) != null )
				return;
			for( IWebServiceClientFactory factory : factories )
				factory.initSession( session );
			session.setAttribute( SESSION_INITIALIZED, Boolean.TRUE );
		}
	}

	private static String getSetting( ServletContext context, String name, String defaultValue )
	{
		String value = ( context == null ) ? null : context.getInitParameter( name );
		return ( value == null || value.trim().isEmpty() ) ? defaultValue : value.trim();
	}
}
