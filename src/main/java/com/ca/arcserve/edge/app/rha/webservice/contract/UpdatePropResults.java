/*
 * Holds the outcome of a property update: a status code, an error message, a cache id and the
 * properties the update returned.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.ArrayList;
import java.util.List;

/**
 * status is an ordinal of ScenarioConstants.UpdatePropResultE.
 */
public class UpdatePropResults extends ScenarioOpResult
{
	private static final long serialVersionUID = 1L;

	private long status;
	private String errorMessage;
	/**
	 * This starts as an empty string, not null, unlike errorMessage, which stays null until set.
	 */
	private String cacheId = "";
	public List<UpdatePropResultItem> propItems = new ArrayList<UpdatePropResultItem>();

	public UpdatePropResults()
	{
	}

	public long getStatus()
	{
		return status;
	}

	public void setStatus(long status)
	{
		this.status = status;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage)
	{
		this.errorMessage = errorMessage;
	}

	public String getCacheId()
	{
		return cacheId;
	}

	public void setCacheId(String cacheId)
	{
		this.cacheId = cacheId;
	}

	/**
	 * This returns false both when the list is empty and when the public field has been reassigned
	 * to null, which the null check guards against.
	 */
	public boolean hasUpatedProp()
	{
		return null != propItems && !propItems.isEmpty();
	}
}
