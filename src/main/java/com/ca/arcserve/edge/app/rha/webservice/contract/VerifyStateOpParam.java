package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the control service to verify the scenario state before an operation; the purposes tell
 * which operation the check is for.
 */
public class VerifyStateOpParam extends ScenarioOpParams
{
	private static final long serialVersionUID = 1L;

	public static enum CheckPurposeType
	{
		AUTOCHECK_FOR_RUN_T,
		CHECK_FOR_SWITCHOVER_T,
		CHECK_FOR_SUSPEND_T,
		CHECK_FOR_DATA_RECOVERY_T,
		CHECK_FOR_HA_RESTORE_T,
		CHECK_FOR_BMR_RESTORE_T,
		FINAL_FOR_RECOVER_ACTIVE_SERVER
	}

	private List<CheckPurposeType> checkPurposeList = new ArrayList<CheckPurposeType>();

	public VerifyStateOpParam()
	{
	}

	public List<CheckPurposeType> getCheckPurposeList()
	{
		return checkPurposeList;
	}

	public void setCheckPurpose(List<CheckPurposeType> checkPurposeList)
	{
		this.checkPurposeList = checkPurposeList;
	}

	public void setCheckPurpose(CheckPurposeType checkPurpose)
	{
		this.checkPurposeList = new ArrayList<CheckPurposeType>();
		this.checkPurposeList.add(checkPurpose);
	}
}
