/*
 * Holds one entry of a weekly bandwidth schedule as four ints: weekday, start hour, end hour and
 * limit.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

/**
 * A bandwidth limit for the hours [startTime, endTime) of one weekday (0 to 6).
 */
public class BandwidthInterval implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private int weekDay;
	private int startTime;
	private int endTime;
	private int bandWidth;

	public BandwidthInterval()
	{
	}

	/**
	 * Only endTime has a setter, so the other three stay as this constructor set them; the
	 * no-argument constructor leaves all four at 0.
	 */
	public BandwidthInterval(int weekDay, int startTime, int endTime, int bandWidth)
	{
		this.weekDay = weekDay;
		this.startTime = startTime;
		this.endTime = endTime;
		this.bandWidth = bandWidth;
	}

	public int getWeekDay()
	{
		return weekDay;
	}

	public int getStartTime()
	{
		return startTime;
	}

	public int getEndTime()
	{
		return endTime;
	}

	public void setEndTime(int endTime)
	{
		this.endTime = endTime;
	}

	public int getBandWidth()
	{
		return bandWidth;
	}
}
