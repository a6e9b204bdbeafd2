/*
 * Runs a server-side check of a replication scenario. When the returned XML report marks the
 * consistency check as failed, each reported message becomes a row in a grid, and the row's path
 * cell links to the matching property tree node. validate sends the request and passes the reply
 * text to detectError, which parses the report, fetches the presentation document asynchronously
 * and builds the list either inside the wizard container or in a dialog. Readable paths come from
 * searching that presentation document's name and display_name attributes, first by the normalized
 * full id and then by the last id segment, and are then localized.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.validatescenario;

import com.ca.arcserve.edge.app.base.ui.client.common.GxtFactory;
import com.ca.arcserve.edge.app.base.ui.client.controls.Link;
import com.ca.arcserve.edge.app.base.ui.client.controls.LinkType;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.ActionBase;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.LocalizationHelper;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.IPropertyTreeNodeFinder;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeNodeFinders;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpResult;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.GridSelectionModel;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.xml.client.Document;
import com.google.gwt.xml.client.Element;
import com.google.gwt.xml.client.Node;
import com.google.gwt.xml.client.NodeList;
import com.google.gwt.xml.client.XMLParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActionValidation extends ActionBase
{

	/**
	 * Turns display-name ids found in the presentation document into localized text for the path
	 * column.
	 */
	LocalizationHelper localizationHelper;

	/**
	 * Supplies the presentation document, through getXoPresentation, that is used to resolve
	 * readable property names.
	 */
	ScenarioPropertyControl control;

	/**
	 * Passed to validate's callback; false means the report contained error messages and their
	 * list is shown or is being built.
	 */
	public class ValidateResult
	{
		public ValidateResult(boolean result)
		{
			this.result = result;
		}

		public boolean result = false;

		public boolean isSuccessful()
		{
			return this.result;
		}
	}

	/**
	 * Called from the path links to select the property tree node of an error; the first
	 * constructor always installs the default finder.
	 */
	IPropertyTreeNodeFinder propertyTreeNodeFinder = null;

	/**
	 * When set, the error grid is placed in this container instead of a dialog; only the
	 * four-argument constructor assigns it.
	 */
	LayoutContainer wizardContainer;

	public ActionValidation(ComponentContext componentContext, ScenarioPropertyControl scenarioPropertyControl)
	{
		super(componentContext);
		localizationHelper = new LocalizationHelper(componentContext);
		control = scenarioPropertyControl;
		// The field starts as null, so this branch always runs and the default finder is used.
		if (null == this.propertyTreeNodeFinder)
		{
			this.propertyTreeNodeFinder = new PropertyTreeNodeFinders.DefaultTreeNodeFinder(componentContext);
		}
	}

	public ActionValidation(ComponentContext componentContext, ScenarioPropertyControl scenarioPropertyControl,
			LayoutContainer wizardContainer, IPropertyTreeNodeFinder propertyTreeNodeFinder)
	{
		super(componentContext);
		localizationHelper = new LocalizationHelper(componentContext);
		this.wizardContainer = wizardContainer;
		control = scenarioPropertyControl;

		// This assertion is only evaluated when assertions are enabled; otherwise the given value
		// is stored as is.
		assert (null != propertyTreeNodeFinder) : "propertyTreeNodeFinder is not allowed to set to NULL Pointer.";

		this.propertyTreeNodeFinder = propertyTreeNodeFinder;

	}

	/**
	 * Validates the scenario on the server. Once the server responds, the
	 * returned report is checked for errors and the callback receives the
	 * outcome. Does nothing if the scenario or the control service id is
	 * missing.
	 */
	public void validate(final ControlServiceId csId, ScenarioBriefInfo currentScenarioInfo, boolean assessmentMode,
			final AsyncCallback<ValidateResult> callback)
	{

		// Returns without showing the progress bar and without calling the callback.
		if (null == currentScenarioInfo || null == csId)
		{
			return;
		}
		// Shown before the request; the failure path, the no-error path and the presentation
		// callbacks each hide it.
		componentContext.showProgressBar(componentContext.getUIMessages().scenario_waitScenarioState());

		ScenarioOpParams opParams = new ScenarioOpParams();
		opParams.setScenarioId(currentScenarioInfo.getId());
		opParams.setAssessMode(assessmentMode);
		// The request carries only the scenario id and the assessment-mode flag.
		componentContext.getScenariosService().validateScenario(csId, opParams, new AsyncCallback<ScenarioOpResult>()
		{

			public void onFailure(Throwable caught)
			{
				componentContext.hideProgressBar();
				// Server failures are forwarded unchanged to the caller.
				callback.onFailure(caught);

			}

			public void onSuccess(ScenarioOpResult result)
			{

				// When errors are found, the progress bar stays up here because detectError's
				// presentation callback hides it after the list is built.
				if (detectError(result.getReturnMessage()))
				{
					callback.onSuccess(new ValidateResult(false));
				}
				else
				{
					componentContext.hideProgressBar();
					callback.onSuccess(new ValidateResult(true));
				}

			}
		});

	}

	/**
	 * Parse the xml report and check for errors; if any are found, they are
	 * shown in a list view.
	 * 
	 * @return true if the report contains errors.
	 */
	private boolean detectError(String xmlResult)
	{
		// An empty report is treated as having no errors.
		if (xmlResult.isEmpty())
		{
			return false;
		}
		final Document docReports = XMLParser.parse(xmlResult);
		final String TAG_MSG = "msg";
		// Errors are reported only for a root element named check_consistency whose status
		// attribute equals False, ignoring case; for example, <check_consistency status="false">
		// with two msg elements yields a two-row grid, while any other root tag or status counts
		// as success.
		if (null != docReports.getDocumentElement() && docReports.getDocumentElement().getTagName().equalsIgnoreCase("check_consistency")
				&& docReports.getDocumentElement().hasAttribute("status") && docReports.getDocumentElement().getAttribute("status")
				.equalsIgnoreCase("False"))
		{
			// Read the xml file and parse to list view data structure
			final NodeList childNodes = docReports.getElementsByTagName(TAG_MSG);
			// getElementsByTagName collects msg elements at any depth, not only direct children; a
			// failed status with no msg elements still counts as success.
			if (childNodes.getLength() > 0)
			{				

				// The presentation document is fetched asynchronously, so this method returns true
				// before the list exists.
				this.control.getXoPresentation(new AsyncCallback<Document>()
				{
					public void onFailure(Throwable caught)
					{						
						// On failure only the progress bar is removed; no list is shown, and the
						// caller has already received a false result.
						componentContext.hideProgressBar();
					}

					public void onSuccess(Document result)
					{
						// In the wizard, the list fills the container through FitLayout; elsewhere
						// a new dialog is opened.
						if (null != wizardContainer)
						{
							wizardContainer.setLayout(new FitLayout());
							wizardContainer.add(createListView(childNodes, result));
							wizardContainer.layout();
						}
						else
						{
							Dialog resultDialog = createValidationResultDialog(childNodes, result);
							resultDialog.show();							
						}

						componentContext.hideProgressBar();
					}
				});
			}
			else
			{
				return false;
			}
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * A class defining the data model of a configuration error entry.
	 */
	class ConfigErrorModelData extends BaseModel
	{
		private static final long serialVersionUID = 1L;

		/**
		 * These keys serve both as model property names and as grid column ids.
		 */
		public class DataIds
		{
			public static final String HostIndex = "HostIndex";

			public static final String RootDirIndex = "RootDirIndex";

			public static final String XmlPath = "XmlPath";

			public static final String ReadablePath = "ReadablePath";

			public static final String XmcErrorMsg = "XmcErrorMsg";

			public static final String XmcError = "XmcError";
		}

		public ConfigErrorModelData()
		{
			// A new model starts with host index 0; the root directory index stays unset until
			// setRootDirIndex is called.
			this.setHostIndex(0L);
		}

		public Long getHostIndex()
		{
			return (Long) get(DataIds.HostIndex);
		}

		public void setHostIndex(Long data)
		{

			// Values above 0xFFFFF (1048575) are stored as -1; for example, 2000000 becomes -1
			// while 5 is kept.
			if (data > 0xFFFFF)
			{
				data = -1L;
			}

			set(DataIds.HostIndex, data);
		}

		public Long getRootDirIndex()
		{
			return (Long) get(DataIds.RootDirIndex);
		}

		public void setRootDirIndex(Long data)
		{
			// Same rule as the host index: anything above 0xFFFFF is replaced by -1.
			if (data > 0xFFFFF)
			{
				data = -1L;
			}
			set(DataIds.RootDirIndex, data);
		}

		public String getXmlPath()
		{
			return (String) get(DataIds.XmlPath);
		}

		public void setXmlPath(String data)
		{
			set(DataIds.XmlPath, data);
		}

		public String getReadablePath()
		{
			return (String) get(DataIds.ReadablePath);
		}

		public void setReadablePath(String data)
		{
			set(DataIds.ReadablePath, data);
		}

		public String getXmcErrorMsg()
		{
			return (String) get(DataIds.XmcErrorMsg);
		}

		public void setXmcErrorMsg(String data)
		{
			set(DataIds.XmcErrorMsg, data);
		}

		public String getXmcError()
		{
			return (String) get(DataIds.XmcError);
		}

		public void setXmcError(String data)
		{
			set(DataIds.XmcError, data);
		}
	}

	/**
	 * Creates a column model for the validation result list.
	 * 
	 * @return a column model.
	 */
	private ColumnModel createResultColumnModel(final Component container)
	{
		// Builds two columns: the error message with a warning icon, and the readable path shown
		// as a link.
		List<ColumnConfig> columns = new ArrayList<ColumnConfig>();

		ColumnConfig errorCC = new ColumnConfig(ConfigErrorModelData.DataIds.XmcErrorMsg, componentContext.getUIMessages()
				.importedRHA_ConfigurationError(), 230);
		errorCC.setRenderer(new GridCellRenderer<ConfigErrorModelData>()
		{
			public Object render(ConfigErrorModelData model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<ConfigErrorModelData> store, Grid<ConfigErrorModelData> grid)
			{
				// The message is HTML-escaped before it is concatenated with the icon markup;
				// String.valueOf turns a null message into the text "null".
				String result = "<img src=\"" + componentContext.getUIImages().warning().getSafeUri().asString()
						+ "\" width=\"16\" height=\"16\" style=\"vertical-align: top;\" />"
						+ SafeHtmlUtils.htmlEscape(String.valueOf(model.getXmcErrorMsg()));
				return result;
			}

		});
		columns.add(errorCC);

		ColumnConfig pathCC = new ColumnConfig(ConfigErrorModelData.DataIds.ReadablePath, componentContext.getUIMessages()
				.importedRHA_PropertyRootDirectoryName(), 240);
		pathCC.setRenderer(new GridCellRenderer<ConfigErrorModelData>()
		{
			public Object render(final ConfigErrorModelData model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<ConfigErrorModelData> store, Grid<ConfigErrorModelData> grid)
			{
				// Link that jumps to the faulty property in the property tree.
				Link detailLink = new Link();
				// Fixed debug id used to locate the element in tests.
				detailLink.ensureDebugId("7b72044d-c972-47da-85e9-0ed8bdbcd83e");
				detailLink.setText(model.getReadablePath());
				detailLink.setType(LinkType.Data);
				detailLink.addClickHandler(new ClickHandler()
				{
					public void onClick(ClickEvent event)
					{
						// Masks the list panel while the finder looks up the node by XML path,
						// host index and root directory index, then unmasks it after the call
						// returns.
						container.mask(componentContext.getUIMessages().scenarioList_MaskText_Loading());
						propertyTreeNodeFinder.findPropertyTreeNode(model.getXmlPath(), model.getHostIndex(), model
								.getRootDirIndex());
						container.unmask();
					}
				});
				detailLink.getElement().getStyle().setPaddingRight(8.0, Style.Unit.PX);
				return detailLink;
			}

		});
		columns.add(pathCC);

		ColumnModel cm = new ColumnModel(columns);
		return cm;
	}

	/**
	 * Replaced by each createListView call, so it holds the most recently built grid.
	 */
	Grid<ConfigErrorModelData> grid = null;

	private Component createListView(NodeList msgNodeList, Document xoPresentation)
	{
		LayoutContainer panel = new LayoutContainer();
		panel.ensureDebugId("85617b8a-42c5-4068-a19b-bd8a4b6d7467");

		ListStore<ConfigErrorModelData> dataStore = new ListStore<ConfigErrorModelData>();
		// The store is configured to sort on the readable path in descending order.
		dataStore.setSortField(ConfigErrorModelData.DataIds.ReadablePath);
		dataStore.setSortDir(com.extjs.gxt.ui.client.Style.SortDir.DESC);
		grid = GxtFactory.createSingleSelectGrid(dataStore, createResultColumnModel(panel));
		grid.setBorders(false);

		grid.setAutoExpandColumn(ConfigErrorModelData.DataIds.XmcErrorMsg);
		grid.setMinColumnWidth(200);
		grid.getView().setAutoFill(true);

		GridSelectionModel<ConfigErrorModelData> selectionModel = grid.getSelectionModel();

		selectionModel.setSelectionMode(com.extjs.gxt.ui.client.Style.SelectionMode.SINGLE);
		// The listener has an empty body; selecting a row has no effect beyond the selection
		// itself.
		selectionModel.addSelectionChangedListener(new SelectionChangedListener<ConfigErrorModelData>()
		{
			public void selectionChanged(SelectionChangedEvent<ConfigErrorModelData> event)
			{
			}
		});

		List<ConfigErrorModelData> listModels = new LinkedList<ConfigErrorModelData>();
		for (int i = 0; i < msgNodeList.getLength(); i++)
		{
			Node node = msgNodeList.item(i);

			// Non-element nodes in the list are skipped, so the row count can be lower than the
			// node count.
			if (node.getNodeType() == Node.ELEMENT_NODE)
			{
				Element element = (Element) node;
				ConfigErrorModelData model = new ConfigErrorModelData();

				model.setXmcErrorMsg(element.getAttribute("xmc_error_msg"));
				model.setXmcError(element.getAttribute("xmc_error"));
				model.setXmlPath(element.getAttribute("xml_path"));
				// Long.parseLong throws NumberFormatException when the index attribute text is not
				// a valid number.
				model.setHostIndex(Long.parseLong(element.getAttribute("host_index")));
				model.setRootDirIndex(Long.parseLong(element.getAttribute("root_dir_index")));
				// When no localized name is found, the raw XML path is shown instead.
				String displayName = getPropDisplayName(model.getXmlPath(), xoPresentation);
				if (null != displayName)
				{
					model.setReadablePath(displayName);
					// Writes each resolved display name to standard output.
					System.out.println(displayName);
				}
				else
				{
					model.setReadablePath(model.getXmlPath());
				}

				listModels.add(model);
			}
		}

		dataStore.add(listModels);

		panel.setLayout(new FitLayout());
		panel.add(grid);
		return panel;
	}

	private String getPropDisplayName(String propId, Document xoPresentation)
	{
		// Tries the exact-name search first and falls back to matching only the last segment when
		// it yields nothing or an empty id.
		final Element rootNode = xoPresentation.getDocumentElement();
		String displayNameId = searchXml(propId, rootNode);
		if (null == displayNameId || displayNameId.isEmpty())
		{
			displayNameId = searchExtraXml(propId, rootNode);
		}
		return localizationHelper.getLocalizedResource(displayNameId);
	}

	private String searchXml(String propId, Element node)
	{
		// strip the Scenario, ReplicationTree and ReplNode prefixes from the
		// property id
		propId = propId.replaceAll("(Scenario\\.)|(ReplicationTree\\.)|(ReplNode\\.)", "");
		// some data name is like "AdHostInformation.AdHostInformation", we need
		// to revise it to "AdHostInformation"
		String propIdItems[] = propId.split("\\.");
		String propIdWithoutLastItem = "";
		boolean pathAdjusted = false;
		if (propIdItems.length > 1)
		{
			// Only the last two items are compared, ignoring case; an id with a single item is
			// never trimmed.
			if (propIdItems[propIdItems.length - 2].equalsIgnoreCase(propIdItems[propIdItems.length - 1]))
			{
				pathAdjusted = true;
				propIdWithoutLastItem = stringJoin(".", propIdItems, 0, propIdItems.length - 1);
			}
		}

		NodeList childNodes = node.getChildNodes();
		// Depth-first, in document order: the first element whose name matches and that has a
		// display_name wins, checked before its own descendants.
		for (int i = 0; i < childNodes.getLength(); i++)
		{
			Node child = childNodes.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE)
			{
				Element childElement = (Element) child;

				if (childElement.hasAttributes())
				{

					String nameValue = childElement.getAttribute("name");
					// An element matches on either the stripped full id or, when trimmed, the id
					// without its repeated last item, both ignoring case.
					if (null != nameValue
							&& (propId.equalsIgnoreCase(nameValue) || (pathAdjusted && propIdWithoutLastItem
									.equalsIgnoreCase(nameValue))))
					{
						String displayName = childElement.getAttribute("display_name");
						// If the display_name attribute is null, the search continues into this
						// element's children.
						if (null != displayName)
						{
							return displayName;
						}
					}
				}
				// continue to find
				String result = searchXml(propId, (Element) child);
				if (null != result)
				{
					return result;
				}
			}
		}

		return null;
	}

	private String searchExtraXml(String propId, Element node)
	{
		// Only the last segment of the id is used; for example,
		// "ReplicationTree.NSW.VmInformation.NswUserName" matches any element whose name ends in
		// "NswUserName".
		String propIdItems[] = propId.split("\\.");

		NodeList childNodes = node.getChildNodes();

		for (int i = 0; i < childNodes.getLength(); i++)
		{
			Node child = childNodes.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE)
			{
				Element childElement = (Element) child;

				if (child.hasAttributes() && null != childElement.getAttribute("name"))
				{
					// The full property id may not be found in the xml,
					// for example, the propId is like
					// ReplicationTree.NSW.VmInformation.NswUserName, but we can
					// find id like
					// ReplicationTree.RS.VmInformation.NswUserName in xml, we
					// can't use
					// this name, so just use the last property item

					String result = childElement.getAttribute("name");
					String[] split = result.split("\\.");
					// The length check matters because a name such as "." splits into an empty
					// array.
					if (null != split && split.length > 0 && propIdItems[propIdItems.length - 1]
							.equalsIgnoreCase(split[split.length - 1]))
					{
						String displayName = childElement.getAttribute("display_name");
						if (null != displayName)
						{
							return displayName;
						}
					}
				}
				// Recurses into every element child, so the first match in document order is
				// returned.
				String displayName = searchExtraXml(propId, (Element) childElement);
				if (null != displayName)
				{
					return displayName;
				}
			}
		}
		return null;
	}

	/**
	 * The dialog closes on any button click and is at least 670 by 380 pixels.
	 */
	private Dialog createValidationResultDialog(NodeList msgNodeList, Document xoPresentation)
	{
		Dialog resultDialog = new Dialog();
		resultDialog.ensureDebugId("19d8e960-ce23-49b0-977c-e88863f4ac53");
		resultDialog.setBodyBorder(false);

		resultDialog.setHeadingHtml(componentContext.getUIMessages().importedRHA_ScenarioVerificationDialogTitle());

		resultDialog.setMinWidth(670);
		resultDialog.setMinHeight(380);
		resultDialog.setHideOnButtonClick(true);
		resultDialog.setLayout(new FitLayout());
		resultDialog.add(createListView(msgNodeList, xoPresentation));

		return resultDialog;
	}

	/**
	 * Consumes the given list: models with a root directory index of zero or more get the
	 * empty-directory text and are removed. The rest are matched against the presentation
	 * document, and any still unmatched get the host text. On return the list is empty, while the
	 * removed models keep their new readable paths.
	 */
	private void parseDisplayName(List<ConfigErrorModelData> listModels, Document xoPresentation)
	{
		if (null == listModels || listModels.isEmpty())
		{
			return;
		}
		Iterator<ConfigErrorModelData> itM = listModels.iterator();
		while (itM.hasNext())
		{
			final ConfigErrorModelData model = itM.next();
			if (model.getRootDirIndex() >= 0)
			{
				model.setReadablePath(componentContext.getUIMessages().importedRHA_ValidResViewEmptyDir());
				itM.remove();
			}
		}

		parseDisplayNameFromXml(listModels, xoPresentation.getDocumentElement());

		Iterator<ConfigErrorModelData> itM1 = listModels.iterator();
		while (itM1.hasNext())
		{
			final ConfigErrorModelData model1 = itM1.next();
			model1.setReadablePath(componentContext.getUIMessages().importedRHA_HostValidResViewString());
			itM1.remove();
		}

	}

	/**
	 * Matching is by prefix: a model whose readable path starts with the element's name, ignoring
	 * case, is updated and removed, so a model is updated by the first matching element in
	 * document order.
	 */
	private void findAndUpdateModel(List<ConfigErrorModelData> listModels, String name, String displayName)
	{
		if (displayName == null)
		{
			return;
		}

		Iterator<ConfigErrorModelData> itM = listModels.iterator();
		while (itM.hasNext())
		{
			final ConfigErrorModelData model = itM.next();
			if (model.getReadablePath() == null)
			{
				// A model without a readable path first gets its XML path with the Scenario,
				// ReplicationTree and ReplNode parts removed, so the prefix test works on the
				// stripped form.
				model.setReadablePath(model.getXmlPath().replaceAll("(Scenario\\.)|(ReplicationTree\\.)|(ReplNode\\.)", ""));
			}

			if (model.getReadablePath().length() >= name.length()
					&& model.getReadablePath().substring(0, name.length()).equalsIgnoreCase(name))
			{
				// The label key is "importedRHA_" plus the display name with every '$' removed;
				// for example, "$HostName$" looks up "importedRHA_HostName".
				model.setReadablePath(componentContext.getUIConstants().getString("importedRHA_" + displayName.replace("$", "")));
				itM.remove();
			}
		}
	}

	private void parseDisplayNameFromXml(List<ConfigErrorModelData> listModels, Element node)
	{
		if (listModels.isEmpty())
		{
			return;
		}
		NodeList childNodes = node.getChildNodes();
		// The walk stops as soon as every model has been matched and removed.
		for (int i = 0; childNodes != null && !listModels.isEmpty() && i < childNodes.getLength(); i++)
		{
			Node child = childNodes.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE)
			{
				Element elementChild = (Element) child;

				if (elementChild.hasAttribute("name"))
				{
					findAndUpdateModel(listModels, elementChild.getAttribute("name"), elementChild.getAttribute("display_name"));
				}

				parseDisplayNameFromXml(listModels, elementChild);
			}
		}
	}

	/**
	 * Joins strAry[start] up to, but not including, endPoint; an endPoint past the array length is
	 * clamped, and start at or beyond the end yields an empty string.
	 */
	public String stringJoin(String join, String[] strAry, int start, int endPoint)
	{
		StringBuffer sb = new StringBuffer();

		int end = endPoint > strAry.length ? strAry.length : endPoint;

		for (int i = start; i < end; i++)
		{
			// no separator after the last item
			if (i == end - 1)
			{
				// For example, ["a","b","c"] with start 0, endPoint 2 and join "." gives "a.b".
				sb.append(strAry[i]);
			}
			else
			{
				sb.append(strAry[i]).append(join);
			}
		}
		return new String(sb);
	}

}
