/*
 * Form validator that returns the message given at construction when the value fails the e-mail
 * pattern, and null when it passes.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common;

import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.Validator;
import com.google.gwt.regexp.shared.RegExp;

/**
 * Accepts one e-mail address of the form local@domain.tld.
 */
public class EmailValidator implements Validator
{
	private static final RegExp EMAIL = RegExp
		.compile("^[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+(\\.[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+)*"
			+ "@[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)+$");

	String invalidMessage;

	public EmailValidator(String invalidMessage)
	{
		this.invalidMessage = invalidMessage;
	}

	public static boolean isValidEmail(String value)
	{
		return value != null && EMAIL.test(value.trim());
	}

	@Override
	public String validate(Field<?> field, String value)
	{
		if (!isValidEmail(value))
		{
			return invalidMessage;
		}
		return null;
	}
}
