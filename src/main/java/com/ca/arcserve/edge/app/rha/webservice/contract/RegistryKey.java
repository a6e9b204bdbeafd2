package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * A registry key of a host and the names of its sub-keys.
 */
public class RegistryKey implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private String keyName;
	private java.util.List<String> subKeys = new java.util.ArrayList<String>();

	public RegistryKey()
	{
	}

	public String getKeyName()
	{
		return keyName;
	}

	public void setKeyName(String keyName)
	{
		this.keyName = keyName;
	}

	public java.util.List<String> getSubKeys()
	{
		return subKeys;
	}

	public void setSubKeys(java.util.List<String> subKeys)
	{
		this.subKeys = subKeys;
	}
}
