/*
 * The state of one host under remote install: its id and name, current install status and action,
 * engine version, service account, start state, OS width and port, and a record of the last action
 * with its time, result and message. Each field is set through a plain setter; only the four enum
 * fields have non-null defaults.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall;

import java.io.Serializable;
import java.util.Date;

public class RemoteInstallHost implements Serializable
{
	private static final long serialVersionUID = 1L;

	private long hostId;
	private String hostname;
	/**
	 * Starts as Unknown, and currentAction as NoAction, so a new host reads as having no known
	 * status and no running action rather than null.
	 */
	private RemoteInstallStatus currentStatus = RemoteInstallStatus.Unknown;
	private RemoteInstallAction currentAction = RemoteInstallAction.NoAction;
	/**
	 * Null until set; Version.toString gives the dotted form, such as 16.5.1234.
	 */
	private Version engineVersion;
	/**
	 * Held as a plain name string here, unlike the Account objects of InstallationSettings.
	 */
	private String serviceAccount;
	private boolean engineStarted;
	private boolean is64BitOS;
	private int enginePort;
	/**
	 * lastUpdateTime and lastActionTime are null until set, and the setters keep the Date
	 * reference passed in, so later changes to that Date show here.
	 */
	private Date lastUpdateTime;
	private RemoteInstallAction lastAction = RemoteInstallAction.NoAction;
	private Date lastActionTime;
	/**
	 * lastAction starts as NoAction and this as NA, so a new host carries NoAction with result NA
	 * and a null message.
	 */
	private RemoteInstallActionResult lastActionResult = RemoteInstallActionResult.NA;
	private String lastActionMessage;

	public RemoteInstallHost()
	{
	}

	public long getHostId()
	{
		return hostId;
	}

	public void setHostId(long hostId)
	{
		this.hostId = hostId;
	}

	public String getHostname()
	{
		return hostname;
	}

	public void setHostname(String hostname)
	{
		this.hostname = hostname;
	}

	public RemoteInstallStatus getCurrentStatus()
	{
		return currentStatus;
	}

	public void setCurrentStatus(RemoteInstallStatus currentStatus)
	{
		this.currentStatus = currentStatus;
	}

	public RemoteInstallAction getCurrentAction()
	{
		return currentAction;
	}

	public void setCurrentAction(RemoteInstallAction currentAction)
	{
		this.currentAction = currentAction;
	}

	public Version getEngineVersion()
	{
		return engineVersion;
	}

	public void setEngineVersion(Version engineVersion)
	{
		this.engineVersion = engineVersion;
	}

	public String getServiceAccount()
	{
		return serviceAccount;
	}

	public void setServiceAccount(String serviceAccount)
	{
		this.serviceAccount = serviceAccount;
	}

	public boolean isEngineStarted()
	{
		return engineStarted;
	}

	public void setEngineStarted(boolean engineStarted)
	{
		this.engineStarted = engineStarted;
	}

	public boolean is64BitOS()
	{
		return is64BitOS;
	}

	public void set64BitOS(boolean is64BitOS)
	{
		this.is64BitOS = is64BitOS;
	}

	public int getEnginePort()
	{
		return enginePort;
	}

	public void setEnginePort(int enginePort)
	{
		this.enginePort = enginePort;
	}

	public Date getLastUpdateTime()
	{
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Date lastUpdateTime)
	{
		this.lastUpdateTime = lastUpdateTime;
	}

	public RemoteInstallAction getLastAction()
	{
		return lastAction;
	}

	public void setLastAction(RemoteInstallAction lastAction)
	{
		this.lastAction = lastAction;
	}

	public Date getLastActionTime()
	{
		return lastActionTime;
	}

	public void setLastActionTime(Date lastActionTime)
	{
		this.lastActionTime = lastActionTime;
	}

	public RemoteInstallActionResult getLastActionResult()
	{
		return lastActionResult;
	}

	public void setLastActionResult(RemoteInstallActionResult lastActionResult)
	{
		this.lastActionResult = lastActionResult;
	}

	public String getLastActionMessage()
	{
		return lastActionMessage;
	}

	public void setLastActionMessage(String lastActionMessage)
	{
		this.lastActionMessage = lastActionMessage;
	}
}
