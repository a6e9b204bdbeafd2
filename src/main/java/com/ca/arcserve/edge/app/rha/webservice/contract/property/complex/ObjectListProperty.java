package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;

/**
 * An object whose entries are its child objects, for example the virtual network mappings of
 * a replica (id HYPER_V_VIRTUAL_NETWORK_MAPPING_T, told apart by path).
 */
public class ObjectListProperty extends AbstractObject
{
	private static final long serialVersionUID = 1L;

	public ObjectListProperty()
	{
	}
}
