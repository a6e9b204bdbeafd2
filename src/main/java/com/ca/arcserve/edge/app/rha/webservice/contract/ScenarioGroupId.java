/*
 * Holds the numeric id of a scenario group; equality and hashing depend on that id alone, so
 * instances can serve as map or set keys.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class ScenarioGroupId implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private long id;

	public ScenarioGroupId()
	{
	}

	public ScenarioGroupId(long id)
	{
		this.id = id;
	}

	public long getId()
	{
		return id;
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof ScenarioGroupId && ((ScenarioGroupId) obj).id == id;
	}

	@Override
	public int hashCode()
	{
		// Folds the high 32 bits onto the low 32 bits, as Long.hashCode does, so equal ids always
		// give equal hashes.
		return (int) (id ^ (id >>> 32));
	}
}
