/*
 * A contract with no state of its own, and every call declares the checked EdgeServiceFault, so
 * each caller must handle it or pass it on. addControlService returns the ControlServiceId that
 * most other calls take as their first argument. queryControlServices, addControlService,
 * testControlSeviceSettings, getReportData and the remote-install calls keyed by long host ids
 * take no ControlServiceId. Scenarios and groups are given as ScenarioId or ScenarioGroupId in
 * some calls and as a raw long in others, so callers may need both forms. Several editing calls
 * also carry a ParameterWithDirtyProperties next to their own parameters.
 */
package com.ca.arcserve.edge.app.rha.webservice;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.rha.webservice.contract.AssuredRecoveryOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.AssuredRecoveryOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceLicsenceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateRestoreScenarioParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateRestoreScenarioResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateScenarioParam;
import com.ca.arcserve.edge.app.rha.webservice.contract.CreateScenarioResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.CredentialOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.DiskMapOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.DiskMapOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.EngineInfoParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.EngineInfoResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.GeneralStatisticsInfoParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.GeneralStatisticsInfoResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioCriticalEventOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioDataByTypeResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioEventOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioEventOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetServiceOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetServiceOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostStatsData;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostSummaryStatistics;
import com.ca.arcserve.edge.app.rha.webservice.contract.NodeOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.NodeOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.P2vSnapshotParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.P2vSnapshotResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ParameterWithDirtyProperties;
import com.ca.arcserve.edge.app.rha.webservice.contract.RecoverActiveServerParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpListResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpRun;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpStop;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveProperty;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioStatisticsHtml;
import com.ca.arcserve.edge.app.rha.webservice.contract.SetRewindBookmarkOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.StartStopIsAliveCheckParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.StartVmParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.StopVMParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.SuspendResumeParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.SwitchoverOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.SwitchoverOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.UpdateDiskMapRootDirOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.UpdatePropInputParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.UpdatePropResults;
import com.ca.arcserve.edge.app.rha.webservice.contract.VerifyP2vDestinationParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.VerifyP2vDestinationResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.VerifyStateOpParam;
import com.ca.arcserve.edge.app.rha.webservice.contract.VmResOpParam;
import com.ca.arcserve.edge.app.rha.webservice.contract.VmResOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.basicmachineinfo.BasicMachineInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.AddRemoteInstallHostResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.InstallationSettings;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.QueryRemoteInstallHostsFilter;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallAction;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallHost;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallLog;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportData;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataQueryInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataType;

import java.util.List;

/**
 * The web service that manages the control services and, through them, their scenario groups,
 * scenarios, hosts, events, statistics, remote installation and reports.
 */
public interface IEdgeRHAService
{
	// -- Control services

	List<ControlServiceInfo> queryControlServices( String hostNamePattern, boolean includingDeleted ) throws EdgeServiceFault;

	/**
	 * The returned ControlServiceId is the type that updateControlService, deleteControlService
	 * and the other per-service calls take.
	 */
	ControlServiceId addControlService( ControlServiceInfo controlServiceInfo ) throws EdgeServiceFault;

	void updateControlService( ControlServiceId controlServiceId, ControlServiceInfo controlServiceInfo ) throws EdgeServiceFault;

	void deleteControlService( ControlServiceId controlServiceId, boolean deleteData ) throws EdgeServiceFault;

	/**
	 * Takes the same ControlServiceInfo type as addControlService and updateControlService, so one
	 * object the caller builds can be passed to the test call and then to either of those.
	 */
	boolean testControlSeviceSettings( ControlServiceInfo controlServiceInfo ) throws EdgeServiceFault;

	/**
	 * Returns the ControlServiceInfo type that updateControlService takes, so a caller can read
	 * it, change it and send it back with the same id.
	 */
	ControlServiceInfo getControlServiceInfo( ControlServiceId controlServiceId ) throws EdgeServiceFault;

	String getCSVersion( ControlServiceId controlServiceId ) throws EdgeServiceFault;

	ControlServiceLicsenceInfo getControlServiceLicenseInfo( ControlServiceId controlServiceId ) throws EdgeServiceFault;

	/**
	 * Takes the ControlServiceLicsenceInfo type that getControlServiceLicenseInfo returns, and
	 * reports through a ScenarioOpResult like the scenario operations do.
	 */
	ScenarioOpResult registerControlServiceLicenseInfo( ControlServiceId controlServiceId, ControlServiceLicsenceInfo licenseInfo ) throws EdgeServiceFault;

