package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.List;

/**
 * A page of events with the total count, and the data stamp of the newest event for later
 * new-event checks.
 */
public class GetScenarioEventOpResult extends ScenarioOpResult
{
	private static final long serialVersionUID = 1L;

	private List<ScenarioEvent> eventList;
	private Long total = Long.valueOf(0);
	private long dataStamp;

	public GetScenarioEventOpResult()
	{
	}

	public List<ScenarioEvent> getEventList()
	{
		return eventList;
	}

	public void setEventList(List<ScenarioEvent> eventList)
	{
		this.eventList = eventList;
	}

	public Long getTotal()
	{
		return total;
	}

	public void setTotal(Long total)
	{
		this.total = total;
	}

	public long getDataStamp()
	{
		return dataStamp;
	}

	public void setDataStamp(long dataStamp)
	{
		this.dataStamp = dataStamp;
	}
}
