package com.ca.arcserve.edge.app.rha.webservice.contract;

import com.extjs.gxt.ui.client.data.BeanModelTag;

/**
 * An event of a scenario. id is the event code, whose first letter gives its kind (I, W, E, C,
 * S); sequence orders the events; source names the host, empty for the scenario itself. The
 * client shows events through GXT bean models, hence BeanModelTag.
 */
public class ScenarioEvent implements java.io.Serializable, BeanModelTag
{
	private static final long serialVersionUID = 1L;

	public static enum EventLevel
	{
		INFO_LEVEL, WARNING_LEVEL, ERROR_LEVEL, CRITICAL_LEVEL
	}

	private String id;
	private long sequence;
	private String source;
	private long hostIndex;
	private java.util.Date time;
	private String content;
	private EventLevel eventLevel = EventLevel.INFO_LEVEL;

	public ScenarioEvent()
	{
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public long getSequence()
	{
		return sequence;
	}

	public void setSequence(long sequence)
	{
		this.sequence = sequence;
	}

	public String getSource()
	{
		return source;
	}

	public void setSource(String source)
	{
		this.source = source;
	}

	public long getHostIndex()
	{
		return hostIndex;
	}

	public void setHostIndex(long hostIndex)
	{
		this.hostIndex = hostIndex;
	}

	public java.util.Date getTime()
	{
		return time;
	}

	public void setTime(java.util.Date time)
	{
		this.time = time;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public EventLevel getEventLevel()
	{
		return eventLevel;
	}

	public void setEventLevel(EventLevel eventLevel)
	{
		this.eventLevel = eventLevel;
	}
}
