/*
 * Extends the report view contract with a sort column and sort direction.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.interfaces;

import com.extjs.gxt.ui.client.Style;

public interface ITableView extends IReportView {
	public void setSortColumn(String columnName);
	public void setSortDir(Style.SortDir dir);
}
