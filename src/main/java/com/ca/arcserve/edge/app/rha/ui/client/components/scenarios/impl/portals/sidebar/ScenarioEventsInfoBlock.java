/*
 * Lists the critical events of one scenario in a sidebar block as an HTML table, each row showing
 * a level icon, the event id, the escaped event text and its time with time zone. refresh clears
 * the panel and, when both ids are given, stores the control service and scenario ids and requests
 * the events from the scenarios service. updateDisplayData renders the reply. showEmptyOrErrorText
 * renders an empty list or failed request as a gray caption. A GWT timer created in the
 * constructor is re-armed by afterGetScenarioEventList to repeat every 20 seconds. Each tick
 * reloads only while a scenario is set, the panel is visible and no load is marked in progress.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.portals.sidebar;

import com.ca.arcserve.edge.app.base.ui.client.common.Utils;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.controls.contentview.BaseInfoBlockContent;
import com.ca.arcserve.edge.app.rha.ui.client.controls.contentview.interfaces.IInfoBlockContent;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioCriticalEventOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioEventOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioEvent;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

public class ScenarioEventsInfoBlock extends BaseInfoBlockContent {

    private ComponentContext componentContext = null;

    /**
     * Icons chosen per event level in updateDisplayData; they are loaded once from the UI images
     * in the constructor.
     */
    private ImageResource statusError = null;
    private ImageResource statusInfo = null;
    private ImageResource statusWarn = null;

    /**
     * Checked by autoRefresh to skip a tick while a load is marked in progress;
     * afterGetScenarioEventList clears it.
     */
    private boolean isLoadingData = false;

    private Timer timer = null;
    /**
     * Auto-refresh period: 1000 * 20 = 20,000 ms, i.e. 20 seconds.
     */
    private int periodMillis = 1000 * 20;

    private ControlServiceId currentCsId = null;
    private ScenarioId currentScenarioId = null;

    private UIMessages uiMessage = (UIMessages) GWT.create(UIMessages.class);
    
    public ScenarioEventsInfoBlock(ComponentContext componentContext) {
	super();
	this.componentContext = componentContext;

	statusError = componentContext.getUIImages().status_error_16x16();
	statusInfo = componentContext.getUIImages().status_info_16x16();
	statusWarn = componentContext.getUIImages().status_warning_16x16();

	timer = new Timer() {
	    @Override
	    public void run() {
		autoRefresh();
	    }
	};
    }

    @Override
    public void prepareToShow(IInfoBlockContent.ICompleteCallback<Void> completeCallback) {
    }

    @Override
    protected void doInitialization() {

	getInfoBlock().setBlockTitle(uiMessage.sidebar_ScenarioEventsInfoTitle());
	getInfoBlock().setBlockExpanded(true);

	// Lets a long event list scroll vertically inside the block instead of growing it.
	getInfoBlock().getContentPanel().setScrollMode(Style.Scroll.AUTOY);
    }

    public void refresh(ControlServiceId csId, ScenarioId scenarioId) {
	// The panel is emptied even when an id is null. In that case the stored ids are kept, so later
	// timer ticks still target the previous scenario.
	getInfoBlock().getContentPanel().removeAll();
	if (null != csId && null != scenarioId) {
	    currentScenarioId = scenarioId;
	    currentCsId = csId;
	    getScenarioEventList();
	}
    }

    private void autoRefresh() {
	// Guards run in order: no scenario chosen, block hidden, load in progress. Any one of them
	// skips this tick while the timer keeps repeating.
	if (null == currentScenarioId) {
	    return;
	}
	if (!getInfoBlock().getContentPanel().isVisible()) {
	    return;
	}
	if (isLoadingData) {
	    return;
	}
	getScenarioEventList();
    }

    private void getScenarioEventList() {

	GetScenarioCriticalEventOpParams opParams = new GetScenarioCriticalEventOpParams();
	opParams.setScenarioId(currentScenarioId);
	componentContext.getScenariosService().getScenarioCriticalEvents(currentCsId, opParams, new AsyncCallback<GetScenarioEventOpResult>() {

	    @Override
	    public void onFailure(Throwable caught) {
		// A failed call shows the failure text with the warning icon and still re-arms the timer,
		// so the list is retried.
		showEmptyOrErrorText(true, uiMessage.sideBar_ScenarioEventsFailedText());
		afterGetScenarioEventList();
	    }

	    @Override
	    public void onSuccess(GetScenarioEventOpResult result) {
		// A reply is rendered and re-arms the timer only when its result flag is true and its list
		// is present. Otherwise the empty-text caption is shown in the icon layout that
		// showEmptyOrErrorText uses for errors.
		if (result.getResult() && null != result.getEventList()) {
		    updateDisplayData(result.getEventList());
		    afterGetScenarioEventList();
		} else {
		    showEmptyOrErrorText(true, uiMessage.sideBar_ScenarioEventsEmptyText());
		}
	    }
	});
    }

    private void afterGetScenarioEventList() {
	isLoadingData = false;
	if (null != timer) {
	    // Cancel then scheduleRepeating restarts the 20-second period from this reply, so the next
	    // tick comes 20 seconds after it.
	    timer.cancel();
	    timer.scheduleRepeating(periodMillis);
	}
    }

    public void resetDisplayInfo() {
	// Shows the empty caption as plain gray text, without the warning icon.
	showEmptyOrErrorText(false, uiMessage.sideBar_ScenarioEventsEmptyText());
    }

    public void updateDisplayData(List<ScenarioEvent> scenarioEventList) {
	// Null or empty lists show the plain empty caption and leave the block's expanded state
	// unchanged.
	if (null == scenarioEventList || scenarioEventList.size() <= 0) {
	    showEmptyOrErrorText(false, uiMessage.sideBar_ScenarioEventsEmptyText());
	    return;
	}
	getInfoBlock().setBlockExpanded(true);

	String borderDottedLineStyle = "style=\"border-bottom-width: 1px; border-bottom-style: dotted; border-bottom-color: #C6C6C6;\"";
	String tmpOutput = "";

	tmpOutput = tmpOutput
		+ "<table width=\"100%\" border=\"0\" cellpadding=\"6\" cellspacing=\"6\" class=\"x-form-label\" style=\" padding-right:6px;\" >";
	tmpOutput = tmpOutput + "          <tr>";
	tmpOutput = tmpOutput + "            <td>";


	for (final ScenarioEvent event : scenarioEventList) {

	    // Icon choice: CRITICAL_LEVEL or ERROR_LEVEL gives the error icon and INFO_LEVEL the info
	    // icon. An event at any other level keeps statusWarn from the ternary, since it also fails
	    // the INFO check.
	    ImageResource pic = event.getEventLevel() == ScenarioEvent.EventLevel.CRITICAL_LEVEL || event.getEventLevel() == ScenarioEvent.EventLevel.ERROR_LEVEL ? statusError : statusWarn;
	    if (event.getEventLevel() == ScenarioEvent.EventLevel.INFO_LEVEL) {
		pic = statusInfo;
	    }

	    tmpOutput = tmpOutput + "                <tr>";
	    tmpOutput = tmpOutput + " \t\t\t\t\t<td align=\"top\" width=\"25\"" + borderDottedLineStyle + ">" + "<img src=\"" + pic.getSafeUri().asString() + "\" /> " + "</td>";
	    tmpOutput = tmpOutput + " \t\t\t\t\t<td align=\"left\"" + borderDottedLineStyle + ">";
		    
	    // The event text goes through Format.htmlEncode so its characters are shown as text inside
	    // the generated markup.
	    tmpOutput = tmpOutput + "        \t\t\t\t\t<div style=\"font-size: 12px;\" class=\"x-form-label\"><b>" + event.getId() + "</b>:" + Format.htmlEncode(event.getContent()) + "</div>";
            tmpOutput = tmpOutput + "<div style=\"font-size: 10px; color: #666666;\">" + "(" + Utils.formatDateTimeWithTimeZone(event.getTime()) + ")</div>";
            
	    tmpOutput = tmpOutput + "  \t\t\t\t\t</td>";
	    tmpOutput = tmpOutput + "                </tr>";

	}

	tmpOutput = tmpOutput + " \t\t  </td>";
	tmpOutput = tmpOutput + "          </tr>";
	tmpOutput = tmpOutput + "</table>";

	LayoutContainer panel = this.getInfoBlock().getContentPanel();
	// The table is fully built before the panel is cleared, so the old list stays until the new
	// one is ready to add.
	panel.removeAll();
	panel.add((Widget) new Html(tmpOutput));
	panel.layout();
    }

    /**
     * Replaces the panel content with a single caption. isError false gives plain gray text;
     * isError true adds the warning icon in the same dotted-row table used for events.
     */
    private void showEmptyOrErrorText(boolean isError, String caption) {

	LayoutContainer panel = getInfoBlock().getContentPanel();
	panel.removeAll();

	if (!isError) {
	    panel.removeAll();
	    panel.add((Widget) new Html("<div class=\"x-form-label\" style=\"color:gray;\">"+Format.htmlEncode(caption) + "</div>"));
	    panel.layout();
	    return;
	}

	String tmpOutput = "";
	tmpOutput = tmpOutput + "<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"6\" style=\" padding-right:6px;\" >";
	tmpOutput = tmpOutput + "          <tr>";
	tmpOutput = tmpOutput + "            <td>";

	String borderDottedLineStyle = "style=\"border-bottom-width: 1px; border-bottom-style: dotted; border-bottom-color: #C6C6C6;\"";

	// The error layout uses the general warning image, not one of the per-level event icons.
	ImageResource pic = componentContext.getUIImages().warning();

	tmpOutput = tmpOutput + "                <tr>";
	tmpOutput = tmpOutput + " \t\t\t\t\t<td align=\"top\" width=\"25\"" + borderDottedLineStyle + ">" + "<img src=\"" + pic.getSafeUri().asString() + "\" /> " + "</td>";
	tmpOutput = tmpOutput + " \t\t\t\t\t<td align=\"left\"" + borderDottedLineStyle + ">";
	tmpOutput = tmpOutput + "        \t\t\t\t\t<div style=\"color:gray;\" class=\"x-form-label\">" + Format.htmlEncode(caption) + "</div>";
	tmpOutput = tmpOutput + "  \t\t\t\t\t</td>";
	tmpOutput = tmpOutput + "                </tr>";

	tmpOutput = tmpOutput + " \t\t  </td>";
	tmpOutput = tmpOutput + "          </tr>";
	tmpOutput = tmpOutput + "</table>";

	panel.removeAll();
	panel.add((Widget) new Html(tmpOutput));
	panel.layout();
    }
}
