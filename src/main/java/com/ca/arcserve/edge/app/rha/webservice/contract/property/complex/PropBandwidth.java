package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * A weekly bandwidth schedule as a list of intervals.
 */
public class PropBandwidth extends AbstractProp
{
	private static final long serialVersionUID = 1L;

	private List<BandwidthInterval> intervals = new ArrayList<BandwidthInterval>();

	public PropBandwidth()
	{
		super(PropConstants.PropType.TYPE_BANDWIDTH_T);
	}

	public List<BandwidthInterval> getIntervals()
	{
		return intervals;
	}

	/**
	 * Keeps the given list itself, so an earlier holder of the old list keeps the old intervals.
	 */
	public void setIntervals(List<BandwidthInterval> intervals)
	{
		this.intervals = (null == intervals) ? new ArrayList<BandwidthInterval>() : intervals;
	}

	/**
	 * 0 when id, value and all intervals are the same, in the same order.
	 */
	@Override
	public int compare(AbstractProp other)
	{
		int result = super.compare(other);
		if (0 != result || !(other instanceof PropBandwidth))
		{
			return result;
		}
		List<BandwidthInterval> otherIntervals = ((PropBandwidth) other).intervals;
		if (intervals.size() != otherIntervals.size())
		{
			return intervals.size() - otherIntervals.size();
		}
		for (int i = 0; i < intervals.size(); i++)
		{
			BandwidthInterval a = intervals.get(i);
			BandwidthInterval b = otherIntervals.get(i);
			if (a.getWeekDay() != b.getWeekDay())
			{
				return a.getWeekDay() - b.getWeekDay();
			}
			if (a.getStartTime() != b.getStartTime())
			{
				return a.getStartTime() - b.getStartTime();
			}
			if (a.getEndTime() != b.getEndTime())
			{
				return a.getEndTime() - b.getEndTime();
			}
			if (a.getBandWidth() != b.getBandWidth())
			{
				return a.getBandWidth() < b.getBandWidth() ? -1 : 1;
			}
		}
		return 0;
	}
}
