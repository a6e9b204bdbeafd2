/*
 * Row model for a host in a scenario's node list, keeping every value in the BaseTreeModel
 * property map under string keys. A row is built either from a name and index or from a HostInfo,
 * whose name and index are copied and which is also stored under "host". Each instance gets a
 * sequential id from a static counter, starts with empty strings for the changed, sent, received
 * and spool fields and UNKNOWN_T for both host states. Sync state is left unset until setSyncState
 * is called.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.nodeview;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.RHAUIConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.extjs.gxt.ui.client.data.BaseTreeModel;

public class NodeListModelData extends BaseTreeModel
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Shared by all instances and incremented on each construction, so ids run 0, 1, 2 and onward
     * in creation order within the running client.
     */
    private static int ID = 0;
    
    /**
     * The index is stored as given, so a null index is kept and getIndex returns null.
     */
    public NodeListModelData(String name, Long index)
    {
        setName(name);
        set("index", index);
        set("id", ID++);
     
        // These text fields start as empty strings so their getters return "" rather than null
        // before real values are set.
        setChanged("");
        setSentD("");
        setSentF("");
        setReceiveD("");
        setReceiveF("");
        setSpool("");
        
        // Both states start as UNKNOWN_T, so getState and getStateEx never return null on a fresh
        // row.
        setState(ScenarioConstants.HostState.UNKNOWN_T);
        setStateEx(ScenarioConstants.HostState.UNKNOWN_T);
    }

    /**
     * host must be non-null; its name and index are read before it is stored, and its name passes
     * through the same empty-name substitution as the other constructor.
     */
    public NodeListModelData(HostInfo host)
    {
        this(host.getName(), host.getIndex());
        setHostInfo(host);
    }

    public Integer getId()
    {
        return ((Integer) get("id"));
    }
    
    public Long getIndex()
    {
        return ((Long) get("index"));
    }
    
    public HostInfo getHostInfo()
    {
        return ((HostInfo) get("host"));
    }
    
    public void setHostInfo(HostInfo host)
    {
        set("host", host);
    }
    
    public String getName()
    {
        return (String) get("name");
    }

    public void setName(String name)
    {
        // A null or empty name becomes the localized empty-host-name message, so a name set here
        // is never null; a name of only spaces is not empty and is kept as is.
        if (name == null || name.isEmpty())
        {
            name = RHAUIConstants.Messages.nodeView_Empty_HostName();
        }

        set("name", name);
    }

    public String getChanged()
    {
        return (String) get("changed");
    }

    public void setChanged(String changed)
    {
        set("changed", changed);
    }

    public String getSentD()
    {
        return (String) get("sentD");
    }

    public void setSentD(String sentd)
    {
        set("sentD", sentd);
    }

    public String getSentF()
    {
        return (String) get("sentF");
    }

    public void setSentF(String sentf)
    {
        set("sentF", sentf);
    }

    public String getReceiveD()
    {
        return (String) get("receiveD");
    }

    public void setReceiveD(String receivedata)
    {
        set("receiveD", receivedata);
    }

    public String getReceiveF()
    {
        return (String) get("receiveF");
    }

    public void setReceiveF(String receivefast)
    {
        set("receiveF", receivefast);
    }

    public String getSpool()
    {
        return (String) get("spool");
    }

    public void setSpool(String spool)
    {
        set("spool", spool);
    }

    @Override
    public String toString()
    {
        // Returns the display name, which the constructors make non-null.
        return getName();
    }

    public ScenarioConstants.HostState getState()
    {
        return (ScenarioConstants.HostState) get("state");
    }

    public void setState(ScenarioConstants.HostState state)
    {
        set("state", state);
    }

    public ScenarioConstants.HostState getStateEx()
    {
        return (ScenarioConstants.HostState) get("stateEx");
    }

    public void setStateEx(ScenarioConstants.HostState stateEx)
    {
        set("stateEx", stateEx);
    }
    
    /**
     * The constructors never set this, so getSyncState returns null until this has been called.
     */
    public void setSyncState(ScenarioConstants.SyncState state)
    {
        set("sync_state", state);
    }

    public ScenarioConstants.SyncState getSyncState()
    {
        return (ScenarioConstants.SyncState) get("sync_state");
    }
}
