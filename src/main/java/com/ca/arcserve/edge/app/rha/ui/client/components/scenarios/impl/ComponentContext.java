/*
 * Holds the configuration UI's shared client-side state in one lazily created instance: localized
 * strings, images, the async scenarios service proxy, the selected control service, scenario
 * group, scenario and host, and references to views registered by other components. The
 * current-scenario and current-host setters compare old and new values and publish a change event
 * through the inherited event center only when they differ. One progress box is reused across
 * calls until it is hidden. Methods that depend on a registered view or panel do nothing, or
 * return null, until the matching setter has been called.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl;

import com.ca.arcserve.edge.app.rha.ui.client.common.EventCenterImpl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIConstants;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.images.ComponentImages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosService;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.contract.IScenariosServiceAsync;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.groupview.GroupViewEx;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.nodeview.INodeHelperService;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.nodeview.NodeView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.remoteinstall.RemoteInstallationPanel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentHostChangedEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentScenarioChangedEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentScenarioDataChangedEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.RefreshAllEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.RefreshAllEvent.ReasonForRefresh;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ParameterWithDirtyProperties;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ProductType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ScenarioState;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupInfo;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ImageResource;

import java.util.ArrayList;
import java.util.List;

/**
 * Through out the configuration service UI, all components will use this class to share data, such as
 * Control Service Configuration status, currently selected scenario etc. Also useful string 
 * resource is put into this class, to be used by other classes.
 */
public class ComponentContext extends EventCenterImpl{
	/**
	 * Created on the first getInstance call; the private constructor means every caller shares
	 * this one object.
	 */
	private static ComponentContext instance = null; 
	
	private final UIConstants uiConstants = (UIConstants) GWT.create(UIConstants.class);
	private final UIMessages uiMessages = (UIMessages) GWT.create(UIMessages.class);
	private final ComponentImages uiImages = (ComponentImages) GWT.create(ComponentImages.class);
	
	/**
	 * GWT.create on the service interface yields the async proxy that callers use for remote
	 * scenario calls.
	 */
	private final IScenariosServiceAsync scenariosService = (IScenariosServiceAsync) GWT.create(IScenariosService.class);
	
	private final int toolbarBtnMinWidth = 50;	
	
	// wait box shown while a long-running action is in progress
	private MessageBox progressBox = null;	

	/**
	 * The flag starts false and changes only through setControlServiceConfigured.
	 */
	private boolean isControlServiceConfigured;
	/**
	 * Starts as an empty list and is returned by reference, so callers that add or remove entries
	 * change the shared list.
	 */
	private List<ControlServiceInfo> controlServiceList;
	private ControlServiceInfo currentControlServiceInfo;
	private ScenarioGroupInfo currentScenarioGroup;
	private ScenarioBriefInfo currentScenario;
	private HostInfo currentHost;
	
	private ComponentContext(){
		isControlServiceConfigured = false;
		this.controlServiceList = new ArrayList<ControlServiceInfo>();
		this.currentControlServiceInfo = null;
		this.currentScenarioGroup = null;
		this.currentScenario = null;
		this.currentHost = null;
	}
	
	/**
	 * Get the singleton instance
	 */
	public static ComponentContext getInstance(){
		if (instance == null){
			instance = new ComponentContext();
		}
		return instance;
	}
	
	public UIConstants getUIConstants() {
		return uiConstants;
	}
	
	public UIMessages getUIMessages() {
		return uiMessages;
	}

	public ComponentImages getUIImages() {
		return uiImages;
	}
	
	public int getToolbarBtnMinWidth(){
		return this.toolbarBtnMinWidth;
	}

	public boolean isControlServiceConfigured() {
		return isControlServiceConfigured;
	}

	public void setControlServiceConfigured(boolean isControlServiceConfigured){
		this.isControlServiceConfigured = isControlServiceConfigured;
	}
	
	public ControlServiceInfo  getCurrentControlServiceInfo(){
		return this.currentControlServiceInfo;
	}
			
	public List<ControlServiceInfo> getControlServiceList(){
		return this.controlServiceList;
	}
	
	/**
	 * @return "null" if no control service is configured.
	 */
	public ControlServiceId getCurrentControlServiceId(){
		// Returns null while no current control service info has been set; otherwise returns the
		// id of the stored info.
		if (null == this.currentControlServiceInfo){
			return null;
		}
		return this.currentControlServiceInfo.getId();
	}
	
	public void setCurrentControlServiceInfo(ControlServiceInfo currentControlServiceInfo) {
		this.currentControlServiceInfo = currentControlServiceInfo;
	}

	public ScenarioGroupInfo getCurrentScenarioGroup() {
		return currentScenarioGroup;
	}

	public void setCurrentScenarioGroup(ScenarioGroupInfo currentScenarioGroup) {
		this.currentScenarioGroup = currentScenarioGroup;
	}

	public ScenarioBriefInfo getCurrentScenario() {
		return currentScenario;
	}
	
