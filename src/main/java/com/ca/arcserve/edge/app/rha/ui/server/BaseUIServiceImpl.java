/*
 * Server-side base for RHA UI services: it gives access to the general edge service and the RHA
 * web service client, turns RHA read timeouts into UI-generated client exceptions, and reads
 * per-session UI data. The RHA session object it reads sits under the attribute key that
 * EdgeRHAWebServiceClientFactory.initSession writes, so that call must have run for the session
 * first.
 */
package com.ca.arcserve.edge.app.rha.ui.server;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFaultBean;
import com.ca.arcserve.edge.app.base.ui.client.exception.ClientException;
import com.ca.arcserve.edge.app.base.ui.server.BaseServiceImpl;
import com.ca.arcserve.edge.app.base.webservice.IEdgeService;
import com.ca.arcserve.edge.app.rha.webservice.EdgeRHASession;
import com.ca.arcserve.edge.app.rha.webservice.IEdgeRHAService;

import javax.servlet.http.HttpSession;

public class BaseUIServiceImpl extends BaseServiceImpl
{
	private static final long serialVersionUID = 1L;
	
	public IEdgeService getEdgeService() throws EdgeServiceFault
	{
		return getService();
	}

	public IEdgeRHAService getRHAService() throws EdgeServiceFault
	{
		// The client is looked up by interface; the cast relies on the registered factory
		// returning an RHA service proxy.
		return ( ( IEdgeRHAService ) getWebServiceClient( IEdgeRHAService.class ).getService());
	}
	
	// Generate client exception from UI side
	protected ClientException generateExceptionFromUI(String errorCode,  Object[] messageParameters )
	{
		EdgeServiceFaultBean edgeServiceFaultBean = new EdgeServiceFaultBean( errorCode, null );

		// Parameters are attached only when at least one is supplied; a null or empty array leaves
		// the bean's parameters unset.
		if( null != messageParameters && messageParameters.length > 0 )
			edgeServiceFaultBean.setMessageParameters( messageParameters );

		return ( generateExceptionFromUI( edgeServiceFaultBean ) );
	} 
	
	@Override
	protected ClientException preprocessException(EdgeServiceFault e, Object[] messageParameters )
	{
		// The fault code is compared with the timeout code ignoring case; a match becomes a
		// UI-generated exception carrying the caller's parameters, and any other fault goes to the
		// inherited handling.
		if( e.getFaultInfo().getCode().equalsIgnoreCase(EdgeServiceErrorCode.EdgeRHA_WebServiceReadDataTimeout + "")  )
			return generateExceptionFromUI(EdgeServiceErrorCode.EdgeRHA_WebServiceReadDataTimeout , messageParameters );

		return proccessServiceException(e);
	}
	
	public RHAUIServerSessionData getUIServerSessionData()
	{
		HttpSession session = getSession();
		EdgeRHASession rhaSession = ( EdgeRHASession ) session.getAttribute( "com.ca.arcflash.webservice.EdgeRHAServiceImpl.EdgeRHASession" );
		return(RHAUIServerSessionData) rhaSession.getUIServerSessionData();
	}
}
