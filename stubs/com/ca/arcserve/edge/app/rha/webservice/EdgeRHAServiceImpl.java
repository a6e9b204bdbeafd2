// Stand-in for the outside RHA web service (IEdgeRHAService), in memory. It keeps what callers give
// it in StandInState, shared by all sessions of this server, and answers from that state: each
// operation checks its inputs, changes the scenario as its name says and records an event.
// Remote installation and reports are passed on to the stand-ins beside it.
package com.ca.arcserve.edge.app.rha.webservice;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.rha.csdatacollector.CSDataCollector;
import com.ca.arcserve.edge.app.rha.csdatacollector.CSDataCollector.Sample;
import com.ca.arcserve.edge.app.rha.remoteinstall.RemoteInstallManager;
import com.ca.arcserve.edge.app.rha.remoteinstall.RemoteInstallManagerFactory;
import com.ca.arcserve.edge.app.rha.webservice.StandInState.ControlService;
import com.ca.arcserve.edge.app.rha.webservice.StandInState.HostNode;
import com.ca.arcserve.edge.app.rha.webservice.StandInState.Scenario;
import com.ca.arcserve.edge.app.rha.webservice.StandInState.SyncRecord;
import com.ca.arcserve.edge.app.rha.webservice.StandInState.Topology;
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
import com.ca.arcserve.edge.app.rha.webservice.contract.HostVMStatus;
import com.ca.arcserve.edge.app.rha.webservice.contract.NodeOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.NodeOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.P2vSnapshotParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.P2vSnapshotResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.P2vVmRecoveryPoint;
import com.ca.arcserve.edge.app.rha.webservice.contract.ParameterWithDirtyProperties;
import com.ca.arcserve.edge.app.rha.webservice.contract.RecoverActiveServerParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.RootDirectory;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioState;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioEvent;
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
import com.ca.arcserve.edge.app.rha.webservice.contract.Snapshot;
import com.ca.arcserve.edge.app.rha.webservice.contract.StartStopIsAliveCheckParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.StartVmParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.StopVMParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.SuspendResumeParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.SwitchoverOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.SwitchoverOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.UpdateDiskMapRootDirOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.UpdatePropInputParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.UpdatePropResultItem;
import com.ca.arcserve.edge.app.rha.webservice.contract.UpdatePropResults;
import com.ca.arcserve.edge.app.rha.webservice.contract.VerifyP2vDestinationParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.VerifyP2vDestinationResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.VerifyStateOpParam;
import com.ca.arcserve.edge.app.rha.webservice.contract.VmResOpParam;
import com.ca.arcserve.edge.app.rha.webservice.contract.VmResOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.basicmachineinfo.BasicMachineInfo;
import com.ca.arcserve.edge.app.base.webservice.contract.networkmapping.P2VRootInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.HostProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropScheduler;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropEnum;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.AddRemoteInstallHostResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.InstallationSettings;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.QueryRemoteInstallHostsFilter;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallAction;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallHost;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallLog;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.HostSyncSummary;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportData;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataQueryInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataType;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EdgeRHAServiceImpl implements IEdgeRHAService
{
	private static final Object LOCK = StandInState.LOCK;

	private static EdgeServiceFault fault(String code, String message)
	{
		return StandInState.fault(code, message);
	}

	private static ScenarioOpResult ok(ScenarioOpResult result)
	{
		result.setResult(true);
		return result;
	}

	private static <T extends ScenarioOpResult> T refused(T result, String message)
	{
		result.setResult(false);
		result.setReturnMessage(message);
		return result;
	}

	private static boolean isStopped(Scenario scenario)
	{
		return scenario.brief.isEditable();
	}

	private static boolean isRunning(Scenario scenario)
	{
		ScenarioState state = scenario.brief.getState();
		return state == ScenarioState.RUN_T || state == ScenarioState.RUN_ASSESSMENT_T || state == ScenarioState.AR_T;
	}

	/** Whether a replica integrity test runs on a host of the scenario. */
	private static boolean integrityTesting(Scenario scenario)
	{
		for (HostNode node : scenario.data.hosts.values())
		{
			if (node.integrityTest)
			{
				return true;
			}
		}
		return false;
	}

	private static void requireRunning(Scenario scenario, String code) throws EdgeServiceFault
	{
		if (!isRunning(scenario))
		{
			throw fault(code, "Scenario " + scenario.brief.getName() + " is not running.");
		}
	}

	private static void requireStopped(Scenario scenario, String code) throws EdgeServiceFault
	{
		if (!isStopped(scenario))
		{
			throw fault(code, "Scenario " + scenario.brief.getName() + " is running.");
		}
	}

	private static HostNode replica(Scenario scenario, long index, String code) throws EdgeServiceFault
	{
		if (1 == index)
		{
			throw fault(code, "Host 1 is the master, not a replica.");
		}
		return StandInState.host(scenario.data, index, code);
	}

	private static long scenarioIdOf(ScenarioOpParams params, String code) throws EdgeServiceFault
	{
		if (null == params || null == params.getScenarioId())
		{
			throw fault(code, "No scenario given.");
		}
		return params.getScenarioId().getId();
	}

	private static void event(Scenario scenario, long hostIndex, String message)
	{
		StandInState.event(scenario, hostIndex, ScenarioEvent.EventLevel.INFO_LEVEL, message);
	}

	// -- Control services

	public List<ControlServiceInfo> queryControlServices(String hostNamePattern, boolean includingDeleted) throws EdgeServiceFault
	{
		String pattern = (null == hostNamePattern) ? "" : hostNamePattern.replace("*", "").trim().toLowerCase();
		synchronized (LOCK)
		{
			List<ControlServiceInfo> list = new ArrayList<ControlServiceInfo>();
			for (ControlService cs : StandInState.CONTROL_SERVICES.values())
			{
				if ((includingDeleted || !cs.deleted) && cs.info.getHostName().toLowerCase().contains(pattern))
				{
					list.add(StandInState.copy(cs.info));
				}
			}
			return list;
		}
	}

	private static void checkSettings(ControlServiceInfo info, String code) throws EdgeServiceFault
	{
		if (null == info || null == info.getHostName() || info.getHostName().trim().isEmpty())
		{
			throw fault(code, "No host name given.");
		}
		if (info.getPort() <= 0 || info.getPort() > 65535)
		{
			throw fault(code, "Port " + info.getPort() + " is out of range.");
		}
	}

	private static boolean sameService(ControlServiceInfo a, ControlServiceInfo b)
	{
		return a.getHostName().trim().equalsIgnoreCase(b.getHostName().trim());
	}

	public ControlServiceId addControlService(ControlServiceInfo controlServiceInfo) throws EdgeServiceFault
	{
		checkSettings(controlServiceInfo, EdgeServiceErrorCode.EdgeRHA_ErrorAddingControlService);
		synchronized (LOCK)
		{
			ControlService kept = null;
			for (ControlService cs : StandInState.CONTROL_SERVICES.values())
			{
				if (!cs.deleted && sameService(cs.info, controlServiceInfo))
				{
					throw fault(EdgeServiceErrorCode.EdgeRHA_ErrorAddingControlService, "Control service " + controlServiceInfo.getHostName().trim()
						+ " is already managed.");
				}
				if (cs.deleted && !cs.groups.isEmpty() && sameService(cs.info, controlServiceInfo))
				{
					kept = cs; // unmanaged with its data kept: managed again under its id, with its data
				}
			}
			ControlService cs = (null == kept) ? new ControlService() : kept;
			ControlServiceId id = (null == kept) ? new ControlServiceId(StandInState.nextControlServiceId++) : kept.info.getId();
			cs.info = StandInState.copy(controlServiceInfo);
			cs.info.setHostName(cs.info.getHostName().trim());
			cs.info.setId(id);
			if (null != kept)
			{
				kept.deleted = false;
				return id;
			}
			ScenarioGroupInfo group = new ScenarioGroupInfo();
			group.setId(new ScenarioGroupId(StandInState.nextGroupId++));
			group.setName("Scenarios");
			group.setDefaultGroup(true);
			cs.groups.put(group.getId().getId(), group);
			StandInState.CONTROL_SERVICES.put(id.getId(), cs);
			return id;
		}
	}

	public void updateControlService(ControlServiceId controlServiceId, ControlServiceInfo controlServiceInfo) throws EdgeServiceFault
	{
		checkSettings(controlServiceInfo, EdgeServiceErrorCode.EdgeRHA_ErrorUpdatingControlService);
		synchronized (LOCK)
		{
			ControlService cs = StandInState.controlService(controlServiceId, EdgeServiceErrorCode.EdgeRHA_ErrorUpdatingControlService);
			for (ControlService other : StandInState.CONTROL_SERVICES.values())
			{
				if (other != cs && !other.deleted && sameService(other.info, controlServiceInfo))
				{
					throw fault(EdgeServiceErrorCode.EdgeRHA_ErrorUpdatingControlService, "Control service " + controlServiceInfo.getHostName().trim()
						+ " is already managed.");
				}
			}
			cs.info = StandInState.copy(controlServiceInfo);
			cs.info.setHostName(cs.info.getHostName().trim());
			cs.info.setId(new ControlServiceId(controlServiceId.getId()));
		}
	}

	public void deleteControlService(ControlServiceId controlServiceId, boolean deleteData) throws EdgeServiceFault
	{
		synchronized (LOCK)
		{
			ControlService cs = StandInState.controlService(controlServiceId, EdgeServiceErrorCode.EdgeRHA_ErrorDeletingControlService);
			cs.deleted = true;
			if (deleteData)
			{
				cs.scenarios.clear();
				cs.groups.clear();
				cs.syncRecords.clear();
			}
		}
	}

	public boolean testControlSeviceSettings(ControlServiceInfo controlServiceInfo) throws EdgeServiceFault
	{
		checkSettings(controlServiceInfo, EdgeServiceErrorCode.Common_Service_General);
		return LocalMachine.canConnect(controlServiceInfo.getHostName(), controlServiceInfo.getPort());
	}

	public ControlServiceInfo getControlServiceInfo(ControlServiceId controlServiceId) throws EdgeServiceFault
	{
		synchronized (LOCK)
		{
			return StandInState.copy(StandInState.controlService(controlServiceId, EdgeServiceErrorCode.EdgeRHA_ErrorToGetCSSettings).info);
		}
	}

	public String getCSVersion(ControlServiceId controlServiceId) throws EdgeServiceFault
	{
		synchronized (LOCK)
		{
			// A control service is of the release of the engines it installs: the remote installation stand-in's package.
			StandInState.controlService(controlServiceId, EdgeServiceErrorCode.EdgeRHA_ErrorToGetCSSettings);
			return RemoteInstallManager.ENGINE_VERSION.toString();
		}
	}

	public ControlServiceLicsenceInfo getControlServiceLicenseInfo(ControlServiceId controlServiceId) throws EdgeServiceFault
	{
		synchronized (LOCK)
		{
			ControlService cs = StandInState.controlService(controlServiceId, EdgeServiceErrorCode.EdgeRHA_FailedToGetLicenseData);
			ControlServiceLicsenceInfo info = new ControlServiceLicsenceInfo();
			info.setControlServiceName(cs.info.getHostName());
			info.setRegistered(false);
			return info;
		}
	}

	public ScenarioOpResult registerControlServiceLicenseInfo(ControlServiceId controlServiceId, ControlServiceLicsenceInfo licenseInfo)
		throws EdgeServiceFault
	{
		synchronized (LOCK)
		{
			ControlService cs = StandInState.controlService(controlServiceId, EdgeServiceErrorCode.EdgeRHA_FailedToRegisterCsKey);
			return refused(new ScenarioOpResult(), "No licence can be registered on control service " + cs.info.getHostName() + ".");
		}
	}

	public String exportControlServiceData(ControlServiceId controlServiceId) throws EdgeServiceFault
	{
		synchronized (LOCK)
		{
			ControlService cs = StandInState.controlService(controlServiceId, EdgeServiceErrorCode.Common_Service_General);
			StringBuilder text = new StringBuilder();
			text.append("[ControlService]\r\nId=").append(cs.info.getId().getId()).append("\r\nHostName=").append(cs.info.getHostName())
				.append("\r\nPort=").append(cs.info.getPort()).append("\r\nProtocol=").append(text(cs.info.getProtocol()))
				.append("\r\nUserName=").append(text(cs.info.getUsername())).append("\r\n");
			for (ScenarioGroupInfo group : cs.groups.values())
			{
				text.append("\r\n[Group ").append(group.getId().getId()).append("]\r\nName=").append(group.getName()).append("\r\n");
				for (Scenario scenario : cs.scenarios.values())
				{
					if (scenario.groupId != group.getId().getId())
					{
						continue;
					}
					ScenarioBriefInfo brief = scenario.brief;
					text.append("\r\n[Scenario ").append(brief.getId().getId()).append("]\r\nName=").append(brief.getName())
						.append("\r\nProduct=").append(brief.getProductType()).append("\r\nApplication=").append(brief.getApplicationType())
						.append("\r\nState=").append(brief.getState()).append("\r\n");
					appendProps(text, "", scenario.data.props);
					for (HostNode node : scenario.data.hosts.values())
					{
						text.append("[Host ").append(node.index).append(" parent ").append(node.parent).append("]\r\n");
						appendProps(text, "", node.props);
					}
				}
			}
			// The caller writes one byte per character after a UTF-8 byte-order mark: the text goes as UTF-8 bytes.
			return new String(text.toString().getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
		}
	}

	private static String text(String value)
	{
		return (null == value) ? "" : value;
	}

	private static void appendProps(StringBuilder text, String indent, AbstractObject object)
	{
		for (AbstractProp prop : object.getProperties())
		{
			String value = prop.getId().endsWith("UserCredential") ? "" : prop.getValueStr();
			text.append(indent).append(prop.getId()).append('=').append(value).append("\r\n");
		}
		for (AbstractObject child : object.getObjects())
		{
			text.append(indent).append('<').append(child.getId()).append(child.getPath().isEmpty() ? "" : " " + child.getPath()).append(">\r\n");
			if (child instanceof com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.RootDirectoryProp)
			{
				for (RootDirectory dir : ((com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.RootDirectoryProp) child).getRootDirectories())
				{
					text.append(indent).append("  RootDirectory=").append(dir.getPath()).append("\r\n");
				}
			}
			appendProps(text, indent + "  ", child);
		}
	}

	// -- Scenario groups

	public List<ScenarioGroupInfo> getScenarioGroupList(ControlServiceId controlServiceId) throws EdgeServiceFault
	{
		synchronized (LOCK)
		{
			ControlService cs = StandInState.controlService(controlServiceId, EdgeServiceErrorCode.EdgeRHA_ErrorGettingSGList);
			List<ScenarioGroupInfo> list = new ArrayList<ScenarioGroupInfo>();
			for (ScenarioGroupInfo group : cs.groups.values())
			{
				list.add(StandInState.copy(group));
			}
			return list;
		}
	}

	private static void checkGroupName(ControlService cs, long exceptId, String name, String code) throws EdgeServiceFault
	{
		if (null == name || name.trim().isEmpty())
		{
			throw fault(code, "No group name given.");
		}
		for (ScenarioGroupInfo group : cs.groups.values())
		{
			if (group.getId().getId() != exceptId && group.getName().equalsIgnoreCase(name.trim()))
			{
				throw fault(code, "A scenario group named " + name.trim() + " exists already.");
			}
		}
	}

	public boolean createScenarioGroup(ControlServiceId controlServiceId, String groupName, long groupType) throws EdgeServiceFault
	{
		synchronized (LOCK)
		{
			ControlService cs = StandInState.controlService(controlServiceId, EdgeServiceErrorCode.EdgeRHA_FailedToCreateScenarioGroup);
			checkGroupName(cs, 0, groupName, EdgeServiceErrorCode.EdgeRHA_FailedToCreateScenarioGroup);
			ScenarioGroupInfo group = new ScenarioGroupInfo();
			group.setId(new ScenarioGroupId(StandInState.nextGroupId++));
			group.setName(groupName.trim());
			group.setTemplate(1L == groupType);
			cs.groups.put(group.getId().getId(), group);
			return true;
		}
	}

	public boolean removeScenarioGroup(ControlServiceId controlServiceId, long groupId, String groupData) throws EdgeServiceFault
	{
		synchronized (LOCK)
		{
			ControlService cs = StandInState.controlService(controlServiceId, EdgeServiceErrorCode.EdgeRHA_FailedToRemoveScenarioGroup);
			ScenarioGroupInfo group = cs.groups.get(groupId);
			if (null == group)
			{
				throw fault(EdgeServiceErrorCode.EdgeRHA_FailedToRemoveScenarioGroup, "Unknown scenario group " + groupId + ".");
			}
			for (Scenario scenario : cs.scenarios.values())
			{
				if (scenario.groupId == groupId && !isStopped(scenario))
				{
					throw fault(EdgeServiceErrorCode.EdgeRHA_FailedToRemoveScenarioGroup, "Scenario " + scenario.brief.getName() + " is running.");
				}
			}
			if (group.isDefaultGroup())
			{
				throw fault(EdgeServiceErrorCode.EdgeRHA_FailedToRemoveScenarioGroup, "The default group cannot be removed.");
			}
			cs.scenarios.values().removeIf(scenario -> scenario.groupId == groupId);
			cs.groups.remove(groupId);
			return true;
		}
	}

	public boolean saveScenarioGroup(ControlServiceId controlServiceId, ScenarioGroupInfo groupInfo) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToSaveScenarioGroupInfo;
		synchronized (LOCK)
		{
			ControlService cs = StandInState.controlService(controlServiceId, code);
			ScenarioGroupInfo group = (null == groupInfo || null == groupInfo.getId()) ? null : cs.groups.get(groupInfo.getId().getId());
			if (null == group)
			{
				throw fault(code, "Unknown scenario group.");
			}
			checkGroupName(cs, group.getId().getId(), groupInfo.getName(), code);
			group.setName(groupInfo.getName().trim());
			group.setComment(groupInfo.getComment());
			group.setFlag(groupInfo.getFlag());
			for (Map.Entry<Long, String> entry : groupInfo.getScenarioFlags().entrySet())
			{
				Scenario scenario = cs.scenarios.get(entry.getKey());
				if (null != scenario && scenario.groupId == group.getId().getId())
				{
					String comment = groupInfo.getScenarioComments().get(entry.getKey());
					group.setScenarioFlagAndComment(entry.getKey(), entry.getValue(), comment);
					scenario.brief.setFlag(entry.getValue());
					scenario.brief.setComment(comment);
				}
			}
			return true;
		}
	}

	// -- Scenarios

	public ScenarioOpListResult getScenarioList(ControlServiceId controlServiceId, ScenarioGroupId groupId) throws EdgeServiceFault
	{
		synchronized (LOCK)
		{
			ControlService cs = StandInState.controlService(controlServiceId, EdgeServiceErrorCode.EdgeRHA_ErrorGettingScenarioList);
			if (null != groupId && 0 != groupId.getId() && !cs.groups.containsKey(groupId.getId()))
			{
				throw fault(EdgeServiceErrorCode.EdgeRHA_ErrorGettingScenarioList, "Unknown scenario group " + groupId.getId() + ".");
			}
			List<ScenarioBriefInfo> list = new ArrayList<ScenarioBriefInfo>();
			for (Scenario scenario : cs.scenarios.values())
			{
				if (null == groupId || 0 == groupId.getId() || scenario.groupId == groupId.getId())
				{
					list.add(StandInState.copy(scenario.brief));
				}
			}
			ScenarioOpListResult result = new ScenarioOpListResult();
			result.setListScenarioBriefInfo(list);
			result.setResult(true);
			return result;
		}
	}

	/** The name, or the first free name_n when another scenario of the control service holds it. */
	private static String uniqueName(ControlService cs, String name, Scenario self)
	{
		String candidate = name;
		for (int n = 1;; n++)
		{
			boolean taken = false;
			for (Scenario scenario : cs.scenarios.values())
			{
				taken |= scenario != self && scenario.brief.getName().equalsIgnoreCase(candidate);
			}
			if (!taken)
			{
				return candidate;
			}
			candidate = name + "_" + n;
		}
	}

	private static Scenario newScenario(ControlService cs, long groupId, String name, ScenarioConstants.ProductType product,
		ScenarioConstants.ApplicationType app, boolean ar, ScenarioConstants.ConfigMode mode)
	{
		Scenario scenario = new Scenario();
		scenario.csId = cs.info.getId().getId();
		scenario.groupId = groupId;
		ScenarioBriefInfo brief = new ScenarioBriefInfo();
		brief.setId(new ScenarioId(StandInState.nextScenarioId++));
		brief.setName(uniqueName(cs, name.trim(), null));
		brief.setProductType(product);
		brief.setApplicationType(app);
		brief.setConfigMode(mode);
		brief.setAR(ar);
		brief.setState(ScenarioState.STOP_T);
		brief.setSignature(StandInState.newSignature());
		if (product == ScenarioConstants.ProductType.HA_T)
		{
			brief.setFailoverHostIndex(2);
			brief.setAutoSwitchover(true);
		}
		brief.setSyncKind(app == ScenarioConstants.ApplicationType.P2V_T ? ScenarioConstants.SynchronizationKind.BLOCK_SYNCHRONIZATION_T
			: ScenarioConstants.SynchronizationKind.FILE_SYNCHRONIZATION_T);
		scenario.brief = brief;
		scenario.data = new Topology();
		scenario.data.props = PropertySchema.newScenarioProps(brief.getName(), app, ar);
		addHostNode(scenario.data, 1, 0, true, app, ar);
		addHostNode(scenario.data, 2, 1, false, app, ar);
		if (product == ScenarioConstants.ProductType.HA_T)
		{
			StandInState.setPropValue(scenario.data.hosts.get(2L).props, "SpecificReplicaProps.FailoverHost", "True");
		}
		cs.scenarios.put(brief.getId().getId(), scenario);
		return scenario;
	}

	private static HostNode addHostNode(Topology topology, long index, long parent, boolean master, ScenarioConstants.ApplicationType app, boolean ar)
	{
		HostNode node = new HostNode();
		node.index = index;
		node.parent = parent;
		node.props = PropertySchema.newHostProps(master, app, ar);
		topology.hosts.put(index, node);
		return node;
	}

	public CreateScenarioResult createScenario(ControlServiceId controlServiceId, CreateScenarioParam param) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToCreateScenario;
		synchronized (LOCK)
		{
			ControlService cs = StandInState.controlService(controlServiceId, code);
			if (null == param || null == param.scenarioName || param.scenarioName.trim().isEmpty())
			{
				throw fault(code, "No scenario name given.");
			}
			if (!cs.groups.containsKey(param.groupId))
			{
				throw fault(code, "Unknown scenario group " + param.groupId + ".");
			}
			ScenarioConstants.ProductType[] products = ScenarioConstants.ProductType.values();
			ScenarioConstants.ApplicationType[] apps = ScenarioConstants.ApplicationType.values();
			if (param.product < 0 || param.product >= products.length - 1 || param.app < 0 || param.app >= apps.length - 1)
			{
				throw fault(code, "Unknown product type " + param.product + " or application type " + param.app + ".");
			}
			Scenario scenario = newScenario(cs, param.groupId, param.scenarioName, products[(int) param.product], apps[(int) param.app],
				param.isAssRec, ScenarioConstants.ConfigMode.REGULAR_T);
			event(scenario, 0, "Scenario " + scenario.brief.getName() + " created.");
			CreateScenarioResult result = new CreateScenarioResult();
			result.setScenarioId(scenario.brief.getId().getId());
			result.setScenarioName(scenario.brief.getName());
			result.setResult(true);
			return result;
		}
	}

	public CreateRestoreScenarioResult createRetoreScenario(ControlServiceId controlServiceId, CreateRestoreScenarioParams opParams)
		throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToCreateRestoreScenario;
		synchronized (LOCK)
		{
			Scenario source = StandInState.scenario(controlServiceId, opParams.getScenarioId(), code);
			ControlService cs = StandInState.CONTROL_SERVICES.get(source.csId);
			requireStopped(source, code);
			HostNode from = replica(source, opParams.getHostIndex(), code);
			HostNode to = source.data.hosts.get(1L);
			String name = (null == opParams.getBackwardScenarioName() || opParams.getBackwardScenarioName().trim().isEmpty())
				? source.brief.getName() + "_restore" : opParams.getBackwardScenarioName();
			Scenario scenario = newScenario(cs, source.groupId, name, source.brief.getProductType(), source.brief.getApplicationType(),
				false, opParams.isP2vReverse() ? ScenarioConstants.ConfigMode.BACKWARD_T : ScenarioConstants.ConfigMode.RECOVERY_T);
			HostNode master = scenario.data.hosts.get(1L);
			HostNode replica = scenario.data.hosts.get(2L);
			copyConnection(from, master);
			if (!opParams.isBmrRestore())
			{
				copyConnection(to, replica);
			}
			PropertySchema.rootDirectories(master.props).addAll(StandInState.copy(new ArrayList<RootDirectory>(
				PropertySchema.rootDirectories(to.props))));
			event(scenario, 0, "Restore scenario " + scenario.brief.getName() + " created from scenario " + source.brief.getName() + ".");
			event(source, opParams.getHostIndex(), "Restore scenario " + scenario.brief.getName() + " created.");
			CreateRestoreScenarioResult result = new CreateRestoreScenarioResult();
			result.setScenarioId(scenario.brief.getId().getId());
			result.setScenarioInfo(StandInState.copy(scenario.brief));
			result.setNewScenarioName(scenario.brief.getName());
			result.setMasterHostName(StandInState.hostName(master));
			result.setMasterPort(portOf(master));
			result.setReplicaPort(portOf(replica));
			result.setResult(true);
			return result;
		}
	}

	private static void copyConnection(HostNode from, HostNode to)
	{
		for (String id : new String[] { "CommonHostProps.Host", "CommonHostProps.IP", "CommonHostProps.Port", "CommonHostProps.UserCredential" })
		{
			StandInState.setPropValue(to.props, id, StandInState.propValue(from.props, id));
		}
	}

	private static long portOf(HostNode node)
	{
		try
		{
			return Long.parseLong(StandInState.propValue(node.props, "CommonHostProps.Port").trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	public boolean removeScenario(ControlServiceId controlServiceId, long scenarioId, boolean updateASBU) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToRemoveScenario;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioId, code);
			requireStopped(scenario, code);
			ControlService cs = StandInState.CONTROL_SERVICES.get(scenario.csId);
			cs.scenarios.remove(scenarioId);
			ScenarioGroupInfo group = cs.groups.get(scenario.groupId);
			if (null != group)
			{
				group.getScenarioFlags().remove(scenarioId);
				group.getScenarioComments().remove(scenarioId);
			}
			return true;
		}
	}

	public ScenarioOpResult canScenarioBeRemoved(ControlServiceId controlServiceId, long scenarioId) throws EdgeServiceFault
	{
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioId, EdgeServiceErrorCode.EdgeRHA_FailedToCheckScenarioStatus);
			// A refusal's message is the scenario's name: the client shows it in its "cannot be removed while it is running".
			boolean running = !isStopped(scenario);
			for (HostNode node : scenario.data.hosts.values())
			{
				running |= node.vmRunning;
			}
			if (running)
			{
				return refused(new ScenarioOpResult(), scenario.brief.getName());
			}
			return ok(new ScenarioOpResult());
		}
	}

	/** Empty when the scenario may start, else the reasons it may not, one a line. */
	private static String runProblems(Scenario scenario)
	{
		StringBuilder problems = new StringBuilder();
		List<String> names = new ArrayList<String>();
		for (HostNode node : scenario.data.hosts.values())
		{
			String name = StandInState.hostName(node).trim();
			if (name.isEmpty())
			{
				problems.append("Host ").append(node.index).append(" has no host name.\n");
			}
			else if (names.contains(name.toLowerCase()))
			{
				problems.append("Host ").append(name).append(" appears twice.\n");
			}
			names.add(name.toLowerCase());
		}
		if (scenario.data.hosts.size() < 2)
		{
			problems.append("The scenario has no replica.\n");
		}
		if (!scenario.brief.isP2V() && PropertySchema.rootDirectories(scenario.data.hosts.get(1L).props).isEmpty())
		{
			problems.append("The master has no root directory.\n");
		}
		return problems.toString().trim();
	}

	private static void start(Scenario scenario, ScenarioOpParams params)
	{
		ScenarioBriefInfo brief = scenario.brief;
		brief.setState(params.isAssessMode() ? ScenarioState.RUN_ASSESSMENT_T : ScenarioState.RUN_T);
		brief.setStopReason(ScenarioConstants.StopReason.STOPPED_BY_USER_T);
		brief.setHaState(ScenarioConstants.HAState.STABLE_T);
		if (brief.isHA())
		{
			brief.setAliveCheckActive(true);
			brief.setIsAliveState(ScenarioConstants.IsAliveState.ACTIVE_T);
		}
		for (HostNode node : scenario.data.hosts.values())
		{
			node.suspended = false;
			node.integrityTest = false;
		}
		event(scenario, 0, (params.isAssessMode() ? "Assessment run of scenario " : "Scenario ") + brief.getName() + " started.");
		ScenarioConstants.SynchronizationKind kind = params.getSyncKind();
		if (null == kind)
		{
			kind = syncKindProp(scenario);
		}
		if (kind != ScenarioConstants.SynchronizationKind.SYNCHRO_KIND_MAX_T)
		{
			synchronizeNow(scenario, kind, params.isIgnoreSameFiles());
		}
	}

	private static ScenarioConstants.SynchronizationKind syncKindProp(Scenario scenario)
	{
		String value = StandInState.propValue(scenario.data.props, "SynchType");
		return ScenarioConstants.SynchronizationKind.nameStrToSyncType(value);
	}

	private static void stop(Scenario scenario, ScenarioConstants.StopReason reason, String message)
	{
		ScenarioBriefInfo brief = scenario.brief;
		brief.setState(ScenarioState.STOP_T);
		brief.setStopReason(reason);
		brief.setSyncState(ScenarioConstants.SyncState.NO_SYNC_T);
		brief.setAliveCheckActive(false);
		brief.setIsAliveState(ScenarioConstants.IsAliveState.SUSPEND_T);
		brief.setSpoolUsageInBytes(0);
		brief.setRpo(0);
		scenario.runUser = null;
		for (HostNode node : scenario.data.hosts.values())
		{
			node.suspended = false;
			node.integrityTest = false;
			node.spool.clear();
		}
		event(scenario, 0, message);
	}

	/**
	 * Synchronizes the master's root directories with every replica. The stand-in can read files of
	 * this machine only, so it counts them when the master is this machine and records zero
	 * otherwise, saying so in a warning event.
	 */
	private static void synchronizeNow(Scenario scenario, ScenarioConstants.SynchronizationKind kind, boolean ignoreSameFiles)
	{
		HostNode master = scenario.data.hosts.get(1L);
		String masterName = StandInState.hostName(master);
		event(scenario, 1, ScenarioConstants.SynchronizationKind.syncTypeToStr(kind).replace("Synchronization", " synchronization") + " started"
			+ (ignoreSameFiles ? ", ignoring files of the same size and time." : "."));
		boolean readable = LocalMachine.isThisMachine(masterName);
		Map<String, long[]> measured = new LinkedHashMap<String, long[]>();
		long bytes = 0;
		long files = 0;
		for (RootDirectory dir : PropertySchema.rootDirectories(master.props))
		{
			long[] size = readable ? LocalMachine.measure(dir.getPath()) : null;
			if (null == size)
			{
				size = new long[] { 0, 0 };
				if (readable)
				{
					StandInState.event(scenario, 1, ScenarioEvent.EventLevel.WARNING_LEVEL, "Root directory " + dir.getPath() + " does not exist.");
				}
			}
			measured.put(dir.getPath(), size);
			bytes += size[0];
			files += size[1];
		}
		if (!readable)
		{
			StandInState.event(scenario, 1, ScenarioEvent.EventLevel.WARNING_LEVEL, "The files of master " + masterName
				+ " cannot be read by this server; nothing was counted.");
		}
		ControlService cs = StandInState.CONTROL_SERVICES.get(scenario.csId);
		Date now = new Date();
		for (HostNode node : scenario.data.hosts.values())
		{
			if (node.index == 1)
			{
				continue;
			}
			HostNode parent = scenario.data.hosts.get(node.parent);
			parent.sentData += bytes;
			parent.sentFiles += files;
			node.receivedData += bytes;
			node.receivedFiles += files;
			cs.syncRecords.add(syncRecord(scenario, parent, node, true, now, bytes, files, measured));
			cs.syncRecords.add(syncRecord(scenario, node, parent, false, now, bytes, files, measured));
		}
		scenario.brief.setTotalBytesToSync(bytes);
		scenario.brief.setSentBytesForSync(bytes);
		scenario.brief.setSyncState(ScenarioConstants.SyncState.NO_SYNC_T);
		scenario.brief.setSyncKind(kind);
		event(scenario, 1, "Synchronization finished: " + files + " files, " + bytes + " bytes.");
	}

	private static SyncRecord syncRecord(Scenario scenario, HostNode host, HostNode peer, boolean sender, Date time, long bytes, long files,
		Map<String, long[]> measured)
	{
		SyncRecord record = new SyncRecord();
		record.scenarioId = scenario.brief.getId().getId();
		record.scenarioName = scenario.brief.getName();
		record.hostIndex = host.index;
		record.hostName = StandInState.hostName(host);
		record.peerName = StandInState.hostName(peer);
		record.sender = sender;
		record.time = time;
		record.data = bytes;
		record.files = files;
		record.rootDirs.putAll(measured);
		return record;
	}

	public ScenarioOpRun.RunResult runScenario(ControlServiceId controlServiceId, ScenarioOpRun.RunParams opParams) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToRunScenario;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(opParams, code), code);
			requireStopped(scenario, code);
			ScenarioConstants.ScenarioRunStep step = opParams.getToProcessStep();
			ScenarioOpRun.RunResult result = new ScenarioOpRun.RunResult();
			result.setCurrRunStep(step);
			String problems = runProblems(scenario);
			if (!problems.isEmpty())
			{
				return refused(result, problems);
			}
			ScenarioOpParams additional = opParams.getAdditionalParams();
			if (step == ScenarioConstants.ScenarioRunStep.INITIALIZE_T)
			{
				result.setNextRunStep(missingCredentials(scenario) ? ScenarioConstants.ScenarioRunStep.AUTHENTICATION_REQUIRED_T
					: ScenarioConstants.ScenarioRunStep.PRERUN_CHECK_AND_SYNC_CONFIRM_T);
			}
			else if (step == ScenarioConstants.ScenarioRunStep.AUTHENTICATION_REQUIRED_T)
			{
				if (!(additional instanceof CredentialOpParams) || ((CredentialOpParams) additional).getUserName().trim().isEmpty())
				{
					return refused(result, "No user name given.");
				}
				CredentialOpParams credential = (CredentialOpParams) additional;
				String user = credential.getDomainName().trim().isEmpty() ? credential.getUserName().trim()
					: credential.getDomainName().trim() + "\\" + credential.getUserName().trim();
				scenario.runUser = user;
				event(scenario, 0, "Hosts without credentials of their own are accessed as " + user + ".");
				result.setNextRunStep(ScenarioConstants.ScenarioRunStep.PRERUN_CHECK_AND_SYNC_CONFIRM_T);
			}
			else if (step == ScenarioConstants.ScenarioRunStep.RUN_SUBMIT_T || step == ScenarioConstants.ScenarioRunStep.STOP_VM_T)
			{
				if (step == ScenarioConstants.ScenarioRunStep.STOP_VM_T && additional instanceof StopVMParams)
				{
					for (Long index : ((StopVMParams) additional).vmsHostIndexList)
					{
						HostNode node = scenario.data.hosts.get(index);
						if (null != node && node.vmRunning)
						{
							node.vmRunning = false;
							event(scenario, node.index, "Virtual machine on " + StandInState.hostName(node) + " stopped.");
						}
					}
				}
				List<HostVMStatus> vms = runningVms(scenario);
				if (opParams.isRequireCheckVm() && scenario.brief.isP2V() && !vms.isEmpty())
				{
					result.vmStatusList = vms;
					result.setSwHostInfo(StandInState.hostInfo(scenario.data.hosts.get(1L)));
					result.setNextRunStep(ScenarioConstants.ScenarioRunStep.CHECK_VM_T);
				}
				else
				{
					ScenarioOpParams runParams = new ScenarioOpParams();
					runParams.setAssessMode(opParams.isAssessMode());
					if (null != additional)
					{
						runParams.copySyncParams(additional);
					}
					start(scenario, runParams);
					result.setNextRunStep(ScenarioConstants.ScenarioRunStep.FINISHED_T);
				}
			}
			else
			{
				throw fault(code, "Run step " + step + " is processed by the client.");
			}
			result.setSyncType(syncKindProp(scenario));
			result.setExcludeSameFiles("True".equalsIgnoreCase(StandInState.propValue(scenario.data.props, "ExcludeSameSizeFiles")));
			result.setResult(true);
			return result;
		}
	}

	private static boolean missingCredentials(Scenario scenario)
	{
		if (null != scenario.runUser)
		{
			return false;
		}
		for (HostNode node : scenario.data.hosts.values())
		{
			if (StandInState.propValue(node.props, "CommonHostProps.UserCredential").isEmpty())
			{
				return true;
			}
		}
		return false;
	}

	private static List<HostVMStatus> runningVms(Scenario scenario)
	{
		List<HostVMStatus> list = new ArrayList<HostVMStatus>();
		for (HostNode node : scenario.data.hosts.values())
		{
			if (node.vmRunning)
			{
				HostVMStatus status = new HostVMStatus();
				status.hostIndex = node.index;
				status.isVmRunning = true;
				status.startingReason = HostVMStatus.VMStartingReason.vm_started_by_start_vm;
				list.add(status);
			}
		}
		return list;
	}

	public ScenarioOpResult invokeRunServiceDirectly(ControlServiceId controlServiceId, ScenarioOpParams opParams) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToRunScenario;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(opParams, code), code);
			requireStopped(scenario, code);
			String problems = runProblems(scenario);
			if (!problems.isEmpty())
			{
				return refused(new ScenarioOpResult(), problems);
			}
			start(scenario, opParams);
			return ok(new ScenarioOpResult());
		}
	}

	public ScenarioOpStop.StopResult stopScenario(ControlServiceId controlServiceId, ScenarioOpStop.StopParams opParams) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToStopScenario;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(opParams, code), code);
			ScenarioConstants.ConfigMode mode = scenario.brief.getConfigMode();
			boolean restore = ScenarioConstants.ConfigMode.RECOVERY_T == mode || ScenarioConstants.ConfigMode.BACKWARD_T == mode;
			if (isStopped(scenario) && !restore)
			{
				throw fault(code, "Scenario " + scenario.brief.getName() + " is not running.");
			}
			if (opParams.getToProcessStep() == ScenarioConstants.ScenarioStopStep.FINISHED_T)
			{
				throw fault(code, "Stop step " + opParams.getToProcessStep() + " is processed by the client.");
			}
			if (isStopped(scenario))
			{
				// A restore scenario that is not running is stopped by removing it (the data-recovery wizard's Cancel).
				removeScenario(controlServiceId, scenario.brief.getId().getId(), false);
			}
			else
			{
				stop(scenario, ScenarioConstants.StopReason.STOPPED_BY_USER_T, "Scenario " + scenario.brief.getName() + " stopped by user.");
			}
			ScenarioOpStop.StopResult result = new ScenarioOpStop.StopResult();
			result.setNextRunStep(ScenarioConstants.ScenarioStopStep.FINISHED_T);
			result.setResult(true);
			return result;
		}
	}

	public ScenarioOpResult synchronize(ControlServiceId controlServiceId, ScenarioOpParams opParams) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToStartSync;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(opParams, code), code);
			requireRunning(scenario, code);
			ScenarioConstants.SynchronizationKind kind = (null == opParams.getSyncKind()) ? syncKindProp(scenario) : opParams.getSyncKind();
			synchronizeNow(scenario, kind, opParams.isIgnoreSameFiles());
			return ok(new ScenarioOpResult());
		}
	}

	public SwitchoverOpResult switchover(ControlServiceId controlServiceId, SwitchoverOpParams opParams) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToSwitchover;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(opParams, code), code);
			if (!scenario.brief.isHA())
			{
				throw fault(code, "Scenario " + scenario.brief.getName() + " is not a high availability scenario.");
			}
			requireRunning(scenario, code);
			// The host index is the one picked in the switchover dialog; the failover host index is the list's first.
			long failover = (0 != opParams.getHostIndex()) ? opParams.getHostIndex()
				: (0 != opParams.getFailoverHostIndex()) ? opParams.getFailoverHostIndex() : scenario.brief.getFailoverHostIndex();
			HostNode target = replica(scenario, failover, code);
			HostNode master = scenario.data.hosts.get(1L);
			String from = StandInState.hostName(master);
			String to = StandInState.hostName(target);
			stop(scenario, ScenarioConstants.StopReason.STOPPED_FOR_SWITCHOVER_T, "Switchover from " + from + " to " + to + " completed; "
				+ to + " is now active.");
			if (opParams.isRunReverse())
			{
				HostProp masterProps = master.props;
				master.props = swapRoleProps(target.props, true, scenario.brief.getAR());
				target.props = swapRoleProps(masterProps, false, scenario.brief.getAR());
				PropertySchema.rootDirectories(master.props).addAll(PropertySchema.rootDirectories(masterProps));
				scenario.activeHostIndex = 1;
				scenario.brief.setSignature(StandInState.newSignature());
				event(scenario, 0, "Scenario " + scenario.brief.getName() + " now replicates backward from " + to + " to " + from + ".");
				start(scenario, new ScenarioOpParams());
			}
			else
			{
				scenario.activeHostIndex = (scenario.activeHostIndex == 1) ? failover : 1;
			}
			return (SwitchoverOpResult) ok(new SwitchoverOpResult());
		}
	}

	/** Host properties for a host that takes the other role: connection settings kept, role settings new. */
	private static HostProp swapRoleProps(HostProp from, boolean toMaster, boolean ar)
	{
		HostNode tmp = new HostNode();
		tmp.props = PropertySchema.newHostProps(toMaster, ScenarioConstants.ApplicationType.APPL_MAX_T, ar);
		HostNode source = new HostNode();
		source.props = from;
		copyConnection(source, tmp);
		for (String id : new String[] { "CommonHostProps.SpoolDirectory", "CommonHostProps.SpoolSpaceThreshold", "CommonHostProps.Compress" })
		{
			StandInState.setPropValue(tmp.props, id, StandInState.propValue(from, id));
		}
		return tmp.props;
	}

	public ScenarioOpResult suspendResumeReplication(ControlServiceId controlServiceId, SuspendResumeParams opParams) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToStartSupspendReplication;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(opParams, code), code);
			requireRunning(scenario, code);
			long index = (0 != opParams.getReplicaHostIndex()) ? opParams.getReplicaHostIndex() : opParams.getHostIndex();
			HostNode node = replica(scenario, index, code);
			if (node.suspended == opParams.isToSuspend())
			{
				throw fault(code, "Replication to " + StandInState.hostName(node) + " is " + (node.suspended ? "suspended" : "running")
					+ " already.");
			}
			node.suspended = opParams.isToSuspend();
			event(scenario, index, "Replication to " + StandInState.hostName(node) + (node.suspended ? " suspended." : " resumed."));
			return ok(new ScenarioOpResult());
		}
	}

	private AssuredRecoveryOpResult integrityTest(ControlServiceId controlServiceId, AssuredRecoveryOpParams opParams, boolean toStart)
		throws EdgeServiceFault
	{
		String code = toStart ? EdgeServiceErrorCode.EdgeRHA_FailedToStartAR : EdgeServiceErrorCode.EdgeRHA_FailedToStopAR;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(opParams, code), code);
			requireRunning(scenario, code);
			HostNode node = replica(scenario, opParams.getHostIndex(), code);
			if (toStart && !"True".equalsIgnoreCase(StandInState.propValue(node.props, "SpecificReplicaProps.AssuredRecoveryObj")))
			{
				throw fault(code, "Replica integrity testing is not configured for host " + StandInState.hostName(node) + ".");
			}
			if (node.integrityTest == toStart)
			{
				throw fault(code, "The replica integrity test on " + StandInState.hostName(node) + " is " + (toStart ? "running" : "not running")
					+ ".");
			}
			// The scenario stays running; the replica's host state tells of the test (AR_MANUAL_T).
			node.integrityTest = toStart;
			event(scenario, node.index, "Replica integrity test on " + StandInState.hostName(node) + (toStart ? " started." : " finished."));
			return (AssuredRecoveryOpResult) ok(new AssuredRecoveryOpResult());
		}
	}

	public AssuredRecoveryOpResult startAssuredRecovery(ControlServiceId controlServiceId, AssuredRecoveryOpParams opParams) throws EdgeServiceFault
	{
		return integrityTest(controlServiceId, opParams, true);
	}

	public AssuredRecoveryOpResult stopAssuredRecovery(ControlServiceId controlServiceId, AssuredRecoveryOpParams opParams) throws EdgeServiceFault
	{
		return integrityTest(controlServiceId, opParams, false);
	}

	public ScenarioOpResult setRewindBook(ControlServiceId controlServiceId, SetRewindBookmarkOpParams opParams) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToSetRewindBook;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, opParams.getScenarioId(), code);
			requireRunning(scenario, code);
			if (null == opParams.getBookMarkName() || opParams.getBookMarkName().trim().isEmpty())
			{
				throw fault(code, "No bookmark name given.");
			}
			String time = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date());
			for (HostNode node : scenario.data.hosts.values())
			{
				if (node.index == 1 || (0 != opParams.getHostIndex() && 1 != opParams.getHostIndex() && node.index != opParams.getHostIndex()))
				{
					continue;
				}
				Snapshot snapshot = new Snapshot();
				snapshot.setName(opParams.getBookMarkName().trim());
				snapshot.setCreationTime(time);
				snapshot.setGuid("bookmark-" + scenario.brief.getId().getId() + "-" + (StandInState.nextSnapshot++));
				node.snapshots.add(snapshot);
			}
			// The message is the bookmark's XML (xo_rewind); makevs asks for a volume snapshot on the replica.
			String message = (null == opParams.getBookMarkMessage()) ? "" : opParams.getBookMarkMessage();
			event(scenario, 0, "Rewind bookmark " + opParams.getBookMarkName().trim() + " set"
				+ (message.replace(" ", "").contains("makevs=\"True\"") ? ", with a volume snapshot on the replica." : "."));
			return ok(new ScenarioOpResult());
		}
	}

	public ScenarioOpResult requestDiffReport(ControlServiceId controlServiceId, ScenarioOpParams opParams) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToRequestDifferentReport;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(opParams, code), code);
			requireRunning(scenario, code);
			Date now = new Date();
			for (HostNode node : scenario.data.hosts.values())
			{
				if (node.index == 1 || (0 != opParams.getHostIndex() && 1 != opParams.getHostIndex() && node.index != opParams.getHostIndex()))
				{
					continue;
				}
				// What differs is what the replica holds in its spool, not applied yet: files written, renamed, removed.
				long difference = 0;
				long changedFiles = 0;
				for (long[] held : node.spool.values())
				{
					difference += held[0];
					changedFiles += held[1] + held[2] + held[3];
				}
				scenario.reports.add("<Info><Host>" + xml(StandInState.hostName(node)) + "</Host><Type>Difference</Type><Date>"
					+ new SimpleDateFormat("MM/dd/yyyy").format(now) + "</Date><Time>" + new SimpleDateFormat("hh:mm:ss").format(now)
					+ "</Time><Changes>" + (0 == changedFiles ? "No differences found" : "Differences found") + "</Changes><Size>" + difference + "</Size></Info>");
				event(scenario, node.index, "Difference report for " + StandInState.hostName(node) + " created: " + changedFiles
					+ " files differ.");
			}
			return ok(new ScenarioOpResult());
		}
	}

	public ScenarioOpResult startStopIsAliveCheck(ControlServiceId controlServiceId, StartStopIsAliveCheckParams opParams) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToStartStopIsAliveCheck;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(opParams, code), code);
			if (!scenario.brief.isHA())
			{
				throw fault(code, "Scenario " + scenario.brief.getName() + " is not a high availability scenario.");
			}
			requireRunning(scenario, code);
			if (scenario.brief.isAliveCheckActive() == opParams.isToStart())
			{
				throw fault(code, "The is-alive check is " + (opParams.isToStart() ? "running" : "stopped") + " already.");
			}
			scenario.brief.setAliveCheckActive(opParams.isToStart());
			scenario.brief.setIsAliveState(opParams.isToStart() ? ScenarioConstants.IsAliveState.ACTIVE_T : ScenarioConstants.IsAliveState.SUSPEND_T);
			event(scenario, 0, "Is-alive check " + (opParams.isToStart() ? "started." : "stopped."));
			return ok(new ScenarioOpResult());
		}
	}

	public ScenarioOpResult recoverActiveServer(ControlServiceId controlServiceId, RecoverActiveServerParams opParams) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToRecoverActiveServer;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(opParams, code), code);
			if (!scenario.brief.isHA())
			{
				throw fault(code, "Scenario " + scenario.brief.getName() + " is not a high availability scenario.");
			}
			requireStopped(scenario, code);
			long active;
			if (opParams.getOptionType() == ScenarioConstants.RecoverActiveServerOptionsType.MASTER_T)
			{
				active = 1;
			}
			else if (opParams.getOptionType() == ScenarioConstants.RecoverActiveServerOptionsType.REPLICA_T)
			{
				active = scenario.brief.getFailoverHostIndex();
			}
			else
			{
				throw fault(code, "No server to make active was chosen.");
			}
			HostNode node = StandInState.host(scenario.data, active, code);
			scenario.activeHostIndex = active;
			// The switchover is over: the scenario is no longer stopped for it and may run again.
			scenario.brief.setStopReason(ScenarioConstants.StopReason.STOPPED_BY_USER_T);
			event(scenario, active, StandInState.hostName(node) + " made the active server.");
			return ok(new ScenarioOpResult());
		}
	}

	public ScenarioOpResult validateScenario(ControlServiceId controlServiceId, ScenarioOpParams opParams) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToValidateScenario;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(opParams, code), code);
			StringBuilder msgs = new StringBuilder();
			List<String> names = new ArrayList<String>();
			for (HostNode node : scenario.data.hosts.values())
			{
				String name = StandInState.hostName(node).trim();
				if (name.isEmpty())
				{
					msgs.append(msg(node.index, "CommonHostProps.Host", "The host name is empty."));
				}
				else if (names.contains(name.toLowerCase()))
				{
					msgs.append(msg(node.index, "CommonHostProps.Host", "Host " + name + " appears twice."));
				}
				names.add(name.toLowerCase());
				if (portOf(node) <= 0 || portOf(node) > 65535)
				{
					msgs.append(msg(node.index, "CommonHostProps.Port", "The port is out of range."));
				}
			}
			if (!scenario.brief.isP2V() && PropertySchema.rootDirectories(scenario.data.hosts.get(1L).props).isEmpty())
			{
				msgs.append(msg(1, "RootDirectories", "The master has no root directory."));
			}
			if (StandInState.propValue(scenario.data.props, "ScenarioName").trim().isEmpty())
			{
				msgs.append(msg(0, "ScenarioName", "The scenario name is empty."));
			}
			ScenarioOpResult result = ok(new ScenarioOpResult());
			result.setReturnMessage("<check_consistency status=\"" + (msgs.length() == 0 ? "True" : "False") + "\">" + msgs + "</check_consistency>");
			event(scenario, 0, "Scenario verified: " + (msgs.length() == 0 ? "no errors." : "errors found."));
			return result;
		}
	}

	private static String msg(long hostIndex, String path, String text)
	{
		// The client's jump reads the path's form (a host's properties under Scenario.ReplicationTree.ReplNode) and
		// opens the root directories for a root directory index of 0 or more, the properties for -1.
		return "<msg xmc_error=\"E\" xmc_error_msg=\"" + xml(text) + "\" xml_path=\"" + (0 == hostIndex ? "Scenario." : "Scenario.ReplicationTree.ReplNode.")
			+ path + "\" host_index=\"" + hostIndex + "\" root_dir_index=\"" + (path.equals("RootDirectories") ? 0 : -1) + "\"/>";
	}

	private static String xml(String text)
	{
		return (null == text) ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	public ScenarioOpResult verifyScenarioState(ControlServiceId controlServiceId, VerifyStateOpParam opParams) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToVerifyScenarioState;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(opParams, code), code);
			boolean recover = opParams.getCheckPurposeList().contains(VerifyStateOpParam.CheckPurposeType.FINAL_FOR_RECOVER_ACTIVE_SERVER);
			StringBuilder msgs = new StringBuilder();
			for (VerifyStateOpParam.CheckPurposeType purpose : opParams.getCheckPurposeList())
			{
				String problem = null;
				switch (purpose)
				{
					case AUTOCHECK_FOR_RUN_T:
						problem = isStopped(scenario) ? runProblems(scenario) : "The scenario is running.";
						break;
					case CHECK_FOR_SWITCHOVER_T:
						// Before recovering the active server the scenario is stopped; the check is of its hosts.
						problem = !isRunning(scenario) && !recover ? "The scenario is not running."
							: !scenario.brief.isHA() ? "The scenario is not a high availability scenario." : "";
						break;
					case CHECK_FOR_DATA_RECOVERY_T: // Synchronize of a full-system DR scenario
					case CHECK_FOR_SUSPEND_T:
						problem = isRunning(scenario) ? "" : "The scenario is not running.";
						break;
					default:
						problem = isStopped(scenario) ? "" : "The scenario is running.";
						break;
				}
				for (String line : problem.split("\n"))
				{
					if (!line.trim().isEmpty())
					{
						msgs.append("<msg severity=\"error\" text=\"").append(xml(line.trim())).append("\"/>");
					}
				}
			}
			HostNode active = scenario.data.hosts.get(scenario.activeHostIndex);
			msgs.append("<msg severity=\"info\" text=\"").append(xml("Active server: " + (null == active ? "" : StandInState.hostName(active))))
				.append("\"/>");
			long standby = (scenario.activeHostIndex == 1) ? scenario.brief.getFailoverHostIndex() : 1;
			msgs.append("<additional_information scenario_to_run_id=\"").append(scenario.brief.getId().getId())
				.append("\" scenario_to_run_name=\"").append(xml(scenario.brief.getName())).append("\" active_host_index=\"")
				.append(scenario.activeHostIndex).append("\" standby_host_index=\"").append(standby)
				.append("\" possible_recover=\"").append(isStopped(scenario) && scenario.brief.isHA() ? "true" : "false")
				.append("\" not_supported_type=\"0\"/>");
			ScenarioOpResult result = ok(new ScenarioOpResult());
			result.setReturnMessage("<messages>" + msgs + "</messages>");
			result.setStatistics(statistics(scenario));
			if (recover)
			{
				// Which hosts can take the active role: those this server reaches (this machine's).
				for (HostSummaryStatistics stats : result.getStatistics())
				{
					boolean reached = LocalMachine.isThisMachine(StandInState.hostName(scenario.data.hosts.get(stats.getHostIndex())));
					stats.setState(reached ? ScenarioConstants.HostState.CONNECTED_T : ScenarioConstants.HostState.DISCONNECTED_T);
					stats.setStateEx(stats.getState());
				}
			}
			if (scenario.brief.isHA())
			{
				for (HostSummaryStatistics stats : result.getStatistics())
				{
					if (stats.getHostIndex() == scenario.brief.getFailoverHostIndex())
					{
						result.setSwitchoverHostState(stats);
					}
				}
			}
			return result;
		}
	}

	public ScenarioOpResult checkAuthentication(ControlServiceId controlServiceId, CredentialOpParams opParams, ParameterWithDirtyProperties parameters)
		throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToCheckAuth;
		String host;
		long port;
		String user = opParams.getUserName().trim();
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(opParams, code), code);
			HostNode node = StandInState.host(topology(scenario, parameters), opParams.getHostIndex(), code);
			host = StandInState.hostName(node);
			port = portOf(node);
			// Without a user name the host's own credentials are used, else those given when the scenario was run.
			String known = StandInState.propValue(node.props, "CommonHostProps.UserCredential");
			if (user.isEmpty())
			{
				user = !known.isEmpty() ? known : (null == scenario.runUser) ? "" : scenario.runUser;
			}
		}
		// The client reads the result first and the return code only of a failed check.
		ScenarioOpResult result = ok(new ScenarioOpResult());
		if (user.isEmpty())
		{
			refused(result, "No user name given.").setReturnCode(ScenarioConstants.AuthenticateResult.AUTHENTICATION_FAILED_T.ordinal());
		}
		else if (!LocalMachine.canConnect(host, (int) port))
		{
			refused(result, "Host " + host + " cannot be reached at port " + port + ".")
				.setReturnCode(ScenarioConstants.AuthenticateResult.COMMUNICATION_ERROR_T.ordinal());
		}
		else
		{
			result.setReturnCode(ScenarioConstants.AuthenticateResult.SUCCESS_T.ordinal());
		}
		return result;
	}

	private static Topology topology(Scenario scenario, ParameterWithDirtyProperties parameters)
	{
		return StandInState.topology(scenario, null == parameters ? null : parameters.getCacheID());
	}

	// -- Scenario properties and data

	public AbstractObject getScenarioProperties(ControlServiceId controlServiceId, ScenarioId scenarioId, ScenarioConstants.ScenarioDataType dataType,
		long hostIndex) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToGetScenarioProperties;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, null == scenarioId ? 0 : scenarioId.getId(), code);
			Topology topology = StandInState.topology(scenario, scenarioId.getCacheId());
			return StandInState.copy(propertyObject(topology, dataType, hostIndex, code));
		}
	}

	private static AbstractObject propertyObject(Topology topology, ScenarioConstants.ScenarioDataType dataType, long hostIndex, String code)
		throws EdgeServiceFault
	{
		if (dataType == ScenarioConstants.ScenarioDataType.SCENARIO_PROPERTIES_E)
		{
			return topology.props;
		}
		if (dataType == ScenarioConstants.ScenarioDataType.HOST_PROPERTIES_E)
		{
			return StandInState.host(topology, hostIndex, code).props;
		}
		throw fault(code, "Data type " + dataType + " holds no property tree.");
	}

	public GetScenarioDataByTypeResult getScenarioDatabyType(ControlServiceId controlServiceId, ScenarioId scenarioId, long hostIndex,
		ScenarioConstants.ScenarioDataType dataType, ParameterWithDirtyProperties parameters) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToGetScenarioProperties;
		GetScenarioDataByTypeResult result = new GetScenarioDataByTypeResult();
		String host;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, null == scenarioId ? 0 : scenarioId.getId(), code);
			Topology topology = topology(scenario, parameters);
			switch (dataType)
			{
				case SCENARIO_PRESENTATION_E:
					result.setStringResult(PropertySchema.presentation());
					return (GetScenarioDataByTypeResult) ok(result);
				case SCENARIO_XOCONFIG_E:
					result.setStringResult(PropertySchema.xoConfig());
					return (GetScenarioDataByTypeResult) ok(result);
				case SCENARIO_PROPERTIES_E:
				case HOST_PROPERTIES_E:
					result.setPropertyObject(StandInState.copy(propertyObject(topology, dataType, hostIndex, code)));
					return (GetScenarioDataByTypeResult) ok(result);
				case SCENARIO_FILL_SW_PROP_E:
					// The replica as the draft holds it and as the client's unsaved changes name it.
					if (1 == hostIndex)
					{
						throw fault(code, "Host 1 is the master, not a replica.");
					}
					String switchoverHost = StandInState.hostName(StandInState.host(topology, hostIndex, code));
					for (ScenarioSaveProperty dirty : (null == parameters || null == parameters.getDirtyProperties())
						? Collections.<ScenarioSaveProperty> emptyList() : parameters.getDirtyProperties())
					{
						if (dirty.hostIndex == hostIndex && dirty.dataType == ScenarioConstants.ScenarioDataType.HOST_PROPERTIES_E
							&& null != dirty.propertyObject)
						{
							switchoverHost = StandInState.propValue(dirty.propertyObject, "CommonHostProps.Host");
						}
					}
					AbstractObject props = StandInState.copy(topology.props);
					StandInState.setPropValue(props, "Switchover.HostName", switchoverHost);
					result.setPropertyObject(props);
					return (GetScenarioDataByTypeResult) ok(result);
				case REPORT_LIST_E:
					StringBuilder reports = new StringBuilder();
					for (String report : scenario.reports)
					{
						reports.append(report);
					}
					result.setStringResult("<Reports>" + reports + "</Reports>");
					return (GetScenarioDataByTypeResult) ok(result);
				case SCENARIO_P2V_AD_E:
					// The platform and its server as the client's unsaved changes name them.
					HostNode node = StandInState.host(topology, hostIndex, code);
					String server = hostProp(node, parameters, "SpecificReplicaProps.VirtualPlatform");
					server = server.trim().isEmpty() ? StandInState.hostName(node) : server;
					result.setStringResult(PlatformServer.answer(hostProp(node, parameters, "SpecificReplicaProps.VirtualPlatformType"), server,
						null == parameters ? null : parameters.getExtraParameterXMLString()));
					return (GetScenarioDataByTypeResult) (null != result.getStringResult() ? ok(result)
						: refused(result, "The virtual platform on " + server + " cannot be reached from this server."));
				case SCENARIO_FILE_LIST_E:
				case SCENARIO_REGISTRYKEY_E:
					host = StandInState.hostName(StandInState.host(topology, hostIndex, code));
					break;
				default:
					throw fault(code, "Data type " + dataType + " cannot be asked for.");
			}
		}
		if (!LocalMachine.isThisMachine(host))
		{
			return refused(result, "The files of host " + host + " cannot be read from this server.");
		}
		String extra = (null == parameters || null == parameters.getExtraParameterXMLString()) ? "" : parameters.getExtraParameterXMLString();
		if (dataType == ScenarioConstants.ScenarioDataType.SCENARIO_REGISTRYKEY_E)
		{
			result.dataList = WindowsRegistry.keys(extra);
			return (GetScenarioDataByTypeResult) ok(result);
		}
		int flag = 0;
		Matcher flagMatch = Pattern.compile("flag=\"(\\d+)\"").matcher(extra);
		if (flagMatch.find())
		{
			flag = Integer.parseInt(flagMatch.group(1));
		}
		Matcher dirMatch = Pattern.compile("dir=\"([^\"]*)\"").matcher(extra);
		String dir = dirMatch.find() ? dirMatch.group(1).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : "";
		if (flag == ScenarioConstants.FileContentsRequest.VOLUME_T.getValue())
		{
			result.dataList = LocalMachine.volumes();
			result.setStringResult("");
			return (GetScenarioDataByTypeResult) ok(result);
		}
		List<?> files = LocalMachine.list(dir, flag);
		if (null == files)
		{
			return refused(result, "Directory " + dir + " cannot be read on host " + host + ".");
		}
		result.dataList = files;
		return (GetScenarioDataByTypeResult) ok(result);
	}

	/** The host's property as the client's unsaved changes hold it, else as the draft holds it. */
	private static String hostProp(HostNode node, ParameterWithDirtyProperties parameters, String id)
	{
		String value = StandInState.propValue(node.props, id);
		for (ScenarioSaveProperty dirty : (null == parameters || null == parameters.getDirtyProperties())
			? Collections.<ScenarioSaveProperty> emptyList() : parameters.getDirtyProperties())
		{
			if (dirty.hostIndex == node.index && dirty.dataType == ScenarioConstants.ScenarioDataType.HOST_PROPERTIES_E
				&& null != StandInState.findProp(dirty.propertyObject, id))
			{
				value = StandInState.propValue(dirty.propertyObject, id);
			}
		}
		return value;
	}

	public ScenarioSaveResult saveScenarioProperties(ControlServiceId controlServiceId, ScenarioSaveParams scenarioParams,
		List<ScenarioSaveProperty> properties) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailToSaveScenarioProperty;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(scenarioParams, code), code);
			requireStopped(scenario, code);
			Topology target = StandInState.copy(StandInState.topology(scenario, scenarioParams.getCacheId()));
			for (ScenarioSaveProperty property : (null == properties) ? Collections.<ScenarioSaveProperty> emptyList() : properties)
			{
				if (property.scenarioId != scenario.brief.getId().getId() || null == property.propertyObject)
				{
					throw fault(code, "A property of another scenario was sent.");
				}
				AbstractObject stored = propertyObject(target, property.dataType, property.hostIndex, code);
				checkEnums(property.propertyObject, code);
				merge(stored, StandInState.copy(property.propertyObject));
			}
			String name = StandInState.propValue(target.props, "ScenarioName").trim();
			if (name.isEmpty())
			{
				throw fault(code, "The scenario name is empty.");
			}
			// A name another scenario holds is made unique, as at creation: the saved name is read back.
			name = uniqueName(StandInState.CONTROL_SERVICES.get(scenario.csId), name, scenario);
			StandInState.setPropValue(target.props, "ScenarioName", name);
			scenario.data = target;
			if (null != scenarioParams.getCacheId())
			{
				scenario.drafts.remove(scenarioParams.getCacheId());
			}
			ScenarioBriefInfo brief = scenario.brief;
			brief.setName(name);
			brief.setReplicationMode(ScenarioConstants.ReplicationMode.strToReplicationMode(StandInState.propValue(target.props, "ReplicationMode")));
			brief.setSyncKind(syncKindProp(scenario));
			brief.setExcludeSameSizeFiles("True".equalsIgnoreCase(StandInState.propValue(target.props, "ExcludeSameSizeFiles")));
			brief.setAR("True".equalsIgnoreCase(StandInState.propValue(target.props, "AssuredRecovery")));
			brief.setReplicaDataRewind(false);
			for (HostNode node : target.hosts.values())
			{
				brief.setReplicaDataRewind(brief.hasReplicaDataRewind() || "True".equalsIgnoreCase(StandInState.propValue(node.props, "SpecificReplicaProps.Rewind")));
			}
			if (brief.isHA())
			{
				brief.setAutoSwitchover("True".equalsIgnoreCase(StandInState.propValue(target.props, "Switchover.PerformAutomatically")));
				if (target.hosts.containsKey(scenarioParams.getFailoverHostIndex()) && 1 != scenarioParams.getFailoverHostIndex())
				{
					brief.setFailoverHostIndex(scenarioParams.getFailoverHostIndex());
				}
				HostNode failover = target.hosts.get(brief.getFailoverHostIndex());
				if (null != failover)
				{
					for (HostNode node : target.hosts.values())
					{
						StandInState.setPropValue(node.props, "SpecificReplicaProps.FailoverHost", node == failover ? "True" : "False");
					}
					if (StandInState.propValue(target.props, "Switchover.HostName").isEmpty())
					{
						StandInState.setPropValue(target.props, "Switchover.HostName", StandInState.hostName(failover));
					}
				}
			}
			brief.setSignature(StandInState.newSignature());
			event(scenario, 0, "Scenario " + name + " saved.");
			ScenarioSaveResult result = new ScenarioSaveResult(true);
			result.setSignature(brief.getSignature());
			return result;
		}
	}

	private static void checkEnums(AbstractObject object, String code) throws EdgeServiceFault
	{
		for (AbstractProp prop : object.getProperties())
		{
			if (prop instanceof PropEnum && !PropertySchema.isEnumValue(((PropEnum) prop).getEnumName(), prop.getValueStr()))
			{
				throw fault(code, "Property " + prop.getId() + " cannot take the value " + prop.getValueStr() + ".");
			}
		}
	}

	/** Properties replace the stored ones of the same id; child objects replace those of the same id and path. */
	private static void merge(AbstractObject stored, AbstractObject sent)
	{
		for (AbstractProp prop : sent.getProperties())
		{
			List<AbstractProp> props = stored.getProperties();
			int i = 0;
			while (i < props.size() && !props.get(i).getId().equalsIgnoreCase(prop.getId()))
			{
				i++;
			}
			if (i < props.size())
			{
				props.set(i, prop);
			}
			else
			{
				props.add(prop);
			}
		}
		List<AbstractObject> objects = stored.getObjects();
		List<AbstractObject> replaced = new ArrayList<AbstractObject>();
		for (AbstractObject object : sent.getObjects())
		{
			int i = 0;
			while (i < objects.size() && (replaced.contains(objects.get(i)) || !(objects.get(i).getId() == object.getId()
				&& objects.get(i).getPath().equalsIgnoreCase(object.getPath()))))
			{
				i++;
			}
			if (i < objects.size())
			{
				objects.set(i, object);
				replaced.add(object);
			}
			else
			{
				objects.add(object);
				replaced.add(object);
			}
		}
	}

	public UpdatePropResults updatePropByManager(ControlServiceId controlServiceId, UpdatePropInputParams opParams,
		ParameterWithDirtyProperties dirtyProperties) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToSetScenarioProperties;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(opParams, code), code);
			requireStopped(scenario, code);
			UpdatePropInputParams.UpdatePropInputItem item = opParams.inputItem;
			UpdatePropResults result = new UpdatePropResults();
			String cacheId = StandInState.draftFor(scenario, null == dirtyProperties ? null : dirtyProperties.getCacheID());
			Topology draft = scenario.drafts.get(cacheId);
			result.setCacheId(cacheId);
			if ("rootdir".equalsIgnoreCase(item.objLabel))
			{
				result.setResult(true);
				result.setStatus(ScenarioConstants.UpdatePropResultE.completed_t.ordinal());
				return result;
			}
			String propId = "Scenario".equals(item.objLabel) ? item.dataLabel
				: "CommonHostProps".equals(item.objLabel) ? "CommonHostProps." + item.dataLabel
				: "Suspend".equals(item.objLabel) ? "SpecificReplicaProps.Suspend"
				: "AssuredRecoveryObj".equals(item.objLabel) ? "SpecificReplicaProps.AssuredRecoveryObj"
				: "SuspendScheduler".equals(item.objLabel) ? "SpecificReplicaProps.Suspend.SuspendScheduler"
				: "SchedulerAR".equals(item.objLabel) ? "SpecificReplicaProps.AssuredRecoveryObj.SchedulerAR" : null;
			long hostIndex = "Scenario".equals(item.objLabel) ? 0 : (0 != item.hostIndex ? item.hostIndex : opParams.getHostIndex());
			AbstractObject target = (null == propId) ? null : (0 == hostIndex) ? draft.props
				: draft.hosts.containsKey(hostIndex) ? draft.hosts.get(hostIndex).props : null;
			AbstractProp prop = (null == target) ? null : StandInState.findProp(target, propId);
			if (null == prop || (prop instanceof PropEnum && !PropertySchema.isEnumValue(((PropEnum) prop).getEnumName(), item.value)))
			{
				result.setResult(false);
				result.setStatus(ScenarioConstants.UpdatePropResultE.error_t.ordinal());
				result.setErrorMessage("Property " + item.objLabel + "." + item.dataLabel + " of host " + hostIndex + " cannot take the value "
					+ item.value + ".");
				return result;
			}
			prop.setValue(null == item.value ? "" : item.value);
			result.setResult(true);
			result.setStatus(ScenarioConstants.UpdatePropResultE.completed_t.ordinal());
			if (prop instanceof PropScheduler)
			{
				// A schedule changes nothing else; a scheduler named among the changed items is one the manager cleared.
				return result;
			}
			UpdatePropResultItem resultItem = new UpdatePropResultItem();
			resultItem.setId(prop.getId());
			resultItem.setHostIndex(hostIndex);
			resultItem.prop = StandInState.copy(prop);
			result.propItems.add(resultItem);
			return result;
		}
	}

	public GetServiceOpResult getScenarioServiceList(ControlServiceId controlServiceId, GetServiceOpParams opParams) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToGetWindowsServiceList;
		String host;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(opParams, code), code);
			host = StandInState.hostName(StandInState.host(topology(scenario, opParams.getDirtyParams()), opParams.getHostIndex(), code));
		}
		GetServiceOpResult result = new GetServiceOpResult();
		if (!LocalMachine.isThisMachine(host))
		{
			return refused(result, "The services of host " + host + " cannot be read from this server.");
		}
		result.services.addAll(LocalMachine.services());
		return (GetServiceOpResult) ok(result);
	}

	public BasicMachineInfo getBasicMachineInfo(ControlServiceId controlServiceId, ScenarioId scenarioId, long hostIndex,
		ParameterWithDirtyProperties dirtyProperties) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToGetBasicInfo;
		String host;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, null == scenarioId ? 0 : scenarioId.getId(), code);
			host = StandInState.hostName(StandInState.host(topology(scenario, dirtyProperties), hostIndex, code));
		}
		if (!LocalMachine.isThisMachine(host))
		{
			throw fault(code, "The machine information of host " + host + " cannot be read from this server.");
		}
		BasicMachineInfo info = new BasicMachineInfo();
		info.setNetworkAdapters(LocalMachine.adapters());
		P2VRootInfo root = new P2VRootInfo();
		root.setCpuNumber(LocalMachine.cpuCount());
		root.setMemorySize(LocalMachine.memoryMegabytes());
		info.setP2vRootInfo(root);
		info.setAutoDiscoveryInfo("<machine_info host=\"" + xml(host) + "\" os=\"" + xml(System.getProperty("os.name")) + "\" cpus=\""
			+ root.getCpuNumber() + "\" memory_mb=\"" + root.getMemorySize() + "\"/>");
		return info;
	}

	// -- Hosts

	public HostInfo getNodeList(ControlServiceId controlServiceId, long scenarioId) throws EdgeServiceFault
	{
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioId, EdgeServiceErrorCode.EdgeRHA_ErrorGettingHostList);
			// A root of index 0 holding the master, whose children are its replicas, as the node view reads it.
			HostInfo root = new HostInfo();
			root.setIndex(0L);
			root.getChildNodeList().add(tree(scenario, scenario.data.hosts.get(1L)));
			return root;
		}
	}

	private static HostInfo tree(Scenario scenario, HostNode node)
	{
		HostInfo info = StandInState.hostInfo(node);
		info.setFailoverHost(scenario.brief.isHA() && node.index == scenario.brief.getFailoverHostIndex());
		info.setSetSuspend(scenario.brief.isHA());
		if (scenario.brief.isP2V() && node.index != 1)
		{
			String platform = StandInState.propValue(node.props, "SpecificReplicaProps.VirtualPlatformType");
			for (ScenarioConstants.VirtualPlatformType type : ScenarioConstants.VirtualPlatformType.values())
			{
				if (!platform.isEmpty() && type.getVirtualPlatformTypeName().equalsIgnoreCase(platform))
				{
					info.setVpType(type);
				}
			}
		}
		for (HostNode child : scenario.data.hosts.values())
		{
			if (child.parent == node.index && child.index != node.index)
			{
				info.getChildNodeList().add(tree(scenario, child));
			}
		}
		return info;
	}

	private static NodeOpResult nodeResult(Scenario scenario, NodeOpParams opParams, String code) throws EdgeServiceFault
	{
		NodeOpResult result = new NodeOpResult();
		if (null != opParams.getScenarioSig() && !opParams.getScenarioSig().isEmpty()
			&& !opParams.getScenarioSig().equals(scenario.brief.getSignature()))
		{
			result.setSignatureChanged(true);
			result.setReturnMessage("Scenario " + scenario.brief.getName() + " was changed by someone else.");
		}
		return result;
	}

	/** The draft of the cache id with the client's unsaved changes, which it sends as dirty properties, applied first. */
	private static Topology draft(Scenario scenario, String cacheId, ParameterWithDirtyProperties dirty, String code) throws EdgeServiceFault
	{
		Topology draft = scenario.drafts.get(cacheId);
		for (ScenarioSaveProperty property : (null == dirty || null == dirty.getDirtyProperties()) ? Collections.<ScenarioSaveProperty> emptyList()
			: dirty.getDirtyProperties())
		{
			if (null != property.propertyObject)
			{
				merge(propertyObject(draft, property.dataType, property.hostIndex, code), StandInState.copy(property.propertyObject));
			}
		}
		return draft;
	}

	public NodeOpResult addHost(ControlServiceId controlServiceId, NodeOpParams opParams, ParameterWithDirtyProperties dirtyProperties)
		throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailToAddHost;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(opParams, code), code);
			requireStopped(scenario, code);
			NodeOpResult result = nodeResult(scenario, opParams, code);
			if (result.signatureChanged())
			{
				return result;
			}
			String cacheId = StandInState.draftFor(scenario, opParams.getCacheID());
			Topology draft = draft(scenario, cacheId, dirtyProperties, code);
			StandInState.host(draft, opParams.getHostIndex(), code);
			long index = draft.hosts.lastKey() + 1;
			HostNode node = addHostNode(draft, index, opParams.getHostIndex(), false, scenario.brief.getApplicationType(), scenario.brief.getAR());
			result.setNodeHostIndex(index);
			result.setHostProp(StandInState.copy(node.props));
			result.setCacheId(cacheId);
			result.setReturnCode(ScenarioConstants.UpdatePropResultType.COMPLETED_T.ordinal());
			result.setResult(true);
			return result;
		}
	}

	public NodeOpResult removeHost(ControlServiceId controlServiceId, NodeOpParams opParams, ParameterWithDirtyProperties dirtyProperties)
		throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailToRemoveHost;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(opParams, code), code);
			requireStopped(scenario, code);
			NodeOpResult result = nodeResult(scenario, opParams, code);
			if (result.signatureChanged())
			{
				return result;
			}
			String cacheId = StandInState.draftFor(scenario, opParams.getCacheID());
			Topology draft = draft(scenario, cacheId, dirtyProperties, code);
			if (1 == opParams.getHostIndex())
			{
				throw fault(code, "The master cannot be removed.");
			}
			StandInState.host(draft, opParams.getHostIndex(), code);
			if (scenario.brief.isHA() && opParams.getHostIndex() == scenario.brief.getFailoverHostIndex())
			{
				throw fault(code, "The switchover host cannot be removed.");
			}
			removeBranch(draft, opParams.getHostIndex());
			if (draft.hosts.size() < 2)
			{
				throw fault(code, "The last replica cannot be removed.");
			}
			result.setNodeHostIndex(opParams.getHostIndex());
			result.setCacheId(cacheId);
			result.setReturnCode(ScenarioConstants.UpdatePropResultType.COMPLETED_T.ordinal());
			result.setResult(true);
			return result;
		}
	}

	private static void removeBranch(Topology topology, long index)
	{
		topology.hosts.remove(index);
		for (HostNode node : new ArrayList<HostNode>(topology.hosts.values()))
		{
			if (node.parent == index)
			{
				removeBranch(topology, node.index);
			}
		}
	}

	public NodeOpResult renameHost(ControlServiceId controlServiceId, NodeOpParams opParams, ParameterWithDirtyProperties dirtyProperties)
		throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailToRenameHost;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(opParams, code), code);
			requireStopped(scenario, code);
			NodeOpResult result = nodeResult(scenario, opParams, code);
			if (result.signatureChanged())
			{
				return result;
			}
			String newName = (null == opParams.getNewHostName()) ? "" : opParams.getNewHostName().trim();
			String cacheId = StandInState.draftFor(scenario, opParams.getCacheID());
			Topology draft = draft(scenario, cacheId, dirtyProperties, code);
			HostNode node = StandInState.host(draft, opParams.getHostIndex(), code);
			result.setCacheId(cacheId);
			result.setNodeHostIndex(node.index);
			if (newName.isEmpty())
			{
				result.setReturnCode(ScenarioConstants.UpdatePropResultType.ERROR_T.ordinal());
				result.setReturnMessage("No host name given.");
				result.setHostProp(StandInState.copy(node.props));
				return result;
			}
			for (HostNode other : draft.hosts.values())
			{
				if (other != node && StandInState.hostName(other).trim().equalsIgnoreCase(newName))
				{
					result.setReturnCode(ScenarioConstants.UpdatePropResultType.ERROR_T.ordinal());
					result.setReturnMessage("Host " + newName + " is in the scenario already.");
					result.setHostProp(StandInState.copy(node.props));
					return result;
				}
			}
			StandInState.setPropValue(node.props, "CommonHostProps.Host", newName);
			StandInState.setPropValue(node.props, "CommonHostProps.IP", LocalMachine.ipOf(newName));
			result.setHostProp(StandInState.copy(node.props));
			result.setReturnCode(ScenarioConstants.UpdatePropResultType.COMPLETED_T.ordinal());
			result.setResult(true);
			return result;
		}
	}

	public EngineInfoResult getHostEngineInfo(ControlServiceId controlServiceId, EngineInfoParams opParams) throws EdgeServiceFault
	{
		String host = (null == opParams.getHostName() || opParams.getHostName().trim().isEmpty()) ? opParams.getIp() : opParams.getHostName();
		if (null == host || host.trim().isEmpty())
		{
			throw fault(EdgeServiceErrorCode.EdgeRHA_FailToGetEngineInfo, "No host given.");
		}
		synchronized (LOCK)
		{
			StandInState.controlService(controlServiceId, EdgeServiceErrorCode.EdgeRHA_FailToGetEngineInfo);
		}
		EngineInfoResult result = new EngineInfoResult();
		if (!LocalMachine.canConnect(host, (int) opParams.getPort()))
		{
			return refused(result, "No engine answers on " + host + ":" + opParams.getPort() + ".");
		}
		if (LocalMachine.isThisMachine(host))
		{
			result.setHosOSType(LocalMachine.isLinux() ? ScenarioConstants.OS_VERSION_E.OS_LINUX_E.ordinal() : ScenarioConstants.OS_VERSION_E.OS_UNKNOWN_E.ordinal());
			result.setOS64Bit(LocalMachine.is64Bit());
		}
		result.setEngineVer(LocalMachine.isThisMachine(host) ? LocalMachine.engineVersion() : "");
		return (EngineInfoResult) ok(result);
	}

	// -- Virtual machines

	public VmResOpResult checkSnapshotBootable(ControlServiceId controlServiceId, VmResOpParam opParams) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToCheckVMStatus;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(opParams, code), code);
			HostNode node = replica(scenario, opParams.getHostIndex(), code);
			VmResOpResult result = new VmResOpResult();
			result.setCheckSnapshotBootable(node.vmRunning ? 2 : isStopped(scenario) ? 1 : 0);
			List<Snapshot> snapshots = StandInState.copy(new ArrayList<Snapshot>(node.snapshots));
			for (Snapshot snapshot : snapshots)
			{
				snapshot.setLastReverted(snapshot.getGuid().equals(node.vmSnapshotGuid));
			}
			result.setSnapshotList(snapshots);
			return (VmResOpResult) ok(result);
		}
	}

	public VmResOpResult cleanupVm(ControlServiceId controlServiceId, VmResOpParam opParams) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToRemoveVMResources;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(opParams, code), code);
			requireStopped(scenario, code);
			List<Long> indexes = new ArrayList<Long>();
			if (null != opParams.getHostIndexList() && !opParams.getHostIndexList().isEmpty())
			{
				indexes.addAll(opParams.getHostIndexList());
			}
			else if (0 != opParams.getHostIndex())
			{
				indexes.add(opParams.getHostIndex());
			}
			else
			{
				indexes.addAll(scenario.data.hosts.keySet());
				indexes.remove(1L);
			}
			for (Long index : indexes)
			{
				HostNode node = replica(scenario, index, code);
				node.vmRunning = false;
				node.vmSnapshotGuid = null;
				node.snapshots.clear();
				event(scenario, index, "Virtual machine resources on " + StandInState.hostName(node) + " removed.");
			}
			return (VmResOpResult) ok(new VmResOpResult());
		}
	}

	public P2vSnapshotResult getP2vSnapshotList(ControlServiceId controlServiceId, P2vSnapshotParams opParams) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailToGetSnapshotList;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, opParams.getScenarioId(), code);
			HostNode node = replica(scenario, opParams.getHostIndex(), code);
			P2vSnapshotResult result = new P2vSnapshotResult();
			for (Snapshot snapshot : node.snapshots)
			{
				P2vVmRecoveryPoint point = new P2vVmRecoveryPoint();
				point.setSnapshotName(snapshot.getName());
				point.setTimestamp(snapshot.getCreationTime());
				point.setGuid(snapshot.getGuid());
				result.getP2vRecoveryPointList().add(point);
			}
			return (P2vSnapshotResult) ok(result);
		}
	}

	public DiskMapOpResult getDiskLayoutMapping(ControlServiceId controlServiceId, DiskMapOpParams opParams) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailToGetDiskMapping;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, opParams.getScenarioId(), code);
			HostNode node = replica(scenario, opParams.getReplicaIndex(), code);
			DiskMapOpResult result = new DiskMapOpResult();
			if (null == node.diskLayoutXml)
			{
				result.setErrMessage("No disk layout mapping was set for host " + StandInState.hostName(node) + ".");
				return refused(result, result.getErrMessage());
			}
			result.setDiskLayoutXml(node.diskLayoutXml);
			return (DiskMapOpResult) ok(result);
		}
	}

	public DiskMapOpResult setDiskLayoutMapping(ControlServiceId controlServiceId, DiskMapOpParams opParams) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailToSetDiskMapping;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, opParams.getScenarioId(), code);
			HostNode node = replica(scenario, opParams.getReplicaIndex(), code);
			if (null == opParams.getDiskLayoutXml() || !opParams.getDiskLayoutXml().trim().startsWith("<"))
			{
				throw fault(code, "The disk layout is not XML.");
			}
			node.diskLayoutXml = opParams.getDiskLayoutXml();
			DiskMapOpResult result = new DiskMapOpResult();
			result.setDiskLayoutXml(node.diskLayoutXml);
			return (DiskMapOpResult) ok(result);
		}
	}

	public ScenarioOpResult updateP2vRootDirectory(ControlServiceId controlServiceId, UpdateDiskMapRootDirOpParams opParams) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToUpdateP2VRootDir;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(opParams, code), code);
			requireStopped(scenario, code);
			List<RootDirectory> dirs = PropertySchema.rootDirectories(scenario.data.hosts.get(1L).props);
			dirs.clear();
			List<String> paths = new ArrayList<String>();
			if (null != opParams.getCheckedVolumeList())
			{
				paths.addAll(opParams.getCheckedVolumeList());
			}
			if (null != opParams.getAdvancedDirectoryList())
			{
				paths.addAll(opParams.getAdvancedDirectoryList());
			}
			for (String path : paths)
			{
				dirs.add(PropertySchema.rootDirectory(dirs.size() + 1, path));
			}
			scenario.brief.setSignature(StandInState.newSignature());
			event(scenario, 1, "Root directories of the master set to " + paths + ".");
			return ok(new ScenarioOpResult());
		}
	}

	public VerifyP2vDestinationResult verifyP2vDestination(ControlServiceId controlServiceId, VerifyP2vDestinationParams opParams)
		throws EdgeServiceFault
	{
		Scenario scenario;
		synchronized (LOCK)
		{
			scenario = StandInState.scenario(controlServiceId, opParams.getScenarioId(), EdgeServiceErrorCode.EdgeRHA_FailedToGetP2VDestinationInfo);
		}
		VerifyP2vDestinationResult result = new VerifyP2vDestinationResult();
		String dest = opParams.getDestHostName();
		if (!LocalMachine.canConnect(dest, (int) opParams.getDestPort()))
		{
			return refused(result, "No engine answers on " + dest + ":" + opParams.getDestPort() + ".");
		}
		result.setEngineVersion("");
		result.setWinpeVersion("");
		if (RecoveryDestination.isWinPe(dest, (int) opParams.getDestPort()))
		{
			result.setWinPe(true);
			result.setEngineVersion(LocalMachine.engineVersion());
			result.setWinpeVersion(RecoveryDestination.winPeVersion());
			// The destination becomes the restore scenario's replica, its disk layout the one to map.
			String layout = RecoveryDestination.diskLayout(StandInState.rootDirectories(scenario.brief.getId()), false);
			synchronized (LOCK)
			{
				List<Topology> topologies = new ArrayList<Topology>(scenario.drafts.values());
				topologies.add(scenario.data);
				for (Topology topology : topologies)
				{
					for (HostNode node : topology.hosts.values())
					{
						if (node.index != 1)
						{
							StandInState.setPropValue(node.props, "CommonHostProps.Host", dest.trim());
							StandInState.setPropValue(node.props, "CommonHostProps.IP", LocalMachine.ipOf(dest));
							StandInState.setPropValue(node.props, "CommonHostProps.Port", String.valueOf(opParams.getDestPort()));
							node.diskLayoutXml = layout;
						}
					}
				}
				event(scenario, 0, "Recovery destination " + dest.trim() + " runs Windows PE " + result.getWinpeVersion() + ".");
			}
		}
		return (VerifyP2vDestinationResult) ok(result);
	}

	public ScenarioOpResult p2vClearEnv(ControlServiceId controlServiceId, ScenarioId scenarioId, long hostIndex,
		ParameterWithDirtyProperties dirtyProperties) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToCleanupP2VEnv;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, null == scenarioId ? 0 : scenarioId.getId(), code);
			requireStopped(scenario, code);
			HostNode node = StandInState.host(scenario.data, hostIndex, code);
			node.vmRunning = false;
			node.vmSnapshotGuid = null;
			scenario.p2vRecoveryGuid = null;
			event(scenario, hostIndex, "Recovery environment on " + StandInState.hostName(node) + " cleaned up.");
			return ok(new ScenarioOpResult());
		}
	}

	public ScenarioOpResult updateP2vRecoveryGuid(ControlServiceId controlServiceId, ScenarioId scenarioId, String p2vRecoverGuid)
		throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToSetScenarioProperties;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, null == scenarioId ? 0 : scenarioId.getId(), code);
			requireStopped(scenario, code);
			if (null == p2vRecoverGuid || p2vRecoverGuid.trim().isEmpty())
			{
				throw fault(code, "No recovery point given.");
			}
			scenario.p2vRecoveryGuid = p2vRecoverGuid.trim();
			String point = scenario.p2vRecoveryGuid;
			for (Scenario other : StandInState.CONTROL_SERVICES.get(scenario.csId).scenarios.values())
			{
				for (HostNode node : other.data.hosts.values())
				{
					for (Snapshot snapshot : node.snapshots)
					{
						if (point.equals(snapshot.getGuid()))
						{
							point = snapshot.getName() + " (" + snapshot.getCreationTime() + ")";
						}
					}
				}
			}
			event(scenario, 0, "Recovery point " + point + " chosen.");
			return ok(new ScenarioOpResult());
		}
	}

	public ScenarioOpResult startVmWithSnapshot(ControlServiceId controlServiceId, StartVmParams params) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToStartVM;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, params.getScenarioId(), code);
			if (!scenario.brief.isP2V())
			{
				throw fault(code, "Scenario " + scenario.brief.getName() + " has no virtual machines.");
			}
			requireStopped(scenario, code);
			HostNode node = replica(scenario, params.getHostIndex(), code);
			if (node.vmRunning)
			{
				throw fault(code, "The virtual machine on " + StandInState.hostName(node) + " is running already.");
			}
			Snapshot found = null;
			for (Snapshot snapshot : node.snapshots)
			{
				if (snapshot.getGuid().equals(params.getSnapshotId()))
				{
					found = snapshot;
				}
			}
			if (null == found)
			{
				throw fault(code, "Unknown snapshot " + params.getSnapshotId() + ".");
			}
			node.vmRunning = true;
			node.vmSnapshotGuid = found.getGuid();
			event(scenario, node.index, "Virtual machine on " + StandInState.hostName(node) + " started from snapshot " + found.getName() + ".");
			return ok(new ScenarioOpResult());
		}
	}

	public ScenarioOpResult stopVmWithSnapshot(ControlServiceId controlServiceId, StopVMParams params) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToStopVM;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(params, code), code);
			HostNode node = replica(scenario, params.getHostIndex(), code);
			if (!node.vmRunning)
			{
				throw fault(code, "The virtual machine on " + StandInState.hostName(node) + " is not running.");
			}
			node.vmRunning = false;
			event(scenario, node.index, "Virtual machine on " + StandInState.hostName(node) + " stopped.");
			return ok(new ScenarioOpResult());
		}
	}

	// -- Events and statistics

	public GetScenarioEventOpResult getScenarioEvents(ControlServiceId controlServiceId, GetScenarioEventOpParams opParams) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToGetEvents;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(opParams, code), code);
			int offset = (null == opParams.getOffset()) ? 0 : opParams.getOffset().intValue();
			int limit = (null == opParams.getLimit()) ? Integer.MAX_VALUE : opParams.getLimit().intValue();
			if (offset < 0 || limit < 0)
			{
				throw fault(code, "Negative offset or limit.");
			}
			List<ScenarioEvent> newestFirst = new ArrayList<ScenarioEvent>(scenario.events);
			Collections.reverse(newestFirst);
			List<ScenarioEvent> page = new ArrayList<ScenarioEvent>();
			for (int i = offset; i < newestFirst.size() && page.size() < limit; i++)
			{
				page.add(StandInState.copy(newestFirst.get(i)));
			}
			GetScenarioEventOpResult result = new GetScenarioEventOpResult();
			result.setEventList(page);
			result.setTotal(Long.valueOf(newestFirst.size()));
			result.setDataStamp(dataStamp(scenario));
			result.setResult(true);
			return result;
		}
	}

	private static long dataStamp(Scenario scenario)
	{
		return scenario.events.isEmpty() ? 0 : scenario.events.get(scenario.events.size() - 1).getSequence();
	}

	public GetScenarioEventOpResult getScenarioCriticalEvents(ControlServiceId controlServiceId, GetScenarioCriticalEventOpParams opParams)
		throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToGetCriticalEvents;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(opParams, code), code);
			List<ScenarioEvent> list = new ArrayList<ScenarioEvent>();
			for (int i = scenario.events.size() - 1; i >= 0; i--)
			{
				ScenarioEvent event = scenario.events.get(i);
				if (event.getEventLevel() != ScenarioEvent.EventLevel.INFO_LEVEL)
				{
					list.add(StandInState.copy(event));
				}
			}
			GetScenarioEventOpResult result = new GetScenarioEventOpResult();
			result.setEventList(list);
			result.setTotal(Long.valueOf(list.size()));
			result.setDataStamp(dataStamp(scenario));
			result.setResult(true);
			return result;
		}
	}

	public GetScenarioEventOpResult checkScenarioEvents(ControlServiceId controlServiceId, GetScenarioEventOpParams opParams) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToGetEvents;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(opParams, code), code);
			long stamp = (null == opParams.getOffset()) ? 0 : opParams.getOffset().longValue();
			GetScenarioEventOpResult result = new GetScenarioEventOpResult();
			result.setDataStamp(dataStamp(scenario));
			result.setTotal(Long.valueOf(scenario.events.size()));
			result.setResult(dataStamp(scenario) > stamp);
			return result;
		}
	}

	private static HostSummaryStatistics statistic(Scenario scenario, HostNode node)
	{
		HostSummaryStatistics stats = new HostSummaryStatistics();
		stats.setHostIndex(node.index);
		boolean running = isRunning(scenario);
		stats.setState(!running ? ScenarioConstants.HostState.UNKNOWN_T : node.integrityTest ? ScenarioConstants.HostState.AR_MANUAL_T
			: node.suspended ? ScenarioConstants.HostState.SUSPEND_T : ScenarioConstants.HostState.RUN_T);
		stats.setStateEx(running ? ScenarioConstants.HostState.CONNECTED_T : ScenarioConstants.HostState.UNKNOWN_T);
		stats.setSyncState(scenario.brief.getSyncState());
		stats.setSentData(node.sentData);
		stats.setSentFiles(node.sentFiles);
		stats.setReceivedData(node.receivedData);
		stats.setReceivedFiles(node.receivedFiles);
		stats.setChangedData(node.changedData);
		long spool = 0;
		for (long[] held : node.spool.values())
		{
			spool += held[0];
		}
		stats.setInSpoolSize(spool);
		return stats;
	}

	private static List<HostSummaryStatistics> statistics(Scenario scenario)
	{
		List<HostSummaryStatistics> list = new ArrayList<HostSummaryStatistics>();
		for (HostNode node : scenario.data.hosts.values())
		{
			list.add(statistic(scenario, node));
		}
		return list;
	}

	public List<HostSummaryStatistics> getHostStatstics(ControlServiceId controlServiceId, ScenarioId scenarioId) throws EdgeServiceFault
	{
		synchronized (LOCK)
		{
			return statistics(StandInState.scenario(controlServiceId, null == scenarioId ? 0 : scenarioId.getId(),
				EdgeServiceErrorCode.EdgeRHA_ErrorGettingHostList));
		}
	}

	public List<?> getQueryResultList(ControlServiceId controlServiceId, HostStatsData.QueryStatisticsParameter parameter) throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToGetScenarioHostStatistics;
		// The replication the collector sampled, read before LOCK: the collector holds its own lock when it takes LOCK.
		List<Sample> samples = new ArrayList<Sample>();
		for (Sample sample : CSDataCollector.getInstance().getSamples(0, Long.MAX_VALUE))
		{
			if (controlServiceId.equals(sample.controlServiceId)
				&& fits(parameter, sample.scenarioId, sample.scenarioName, sample.hostIndex, sample.hostName, new Date(sample.time)))
			{
				samples.add(sample);
			}
		}
		synchronized (LOCK)
		{
			ControlService cs = StandInState.controlService(controlServiceId, code);
			List<SyncRecord> records = new ArrayList<SyncRecord>();
			for (SyncRecord record : cs.syncRecords)
			{
				if (fits(parameter, record.scenarioId, record.scenarioName, record.hostIndex, record.hostName, record.time))
				{
					records.add(record);
				}
			}
			switch (parameter.getQueryType())
			{
				case QueryScenarios:
				{
					List<HostStatsData.QueryScenarioInfo> list = new ArrayList<HostStatsData.QueryScenarioInfo>();
					List<String> names = new ArrayList<String>();
					for (SyncRecord record : records)
					{
						if (!names.contains(record.scenarioName))
						{
							names.add(record.scenarioName);
							HostStatsData.QueryScenarioInfo info = new HostStatsData.QueryScenarioInfo();
							info.setScenario_name(record.scenarioName);
							list.add(info);
						}
					}
					return list;
				}
				case QuerySync:
				{
					Map<String, HostSyncSummary> byHost = new LinkedHashMap<String, HostSyncSummary>();
					for (SyncRecord record : records)
					{
						String key = record.scenarioId + "/" + record.hostIndex;
						HostSyncSummary summary = byHost.get(key);
						if (null == summary)
						{
							summary = new HostSyncSummary();
							summary.setScenarioId(record.scenarioId);
							summary.setScenarioName(record.scenarioName);
							summary.setHostIndex(record.hostIndex);
							summary.setHostName(record.hostName);
							byHost.put(key, summary);
						}
						if (record.sender)
						{
							summary.setSentData(summary.getSentData() + record.data);
							summary.setSentFiles(summary.getSentFiles() + record.files);
						}
						else
						{
							summary.setRecievedData(summary.getRecievedData() + record.data);
							summary.setRecievedFiles(summary.getRecievedFiles() + record.files);
						}
					}
					return new ArrayList<HostSyncSummary>(byHost.values());
				}
				case QuerySyncDetails:
				{
					HostStatsData.HostDetailsStats details = new HostStatsData.HostDetailsStats();
					Map<String, HostStatsData.HostRootDirsStats> dirs = new LinkedHashMap<String, HostStatsData.HostRootDirsStats>();
					for (SyncRecord record : records)
					{
						for (Map.Entry<String, long[]> dir : record.rootDirs.entrySet())
						{
							HostStatsData.HostRootDirsStats stats = dirs.get(dir.getKey());
							if (null == stats)
							{
								stats = new HostStatsData.HostRootDirsStats();
								stats.setDirPath(dir.getKey());
								dirs.put(dir.getKey(), stats);
							}
							if (record.sender)
							{
								stats.setSentData(stats.getSentData() + dir.getValue()[0]);
								stats.setSentFiles(stats.getSentFiles() + dir.getValue()[1]);
							}
							else
							{
								stats.setReceivedData(stats.getReceivedData() + dir.getValue()[0]);
								stats.setReceivedFiles(stats.getReceivedFiles() + dir.getValue()[1]);
							}
						}
						if (record.sender)
						{
							HostStatsData.HostSentHostsStats sent = new HostStatsData.HostSentHostsStats();
							sent.setHostName(record.peerName);
							sent.setSentData(record.data);
							sent.setSentFiles(record.files);
							details.getSentHosts().add(sent);
						}
						else
						{
							HostStatsData.HostReceivedHostsStats received = new HostStatsData.HostReceivedHostsStats();
							received.setHostName(record.peerName);
							received.setReceivedData(record.data);
							received.setReceivedFiles(record.files);
							details.getReceivedHosts().add(received);
						}
					}
					details.getRootDirs().addAll(dirs.values());
					List<HostStatsData.HostDetailsStats> list = new ArrayList<HostStatsData.HostDetailsStats>();
					list.add(details);
					return list;
				}
				case QueryReplication:
				{
					// Per host, what the master changed or the replica applied: {bytes, files, renamed, removed, folders}.
					Map<String, HostStatsData.HostReplicationStats> byHost = new LinkedHashMap<String, HostStatsData.HostReplicationStats>();
					for (Sample sample : samples)
					{
						String key = sample.scenarioId + "/" + sample.hostIndex;
						HostStatsData.HostReplicationStats stats = byHost.get(key);
						if (null == stats)
						{
							stats = new HostStatsData.HostReplicationStats();
							stats.setScenarioID(sample.scenarioId);
							stats.setScenarioName(sample.scenarioName);
							stats.setHostName(sample.hostName);
							stats.setHostIndex(sample.hostIndex);
							byHost.put(key, stats);
						}
						for (long[] change : sample.rootDirChanges.values())
						{
							stats.setChangedSize(stats.getChangedSize() + change[0]);
							stats.setFilesNum(stats.getFilesNum() + change[1]);
							stats.setRenamedNum(stats.getRenamedNum() + change[2]);
							stats.setRemovedNum(stats.getRemovedNum() + change[3]);
							stats.setFolderNum(stats.getFolderNum() + change[4]);
						}
					}
					return new ArrayList<HostStatsData.HostReplicationStats>(byHost.values());
				}
				default:
				{
					Map<String, HostStatsData.HostRootDirsRepStats> dirs = new LinkedHashMap<String, HostStatsData.HostRootDirsRepStats>();
					for (Sample sample : samples)
					{
						for (String dir : sample.rootDirs)
						{
							if (!dirs.containsKey(dir))
							{
								HostStatsData.HostRootDirsRepStats stats = new HostStatsData.HostRootDirsRepStats();
								stats.setDirPath(dir);
								dirs.put(dir, stats);
							}
						}
						for (Map.Entry<String, long[]> change : sample.rootDirChanges.entrySet())
						{
							HostStatsData.HostRootDirsRepStats stats = dirs.get(change.getKey());
							stats.setChangedSize(stats.getChangedSize() + change.getValue()[0]);
							stats.setChangedNum(stats.getChangedNum() + change.getValue()[1]);
							stats.setRenamedNum(stats.getRenamedNum() + change.getValue()[2]);
							stats.setRemovedNum(stats.getRemovedNum() + change.getValue()[3]);
							stats.setFolderNum(stats.getFolderNum() + change.getValue()[4]);
						}
					}
					return new ArrayList<HostStatsData.HostRootDirsRepStats>(dirs.values());
				}
			}
		}
	}

	/** Whether a record of that scenario, host and time fits the statistics query. */
	private static boolean fits(HostStatsData.QueryStatisticsParameter parameter, long scenarioId, String scenarioName, long hostIndex,
		String hostName, Date time)
	{
		return (0 == parameter.getScenarioID() || scenarioId == parameter.getScenarioID())
			&& like(parameter.getScenarioName(), scenarioName) && like(parameter.getHostName(), hostName)
			&& (0 == parameter.getHostIndex() || hostIndex == parameter.getHostIndex())
			&& (null == parameter.getFromTime() || !time.before(parameter.getFromTime()))
			&& (null == parameter.getToTime() || !time.after(parameter.getToTime()));
	}

	private static boolean isBlank(String text)
	{
		return null == text || text.trim().isEmpty();
	}

	/** Whether the name fits the pattern, where "%" stands for any text (as the query panel sends it); blank fits all. */
	private static boolean like(String pattern, String name)
	{
		if (isBlank(pattern))
		{
			return true;
		}
		StringBuilder regex = new StringBuilder("(?is)");
		for (String part : pattern.trim().split("%", -1))
		{
			regex.append(regex.length() > 5 ? ".*" : "").append(Pattern.quote(part));
		}
		return name.matches(regex.toString());
	}

	public ScenarioStatisticsHtml getScenaroHostStatisticsHtml(ControlServiceId controlServiceId, String localeName, ScenarioOpParams opParams)
		throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_FailedToGetScenarioHostStatistics;
		synchronized (LOCK)
		{
			Scenario scenario = StandInState.scenario(controlServiceId, scenarioIdOf(opParams, code), code);
			StringBuilder html = new StringBuilder("<table class=\"statistics\"><tr><th>Host</th><th>State</th><th>Sent bytes</th>"
				+ "<th>Sent files</th><th>Received bytes</th><th>Received files</th></tr>");
			for (HostNode node : scenario.data.hosts.values())
			{
				if (0 != opParams.getHostIndex() && node.index != opParams.getHostIndex())
				{
					continue;
				}
				HostSummaryStatistics stats = statistic(scenario, node);
				html.append("<tr><td>").append(xml(StandInState.hostName(node))).append("</td><td>").append(xml(stateWords(stats.getState(), localeName))).append("</td><td>")
					.append(stats.getSentData()).append("</td><td>").append(stats.getSentFiles()).append("</td><td>").append(stats.getReceivedData())
					.append("</td><td>").append(stats.getReceivedFiles()).append("</td></tr>");
			}
			html.append("</table>");
			ScenarioStatisticsHtml result = new ScenarioStatisticsHtml();
			result.setHtml(html.toString());
			return result;
		}
	}

	/** The client's words for a host state (its texts of the scenario states), in the client's locale. */
	private static String stateWords(ScenarioConstants.HostState state, String localeName)
	{
		String key = state == ScenarioConstants.HostState.RUN_T ? "scenarioState_Run" : state == ScenarioConstants.HostState.SUSPEND_T
			? "scenarioState_Suspend" : state == ScenarioConstants.HostState.AR_MANUAL_T ? "scenarioState_AR" : "scenarioState_Unknown";
		Locale locale = (null == localeName) ? Locale.ROOT : Locale.forLanguageTag(localeName.replace('_', '-'));
		return ResourceBundle.getBundle("com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages", locale).getString(key);
	}

	public GeneralStatisticsInfoResult getScenarioStatsSummary(ControlServiceId controlServiceId, GeneralStatisticsInfoParams opParams)
		throws EdgeServiceFault
	{
		String code = EdgeServiceErrorCode.EdgeRHA_ErrorGettingScenarioList;
		synchronized (LOCK)
		{
			ControlService cs = StandInState.controlService(controlServiceId, code);
			long groupId = (null == opParams || opParams.isIncludeAllScenarios() || null == opParams.getGroupId()) ? 0 : opParams.getGroupId().getId();
			if (0 != groupId && !cs.groups.containsKey(groupId))
			{
				throw fault(code, "Unknown scenario group " + groupId + ".");
			}
			GeneralStatisticsInfoResult result = new GeneralStatisticsInfoResult();
			for (Scenario scenario : cs.scenarios.values())
			{
				if (0 != groupId && scenario.groupId != groupId)
				{
					continue;
				}
				switch (integrityTesting(scenario) ? ScenarioState.AR_T : scenario.brief.getState())
				{
					case RUN_T:
					case RUN_ASSESSMENT_T:
					case SUSPEND_T:
						result.setTotalScenariosRunning(result.getTotalScenariosRunning() + 1);
						break;
					case STOP_T:
					case REPLICA_STOP_T:
						result.setTotalScenariosStopped(result.getTotalScenariosStopped() + 1);
						break;
					case AR_T:
						result.setTotalScenarioAR(result.getTotalScenarioAR() + 1);
						break;
					case PENDING_TO_REBOOT_T:
					case READY_TO_REBOOT_T:
					case NOT_READY_TO_REBOOT_T:
						result.setTotalScenarioReboot(result.getTotalScenarioReboot() + 1);
						break;
					default:
						result.setTotalScenariosUnkown(result.getTotalScenariosUnkown() + 1);
						break;
				}
			}
			result.setResult(true);
			return result;
		}
	}

	// -- Remote installation (the remote installation stand-in)

	public List<RemoteInstallHost> queryRemoteInstallHosts(ControlServiceId controlServiceId, QueryRemoteInstallHostsFilter filter)
		throws EdgeServiceFault
	{
		return RemoteInstallManagerFactory.getRemoteInstallManager().queryRemoteInstallHosts(controlServiceId, filter);
	}

	public List<AddRemoteInstallHostResult> addRemoteInstallHosts(ControlServiceId controlServiceId, List<String> hostnameList,
		InstallationSettings installationSettings) throws EdgeServiceFault
	{
		return RemoteInstallManagerFactory.getRemoteInstallManager().addRemoteInstallHosts(controlServiceId, hostnameList, installationSettings);
	}

	public void removeRemoteInstallHosts(List<Long> hostIdList) throws EdgeServiceFault
	{
		RemoteInstallManagerFactory.getRemoteInstallManager().removeRemoteInstallHosts(hostIdList);
	}

	public InstallationSettings getRemoteInstallSettings(long hostId) throws EdgeServiceFault
	{
		return RemoteInstallManagerFactory.getRemoteInstallManager().getRemoteInstallSettings(hostId);
	}

	public void saveRemoteInstallSettings(long hostId, InstallationSettings settings) throws EdgeServiceFault
	{
		RemoteInstallManagerFactory.getRemoteInstallManager().saveRemoteInstallSettings(hostId, settings);
	}

	public void doRemoteInstallAction(List<Long> hostIdList, RemoteInstallAction action) throws EdgeServiceFault
	{
		RemoteInstallManagerFactory.getRemoteInstallManager().doRemoteInstallAction(hostIdList, action);
	}

	public List<RemoteInstallLog> getRemoteInstallLogs(ControlServiceId controlServiceId) throws EdgeServiceFault
	{
		return RemoteInstallManagerFactory.getRemoteInstallManager().getRemoteInstallLogs(controlServiceId);
	}

	// -- Reports (the report stand-in)

	public ReportData getReportData(ReportDataType dataType, ReportDataQueryInfo queryInfo) throws EdgeServiceFault
	{
		return ReportDataBuilder.getReportData(dataType, queryInfo);
	}
}
