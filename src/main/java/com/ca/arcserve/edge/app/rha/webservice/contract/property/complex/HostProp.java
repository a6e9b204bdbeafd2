package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

/**
 * The root of one host's property tree (id HOST_T).
 */
public class HostProp extends AbstractObject
{
	private static final long serialVersionUID = 1L;

	public HostProp()
	{
		setId(PropConstants.XmcObjectIds.HOST_T);
	}
}
