/*
 * Adds no field to the inherited scenario parameters; the class itself marks the request.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class GetScenarioCriticalEventOpParams extends ScenarioOpParams
{
	private static final long serialVersionUID = 1L;

	public GetScenarioCriticalEventOpParams()
	{
	}
}
