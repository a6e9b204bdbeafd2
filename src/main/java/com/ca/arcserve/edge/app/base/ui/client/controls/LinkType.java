package com.ca.arcserve.edge.app.base.ui.client.controls;

/**
 * The kinds of links, each drawn with its own style.
 */
public enum LinkType {
	/**
	 * A link on a piece of data (a name in a list, a detail), opening or editing it.
	 */
	Data("edge-link-data");

	private String styleName;

	LinkType(String styleName) {
		this.styleName = styleName;
	}

	public String getStyleName() {
		return styleName;
	}
}
