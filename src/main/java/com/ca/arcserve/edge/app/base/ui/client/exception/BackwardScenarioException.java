package com.ca.arcserve.edge.app.base.ui.client.exception;

/**
 * Thrown on the client when a scenario cannot run forward because a host's virtual machine was
 * started by a switchover; the data must be recovered backward from that host first.
 */
public class BackwardScenarioException extends Exception {

	private static final long serialVersionUID = 1L;

	private long hostIndex;

	public BackwardScenarioException(long hostIndex) {
		this.hostIndex = hostIndex;
	}

	public long getHostIndex() {
		return hostIndex;
	}
}
