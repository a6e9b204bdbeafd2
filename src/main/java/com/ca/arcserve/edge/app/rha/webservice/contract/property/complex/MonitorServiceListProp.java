package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

/**
 * The Windows services a scenario manages (id MONITOR_SERVICE_LIST_T); each child object is a
 * MonitorService.
 */
public class MonitorServiceListProp extends AbstractObject
{
	private static final long serialVersionUID = 1L;

	public MonitorServiceListProp()
	{
		setId(PropConstants.XmcObjectIds.MONITOR_SERVICE_LIST_T);
	}
}
