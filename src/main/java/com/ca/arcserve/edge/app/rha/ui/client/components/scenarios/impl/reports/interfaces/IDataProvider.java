/*
 * Declares an asynchronous contract for report data: load query results into the session with a
 * sort, fetch column definitions, read records page by page, and clear the session data. Each
 * outcome arrives through a GWT AsyncCallback, not a return value.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.interfaces;

import com.ca.arcserve.edge.app.rha.webservice.contract.report.data.DataRecord;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.ReportQueryParameters;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.present.TableColumn;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.extjs.gxt.ui.client.data.SortInfo;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public interface IDataProvider {
	void loadDataIntoSession(ReportQueryParameters queryParameters, SortInfo sortInfo, AsyncCallback<Void> callback);
	void getColumns(AsyncCallback<List<TableColumn>> callback);
	void getData(PagingLoadConfig loadConfig, AsyncCallback<PagingLoadResult<DataRecord>> callback);
	void clearDataFromSession(boolean rollbackChange, AsyncCallback<Void> callback);
}
