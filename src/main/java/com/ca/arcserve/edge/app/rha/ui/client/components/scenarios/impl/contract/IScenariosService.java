package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract;

import com.ca.arcserve.edge.app.base.ui.client.exception.ClientException;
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
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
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
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.data.DataRecord;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.ReportQueryParameters;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.present.TableColumn;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sencha.gxt.data.shared.SortInfo;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.List;

/**
 * GWT RPC service. The generated client proxy posts to this path relative to the module base URL,
 * so the server servlet must be mapped at the same path. Each method needs a matching method in
 * the async interface with the same parameters plus an AsyncCallback, and every parameter, return
 * type and ClientException must be serializable by GWT RPC. Some calls keep state in the server
 * session between requests. Remote install logs are loaded by loadRemoteInstallLogsIntoSession and
 * then paged by readRemoteInstallLogsFromSession, which takes no control service id, so the load
 * must come first. Report data likewise must be loaded with loadReportDataIntoSession before its
 * columns or pages are read.
 */
@RemoteServiceRelativePath("service/scenarios")
public interface IScenariosService extends RemoteService {
	/**
	 * @return the scenario list by group
	 * @throws ClientException
	 */
	public ScenarioOpListResult getScenarioList(ControlServiceId id, ScenarioGroupId grpId) throws ClientException;

	/**
	 * @param queryString
	 * @param updateHostsDetails
	 * @return
	 * @throws ClientException
	 */
	public List<ControlServiceInfo> queryControlServices(String 	queryString, boolean 	updateHostsDetails) throws ClientException;
	
	/**
	 * @param controlServiceInfo
	 * @return
	 * @throws ClientException
	 */
	public ControlServiceId addControlService(ControlServiceInfo controlServiceInfo) throws ClientException;
	
	/**
	 * @param controlServiceId
	 * @param controlServiceInfo
	 * @throws ClientException
	 */
	public void updateControlService(ControlServiceId controlServiceId, ControlServiceInfo controlServiceInfo) throws ClientException;
	
	/**
	 * @param 	controlServiceId
	 * @param 	refreshCache
	 * @throws ClientException
	 */
	public void deleteControlService(ControlServiceId controlServiceId, boolean refreshCache) throws ClientException;
	
	/**
	 * @param id
	 * @return
	 * @throws ClientException
	 */
	public ControlServiceInfo getControlServiceInfo(ControlServiceId id) throws ClientException;
	
	/**
	 * @param	controlServiceInfo
	 * @throws ClientException
	 */
	public boolean testControlSeviceSettings(ControlServiceInfo controlServiceInfo) throws ClientException;
	
	/**
	 * Lists the scenario groups of one control service. createScenarioGroup and
	 * removeScenarioGroup identify a group by type and name instead of by a ScenarioGroupId.
	 */
	public List<ScenarioGroupInfo> getScenarioGroupList(ControlServiceId controlServiceId) throws ClientException;
	
	/**
	 * @param 	id
	 * @param 	scenarioId	the scenario id
	 * @return	HostSummaryStatistics
	 * @throws ClientException
	 */
	List<HostSummaryStatistics> getHostStatstics(ControlServiceId id, ScenarioId scenarioId) throws ClientException;
	
	/**
	 * run scenario
	 * @param id
	 * @param param
	 * @return
	 * @throws ClientException
	 */
	ScenarioOpRun.RunResult runScenario(ControlServiceId id, ScenarioOpRun.RunParams param) throws ClientException;
	/**
	 * stop scenario
	 * @param id
	 * @param param
	 * @return
	 * @throws ClientException
	 */
	ScenarioOpStop.StopResult stopScenario(ControlServiceId id, ScenarioOpStop.StopParams param) throws ClientException;

	/**
	 * get the specified scenario events
	 * @param controlServiceId
	 * @param plc
	 * @param scenarioId
	 * @throws ClientException
	 */
	GetScenarioEventOpResult getScenarioEvents(ControlServiceId controlServiceId,
			PagingLoadConfig plc, long scenarioId) throws ClientException;
	
	/**
	 * check if there is new events in the specified scenario
	 * @param controlServiceId
	 * @param scenarioId
	 * @param lastCheckedEventId
	 * @return
	 * @throws ClientException
	 */
	boolean checkScenarioEvents(ControlServiceId controlServiceId,
			long scenarioId, long lastCheckedEventId) throws ClientException;
	/**
	 * query host in the scenario
	 * @param 	controlServiceId
	 * @param 	scenarioId
	 * @return
	 * @throws ClientException
	 */
	HostInfo getNodeList(ControlServiceId controlServiceId, long 	scenarioId) throws ClientException;
	
