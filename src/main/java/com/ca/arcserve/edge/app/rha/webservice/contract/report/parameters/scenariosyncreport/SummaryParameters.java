/*
 * Carries two name patterns, one for scenarios and one for hosts, as a serializable bean on top of
 * ReportQueryParameters. Nothing here checks their syntax, and a pattern that is never set stays
 * null.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenariosyncreport;

import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.ReportQueryParameters;

/**
 * Query of the summary table: scenarios (and hosts) whose names match the patterns.
 */
public class SummaryParameters extends ReportQueryParameters
{
	/**
	 * Fixed at 1, so serialized forms stay compatible as long as the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String scenarioNamePattern;
	private String hostNamePattern;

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

	public String getHostNamePattern()
	{
		return hostNamePattern;
	}

	public void setHostNamePattern(String hostNamePattern)
	{
		this.hostNamePattern = hostNamePattern;
	}
}
