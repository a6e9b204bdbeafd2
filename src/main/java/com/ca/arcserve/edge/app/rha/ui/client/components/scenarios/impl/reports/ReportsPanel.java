/*
 * Shows one report at a time for a chosen control service, using two toolbar menus: one picks the
 * control service, the other picks the report. Every selection goes through changeControlService
 * or changeReport. These keep currentControlServiceInfo and currentReport in step with the button
 * text, the checked menu item and the report widget in the content area. The report choices are
 * read once from the ReportRegistry for the component context. The control service choices are
 * rebuilt from the context's list each time that menu opens, and each attach re-selects a control
 * service from that list.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.interfaces.IReport;
import com.ca.arcserve.edge.app.rha.ui.client.controls.contentview.BaseContentView;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.toolbar.SeparatorToolItem;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.menu.CheckMenuItem;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportsPanel extends BaseContentView{
    
    private static final String CONTROLSERVICE_MENU_GROUP = "CONTROLSERVICE_MENU_GROUP";
    private static final String REPORT_MENU_GROUP = "REPORT_MENU_GROUP";
    
    /**
     * Self reference used by the anonymous listeners and handlers below to reach this panel's
     * private members.
     */
    private ReportsPanel panel;
    private UIMessages uiMessages;
    private ComponentContext componentContext;
    
    private TextButton selectCSButton;
    private TextButton selectReportButton;
    
    /**
     * Links each registered report to its item in the report menu, so changeReport can check the
     * right item even when a report is chosen in code rather than from the menu. Filled once in
     * createReportSelector.
     */
    private Map<IReport, CheckMenuItem> reportMenuMap;
    
    /**
     * Selection state, where null means nothing is selected. changeReport reads
     * currentControlServiceInfo, so a report is only shown once a control service is set.
     */
    private ControlServiceInfo currentControlServiceInfo;
    private IReport currentReport;
    
    public ReportsPanel(ComponentContext componentContext){
        panel = this;
        this.componentContext = componentContext;
        uiMessages = this.componentContext.getUIMessages();
        
        selectCSButton = null;
        selectReportButton = null;
        
        reportMenuMap = new HashMap<IReport, CheckMenuItem>();
        
        currentControlServiceInfo = null;
        currentReport = null;

        setViewTitle(uiMessages.reports_ReportsPanel_ViewTitle());

        // The toolbar must be built first, because changeControlService(null) sets text on
        // selectCSButton and disables selectReportButton, both created here. Starting with no
        // control service leaves the report button disabled and the content empty until the panel
        // is attached.
        initToolbar();
        changeControlService(null);
        
        // Attach fires each time the panel is put into the page, so the control service list is
        // re-read on every display, not only once.
        addListener(Events.Attach, new Listener<ComponentEvent>() {
            
            @Override
            public void handleEvent(ComponentEvent be) {
                panel.onPanelAttach();
            }
            
        });
    }
    
    @Override
    protected boolean willSideBarBeShown() {
        return false;
    }
    
    private void initToolbar(){
        
        getToolbar().add(createControlServiceSelector());
        getToolbar().add(new SeparatorToolItem());
        getToolbar().add(createReportSelector());
        
    }
    
    /**
     * With a control service, it shows the host name and enables the report menu. If a report is
     * already shown, it only points that report at the new service id and leaves the widget in
     * place; otherwise it opens the first registered report. With null, it shows the
     * no-control-service text, disables the report menu and clears the content.
     */
    private void changeControlService(ControlServiceInfo controlServiceInfo){
        if (controlServiceInfo != null){
            currentControlServiceInfo = controlServiceInfo;
            String csName = currentControlServiceInfo.getHostName();
            selectCSButton.setText(csName);
            selectReportButton.enable();
            if(currentReport != null){
                currentReport.setControlServiceId(currentControlServiceInfo.getId());
            }else{
                ReportRegistry reportRegistry = ReportRegistry.getInstance(componentContext);
                IReport report = null;
                // An empty registry passes null to changeReport, which just clears the content
                // area.
                if(reportRegistry.getReportList().size() > 0){
                    report = reportRegistry.getReportList().get(0);
                }
                changeReport(report);
            }
        }else{
            currentControlServiceInfo = null;
            String csName = uiMessages.remoteInstall_RemoteInstallationPanel_Text_NoControlService();
            selectCSButton.setText(csName);
            selectReportButton.disable();
            changeReport(null);
        }
    }
    
    /**
     * Picks the control service to show from the context's current list. For example, with
     * previous id B and list [A, B], B's fresh info is used; if the list is now [A, C], A is used
     * as the first entry. An empty list clears the selection.
     */
    private void onPanelAttach(){
        List<ControlServiceInfo> controlServiceInfoList = panel.componentContext.getControlServiceList();
        
        if (controlServiceInfoList.size() > 0){
            ControlServiceInfo newControlServiceInfo = null;
            
            // If the control service has previously been set
            // try and find it in the (potentially) new control service list
            // if we find it, set this as the new C/S info
            
            if(currentControlServiceInfo != null){
                for(ControlServiceInfo controlServiceInfo : controlServiceInfoList){
                    // Matching is by id, because the list may hold new info objects for the same
                    // service.
                    if(controlServiceInfo.getId().equals(panel.currentControlServiceInfo.getId())){
                        newControlServiceInfo = controlServiceInfo;
                        break;
                    }
                }
            }
            
            // We have not managed to find the previous control service info, 
            // so just set the first control service as the current one
            if(newControlServiceInfo == null){
                newControlServiceInfo = controlServiceInfoList.get(0);
            }

            changeControlService(newControlServiceInfo);
        } else {
            changeControlService(null);
        }
    }
    
    /* Setup the control service menu */
    private Component createControlServiceSelector(){
        Label csLabel = new Label(uiMessages.remoteInstall_RemoteInstallationPanel_Label_ControlService());
        
        final Menu menu = new Menu();
        // The items are rebuilt from the current control service list before the menu shows, so
        // the menu never shows a stale list.
        menu.addBeforeShowHandler(new BeforeShowEvent.BeforeShowHandler() {

            @Override
            public void onBeforeShow(BeforeShowEvent event) {
                panel.refreshControlServiceMenu();
            }

        });
        
        /* The control service selector button */
        selectCSButton = new TextButton(uiMessages.remoteInstall_RemoteInstallationPanel_Button_ControlService());
        selectCSButton.setMenu(menu);
        
        TableData margin = new TableData();
        margin.setWidth("5px");
        
        HorizontalPanel hp = new HorizontalPanel();
        hp.add(csLabel);
        // An empty Html cell in a 5px wide column puts a gap between the label and the button.
        hp.add(new Html(), margin);
        hp.add(selectCSButton);
                
        return hp;        
    }
    
    private void refreshControlServiceMenu(){
        List<ControlServiceInfo> controlServiceInfoList = panel.componentContext.getControlServiceList();
        
        Menu menu = panel.selectCSButton.getMenu();
        // Items are cleared and recreated on every show, and each new item's handler is bound to
        // its own info object.
        menu.clear();
        
        for (final ControlServiceInfo info : controlServiceInfoList){
            CheckMenuItem menuItem = new CheckMenuItem(info.getHostName());
            // Items in the same group act as one choice, so checking one unchecks the others.
            menuItem.setGroup(CONTROLSERVICE_MENU_GROUP);
            menuItem.addSelectionHandler(new SelectionHandler<Item>() {

                @Override
                public void onSelection(SelectionEvent<Item> event) {
                    panel.changeControlService(info);
                }

            });
            // Only the item whose id matches the current service is checked; with no current
            // service, none is.
            if(panel.currentControlServiceInfo != null &&
               info.getId().equals(panel.currentControlServiceInfo.getId())){
                menuItem.setChecked(true);
            }
            menu.add(menuItem);
        }
    }
    
    private Component createReportSelector(){
        Label reportLabel = new Label(uiMessages.reports_ReportsPanel_Label_Report());
        
        // Unlike the control service menu, this menu is built once, since the registry keeps and
        // returns the same list for a given context.
        Menu reportMenu = new Menu();
        
        ReportRegistry reportRegistry = ReportRegistry.getInstance(componentContext);
        final List<IReport> reportList = reportRegistry.getReportList();
        
        for(final IReport report : reportList){
            CheckMenuItem menuItem = new CheckMenuItem(report.getName());
            menuItem.setGroup(REPORT_MENU_GROUP);
            menuItem.addSelectionHandler(new SelectionHandler<Item>() {
    
                @Override
                public void onSelection(SelectionEvent<Item> event) {
                    ReportsPanel.this.changeReport(report);
                }
                
            });
            reportMenu.add(menuItem);
            
            reportMenuMap.put(report, menuItem);
        }
        
        // Left without text; changeReport sets the selected report's name as the button text.
        selectReportButton = new TextButton();
        selectReportButton.setMenu(reportMenu);
        
        TableData margin = new TableData();
        margin.setWidth("5px");
        
        HorizontalPanel hp = new HorizontalPanel();
        hp.add(reportLabel);
        hp.add(new Html(), margin);
        hp.add(selectReportButton);
        
        return hp;
    }
    
    /**
     * For a non-null report, currentControlServiceInfo must already be set, since its id is passed
     * to the report. changeControlService sets it before calling here, and the report menu stays
     * disabled while none is set. The content panel gets a FitLayout and is emptied before the
     * widget is added, so exactly one report fills the area.
     */
    private void changeReport(IReport report){
        
        /* Remove the current report */
        if(report != null){
            report.setControlServiceId(currentControlServiceInfo.getId());
            
            LayoutContainer content = getContentPanel();
            content.setLayout(new FitLayout());
            content.removeAll();
            
            content.add(report.getWidget());
            content.layout();

            
            selectReportButton.setText(report.getName());
            // The report must be one from the registry, or it has no entry in reportMenuMap.
            reportMenuMap.get(report).setChecked(true);            
        } else {
            LayoutContainer content = getContentPanel();
            content.setLayout(new FitLayout());
            content.removeAll();
            
            content.layout();
        }
               
        // Set last, so a null currentReport means the content area is empty.
        currentReport = report;
    }
    
}
