package com.ca.arcserve.edge.app.rha.webservice;

/**
 * The RHA part of an HTTP session; holds the UI server's own session data.
 */
public class EdgeRHASession
{
	private Object uiServerSessionData;

	public Object getUIServerSessionData()
	{
		return uiServerSessionData;
	}

	public void setUIServerSessionData( Object uiServerSessionData )
	{
		this.uiServerSessionData = uiServerSessionData;
	}
}
