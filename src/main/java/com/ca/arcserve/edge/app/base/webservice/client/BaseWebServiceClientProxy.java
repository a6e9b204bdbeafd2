package com.ca.arcserve.edge.app.base.webservice.client;

/**
 * A web service client as created by an IWebServiceClientFactory: the service object the calls go
 * to and the address (protocol, host name, port) it was created for.
 */
public class BaseWebServiceClientProxy
{
	private int port;
	private String protocol;
	private Object service;
	private String hostname;

	public BaseWebServiceClientProxy( int port, String protocol, Object service, String hostname )
	{
		this.port = port;
		this.protocol = protocol;
		this.service = service;
		this.hostname = hostname;
	}

	public Object getService()
	{
		return service;
	}
}
