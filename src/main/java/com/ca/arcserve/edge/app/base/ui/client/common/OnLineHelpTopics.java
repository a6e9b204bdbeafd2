package com.ca.arcserve.edge.app.base.ui.client.common;

import com.google.gwt.user.client.Window;

/**
 * Opens the online help.
 */
public class OnLineHelpTopics {

	/**
	 * Opens the help page at the given address in a new browser window. An empty address opens
	 * nothing.
	 */
	public static void showHelpURL(String url) {
		if (url == null || url.isEmpty()) {
			return;
		}
		Window.open(url, "_blank", "");
	}
}
