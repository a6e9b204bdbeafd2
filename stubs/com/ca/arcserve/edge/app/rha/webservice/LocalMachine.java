// Stand-in for the outside RHA web service: what it can really learn about hosts from this machine.
// A host is reachable when a TCP connection to it opens; files, volumes and hardware can be read
// only for this machine itself, which is the only engine host the stand-in can see into.
package com.ca.arcserve.edge.app.rha.webservice;

import com.ca.arcserve.edge.app.base.webservice.contract.networkmapping.AdapterInfo;
import com.ca.arcserve.edge.app.base.webservice.contract.networkmapping.IPv4Address;
import com.ca.arcserve.edge.app.rha.webservice.contract.FileInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.VolumeInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.WindowsService;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers that answer host queries from this JVM's own view. canConnect tries a TCP connect
 * with a two-second timeout. isThisMachine resolves a name and accepts a loopback address, the
 * wildcard address or any address bound to a local interface. list, volumes, files and measure
 * read only the local file system; measure sums what files gathers in an iterative walk that skips
 * symbolic links and takes no further folder once 200000 files are counted. services reads
 * /etc/init.d, the S links in /etc/rc2.d to /etc/rc5.d and pid files under /run, giving an empty
 * list where /etc/init.d cannot be listed.
 */
class LocalMachine
{
	private static final int CONNECT_TIMEOUT_MILLIS = 2000;
	private static final int MAX_FILES_COUNTED = 200000;