	/**
	 * get scenario data by type
	 * @param controlServiceId
	 * @param scenarioId
	 * @param propId
	 * @param dataType
	 * @param dirtyParams
	 * @return
	 */
	GetScenarioDataByTypeResult getScenarioDatabyType(ControlServiceId controlServiceId,
			ScenarioId scenarioId, long propId,
			ScenarioConstants.ScenarioDataType dataType, ParameterWithDirtyProperties dirtyParams) throws ClientException;	

	/**
	 * Query Statistics
	 * @param controlServiceId
	 * @param queryParameter
	 * @return
	 */
	List getQueryResultList(ControlServiceId controlServiceId, HostStatsData.QueryStatisticsParameter queryParameter) throws ClientException;
	
	/**
	 * get scenario host statistics html
	 * @param controlServiceId
	 * @param scenarioName
	 * @param param
	 * @return
	 */
	ScenarioStatisticsHtml	getScenaroHostStatisticsHtml(ControlServiceId controlServiceId, String scenarioName, ScenarioOpParams param) throws ClientException;
	/**
	 * get prop
	 * @param controlServiceId
	 * @param scenarioId
	 * @param type
	 * @param propId
	 * @return
	 */
	AbstractObject getScenarioProperties(ControlServiceId controlServiceId, ScenarioId scenarioId, ScenarioConstants.ScenarioDataType type, long propId) throws ClientException;
	
	/**
	 * 
	@param controlServiceId
	@param param
	@return
	 */	
	CreateScenarioResult createScenario(ControlServiceId controlServiceId, CreateScenarioParam param) throws ClientException;

	/**
	 * 
	@param controlServiceId
	@param groupName
	@param groupType
	@return
	 */
	boolean createScenarioGroup(ControlServiceId controlServiceId, String groupName, long groupType) throws ClientException;
	
	/**
	 * 
	@param controlServiceId
	@param scenarioId
	@param bForce
	@return
	 */
	boolean removeScenario(ControlServiceId controlServiceId,	long scenarioId, boolean bForce) throws ClientException;
	/**
	 * remove a group of the specified type and specified name
	 * @param controlServiceId
	 * @param groupType - the group type
	 * @param originalGroupName - the group name
	 * @return true if success. 
	 * @throws ClientException
	 */
	boolean removeScenarioGroup(ControlServiceId controlServiceId,
			long groupType, String originalGroupName) throws ClientException;
	
	/**
	 * 
	@param controlServiceId
	@param scenarioGroupInfo
	@return
	 */
	boolean saveScenarioGroup(ControlServiceId controlServiceId,ScenarioGroupInfo scenarioGroupInfo) throws ClientException;

	/**
	 * verify scenario state
	@param controlServiceId
	@param param
	@return
	 */
	ScenarioOpResult verifyScenarioState(ControlServiceId controlServiceId, VerifyStateOpParam param) throws ClientException;
	
	/**
	 * Validate scenario
	@param controlServiceId
	@param param
	@return
	 */
	ScenarioOpResult validateScenario(ControlServiceId controlServiceId, ScenarioOpParams param) throws ClientException;
	
	/**
	 *get service list
	@param controlServiceId
	@param param
	@return
	 */
	GetServiceOpResult getScenarioServiceList(ControlServiceId controlServiceId, GetServiceOpParams param) throws ClientException;
	
	/**
	 * get Basic machine info
	@param controlServiceId
	@param scenarioId
	@param hostId
	@param vPropertyList
	@return
	 */
	BasicMachineInfo getBasicMachineInfo(ControlServiceId controlServiceId, ScenarioId scenarioId, long hostId, ParameterWithDirtyProperties vPropertyList) throws ClientException;
	

	/**
	 * Check Snapshot Bootable
	@param controlServiceId
	@param param
	@return
	 */
	VmResOpResult checkSnapshotBootable(ControlServiceId controlServiceId, VmResOpParam param) throws ClientException;
	

	/**
	 * Whether a Scenario can be removed
	@param controlServiceId
	@param scenrioId
	@return
	 */
	ScenarioOpResult canScenarioBeRemoved(ControlServiceId controlServiceId, long scenrioId) throws ClientException;	
	/**
	 * Clean up VM
	@param controlServiceId
	@param param
	@return
	 */
	VmResOpResult cleanupVm(ControlServiceId controlServiceId, VmResOpParam param) throws ClientException;	
	
