package com.ca.arcserve.edge.app.rha.webservice.contract.property;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.EmailAuthProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropBandwidth;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropMultientryEx;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropScheduler;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropBool;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropEnum;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropString;

/**
 * A property of a property tree: an id (the dotted name the presentation uses, for example
 * "CommonHostProps.Host"), a value type and the value in its string form.
 */
public abstract class AbstractProp implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private String id = "";
	private PropConstants.PropType type;
	private String value = "";

	protected AbstractProp()
	{
	}

	protected AbstractProp(PropConstants.PropType type)
	{
		this.type = type;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public PropConstants.PropType getType()
	{
		return type;
	}

	public void setType(PropConstants.PropType type)
	{
		this.type = type;
	}

	public String getValueStr()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * 0 when the other property has the same id and value; otherwise non-zero. A null other
	 * compares as smaller.
	 */
	public int compare(AbstractProp other)
	{
		if (null == other)
		{
			return 1;
		}
		int result = compareStrings(getId(), other.getId());
		if (0 != result)
		{
			return result;
		}
		return compareStrings(getValueStr(), other.getValueStr());
	}

	public static boolean isMultipleEntry(PropConstants.PropType type)
	{
		return type == PropConstants.PropType.TYPE_MULTIENTRY_STRING_T
			|| type == PropConstants.PropType.TYPE_MULTIENTRY_NUMBER_T
			|| type == PropConstants.PropType.TYPE_MULTIENTRY_IP_T
			|| type == PropConstants.PropType.TYPE_MULTIENTRY_IPMASK_T;
	}

	/**
	 * Makes a property of the class that carries the given type, with the given id and value. A
	 * multi-entry value is split into its entries as PropMultientryEx.listToString joins them.
	 */
	public static AbstractProp createProperty(PropConstants.PropType type, String id, String value)
	{
		AbstractProp prop;
		if (isMultipleEntry(type))
		{
			PropMultientryEx<String> multiEntry = new PropMultientryEx<String>();
			if (null != value && !value.isEmpty())
			{
				String[] entries = value.split(PropMultientryEx.SEPARATOR);
				for (int i = 0; i < entries.length; i++)
				{
					multiEntry.appendValue(entries[i]);
				}
			}
			prop = multiEntry;
		}
		else if (type == PropConstants.PropType.TYPE_BOOLEAN_T)
		{
			prop = new PropBool();
		}
		else if (type == PropConstants.PropType.TYPE_ENUM_T)
		{
			prop = new PropEnum();
		}
		else if (type == PropConstants.PropType.TYPE_SCHEDULER_T)
		{
			prop = new PropScheduler();
		}
		else if (type == PropConstants.PropType.TYPE_BANDWIDTH_T)
		{
			prop = new PropBandwidth();
		}
		else if (type == PropConstants.PropType.TYPE_EMAIL_AUTH_T)
		{
			prop = new EmailAuthProp();
		}
		else
		{
			prop = new PropString();
		}
		prop.setId(id);
		prop.setType(type);
		prop.setValue(value);
		return prop;
	}

	/**
	 * String comparison in which null is smaller than any text and equal to null.
	 */
	protected static int compareStrings(String left, String right)
	{
		if (null == left)
		{
			return (null == right) ? 0 : -1;
		}
		if (null == right)
		{
			return 1;
		}
		return left.compareTo(right);
	}
}
