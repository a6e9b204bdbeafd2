/*
 * Keeps the client-side state behind a scenario property page. It loads scenario and host property
 * objects through a client cache, turns them into tree models for the views, tracks edits as
 * modified records, and sends changed objects to the scenarios service when saving. Tree requests
 * first fetch the presentation and XO config XML documents and store them on the parser. They then
 * load cached properties through chained callbacks, with scenario properties loaded before host
 * properties. Edits go through the updateModifiedRecord family, which keeps per-entry maps of
 * original and current values and publishes a CurrentPropertyChangedEvent. Call
 * resetCacheToCurrentScenario before any load or save, and attachPropertyView before the host or
 * HA update methods that look up open views.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.cache.CachedProperty;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.cache.ClientCache;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.cache.PropertyHelper;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.editorlistener.IPropertyEditorEventListener;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.editorlistener.PropertyEditorEventListener;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.editors.PropertyMultiEntryEditor;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propparsers.IPredicate;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propparsers.NodeVisitor;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propparsers.PropertyObjectParser;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propparsers.RegPredicate;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentPropertyChangedEvent;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioDataByTypeResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ParameterWithDirtyProperties;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioDataType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioRootDirectories;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveProperty;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants.XmcObjectIds;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.HostProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.ObjectListProperty;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.P2vAutoDiscoveryProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropMultientryEx;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.RegKeyProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.RootDirectoryProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.ScenarioProp;
import com.extjs.gxt.ui.client.util.Util;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.xml.client.Document;
import com.google.gwt.xml.client.XMLParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Provide APIs and share data structure for scenario property page.
 * Such as, scenario info, host info. 
 *
 */
public class ScenarioPropertyControl
{
    /**
     * Supplies the scenarios service, the progress bar, UI messages and the event publishing used
     * throughout this class.
     */
    private ComponentContext componentContext = null;

    /**
     * Holds the fetched property objects per host index and data type, together with their
     * modified records and the scenario cache id; every read, edit and save here goes through it.
     */
    private ClientCache clientCache = null;
    /**
     * Shared with the editor listener and the parser so display values are localized the same way,
     * and applied to a model after its edit has been recorded.
     */
    private LocalizationHelper localizationHelper = null;

    /**
     * Builds the root directory tree model for a scenario and converts edited root directory
     * models back into a directory list.
     */
    private RootDirectoryController rdc = null;

    /**
     * Created as an anonymous subclass in the constructor so its scenario property lookups read
     * this control's cache; it also keeps the presentation and XO config documents once they are
     * fetched.
     */
    private PropertyObjectParser propertyObjectParser = null;
    private PropertyEditorEventListener propertyEditorEventListener = null;

    /**
     * Set by resetCacheToCurrentScenario; its name and HA settings go into save parameters, and
     * its signature and editing flag are updated after a successful save.
     */
    private ScenarioBriefInfo scenarioInfo = null;
    /**
     * Passed to every cache load and service call together with controlServiceId; both remain null
     * until resetCacheToCurrentScenario runs.
     */
    private ScenarioId scenarioId = null;
    private ControlServiceId controlServiceId = null;

    /**
     * Set by attachPropertyView; updateHostScenarioProperties and updateHAProperty use it to find
     * an open tree view by tag and host index.
     */
    IPropertyViewAsker propertyViewAsker = null;

    /**
     * Use for foreach method.
     *
     * @param <T>
     */
    interface ForeachFunction<T>
    {
        /**
         * Applied by foreachProperty to each property it reaches in an object tree.
         */
        void call(T arg);
    }

    /**
     *Provide constructor with specified component context.
     *
     * @param cmpContext
     */
    public ScenarioPropertyControl(ComponentContext cmpContext)
    {
        super();
        componentContext = cmpContext;
        clientCache = new ClientCache(cmpContext);
        localizationHelper = new LocalizationHelper(cmpContext);
        // The listener receives this control so editor events can record their changes back
        // through it.
        propertyEditorEventListener = new PropertyEditorEventListener(
            cmpContext, localizationHelper, this);
        // The override routes the parser's scenario property lookups to getScenarioProperty, which
        // reads the scenario properties cached at index 0 and yields an empty string for a missing
        // key.
        propertyObjectParser = new PropertyObjectParser(cmpContext,
            localizationHelper) {
            @Override
            public String getScenarioProperty(String key)
            {
                return ScenarioPropertyControl.this.getScenarioProperty(key);
            }
        };
        rdc = new RootDirectoryController(cmpContext);
    }

    /**
     * Bind to the property view.
     *
     * @param propertyViewAsker
     */
    public void attachPropertyView(IPropertyViewAsker propertyViewAsker)
    {
        this.propertyViewAsker = propertyViewAsker;

        // The check only runs with assertions enabled and comes after the assignment, so it does
        // not stop the value from being stored.
        assert (null != propertyViewAsker) : "view asker should be not be null pointer";
    }

    /**
     * Expand or collapse the PropertyTree After receiving CurrentPropertyChangedEvent Event
     *
     * @param changeEvent
     */
    public void expandOrCallapsePropertyTree(CurrentPropertyChangedEvent changeEvent)
    {
        // The selected node's name identifies which child node of the view is rebuilt or removed.
        String nodename = changeEvent.getSelectedPropertyModel().getName();
        // Expanding rebuilds the node's subtree from the already cached property object;
        // collapsing removes it through deleteChildNode without touching the cache.
        if (changeEvent.wantExpand())
        {
            ScenarioBriefInfo scenarioInfo = this.scenarioInfo;
            // A null result, from an uncached data type or a parser exception, leaves the tree as
            // it is.
            PropertyModel modelData = getSpecificDataModel(scenarioInfo, nodename, changeEvent.getPropertyTreeView());
            if (null != modelData)
            {
                // replace the old node then expand it. 
                changeEvent.getPropertyTreeView().replaceChildNodeAndExpand(nodename, modelData);
            }
        }
        else
        {
            changeEvent.getPropertyTreeView().deleteChildNode(nodename);
        }
    }

    /**
     * Get ParameterWithDirtyProperties with the specified extra XML String.
     *
     * @param extraXMLString
     * @return
     */
    public ParameterWithDirtyProperties generateParameterWithDirtyProperties(String extraXMLString)
    {
        // Bundles the dirty properties with the current cache id and the scenario's id and name;
        // scenarioId and scenarioInfo are dereferenced, so resetCacheToCurrentScenario must have
        // run first.
        ParameterWithDirtyProperties param = new ParameterWithDirtyProperties();

        param.setExtraParameterXMLString(extraXMLString);
        param.setCacheID(getCacheId());
        // Only cached entries that report a change contribute, each carrying its whole property
        // object.
        param.setDirtyProperties(getChangedPropertis());
        param.setScenarioId(this.scenarioId.getId());
        param.setScenarioName(this.scenarioInfo.getName());

        return param;
    }

