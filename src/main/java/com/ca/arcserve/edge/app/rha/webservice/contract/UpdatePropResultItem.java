/*
 * Holds one property returned by a property update, tagged with an id and the host index it
 * belongs to.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;

public class UpdatePropResultItem implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private String id;
	private long hostIndex;
	/**
	 * This is public with no accessors, unlike id and hostIndex, and it stays null until a caller
	 * assigns it.
	 */
	public AbstractProp prop;

	public UpdatePropResultItem()
	{
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public long getHostIndex()
	{
		return hostIndex;
	}

	public void setHostIndex(long hostIndex)
	{
		this.hostIndex = hostIndex;
	}
}
