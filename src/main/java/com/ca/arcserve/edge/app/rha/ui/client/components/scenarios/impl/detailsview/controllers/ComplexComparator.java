package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers;

import java.util.Comparator;
import java.util.List;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropMultientryEx;

/**
 * Compares values of multi-entry properties. Two multi-entry props are compared entry by entry
 * (count first, then each entry's text in order); any other values by their text.
 */
public class ComplexComparator implements Comparator<Object>
{
	@Override
	public int compare(Object o1, Object o2)
	{
		if (o1 == o2)
		{
			return 0;
		}
		if (o1 == null)
		{
			return -1;
		}
		if (o2 == null)
		{
			return 1;
		}
		if (o1 instanceof PropMultientryEx && o2 instanceof PropMultientryEx)
		{
			List<?> left = ((PropMultientryEx) o1).getRawList();
			List<?> right = ((PropMultientryEx) o2).getRawList();
			int leftSize = left == null ? 0 : left.size();
			int rightSize = right == null ? 0 : right.size();
			if (leftSize != rightSize)
			{
				return leftSize < rightSize ? -1 : 1;
			}
			for (int i = 0; i < leftSize; i++)
			{
				int result = compareEntry(left.get(i), right.get(i));
				if (result != 0)
				{
					return result;
				}
			}
			return 0;
		}
		return compareEntry(o1, o2);
	}

	private static int compareEntry(Object left, Object right)
	{
		String l = left == null ? "" : left.toString();
		String r = right == null ? "" : right.toString();
		return l.compareTo(r);
	}
}
