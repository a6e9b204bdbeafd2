package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

/**
 * The scheduled times of one weekday: the day (for example "Mon") and its times joined by
 * commas (for example "08:30,12:30").
 */
public class TimeEntry implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private String day = "";
	private String val = "";

	public TimeEntry()
	{
	}

	public TimeEntry(String day, String val)
	{
		this.day = day;
		this.val = val;
	}

	public String getDay()
	{
		return day;
	}

	public String getVal()
	{
		return val;
	}

	/**
	 * Adds one more time after the existing ones.
	 */
	public void appendVal(String time)
	{
		val = (null == val || val.isEmpty()) ? time : val + "," + time;
	}
}
