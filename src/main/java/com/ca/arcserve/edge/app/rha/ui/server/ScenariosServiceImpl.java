/*
 * Handles the UI's requests for replication scenarios, control services, remote installation and
 * reports on the server side. Most methods pass their arguments to the RHA web service returned by
 * getRHAService and translate failures for the client. An EdgeServiceFault goes through
 * preprocessException with a localized message, or through proccessServiceException. Any other
 * exception becomes the general-service error from generateExceptionFromUI. A few methods do more:
 * the paged scenario list filters, sorts and slices in memory, and createScenario chains a create,
 * a property save and a list re-read. Remote-install logs and report data are first loaded into
 * the per-session RHAUIServerSessionData, then paged from there, so a load call must come before
 * the reads for the same data.
 */
package com.ca.arcserve.edge.app.rha.ui.server;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.ui.client.exception.ClientException;
import com.ca.arcserve.edge.app.base.webservice.contract.common.Utils;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosService;
import com.ca.arcserve.edge.app.rha.webservice.IEdgeRHAService;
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
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.ScenarioProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropString;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.AddRemoteInstallHostResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.InstallationSettings;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.QueryRemoteInstallHostsFilter;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallAction;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallHost;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallLog;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportData;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataQueryInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.data.DataRecord;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.ReportQueryParameters;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.present.TableColumn;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.SortInfo;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * This class implements services to handle scenarios request which sent by Edge
 * client
 *
 */
public class ScenariosServiceImpl extends BaseUIServiceImpl implements IScenariosService
{

    /**
     * Fixed version id used by Java serialization for this class; it stays at 1.
     */
    private static final long serialVersionUID = 1L;

    /**
     * One logger for the whole class. Most failure paths write to it before converting the
     * exception into a client error.
     */
    private static final Logger logger = Logger.getLogger(ScenariosServiceImpl.class);

