/*
 * Contract for a named report that supplies its own widget, takes the control service identifier
 * it reports on, and can be refreshed.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.interfaces;

import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.google.gwt.user.client.ui.Widget;

public interface IReport
{
  public abstract String getName();
  
  public abstract Widget getWidget();
  
  public abstract void setControlServiceId(ControlServiceId paramControlServiceId);
  
  public abstract void refresh();
}
