// Stand-in for part of the outside RHA web service: the collector of control service statistics.
// A background thread samples every running scenario of the stand-in state every few seconds: it
// compares the files under the root directories of a master on this machine with the last sample
// and has the stand-in state replicate what was written, grown, renamed, removed or made since
// (StandInState.replicate); per host it records the replication and synchronization data moved in
// the interval, its spool, suspension and the scenario's RPO/RTO. The reports are built from these
// samples.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CSDataCollector
{
	public static final long COLLECT_INTERVAL_MS = 5000;
	/** Data a replica applies from its spool. */
	static final long APPLY_RATE = 4L * 1024 * 1024;	// bytes per second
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
		public boolean suspended;
		/** Per root directory, what the master changed or the replica applied: {bytes, files, renamed, removed, folders}. */
		public Map<String, long[]> rootDirChanges = new LinkedHashMap<String, long[]>();
		public long syncBytesSent;
		public long syncBytesReceived;
		public long spoolBytes;
		public long rpoSeconds;
		public long rtoSeconds;
	}

	/** What the collector remembers of a running scenario between two samples. */
	private static class Track
	{
		long lastTime;
		boolean spoolWarned;
		/** The master's files at the last sample, per root directory; null when they cannot be read. */
		Map<String, Map<String, long[]>> files;
	}

	private static final CSDataCollector instance = new CSDataCollector();

	private final Object lock = new Object();
	private final List<Sample> samples = new ArrayList<Sample>();
	private final Map<Long, Track> tracks = new HashMap<Long, Track>();
	/** The end of the last round, when the collector last saw which scenarios run. */
	private long lastRound;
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
			lastRound = System.currentTimeMillis();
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
	 * One collection round. Each host of a running scenario gets a sample for the time since the
	 * previous round; for a scenario seen running for the first time, that time holds its run, so
	 * the synchronization of the run is counted.
	 */
	void collect(long now)
	{
		List<ScenarioBriefInfo> scenarios = StandInState.scenarios();
		Map<Long, List<HostInfo>> hostsById = new HashMap<Long, List<HostInfo>>();
		Map<Long, ControlServiceId> controlServices = new HashMap<Long, ControlServiceId>();
		Map<Long, List<String>> rootDirs = new HashMap<Long, List<String>>();
		Map<Long, Map<String, Map<String, long[]>>> files = new HashMap<Long, Map<String, Map<String, long[]>>>();
		for (ScenarioBriefInfo brief : scenarios)
		{
			if (brief.getId() != null && isRunning(brief.getState()))
			{
				hostsById.put(brief.getId().getId(), StandInState.hosts(brief.getId()));
				controlServices.put(brief.getId().getId(), StandInState.controlServiceOf(brief.getId()));
				rootDirs.put(brief.getId().getId(), StandInState.rootDirectories(brief.getId()));
				files.put(brief.getId().getId(), StandInState.masterFiles(brief.getId()));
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
					track.lastTime = lastRound;
					track.files = files.get(id);
					tracks.put(id, track);
				}
				if (sample(brief, controlServices.get(id), rootDirs.get(id), files.get(id), track, now))
				{
					spoolOverThreshold.add(brief);
				}
			}
			tracks.keySet().retainAll(running);
			lastRound = now;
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
	private boolean sample(ScenarioBriefInfo brief, ControlServiceId controlServiceId, List<String> rootDirs,
		Map<String, Map<String, long[]>> files, Track track, long now)
	{
		long interval = now - track.lastTime;
		if (interval <= 0)
		{
			return false;
		}
		Map<String, long[]> changes = changes(track.files, files);
		track.files = files;
		List<StandInState.Round> rounds = StandInState.replicate(brief.getId(), changes, track.lastTime, now, APPLY_RATE);
		track.lastTime = now;

		// The master is host 1; it sends to the others. The scenario's spool and RPO are those of
		// its furthest behind replica; RTO is the time to apply that spool, plus the switchover for
		// HA scenarios.
		long maxSpool = 0;
		long rpo = 0;
		boolean synchronizing = false;
		StandInState.Round master = null;
		List<String> replicaNames = new ArrayList<String>();
		for (StandInState.Round round : rounds)
		{
			maxSpool = Math.max(maxSpool, round.spool);
			rpo = Math.max(rpo, round.rpoSeconds);
			synchronizing |= round.syncSent + round.syncReceived > 0;
			if (round.master)
			{
				master = round;
			}
			else
			{
				replicaNames.add(round.hostName);
			}
		}
		if (master == null)
		{
			return false;
		}
		boolean overThreshold = brief.getSpoolThresholdInBytes() > 0 && maxSpool > brief.getSpoolThresholdInBytes();
		boolean warn = overThreshold && !track.spoolWarned;
		track.spoolWarned = overThreshold;
		long rto = (maxSpool + APPLY_RATE - 1) / APPLY_RATE + (brief.isHA() ? SWITCHOVER_SECONDS : 0);

		List<Sample> taken = new ArrayList<Sample>();
		for (StandInState.Round round : rounds)
		{
			Sample sample = new Sample();
			sample.time = now;
			sample.interval = interval;
			sample.controlServiceId = controlServiceId;
			sample.rootDirs.addAll(rootDirs);
			sample.scenarioId = brief.getId().getId();
			sample.scenarioName = brief.getName();
			sample.scenarioState = brief.getState().name();
			sample.hostIndex = round.hostIndex;
			sample.hostName = round.hostName;
			sample.master = round.master;
			sample.synchronizing = synchronizing;
			// A master is suspended when it sends to no replica.
			sample.suspended = round.master ? !replicaNames.isEmpty() && allSuspended(rounds) : round.suspended;
			sample.rpoSeconds = rpo;
			sample.rtoSeconds = rto;
			sample.bytesSent = round.sent;
			sample.bytesReceived = round.received;
			sample.syncBytesSent = round.syncSent;
			sample.syncBytesReceived = round.syncReceived;
			sample.spoolBytes = round.spool;
			sample.rootDirChanges.putAll(round.rootDirs);
			if (sample.master)
			{
				sample.receiverNames.addAll(replicaNames);
			}
			else
			{
				sample.parentName = master.hostName;
			}
			taken.add(sample);
		}
		samples.addAll(taken);
		return warn;
	}

	private static boolean allSuspended(List<StandInState.Round> rounds)
	{
		for (StandInState.Round round : rounds)
		{
			if (!round.master && !round.suspended)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * What changed under each root directory between two looks at its files: {bytes, files,
	 * renamed, removed, folders}. A new file counts its length, a grown one what it grew by, any
	 * other one written since its length; a file gone whose length and time show up under a new
	 * name is renamed, else removed; a new folder is a folder made. Root directories without a
	 * change, or not seen before, are left out.
	 */
	static Map<String, long[]> changes(Map<String, Map<String, long[]>> before, Map<String, Map<String, long[]>> after)
	{
		Map<String, long[]> changes = new LinkedHashMap<String, long[]>();
		if (before == null || after == null)
		{
			return changes;
		}
		for (Map.Entry<String, Map<String, long[]>> dir : after.entrySet())
		{
			Map<String, long[]> old = before.get(dir.getKey());
			if (old == null)
			{
				continue;
			}
			long[] change = new long[5];
			List<String> gone = new ArrayList<String>();
			for (Map.Entry<String, long[]> file : old.entrySet())
			{
				if (file.getValue()[0] >= 0 && !dir.getValue().containsKey(file.getKey()))
				{
					gone.add(file.getValue()[0] + "/" + file.getValue()[1]);
				}
			}
			for (Map.Entry<String, long[]> file : dir.getValue().entrySet())
			{
				long[] now = file.getValue();
				long[] was = old.get(file.getKey());
				if (now[0] < 0)
				{
					change[4] += (was == null) ? 1 : 0;
				}
				else if (was == null && gone.remove(now[0] + "/" + now[1]))
				{
					change[2]++;
				}
				else if (was == null || was[0] != now[0] || was[1] != now[1])
				{
					change[0] += (was != null && now[0] > was[0]) ? now[0] - was[0] : now[0];
					change[1]++;
				}
			}
			change[3] = gone.size();
			if (change[0] + change[1] + change[2] + change[3] + change[4] > 0)
			{
				changes.put(dir.getKey(), change);
			}
		}
		return changes;
	}
}
