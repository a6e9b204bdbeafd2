// Stand-in for the Windows registry of an engine host, which this machine lacks: a small key tree
// kept in memory, built once from what the stand-in reads of this machine (its processors, network
// adapters, volumes, services as init scripts, the Java runtime it runs on) under the keys a Windows
// host keeps them in. Keys hold no values. The 32-bit view is the 64-bit one with
// HKEY_LOCAL_MACHINE\SOFTWARE redirected to HKEY_LOCAL_MACHINE\SOFTWARE\Wow6432Node.
package com.ca.arcserve.edge.app.rha.webservice;

import com.ca.arcserve.edge.app.base.webservice.contract.networkmapping.AdapterInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.RegistryKey;
import com.ca.arcserve.edge.app.rha.webservice.contract.VolumeInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.WindowsService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class WindowsRegistry
{
	private static final String[] HIVES = { "HKEY_CLASSES_ROOT", "HKEY_CURRENT_USER", "HKEY_LOCAL_MACHINE", "HKEY_USERS", "HKEY_CURRENT_CONFIG" };
	private static final String SOFTWARE = "HKEY_LOCAL_MACHINE\\SOFTWARE";

	/** Each key path with the names of its sub-keys; names compare without case, as the registry's do. */
	private static Map<String, Set<String>> tree;

	/**
	 * The keys a registry request asks for (the Registry document of the client): with root="true" on
	 * the asked view one entry per hive first, then one per asked key, each with its sub-keys.
	 */
	static synchronized List<RegistryKey> keys(String request)
	{
		boolean x86 = request.contains("x86=\"true\"");
		List<RegistryKey> keys = new ArrayList<RegistryKey>();
		if (request.contains("<" + (x86 ? "x86" : "x64") + " root=\"true\""))
		{
			for (String hive : HIVES)
			{
				keys.add(key(hive, x86));
			}
		}
		Matcher name = Pattern.compile("<key name=\"([^\"]*)\"").matcher(request);
		while (name.find())
		{
			keys.add(key(name.group(1).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"), x86));
		}
		return keys;
	}

	private static RegistryKey key(String name, boolean x86)
	{
		String path = name;
		if (x86 && (name.equalsIgnoreCase(SOFTWARE) || name.regionMatches(true, 0, SOFTWARE + "\\", 0, SOFTWARE.length() + 1)))
		{
			path = SOFTWARE + "\\Wow6432Node" + name.substring(SOFTWARE.length());
		}
		Set<String> subKeys = tree().get(path);
		RegistryKey key = new RegistryKey();
		key.setKeyName(name);
		if (null != subKeys)
		{
			key.getSubKeys().addAll(subKeys);
		}
		return key;
	}

	private static Map<String, Set<String>> tree()
	{
		if (null == tree)
		{
			tree = new TreeMap<String, Set<String>>(String.CASE_INSENSITIVE_ORDER);
			for (String hive : HIVES)
			{
				add(hive);
			}
			add("HKEY_CURRENT_USER\\Environment");
			add("HKEY_CURRENT_USER\\Software");
			add("HKEY_USERS\\.DEFAULT");
			add("HKEY_CURRENT_CONFIG\\System");
			add(SOFTWARE + "\\Classes");
			add(SOFTWARE + "\\Wow6432Node\\Classes");
			add(SOFTWARE + (LocalMachine.is64Bit() ? "" : "\\Wow6432Node") + "\\JavaSoft\\JDK\\" + System.getProperty("java.specification.version"));
			for (int cpu = 0; cpu < LocalMachine.cpuCount(); cpu++)
			{
				add("HKEY_LOCAL_MACHINE\\HARDWARE\\DESCRIPTION\\System\\CentralProcessor\\" + cpu);
			}
			for (AdapterInfo adapter : LocalMachine.adapters())
			{
				add("HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Services\\Tcpip\\Parameters\\Interfaces\\" + adapter.getAdapterName());
			}
			for (WindowsService service : LocalMachine.services())
			{
				add("HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Services\\" + service.getName());
			}
			for (VolumeInfo volume : LocalMachine.volumes())
			{
				add("HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Enum\\STORAGE\\Volume\\" + volume.getName());
			}
		}
		return tree;
	}

	/** Adds the key with the keys above it, each listed among its parent's sub-keys. */
	private static void add(String path)
	{
		int slash = path.lastIndexOf('\\');
		if (!tree.containsKey(path))
		{
			tree.put(path, new TreeSet<String>(String.CASE_INSENSITIVE_ORDER));
		}
		if (slash > 0)
		{
			add(path.substring(0, slash));
			tree.get(path.substring(0, slash)).add(path.substring(slash + 1));
		}
	}
}
