/*
 * Holds seven label strings that NetworkMappingPanel's section editors read while they are being
 * built. A replacement set given with setCustomizedTexts takes effect only for sections built
 * afterwards, so it belongs before render or before setMappingSettings rebuilds the panel; texts
 * already shown stay as they were.
 */
package com.ca.arcserve.edge.app.base.ui.client.controls.networkmappingdialogbox;

/**
 * The texts of the network mapping panel that a caller may replace. Each starts with a plain
 * English default.
 */
public class NetworkMappingCustomizedTexts
{
	/**
	 * Together with columnHeaderSrcAdapter, used as a prefix in each section heading, as in "Host:
	 * H - Source Adapter: A".
	 */
	private String columnHeaderHost = "Host";
	private String columnHeaderSrcAdapter = "Source Adapter";
	/**
	 * Field label of each section's destination adapter combo box.
	 */
	private String columnHeaderDestAdapter = "Destination Adapter";
	/**
	 * Bold title over the source adapter details; shown only while that block is visible.
	 */
	private String groupHeaderSrcAdapterInfo = "Source Adapter Information";
	/**
	 * Bold title shown above the destination radios and address fields.
	 */
	private String groupHeaderDestAdapterSettings = "Destination Adapter Settings";
	/**
	 * This and radioCustomizeAdapterSettings are the box labels of the two grouped radios choosing
	 * source settings or the destination's own.
	 */
	private String radioUseSourceAdapterSettings = "Apply the source adapter settings";
	private String radioCustomizeAdapterSettings = "Customize the adapter settings";

	public String getColumnHeaderHost()
	{
		return columnHeaderHost;
	}

	public void setColumnHeaderHost(String columnHeaderHost)
	{
		this.columnHeaderHost = columnHeaderHost;
	}

	public String getColumnHeaderSrcAdapter()
	{
		return columnHeaderSrcAdapter;
	}

	public void setColumnHeaderSrcAdapter(String columnHeaderSrcAdapter)
	{
		this.columnHeaderSrcAdapter = columnHeaderSrcAdapter;
	}

	public String getColumnHeaderDestAdapter()
	{
		return columnHeaderDestAdapter;
	}

	public void setColumnHeaderDestAdapter(String columnHeaderDestAdapter)
	{
		this.columnHeaderDestAdapter = columnHeaderDestAdapter;
	}

	public String getGroupHeaderSrcAdapterInfo()
	{
		return groupHeaderSrcAdapterInfo;
	}

	public void setGroupHeaderSrcAdapterInfo(String groupHeaderSrcAdapterInfo)
	{
		this.groupHeaderSrcAdapterInfo = groupHeaderSrcAdapterInfo;
	}

	public String getGroupHeaderDestAdapterSettings()
	{
		return groupHeaderDestAdapterSettings;
	}

	public void setGroupHeaderDestAdapterSettings(String groupHeaderDestAdapterSettings)
	{
		this.groupHeaderDestAdapterSettings = groupHeaderDestAdapterSettings;
	}

	public String getRadioUseSourceAdapterSettings()
	{
		return radioUseSourceAdapterSettings;
	}

	public void setRadioUseSourceAdapterSettings(String radioUseSourceAdapterSettings)
	{
		this.radioUseSourceAdapterSettings = radioUseSourceAdapterSettings;
	}

	public String getRadioCustomizeAdapterSettings()
	{
		return radioCustomizeAdapterSettings;
	}

	public void setRadioCustomizeAdapterSettings(String radioCustomizeAdapterSettings)
	{
		this.radioCustomizeAdapterSettings = radioCustomizeAdapterSettings;
	}
}
