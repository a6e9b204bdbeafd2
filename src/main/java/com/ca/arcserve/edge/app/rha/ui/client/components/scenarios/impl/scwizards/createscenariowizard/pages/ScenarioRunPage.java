/*
 * Builds a wizard page that summarizes the scenario held in the shared WizardModel and offers a
 * checkbox, checked by default, whose state is copied to the model as the finish-with-run choice.
 * initPageWidget must run first to capture the panel, the model and the helpers. Each onPageShown
 * then rebuilds the panel. It calls initProperties to read scenario, master and replica properties
 * through the model's asker into string fields, then generateTableContent to turn those fields
 * into one HTML summary. Moving forward or backward from this page is always allowed.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard.pages;

import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardPage;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.Formatters;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ScenarioDataLocalizer;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.WizardModel;
import com.ca.arcserve.edge.app.rha.webservice.contract.RootDirectory;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.RootDirectoryProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropBool;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.FlexTable;

import java.util.ArrayList;
import java.util.List;

public class ScenarioRunPage extends BaseWizardPage<WizardModel, UIMessages> 

{
	private ComponentContext	componentContext = null;
	private WizardModel			wizardModel = null;
	ScenarioPropertyControl		scenarioPropertyControl = null;
	
	private static final String PROPNAME_IS_ASS_REC          = "AssuredRecovery";
    private static final String PROPNAME_REPLICATION_MODE    = "ReplicationMode";

	CheckBox chkboxFinishToRun = new CheckBox();

	/**
	 * Display strings filled by initProperties and read by the HTML generators; they keep their
	 * empty defaults until the page is first shown.
	 */
	String productType = "";
	String serverType = "";
	String arConfigState = "";
	String replicateMode = "";

	String masterHostName = "";
	String masterSpoolSizeValue = "";
	String masterSpoolPath = "";

	String replicaHostName= "";
	String replicaSpoolSizeValue = "";
	String replicaSpoolPath = "";

	/**
	 * Master root directory paths, refilled on each showing by getMasterRootdirectories and read
	 * by generateRootDirectoriesContent.
	 */
	List<String> rootDirectoryList = new ArrayList<String>();
	
	ScenarioDataLocalizer scenarioDataLocalizer;
	LayoutContainer panel;

	
	@Override
	protected void initPageWidget(LayoutContainer panel)
	{
		// Keeps the panel so onPageShown can rebuild it later; the model, context and property
		// control come from the wizard contents shared with the other pages.
		this.panel = panel;
		wizardModel = (WizardModel)this.getWizardContents().getWizardModel();
		componentContext = wizardModel.getComponentContext();
		scenarioPropertyControl = wizardModel.getScenarioPropertyControl();
		scenarioDataLocalizer = new ScenarioDataLocalizer(this.componentContext);
	}
	@Override
	public void onPageShown()
	{
		// Clears widgets from an earlier showing, so returning to this page does not stack a
		// second summary and checkbox.
		panel.removeAll();
		panel.setLayout(new BorderLayout());
		
		panel.getElement().getStyle().setProperty("backgroundColor", "transparent");
		
		ContentPanel centerPanel = new ContentPanel();
		
		centerPanel.ensureDebugId("034aad72-e220-4ab1-aba5-0eca151e0948");
		// The scenario name is escaped before it goes into the heading HTML.
		centerPanel.setHeadingHtml(((UIMessages)getUIMessages()).importedRHA_ScenarioIsReadyToRun(escapeText(wizardModel.getScenarioName())));
		centerPanel.setLayout(new FitLayout());

		FlexTable table = new FlexTable();
		table.getElement().getStyle().setProperty("backgroundColor", "#f3f7f6");
		
		// Must run before generateTableContent, because the generators only read the fields this
		// fills.
		initProperties();
		
		table.setHTML(0, 0,generateTableContent());
	 
		centerPanel.add(table);
		
		centerPanel.setScrollMode(Style.Scroll.AUTOY);
		// The summary takes the center region with no margins, and scrolls vertically when it is
		// taller than the page.
		BorderLayoutData centerData = new BorderLayoutData(Style.LayoutRegion.CENTER, 500);
		centerData.setMargins(new Margins(0));

		panel.add(centerPanel, centerData);
		
		
		// A new checkbox is made on each showing, and the listener copies every change to the
		// model's finish-with-run flag.
		chkboxFinishToRun = new CheckBox();
		chkboxFinishToRun.addListener(Events.Change, new Listener<FieldEvent>() {
			
			@Override
			public void handleEvent(FieldEvent be) {
				wizardModel.setFinishWithRun(chkboxFinishToRun.getValue());
			}
		});
		// Starts checked every time the page is shown.
		chkboxFinishToRun.setValue(true);
		chkboxFinishToRun.setBoxLabel(((UIMessages)getUIMessages()).ScenarioWizard_RunScenarioCheckBox());
		chkboxFinishToRun.setLabelSeparator("");

		
		// The checkbox sits in a 30 pixel south strip with a 5 pixel gap above it.
		BorderLayoutData southData = new BorderLayoutData(Style.LayoutRegion.SOUTH, 30);
		southData.setMargins(new Margins(5, 0, 0, 0));
		panel.add(chkboxFinishToRun, southData);

		
		panel.layout();
		
	}
	
	/**
	 * Stacks four blocks as rows of one outer table: product settings, the master spool block, the
	 * replica spool block and the root directory list, each block being its own nested table.
	 */
	String generateTableContent()
	{
		String tableContent = "";
		
		tableContent += "<div class=\"page_summary_table\">";
		tableContent += "<table width=\"100%\" border=\"0\" >";
		tableContent += "<tr>" + generateProductTableContent() + "</tr>";
	
	
		tableContent += "<tr>" + generateSpoolTableContent(masterHostName, masterSpoolSizeValue, masterSpoolPath, true) +"</tr>";

		tableContent += "<tr>" + generateSpoolTableContent(replicaHostName, replicaSpoolSizeValue, replicaSpoolPath, false) +"</tr>";
	   
		tableContent += "<tr>" + generateRootDirectoriesContent() + "</tr>";
		tableContent += "</table>";
		
		tableContent += "</div>";
	
		return tableContent;
		
	}
	
	/**
	 * Four label and value rows: product type, server type, assured-recovery state and replication
	 * mode; labels come from UIMessages and values from the fields set by initProperties.
	 */
	String generateProductTableContent()
	{
		String tableContent = "";
		
		tableContent += "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"page_summary_table\">";
		
		// First line of the first table
		tableContent += "	<tr>";
		tableContent +=	"		<td width=\"50%\" class=\"header_td_left\">" +
				componentContext.getUIMessages().importedRHA_ProductType() +
				"</td>";
		tableContent += "		<td width=\"50%\" class=\"header_td_right\">" + productType + "</td>";
		tableContent += "	</tr>";

		// Second line of the first table
		tableContent += "	<tr>";
		tableContent +=	"		<td width=\"50%\" class=\"header_td_left\">" +
				componentContext.getUIMessages().importedRHA_ServerType() +
				"</td>";
		tableContent += "		<td width=\"50%\" class=\"header_td_right\">" + serverType + "</td>";
		tableContent += "	</tr>";

		// Third line of the first table
		tableContent += "	<tr>";
		tableContent +=	"		<td width=\"50%\" class=\"header_td_left\">" +
				componentContext.getUIMessages().importedRHA_IntegrityTestingForAssuredRecovery() +
				"</td>";
		tableContent += "		<td width=\"50%\" class=\"header_td_right\">" + arConfigState + "</td>";
		tableContent += "	</tr>";

		// Fourth line of the first table
		tableContent += "	<tr>";
		tableContent +=	"		<td width=\"50%\" class=\"header_td_left\">" +
				componentContext.getUIMessages().importedRHA_ReplicationMode() +
				"</td>";
		tableContent += "		<td width=\"50%\" class=\"header_td_right\">" + replicateMode + "</td>";
		tableContent += "	</tr>";
	
		tableContent += "</table>";
		tableContent += "<br/>";

		return tableContent;
	}
	
	/**
	 * Shared by master and replica: isMaster only picks the heading text, and the host name, spool
	 * size and spool path are escaped before insertion.
	 */
	String generateSpoolTableContent(String hostName, String spoolSize, String spoolPath, boolean isMaster)
	{
		UIMessages uiMessages = componentContext.getUIMessages();
		String tableContent = "";
		
		tableContent += "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" class=\"page_summary_table\">";

		tableContent += "	<tr>";
		tableContent += "		<td colspan=\"2\" class=\"page_summary_step_td\">" + (isMaster ? uiMessages.importedRHA_MasterString() : uiMessages.importedRHA_ReplicaString()) + "</td>";
		tableContent += "	</tr>";
	 
			// Host Name Row
		tableContent += "	<tr>";
		tableContent += "		<td width=\"%50\" class=\"sub_td_title\">" + uiMessages.importedRHA_NameCaption() + "</td><td width=\"50%\" class=\"sub_step_td\">" + escapeText(hostName) + "</td>";
		tableContent += "	</tr>";
	
		// Spool size Row
		tableContent += "	<tr>";
		tableContent += "		<td class=\"sub_td_title\">" + uiMessages.importedRHA_SpoolSize() + "</td><td class=\"sub_step_td\">" + escapeText(spoolSize) + "</td></tr>";
		
		// Spool Path Row
		tableContent += "	<tr>";
		tableContent += "		<td class=\"sub_td_title\">" + uiMessages.importedRHA_SpoolPath() + "</td><td class=\"sub_step_td\">" + escapeText(spoolPath) + "</td>";
		tableContent += "	</tr>";
		
		tableContent += "</table>";
		tableContent += "<br/>";
		
		return tableContent;
	}
	
	
	/**
	 * One heading row, then one row per entry in rootDirectoryList with the folder icon and the
	 * escaped path; an empty list leaves just the heading.
	 */
	String generateRootDirectoriesContent()
	{
		String tableContent = "";
		tableContent += "<table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" class=\"page_summary_table\" >";
		tableContent += "<tr> <td width=\"159\" colspan=\"2\" class=\"page_summary_step_td\" >" + componentContext.getUIMessages().importedRHA_MasterRootDirectories() + "</td></tr>";
		for (String rootdir:rootDirectoryList)
		{
			tableContent += "<tr> <td width=\"30\"> <img src=\"" +
					componentContext.getUIImages().folderIcon().getSafeUri().asString() +
					"\"></td><td class=\"sub_step_td\">" + escapeText(rootdir) + "</td></tr>";
		}
		
		tableContent += "</table>";

		return tableContent;	
	}
	
	/**
	 * Null stays null; otherwise HTML special characters become entities, so a path such as a<b is
	 * shown as a&lt;b and not read as markup.
	 */
	private static String escapeText(String text)
	{
		return text == null ? null : SafeHtmlUtils.htmlEscape(text);
	}
	
	private void initProperties()
	{
		// Product type comes from the scenario brief info, turned into display text by the
		// localizer.
		productType =
			scenarioDataLocalizer.productTypeToString(wizardModel.getScenarioBriefInfo().getProductType());

		
		// Application type
		String appTypePropValue = wizardModel.getAsker().askForValue(0, "Application").getValueStr();
		// Index 0 supplies scenario-wide values: the application type string mapped to an
		// ApplicationType and formatted, the assured-recovery flag read as a PropBool and shown as
		// the On or Off string, and the replication mode.
		serverType = Formatters.formatApplicationType(componentContext.getUIMessages(), ScenarioConstants.ApplicationType.getApplication(appTypePropValue));
		
		// Assured recovery
		arConfigState       =      ( (PropBool) wizardModel.getAsker().askForValue(0, PROPNAME_IS_ASS_REC)).getValue() ?
				componentContext.getUIMessages().importedRHA_OnString() :
				componentContext.getUIMessages().importedRHA_OffString();
		
		// Replication mode takes the same path as application type: property string, then enum,
		// then localized text.
		String repModePropValue = wizardModel.getAsker().askForValue(0, PROPNAME_REPLICATION_MODE).getValueStr();
		replicateMode = scenarioDataLocalizer.replicationModeToString(ScenarioConstants.ReplicationMode.strToReplicationMode(repModePropValue));

		// Index 1 is read as the master host, while the replica uses whatever index the model
		// reports.
		masterHostName = wizardModel.getAsker().askForValue(1, "CommonHostProps.Host").getValueStr();
		masterSpoolPath = wizardModel.getAsker().askForValue(1, "CommonHostProps.SpoolDirectory").getValueStr();
		// An absent or empty spool directory is shown as the importedRHA_S109 constant.
		if (null == masterSpoolPath || masterSpoolPath.isEmpty()) {
			masterSpoolPath = componentContext.getUIConstants().importedRHA_S109();
		}

		
		masterSpoolSizeValue = wizardModel.getAsker().askForValue(1, "CommonHostProps.SpoolSpaceThreshold").getValueStr();
		// A threshold of "0", surrounding spaces allowed, shows the Unlimited message; any other
		// value, for example 500, is shown as given.
		if (masterSpoolSizeValue.trim().equals("0")) {
			masterSpoolSizeValue = componentContext.getUIMessages().importedRHA_Unlimited();
		}

		// Replica fields follow the same rules as the master: empty spool path replaced, "0"
		// threshold shown as Unlimited.
		replicaHostName = wizardModel.getAsker().askForValue(wizardModel.getReplicaHostIndex(), "CommonHostProps.Host").getValueStr();

		replicaSpoolPath = wizardModel.getAsker().askForValue(wizardModel.getReplicaHostIndex(), 
				"CommonHostProps.SpoolDirectory").getValueStr();
		
		if (null == replicaSpoolPath || replicaSpoolPath.isEmpty()) {
			replicaSpoolPath = componentContext.getUIConstants().importedRHA_S109();
		}
		
		replicaSpoolSizeValue = wizardModel.getAsker().askForValue(wizardModel.getReplicaHostIndex(), 
				"CommonHostProps.SpoolSpaceThreshold").getValueStr();
		if (replicaSpoolSizeValue.trim().equals("0")) {
			replicaSpoolSizeValue = componentContext.getUIMessages().importedRHA_Unlimited();
		}
		
		// Root directories are read last, from the master host only.
		getMasterRootdirectories();
		
	}
	private void getMasterRootdirectories()
	{
		// Cleared first so repeated showings do not append the same paths again.
		rootDirectoryList.clear();
		// Asks index 1, the master, for its ROOT_DIR_T object, which is then cast to
		// RootDirectoryProp.
		AbstractObject abstractObject = wizardModel.getAsker().askForObject(1, PropConstants.XmcObjectIds.ROOT_DIR_T);
		assert abstractObject.getId().equals(PropConstants.XmcObjectIds.ROOT_DIR_T);
		RootDirectoryProp rootDirectoryProp = (RootDirectoryProp)abstractObject;
		
		// A null or empty directory list leaves rootDirectoryList empty, so only the heading row
		// is drawn.
		if ((null != rootDirectoryProp.getRootDirectories()) && rootDirectoryProp.getRootDirectories().size() > 0)
		{
			for (RootDirectory rootDir:rootDirectoryProp.getRootDirectories() )
			{
					rootDirectoryList.add(rootDir.getPath());
			}
		}
	}
	/**
	 * Both direction checks return true, so this page never blocks leaving it.
	 */
	@Override
	public boolean tryMoveBackward(String[] nextStepId) {
		return true;
	}

	@Override
	public boolean tryMoveForward(String[] nextStepId) {
		return true;
	}

	/**
	 * Reports completion at once with true; moving forward does no extra work, and moving back
	 * behaves the same.
	 */
	@Override
	public void MoveForward(IWizardPage.ICompleteStepCallback<Boolean> callback) 
	{
		callback.nextStep(true);
	}

	@Override
	public void MoveBackward(IWizardPage.ICompleteStepCallback<Boolean> callback) 
	{
		callback.nextStep(true);
	}

}
