// Stand-in for part of the outside RHA web service: the reports. Each report table is built from what
// the query's control service recorded within the queried time range (the statistics samples that
// CSDataCollector took of its running scenarios; for the synchronization report, the synchronizations
// the stand-in ran), filtered by the query's name patterns or drill-in selection, and sorted as the
// query asks.
package com.ca.arcserve.edge.app.rha.webservice;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.rha.csdatacollector.CSDataCollector;
import com.ca.arcserve.edge.app.rha.csdatacollector.CSDataCollector.Sample;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportData;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataQueryInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.SortInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.data.DataRecord;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.ReportQueryParameters;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.present.HorizAlignment;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.present.TableColumn;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReportDataBuilder
{
	private static final String PARAMS = "com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.";
	/** Data of a sample with no known root directory is shown under this entry. */
	private static final String ALL_ROOT_DIRS = "(all root directories)";

	private ReportDataBuilder()
	{
	}

	/**
	 * Refuses a missing type or query, a query whose parameters are not those of the type, an
	 * unknown control service and a start time after the end time. A drill-in query with
	 * scenario id -1 (no row selected) gives the columns and no rows.
	 */
	public static ReportData getReportData(ReportDataType dataType, ReportDataQueryInfo queryInfo) throws EdgeServiceFault
	{
		if (dataType == null || queryInfo == null || queryInfo.getQueryParameters() == null)
		{
			throw fault("No report type or query is given.");
		}
		ReportQueryParameters p = queryInfo.getQueryParameters();
		String expected = PARAMS + parameterClassName(dataType);
		if (!p.getClass().getName().equals(expected))
		{
			throw fault("The query of " + dataType + " must be a " + expected + ".");
		}
		if (!isManaged(p))
		{
			throw fault("The control service of the report is not managed.");
		}
		long to = p.getEndTime() == null ? System.currentTimeMillis() : p.getEndTime().getTime();
		long from = p.getStartTime() == null ? 0 : p.getStartTime().getTime();
		if (from > to)
		{
			throw fault("The start of the time range is after its end.");
		}
		List<Sample> samples = new ArrayList<Sample>();
		for (Sample s : CSDataCollector.getInstance().getSamples(from, to))
		{
			if (p.getControlServiceId().equals(s.controlServiceId))
			{
				samples.add(s);
			}
		}
		Table t = new Table(queryInfo.getLocale() == null ? Locale.getDefault() : queryInfo.getLocale());
		long bucket = bucketSize(from, to, samples);

		switch (dataType)
		{
		case BandwidthReport_Summary:
		{
			com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.bandwidthreport.SummaryParameters q =
				(com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.bandwidthreport.SummaryParameters) p;
			t.nameColumns(true);
			t.column("Role", "Role", 70, HorizAlignment.LEFT);
			bandwidthColumns(t);
			for (Agg a : group(select(samples, q.getScenarioNamePattern(), q.getHostNamePattern(), false), true, 0))
			{
				bandwidthValues(t, t.nameRow(a, Long.valueOf(a.first.hostIndex)), a);
			}
			break;
		}
		case BandwidthReport_DrillInData:
		{
			com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.bandwidthreport.DetailsParameters q =
				(com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.bandwidthreport.DetailsParameters) p;
			t.timeColumns();
			bandwidthColumns(t);
			for (Agg a : group(selectHost(samples, q.getScenarioId(), -1, q.getHostName()), false, bucket))
			{
				bandwidthValues(t, t.timeRow(a), a);
			}
			break;
		}
		case RPORTOReport_Summary:
		{
			com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.rportoreport.SummaryParameters q =
				(com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.rportoreport.SummaryParameters) p;
			t.column("ScenarioName", "Scenario", 180, HorizAlignment.LEFT);
			rpoRtoColumns(t);
			for (Agg a : group(select(samples, q.getScenarioNamePattern(), null, true), false, 0))
			{
				DataRecord r = t.row();
				r.setData("ScenarioId", Long.valueOf(a.first.scenarioId));
				r.setData("ScenarioName", a.first.scenarioName);
				rpoRtoValues(t, r, a);
			}
			break;
		}
		case RPORTOReport_DrillInData:
		{
			com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.rportoreport.DetailsParameters q =
				(com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.rportoreport.DetailsParameters) p;
			t.timeColumns();
			rpoRtoColumns(t);
			List<Sample> masters = new ArrayList<Sample>();
			for (Sample s : selectHost(samples, q.getScenarioId(), -1, null))
			{
				if (s.master)
				{
					masters.add(s);
				}
			}
			for (Agg a : group(masters, false, bucket))
			{
				rpoRtoValues(t, t.timeRow(a), a);
			}
			break;
		}
		case ScenarioReplicationReport_Summary:
		{
			com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenarioreplicationreport.SummaryParameters q =
				(com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenarioreplicationreport.SummaryParameters) p;
			t.nameColumns(true);
			t.column("Role", "Role", 70, HorizAlignment.LEFT);
			t.column("DataSent", "Replicated data sent", 130, HorizAlignment.RIGHT);
			t.column("DataReceived", "Replicated data received", 140, HorizAlignment.RIGHT);
			t.column("ReplicatingTime", "Time replicating", 110, HorizAlignment.RIGHT);
			t.column("SuspendedTime", "Time suspended", 110, HorizAlignment.RIGHT);
			for (Agg a : group(select(samples, q.getScenarioNamePattern(), q.getHostNamePattern(), false), true, 0))
			{
				DataRecord r = t.nameRow(a, Long.valueOf(a.first.hostIndex));
				t.bytes(r, "DataSent", a.sent);
				t.bytes(r, "DataReceived", a.received);
				t.seconds(r, "ReplicatingTime", a.runMillis / 1000);
				t.seconds(r, "SuspendedTime", a.suspendMillis / 1000);
			}
			break;
		}
		case ScenarioReplicationReport_RootDirInfo:
		{
			com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenarioreplicationreport.DetailsParameters q =
				(com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenarioreplicationreport.DetailsParameters) p;
			rootDirTable(t, selectHost(samples, q.getScenarioId(), q.getHostIndex(), q.getHostName()));
			break;
		}
		case ScenarioSyncReport_Summary:
		{
			com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenariosyncreport.SummaryParameters q =
				(com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenariosyncreport.SummaryParameters) p;
			t.nameColumns(true);
			t.column("Role", "Role", 70, HorizAlignment.LEFT);
			t.column("Synchronizations", "Synchronizations", 110, HorizAlignment.RIGHT);
			t.column("DataSent", "Data sent", 100, HorizAlignment.RIGHT);
			t.column("DataReceived", "Data received", 100, HorizAlignment.RIGHT);
			t.column("FilesSent", "Files sent", 80, HorizAlignment.RIGHT);
			t.column("FilesReceived", "Files received", 90, HorizAlignment.RIGHT);
			t.column("LastSyncTime", "Last synchronized", 140, HorizAlignment.LEFT);
			Map<String, List<StandInState.SyncRecord>> hosts = new LinkedHashMap<String, List<StandInState.SyncRecord>>();
			for (StandInState.SyncRecord s : syncRecords(p, from, to))
			{
				if (matches(q.getScenarioNamePattern(), s.scenarioName) && matches(q.getHostNamePattern(), s.hostName))
				{
					String key = s.scenarioId + "/" + s.hostIndex;
					if (!hosts.containsKey(key))
					{
						hosts.put(key, new ArrayList<StandInState.SyncRecord>());
					}
					hosts.get(key).add(s);
				}
			}
			for (List<StandInState.SyncRecord> records : hosts.values())
			{
				StandInState.SyncRecord first = records.get(0);
				DataRecord r = t.row();
				r.setData("ScenarioId", Long.valueOf(first.scenarioId));
				r.setData("ScenarioName", first.scenarioName);
				// This report's client reads the host index as an Integer.
				r.setData("HostIndex", Integer.valueOf((int) first.hostIndex));
				r.setData("HostName", first.hostName);
				r.setData("Role", first.hostIndex == 1 ? "Master" : "Replica");
				long[] sums = new long[4];
				java.util.Set<Date> times = new java.util.HashSet<Date>();
				long last = 0;
				for (StandInState.SyncRecord s : records)
				{
					sums[s.sender ? 0 : 1] += s.data;
					sums[s.sender ? 2 : 3] += s.files;
					times.add(s.time);
					last = Math.max(last, s.time.getTime());
				}
				r.setData("Synchronizations", Long.valueOf(times.size()));
				t.bytes(r, "DataSent", sums[0]);
				t.bytes(r, "DataReceived", sums[1]);
				r.setData("FilesSent", Long.valueOf(sums[2]));
				r.setData("FilesReceived", Long.valueOf(sums[3]));
				t.time(r, "LastSyncTime", last);
			}
			break;
		}
		case ScenarioSyncReport_RootDirInfo:
		case ScenarioSyncReport_SentToInfo:
		case ScenarioSyncReport_ReceivedFromInfo:
		{
			com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenariosyncreport.DetailsParameters q =
				(com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenariosyncreport.DetailsParameters) p;
			List<StandInState.SyncRecord> host = new ArrayList<StandInState.SyncRecord>();
			for (StandInState.SyncRecord s : syncRecords(p, from, to))
			{
				if (q.getScenarioId() >= 0 && s.scenarioId == q.getScenarioId()
					&& (q.getHostIndex() > 0 ? s.hostIndex == q.getHostIndex() : q.getHostName() == null || q.getHostName().equalsIgnoreCase(s.hostName)))
				{
					host.add(s);
				}
			}
			if (dataType == ReportDataType.ScenarioSyncReport_RootDirInfo)
			{
				syncRootDirTable(t, host);
			}
			else
			{
				syncPeerTable(t, host, dataType == ReportDataType.ScenarioSyncReport_SentToInfo);
			}
			break;
		}
		case SpoolUsageReport_Summary:
		{
			com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.spoolusagereport.SummaryParameters q =
				(com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.spoolusagereport.SummaryParameters) p;
			t.nameColumns(true);
			spoolColumns(t);
			t.column("LatestSpool", "Latest spool usage", 120, HorizAlignment.RIGHT);
			List<Sample> replicas = new ArrayList<Sample>();
			for (Sample s : select(samples, q.getScenarioNamePattern(), q.getHostNamePattern(), false))
			{
				if (!s.master)
				{
					replicas.add(s);
				}
			}
			for (Agg a : group(replicas, true, 0))
			{
				DataRecord r = t.nameRow(a, Long.valueOf(a.first.hostIndex));
				spoolValues(t, r, a);
				t.bytes(r, "LatestSpool", a.last.spoolBytes);
			}
			break;
		}
		case SpoolUsageReport_DrillInData:
		{
			com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.spoolusagereport.DetailsParameters q =
				(com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.spoolusagereport.DetailsParameters) p;
			t.timeColumns();
			spoolColumns(t);
			for (Agg a : group(selectHost(samples, q.getScenarioId(), -1, q.getHostName()), false, bucket))
			{
				spoolValues(t, t.timeRow(a), a);
			}
			break;
		}
		default:
			throw fault("Unknown report type " + dataType + ".");
		}

		sort(t.rows, queryInfo.getSortInfo());
		ReportData data = new ReportData();
		data.setQueryInfo(queryInfo);
		data.setTableColumns(t.columns);
		data.getData().setRecordList(t.rows);
		return data;
	}

	private static String parameterClassName(ReportDataType dataType)
	{
		String name = dataType.name();
		String report = name.substring(0, name.indexOf('_')).toLowerCase();
		return report + (name.endsWith("_Summary") ? ".SummaryParameters" : ".DetailsParameters");
	}

	private static boolean isManaged(ReportQueryParameters p)
	{
		if (p.getControlServiceId() == null)
		{
			return false;
		}
		for (ControlServiceInfo info : StandInState.controlServices())
		{
			if (p.getControlServiceId().equals(info.getId()))
			{
				return true;
			}
		}
		return false;
	}

	// -- Selection and grouping of samples

	private static List<Sample> select(List<Sample> samples, String scenarioPattern, String hostPattern, boolean mastersOnly)
	{
		List<Sample> result = new ArrayList<Sample>();
		for (Sample s : samples)
		{
			if ((!mastersOnly || s.master) && matches(scenarioPattern, s.scenarioName) && matches(hostPattern, s.hostName))
			{
				result.add(s);
			}
		}
		return result;
	}

	/**
	 * The samples of the selected row's host: by index when one is given, else by name (or all
	 * hosts with no name). Scenario id -1 selects nothing.
	 */
	private static List<Sample> selectHost(List<Sample> samples, long scenarioId, long hostIndex, String hostName)
	{
		List<Sample> result = new ArrayList<Sample>();
		for (Sample s : samples)
		{
			if (scenarioId >= 0 && s.scenarioId == scenarioId
				&& (hostIndex > 0 ? s.hostIndex == hostIndex : hostName == null || hostName.equalsIgnoreCase(s.hostName)))
			{
				result.add(s);
			}
		}
		return result;
	}

	/** Time buckets of the drill-in tables: about a hundred over the range, at least a minute. */
	private static long bucketSize(long from, long to, List<Sample> samples)
	{
		long start = (from == 0 && !samples.isEmpty()) ? samples.get(0).time : from;
		long minutes = Math.max(1, ((to - start) / 100 + 59999) / 60000);
		return minutes * 60000;
	}

	/**
	 * Sums the samples per scenario (and host when byHost), or per time bucket of bucketMillis
	 * when it is not 0.
	 */
	private static List<Agg> group(List<Sample> samples, boolean byHost, long bucketMillis)
	{
		Map<String, Agg> groups = new LinkedHashMap<String, Agg>();
		for (Sample s : samples)
		{
			String key = bucketMillis > 0 ? String.valueOf(s.time / bucketMillis)
				: s.scenarioId + (byHost ? "/" + s.hostIndex : "");
			Agg a = groups.get(key);
			if (a == null)
			{
				a = new Agg();
				groups.put(key, a);
			}
			a.add(s);
		}
		return new ArrayList<Agg>(groups.values());
	}

	/** The sums of a group of samples. */
	private static class Agg
	{
		Sample first;
		Sample last;
		long start = Long.MAX_VALUE;
		long end;
		long count;
		long millis;
		long runMillis;
		long suspendMillis;
		long sent;
		long received;
		long syncSent;
		long syncReceived;
		double peakRate;
		long rpoSum;
		long rpoMax;
		long rtoSum;
		long rtoMax;
		long spoolSum;
		long spoolMax;

		void add(Sample s)
		{
			if (first == null)
			{
				first = s;
			}
			last = s;
			start = Math.min(start, s.time - s.interval);
			end = Math.max(end, s.time);
			count++;
			millis += s.interval;
			if (s.suspended || "SUSPEND_T".equals(s.scenarioState))
			{
				suspendMillis += s.interval;
			}
			else if ("RUN_T".equals(s.scenarioState))
			{
				runMillis += s.interval;
			}
			sent += s.bytesSent;
			received += s.bytesReceived;
			syncSent += s.syncBytesSent;
			syncReceived += s.syncBytesReceived;
			if (s.interval > 0)
			{
				peakRate = Math.max(peakRate, (s.bytesSent + s.bytesReceived + s.syncBytesSent + s.syncBytesReceived) * 1000.0 / s.interval);
			}
			rpoSum += s.rpoSeconds;
			rpoMax = Math.max(rpoMax, s.rpoSeconds);
			rtoSum += s.rtoSeconds;
			rtoMax = Math.max(rtoMax, s.rtoSeconds);
			spoolSum += s.spoolBytes;
			spoolMax = Math.max(spoolMax, s.spoolBytes);
		}
	}

	// -- Columns and values of the report tables

	private static void bandwidthColumns(Table t)
	{
		t.column("DataSent", "Data sent", 100, HorizAlignment.RIGHT);
		t.column("DataReceived", "Data received", 100, HorizAlignment.RIGHT);
		t.column("AverageRate", "Average rate", 100, HorizAlignment.RIGHT);
		t.column("PeakRate", "Peak rate", 100, HorizAlignment.RIGHT);
	}

	private static void bandwidthValues(Table t, DataRecord r, Agg a)
	{
		long total = a.sent + a.received + a.syncSent + a.syncReceived;
		t.bytes(r, "DataSent", a.sent + a.syncSent);
		t.bytes(r, "DataReceived", a.received + a.syncReceived);
		t.rate(r, "AverageRate", a.millis == 0 ? 0 : total * 1000.0 / a.millis);
		t.rate(r, "PeakRate", a.peakRate);
	}

	private static void rpoRtoColumns(Table t)
	{
		t.column("AverageRPO", "Average RPO", 100, HorizAlignment.RIGHT);
		t.column("MaxRPO", "Maximum RPO", 100, HorizAlignment.RIGHT);
		t.column("AverageRTO", "Average RTO", 100, HorizAlignment.RIGHT);
		t.column("MaxRTO", "Maximum RTO", 100, HorizAlignment.RIGHT);
	}

	private static void rpoRtoValues(Table t, DataRecord r, Agg a)
	{
		t.seconds(r, "AverageRPO", a.rpoSum / a.count);
		t.seconds(r, "MaxRPO", a.rpoMax);
		t.seconds(r, "AverageRTO", a.rtoSum / a.count);
		t.seconds(r, "MaxRTO", a.rtoMax);
	}

	private static void spoolColumns(Table t)
	{
		t.column("AverageSpool", "Average spool usage", 120, HorizAlignment.RIGHT);
		t.column("MaxSpool", "Maximum spool usage", 120, HorizAlignment.RIGHT);
	}

	private static void spoolValues(Table t, DataRecord r, Agg a)
	{
		t.bytes(r, "AverageSpool", a.spoolSum / a.count);
		t.bytes(r, "MaxSpool", a.spoolMax);
	}

	/**
	 * Data per root directory of a host: what the master changed there, sent to each of its
	 * replicas, or what a replica applied.
	 */
	private static void rootDirTable(Table t, List<Sample> samples)
	{
		t.column("DirPath", "Root directory", 260, HorizAlignment.LEFT);
		t.column("DataSent", "Data sent", 100, HorizAlignment.RIGHT);
		t.column("DataReceived", "Data received", 100, HorizAlignment.RIGHT);
		Map<String, long[]> dirs = new LinkedHashMap<String, long[]>();
		for (Sample s : samples)
		{
			for (String dir : dirNames(s))
			{
				entry(dirs, dir);
			}
			for (Map.Entry<String, long[]> change : s.rootDirChanges.entrySet())
			{
				entry(dirs, change.getKey())[s.master ? 0 : 1] += change.getValue()[0] * (s.master ? s.receiverNames.size() : 1);
			}
		}
		for (Map.Entry<String, long[]> e : dirs.entrySet())
		{
			DataRecord r = t.row();
			r.setData("DirPath", e.getKey());
			t.bytes(r, "DataSent", e.getValue()[0]);
			t.bytes(r, "DataReceived", e.getValue()[1]);
		}
	}

	/** The synchronizations the control service of the query recorded within [from, to], oldest first. */
	private static List<StandInState.SyncRecord> syncRecords(ReportQueryParameters p, long from, long to)
	{
		List<StandInState.SyncRecord> list = new ArrayList<StandInState.SyncRecord>();
		synchronized (StandInState.LOCK)
		{
			StandInState.ControlService cs = StandInState.CONTROL_SERVICES.get(p.getControlServiceId().getId());
			for (StandInState.SyncRecord s : (null == cs) ? Collections.<StandInState.SyncRecord> emptyList() : cs.syncRecords)
			{
				if (s.time.getTime() >= from && s.time.getTime() <= to)
				{
					list.add(s);
				}
			}
		}
		return list;
	}

	/** Data and files a host sent and received per root directory, as each synchronization measured them. */
	private static void syncRootDirTable(Table t, List<StandInState.SyncRecord> records)
	{
		t.column("DirPath", "Root directory", 260, HorizAlignment.LEFT);
		t.column("DataSent", "Data sent", 100, HorizAlignment.RIGHT);
		t.column("DataReceived", "Data received", 100, HorizAlignment.RIGHT);
		t.column("Files", "Files", 80, HorizAlignment.RIGHT);
		Map<String, long[]> dirs = new LinkedHashMap<String, long[]>();
		for (StandInState.SyncRecord s : records)
		{
			for (Map.Entry<String, long[]> dir : s.rootDirs.entrySet())
			{
				long[] sums = dirs.get(dir.getKey());
				if (sums == null)
				{
					sums = new long[3];
					dirs.put(dir.getKey(), sums);
				}
				sums[s.sender ? 0 : 1] += dir.getValue()[0];
				sums[2] += dir.getValue()[1];
			}
		}
		for (Map.Entry<String, long[]> e : dirs.entrySet())
		{
			DataRecord r = t.row();
			r.setData("DirPath", e.getKey());
			t.bytes(r, "DataSent", e.getValue()[0]);
			t.bytes(r, "DataReceived", e.getValue()[1]);
			r.setData("Files", Long.valueOf(e.getValue()[2]));
		}
	}

	/** Data per root directory and the host it was sent to or received from. */
	private static void syncPeerTable(Table t, List<StandInState.SyncRecord> records, boolean sentTo)
	{
		t.column("DirPath", "Root directory", 260, HorizAlignment.LEFT);
		t.column("HostName", sentTo ? "Sent to" : "Received from", 140, HorizAlignment.LEFT);
		t.column("Data", sentTo ? "Data sent" : "Data received", 100, HorizAlignment.RIGHT);
		t.column("Files", "Files", 80, HorizAlignment.RIGHT);
		Map<String, long[]> rows = new LinkedHashMap<String, long[]>();
		Map<String, String[]> keys = new LinkedHashMap<String, String[]>();
		for (StandInState.SyncRecord s : records)
		{
			if (s.sender != sentTo)
			{
				continue;
			}
			for (Map.Entry<String, long[]> dir : s.rootDirs.entrySet())
			{
				String key = dir.getKey() + "\n" + s.peerName;
				keys.put(key, new String[] { dir.getKey(), s.peerName });
				long[] sums = entry(rows, key);
				sums[0] += dir.getValue()[0];
				sums[1] += dir.getValue()[1];
			}
		}
		for (Map.Entry<String, long[]> e : rows.entrySet())
		{
			DataRecord r = t.row();
			r.setData("DirPath", keys.get(e.getKey())[0]);
			r.setData("HostName", keys.get(e.getKey())[1]);
			t.bytes(r, "Data", e.getValue()[0]);
			r.setData("Files", Long.valueOf(e.getValue()[1]));
		}
	}

	private static List<String> dirNames(Sample s)
	{
		return s.rootDirs.isEmpty() ? Collections.singletonList(ALL_ROOT_DIRS) : s.rootDirs;
	}

	private static long[] entry(Map<String, long[]> map, String key)
	{
		long[] sums = map.get(key);
		if (sums == null)
		{
			sums = new long[2];
			map.put(key, sums);
		}
		return sums;
	}

	/** The columns and rows of a table being built, with the value formats of its locale. */
	private static class Table
	{
		final Locale locale;
		final List<TableColumn> columns = new ArrayList<TableColumn>();
		final List<DataRecord> rows = new ArrayList<DataRecord>();

		Table(Locale locale)
		{
			this.locale = locale;
		}

		void column(String field, String header, int width, HorizAlignment alignment)
		{
			columns.add(new TableColumn(field, header, width, alignment));
		}

		void nameColumns(boolean withHost)
		{
			column("ScenarioName", "Scenario", 160, HorizAlignment.LEFT);
			if (withHost)
			{
				column("HostName", "Host", 140, HorizAlignment.LEFT);
			}
		}

		void timeColumns()
		{
			column("StartTime", "From", 150, HorizAlignment.LEFT);
			column("EndTime", "To", 150, HorizAlignment.LEFT);
		}

		DataRecord row()
		{
			DataRecord r = new DataRecord();
			rows.add(r);
			return r;
		}

		/** A summary row of a scenario's host: "ScenarioId" is a Long, the host index as given. */
		DataRecord nameRow(Agg a, Serializable hostIndex)
		{
			DataRecord r = row();
			r.setData("ScenarioId", Long.valueOf(a.first.scenarioId));
			r.setData("ScenarioName", a.first.scenarioName);
			r.setData("HostIndex", hostIndex);
			r.setData("HostName", a.first.hostName);
			r.setData("Role", a.first.master ? "Master" : "Replica");
			return r;
		}

		DataRecord timeRow(Agg a)
		{
			DataRecord r = row();
			time(r, "StartTime", a.start);
			time(r, "EndTime", a.end);
			return r;
		}

		void time(DataRecord r, String field, long millis)
		{
			r.setData(field, new Date(millis));
			r.setFormattedData(field, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale).format(new Date(millis)));
		}

		void bytes(DataRecord r, String field, long bytes)
		{
			r.setData(field, Long.valueOf(bytes));
			r.setFormattedData(field, scaled(bytes, ""));
		}

		void rate(DataRecord r, String field, double bytesPerSecond)
		{
			r.setData(field, Long.valueOf(Math.round(bytesPerSecond)));
			r.setFormattedData(field, scaled(bytesPerSecond, "/s"));
		}

		void seconds(DataRecord r, String field, long seconds)
		{
			r.setData(field, Long.valueOf(seconds));
			String text = (seconds >= 3600 ? seconds / 3600 + " h " : "") + (seconds >= 60 ? seconds / 60 % 60 + " min " : "")
				+ seconds % 60 + " s";
			r.setFormattedData(field, text);
		}

		private String scaled(double value, String suffix)
		{
			String[] units = { "B", "KB", "MB", "GB", "TB" };
			int unit = 0;
			while (value >= 1024 && unit < units.length - 1)
			{
				value /= 1024;
				unit++;
			}
			return String.format(locale, unit == 0 ? "%.0f %s%s" : "%.2f %s%s", value, units[unit], suffix);
		}
	}

	// -- Sorting and patterns

	/** Sorts on the raw values of the sort field: texts ignoring case, numbers, dates. */
	private static void sort(List<DataRecord> rows, SortInfo sortInfo)
	{
		if (sortInfo == null || sortInfo.getSortField() == null)
		{
			return;
		}
		final String field = sortInfo.getSortField();
		final int direction = sortInfo.getSortDir() == SortInfo.SortDir.DESC ? -1 : 1;
		Collections.sort(rows, new Comparator<DataRecord>()
		{
			@SuppressWarnings({ "unchecked", "rawtypes" })
			public int compare(DataRecord r1, DataRecord r2)
			{
				Object a = r1.getData(field);
				Object b = r2.getData(field);
				int result;
				if (a == null || b == null)
				{
					result = (a == null ? 0 : 1) - (b == null ? 0 : 1);
				}
				else if (a instanceof String && b instanceof String)
				{
					result = ((String) a).compareToIgnoreCase((String) b);
				}
				else if (a instanceof Comparable && a.getClass() == b.getClass())
				{
					result = ((Comparable) a).compareTo(b);
				}
				else
				{
					result = 0;
				}
				return direction * result;
			}
		});
	}

	/**
	 * Case-insensitive; with * or ? a wildcard pattern for the whole name, otherwise a part of it.
	 * An empty pattern matches everything.
	 */
	private static boolean matches(String pattern, String text)
	{
		if (pattern == null || pattern.trim().isEmpty())
		{
			return true;
		}
		String p = pattern.trim().toLowerCase();
		String s = text == null ? "" : text.toLowerCase();
		if (p.indexOf('*') < 0 && p.indexOf('?') < 0)
		{
			return s.contains(p);
		}
		StringBuilder regex = new StringBuilder();
		for (char c : p.toCharArray())
		{
			regex.append(c == '*' ? ".*" : c == '?' ? "." : java.util.regex.Pattern.quote(String.valueOf(c)));
		}
		return s.matches(regex.toString());
	}

	private static EdgeServiceFault fault(String message)
	{
		return new EdgeServiceFault(message, null);
	}
}
