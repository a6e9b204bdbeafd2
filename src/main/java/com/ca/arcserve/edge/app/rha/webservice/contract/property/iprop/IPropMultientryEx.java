package com.ca.arcserve.edge.app.rha.webservice.contract.property.iprop;

import java.util.List;

public interface IPropMultientryEx<T>
{
	/**
	 * A copy of the entries, in order.
	 */
	List<T> getList();
}
