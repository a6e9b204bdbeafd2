/*
 * Which field to sort a report by, and in which direction.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.report;

import java.io.Serializable;

public class SortInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static enum SortDir
	{
		ASC,
		DESC
	}

	private String sortField;
	/**
	 * Ascending by default while sortField starts null, so a new SortInfo names a direction but no
	 * field.
	 */
	private SortDir sortDir = SortDir.ASC;

	public SortInfo()
	{
	}

	public String getSortField()
	{
		return sortField;
	}

	public void setSortField(String sortField)
	{
		this.sortField = sortField;
	}

	public SortDir getSortDir()
	{
		return sortDir;
	}

	public void setSortDir(SortDir sortDir)
	{
		this.sortDir = sortDir;
	}
}