	public void setCurrentScenario(final ScenarioBriefInfo currentScenario) {		
    	// Selecting a scenario with the same id as the current one does nothing: no event is
    	// published and the editing flag is not cleared.
    	if (isSameScenario(this.currentScenario, currentScenario)){
    		return;
    	}
    	
    	// The event is built before the field is overwritten so that it still captures the
    	// previous scenario as the old value.
    	CurrentScenarioChangedEvent evt = new CurrentScenarioChangedEvent();
    	evt.setOldScenario(this.currentScenario);
    	evt.setNewScenario(currentScenario);
		this.currentScenario = currentScenario;
		
		// the newly selected scenario starts with no editing flag set
		if ( null != this.currentScenario ) {
			// The flag is cleared on the object passed in, which is now also the stored current
			// scenario.
			currentScenario.clearEditingFlag();
		}
		// The event is published after the field is updated, so listeners that call
		// getCurrentScenario see the new scenario.
		publishEvent(evt, this);
	}
	
	public HostInfo getCurrentHost() {
		return currentHost;
	}

	public void setCurrentHost(HostInfo currentHost) {
		// Same guard as for scenarios: no event when the host is unchanged by isSameHost.
		if (isSameHost(this.currentHost, currentHost)){
			return;
		}
		
		CurrentHostChangedEvent evt = new CurrentHostChangedEvent();
		evt.setOldHost(this.currentHost);
		evt.setNewHost(currentHost);
		this.currentHost = currentHost;
		publishEvent(evt, this);
	}

	private boolean isSameScenario(final ScenarioBriefInfo s1, final ScenarioBriefInfo s2){
		if (s1 == null && s2 == null){
			return true;
		} else if (s1 != null && s2 != null){
			// Two non-null scenarios match only by id, so a refreshed copy of the same scenario
			// counts as the same.
			return s1.getId().equals(s2.getId());
		} else {
			return false;
		}
	}
	
	private boolean isSameHost(final HostInfo h1, final HostInfo h2){
		if (h1 == null && h2 == null){
			return true;
		} else if (h1 != null && h2 != null){
			// All three parts must match: index compared as a long, IP and name ignoring case. For
			// example, index 3 with "HOST-A" and index 3 with "host-a" at the same IP are treated
			// as the same host.
			return ((h1.getIndex().longValue() == h2.getIndex().longValue()) &&
					 h1.getIp().equalsIgnoreCase(h2.getIp()) && 
					 h1.getName().equalsIgnoreCase(h2.getName()));
					
		} else {
			return false;
		}
	}
	
	/**
	 * The updater is passed as the event source so listeners can tell which component changed the
	 * scenario data.
	 */
	public void notifyCurrentScenarioDataChanged(final Object updater){
		publishEvent(new CurrentScenarioDataChangedEvent(), updater);
	}
	
	/**
	 * Equivalent to call: MessageBox.wait(title, message, "");
	 * @param message
	 */
	public void showProgressBar(String message){
    	// The first call opens a wait box titled with the localized progress text; later calls
    	// only replace its progress HTML until hideProgressBar runs.
    	if (null == progressBox){
    		progressBox = MessageBox.wait(getUIConstants().progress(), message, "");
    	} else {
    		progressBox.setProgressHtml(message);
    	}
	}
	
	/**
	 * The title is used only when the box is created; if a box is already open, only the message
	 * changes and the title stays.
	 */
	public void showProgressBar(String title, String message){
    	if (null == progressBox){
    		progressBox = MessageBox.wait(title, message, "");
    	} else {
    		progressBox.setProgressHtml(message);	
    	}
	}
	
	public void hideProgressBar(){
		if (null != progressBox){
			progressBox.close();
			// Clearing the reference makes the next showProgressBar call open a new box instead of
			// updating the closed one.
			progressBox = null;
		}	
	}	
	
	public IScenariosServiceAsync getScenariosService(){
		return this.scenariosService;
	}	
    
    ScenarioPropertyControl scenarioPropertyControl = null;
    /**
     * this scenario property control manage various types of scenario
     * @return ScenarioPropertyControl
     */
    public ScenarioPropertyControl getScenarioPropertyControl(){
    	// Created on first request and given this context; later calls return the same control.
    	if ( null == scenarioPropertyControl ) {
    		scenarioPropertyControl = new ScenarioPropertyControl(this);
    	}
    	return scenarioPropertyControl;
    }
    
    /**
     * This method will pack all dirty fields into the parameter.
     * @param extraXMLString
     * 			XML from other place which will be assembled together with this function created XML.
     * @return ParameterWithDirtyProperties
     */
    public ParameterWithDirtyProperties generateParameterWithDirtyProperties(final String extraXMLString){
    	// Reads the field directly, so getScenarioPropertyControl must have been called earlier to
    	// create the control.
    	return scenarioPropertyControl.generateParameterWithDirtyProperties(extraXMLString);
    }
    
