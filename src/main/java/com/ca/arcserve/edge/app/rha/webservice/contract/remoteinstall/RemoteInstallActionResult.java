/*
 * Outcome of a remote install action; RemoteInstallHost starts at NA.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall;

public enum RemoteInstallActionResult
{
	NA,
	OK,
	Warning,
	Error
}
