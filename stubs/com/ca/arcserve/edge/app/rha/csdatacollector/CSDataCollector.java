// Stand-in for part of the outside RHA web service: the collector of control service statistics.
// A background thread samples every running scenario of the stand-in state every few seconds: per
// host the replication and synchronization data moved in the interval, its spool usage and the
// scenario's RPO/RTO, all worked out from the scenario's state and how long it has been running.
// The reports are built from these samples.
package com.ca.arcserve.edge.app.rha.csdatacollector;

import com.ca.arcserve.edge.app.rha.webservice.StandInState;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CSDataCollector
{
	public static final long COLLECT_INTERVAL_MS = 5000;
	/** Changed data per replica while replicating, before the load profile is applied. */
	static final long BASE_REPLICATION_RATE = 256L * 1024;	// bytes per second
	/** Data per replica while synchronizing. */
	static final long SYNC_RATE = 4L * 1024 * 1024;	// bytes per second
	/** Time an HA switchover takes, part of the RTO of HA scenarios. */
	static final long SWITCHOVER_SECONDS = 60;

	/** The figures of one host of one running scenario over one collection interval. */
	public static class Sample
	{
		public long time;	// end of the interval
		public long interval;	// milliseconds
		public ControlServiceId controlServiceId;
		public long scenarioId;
		public String scenarioName;
		public String scenarioState;
		public long hostIndex;
		public String hostName;
		public boolean master;
		public String parentName;	// the host it receives from; null for the master
		public List<String> receiverNames = new ArrayList<String>();
		public List<String> rootDirs = new ArrayList<String>();
		public long bytesSent;
		public long bytesReceived;
		public boolean synchronizing;
		public long syncBytesSent;
		public long syncBytesReceived;
		public long spoolBytes;
		public long rpoSeconds;
		public long rtoSeconds;
	}

	/** What the collector remembers of a running scenario between two samples. */
	private static class Track
	{
		long runningSince;
		long lastTime;
		long lastSentBytesForSync;
		boolean spoolWarned;
		final Map<Long, Long> spool = new HashMap<Long, Long>();
	}

	private static final CSDataCollector instance = new CSDataCollector();

	private final Object lock = new Object();
	private final List<Sample> samples = new ArrayList<Sample>();
	private final Map<Long, Track> tracks = new HashMap<Long, Track>();
	private Thread worker;

	private CSDataCollector()
	{
	}

	public static CSDataCollector getInstance()
	{
		return instance;
	}

	public void initialize()
	{
		synchronized (lock)
		{
			if (worker != null)
			{
				return;
			}
			worker = new Thread(new Runnable()
			{
				public void run()
				{
					while (!Thread.currentThread().isInterrupted())
					{
						try
						{
							Thread.sleep(COLLECT_INTERVAL_MS);
						}
						catch (InterruptedException e)
						{
							return;
						}
						collect(System.currentTimeMillis());
					}
				}
			}, "CSDataCollector");
			worker.setDaemon(true);
			worker.start();
		}
	}

	public void destroy()
	{
		Thread thread;
		synchronized (lock)
		{
			thread = worker;
			worker = null;
		}
		if (thread != null)
		{
			thread.interrupt();
		}
	}

	/**
	 * The samples whose interval ends within [from, to], oldest first.
	 */
	public List<Sample> getSamples(long from, long to)
	{
		List<Sample> result = new ArrayList<Sample>();
		synchronized (lock)
		{
			for (Sample sample : samples)
			{
				if (sample.time >= from && sample.time <= to)
				{
					result.add(sample);
				}
			}
		}
		return result;
	}

	/**
	 * Drops the samples taken before the given time (for the data purger).
	 */
	public void purgeSamplesOlderThan(long time)
	{
		synchronized (lock)
		{
			for (Iterator<Sample> it = samples.iterator(); it.hasNext();)
			{
				if (it.next().time < time)
				{
					it.remove();
				}
			}
		}
	}

	static boolean isRunning(ScenarioConstants.ScenarioState state)
	{
		return state == ScenarioConstants.ScenarioState.RUN_T || state == ScenarioConstants.ScenarioState.SUSPEND_T
			|| state == ScenarioConstants.ScenarioState.AR_T || state == ScenarioConstants.ScenarioState.RUN_ASSESSMENT_T;
	}

	/**
	 * One collection round. A scenario seen running for the first time is only tracked; from the
	 * next round on each of its hosts gets a sample for the time since the previous round.
	 */
	void collect(long now)
	{
		List<ScenarioBriefInfo> scenarios = StandInState.scenarios();
		Map<Long, List<HostInfo>> hostsById = new HashMap<Long, List<HostInfo>>();
		Map<Long, ControlServiceId> controlServices = new HashMap<Long, ControlServiceId>();
		Map<Long, List<String>> rootDirs = new HashMap<Long, List<String>>();
		for (ScenarioBriefInfo brief : scenarios)
		{
			if (brief.getId() != null && isRunning(brief.getState()))
			{
				hostsById.put(brief.getId().getId(), StandInState.hosts(brief.getId()));
				controlServices.put(brief.getId().getId(), StandInState.controlServiceOf(brief.getId()));
				rootDirs.put(brief.getId().getId(), StandInState.rootDirectories(brief.getId()));
			}
		}

		List<ScenarioBriefInfo> spoolOverThreshold = new ArrayList<ScenarioBriefInfo>();
		synchronized (lock)
		{
			Set<Long> running = new HashSet<Long>();
			for (ScenarioBriefInfo brief : scenarios)
			{
				List<HostInfo> hosts = brief.getId() == null ? null : hostsById.get(brief.getId().getId());
				if (hosts == null || hosts.isEmpty())
				{
					continue;
				}
				long id = brief.getId().getId();
				running.add(id);
				Track track = tracks.get(id);
				if (track == null)
				{
					track = new Track();
					track.runningSince = now;
					track.lastTime = now;
					track.lastSentBytesForSync = brief.getSentBytesForSync();
					tracks.put(id, track);
					continue;
				}
				if (sample(brief, controlServices.get(id), rootDirs.get(id), hosts, track, now))
				{
					spoolOverThreshold.add(brief);
				}
			}
			tracks.keySet().retainAll(running);
		}
		for (ScenarioBriefInfo brief : spoolOverThreshold)
		{
			StandInState.addEvent(brief.getId(), ScenarioEvent.EventLevel.WARNING_LEVEL,
				"The spool usage on a replica of " + brief.getName() + " exceeds the spool threshold of "
					+ brief.getSpoolThresholdInBytes() + " bytes.");
		}
	}

	/**
	 * Adds one sample per host. Returns true when the spool usage has just gone over the
	 * scenario's spool threshold.
	 */
	private boolean sample(ScenarioBriefInfo brief, ControlServiceId controlServiceId, List<String> rootDirs, List<HostInfo> hosts,
		Track track, long now)
	{
		long interval = now - track.lastTime;
		if (interval <= 0)
		{
			return false;
		}
		track.lastTime = now;
		double seconds = interval / 1000.0;
		ScenarioConstants.ScenarioState state = brief.getState();

		// Load profile: the change rate steps up each minute of running time and starts again
		// every fourth minute.
		long minutesRunning = (now - track.runningSince) / 60000;
		long rate = BASE_REPLICATION_RATE * (2 + minutesRunning % 4) / 2;
		boolean replicating = state == ScenarioConstants.ScenarioState.RUN_T || state == ScenarioConstants.ScenarioState.SUSPEND_T;
		boolean applying = state == ScenarioConstants.ScenarioState.RUN_T;
		long replicated = replicating ? (long) (rate * seconds) : 0;

		// Synchronization data: what the scenario reports as sent since the last round when it
		// reports a total, else the synchronization rate.
		boolean synchronizing = replicating && brief.isSynchronizing();
		long synced = 0;
		if (synchronizing)
		{
			synced = brief.getTotalBytesToSync() > 0 ? Math.max(0, brief.getSentBytesForSync() - track.lastSentBytesForSync)
				: (long) (SYNC_RATE * seconds);
		}
		track.lastSentBytesForSync = brief.getSentBytesForSync();

		// Hosts come in index order; index 1 (else the first) is the master, the others receive
		// from it.
		HostInfo master = hosts.get(0);
		for (HostInfo host : hosts)
		{
			if (host.getIndex() != null && host.getIndex().longValue() == 1)
			{
				master = host;
			}
		}
		List<String> replicaNames = new ArrayList<String>();
		for (HostInfo host : hosts)
		{
			if (host != master)
			{
				replicaNames.add(host.getName());
			}
		}

		// Spool: a replica spools what it receives while replication is suspended or a
		// synchronization runs, and drains its spool at twice the change rate while applying.
		long maxSpool = 0;
		for (HostInfo host : hosts)
		{
			if (host == master)
			{
				continue;
			}
			Long key = host.getIndex() == null ? Long.valueOf(0) : host.getIndex();
			long spool = track.spool.containsKey(key) ? track.spool.get(key) : 0;
			if (!applying || synchronizing)
			{
				spool += replicated;
			}
			else
			{
				spool = Math.max(0, spool - 2 * replicated);
			}
			track.spool.put(key, spool);
			maxSpool = Math.max(maxSpool, spool);
		}
		if (brief.getSpoolUsageInBytes() > 0)
		{
			maxSpool = brief.getSpoolUsageInBytes();
		}
		boolean overThreshold = brief.getSpoolThresholdInBytes() > 0 && maxSpool > brief.getSpoolThresholdInBytes();
		boolean warn = overThreshold && !track.spoolWarned;
		track.spoolWarned = overThreshold;

		// RPO: the changes not yet applied on the replica, in seconds of changes. RTO: the time to
		// apply them, plus the switchover for HA scenarios.
		long rpo = brief.getRpo() > 0 ? brief.getRpo() : (rate == 0 ? 0 : maxSpool / rate);
		long rto = brief.getRto() > 0 ? brief.getRto() : (rate == 0 ? 0 : maxSpool / (2 * rate)) + (brief.isHA() ? SWITCHOVER_SECONDS : 0);

		for (HostInfo host : hosts)
		{
			Sample sample = new Sample();
			sample.time = now;
			sample.interval = interval;
			sample.controlServiceId = controlServiceId;
			sample.rootDirs.addAll(rootDirs);
			sample.scenarioId = brief.getId().getId();
			sample.scenarioName = brief.getName();
			sample.scenarioState = state.name();
			sample.hostIndex = host.getIndex() == null ? 0 : host.getIndex().longValue();
			sample.hostName = host.getName();
			sample.master = host == master;
			sample.synchronizing = synchronizing;
			sample.rpoSeconds = rpo;
			sample.rtoSeconds = rto;
			if (sample.master)
			{
				sample.receiverNames.addAll(replicaNames);
				sample.bytesSent = replicated * replicaNames.size();
				sample.syncBytesSent = synced * replicaNames.size();
			}
			else
			{
				sample.parentName = master.getName();
				sample.bytesReceived = replicated;
				sample.syncBytesReceived = synced;
				Long spool = track.spool.get(host.getIndex() == null ? Long.valueOf(0) : host.getIndex());
				sample.spoolBytes = brief.getSpoolUsageInBytes() > 0 ? brief.getSpoolUsageInBytes() : (spool == null ? 0 : spool);
			}
			samples.add(sample);
		}
		return warn;
	}
}