	static boolean canConnect(String host, int port)
	{
		if (null == host || host.trim().isEmpty() || port <= 0 || port > 65535)
		{
			return false;
		}
		Socket socket = new Socket();
		try
		{
			socket.connect(new InetSocketAddress(host.trim(), port), CONNECT_TIMEOUT_MILLIS);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
		finally
		{
			try
			{
				socket.close();
			}
			catch (Exception e)
			{
				// nothing to release
			}
		}
	}

	static boolean isThisMachine(String host)
	{
		if (null == host || host.trim().isEmpty())
		{
			return false;
		}
		try
		{
			InetAddress address = InetAddress.getByName(host.trim());
			return address.isLoopbackAddress() || address.isAnyLocalAddress() || null != NetworkInterface.getByInetAddress(address);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	static String ipOf(String host)
	{
		try
		{
			return InetAddress.getByName(host.trim()).getHostAddress();
		}
		catch (Exception e)
		{
			return "";
		}
	}

	static String hostName()
	{
		try
		{
			return InetAddress.getLocalHost().getHostName();
		}
		catch (Exception e)
		{
			return "localhost";
		}
	}

	/** The version of the engine this machine runs: the stand-in itself, so its Java runtime's. */
	static String engineVersion()
	{
		return System.getProperty("java.vm.version", "");
	}

	static boolean isLinux()
	{
		return System.getProperty("os.name", "").toLowerCase().contains("linux");
	}

	static boolean is64Bit()
	{
		return System.getProperty("os.arch", "").contains("64");
	}

	/** The entries of a directory of this machine as the file-list request flags ask for them. */
	static List<FileInfo> list(String dir, int flag)
	{
		List<FileInfo> list = new ArrayList<FileInfo>();
		if (0 != (flag & ScenarioConstants.FileContentsRequest.DRIVES_T.getValue()) || null == dir || dir.isEmpty())
		{
			for (File root : File.listRoots())
			{
				list.add(fileInfo(root.getPath(), "dir"));
			}
			return list;
		}
		File[] children = new File(dir).listFiles();
		if (null == children)
		{
			return null;
		}
		Arrays.sort(children);
		for (File child : children)
		{
			boolean isDir = child.isDirectory();
			if ((isDir && 0 != (flag & ScenarioConstants.FileContentsRequest.SUBDIRS_T.getValue()))
				|| (!isDir && 0 != (flag & ScenarioConstants.FileContentsRequest.FILES_T.getValue())))
			{
				list.add(fileInfo(child.getName(), isDir ? "dir" : "file"));
			}
		}
		return list;
	}

	private static FileInfo fileInfo(String name, String type)
	{
		FileInfo info = new FileInfo();
		info.setName(name);
		info.setType(type);
		return info;
	}

	static List<VolumeInfo> volumes()
	{
		List<VolumeInfo> list = new ArrayList<VolumeInfo>();
		for (File root : File.listRoots())
		{
			VolumeInfo volume = new VolumeInfo();
			volume.setName(root.getPath());
			volume.setMount_to(root.getPath());
			volume.setTotal_size(root.getTotalSpace());
			volume.setFree_size(root.getFreeSpace());
			volume.setIs_boot(true);
			volume.setIs_system(true);
			volume.setLinux(isLinux());
			volume.setSupported(true);
			try
			{
				FileStore store = Files.getFileStore(root.toPath());
				volume.setLabel(store.name());
				volume.setFs_type(fileSystemType(store.type()));
			}
			catch (Exception e)
			{
				volume.setLabel("");
			}
			list.add(volume);
		}
		return list;
	}

	private static ScenarioConstants.FileSystemType fileSystemType(String type)
	{
		for (ScenarioConstants.FileSystemType t : ScenarioConstants.FileSystemType.values())
		{
			if (t.name().equalsIgnoreCase("FST_" + type))
			{
				return t;
			}
		}
		return ScenarioConstants.FileSystemType.FST_UNKNOWN;
	}

	/** Size in bytes and number of the files below a directory of this machine; null when it cannot be read. */
	static long[] measure(String dir)
	{
		Map<String, long[]> entries = files(dir);
		if (null == entries)
		{
			return null;
		}
		long bytes = 0;
		long files = 0;
		for (long[] entry : entries.values())
		{
			if (entry[0] >= 0)
			{
				bytes += entry[0];
				files++;
			}
		}
		return new long[] { bytes, files };
	}

	/**
	 * The files and folders under the directory (symbolic links not followed), by path: {length,
	 * last modified}, length -1 for a folder; null when it is no directory.
	 */
	static Map<String, long[]> files(String dir)
	{
		File top = new File(dir);
		if (!top.isDirectory())
		{
			return null;
		}
		Map<String, long[]> entries = new HashMap<String, long[]>();
		int files = 0;
		Deque<File> pending = new ArrayDeque<File>();
		pending.push(top);
		while (!pending.isEmpty() && files < MAX_FILES_COUNTED)
		{
			File[] children = pending.pop().listFiles();
			if (null == children)
			{
				continue;
			}
			for (File child : children)
			{
				if (Files.isSymbolicLink(child.toPath()))
				{
					continue;
				}
				if (child.isDirectory())
				{
					pending.push(child);
					entries.put(child.getPath(), new long[] { -1, child.lastModified() });
				}
				else
				{
					entries.put(child.getPath(), new long[] { child.length(), child.lastModified() });
					files++;
				}
			}
		}
		return entries;
	}

	static int cpuCount()
	{
		return Runtime.getRuntime().availableProcessors();
	}

	@SuppressWarnings("deprecation")
	static long memoryMegabytes()
	{
		try
		{
			return ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getTotalPhysicalMemorySize()
				/ (1024L * 1024L);
		}
		catch (Throwable e)
		{
			return 0;
		}
	}

	/**
	 * The services of this machine: its init scripts, named by their LSB header, automatic when a
	 * run level starts them, running when the pid file they keep names a live process.
	 */
	static List<WindowsService> services()
	{
		List<WindowsService> list = new ArrayList<WindowsService>();
		File[] scripts = new File("/etc/init.d").listFiles();
		if (null == scripts)
		{
			return list;
		}
		Arrays.sort(scripts);
		for (File script : scripts)
		{
			if (!script.isFile() || !script.canExecute())
			{
				continue;
			}
			String name = script.getName();
			WindowsService service = new WindowsService();
			service.setName(name);
			service.setDisplayName(name);
			service.setDescription("");
			try
			{
				for (String line : Files.readAllLines(script.toPath(), java.nio.charset.StandardCharsets.ISO_8859_1))
				{
					if (line.startsWith("# Short-Description:"))
					{
						service.setDescription(line.substring("# Short-Description:".length()).trim());
					}
				}
			}
			catch (Exception e)
			{
				// an unreadable script keeps its name only
			}
			boolean automatic = false;
			for (int level = 2; level <= 5; level++)
			{
				String[] links = new File("/etc/rc" + level + ".d").list();
				for (String link : (null == links) ? new String[0] : links)
				{
					automatic |= link.startsWith("S") && link.replaceFirst("^S\\d*", "").equals(name);
				}
			}
			service.setStartType(automatic ? "Automatic" : "Manual");
			service.setStatus(running(name) ? "Running" : "Stopped");
			service.setLogon("root");
			service.setCanAccess(true);
			list.add(service);
		}
		return list;
	}

	private static boolean running(String name)
	{
		try
		{
			String pid = new String(Files.readAllBytes(new File("/run/" + name + ".pid").toPath())).trim();
			return new File("/proc/" + pid).isDirectory();
		}
		catch (Exception e)
		{
			return false;
		}
	}

	static List<AdapterInfo> adapters()
	{
		List<AdapterInfo> list = new ArrayList<AdapterInfo>();
		try
		{
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			for (NetworkInterface ni : (null == interfaces) ? Collections.<NetworkInterface> emptyList() : Collections.list(interfaces))
			{
				if (ni.isLoopback())
				{
					continue;
				}
				AdapterInfo adapter = new AdapterInfo();
				adapter.setAdapterId(String.valueOf(ni.getIndex()));
				adapter.setAdapterName(ni.getDisplayName());
				byte[] mac = ni.getHardwareAddress();
				StringBuilder macText = new StringBuilder();
				for (int i = 0; null != mac && i < mac.length; i++)
				{
					macText.append(i > 0 ? "-" : "").append(String.format("%02X", mac[i]));
				}
				adapter.setMacAddress(macText.toString());
				for (InetAddress address : Collections.list(ni.getInetAddresses()))
				{
					if (address instanceof Inet4Address)
					{
						adapter.getIpAddresses().add(new IPv4Address(address.getHostAddress()));
					}
				}
				list.add(adapter);
			}
		}
		catch (Exception e)
		{
			// no adapters readable
		}
		return list;
	}
}
