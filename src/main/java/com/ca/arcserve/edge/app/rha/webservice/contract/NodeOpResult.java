/*
 * Adds to the scenario operation result the index of the affected host, its HostProp, a cache id
 * and whether the scenario signature changed.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.HostProp;

/**
 * returnCode is an ordinal of ScenarioConstants.UpdatePropResultType.
 */
public class NodeOpResult extends ScenarioOpResult
{
	private static final long serialVersionUID = 1L;

	private long nodeHostIndex;
	private HostProp hostProp;
	private String cacheId;
	private boolean signatureChanged;

	public NodeOpResult()
	{
	}

	public long getNodeHostIndex()
	{
		return nodeHostIndex;
	}

	public void setNodeHostIndex(long nodeHostIndex)
	{
		this.nodeHostIndex = nodeHostIndex;
	}

	public HostProp getHostProp()
	{
		return hostProp;
	}

	public void setHostProp(HostProp hostProp)
	{
		this.hostProp = hostProp;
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
	 * The getter is named signatureChanged(), without an is or get prefix, while the setter
	 * follows the usual setX form.
	 */
	public boolean signatureChanged()
	{
		return signatureChanged;
	}

	public void setSignatureChanged(boolean signatureChanged)
	{
		this.signatureChanged = signatureChanged;
	}
}
