package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * app and product are the ordinals of ScenarioConstants.ApplicationType and ProductType.
 */
public class CreateScenarioParam implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	public long app;
	public long product;
	public String scenarioName;
	public long groupId;
	public boolean isAssRec;

	public CreateScenarioParam()
	{
	}
}
