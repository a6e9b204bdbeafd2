package com.ca.arcserve.edge.app.base.ui.client.common.layout;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;

/**
 * Border layout data of a region with its size (pixels, or a fraction of the container when at
 * most 1) and the smallest and largest sizes its split bar can drag it to.
 */
public class BorderLayoutDataEx extends BorderLayoutData {

	public BorderLayoutDataEx(Style.LayoutRegion region, float size, int min, int max) {
		super(region, size, min, max);
	}
}