	/**
	 * The control service's data as text, for DataExporterServlet.
	 */
	String exportControlServiceData( ControlServiceId controlServiceId ) throws EdgeServiceFault;

	// -- Scenario groups

	List<ScenarioGroupInfo> getScenarioGroupList( ControlServiceId controlServiceId ) throws EdgeServiceFault;

	/**
	 * Returns a boolean and also declares EdgeServiceFault, so callers handle both the flag and
	 * the fault. removeScenarioGroup and saveScenarioGroup have the same shape.
	 */
	boolean createScenarioGroup( ControlServiceId controlServiceId, String groupName, long groupType ) throws EdgeServiceFault;

	/**
	 * The group is given here as a raw long, while getScenarioList takes a ScenarioGroupId.
	 */
	boolean removeScenarioGroup( ControlServiceId controlServiceId, long groupId, String groupData ) throws EdgeServiceFault;

	/**
	 * Takes the ScenarioGroupInfo type that getScenarioGroupList returns.
	 */
	boolean saveScenarioGroup( ControlServiceId controlServiceId, ScenarioGroupInfo groupInfo ) throws EdgeServiceFault;

	// -- Scenarios

	ScenarioOpListResult getScenarioList( ControlServiceId controlServiceId, ScenarioGroupId groupId ) throws EdgeServiceFault;

	/**
	 * createScenario and createRetoreScenario each have their own parameter and result types. Most
	 * scenario operations instead share ScenarioOpParams and ScenarioOpResult.
	 */
	CreateScenarioResult createScenario( ControlServiceId controlServiceId, CreateScenarioParam param ) throws EdgeServiceFault;

	CreateRestoreScenarioResult createRetoreScenario( ControlServiceId controlServiceId, CreateRestoreScenarioParams opParams ) throws EdgeServiceFault;

	/**
	 * The scenario is a raw long here, as in canScenarioBeRemoved and getNodeList, while the
	 * property and data calls take a ScenarioId.
	 */
	boolean removeScenario( ControlServiceId controlServiceId, long scenarioId, boolean updateASBU ) throws EdgeServiceFault;

	ScenarioOpResult canScenarioBeRemoved( ControlServiceId controlServiceId, long scenarioId ) throws EdgeServiceFault;

	/**
	 * Uses the RunParams and RunResult types nested in ScenarioOpRun; stopScenario likewise uses
	 * the types nested in ScenarioOpStop.
	 */
	ScenarioOpRun.RunResult runScenario( ControlServiceId controlServiceId, ScenarioOpRun.RunParams opParams ) throws EdgeServiceFault;

	/**
	 * Unlike runScenario, this takes the shared ScenarioOpParams and returns a plain
	 * ScenarioOpResult.
	 */
	ScenarioOpResult invokeRunServiceDirectly( ControlServiceId controlServiceId, ScenarioOpParams opParams ) throws EdgeServiceFault;

	ScenarioOpStop.StopResult stopScenario( ControlServiceId controlServiceId, ScenarioOpStop.StopParams opParams ) throws EdgeServiceFault;

	/**
	 * synchronize, requestDiffReport and validateScenario all take ScenarioOpParams and return
	 * ScenarioOpResult, so one parameter object fits all three calls.
	 */
	ScenarioOpResult synchronize( ControlServiceId controlServiceId, ScenarioOpParams opParams ) throws EdgeServiceFault;

	/**
	 * Has its own parameter and result types, unlike the calls that share ScenarioOpParams.
	 */
	SwitchoverOpResult switchover( ControlServiceId controlServiceId, SwitchoverOpParams opParams ) throws EdgeServiceFault;

	ScenarioOpResult suspendResumeReplication( ControlServiceId controlServiceId, SuspendResumeParams opParams ) throws EdgeServiceFault;

	/**
	 * startAssuredRecovery and stopAssuredRecovery share AssuredRecoveryOpParams and
	 * AssuredRecoveryOpResult.
	 */
	AssuredRecoveryOpResult startAssuredRecovery( ControlServiceId controlServiceId, AssuredRecoveryOpParams opParams ) throws EdgeServiceFault;

	AssuredRecoveryOpResult stopAssuredRecovery( ControlServiceId controlServiceId, AssuredRecoveryOpParams opParams ) throws EdgeServiceFault;

	ScenarioOpResult setRewindBook( ControlServiceId controlServiceId, SetRewindBookmarkOpParams opParams ) throws EdgeServiceFault;

	ScenarioOpResult requestDiffReport( ControlServiceId controlServiceId, ScenarioOpParams opParams ) throws EdgeServiceFault;

	ScenarioOpResult startStopIsAliveCheck( ControlServiceId controlServiceId, StartStopIsAliveCheckParams opParams ) throws EdgeServiceFault;

