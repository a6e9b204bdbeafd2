// Stand-in for part of the outside RHA web service: hands out the one remote installation manager
// that the stand-in service and RHAContextListener share.
package com.ca.arcserve.edge.app.rha.remoteinstall;

public class RemoteInstallManagerFactory
{
	private static final RemoteInstallManager manager = new RemoteInstallManager();

	private RemoteInstallManagerFactory()
	{
	}

	public static RemoteInstallManager getRemoteInstallManager()
	{
		return manager;
	}
}
