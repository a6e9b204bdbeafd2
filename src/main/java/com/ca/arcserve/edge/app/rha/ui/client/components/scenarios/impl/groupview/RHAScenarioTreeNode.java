/*
 * Tree node for one scenario, holding its name, id, type string, state, brief data, control
 * service and group info in the BaseTreeModel property map. Each getter casts the value stored
 * under its DataIds key and returns null when nothing has been set, since no constructor fills
 * defaults. Callers therefore set the fields they need right after creating the node and check for
 * null on the ones they may have skipped.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.groupview;

import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;

public class RHAScenarioTreeNode extends NaviTreeNode
{
   private static final long serialVersionUID = 1L;

   /**
    * The "Name" key string is the same in every node class in this package, so a name stored on
    * any of them can be read with that key; "GroupID" holds a ScenarioGroupInfo object, not a bare
    * id.
    */
   public class DataIds
   {
      public static final String Name = "Name";
      public static final String ScenarioId = "ScenarioId";
      public static final String ScenarioType = "ScenarioType";
      public static final String ScenarioState = "ScenarioState";
      public static final String ScenarioData = "ScenarioData";
      public static final String ControlService = "ControlService";
      public static final String GroupID = "GroupID";
   }

   public void setName(String groupName)
   {
      set(DataIds.Name, groupName);
   }

   public String getName()
   {
      return (String) get(DataIds.Name);
   }

   public ScenarioId getScenarioId()
   {
      return (ScenarioId) get(DataIds.ScenarioId);
   }

   public void setScenarioId(ScenarioId scenarioId)
   {
      set(DataIds.ScenarioId, scenarioId);
   }

   /**
    * The scenario type is kept as a plain string, unlike the state, which is a ScenarioConstants
    * enum.
    */
   public String getScenarioType()
   {
      return (String) get(DataIds.ScenarioType);
   }

   public void setScenarioType(String scenarioType)
   {
      set(DataIds.ScenarioType, scenarioType);
   }

   public ScenarioConstants.ScenarioState getScenarioState()
   {
      return (ScenarioConstants.ScenarioState) get(DataIds.ScenarioState);
   }

   public void setScenarioState(ScenarioConstants.ScenarioState scenarioState)
   {
      set(DataIds.ScenarioState, scenarioState);
   }

   public ScenarioBriefInfo getScenarioData()
   {
      return (ScenarioBriefInfo) get(DataIds.ScenarioData);
   }

   public void setScenarioData(ScenarioBriefInfo scenarioData)
   {
      set(DataIds.ScenarioData, scenarioData);
   }
   
   public ControlServiceInfo getControlServiceInfo()
   {
      return (ControlServiceInfo) get(DataIds.ControlService);
   }

   public void setControlServiceInfo(ControlServiceInfo controlServiceInfo)
   {
      set(DataIds.ControlService, controlServiceInfo);
   }

   /**
    * Returns the whole group info stored under the "GroupID" key; it is the only reader of that
    * key here.
    */
   public ScenarioGroupInfo getGroupInfo()
   {
      return (ScenarioGroupInfo) get(DataIds.GroupID);
   }

   public void setGroupInfo(ScenarioGroupInfo groupInfo)
   {
      set(DataIds.GroupID, groupInfo);
   }
}
