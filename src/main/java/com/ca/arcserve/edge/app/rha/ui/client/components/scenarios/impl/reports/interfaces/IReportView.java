/*
 * Contract for a report view widget that is set up with a report data type and query parameters,
 * then redrawn through refresh.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.interfaces;

import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.ReportQueryParameters;
import com.google.gwt.user.client.ui.Widget;

public interface IReportView {
	public Widget getWidget();
	public void setReportDataType(ReportDataType type);
	public void setQueryDataParameter(ReportQueryParameters parameter);
	public void refresh();
}
