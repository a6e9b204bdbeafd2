// Stand-in for part of the outside RHA web service: the remote installation of replication engines.
// It keeps the remote-install hosts of each control service with their settings in memory; an action
// (check, install, uninstall, upgrade) is carried out by a background thread after a short delay, and
// every change is written to the remote-install log.
package com.ca.arcserve.edge.app.rha.remoteinstall;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.rha.webservice.StandInState;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.Account;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.AddRemoteInstallHostResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.InstallationSettings;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.QueryRemoteInstallHostsFilter;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallAction;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallActionResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallHost;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallLog;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallStatus;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.Version;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RemoteInstallManager
{
	/** How long an action takes on the remote machine. */
	static final long ACTION_DURATION_MS = 5000;
	private static final long TICK_MS = 1000;
	/** The engine package this stand-in installs (also the version its control services answer). */
	public static final Version ENGINE_VERSION = new Version(16, 5, 0);

	/** A host as the manager knows it, and what is really on that machine. */
	private static class Target
	{
		ControlServiceId controlServiceId;
		RemoteInstallHost host;
		InstallationSettings settings;
		boolean engineInstalled;
		long actionDueTime;
	}

	private static class LogEntry
	{
		ControlServiceId controlServiceId;
		long time;
		RemoteInstallLog log;
	}

	private final Object lock = new Object();
	private final Map<Long, Target> targets = new LinkedHashMap<Long, Target>();
	private final List<LogEntry> logs = new ArrayList<LogEntry>();
	private long nextHostId = 1;
	private long nextLogNumber = 1;
	private Thread worker;

	RemoteInstallManager()
	{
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
							Thread.sleep(TICK_MS);
						}
						catch (InterruptedException e)
						{
							return;
						}
						advancePendingActions(System.currentTimeMillis());
					}
				}
			}, "RemoteInstallManager");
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

	public List<RemoteInstallHost> queryRemoteInstallHosts(ControlServiceId controlServiceId, QueryRemoteInstallHostsFilter filter) throws EdgeServiceFault
	{
		if (controlServiceId == null)
		{
			throw fault("No control service is given.");
		}
		List<RemoteInstallHost> result = new ArrayList<RemoteInstallHost>();
		synchronized (lock)
		{
			for (Target target : targets.values())
			{
				if (controlServiceId.equals(target.controlServiceId) && passes(target.host.getHostname(), filter))
				{
					result.add(copy(target.host));
				}
			}
		}
		return result;
	}

	public List<AddRemoteInstallHostResult> addRemoteInstallHosts(ControlServiceId controlServiceId, List<String> hostnameList,
		InstallationSettings installationSettings) throws EdgeServiceFault
	{
		if (findControlService(controlServiceId) == null)
		{
			throw fault("The control service is not managed.");
		}
		if (hostnameList == null)
		{
			throw fault("No host names are given.");
		}
		InstallationSettings settings = installationSettings == null ? InstallationSettings.getDefaultSettings() : installationSettings;
		checkSettings(settings);

		List<AddRemoteInstallHostResult> results = new ArrayList<AddRemoteInstallHostResult>();
		synchronized (lock)
		{
			for (String hostname : hostnameList)
			{
				AddRemoteInstallHostResult result = new AddRemoteInstallHostResult();
				result.setHostName(hostname);
				String name = hostname == null ? "" : hostname.trim();
				Target existing = findByName(controlServiceId, name);
				if (name.isEmpty())
				{
					log(controlServiceId, "(no name)", "Refused to add a host with an empty name.");
				}
				else if (existing != null)
				{
					result.setHostId(existing.host.getHostId());
					log(controlServiceId, name, "Refused to add the host: it is already in the list.");
				}
				else
				{
					Target target = new Target();
					target.controlServiceId = controlServiceId;
					target.settings = settings.clone();
					target.host = new RemoteInstallHost();
					target.host.setHostId(nextHostId++);
					target.host.setHostname(name);
					target.host.set64BitOS(true);
					target.host.setLastUpdateTime(new Date());
					targets.put(target.host.getHostId(), target);
					result.setHostId(target.host.getHostId());
					result.setSuccessful(true);
					log(controlServiceId, name, "Host added.");
				}
				results.add(result);
			}
		}
		return results;
	}

	public void removeRemoteInstallHosts(List<Long> hostIdList) throws EdgeServiceFault
	{
		if (hostIdList == null)
		{
			throw fault("No hosts are given.");
		}
		synchronized (lock)
		{
			for (Long hostId : hostIdList)
			{
				Target target = getTarget(hostId);
				if (target.host.getCurrentAction() != RemoteInstallAction.NoAction)
				{
					throw fault("The host " + target.host.getHostname() + " cannot be removed while an action is in progress on it.");
				}
			}
			for (Long hostId : hostIdList)
			{
				Target target = targets.remove(hostId);
				if (target != null)
				{
					log(target.controlServiceId, target.host.getHostname(), "Host removed.");
				}
			}
		}
	}

	public InstallationSettings getRemoteInstallSettings(long hostId) throws EdgeServiceFault
	{
		synchronized (lock)
		{
			return getTarget(hostId).settings.clone();
		}
	}

	public void saveRemoteInstallSettings(long hostId, InstallationSettings settings) throws EdgeServiceFault
	{
		if (settings == null)
		{
			throw fault("No installation settings are given.");
		}
		checkSettings(settings);
		synchronized (lock)
		{
			Target target = getTarget(hostId);
			target.settings = settings.clone();
			log(target.controlServiceId, target.host.getHostname(), "Installation settings saved (port " + settings.getPort() + ").");
		}
	}

	/**
	 * Starts the action on every listed host that can take it now; the others are skipped and the
	 * skip is logged. Refuses when no host can take it.
	 */
	public void doRemoteInstallAction(List<Long> hostIdList, RemoteInstallAction action) throws EdgeServiceFault
	{
		if (hostIdList == null || action == null || action == RemoteInstallAction.NoAction)
		{
			throw fault("No hosts or no action are given.");
		}
		synchronized (lock)
		{
			List<Target> list = new ArrayList<Target>();
			for (Long hostId : hostIdList)
			{
				list.add(getTarget(hostId));
			}
			long now = System.currentTimeMillis();
			int started = 0;
			for (Target target : list)
			{
				RemoteInstallHost host = target.host;
				if (canStart(host, action))
				{
					host.setCurrentAction(action);
					host.setLastUpdateTime(new Date(now));
					target.actionDueTime = now + ACTION_DURATION_MS;
					started++;
					log(target.controlServiceId, host.getHostname(), actionName(action) + " started.");
				}
				else
				{
					log(target.controlServiceId, host.getHostname(), actionName(action) + " skipped: not possible in status "
						+ host.getCurrentStatus() + " with action " + host.getCurrentAction() + ".");
				}
			}
			if (started == 0 && !list.isEmpty())
			{
				throw fault("None of the hosts can take the action " + actionName(action) + " now.");
			}
		}
	}

	public List<RemoteInstallLog> getRemoteInstallLogs(ControlServiceId controlServiceId) throws EdgeServiceFault
	{
		if (controlServiceId == null)
		{
			throw fault("No control service is given.");
		}
		List<RemoteInstallLog> result = new ArrayList<RemoteInstallLog>();
		synchronized (lock)
		{
			for (LogEntry entry : logs)
			{
				if (controlServiceId.equals(entry.controlServiceId))
				{
					result.add(entry.log);
				}
			}
		}
		return result;
	}

	/**
	 * Drops the log entries written before the given time (for the data purger).
	 */
	public void purgeLogsOlderThan(long time)
	{
		synchronized (lock)
		{
			for (Iterator<LogEntry> it = logs.iterator(); it.hasNext();)
			{
				if (it.next().time < time)
				{
					it.remove();
				}
			}
		}
	}

	/**
	 * Finishes every action whose time has come: the host's status, engine data and last-action
	 * fields follow from the action and the host's settings.
	 */
	void advancePendingActions(long now)
	{
		List<ControlServiceInfo> controlServices = StandInState.controlServices();
		synchronized (lock)
		{
			for (Target target : targets.values())
			{
				RemoteInstallAction action = target.host.getCurrentAction();
				if (action != RemoteInstallAction.NoAction && target.actionDueTime <= now)
				{
					finish(target, action, now, controlServices);
				}
			}
		}
	}

	private void finish(Target target, RemoteInstallAction action, long now, List<ControlServiceInfo> controlServices)
	{
		RemoteInstallHost host = target.host;
		String problem = credentialProblem(target.settings);
		String message;
		if (problem != null)
		{
			message = actionName(action) + " failed: " + problem;
			switch (action)
			{
			case CheckStatusQuo:
				host.setCurrentStatus(RemoteInstallStatus.FailedToCheck);
				break;
			case Install:
				host.setCurrentStatus(RemoteInstallStatus.FailedToInstall);
				break;
			case Uninstall:
				host.setCurrentStatus(RemoteInstallStatus.FailedToUninstall);
				break;
			default:
				host.setCurrentStatus(RemoteInstallStatus.FailedToUpgrade);
				break;
			}
		}
		else
		{
			if (action == RemoteInstallAction.Install || action == RemoteInstallAction.Upgrade)
			{
				target.engineInstalled = true;
				host.setServiceAccount(serviceAccountName(target, controlServices));
				host.setEnginePort(target.settings.getPort());
				host.setEngineVersion(new Version(ENGINE_VERSION.getMajor(), ENGINE_VERSION.getMinor(), ENGINE_VERSION.getBuild()));
			}
			else if (action == RemoteInstallAction.Uninstall)
			{
				target.engineInstalled = false;
				host.setEngineVersion(null);
				host.setServiceAccount(null);
				host.setEnginePort(0);
			}
			host.setEngineStarted(target.engineInstalled);
			host.setCurrentStatus(target.engineInstalled ? RemoteInstallStatus.Installed : RemoteInstallStatus.NotInstalled);
			message = actionName(action) + " completed: the engine is " + (target.engineInstalled
				? "installed (version " + host.getEngineVersion() + ", port " + host.getEnginePort() + ")." : "not installed.");
		}
		host.setCurrentAction(RemoteInstallAction.NoAction);
		host.setLastAction(action);
		host.setLastActionTime(new Date(now));
		host.setLastActionResult(problem == null ? RemoteInstallActionResult.OK : RemoteInstallActionResult.Error);
		host.setLastActionMessage(message);
		host.setLastUpdateTime(new Date(now));
		log(target.controlServiceId, host.getHostname(), message);
	}

	/**
	 * The same rules as the client's RemoteInstallUtility: nothing while an action runs; install
	 * from the installed or not-installed statuses; uninstall and upgrade from the installed ones.
	 */
	private static boolean canStart(RemoteInstallHost host, RemoteInstallAction action)
	{
		if (host.getCurrentAction() != RemoteInstallAction.NoAction)
		{
			return false;
		}
		RemoteInstallStatus status = host.getCurrentStatus();
		boolean installed = status == RemoteInstallStatus.Installed || status == RemoteInstallStatus.FailedToUninstall
			|| status == RemoteInstallStatus.FailedToUpgrade;
		boolean notInstalled = status == RemoteInstallStatus.NotInstalled || status == RemoteInstallStatus.FailedToInstall;
		switch (action)
		{
		case CheckStatusQuo:
			return true;
		case Install:
			return installed || notInstalled;
		case Uninstall:
		case Upgrade:
			return installed;
		default:
			return false;
		}
	}

	/**
	 * An account with a user name (other than LocalSystem) but no password cannot log on.
	 */
	private static String credentialProblem(InstallationSettings settings)
	{
		Account account = settings.getInstallationAccount();
		if (account != null && !isEmpty(account.getUsername()) && isEmpty(account.getPassword()))
		{
			return "no password is set for the installation user " + account.getUsername() + ".";
		}
		account = settings.getServiceAccount();
		if (account != null && !isEmpty(account.getUsername())
			&& !account.getUsername().equals(Account.LocalSystemAccount.getUsername()) && isEmpty(account.getPassword()))
		{
			return "no password is set for the service account " + account.getUsername() + ".";
		}
		return null;
	}

	/**
	 * The previous account when asked to keep it, else the given account, else the control
	 * service's user.
	 */
	private static String serviceAccountName(Target target, List<ControlServiceInfo> controlServices)
	{
		String old = target.host.getServiceAccount();
		if (target.settings.isUseOldServiceAcount() && target.engineInstalled && !isEmpty(old))
		{
			return old;
		}
		Account account = target.settings.getServiceAccount();
		if (account != null && !isEmpty(account.getUsername()))
		{
			return account.getUsername();
		}
		for (ControlServiceInfo info : controlServices)
		{
			if (target.controlServiceId.equals(info.getId()))
			{
				return info.getUsername();
			}
		}
		return "";
	}

	private static void checkSettings(InstallationSettings settings) throws EdgeServiceFault
	{
		if (settings.getPort() <= 0 || settings.getPort() > 65535)
		{
			throw fault("The engine port " + settings.getPort() + " is not valid.");
		}
	}

	private static ControlServiceInfo findControlService(ControlServiceId controlServiceId)
	{
		if (controlServiceId == null)
		{
			return null;
		}
		for (ControlServiceInfo info : StandInState.controlServices())
		{
			if (controlServiceId.equals(info.getId()))
			{
				return info;
			}
		}
		return null;
	}

	private Target findByName(ControlServiceId controlServiceId, String name)
	{
		for (Target target : targets.values())
		{
			if (controlServiceId.equals(target.controlServiceId) && target.host.getHostname().equalsIgnoreCase(name))
			{
				return target;
			}
		}
		return null;
	}

	private Target getTarget(Long hostId) throws EdgeServiceFault
	{
		Target target = hostId == null ? null : targets.get(hostId);
		if (target == null)
		{
			throw fault("There is no remote installation host with id " + hostId + ".");
		}
		return target;
	}

	/**
	 * The listed names (ignoring case) when there are any, and the name pattern when there is one.
	 */
	private static boolean passes(String hostname, QueryRemoteInstallHostsFilter filter)
	{
		if (filter == null)
		{
			return true;
		}
		List<String> include = filter.getIncludeHosts();
		if (include != null && !include.isEmpty())
		{
			boolean listed = false;
			for (String name : include)
			{
				listed |= name != null && name.trim().equalsIgnoreCase(hostname);
			}
			if (!listed)
			{
				return false;
			}
		}
		return matches(filter.getHostNamePattern(), hostname);
	}

	/**
	 * Case-insensitive; with * or ? a wildcard pattern for the whole name, otherwise a part of it.
	 */
	private static boolean matches(String pattern, String text)
	{
		if (pattern == null || pattern.trim().isEmpty())
		{
			return true;
		}
		String p = pattern.trim().toLowerCase();
		String t = text == null ? "" : text.toLowerCase();
		if (p.indexOf('*') < 0 && p.indexOf('?') < 0)
		{
			return t.contains(p);
		}
		StringBuilder regex = new StringBuilder();
		for (char c : p.toCharArray())
		{
			regex.append(c == '*' ? ".*" : c == '?' ? "." : java.util.regex.Pattern.quote(String.valueOf(c)));
		}
		return t.matches(regex.toString());
	}

	private void log(ControlServiceId controlServiceId, String hostname, String text)
	{
		LogEntry entry = new LogEntry();
		entry.controlServiceId = controlServiceId;
		entry.time = System.currentTimeMillis();
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(entry.time));
		entry.log = new RemoteInstallLog(nextLogNumber++, time + "  " + hostname + ": " + text);
		logs.add(entry);
	}

	private static String actionName(RemoteInstallAction action)
	{
		switch (action)
		{
		case CheckStatusQuo:
			return "Check";
		case Install:
			return "Installation";
		case Uninstall:
			return "Uninstallation";
		case Upgrade:
			return "Upgrade";
		default:
			return action.name();
		}
	}

	private static RemoteInstallHost copy(RemoteInstallHost h)
	{
		RemoteInstallHost c = new RemoteInstallHost();
		c.setHostId(h.getHostId());
		c.setHostname(h.getHostname());
		c.setCurrentStatus(h.getCurrentStatus());
		c.setCurrentAction(h.getCurrentAction());
		Version v = h.getEngineVersion();
		c.setEngineVersion(v == null ? null : new Version(v.getMajor(), v.getMinor(), v.getBuild()));
		c.setServiceAccount(h.getServiceAccount());
		c.setEngineStarted(h.isEngineStarted());
		c.set64BitOS(h.is64BitOS());
		c.setEnginePort(h.getEnginePort());
		c.setLastUpdateTime(copy(h.getLastUpdateTime()));
		c.setLastAction(h.getLastAction());
		c.setLastActionTime(copy(h.getLastActionTime()));
		c.setLastActionResult(h.getLastActionResult());
		c.setLastActionMessage(h.getLastActionMessage());
		return c;
	}

	private static Date copy(Date date)
	{
		return date == null ? null : new Date(date.getTime());
	}

	private static boolean isEmpty(String s)
	{
		return s == null || s.isEmpty();
	}

	private static EdgeServiceFault fault(String message)
	{
		return new EdgeServiceFault(message, null);
	}
}
