// Stand-in for a recovery destination booted into Windows PE, as the data recovery wizard reaches it:
// a destination that is this machine and where something listens on the given port counts as booted
// into Windows PE; its disk layout is the volumes of this machine, offered as the target of the
// restored volumes, which are the same volumes read as the source.
package com.ca.arcserve.edge.app.rha.webservice;

import com.ca.arcserve.edge.app.rha.webservice.contract.VolumeInfo;

import java.util.List;

class RecoveryDestination
{
	static boolean isWinPe(String host, int port)
	{
		return LocalMachine.canConnect(host, port) && LocalMachine.isThisMachine(host);
	}

	/** The release this machine's system runs, standing in for the Windows PE version. */
	static String winPeVersion()
	{
		return System.getProperty("os.name", "") + " " + System.getProperty("os.version", "");
	}

	/**
	 * The disk layout mapping: the source ("master") disk with this machine's volumes, those named in
	 * protectedPaths protected (all when none is named), and the destination ("replica", and
	 * "mapping" for a new layout) disk with the same volumes, each mapped to its source volume.
	 */
	static String diskLayout(List<String> protectedPaths, boolean vmRunning)
	{
		List<VolumeInfo> volumes = LocalMachine.volumes();
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><disk_layout_mapping_info is_vm_running=\"" + bool(vmRunning) + "\">"
			+ "<master has_dynamic_disk=\"False\">" + disk(volumes, protectedPaths, false) + "</master>"
			+ "<replica has_exact_match=\"True\">" + disk(volumes, protectedPaths, true) + "</replica>"
			+ "<mapping>" + disk(volumes, protectedPaths, true) + "</mapping></disk_layout_mapping_info>";
	}

	private static String disk(List<VolumeInfo> volumes, List<String> protectedPaths, boolean target)
	{
		long size = 0;
		StringBuilder parts = new StringBuilder();
		for (int i = 0; i < volumes.size(); i++)
		{
			VolumeInfo v = volumes.get(i);
			size += v.getTotal_size();
			parts.append("<partition_volume_info index=\"").append(i).append("\" extent_index=\"0\" partition_size=\"").append(v.getTotal_size())
				.append("\" volume_size=\"").append(v.getTotal_size()).append("\" volume_free_size=\"").append(v.getFree_size())
				.append("\" label=\"").append(escape(v.getLabel())).append("\" driver_letter=\"\" partition_type=\"primary\" is_boot_volume=\"")
				.append(bool(v.isIs_boot())).append("\" is_system_volume=\"").append(bool(v.isIs_system())).append("\" volume_id=\"")
				.append(escape(v.getMount_to() + "/")).append("\" volume_type=\"Primary\" file_system=\"")
				.append(null == v.getFs_type() ? 0 : v.getFs_type().ordinal()).append("\" is_protected=\"")
				.append(bool(!target && (protectedPaths.isEmpty() || protectedPaths.contains(v.getMount_to())))).append("\">")
				.append(target ? "<mapping_info disk_no=\"0\" index=\"" + i + "\" extent_index=\"0\"/>" : "").append("</partition_volume_info>");
		}
		return "<disk_info disk_index=\"0\" disk_no=\"0\" disk_size=\"" + size + "\" disk_type=\"mbr\" free_space=\"0\">" + parts + "</disk_info>";
	}

	private static String bool(boolean value)
	{
		return value ? "True" : "False";
	}

	static String escape(String value)
	{
		return (null == value) ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
