// Stand-in for the virtual platform server a full-system replica's virtual machine goes to (VMware
// ESX/vSphere, Xen, Hyper-V), as the virtual platform pages query it: a server whose name is this
// machine answers, with this machine as the platform's one host and its volumes as the storage.
package com.ca.arcserve.edge.app.rha.webservice;

import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.VolumeInfo;

import java.nio.file.Paths;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PlatformServer
{
	/**
	 * The answer to a query (info_type 1: the resource pools, data centres and host servers; 2: the
	 * storage, for Hyper-V its default path) of a platform of the type on the server; null when the
	 * server is not this machine or the query is not one of these.
	 */
	static String answer(String platformType, String server, String query)
	{
		boolean xen = ScenarioConstants.VirtualPlatformType.XEN_T.getVirtualPlatformTypeName().equalsIgnoreCase(platformType);
		boolean hyperV = ScenarioConstants.VirtualPlatformType.HYPERV_T.getVirtualPlatformTypeName().equalsIgnoreCase(platformType);
		Matcher infoType = Pattern.compile("info_type=\"(\\d+)\"").matcher(null == query ? "" : query);
		if (!LocalMachine.isThisMachine(server) || !infoType.find())
		{
			return null;
		}
		String host = RecoveryDestination.escape(LocalMachine.hostName());
		String hostId = (xen ? "" : "host-") + UUID.nameUUIDFromBytes(host.getBytes());
		StringBuilder xml = new StringBuilder();
		if ("1".equals(infoType.group(1)) && !hyperV)
		{
			String root = "name=\"" + RecoveryDestination.escape(server.trim()) + "\" id=\"" + RecoveryDestination.escape(server.trim()) + "\"";
			return xen ? "<pool " + root + " type=\"xen_pool\"><host name=\"" + host + "\" id=\"" + hostId + "\" type=\"xen_host\"/></pool>"
				: "<vSphere " + root + " type=\"vSphere\"><datacenter name=\"ha-datacenter\" id=\"ha-datacenter\" type=\"Datacenter\">"
					+ "<host name=\"" + host + "\" id=\"" + hostId + "\" type=\"ComputeResource\"><pool name=\"Resources\" id=\"resgroup-"
					+ hostId + "\" type=\"ResourcePool\"/></host></datacenter></vSphere>";
		}
		if (!"2".equals(infoType.group(1)))
		{
			return null;
		}
		VolumeInfo roomiest = null;
		for (VolumeInfo v : LocalMachine.volumes())
		{
			String name = RecoveryDestination.escape(v.getLabel().isEmpty() ? v.getMount_to() : v.getLabel());
			String id = "\" id=\"" + UUID.nameUUIDFromBytes(v.getMount_to().getBytes()) + "\" host_system_id=\"" + hostId;
			String type = "\" Type=\"" + (null == v.getFs_type() ? "" : v.getFs_type().name().replace("FST_", ""));
			xml.append(xen ? "<sr Name=\"" + name + id + "\" Description=\"" + RecoveryDestination.escape(v.getMount_to()) + type
				+ "\" Shared=\"0\" Size=\"" + size(v.getTotal_size()) + "\" Usage=\"" + size(v.getTotal_size() - v.getFree_size())
				+ "\" Virtual_allocation=\"" + size(v.getTotal_size() - v.getFree_size()) + "\"/>"
				: "<datastore Name=\"" + name + id + "\" Capacity=\"" + size(v.getTotal_size()) + "\" Provisioned=\""
					+ size(v.getTotal_size() - v.getFree_size()) + "\" Free=\"" + size(v.getFree_size()) + type + "\"/>");
			roomiest = (null == roomiest || v.getFree_size() > roomiest.getFree_size()) ? v : roomiest;
		}
		if (hyperV)
		{
			return null == roomiest ? null
				: "<storages><db_storage Path=\"" + RecoveryDestination.escape(Paths.get(roomiest.getMount_to(), "Hyper-V").toString()) + "\"/></storages>";
		}
		return "<storages>" + xml + "</storages>";
	}

	/** The size with the two-letter unit the storage page splits off, e.g. "79.12GB". */
	private static String size(long bytes)
	{
		String[] units = { "KB", "MB", "GB", "TB" };
		double value = bytes / 1024.0;
		int unit = 0;
		while (value >= 1024 && unit < units.length - 1)
		{
			value /= 1024;
			unit++;
		}
		return String.format(Locale.ROOT, "%.2f", value) + units[unit];
	}
}
