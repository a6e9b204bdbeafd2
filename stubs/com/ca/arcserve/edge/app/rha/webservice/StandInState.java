// Stand-in for the outside RHA web service: its in-memory state, shared by all sessions of this
// server (control services, scenario groups, scenarios with hosts, property trees, events, the
// synchronization records the statistics are computed from and what the replicas hold in their
// spools). Every access holds LOCK.
package com.ca.arcserve.edge.app.rha.webservice;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFaultBean;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioEvent;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.Snapshot;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.HostProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.ScenarioProp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StandInState
{
	static final Object LOCK = new Object();

	static final Map<Integer, ControlService> CONTROL_SERVICES = new LinkedHashMap<Integer, ControlService>();
	static int nextControlServiceId = 1;
	static long nextGroupId = 1;
	static long nextScenarioId = 1;
	static long nextEventSequence = 1;
	static long nextCacheId = 1;
	static long nextSignature = 1;
	static long nextSnapshot = 1;

	static class ControlService
	{
		ControlServiceInfo info;
		boolean deleted;
		final Map<Long, ScenarioGroupInfo> groups = new LinkedHashMap<Long, ScenarioGroupInfo>();
		final Map<Long, Scenario> scenarios = new LinkedHashMap<Long, Scenario>();
		final List<SyncRecord> syncRecords = new ArrayList<SyncRecord>();
	}

	/** One host of a scenario: its property tree, its parent host and what operations left on it. */
	static class HostNode implements Serializable
	{
		private static final long serialVersionUID = 1L;
		long index;
		long parent;
		HostProp props;
		boolean suspended;
		boolean integrityTest;
		boolean vmRunning;
		String vmSnapshotGuid;
		String diskLayoutXml;
		List<Snapshot> snapshots = new ArrayList<Snapshot>();
		long sentData;
		long sentFiles;
		long receivedData;
		long receivedFiles;
		long changedData;
		/** What a replica holds and has not applied yet, per root directory: {bytes, files, renamed, removed, folders}. */
		LinkedHashMap<String, long[]> spool = new LinkedHashMap<String, long[]>();
		/** When the oldest of it came. */
		long spoolSince;
	}

	/** The configuration of a scenario: its property tree and its hosts by index (1 is the master). */
	static class Topology implements Serializable
	{
		private static final long serialVersionUID = 1L;
		ScenarioProp props;
		TreeMap<Long, HostNode> hosts = new TreeMap<Long, HostNode>();
	}

	static class Scenario
	{
		int csId;
		long groupId;
		ScenarioBriefInfo brief;
		Topology data;
		/** Unsaved host additions, removals and renames, by the cache id handed to the client. */
		final Map<String, Topology> drafts = new HashMap<String, Topology>();
		final List<ScenarioEvent> events = new ArrayList<ScenarioEvent>();
		final List<String> reports = new ArrayList<String>();
		long activeHostIndex = 1;
		/** The account given when the scenario was run, for hosts without credentials of their own. */
		String runUser;
		String p2vRecoveryGuid;
	}

	/** One synchronization of one host pair, as the statistics queries report it. */
	static class SyncRecord
	{
		long scenarioId;
		String scenarioName;
		long hostIndex;
		String hostName;
		String peerName;
		boolean sender;
		Date time;
		long data;
		long files;
		final Map<String, long[]> rootDirs = new LinkedHashMap<String, long[]>();
	}

	// -- Read accessors for the other stand-ins

	public static List<ControlServiceInfo> controlServices()
	{
		synchronized (LOCK)
		{
			List<ControlServiceInfo> list = new ArrayList<ControlServiceInfo>();
			for (ControlService cs : CONTROL_SERVICES.values())
			{
				if (!cs.deleted)
				{
					list.add(copy(cs.info));
				}
			}
			return list;
		}
	}

	public static List<ScenarioBriefInfo> scenarios()
	{
		synchronized (LOCK)
		{
			List<ScenarioBriefInfo> list = new ArrayList<ScenarioBriefInfo>();
			for (ControlService cs : CONTROL_SERVICES.values())
			{
				if (!cs.deleted)
				{
					for (Scenario scenario : cs.scenarios.values())
					{
						list.add(copy(scenario.brief));
					}
				}
			}
			return list;
		}
	}

	/** The hosts of a scenario as a flat list in index order, without child lists. */
	public static List<HostInfo> hosts(ScenarioId id)
	{
		synchronized (LOCK)
		{
			List<HostInfo> list = new ArrayList<HostInfo>();
			Scenario scenario = (null == id) ? null : findScenario(id.getId());
			if (null != scenario)
			{
				for (HostNode node : scenario.data.hosts.values())
				{
					list.add(hostInfo(node));
				}
			}
			return list;
		}
	}

	/** The control service that holds the scenario, or null when there is no such scenario. */
	public static ControlServiceId controlServiceOf(ScenarioId id)
	{
		synchronized (LOCK)
		{
			Scenario scenario = (null == id) ? null : findScenario(id.getId());
			return (null == scenario) ? null : copy(CONTROL_SERVICES.get(scenario.csId).info.getId());
		}
	}

	/** The paths of the root directories of the scenario's master (host 1). */
	public static List<String> rootDirectories(ScenarioId id)
	{
		synchronized (LOCK)
		{
			List<String> list = new ArrayList<String>();
			Scenario scenario = (null == id) ? null : findScenario(id.getId());
			HostNode master = (null == scenario) ? null : scenario.data.hosts.get(1L);
			if (null != master)
			{
				for (com.ca.arcserve.edge.app.rha.webservice.contract.RootDirectory dir : PropertySchema.rootDirectories(master.props))
				{
					list.add(dir.getPath());
				}
			}
			return list;
		}
	}

	/**
	 * The files and folders under each root directory of the scenario's master, as
	 * LocalMachine.files gives them (an empty map for a missing directory); null when the master
	 * is not this machine, whose files this server cannot read.
	 */
	public static Map<String, Map<String, long[]>> masterFiles(ScenarioId id)
	{
		String master;
		synchronized (LOCK)
		{
			Scenario scenario = (null == id) ? null : findScenario(id.getId());
			HostNode node = (null == scenario) ? null : scenario.data.hosts.get(1L);
			master = (null == node) ? null : hostName(node);
		}
		if (!LocalMachine.isThisMachine(master))
		{
			return null;
		}
		Map<String, Map<String, long[]>> result = new LinkedHashMap<String, Map<String, long[]>>();
		for (String dir : rootDirectories(id))
		{
			Map<String, long[]> files = LocalMachine.files(dir);
			result.put(dir, (null == files) ? new HashMap<String, long[]>() : files);
		}
		return result;
	}

	/** What one host of a running scenario did in one round of replication. */
	public static class Round
	{
		public long hostIndex;
		public String hostName;
		public boolean master;
		public boolean suspended;
		public long sent;
		public long received;
		public long syncSent;
		public long syncReceived;
		public long spool;
		public long rpoSeconds;
		/** Per root directory, what the master changed or the replica applied: {bytes, files, renamed, removed, folders}. */
		public final Map<String, long[]> rootDirs = new LinkedHashMap<String, long[]>();
	}

	/**
	 * One round of replication of a running scenario, from since to now. The master sends the
	 * changes found under its root directories (none in assessment mode) to every replica; a
	 * suspended replica keeps them in its spool, a replicating one applies its spool oldest first,
	 * whole root-directory entries up to applyRate bytes a second. Each host also tells what the
	 * synchronizations of the round sent and received. Hosts in index order; none for an unknown
	 * scenario.
	 */
	public static List<Round> replicate(ScenarioId id, Map<String, long[]> changes, long since, long now, long applyRate)
	{
		List<Round> rounds = new ArrayList<Round>();
		synchronized (LOCK)
		{
			Scenario scenario = (null == id) ? null : findScenario(id.getId());
			if (null == scenario)
			{
				return rounds;
			}
			Map<String, long[]> sent = (scenario.brief.getState() == ScenarioConstants.ScenarioState.RUN_ASSESSMENT_T)
				? new HashMap<String, long[]>() : changes;
			long[] total = new long[5];
			for (long[] change : changes.values())
			{
				for (int i = 0; i < total.length; i++)
				{
					total[i] += change[i];
				}
			}
			long maxSpool = 0;
			long maxRpo = 0;
			for (HostNode node : scenario.data.hosts.values())
			{
				Round round = new Round();
				round.hostIndex = node.index;
				round.hostName = hostName(node);
				round.master = node.index == 1;
				round.suspended = node.suspended;
				if (round.master)
				{
					node.changedData += total[0];
					int replicas = sent.isEmpty() ? 0 : scenario.data.hosts.size() - 1;
					round.sent = total[0] * replicas;
					node.sentData += round.sent;
					node.sentFiles += total[1] * replicas;
					round.rootDirs.putAll(changes);
				}
				else
				{
					if (node.spool.isEmpty())
					{
						node.spoolSince = since;
					}
					for (Map.Entry<String, long[]> change : sent.entrySet())
					{
						long[] held = node.spool.containsKey(change.getKey()) ? node.spool.get(change.getKey()) : new long[5];
						for (int i = 0; i < held.length; i++)
						{
							held[i] += change.getValue()[i];
						}
						node.spool.put(change.getKey(), held);
					}
					for (Iterator<Map.Entry<String, long[]>> it = node.spool.entrySet().iterator(); it.hasNext()
						&& !node.suspended && round.received <= applyRate * (now - since) / 1000;)
					{
						Map.Entry<String, long[]> held = it.next();
						it.remove();
						round.rootDirs.put(held.getKey(), held.getValue());
						round.received += held.getValue()[0];
						node.receivedFiles += held.getValue()[1];
					}
					node.receivedData += round.received;
					for (long[] held : node.spool.values())
					{
						round.spool += held[0];
					}
					round.rpoSeconds = node.spool.isEmpty() ? 0 : (now - node.spoolSince) / 1000;
				}
				maxSpool = Math.max(maxSpool, round.spool);
				maxRpo = Math.max(maxRpo, round.rpoSeconds);
				rounds.add(round);
			}
			for (SyncRecord record : CONTROL_SERVICES.get(scenario.csId).syncRecords)
			{
				long time = record.time.getTime();
				if (record.scenarioId == id.getId() && time > since && time <= now)
				{
					for (Round round : rounds)
					{
						if (round.hostIndex == record.hostIndex)
						{
							round.syncSent += record.sender ? record.data : 0;
							round.syncReceived += record.sender ? 0 : record.data;
						}
					}
				}
			}
			scenario.brief.setSpoolUsageInBytes(maxSpool);
			scenario.brief.setRpo(maxRpo);
		}
		return rounds;
	}

	public static void addEvent(ScenarioId id, ScenarioEvent.EventLevel level, String message)
	{
		synchronized (LOCK)
		{
			Scenario scenario = (null == id) ? null : findScenario(id.getId());
			if (null != scenario)
			{
				event(scenario, 0, level, message);
			}
		}
	}

	// -- Helpers (callers hold LOCK)

	static EdgeServiceFault fault(String code, String message)
	{
		return new EdgeServiceFault(message, new EdgeServiceFaultBean(code, message));
	}

	static ControlService controlService(ControlServiceId id, String code) throws EdgeServiceFault
	{
		ControlService cs = (null == id) ? null : CONTROL_SERVICES.get(id.getId());
		if (null == cs || cs.deleted)
		{
			throw fault(code, "Unknown control service " + (null == id ? "null" : String.valueOf(id.getId())) + ".");
		}
		return cs;
	}

	static Scenario scenario(ControlServiceId csId, long scenarioId, String code) throws EdgeServiceFault
	{
		Scenario scenario = controlService(csId, code).scenarios.get(scenarioId);
		if (null == scenario)
		{
			throw fault(code, "Unknown scenario " + scenarioId + ".");
		}
		return scenario;
	}

	static Scenario findScenario(long scenarioId)
	{
		for (ControlService cs : CONTROL_SERVICES.values())
		{
			if (!cs.deleted && cs.scenarios.containsKey(scenarioId))
			{
				return cs.scenarios.get(scenarioId);
			}
		}
		return null;
	}

	/** The draft named by cacheId when there is one, else the saved configuration. */
	static Topology topology(Scenario scenario, String cacheId)
	{
		Topology draft = (null == cacheId || cacheId.isEmpty()) ? null : scenario.drafts.get(cacheId);
		return (null != draft) ? draft : scenario.data;
	}

	/** The draft named by cacheId, or a new draft copied from the saved configuration. */
	static String draftFor(Scenario scenario, String cacheId)
	{
		if (null != cacheId && !cacheId.isEmpty() && scenario.drafts.containsKey(cacheId))
		{
			return cacheId;
		}
		String newId = "cache-" + scenario.brief.getId().getId() + "-" + (nextCacheId++);
		scenario.drafts.put(newId, copy(scenario.data));
		return newId;
	}

	static HostNode host(Topology topology, long index, String code) throws EdgeServiceFault
	{
		HostNode node = topology.hosts.get(index);
		if (null == node)
		{
			throw fault(code, "Unknown host index " + index + ".");
		}
		return node;
	}

	static String propValue(AbstractObject object, String id)
	{
		AbstractProp prop = findProp(object, id);
		return (null == prop) ? "" : prop.getValueStr();
	}

	static AbstractProp findProp(AbstractObject object, String id)
	{
		if (null == object)
		{
			return null;
		}
		for (AbstractProp prop : object.getProperties())
		{
			if (prop.getId().equalsIgnoreCase(id))
			{
				return prop;
			}
		}
		for (AbstractObject child : object.getObjects())
		{
			AbstractProp prop = findProp(child, id);
			if (null != prop)
			{
				return prop;
			}
		}
		return null;
	}

	static void setPropValue(AbstractObject object, String id, String value)
	{
		AbstractProp prop = findProp(object, id);
		if (null != prop)
		{
			prop.setValue(value);
		}
	}

	static String hostName(HostNode node)
	{
		return propValue(node.props, "CommonHostProps.Host");
	}

	static HostInfo hostInfo(HostNode node)
	{
		HostInfo info = new HostInfo();
		info.setIndex(node.index);
		info.setName(hostName(node));
		info.setIp(propValue(node.props, "CommonHostProps.IP"));
		return info;
	}

	static String newSignature()
	{
		return "sig-" + (nextSignature++);
	}

	static ScenarioEvent event(Scenario scenario, long hostIndex, ScenarioEvent.EventLevel level, String message)
	{
		ScenarioEvent event = new ScenarioEvent();
		long sequence = nextEventSequence++;
		String letter = level == ScenarioEvent.EventLevel.CRITICAL_LEVEL ? "C"
			: level == ScenarioEvent.EventLevel.ERROR_LEVEL ? "E"
			: level == ScenarioEvent.EventLevel.WARNING_LEVEL ? "W" : "I";
		event.setId(letter + String.valueOf(10000 + sequence % 10000).substring(1));
		event.setSequence(sequence);
		event.setEventLevel(level);
		event.setHostIndex(hostIndex);
		HostNode node = scenario.data.hosts.get(hostIndex);
		event.setSource(null == node ? "" : hostName(node));
		event.setTime(new Date());
		event.setContent(message);
		scenario.events.add(event);
		return event;
	}

	@SuppressWarnings("unchecked")
	static <T extends Serializable> T copy(T object)
	{
		if (null == object)
		{
			return null;
		}
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			out.close();
			return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		}
		catch (Exception e)
		{
			throw new IllegalStateException("Cannot copy " + object.getClass().getName(), e);
		}
	}
}
