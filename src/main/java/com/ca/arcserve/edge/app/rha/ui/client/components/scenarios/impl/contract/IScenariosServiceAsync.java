/*
 * Declares the asynchronous GWT RPC calls the client uses to manage scenarios, hosts, control
 * services, remote installs and reports on the server. Each method returns at once and passes its
 * outcome to the trailing AsyncCallback: onSuccess gets the value named by the callback's type
 * argument, and onFailure gets any error. Several calls in flight may finish in any order. Most
 * methods take a ControlServiceId first to pick the target control service. The remote install log
 * and report calls are split into a load step that takes the query, paged reads that take only a
 * PagingLoadConfig, and clear steps, so a read depends on what an earlier load left in the server
 * session.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract;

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
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.SortInfo;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.List;

/*
 * The asynchronous counterpart of <code>IScenariosService</code>.
 */
public interface IScenariosServiceAsync
{

    /**
     * Unpaged form of the scenario listing. The overload further down, which also takes a group
     * name and a PagingLoadConfig, returns one page of ScenarioBriefInfo instead. GWT pairs each
     * async overload with the synchronous method that has the same parameters minus the callback,
     * so both overloads must exist there too.
     */
    void getScenarioList( ControlServiceId controlServiceId, ScenarioGroupId scenarioGroupId,
        AsyncCallback<ScenarioOpListResult> callback );

    //control service related
    void queryControlServices( String controlServiceId, boolean forExprot, AsyncCallback<List<ControlServiceInfo>> callback );

    /**
     * The callback receives a ControlServiceId, which is the type every other
     * control-service-scoped call in this interface expects.
     */
    void addControlService( ControlServiceInfo controlSvcInfo, AsyncCallback<ControlServiceId> callback );

    /**
     * AsyncCallback<Void> means onSuccess is invoked with null, so the only signal of success is
     * that onFailure was not called.
     */
    void updateControlService( ControlServiceId controlSvcId, ControlServiceInfo controlSvcInfo, AsyncCallback<Void> callback );

    /**
     * Completes with no value, like updateControlService. The boolean is forwarded as the second
     * argument of the server method with the same name.
     */
    void deleteControlService( ControlServiceId controlSvcId, boolean onlyDelInDb, AsyncCallback<Void> callback );

    /**
     * The ScenarioGroupInfo entries returned here are the groups that getScenarioList and
     * saveScenarioGroup work with.
     */
    void getScenarioGroupList( ControlServiceId controlServiceId, AsyncCallback<List<ScenarioGroupInfo>> callback );

    void getHostStatstics( ControlServiceId controlServiceId, ScenarioId scenarioId,
        AsyncCallback<List<HostSummaryStatistics>> callback );

    /**
     * The request and result are the nested RunParams and RunResult types of ScenarioOpRun, so
     * changing those nested classes changes this call's wire format.
     */
    void runScenario( ControlServiceId controlServiceId, ScenarioOpRun.RunParams params, AsyncCallback<ScenarioOpRun.RunResult> callback );

    /**
     * Mirrors runScenario, with the nested StopParams and StopResult types of ScenarioOpStop.
     */
    void stopScenario( ControlServiceId controlServiceId, ScenarioOpStop.StopParams params, AsyncCallback<ScenarioOpStop.StopResult> callback );

    /**
     * The PagingLoadConfig carries an offset and a limit. For example, offset 100 with limit 50
     * names records 100 through 149. The tag id is a separate long passed alongside it.
     */
    void getScenarioEvents( ControlServiceId controlServiceId, PagingLoadConfig config, long tagId,
        AsyncCallback<GetScenarioEventOpResult> callback );
    
    /**
     * Takes the scenario id as a raw long plus an offset. The callback gets only a Boolean, not
     * the events themselves.
     */
    void checkScenarioEvents(ControlServiceId controlServiceId, long scenarioId, long startOffset,
            AsyncCallback<Boolean> callback);

    /**
     * Takes a ControlServiceInfo rather than an id, so settings can be checked without an id from
     * addControlService. The outcome arrives as a Boolean.
     */
    void testControlSeviceSettings( ControlServiceInfo controlSvc, AsyncCallback<Boolean> callback );

    void getControlServiceInfo( ControlServiceId controlSvcId, AsyncCallback<ControlServiceInfo> callback );

