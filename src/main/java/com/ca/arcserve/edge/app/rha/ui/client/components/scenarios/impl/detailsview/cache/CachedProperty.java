/*
 * One cache entry, holding the property object loaded for a host index and data type together with
 * per-entry edit records and an id index over the object's properties. ClientCache creates entries
 * and sets the package-private fields directly. findProp fills lookupProperties lazily through
 * PropertyHelper, so that index holds good only for the propertyObject it was built from.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.cache;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ModifiedRecord;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;

import java.util.HashMap;

public class CachedProperty {

    /**
     * Host index
     */
    long hostIndex;

    /**
     * Different data types to be retrieved.
     */
    ScenarioConstants.ScenarioDataType dataType;

    /**
     * Property object
     */
    AbstractObject propertyObject;

    /**
     * Keyed by string; changed() reports true as soon as any record is present, whatever the
     * records contain.
     */
    public HashMap<String, ModifiedRecord> modifiedRecords = new HashMap<String, ModifiedRecord>();

    /**
     * Filled as a side effect of findProp searches, so it must be cleared whenever propertyObject
     * is replaced, as ClientCache.updateHostProp does.
     */
    final HashMap<String, AbstractProp> lookupProperties = new HashMap<String, AbstractProp>();

    public CachedProperty() {

    }

    public long getHostIndex() {
        return hostIndex;
    }

    public void setHostIndex(long hostIndex) {
        this.hostIndex = hostIndex;
    }

    public ScenarioConstants.ScenarioDataType getDataType() {
        return dataType;
    }

    public void setDataType(ScenarioConstants.ScenarioDataType dataType) {
        this.dataType = dataType;
    }

    public AbstractObject getPropertyObject() {
        return propertyObject;
    }

    public void setPropertyObject(AbstractObject propertyObject) {
        this.propertyObject = propertyObject;
    }

    /**
     * Returns the entry to a blank state: host 0, dataType SCENARIO_MAX_E, no object, and no edit
     * records or index entries.
     */
    public void clear() {
        modifiedRecords.clear();
        hostIndex = 0;
        dataType = ScenarioConstants.ScenarioDataType.SCENARIO_MAX_E;
        propertyObject = null;
        lookupProperties.clear();
    }

    public void clearModifiedRecords() {
        modifiedRecords.clear();
    }

    public boolean changed() {
        return modifiedRecords.size() > 0;
    }

    /**
     * Looks in the id index first and otherwise walks the object tree. With a null propertyObject
     * and an empty index it returns null.
     */
    public AbstractProp findProp(String propId) {
        return PropertyHelper.findProp(propertyObject, propId, lookupProperties);
    }

}
