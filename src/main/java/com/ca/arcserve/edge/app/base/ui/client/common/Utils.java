package com.ca.arcserve.edge.app.base.ui.client.common;

import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

/**
 * Date and time formatting for the console, in the browser's locale and time zone. A null date
 * gives an empty string.
 */
public class Utils {

	public static String formatDate(Date date) {
		return format(DateTimeFormat.getFormat(DateTimeFormat.PredefinedFormat.DATE_MEDIUM), date);
	}

	public static String formatTime(Date date) {
		return format(DateTimeFormat.getFormat(DateTimeFormat.PredefinedFormat.TIME_MEDIUM), date);
	}

	public static String formatDateTime(Date date) {
		return format(DateTimeFormat.getFormat(DateTimeFormat.PredefinedFormat.DATE_TIME_MEDIUM), date);
	}

	/**
	 * Date and time followed by the offset of the time zone, e.g. "GMT+01:00".
	 */
	public static String formatDateTimeWithTimeZone(Date date) {
		String pattern = DateTimeFormat.getFormat(DateTimeFormat.PredefinedFormat.DATE_TIME_MEDIUM).getPattern();
		return format(DateTimeFormat.getFormat(pattern + " ZZZZ"), date);
	}

	private static String format(DateTimeFormat format, Date date) {
		return (date == null) ? "" : format.format(date);
	}
}
