/*
 * Wraps an integer control service id and gives it value equality, so two instances with the same
 * number are equal.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * Identifies a control service. The no-argument id (0) stands for no control service.
 */
public class ControlServiceId implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private int id;

	public ControlServiceId()
	{
	}

	public ControlServiceId(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	/**
	 * Zero, the default from the no-argument constructor, fails this test, and so does any
	 * negative id.
	 */
	public boolean isValid()
	{
		return id > 0;
	}

	/**
	 * Gives the same answer as equals but takes a typed argument, and returns false for null.
	 */
	public boolean isIdenticalTo(ControlServiceId other)
	{
		return other != null && other.id == id;
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof ControlServiceId && ((ControlServiceId) obj).id == id;
	}

	/**
	 * The id is the hash, so equal ids always get the same hash.
	 */
	@Override
	public int hashCode()
	{
		return id;
	}
}
