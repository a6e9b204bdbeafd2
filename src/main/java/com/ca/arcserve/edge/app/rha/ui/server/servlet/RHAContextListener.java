package com.ca.arcserve.edge.app.rha.ui.server.servlet;

import com.ca.arcserve.edge.app.rha.csdatacollector.CSDataCollector;
import com.ca.arcserve.edge.app.rha.datapurger.DataPurger;
import com.ca.arcserve.edge.app.rha.remoteinstall.RemoteInstallManagerFactory;

import javax.servlet.ServletContextEvent;

public class RHAContextListener
{

	/**
	 * Starts the data purger, the control service data collector and the remote install manager,
	 * in that order. contextDestroyed stops them in the same order.
	 */
	public void contextInitialized( ServletContextEvent sce )
	{
		DataPurger.getInstance().initialize();
		
		CSDataCollector.getInstance().initialize();
		
		RemoteInstallManagerFactory.getRemoteInstallManager().initialize();
	}


	public void contextDestroyed( ServletContextEvent sce )
	{
		DataPurger.getInstance().destroy();
		
		CSDataCollector.getInstance().destroy();
		
		RemoteInstallManagerFactory.getRemoteInstallManager().destroy();
	}
}
