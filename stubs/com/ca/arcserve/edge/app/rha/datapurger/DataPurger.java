// Stand-in for part of the outside RHA web service: the data purger. A background thread drops the
// collected statistics samples and the remote-install log entries older than the retention period.
package com.ca.arcserve.edge.app.rha.datapurger;

import com.ca.arcserve.edge.app.rha.csdatacollector.CSDataCollector;
import com.ca.arcserve.edge.app.rha.remoteinstall.RemoteInstallManagerFactory;

public class DataPurger
{
	public static final long RETENTION_MS = 7L * 24 * 60 * 60 * 1000;
	private static final long PURGE_INTERVAL_MS = 60L * 1000;

	private static final DataPurger instance = new DataPurger();

	private Thread worker;

	private DataPurger()
	{
	}

	public static DataPurger getInstance()
	{
		return instance;
	}

	public synchronized void initialize()
	{
		if (worker != null)
		{
			return;
		}
		worker = new Thread(new Runnable()
		{
			public void run()
			{
				while (!Thread.currentThread().isInterrupted())
				{
					purge(System.currentTimeMillis() - RETENTION_MS);
					try
					{
						Thread.sleep(PURGE_INTERVAL_MS);
					}
					catch (InterruptedException e)
					{
						return;
					}
				}
			}
		}, "DataPurger");
		worker.setDaemon(true);
		worker.start();
	}

	public synchronized void destroy()
	{
		if (worker != null)
		{
			worker.interrupt();
			worker = null;
		}
	}

	void purge(long olderThan)
	{
		CSDataCollector.getInstance().purgeSamplesOlderThan(olderThan);
		RemoteInstallManagerFactory.getRemoteInstallManager().purgeLogsOlderThan(olderThan);
	}
}
