/*
 * Holds a date in a GXT model under "date", plus two strings formatted from it once at
 * construction; later changes to "date" do not refresh them, and toString shows the full-date
 * text.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.miscdialogs;

import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.util.DateWrapper;
import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

public class DateModelData extends BaseModel
{

	/**
	 * Picks a date 0 to 99 days back: 0.374 * 100 truncates to 37.
	 */
	public DateModelData()
	{
		set("date", new DateWrapper().addDays(-(int)(Math.random() * 100D)).asDate());
		set("fullDateName",DateTimeFormat.getFullDateFormat().format(getDate()));
		set("timeName",DateTimeFormat.getFormat("EEEE, HH:mm ").format(getDate()));

	}

	public DateModelData(Date date)
	{
		set("date", date);
		set("fullDateName",DateTimeFormat.getFullDateFormat().format(date));
		set("timeName",DateTimeFormat.getFormat("EEEE, HH:mm ").format(date));

	}


	public Date getDate()
	{
		return (Date)get("date");
	}

	public String getName()
	{
		return (String)get("fullDateName");
	}
	
	public String toString()
	{
		return getName();
	}
}
