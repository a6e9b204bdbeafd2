/*
 * Builds a tree of PropertyModel rows for a property grid by walking a presentation XML document
 * and pairing its group and entry elements with the properties of an AbstractObject.
 * generatePropertyTreeModel picks the section from the tag and template flag, caches property type
 * definitions and enum lists from the two documents on first use, then recurses through
 * _parseModelFromNode. That method skips hidden elements and those whose show_on_condition fails,
 * and sets names, localized labels, edit limits and values, expanding repeated multi-entry
 * properties into extra rows. An optional NodeVisitor marks one node by name and decides which
 * children get attached. Static helpers search an AbstractObject tree depth first for an object by
 * id and predicate.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propparsers;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.CommonContextMenuLibrary;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.LocalizationHelper;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropMultientryEx;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.google.gwt.xml.client.Attr;
import com.google.gwt.xml.client.Document;
import com.google.gwt.xml.client.Element;
import com.google.gwt.xml.client.Node;
import com.google.gwt.xml.client.NodeList;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public abstract class PropertyObjectParser {

	/**
	 * Supplies the UI constants and messages used for labels and the context menu library used by
	 * row actions.
	 */
	private ComponentContext componentContext;
	/**
	 * Maps enum labels to value lists; it is created only on the first generatePropertyTreeModel
	 * call that gets past the tag check.
	 */
	private XoConfigParser xoConfigParser;
	/**
	 * Maps a property_type name to its element, whose display_name, edit_type and expand_on_true
	 * fill in for entries that name that type.
	 */
	private HashMap<String, Element> extraPropertyTypes;
	private LocalizationHelper localizationHelper;
	/**
	 * Both documents must be set before the first generatePropertyTreeModel call; the caches built
	 * from them are not rebuilt when a new document is set later.
	 */
	private Document docPresentation;
	private Document docXoConfig;
	
	public Document getDocPresentation(){
		return docPresentation;
	}
	
	public void setDocPresentation(Document doc){
		docPresentation = doc;
	}
	
	public Document getDocXoConfig(){
		return docXoConfig;
	}
	
	public void setDocXoConfig(Document doc){
		docXoConfig = doc;
	}
	
	public PropertyObjectParser(ComponentContext componentContext, LocalizationHelper localizationHelper)
	{
		this.componentContext = componentContext;
		this.localizationHelper = localizationHelper;
	}
	
	/**
	 * Reads the children of the first enums element and maps each enum label to its
	 * comma-separated val list, each item trimmed, so val="a, b ,c" gives [a, b, c]. A repeated
	 * label keeps the last list, and an empty val gives a one-item list holding the empty string.
	 */
	private class XoConfigParser{
		private HashMap<String, List<String>> enumDefinition;
		public XoConfigParser(Document doc){
			enumDefinition = new HashMap<String, List<String>>();
			NodeList childNodes = doc.getElementsByTagName("enums").item(0).getChildNodes();
			for(int i = 0; i < childNodes.getLength(); ++i){
				Node node = childNodes.item(i);
				if(node.getNodeType() == Node.ELEMENT_NODE){
					Element element = (Element) node;
					if(element.getTagName().equalsIgnoreCase("enum")){
						List<String> vals = new LinkedList<String>();
						String[] vs = element.getAttribute("val").split(",");
						for(int j = 0; j < vs.length; ++j){
							vals.add(vs[j].trim());
						}
						enumDefinition.put(element.getAttribute("label"),
								vals);
					}
				}
			}
		}
		
		/**
		 * Returns null for a label that no enum element defined.
		 */
		private List<String> getEnumValueList(String enumName){
			return enumDefinition.get(enumName);
		}
	}
	
	/**
	 * Returns the top-level models of the presentation section chosen from tag; an unknown tag
	 * returns an empty list before any caching happens.
	 */
	public List<PropertyModel> generatePropertyTreeModel(ScenarioBriefInfo scenarioInfo,
														long hostIndex,
														String tag,
														ScenarioConstants.ScenarioDataType type,
														AbstractObject propObject,
														NodeVisitor visitor) {
		String presentationKey;
		List<PropertyModel> root = new LinkedList<PropertyModel>();
		if (tag.equals("scenario_prop")) {
			presentationKey = scenarioInfo.isTemplate() ? "template" : "scenario";
		} else if (tag.equals("host_prop")) {
			// hostIndex 1 means the master host and any other value a replica, so host_prop with
			// hostIndex 2 on a template reads the template_replicahost section.
			if (hostIndex == 1) {
				presentationKey = scenarioInfo.isTemplate() ? "template_masterhost" : "masterhost";
			} else {
				presentationKey = scenarioInfo.isTemplate() ? "template_replicahost" : "replicahost";
			}
		} else if (tag.equals("ha_prop")) {
			presentationKey = scenarioInfo.isTemplate() ? "template_ha" : "ha";
		} else {
			return root;
		}

		// Built from the first property_types element only; if two property types share a name,
		// the later one replaces the earlier.
		if (null == extraPropertyTypes) {
			extraPropertyTypes = new HashMap<String, Element>();

			NodeList childNodes = getDocPresentation().getElementsByTagName("property_types").item(0).getChildNodes();
			for (int i = 0; i < childNodes.getLength(); ++i) {
				Node node = childNodes.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element element = (Element) node;
					if (element.getTagName().equalsIgnoreCase("property_type")) {
						extraPropertyTypes.put(element.getAttribute("name"), element);
					}
				}
			}
		}

		if (null == xoConfigParser) {
			xoConfigParser = new XoConfigParser(getDocXoConfig());
		}

		NodeList childNodes;
		// Any exception, including an unknown tag thrown deep in the recursion, stops the loop;
		// the models added before it are still returned.
		try {
			
			childNodes = getDocPresentation().getElementsByTagName(presentationKey).item(0).getChildNodes();
			for (int i = 0; i < childNodes.getLength(); ++i) {
				Node node = childNodes.item(i);
				PropertyModel model = new PropertyModel();
				// At the top level the model is passed as its own parent, so rows for a repeated
				// top-level property are inserted among its own children.
				if (_parseModelFromNode(scenarioInfo, node, model, model, propObject, visitor)) {
					root.add(model);
				}				
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return root;
	}

	/**
	 * Fills model from one presentation node and recurses into its children; papa is the model
	 * that receives rows for repeated entries. Returns false, so the caller drops the model, for
	 * non-element nodes such as text, for hidden elements, for failed show conditions and for
	 * entries with no matching property; any tag other than group or entry throws.
	 */
	private boolean _parseModelFromNode(ScenarioBriefInfo scenarioInfo, Node node, PropertyModel model, PropertyModel papa, AbstractObject propObject, NodeVisitor visitor) throws Exception{
		
		if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
			
			Element element = (Element) node;			
			
			Attr hiddenNode = element.getAttributeNode("hidden");
			if (hiddenNode != null && hiddenNode.getValue().equalsIgnoreCase("true")) {
				return false;
			}
			
			Attr showOnNode = element.getAttributeNode("show_on_condition");
			if (showOnNode != null && !needShowOn(scenarioInfo, showOnNode.getValue(), propObject)) {
				return false;
			}
			
			Attr nameAttr = element.getAttributeNode("name");	
			model.set("name", nameAttr.getValue());
			
			Attr descriptionNode = element.getAttributeNode("description");
			if (descriptionNode != null && !descriptionNode.getValue().trim().isEmpty()) {
				// A description such as $Foo is looked up as importedRHA_Foo; every $ in the value
				// is removed, not only a leading one.
				model.set("description", componentContext.getUIConstants().getString("importedRHA_" + descriptionNode.getValue().replace("$", "")));
			} else {
				model.set("description", "");
			}

			Attr displayNameNode = element.getAttributeNode("display_name");
			
			// A property_type supplies the display name only when the element has none, and its
			// edit type is applied first so that the element's own edit_type, set further down,
			// overrides it.
			if (element.getAttributeNode("property_type") != null)
			{
				if (displayNameNode == null)
					displayNameNode = extraPropertyTypes.get(element.getAttributeNode("property_type").getValue()).getAttributeNode("display_name");
				setEditType(model, extraPropertyTypes.get(element.getAttributeNode("property_type").getValue()));
			}
			
		    String displayName = displayNameNode.getValue();
		    // Strips $# if present; otherwise strips every $. A name without $ is shown as it is.
		    if(displayNameNode.getValue().contains("$#"))
		    {
		          displayName = componentContext.getUIConstants().getString("importedRHA_" + displayNameNode.getValue().replace("$#", ""));
		    }
		    else if(displayName.startsWith("$"))
		    {
		          displayName = componentContext.getUIConstants().getString("importedRHA_" + displayNameNode.getValue().replace("$", ""));
		    }
		    // Depending on getArcserveIntegrated, getAR, isP2VReverse and the product and
		    // application types, fixed UI messages replace the label looked up above for certain
		    // property names.
		    if (scenarioInfo.getArcserveIntegrated()) {
		        if (nameAttr.getValue().equals("GroupScheduledTasks")) {
		            displayName = componentContext.getUIMessages().importedRHA_CAARCserveTasksProperty();
		        }
		        // With AR the assured recovery group takes this label; without AR the suspend
		        // entry takes it instead.
		        if ((scenarioInfo.getAR() && nameAttr.getValue().equals("SpecificReplicaProps.AssuredRecoveryObj")) || 
		            (!scenarioInfo.getAR() && nameAttr.getValue().equals("SpecificReplicaProps.Suspend"))) {
		            displayName = componentContext.getUIMessages().importedRHA_ARCserveBackupProperty();
		        }
		    } else if (scenarioInfo.getAR()) {
		        if (scenarioInfo.getApplicationType().equals(ScenarioConstants.ApplicationType.FILESERVER_T)) {
		            if (nameAttr.getValue().equals("SpecificReplicaProps.AssuredRecoveryObj.SuccessActOffline")) {
		                displayName = componentContext.getUIMessages().importedRHA_ActionOnSuccessLabel();
		            }
		            if (nameAttr.getValue().equals("SpecificReplicaProps.AssuredRecoveryObj.DbTesting")) {
		                displayName = componentContext.getUIMessages().importedRHA_ReplicaTestingLabel1();
		            }   
		        }
		        else {
		            if (nameAttr.getValue().equals("SpecificReplicaProps.AssuredRecoveryObj.DbTesting")) {
		                displayName = componentContext.getUIMessages().importedRHA_ReplicaTestingLabel();
		            }
		        }
		    }
		    
		    if (scenarioInfo.isP2VReverse() && nameAttr.getValue().equals("VirtualMachineIPsOnReplica")) {
		          displayName = componentContext.getUIMessages().importedRHA_DestinationIPs();
		    }	
		    
		    if (scenarioInfo.getProductType().equals(ScenarioConstants.ProductType.HA_T) && scenarioInfo.getApplicationType().equals(ScenarioConstants.ApplicationType.FILESERVER_T)) {
		    	if (nameAttr.getValue().equals("Switchover.DBManagement")) {
		        	displayName = componentContext.getUIMessages().importedRHA_ApplicationManagementProperty();
		    	} else if (nameAttr.getValue().equals("Switchover.DBManagement.StartDB")) {
		        	displayName = componentContext.getUIMessages().importedRHA_StartApplicationScriptProperty();
		    	} else if (nameAttr.getValue().equals("Switchover.DBManagement.StopDB")) {
		        	displayName = componentContext.getUIMessages().importedRHA_StopApplicationScriptProperty();
		    	}
		    } 
		    model.set("display_name", displayName);
		    
		    Attr disabledAssessAttr = element.getAttributeNode("disabled_assessment");
			if (null != disabledAssessAttr) {
				model.set("disabled_assessment", disabledAssessAttr.getValue());
			}
			
			setEditType(model, element);
			
			// Rows for Switchover.HostName carry a listener that passes the event source to
			// actionReconfigHAProperty.
			if (nameAttr.getValue().equals("Switchover.HostName")) {
				model.set("action", new Listener<BaseEvent>() {
					public void handleEvent(BaseEvent be) {
						CommonContextMenuLibrary menuLibrary = new CommonContextMenuLibrary(componentContext);
						menuLibrary.actionReconfigHAProperty(be.getSource());
					}
				});
			}
		    Attr extraAttrNode = element.getAttributeNode("disabled_assessment");
			if (null != extraAttrNode) {
				model.set("disabled_assessment", extraAttrNode.getValue());
			}
			extraAttrNode = element.getAttributeNode("disabled");
			if (null != extraAttrNode) {
				model.set("disabled", extraAttrNode.getValue());
			}				
			

			// Groups carry no value. Entries take value and display_value from the matched
			// property's string, and localizationHelper may then adjust the display value from the
			// element.
			if (element.getTagName().equalsIgnoreCase("group")) {
				model.set("is-group", Boolean.TRUE);	    
				model.set("value", null);
			} else if (element.getTagName().equalsIgnoreCase("entry")) {
				AbstractProp prop = _getAbstractProperty(element, propObject);
				model.set("is-group", Boolean.FALSE);
				if (null == prop) {
					System.out.println("missing property name:" + nameAttr.getValue());
					return false;
				}
				model.set("value", prop.getValueStr());
				model.set("display_value", prop.getValueStr());
				model.setPropertyObject(prop);
				localizationHelper.setLocalizedDisplayValue(model, element);
				// expand_on_true comes from the element, or else from its property_type. When it
				// is true and the value is False in any case, the node is kept without children,
				// and it is still retained if the visitor matches.
				extraAttrNode = element.getAttributeNode("expand_on_true");
				if (null == extraAttrNode && null != element.getAttributeNode("property_type")) {
					extraAttrNode = extraPropertyTypes.get(element.getAttributeNode("property_type").getValue()).getAttributeNode("expand_on_true");
				}
				if (null != extraAttrNode) {
					model.set("expand_on_true", extraAttrNode.getValue());
					if (null != prop && extraAttrNode.getValue().equalsIgnoreCase("true") && 0 == prop.getValueStr().compareToIgnoreCase("False")) {
						if (null != visitor && visitor.filter(nameAttr.getValue()))
							visitor.setRetainedNode(model);
						return true; // do not parse children if expand_on_true=true and property is false
					}
				}
				// repeated=True in any case adds a row to papa for each item of a multi-entry
				// property; see addRepeatedEntries.
				extraAttrNode = element.getAttributeNode("repeated");
				if (null != extraAttrNode && 0 == extraAttrNode.getValue().compareToIgnoreCase("True")) {
					model.set("repeated", "True");
					String name = nameAttr.getValue();
					addRepeatedEntries(name, model, papa, prop);
				}
			} else {
				throw new Exception("unknown tag: " + element.getTagName());
			}
			
			// Each later matching node overwrites the node the visitor already retained, so the
			// last match in document order wins.
			if (null != visitor && visitor.filter(nameAttr.getValue()))
				visitor.setRetainedNode(model);
			
			NodeList childNodes = node.getChildNodes();
			
			// With no visitor every accepted child is attached. With a visitor, a matching node's
			// children are parsed with no visitor and all attached, giving its full subtree. Under
			// a non-matching node the children are still parsed so the search goes deeper, but
			// none of them are attached.
			for (int i = 0; i < childNodes.getLength(); ++i) {
				Node childNode = childNodes.item(i);
				PropertyModel childModel = new PropertyModel();
				if (null == visitor) {					
					if (_parseModelFromNode(scenarioInfo, childNode, childModel, model, propObject, null)) {
						model.add(childModel);
					}
				} else if (_parseModelFromNode(scenarioInfo, childNode, childModel, model, propObject, visitor.filter(nameAttr.getValue()) ? null : visitor)) {					
					if (visitor.filter(nameAttr.getValue()))
						model.add(childModel);
				}
			}
		} else {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Returns false without changes unless prop has a multiple-entry type, the check that the cast
	 * to PropMultientryEx depends on. Each item becomes a row named name_N, inserted into papa
	 * from papa's current child count: with 3 existing children and 2 items, rows name_3 and
	 * name_4 go to positions 3 and 4. The model itself then holds the whole list's value string
	 * and is flagged as the last row, with the property attached as related_prop.
	 */
	private boolean addRepeatedEntries(String name, PropertyModel model, PropertyModel papa, AbstractProp prop) {
		if (!AbstractProp.isMultipleEntry(prop.getType()))
			return false;

		int nChildCount = papa.getChildCount();
		PropMultientryEx entries = (PropMultientryEx)prop;
		for (int index = 0; index < entries.getCount(); index++) {
			String subKey = name + "_" + String.valueOf(nChildCount + index);
			PropertyModel childModel = new PropertyModel();
			childModel.set("name", subKey);
			childModel.set("display_name", model.get("display_name"));
			childModel.set("is-group", Boolean.FALSE);
			childModel.set("value", entries.getList().get(index).toString());
			childModel.set("display_value", entries.getList().get(index).toString());
			childModel.set("is_mutiple_entry", "True");
			papa.insert(childModel, nChildCount + index);
		}
		model.set("display_name", model.get("display_name"));
		model.set("is-group", Boolean.FALSE);
		model.set("value", entries.getValueStr());		
		localizationHelper.setLocalizedDisplayValue(model);
		
		model.set("disabled", "False");
		model.set("is_last_for_click_entry", "True");
		model.set("related_prop", prop);
		return true;
	}

	/**
	 * Works only after a generatePropertyTreeModel call has built the enum cache; returns null for
	 * an unknown enum name.
	 */
	public List<String> getEnumValueList(String enumName)
	{
		return xoConfigParser.getEnumValueList(enumName);
	}
	
	/**
	 * show_on_condition is OR-ed parts of AND-ed clauses: the string is split on " OR " first,
	 * then each part on " AND ", and the node shows if any part has every clause true. For A=1 OR
	 * B!=2, the node shows when property A equals 1 or B differs from 2, ignoring case.
	 */
	private boolean needShowOn(ScenarioBriefInfo scenarioInfo, String str, AbstractObject propObject) {
		
		String[] resNeedShow = parseStrSplitOR(str);
				
		for (String s : resNeedShow) {
			if (parseShowOnStr(scenarioInfo, s, propObject)) {
				return true;
			}
		}
		
		return false;
	
	}
	
	private String[] parseStrSplitOR(String str) {
		String[] res = null;
		if (str.contains(" OR ")) {
			res = str.split(" OR ");
		} else {
			res = new String[]{str};
		}
		return res;
	}
	
	/**
	 * Each clause starts with ApplicationType, ProductType or a property id, followed by = or !=.
	 * The != test comes first because that operator also contains =, and a clause with neither
	 * operator fails. Application types are compared with getAppName and product types with the
	 * enum name.
	 */
	private boolean parseShowOnStr(ScenarioBriefInfo scenarioInfo, String str, AbstractObject propObject) {
		
		String[] res = null;
		String PropsEqual;
		String PropsValue;
		String PropsNotEqual;
		String AppEqual;
		String AppNotEqual;
		String ProductNotEqual;
		String ProductEqual;
		
		if (str.contains(" AND ")) {
			res = str.split(" AND ");
		} else {
			res = new String[]{str};
		}
		
		for (String s : res) {
			if (s.startsWith("ApplicationType")) {
				if (s.indexOf("!=") != -1) {
					AppNotEqual  = (s.split("!=").length<2? "":s.split("!=")[1]); 
					if (AppNotEqual.equalsIgnoreCase(scenarioInfo.getApplicationType().getAppName()))
					{
						return false;
					}
				} else if (s.indexOf("=") != -1) {
					// split drops trailing empty strings, so a clause such as ApplicationType=
					// compares against the empty string.
					AppEqual  = (s.split("=").length<2? "":s.split("=")[1]); 
					if (!AppEqual.equalsIgnoreCase(scenarioInfo.getApplicationType().getAppName()))
					{
						return false;
					}
				} else {
					return false;
				}
				
			} else if (s.startsWith("ProductType")) {
				if (s.indexOf("!=") != -1) {
					ProductNotEqual = (s.split("!=").length<2? "":s.split("!=")[1]);
					if (ProductNotEqual.equalsIgnoreCase(scenarioInfo.getProductType().name()))
					{
						return false;
					}
				} else if (s.indexOf("=") != -1) {
					ProductEqual = (s.split("=").length<2? "":s.split("=")[1]);
					if (!ProductEqual.equalsIgnoreCase(scenarioInfo.getProductType().name()))
					{
						return false;
					}
				} else {
					return false;
				}
			} else {		
				if (s.indexOf("!=") != -1) {
					PropsNotEqual  = (s.split("!=").length<2? "":s.split("!=")[1]);
					// The key is looked up in propObject first; an empty result, whether the
					// property is missing or its value is empty, falls back to
					// getScenarioProperty.
					PropsValue = _getAbstractProperty(s.split("!=")[0], propObject);
					if (PropsValue.isEmpty()) {
						PropsValue = getScenarioProperty(s.split("!=")[0]);
					}
					if (PropsNotEqual.equalsIgnoreCase(PropsValue)) {
						return false;
					}
												
				} else if (s.indexOf("=") != -1) {
					PropsEqual = (s.split("=").length<2? "":s.split("=")[1]);
					PropsValue = _getAbstractProperty(s.split("=")[0], propObject);
					if (PropsValue.isEmpty()) {
						PropsValue = getScenarioProperty(s.split("=")[0]);
					}
					if (!PropsEqual.equalsIgnoreCase(PropsValue)) {
						return false;
					}
					
				} else {
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Supplies values for show_on_condition keys that propObject lacks or holds empty; a null
	 * result equals no value, so an = clause on it fails and a != clause passes.
	 */
	public abstract String getScenarioProperty(String key);
	
	/**
	 * Copies edit_type, and for number also max_value and min_value, as strings. An element
	 * without edit_type leaves the model unchanged, so an edit type taken from a property_type
	 * survives.
	 */
	private void setEditType(PropertyModel model, Element element) {
		Attr editTypeAttrNode = element.getAttributeNode("edit_type");
		if (null != editTypeAttrNode) {
			model.set("edit_type", editTypeAttrNode.getValue());
			if (editTypeAttrNode.getValue().equalsIgnoreCase("number"))
			{
				Attr childAttr = element.getAttributeNode("max_value");
				if (null != childAttr)
				{
					model.set("max_value", childAttr.getValue());
				}
				
				childAttr = element.getAttributeNode("min_value");
				if (null != childAttr)
				{
					model.set("min_value",childAttr.getValue());
				}															
			}
		}
	}
	
	/**
	 * Linear search by id ignoring case; the first match wins, and null means no property matched.
	 */
	private AbstractProp _getAbstractProperty(Element element, AbstractObject propObject) {
		Attr nameNode = element.getAttributeNode("name");
		for (AbstractProp prop : propObject.getProperties()) {
			if (prop.getId().equalsIgnoreCase(nameNode.getValue())) {
				return prop;
			}
		}
		return null;
	}
	
	/**
	 * The same search by key, returning the value string, or "" when no property matches.
	 */
	private String _getAbstractProperty(String key, AbstractObject propObject) {
		for (AbstractProp prop : propObject.getProperties()) {
			if (prop.getId().equalsIgnoreCase(key)) {
				return prop.getValueStr();
			}
		}
		return "";
	}
	
	/**
	 * Depth-first search in pre-order: a node is returned when its id is objId and the predicate
	 * is null or accepts it. Otherwise its children are searched in order, and the first hit is
	 * returned, or null if there is none.
	 */
	public static AbstractObject getScenarioObject(AbstractObject rootObject, PropConstants.XmcObjectIds objId, IPredicate predicate) {
		if (rootObject.getId() == objId) {
			if (null != predicate && predicate.compare(rootObject)) {
				return rootObject;
			} else if (null == predicate) {
				return rootObject;
			}
		}
		
		for (AbstractObject object : rootObject.getObjects()) {
			AbstractObject foundObject = getScenarioObject(object, objId, predicate);
			if (null != foundObject) {
				return foundObject;
			}
		}
		
		return null;
	}
	
	/**
	 * Finds the HYPER_V_VIRTUAL_NETWORK_MAPPING_T object whose path ends in
	 * VirtualNetworkMappingsEditSwitchover, ignoring case; the AR variant below matches the same
	 * path without the Switchover suffix.
	 */
	public static AbstractObject getVirtualNetworkMappingsSwitchover(AbstractObject rootObject) {
		return getScenarioObject(rootObject, PropConstants.XmcObjectIds.HYPER_V_VIRTUAL_NETWORK_MAPPING_T, new IPredicate() {
			public boolean compare(AbstractObject object) {
				if (object.getPath().equalsIgnoreCase("SpecificReplicaProps.VirtualMachine.VirtualNetworkMappingsEditSwitchover")) {
					return true;
				}
				return false;
			}
		});
	}
	
	public static AbstractObject getVirtualNetworkMappingsAR(AbstractObject rootObject) {
		return getScenarioObject(rootObject, PropConstants.XmcObjectIds.HYPER_V_VIRTUAL_NETWORK_MAPPING_T, new IPredicate() {
			public boolean compare(AbstractObject object) {
				if (object.getPath().equalsIgnoreCase("SpecificReplicaProps.VirtualMachine.VirtualNetworkMappingsEdit")) {
					return true;
				}
				return false;
			}
		});
	}
}
