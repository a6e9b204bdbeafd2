package com.ca.arcserve.edge.app.rha.webservice.contract.report.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a report, in the order of the query's sort.
 */
public class DataTable implements Serializable
{
	private static final long serialVersionUID = 1L;

	private List<DataRecord> recordList = new ArrayList<DataRecord>();

	public DataTable()
	{
	}

	public List<DataRecord> getRecordList()
	{
		return recordList;
	}

	public void setRecordList(List<DataRecord> recordList)
	{
		this.recordList = recordList;
	}
}
