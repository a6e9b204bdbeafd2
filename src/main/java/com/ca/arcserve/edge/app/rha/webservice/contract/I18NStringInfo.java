package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * A place holder in statistics html and the key of the localized text that replaces it.
 */
public class I18NStringInfo implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private String placeHolder;
	private String stringKey;

	public I18NStringInfo()
	{
	}

	public String getPlaceHolder()
	{
		return placeHolder;
	}

	public void setPlaceHolder(String placeHolder)
	{
		this.placeHolder = placeHolder;
	}

	public String getStringKey()
	{
		return stringKey;
	}

	public void setStringKey(String stringKey)
	{
		this.stringKey = stringKey;
	}
}
