/*
 * Builds one TABLE in onRender from the row, cell and column lists, and hands each cell to
 * createCellElement, which renders the cell's widget into its TD and records it. The widgets are
 * parented to this panel with ComponentHelper rather than added through a container, so
 * doAttachChildren and doDetachChildren attach and detach them along with the panel. Each filling
 * cell's TD is stored in fillCellElements at the same index as the cell in fillCells, and fitCells
 * reads the two lists side by side. Rows or columns changed after rendering do not reach the
 * table, since it is only built in onRender.
 */
package com.ca.arcserve.edge.app.base.ui.client.controls.gridpanel;

import com.extjs.gxt.ui.client.Style.VerticalAlignment;
import com.extjs.gxt.ui.client.core.El;
import com.extjs.gxt.ui.client.util.Padding;
import com.extjs.gxt.ui.client.widget.BoxComponent;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.ComponentHelper;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain table layout: rows of cells holding widgets, with optional column widths. Rows, cells
 * and columns are set up first; the table is built when the panel is rendered. Widgets of cells
 * marked to fill are sized to their cell whenever the panel is attached or resized.
 */
public class GridPanel extends BoxComponent
{
	public static enum SizeUnit
	{
		Pixel,
		Percent
	}

	public static class Size
	{
		private int value;
		private SizeUnit unit;

		public Size(int value, SizeUnit unit)
		{
			this.value = value;
			this.unit = unit;
		}

		public int getValue()
		{
			return value;
		}

		public SizeUnit getUnit()
		{
			return unit;
		}

		String toCss()
		{
			// A Size of 50 Percent gives "50%"; any other unit, a null unit included, gives
			// pixels, so 120 Pixel gives "120px".
			return value + (unit == SizeUnit.Percent ? "%" : "px");
		}
	}

	private List<GridPanelColumnAttr> columnAttributes = new ArrayList<GridPanelColumnAttr>();
	private List<GridPanelRow> rows = new ArrayList<GridPanelRow>();
	private Size panelWidth;
	private Size panelHeight;

	/**
	 * Every widget rendered into a cell, in build order; attached and detached together with the
	 * panel.
	 */
	private List<Widget> children = new ArrayList<Widget>();
	/**
	 * Parallel to fillCellElements: entry i of each list is one filling cell and its TD, and both
	 * are appended together in createCellElement.
	 */
	private List<GridPanelCell> fillCells = new ArrayList<GridPanelCell>();
	private List<Element> fillCellElements = new ArrayList<Element>();

	public List<GridPanelColumnAttr> getColumnAttributes()
	{
		return columnAttributes;
	}

	public List<GridPanelRow> getRows()
	{
		return rows;
	}

	/**
	 * Width of the table inside the panel.
	 */
	public void setPanelWidth(Size panelWidth)
	{
		this.panelWidth = panelWidth;
	}

	/**
	 * Height of the table inside the panel.
	 */
	public void setPanelHeight(Size panelHeight)
	{
		this.panelHeight = panelHeight;
	}

	@Override
	protected void onRender(Element target, int index)
	{
		setElement(DOM.createDiv(), target, index);
		super.onRender(target, index);
		// A percentage size of the table is taken of this div, so the div itself is stretched to
		// its parent; with pixel sizes the div just wraps the table.
		if (panelWidth != null && panelWidth.getUnit() == SizeUnit.Percent)
		{
			setStyleAttribute("width", "100%");
		}
		if (panelHeight != null && panelHeight.getUnit() == SizeUnit.Percent)
		{
			setStyleAttribute("height", "100%");
		}

		Element table = DOM.createTable();
		table.setAttribute("cellPadding", "0");
		table.setAttribute("cellSpacing", "0");
		table.setAttribute("border", "0");
		if (panelWidth != null)
		{
			table.getStyle().setProperty("width", panelWidth.toCss());
		}
		if (panelHeight != null)
		{
			table.getStyle().setProperty("height", panelHeight.toCss());
		}
		Element tbody = DOM.createTBody();
		table.appendChild(tbody);

		// The column count is the larger of the declared columns and the longest row; 2 column
		// attributes and a row of 3 cells give 3 columns.
		int columnCount = columnAttributes.size();
		for (GridPanelRow row : rows)
		{
			columnCount = Math.max(columnCount, row.getCells().size());
		}

		for (GridPanelRow row : rows)
		{
			Element tr = DOM.createTR();
			if (row.getHeight() != null)
			{
				tr.getStyle().setProperty("height", row.getHeight().toCss());
			}
			int column = 0;
			for (GridPanelCell cell : row.getCells())
			{
				// Cells past the last column are dropped, so once spans reach the column count the
				// rest of the row is ignored.
				if (column >= columnCount)
				{
					break;
				}
				Element td = createCellElement(row, cell, column, columnCount);
				tr.appendChild(td);
				// Advances by the span actually written, which createCellElement may have clipped,
				// so the next cell starts right after it.
				column += td.getPropertyInt("colSpan");
			}
			tbody.appendChild(tr);
		}
		getElement().appendChild(table);
	}

