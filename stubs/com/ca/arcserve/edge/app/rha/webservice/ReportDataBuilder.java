// Stand-in for part of the outside RHA web service: the reports. Each report table is built from the
// statistics samples that CSDataCollector recorded within the queried time range, filtered by the
// query's name patterns or drill-in selection, and sorted as the query asks.
package com.ca.arcserve.edge.app.rha.webservice;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.rha.csdatacollector.CSDataCollector;
import com.ca.arcserve.edge.app.rha.csdatacollector.CSDataCollector.Sample;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportData;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataQueryInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.ReportDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.SortInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.data.DataRecord;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.ReportQueryParameters;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.bandwidthreport;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.rportoreport;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenarioreplicationreport;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.scenariosyncreport;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.parameters.spoolusagereport;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.present.HorizAlignment;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.present.TableColumn;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
