package com.ca.arcserve.edge.app.rha.webservice.contract;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;

/**
 * A Windows service that a scenario monitors, a child of the MonitorServiceListProp object. Its
 * values are the properties "ServiceName", "ServiceDisplayName", "StartOrder", "IsCritical",
 * "Commands" and "BeforeBuiltIn"; a missing property reads as empty, 0 or false.
 */
public class MonitorService extends AbstractObject
{
	private static final long serialVersionUID = 1L;

	public MonitorService()
	{
	}

	private String value(String id)
	{
		for (AbstractProp prop : getProperties())
		{
			if (prop != null && id.equals(prop.getId()))
			{
				return prop.getValueStr() == null ? "" : prop.getValueStr();
			}
		}
		return "";
	}

	public String getServiceName()
	{
		return value("ServiceName");
	}

	public String getServiceDisplayName()
	{
		return value("ServiceDisplayName");
	}

	public long getStartOrder()
	{
		try
		{
			return Long.parseLong(value("StartOrder").trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	public boolean isIsCritical()
	{
		return "true".equalsIgnoreCase(value("IsCritical"));
	}

	public String getCommands()
	{
		return value("Commands");
	}

	public boolean isBeforeBuiltIn()
	{
		return "true".equalsIgnoreCase(value("BeforeBuiltIn"));
	}
}
