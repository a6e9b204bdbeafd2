/*
 * Implements IDataProvider for one report data type by forwarding each call, with that type, to
 * the scenarios RPC service, which holds the report data in the session. A caller first loads the
 * data into the session, then asks for the columns and pages of rows, and can clear the session
 * data afterwards. The GXT 2 sort and paging types the callers use are converted to GXT 3 types
 * before each call, and GXT 3 paging results are converted back.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.common;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.gxt23to31.DataTypeConverters;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosService;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosServiceAsync;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.interfaces.IDataProvider;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.data.DataRecord;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.ReportQueryParameters;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.present.TableColumn;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.extjs.gxt.ui.client.data.SortInfo;
import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.LocaleInfo;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

/**
 * A common data provider, shared by all reports.
 * 
 * Report data is fetched through the scenarios service. Report data
 * specific methods are called passing the report data type as parameter.
 */

public class CommonDataProvider  implements IDataProvider{
    /**
     * GWT.create returns the generated async proxy for the IScenariosService RPC interface; each
     * provider instance creates its own.
     */
    private IScenariosServiceAsync scenariosService = (IScenariosServiceAsync) GWT.create(IScenariosService.class);
    /**
     * Fixed at construction and sent with every request, so a provider only ever reaches the
     * session data for its own type.
     */
    private ReportDataType reportDataType;

    public CommonDataProvider(ReportDataType reportDataType){
        this.reportDataType = reportDataType;
    }

    @Override
    public void loadDataIntoSession(ReportQueryParameters reportQueryParameters, SortInfo sortInfo, final AsyncCallback<Void> callback){
        // Sends the client's current locale name with the query parameters and converted sort
        // info. On failure, BaseAsyncCallback's own handling runs first and then the caller's
        // callback is told.
        scenariosService.loadReportDataIntoSession(reportDataType, reportQueryParameters, 
                DataTypeConverters.sortInfo2to3(sortInfo), LocaleInfo.getCurrentLocale().getLocaleName(),
                new BaseAsyncCallback<Void>(){
                    @Override
                    public void onFailure( Throwable caught )
                    {
                        super.onFailure(caught);
                        callback.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(Void result){
                        callback.onSuccess(result);
                    }
                });
    }

    @Override
    public void getColumns(final AsyncCallback<List<TableColumn>> callback){
        getReportDataColumns(reportDataType, callback);
    }

    @Override
    public void getData(PagingLoadConfig pagingLoadConfig, AsyncCallback<PagingLoadResult<DataRecord>> callback){
        getReportData(reportDataType, pagingLoadConfig, callback);        
    }

    /**
     * The caller's callback is called on success and on failure, so a caller waiting for the
     * columns always gets a reply.
     */
    private void getReportDataColumns( ReportDataType dataType, final AsyncCallback<List<TableColumn>> callback){
        // A plain AsyncCallback is used here, so failures reach only the caller and not
        // BaseAsyncCallback's handling.
        scenariosService.getReportTableColumnsFromSession(dataType,  new AsyncCallback<List<TableColumn>>(){

            @Override
            public void onFailure( Throwable caught ){
                callback.onFailure(caught);
            }

            @Override
            public void onSuccess(List<TableColumn> columnList) {
                callback.onSuccess(columnList);
            }
        });
    }

    private void getReportData(ReportDataType dataType, PagingLoadConfig pagingloadConfig, final AsyncCallback<PagingLoadResult<DataRecord>> callback) {
        scenariosService.getReportDataFromSession(dataType, DataTypeConverters.pagingLoadConfig2to3(pagingloadConfig), 
                new AsyncCallback<com.sencha.gxt.data.shared.loader.PagingLoadResult<DataRecord>>(){

                    @Override
                    public void onFailure(Throwable caught) {
                        callback.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(com.sencha.gxt.data.shared.loader.PagingLoadResult<DataRecord> pagingLoadResult) {
                        // The server replies with a GXT 3 PagingLoadResult, which is converted to
                        // the GXT 2 type the caller expects.
                        callback.onSuccess(DataTypeConverters.PagingLoadResult3to2(pagingLoadResult));
                    }
                });        
    }

    @Override
    public void clearDataFromSession(boolean onlyDataRows, final AsyncCallback<Void> callback) {
        // onlyDataRows is passed to the server unchanged. The caller's callback is called only on
        // success; a failure goes to BaseAsyncCallback's onFailure alone, so a caller waiting on
        // this callback gets no reply in that case.
        scenariosService.clearReportDataFromSession(reportDataType, onlyDataRows,
                new BaseAsyncCallback<Void>(){
                    @Override
                    public void onFailure( Throwable caught )
                    {
                        super.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(Void result){
                        callback.onSuccess(result);
                    }
                });
        
    }
}
