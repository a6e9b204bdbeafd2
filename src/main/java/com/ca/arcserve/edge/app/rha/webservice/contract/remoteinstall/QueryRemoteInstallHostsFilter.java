/*
 * A filter for a query of remote install hosts: a list of host names and a host name pattern.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An empty includeHosts list and a null or empty hostNamePattern do not restrict the query.
 */
public class QueryRemoteInstallHostsFilter implements Serializable
{
	private static final long serialVersionUID = 1L;

	private List<String> includeHosts = new ArrayList<String>();
	private String hostNamePattern;

	public QueryRemoteInstallHostsFilter()
	{
	}

	public List<String> getIncludeHosts()
	{
		return includeHosts;
	}

	public void setIncludeHosts(List<String> includeHosts)
	{
		// Stores the list as given, null included, so getIncludeHosts may return null after this
		// call.
		this.includeHosts = includeHosts;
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