    /**
     * Returns the service's result unchanged, including a null result. Unlike most methods here,
     * both the fault path and the general path report the scenario-list error code, not the
     * general-service code. The paged overload below builds on this method.
     */
    @Override
    public ScenarioOpListResult getScenarioList(ControlServiceId controlServiceId, ScenarioGroupId groupId) throws ClientException {
        try {
            IEdgeRHAService service = getRHAService();
            return service.getScenarioList(controlServiceId, groupId);
        } catch (EdgeServiceFault fault) {
            logger.error("Error getting scenario list", fault);
            throw preprocessException(fault, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_ErrorGettingScenarioList));
        } catch (Exception ex) {
            logger.error("Error getting scenario list", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.EdgeRHA_ErrorGettingScenarioList);
        }
    }

    /**
     * Fetches the full scenario list on every page request, then filters, sorts and slices it in
     * memory. Each page therefore costs one complete list call to the control service. Returns
     * null when the result or its scenario list is null, so callers must handle a null page.
     */
    @Override
    public PagingLoadResult<ScenarioBriefInfo> getScenarioList(ControlServiceId controlServiceId, ScenarioGroupId groupId, String filterCriteria,
            final PagingLoadConfig loadConfig) throws ClientException {
        try {
            // Calls the overload above rather than the service. A failure therefore arrives here
            // already converted to a ClientException, which the catch further down passes on
            // untouched.
            ScenarioOpListResult op_result = this.getScenarioList(controlServiceId, groupId);

            if (op_result == null || op_result.getListScenarioBriefInfo() == null) {
                return null;
            }

            // Only the first sort entry's direction is used. loadConfig must carry at least one
            // sort entry; otherwise get(0) throws, and the request ends as the general
            // scenario-list error.
            int page_size = loadConfig.getLimit(); // request size
            int offset = loadConfig.getOffset(); // offset of the whole
                                                 // collection
            final SortDir sort_dir = loadConfig.getSortInfo().get(0).getSortDir();

            List<ScenarioBriefInfo> scenario_list_unsorted = new ArrayList<ScenarioBriefInfo>();
            // With no filter, the list returned by getListScenarioBriefInfo is used as it is and
            // is sorted in place below. With a filter, a new list collects only the matches.
            if (null == filterCriteria || filterCriteria.isEmpty()) {
                scenario_list_unsorted = op_result.getListScenarioBriefInfo();
            } else {
                if (op_result.getListScenarioBriefInfo() != null) {
                    // Matching is a case-sensitive substring test through indexOf. For example,
                    // filter "SQL" keeps "SQL-Prod" and "MySQL" but drops "sql-test".
                    for (ScenarioBriefInfo scenario_info : op_result.getListScenarioBriefInfo()) {
                        // the name contains the pattern, so add it to the list
                        if ((-1) != scenario_info.getName().indexOf(filterCriteria)) {
                            scenario_list_unsorted.add(scenario_info);
                        }
                    }
                }
            }
            // Names are compared with String.compareTo, which orders by character code, so "Zeta"
            // sorts before "alpha" in ascending order. Any direction other than ASC takes the
            // descending branch, which swaps the arguments instead of negating the result.
            Collections.sort(scenario_list_unsorted, new Comparator<ScenarioBriefInfo>() {

                @Override
                public int compare(ScenarioBriefInfo arg0, ScenarioBriefInfo arg1) {
                    return sort_dir.equals(SortDir.ASC) ? arg0.getName().compareTo(arg1.getName()) : arg1.getName().compareTo(arg0.getName());
                }
            });

            List<ScenarioBriefInfo> scenario_list_result = new ArrayList<ScenarioBriefInfo>();
            // Copies one page. For example, with 25 matches, offset 20 and limit 10, the bound is
            // min(25, 30) = 25, so indices 20 to 24 give five items. An offset at or past the end
            // gives an empty page, but the total below is still reported.
            for (int i = offset; i < min(scenario_list_unsorted.size(), offset + page_size); i++) {
                scenario_list_result.add(scenario_list_unsorted.get(i));
            }

            // The zeros passed to the constructor are overwritten on the next two lines. The total
            // length is the count after filtering, not the page size, so the client's pager can
            // work out the number of pages.
            PagingLoadResultBean<ScenarioBriefInfo> pageLoadResult = new PagingLoadResultBean<ScenarioBriefInfo>(scenario_list_result, 0, 0);
            pageLoadResult.setOffset(offset);
            pageLoadResult.setTotalLength(scenario_list_unsorted.size());

            return pageLoadResult;
        } catch (ClientException e) {
            throw e;
        } catch (Exception ex) {
            logger.error("Error getting scenario list", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.EdgeRHA_ErrorGettingScenarioList);
        }
    }

    /**
     * Passes the host name pattern and the deleted-records flag straight to the service. Faults go
     * through proccessServiceException, with no method-specific message.
     */
    @Override
    public List<ControlServiceInfo> queryControlServices(String hostNamePattern, boolean includingDeleted) throws ClientException {
        try {
            IEdgeRHAService service = getRHAService();
            return service.queryControlServices(hostNamePattern, includingDeleted);
        } catch (EdgeServiceFault fault) {
            logger.error("Error querying control service.", fault);
            throw this.proccessServiceException(fault);
        } catch (Exception ex) {
            logger.error("Error querying control service.", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Returns the id the service assigns to the new control service. The fault message is filled
     * with the host name taken from controlServiceInfo.
     */
    @Override
    public ControlServiceId addControlService(ControlServiceInfo controlServiceInfo) throws ClientException {
        try {
            IEdgeRHAService service = getRHAService();
            return service.addControlService(controlServiceInfo);
        } catch (EdgeServiceFault fault) {
            logger.error("Error adding control service.", fault);
            String message = Utils.getMessage(getErrorMessage(EdgeServiceErrorCode.EdgeRHA_ErrorAddingControlService), controlServiceInfo.getHostName());
            throw preprocessException(fault, message);
        } catch (Exception ex) {
            logger.error("Error adding control service.", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Sends the id and the new settings together. On a fault, the update error message is filled
     * with the host name from the supplied settings.
     */
    @Override
    public void updateControlService(ControlServiceId controlServiceId, ControlServiceInfo controlServiceInfo) throws ClientException {
        try {
            IEdgeRHAService service = getRHAService();
            service.updateControlService(controlServiceId, controlServiceInfo);
        } catch (EdgeServiceFault fault) {
            logger.error("Error updating control service.", fault);
            String message = Utils.getMessage(getErrorMessage(EdgeServiceErrorCode.EdgeRHA_ErrorUpdatingControlService), controlServiceInfo.getHostName());
            throw preprocessException(fault, message);
        } catch (Exception ex) {
            logger.error("Error updating control service.", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * deleteData is passed through unchanged, so any removal of stored data is decided by the
     * service. The final modifiers on the parameters have no effect on the call.
     */
    @Override
    public void deleteControlService(final ControlServiceId controlServiceId, final boolean deleteData) throws ClientException {
        try {
            IEdgeRHAService service = getRHAService();
            service.deleteControlService(controlServiceId, deleteData);
        } catch (EdgeServiceFault fault) {
            logger.error("Error deleting control service.", fault);
            throw preprocessException(fault, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_ErrorDeletingControlService));
        } catch (Exception ex) {
            logger.error("Error deleting control service.", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Forwards the scenario id for the per-host summary. A fault is reported with the host-list
     * error code.
     */
    @Override
    public List<HostSummaryStatistics> getHostStatstics(ControlServiceId controlServiceId, ScenarioId scenarioId) throws ClientException {
        try {
            IEdgeRHAService service = getRHAService();

            return service.getHostStatstics(controlServiceId, scenarioId);
        } catch (EdgeServiceFault fault) {
            logger.error("Error getting host statistics list", fault);
            throw preprocessException(fault, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_ErrorGettingHostList));
        } catch (Exception ex) {
            logger.error("Error getting host statistics list", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Lists the scenario groups known to the given control service. A fault maps to the
     * scenario-group-list error message.
     */
    @Override
    public List<ScenarioGroupInfo> getScenarioGroupList(ControlServiceId controlServiceId) throws ClientException {
        try {
            IEdgeRHAService service = getRHAService();
            return service.getScenarioGroupList(controlServiceId);
        } catch (EdgeServiceFault fault) {
            logger.error("Error getting scenario group list", fault);
            throw preprocessException(fault, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_ErrorGettingSGList));
        } catch (Exception ex) {
            logger.error("Error getting scenario group list", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Starts a scenario using the request and result types nested in ScenarioOpRun. A fault is
     * reported as the failed-to-run-scenario error.
     */
    @Override
    public ScenarioOpRun.RunResult runScenario(ControlServiceId controlServiceId, ScenarioOpRun.RunParams opParams) throws ClientException {
        try {
            IEdgeRHAService service = getRHAService();
            return service.runScenario(controlServiceId, opParams);
        } catch (EdgeServiceFault fault) {
            logger.error("Error runScenario", fault);
            throw preprocessException(fault,getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToRunScenario));
        } catch (Exception ex) {
            logger.error("Error runScenario", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Mirrors runScenario for stopping, using the types nested in ScenarioOpStop and the
     * failed-to-stop error code.
     */
    @Override
    public ScenarioOpStop.StopResult stopScenario(ControlServiceId controlServiceId, ScenarioOpStop.StopParams opParams) throws ClientException {
        try {
            IEdgeRHAService service = getRHAService();
            return service.stopScenario(controlServiceId, opParams);
        } catch (EdgeServiceFault fault) {
            logger.error("Error stopScenario", fault);
            throw preprocessException(fault, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToStopScenario));
        } catch (Exception ex) {
            logger.error("Error stopScenario", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Turns the grid's int offset and limit into the BigInteger fields the service expects, and
     * wraps the raw scenario id in a ScenarioId. The service does the paging; this method only
     * passes the window along.
     */
    @Override
    public GetScenarioEventOpResult getScenarioEvents(ControlServiceId controlServiceId, PagingLoadConfig loadConfig, long currentScenarioID)
            throws ClientException {
        try {
            IEdgeRHAService service = getRHAService();
            GetScenarioEventOpParams opParams = new GetScenarioEventOpParams();
            opParams.setScenarioId(new ScenarioId(currentScenarioID));
            opParams.setOffset(BigInteger.valueOf(loadConfig.getOffset()));
            opParams.setLimit(BigInteger.valueOf(loadConfig.getLimit()));
            GetScenarioEventOpResult getScenarioEventOpResult = service.getScenarioEvents(controlServiceId, opParams);
            return getScenarioEventOpResult;
        } catch (EdgeServiceFault fault) {
            logger.error("Error getting scenario events", fault);
            throw preprocessException(fault, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToGetEvents));
        } catch (Exception ex) {
            logger.error("Error getting scenario events", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    @Override
    public GetScenarioEventOpResult getScenarioCriticalEvents(ControlServiceId controlServiceId, GetScenarioCriticalEventOpParams opParams) throws ClientException {
        try {
            IEdgeRHAService service = getRHAService();
            GetScenarioEventOpResult getScenarioEventOpResult = service.getScenarioCriticalEvents(controlServiceId, opParams);
            return getScenarioEventOpResult;
        } catch (EdgeServiceFault fault) {
            logger.error("Error getting scenario critical events", fault);
            throw preprocessException(fault, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToGetCriticalEvents));
        } catch (Exception ex) {
            logger.error("Error getting scenario critical events", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Reuses the event query parameters with lastDataStamp placed in the offset field and no limit
     * set. Only the boolean from getResult is returned, and a null result from the service ends in
     * the general error. This fault path does not log before converting.
     */
    @Override
    public boolean checkScenarioEvents(ControlServiceId controlServiceId, long currentScenarioID, long lastDataStamp) throws ClientException {
        try {
            IEdgeRHAService service = getRHAService();
            GetScenarioEventOpParams opParams = new GetScenarioEventOpParams();
            opParams.setScenarioId(new ScenarioId(currentScenarioID));
            opParams.setOffset(BigInteger.valueOf(lastDataStamp));
            GetScenarioEventOpResult getScenarioEventOpResult = service.checkScenarioEvents(controlServiceId, opParams);
            return getScenarioEventOpResult.getResult();
        } catch (EdgeServiceFault fault) {
            throw preprocessException(fault, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToGetEvents));
        } catch (Exception ex) {
            logger.error("Error check scenario events", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Returns the service's verdict on the supplied settings. Faults go through
     * proccessServiceException rather than a method-specific message.
     */
    @Override
    public boolean testControlSeviceSettings(ControlServiceInfo controlServiceInfo) throws ClientException {
        try {
            IEdgeRHAService service = getRHAService();
            return service.testControlSeviceSettings(controlServiceInfo);
        } catch (EdgeServiceFault fault) {
            logger.error("Error check scenario events", fault);
            throw this.proccessServiceException(fault);
        } catch (Exception ex) {
            logger.error("Error check scenario events", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Logs include the control service id through String.format's %s, which uses its toString. A
     * fault maps to the cannot-get-settings message.
     */
    @Override
    public ControlServiceInfo getControlServiceInfo(ControlServiceId controlServiceId) throws ClientException {
        try {
            final IEdgeRHAService service = getRHAService();
            return service.getControlServiceInfo(controlServiceId);
        } catch (EdgeServiceFault e) {
            logger.error(String.format("Failed to get the specified control service id: %s settings.", controlServiceId), e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_ErrorToGetCSSettings));
        } catch (Exception e) {
            logger.error(String.format("Failed to get the specified control service id: %s settings with unkown exception.", controlServiceId), e);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Looks up the hosts of one scenario by its raw long id. Faults go through
     * proccessServiceException.
     */
    @Override
    public HostInfo getNodeList(ControlServiceId controlServiceId, long currentScenarioID) throws ClientException {
        try {
            IEdgeRHAService service = getRHAService();
            return service.getNodeList(controlServiceId, currentScenarioID);

        } catch (EdgeServiceFault fault) {
            logger.error("Error getting scenario group list", fault);
            throw this.proccessServiceException(fault);
        } catch (Exception ex) {
            logger.error("Error getting scenario group list", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Forwards every argument, including the dirty-property wrapper, so the service can take
     * unsaved edits into account. A fault maps to the get-scenario-properties error.
     */
    @Override
    public GetScenarioDataByTypeResult getScenarioDatabyType(ControlServiceId controlServiceId, ScenarioId scenarioId, long hostIndex,
            ScenarioConstants.ScenarioDataType dataType, ParameterWithDirtyProperties parameters) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.getScenarioDatabyType(controlServiceId, scenarioId, hostIndex, dataType, parameters);
        } catch (EdgeServiceFault e) {
            logger.error("Failed to get the scenario data by type", e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToGetScenarioProperties));
        } catch (Exception ex) {
            logger.error("Failed to get the scenario data by type with unkown exception.", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }

    }

    /**
     * Returns the service's raw, untyped List. Faults go through proccessServiceException.
     */
    @Override
    public List getQueryResultList(ControlServiceId controlServiceId, HostStatsData.QueryStatisticsParameter parameter) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.getQueryResultList(controlServiceId, parameter);
        } catch (EdgeServiceFault e) {
            logger.error("Failed to get the scenario data by type", e);
            throw this.proccessServiceException(e);
        } catch (Exception ex) {
            logger.error("Failed to get the scenario data by type with unkown exception.", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * The locale name goes to the service unparsed. Both error logs read the scenario id and host
     * index from opParams, so opParams and its scenario id must be present for the log line to be
     * built.
     */
    @Override
    public ScenarioStatisticsHtml getScenaroHostStatisticsHtml(ControlServiceId controlServiceId, String localeName, ScenarioOpParams opParams)
            throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.getScenaroHostStatisticsHtml(controlServiceId, localeName, opParams);
        } catch (EdgeServiceFault e) {
            logger.error(String.format("Failed to get Scenaro %s Host %d Statistics Html.", opParams.getScenarioId().getId(), opParams.getHostIndex()), e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToGetScenarioHostStatistics));
        } catch (Exception ex) {
            logger.error(String.format("Failed to get Scenaro %s Host %d Statistics Html.", opParams.getScenarioId().getId(), opParams.getHostIndex()), ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Returns the abstract property object for the requested data type and host index. The log
     * lines include the scenario id, host index and data type.
     */
    @Override
    public AbstractObject getScenarioProperties(ControlServiceId controlServiceId, ScenarioId scenarioId, ScenarioConstants.ScenarioDataType dataType, long hostIndex)
            throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.getScenarioProperties(controlServiceId, scenarioId, dataType, hostIndex);
        } catch (EdgeServiceFault e) {
            logger.error(String.format("Failed to get Scenaro Properties ScenarioId %s HostIndex %d Type %s.", scenarioId, hostIndex, dataType), e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToGetScenarioProperties));
        } catch (Exception ex) {
            logger.error(String.format("Failed to get Scenaro Properties ScenarioId %s HostIndex %d Type %s.", scenarioId, hostIndex, dataType), ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Creates a scenario in three steps: create it, save its name into its properties, then
     * re-read the group's scenario list to learn the name actually stored. The returned result's
     * flag is false when either of the last two steps fails, even though the scenario already
     * exists. Callers must check getResult rather than rely on an exception.
     */
    @Override
    public CreateScenarioResult createScenario(ControlServiceId controlServiceId, CreateScenarioParam param) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            // First step: the service creates the scenario and assigns its id.
            CreateScenarioResult opResult = service.createScenario(controlServiceId, param);
            // If creation fails, the service's result is returned as it is and no properties are
            // saved.
            if (!opResult.getResult()) {
                return opResult;
            }
            // scenario name also needs to save into scenario properties
            ScenarioProp newProp = new ScenarioProp();
            // Builds a property set holding one string property, "ScenarioName", whose value is
            // the requested name.
            PropString p = new PropString();
            p.setId("ScenarioName");
            p.setValue(param.scenarioName);
            newProp.appendProperty(p);

            // The save targets the newly assigned scenario id. The second constructor argument is
            // passed as an empty string.
            ScenarioSaveParams scenarioParams = new ScenarioSaveParams(new ScenarioId(opResult.getScenarioId()), "");
            scenarioParams.setScenarioName(param.scenarioName);

            List<ScenarioSaveProperty> properties = new ArrayList<ScenarioSaveProperty>();
            // Saves as scenario-level properties (SCENARIO_PROPERTIES_E) with host index 0, in a
            // one-element list.
            ScenarioSaveProperty saveProperty = new ScenarioSaveProperty(opResult.getScenarioId(), 0L, ScenarioConstants.ScenarioDataType.SCENARIO_PROPERTIES_E, newProp);
            properties.add(saveProperty);
            ScenarioSaveResult saveResult = service.saveScenarioProperties(controlServiceId, scenarioParams, properties);
            // The result now carries the save outcome. A failed save returns false with the new
            // scenario id still set in opResult.
            opResult.setResult(saveResult.getResult());

            if (!saveResult.getResult()) {
                return opResult;
            }

            // Re-reads the list for the group named in param to pick up the scenario's name as the
            // control service holds it.
            ScenarioOpListResult opListResult = service.getScenarioList(controlServiceId, new ScenarioGroupId(param.groupId));
            if (null != opListResult && null != opListResult.getListScenarioBriefInfo()) {
                String newScenarioName = param.scenarioName;
                // In case of scenario name is renamed.
                for (ScenarioBriefInfo scenarioInfo : opListResult.getListScenarioBriefInfo()) {
                    // Looks for the entry whose id equals the new scenario id. The last matching
                    // entry wins; if none matches, the requested name is kept.
                    if (scenarioInfo.getId().getId() == opResult.getScenarioId()) {
                        newScenarioName = scenarioInfo.getName();
                    }
                }

                opResult.setScenarioName(newScenarioName);
            } else {
                // Without a list the stored name cannot be confirmed, so the result is marked
                // false even though creation and saving succeeded. The problem is logged, not
                // thrown.
                final String message = String.format("Failed to get sceanrio list %s, when attempting to create scenario{0}.",
                        param.scenarioName);
                logger.error(message);
                opResult.setResult(false);
                return opResult;
            }

            return opResult;
        } catch (EdgeServiceFault e) {
            // The log uses String.format, and the user message is filled through Utils.getMessage
            // with the requested scenario name.
            final String format = String.format("Failed to create sceanrio %s", param.scenarioName);
            logger.error(format, e);
            final String message = Utils.getMessage(getErrorMessage(
                    EdgeServiceErrorCode.EdgeRHA_FailedToCreateScenario), param.scenarioName);
            throw this.preprocessException(e, message);
        } catch (Exception ex) {
            final String format = String.format("Failed to create sceanrio %s.", param.scenarioName);
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Returns the service's boolean. A fault is logged with the group name and mapped to the
     * create-group error.
     */
    @Override
    public boolean createScenarioGroup(ControlServiceId controlServiceId, String groupName, long groupType) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.createScenarioGroup(controlServiceId, groupName, groupType);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to createScenarioGroup %s", groupName);
            logger.error(format, e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToCreateScenarioGroup));
        } catch (Exception ex) {
            final String format = String.format("Failed to createScenarioGroup %s.", groupName);
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Passes updateASBU through unchanged. Log lines include the numeric scenario id.
     */
    @Override
    public boolean removeScenario(ControlServiceId controlServiceId, long scenarioId, boolean updateASBU) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.removeScenario(controlServiceId, scenarioId, updateASBU);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to remove sceanrio %d", scenarioId);
            logger.error(format, e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToRemoveScenario));
        } catch (Exception ex) {
            final String format = String.format("Failed to remove sceanrio %d.", scenarioId);
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * The groupData string goes to the service as given. Log lines include the group id.
     */
    @Override
    public boolean removeScenarioGroup(ControlServiceId controlServiceId, long groupId, String groupData) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.removeScenarioGroup(controlServiceId, groupId, groupData);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to removeScenarioGroup %d", groupId);
            logger.error(format, e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToRemoveScenarioGroup));
        } catch (Exception ex) {
            final String format = String.format("Failed to removeScenarioGroup %d.", groupId);
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Both log paths read groupInfo.getId().getId(), and the fault message is filled with the
     * group's name. groupInfo therefore needs an id for the error path to log.
     */
    @Override
    public boolean saveScenarioGroup(ControlServiceId controlServiceId, ScenarioGroupInfo groupInfo) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.saveScenarioGroup(controlServiceId, groupInfo);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to saveScenarioGroup %d", groupInfo.getId().getId());
            logger.error(format, e);
            final String message = Utils.getMessage(getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToSaveScenarioGroupInfo), groupInfo.getName());
            throw this.preprocessException(e, message);
        } catch (Exception ex) {
            final String format = String.format("Failed to saveScenarioGroup %d.", groupInfo.getId().getId());
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Log lines read the scenario id from opParams. A fault maps to the verify-state error.
     */
    @Override
    public ScenarioOpResult verifyScenarioState(ControlServiceId controlServiceId, VerifyStateOpParam opParams) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.verifyScenarioState(controlServiceId, opParams);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to verifyScenarioState %d", opParams.getScenarioId().getId());
            logger.error(format, e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToVerifyScenarioState));
        } catch (Exception ex) {
            final String format = String.format("Failed to verifyScenarioState %d.", opParams.getScenarioId().getId());
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Returns the service's validation result object. A fault maps to the validate-scenario error.
     */
    @Override
    public ScenarioOpResult validateScenario(ControlServiceId controlServiceId, ScenarioOpParams opParams) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.validateScenario(controlServiceId, opParams);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to validate Scenario Id %d", opParams.getScenarioId().getId());
            logger.error(format, e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToValidateScenario));
        } catch (Exception ex) {
            final String format = String.format("Failed to validate Scenario Id %d.", opParams.getScenarioId().getId());
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Saves a batch of properties for one scenario. Both log paths read the scenario id from the
     * first entry, so the list must hold at least one entry when a failure is logged.
     */
    @Override
    public ScenarioSaveResult saveScenarioProperties(ControlServiceId controlServiceId, ScenarioSaveParams scenarioParams,
            List<ScenarioSaveProperty> properties) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.saveScenarioProperties(controlServiceId, scenarioParams, properties);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to  save Scenario Id %d", properties.get(0).scenarioId);
            logger.error(format, e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailToSaveScenarioProperty));
        } catch (Exception ex) {
            final String format = String.format("Failed to saveScenario Id %d.", properties.get(0).scenarioId);
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Fetches the services of a scenario's host. A fault is reported with the code for failing to
     * get the Windows service list.
     */
    @Override
    public GetServiceOpResult getScenarioServiceList(ControlServiceId controlServiceId, GetServiceOpParams opParams) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();

            return service.getScenarioServiceList(controlServiceId, opParams);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to get Scenario Id %d service list", opParams.getScenarioId().getId());
            logger.error(format, e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToGetWindowsServiceList));
        } catch (Exception ex) {
            final String format = String.format("Failed to get Scenario Id %d service list", opParams.getScenarioId().getId());
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Forwards the dirty properties along with the scenario and host index. A fault maps to the
     * basic-info error.
     */
    @Override
    public BasicMachineInfo getBasicMachineInfo(ControlServiceId controlServiceId, ScenarioId scenarioId, long hostIndex,
            ParameterWithDirtyProperties dirtyProperties) throws ClientException {
        try {
            IEdgeRHAService service = this.getRHAService();

            return service.getBasicMachineInfo(controlServiceId, scenarioId, hostIndex, dirtyProperties);

        } catch (EdgeServiceFault fault) {
            logger.error("Error getting basic machine info.", fault);
            throw preprocessException(fault, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToGetBasicInfo));
        } catch (Exception ex) {
            logger.error("Error getting basic machine info.", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * A fault is reported with the check-VM-status error code. The two log texts differ, but both
     * carry the scenario id.
     */
    @Override
    public VmResOpResult checkSnapshotBootable(ControlServiceId controlServiceId, VmResOpParam opParams) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();

            return service.checkSnapshotBootable(controlServiceId, opParams);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to check Virtual Machine status by Scenario Id %d", opParams.getScenarioId().getId());
            logger.error(format, e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToCheckVMStatus));
        } catch (Exception ex) {
            final String format = String.format("Failed to checkSnapshotBootable %d", opParams.getScenarioId().getId());
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Returns a ScenarioOpResult, not a plain boolean, so the service can explain why removal is
     * not allowed.
     */
    @Override
    public ScenarioOpResult canScenarioBeRemoved(ControlServiceId controlServiceId, long scenarioId) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();

            return service.canScenarioBeRemoved(controlServiceId, scenarioId);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to canScenarioBeRemoved %d", scenarioId);
            logger.error(format, e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToCheckScenarioStatus));
        } catch (Exception ex) {
            final String format = String.format("Failed to canScenarioBeRemoved %d", scenarioId);
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * A fault is reported with the remove-VM-resources error code.
     */
    @Override
    public VmResOpResult cleanupVm(ControlServiceId controlServiceId, VmResOpParam opParams) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();

            return service.cleanupVm(controlServiceId, opParams);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to cleanupVm %d", opParams.getScenarioId().getId());
            logger.error(format, e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToRemoveVMResources));
        } catch (Exception ex) {
            final String format = String.format("Failed to cleanupVm %d", opParams.getScenarioId().getId());
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Starts assured recovery for the scenario in opParams. A fault maps to the start-AR error.
     */
    @Override
    public AssuredRecoveryOpResult startAssuredRecovery(ControlServiceId controlServiceId, AssuredRecoveryOpParams opParams) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.startAssuredRecovery(controlServiceId, opParams);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to start Assured Recovery %d", opParams.getScenarioId().getId());
            logger.error(format, e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToStartAR));
        } catch (Exception ex) {
            final String format = String.format("Failed to start Assured Recovery %d", opParams.getScenarioId().getId());
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Uses the same parameter type as the start call. A fault maps to the stop-AR error code.
     */
    @Override
    public AssuredRecoveryOpResult stopAssuredRecovery(ControlServiceId controlServiceId, AssuredRecoveryOpParams opParams) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.stopAssuredRecovery(controlServiceId, opParams);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to start Assured Recovery %d", opParams.getScenarioId().getId());
            logger.error(format, e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToStopAR));
        } catch (Exception ex) {
            final String format = String.format("Failed to start Assured Recovery %d", opParams.getScenarioId().getId());
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Forwards both the credentials and the dirty properties. A fault maps to the
     * check-authentication error.
     */
    @Override
    public ScenarioOpResult checkAuthentication(ControlServiceId controlServiceId, CredentialOpParams opParams,
            ParameterWithDirtyProperties parameters) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();

            return service.checkAuthentication(controlServiceId, opParams, parameters);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to check Authentication %d", opParams.getScenarioId().getId());
            logger.error(format, e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToCheckAuth));
        } catch (Exception ex) {
            final String format = String.format("Failed to check Authentication %d", opParams.getScenarioId().getId());
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Forwards the switchover request. A fault maps to the switchover error.
     */
    @Override
    public SwitchoverOpResult switchover(ControlServiceId controlServiceId, SwitchoverOpParams opParams) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();

            return service.switchover(controlServiceId, opParams);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to switchover %d", opParams.getScenarioId().getId());
            logger.error(format, e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToSwitchover));
        } catch (Exception ex) {
            final String format = String.format("Failed to switchover %d", opParams.getScenarioId().getId());
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Host editing shares NodeOpParams and the dirty properties with removeHost and renameHost.
     * Only the error code differs among the three.
     */
    @Override
    public NodeOpResult addHost(ControlServiceId controlServiceId, NodeOpParams opParams, ParameterWithDirtyProperties dirtyProperties)
            throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.addHost(controlServiceId, opParams, dirtyProperties);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to add host by Scenario Id %d", opParams.getScenarioId().getId());
            logger.error(format, e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailToAddHost));
        } catch (Exception ex) {
            final String format = String.format("Failed to add host by Scenario Id %d", opParams.getScenarioId().getId());
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Removes a host described by NodeOpParams. A fault maps to the remove-host error.
     */
    @Override
    public NodeOpResult removeHost(ControlServiceId controlServiceId, NodeOpParams opParams, ParameterWithDirtyProperties dirtyProperties)
            throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.removeHost(controlServiceId, opParams, dirtyProperties);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to remove host by Scenario Id %d", opParams.getScenarioId().getId());
            logger.error(format, e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailToRemoveHost));
        } catch (Exception ex) {
            final String format = String.format("Failed to remove host in Scenario Id %d", opParams.getScenarioId().getId());
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Renames a host described by NodeOpParams. A fault maps to the rename-host error.
     */
    @Override
    public NodeOpResult renameHost(ControlServiceId controlServiceId, NodeOpParams opParams, ParameterWithDirtyProperties dirtyProperties)
            throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.renameHost(controlServiceId, opParams, dirtyProperties);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to rename host with Scenario Id %d", opParams.getScenarioId().getId());
            logger.error(format, e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailToRenameHost));
        } catch (Exception ex) {
            final String format = String.format("Failed to rename host with Scenario Id %d", opParams.getScenarioId().getId());
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Here opParams.getScenarioId() is passed straight to %d, not through getId() as in the
     * scenario-operation methods.
     */
    @Override
    public P2vSnapshotResult getP2vSnapshotList(ControlServiceId controlServiceId, P2vSnapshotParams opParams) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.getP2vSnapshotList(controlServiceId, opParams);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to get p2v snapshot list with Scenario Id %d.", opParams.getScenarioId());
            logger.error(format, e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailToGetSnapshotList));
        } catch (Exception ex) {
            final String format = String.format("Failed to get p2v snapshot list with Scenario Id %d.", opParams.getScenarioId());
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * The log messages carry no ids. A fault maps to the get-engine-info error.
     */
    @Override
    public EngineInfoResult getHostEngineInfo(ControlServiceId controlServiceId, EngineInfoParams opParams) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.getHostEngineInfo(controlServiceId, opParams);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to get engine host information.");
            logger.error(format, e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailToGetEngineInfo));
        } catch (Exception ex) {
            final String format = String.format("Failed to get engine host information.");
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Reads the disk layout mapping. Logs format opParams.getScenarioId() directly.
     */
    @Override
    public DiskMapOpResult getDiskLayoutMapping(ControlServiceId controlServiceId, DiskMapOpParams opParams) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.getDiskLayoutMapping(controlServiceId, opParams);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to get disk layout mapping with Scenario Id %d.", opParams.getScenarioId());
            logger.error(format, e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailToGetDiskMapping));
        } catch (Exception ex) {
            final String format = String.format("Failed to get disk layout mapping with Scenario Id %d.", opParams.getScenarioId());
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Writes the disk layout mapping with the same parameter type as the getter. Only the error
     * code differs.
     */
    @Override
    public DiskMapOpResult setDiskLayoutMapping(ControlServiceId controlServiceId, DiskMapOpParams opParams) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.setDiskLayoutMapping(controlServiceId, opParams);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to set disk layout mapping by Scenario Id %d.", opParams.getScenarioId());
            logger.error(format, e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailToSetDiskMapping));
        } catch (Exception ex) {
            final String format = String.format("Failed to set disk layout mapping by Scenario Id %d.", opParams.getScenarioId());
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * The fault path is not logged here. It only fills the user message with the backward scenario
     * name from opParams. Other exceptions are logged with the scenario id.
     */
    @Override
    public CreateRestoreScenarioResult createRetoreScenario(ControlServiceId controlServiceId, CreateRestoreScenarioParams opParams)
            throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.createRetoreScenario(controlServiceId, opParams);
        } catch (EdgeServiceFault e) {
            final String message = Utils.getMessage(getErrorMessage(
                    EdgeServiceErrorCode.EdgeRHA_FailedToCreateRestoreScenario),
                    opParams.getBackwardScenarioName());
            throw this.preprocessException(e, message);
        } catch (Exception ex) {
            final String format = String.format("Failed to create restore scenario by Scenario Id %d.", opParams.getScenarioId());
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }


    /**
     * On a fault, the user message is filled with the destination host name from opParams.
     */
    @Override
    public VerifyP2vDestinationResult verifyP2vDestination(ControlServiceId controlServiceId, VerifyP2vDestinationParams opParams)
            throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.verifyP2vDestination(controlServiceId, opParams);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to verify p2v destination by Scenario Id %d.", opParams.getScenarioId());
            logger.error(format, e);
            final String message = Utils.getMessage(
                    getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToGetP2VDestinationInfo),
                    opParams.getDestHostName());
            throw this.preprocessException(e, message);
        } catch (Exception ex) {
            final String format = String.format("Failed to verify p2v destination by Scenario Id %d.", opParams.getScenarioId());
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Wraps the raw long id in a ScenarioId before calling the service, unlike the callers that
     * pass ScenarioId themselves.
     */
    @Override
    public ScenarioOpResult p2vClearEnv(ControlServiceId controlServiceId, long scenarioId, long hostIndex,
            ParameterWithDirtyProperties dirtyProperties) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.p2vClearEnv(controlServiceId, new ScenarioId(scenarioId), hostIndex, dirtyProperties);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to clear p2v env by Scenario Id %d.", scenarioId);
            logger.error(format, e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToCleanupP2VEnv));
        } catch (Exception ex) {
            final String format = String.format("Failed to clear p2v env by Scenario Id %d.", scenarioId);
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * The GUID string is passed as given. A fault is reported with the set-scenario-properties
     * error code.
     */
    @Override
    public ScenarioOpResult updateP2vRecoveryGuid(ControlServiceId controlServiceId, ScenarioId scenarioId, String p2vRecoverGuid)
            throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.updateP2vRecoveryGuid(controlServiceId, scenarioId, p2vRecoverGuid);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to update p2v recovery guid by Scenario Id %s.", scenarioId);
            logger.error(format, e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToSetScenarioProperties));
        } catch (Exception ex) {
            final String format = String.format("Failed to update p2v recovery guid by Scenario Id %s.", scenarioId);
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * A fault is reported with the same run-scenario error code that runScenario uses.
     */
    @Override
    public ScenarioOpResult invokeRunServiceDirectly(ControlServiceId controlServiceId, ScenarioOpParams opParams) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.invokeRunServiceDirectly(controlServiceId, opParams);
        } catch (EdgeServiceFault e) {
            final String format = String.format("Failed to run Scenario Id %d.", opParams.getScenarioId().getId());
            logger.error(format, e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToRunScenario));
        } catch (Exception ex) {
            final String format = String.format("Failed to run Scenario Id %d.", opParams.getScenarioId().getId());
            logger.error(format, ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Returns the control service's version as a string. Faults go through
     * proccessServiceException.
     */
    @Override
    public String getCSVersion(ControlServiceId controlServiceId) throws ClientException {
        try {
            IEdgeRHAService service = getRHAService();
            return service.getCSVersion(controlServiceId);
        } catch (EdgeServiceFault fault) {
            logger.error("Error getting CS version.", fault);
            throw this.proccessServiceException(fault);
        } catch (Exception ex) {
            logger.error("Error getting CS version.", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Filters remote-install hosts on the service side using the given filter object.
     */
    @Override
    public List<RemoteInstallHost> queryRemoteInstallHosts(ControlServiceId controlServiceId, QueryRemoteInstallHostsFilter filter)
            throws ClientException {
        try {
            IEdgeRHAService service = getRHAService();
            return service.queryRemoteInstallHosts(controlServiceId, filter);
        } catch (EdgeServiceFault fault) {
            logger.error("Error querying remote installation hosts.", fault);
            throw this.proccessServiceException(fault);
        } catch (Exception ex) {
            logger.error("Error querying remote installation hosts.", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Sends the host names and installation settings together and returns the service's list of
     * per-add results.
     */
    @Override
    public List<AddRemoteInstallHostResult> addRemoteInstallHosts(ControlServiceId controlServiceId, List<String> hostnameList,
            InstallationSettings installationSettings) throws ClientException {
        try {
            IEdgeRHAService service = getRHAService();
            return service.addRemoteInstallHosts(controlServiceId, hostnameList, installationSettings);
        } catch (EdgeServiceFault fault) {
            logger.error("Error adding remote installation hosts.", fault);
            throw this.proccessServiceException(fault);
        } catch (Exception ex) {
            logger.error("Error adding remote installation hosts.", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Addresses hosts only by their ids, with no control service id.
     */
    @Override
    public void removeRemoteInstallHosts(List<Long> hostIdList) throws ClientException {
        try {
            IEdgeRHAService service = getRHAService();
            service.removeRemoteInstallHosts(hostIdList);
        } catch (EdgeServiceFault fault) {
            logger.error("Error removing remote installation host.", fault);
            throw this.proccessServiceException(fault);
        } catch (Exception ex) {
            logger.error("Error removing remote installation host.", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Reads the settings stored for one remote-install host id.
     */
    @Override
    public InstallationSettings getRemoteInstallSettings(long hostId) throws ClientException {
        try {
            IEdgeRHAService service = getRHAService();
            return service.getRemoteInstallSettings(hostId);
        } catch (EdgeServiceFault fault) {
            logger.error("Error getting remoate installation settings.", fault);
            throw this.proccessServiceException(fault);
        } catch (Exception ex) {
            logger.error("Error getting remoate installation settings.", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Stores settings for one host id. Nothing is returned, so failure shows only as an exception.
     */
    @Override
    public void saveRemoteInstallSettings(long hostId, InstallationSettings settings) throws ClientException {
        try {
            IEdgeRHAService service = getRHAService();
            service.saveRemoteInstallSettings(hostId, settings);
        } catch (EdgeServiceFault fault) {
            logger.error("Error saving remoate installation settings.", fault);
            throw this.proccessServiceException(fault);
        } catch (Exception ex) {
            logger.error("Error saving remoate installation settings.", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Applies one action to every listed host id in a single service call.
     */
    @Override
    public void doRemoteInstallAction(List<Long> hostIdList, RemoteInstallAction action) throws ClientException {
        try {
            IEdgeRHAService service = getRHAService();
            service.doRemoteInstallAction(hostIdList, action);
        } catch (EdgeServiceFault fault) {
            logger.error("Error doing remote installation action.", fault);
            throw this.proccessServiceException(fault);
        } catch (Exception ex) {
            logger.error("Error doing remote installation action.", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Fetches the remote-install logs once and keeps them in the user's session.
     * readRemoteInstallLogsFromSession can then page through them without calling the service
     * again.
     */
    @Override
    public void loadRemoteInstallLogsIntoSession(ControlServiceId controlServiceId) throws ClientException {

        // Clears before fetching and outside the try. A failed fetch therefore leaves the session
        // with no logs rather than the logs from an earlier load.
        this.clearRemoteInstallLogsFromSession();

        try {
            IEdgeRHAService service = getRHAService();
            List<RemoteInstallLog> logList = service.getRemoteInstallLogs(controlServiceId);
            RHAUIServerSessionData sessionData = this.getUIServerSessionData();
            // Stored as an array. A null list from the service would throw here and surface as the
            // general error.
            sessionData.setRemoteInstallLogs(logList.toArray(new RemoteInstallLog[0]));
        } catch (EdgeServiceFault fault) {
            logger.error("Error loading remote installation logs into session.", fault);
            throw this.proccessServiceException(fault);
        } catch (Exception ex) {
            logger.error("Error loading remote installation logs into session.", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Setting the logs to null makes later reads return an empty page with a total of 0.
     */
    @Override
    public void clearRemoteInstallLogsFromSession() throws ClientException {
        try {
            RHAUIServerSessionData sessionData = this.getUIServerSessionData();
            sessionData.setRemoteInstallLogs(null);
        } catch (Exception ex) {
            logger.error("Error clearing remote installation logs from session.", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Smaller of two ints, used by the in-memory paging loops. With equal inputs it returns b,
     * which has the same value.
     */
    private static int min(int a, int b) {
        return a < b ? a : b;
    }

    /**
     * Serves pages from the array stored by loadRemoteInstallLogsIntoSession and never calls the
     * service. Without a prior load, or after a clear, the result is an empty page with a total of
     * 0.
     */
    @Override
    public PagingLoadResult<RemoteInstallLog> readRemoteInstallLogsFromSession(PagingLoadConfig pagingLoadConfig) throws ClientException {
        try {
            RHAUIServerSessionData sessionData = this.getUIServerSessionData();
            RemoteInstallLog[] allLogs = sessionData.getRemoteInstallLogs();
            int offset = pagingLoadConfig.getOffset();    // request offset from the whole collection
            int requestedCount = pagingLoadConfig.getLimit();    // requested count from the offset of the whole collection
            int totalCount = 0;
            List<RemoteInstallLog> logList = new ArrayList<RemoteInstallLog>();
            if (allLogs != null) {
                totalCount = allLogs.length;
                // Descending order walks backward from the end of the array. For example, with 10
                // logs, offset 0 and limit 4, i runs 9, 8, 7, 6. With offset 8, the lower bound
                // 10-8-4 = -2 is below zero, so the i >= 0 test stops the loop after 1 and 0.
                if (pagingLoadConfig.getSortInfo().get(0).getSortDir() == SortDir.DESC)  {
                    for (int i = allLogs.length - offset - 1; i >= 0 && i >= allLogs.length - offset - requestedCount; i--) {
                        logList.add(allLogs[i]);
                    }
                }
                else {
                    // Ascending order copies straight from the array. For example, with 10 logs,
                    // offset 8 and limit 4, the bound is min(12, 10) = 10, giving indices 8 and 9.
                    for (int i = offset; i < min(offset + requestedCount, allLogs.length); i++) {
                        logList.add(allLogs[i]);
                    }
                }
            }
            // The zeros are overwritten below. The total is the full array length, whatever the
            // page size.
            PagingLoadResultBean<RemoteInstallLog> result = new PagingLoadResultBean<RemoteInstallLog>(logList, 0, 0);
            result.setOffset(offset);
            result.setTotalLength(totalCount);
            return result;
        } catch (Exception ex) {
            logger.error("Error reading remote installation logs from session.", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Changes the root directory used by the P2V disk mapping. A fault maps to the
     * update-root-directory error.
     */
    @Override
    public ScenarioOpResult updateP2vRootDirectory(ControlServiceId controlServiceId, UpdateDiskMapRootDirOpParams opParams)
            throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.updateP2vRootDirectory(controlServiceId, opParams);
        } catch (EdgeServiceFault e) {
            logger.error("Failed to update root directory for the disk mapping.", e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToUpdateP2VRootDir));
        } catch (Exception ex) {
            logger.error("Failed to update root directory for the disk mapping.", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Starts synchronization for the scenario in opParams. A fault maps to the start-sync error.
     */
    @Override
    public ScenarioOpResult synchronize(ControlServiceId controlServiceId, ScenarioOpParams opParams) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.synchronize(controlServiceId, opParams);
        } catch (EdgeServiceFault e) {
            logger.error(String.format("Failed to synchronize by Scenario id %d.", opParams.getScenarioId().getId()), e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToStartSync));
        } catch (Exception ex) {
            logger.error(String.format("Failed to synchronize by Scenario id %d.", opParams.getScenarioId().getId()), ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * The log messages format opParams.getScenarioId() directly with %d.
     */
    @Override
    public ScenarioOpResult setRewindBook(ControlServiceId controlServiceId, SetRewindBookmarkOpParams opParams) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.setRewindBook(controlServiceId, opParams);
        } catch (EdgeServiceFault e) {
            logger.error(String.format("Failed to set the rewind book by Scenario id %d.", opParams.getScenarioId()), e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToSetRewindBook));
        } catch (Exception ex) {
            logger.error(String.format("Failed to set the rewind book by Scenario id %d.", opParams.getScenarioId()), ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Asks the service for a difference report on the scenario. A fault maps to the request-report
     * error.
     */
    @Override
    public ScenarioOpResult requestDiffReport(ControlServiceId controlServiceId, ScenarioOpParams opParams) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.requestDiffReport(controlServiceId, opParams);
        } catch (EdgeServiceFault e) {
            logger.error(String.format("Failed to request different report the scenario id %d.", opParams.getScenarioId().getId()), e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToRequestDifferentReport));
        } catch (Exception ex) {
            logger.error(String.format("Failed to request different report the scenario id %d.", opParams.getScenarioId().getId()), ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Recovers the active server for the scenario in opParams. A fault maps to the
     * recover-active-server error.
     */
    @Override
    public ScenarioOpResult recoverActiveServer(ControlServiceId controlServiceId, RecoverActiveServerParams opParams) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.recoverActiveServer(controlServiceId, opParams);
        } catch (EdgeServiceFault e) {
            logger.error(String.format("Failed to recover active server by Scenario id %d.", opParams.getScenarioId().getId()), e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToRecoverActiveServer));
        } catch (Exception ex) {
            logger.error(String.format("Failed to recover active server by Scenario id %d.", opParams.getScenarioId().getId()), ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * One method handles both suspend and resume. isToSuspend only picks the word in the log
     * message, and both directions report the same error code.
     */
    @Override
    public ScenarioOpResult suspendResumeReplication(ControlServiceId controlServiceId, SuspendResumeParams opParams) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.suspendResumeReplication(controlServiceId, opParams);
        } catch (EdgeServiceFault e) {
            logger.error(String.format("Failed to %s replication against the scenario id %d.", (opParams.isToSuspend() ? "suspend" : "resume"), opParams.getScenarioId().getId()), e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToStartSupspendReplication));
        } catch (Exception ex) {
            logger.error(String.format("Failed to %s replication against the scenario id %d.", (opParams.isToSuspend() ? "suspend" : "resume"), opParams.getScenarioId().getId()), ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Starts or stops the is-alive check. isToStart only picks the word in the log message, and
     * both directions share one error code.
     */
    @Override
    public ScenarioOpResult startStopIsAliveCheck(ControlServiceId controlServiceId, StartStopIsAliveCheckParams opParams) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.startStopIsAliveCheck(controlServiceId, opParams);
        } catch (EdgeServiceFault e) {
            logger.error(String.format("Failed to %s Is Alive Check against the scenario id %d.", (opParams.isToStart() ? "start" : "stop"), opParams.getScenarioId().getId()), e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToStartStopIsAliveCheck));
        } catch (Exception ex) {
            logger.error(String.format("Failed to %s Is Alive Check against the scenario id %d.", (opParams.isToStart() ? "start" : "stop"), opParams.getScenarioId().getId()), ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * The logs are built with Utils.getMessage, whose {0} placeholder takes the control service
     * id.
     */
    @Override
    public ControlServiceLicsenceInfo getControlServiceLicenseInfo(ControlServiceId controlServiceId) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.getControlServiceLicenseInfo(controlServiceId);
        } catch (EdgeServiceFault e) {
            logger.error(Utils.getMessage("Failed to get Control Service id {0} license information.", controlServiceId.getId()), e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToGetLicenseData));
        } catch (Exception ex) {
            logger.error(Utils.getMessage("Failed to get Control Service id {0} license information.", controlServiceId.getId()), ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Sends the license data to the control service. A fault maps to the register-key error.
     */
    @Override
    public ScenarioOpResult registerControlServiceLicenseInfo(ControlServiceId controlServiceId, ControlServiceLicsenceInfo licenseInfo)
            throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.registerControlServiceLicenseInfo(controlServiceId, licenseInfo);
        } catch (EdgeServiceFault e) {
            logger.error(Utils.getMessage("Failed to register key to Control Service id {0}.", controlServiceId.getId()), e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToRegisterCsKey));
        } catch (Exception ex) {
            logger.error(Utils.getMessage("Failed to register key to Control Service id {0}.", controlServiceId.getId()), ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * A fault here is reported with the scenario-list error code.
     */
    @Override
    public GeneralStatisticsInfoResult getScenarioStatsSummary(ControlServiceId controlServiceId, GeneralStatisticsInfoParams opParams)
            throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.getScenarioStatsSummary(controlServiceId, opParams);
        } catch (EdgeServiceFault e) {
            logger.error(Utils.getMessage("Failed to get scenario statistics summary from Control Service id {0}.", controlServiceId.getId()), e);
            throw this.preprocessException(e, getErrorMessage(EdgeServiceErrorCode.EdgeRHA_ErrorGettingScenarioList));
        } catch (Exception ex) {
            logger.error(Utils.getMessage("Failed to get scenario statistics summary from Control Service id {0}.", controlServiceId.getId()), ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * The log names the snapshot, control service, scenario and host index. The user-facing fault
     * message names only the host, from params.getHostName().
     */
    @Override
    public ScenarioOpResult startVmWithSnapshot(ControlServiceId controlServiceId, StartVmParams params) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.startVmWithSnapshot(controlServiceId, params);
        } catch (EdgeServiceFault e) {
            logger.error(Utils.getMessage("Failed to start vm with snapshot id {0} Control Service id {1,number,#}, Scenario id {2,number,#} and host index {3}.", 
                    params.getSnapshotId(), controlServiceId.getId(), params.getScenarioId(), params.getHostIndex()), e);
            final String message = Utils.getMessage(getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToStartVM), params.getHostName());
            throw this.preprocessException(e, message);
        } catch (Exception ex) {
            logger.error(Utils.getMessage("Failed to start vm with snapshot id {0} Control Service id {1,number,#}, Scenario id {2,number,#} and host index {3}.", 
                    params.getSnapshotId(), controlServiceId.getId(), params.getScenarioId(), params.getHostIndex()), ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Unlike startVmWithSnapshot, this reads the scenario id through getScenarioId().getId(). The
     * user message again names the host.
     */
    @Override
    public ScenarioOpResult stopVmWithSnapshot(ControlServiceId controlServiceId, StopVMParams params) throws ClientException {
        try {
            final IEdgeRHAService service = this.getRHAService();
            return service.stopVmWithSnapshot(controlServiceId, params);
        } catch (EdgeServiceFault e) {
            logger.error(Utils.getMessage("Failed to stop vm with Control Service id {0,number,#}, Scenario id{1,number,#} and host index {2}.", 
                    controlServiceId.getId(), params.getScenarioId().getId(), params.getHostIndex()), e);
            final String message = Utils.getMessage(getErrorMessage(EdgeServiceErrorCode.EdgeRHA_FailedToStopVM), params.getHostName());
            throw this.preprocessException(e, message);
        } catch (Exception ex) {
            logger.error(Utils.getMessage("Failed to stop vm with Control Service id {0,number,#}, Scenario id{1,number,#} and host index {2}.", 
                    controlServiceId.getId(), params.getScenarioId().getId(), params.getHostIndex()), ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }
    
    /**
     * Converts the GXT sort settings into the web service's SortInfo by copying the field name and
     * mapping the direction. A new object is built on every call.
     */
    private com.ca.arcserve.edge.app.rha.webservice.contract.report.SortInfo gxtSortInfoToWSSortInfo(com.sencha.gxt.data.shared.SortInfo sortInfo) {
        com.ca.arcserve.edge.app.rha.webservice.contract.report.SortInfo wsSortInfo = new com.ca.arcserve.edge.app.rha.webservice.contract.report.SortInfo();
        wsSortInfo.setSortField(sortInfo.getSortField());
        com.ca.arcserve.edge.app.rha.webservice.contract.report.SortInfo.SortDir wsSortDir;
        // default shares its branch with ASC, so every direction other than DESC maps to
        // ascending.
        switch (sortInfo.getSortDir()) {
            default:
            case ASC:
                wsSortDir = com.ca.arcserve.edge.app.rha.webservice.contract.report.SortInfo.SortDir.ASC;
                break;
            case DESC:
                wsSortDir = com.ca.arcserve.edge.app.rha.webservice.contract.report.SortInfo.SortDir.DESC;
                break;
        }
        wsSortInfo.setSortDir(wsSortDir);
        return wsSortInfo;
    }
    
    /**
     * Turns a name such as "de_DE" into Locale("de", "DE") and "fr" into Locale("fr"). A null or
     * blank name gives en_US.
     */
    private Locale getLocaleFromName(String localeName) {
        if (localeName == null) {
            return new Locale("en", "US");
        }
        localeName = localeName.trim();
        if (localeName.isEmpty()) {
            return new Locale("en", "US");
        }
        // Only the first two parts are used, so "zh_TW_x" loses "x". "_US" splits into "" and
        // "US", giving a locale with an empty language. "en_" splits to just "en", because split
        // drops trailing empty strings.
        String[] parts = localeName.split("_");
        if (parts.length == 1) {
            return new Locale(parts[0]);
        }
        return new Locale(parts[0], parts[1]);
    }
    
    /**
     * Client entry point for report loading. It converts the GXT sort info and the locale name
     * into a ReportDataQueryInfo, then delegates to the private overload that does the fetch.
     */
    @Override
    public void loadReportDataIntoSession(ReportDataType dataType, ReportQueryParameters queryParameters,
            com.sencha.gxt.data.shared.SortInfo sortInfo, String localeName) throws ClientException {
        ReportDataQueryInfo queryInfo = new ReportDataQueryInfo();
        queryInfo.setQueryParameters(queryParameters);
        queryInfo.setSortInfo(gxtSortInfoToWSSortInfo(sortInfo));
        queryInfo.setLocale(getLocaleFromName(localeName));
        loadReportDataIntoSession(dataType, queryInfo);
    }

    /**
     * Fetches report data and stores it in the session map under its data type, replacing any
     * earlier entry for that type. The initial load and the re-sort in getReportDataFromSession
     * both go through here.
     */
    private void loadReportDataIntoSession(ReportDataType dataType, ReportDataQueryInfo queryInfo) throws ClientException {
        try {
            IEdgeRHAService service = getRHAService();
            ReportData reportData = service.getReportData(dataType, queryInfo);
            RHAUIServerSessionData sessionData = this.getUIServerSessionData();
            sessionData.getReportData().put(dataType, reportData);
        } catch (EdgeServiceFault fault) {
            logger.error("Error loading report data into session.", fault);
            throw this.proccessServiceException(fault);
        } catch (Exception ex) {
            logger.error("Error loading report data into session.", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Returns null, not an error, when no data of this type has been loaded.
     */
    @Override
    public List<TableColumn> getReportTableColumnsFromSession(ReportDataType dataType) throws ClientException {
        try {
            RHAUIServerSessionData sessionData = this.getUIServerSessionData();
            ReportData reportData = sessionData.getReportData().get(dataType);
            if (reportData == null) {
                return null;
            }
            return reportData.getTableColumns();
        } catch (Exception ex) {
            logger.error("Error getting report table columns from session.", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Serves a page of report rows from the session. Returns null when no data of this type has
     * been loaded.
     */
    @Override
    public PagingLoadResult<DataRecord> getReportDataFromSession(ReportDataType dataType, PagingLoadConfig pagingLoadConfig) throws ClientException {
        try {
            RHAUIServerSessionData sessionData = this.getUIServerSessionData();
            ReportData reportData = sessionData.getReportData().get(dataType);
            if (reportData == null) {
                return null;
            }

            // Only the first sort entry of the paging config is converted. The config must carry
            // at least one.
            com.ca.arcserve.edge.app.rha.webservice.contract.report.SortInfo newSortInfo = gxtSortInfoToWSSortInfo(pagingLoadConfig.getSortInfo().get(0));
            // This branch rebuilds the query from the stored parameters and locale with the page's
            // sort info, then reloads through loadReportDataIntoSession.
            if (reportData.getQueryInfo().getSortInfo() != newSortInfo) {
                //get data again with new sort info
                ReportDataQueryInfo queryInfo = new ReportDataQueryInfo();
                queryInfo.setQueryParameters(reportData.getQueryInfo().getQueryParameters());
                queryInfo.setSortInfo(newSortInfo);
                queryInfo.setLocale(reportData.getQueryInfo().getLocale());
                loadReportDataIntoSession(dataType, queryInfo);
                // Read again because the reload put a new ReportData object into the map. A reload
                // that stores null ends the call with null.
                reportData = sessionData.getReportData().get(dataType);
                if (reportData == null) {
                    return null;
                }
            }

            List<DataRecord> recordList = new ArrayList<DataRecord>();
            List<DataRecord> fullRecordList = reportData.getData().getRecordList();
            int fromIndex = pagingLoadConfig.getOffset();    // request offset from the whole collection
            int recordCount = pagingLoadConfig.getLimit();    // requested count from the offset of the whole collection
            int totalRecordCount = fullRecordList.size();
            // Inclusive end index. For example, with 25 rows, offset 20 and limit 10, toIndex =
            // min(24, 29) = 24, so rows 20 to 24 are copied. With no rows, toIndex is -1 and
            // nothing is copied.
            int toIndex = min(totalRecordCount - 1, fromIndex + recordCount - 1);
            for (int i = fromIndex; i <= toIndex; i++) {
                DataRecord record = fullRecordList.get(i);
                recordList.add(record);
            }
            PagingLoadResultBean<DataRecord> result = new PagingLoadResultBean<DataRecord>(recordList, 0, 0);
            result.setOffset(fromIndex);
            // The total is the full row count, so the client's pager sees every row, not just this
            // page.
            result.setTotalLength(fullRecordList.size());
            return result;
        } catch (Exception ex) {
            logger.error("Error getting report data from session.", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * With onlyDataRows the map entry stays and only clearData is called on it. Otherwise the
     * entry is removed, and later column or row reads for this type return null.
     */
    @Override
    public void clearReportDataFromSession(ReportDataType dataType, boolean onlyDataRows) throws ClientException {
        try {
            RHAUIServerSessionData sessionData = this.getUIServerSessionData();
            if (onlyDataRows) {
                ReportData reportData = sessionData.getReportData().get(dataType);
                if (reportData != null) {
                    reportData.clearData();
                }
            }
            else {
                sessionData.getReportData().remove(dataType);
            }
        } catch (Exception ex) {
            logger.error("Error clearing report data from session.", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Empties the whole report map, so every report read returns null until data is loaded again.
     */
    @Override
    public void clearAllReportDataFromSession() throws ClientException {
        try {
            RHAUIServerSessionData sessionData = this.getUIServerSessionData();
            sessionData.getReportData().clear();
        } catch (Exception ex) {
            logger.error("Error clearing all report data from session.", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }
    
    /**
     * This method has no separate EdgeServiceFault branch, so every failure, including a service
     * fault, becomes the general-service error.
     */
    @Override
    public UpdatePropResults updatePropByManager(ControlServiceId controlServiceId, UpdatePropInputParams opParams,ParameterWithDirtyProperties dirtyProperties) throws ClientException {
        try {
            IEdgeRHAService service = getRHAService();
            return service.updatePropByManager(controlServiceId, opParams, dirtyProperties);
        } catch (Exception ex) {
            logger.error("Error clearing all report data from session.", ex);
            throw this.generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }
}
