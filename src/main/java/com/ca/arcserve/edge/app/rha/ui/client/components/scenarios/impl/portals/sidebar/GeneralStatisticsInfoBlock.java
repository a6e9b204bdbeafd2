/*
 * Shows counts of scenarios by state (running, stopped, two ready states and unknown) for one
 * control service and, unless all scenarios are included, one scenario group. refresh stores the
 * ids, resets every count to a placeholder and asks the scenarios service for a summary; the reply
 * fills the five value fields and expands the block. After each reply, success or failure, a GWT
 * timer is re-armed to repeat every 20 minutes. Each tick refetches only when a control service id
 * is set, no request is in flight and the panel is visible. The ids, the loading flag and the
 * timer are the state these calls share.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.portals.sidebar;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.controls.contentview.BaseInfoBlockContent;
import com.ca.arcserve.edge.app.rha.ui.client.controls.contentview.interfaces.IInfoBlockContent;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.GeneralStatisticsInfoParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.GeneralStatisticsInfoResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupId;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Timer;

public class GeneralStatisticsInfoBlock extends BaseInfoBlockContent {

    /**
     * Set while a summary request is outstanding and cleared when it returns, so a timer tick does
     * not send an overlapping request.
     */
    private boolean isStatusLoading = false;
    private Timer statusTimer;
    /**
     * Auto-refresh period in milliseconds: 1000 * 60 * 20 = 1,200,000 ms, i.e. 20 minutes.
     */
    int scheduleInterval = 1000*60*20; //20 min
    
    private ControlServiceId currentCSId = null;
    private ScenarioGroupId currentGroupId = null;
    
    LabelField totalRunNumberLF;
    LabelField totalStopNumberLF;
    LabelField totalARNumberLF;
    LabelField totalRebootLF;
    LabelField totalUnkownLF;
    
    UIMessages uiMessage = (UIMessages) GWT.create(UIMessages.class);
    
    ComponentContext componentContext;
    
    String unkownResult;
    /**
     * Text placed after each label; it starts as ":" and the constructor replaces it with the
     * localized constant before any label is built.
     */
    String seperatorComma = ":";
    
    /**
     * Label style for the left column: bold with a fixed 120px width so the values line up.
     */
    class BoldLabelField extends LabelField {
	public BoldLabelField() {
	    this("");
	}
	public BoldLabelField(String str) {
	    super(str);
	    
	    setStyleAttribute("font-weight", "bold");
	    setStyleAttribute("width", "120px");
	}
    }
    
    /**
     * Stops further auto-refresh ticks; a reply to a request still pending re-arms the timer
     * through afterRefreshScenarioStatus.
     */
    public void cancel() {
	if (null != statusTimer) {
	    statusTimer.cancel();
	}
    }
    
    /**
     * When true the summary covers every scenario of the control service and no group id is
     * required; when false a group must be set first.
     */
    boolean isIncludeAllScenarios = false;

    public GeneralStatisticsInfoBlock(ComponentContext componentContext, boolean isIncludeAllScenarios) {
	super();
	this.componentContext = componentContext;
	this.isIncludeAllScenarios = isIncludeAllScenarios;
	this.seperatorComma = componentContext.getUIConstants().seperatorComma();
	unkownResult = componentContext.getUIMessages().remoteInstall_ActionResult_NA();
    }

    @Override
    public void prepareToShow(IInfoBlockContent.ICompleteCallback<Void> completeCallback) {
    }

    @Override
    protected void doInitialization() {
	getInfoBlock().setBlockTitle(uiMessage.sideBar_ScenariosStatusInfoTitle());
	getInfoBlock().setBlockExpanded(false);
	
	totalRunNumberLF = new LabelField();
	totalRunNumberLF.ensureDebugId("d880ae4c-00f3-42ad-b6a0-20f384363566");
	totalStopNumberLF = new LabelField();
	totalStopNumberLF.ensureDebugId("3b254aa3-5c7d-4036-b1bd-6e4af95fafe1");
	totalARNumberLF = new LabelField();
	totalARNumberLF.ensureDebugId("201da37b-fb08-4dee-9fff-e18a3084b0ae");
	totalRebootLF = new LabelField();
	totalRebootLF.ensureDebugId("fad0c200-b042-47c0-8cd0-79bab6cc6d9b");
	
	totalUnkownLF = new LabelField();
	totalUnkownLF.ensureDebugId("e8b0ff8b-f0d8-49e7-9724-dec5c79a218a");
	
	LayoutContainer panel = this.getInfoBlock().getContentPanel();
	// Three columns per row: bold label, a 3px spacer, then the value field. Each row below adds
	// exactly three widgets in that order, so rows stay aligned with the column count.
	panel.setLayout(new TableLayout(3));
	
	TableData keyTD = new TableData();
	keyTD.setVerticalAlign(Style.VerticalAlignment.TOP);
	// Value cells reuse the key cell's top alignment.
	TableData pontTD = keyTD;
	
	TableData dataTD = new TableData();
	dataTD.setWidth("3px");
	
	panel.add(new BoldLabelField(uiMessage.sideBar_ScenariosStatusRunning() + seperatorComma), keyTD);
	panel.add(new Html(), dataTD);
	panel.add(totalRunNumberLF, pontTD);
	
	panel.add(new BoldLabelField(uiMessage.sideBar_ScenariosStatusStopped() + seperatorComma), keyTD);
	panel.add(new Html(), dataTD);
	panel.add(totalStopNumberLF, pontTD);

	panel.add(new BoldLabelField(uiMessage.sideBar_ScenariosStatusReadyAR() + seperatorComma), keyTD);
	panel.add(new Html(), dataTD);
	panel.add(totalARNumberLF, pontTD);
	
	panel.add(new BoldLabelField(uiMessage.sideBar_ScenariosStatusReadyHM() + seperatorComma), keyTD);
	panel.add(new Html(), dataTD);
	panel.add(totalRebootLF, pontTD);
	
	panel.add(new BoldLabelField(uiMessage.sideBar_ScenariosStatusReadyUnkown() + seperatorComma), keyTD);
	panel.add(new Html(), dataTD);
	panel.add(totalUnkownLF, pontTD);
	
	// Created here but not started; it is first scheduled when a summary reply arrives.
	statusTimer = new Timer () {
	    @Override
	    public void run() {
		autoRefreshScenarioStatus();
	    }
	};
    }

    /**
     * Collapses the block and shows the placeholder in all five fields until real counts come in.
     */
    public void resetDisplayData() {
	getInfoBlock().setBlockExpanded(false);
	totalRunNumberLF.setValue("" + unkownResult);
	totalStopNumberLF.setValue("" + unkownResult);
	totalARNumberLF.setValue("" + unkownResult);
	totalRebootLF.setValue("" + unkownResult);
	totalUnkownLF.setValue("" + unkownResult);
    }
    
    public void updateDisplayData(GeneralStatisticsInfoResult generalStatsInfo) {
	if (null == generalStatsInfo) {
	    return;
	}

	// Expands the block only once real counts are available, undoing the collapse done by
	// resetDisplayData.
	getInfoBlock().setBlockExpanded(true);
	totalRunNumberLF.setValue("" + generalStatsInfo.getTotalScenariosRunning());
	totalStopNumberLF.setValue("" + generalStatsInfo.getTotalScenariosStopped());
	totalARNumberLF.setValue("" + generalStatsInfo.getTotalScenarioAR());
	totalRebootLF.setValue("" + generalStatsInfo.getTotalScenarioReboot());
	totalUnkownLF.setValue("" + generalStatsInfo.getTotalScenariosUnkown());
    }
    
    /**
     * Timer callback. Each guard skips the tick silently while the timer keeps repeating, so a
     * later tick can try again.
     */
    private void autoRefreshScenarioStatus() {
	if (null == currentCSId) {
	    return;
	}
	if (isStatusLoading) {
	    return;
	}
	
	if (!getInfoBlock().getContentPanel().isVisible()) {
	    return;
	}
	
	updateScenarioStatus();
    }
    
    private void afterRefreshScenarioStatus() {
	isStatusLoading = false;
	if (null != statusTimer) {
	    // Cancelling before scheduling restarts the interval, so the next automatic fetch comes 20
	    // minutes after this reply rather than on the old schedule.
	    statusTimer.cancel();
	    statusTimer.scheduleRepeating(scheduleInterval);
	}
    }
    
    public void refresh(ControlServiceId csId, ScenarioGroupId groupId) {
	// The ids are stored first because updateScenarioStatus and later timer ticks read them from
	// these fields.
	this.currentCSId = csId;
	this.currentGroupId = groupId;
	
	resetDisplayData();
	updateScenarioStatus();
    }
    
    private void updateScenarioStatus() {
	if (null == currentCSId) {
	    return;
	}
	
	// Without include-all a group id is required; with include-all the group id is still sent and
	// may be null.
	if (false == isIncludeAllScenarios) {
	    if (null == currentGroupId) {
		return;
	    }
	}

	isStatusLoading = true;
	
	GeneralStatisticsInfoParams opParams = new GeneralStatisticsInfoParams();
	opParams.setGroupId(currentGroupId);
	opParams.setIncludeAllScenarios(isIncludeAllScenarios);
	
	componentContext.getScenariosService().getScenarioStatsSummary(currentCSId, opParams, new BaseAsyncCallback<GeneralStatisticsInfoResult>() {
	    @Override
	    public void onFailure(Throwable caught) {
		// The base callback handles the failure first; the counts keep their current values and
		// only the loading flag and timer are reset.
		super.onFailure(caught);
		afterRefreshScenarioStatus();

	    }

	    @Override
	    public void onSuccess(GeneralStatisticsInfoResult result) {
		// Resets the flag and timer before checking the result, so a null reply still lets the
		// next tick run.
		afterRefreshScenarioStatus();
		if (result == null) {
		    return;
		}
		updateDisplayData(result);
	    }
	});
    }
    
}
