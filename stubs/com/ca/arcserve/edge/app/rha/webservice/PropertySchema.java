// Stand-in for the outside RHA web service: the property schema of its scenarios. One table gives
// each property's section, group, id, kind, editor and default; from it come the property trees of
// new scenarios and hosts and the presentation and enum documents the client lays the trees out by.
package com.ca.arcserve.edge.app.rha.webservice;

import com.ca.arcserve.edge.app.rha.webservice.contract.RootDirectory;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.EmailAuthProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.HostProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.MonitorServiceListProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.ObjectListProperty;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.RegKeyProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.RootDirectoryProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.ScenarioProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropEnum;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One table, ROWS, drives everything here. fill copies the rows of one section into a property
 * object, replacing the $app, $ar and $sync defaults from the application and the assured-recovery
 * flag, and newScenarioProps and newHostProps call it per section before adding their fixed child
 * objects. presentation walks the same rows again, grouping those with a non-empty group into
 * entries named by displayName. xoConfig and isEnumValue read ENUMS, and an enum name missing
 * there accepts any value. Row order sets property order, so newScenarioProps relies on
 * ScenarioName being the first scenario row.
 */
class PropertySchema
{
	// section (scenario, ha, host = master and replica, master, replica), group, id, kind, edit type,
	// enum name or "", default ("$app", "$ar", "$sync" are filled per scenario), show_on_condition or "".
	// Kinds: S string, N number, B boolean, E enum, C schedule, W bandwidth, M mail, L list, I list of IP addresses.
	private static final String[][] ROWS = {
		{ "scenario", "G1", "ScenarioName", "S", "string", "", "", "" },
		{ "scenario", "G1", "Application", "S", "string", "", "$app", "" },
		{ "scenario", "G1", "AssuredRecovery", "B", "boolean", "", "$ar", "" },
		{ "scenario", "G1", "ReplicationMode", "E", "enum_combo", "ReplicationMode", "Online", "" },
		{ "scenario", "G1", "SynchType", "E", "enum_combo", "SynchronizationType", "$sync", "" },
		{ "scenario", "G1", "ExcludeSameSizeFiles", "B", "boolean", "", "False", "" },
		{ "scenario", "G1", "RegistrySynchronization", "B", "boolean", "", "False", "" },
		{ "scenario", "G2", "Notification", "B", "boolean", "", "False", "" },
		{ "scenario", "G2", "Notification.MailServer", "S", "string", "", "", "" },
		{ "scenario", "G2", "Notification.MailSettings", "M", "mail_adv_settings_dlg", "", "", "" },
		{ "scenario", "G2", "Notification.EmailAddresses", "L", "string", "", "", "" },
		{ "ha", "G4", "Switchover.HostName", "S", "hosts_combo", "", "", "" },
		{ "ha", "G4", "Switchover.PerformAutomatically", "B", "boolean", "", "True", "" },
		{ "ha", "G4", "Switchover.RunReverse", "B", "boolean", "", "False", "" },
		{ "ha", "G4", "IsAlive.Timeout", "N", "number", "", "300", "" },
		{ "host", "G6", "CommonHostProps.Host", "S", "string", "", "", "" },
		{ "host", "G6", "CommonHostProps.IP", "S", "ip_address", "", "", "" },
		{ "host", "G6", "CommonHostProps.Port", "N", "number", "", "25000", "" },
		{ "host", "G6", "CommonHostProps.UserCredential", "S", "credential_info", "", "", "" },
		{ "host", "G7", "CommonHostProps.SpoolDirectory", "S", "string", "", "", "" },
		{ "host", "G7", "CommonHostProps.SpoolSpaceThreshold", "N", "number", "", "0", "" },
		{ "host", "G7", "CommonHostProps.Compress", "B", "boolean", "", "False", "" },
		{ "host", "G7", "CommonHostProps.Bandwidth", "W", "bandwidth_schedule", "", "", "" },
		{ "replica", "G8", "SpecificReplicaProps.FailoverHost", "B", "boolean", "", "False", "" },
		{ "replica", "G8", "SpecificReplicaProps.Suspend", "B", "boolean", "", "False", "" },
		{ "replica", "G8", "SpecificReplicaProps.Suspend.SuspendScheduler", "C", "schedule_dialogbox", "", "", "" },
		{ "replica", "G8", "SpecificReplicaProps.AssuredRecoveryObj", "B", "boolean", "", "$ar", "" },
		{ "replica", "G8", "SpecificReplicaProps.AssuredRecoveryObj.SchedulerAR", "C", "schedule_dialogbox", "", "", "" },
		{ "replica", "G8", "SpecificReplicaProps.AssuredRecoveryObj.DbTesting", "B", "boolean", "", "False", "" },
		{ "replica", "G8", "SpecificReplicaProps.AssuredRecoveryObj.SuccessActOffline", "B", "boolean", "", "False", "" },
		{ "replica", "G9", "SpecificReplicaProps.VirtualPlatformType", "E", "virtual_platform_setting", "VirtualPlatformType", "HyperV", "ApplicationType=FullSystem" },
		{ "replica", "G9", "SpecificReplicaProps.VirtualPlatform", "S", "string", "", "", "ApplicationType=FullSystem" },
		{ "replica", "G9", "SpecificReplicaProps.VirtualPlatformPort", "N", "number", "", "443", "ApplicationType=FullSystem" },
		{ "replica", "G9", "SpecificReplicaProps.SSLConnection", "B", "boolean", "", "True", "ApplicationType=FullSystem" },
		{ "replica", "G9", "SpecificReplicaProps.VirtualMachine.VirtualMachineName", "S", "string", "", "", "ApplicationType=FullSystem" },
		{ "replica", "G9", "SpecificReplicaProps.VirtualMachine.CPUInfo", "N", "number", "", "1", "ApplicationType=FullSystem" },
		{ "replica", "G9", "SpecificReplicaProps.VirtualMachine.MemoryInfo", "N", "number", "", "1024", "ApplicationType=FullSystem" },
		{ "replica", "G9", "SpecificReplicaProps.VMResourcePool", "S", "string", "", "", "ApplicationType=FullSystem" },
		{ "replica", "", "SpecificReplicaProps.VMResourcePool.resource_id", "S", "string", "", "", "" },
		{ "replica", "G9", "SpecificReplicaProps.VMDataCenter", "S", "string", "", "", "ApplicationType=FullSystem" },
		{ "replica", "", "SpecificReplicaProps.VMDataCenter.DC_id", "S", "string", "", "", "" },
		{ "replica", "G9", "SpecificReplicaProps.VMHostServer", "S", "string", "", "", "ApplicationType=FullSystem" },
		{ "replica", "", "SpecificReplicaProps.VMHostServer.host_server_id", "S", "string", "", "", "" },
		{ "replica", "G9", "SpecificReplicaProps.VMStorage", "S", "string", "", "", "ApplicationType=FullSystem" },
		{ "replica", "", "SpecificReplicaProps.VMStorage.storage_id", "S", "string", "", "", "" },
		{ "replica", "", "SpecificReplicaProps.VMStorage.host_system_id", "S", "string", "", "", "" },
		{ "replica", "", "SpecificReplicaProps.VMStorage.IsProvision", "B", "boolean", "", "False", "" },
		{ "replica", "G9", "SpecificReplicaProps.VirtualMachine.VirtualNetworkMappingsEdit", "S", "virtual_network_mappings", "", "", "ApplicationType=FullSystem" },
		{ "replica", "G8", "SpecificReplicaProps.Rewind", "B", "boolean", "", "False", "" },
		{ "ha", "G4", "IsAlive.CheckIPs", "I", "ip_address", "", "", "" },
	};