	private Element createCellElement(GridPanelRow row, GridPanelCell cell, int column, int columnCount)
	{
		Element td = DOM.createTD();
		// The span is clipped to the columns left and raised to at least 1: with 4 columns, a cell
		// at column 3 asking for 3 gets 1, and a span of 0 or less becomes 1.
		int colspan = Math.max(1, Math.min(cell.getColspan(), columnCount - column));
		td.setPropertyInt("colSpan", colspan);
		// Column widths go only on single-column cells; a spanning cell gets none, and a column
		// without an attribute takes what the table leaves it.
		if (colspan == 1 && column < columnAttributes.size() && columnAttributes.get(column).getWidth() != null)
		{
			td.getStyle().setProperty("width", columnAttributes.get(column).getWidth().toCss());
		}
		if (row.getHeight() != null)
		{
			td.getStyle().setProperty("height", row.getHeight().toCss());
		}
		if (row.getAlignment() != null)
		{
			td.getStyle().setProperty("verticalAlign", toCss(row.getAlignment()));
		}
		if (row.getBackgroundColor() != null)
		{
			td.getStyle().setProperty("backgroundColor", row.getBackgroundColor());
		}
		// A cell's own padding replaces the row's as a whole; with neither, padding is set to 0px
		// explicitly.
		Padding padding = cell.getPadding() != null ? cell.getPadding() : row.getPadding();
		if (padding != null)
		{
			td.getStyle().setProperty("padding",
					padding.top + "px " + padding.right + "px " + padding.bottom + "px " + padding.left + "px");
		}
		else
		{
			td.getStyle().setProperty("padding", "0px");
		}
		Widget widget = cell.getComponent();
		if (widget == null)
		{
			// Keeps empty spacer cells (such as 1px rows) from taking a line height.
			td.getStyle().setProperty("fontSize", "1px");
		}
		else
		{
			// GXT components are rendered straight into the TD; any other widget has its element
			// appended.
			if (widget instanceof Component)
			{
				((Component) widget).render(td);
			}
			else
			{
				td.appendChild(widget.getElement());
			}
			// Parenting the widget to this panel is what lets doAttachChildren attach it later.
			ComponentHelper.setParent(this, widget);
			children.add(widget);
			// Only cells holding a widget are recorded for filling; an empty cell marked to fill
			// is ignored.
			if (cell.isFillWidth() || cell.isFillHeight())
			{
				fillCells.add(cell);
				fillCellElements.add(td);
			}
		}
		return td;
	}

	private static String toCss(VerticalAlignment alignment)
	{
		// Any alignment other than TOP or BOTTOM, MIDDLE included, maps to middle.
		switch (alignment)
		{
		case TOP:
			return "top";
		case BOTTOM:
			return "bottom";
		default:
			return "middle";
		}
	}

	@Override
	protected void doAttachChildren()
	{
		super.doAttachChildren();
		for (Widget widget : children)
		{
			ComponentHelper.doAttach(widget);
		}
	}

	@Override
	protected void doDetachChildren()
	{
		super.doDetachChildren();
		for (Widget widget : children)
		{
			ComponentHelper.doDetach(widget);
		}
	}

	@Override
	protected void onAttach()
	{
		super.onAttach();
		// The fit runs deferred, after the current event, when the attached table has been laid
		// out; a panel without filling cells schedules nothing.
		if (!fillCells.isEmpty())
		{
			Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand()
			{
				public void execute()
				{
					fitCells();
				}
			});
		}
	}

	@Override
	protected void onResize(int width, int height)
	{
		super.onResize(width, height);
		fitCells();
	}

	/**
	 * Sizes the widgets of the filling cells to their cells: first shrunk, so the cells take the
	 * size the table gives them, then set to that size.
	 */
	private void fitCells()
	{
		// Before rendering or while detached the TDs have no size to read, so nothing is changed.
		if (!isRendered() || !isAttached())
		{
			return;
		}
		for (int i = 0; i < fillCells.size(); i++)
		{
			GridPanelCell cell = fillCells.get(i);
			// Without this shrink a widget would hold its cell at its own size, so a cell could
			// never get smaller than the widget already in it.
			setWidgetSize(cell, 1, 1);
		}
		for (int i = 0; i < fillCells.size(); i++)
		{
			GridPanelCell cell = fillCells.get(i);
			El td = El.fly(fillCellElements.get(i));
			// Inner size is the TD's size less its left/right or top/bottom borders and padding; a
			// 200px TD with 5px padding each side gives 190. Anything below 1 is raised to 1.
			int width = td.getWidth() - td.getFrameWidth("lr");
			int height = td.getHeight() - td.getFrameWidth("tb");
			setWidgetSize(cell, Math.max(width, 1), Math.max(height, 1));
		}
	}

	private void setWidgetSize(GridPanelCell cell, int width, int height)
	{
		Widget widget = cell.getComponent();
		// BoxComponents are sized through their own setters, other widgets through CSS pixel
		// sizes; only the dimensions the cell fills are touched.
		if (widget instanceof BoxComponent)
		{
			BoxComponent box = (BoxComponent) widget;
			if (cell.isFillWidth())
			{
				box.setWidth(width);
			}
			if (cell.isFillHeight())
			{
				box.setHeight(height);
			}
		}
		else
		{
			if (cell.isFillWidth())
			{
				widget.setWidth(width + "px");
			}
			if (cell.isFillHeight())
			{
				widget.setHeight(height + "px");
			}
		}
	}
}
