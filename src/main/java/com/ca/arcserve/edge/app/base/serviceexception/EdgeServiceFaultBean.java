package com.ca.arcserve.edge.app.base.serviceexception;

import java.io.Serializable;

/**
 * The details of a web service fault: an EdgeServiceErrorCode, an optional message and the
 * parameters for the message of the code.
 */
public class EdgeServiceFaultBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String code;
	private String message;
	private Object[] messageParameters;

	public EdgeServiceFaultBean()
	{
	}

	public EdgeServiceFaultBean(String code, String message)
	{
		this.code = code;
		this.message = message;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public Object[] getMessageParameters()
	{
		return messageParameters;
	}

	public void setMessageParameters(Object[] messageParameters)
	{
		this.messageParameters = messageParameters;
	}
}
