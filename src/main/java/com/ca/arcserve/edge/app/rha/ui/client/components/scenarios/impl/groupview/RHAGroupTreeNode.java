/*
 * Tree node for a scenario group, keeping its id, name, control service, detailed group info and
 * default-group flag in the BaseTreeModel property map. No constructor sets defaults, so every
 * getter returns null until its setter has been called.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.groupview;

import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupInfo;

public class RHAGroupTreeNode extends NaviTreeNode
{ 
   private static final long serialVersionUID = 1L;
   
   /**
    * The control service is stored under "ControlService" and the group info under "DetailedData",
    * not under keys named after the accessors, so code reading the map directly must use these
    * strings.
    */
   public class DataIds
   {
      public static final String GroupId = "GroupId";
      public static final String Name = "Name";
      public static final String ControlService = "ControlService";
      public static final String DetailedData = "DetailedData";
      public static final String isDefaultGroup = "isDefaultGroup";
   }
   
   public ScenarioGroupId getGroupId()
   {
      return (ScenarioGroupId) get(DataIds.GroupId);
   }

   public void setGroupId(ScenarioGroupId groupId)
   {
      set(DataIds.GroupId, groupId);
   }

   public void setName(String groupName)
   {
      set(DataIds.Name, groupName);
   }

   public String getName()
   {
      return (String) get(DataIds.Name);
   }
   
   public ControlServiceInfo getControlServiceInfo()
   {
      return (ControlServiceInfo) get(DataIds.ControlService);
   }

   public void setControlServiceInfo(ControlServiceInfo controlServiceInfo)
   {
      set(DataIds.ControlService, controlServiceInfo);
   }

   public ScenarioGroupInfo getGroupInfo()
   {
      return (ScenarioGroupInfo) get(DataIds.DetailedData);
   }

   public void setGroupInfo(ScenarioGroupInfo groupInfo)
   {
      set(DataIds.DetailedData, groupInfo);
   }
   
   public void setIsDefaultGroup(boolean isDefaultGroup){
	   set(DataIds.isDefaultGroup, isDefaultGroup);
   }
   
   /**
    * Unboxes the stored Boolean, so setIsDefaultGroup must run first; on a node where the flag was
    * never set this throws NullPointerException instead of returning false.
    */
   public boolean isDefaultGroup(){
	   return (Boolean) get(DataIds.isDefaultGroup);
   }
}
