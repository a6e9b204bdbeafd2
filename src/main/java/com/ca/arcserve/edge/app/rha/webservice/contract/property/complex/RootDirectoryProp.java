/*
 * Holds the root directory list of a host object and extends the tree comparison of AbstractObject
 * with an ordered, entry-by-entry check of that list.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.property.complex;

import com.ca.arcserve.edge.app.rha.webservice.contract.RootDirectory;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The root directories replicated from a host (id ROOT_DIR_T).
 */
public class RootDirectoryProp extends AbstractObject
{
	private static final long serialVersionUID = 1L;

	/**
	 * Never null, because the setter replaces null with an empty list, so compare can call size
	 * without checks.
	 */
	private List<RootDirectory> rootDirectories = new ArrayList<RootDirectory>();

	public RootDirectoryProp()
	{
		setId(PropConstants.XmcObjectIds.ROOT_DIR_T);
	}

	public List<RootDirectory> getRootDirectories()
	{
		// Returns the live list, so changes made through it change this object.
		return rootDirectories;
	}

	public void setRootDirectories(List<RootDirectory> rootDirectories)
	{
		this.rootDirectories = (null == rootDirectories) ? new ArrayList<RootDirectory>() : rootDirectories;
	}

	/**
	 * Besides the tree, the directory lists must hold equal entries in the same order.
	 */
	@Override
	public int compare(AbstractObject other)
	{
		int result = super.compare(other);
		if (0 != result || !(other instanceof RootDirectoryProp))
		{
			return result;
		}
		List<RootDirectory> otherDirs = ((RootDirectoryProp) other).rootDirectories;
		if (rootDirectories.size() != otherDirs.size())
		{
			// Lists of different lengths order by size; for example, 3 entries against 1 gives 2.
			return rootDirectories.size() - otherDirs.size();
		}
		for (int i = 0; i < rootDirectories.size(); i++)
		{
			RootDirectory dir = rootDirectories.get(i);
			// Two null entries count as equal, and any other mismatch gives 1 whichever side
			// differs.
			if (null == dir ? null != otherDirs.get(i) : !dir.equals(otherDirs.get(i)))
			{
				return 1;
			}
		}
		return 0;
	}
}
