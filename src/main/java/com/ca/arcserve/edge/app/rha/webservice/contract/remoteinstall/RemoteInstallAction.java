/*
 * Operations a remote install can run on a host, or none.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall;

public enum RemoteInstallAction
{
	NoAction,
	CheckStatusQuo,
	Install,
	Uninstall,
	Upgrade
}
