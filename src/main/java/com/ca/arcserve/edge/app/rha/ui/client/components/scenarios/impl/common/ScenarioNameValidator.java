/*
 * Rejects scenario names that contain any of nine characters (\ / : * ? " < > |). It works as a
 * GXT field validator, returning the supplied message for a bad value and null for a good one.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common;

import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.Validator;

public class ScenarioNameValidator implements Validator
{
	String invalidMessage;

	public ScenarioNameValidator(String invalidMessage)
	{
		this.invalidMessage = invalidMessage;
	}

	public static boolean IsNameCharacterValid(String name)
	{
		char[] invalidCharacters = new char[]
		{ '\\', '/', ':', '*', '?', '\"', '<', '>', '|' };
		return IsNameCharacterValid(name, invalidCharacters);
	}

	/**
	 * Checks each forbidden character in turn and stops at the first one found, so "a/b" returns
	 * false. An empty array accepts every name.
	 */
	public static boolean IsNameCharacterValid(String name, char[] invalidCharacters)
	{
		for (char c : invalidCharacters)
		{
			if (name.contains(String.valueOf(c)))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * GXT treats a null result as valid, so the field shows invalidMessage only when a forbidden
	 * character appears.
	 */
	@Override
	public String validate(Field<?> field, String value)
	{
		if (!IsNameCharacterValid(value))
		{
			return invalidMessage;
		}
		return null;
	}
}