	ScenarioOpResult recoverActiveServer( ControlServiceId controlServiceId, RecoverActiveServerParams opParams ) throws EdgeServiceFault;

	ScenarioOpResult validateScenario( ControlServiceId controlServiceId, ScenarioOpParams opParams ) throws EdgeServiceFault;

	ScenarioOpResult verifyScenarioState( ControlServiceId controlServiceId, VerifyStateOpParam opParams ) throws EdgeServiceFault;

	/**
	 * Takes the credential parameters and a ParameterWithDirtyProperties together.
	 */
	ScenarioOpResult checkAuthentication( ControlServiceId controlServiceId, CredentialOpParams opParams, ParameterWithDirtyProperties parameters ) throws EdgeServiceFault;

	// -- Scenario properties and data

	AbstractObject getScenarioProperties( ControlServiceId controlServiceId, ScenarioId scenarioId, ScenarioConstants.ScenarioDataType dataType, long hostIndex ) throws EdgeServiceFault;

	/**
	 * Takes the same scenario, host index and data type as getScenarioProperties, plus a
	 * ParameterWithDirtyProperties, though hostIndex and dataType come in the other order.
	 */
	GetScenarioDataByTypeResult getScenarioDatabyType( ControlServiceId controlServiceId, ScenarioId scenarioId, long hostIndex,
		ScenarioConstants.ScenarioDataType dataType, ParameterWithDirtyProperties parameters ) throws EdgeServiceFault;

	ScenarioSaveResult saveScenarioProperties( ControlServiceId controlServiceId, ScenarioSaveParams scenarioParams, List<ScenarioSaveProperty> properties ) throws EdgeServiceFault;

	UpdatePropResults updatePropByManager( ControlServiceId controlServiceId, UpdatePropInputParams opParams, ParameterWithDirtyProperties dirtyProperties ) throws EdgeServiceFault;

	GetServiceOpResult getScenarioServiceList( ControlServiceId controlServiceId, GetServiceOpParams opParams ) throws EdgeServiceFault;

	/**
	 * Like getScenarioProperties, getScenarioDatabyType and p2vClearEnv, this takes a ScenarioId
	 * with a long hostIndex.
	 */
	BasicMachineInfo getBasicMachineInfo( ControlServiceId controlServiceId, ScenarioId scenarioId, long hostIndex, ParameterWithDirtyProperties dirtyProperties ) throws EdgeServiceFault;

	// -- Hosts

	HostInfo getNodeList( ControlServiceId controlServiceId, long scenarioId ) throws EdgeServiceFault;

	/**
	 * addHost, removeHost and renameHost all take NodeOpParams with a ParameterWithDirtyProperties
	 * and return NodeOpResult.
	 */
	NodeOpResult addHost( ControlServiceId controlServiceId, NodeOpParams opParams, ParameterWithDirtyProperties dirtyProperties ) throws EdgeServiceFault;

	NodeOpResult removeHost( ControlServiceId controlServiceId, NodeOpParams opParams, ParameterWithDirtyProperties dirtyProperties ) throws EdgeServiceFault;

	NodeOpResult renameHost( ControlServiceId controlServiceId, NodeOpParams opParams, ParameterWithDirtyProperties dirtyProperties ) throws EdgeServiceFault;

	EngineInfoResult getHostEngineInfo( ControlServiceId controlServiceId, EngineInfoParams opParams ) throws EdgeServiceFault;

	// -- Virtual machines

	VmResOpResult checkSnapshotBootable( ControlServiceId controlServiceId, VmResOpParam opParams ) throws EdgeServiceFault;

	/**
	 * checkSnapshotBootable and cleanupVm share VmResOpParam and VmResOpResult.
	 */
	VmResOpResult cleanupVm( ControlServiceId controlServiceId, VmResOpParam opParams ) throws EdgeServiceFault;

	P2vSnapshotResult getP2vSnapshotList( ControlServiceId controlServiceId, P2vSnapshotParams opParams ) throws EdgeServiceFault;

	/**
	 * getDiskLayoutMapping and setDiskLayoutMapping take the same DiskMapOpParams and return the
	 * same DiskMapOpResult.
	 */
	DiskMapOpResult getDiskLayoutMapping( ControlServiceId controlServiceId, DiskMapOpParams opParams ) throws EdgeServiceFault;

	DiskMapOpResult setDiskLayoutMapping( ControlServiceId controlServiceId, DiskMapOpParams opParams ) throws EdgeServiceFault;

