package com.ca.arcserve.edge.app.rha.webservice.contract.report;

import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.ReportQueryParameters;

import java.io.Serializable;
import java.util.Locale;

/**
 * What the web service needs to build a report: the query, the sort and the locale of the texts.
 * Passed to the web service only, never to the browser.
 */
public class ReportDataQueryInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	private ReportQueryParameters queryParameters;
	private SortInfo sortInfo;
	private Locale locale;

	public ReportDataQueryInfo()
	{
	}

	public ReportQueryParameters getQueryParameters()
	{
		return queryParameters;
	}

	public void setQueryParameters(ReportQueryParameters queryParameters)
	{
		this.queryParameters = queryParameters;
	}

	public SortInfo getSortInfo()
	{
		return sortInfo;
	}

	public void setSortInfo(SortInfo sortInfo)
	{
		this.sortInfo = sortInfo;
	}

	public Locale getLocale()
	{
		return locale;
	}

	public void setLocale(Locale locale)
	{
		this.locale = locale;
	}
}
