package com.ca.arcserve.edge.app.base.ui.client.controls.gridpanel;

import com.extjs.gxt.ui.client.util.Padding;
import com.google.gwt.user.client.ui.Widget;

/**
 * One cell of a GridPanelRow: an optional widget, the number of columns it spans, and whether the
 * widget is stretched to the cell's width and height.
 */
public class GridPanelCell
{
	private Widget component;
	private int colspan = 1;
	private boolean fillWidth;
	private boolean fillHeight;
	private Padding padding;

	/**
	 * An empty cell.
	 */
	public GridPanelCell()
	{
	}

	/**
	 * An empty cell spanning colspan columns (at most up to the last column).
	 */
	public GridPanelCell(int colspan)
	{
		this.colspan = colspan;
	}

	public GridPanelCell(Widget component)
	{
		this.component = component;
	}

	public GridPanelCell(Widget component, boolean fillWidth, boolean fillHeight)
	{
		this.component = component;
		this.fillWidth = fillWidth;
		this.fillHeight = fillHeight;
	}

	public GridPanelCell(int colspan, Widget component, boolean fillWidth, boolean fillHeight)
	{
		this.colspan = colspan;
		this.component = component;
		this.fillWidth = fillWidth;
		this.fillHeight = fillHeight;
	}

	public Widget getComponent()
	{
		return component;
	}

	/**
	 * Puts a widget in the cell; to be done before the panel is rendered.
	 */
	public void setComponent(Widget component)
	{
		this.component = component;
	}

	public int getColspan()
	{
		return colspan;
	}

	public boolean isFillWidth()
	{
		return fillWidth;
	}

	public boolean isFillHeight()
	{
		return fillHeight;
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