    void getNodeList( ControlServiceId controlServiceId, long hostId, AsyncCallback<HostInfo> callback );
    /**
     * The ScenarioDataType argument selects the kind of data requested. The result type is
     * GetScenarioDataByTypeResult whatever the kind.
     */
    void getScenarioDatabyType(ControlServiceId controlServiceId, ScenarioId id, long sessionId, ScenarioConstants.ScenarioDataType type,
        ParameterWithDirtyProperties parameterToUse, AsyncCallback<GetScenarioDataByTypeResult> callback);
    /**
     * The callback uses a raw List, so the element type is not checked at compile time and callers
     * must cast each element.
     */
    void getQueryResultList(ControlServiceId controlServiceId, HostStatsData.QueryStatisticsParameter parameters,
        AsyncCallback<List> callback);
    /**
     * Identifies the target by a name String instead of a ScenarioId or host id. The result is a
     * ScenarioStatisticsHtml object.
     */
    void getScenaroHostStatisticsHtml(ControlServiceId id, String scenarioOrHostName,
        ScenarioOpParams scenarioOpParams, AsyncCallback<ScenarioStatisticsHtml> callback);
    /**
     * The result is declared as the AbstractObject base type, so the concrete subclass a caller
     * receives is not fixed by this signature.
     */
    void getScenarioProperties(ControlServiceId controlServiceId, ScenarioId scenarioId, ScenarioConstants.ScenarioDataType propertyType,
        long nodeId, AsyncCallback<AbstractObject> callback);
	void createScenario(ControlServiceId controlServiceId, 
			CreateScenarioParam params, AsyncCallback<CreateScenarioResult> callback);
	void createScenarioGroup(ControlServiceId controlServiceId,
			String groupName, long hostId,  AsyncCallback<Boolean> callback);
	/**
	 * Takes the scenario id as a raw long, as canScenarioBeRemoved does, rather than as a
	 * ScenarioId.
	 */
	void removeScenario(ControlServiceId controlServiceId, long scenarioId, 
			boolean isSync,  AsyncCallback<Boolean> callback);
	/**
	 * Identifies the group by host id and name rather than by ScenarioGroupId, matching the
	 * arguments of createScenarioGroup.
	 */
	void removeScenarioGroup(ControlServiceId controlServiceId, long hostId,
			String groupName,  AsyncCallback<Boolean> callback);
	void saveScenarioGroup(ControlServiceId controlServiceId,
			ScenarioGroupInfo scenarioGroupInfo, AsyncCallback<Boolean> callback);
	void verifyScenarioState(ControlServiceId controlServiceId,
			VerifyStateOpParam param, AsyncCallback<ScenarioOpResult> callback);
	void validateScenario(ControlServiceId controlServiceId,
			ScenarioOpParams params, AsyncCallback<ScenarioOpResult> callback);
	/**
	 * Sends a ScenarioSaveParams object together with a separate list of ScenarioSaveProperty
	 * entries in one request. The result is a ScenarioSaveResult.
	 */
	void saveScenarioProperties(ControlServiceId controlServiceId,
			ScenarioSaveParams param, List<ScenarioSaveProperty> properties,
			AsyncCallback<ScenarioSaveResult> callback);
	void getScenarioServiceList(ControlServiceId controlSvcId,
			GetServiceOpParams param, AsyncCallback<GetServiceOpResult> callback);
	/**
	 * The ParameterWithDirtyProperties argument is a separate object from the scenario and session
	 * ids. The same type is passed by checkAuthentication, addHost, p2vClearEnv, removeHost,
	 * renameHost and updatePropByManager.
	 */
	void getBasicMachineInfo(ControlServiceId controlServiceId,
			ScenarioId scenarioId, long sessionId,
			ParameterWithDirtyProperties swap,
			AsyncCallback<BasicMachineInfo> callback);
	void checkSnapshotBootable(ControlServiceId controlServiceId,
			VmResOpParam param, AsyncCallback<VmResOpResult> callback);
	/**
	 * Returns a ScenarioOpResult instead of the Boolean that removeScenario returns, so callers
	 * read the outcome from that object.
	 */
	void canScenarioBeRemoved(ControlServiceId controlServiceId,
			long scenarioId, AsyncCallback<ScenarioOpResult> callback);
	void cleanupVm(ControlServiceId controlServiceId, VmResOpParam param,
			AsyncCallback<VmResOpResult> callback);
	/**
	 * Shares AssuredRecoveryOpParams and AssuredRecoveryOpResult with stopAssuredRecovery, so a
	 * change to either type affects both calls.
	 */
	void startAssuredRecovery(ControlServiceId controlServiceId,
			AssuredRecoveryOpParams params,
			AsyncCallback<AssuredRecoveryOpResult> callback);
	void stopAssuredRecovery(ControlServiceId controlServiceId,
			AssuredRecoveryOpParams params,
			AsyncCallback<AssuredRecoveryOpResult> callback);
	void checkAuthentication(ControlServiceId controlServiceId,
			CredentialOpParams param, ParameterWithDirtyProperties swap,
			AsyncCallback<ScenarioOpResult> callback);
	void switchover(ControlServiceId controlServiceId,
			SwitchoverOpParams params, AsyncCallback<SwitchoverOpResult> callback);
	/**
	 * addHost, removeHost and renameHost all take NodeOpParams and complete with NodeOpResult.
	 * They differ in method name and in the name of the ParameterWithDirtyProperties argument.
	 */
	void addHost(ControlServiceId controlSvcId, NodeOpParams param,
			ParameterWithDirtyProperties swap,
			AsyncCallback<NodeOpResult> callback);
	void removeHost(ControlServiceId controlServiceId, NodeOpParams nodeOpParam, ParameterWithDirtyProperties reCreate,
		AsyncCallback<NodeOpResult> callback);
	void renameHost(ControlServiceId controlServiceId, NodeOpParams params, ParameterWithDirtyProperties reCreate,
		AsyncCallback<NodeOpResult> callback);
	void getP2vSnapshotList(ControlServiceId controlServiceId, P2vSnapshotParams param,
			AsyncCallback<P2vSnapshotResult> callback);
	void getHostEngineInfo(ControlServiceId controlServiceId,
			EngineInfoParams params, AsyncCallback<EngineInfoResult> callback);
	/**
	 * The getter and setter share DiskMapOpParams and DiskMapOpResult, so one params object shape
	 * serves both reading and writing the mapping.
	 */
	void getDiskLayoutMapping(ControlServiceId controlServiceId,
			DiskMapOpParams params, AsyncCallback<DiskMapOpResult> callback);
	void setDiskLayoutMapping(ControlServiceId controlServiceId,
			DiskMapOpParams params, AsyncCallback<DiskMapOpResult> callback);
	void createRetoreScenario(ControlServiceId controlServiceId,
			CreateRestoreScenarioParams params,
			AsyncCallback<CreateRestoreScenarioResult> callback);
	void verifyP2vDestination(ControlServiceId controlServiceId,
			VerifyP2vDestinationParams params,
			AsyncCallback<VerifyP2vDestinationResult> callback);
	/**
	 * Takes the scenario id and a type selector as raw longs. Unlike updateP2vRecoveryGuid below,
	 * it does not use a ScenarioId.
	 */
	void p2vClearEnv(ControlServiceId controlSvcId, long scenarioId, long p2vType, ParameterWithDirtyProperties swap,
		AsyncCallback<ScenarioOpResult> callback);
	void updateP2vRecoveryGuid(ControlServiceId controlServiceId, ScenarioId scenarioId, String recoveryGuid,
		AsyncCallback<ScenarioOpResult> callback);
	void invokeRunServiceDirectly(ControlServiceId controlServiceId, ScenarioOpParams runparams,
		AsyncCallback<ScenarioOpResult> callback);
	/**
	 * The version is delivered as a plain String.
	 */
	void getCSVersion(ControlServiceId id, AsyncCallback<String> callback);
	void queryRemoteInstallHosts(ControlServiceId id, QueryRemoteInstallHostsFilter filter,
		AsyncCallback<List<RemoteInstallHost>> callback);
	/**
	 * One InstallationSettings object applies to every listed host name. The callback receives a
	 * List of AddRemoteInstallHostResult.
	 */
	void addRemoteInstallHosts(ControlServiceId id, List<String> hostNames, InstallationSettings commonSettings,
		AsyncCallback<List<AddRemoteInstallHostResult>> callback);
	/**
	 * This and the next three calls address hosts only by long ids and take no ControlServiceId.
	 */
	void removeRemoteInstallHosts(List<Long> hostIds, AsyncCallback<Void> callback);
	void getRemoteInstallSettings(long hostId, AsyncCallback<InstallationSettings> callback);
	void saveRemoteInstallSettings(long hostId, InstallationSettings settings, AsyncCallback<Void> callback);
	void doRemoteInstallAction(List<Long> hostIds, RemoteInstallAction action, AsyncCallback<Void> callback);
	/**
	 * First step of the log sequence; readRemoteInstallLogsFromSession pages over what this
	 * stores, and clearRemoteInstallLogsFromSession removes it.
	 */
	void loadRemoteInstallLogsIntoSession(ControlServiceId id, AsyncCallback<Void> callback);
	void clearRemoteInstallLogsFromSession(AsyncCallback<Void> callback);
	/**
	 * Takes no ControlServiceId or filter, so the records it pages through are the ones an earlier
	 * loadRemoteInstallLogsIntoSession placed in the session. The PagingLoadResult also carries
	 * the total count for the pager.
	 */
	void readRemoteInstallLogsFromSession(PagingLoadConfig config,
		AsyncCallback<PagingLoadResult<RemoteInstallLog>> callback);
    void updateP2vRootDirectory(ControlServiceId controlSvcId, UpdateDiskMapRootDirOpParams params,
        AsyncCallback<ScenarioOpResult> callback);
	/**
	 * This call and the four after it each complete with the shared ScenarioOpResult type.
	 */
	void synchronize(ControlServiceId controlSvcId, ScenarioOpParams params, AsyncCallback<ScenarioOpResult> callback);
	void setRewindBook(ControlServiceId controlSvcId, SetRewindBookmarkOpParams param,
		AsyncCallback<ScenarioOpResult> callback);
	void requestDiffReport(ControlServiceId controlSvcId, ScenarioOpParams params,
		AsyncCallback<ScenarioOpResult> callback);
	void recoverActiveServer(ControlServiceId controlSvcId, RecoverActiveServerParams param,
		AsyncCallback<ScenarioOpResult> callback);
	void suspendResumeReplication(ControlServiceId controlServiceId, SuspendResumeParams param,
		AsyncCallback<ScenarioOpResult> callback);
	void startStopIsAliveCheck(ControlServiceId controlServiceId, StartStopIsAliveCheckParams params,
		AsyncCallback<ScenarioOpResult> callback);
	void getControlServiceLicenseInfo(ControlServiceId id, AsyncCallback<ControlServiceLicsenceInfo> callback);
	/**
	 * Sends back a ControlServiceLicsenceInfo of the same type that getControlServiceLicenseInfo
	 * returns. Completion is reported as a ScenarioOpResult.
	 */
	void registerControlServiceLicenseInfo(ControlServiceId id, ControlServiceLicsenceInfo info,
		AsyncCallback<ScenarioOpResult> callback);

