package com.ca.arcserve.edge.app.rha.webservice.contract;

// SKELETON: to be filled by its owner
public class HostStatsData implements java.io.Serializable {
	// SKELETON nested
	public static class HostDetailsStats {}
	// SKELETON nested
	public static class HostReceivedHostsStats {}
	// SKELETON nested
	public static class HostReplicationStats {}
	// SKELETON nested
	public static class HostRootDirsRepStats {}
	// SKELETON nested
	public static class HostRootDirsStats {}
	// SKELETON nested
	public static class HostSentHostsStats {}
	// SKELETON nested
	public static class QueryScenarioInfo {}
	// SKELETON nested
	public static class QueryStatisticsParameter {}
	// SKELETON nested
	public static enum QueryType {}
}