	/** The enums of the enum properties; each value is also the key of its localized text. */
	private static final String[][] ENUMS = {
		{ "ReplicationMode", "Online,Scheduling,OnFileClose" },
		{ "SynchronizationType", "FileSynchronization,BlockSynchronization,VolumeSynchronization" },
		{ "VirtualPlatformType", "Esx,vSphere,HyperV,Xen,EC2" },
	};

	/** The groups' display names. */
	private static final String[][] GROUPS = {
		{ "G1", "Replication settings" }, { "G2", "Event notification" }, { "G4", "Switchover and heartbeat" },
		{ "G6", "Host connection" }, { "G7", "Spool and bandwidth" }, { "G8", "Replica tasks" }, { "G9", "Virtual machine" },
	};

	/** A row's display name: the last part of its id in words ("CommonHostProps.SpoolDirectory" gives "Spool directory"). */
	private static String displayName(String id)
	{
		StringBuilder name = new StringBuilder();
		for (String word : id.substring(id.lastIndexOf('.') + 1).replaceAll("Obj$", "")
			.split("(?<=[a-z])(?=[A-Z])|(?<=[A-Z])(?=[A-Z][a-z]{2})"))
		{
			boolean acronym = word.length() > 1 && Character.isUpperCase(word.charAt(1));
			name.append(name.length() == 0 ? word : " " + (acronym ? word : word.toLowerCase()));
		}
		return name.toString();
	}

