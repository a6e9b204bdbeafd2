/*
 * Abstract report that splits the content area vertically with a border layout: the upper view
 * fills the center region and the lower view sits in a resizable south region under an HTML
 * heading. Subclasses fill the two regions through initUpperView and initLowerView, and can change
 * the heading text later.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.reports;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;

public abstract class BaseUpperLowerViewReport extends BaseReport {

	private Html lowerPanelHeading;

	public BaseUpperLowerViewReport(ComponentContext componentContext) {
		super(componentContext);
	}

	@Override
	protected void initReportContent(LayoutContainer reportContent) {
		BorderLayoutData upperPanelLayoutData = new BorderLayoutData(Style.LayoutRegion.CENTER);
		upperPanelLayoutData.setMinSize(50);
		upperPanelLayoutData.setMargins(new Margins(0, 0, 0, 0));

		// A size of 0.5 is a fraction of the container, so the lower region starts at half the
		// height; split adds a drag bar, and both regions keep at least 50 pixels.
		BorderLayoutData lowerPanelLayoutData = new BorderLayoutData(Style.LayoutRegion.SOUTH, 0.5f);
		lowerPanelLayoutData.setSplit(true);
		lowerPanelLayoutData.setMinSize(50);
		lowerPanelLayoutData.setMargins(new Margins(0, 0, 0, 0));

		LayoutContainer upperPanel = new LayoutContainer();
		initUpperView(upperPanel);

		LayoutContainer lowerPanel = new LayoutContainer();
		lowerPanel.setLayout(new RowLayout(Style.Orientation.VERTICAL));
		// The heading starts empty; RowData(1, -1) sizes it to its content and the content panel
		// below takes the rest.
		this.lowerPanelHeading = new Html("");
		this.lowerPanelHeading.setStyleAttribute("margin", "10px 12px 8px 12px");
		this.lowerPanelHeading.setStyleAttribute("font-size", "10pt");
		lowerPanel.add(this.lowerPanelHeading, new RowData(1, -1));
		LayoutContainer lowerContentPanel = new LayoutContainer();
		lowerPanel.add(lowerContentPanel, new RowData(1, 1));
		initLowerView(lowerContentPanel);

		reportContent.setLayout(new BorderLayout());
		reportContent.add(upperPanel, upperPanelLayoutData);
		reportContent.add(lowerPanel, lowerPanelLayoutData);
	}

	/**
	 * Only usable after initReportContent has run, since the heading is created there.
	 */
	protected void setLowerPanelHeading(String heading) {
		this.lowerPanelHeading.setHtml(heading);
	}

	protected abstract void initUpperView(LayoutContainer containerPanel);

	protected abstract void initLowerView(LayoutContainer contentPanel);
}