	/**
	 * Start assured recovery
	@param controlServiceId
	@param param
	@return
	 */
	AssuredRecoveryOpResult startAssuredRecovery(ControlServiceId controlServiceId, AssuredRecoveryOpParams param) throws ClientException;	
	
	/**
	 * Stop assured recovery
	@param controlServiceId
	@param param
	@return
	 */
	AssuredRecoveryOpResult stopAssuredRecovery(ControlServiceId controlServiceId, AssuredRecoveryOpParams param) throws ClientException;
	
	/**
	 * check authentication
	@param controlServiceId
	@param param
	@param propValueList
	@return
	 */
	ScenarioOpResult checkAuthentication(ControlServiceId controlServiceId, CredentialOpParams param , ParameterWithDirtyProperties propValueList) throws ClientException;

	/**
	 * 
	@param controlServiceId
	@param param
	@return
	 */
	SwitchoverOpResult switchover(ControlServiceId controlServiceId, SwitchoverOpParams param) throws ClientException;

	/**
	 * save scenario properties
	@param controlServiceId
	@param param
	@param propValueList
	@return
	 */
	ScenarioSaveResult saveScenarioProperties(ControlServiceId controlServiceId, ScenarioSaveParams param, List<ScenarioSaveProperty> propValueList) throws ClientException;
	
	/**
	 * Add Host
	@param controlServiceId
	@param param
	@param propValueList
	@return
	 */
	NodeOpResult addHost(ControlServiceId controlServiceId, NodeOpParams param, ParameterWithDirtyProperties propValueList) throws ClientException;
	
	/**
	 * Remove Host
	@param controlServiceId
	@param param
	@param propValueList
	@return
	 */
	NodeOpResult removeHost(ControlServiceId controlServiceId, NodeOpParams param, ParameterWithDirtyProperties propValueList) throws ClientException;
	
	/**
	 * Rename Host
	@param controlServiceId
	@param param
	@param propValueList
	@return
	 */
	NodeOpResult renameHost(ControlServiceId controlServiceId, NodeOpParams param, ParameterWithDirtyProperties propValueList) throws ClientException;
	
	/**
	 * Get P2V Snapshot List
	@param controlServiceId
	@param param
	@return
	 */
	P2vSnapshotResult getP2vSnapshotList(ControlServiceId controlServiceId, P2vSnapshotParams param) throws ClientException;
	
	/**
	 * Get Host Engine Info
	@param controlServiceId
	@param param
	@return
	 */
	EngineInfoResult getHostEngineInfo(ControlServiceId controlServiceId, EngineInfoParams param) throws ClientException;
	
	/**
	 * Get Disk Layout Mapping
	@param controlServiceId
	@param param
	@return
	 */
	DiskMapOpResult getDiskLayoutMapping(ControlServiceId controlServiceId, DiskMapOpParams param) throws ClientException;
	
	/**
	 * Set Disk Layout Mapping
	@param controlServiceId
	@param param
	@return
	 */
	DiskMapOpResult setDiskLayoutMapping(ControlServiceId controlServiceId, DiskMapOpParams param) throws ClientException;
	
	/**
	 * Create Restore Scenario
	 * @param controlServiceId
	 * @param param
	 * @return
	 */
	CreateRestoreScenarioResult createRetoreScenario(ControlServiceId controlServiceId, CreateRestoreScenarioParams param) throws ClientException;
	
	/**
	 * Verify P2V Destination
	 * @param controlServiceId
	 * @param param
	 * @return
	 */
	VerifyP2vDestinationResult verifyP2vDestination(ControlServiceId controlServiceId, VerifyP2vDestinationParams param) throws ClientException;
	
	/**
	 * Takes the host and the scenario as raw long ids, while updateP2vRecoveryGuid below takes a
	 * ScenarioId, so callers must unwrap the id for this call. The last argument is the same
	 * ParameterWithDirtyProperties type that addHost, removeHost, renameHost and
	 * checkAuthentication take. Outcomes the server reports come back in ScenarioOpResult. Only a
	 * thrown ClientException reaches the async failure callback.
	 */
	ScenarioOpResult p2vClearEnv(ControlServiceId controlServiceId, long hostId,  long scenarioId, ParameterWithDirtyProperties propValueList) throws ClientException;
	
	/**
	 * Identifies the scenario by ScenarioId rather than by a raw long, unlike p2vClearEnv. GWT RPC
	 * carries a null String as null, so an absent guid reaches the server as null.
	 */
	ScenarioOpResult updateP2vRecoveryGuid(ControlServiceId controlServiceId, ScenarioId scenarioId, String recoveryGuid) throws ClientException;
	
