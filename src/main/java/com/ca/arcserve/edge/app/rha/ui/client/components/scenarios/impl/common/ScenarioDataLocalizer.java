/*
 * Converts scenario enum values into localized strings, fetching UIMessages from the
 * ComponentContext on each call. Product type and replication mode each map one value to one
 * message, with an empty string for anything not listed. Scenario state combines the state with
 * the synchronizing flag and, for stopped scenarios, with the stop reason.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;

public class ScenarioDataLocalizer
{
	ComponentContext componentContext;

	public ScenarioDataLocalizer(ComponentContext cc)
	{
		componentContext = cc;
	}

	public String productTypeToString(ScenarioConstants.ProductType type)
	{
		UIMessages msgs = componentContext.getUIMessages();
		switch (type)
		{
		case DR_T:
			return msgs.productType_DR();
		case HA_T:
			return msgs.productType_HA();
		case CD_T:
			return msgs.productType_CD();
		case RW_T:
			return msgs.productType_RW();
		default:
			break;
		}
		return "";
	}

	public String replicationModeToString(ScenarioConstants.ReplicationMode type)
	{
		UIMessages msgs = componentContext.getUIMessages();
		switch (type)
		{
		case ONLINE_T:
			return msgs.replicationMode_Online();
		case SCHEDULING_T:
			return msgs.replicationMode_Scheduling();
		case ONFILECLOSE_T:
			return msgs.replicationMode_OnFileClose();
		// SCHEDULED_T is shown with the Periodic message.
		case SCHEDULED_T:
			return msgs.replicationMode_Periodic();
		default:
			break;
		}
		return "";
	}

	/**
	 * Works in two passes. The first switch sets a text for every state: RUN_T is split by
	 * isSynchronizing, and states not listed show Unknown. For STOP_T the second switch then
	 * always replaces that text with the stop-reason text, so a stopped scenario shows, for
	 * example, the by-error text, and any reason not listed shows the editing text.
	 */
	public String scenarioStateToString(ScenarioBriefInfo info)
	{
		UIMessages msgs = componentContext.getUIMessages();
		String val = "";
		switch (info.getState())
		{
		case RUN_T:
			val = info.isSynchronizing() ? msgs.scenarioState_Run_Synchronizing() : msgs.scenarioState_Run_Replicating();
			break;
		case RUN_ASSESSMENT_T:
			val = msgs.scenarioState_RunAssesment();
			break;
		case STOP_T:
			val = msgs.scenarioState_Stop();
			break;
		case SUSPEND_T:
			val = msgs.scenarioState_Suspend();
			break;
		case AR_T:
			val = msgs.scenarioState_AR();
			break;
		case PENDING_TO_REBOOT_T:
			val = msgs.scenarioState_PendingToReboot();
			break;
		case READY_TO_REBOOT_T:
			val = msgs.scenarioState_ReadyToReboot();
			break;
		case NOT_READY_TO_REBOOT_T:
			val = msgs.scenarioState_NotReadyToReboot();
			break;
		case REPLICA_STOP_T:
			val = msgs.scenarioState_ReplicaStop();
			break;
		default:
			val = msgs.scenarioState_Unknown();
			break;
		}
		if (info.getState() == ScenarioConstants.ScenarioState.STOP_T)
		{
			switch (info.getStopReason())
			{
			case STOPPED_BY_USER_T:
				val = msgs.scenarioStopReason_ByUser();
				break;
			case STOPPED_BY_ERROR_T:
				val = msgs.scenarioStopReason_ByError();
				break;
			case STOPPED_FOR_SWITCHOVER_T:
				val = msgs.scenarioStopReason_ForSwitch();
				break;
			case CLUSTER_STOP_T:
				val = msgs.scenarioStopReason_ClusterDiskDown();
				break;
			case STOPPED_AUTO_T:
				val = msgs.scenarioStopReason_AutoStop();
				break;
			default:
				val = msgs.scenarioStopReason_Editing();
				break;
			}
		}

		return val;
	}

}
