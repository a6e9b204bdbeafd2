/*
 * Keeps, in memory, the property objects fetched for one scenario on one control service, each
 * keyed by host index and data type. getProperty serves a request from the list when it can and
 * otherwise asks the scenarios service, storing the answer and adopting the requested ids.
 * addProp, updateHostProp, removeHostProp and setScenarioCacheId do nothing unless their ids match
 * the ones the cache holds. Entries carry no scenario id of their own, so clear or
 * resetCacheToCurrentScenario has to run when the scenario changes.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.cache;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.BaseAsyncCallbackEx;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.HostProp;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.LinkedList;
import java.util.List;

public class ClientCache {

    private final ComponentContext componentContext;
    private ControlServiceId controlServiceId;
    /**
     * Sent with every server fetch; it stays empty until setScenarioCacheId is called with the ids
     * the cache holds, and clear resets it.
     */
    private String scenarioCacheId = "";
    private ScenarioId scenarioId;

    /**
     * Passed to a getProperty caller's onFailure when a reply arrives after the cache has moved to
     * another scenario; the caller has to clear and reload.
     */
    public class ClearingCacheRequired extends Throwable {
    };

    /**
     * @return the controlServiceId
     */
    public ControlServiceId getControlServiceId() {
        return controlServiceId;
    }

    public void resetCacheToCurrentScenario(ControlServiceId csId, ScenarioId scenarioId) {
        // Clearing first drops the previous scenario's entries and cache id before the new ids are
        // set.
        clear();
        this.controlServiceId = csId;
        this.scenarioId = scenarioId;
    }

    /**
     * @return the scenarioId
     */
    public ScenarioId getScenarioId() {
        return scenarioId;
    }

    /**
     * A plain list scanned by findPropertyInCache. Each add path looks up the same host index and
     * type first and adds only when that finds nothing.
     */
    private List<CachedProperty> properties = new LinkedList<CachedProperty>();

    public List<CachedProperty> getCachedProperties() {
        return properties;
    }

    public ClientCache(ComponentContext componentContext) {
        this.componentContext = componentContext;
    }

    /**
     * Each entry is emptied before the list is dropped, so code still holding an entry sees it
     * blank instead of showing stale data. The ids become fresh objects, which the id checks in
     * the mutators then compare against.
     */
    public void clear() {

        controlServiceId = new ControlServiceId();
        scenarioId = new ScenarioId(0L);

        for (CachedProperty cachedProperty : properties) {
            cachedProperty.clear();
        }
        properties.clear();
        scenarioCacheId = "";
    }

    public CachedProperty addProp(ControlServiceId controlServiceId, ScenarioId scenarioId, Long hostIndex,
            AbstractObject abstractObject, ScenarioDataType type) {
        // Calls for other ids return null and leave the cache untouched.
        if (!controlServiceId.isIdenticalTo(this.controlServiceId) || !scenarioId.isIdenticalTo(this.scenarioId)) {
            return null;
        }

        // An existing entry wins, and the abstractObject argument is then ignored.
        CachedProperty property = findPropertyInCache(hostIndex, type);
        if (null != property) {
            return property;
        }

        property = new CachedProperty();
        // A null host index is stored as 0.
        property.hostIndex = hostIndex == null ? 0 : hostIndex;
        property.dataType = type;
        property.propertyObject = abstractObject;

        properties.add(property); // Memory cache

        return property;
    }

    public CachedProperty updateHostProp(ControlServiceId controlServiceId, ScenarioId scenarioId, Long hostIndex,
            HostProp result) {
        if (!controlServiceId.isIdenticalTo(this.controlServiceId) || !scenarioId.isIdenticalTo(this.scenarioId)) {
            return null;
        }

        // Replaces the object of an existing entry in place, so holders of that entry see the new
        // host data. The id index of the old object goes with it.
        CachedProperty property = findPropertyInCache(hostIndex, ScenarioDataType.HOST_PROPERTIES_E);
        if (null != property) {
            property.propertyObject = result;
            property.lookupProperties.clear();
            return property;
        }

        property = new CachedProperty();
        property.hostIndex = hostIndex == null ? 0 : hostIndex;
        property.dataType = ScenarioDataType.HOST_PROPERTIES_E;
        property.propertyObject = result;

        properties.add(property); // Memory cache

        return property;
    }

    /**
     * Returns the removed host entry with its object set to null, or null when the ids differ or
     * there is no such entry.
     */
    public CachedProperty removeHostProp(ControlServiceId controlServiceId, ScenarioId scenarioId, Long hostIndex) {
        if (!controlServiceId.isIdenticalTo(this.controlServiceId) || !scenarioId.isIdenticalTo(this.scenarioId)) {
            return null;
        }

        CachedProperty property = findPropertyInCache(hostIndex, ScenarioDataType.HOST_PROPERTIES_E);
        if (null != property) {
            property.propertyObject = null;
            properties.remove(property);
            return property;
        }

        return null;
    }

    public void getProperty(final ControlServiceId controlServiceId, final ScenarioId scenarioId, final Long hostIndex,
            final ScenarioDataType type, final AsyncCallback<CachedProperty> callback) {
        // A request for other ids wipes the cache before the lookup. The ids themselves are only
        // adopted in onSuccess, once the server answers.
        if (!controlServiceId.isIdenticalTo(this.controlServiceId) || !scenarioId.isIdenticalTo(this.scenarioId)) {
            clear();
        }

        CachedProperty property = findPropertyInCache(hostIndex, type);
        if (null != property) {
            callback.onSuccess(property);
            return;
        }

        final ClientCache outThis = this;

        // Find it in server
        final ScenarioId currScenarioId = new ScenarioId();
        currScenarioId.setId(scenarioId.getId());
        currScenarioId.setCacheId(getScenarioCacheId());

        componentContext.getScenariosService().getScenarioProperties(controlServiceId, currScenarioId, type,
                hostIndex == null ? 0 : hostIndex, new BaseAsyncCallbackEx<AbstractObject>(this.controlServiceId, currScenarioId) {
                    @Override
                    public void onFailure(Throwable caught) {
                        callback.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(AbstractObject result) {

                        // Drops the reply if, while it was pending, the cache came to hold valid
                        // ids for another control service or scenario. For example, a fetch for
                        // scenario 5 that returns after resetCacheToCurrentScenario switched to
                        // scenario 7 fails with ClearingCacheRequired.
                        if ((ClientCache.this.controlServiceId.isValid() && !controlServiceId.isIdenticalTo(
                                ClientCache.this.controlServiceId))
                                || (ClientCache.this.scenarioId.isValid() && !scenarioId.isIdenticalTo(
                                        ClientCache.this.scenarioId))) {
                            // the cache now belongs to another scenario; the caller has to clear it and re-load
                            callback.onFailure(new ClearingCacheRequired());
                            return;
                        }

                        CachedProperty prop = new CachedProperty();
                        prop.hostIndex = hostIndex == null ? 0 : hostIndex;
                        prop.dataType = type;
                        prop.propertyObject = result;

                        // Another request for the same key may have completed first. Returning its
                        // entry keeps a single entry per key, and the new result is discarded.
                        CachedProperty property = findPropertyInCache(hostIndex, type);
                        if (null != property) {
                            callback.onSuccess(property);
                            return;
                        }

                        properties.add(prop); // Memory cache

                        {
                            // Adopting the request's ids here means that after clear, the first
                            // successful fetch decides which scenario the cache belongs to.
                            outThis.controlServiceId = controlServiceId;
                            outThis.scenarioId = scenarioId;

                        }

                        callback.onSuccess(prop); // Return result to caller

                    }
                });
    }

    /**
     * Scenario-level properties match any entry of type SCENARIO_PROPERTIES_E whatever its host
     * index. Other types need both type and host index to match. For those types hostIndex must be
     * non-null, since comparing it with the long field unboxes it.
     */
    public CachedProperty findPropertyInCache(Long hostIndex, ScenarioDataType type) {
        for (CachedProperty property : properties) {
            if (type.compareTo(ScenarioDataType.SCENARIO_PROPERTIES_E) == 0) {
                if (property.dataType.compareTo(ScenarioDataType.SCENARIO_PROPERTIES_E) == 0) {
                    return property;
                }
            } else if (property.dataType.compareTo(type) == 0 && hostIndex == property.hostIndex) {
                return property;
            }
        }
        return null;
    }

    public String getScenarioCacheId() {
        return scenarioCacheId;
    }

    /**
     * Ignored unless the ids match the ones the cache holds, so a late answer for another scenario
     * cannot set the cache id.
     */
    public void setScenarioCacheId(ControlServiceId controlServiceId, ScenarioId scenarioId, String cacheId) {
        if (!controlServiceId.isIdenticalTo(this.controlServiceId) || !scenarioId.isIdenticalTo(this.scenarioId)) {
            return;
        }

        this.scenarioCacheId = cacheId;
    }

    public void clearCacheId() {
        this.scenarioCacheId = "";
    }
}