    /**
     * The left property's type picks the comparison: multiple-entry values go through
     * ComplexComparator, anything else compares value strings exactly, so "1" and "01" count as
     * different.
     */
    private boolean compareProperty(AbstractProp left, AbstractProp right)
    {
        if (AbstractProp.isMultipleEntry(left.getType()))
        {
            return new ComplexComparator().compare(left, right) == 0;
        }
        else
        {
            return 0 == left.getValueStr().compareTo(right.getValueStr());
        }
    }

    /**
     * Depth-first walk that visits an object's own properties before recursing into each child
     * object; a null object ends that branch without calling the function.
     */
    private void foreachProperty(AbstractObject scenarioPropObject, ForeachFunction<AbstractProp> func)
    {
        if (null == scenarioPropObject)
        {
            return;
        }

        for (AbstractProp prop : scenarioPropObject.getProperties())
        {
            func.call(prop);
        }

        for (AbstractObject object : scenarioPropObject.getObjects())
        {
            foreachProperty(object, func);
        }
    }

    /**
     * Loads the scenario properties for this host index into the cache first, then the host
     * properties, and parses only the host object into a "host_prop" tree model. A failure in
     * either load goes straight to outerCallback.
     */
    private void _addScenarioTreeModel(final ScenarioBriefInfo scenarioInfo, final long hostIndex,
        final AsyncCallback<List<PropertyModel>> outerCallback)
    {
        AsyncCallback<CachedProperty> innerCallback = new AsyncCallback<CachedProperty>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                outerCallback.onFailure(caught);
            }