    /**
     * Paged overload of getScenarioList. For example, offset 0 with limit 25 asks for the first 25
     * ScenarioBriefInfo rows, and the PagingLoadResult reports the total so the grid can size its
     * pager.
     */
    void getScenarioList( ControlServiceId controlServiceId, ScenarioGroupId scenarioGroupId, String scenarioGroupName,
                          PagingLoadConfig loadConfig, AsyncCallback<PagingLoadResult<ScenarioBriefInfo>> callback );
    void getScenarioStatsSummary( ControlServiceId controlServiceId, GeneralStatisticsInfoParams params, AsyncCallback<GeneralStatisticsInfoResult> callback );
    void getScenarioCriticalEvents( ControlServiceId controlServiceId, GetScenarioCriticalEventOpParams param, AsyncCallback<GetScenarioEventOpResult> callback );

	/**
	 * Paired with stopVmWithSnapshot, which takes StopVMParams. Both complete with
	 * ScenarioOpResult.
	 */
	void startVmWithSnapshot(ControlServiceId controlSvcId, StartVmParams params,
			AsyncCallback<ScenarioOpResult> callback);
	void stopVmWithSnapshot(ControlServiceId controlSvcId, StopVMParams params,
			AsyncCallback<ScenarioOpResult> callback);

    /**
     * Stores the report rows for this ReportDataType in the session under the given query, sort
     * and session key. It completes with no value, and the rows are fetched afterwards through
     * getReportDataFromSession.
     */
    void loadReportDataIntoSession( ReportDataType reportType, ReportQueryParameters parameter, SortInfo sortInfo, String sessionKey, AsyncCallback< Void > callback );

    /**
     * Takes only the ReportDataType, so the columns come from data that loadReportDataIntoSession
     * stored earlier.
     */
    void getReportTableColumnsFromSession( ReportDataType reportType, AsyncCallback< List< TableColumn > > callback );

    /**
     * Pages over the rows held for this ReportDataType. For example, offset 20 with limit 20 asks
     * for rows 20 through 39 of the loaded data.
     */
    void getReportDataFromSession( ReportDataType reportType,
                                   PagingLoadConfig config,
                                   AsyncCallback< PagingLoadResult< DataRecord > > callback);

    /**
     * Clears the data held for one ReportDataType; clearAllReportDataFromSession clears every
     * report type at once.
     */
    void clearReportDataFromSession( ReportDataType reportType, boolean isTest, AsyncCallback< Void > callback );

    void clearAllReportDataFromSession( AsyncCallback< Void > callback );

    /**
     * Takes UpdatePropInputParams together with a ParameterWithDirtyProperties. The callback
     * receives UpdatePropResults.
     */
    void updatePropByManager( ControlServiceId controlSvcId, UpdatePropInputParams upm,
        ParameterWithDirtyProperties reCreate, AsyncCallback< UpdatePropResults > callback );
}
