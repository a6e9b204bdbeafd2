package com.ca.arcserve.edge.app.base.ui.client.controls.gridpanel;

import com.extjs.gxt.ui.client.Style.VerticalAlignment;
import com.extjs.gxt.ui.client.util.Padding;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a GridPanel. Its cells fill the columns from the left; columns beyond the last cell
 * stay empty. Alignment, background and padding apply to every cell of the row (a cell's own
 * padding wins).
 */
public class GridPanelRow
{
	private List<GridPanelCell> cells = new ArrayList<GridPanelCell>();
	private GridPanel.Size height;
	private VerticalAlignment alignment;
	private String backgroundColor;
	private Padding padding;

	public List<GridPanelCell> getCells()
	{
		return cells;
	}

	public GridPanel.Size getHeight()
	{
		return height;
	}

	public void setHeight(GridPanel.Size height)
	{
		this.height = height;
	}

	public VerticalAlignment getAlignment()
	{
		return alignment;
	}

	public void setAlignment(VerticalAlignment alignment)
	{
		this.alignment = alignment;
	}

	public String getBackgroundColor()
	{
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}

	public Padding getPadding()
	{
		return padding;
	}

	public void setPadding(Padding padding)
	{
		this.padding = padding;
	}
}
