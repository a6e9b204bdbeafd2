/*
 * Form validator that returns the constructor's message for text that isValidIP rejects, and null
 * otherwise.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common;

import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.Validator;

/**
 * Accepts an IPv4 address (or mask) written as four dotted decimal numbers from 0 to 255.
 */
public class IPValidator implements Validator
{
	String invalidMessage;

	public IPValidator(String invalidMessage)
	{
		this.invalidMessage = invalidMessage;
	}

	public static boolean isValidIP(String value)
	{
		if (value == null)
		{
			return false;
		}
		// The limit -1 keeps trailing empty parts, so "1.2.3." gives four parts and fails on the
		// empty last one. Nothing is trimmed, so a leading or trailing space fails the digit
		// check.
		String[] parts = value.split("\\.", -1);
		if (parts.length != 4)
		{
			return false;
		}
		for (String part : parts)
		{
			if (part.length() == 0 || part.length() > 3)
			{
				return false;
			}
			for (int i = 0; i < part.length(); i++)
			{
				if (!Character.isDigit(part.charAt(i)))
				{
					return false;
				}
			}
			// With at most three digits parseInt cannot overflow. Leading zeros pass, e.g. "010"
			// reads as 10.
			if (Integer.parseInt(part) > 255)
			{
				return false;
			}
		}
		return true;
	}

	@Override
	public String validate(Field<?> field, String value)
	{
		if (!isValidIP(value))
		{
			return invalidMessage;
		}
		return null;
	}
}
