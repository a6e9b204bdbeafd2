/*
 * Shows the control service connection settings in an expanded sidebar block as four label/value
 * rows: host name, user name, protocol and port. Initialization fills every row with a
 * not-available placeholder through reset. refreshControlService later replaces the panel content
 * with values from a ControlServiceInfo. Both methods rebuild the whole panel rather than editing
 * single rows.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.portals.sidebar;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.google.gwt.user.client.ui.Widget;

import java.util.LinkedList;
import java.util.List;

public class ControlServiceInfoBlock extends SummaryInfoBlock {
	
	/**
	 * Placeholder text shown in every value row until real settings arrive; it is read once from
	 * the UI messages in the constructor.
	 */
	String unkownResult;

	public ControlServiceInfoBlock(ComponentContext componentContext) {
		super(componentContext);

		unkownResult = componentContext.getUIMessages().remoteInstall_ActionResult_NA();
	}
	
    @Override
    protected void doInitialization() {
	super.doInitialization();
	
	getInfoBlock().setBlockExpanded(true);
	getInfoBlock().setBlockTitle(componentContext.getUIMessages().sideBar_ControlServiceSettingsTitle());
	// Fills the block with placeholders so it has content before the first refreshControlService
	// call.
	reset();
    }

    public void reset() {
	// Clearing first keeps repeated calls from stacking a second table under the old one.
	LayoutContainer panel = getInfoBlock().getContentPanel();
	panel.removeAll();

	// Display
	List<DetailProperty> properties = new LinkedList<DetailProperty>();
	properties.add(new DetailProperty(componentContext.getUIMessages().importedRHA_cs_doc_root(), unkownResult));
	properties.add(new DetailProperty(componentContext.getUIMessages().importedRHA_UserNameLabel(), unkownResult));
	properties.add(new DetailProperty(componentContext.getUIMessages().serverProtocal(), unkownResult));
	properties.add(new DetailProperty(componentContext.getUIConstants().importedRHA_S396(), unkownResult));
	
	String serverInfo = generatePropertyList(properties);
	panel.add((Widget) new Html(mergeOuterTable(serverInfo)));
    }

    public void refreshControlService(ControlServiceInfo csInfo) {
	// A null argument leaves whatever the panel showed before, whether placeholders or earlier
	// values.
	if (null == csInfo) {
	    return;
	}
	
	LayoutContainer panel = getInfoBlock().getContentPanel();
	panel.removeAll();
	
	// Display
	List<DetailProperty> properties = new LinkedList<DetailProperty>();
	properties.add(new DetailProperty(componentContext.getUIMessages().importedRHA_cs_doc_root(), csInfo.getHostName()));
	properties.add(new DetailProperty(componentContext.getUIMessages().importedRHA_UserNameLabel(), csInfo.getUsername()));
	properties.add(new DetailProperty(componentContext.getUIMessages().serverProtocal(), csInfo.getProtocol()));
	// The port is concatenated with an empty string to give the row its text, e.g. 443 becomes
	// "443".
	properties.add(new DetailProperty(componentContext.getUIConstants().importedRHA_S396(), csInfo.getPort()+""));
	String serverInfo = generatePropertyList(properties);
	panel.add((Widget) new Html(mergeOuterTable(serverInfo)));
	
	// Lays out the panel again so the replaced content is shown after the earlier render.
	panel.layout();
    }

}
