package com.ca.arcserve.edge.app.base.serviceexception;

/**
 * What the web service throws when an operation fails. The fault info is never null; without one
 * the general error code is used.
 */
public class EdgeServiceFault extends Exception
{
	private static final long serialVersionUID = 1L;

	private EdgeServiceFaultBean faultInfo;

	public EdgeServiceFault(String message, EdgeServiceFaultBean faultInfo)
	{
		super(message);
		this.faultInfo = (faultInfo != null) ? faultInfo : new EdgeServiceFaultBean(EdgeServiceErrorCode.Common_Service_General, message);
	}

	/**
	 * A fault with the given error code and no message of its own.
	 */
	public EdgeServiceFault(String errorCode)
	{
		this(null, new EdgeServiceFaultBean(errorCode, null));
	}

	public EdgeServiceFaultBean getFaultInfo()
	{
		return faultInfo;
	}
}