	/**
	 * Takes the same ScenarioOpParams as validateScenario, synchronize and requestDiffReport, and
	 * reports through ScenarioOpResult like them.
	 */
	ScenarioOpResult invokeRunServiceDirectly(ControlServiceId controlServiceId, ScenarioOpParams opParams) throws ClientException;
	
	/**
	 * Returns the version as a plain String. Callers comparing versions must parse it, since
	 * String order puts "10" before "9".
	 */
	String getCSVersion(ControlServiceId controlServiceId) throws ClientException;
	
	/**
	 * get remote installation host list. 
	 * @param controlServiceId
	 * @param filter
	 * @return
	 * @throws ClientException
	 */
	public List<RemoteInstallHost> queryRemoteInstallHosts(ControlServiceId controlServiceId, QueryRemoteInstallHostsFilter filter) throws ClientException;
	
	/**
	 * remote install to dest hosts
	 * @param  controlServiceId as a source server, which performs the remote install operation. 
	 * @param  hostNamesList the remote server's list/target list. 
	 * @param  installSettingsJsonStr the remote install global setting. 
	 * @return List<AddRemoteInstallHostResult>, the host status
	 * @throws ClientException
	 */
	public List<AddRemoteInstallHostResult> addRemoteInstallHosts(ControlServiceId controlServiceId, List<String> hostNamesList, InstallationSettings installSettingsJsonStr) throws ClientException;
	
	/**
	 * remove the remote install host list. 
	 * @param  hostIds, the remote install host Ids. 
	 * @throws ClientException
	 */
	public void removeRemoteInstallHosts(List<Long> hostIds) throws ClientException;
	
	/**
	 * @param hostID
	 * @return
	 * @throws ClientException
	 */
	public InstallationSettings getRemoteInstallSettings(long hostID) throws ClientException;
	
	/**
	 * @param hostID
	 * @param installSettings
	 * @throws ClientException
	 */
	public void saveRemoteInstallSettings(long hostID, InstallationSettings installSettings) throws ClientException;
	
	/**
	 * perform remote action according the action type.
	 * @param hostIds
	 * @param action
	 * @throws ClientException
	 */
	public void doRemoteInstallAction(List<Long> hostIds, RemoteInstallAction action) throws ClientException;
	
	/**
	 * load remote install logs from the specific control service.
	 * @param cs
	 * @throws ClientException
	 */
	public void loadRemoteInstallLogsIntoSession(ControlServiceId cs) throws ClientException;
	
	/**
	 * clean the remote install log list in session.
	 * @throws ClientException
	 */
	public void clearRemoteInstallLogsFromSession() throws ClientException;
	
	/**
	 * read remote install logs with paging.
	 * @param loadConfig
	 * @return PagingLoadResult<RemoteInstallLog>
	 * @throws ClientException
	 */
	public PagingLoadResult<RemoteInstallLog> readRemoteInstallLogsFromSession(PagingLoadConfig loadConfig) throws ClientException;
	
	/**
	 * Although its parameter type is named for the disk map root directory, this returns
	 * ScenarioOpResult, not the DiskMapOpResult that getDiskLayoutMapping and setDiskLayoutMapping
	 * return.
	 */
	ScenarioOpResult updateP2vRootDirectory(ControlServiceId controlServiceId, UpdateDiskMapRootDirOpParams param) throws ClientException;

	/**
	 * synchronize
	@param controlServiceId
	@param param
	@return
	 */
	ScenarioOpResult synchronize(ControlServiceId controlServiceId, ScenarioOpParams param) throws ClientException;

	/**
	 * set rewind bookmark
	@param controlServiceId
	@param param
	@return
	 */
	ScenarioOpResult setRewindBook(ControlServiceId controlServiceId, SetRewindBookmarkOpParams param) throws ClientException;
	
	/**
	 * request difference report
	@param controlServiceId
	@param param
	@return
	 */
	ScenarioOpResult requestDiffReport(ControlServiceId controlServiceId, ScenarioOpParams param) throws ClientException;
	
	/**
	 * recover active server
	@param controlServiceId
	@param param
	@return
	 */
	ScenarioOpResult recoverActiveServer(ControlServiceId controlServiceId, RecoverActiveServerParams param) throws ClientException;
	