    /**
     * Starts empty and holds whatever tag the caller last set.
     */
    private String ScenarioPortalBottomViewTag = ""; 
    
	public String getScenarioPortalBottomViewTag() {
		return ScenarioPortalBottomViewTag;
	}

	public void setScenarioPortalBottomViewTag(
			String scenarioPortalBottomViewTag) {
		ScenarioPortalBottomViewTag = scenarioPortalBottomViewTag;
	}

	private NodeView nodeView = null;
	/**
	 * Returns the registered NodeView as its helper interface, or null before setNodeView is
	 * called.
	 */
	public INodeHelperService getNodeViewHelper() {
		return nodeView;
	}
	
	public NodeView getNodeView() {
		return nodeView;
	}

	public void setNodeView(NodeView nodeView) {
		this.nodeView = nodeView;
	}
	
	private GroupViewEx groupView = null;
	public GroupViewEx getGroupView() {
		return groupView;
	}
	public void setGroupView(GroupViewEx groupView) {
		this.groupView = groupView;
	}	
	
	private RemoteInstallationPanel remoteIntallPanel = null;
	public RemoteInstallationPanel getRemoteIntallPanel() {
		return remoteIntallPanel;
	}
	
	public void setRemoteIntallPanel(RemoteInstallationPanel remoteIntallPanel) {
		this.remoteIntallPanel = remoteIntallPanel;
	}
	
	/**
	 * to refresh current selected group & scenario.
	 */
	public void refresh(){
		
		// With no group view registered, refresh publishes nothing.
		if ( null == groupView ) return;
		
		// When the scenario properties report changes, the user must confirm before the refresh
		// events go out.
		if (getScenarioPropertyControl().hasChanged()){
			MessageBox.confirm(getUIConstants().warning(), getUIMessages().WarningRefreshScenario(), new Listener<MessageBoxEvent>() {
				@Override
				public void handleEvent(MessageBoxEvent ce) {
					// Only the button with item id "no" cancels; any other button proceeds with
					// the refresh.
					if (ce.getButtonClicked().getItemId().equals("no")) {
						return;
					}
					// Inside the listener, this is the anonymous listener, so these events carry
					// it as their source rather than the context.
					publishEvent(new RefreshAllEvent(ReasonForRefresh.REASON_SCENARIO_REFRESH_T), this);
					publishEvent(new RefreshAllEvent(ReasonForRefresh.REASON_SCENARIO_GROUP_REFRESH_T), this);
					publishEvent(new RefreshAllEvent(ReasonForRefresh.REASON_SCENARIO_NODE_VIEW_REFRESH_T), this);
				}
			});			
		} else {
			
			// The three refresh events go out in the same order as the confirmed path: scenario,
			// then group, then node view.
			publishEvent(new RefreshAllEvent(ReasonForRefresh.REASON_SCENARIO_REFRESH_T), this);
			publishEvent(new RefreshAllEvent(ReasonForRefresh.REASON_SCENARIO_GROUP_REFRESH_T), this);
			publishEvent(new RefreshAllEvent(ReasonForRefresh.REASON_SCENARIO_NODE_VIEW_REFRESH_T), this);	
		}	
	}
	
	/**
	 * Callback that reports through its flag whether a refresh finished successfully.
	 */
	public interface ICompleteCallback{
		void onRefreshEnd(boolean isSuccess);
	}
	
	public ImageResource getSenarioStatePicture(ScenarioState scenarioState, ProductType scenarioType){
		// States are checked before product type, so a running HA scenario gets the running image;
		// only a state that matches no branch falls through to the HA or plain server image.
		if ( scenarioState == ScenarioState.RUN_T )
			return getUIImages().sc_running();
		else if  ( scenarioState == ScenarioState.UNKNOWN_T )
			return getUIImages().scenario_state_unkown();
		else if ( scenarioState == ScenarioState.READY_TO_REBOOT_T || scenarioState == ScenarioState.PENDING_TO_REBOOT_T )
			return getUIImages().server_scenario_reboot_16();
		else if ( scenarioState == ScenarioState.RUN_ASSESSMENT_T )
			return getUIImages().sc_running_ass();
		else if ( scenarioType == ProductType.HA_T )
			return getUIImages().server_ha();
		else
			return getUIImages().server();	
	}
	
	/**
	 * Stays null until setComponentPanel is called, in which case the control service
	 * notifications do nothing.
	 */
	private ComponentPanel componentPanel = null;
	
	/**
	 * Sets the main content panel of this component.
	 */
	public void setComponentPanel(ComponentPanel componentPanel){
		this.componentPanel = componentPanel;
	}
	
	/**
	 * Adding and removing a control service both just reload the list in the main panel.
	 */
	public void onControlServiceAdded(){
		if (this.componentPanel != null){
			this.componentPanel.refreshControlServiceList();
		}
	}
	
	public void onControlServiceRemoved(){
		if (this.componentPanel != null){
			this.componentPanel.refreshControlServiceList();
		}
	}	
}
