/*
 * Holds one hour's row of the bandwidth grid as seven integer properties keyed week0 to week6, one
 * per weekday column, read and written by day number.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.miscdialogs;

import com.extjs.gxt.ui.client.data.BaseModel;

public class BandwidthModelData extends BaseModel {

	private int weekDay = 0;

	public static final String weekID0 = "week0";
	public static final String weekID1 = "week1";
	public static final String weekID2 = "week2";
	public static final String weekID3 = "week3";
	public static final String weekID4 = "week4";
	public static final String weekID5 = "week5";
	public static final String weekID6 = "week6";
	
	/**
	 * Sets the seven day values in column order, so h0 goes to week0.
	 */
	public BandwidthModelData(int h0, int h1, int h2, int h3, int h4, int h5, int h6){
		set(weekID0, h0);
		set(weekID1, h1);
		set(weekID2, h2);
		set(weekID3, h3);
		set(weekID4, h4);
		set(weekID5, h5);
		set(weekID6, h6);
		
	}
	/**
	 * Builds the key from the day number, so 3 reads week3; numbers outside 0 to 6 have no stored
	 * value.
	 */
	public int getWeekDay(int weekDay)
	{
		String wID = "week" + String.valueOf(weekDay);
	    return ((Integer)get(wID)).intValue();

		
	}
	
	public void setWeekDay(int weekDay, int value)
	{
		String wID = "week" + String.valueOf(weekDay);
	    set(wID, Integer.valueOf(value));
	  }
}
