package com.ca.arcserve.edge.app.base.webservice.contract.common;

/**
 * Kept free of java.text so that the package stays translatable by GWT.
 */
public class Utils
{
	/**
	 * Fills a pattern in the MessageFormat style. Supports "{index}", which prints the argument
	 * as String.valueOf does, and "{index,number,#}", which prints a number as a whole number
	 * without grouping. A placeholder with no matching argument is left as it is.
	 */
	public static String getMessage(String pattern, Object... arguments)
	{
		if (pattern == null)
		{
			return null;
		}

		StringBuilder result = new StringBuilder();
		int position = 0;
		while (position < pattern.length())
		{
			int open = pattern.indexOf('{', position);
			int close = (open < 0) ? -1 : pattern.indexOf('}', open);
			if (open < 0 || close < 0)
			{
				result.append(pattern.substring(position));
				break;
			}
			result.append(pattern.substring(position, open));
			String placeholder = pattern.substring(open, close + 1);
			String replacement = formatArgument(pattern.substring(open + 1, close), arguments);
			result.append(replacement != null ? replacement : placeholder);
			position = close + 1;
		}
		return result.toString();
	}

	/**
	 * The text for one placeholder body such as "0" or "1,number,#"; null when it names no
	 * argument.
	 */
	private static String formatArgument(String body, Object[] arguments)
	{
		String[] parts = body.split(",");
		int index;
		try
		{
			index = Integer.parseInt(parts[0].trim());
		}
		catch (NumberFormatException e)
		{
			return null;
		}
		if (arguments == null || index < 0 || index >= arguments.length)
		{
			return null;
		}

		Object argument = arguments[index];
		boolean isNumberFormat = parts.length > 1 && parts[1].trim().equals("number");
		if (isNumberFormat && (argument instanceof Double || argument instanceof Float))
		{
			return String.valueOf(Math.round(((Number) argument).doubleValue()));
		}
		return String.valueOf(argument);
	}
}
