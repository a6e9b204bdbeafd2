package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.common;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;

public class Utilities
{
	/**
	 * Escapes the text for use inside HTML. null gives an empty string.
	 */
	public static String getHtmlSafeString(String text)
	{
		if (text == null)
		{
			return "";
		}
		return SafeHtmlUtils.htmlEscape(text);
	}
}