	private static String groupName(String group)
	{
		for (String[] g : GROUPS)
		{
			if (g[0].equals(group))
			{
				return g[1];
			}
		}
		return group;
	}

	static ScenarioProp newScenarioProps(String name, ScenarioConstants.ApplicationType app, boolean ar)
	{
		ScenarioProp props = new ScenarioProp();
		fill(props, "scenario", app, ar);
		fill(props, "ha", app, ar);
		AbstractProp nameProp = props.getProperties().get(0);
		nameProp.setValue(name);
		props.getObjects().add(new MonitorServiceListProp());
		return props;
	}

	static HostProp newHostProps(boolean master, ScenarioConstants.ApplicationType app, boolean ar)
	{
		HostProp props = new HostProp();
		fill(props, "host", app, ar);
		if (master)
		{
			fill(props, "master", app, ar);
			props.getObjects().add(new RootDirectoryProp());
			RegKeyProp regKeys = new RegKeyProp();
			props.getObjects().add(regKeys);
			RegKeyProp regKeys32 = new RegKeyProp();
			regKeys32.setReg64(false);
			props.getObjects().add(regKeys32);
		}
		else
		{
			fill(props, "replica", app, ar);
			props.getObjects().add(networkMappings("SpecificReplicaProps.VirtualMachine.VirtualNetworkMappingsEdit"));
			props.getObjects().add(networkMappings("SpecificReplicaProps.VirtualMachine.VirtualNetworkMappingsEditSwitchover"));
		}
		return props;
	}

	static RootDirectory rootDirectory(int id, String path)
	{
		RootDirectory dir = new RootDirectory();
		dir.setID(id);
		dir.setPath(path);
		return dir;
	}

	static List<RootDirectory> rootDirectories(AbstractObject hostProps)
	{
		for (AbstractObject object : hostProps.getObjects())
		{
			if (object instanceof RootDirectoryProp)
			{
				return ((RootDirectoryProp) object).getRootDirectories();
			}
		}
		RootDirectoryProp dirs = new RootDirectoryProp();
		hostProps.getObjects().add(dirs);
		return dirs.getRootDirectories();
	}

	private static ObjectListProperty networkMappings(String path)
	{
		ObjectListProperty list = new ObjectListProperty();
		list.setId(PropConstants.XmcObjectIds.HYPER_V_VIRTUAL_NETWORK_MAPPING_T);
		list.setPath(path);
		return list;
	}

	private static void fill(AbstractObject target, String section, ScenarioConstants.ApplicationType app, boolean ar)
	{
		for (String[] row : ROWS)
		{
			if (!row[0].equals(section))
			{
				continue;
			}
			String value = row[6];
			if (value.equals("$app"))
			{
				value = app.getAppName();
			}
			else if (value.equals("$ar"))
			{
				value = ar ? "True" : "False";
			}
			else if (value.equals("$sync"))
			{
				value = (app == ScenarioConstants.ApplicationType.P2V_T) ? "BlockSynchronization" : "FileSynchronization";
			}
			target.appendProperty(newProp(row, value));
		}
	}