	ScenarioOpResult updateP2vRootDirectory( ControlServiceId controlServiceId, UpdateDiskMapRootDirOpParams opParams ) throws EdgeServiceFault;

	VerifyP2vDestinationResult verifyP2vDestination( ControlServiceId controlServiceId, VerifyP2vDestinationParams opParams ) throws EdgeServiceFault;

	ScenarioOpResult p2vClearEnv( ControlServiceId controlServiceId, ScenarioId scenarioId, long hostIndex, ParameterWithDirtyProperties dirtyProperties ) throws EdgeServiceFault;

	/**
	 * Takes a ScenarioId and the text value but no host index, unlike p2vClearEnv.
	 */
	ScenarioOpResult updateP2vRecoveryGuid( ControlServiceId controlServiceId, ScenarioId scenarioId, String p2vRecoverGuid ) throws EdgeServiceFault;

	/**
	 * startVmWithSnapshot and stopVmWithSnapshot have their own parameter types, and both return
	 * ScenarioOpResult.
	 */
	ScenarioOpResult startVmWithSnapshot( ControlServiceId controlServiceId, StartVmParams params ) throws EdgeServiceFault;

	ScenarioOpResult stopVmWithSnapshot( ControlServiceId controlServiceId, StopVMParams params ) throws EdgeServiceFault;

	// -- Events and statistics

	GetScenarioEventOpResult getScenarioEvents( ControlServiceId controlServiceId, GetScenarioEventOpParams opParams ) throws EdgeServiceFault;

	/**
	 * Has its own parameter type but returns the same GetScenarioEventOpResult as
	 * getScenarioEvents and checkScenarioEvents, so code that handles results can serve all three.
	 */
	GetScenarioEventOpResult getScenarioCriticalEvents( ControlServiceId controlServiceId, GetScenarioCriticalEventOpParams opParams ) throws EdgeServiceFault;

	/**
	 * The result flag tells whether the scenario has events newer than the data stamp carried in
	 * the parameters' offset.
	 */
	GetScenarioEventOpResult checkScenarioEvents( ControlServiceId controlServiceId, GetScenarioEventOpParams opParams ) throws EdgeServiceFault;

	/**
	 * Takes a bare ScenarioId, while getScenaroHostStatisticsHtml and getScenarioStatsSummary take
	 * parameter objects.
	 */
	List<HostSummaryStatistics> getHostStatstics( ControlServiceId controlServiceId, ScenarioId scenarioId ) throws EdgeServiceFault;

	/**
	 * The List<?> result fixes no element type, so callers must know what the
	 * QueryStatisticsParameter asked for and cast each element.
	 */
	List<?> getQueryResultList( ControlServiceId controlServiceId, HostStatsData.QueryStatisticsParameter parameter ) throws EdgeServiceFault;

	ScenarioStatisticsHtml getScenaroHostStatisticsHtml( ControlServiceId controlServiceId, String localeName, ScenarioOpParams opParams ) throws EdgeServiceFault;

	GeneralStatisticsInfoResult getScenarioStatsSummary( ControlServiceId controlServiceId, GeneralStatisticsInfoParams opParams ) throws EdgeServiceFault;

	// -- Remote installation

	List<RemoteInstallHost> queryRemoteInstallHosts( ControlServiceId controlServiceId, QueryRemoteInstallHostsFilter filter ) throws EdgeServiceFault;

	/**
	 * Takes host names as strings. removeRemoteInstallHosts, doRemoteInstallAction and the
	 * settings calls instead take long host ids and no ControlServiceId.
	 */
	List<AddRemoteInstallHostResult> addRemoteInstallHosts( ControlServiceId controlServiceId, List<String> hostnameList,
		InstallationSettings installationSettings ) throws EdgeServiceFault;

	void removeRemoteInstallHosts( List<Long> hostIdList ) throws EdgeServiceFault;

	/**
	 * Returns the InstallationSettings type that saveRemoteInstallSettings and
	 * addRemoteInstallHosts take, keyed by a single long host id.
	 */
	InstallationSettings getRemoteInstallSettings( long hostId ) throws EdgeServiceFault;

	void saveRemoteInstallSettings( long hostId, InstallationSettings settings ) throws EdgeServiceFault;

	void doRemoteInstallAction( List<Long> hostIdList, RemoteInstallAction action ) throws EdgeServiceFault;

	/**
	 * The logs are asked for per ControlServiceId, not per host id.
	 */
	List<RemoteInstallLog> getRemoteInstallLogs( ControlServiceId controlServiceId ) throws EdgeServiceFault;

	// -- Reports

	ReportData getReportData( ReportDataType dataType, ReportDataQueryInfo queryInfo ) throws EdgeServiceFault;
}
