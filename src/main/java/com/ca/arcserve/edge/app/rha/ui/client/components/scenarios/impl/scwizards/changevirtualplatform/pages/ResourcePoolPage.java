/*
 * Shows a wizard page that asks the scenarios service for a tree of virtualization inventory and
 * lets the user pick one node as the replica's placement target. onPageShown clears the remembered
 * default and calls queryResourcePool. That method sends an XML query with the datacenter id and
 * the stored credentials. A reply ending in NEED_CREDENTIAL opens a credential dialog and then
 * queries again. Other text is parsed by parseResultXML and processChildNode into
 * ResourcePoolModel nodes in the tree store, and a failure replaces the tree with one error row.
 * canBeSelected decides which nodes may be picked, both on click and in tryMoveForward, which
 * turns the picked node and its ancestors into resource pool, datacenter and host server
 * properties.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.changevirtualplatform.pages;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardPage;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardFrame;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.images.ComponentImages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop.CredentialWindow;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop.ScenarioNotifyEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.runstop.ScenarioRunManager;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ScenarioPropertyAsker;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.WizardModel;
import com.ca.arcserve.edge.app.rha.webservice.contract.CredentialOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioDataByTypeResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseTreeModel;
import com.extjs.gxt.ui.client.data.ModelIconProvider;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionEvent;
import com.extjs.gxt.ui.client.store.TreeStore;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.xml.client.Document;
import com.google.gwt.xml.client.Element;
import com.google.gwt.xml.client.Node;
import com.google.gwt.xml.client.NodeList;
import com.google.gwt.xml.client.XMLParser;
import com.google.gwt.xml.client.impl.DOMParseException;

public class ResourcePoolPage extends BaseWizardPage<WizardModel, UIMessages> {
	/**
	 * One tree node, keeping name, id and type as string values under the DataIds keys in the
	 * BaseTreeModel property map; child nodes are attached with add.
	 */
	class ResourcePoolModel extends BaseTreeModel
	{
		private static final long serialVersionUID = 1L;
		/**
		 * Keys for the node's values; Name is also the tree's display property and the key that
		 * parseResultXML searches by to restore a selection.
		 */
		final public class DataIds
		{
			final public static String Name = "Name";
			final public static String ID = "ID";
			final public static String Type = "Type";
		}
		public void setName(String value) { 
			set(DataIds.Name, value);
		}
		public String getName() {
			return (String)get(DataIds.Name);
		}

		public void setID(String value) { 
			set(DataIds.ID, value);
		}
		public String getID() {
			return (String)get(DataIds.ID);
		}
	
		public void setType(String value) { 
			set(DataIds.Type, value);
		}
		public String getType() {
			return (String)get(DataIds.Type);
		}
	}

	/**
	 * Holds the whole parsed tree; it is emptied and refilled on every successful or failed load.
	 */
	private TreeStore<ResourcePoolModel> store;
	private TreePanel<ResourcePoolModel> tree;
	/**
	 * Name of the first selectable node met while parsing, in depth-first document order; null
	 * until one is found, and reset each time the page is shown.
	 */
	private String defaultSelectionName;

	
	@Override
	protected void initPageWidget(LayoutContainer panel) {
		store = new TreeStore<ResourcePoolModel>();
		tree = new TreePanel<ResourcePoolModel>(store);
		tree.ensureDebugId("5b34f725-22eb-465c-ac9b-4dcbf3a24c54");
		tree.setDisplayProperty(ResourcePoolModel.DataIds.Name);
		tree.setBorders(true);
		tree.setStyleAttribute("background-color", "white");
		
		// Vetoes a click on any node that canBeSelected rejects, so folders, datacenters, host
		// systems and the error row cannot become the selection; a null model is let through.
		tree.addListener(Events.BeforeSelect, new Listener<SelectionEvent<ResourcePoolModel>>(){
			public void handleEvent(SelectionEvent<ResourcePoolModel> be) {
				if(null != be.getModel() && !canBeSelected(be.getModel()))
				{
					be.setCancelled(true);
				}
			}
		});
		
		// Single mode matters because tryMoveForward reads only getSelectedItem.
		tree.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);

		// "vSphere", "Folder", "Datacenter", "HostSystem", "ComputeResource",
		// "ClusterComputeResource", "ResourcePool", "xen_host", "xen_pool"
		tree.setIconProvider(new ModelIconProvider<ResourcePoolModel>() {
			// Types are compared ignoring case, and "Host", "ComputeResource" and "HostSystem"
			// share the server icon; every other type, including the empty type of the error row,
			// falls through to the warning icon.
			public AbstractImagePrototype getIcon(ResourcePoolModel model) {
				ComponentImages UIImages = getWizardContents().getWizardModel().getComponentContext().getUIImages();
				if (model.getType().equalsIgnoreCase("vSphere"))
					return AbstractImagePrototype.create(UIImages.app_vsphere());
				else if (model.getType().equalsIgnoreCase("Folder"))
					return AbstractImagePrototype.create(UIImages.folderIcon());
				else if (model.getType().equalsIgnoreCase("Datacenter"))
					return AbstractImagePrototype.create(UIImages.DataCenter_16());
				else if (model.getType().equalsIgnoreCase("Host")
						|| model.getType().equalsIgnoreCase("ComputeResource")
						|| model.getType().equalsIgnoreCase("HostSystem"))
					return AbstractImagePrototype.create(UIImages.server_ha());
				else if (model.getType().equalsIgnoreCase("ClusterComputeResource"))
					return AbstractImagePrototype.create(UIImages.cluster_16());
				else if (model.getType().equalsIgnoreCase("ResourcePool"))
					return AbstractImagePrototype.create(UIImages.ResourcePool_16());
				else if (model.getType().equalsIgnoreCase("xen_host"))					
					return AbstractImagePrototype.create(UIImages.xen_host_16());				
				else if (model.getType().equalsIgnoreCase("xen_pool"))
					return AbstractImagePrototype.create(UIImages.xen_pool_16());				
				else 
					return AbstractImagePrototype.create(UIImages.warning());
			}
		});
		
		// FitLayout stretches the tree to fill the page panel.
		panel.setLayout(new FitLayout());
		panel.add(tree);
	}
	
	private void queryResourcePool()
	{
		final WizardModel wizardModel = (WizardModel)getWizardContents().getWizardModel();
		final ComponentContext componentContext = wizardModel.getComponentContext();
		ScenarioPropertyAsker asker = ((WizardModel)getWizardContents().getWizardModel()).getAsker();
		// Stays empty when no datacenter id has been stored yet, so the position attribute is sent
		// as an empty string.
		String dataCenterID = "";
		AbstractProp prop= asker.askForValue("SpecificReplicaProps.VMDataCenter.DC_id");
		if (prop!=null && prop.getValueStr() != null)
		{
			dataCenterID =prop.getValueStr();
		}

		// Builds a single element such as <query info_type="1" position="dc-7" user_name="u"
		// password="p" />, each value passed through StoragePage.escapeXmlAttribute before it is
		// placed inside quotes.
		StringBuilder parameters = new StringBuilder();
		parameters.append("<query");
		parameters.append(" info_type=\"1\"");
		parameters.append(" position=\"").append(StoragePage.escapeXmlAttribute(dataCenterID)).append("\" ");
		parameters.append("user_name=\"").append(StoragePage.escapeXmlAttribute(wizardModel.getDataCenterUser())).append("\" ");
		parameters.append("password=\"").append(StoragePage.escapeXmlAttribute(wizardModel.getDataCenterPassword())).append("\" ");
		parameters.append("/>");
        
		((WizardModel)getWizardContents().getWizardModel()).getContainer().mask(((WizardModel)getWizardContents().getWizardModel()).getComponentContext().getUIMessages().scenarioList_MaskText_Loading());
		// The query string is not sent as built; generateParameterWithDirtyProperties wraps it
		// with the scenario's unsaved property changes.
		componentContext.getScenariosService().getScenarioDatabyType(wizardModel.getCurrentControlServiceId(),
			new ScenarioId(wizardModel.getScenarioId()), wizardModel.getReplicaHostIndex(), ScenarioConstants.ScenarioDataType.SCENARIO_P2V_AD_E,
			wizardModel.getScenarioPropertyControl().generateParameterWithDirtyProperties(parameters.toString()),
			new BaseAsyncCallback<GetScenarioDataByTypeResult>() {
				@Override
				public void onFailure(Throwable caught) {
					// Unmasks first, then shows the error row, then lets the base callback handle
					// the throwable.
					wizardModel.getContainer().unmask();
					failedToLoad(null);
					super.onFailure(caught);
				}
				
				@Override
				public void onSuccess(GetScenarioDataByTypeResult result) {
					// A reply with no string is handled like a failure.
					if(null == result.getStringResult())
					{
						wizardModel.getContainer().unmask();
						failedToLoad(null);
					}
					else if (result.getStringResult().endsWith("NEED_CREDENTIAL")){
						CredentialWindow credentialWindow = new CredentialWindow(
								componentContext,
								componentContext.getUIMessages().importedRHA_UserCredentialsDialogTitle(),
								componentContext.getUIMessages().importedRHA_UserCredentialsDesP2V(),
								true);
						credentialWindow.attachController(new ScenarioRunManager.ICompleteCallback() {
							public void update(ScenarioRunManager.IProcessSubject source, ScenarioNotifyEvent<?> event) {
								// A cancel or an empty notify object ends in the error row;
								// otherwise the credentials replace those on the wizard model, so
								// the next query uses them. For example, domain "CORP" and user
								// "admin" are stored as "CORP\admin", and an empty domain stores
								// just "admin".
								if(null != event.getNotifyObject() && !(event.getNotifyObject() instanceof ScenarioRunManager.UserCancelNotifyEvent)) {
									CredentialOpParams credParam = (CredentialOpParams)event.getNotifyObject();
									if(null!= credParam.getDomainName() && !credParam.getDomainName().isEmpty()){
										wizardModel.setDataCenterUser(credParam.getDomainName()+"\\"+credParam.getUserName());
									}else{
										wizardModel.setDataCenterUser(credParam.getUserName());
									}
									wizardModel.setDataCenterPassword(credParam.getPassword());
									// Runs the whole query again, so if the server answers
									// NEED_CREDENTIAL once more the dialog reappears.
									queryResourcePool();
								} else {
									wizardModel.getContainer().unmask();
									failedToLoad(null);
								}
							}});
						credentialWindow.setModal(true);
						credentialWindow.show();
					} else {
						// A null return means parseResultXML has already put up the error row.
						ResourcePoolModel rootModel = parseResultXML(result.getStringResult());
						if(rootModel != null)
						{
							tree.setExpanded(rootModel, true);
						}
						wizardModel.getContainer().unmask();
					}
				}
			}
		);
	}

	/**
	 * Replaces the tree with one row whose type and id are empty, so it cannot be selected and
	 * shows the warning icon. Next and Finish are disabled, which keeps the user from leaving
	 * forward. Any given text is appended after the can't-connect message.
	 */
	private void failedToLoad(String result)
	{
		WizardModel wizardModel = (WizardModel)getWizardContents().getWizardModel();
		
		ComponentContext componentContext = wizardModel.getComponentContext();
		ResourcePoolModel rootModel = new ResourcePoolModel();
		if(null != result)
		{
			result = componentContext.getUIMessages().importedRHA_CantConnectString() + " " + result;
		}else
		{
			result= componentContext.getUIMessages().importedRHA_CantConnectString();
		}
		rootModel.setName(result);
		rootModel.setID("");
		rootModel.setType("");
		store.removeAll();
		
		wizardModel.getContainer().setButtonEnabled(IWizardFrame.WizardButtonType.NextButton, false);
		wizardModel.getContainer().setButtonEnabled(IWizardFrame.WizardButtonType.FinishButton, false);

		store.add(rootModel, false);
	}
	
	/**
	 * Turns the service reply into the tree and restores a selection. Text that, once trimmed,
	 * does not start with "<" is treated as an error message and shown in the error row. For
	 * example, "Access denied" shows as the can't-connect message followed by " Access denied".
	 * Unparsable XML ends the same way.
	 */
	private ResourcePoolModel parseResultXML(String result)
	{

		if(!result.trim().startsWith("<"))
		{
			failedToLoad(result);
			return null;
		}
		
		Document xmlResult = null;
		try
		{
			xmlResult = XMLParser.parse(result);
		}
		catch(DOMParseException e)
		{
			e.printStackTrace();
			failedToLoad(result);
			return null;
		}
		

		// The document element becomes the single root item, and its name, id and type attributes
		// become the node's values.
		ResourcePoolModel rootModel = new ResourcePoolModel();
		rootModel.setName(xmlResult.getDocumentElement().getAttribute("name"));
		rootModel.setID(xmlResult.getDocumentElement().getAttribute("id"));
		rootModel.setType(xmlResult.getDocumentElement().getAttribute("type"));
		
		// The root is offered as the default before its descendants, so it wins when it is itself
		// selectable.
		selectOneCandidate(rootModel);
		processChildNode(xmlResult.getDocumentElement(), rootModel);

		// Adding with true places the root together with its whole subtree in the store.
		store.removeAll();
		store.add(rootModel, true);
		
		// Prefers the node whose name equals the stored VMResourcePool value and falls back to
		// defaultSelectionName; both lookups happen only when that property exists at all.
		ScenarioPropertyAsker asker = ((WizardModel)getWizardContents().getWizardModel()).getAsker();
		AbstractProp prop = asker.askForValue("SpecificReplicaProps.VMResourcePool");
		if(null != prop)
		{
			ResourcePoolModel model = store.findModel(ResourcePoolModel.DataIds.Name, prop.getValueStr());
			if(null != model)
			{
				tree.getSelectionModel().select(model, false);
			}
			else if(null != defaultSelectionName)
			{
				model = store.findModel(ResourcePoolModel.DataIds.Name, defaultSelectionName);
				if(null != model)
				{
					tree.getSelectionModel().select(model, false);
				}
			}
		}
		
		return rootModel;
	}
	
	/**
	 * Walks the XML depth-first and adds each element child as a child model in document order;
	 * text and other non-element nodes are skipped, so whitespace between tags adds nothing.
	 */
	private void processChildNode(Node papaNode, ResourcePoolModel papaModel)
	{
		NodeList childNodes =  papaNode.getChildNodes();
		for(int i = 0; i < childNodes.getLength(); i++)
		{
			Node node = childNodes.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE)
			{
				Element element = (Element)node;
				
				ResourcePoolModel model = new ResourcePoolModel();
				model.setName(element.getAttribute("name"));
				model.setID(element.getAttribute("id"));
				model.setType(element.getAttribute("type"));
				papaModel.add(model);

				// select a item only if valid
				selectOneCandidate(model);
					
				processChildNode(element, model);
			}
		}
	}
	
	/**
	 * Only ResourcePool, ClusterComputeResource, ComputeResource and xen_host nodes are
	 * selectable; a null model is not.
	 */
	private boolean canBeSelected(ResourcePoolModel resPoolModel)
	{
		if(null == resPoolModel)
		{
			return false;
		}
		else if(resPoolModel.getType().equalsIgnoreCase("ResourcePool") ||
				resPoolModel.getType().equalsIgnoreCase("ClusterComputeResource") ||
				resPoolModel.getType().equalsIgnoreCase("ComputeResource") ||
				resPoolModel.getType().equalsIgnoreCase("xen_host"))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Keeps only the first selectable node offered, because later calls find defaultSelectionName
	 * already set.
	 */
	private void selectOneCandidate(ResourcePoolModel resPoolModel)
	{
		if(null == defaultSelectionName && null != resPoolModel)
		{
			if(canBeSelected(resPoolModel))
			{
				defaultSelectionName = resPoolModel.getName();
			}		
		}
	}
	
	@Override
	public void onPageShown()
	{
		// Clears the old default so it is recomputed from the fresh reply.
		defaultSelectionName = null;
		queryResourcePool();
	}
	
	public boolean tryMoveBackward(String[] nextStepId) {
		return true;
	}

	/**
	 * Returning false keeps the user on this page. Moving on needs a non-empty tree and a selected
	 * node of a selectable type; the node's values are then saved as replica properties.
	 */
	public boolean tryMoveForward(String[] nextStepId) {
		
		if(store.getAllItems().size() < 1 || tree.getSelectionModel().getSelectedItem() == null)
		{
			return false;
		}
		
		ScenarioPropertyAsker asker = ((WizardModel)getWizardContents().getWizardModel()).getAsker();
		ScenarioConstants.VirtualPlatformType vpType = ScenarioConstants.VirtualPlatformType.VIRTUAL_PLATFORM_TYPE_MAX_T;
		AbstractProp propVPType = asker.askForValue("SpecificReplicaProps.VirtualPlatformType");
		if(propVPType != null && propVPType.getValueStr() != null ){
			for(ScenarioConstants.VirtualPlatformType value : ScenarioConstants.VirtualPlatformType.values())
			{
				if(value.getVirtualPlatformTypeName().equalsIgnoreCase(propVPType.getValueStr()))
				{
					vpType = value;
					break;
				}
			}
		}
		
		ResourcePoolModel modelPool =null;
		ResourcePoolModel modelHost =null;	
		modelPool = (ResourcePoolModel)tree.getSelectionModel().getSelectedItem();
		if(!canBeSelected(modelPool))
			return false;

		// Null means not found. Each name and id pair is saved only when both are set, so a value
		// this selection cannot supply leaves the stored property unchanged.
		String datacenter = null, datacenterID = null;
		String hostServer = null, hostServerID = null;
		String resourcePool = null, resourceID = null;
		// A xen_host acts as both the resource pool and the host server. It has no datacenter: the
		// datacenter is saved empty, so one of an earlier VMware platform does not stay.
		if(modelPool.getType().equalsIgnoreCase("xen_host"))
		{
			resourcePool = modelPool.getName();
			resourceID = modelPool.getID();
			datacenter = datacenterID = "";
			
			hostServer = modelPool.getName();
			hostServerID = modelPool.getID();
		}
		else if(modelPool.getType().equalsIgnoreCase("ClusterComputeResource") || modelPool.getType().equalsIgnoreCase("ComputeResource")){
			hostServer =modelPool.getName();
			hostServerID = modelPool.getID();
			
			modelHost = (ResourcePoolModel) tree.getStore().getParent(modelPool);
			while( modelHost != null)
			{
				if(modelHost.getType().equalsIgnoreCase("DataCenter"))
				{
					datacenter = modelHost.getName();
					datacenterID = modelHost.getID();
				}
				modelHost =  (ResourcePoolModel) tree.getStore().getParent(modelHost);
			}
		}
		else if(modelPool.getType().equalsIgnoreCase("ResourcePool")){
			resourcePool = modelPool.getName();
			resourceID = modelPool.getID();
			
			modelHost =  (ResourcePoolModel) tree.getStore().getParent(modelPool);
			while( modelHost != null)
			{
				// Compares by identity with the first root item, so only the top node's name is
				// kept out of the path.
				if(tree.getStore().getRootItems().get(0) != modelHost)
				{
					resourcePool = modelHost.getName()+"/"+resourcePool;
				}
				
				if(modelHost.getType().equalsIgnoreCase("DataCenter"))
				{
					datacenter = modelHost.getName();
					datacenterID = modelHost.getID();
				}
				else if(modelHost.getType().equalsIgnoreCase("ClusterComputeResource") || modelHost.getType().equalsIgnoreCase("ComputeResource")){
					hostServer =modelHost.getName();
					hostServerID = modelHost.getID();
				}
				
				modelHost =  (ResourcePoolModel) tree.getStore().getParent(modelHost);
			}
		}
			
		if(resourceID != null && resourcePool != null)
		{
			// The id and the path are saved together, so the two pool properties always come from
			// the same selection.
			asker.saveNewValue("SpecificReplicaProps.VMResourcePool.resource_id", AbstractProp.createProperty(PropConstants.PropType.TYPE_TEXT_T, "SpecificReplicaProps.VMResourcePool.resource_id", resourceID));
			asker.saveNewValue("SpecificReplicaProps.VMResourcePool", AbstractProp.createProperty(PropConstants.PropType.TYPE_TEXT_T, "SpecificReplicaProps.VMResourcePool", resourcePool));
		}

		if(datacenter != null && datacenterID != null)
		{
			asker.saveNewValue("SpecificReplicaProps.VMDataCenter", AbstractProp.createProperty(PropConstants.PropType.TYPE_TEXT_T, "SpecificReplicaProps.VMDataCenter", datacenter));
			asker.saveNewValue("SpecificReplicaProps.VMDataCenter.DC_id", AbstractProp.createProperty(PropConstants.PropType.TYPE_TEXT_T, "SpecificReplicaProps.VMDataCenter.DC_id", datacenterID));
		}

		if(hostServer != null && hostServerID != null)
		{
			asker.saveNewValue("SpecificReplicaProps.VMHostServer", AbstractProp.createProperty(PropConstants.PropType.TYPE_TEXT_T, "SpecificReplicaProps.VMHostServer", hostServer));
			asker.saveNewValue("SpecificReplicaProps.VMHostServer.host_server_id", AbstractProp.createProperty(PropConstants.PropType.TYPE_TEXT_T, "SpecificReplicaProps.VMHostServer.host_server_id", hostServerID));
		}
		
		// Reaching here always allows the move, even when some of the three property pairs were
		// not saved.
		return true;
	}
}
