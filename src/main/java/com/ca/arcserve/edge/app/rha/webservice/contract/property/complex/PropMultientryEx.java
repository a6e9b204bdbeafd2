package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.iprop.IPropMultientryEx;

import java.util.ArrayList;
import java.util.List;

/**
 * A property holding an ordered list of entries (strings, numbers, IP addresses, ...). The
 * entries are the value: getValueStr joins them, and they change only through appendValue,
 * setValues and the live getRawList; setValue(String) does not rebuild them.
 */
public class PropMultientryEx<T> extends AbstractProp implements IPropMultientryEx<T>
{
	private static final long serialVersionUID = 1L;

	public static final String SEPARATOR = ",";

	private List<T> values = new ArrayList<T>();

	public PropMultientryEx()
	{
		super(PropConstants.PropType.TYPE_MULTIENTRY_STRING_T);
	}

	/**
	 * The entries themselves; changes made through it change the property.
	 */
	public List<T> getRawList()
	{
		return values;
	}

	/**
	 * A copy of the entries; changing it leaves the property as it is.
	 */
	public List<T> getList()
	{
		return new ArrayList<T>(values);
	}

	public void setValues(List<T> list)
	{
		values = (null == list) ? new ArrayList<T>() : new ArrayList<T>(list);
	}

	public void appendValue(T value)
	{
		values.add(value);
	}

	public int getCount()
	{
		return values.size();
	}

	@Override
	public String getValueStr()
	{
		return listToString(values);
	}

	/**
	 * 0 when both hold the same id and the same entries, compared by their text, in the same order.
	 */
	@Override
	public int compare(AbstractProp other)
	{
		if (!(other instanceof PropMultientryEx))
		{
			return super.compare(other);
		}
		int result = compareStrings(getId(), other.getId());
		if (0 != result)
		{
			return result;
		}
		List<?> otherValues = ((PropMultientryEx<?>) other).values;
		if (values.size() != otherValues.size())
		{
			return values.size() - otherValues.size();
		}
		for (int i = 0; i < values.size(); i++)
		{
			Object item = values.get(i);
			Object otherItem = otherValues.get(i);
			result = compareStrings(null == item ? null : item.toString(),
				null == otherItem ? null : otherItem.toString());
			if (0 != result)
			{
				return result;
			}
		}
		return 0;
	}

	/**
	 * The entries' text joined by SEPARATOR, for example "a,b,c"; an empty list gives "".
	 */
	public static String listToString(List<?> list)
	{
		StringBuilder sb = new StringBuilder();
		if (null != list)
		{
			for (int i = 0; i < list.size(); i++)
			{
				if (i > 0)
				{
					sb.append(SEPARATOR);
				}
				sb.append(String.valueOf(list.get(i)));
			}
		}
		return sb.toString();
	}
}
