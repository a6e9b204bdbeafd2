/*
 * Describes one Windows service of a host: name, display name, description, status, start type and
 * logon account as strings, an access flag, and the managed flag with its application type. It is
 * a serializable bean of getters and setters with no logic, so every value arrives exactly as a
 * caller set it.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * A Windows service of a host. managed marks a service the application of the scenario
 * already manages; appType is that application.
 */
public class WindowsService implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private String displayName;
	private String description;
	/**
	 * Status and start type are free strings, not enums, and the class accepts any text, null
	 * included.
	 */
	private String status;
	private String startType;
	private String logon;
	/**
	 * Both flags default to false until set.
	 */
	private boolean canAccess;
	private boolean managed;
	/**
	 * This starts as APPL_MAX_T rather than null, so a service whose application was never set
	 * still returns a non-null type.
	 */
	private ScenarioConstants.ApplicationType appType = ScenarioConstants.ApplicationType.APPL_MAX_T;

	public WindowsService()
	{
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getStartType()
	{
		return startType;
	}

	public void setStartType(String startType)
	{
		this.startType = startType;
	}

	public String getLogon()
	{
		return logon;
	}

	public void setLogon(String logon)
	{
		this.logon = logon;
	}

	public boolean isCanAccess()
	{
		return canAccess;
	}

	public void setCanAccess(boolean canAccess)
	{
		this.canAccess = canAccess;
	}

	public boolean isManaged()
	{
		return managed;
	}

	public void setManaged(boolean managed)
	{
		this.managed = managed;
	}

	public ScenarioConstants.ApplicationType getAppType()
	{
		return appType;
	}

	public void setAppType(ScenarioConstants.ApplicationType appType)
	{
		this.appType = appType;
	}
}
