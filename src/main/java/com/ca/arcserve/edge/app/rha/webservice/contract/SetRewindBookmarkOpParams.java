/*
 * Request to set a rewind bookmark, with a name and a message, on one host of a scenario. Unlike
 * ScenarioOpParams, it identifies the scenario by a bare long rather than a ScenarioId, so
 * ScenarioId's validity and equality helpers do not apply here.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class SetRewindBookmarkOpParams implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private long scenarioId;
	private long hostIndex;
	private String bookMarkName;
	private String bookMarkMessage;

	public SetRewindBookmarkOpParams()
	{
	}

	public long getScenarioId()
	{
		return scenarioId;
	}

	public void setScenarioId(long scenarioId)
	{
		this.scenarioId = scenarioId;
	}

	public long getHostIndex()
	{
		return hostIndex;
	}

	public void setHostIndex(long hostIndex)
	{
		this.hostIndex = hostIndex;
	}

	public String getBookMarkName()
	{
		return bookMarkName;
	}

	public void setBookMarkName(String bookMarkName)
	{
		this.bookMarkName = bookMarkName;
	}

	public String getBookMarkMessage()
	{
		return bookMarkMessage;
	}

	public void setBookMarkMessage(String bookMarkMessage)
	{
		this.bookMarkMessage = bookMarkMessage;
	}
}
