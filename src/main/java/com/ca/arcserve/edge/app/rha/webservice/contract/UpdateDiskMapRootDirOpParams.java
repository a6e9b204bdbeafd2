/*
 * Carries two string lists for a disk-map root directory update, checked volumes and advanced
 * directories, on top of the inherited scenario operation parameters.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.List;

public class UpdateDiskMapRootDirOpParams extends ScenarioOpParams
{
	private static final long serialVersionUID = 1L;

	/**
	 * Both lists start null, not empty, and each setter keeps the caller's list itself, so later
	 * changes to it show through the getter.
	 */
	private List<String> checkedVolumeList;
	private List<String> advancedDirectoryList;

	public UpdateDiskMapRootDirOpParams()
	{
	}

	public List<String> getCheckedVolumeList()
	{
		return checkedVolumeList;
	}

	public void setCheckedVolumeList(List<String> checkedVolumeList)
	{
		this.checkedVolumeList = checkedVolumeList;
	}

	public List<String> getAdvancedDirectoryList()
	{
		return advancedDirectoryList;
	}

	public void setAdvancedDirectoryList(List<String> advancedDirectoryList)
	{
		this.advancedDirectoryList = advancedDirectoryList;
	}
}
