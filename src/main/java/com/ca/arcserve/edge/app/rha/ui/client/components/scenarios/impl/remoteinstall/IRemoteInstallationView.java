/*
 * Contract for the remote-installation host view. It exposes its widget, all hosts and the
 * selected hosts, a query filter, and refresh with optional reselection by id. It also runs
 * actions, with or without a pre-action callback, and reports which actions are available. As an
 * IEventCenter it carries the nested events, which hold a selection count or changed host data.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.remoteinstall;

import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.QueryRemoteInstallHostsFilter;
import com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall.RemoteInstallHost;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;
import java.util.Map;

public interface IRemoteInstallationView extends IEventCenter
{
    /**
     * Operations that doAction, doActionWithCallback and getActionAbilities are keyed by.
     */
    public static enum Action
    {
        AddHosts,
        RemoveHosts,
        EditInstallSettings,
        CheckHosts,
        CheckAllHosts,
        Install,
        Uninstall,
        Upgrade,
        ViewLogs;
    }
    
    public static class SelectionChangedEvent extends BaseEvent
    {
        private int selectedCount = 0;
        
        public SelectionChangedEvent(int selectedCount)
        {
            this.selectedCount = selectedCount;
        }
        
        public int getSelectedCount()
        {
            return selectedCount;
        }
    }

    public static class CurrentHostDataChangedEvent extends BaseEvent
    {
        private RemoteInstallHost newData;
        
        public CurrentHostDataChangedEvent(RemoteInstallHost newData)
        {
            this.newData = newData;
        }
        
        public RemoteInstallHost getNewData()
        {
            return newData;
        }
    }

    /**
     * Carries no payload.
     */
    public static class ActionAbilitiesChangedEvent extends BaseEvent
    {
        
    }

    /**
     * Callback passed to doActionWithCallback; beforeAction receives the action and its target
     * hosts and returns a boolean to the implementation.
     */
    public static interface IDoActionCallback
    {
        public boolean beforeAction(Action action, List<RemoteInstallHost> targetHosts);
    }

    public Widget getWidget();
    
    void setControlServiceId(ControlServiceId id);
    
    int getHostCount();
    
    void selectAll();
    
    List<RemoteInstallHost> getHosts();
    
    List<RemoteInstallHost> getSelectedHosts();
    
    QueryRemoteInstallHostsFilter getFilter();
    
    void setFilter(QueryRemoteInstallHostsFilter filter);
    
    void clear();
    
    void refresh();
    
    void refreshAndSelect(List<Long> keepSelectedIds);
    
    void doAction(Action action);
    
    void doActionWithCallback(Action action, IDoActionCallback beforeActionCallback);
    
    /**
     * Maps Action values to boolean flags, as filled by the implementation.
     */
    Map<Action, Boolean> getActionAbilities();
}
