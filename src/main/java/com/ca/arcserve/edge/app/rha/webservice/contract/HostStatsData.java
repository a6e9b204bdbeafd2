/*
 * Groups the types a statistics query uses. QueryType chooses what is asked for;
 * QueryStatisticsParameter narrows it by control service, scenario, host and time span; and the
 * nested row classes carry the answers. HostDetailsStats ties three row lists together for one
 * host, while HostReplicationStats and HostRootDirsRepStats hold replication totals for a host and
 * for a root directory. Every class is a plain serializable bean with a no-argument constructor
 * and no logic, so numbers start at 0 and references at null unless a field initializer says
 * otherwise.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * The collected synchronization and replication statistics: the query and its result rows.
 */
public class HostStatsData implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * What getQueryResultList answers: QueryScenarios gives QueryScenarioInfo, QuerySync gives
	 * report.HostSyncSummary, QuerySyncDetails gives HostDetailsStats, QueryReplication gives
	 * HostReplicationStats and QueryReplicationDetails gives HostRootDirsRepStats.
	 */
	public static enum QueryType
	{
		/**
		 * The order of the constants fixes their ordinals, so if ordinals are stored or sent
		 * anywhere, new constants belong at the end.
		 */
		QueryScenarios, QuerySync, QuerySyncDetails, QueryReplication, QueryReplicationDetails
	}

	/** A statistics query; unset names and times match everything. */
	public static class QueryStatisticsParameter implements java.io.Serializable
	{
		private static final long serialVersionUID = 1L;

		/**
		 * A new parameter asks for QuerySync, not QueryScenarios, unless the type is set.
		 */
		private QueryType queryType = QueryType.QuerySync;
		/**
		 * An int, like the id in ControlServiceId, while the scenario and host fields below are
		 * longs.
		 */
		private int controlServiceID;
		/**
		 * scenarioID and hostIndex are primitives, so when unset they read as 0 rather than null.
		 * Only the name and time fields can be truly unset.
		 */
		private long scenarioID;
		private String scenarioName;
		private String hostName;
		private long hostIndex;
		/**
		 * The getters return the stored Date objects themselves, so changing a returned Date
		 * changes this query.
		 */
		private java.util.Date fromTime;
		private java.util.Date toTime;

		public QueryStatisticsParameter()
		{
		}

		public QueryType getQueryType()
		{
			return queryType;
		}

		public void setQueryType(QueryType queryType)
		{
			this.queryType = queryType;
		}

		public int getControlServiceID()
		{
			return controlServiceID;
		}

		public void setControlServiceID(int controlServiceID)
		{
			this.controlServiceID = controlServiceID;
		}

		public long getScenarioID()
		{
			return scenarioID;
		}

		public void setScenarioID(long scenarioID)
		{
			this.scenarioID = scenarioID;
		}

		public String getScenarioName()
		{
			return scenarioName;
		}

		public void setScenarioName(String scenarioName)
		{
			this.scenarioName = scenarioName;
		}

		public String getHostName()
		{
			return hostName;
		}

		public void setHostName(String hostName)
		{
			this.hostName = hostName;
		}

		public long getHostIndex()
		{
			return hostIndex;
		}

		public void setHostIndex(long hostIndex)
		{
			this.hostIndex = hostIndex;
		}

		public java.util.Date getFromTime()
		{
			return fromTime;
		}

		public void setFromTime(java.util.Date fromTime)
		{
			this.fromTime = fromTime;
		}

		public java.util.Date getToTime()
		{
			return toTime;
		}

		/**
		 * Nothing checks that toTime comes after fromTime; a reversed pair is stored as given.
		 */
		public void setToTime(java.util.Date toTime)
		{
			this.toTime = toTime;
		}
	}

	/**
	 * A row of a QueryScenarios answer that holds only a scenario name. The underscore in the
	 * field name carries into the accessors getScenario_name and setScenario_name.
	 */
	public static class QueryScenarioInfo implements java.io.Serializable
	{
		private static final long serialVersionUID = 1L;

		private String scenario_name;

		public QueryScenarioInfo()
		{
		}

		public String getScenario_name()
		{
			return scenario_name;
		}

		public void setScenario_name(String scenario_name)
		{
			this.scenario_name = scenario_name;
		}
	}

	/** Replication totals of one host of a scenario. */
	public static class HostReplicationStats implements java.io.Serializable
	{
		private static final long serialVersionUID = 1L;

		/**
		 * A row names its scenario and host both by id or index and by name, so it can be matched
		 * or shown with no further lookup.
		 */
		private long scenarioID;
		private String scenarioName;
		private String hostName;
		private long hostIndex;
		/**
		 * changedSize is a size total, while the other four fields are counts. No unit is fixed
		 * here, and the counters are separate values, not parts of one total.
		 */
		private long changedSize;
		private long filesNum;
		private long renamedNum;
		private long removedNum;
		private long folderNum;

		public HostReplicationStats()
		{
		}

		public long getScenarioID()
		{
			return scenarioID;
		}

		public void setScenarioID(long scenarioID)
		{
			this.scenarioID = scenarioID;
		}

		public String getScenarioName()
		{
			return scenarioName;
		}

		public void setScenarioName(String scenarioName)
		{
			this.scenarioName = scenarioName;
		}

		public String getHostName()
		{
			return hostName;
		}

		public void setHostName(String hostName)
		{
			this.hostName = hostName;
		}

		public long getHostIndex()
		{
			return hostIndex;
		}

		public void setHostIndex(long hostIndex)
		{
			this.hostIndex = hostIndex;
		}

		public long getChangedSize()
		{
			return changedSize;
		}

		public void setChangedSize(long changedSize)
		{
			this.changedSize = changedSize;
		}

		public long getFilesNum()
		{
			return filesNum;
		}

		public void setFilesNum(long filesNum)
		{
			this.filesNum = filesNum;
		}

		public long getRenamedNum()
		{
			return renamedNum;
		}

		public void setRenamedNum(long renamedNum)
		{
			this.renamedNum = renamedNum;
		}

		public long getRemovedNum()
		{
			return removedNum;
		}

		public void setRemovedNum(long removedNum)
		{
			this.removedNum = removedNum;
		}

		public long getFolderNum()
		{
			return folderNum;
		}

		public void setFolderNum(long folderNum)
		{
			this.folderNum = folderNum;
		}
	}

	/** Replication totals of one root directory. */
	public static class HostRootDirsRepStats implements java.io.Serializable
	{
		private static final long serialVersionUID = 1L;

		/**
		 * A row holds a directory path and no scenario or host field; it belongs to the host that
		 * the query named.
		 */
		private String dirPath;
		private long changedSize;
		/**
		 * Holds the same counters as HostReplicationStats, except that changedNum stands where
		 * filesNum does there.
		 */
		private long changedNum;
		private long renamedNum;
		private long removedNum;
		private long folderNum;

		public HostRootDirsRepStats()
		{
		}

		public String getDirPath()
		{
			return dirPath;
		}

		public void setDirPath(String dirPath)
		{
			this.dirPath = dirPath;
		}

		public long getChangedSize()
		{
			return changedSize;
		}

		public void setChangedSize(long changedSize)
		{
			this.changedSize = changedSize;
		}

		public long getChangedNum()
		{
			return changedNum;
		}

		public void setChangedNum(long changedNum)
		{
			this.changedNum = changedNum;
		}

		public long getRenamedNum()
		{
			return renamedNum;
		}

		public void setRenamedNum(long renamedNum)
		{
			this.renamedNum = renamedNum;
		}

		public long getRemovedNum()
		{
			return removedNum;
		}

		public void setRemovedNum(long removedNum)
		{
			this.removedNum = removedNum;
		}

		public long getFolderNum()
		{
			return folderNum;
		}

		public void setFolderNum(long folderNum)
		{
			this.folderNum = folderNum;
		}
	}

	/** Synchronization details of one host: per root directory, per host sent to and per host received from. */
	public static class HostDetailsStats implements java.io.Serializable
	{
		private static final long serialVersionUID = 1L;

		/**
		 * All three lists start empty, so a host with no detail rows gives empty lists rather than
		 * null. The setters replace the list objects.
		 */
		private java.util.List<HostRootDirsStats> rootDirs = new java.util.ArrayList<HostRootDirsStats>();
		private java.util.List<HostSentHostsStats> sentHosts = new java.util.ArrayList<HostSentHostsStats>();
		private java.util.List<HostReceivedHostsStats> receivedHosts = new java.util.ArrayList<HostReceivedHostsStats>();

		public HostDetailsStats()
		{
		}

		/**
		 * Returns the stored list itself, so a result is filled by adding rows to it.
		 */
		public java.util.List<HostRootDirsStats> getRootDirs()
		{
			return rootDirs;
		}

		public void setRootDirs(java.util.List<HostRootDirsStats> rootDirs)
		{
			this.rootDirs = rootDirs;
		}

		public java.util.List<HostSentHostsStats> getSentHosts()
		{
			return sentHosts;
		}

		public void setSentHosts(java.util.List<HostSentHostsStats> sentHosts)
		{
			this.sentHosts = sentHosts;
		}

		public java.util.List<HostReceivedHostsStats> getReceivedHosts()
		{
			return receivedHosts;
		}

		public void setReceivedHosts(java.util.List<HostReceivedHostsStats> receivedHosts)
		{
			this.receivedHosts = receivedHosts;
		}
	}

	/**
	 * A row of the rootDirs list: for one directory, data and file totals both sent and received.
	 */
	public static class HostRootDirsStats implements java.io.Serializable
	{
		private static final long serialVersionUID = 1L;

		private String dirPath;
		/**
		 * The data and file totals are separate longs with no unit fixed here, and none of the
		 * four is worked out from another.
		 */
		private long sentData;
		private long sentFiles;
		private long receivedData;
		private long receivedFiles;

		public HostRootDirsStats()
		{
		}

		public String getDirPath()
		{
			return dirPath;
		}

		public void setDirPath(String dirPath)
		{
			this.dirPath = dirPath;
		}

		public long getSentData()
		{
			return sentData;
		}

		public void setSentData(long sentData)
		{
			this.sentData = sentData;
		}

		public long getSentFiles()
		{
			return sentFiles;
		}

		public void setSentFiles(long sentFiles)
		{
			this.sentFiles = sentFiles;
		}

		public long getReceivedData()
		{
			return receivedData;
		}

		public void setReceivedData(long receivedData)
		{
			this.receivedData = receivedData;
		}

		public long getReceivedFiles()
		{
			return receivedFiles;
		}

		public void setReceivedFiles(long receivedFiles)
		{
			this.receivedFiles = receivedFiles;
		}
	}

	/**
	 * A row of the sentHosts list, named by the host that was sent to, holding only the sent side.
	 */
	public static class HostSentHostsStats implements java.io.Serializable
	{
		private static final long serialVersionUID = 1L;

		/**
		 * The peer is named only by host name, with no index.
		 */
		private String hostName;
		private long sentData;
		private long sentFiles;

		public HostSentHostsStats()
		{
		}

		public String getHostName()
		{
			return hostName;
		}

		public void setHostName(String hostName)
		{
			this.hostName = hostName;
		}

		public long getSentData()
		{
			return sentData;
		}

		public void setSentData(long sentData)
		{
			this.sentData = sentData;
		}

		public long getSentFiles()
		{
			return sentFiles;
		}

		public void setSentFiles(long sentFiles)
		{
			this.sentFiles = sentFiles;
		}
	}

	/**
	 * The receiving counterpart of HostSentHostsStats, for the receivedHosts list: for each host
	 * received from, the data and file totals received.
	 */
	public static class HostReceivedHostsStats implements java.io.Serializable
	{
		private static final long serialVersionUID = 1L;

		private String hostName;
		private long receivedData;
		private long receivedFiles;

		public HostReceivedHostsStats()
		{
		}

		public String getHostName()
		{
			return hostName;
		}

		public void setHostName(String hostName)
		{
			this.hostName = hostName;
		}

		public long getReceivedData()
		{
			return receivedData;
		}

		public void setReceivedData(long receivedData)
		{
			this.receivedData = receivedData;
		}

		public long getReceivedFiles()
		{
			return receivedFiles;
		}

		public void setReceivedFiles(long receivedFiles)
		{
			this.receivedFiles = receivedFiles;
		}
	}
}
