/*
 * Describes one report table column as a serializable bean: its data field key, header text, width
 * and horizontal alignment. The no-argument constructor leaves the width at 100 and the alignment
 * at LEFT. The four-argument constructor takes every value as given, including a null alignment.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.report.present;

import java.io.Serializable;

/**
 * A report column. dataFieldName is the key of the column's values in each DataRecord and the
 * name to sort on.
 */
public class TableColumn implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String dataFieldName;
	private String header;
	/**
	 * Only the no-argument constructor keeps this default, and no unit or range is enforced here.
	 */
	private int width = 100;
	private HorizAlignment horizAlignment = HorizAlignment.LEFT;

	public TableColumn()
	{
	}

	public TableColumn(String dataFieldName, String header, int width, HorizAlignment horizAlignment)
	{
		this.dataFieldName = dataFieldName;
		this.header = header;
		this.width = width;
		this.horizAlignment = horizAlignment;
	}

	public String getDataFieldName()
	{
		return dataFieldName;
	}

	public void setDataFieldName(String dataFieldName)
	{
		this.dataFieldName = dataFieldName;
	}

	public String getHeader()
	{
		return header;
	}

	public void setHeader(String header)
	{
		this.header = header;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public HorizAlignment getHorizAlignment()
	{
		return horizAlignment;
	}

	public void setHorizAlignment(HorizAlignment horizAlignment)
	{
		this.horizAlignment = horizAlignment;
	}
}
