/*
 * Wraps a scenario's numeric id together with an optional cache id; isValid, isIdenticalTo, equals
 * and hashCode all look only at the numeric id.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * Identifies a scenario. The cache id only travels with property requests and takes no part in
 * identity.
 */
public class ScenarioId implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private long id;
	private String cacheId;

	public ScenarioId()
	{
	}

	public ScenarioId(long id)
	{
		this.id = id;
	}

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public String getCacheId()
	{
		return cacheId;
	}

	public void setCacheId(String cacheId)
	{
		this.cacheId = cacheId;
	}

	/**
	 * Ids of zero or below count as invalid, so a ScenarioId built with the no-argument
	 * constructor (id 0) stays invalid until setId gives it a positive value.
	 */
	public boolean isValid()
	{
		return id > 0;
	}

	public boolean isIdenticalTo(ScenarioId other)
	{
		return other != null && other.id == id;
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof ScenarioId && ((ScenarioId) obj).id == id;
	}

	@Override
	public int hashCode()
	{
		return (int) (id ^ (id >>> 32));
	}
}
