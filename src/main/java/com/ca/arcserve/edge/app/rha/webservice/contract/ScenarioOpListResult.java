/*
 * Extends the common operation result with a list of scenario brief infos; the list starts null
 * and is set only through the setter.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.List;

public class ScenarioOpListResult extends ScenarioOpResult
{
	private static final long serialVersionUID = 1L;

	private List<ScenarioBriefInfo> listScenarioBriefInfo;

	public ScenarioOpListResult()
	{
	}

	public List<ScenarioBriefInfo> getListScenarioBriefInfo()
	{
		return listScenarioBriefInfo;
	}

	public void setListScenarioBriefInfo(List<ScenarioBriefInfo> listScenarioBriefInfo)
	{
		this.listScenarioBriefInfo = listScenarioBriefInfo;
	}
}
