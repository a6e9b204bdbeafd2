package com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenarioreplicationreport;

import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.ReportQueryParameters;

/**
 * Query of the drill-in table for the row selected in the summary: its scenario and host.
 * A scenario id of -1 means no row is selected.
 */
public class DetailsParameters extends ReportQueryParameters
{
	private static final long serialVersionUID = 1L;

	private long scenarioId;
	private long hostIndex;
	private String hostName;

	public DetailsParameters()
	{
	}

	public long getScenarioId()
	{
		return scenarioId;
	}

	public void setScenarioId(long scenarioId)
	{
		this.scenarioId = scenarioId;
	}

	public long getHostIndex()
	{
		return hostIndex;
	}

	public void setHostIndex(long hostIndex)
	{
		this.hostIndex = hostIndex;
	}

	public String getHostName()
	{
		return hostName;
	}

	public void setHostName(String hostName)
	{
		this.hostName = hostName;
	}
}
