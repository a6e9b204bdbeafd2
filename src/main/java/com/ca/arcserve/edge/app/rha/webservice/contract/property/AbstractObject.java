package com.ca.arcserve.edge.app.rha.webservice.contract.property;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a property tree: an id, a path, its child objects and its properties, both kept in
 * insertion order. The lists are live; callers add, remove and clear through them.
 */
public class AbstractObject implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private PropConstants.XmcObjectIds id;
	private String path = "";
	private List<AbstractObject> objects = new ArrayList<AbstractObject>();
	private List<AbstractProp> properties = new ArrayList<AbstractProp>();

	public AbstractObject()
	{
	}

	public PropConstants.XmcObjectIds getId()
	{
		return id;
	}

	public void setId(PropConstants.XmcObjectIds id)
	{
		this.id = id;
	}

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public List<AbstractObject> getObjects()
	{
		return objects;
	}

	public List<AbstractProp> getProperties()
	{
		return properties;
	}

	public void appendProperty(AbstractProp prop)
	{
		properties.add(prop);
	}

	/**
	 * 0 when both trees hold the same id, path, properties and child objects in the same order;
	 * otherwise non-zero. A null other compares as smaller.
	 */
	public int compare(AbstractObject other)
	{
		if (null == other)
		{
			return 1;
		}
		if (id != other.id)
		{
			return (null == id) ? -1 : (null == other.id) ? 1 : id.compareTo(other.id);
		}
		int result = AbstractProp.compareStrings(path, other.path);
		if (0 != result)
		{
			return result;
		}
		if (properties.size() != other.properties.size())
		{
			return properties.size() - other.properties.size();
		}
		for (int i = 0; i < properties.size(); i++)
		{
			AbstractProp prop = properties.get(i);
			AbstractProp otherProp = other.properties.get(i);
			result = (null == prop) ? ((null == otherProp) ? 0 : -1) : prop.compare(otherProp);
			if (0 != result)
			{
				return result;
			}
		}
		if (objects.size() != other.objects.size())
		{
			return objects.size() - other.objects.size();
		}
		for (int i = 0; i < objects.size(); i++)
		{
			AbstractObject object = objects.get(i);
			AbstractObject otherObject = other.objects.get(i);
			result = (null == object) ? ((null == otherObject) ? 0 : -1) : object.compare(otherObject);
			if (0 != result)
			{
				return result;
			}
		}
		return 0;
	}
}
