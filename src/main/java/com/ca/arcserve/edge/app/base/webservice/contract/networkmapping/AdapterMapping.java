/*
 * Serializable pair of a source and a destination AdapterInfo with the useSourceSettings and
 * mapped flags, both false on a new object.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.networkmapping;

import java.io.Serializable;

/**
 * Maps a source adapter to a destination adapter. With useSourceSettings the destination takes
 * the source's IP settings; otherwise destAdapterSettings holds its own.
 */
public class AdapterMapping implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Both sides start as new empty adapters, so the getters return non-null until a setter passes
	 * null. The setters keep the given object itself, so later changes to it show here.
	 */
	private AdapterInfo srcAdapterSettings = new AdapterInfo();
	private AdapterInfo destAdapterSettings = new AdapterInfo();
	private boolean useSourceSettings;
	private boolean mapped;

	public AdapterMapping()
	{
	}

	public AdapterInfo getSrcAdapterSettings()
	{
		return srcAdapterSettings;
	}

	public void setSrcAdapterSettings(AdapterInfo srcAdapterSettings)
	{
		this.srcAdapterSettings = srcAdapterSettings;
	}

	public AdapterInfo getDestAdapterSettings()
	{
		return destAdapterSettings;
	}

	public void setDestAdapterSettings(AdapterInfo destAdapterSettings)
	{
		this.destAdapterSettings = destAdapterSettings;
	}

	public boolean isUseSourceSettings()
	{
		return useSourceSettings;
	}

	public void setUseSourceSettings(boolean useSourceSettings)
	{
		this.useSourceSettings = useSourceSettings;
	}

	public boolean isMapped()
	{
		return mapped;
	}

	public void setMapped(boolean mapped)
	{
		this.mapped = mapped;
	}
}
