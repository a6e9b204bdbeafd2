package com.ca.arcserve.edge.app.rha.webservice.contract.property.simple;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

/**
 * A boolean property. The string form is "True" or "False"; any casing of "true" reads as true.
 */
public class PropBool extends AbstractProp
{
	private static final long serialVersionUID = 1L;

	public PropBool()
	{
		super(PropConstants.PropType.TYPE_BOOLEAN_T);
		setValue(false);
	}

	public boolean getValue()
	{
		return null != getValueStr() && getValueStr().equalsIgnoreCase("true");
	}

	public void setValue(boolean value)
	{
		setValue(value ? "True" : "False");
	}
}
