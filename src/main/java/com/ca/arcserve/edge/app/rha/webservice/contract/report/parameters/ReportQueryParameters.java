/*
 * Fields that every report query shares; the bandwidthreport and rportoreport subclasses add
 * scenario and host filters.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters;

import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;

import java.io.Serializable;
import java.util.Date;

/**
 * Common part of every report query: the control service and the time span.
 */
public abstract class ReportQueryParameters implements Serializable
{
	private static final long serialVersionUID = 1L;

	private ControlServiceId controlServiceId;
	/**
	 * Both dates start null; the setters store the given Date reference without copying, unlike
	 * TimeRange, which copies every Date it takes.
	 */
	private Date startTime;
	private Date endTime;

	public ControlServiceId getControlServiceId()
	{
		return controlServiceId;
	}

	public void setControlServiceId(ControlServiceId controlServiceId)
	{
		this.controlServiceId = controlServiceId;
	}

	public Date getStartTime()
	{
		return startTime;
	}

	public void setStartTime(Date startTime)
	{
		this.startTime = startTime;
	}

	public Date getEndTime()
	{
		return endTime;
	}

	public void setEndTime(Date endTime)
	{
		this.endTime = endTime;
	}
}