            @Override
            public void onSuccess(CachedProperty result)
            {
                // Runs only after the scenario properties load has succeeded, so both entries are
                // cached when the host tree is built.
                _getClientCachedProperty(hostIndex, ScenarioDataType.HOST_PROPERTIES_E,
                    new AsyncCallback<CachedProperty>()
                    {
                        @Override
                        public void onFailure(Throwable caught)
                        {
                            outerCallback.onFailure(caught);
                        }

                        @Override
                        public void onSuccess(CachedProperty result)
                        {
                            outerCallback.onSuccess(propertyObjectParser.generatePropertyTreeModel(
                                scenarioInfo, hostIndex, "host_prop", result.getDataType(),
                                result.getPropertyObject(), null));
                        }
                    });
            }
        };

        // load the scenario properties first, then the host properties
        _getClientCachedProperty(hostIndex, ScenarioDataType.SCENARIO_PROPERTIES_E, innerCallback);
    }

    /**
     * Every cache load here passes the control service and scenario ids set by
     * resetCacheToCurrentScenario together with the requested host index and data type.
     */
    private void _getClientCachedProperty(Long hostIndex, ScenarioDataType type,
        AsyncCallback<CachedProperty> callback)
    {
        clientCache.getProperty(controlServiceId, scenarioId, hostIndex, type, callback);
    }

    /**
     * Gathers monitored services from the scenario properties, and registry key lists and root
     * directories from the host properties, into one ScenarioRootDirectories. Both nested
     * callbacks fill the same holder, so the scenario step finishes before the host step adds its
     * part and the model is built.
     */
    private void _getRootDirTreeModel(final ScenarioBriefInfo scenarioInfo, final long hostIndex,
        final AsyncCallback<List<PropertyModel>> outerCallback)
    {
        final ScenarioRootDirectories scenarioRootDir = new ScenarioRootDirectories();

        AsyncCallback<CachedProperty> innerCallback = new AsyncCallback<CachedProperty>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                outerCallback.onFailure(caught);
            }

            @Override
            public void onSuccess(CachedProperty result)
            {
                // setRootDirPropObjects reads only from a scenario object whose id is SCENARIO_T;
                // any other object leaves the holder unchanged.
                setRootDirPropObjects(scenarioRootDir, ScenarioDataType.SCENARIO_PROPERTIES_E,
                    result.getPropertyObject());

                _getClientCachedProperty(hostIndex, ScenarioDataType.HOST_PROPERTIES_E,
                    new AsyncCallback<CachedProperty>()
                    {
                        @Override
                        public void onFailure(Throwable caught)
                        {
                            outerCallback.onFailure(caught);
                        }

                        @Override
                        public void onSuccess(CachedProperty result)
                        {
                            setRootDirPropObjects(scenarioRootDir, ScenarioDataType.HOST_PROPERTIES_E,
                                result.getPropertyObject());

                            // The root directory controller receives this control as well as the
                            // filled holder.
                            outerCallback.onSuccess(rdc.createRootDirectoriesModel(ScenarioPropertyControl.this,
                                scenarioInfo, scenarioRootDir));
                        }
                    });
            }
        };

        _getClientCachedProperty(hostIndex, ScenarioDataType.SCENARIO_PROPERTIES_E, innerCallback);
    }

    /**
     * Clear the Cache that is used for scenario property.
     */
    public void clearCache()
    {
        // Publishes an empty CurrentPropertyChangedEvent with this control as sender once the
        // cache is cleared and the modified records are dropped.
        clientCache.clear();
        purgeChanges();
        componentContext.publishEvent(new CurrentPropertyChangedEvent(), this);
    }

    /**
     * Reset the used old scenario mData to the new scenario Data. 
     *  
     * @param controlSerivceId
     * @param scenarioInfo
     */
    public void resetCacheToCurrentScenario(ControlServiceId controlSerivceId, ScenarioBriefInfo scenarioInfo)
    {
        // Must run before any cache load, tree request or save, because the ids stored here are
        // passed to every service call.
        assert (null != controlSerivceId && null != scenarioInfo) : "null pointer to reset Scenario property Control.";

        this.controlServiceId = controlSerivceId;
        this.scenarioInfo = scenarioInfo;
        this.scenarioId = scenarioInfo.getId();
        // The cache is pointed at the same control service and scenario so its lookups and saves
        // match these fields.
        clientCache.resetCacheToCurrentScenario(controlSerivceId, scenarioInfo.getId());
    }

    /**
     * Maps a view tag to a load. "scenario_prop" and "ha_prop" both read scenario properties,
     * "host_prop" and "root_dir" go to their own two-step loaders, and any other tag fails. For
     * example, "ha_prop" loads SCENARIO_PROPERTIES_E for the given host index and parses it with
     * the tag "ha_prop".
     */
    private void generateDataModel(final ScenarioBriefInfo scenarioInfo, final long hostIndex, final String tag,
        final AsyncCallback<List<PropertyModel>> callback)
    {
        try
        {
            // SCENARIO_MAX_E is only a starting value; each branch below replaces it, returns, or
            // throws.
            ScenarioDataType type = ScenarioDataType.SCENARIO_MAX_E;
            if (tag.equals("scenario_prop"))
            {
                type = ScenarioDataType.SCENARIO_PROPERTIES_E;
            }
            else if (tag.equals("host_prop"))
            {
                _addScenarioTreeModel(scenarioInfo, hostIndex, callback);
                return;
            }
            else if (tag.equals("ha_prop"))
            {
                type = ScenarioDataType.SCENARIO_PROPERTIES_E;
            }
            else if (tag.equals("root_dir"))
            {
                _getRootDirTreeModel(scenarioInfo, hostIndex, callback);
                return;
            }
            else
            {
                // Thrown only to reach the catch below, which reports the failure with a null
                // cause.
                throw new Exception("invalid tag: " + tag);
            }

            _getClientCachedProperty(hostIndex, type, new AsyncCallback<CachedProperty>()
            {
                @Override
                public void onFailure(Throwable caught)
                {
                    callback.onFailure(caught);
                }

                @Override
                public void onSuccess(CachedProperty result)
                {
                    try
                    {
                        callback.onSuccess(propertyObjectParser.generatePropertyTreeModel(scenarioInfo, hostIndex,
                            tag, result.getDataType(), result.getPropertyObject(), null));
                    }
                    catch (Exception e)
                    {
                        // Parser errors inside the async handler are printed and reported to the
                        // callback instead of escaping the handler.
                        e.printStackTrace();
                        callback.onFailure(e);
                    }
                }
            });
        }
        catch (Exception e)
        {
            // The caught exception is not passed on; the callback receives null as the cause.
            callback.onFailure(null);
        }
    }

    /**
     * Cache lookup only: returns null when nothing of this type is cached for the host index,
     * without starting a load. The object id and predicate are passed through to
     * getScenarioObject.
     */
    public AbstractObject getCachedObject(long hostIndex, ScenarioDataType type, XmcObjectIds objId,
        IPredicate predicate)
    {
        CachedProperty cachedProperty = clientCache.findPropertyInCache(hostIndex, type);
        if (null == cachedProperty)
        {
            return null;
        }

        return PropertyObjectParser.getScenarioObject(cachedProperty.getPropertyObject(), objId, predicate);
    }

    /**
     * Returns null when nothing is cached for this host index and type; no load is started.
     */
    public CachedProperty getCachedProperty(Long hostIndex, ScenarioDataType type)
    {
        return clientCache.findPropertyInCache(hostIndex, type);
    }

    public List<String> getEnumValueList(String enumName)
    {
        return propertyObjectParser.getEnumValueList(enumName);
    }

    public IPropertyEditorEventListener getPropertyEditorEventListener()
    {
        return propertyEditorEventListener;
    }

    /**
     * The presentation and XO config documents are fetched once, one after the other at host index
     * 0, and stored on the parser. Later calls skip straight to generateDataModel.
     */
    public void getPropertyTreeModel(final ScenarioBriefInfo scenarioInfo,final long hostIndex, final String tag,
        final AsyncCallback<List<PropertyModel>> callback)
    {
        final AsyncCallback<List<PropertyModel>> outerCallback = callback;
        final String outerTag = tag;
        
        // Both documents must be present; if only the presentation was loaded, for example by
        // getXoPresentation, both are fetched again.
        if (this.propertyObjectParser.getDocPresentation() != null
            && propertyObjectParser.getDocXoConfig() != null)
        {
            generateDataModel(scenarioInfo, hostIndex, tag, outerCallback);
            return;
        }

        componentContext.getScenariosService().getScenarioDatabyType(controlServiceId, scenarioId, 0L,
            ScenarioDataType.SCENARIO_PRESENTATION_E, null, new AsyncCallback<GetScenarioDataByTypeResult>()
            {
                @Override
                public void onFailure(Throwable caught)
                {
                    // Service failures in either fetch are reported with a null cause.
                    outerCallback.onFailure(null);
                }

                @Override
                public void onSuccess(GetScenarioDataByTypeResult result)
                {
                    // The presentation is stored before the second request, so a failure fetching
                    // the XO config still leaves it on the parser.
                    propertyObjectParser.setDocPresentation(XMLParser.parse(result.getStringResult()));
                    componentContext.getScenariosService().getScenarioDatabyType(controlServiceId, scenarioId, 0L,
                        ScenarioDataType.SCENARIO_XOCONFIG_E, null, new AsyncCallback<GetScenarioDataByTypeResult>()
                        {
                            @Override
                            public void onFailure(Throwable caught)
                            {
                                outerCallback.onFailure(null);
                            }

                            @Override
                            public void onSuccess(GetScenarioDataByTypeResult result)
                            {
                                propertyObjectParser.setDocXoConfig(XMLParser.parse(result.getStringResult()));
                                generateDataModel(scenarioInfo, hostIndex, outerTag, outerCallback);
                            }
                        });
                }
            });
    }

    /**
     * Preloads the scenario properties at index 0, then the host properties at indexes 1 and 2, in
     * sequence. The callback gets false as soon as a load returns no result or no property object,
     * and true only when all three have one. A service failure is passed through onFailure.
     */
    public void getAllScenarioPropertiesToCache(final AsyncCallback<Boolean> outerCallback)
    {
        AsyncCallback<CachedProperty> innerCallBack = new AsyncCallback<CachedProperty>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                outerCallback.onFailure(caught);
            }

            @Override
            public void onSuccess(CachedProperty result)
            {
                if (null == result || null == result.getPropertyObject())
                {
                    outerCallback.onSuccess(false);
                    return;
                }
                System.out.println("Attempting to get the scenario properties successfully.");

                _getClientCachedProperty(1L, ScenarioDataType.HOST_PROPERTIES_E, new AsyncCallback<CachedProperty>()
                {
                    @Override
                    public void onFailure(Throwable caught)
                    {
                        outerCallback.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(CachedProperty result)
                    {
                        if (null == result || null == result.getPropertyObject())
                        {
                            outerCallback.onSuccess(false);
                            return;
                        }
                        System.out.println("Attempting to get the Master properties successfully.");

                        _getClientCachedProperty(2L, ScenarioDataType.HOST_PROPERTIES_E,
                            new AsyncCallback<CachedProperty>()
                            {
                                @Override
                                public void onFailure(Throwable caught)
                                {
                                    outerCallback.onFailure(caught);
                                }

                                @Override
                                public void onSuccess(CachedProperty result)
                                {
                                    if (null == result || null == result.getPropertyObject())
                                    {
                                        outerCallback.onSuccess(false);
                                    }
                                    else
                                    {
                                        System.out.println("Attempting to get the Replica properties successfully.");
                                        outerCallback.onSuccess(true);
                                    }
                                }
                            });
                    }
                });
            }
        };
        // Index 0 starts the chain, matching the index that scenario property lookups use
        // elsewhere in this class.
        _getClientCachedProperty(0L, ScenarioDataType.SCENARIO_PROPERTIES_E, innerCallBack);
    }

    /**
     * Get the specified key of the scenario property.
     *
     * @param key
     * @return
     */
    public String getScenarioProperty(String key)
    {
        // A missing property yields an empty string instead of null.
        AbstractProp prop = getScenarioAbstractProp(key);
        if (null == prop)
        {
            return "";
        }
        return prop.getValueStr();
    }

    /**
     * Looks only at the scenario properties cached at index 0; if they are not cached, it returns
     * null without loading them.
     */
    public AbstractProp getScenarioAbstractProp(String propertyID)
    {
        CachedProperty cachedProperty = clientCache.findPropertyInCache(0L, ScenarioDataType.SCENARIO_PROPERTIES_E);
        if (null != cachedProperty && cachedProperty.findProp(propertyID) != null)
        {
            // findProp is called twice, once for the test and once for the returned value.
            return cachedProperty.findProp(propertyID);
        }
        return null;
    }

    /**
     * Builds a model for one node: a NodeVisitor created with nodename is handed to the parser
     * along with the cached object, and its root is returned. Returns null when the view's data
     * type is not cached or the parser throws.
     */
    public PropertyModel getSpecificDataModel(ScenarioBriefInfo scenarioInfo, String nodename, PropertyTreeView sender)
    {
        try
        {
            // The view's tag picks the data type and its currentHostIndex picks the host, so the
            // cached entry matches the view that sent the event.
            ScenarioDataType type = PropertyViewTags.tagToScenarioDataType(sender.getPropTag());
            CachedProperty cachedProperty = clientCache.findPropertyInCache(sender.currentHostIndex, type);
            if (null == cachedProperty)
            {
                return null;
            }

            NodeVisitor visitor = new NodeVisitor(nodename);
            propertyObjectParser.generatePropertyTreeModel(scenarioInfo, sender.currentHostIndex, sender.getPropTag(),
                type, cachedProperty.getPropertyObject(), visitor);

            return visitor.root;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Returns the stored presentation document immediately when present; otherwise it fetches it
     * at host index 0, stores it on the parser and returns it. Unlike getPropertyTreeModel, a
     * failure passes on the original cause.
     */
    public void getXoPresentation(AsyncCallback<Document> callback)
    {
        if (propertyObjectParser.getDocPresentation() != null)
        {
            callback.onSuccess(propertyObjectParser.getDocPresentation());
            return;
        }

        componentContext.getScenariosService().getScenarioDatabyType(controlServiceId, scenarioId, 0L,
            ScenarioDataType.SCENARIO_PRESENTATION_E, null, new AsyncCallback<GetScenarioDataByTypeResult>()
            {
                @Override
                public void onFailure(Throwable caught)
                {
                    callback.onFailure(caught);
                }

                @Override
                public void onSuccess(GetScenarioDataByTypeResult result)
                {
                    propertyObjectParser.setDocPresentation(XMLParser.parse(result.getStringResult()));
                    callback.onSuccess(propertyObjectParser.getDocPresentation());
                }
            });
    }

    /**
     * Get the changed properties from the cache list.
     *
     * @return
     */
    public List<ScenarioSaveProperty> getChangedPropertis()
    {
        // Each changed cached entry becomes one save entry tagged with the cache's scenario id,
        // its host index and its data type.
        List<ScenarioSaveProperty> properties = new ArrayList<ScenarioSaveProperty>();
        for (CachedProperty property : clientCache.getCachedProperties())
        {
            if (!property.changed())
            {
                continue;
            }
            properties.add(new ScenarioSaveProperty(clientCache.getScenarioId().getId(), property.getHostIndex(),
                property.getDataType(), property.getPropertyObject()));
        }
        return properties;
    }

    /**
     * remove the cached property, if host ID is not in exclusive list.The value of host id is 0 when it is scenario properties.
     */
    public void purgeCachedProperties(List<Long> exclusiveIndexList)
    {
        // An empty cache returns early; the loop below would do nothing for it anyway.
        if (clientCache.getCachedProperties().size() == 0)
        {
            return;
        }
        // Walks backwards so removing by index does not shift entries not yet visited. Example:
        // entries for hosts [0, 1, 2] with exclusive list [0, 2] keep index 2, remove index 1 and
        // keep index 0.
        for (int propIt = clientCache.getCachedProperties().size() - 1; propIt >= 0; --propIt)
        {
            CachedProperty currentCachedItem = clientCache.getCachedProperties().get(propIt);
            if (!exclusiveIndexList.contains(currentCachedItem.getHostIndex()))
            {
                clientCache.getCachedProperties().remove(propIt);
            }
        }
    }

    /**
     * A non-empty scenario cache id counts as a pending topology change; addCachedProp and
     * removeCachedProp store a cache id, and saveProperty clears it after a successful save.
     */
    private boolean isScenarioTopologyChanged()
    {
        return !clientCache.getScenarioCacheId().isEmpty();
    }

    /**
     * True as soon as one cached entry reports a change; otherwise the pending cache id decides.
     */
    public boolean hasChanged()
    {
        for (CachedProperty property : clientCache.getCachedProperties())
        {
            if (property.changed())
            {
                return true;
            }
        }
        return isScenarioTopologyChanged();
    }

    /**
     * Purge all the changes.
     */
    private void purgeChanges()
    {
        // Only the modified records are cleared here; this method does not touch the property
        // values set during editing.
        for (CachedProperty property : clientCache.getCachedProperties())
        {
            property.clearModifiedRecords();
        }
    }

    /**
     * Rename the scenario name stored in the cached scenario properties.
     */
    public void renameCachedScenarioName(String newName)
    {
        // Only the scenario properties cached at index 0 are updated, and nothing happens when
        // they or the ScenarioName property are missing.
        CachedProperty cachedProperty = clientCache.findPropertyInCache(0L, ScenarioDataType.SCENARIO_PROPERTIES_E);
        if (null == cachedProperty)
        {
            return;
        }

        AbstractProp prop = cachedProperty.findProp("ScenarioName");
        if (null == prop)
        {
            return;
        }
        // The value is set directly, without adding a modified record or publishing an event.
        prop.setValue(newName);
    }

    /**
     * Calls the service only when changed entries exist or a topology cache id is pending;
     * otherwise it reports success with a new ScenarioSaveResult(true). The progress bar is shown
     * first and hidden on each of the four outcomes.
     */
    public void saveProperty(final BaseAsyncCallback<ScenarioSaveResult> outerResult)
    {
        final ScenarioSaveParams scenarioParams = new ScenarioSaveParams(clientCache.getScenarioId(),
            clientCache.getScenarioCacheId());
        scenarioParams.setScenarioName(this.scenarioInfo.getName());
        // The failover host index is sent only for HA scenarios.
        if (this.scenarioInfo.isHA())
        {
            scenarioParams.setFailoverHostIndex(this.scenarioInfo.getFailoverHostIndex());
        }

        componentContext.showProgressBar(componentContext.getUIMessages().sceanrio_waitSaveProperty());

        List<ScenarioSaveProperty> changedProperties = getChangedPropertis();
        if (changedProperties.size() > 0 || isScenarioTopologyChanged())
        {
            componentContext.getScenariosService().saveScenarioProperties(clientCache.getControlServiceId(),
                scenarioParams, changedProperties, new AsyncCallback<ScenarioSaveResult>()
                {
                    @Override
                    public void onFailure(Throwable caught)
                    {
                        componentContext.hideProgressBar();

                        outerResult.onFailure(caught);

                        // Inside the anonymous callback, this refers to the callback object, which
                        // is therefore what is passed as the event sender.
                        componentContext.publishEvent(new CurrentPropertyChangedEvent(), this);
                    }

                    @Override
                    public void onSuccess(ScenarioSaveResult result)
                    {
                        // A false result leaves the modified records, the signature and the cache
                        // id as they were, and is still delivered through onSuccess.
                        if (result.getResult())
                        {
                            // On success, the records are dropped, the returned signature is
                            // stored on the scenario info, the editing flag is cleared and the
                            // cache id is reset before listeners and the caller are told.
                            purgeChanges();
                            scenarioInfo.setSignature(result.getSignature());
                            scenarioInfo.clearEditingFlag();
                            componentContext.hideProgressBar();
                            clientCache.clearCacheId();
                            componentContext.publishEvent(new CurrentPropertyChangedEvent(), this);
                            outerResult.onSuccess(result);
                        }
                        else
                        {
                            componentContext.hideProgressBar();
                            outerResult.onSuccess(result);
                        }
                    }
                });
        }
        else
        {
            componentContext.hideProgressBar();
            outerResult.onSuccess(new ScenarioSaveResult(true));
        }
    }

    /**
     * Sets the value of root dir prop objects.
     * 
     * @param scenarioRootDir
     * @param dataType
     * @param propertyObject
     */
    public void setRootDirPropObjects(ScenarioRootDirectories scenarioRootDir, ScenarioDataType dataType,
        AbstractObject propertyObject)
    {
        // Scenario properties contribute only the monitored service list. Host properties
        // contribute the registry key lists, with RegPredicate(true) feeding the 64-bit list and
        // RegPredicate(false) the 32-bit list, plus the root directories. An object whose id does
        // not match the data type is ignored.
        if (ScenarioDataType.SCENARIO_PROPERTIES_E == dataType
            && propertyObject.getId() == XmcObjectIds.SCENARIO_T)
        {
            AbstractObject serviceListObject = PropertyObjectParser.getScenarioObject(propertyObject,
                XmcObjectIds.MONITOR_SERVICE_LIST_T, null);

            if (null != serviceListObject)
            {
                scenarioRootDir.setMonitorService(serviceListObject.getObjects());
            }
        }
        else if (ScenarioDataType.HOST_PROPERTIES_E == dataType
            && propertyObject.getId() == XmcObjectIds.HOST_T)
        {
            AbstractObject regListObject = PropertyObjectParser.getScenarioObject(propertyObject,
                XmcObjectIds.REG_KEYS_LIST, new RegPredicate(true));
            if (null != regListObject)
            {
                // The object found for REG_KEYS_LIST must be a RegKeyProp for this cast to
                // succeed.
                scenarioRootDir.setRegistry64(((RegKeyProp) regListObject).regList.getList());
            }

            regListObject = PropertyObjectParser.getScenarioObject(propertyObject,
                XmcObjectIds.REG_KEYS_LIST, new RegPredicate(false));
            if (null != regListObject)
            {
                scenarioRootDir.setRegistry32(((RegKeyProp) regListObject).regList.getList());
            }

            AbstractObject rootDirObj = PropertyObjectParser.getScenarioObject(propertyObject,
                XmcObjectIds.ROOT_DIR_T, null);

            if (null != rootDirObj)
            {
                // The object found for ROOT_DIR_T must be a RootDirectoryProp.
                scenarioRootDir.setRootDirs(((RootDirectoryProp) rootDirObj).getRootDirectories());
            }
        }
    }

    /**
     * Dispatches by object id, and the type of data depends on it: a list of PropertyModel for
     * ROOT_DIR_T, a list of strings for REG_KEYS_LIST, and any object whose toString is the
     * content for the two P2V ids. Root directory and registry edits return their recording
     * result; the P2V ids and any other id return false. tag is used only for REG_KEYS_LIST.
     */
    public boolean updateModifiedObjectRecord(long hostIndex, XmcObjectIds objectID, final Object data, Object tag)
    {
    	switch(objectID)
    	{
		case ROOT_DIR_T:
		{
			List<PropertyModel> lstData = (List<PropertyModel>) data;
            return updateModifiedRootDirRecord(hostIndex, lstData);
		}
		case REG_KEYS_LIST:
			return updateModifiedRegistryList(hostIndex, (List<String>)data, tag);
			
		case P2V_volumes_info:
		case P2V_basic_machine_info:
			// P2V content goes into the scenario properties at index 0 regardless of hostIndex.
			updateScenarioDataBaseTree(objectID, data);
			break;			
			
		default:
			break;
    	}
    	
        return false;
    }
    
    /**
     * Ignores null or empty content. Otherwise, if the scenario's EXTERNAL_T object is a
     * P2vAutoDiscoveryProp, it adds the content under the object id's name and records a change at
     * index 0, keyed by that name, with the object as the old value and null as the new one.
     */
    private void updateScenarioDataBaseTree(XmcObjectIds objectID, Object content)
    {
    	if( null == content || Util.isEmptyString(content.toString()) )
    	{
    		return ;
    	}
    	
    	AbstractObject abstractObject = getCachedObject(0L, ScenarioDataType.SCENARIO_PROPERTIES_E, XmcObjectIds.EXTERNAL_T, null);
    	if (null == abstractObject)
    	{
    		System.out.println("Failed to find Scenario Object " + XmcObjectIds.EXTERNAL_T + ".");
    		return;
    	}
    	
    	if( abstractObject instanceof P2vAutoDiscoveryProp )
    	{
    		P2vAutoDiscoveryProp autoDiscoveryProp = (P2vAutoDiscoveryProp)abstractObject;
    		
    		autoDiscoveryProp.addDisoverInfo(objectID.toString(), content.toString());
    		updateModifiedRecord(0L, objectID.toString(), abstractObject, null);
    	}
    }

    /**
     * Records an edit made in a tree view. The view's tag and host index locate the cached entry,
     * and the model's name is the property id. The first edit always creates a record holding the
     * original value, even if the edit matches it; a later edit equal to the original removes the
     * record. Example: original "5", edit to "7" creates a record, and a second edit back to "5"
     * removes it.
     */
    public boolean updateModifiedRecord(PropertyTreeView sender, PropertyModel modelData)
    {
        ScenarioDataType type = PropertyViewTags.tagToScenarioDataType(sender.getPropTag());
        CachedProperty cachedProperty = clientCache.findPropertyInCache(sender.currentHostIndex, type);
        if (null == cachedProperty || null == modelData)
        {
            return false;
        }

        AbstractProp prop = cachedProperty.findProp(modelData.getName());
        if (null == prop)
        {
            return false;
        }

        ModifiedRecord<String> modifiedRecord = null;
        if (!cachedProperty.modifiedRecords.containsKey(modelData.getName()))
        {
            // The record is stored under prop.getId() but looked up by the model name, so the two
            // lines up only while the model name equals the property id.
            modifiedRecord = new ModifiedRecord<String>(prop.getId(), prop.getValueStr(), modelData
                .getValue().toString(), prop);
            cachedProperty.modifiedRecords.put(prop.getId(), modifiedRecord);
        }
        else
        {
            modifiedRecord = (ModifiedRecord) cachedProperty.modifiedRecords.get(modelData.getName());
            if (0 == modifiedRecord.compareWithOriginalValue(modelData.getValue().toString()))
            {
                cachedProperty.modifiedRecords.remove(modelData.getName());
            }
            else
            {
                modifiedRecord.update(modelData.getValue().toString());
            }
        }

        // The cached property takes the new value in every branch, including when the record was
        // removed.
        prop.setValue(modelData.getValue().toString());
        componentContext.publishEvent(new CurrentPropertyChangedEvent(), this);

        // Display localization runs last, after the raw value has been written to the cache.
        localizationHelper.setLocalizedDisplayValue(modelData);

        return true;

    }

    /**
     * Records a string value set from code and returns early when it equals the current value,
     * with nulls comparing equal. Example: prop "a", new value "b" creates a record from "a" to
     * "b"; a later "a" matches the original, so the record is removed and the prop becomes "a"
     * again.
     */
    public void updateModifiedRecordByProperty(CachedProperty cachedProperty, String id, AbstractProp prop,
        String newValue)
    {
        if (Util.equalWithNull(prop.getValueStr(), newValue))
        {
            return;
        }

        ModifiedRecord<String> modifiedRecord = null;
        if (!cachedProperty.modifiedRecords.containsKey(id))
        {
            modifiedRecord = new ModifiedRecord<String>(id, prop.getValueStr(), newValue, prop);
            cachedProperty.modifiedRecords.put(id, modifiedRecord);
        }
        else
        {
            modifiedRecord = (ModifiedRecord) cachedProperty.modifiedRecords.get(id);
        }

        if (0 == modifiedRecord.compareWithOriginalValue(newValue))
        {
            cachedProperty.modifiedRecords.remove(id);
        }
        else
        {
            modifiedRecord.update(newValue);
        }

        prop.setValue(newValue);
        componentContext.publishEvent(new CurrentPropertyChangedEvent(), this);
    }

    /**
     * Same bookkeeping as the string overload, driven by the value strings. When both properties
     * are multiple-entry, the list itself is copied into the cached property through setValues
     * instead of setting the value string.
     */
    public void updateModifiedRecordByProperty(CachedProperty cachedProperty, String id, AbstractProp prop,
        AbstractProp newProp)
    {
        if (Util.equalWithNull(prop.getValueStr(), newProp.getValueStr()))
        {
            return;
        }

        ModifiedRecord<String> modifiedRecord = null;
        if (!cachedProperty.modifiedRecords.containsKey(id))
        {
            modifiedRecord = new ModifiedRecord<String>(id, prop.getValueStr(), newProp.getValueStr(),
                prop);
            cachedProperty.modifiedRecords.put(id, modifiedRecord);
        }
        else
        {
            modifiedRecord = (ModifiedRecord) cachedProperty.modifiedRecords.get(id);
        }

        if (0 == modifiedRecord.compareWithOriginalValue(newProp.getValueStr()))
        {
            cachedProperty.modifiedRecords.remove(id);
        }
        else
        {
            modifiedRecord.update(newProp.getValueStr());
        }

        if (AbstractProp.isMultipleEntry(prop.getType()) && AbstractProp.isMultipleEntry(newProp.getType()))
        {
            ((PropMultientryEx) prop).setValues(((PropMultientryEx) newProp).getList());
        }
        else
        {
            prop.setValue(newProp.getValueStr());
        }
        componentContext.publishEvent(new CurrentPropertyChangedEvent(), this);
    }

    /**
     * Returns false without recording when the old value is an AbstractProp and no model is given.
     * Otherwise it records the change by host index and id through the four-argument overload,
     * which derives the data type from hostIndex, and localizes the model's display value only for
     * AbstractProp old values.
     */
    public <T> boolean updateModifiedRecord(long hostIndex, ScenarioDataType type, String id,
        PropertyModel modelData, T oldValue, T newValue)
    {
        if (oldValue instanceof AbstractProp && null == modelData)
        {
            return false;
        }

        updateModifiedRecord(hostIndex, id, oldValue, newValue);

        if (oldValue instanceof AbstractProp)
        {
            localizationHelper.setLocalizedDisplayValue(modelData);
        }

        return true;
    }

    public <T> boolean updateModifiedRecord(long hostIndex, String id, T oldValue, T newValue)
    {
        // Index 0 selects scenario properties and any other index host properties; for example,
        // hostIndex 2 looks up HOST_PROPERTIES_E for host 2.
        ScenarioDataType type = (hostIndex == 0L) ? ScenarioDataType.SCENARIO_PROPERTIES_E
            : ScenarioDataType.HOST_PROPERTIES_E;
        CachedProperty cachedProperty = clientCache.findPropertyInCache(hostIndex, type);
        if (null == cachedProperty)
        {
            // The only false result: nothing is cached at that index. The property value itself is
            // never changed here, only the record.
            return false;
        }

        ModifiedRecord<T> modifiedRecord = null;
        if (!cachedProperty.modifiedRecords.containsKey(id))
        {
            modifiedRecord = new ModifiedRecord<T>(id, oldValue, newValue);
            cachedProperty.modifiedRecords.put(id, modifiedRecord);
        }
        else
        {
            modifiedRecord = (ModifiedRecord) cachedProperty.modifiedRecords.get(id);
        }

        // A new value equal to the original removes the record, so a change followed by its undo
        // leaves no record behind.
        if (0 == modifiedRecord.compareWithOriginalValue(newValue))
        {
            cachedProperty.modifiedRecords.remove(id);
        }
        else
        {
            modifiedRecord.update(newValue);
        }

        componentContext.publishEvent(new CurrentPropertyChangedEvent(), this);

        return true;
    }

    /**
     * Writes the new list into the cached host's registry key object for the variant chosen by
     * tag, then records the change under the REG_KEYS_LIST id. tag must be a String, and a host
     * entry must be cached, since its result is dereferenced without a check.
     */
    private boolean updateModifiedRegistryList(long hostIndex, List<String> regList, Object tag)
    {
        CachedProperty cachedProperty = clientCache.findPropertyInCache(hostIndex,
            ScenarioDataType.HOST_PROPERTIES_E);
        
        boolean isx64 = true;
        String tagString = (String)tag;
        // Only the exact string "Registry32" selects the 32-bit list; any other tag keeps the
        // 64-bit one.
        if (0 == tagString.compareTo("Registry32"))
        {
            isx64 = false;
        }
        
        AbstractObject regListObject = PropertyObjectParser.getScenarioObject(cachedProperty.getPropertyObject(),
            XmcObjectIds.REG_KEYS_LIST, new RegPredicate(isx64));

        // The old value recorded is a new, empty RegKeyProp, not the list that was there before.
        RegKeyProp oldRegProp = new RegKeyProp();
        if (null != regListObject)
        {
            ((RegKeyProp) regListObject).regList.setValues(regList);
        }

        return updateModifiedRecord(hostIndex, ScenarioDataType.HOST_PROPERTIES_E,
            String.valueOf(XmcObjectIds.REG_KEYS_LIST.getValue()), null, oldRegProp, regListObject);
    }

    /**
     * Same pattern for root directories: the edited models are converted to a directory list
     * through the root directory controller and written into the cached host's ROOT_DIR_T object
     * before the change is recorded.
     */
    private boolean updateModifiedRootDirRecord(long hostIndex, List<PropertyModel> modelData)
    {
        CachedProperty cachedProperty = clientCache.findPropertyInCache(hostIndex,
            ScenarioDataType.HOST_PROPERTIES_E);

        RootDirectoryProp rootDirObj = (RootDirectoryProp) PropertyObjectParser.getScenarioObject(
            cachedProperty.getPropertyObject(), XmcObjectIds.ROOT_DIR_T, null);

        RootDirectoryProp oldRootDirObj = new RootDirectoryProp();
        if (null != rootDirObj)
        {
            rootDirObj.setRootDirectories(rdc.getRootDirList(modelData));
        }

        return updateModifiedRecord(hostIndex, ScenarioDataType.HOST_PROPERTIES_E,
            String.valueOf(XmcObjectIds.ROOT_DIR_T.getValue()), null, oldRootDirObj, rootDirObj);
    }

    /**
     * Merges an incoming property object into the cache and into an open view. For each property
     * the view shows, a differing value updates the model, through a multi-entry editor for list
     * values or by setting "value" and recording it. A property the view does not show is written
     * to the cached entry through updateModifiedRecordByProperty. Values equal to what is shown or
     * cached are skipped.
     */
    public void updateScenarioProperty(final PropertyTreeView sender, final long hostIndex,
        final AbstractObject propObject)
    {
        foreachProperty(propObject, new ForeachFunction<AbstractProp>()
        {
            public void call(AbstractProp arg)
            {
                boolean needUpdateCache = true;
                if (null != sender)
                {
                    final PropertyTreeView propView = (PropertyTreeView) sender;
                    PropertyModel model = (PropertyModel) (propView.treeStore.findModel(arg
                        .getId()));
                    if (model != null)
                    {
                        // A model without a property object is skipped as well, and then the cache
                        // is not updated for that property either.
                        if (null == model.getPropertyObject()
                            || compareProperty(model.getPropertyObject(), arg))
                        {
                            return;
                        }

                        if (model.hasMultipleEntry() && AbstractProp.isMultipleEntry(arg.getType()))
                        {
                            PropertyMultiEntryEditor multiEntryEditor = new PropertyMultiEntryEditor(
                                componentContext, ScenarioPropertyControl.this, propView, model, false);
                            multiEntryEditor.updateMultientryList((PropMultientryEx) arg);
                        }
                        else
                        {
                            model.set("value", arg.getValueStr());
                            propView.treeStore.update(model);
                            updateModifiedRecord(propView, model);
                        }

                        // Diagnostic only: re-compares after the update and prints a message when
                        // the model's property object still differs.
                        if (!compareProperty(model.getPropertyObject(), arg))
                        {
                            System.out.println("Failed to update the property id= " + arg.getId() + " = "
                                + arg.getValueStr() + "object" + model.getPropertyObject());
                        }
                        needUpdateCache = false;
                    }
                }

                if (needUpdateCache)
                {
                    // A HostProp goes to the host properties and any other object to the scenario
                    // properties at the given index.
                    CachedProperty cachedProperty = clientCache.findPropertyInCache(hostIndex,
                        (propObject instanceof HostProp) ? ScenarioDataType.HOST_PROPERTIES_E
                            : ScenarioDataType.SCENARIO_PROPERTIES_E);
                    if (null == cachedProperty)
                    {
                        return;
                    }

                    AbstractProp prop = cachedProperty.findProp(arg.getId());
                    if (null == prop)
                    {
                        return;
                    }

                    if (compareProperty(prop, arg))
                    {
                        return;
                    }

                    updateModifiedRecordByProperty(cachedProperty, arg.getId(), prop, arg);
                }
            }
        });

    }

    /**
     * With a host property view open for this index, the new host object is merged into it
     * property by property. Otherwise the cache's updateHostProp call stores it, and a record with
     * a null original, keyed by the host index string, marks the host as changed.
     */
    public void updateHostScenarioProperties(Long hostIndex, HostProp hostProp)
    {
        if (propertyViewAsker.contains("host_prop", hostIndex))
        {
            PropertyTreeView propView = (PropertyTreeView) propertyViewAsker.getView(
                "host_prop", hostIndex);
            updateScenarioProperty(propView, hostIndex, hostProp);
        }
        else
        {
            CachedProperty cachedProperty = clientCache.updateHostProp(controlServiceId, scenarioId, hostIndex, hostProp);
            if (null != cachedProperty)
            {
                ModifiedRecord<AbstractObject> modifiedRecord = new ModifiedRecord<AbstractObject>(
                    hostIndex.toString(), null/*
                                         * original
                                         * object
                                         */, hostProp/* new value */);
                cachedProperty.modifiedRecords.put(hostIndex.toString(), modifiedRecord);
                componentContext.publishEvent(new CurrentPropertyChangedEvent(), this);
            }
        }
    }

    /**
     * Falls back to the open "ha_prop" view at index 0 when no view is given. If no scenario
     * properties are cached yet, the object becomes the cached entry with a record keyed "0";
     * otherwise it is merged property by property.
     */
    public void updateHAProperty(PropertyTreeView propertyTreeView, ScenarioProp scenarioProp)
    {
        if (null == propertyTreeView)
        {
            propertyTreeView = (PropertyTreeView) propertyViewAsker.getView("ha_prop", 0L);
        }
        if (null == clientCache.findPropertyInCache(0L, ScenarioDataType.SCENARIO_PROPERTIES_E))
        {
            CachedProperty cachedProperty = clientCache.addProp(controlServiceId, scenarioId, 0L, scenarioProp,
                ScenarioDataType.SCENARIO_PROPERTIES_E);
            ModifiedRecord<AbstractObject> modifiedRecord = new ModifiedRecord<AbstractObject>(
                String.valueOf(0L), null, scenarioProp);
            cachedProperty.modifiedRecords.put(String.valueOf(0L), modifiedRecord);
            componentContext.publishEvent(new CurrentPropertyChangedEvent(), this);
        }
        else
        {
            updateScenarioProperty(propertyTreeView, 0L, scenarioProp);
        }
    }

    /**
     * Marks one host as the failover host: each cached host entry gets "true" or "false" in
     * SpecificReplicaProps.FailoverHost, depending on whether its index matches, while scenario
     * entries are skipped. Example: hosts 1 and 2 with index 2 give host 1 "false" and host 2
     * "true". No records are made.
     */
    public void updateCurrentCachedFailoverHost(Long hostIndex)
    {
        for (CachedProperty cachedProperty : clientCache.getCachedProperties())
        {
            if (cachedProperty.getDataType().equals(ScenarioDataType.SCENARIO_PROPERTIES_E))
            {
                continue;
            }
            AbstractProp prop = cachedProperty.findProp("SpecificReplicaProps.FailoverHost");
            if (null != prop)
            {
                prop.setValue((cachedProperty.getHostIndex() == hostIndex.longValue()) ? "true" : "false");
            }
        }
    }

    /**
     * Adds the host's properties to the cache, stores the new cache id through the control held by
     * the context, and records the host with a null original. Returns false when the cache returns
     * no entry.
     */
    public boolean addCachedProp(ControlServiceId csId, ScenarioId scId, Long hostIndex, HostProp hostProp,
        String cacheId)
    {
        CachedProperty cachedProperty = clientCache.addProp(csId, scId, hostIndex, hostProp,
            ScenarioDataType.HOST_PROPERTIES_E);
        if (null != cachedProperty)
        {
            componentContext.getScenarioPropertyControl().setScenarioCacheId(csId, scId, cacheId);
            
            // The record's own id is "0" while the map key is the host index string.
            ModifiedRecord<AbstractObject> modifiedRecord = new ModifiedRecord<AbstractObject>(
                String.valueOf(0L), null, hostProp);
            cachedProperty.modifiedRecords.put(hostIndex.toString(), modifiedRecord);
            
            componentContext.publishEvent(new CurrentPropertyChangedEvent(), this);
            return true;
        }

        return false;
    }

    /**
     * Removes the host entry, stores the new cache id and publishes the change event; the result
     * is always true.
     */
    public boolean removeCachedProp(ControlServiceId csId, ScenarioId scId, 
    	Long hostIndex, String cacheId)
    {
        clientCache.removeHostProp(csId, scId, hostIndex);
        componentContext.getScenarioPropertyControl().setScenarioCacheId(csId, scId, cacheId);
        componentContext.publishEvent(new CurrentPropertyChangedEvent(), this);
        return true;
    }

    public void setScenarioCacheId(ControlServiceId controlServiceId, ScenarioId scenarioId, String cacheId)
    {
        clientCache.setScenarioCacheId(controlServiceId, scenarioId, cacheId);
    }

    public String getCacheId()
    {
        return clientCache.getScenarioCacheId();
    }

    /**
     * Empties the AR and switchover virtual network mapping lists found in the cached object for
     * this index, but only when each is an ObjectListProperty. No modified record is made and no
     * event is published.
     */
    public void clearVirtualNetworkMappings(long hostIndex, boolean hostVsScenario)
    {
    	AbstractObject rootObject = findObjectPropertyInCache(hostIndex);
    	if( null == rootObject )
    	{
    		return;
    	}
    	
        AbstractObject abstractObject = PropertyObjectParser.getVirtualNetworkMappingsAR(rootObject);
        if (null != abstractObject)
        {
        	if( abstractObject instanceof ObjectListProperty )
        	{
        		((ObjectListProperty)abstractObject).getObjects().clear();
        	}
        }

        abstractObject = PropertyObjectParser.getVirtualNetworkMappingsSwitchover(rootObject);
        if (null != abstractObject)
        {
        	if( abstractObject instanceof ObjectListProperty )
        	{
        		((ObjectListProperty)abstractObject).getObjects().clear();
        	}
        }
    }
    
    public AbstractObject findObjectPropertyInCache(long hostIndex)
    {
    	// Index 0 maps to scenario properties and any other index to host properties; returns null
    	// when nothing is cached.
    	CachedProperty cachedProperty = clientCache.findPropertyInCache(hostIndex, hostIndex != 0L ? ScenarioDataType.HOST_PROPERTIES_E : ScenarioDataType.SCENARIO_PROPERTIES_E);
    	if( null == cachedProperty )
    	{
    		return null;
    	}
    	
    	return cachedProperty.getPropertyObject();
    }
    
    /**
     * Sets the value directly without creating a modified record or publishing an event; returns
     * false when the cached object or the property is not found.
     */
    public boolean updatePropertyInCache(long hostIndex, String propertyID, String newValue)
    {
    	AbstractObject abstractObject = findObjectPropertyInCache(hostIndex);
    	if( null == abstractObject )
    	{
    		return false;
    	}
    	
    	AbstractProp abstractProp = PropertyHelper.findProp(abstractObject, propertyID, null);
    	if( null == abstractProp )
    	{
    		return false;
    	}
    	
    	abstractProp.setValue(newValue);
    	return true;
    }
    
    /**
     * Lookup only, through PropertyHelper.findProp with no predicate; returns null when the object
     * or the property is absent.
     */
    public AbstractProp findPropertyInCache(long hostIndex, String propertyID)
    {
    	AbstractObject abstractObject = findObjectPropertyInCache(hostIndex);
    	if( null == abstractObject )
    	{
    		return null;
    	}
    	    	
    	return PropertyHelper.findProp(abstractObject, propertyID, null);	
    }
}
