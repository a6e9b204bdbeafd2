/*
 * Ties the RHA back end to the web application's lifecycle: startup registers the RHA client
 * factory, records the context path, then initializes the data purger, the control service data
 * collector and the remote install manager; shutdown destroys those three in the same order.
 */
package com.ca.arcserve.edge.app.rha.ui.server.servlet;

import com.ca.arcserve.edge.app.base.ui.server.common.UIServerCommon;
import com.ca.arcserve.edge.app.rha.csdatacollector.CSDataCollector;
import com.ca.arcserve.edge.app.rha.datapurger.DataPurger;
import com.ca.arcserve.edge.app.rha.remoteinstall.RemoteInstallManagerFactory;
import com.ca.arcserve.edge.app.rha.ui.server.webservice.EdgeRHAWebServiceClientFactory;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class RHAContextListener implements ServletContextListener
{

	public void contextInitialized( ServletContextEvent sce )
	{
		// Registration comes first so that later lookups of IEdgeRHAService clients find this
		// factory.
		UIServerCommon.registerWebServiceClientFactory( new EdgeRHAWebServiceClientFactory() );
		EdgeRHAWebServiceClientFactory.setContextPath( sce.getServletContext().getContextPath() );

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
