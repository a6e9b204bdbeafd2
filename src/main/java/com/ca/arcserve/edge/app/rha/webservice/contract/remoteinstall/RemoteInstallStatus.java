/*
 * Lists the states a remote install check or operation can report.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall;

public enum RemoteInstallStatus
{
	Unknown,
	FailedToCheck,
	NotInstalled,
	Installed,
	FailedToInstall,
	FailedToUninstall,
	FailedToUpgrade
}
