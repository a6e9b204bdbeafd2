/*
 * Save result that adds a signature string to the common outcome; the boolean constructor sets
 * only the success flag and leaves the signature null.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class ScenarioSaveResult extends ScenarioOpResult
{
	private static final long serialVersionUID = 1L;

	private String signature;

	public ScenarioSaveResult()
	{
	}

	public ScenarioSaveResult(boolean result)
	{
		setResult(result);
	}

	public String getSignature()
	{
		return signature;
	}

	public void setSignature(String signature)
	{
		this.signature = signature;
	}
}
