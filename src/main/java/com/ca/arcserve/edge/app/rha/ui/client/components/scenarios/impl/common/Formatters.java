/*
 * Turns raw numbers and enum values from scenario data into localized display strings. It handles
 * recovery point and recovery time values in seconds, byte counts scaled to binary units, spool
 * usage against a threshold, synchronization progress and application type names. Every method is
 * static and keeps no state, and each takes the UIMessages bundle used for unit words and labels.
 * formatSpoolUsage builds on formatDataSize; the other methods stand alone.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.google.gwt.i18n.client.NumberFormat;

public class Formatters
{
	/**
	 * Second counts that formatRpo uses to choose between seconds, minutes and hours.
	 */
	private static final long MINUTE = 60;
	private static final long HOUR = 3600;

	//kilobyte, megabyte, gigabyte, terabyte
    private static final long KB = 1024;
	/**
	 * Binary multiples (powers of 1024), so 1 KB is 1024 bytes and the later thresholds are 2^20,
	 * 2^30 and 2^40 bytes.
	 */
	private static final long MB = 1048576;
	private static final long GB = 1073741824;
	private static final long TB = 1099511627776L;
	
	/**
	 * Formats an RPO given in seconds, dropping any remainder rather than rounding. 45 gives "45"
	 * plus the short-seconds word, 150 gives 2 minutes and 3725 gives 1 hour 2 minutes. A negative
	 * value means not available.
	 */
	public static String formatRpo(UIMessages uiMessages, long rpo)
	{
		if (rpo < 0)
		{
			return uiMessages.text_NA();
		}
		else if (rpo < MINUTE)
		{
			return rpo + " " + uiMessages.text_ShortSeconds();
		}
		else if (rpo < HOUR)
		{
			return rpo / MINUTE + " " + uiMessages.text_ShortMinutes();
		}
		else
		{
			return rpo / HOUR + " " + uiMessages.text_ShortHours() + " " + (rpo % HOUR) / MINUTE + " " + uiMessages.text_ShortMinutes();
		}
	}

	/**
	 * Any non-negative RTO is shown with the instantaneous label; only a negative value maps to
	 * not available.
	 */
	public static String formatRto(UIMessages uiMessages, long rto)
	{
		if (rto < 0)
		{
			return uiMessages.text_NA();
		}
		
		return uiMessages.scenarioList_Data_RTOInstantaneous();
	}
	
	/**
	 * Picks the largest unit the value reaches and divides as a double shown with two decimals, so
	 * 1536 gives "1.50" kilobytes, while values under 1024 stay whole bytes. A negative size
	 * returns an empty string, with no unit and no space.
	 */
	public static String formatDataSize(UIMessages uiMessages, long dataSize) {
		String valueString = "";
		String unitString = "";
		
		if (dataSize < 0) {
			return valueString;
		}else if (dataSize < KB) {
			valueString = String.valueOf(dataSize);
			unitString = uiMessages.importedRHA_BytesString();
		}else if (dataSize < MB) {
			double d_dataSize = (double)dataSize / KB;
			valueString = NumberFormat.getFormat("0.00").format(d_dataSize);
			unitString = uiMessages.importedRHA_KiloByteString();
		}else if (dataSize < GB) {
			double d_dataSize = (double)dataSize / MB;
			valueString = NumberFormat.getFormat("0.00").format(d_dataSize);
			unitString = uiMessages.importedRHA_MegaByteString();
		}else if (dataSize < TB) {
			double d_dataSize = (double)dataSize / GB;
			valueString = NumberFormat.getFormat("0.00").format(d_dataSize);
			unitString = uiMessages.importedRHA_GigaByteString();
		}else {
			double d_dataSize = (double)dataSize / TB;
			valueString = NumberFormat.getFormat("0.00").format(d_dataSize);
			unitString = uiMessages.importedRHA_TeraByteString();
		}
		
		return valueString + " " + unitString;
	}
	
	public static String formatSpoolUsage(UIMessages uiMessages, long usageInBytes, long thresholdInBytes) {
		if (usageInBytes < 0)
		{
			return "";
		}
		
		String usageString = formatDataSize(uiMessages, usageInBytes);
		String percentageString = "0";
		// With no positive threshold the percentage stays "0", so there is no division by zero.
		// Otherwise the value is rounded to a whole number and can pass 100; for example, 1.5 GB
		// against 1 GB gives "150 %".
		if (thresholdInBytes > 0) {
			double percent = (double)usageInBytes / (double)thresholdInBytes * 100;
			percentageString = NumberFormat.getFormat("0").format(percent);
		}
		percentageString += " %";
		
		return uiMessages.scenarioList_Data_SpoolUsage(usageString, percentageString);
	}
	
	public static String formatSyncProgress(UIMessages uiMessages, boolean isSynchronizing, long totalBytesToSync, long sentBytesForSync) {
		// Returns an empty string unless a sync is running and the total is positive. For example,
		// 250 bytes sent of 1000 gives "25.0 %".
		if (totalBytesToSync <= 0) {
			return "";
		}
		if (!isSynchronizing) {
			return "";
		}
		double percent = (double)sentBytesForSync / (double)totalBytesToSync * 100;
		return NumberFormat.getFormat("0.0").format(percent) + " %";
	}
	
	/**
	 * Any enum constant not listed in this switch produces an empty string.
	 */
	public static String formatApplicationType(UIMessages uiMessages, ScenarioConstants.ApplicationType type) {
		switch (type) {
		case FILESERVER_T:
			return uiMessages.importedRHA_WizFileServer();
		case EXCHANGE_T:
			return uiMessages.importedRHA_Exchange_t();
		case ORACLE_T:
			return uiMessages.importedRHA_Oracle_t();
		case DB2_T:
			return uiMessages.applicationType_DB2();
		case SQL_T:
			return uiMessages.importedRHA_SQL_t();
		case IIS_T:
			return uiMessages.importedRHA_IIS_t();
		case CS_T:
			return uiMessages.importedRHA_CS_t();
		case HYPERV_T:
			return uiMessages.importedRHA_HyperV_t();
		case SHAREPOINT_T:
			return uiMessages.importedRHA_SharePointApplication();
		case VCENTER_T:
			return uiMessages.importedRHA_vCenterApplication();
		case CRM_T:
			return uiMessages.importedRHA_CRMApplication();
		case P2V_T:
			return uiMessages.importedRHA_P2V_t();
		case GENERICAPP_T:
			return uiMessages.importedRHA_GenericApplication();
		default:
			return "";
		}
	}
}
