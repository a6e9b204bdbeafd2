/*
 * Holds only constants: every failure the web service reports carries one of these strings as its
 * code. Codes are text, so they match only when the strings are equal; "20001" and "020001" count
 * as different codes. Callers pick a constant here and put it in an EdgeServiceFaultBean, directly
 * or through the EdgeServiceFault constructor that takes a code.
 */
package com.ca.arcserve.edge.app.base.serviceexception;

/**
 * The error codes of the web service faults. A code is a number in text form, as
 * EdgeServiceFaultBean carries it.
 */
public class EdgeServiceErrorCode
{
	/**
	 * EdgeServiceFault falls back to this code when it is built with a null fault bean, and puts
	 * the fault's own message beside it.
	 */
	public static final String Common_Service_General = "1";

	/**
	 * The EdgeRHA_ codes run from 20001 to 20053 with no gap and no repeated value. A new code
	 * takes the next free number, 20054, because two constants with one value would make their
	 * failures impossible to tell apart.
	 */
	public static final String EdgeRHA_WebServiceReadDataTimeout = "20001";
	public static final String EdgeRHA_ErrorGettingScenarioList = "20002";
	public static final String EdgeRHA_ErrorAddingControlService = "20003";
	public static final String EdgeRHA_ErrorUpdatingControlService = "20004";
	public static final String EdgeRHA_ErrorDeletingControlService = "20005";
	public static final String EdgeRHA_ErrorGettingHostList = "20006";
	public static final String EdgeRHA_ErrorGettingSGList = "20007";
	public static final String EdgeRHA_ErrorToGetCSSettings = "20008";
	public static final String EdgeRHA_FailedToRunScenario = "20009";
	public static final String EdgeRHA_FailedToStopScenario = "20010";
	public static final String EdgeRHA_FailedToGetEvents = "20011";
	public static final String EdgeRHA_FailedToGetCriticalEvents = "20012";
	public static final String EdgeRHA_FailedToGetScenarioProperties = "20013";
	public static final String EdgeRHA_FailedToGetScenarioHostStatistics = "20014";
	public static final String EdgeRHA_FailedToCreateScenario = "20015";
	public static final String EdgeRHA_FailedToCreateScenarioGroup = "20016";
	public static final String EdgeRHA_FailedToRemoveScenario = "20017";
	public static final String EdgeRHA_FailedToRemoveScenarioGroup = "20018";
	public static final String EdgeRHA_FailedToSaveScenarioGroupInfo = "20019";
	public static final String EdgeRHA_FailedToVerifyScenarioState = "20020";
	public static final String EdgeRHA_FailedToValidateScenario = "20021";
	public static final String EdgeRHA_FailToSaveScenarioProperty = "20022";
	public static final String EdgeRHA_FailedToGetWindowsServiceList = "20023";
	public static final String EdgeRHA_FailedToGetBasicInfo = "20024";
	public static final String EdgeRHA_FailedToCheckVMStatus = "20025";
	public static final String EdgeRHA_FailedToCheckScenarioStatus = "20026";
	public static final String EdgeRHA_FailedToRemoveVMResources = "20027";
	/**
	 * The name is used as it stands, like the other constants; only its value, 20028, reaches the
	 * client.
	 */
	public static final String EdgeRHA_FailedToStartAR = "20028";
	public static final String EdgeRHA_FailedToStopAR = "20029";
	public static final String EdgeRHA_FailedToCheckAuth = "20030";
	public static final String EdgeRHA_FailedToSwitchover = "20031";
	public static final String EdgeRHA_FailToAddHost = "20032";
	public static final String EdgeRHA_FailToRemoveHost = "20033";
	public static final String EdgeRHA_FailToRenameHost = "20034";
	public static final String EdgeRHA_FailToGetSnapshotList = "20035";
	public static final String EdgeRHA_FailToGetEngineInfo = "20036";
	public static final String EdgeRHA_FailToGetDiskMapping = "20037";
	public static final String EdgeRHA_FailToSetDiskMapping = "20038";
	public static final String EdgeRHA_FailedToCreateRestoreScenario = "20039";
	public static final String EdgeRHA_FailedToGetP2VDestinationInfo = "20040";
	public static final String EdgeRHA_FailedToCleanupP2VEnv = "20041";
	public static final String EdgeRHA_FailedToSetScenarioProperties = "20042";
	public static final String EdgeRHA_FailedToUpdateP2VRootDir = "20043";
	public static final String EdgeRHA_FailedToStartSync = "20044";
	public static final String EdgeRHA_FailedToSetRewindBook = "20045";
	public static final String EdgeRHA_FailedToRequestDifferentReport = "20046";
	public static final String EdgeRHA_FailedToRecoverActiveServer = "20047";
	/**
	 * The spelling of the name is part of the API, so renaming it would break every caller that
	 * refers to it. The value is what goes over the wire.
	 */
	public static final String EdgeRHA_FailedToStartSupspendReplication = "20048";
	public static final String EdgeRHA_FailedToStartStopIsAliveCheck = "20049";
	public static final String EdgeRHA_FailedToGetLicenseData = "20050";
	/**
	 * This is the last code but two in the range; the next one added goes after 20053.
	 */
	public static final String EdgeRHA_FailedToRegisterCsKey = "20051";
	public static final String EdgeRHA_FailedToStartVM = "20052";
	public static final String EdgeRHA_FailedToStopVM = "20053";

	/**
	 * Nothing creates an instance. The class only groups the static codes, and code outside it
	 * reads them as EdgeServiceErrorCode.X.
	 */
	private EdgeServiceErrorCode()
	{
	}
}
