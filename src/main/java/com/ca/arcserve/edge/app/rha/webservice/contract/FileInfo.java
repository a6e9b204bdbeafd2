package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * An entry of a directory listing; type is "dir" or "file".
 */
public class FileInfo implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private String type;

	public FileInfo()
	{
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}
}
