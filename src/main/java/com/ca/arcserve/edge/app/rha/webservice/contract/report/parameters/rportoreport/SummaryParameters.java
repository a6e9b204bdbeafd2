/*
 * Adds a scenario name pattern to the shared control service and time span; unlike the bandwidth
 * summary, it has no host name pattern.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.rportoreport;

import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.ReportQueryParameters;

/**
 * Query of the summary table: scenarios whose names match the pattern.
 */
public class SummaryParameters extends ReportQueryParameters
{
	private static final long serialVersionUID = 1L;

	/**
	 * Starts null and is stored as given.
	 */
	private String scenarioNamePattern;

	public SummaryParameters()
	{
	}

	public String getScenarioNamePattern()
	{
		return scenarioNamePattern;
	}

	public void setScenarioNamePattern(String scenarioNamePattern)
	{
		this.scenarioNamePattern = scenarioNamePattern;
	}
}
