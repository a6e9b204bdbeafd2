/*
 * Modal confirmation window for a switchover that collects the user's choices and reports them
 * through the callback set with setCallBack. The constructor stores the messages, the flags and
 * the host and statistics lists, and adds the buttons and header text. The body is built in
 * onRender: a prompt, an optional run-reverse checkbox, an immediate-switchover checkbox and, for
 * P2V scenarios with more than two hosts, a combo box of target hosts. OK hides the window and
 * reports the chosen host, its name and the run-reverse value; Cancel hides it and reports a
 * cancelled result. setCallBack must be called before either button is pressed, because both
 * buttons call the callback directly.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.switchover;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ComboBoxExModel;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostSummaryStatistics;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.util.Padding;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.extjs.gxt.ui.client.widget.layout.VBoxLayout;
import com.extjs.gxt.ui.client.widget.layout.VBoxLayoutData;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;

import java.util.ArrayList;
import java.util.List;

public class ActionSwitchoverDialog extends Window {
    
    /**
     * Returned to the caller: value true and isUserCanceled false on OK, and the reverse on
     * Cancel. hostIndex 0 means no host was picked in the combo box.
     */
    public class DialogResult
    {
        public boolean isUserCanceled = false;
        public boolean value = false;
        public long hostIndex = 0;
        public String hostName = "";
        public boolean runReverse = false;
    }
    /**
     * Its value is reported as runReverse even when careCheck leaves it out of the body, and in
     * that case it keeps the autoRunReverse default.
     */
    CheckBox runReverse = new CheckBox();
    /**
     * Shown in every dialog and starts unchecked.
     */
    CheckBox immediateSW = new CheckBox();
    
    ComponentContext componentContext;
    private AsyncCallback<DialogResult> outerCallBack;
    
    String titleExplain = "";
    
    String promptQuestion = "";
    String checkString = "";
    /**
     * When true, the run-reverse checkbox row is added to the body.
     */
    boolean careCheck = false;
    List<HostInfo> hostInfoList = new ArrayList<HostInfo>();
    List<HostSummaryStatistics> hostStatsList = new ArrayList<HostSummaryStatistics>();
    /**
     * Combo entry for the failover host, set while the store is filled; with several failover
     * hosts it holds the last one seen.
     */
    ComboBoxExModel failoverHostModel = null;
    /**
     * Filled and shown only for P2V scenarios with more than two hosts, and next reads its
     * selection only under the same condition.
     */
    ComboBox<ComboBoxExModel> switchoverToBox = new ComboBox<ComboBoxExModel>();
    boolean autoRunReverse;
    String immediateSWPromptString = "";
    
    /**
     * Keeps references to the caller's lists, not copies, so the dialog works on the same entries
     * ActionSwitchover collected. The header text is the P2V network hint for P2V scenarios and
     * the general switchover explanation otherwise.
     */
    public ActionSwitchoverDialog(ComponentContext component, String title, boolean careCheck, boolean autoRunReverse,
        List<HostInfo> hostInfoList, List<HostSummaryStatistics> hostStats)
    {
        this.componentContext = component;
        this.promptQuestion = componentContext.getUIMessages().importedRHA_PerformSwitchoverQuestion();
        this.checkString = componentContext.getUIConstants().importedRHA_S1001();
        this.immediateSWPromptString = componentContext.getUIMessages().P2vImmediateSW();      
        this.careCheck = careCheck;
        this.autoRunReverse = autoRunReverse;
        this.titleExplain = componentContext.getCurrentScenario().isP2V()?
            componentContext.getUIMessages().importedRHA_P2VPerformSwitchoverNetworkHint():componentContext.getUIMessages().SwitchoverExplain();
        
        setHeadingHtml(title);
        setLayout(new FitLayout());
        runReverse.setValue(autoRunReverse);
        this.hostInfoList = hostInfoList;
        this.hostStatsList = hostStats;
        setBodyBorder(true);
        setBorders(false);
        setResizable(false);
        setModal(true);
        setSize(500, 300);
        addButtons();
        initTitlePanel();
    }
    
    /**
     * Puts titleExplain, rendered as HTML, above the body as the window's top component.
     */
    private void initTitlePanel()
    {
        VerticalPanel panel = new VerticalPanel();
        panel.ensureDebugId("7141f431-a11f-4925-99f5-964cb0437ac6");
        panel.addStyleName("wizardWindowTitlePanel");
        panel.setVisible(true);
        
        Label lblDescription = new Label();
        lblDescription.ensureDebugId("117b1b5f-a534-4d09-bd9d-eba0106c38a9");
        lblDescription.setStyleName("wizardWindowDescription");
        lblDescription.setHtml(titleExplain);
        panel.add(lblDescription);
        
        setTopComponent(panel);
    }
    
    void setCallBack(AsyncCallback<DialogResult> callBack)
    {
        this.outerCallBack = callBack;
    }

    /**
     * GXT calls this when the window is first rendered, so the body is built on show and reflects
     * careCheck and the lists given to the constructor. The icon sits in a west region fixed at 50
     * pixels, and the controls are stacked left-aligned in the center.
     */
    @Override
    protected void onRender(Element parent, int pos) {
        super.onRender(parent, pos);
        
        FormPanel panel = new FormPanel();
        panel.ensureDebugId("fb663907-a6ac-4c72-bf4c-63c9bf11c70e");
        panel.setBorders(false);
        panel.setBodyBorder(false);
        panel.setFrame(false);
        panel.setHeaderVisible(false);
        panel.setLayout(new BorderLayout());  
        
        BorderLayoutData westData = new BorderLayoutData(Style.LayoutRegion.WEST, 50, 30, 50);
        westData.setMargins(new Margins(10));
        
        LayoutContainer left = new LayoutContainer();
        left.ensureDebugId("ca8007e6-ca29-4bbd-b30d-daca0fd0ce94");
        Image image = new Image();
        image.ensureDebugId("6a0355f8-88bf-44c5-8dfb-aef1a6ced9a2");
        image.setUrl("images/default/window/icon-question.gif");
        left.add(image);
        panel.add(left, westData);
        
        VBoxLayoutData vboxLayoutData = new VBoxLayoutData(5, 5, 5, 5);
        
        LayoutContainer vbox = new LayoutContainer();
        vbox.ensureDebugId("cb4ff928-9b19-47d8-a306-69bb5e51074c");
        VBoxLayout vboxLayout = new VBoxLayout();
        vboxLayout.setPadding(new Padding(5));
        vboxLayout.setVBoxLayoutAlign(VBoxLayout.VBoxLayoutAlign.LEFT);
        vbox.setLayout(vboxLayout);
        
        Label labelPane = new Label(promptQuestion);
        vbox.add(labelPane, vboxLayoutData);        
        
        if (careCheck){
            LayoutContainer checkBoxPlane = new LayoutContainer();
            checkBoxPlane.ensureDebugId("16ab1bc5-1447-412f-aa24-a148efa22f43");
            TableLayout table = new TableLayout();
            table.setCellPadding(3);
            table.setCellSpacing(0);
            table.setColumns(3);
            table.setWidth("100%");
            checkBoxPlane.setLayout(table);  
            
            runReverse.setWidth(15);
            Label checkLabel = new Label(checkString);
            checkLabel.ensureDebugId("a2e866b8-4957-4e9b-b156-958c199e45fa");
            checkBoxPlane.add(runReverse);
            runReverse.setValue(autoRunReverse);
            checkBoxPlane.add(checkLabel);
            vbox.add(checkBoxPlane,vboxLayoutData);
        }
        
        LayoutContainer p2vImmediateSWPlane = new LayoutContainer();
        TableLayout p2vTblLayout = new TableLayout();
        p2vTblLayout.setCellPadding(3);
        p2vTblLayout.setCellSpacing(0);
        p2vTblLayout.setColumns(3);
        p2vTblLayout.setWidth("100%");
        p2vImmediateSWPlane.setLayout(p2vTblLayout);  
        
        immediateSW.setWidth(15);
        Label p2vLabel = new Label(immediateSWPromptString);
        p2vImmediateSWPlane.add(immediateSW);
        immediateSW.setValue(false);
        p2vImmediateSWPlane.add(p2vLabel);
        vbox.add(p2vImmediateSWPlane, vboxLayoutData);
       
        fillSwitchoverComboBox(vbox);
        
        BorderLayoutData centerData = new BorderLayoutData(Style.LayoutRegion.CENTER);
        centerData.setMargins(new Margins(5));        
        panel.add(vbox, centerData);
        
        add(panel);
    }
    
    /**
     * Only hides the window; the Cancel listener reports the result.
     */
    private void onCancel(){      
        hide();
    }
    
    /**
     * OK delegates to next. Cancel hides the window and reports isUserCanceled true and value
     * false, so the caller stops without acting.
     */
    private void addButtons(){
        Button okBtn = new Button(componentContext.getUIMessages().ButtonOK());
        okBtn.ensureDebugId("fecb6574-84cb-4839-95ed-ce604a73b193");
        okBtn.addSelectionListener(new SelectionListener<ButtonEvent>() {
          @Override
          public void componentSelected(ButtonEvent ce) {
              next();
          }
        });
        
        Button cancelBtn = new Button(componentContext.getUIMessages().ButtonCancel());
        cancelBtn.ensureDebugId("f880ca9c-17a8-4e31-8f51-227f768146c2");
        cancelBtn.addSelectionListener(new SelectionListener<ButtonEvent>() {
          @Override
          public void componentSelected(ButtonEvent ce) {
              onCancel();
              DialogResult dialogResult = new DialogResult();
              dialogResult.isUserCanceled = true;
              dialogResult.value = false;
              
              outerCallBack.onSuccess(dialogResult);
          }
        });

        addButton(okBtn);
        addButton(cancelBtn);
        setButtonAlign(Style.HorizontalAlignment.RIGHT);  
    }    
    
    /**
     * Reads the target host from the combo box only when the condition that showed it still holds
     * and its store is not empty, taking the first selected entry's value as the index. With
     * exactly two hosts, the name of the second entry is sent and the index stays 0, so
     * ActionSwitchover falls back to its first failover host. Example: a non-P2V scenario with
     * hosts [1, 2] gives hostIndex 0 and host 2's name.
     */
    private void next(){           
        hide();
        
        ComboBoxExModel modelData = null;
        String hostName ="";
        long hostIndex =0;
        if ( hostInfoList!=null && hostInfoList.size() > 2 && componentContext.getCurrentScenario().isP2V() && 
            switchoverToBox.getStore().getCount() > 0){
            modelData =  switchoverToBox.getSelection().get(0);
            hostIndex = (Long)modelData.getValue();
            hostName = modelData.getName();
        }else if(hostInfoList.size() == 2){
            hostName = hostInfoList.get(1).getName();
        }
        DialogResult dialogResult = new DialogResult();
        dialogResult.isUserCanceled = false;
        dialogResult.value = true;
        dialogResult.runReverse = runReverse.getValue();
        dialogResult.hostIndex = hostIndex;
        dialogResult.hostName = hostName;
        outerCallBack.onSuccess(dialogResult); 
    }
    
    /**
     * Lists every host except index 1 whose statistics show sync state NO_SYNC_T, including hosts
     * with no statistics entry, because the state defaults to NO_SYNC_T. Failover hosts are
     * inserted at the top and others are appended, so the preselected first entry is a failover
     * host whenever one qualifies. Example: host 2 synced, with failover host 3 and host 4 both
     * unsynced, gives [3, 4] with 3 preselected.
     */
    private void fillSwitchoverComboBox(LayoutContainer formPanel)
    {
        ListStore<ComboBoxExModel> store = new ListStore<ComboBoxExModel>();
        for (HostInfo hostInfo : hostInfoList){
            if (hostInfo.getIndex() == 1)
                continue;
            
            ScenarioConstants.SyncState syncState = ScenarioConstants.SyncState.NO_SYNC_T;
            for (HostSummaryStatistics hostStats : hostStatsList){
                if (hostStats.getHostIndex() == hostInfo.getIndex()){
                    syncState = hostStats.getSyncState();
                    break;
                }
            }
            if (syncState.equals(ScenarioConstants.SyncState.NO_SYNC_T))
            {
                if (hostInfo.isFailoverHost()){
                    failoverHostModel = new ComboBoxExModel(hostInfo.getName(),hostInfo.getIndex());
                    store.insert(failoverHostModel, 0);
                }else{
                    store.add(new ComboBoxExModel(hostInfo.getName(),hostInfo.getIndex()));
                }
            }
        }
        
        if ( hostInfoList.size() > 2 && componentContext.getCurrentScenario().isP2V())
        {
            HorizontalPanel hPanel = new HorizontalPanel();
            hPanel.ensureDebugId("6c549f10-87c0-4904-ab5b-597d22daa30b");
            hPanel.add(new LabelField(componentContext.getUIMessages().importedRHA_PerformSWto()));
            switchoverToBox.setDisplayField("DISPLAY_NAME");
            switchoverToBox.setTriggerAction(ComboBox.TriggerAction.ALL);
            switchoverToBox.setEditable(false);
            switchoverToBox.setStore(store);
            // When no host qualified, the store is empty and next skips the combo box.
            switchoverToBox.setValue(store.getAt(0));
            hPanel.add(switchoverToBox);
            VBoxLayoutData vboxLayoutData = new VBoxLayoutData(5, 5, 5, 5);
            formPanel.add(hPanel, vboxLayoutData);
        }
       
    }    
}
