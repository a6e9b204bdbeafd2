/*
 * Static helpers that turn a remote install host's status and current action into localized
 * display text, and decide which actions may start. A running action, meaning anything but
 * NoAction, always blocks check, install and uninstall. In formatStatus, a running action also
 * takes priority over the stored status. The per-field format methods show N/A for hosts whose
 * status means no engine details are expected.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.remoteinstall;

import com.ca.arcserve.edge.app.base.ui.client.common.Utils;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallAction;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallActionResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallHost;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallStatus;
import com.google.gwt.core.client.GWT;

import java.util.Date;

public class RemoteInstallUtility
{

	/**
	 * Created once and shared by every static method here.
	 */
	private static final UIMessages uiMessages = GWT.create(UIMessages.class);

	/**
	 * Display text plus two flags; formatStatus sets at most one of them to true.
	 */
	public static class FormatStatusResult
	{
		private String formattedString;
		private boolean isFailureStatus;
		private boolean isInProgressStstus;

		public String getFormattedString()
		{
			return formattedString;
		}

		public void setFormattedString(String formattedString)
		{
			this.formattedString = formattedString;
		}

		public boolean isFailureStatus()
		{
			return isFailureStatus;
		}

		public void setFailureStatus(boolean isFailureStatus)
		{
			this.isFailureStatus = isFailureStatus;
		}

		public boolean isInProgressStstus()
		{
			return isInProgressStstus;
		}

		public void setInProgressStstus(boolean isInProgressStstus)
		{
			this.isInProgressStstus = isInProgressStstus;
		}
	}

	/**
	 * Example: NoAction with FailedToInstall gives the failed-to-install text with the failure
	 * flag set. Install with any status gives the installing text with only the in-progress flag
	 * set, and the status is not consulted. A value matched by no case gets the invalid-status
	 * text.
	 */
	public static FormatStatusResult formatStatus(RemoteInstallStatus currentStatus, RemoteInstallAction currentAction)
	{

		FormatStatusResult result = new FormatStatusResult();

		String formattedString = null;
		boolean isFailureStatus = false;
		boolean isInProgressStatus = false;

		if (currentAction == RemoteInstallAction.NoAction)
		{
			switch (currentStatus)
			{
			case Unknown:
				formattedString = uiMessages.remoteInstall_Status_Unknown();
				break;
			case FailedToCheck:
				formattedString = uiMessages.remoteInstall_Status_FailedToCheck();
				isFailureStatus = true;
				break;
			case NotInstalled:
				formattedString = uiMessages.remoteInstall_Status_NotInstalled();
				break;
			case Installed:
				formattedString = uiMessages.remoteInstall_Status_Installed();
				break;
			case FailedToInstall:
				formattedString = uiMessages.remoteInstall_Status_FailedToInstall();
				isFailureStatus = true;
				break;
			case FailedToUninstall:
				formattedString = uiMessages.remoteInstall_Status_FailedToUninstall();
				isFailureStatus = true;
				break;
			case FailedToUpgrade:
				formattedString = uiMessages.remoteInstall_Status_FailedToUpgrade();
				isFailureStatus = true;
				break;
			default: // do nothing
				break;
			}
		}
		else
		{
			isInProgressStatus = true;
			switch (currentAction)
			{
			case CheckStatusQuo:
				formattedString = uiMessages.remoteInstall_Status_Checking();
				break;
			case Install:
				formattedString = uiMessages.remoteInstall_Status_Installing();
				break;
			case Uninstall:
				formattedString = uiMessages.remoteInstall_Status_Uninstalling();
				break;
			case Upgrade:
				formattedString = uiMessages.remoteInstall_Status_Upgrading();
				break;
			default: // does not expect any other value
				break;
			}
		}

		if (formattedString == null)
		{
			formattedString = uiMessages.remoteInstall_Status_InvalidStatus();
		}

		result.setFormattedString(formattedString);
		result.setFailureStatus(isFailureStatus);
		result.setInProgressStstus(isInProgressStatus);

		return result;
	}

	public static boolean canCheck(RemoteInstallStatus currentStatus, RemoteInstallAction currentAction)
	{
		// The status argument is not consulted; only whether an action is running matters.
		if (currentAction != RemoteInstallAction.NoAction)
		{
			return false;
		}

		return true;
	}

	public static boolean canInstall(RemoteInstallStatus currentStatus, RemoteInstallAction currentAction)
	{
		if (currentAction != RemoteInstallAction.NoAction)
		{
			return false;
		}

		// Both the installed and not-installed groups qualify, so Installed also allows install,
		// while Unknown and FailedToCheck do not.
		if (!isInstalledStatus(currentStatus) && !isNotInstalledStatus(currentStatus))
		{
			return false;
		}

		return true;
	}

	public static boolean canUninstall(RemoteInstallStatus currentStatus, RemoteInstallAction currentAction)
	{
		if (currentAction != RemoteInstallAction.NoAction)
		{
			return false;
		}

		if (!isInstalledStatus(currentStatus))
		{
			return false;
		}

		return true;
	}

	//This status can be uninstalled.
	public static boolean isInstalledStatus(RemoteInstallStatus status)
	{
		// A failed uninstall or failed upgrade still counts as installed, so those hosts can be
		// uninstalled again.
		if (status != RemoteInstallStatus.Installed
				&& status != RemoteInstallStatus.FailedToUninstall
				&& status != RemoteInstallStatus.FailedToUpgrade)
		{
			return false;
		}

		return true;
	}

	//This status can be installed.
	public static boolean isNotInstalledStatus(RemoteInstallStatus status)
	{
		// A failed install counts as not installed, so those hosts can be installed again.
		if (status != RemoteInstallStatus.NotInstalled && status != RemoteInstallStatus.FailedToInstall)
		{
			return false;
		}

		return true;
	}

	/**
	 * Returns N/A for Unknown, FailedToCheck, NotInstalled and FailedToInstall, where host details
	 * are not shown. Otherwise it returns null, which tells each format method below to format the
	 * real field.
	 */
	private static String getUnifiedString(RemoteInstallHost host)
	{
		RemoteInstallStatus status = host.getCurrentStatus();
		if (status == RemoteInstallStatus.Unknown
				|| status == RemoteInstallStatus.FailedToCheck
				|| status == RemoteInstallStatus.NotInstalled
				|| status == RemoteInstallStatus.FailedToInstall)
		{
			return uiMessages.text_NA();
		}

		return null;
	}

	public static String formatEngineVersion(RemoteInstallHost host)
	{
		String unifiedString = getUnifiedString(host);
		if (unifiedString != null)
		{
			return unifiedString;
		}
		// A null version shows as an empty string rather than "null".
		return host.getEngineVersion() == null ? "" : host.getEngineVersion().toString();
	}

	public static String formatServiceAccount(RemoteInstallHost host)
	{
		String unifiedString = getUnifiedString(host);
		if (unifiedString != null)
		{
			return unifiedString;
		}
		return host.getServiceAccount() == null ? "" : host.getServiceAccount();
	}

	public static String formatIsEngineStarted(RemoteInstallHost host)
	{
		String unifiedString = getUnifiedString(host);
		if (unifiedString != null)
		{
			return unifiedString;
		}
		return host.isEngineStarted() ? uiMessages.text_Yes() : uiMessages.text_No();
	}

	public static String formatIs64bitOS(RemoteInstallHost host)
	{
		String unifiedString = getUnifiedString(host);
		if (unifiedString != null)
		{
			return unifiedString;
		}
		return host.is64BitOS() ? uiMessages.text_Yes() : uiMessages.text_No();
	}

	public static String formatEnginePort(RemoteInstallHost host)
	{
		String unifiedString = getUnifiedString(host);
		if (unifiedString != null)
		{
			return unifiedString;
		}
		// The port is turned into text by concatenation with an empty string.
		return host.getEnginePort() + "";
	}

	public static String formatAction(RemoteInstallAction action)
	{
		// Enum values not listed here fall to the default and show the unknown-action text.
		switch (action)
		{
		case CheckStatusQuo:
			return uiMessages.remoteInstall_Action_CheckHost();
		case Install:
			return uiMessages.remoteInstall_Action_Install();
		case Uninstall:
			return uiMessages.remoteInstall_Action_Uninstall();
		case Upgrade:
			return uiMessages.remoteInstall_Action_Upgrade();
		case NoAction:
			return uiMessages.remoteInstall_Action_NoAction();
		default:
			return uiMessages.remoteInstall_Action_UnknownAction();
		}
	}

	public static String formatActionResult(RemoteInstallActionResult result)
	{
		// Values not listed fall to the default and show the unknown-result text.
		switch (result)
		{
		case NA:
			return uiMessages.remoteInstall_ActionResult_NA();
		case OK:
			return uiMessages.remoteInstall_ActionResult_Successful();
		case Warning:
			return uiMessages.remoteInstall_ActionResult_Warning();
		case Error:
			return uiMessages.remoteInstall_ActionResult_Error();
		default:
			return uiMessages.remoteInstall_ActionResult_Unknown();
		}
	}

	public static String formatActionMessage(RemoteInstallHost host)
	{
		if (host == null)
		{
			return "";
		}

		String message = host.getLastActionMessage();
		// Example: a message of "   " trims to "" and is replaced by the no-message text. A null
		// host gives "" instead.
		message = (message != null) ? message.trim() : message;
		message = (message != null && !message.isEmpty()) ? message : uiMessages.remoteInstall_Text_NoMessage();

		return message;
	}

	public static String formatTime(Date time)
	{
		// A missing time shows as an empty string; otherwise the date is formatted along with its
		// time zone.
		if (time == null)
		{
			return "";
		}

		return Utils.formatDateTimeWithTimeZone(time);
	}
}