	/**
	 * suspend resume replication
	@param controlServiceId
	@param param
	@return
	 */
	ScenarioOpResult suspendResumeReplication(ControlServiceId controlServiceId, SuspendResumeParams param) throws ClientException;
	
	/**
	 * 
	@param controlServiceId
	@param param
	@return
	 */
	ScenarioOpResult startStopIsAliveCheck(ControlServiceId controlServiceId, StartStopIsAliveCheckParams param) throws ClientException;
	
	/**
	 * Get control service license info
	@param currentSelectedCs
	@return
	 */
	ControlServiceLicsenceInfo getControlServiceLicenseInfo(ControlServiceId currentSelectedCs) throws ClientException;
	
	/**
	 * Register control service license info
	@param currentSelectedCs
	@param csLicenseInfo
	@return
	 */
	ScenarioOpResult registerControlServiceLicenseInfo(ControlServiceId currentSelectedCs, ControlServiceLicsenceInfo csLicenseInfo) throws ClientException;
	
    /**
     * Paged overload of getScenarioList. GWT RPC tells overloads apart by their parameter types,
     * so both versions must appear in the async interface with exactly these types. This one
     * returns PagingLoadResult<ScenarioBriefInfo>, while the other returns ScenarioOpListResult.
     * pluginType is passed through as given.
     */
    PagingLoadResult<ScenarioBriefInfo>  getScenarioList(ControlServiceId id, ScenarioGroupId grpId, String pluginType, PagingLoadConfig pagingLoadConfig) throws ClientException;
    
    /**
     * Returns one GeneralStatisticsInfoResult, unlike getHostStatstics and getQueryResultList,
     * which return lists.
     */
    GeneralStatisticsInfoResult  getScenarioStatsSummary(ControlServiceId controlServiceId,GeneralStatisticsInfoParams param) throws ClientException;
    
    // get the critical events of the scenarios
    GetScenarioEventOpResult getScenarioCriticalEvents(ControlServiceId controlServiceId,GetScenarioCriticalEventOpParams param) throws ClientException;

    /**
     * Pairs with stopVmWithSnapshot. The two take different parameter types, StartVmParams and
     * StopVMParams, so a start request object cannot be passed to stop.
     */
    ScenarioOpResult startVmWithSnapshot(ControlServiceId controlServiceId, StartVmParams param) throws ClientException;
    
    /**
     * Stop counterpart of startVmWithSnapshot. Both report through ScenarioOpResult.
     */
    ScenarioOpResult stopVmWithSnapshot(ControlServiceId controlServiceId, StopVMParams param) throws ClientException;
    
    //Reporting
    /**
     * load report data into the session for sorting and paging
     * @param reportDataType - report data tab type
     * @param reportParameters - generate report parameters
     * @param sortInfo - the client setting sort info
     * @param sessionId - session Id
     * @throws ClientException
     */
    void loadReportDataIntoSession(ReportDataType reportDataType, ReportQueryParameters reportParameters, 
    		SortInfo sortInfo, String sessionId) throws ClientException; 
    
    /**
     *  get table columns from the data which loaded into session 
     * @param reportDataType - report data tab type
     * @return
     * @throws ClientException
     */
    List<TableColumn> getReportTableColumnsFromSession(ReportDataType reportDataType) throws ClientException;
    
    /**
     * get data from session for paging 
     * @param reportDataType - report data tab type
     * @param plc
     * @return
     * @throws ClientException
     */
    PagingLoadResult<DataRecord> getReportDataFromSession(ReportDataType reportDataType,
    		PagingLoadConfig plc) throws ClientException;
    
    /**
     * clear report data from the session 
     * @param reportDataType - report data tab type
     * @param ignoreTabType - whether the reportDataType is ignored
     * @throws ClientException
     */
    void clearReportDataFromSession(ReportDataType reportDataType, 
    		boolean ignoreTabType) throws ClientException;
    
    /**
     * Takes no ReportDataType, unlike clearReportDataFromSession, and drops report data for every
     * type at once. After this call, getReportTableColumnsFromSession and getReportDataFromSession
     * need a fresh loadReportDataIntoSession.
     */
    void clearAllReportDataFromSession() throws ClientException;

    /**
     * Placed inside the reporting section but uses no session report state. Like
     * getScenarioDatabyType, it takes a control service id and a ParameterWithDirtyProperties
     * alongside its own parameter object.
     */
    UpdatePropResults updatePropByManager(ControlServiceId controlServiceId, UpdatePropInputParams param, ParameterWithDirtyProperties dirtyParams) throws ClientException;
	
    //end Reporting
}
