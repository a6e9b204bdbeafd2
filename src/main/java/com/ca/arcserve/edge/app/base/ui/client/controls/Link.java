package com.ca.arcserve.edge.app.base.ui.client.controls;

import com.google.gwt.user.client.ui.Anchor;

/**
 * A clickable text that acts on the page instead of leaving it.
 */
public class Link extends Anchor {

	private LinkType type;

	public Link() {
		// The default address does nothing, so a click only runs the click handlers.
		super(true);
	}

	public void setType(LinkType type) {
		if (this.type != null) {
			removeStyleName(this.type.getStyleName());
		}
		this.type = type;
		if (type != null) {
			addStyleName(type.getStyleName());
		}
	}
}
