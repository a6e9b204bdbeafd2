/*
 * Adapts a ScenarioPropertyControl to the ScenarioPropertyAsker interface, so callers read and
 * write scenario or host properties through the control's cache by host index and property id.
 * Each value-saving method first looks the property up in the cache, then picks the cached
 * property set, records the change through the control and publishes a CurrentPropertyChangedEvent
 * on the shared ComponentContext. Host index 0 selects scenario-level properties and any other
 * index selects host properties.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ScenarioPropertyAsker;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.cache.CachedProperty;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentPropertyChangedEvent;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.extjs.gxt.ui.client.util.Format;

public class ScenarioPropertyAskerAdpater implements ScenarioPropertyAsker 
{
  /**
   * Context on which change events are published after a successful save.
   */
  ComponentContext componentContext;
  ScenarioPropertyControl scenarioPropertyControl;
  
  public ScenarioPropertyAskerAdpater(ComponentContext componentContext, ScenarioPropertyControl scenarioPropertyControl)
  {
    this.componentContext = componentContext;
    this.scenarioPropertyControl = scenarioPropertyControl;
  }

  //XMC interface to overwrite
  public AbstractProp askForValue(long hostIndex, String propertyID)
  {
    // Returns null when the cache holds no property with this id for the host.
    AbstractProp retVal = scenarioPropertyControl.findPropertyInCache(hostIndex, propertyID);
    return retVal;
  }
  
  //XMC interface to overwrite
  public AbstractProp askForValue(String propertyID)
  {
    // The single-argument form always reads from host index 2 of the cache.
    AbstractProp retVal = scenarioPropertyControl.findPropertyInCache(2L, propertyID);
    return retVal;
  }

  /**
   * Works on host index 2 and its host property set, unlike the overloads below that choose the
   * set from the index. Returns false, leaving the cache untouched and publishing nothing, when
   * the property is not cached.
   */
  public boolean saveNewValue(String propertyID, AbstractProp newValue)
  {
    AbstractProp prop = scenarioPropertyControl.findPropertyInCache(2L, propertyID);
    if(null == prop)
    {
      System.out.println(Format.substitute("Failed to update the propertyID {0} to the new value {1}.", propertyID, newValue));
      return false;
    }
    CachedProperty cachedProperty = scenarioPropertyControl.getCachedProperty(2L, ScenarioConstants.ScenarioDataType.HOST_PROPERTIES_E);
    scenarioPropertyControl.updateModifiedRecordByProperty(cachedProperty, propertyID, prop, newValue);
    
    // Published only after the record is updated, so listeners see the new value when they react.
    componentContext.publishEvent(new CurrentPropertyChangedEvent(), this);

    return true;
  }
  
  public boolean saveNewValue(long hostIndex, String propertyID, String newValue)
  {
    AbstractProp prop = scenarioPropertyControl.findPropertyInCache(hostIndex, propertyID);
    if(null == prop)
    {
      System.out.println(Format.substitute("Failed to find and update the propertyID {0} to the new value {1} in the cached properties.", 
          propertyID, newValue));
      return false;
    }

    // Example: hostIndex 0 keeps SCENARIO_PROPERTIES_E, while hostIndex 3 switches to
    // HOST_PROPERTIES_E.
    ScenarioConstants.ScenarioDataType scenarioDataType = ScenarioConstants.ScenarioDataType.SCENARIO_PROPERTIES_E;
    if(0L != hostIndex)
    {
      scenarioDataType = ScenarioConstants.ScenarioDataType.HOST_PROPERTIES_E;
    }
    
    CachedProperty cachedProperty = scenarioPropertyControl.getCachedProperty(hostIndex, scenarioDataType);
    scenarioPropertyControl.updateModifiedRecordByProperty(cachedProperty, propertyID, prop,  newValue);     

    componentContext.publishEvent(new CurrentPropertyChangedEvent(), this);
    
    return true;
  }


  public AbstractObject askForObject(long hostIndex, PropConstants.XmcObjectIds objectId)
  {
    ScenarioConstants.ScenarioDataType scenarioDataType = ScenarioConstants.ScenarioDataType.SCENARIO_PROPERTIES_E;
    if(0L != hostIndex)
    {
      scenarioDataType = ScenarioConstants.ScenarioDataType.HOST_PROPERTIES_E;
    }
    
    // The control returns an untyped object, which is cast here; null is passed as its last
    // argument.
    return (AbstractObject)scenarioPropertyControl.getCachedObject(hostIndex, scenarioDataType, objectId, null);
  }
  
  /**
   * Delegates straight to the control: unlike saveNewValue, it does no cache lookup first and
   * publishes no change event, and its result is the control's own.
   */
  public <T> boolean saveNewObject(long hostIndex, String id, T oldValue, T newValue) 
  {
    return scenarioPropertyControl.updateModifiedRecord(hostIndex, id, oldValue, newValue);
  }

  /**
   * Same flow as the String-valued overload, but passes the whole property object to the control.
   * ScenaroPropertyUpdater uses this path for hosts that have no open property view.
   */
  public boolean saveNewValue(long hostIndex, String propertyID, AbstractProp newProp)
  {
    AbstractProp prop = scenarioPropertyControl.findPropertyInCache(hostIndex, propertyID);
    if(null == prop)
    {
      System.out.println(Format.substitute("Failed to find and update the propertyID {0} to the new value {1} in the cached properties.", 
          propertyID, newProp.getValueStr()));
      return false;
    }

    ScenarioConstants.ScenarioDataType scenarioDataType = ScenarioConstants.ScenarioDataType.SCENARIO_PROPERTIES_E;
    if(0L != hostIndex)
    {
      scenarioDataType = ScenarioConstants.ScenarioDataType.HOST_PROPERTIES_E;
    }
    CachedProperty cachedProperty = scenarioPropertyControl.getCachedProperty(hostIndex, scenarioDataType);
    scenarioPropertyControl.updateModifiedRecordByProperty(cachedProperty, propertyID, prop,  newProp);

    componentContext.publishEvent(new CurrentPropertyChangedEvent(), this);
    
    return true;
  }

}
