package com.ca.arcserve.edge.app.rha.webservice.contract.property.simple;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

/**
 * A property whose value is kept as text; also used for number and text typed values.
 */
public class PropString extends AbstractProp
{
	private static final long serialVersionUID = 1L;

	public PropString()
	{
		super(PropConstants.PropType.TYPE_STRING_T);
	}
}
