package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

/**
 * The root of a scenario's property tree (id SCENARIO_T).
 */
public class ScenarioProp extends AbstractObject
{
	private static final long serialVersionUID = 1L;

	public ScenarioProp()
	{
		setId(PropConstants.XmcObjectIds.SCENARIO_T);
	}
}
