package com.ca.arcserve.edge.app.rha.webservice.contract.property.simple;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.iprop.IPropEnum;

/**
 * A property holding one value of a named enum; the enum name selects the value list of the XO
 * config document.
 */
public class PropEnum extends AbstractProp implements IPropEnum
{
	private static final long serialVersionUID = 1L;

	private String enumName = "";

	public PropEnum()
	{
		super(PropConstants.PropType.TYPE_ENUM_T);
	}

	public String getEnumName()
	{
		return enumName;
	}

	public void setEnumName(String enumName)
	{
		this.enumName = enumName;
	}

	public String getValue()
	{
		return getValueStr();
	}
}
