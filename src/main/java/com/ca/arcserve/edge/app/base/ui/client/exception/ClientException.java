package com.ca.arcserve.edge.app.base.ui.client.exception;

import java.io.Serializable;

/**
 * The checked exception that the GWT-RPC services throw to the client. It carries the message to
 * show and the server's error code.
 */
public class ClientException extends Exception implements Serializable {

	private static final long serialVersionUID = 1L;

	private String errorCode;

	public ClientException() {
	}

	public ClientException(String message) {
		super(message);
	}

	public ClientException(String errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