	private static AbstractProp newProp(String[] row, String value)
	{
		String kind = row[3];
		AbstractProp prop;
		if (kind.equals("M"))
		{
			prop = new EmailAuthProp(row[2]);
		}
		else if (kind.equals("E"))
		{
			PropEnum propEnum = new PropEnum();
			propEnum.setEnumName(row[5]);
			prop = propEnum;
		}
		else
		{
			PropConstants.PropType type = kind.equals("N") ? PropConstants.PropType.TYPE_INTEGER_T
				: kind.equals("B") ? PropConstants.PropType.TYPE_BOOLEAN_T
				: kind.equals("C") ? PropConstants.PropType.TYPE_SCHEDULER_T
				: kind.equals("W") ? PropConstants.PropType.TYPE_BANDWIDTH_T
				: kind.equals("L") ? PropConstants.PropType.TYPE_MULTIENTRY_STRING_T
				: kind.equals("I") ? PropConstants.PropType.TYPE_MULTIENTRY_IP_T
				: PropConstants.PropType.TYPE_STRING_T;
			prop = AbstractProp.createProperty(type, row[2], value);
		}
		prop.setId(row[2]);
		if (!kind.equals("L") && !kind.equals("I"))
		{
			prop.setValue(value);
		}
		return prop;
	}

	/**
	 * The presentation document: property_types, then one section per tree (scenario, ha,
	 * masterhost, replicahost and their template_ twins), each holding groups of entries.
	 */
	static String presentation()
	{
		StringBuilder xml = new StringBuilder("<presentation><property_types>");
		xml.append("<property_type name=\"flag\" display_name=\"$S1\" edit_type=\"boolean\"/>");
		xml.append("</property_types>");
		String[][] sections = { { "scenario", "scenario" }, { "ha", "ha" }, { "masterhost", "host,master" }, { "replicahost", "host,replica" } };
		for (String prefix : new String[] { "", "template_" })
		{
			for (String[] section : sections)
			{
				xml.append('<').append(prefix).append(section[0]).append('>');
				appendGroups(xml, section[1].split(","));
				xml.append("</").append(prefix).append(section[0]).append('>');
			}
		}
		return xml.append("</presentation>").toString();
	}

	private static void appendGroups(StringBuilder xml, String[] sections)
	{
		Map<String, StringBuilder> groups = new LinkedHashMap<String, StringBuilder>();
		for (int i = 0; i < ROWS.length; i++)
		{
			String[] row = ROWS[i];
			boolean inSection = false;
			for (String section : sections)
			{
				inSection |= row[0].equals(section);
			}
			if (!inSection || row[1].isEmpty())
			{
				continue;
			}
			StringBuilder group = groups.get(row[1]);
			if (null == group)
			{
				group = new StringBuilder();
				groups.put(row[1], group);
			}
			group.append("<entry name=\"").append(row[2]).append("\" display_name=\"").append(displayName(row[2]))
				.append("\" edit_type=\"").append(row[4]).append('"');
			if (row[2].equals("Application") || row[2].equals("CommonHostProps.Host") || row[2].equals("AssuredRecovery")
				|| row[2].equals("SpecificReplicaProps.FailoverHost"))
			{
				group.append(" disabled=\"True\"");
			}
			if (row[3].equals("N"))
			{
				group.append(row[2].endsWith("Port") ? " min_value=\"1\" max_value=\"65535\"" : " min_value=\"0\"");
			}
			if (row[3].equals("L") || row[3].equals("I"))
			{
				group.append(" repeated=\"True\"");
			}
			if (row[2].equals("CommonHostProps.SpoolDirectory"))
			{
				group.append(" empty_display_value=\"$S109\"");
			}
			if (!row[7].isEmpty())
			{
				group.append(" show_on_condition=\"").append(row[7]).append('"');
			}
			group.append("/>");
		}
		for (Map.Entry<String, StringBuilder> group : groups.entrySet())
		{
			xml.append("<group name=\"").append(group.getKey()).append("\" display_name=\"").append(groupName(group.getKey()))
				.append("\">").append(group.getValue()).append("</group>");
		}
	}

	/** The enum document: every enum with its values. */
	static String xoConfig()
	{
		StringBuilder xml = new StringBuilder("<xo_config><enums>");
		for (String[] e : ENUMS)
		{
			xml.append("<enum label=\"").append(e[0]).append("\" val=\"").append(e[1]).append("\"/>");
		}
		return xml.append("</enums></xo_config>").toString();
	}

	/** Whether an enum property may take the value, for saves and updates. */
	static boolean isEnumValue(String enumName, String value)
	{
		for (String[] e : ENUMS)
		{
			if (e[0].equals(enumName))
			{
				for (String v : e[1].split(","))
				{
					if (v.equalsIgnoreCase(value))
					{
						return true;
					}
				}
				return false;
			}
		}
		return true;
	}
}
