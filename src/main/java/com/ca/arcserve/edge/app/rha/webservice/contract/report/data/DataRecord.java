package com.ca.arcserve.edge.app.rha.webservice.contract.report.data;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One report row: a value per data field name, and optionally a display text per field name that
 * takes precedence over the value when shown.
 */
public class DataRecord implements Serializable
{
	private static final long serialVersionUID = 1L;

	private HashMap<String, Serializable> data = new HashMap<String, Serializable>();
	private HashMap<String, String> formattedData = new HashMap<String, String>();

	public DataRecord()
	{
	}

	public Object getData(String fieldName)
	{
		return data.get(fieldName);
	}

	public void setData(String fieldName, Serializable value)
	{
		data.put(fieldName, value);
	}

	public String getFormattedData(String fieldName)
	{
		return formattedData.get(fieldName);
	}

	public void setFormattedData(String fieldName, String text)
	{
		formattedData.put(fieldName, text);
	}
}
