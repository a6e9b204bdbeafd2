/*
 * This is the switchover result type; it adds nothing to the inherited scenario result.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class SwitchoverOpResult extends ScenarioOpResult
{
	private static final long serialVersionUID = 1L;

	public SwitchoverOpResult()
	{
	}
}
