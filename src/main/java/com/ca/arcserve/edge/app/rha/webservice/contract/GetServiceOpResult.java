/*
 * Returns two lists of Windows services, services and appservices, as public fields. Both start
 * empty, not null, so a caller can iterate them at once.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.ArrayList;
import java.util.List;

public class GetServiceOpResult extends ScenarioOpResult
{
	private static final long serialVersionUID = 1L;

	public List<WindowsService> services = new ArrayList<WindowsService>();
	public List<WindowsService> appservices = new ArrayList<WindowsService>();

	public GetServiceOpResult()
	{
	}
}
