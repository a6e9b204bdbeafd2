package com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.rportoreport;

import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.ReportQueryParameters;

/**
 * Query of the drill-in table for the row selected in the summary: its scenario.
 * A scenario id of -1 means no row is selected.
 */
public class DetailsParameters extends ReportQueryParameters
{
	private static final long serialVersionUID = 1L;

	private long scenarioId;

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
}
