/*
 * Kinds of report data: a summary per report, plus drill-in, root directory, sent-to or
 * received-from detail tables, twelve in all.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.report;

public enum ReportDataType
{
	BandwidthReport_Summary,
	BandwidthReport_DrillInData,
	RPORTOReport_Summary,
	RPORTOReport_DrillInData,
	ScenarioReplicationReport_Summary,
	ScenarioReplicationReport_RootDirInfo,
	ScenarioSyncReport_Summary,
	ScenarioSyncReport_RootDirInfo,
	ScenarioSyncReport_SentToInfo,
	ScenarioSyncReport_ReceivedFromInfo,
	SpoolUsageReport_Summary,
	SpoolUsageReport_DrillInData
}
