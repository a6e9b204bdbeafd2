package com.ca.arcserve.edge.app.base.ui.client.common;

import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

/**
 * The header of a content view: its heading, and below it a tool bar for the view's actions.
 */
public class ContentHeader extends LayoutContainer {

	private Label heading;

	private ToolBar toolBar;

	public ContentHeader() {
		heading = new Label();
		heading.getElement().getStyle().setProperty("fontWeight", "bold");
		heading.getElement().getStyle().setProperty("fontSize", "14px");
		heading.getElement().getStyle().setProperty("padding", "4px 5px");

		toolBar = new ToolBar();

		add(heading);
		add(toolBar);
	}

	public void setHeading(String text) {
		heading.setText(text);
	}

	public ToolBar getToolBar() {
		return toolBar;
	}

	@Override
	protected void onResize(int width, int height) {
		super.onResize(width, height);
		// The tool bar lays its items out over the header's whole width.
		toolBar.setWidth(width);
	}
}
