/*
 * A combo box item that stores a display name and an arbitrary value under the two fixed keys
 * below.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common;

import com.extjs.gxt.ui.client.data.BaseModel;

/**
 *  Model to maintain combo box items.
 */
public class ComboBoxExModel extends BaseModel
{
	
	/**
	 * The keys are public so that other code can refer to the same entries; getName and getValue
	 * read back exactly these two keys.
	 */
	public static final String DISPLAY_NAME = "DISPLAY_NAME";
	public static final String VALUE = "value";

	public ComboBoxExModel(String name, Object value)
	{
		set(DISPLAY_NAME, name);
		set(VALUE, value);
	}

	public Object getValue()
	{
		return get(VALUE);
	}
	
	public String getName()
	{
		return get(DISPLAY_NAME);
	}
	
}
