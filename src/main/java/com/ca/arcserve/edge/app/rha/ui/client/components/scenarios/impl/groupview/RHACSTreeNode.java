/*
 * Tree node for a control service, storing its ControlServiceInfo, name and two flags in the
 * BaseTreeModel property map under the keys in DataIds. The constructor sets both flags to false,
 * so isDummy and isGettingGroups return Boolean.FALSE instead of null on a new node.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.groupview;

import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;

public class RHACSTreeNode extends NaviTreeNode
{
   private static final long serialVersionUID = 1L;

   /**
    * Keys into the property map; each getter casts whatever is stored under its key, so a value of
    * another type stored under one of these keys fails with ClassCastException when read.
    */
   public class DataIds
   {
      public static final String ControlServiceInfo = "ControlServiceInfo";
      public static final String Name = "Name";

      public static final String IsDummy = "IsDummy";
      public static final String IsGettingGroups = "IsGettingGroups";
   }

   public RHACSTreeNode()
   {
      setDummy(false);
      setGettingGroups(false);
   }

   public ControlServiceInfo getControlServiceInfo()
   {
      return (ControlServiceInfo) get(DataIds.ControlServiceInfo);
   }

   public void setControlServiceInfo(ControlServiceInfo controlServiceInfo)
   {
      set(DataIds.ControlServiceInfo, controlServiceInfo);
   }

   public String getName()
   {
      return (String) get(DataIds.Name);
   }

   public void setName(String isDirty)
   {
      set(DataIds.Name, isDirty);
   }

   public Boolean isDummy()
   {
      return (Boolean) get(DataIds.IsDummy);
   }

   public void setDummy(boolean isDummy)
   {
      set(DataIds.IsDummy, isDummy);
   }


   public Boolean isGettingGroups()
   {
      return (Boolean) get(DataIds.IsGettingGroups);
   }

   public void setGettingGroups(Boolean isGettingGroups)
   {
      set(DataIds.IsGettingGroups, isGettingGroups);
   }


}
