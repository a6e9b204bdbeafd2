package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * A schedule: weekly times (one TimeEntry per weekday) and excluded days (for example
 * "5 Mar 2013"). The string value is kept beside them ("True" while something is scheduled).
 */
public class PropScheduler extends AbstractProp
{
	private static final long serialVersionUID = 1L;

	private List<TimeEntry> timeEntries = new ArrayList<TimeEntry>();
	private List<String> excludeDays = new ArrayList<String>();

	public PropScheduler()
	{
		super(PropConstants.PropType.TYPE_SCHEDULER_T);
	}

	public List<TimeEntry> getTimeEntries()
	{
		return timeEntries;
	}

	public void setTimeEntry(List<TimeEntry> timeEntries)
	{
		this.timeEntries = (null == timeEntries) ? new ArrayList<TimeEntry>() : timeEntries;
	}

	public List<String> getExcludeDays()
	{
		return excludeDays;
	}

	public void setExcludeDays(List<String> excludeDays)
	{
		this.excludeDays = (null == excludeDays) ? new ArrayList<String>() : excludeDays;
	}

	/**
	 * Removes every scheduled time and excluded day.
	 */
	public void clearAll()
	{
		timeEntries = new ArrayList<TimeEntry>();
		excludeDays = new ArrayList<String>();
	}

	/**
	 * 0 when id, value, times (day by day) and excluded days are all the same.
	 */
	@Override
	public int compare(AbstractProp other)
	{
		int result = super.compare(other);
		if (0 != result || !(other instanceof PropScheduler))
		{
			return result;
		}
		PropScheduler otherScheduler = (PropScheduler) other;
		if (timeEntries.size() != otherScheduler.timeEntries.size())
		{
			return timeEntries.size() - otherScheduler.timeEntries.size();
		}
		for (int i = 0; i < timeEntries.size(); i++)
		{
			TimeEntry entry = timeEntries.get(i);
			TimeEntry otherEntry = otherScheduler.timeEntries.get(i);
			result = compareStrings(entry.getDay(), otherEntry.getDay());
			if (0 == result)
			{
				result = compareStrings(entry.getVal(), otherEntry.getVal());
			}
			if (0 != result)
			{
				return result;
			}
		}
		if (excludeDays.size() != otherScheduler.excludeDays.size())
		{
			return excludeDays.size() - otherScheduler.excludeDays.size();
		}
		for (int i = 0; i < excludeDays.size(); i++)
		{
			result = compareStrings(excludeDays.get(i), otherScheduler.excludeDays.get(i));
			if (0 != result)
			{
				return result;
			}
		}
		return 0;
	}
}
