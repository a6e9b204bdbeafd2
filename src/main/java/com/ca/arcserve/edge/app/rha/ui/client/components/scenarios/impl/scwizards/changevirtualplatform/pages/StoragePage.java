/*
 * Builds a wizard page that fetches a list of storage entries from the scenarios service, shows
 * them in a single-select grid and writes the chosen row back into the scenario properties.
 * getWidget starts askForStorage once the grid view is ready. askForStorage sends an XML query
 * built from saved properties and the wizard model's data-center credentials, may open a
 * credential dialog and retry, and hands the XML answer to parseResultXML. parseResultXML turns
 * each element of the answer into a StorageModelData row through fillModel, which also hides the
 * columns the first element lacks, and then reselects the saved storage id. tryMoveForward saves
 * the selection and the check box state through the property asker.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.changevirtualplatform.pages;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.GxtFactory;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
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
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.layout.FormData;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.xml.client.Attr;
import com.google.gwt.xml.client.Document;
import com.google.gwt.xml.client.Element;
import com.google.gwt.xml.client.Node;
import com.google.gwt.xml.client.NodeList;
import com.google.gwt.xml.client.XMLParser;
import com.google.gwt.xml.client.impl.DOMParseException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class StoragePage extends BaseWizardPage<WizardModel, UIMessages>
{
	/**
	 * Assigned only in createStorageGrid, which initPageWidget calls; getWidget, fillModel,
	 * parseResultXML and tryMoveForward use it without a null check.
	 */
	private Grid<StorageModelData> grid;
	/**
	 * Created with the page, so askForStorage and tryMoveForward can use it even when
	 * initPageWidget leaves it out of the layout for a XEN_T platform.
	 */
	private CheckBox useDynamicDiskCheckBox = new CheckBox();
	
	/**
	 * Lays out the grid over the page and, below it, a field set holding the check box, unless the
	 * saved virtual platform type is XEN_T.
	 */
	protected void initPageWidget(LayoutContainer panel)
	{
		
		WizardModel wizardModel = (WizardModel)getWizardContents().getWizardModel();
		ComponentContext componentContext = wizardModel.getComponentContext();
		
		panel.setLayout(new RowLayout(Style.Orientation.VERTICAL));
		panel.setBorders(false);
		// RowData(1, 1) gives the grid the full width and all height left over; the field set
		// below uses -1, its own height.
		panel.add(createStorageGrid(), new RowData(1, 1, new Margins(0, 4, 0, 4)));
		
		boolean showDynamicDiskCheck = true;
		
		AbstractProp propVPType = wizardModel.getAsker().askForValue("SpecificReplicaProps.VirtualPlatformType"); //$NON-NLS-1$
		if(propVPType != null && propVPType.getValueStr() != null)
		{			
			// The saved type name is matched case-insensitively against each enum value, and an
			// unknown name falls back to ESX_T, so only a name matching XEN_T hides the check box.
			// With no saved type at all the check box is shown too.
			ScenarioConstants.VirtualPlatformType vpType = ScenarioConstants.VirtualPlatformType.ESX_T;
			for(ScenarioConstants.VirtualPlatformType value : ScenarioConstants.VirtualPlatformType.values())
			{
				if(value.getVirtualPlatformTypeName().equalsIgnoreCase(propVPType.getValueStr()))
				{
					vpType = value;
					break;
				}
			}
		
			if(vpType.equals(ScenarioConstants.VirtualPlatformType.XEN_T))
			{
				showDynamicDiskCheck = false;
			}
		}
		
		if(showDynamicDiskCheck)
		{
			// Create field set
			FieldSet fieldSet = new FieldSet();
			fieldSet.ensureDebugId("784e4515-6ad2-4efd-af32-23e3643c7fa6"); //$NON-NLS-1$
			fieldSet.setHeadingHtml(componentContext.getUIMessages().importedRHA_P2VGroupOption());
	
			// Make form layout
			FormLayout layout = new FormLayout();
			layout.setLabelWidth(7);
			layout.setLabelAlign(FormPanel.LabelAlign.LEFT);
			fieldSet.setLayout(layout);
	
			// Create check box
			useDynamicDiskCheckBox.setBoxLabel(componentContext.getUIMessages().importedRHA_P2VWithProvisionOption());
			useDynamicDiskCheckBox.setLabelSeparator("");
			
			fieldSet.add(useDynamicDiskCheckBox, new FormData("-1"));
	
			// Field set takes the full width of the wizard page
			panel.add(fieldSet, new RowData(1, -1, new Margins(0, 0, 0, 0)));
		}
	}

	/**
	 * One grid row, holding string values under the DataIds keys, which are also the grid's column
	 * ids.
	 */
	class StorageModelData extends BaseModel
	{

		private static final long	serialVersionUID	= 1L;

		public class DataIds
		{
			/**
			 * StorageId and StorageHostSystemId have no column; they carry the values
			 * tryMoveForward saves for the chosen row.
			 */
			public final static String	StorageId			= "StorageId";
			public final static String	StorageHostSystemId	= "Host_System_Id";
			public final static String	StorageName			= "StorageName";
			public final static String	StorageCapacity		= "StorageCapacity";
			public final static String	StorageProvisioned	= "StorageProvisioned";
			public final static String	StorageFree			= "StorageFree";
			public final static String	StorageType			= "StorageType";
			public final static String	StorageThinProvisioning	= "StorageThinProvisioning";
			public final static String	StorageAccess		= "StorageAccess";
			public final static String	StorageDescription	= "StorageDescription";
			public final static String	StorageShared		= "StorageShared";
			public final static String	StorageSize			= "StorageSize";
			public final static String	StorageUsage		= "StorageUsage";
			public final static String	StorageVirtualAllocation	= "StorageVirtualAllocation";
			public final static String	StoragePath				= "StoragePath";
		}

		/**
		 * Each shown column starts as an empty string, so a missing attribute gives a blank cell.
		 * The two id keys are left unset, so they stay null unless the answer has those
		 * attributes, which tryMoveForward checks before saving them.
		 */
		public StorageModelData()
		{
			set(DataIds.StorageName, "");
			set(DataIds.StorageCapacity, "");
			set(DataIds.StorageProvisioned, "");
			set(DataIds.StorageFree, "");
			set(DataIds.StorageType, "");
			set(DataIds.StorageThinProvisioning, "");
			set(DataIds.StorageAccess, "");
			set(DataIds.StorageDescription, "");
			set(DataIds.StorageShared, "");
			set(DataIds.StorageSize, "");
			set(DataIds.StorageUsage, "");
			set(DataIds.StorageVirtualAllocation, "");
			set(DataIds.StoragePath, "");
		}
	}

	/**
	 * Builds thirteen columns of width 150 whose ids equal the DataIds keys, so each cell is read
	 * from the row property of the same name. The size columns Capacity, Free, Size, Usage and
	 * Virtual Allocation are right-aligned.
	 */
	private Widget createStorageGrid()
	{
		WizardModel wizardModel = (WizardModel)getWizardContents().getWizardModel();
		ComponentContext componentContext = wizardModel.getComponentContext();
		
		List<ColumnConfig> columnList = new ArrayList<ColumnConfig>();

		ColumnConfig column = new ColumnConfig();
		column.setId(StorageModelData.DataIds.StorageName);
		column.setHeaderHtml(componentContext.getUIMessages().importedRHA_P2VStorageColumn_Name());		
		column.setWidth(150);
		columnList.add(column);

		column = new ColumnConfig();
		column.setId(StorageModelData.DataIds.StorageCapacity);		
		column.setHeaderHtml(componentContext.getUIMessages().importedRHA_P2VStorageColumn_Capacity());		
		column.setWidth(150);
		column.setAlignment(Style.HorizontalAlignment.RIGHT);
		columnList.add(column);

		column = new ColumnConfig();
		column.setId(StorageModelData.DataIds.StorageProvisioned);
		column.setHeaderHtml(componentContext.getUIMessages().importedRHA_P2VStorageColumn_Provisioned());
		column.setWidth(150);
		columnList.add(column);

		column = new ColumnConfig();
		column.setId(StorageModelData.DataIds.StorageFree);
		column.setHeaderHtml(componentContext.getUIMessages().importedRHA_P2VStorageColumn_Free());		
		column.setWidth(150);
		column.setAlignment(Style.HorizontalAlignment.RIGHT);
		columnList.add(column);

		column = new ColumnConfig();
		column.setId(StorageModelData.DataIds.StorageType);
		column.setHeaderHtml(componentContext.getUIMessages().importedRHA_P2VStorageColumn_Type());	
		column.setWidth(150);
		columnList.add(column);

		column = new ColumnConfig();
		column.setId(StorageModelData.DataIds.StorageThinProvisioning);
		column.setHeaderHtml(componentContext.getUIMessages().importedRHA_P2VStorageColumn_Thin_Provisioning());		
		column.setWidth(150);
		columnList.add(column);

		column = new ColumnConfig();
		column.setId(StorageModelData.DataIds.StorageAccess);
		column.setHeaderHtml(componentContext.getUIMessages().importedRHA_P2VStorageColumn_Access());	
		column.setWidth(150);
		columnList.add(column);

		column = new ColumnConfig();
		column.setId(StorageModelData.DataIds.StorageDescription);
		column.setHeaderHtml(componentContext.getUIMessages().importedRHA_P2VStorageColumn_Description());
		column.setWidth(150);
		columnList.add(column);

		column = new ColumnConfig();
		column.setId(StorageModelData.DataIds.StorageShared);
		column.setHeaderHtml(componentContext.getUIMessages().importedRHA_P2VStorageColumn_Shared());		
		column.setWidth(150);
		columnList.add(column);

		column = new ColumnConfig();
		column.setId(StorageModelData.DataIds.StorageSize);
		column.setHeaderHtml(componentContext.getUIMessages().importedRHA_P2VStorageColumn_Size());		
		column.setWidth(150);
		column.setAlignment(Style.HorizontalAlignment.RIGHT);
		columnList.add(column);

		column = new ColumnConfig();
		column.setId(StorageModelData.DataIds.StorageUsage);
		column.setHeaderHtml(componentContext.getUIMessages().importedRHA_P2VStorageColumn_Usage());		
		column.setWidth(150);
		column.setAlignment(Style.HorizontalAlignment.RIGHT);
		columnList.add(column);

		column = new ColumnConfig();
		column.setId(StorageModelData.DataIds.StorageVirtualAllocation);
		column.setHeaderHtml(componentContext.getUIMessages().importedRHA_P2VStorageColumn_Virtual_Allocation());		
		column.setWidth(150);
		column.setAlignment(Style.HorizontalAlignment.RIGHT);
		columnList.add(column);

		column = new ColumnConfig();
		column.setId(StorageModelData.DataIds.StoragePath);
		// The path column reuses an existing folder message as its header.
		column.setHeaderHtml(componentContext.getUIMessages().importedRHA_HyperFolderValue());		
		column.setWidth(150);
		columnList.add(column);

		ColumnModel cm = new ColumnModel(columnList);

		ListStore<StorageModelData> dataStore = new ListStore<StorageModelData>();
		dataStore.setSortField(StorageModelData.DataIds.StorageName);
		dataStore.setSortDir(Style.SortDir.ASC);

		// create the grid and expand name column width to fit the width of
		// grid

		grid = GxtFactory.createSingleSelectGrid(dataStore, cm);

		grid.setBorders(true);
		grid.setAutoExpandColumn(StorageModelData.DataIds.StorageName);

		// Auto-fill scales the columns to the grid width, so the fixed widths of 150 act as
		// relative sizes.
		grid.getView().setAutoFill(true);
		
		return grid;
	}
	
	// Escapes a value placed inside a double-quoted XML attribute
	static String escapeXmlAttribute(String value)
	{
		if(value == null)
			return null;
		// "&" must be replaced first. Otherwise the entities made by the later replacements would
		// be escaped again, e.g. "<" would become "&amp;lt;" instead of "&lt;". Null input returns
		// null.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				.replace("\"", "&quot;").replace("'", "&apos;"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
	
	/**
	 * Loads the storage list for the host server saved in the properties, using the wizard model's
	 * data-center user and password. It can call itself again from the credential dialog. Each run
	 * masks the container, and every path ends either by unmasking it or by opening the dialog
	 * with the mask kept.
	 */
	private void askForStorage()
	{
		final WizardModel wizardModel = (WizardModel)getWizardContents().getWizardModel();
		final ComponentContext componentContext = wizardModel.getComponentContext();
		ScenarioPropertyAsker asker = ((WizardModel)getWizardContents().getWizardModel()).getAsker();		
		
		AbstractProp prop = asker.askForValue("SpecificReplicaProps.VMStorage.IsProvision"); //$NON-NLS-1$
		
		// The check box is preset from the saved IsProvision value: "true" in any case checks it,
		// any other value unchecks it, and a missing value leaves it as it was.
		if(prop != null && prop.getValueStr() != null)
			useDynamicDiskCheckBox.setValue(prop.getValueStr().equalsIgnoreCase("true")); //$NON-NLS-1$
		
		// With no saved host server id, the position attribute of the query is sent empty.
		String dataCenterID = "";
		prop = asker.askForValue("SpecificReplicaProps.VMHostServer.host_server_id"); //$NON-NLS-1$
		if(prop != null && prop.getValueStr() != null)
			dataCenterID  = prop.getValueStr();
		
		// User name and password are typed values inside double-quoted attributes. They are
		// escaped so that a quote or ampersand cannot end the attribute, e.g. a"b&c is sent as
		// a&quot;b&amp;c.
		final String parameters = "<query info_type=\"2\" position=\"" + escapeXmlAttribute(dataCenterID) + "\" " + //$NON-NLS-1$ //$NON-NLS-2$
				"user_name=\"" + escapeXmlAttribute(wizardModel.getDataCenterUser()) +"\" " + //$NON-NLS-1$
			"password=\""+ escapeXmlAttribute(wizardModel.getDataCenterPassword()) + "\" "+ //$NON-NLS-1$ //$NON-NLS-2$
			"/>"; //$NON-NLS-1$

		// The answer arrives asynchronously; the container stays masked until one of the callbacks
		// below unmasks it.
		wizardModel.getContainer().mask(((WizardModel)getWizardContents().getWizardModel()).getComponentContext().getUIMessages().scenarioList_MaskText_Loading());
		componentContext.getScenariosService().getScenarioDatabyType(wizardModel.getCurrentControlServiceId(),
				new ScenarioId(wizardModel.getScenarioId()), 
				wizardModel.getReplicaHostIndex(),
				ScenarioConstants.ScenarioDataType.SCENARIO_P2V_AD_E, 
				wizardModel.getScenarioPropertyControl().generateParameterWithDirtyProperties(parameters),
				new BaseAsyncCallback<GetScenarioDataByTypeResult>()
				{

					@Override
					public void onFailure(Throwable caught)
					{
						wizardModel.getContainer().unmask();
						
						failedToLoad();
						super.onFailure(caught);
					}

					@Override
					public void onSuccess(GetScenarioDataByTypeResult result)
					{
						// An answer ending in NEED_CREDENTIAL makes the page ask for credentials
						// and run the query again, with the container still masked meanwhile.
						if(result.getStringResult().endsWith("NEED_CREDENTIAL")) //$NON-NLS-1$
						{
							CredentialWindow credentialWindow = new CredentialWindow(componentContext,
									componentContext.getUIMessages().importedRHA_UserCredentialsDialogTitle(),
									componentContext.getUIMessages().importedRHA_UserCredentialsDesP2V(), true);
							
							credentialWindow.attachController(new ScenarioRunManager.ICompleteCallback()
							{
								@Override
								public void update(ScenarioRunManager.IProcessSubject source, ScenarioNotifyEvent<?> event)
								{
									// A null notify object or a cancel event ends the attempt and
									// unmasks; any other object is taken as the entered
									// credentials.
									if(null != event.getNotifyObject() && 
										!(event.getNotifyObject() instanceof ScenarioRunManager.UserCancelNotifyEvent))
									{
										CredentialOpParams credParam = (CredentialOpParams)event.getNotifyObject();							
																
										// A domain is joined to the user with a backslash, e.g.
										// domain lab and user admin give lab\admin; with an empty
										// domain the bare user name is used.
										if(!credParam.getDomainName().isEmpty())
										{											
											wizardModel.setDataCenterUser(credParam.getDomainName() + "\\" + credParam.getUserName()); //$NON-NLS-1$
										}
										else
										{
											wizardModel.setDataCenterUser(credParam.getUserName());
										}
									
										wizardModel.setDataCenterPassword(credParam.getPassword());
										
										// The repeated query reads the new user and password back
										// from the wizard model; if the server again asks for
										// credentials, the dialog opens again.
										askForStorage();
									}
									else
									{
										wizardModel.getContainer().unmask();
										failedToLoad();
									}
								}
							});
							
							credentialWindow.setModal(true);
							
							credentialWindow.show();
						}
						else
						{
							// Parsing comes before unmasking, so the grid is filled before the
							// page is usable again; a parse error still reaches the unmask.
							parseResultXML(result.getStringResult());
							wizardModel.getContainer().unmask();
						}
					}
				}
				);
	}

	private void failedToLoad()
	{
	}

	/**
	 * Copies one attribute of a storage element into the row under key, formatting size values and
	 * turning Shared into a localized yes or no; a missing attribute leaves the row's value
	 * untouched. When updateColumnModel is set, the column for key is shown if the attribute
	 * exists and hidden if not. parseResultXML sets it only for the first element, so that element
	 * alone decides which columns appear.
	 */
	private void fillModel(StorageModelData model, Element element, String key, String attrName, boolean updateColumnModel)
	{
		Attr attr = element.getAttributeNode(attrName);
		if(attr != null)
		{
			WizardModel wizardModel = (WizardModel)getWizardContents().getWizardModel();
			ComponentContext componentContext = wizardModel.getComponentContext();
			
			String value = attr.getValue();
			if(key.equalsIgnoreCase(StorageModelData.DataIds.StorageCapacity) || 
					key.equalsIgnoreCase(StorageModelData.DataIds.StorageFree) ||
					key.equalsIgnoreCase(StorageModelData.DataIds.StorageSize) ||
					key.equalsIgnoreCase(StorageModelData.DataIds.StorageUsage) ||
					key.equalsIgnoreCase(StorageModelData.DataIds.StorageVirtualAllocation))
			{
				value = getSizeValue(value, componentContext.getUIMessages());					
			}	
			else if(key.equalsIgnoreCase(StorageModelData.DataIds.StorageShared))
			{
				// Only "-1" counts as shared; any other value, such as "0", shows No.
				if(value.equalsIgnoreCase("-1")) //$NON-NLS-1$
				{
					value = componentContext.getUIMessages().importedRHA_P2VStorageColumn_Shared_Yes();
				}
				else
				{
					value = componentContext.getUIMessages().importedRHA_P2VStorageColumn_Shared_No();
				}
			}

			model.set(key, value);
		}
		
		if(updateColumnModel)
		{
			// findColumnIndex finds the column by the key, which is also its id.
			grid.getColumnModel().setHidden(grid.getColumnModel().findColumnIndex(key), (attr == null));
		}
	}
	
	/**
	 * Expects a number followed by a two-letter unit and splits on the last two characters, e.g.
	 * "120.5GB" gives "120.5", a space and the localized gigabyte text. A unit outside the four
	 * known ones is kept as sent, e.g. "3PB" gives "3 PB".
	 */
	private String getSizeValue(String valueString, UIMessages uiMessages)
	{
		String numberString = valueString.substring(0, valueString.length()-2);
		String unitString = valueString.substring(valueString.length()-2);
		
		if(unitString.equalsIgnoreCase("TB")) //$NON-NLS-1$
		{
			unitString = uiMessages.importedRHA_TeraByteString();
		}
		else if(unitString.equalsIgnoreCase("GB")) //$NON-NLS-1$
		{
			unitString = uiMessages.importedRHA_GigaByteString();
		}
		else if(unitString.equalsIgnoreCase("MB")) //$NON-NLS-1$
		{
			unitString = uiMessages.importedRHA_MegaByteString();
		}
		else if(unitString.equalsIgnoreCase("KB")) //$NON-NLS-1$
		{
			unitString = uiMessages.importedRHA_KiloByteString();
		}

		return numberString + " " + unitString; //$NON-NLS-1$
	}

	/**
	 * Turns the XML answer into grid rows, one per element child of the root, and replaces the
	 * grid's contents with them. A parse error returns early and leaves the grid as it was.
	 */
	private void parseResultXML(String result)
	{
		Document xmlResult = null;

		try
		{
			xmlResult = XMLParser.parse(result);
		}
		catch(DOMParseException e)
		{
			e.printStackTrace();
			failedToLoad();
			return;
		}

		List<StorageModelData> models = new LinkedList<StorageModelData>();

		NodeList childNodes = xmlResult.getDocumentElement().getChildNodes();

		// Only the first element sets column visibility; later elements only fill their rows.
		boolean firstTime = true;
		for(int i = 0; i < childNodes.getLength(); ++i)
		{
			Node node = childNodes.item(i);
			// Text and other non-element children, such as whitespace between elements, are
			// skipped.
			if(node.getNodeType() == Node.ELEMENT_NODE)
			{
				Element element = (Element)node;

				StorageModelData model = new StorageModelData();
				
				// The id attributes have no column, so they never change the column model.
				fillModel(model, element, StorageModelData.DataIds.StorageId, "id", false); //$NON-NLS-1$
				fillModel(model, element, StorageModelData.DataIds.StorageHostSystemId, "host_system_id", false);								 //$NON-NLS-1$

				fillModel(model, element, StorageModelData.DataIds.StorageName, "Name", firstTime); //$NON-NLS-1$
				fillModel(model, element, StorageModelData.DataIds.StorageCapacity, "Capacity", firstTime); //$NON-NLS-1$
				fillModel(model, element, StorageModelData.DataIds.StorageProvisioned, "Provisioned", firstTime); //$NON-NLS-1$
				fillModel(model, element, StorageModelData.DataIds.StorageFree, "Free", firstTime); //$NON-NLS-1$
				fillModel(model, element, StorageModelData.DataIds.StorageType, "Type", firstTime); //$NON-NLS-1$
				fillModel(model, element, StorageModelData.DataIds.StorageThinProvisioning, "Thin_Provisioning", firstTime); //$NON-NLS-1$
				fillModel(model, element, StorageModelData.DataIds.StorageAccess, "Access", firstTime); //$NON-NLS-1$
				fillModel(model, element, StorageModelData.DataIds.StorageDescription, "Description", firstTime); //$NON-NLS-1$
				fillModel(model, element, StorageModelData.DataIds.StorageShared, "Shared", firstTime); //$NON-NLS-1$
				fillModel(model, element, StorageModelData.DataIds.StorageSize, "Size", firstTime); //$NON-NLS-1$
				fillModel(model, element, StorageModelData.DataIds.StorageUsage, "Usage", firstTime); //$NON-NLS-1$
				fillModel(model, element, StorageModelData.DataIds.StorageVirtualAllocation, "Virtual_allocation", firstTime); //$NON-NLS-1$
				fillModel(model, element, StorageModelData.DataIds.StoragePath, "Path", firstTime); //$NON-NLS-1$

				models.add(model);
				firstTime = false;
			}
		}

		// Old rows are removed first, so a repeated query does not duplicate rows.
		grid.getStore().removeAll();
		grid.getStore().add(models);				
         
		ScenarioPropertyAsker asker = ((WizardModel)getWizardContents().getWizardModel()).getAsker();	
        AbstractProp prop = asker.askForValue("SpecificReplicaProps.VMStorage.storage_id"); //$NON-NLS-1$
        
        if(prop != null && prop.getValueStr() != null)
        {
                        	
        	// The saved storage id is looked up among the new rows' StorageId values. A match is
        	// selected, replacing any selection; with no match nothing is selected here.
        	StorageModelData model = (StorageModelData) grid.getStore().findModel(StorageModelData.DataIds.StorageId, prop.getValueStr());
            if(model != null)
            {
            	grid.getSelectionModel().select(model, false);
            }
		}
	}
	
	@Override
	public Widget getWidget()
	{
		Widget widget = super.getWidget();
		
		// The storage query starts at once if the grid's view is ready. Otherwise it starts on the
		// grid's ViewReady event: before it, the view skips the column changes the answer makes and
		// the header would keep every column.
		if(grid.isViewReady())
		{
			askForStorage();
		}
		else
		{
			grid.addListener(Events.ViewReady, new Listener<BaseEvent>()
			{
				@Override
				public void handleEvent(BaseEvent be)
				{
					askForStorage();
				}
			});
		}
		
		return widget;
	}
	
	/**
	 * Going back is always allowed and saves nothing from this page.
	 */
	public boolean tryMoveBackward(String[] nextStepId)
	{
		return true;
	}
	
	/**
	 * Moving on is allowed only when the grid has rows and one is selected. It then saves the
	 * row's storage id and host system id when present, the check box state when the box is
	 * visible, and, in every case, the storage name. An empty grid or no selection returns false
	 * and saves nothing.
	 */
	public boolean tryMoveForward(String[] nextStepId)
	{
		if(grid.getStore().getCount() >= 1)
		{
			if(grid.getSelectionModel().getSelectedItem() != null)
			{
				StorageModelData model = (StorageModelData)grid.getSelectionModel().getSelectedItem();

				if(model.get(StorageModelData.DataIds.StorageId) != null)
				{
					((WizardModel)getWizardContents().getWizardModel()).getAsker().saveNewValue(
							"SpecificReplicaProps.VMStorage.storage_id", //$NON-NLS-1$
							AbstractProp.createProperty(PropConstants.PropType.TYPE_TEXT_T, "SpecificReplicaProps.VMStorage.storage_id", //$NON-NLS-1$
									(String)model.get(StorageModelData.DataIds.StorageId)));
				}

				if(model.get(StorageModelData.DataIds.StorageHostSystemId) != null)
				{
					((WizardModel)getWizardContents().getWizardModel()).getAsker().saveNewValue(
							"SpecificReplicaProps.VMStorage.host_system_id", //$NON-NLS-1$
							AbstractProp.createProperty(PropConstants.PropType.TYPE_TEXT_T, "SpecificReplicaProps.VMStorage.host_system_id", //$NON-NLS-1$
									(String)model.get(StorageModelData.DataIds.StorageHostSystemId)));
				}

				// The state is saved as "True" or "False", which askForStorage reads back
				// case-insensitively when the page loads again.
				if(useDynamicDiskCheckBox!=null && useDynamicDiskCheckBox.isVisible())
				{
					((WizardModel)getWizardContents().getWizardModel()).getAsker().saveNewValue(
							"SpecificReplicaProps.VMStorage.IsProvision", //$NON-NLS-1$
							AbstractProp.createProperty(PropConstants.PropType.TYPE_BOOLEAN_T, "SpecificReplicaProps.VMStorage.IsProvision", //$NON-NLS-1$
									useDynamicDiskCheckBox.getValue()? "True" : "False")); //$NON-NLS-1$ //$NON-NLS-2$
				}

				
				((WizardModel)getWizardContents().getWizardModel()).getAsker().saveNewValue(
						"SpecificReplicaProps.VMStorage", //$NON-NLS-1$
						AbstractProp.createProperty(PropConstants.PropType.TYPE_TEXT_T, "SpecificReplicaProps.VMStorage", //$NON-NLS-1$
								(String)model.get(StorageModelData.DataIds.StorageName)));
				
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}
}
