package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;

/**
 * define all the method to server to request the property
 * 
 */
public interface ScenarioPropertyAsker {
	/**
	 * ask for property value of a host
	 * 
	 * @param hostId
	 * @param propId
	 */
	public AbstractProp askForValue(long hostId, String propId);
	/**
	 * ask for property value
	 * 
	 * @param propId
	 */
	public AbstractProp askForValue(String propId);
	/**
	 * ask for object
	 * 
	 * @param hostId
	 * @param id
	 */
	public AbstractObject askForObject(long hostId, PropConstants.XmcObjectIds id);
	
	/**
	 * save new prop value
	 */
	public boolean saveNewValue(String propId, AbstractProp prop);
	/**
	 * save new prop value
	 */
	public boolean saveNewValue(long hostId, String propId, AbstractProp prop);
	/**
	 * save new prop value, 
	 * 
	 * @param hostId
	 * @param propId
	 * @param hostPropName
	 */
	public boolean saveNewValue(long hostId, String propId, String hostPropName);
	/**
	 * save new object, given the old and the new object
	 */
	public <T> boolean saveNewObject(long hostId, String objId, T oldObj, T newObj);
}
