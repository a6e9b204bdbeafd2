package com.ca.arcserve.edge.app.base.ui.client.controls.gridpanel;

/**
 * Attributes of one column of a GridPanel. A column without a width takes what the table leaves
 * it.
 */
public class GridPanelColumnAttr
{
	private GridPanel.Size width;

	public GridPanelColumnAttr()
	{
	}

	public GridPanelColumnAttr(GridPanel.Size width)
	{
		this.width = width;
	}

	public GridPanel.Size getWidth()
	{
		return width;
	}
}
