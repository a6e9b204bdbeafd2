/*
 * An async callback that also carries a control service id, a scenario group id and a scenario id,
 * which the code handling the result can read back. Each constructor sets only the ids it takes
 * and leaves the rest null, and the setters can change any id afterwards.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;

/**
 * @name BaseAsyncCallbackEx
 * 
 * This class inherits from BaseAsyncCallback, and implements new methods to set several id data and get these id data.
 * 
 */
public class BaseAsyncCallbackEx<T> extends BaseAsyncCallback<T>
{

	/**
	 * Each field is null unless a constructor or its setter has set it.
	 */
	private ControlServiceId csId = null;
	private ScenarioGroupId groupId = null;
	private ScenarioId scenarioid = null;
	
	public BaseAsyncCallbackEx()
	{
		
	}
	
	public BaseAsyncCallbackEx(ControlServiceId csId)
	{
		setControlServiceId(csId);
	}
	
	/**
	 * This constructor and the next are alternatives: each one leaves the other's id (the scenario
	 * id or the group id) null.
	 */
	public BaseAsyncCallbackEx(ControlServiceId csId, ScenarioGroupId groupId)
	{
		setControlServiceId(csId);
		setGroupId(groupId);
	}
	
	public BaseAsyncCallbackEx(ControlServiceId csId, ScenarioId scenarioId)
	{
		setControlServiceId(csId);
		setScenarioid(scenarioId);
	}
	
	public ControlServiceId getControlServiceId()
	{
		return csId;
	}

	public void setControlServiceId(ControlServiceId csId)
	{
		this.csId = csId;
	}

	public ScenarioGroupId getGroupId()
	{
		return groupId;
	}

	public void setGroupId(ScenarioGroupId groupId)
	{
		this.groupId = groupId;
	}

	public ScenarioId getScenarioid()
	{
		return scenarioid;
	}

	public void setScenarioid(ScenarioId scenarioid)
	{
		this.scenarioid = scenarioid;
	}
}
