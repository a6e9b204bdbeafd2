/*
 * Looks up properties by id in a tree of AbstractObjects, and pulls the Hyper-V virtual network
 * mapping list out of a host property object. findProp answers from an optional id index first;
 * otherwise it walks the tree depth first and records every property it passes in that index, so
 * later lookups of those ids skip the walk. A null index turns off both the shortcut and the
 * recording.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.cache;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propparsers.IPredicate;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propparsers.PropertyObjectParser;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.ObjectListProperty;

import java.util.HashMap;

public class PropertyHelper {

    public static AbstractProp findProp(AbstractObject parentObject, String propId,
            HashMap<String, AbstractProp> lookupProperties) {

        // The index lookup is case-sensitive, while the tree walk compares ids ignoring case, so
        // an id that differs only in case is found by walking.
        if (null != lookupProperties) {
            AbstractProp prop = lookupProperties.get(propId);
            if (null != prop) {
                return prop;
            }
        }

        return _findProp(parentObject, propId, lookupProperties);
    }

    private static AbstractProp _findProp(AbstractObject parentObject, String propId,
            HashMap<String, AbstractProp> lookupProperties) {
        if (null == parentObject) {
            return null;
        }

        // An object's own properties are checked before its child objects, and the walk stops at
        // the first match. The index therefore covers only what was visited: with properties a, b
        // and c, a search for b indexes a and b but not c.
        for (AbstractProp prop : parentObject.getProperties()) {
            if (null != lookupProperties) {
                lookupProperties.put(prop.getId(), prop);
            }
            if (prop.getId().equalsIgnoreCase(propId)) {
                return prop;
            }
        }

        for (AbstractObject object : parentObject.getObjects()) {
            // The recursion goes through findProp rather than _findProp, so each child level
            // checks the index again before walking.
            AbstractProp foundProp = findProp(object, propId, lookupProperties);
            if (null != foundProp) {
                return foundProp;
            }
        }

        return null;
    }

    /**
     * Selects, among objects of type HYPER_V_VIRTUAL_NETWORK_MAPPING_T, the one whose path equals
     * propertyPath ignoring case, and casts the result through Object to ObjectListProperty.
     */
    public static ObjectListProperty getNetworkMappingPropertyObject(AbstractObject hostProperty, final String propertyPath) {
        ObjectListProperty listProperty = (ObjectListProperty) (Object) PropertyObjectParser.getScenarioObject(hostProperty,
                PropConstants.XmcObjectIds.HYPER_V_VIRTUAL_NETWORK_MAPPING_T, new IPredicate() {
                    @Override
                    public boolean compare(AbstractObject object) {
                        return object.getPath().equalsIgnoreCase(propertyPath);
                    }
                });
        return listProperty;
    }
}
