/*
 * Stores one file-tree node's state as named properties of a GXT tree model, plus an untyped tag
 * that is kept apart from them. Both constructors default enable, show_child_flag and checkvisible
 * to true and dummy to false, and set fullPath to the name; the two-argument constructor also
 * stores a value.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.rootdirectory;

import com.extjs.gxt.ui.client.data.BaseTreeModel;

public class FileEntryModel extends BaseTreeModel {

	private static final long serialVersionUID = 1L;
	/**
	 * Held as a plain field, so unlike every other attribute it is not stored in the model's
	 * property map.
	 */
	private Object tag;
	
	public FileEntryModel(String name)
	{
		set("name", name);
		set("enable", true);
		set("show_child_flag", true);
		set("dummy", false);
		set("checkvisible", true);
		setFullPath(name);
	}
	
	public FileEntryModel(String name, String value)
	{
		set("name", name);
		set("value", value);
		set("enable", true);
		set("show_child_flag", true);
		set("dummy", false);
		set("checkvisible", true);
		setFullPath(name);
	}

	public String getName()
	{
		return (String) get("name");
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public void enable(Boolean enable)
	{
		set("enable", enable);
	}

	/**
	 * Unboxes the stored flag, so a null passed to enable makes this throw NullPointerException.
	 */
	public boolean isEnabled()
	{
		return (Boolean) get("enable");
	}

	public boolean showChild()
	{
		return (Boolean)get("show_child_flag");
	}

	public void setShowChildFlag(Boolean show)
	{
		set("show_child_flag", show);
	}

	public boolean isDummy()
	{
		return (Boolean)get("dummy");
	}

	public void setIsDummy(Boolean dummy)
	{
		set("dummy", dummy);
	}

	public void setFullPath(String fullPath) {
		set("fullPath", fullPath);
	}

	public String getFullPath() {
		return (String) get("fullPath");
	}

	public void setCheckVisible(Boolean checkvisible) {
		set("checkvisible", checkvisible);
	}

}
