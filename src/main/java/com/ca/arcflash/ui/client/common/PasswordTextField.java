package com.ca.arcflash.ui.client.common;

import com.extjs.gxt.ui.client.widget.form.TextField;

/**
 * A text field for passwords: what is typed is masked.
 */
public class PasswordTextField extends TextField<String> {

	public PasswordTextField() {
		setPassword(true);
	}
}
