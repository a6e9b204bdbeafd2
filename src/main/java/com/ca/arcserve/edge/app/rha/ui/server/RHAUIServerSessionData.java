/*
 * Per-session holder for UI server state: remote install logs, which stay null until set, and
 * report data keyed by report type.
 */
package com.ca.arcserve.edge.app.rha.ui.server;

import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallLog;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportData;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataType;

import java.util.HashMap;
import java.util.Map;

public class RHAUIServerSessionData
{
	private RemoteInstallLog[] remoteInstallLogs = null;
	
	/**
	 * The map is created once and returned as is, so callers add or replace reports through the
	 * getter; each type holds at most one entry.
	 */
	private Map<ReportDataType, ReportData> reportData = new HashMap<ReportDataType, ReportData>();

	public RemoteInstallLog[] getRemoteInstallLogs()
	{
		return( remoteInstallLogs );
	}

	public void setRemoteInstallLogs( RemoteInstallLog[] remoteInstallLogs )
	{
		this.remoteInstallLogs = remoteInstallLogs;
	}
	
	public Map<ReportDataType, ReportData> getReportData()
	{
		return( reportData );
	}
}
