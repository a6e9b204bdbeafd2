package com.ca.arcserve.edge.app.rha.webservice.contract.report;

import java.io.Serializable;
import java.util.Date;

/**
 * A time span given either by a start time and an end time, or by a duration that starts at the
 * start time or, with no start time, ends now.
 */
public class TimeRange implements Serializable
{
	private static final long serialVersionUID = 1L;

	private static final long MILLISECONDS_PER_DAY = 24L * 60 * 60 * 1000;

	private Date startTime;
	private Date endTime;
	private long duration;	// milliseconds

	public TimeRange()
	{
	}

	/**
	 * A copy of the given range; null gives an empty range.
	 */
	public TimeRange(TimeRange other)
	{
		if (other != null)
		{
			this.startTime = copyDate(other.startTime);
			this.endTime = copyDate(other.endTime);
			this.duration = other.duration;
		}
	}

	public void setStartTime(Date startTime)
	{
		this.startTime = copyDate(startTime);
	}

	/**
	 * The range then ends this many days after its start time.
	 */
	public void setDurationInDays(long days)
	{
		this.duration = days * MILLISECONDS_PER_DAY;
		this.endTime = null;
	}

	public void setByStartTimeAndEndTime(Date startTime, Date endTime)
	{
		this.startTime = copyDate(startTime);
		this.endTime = copyDate(endTime);
		this.duration = (startTime != null && endTime != null) ? endTime.getTime() - startTime.getTime() : 0;
	}

	public Date getFrom()
	{
		if (startTime != null)
		{
			return copyDate(startTime);
		}
		return new Date(getTo().getTime() - duration);
	}

	public Date getTo()
	{
		if (endTime != null)
		{
			return copyDate(endTime);
		}
		if (startTime != null)
		{
			return new Date(startTime.getTime() + duration);
		}
		return new Date();
	}

	private static Date copyDate(Date date)
	{
		return date == null ? null : new Date(date.getTime());
	}
}
