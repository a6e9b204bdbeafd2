/*
 * Adds no field to the inherited scenario operation result; only the type marks the answer.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class AssuredRecoveryOpResult extends ScenarioOpResult
{
	private static final long serialVersionUID = 1L;

	public AssuredRecoveryOpResult()
	{
	}
}
