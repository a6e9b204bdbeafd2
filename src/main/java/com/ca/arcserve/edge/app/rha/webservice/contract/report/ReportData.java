package com.ca.arcserve.edge.app.rha.webservice.contract.report;

import com.ca.arcserve.edge.app.rha.webservice.contract.report.data.DataTable;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.present.TableColumn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One report as answered by the web service: the query it answers, its columns and its rows.
 */
public class ReportData implements Serializable
{
	private static final long serialVersionUID = 1L;

	private ReportDataQueryInfo queryInfo;
	private List<TableColumn> tableColumns = new ArrayList<TableColumn>();
	private DataTable data = new DataTable();

	public ReportData()
	{
	}

	public ReportDataQueryInfo getQueryInfo()
	{
		return queryInfo;
	}

	public void setQueryInfo(ReportDataQueryInfo queryInfo)
	{
		this.queryInfo = queryInfo;
	}

	public List<TableColumn> getTableColumns()
	{
		return tableColumns;
	}

	public void setTableColumns(List<TableColumn> tableColumns)
	{
		this.tableColumns = tableColumns;
	}

	public DataTable getData()
	{
		return data;
	}

	public void setData(DataTable data)
	{
		this.data = data;
	}

	/**
	 * Drops the rows and keeps the query and the columns.
	 */
	public void clearData()
	{
		data = new DataTable();
	}
}
