/*
 * Describes one filter as a type, an include-or-exclude flag and a list of pattern strings, with
 * value equality over all three.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter of a root directory: file name patterns, directory patterns or directory paths, each
 * either included or excluded.
 */
public class FileRegExpr implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	public static enum FILTER_TYPE
	{
		FILE_REG_EXPR_E, DIR_REG_EXPR_E, DIR_PATH_E
	}

	/**
	 * A new filter is an include filter of file-name patterns with an empty list.
	 */
	private FILTER_TYPE filterType = FILTER_TYPE.FILE_REG_EXPR_E;
	private boolean excludeFilter;
	private List<String> listFilters = new ArrayList<String>();

	public FileRegExpr()
	{
	}

	public FILTER_TYPE getFilterType()
	{
		return filterType;
	}

	public void setFilterType(FILTER_TYPE filterType)
	{
		this.filterType = filterType;
	}

	public boolean isExcludeFilter()
	{
		return excludeFilter;
	}

	public void setExcludeFilter(boolean excludeFilter)
	{
		this.excludeFilter = excludeFilter;
	}

	/**
	 * Returns the stored list itself, not a copy. There is no setter, so patterns are added
	 * through this list, and adding them changes equals and hashCode.
	 */
	public List<String> getListFilters()
	{
		return listFilters;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof FileRegExpr))
		{
			return false;
		}
		FileRegExpr other = (FileRegExpr) obj;
		return filterType == other.filterType && excludeFilter == other.excludeFilter
			&& listFilters.equals(other.listFilters);
	}

	/**
	 * Combines the list hash and the exclude flag but leaves out filterType. Filters that differ
	 * only in type therefore share a hash, which still agrees with equals. For example, an empty
	 * exclude list gives 1 * 31 + 1 = 32.
	 */
	@Override
	public int hashCode()
	{
		return listFilters.hashCode() * 31 + (excludeFilter ? 1 : 0);
	}
}
