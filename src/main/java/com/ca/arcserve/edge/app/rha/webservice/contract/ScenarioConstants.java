package com.ca.arcserve.edge.app.rha.webservice.contract;

// SKELETON: to be filled by its owner
public class ScenarioConstants implements java.io.Serializable {
	// SKELETON nested
	public static enum ApplicationType {}
	// SKELETON nested
	public static enum ConfigMode {}
	// SKELETON nested
	public static enum FileContentsRequest {}
	// SKELETON nested
	public static enum HostState {}
	// SKELETON nested
	public static enum ProductType {}
	// SKELETON nested
	public static enum RegkeysContentsRequest {}
	// SKELETON nested
	public static enum ScenarioDataType {}
	// SKELETON nested
	public static enum ScenarioState {}
	// SKELETON nested
	public static enum StopReason {}
	// SKELETON nested
	public static enum SyncState {}
	// SKELETON nested
	public static enum VirtualPlatformType {}
}
