/*
 * Holds the choices and context a data-recovery wizard shares between its pages: scenario ids,
 * master and replica endpoints, restore options, and handles to the property control, node finder
 * and component context. Almost every member is a plain getter/setter pair with no validation, so
 * each value stays at its default until something sets it. The one method with behaviour,
 * setPropertyTreeJoinIcon, reads images through componentContext, so setComponentContext must run
 * before it.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery;

import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardModel;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.WizardWindow;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ScenarioPropertyAsker;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.IPropertyTreeNodeFinder;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.PropertyTreeViewParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.P2vVmRecoveryPoint;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.google.gwt.user.client.ui.AbstractImagePrototype;

/**
 * Extends BaseWizardModel; the fields below start at the defaults shown and change only through
 * the setters or, for the public fields, direct assignment.
 */
public class RecoveryWizardModel extends BaseWizardModel {

	/**
	 * Backs isAutoSwitchover and setAutoSwitchover, whose names drop the Mode suffix.
	 */
	private boolean isAutoSwitchoverMode = false;
	private boolean isP2vReverseRestoreMode = false;
	/**
	 * Scenario ids default to 0 until set; nothing here checks that a real id was stored.
	 */
	private long restoreScenarioId = 0;
	private long forwardScenarioId = 0;
	/**
	 * Package-private, unlike the other fields, so classes in this package can read it directly as
	 * well as through getContainer.
	 */
	WizardWindow container = null;
	private String newScenarioName = "";
	private ComponentContext componentContext;
	private ScenarioPropertyAsker asker;
	/**
	 * Public and created eagerly, so callers can use it without a null check; it has no getter or
	 * setter.
	 */
	public PropertyTreeViewParams propertyViewParams = new PropertyTreeViewParams();
	/**
	 * Stored as a long, the same type as host indexes; it stays 0 until set.
	 */
	private long replicaIndex = 0;
	private boolean isVmRunning = false;
	/**
	 * Restore options default to keeping the format, no dynamic disk, and a BMR restore; they
	 * change only through their setters.
	 */
	private boolean keepFormat = true;
	private boolean hasDynamicDisk = false;
	private boolean isBMRRestore = true;
	/**
	 * Starts false; only a setter call marks it as needed.
	 */
	private boolean requireUpdatingHAProp = false;
	
	
	/**
	 * This and the handles below start null, so each must be set before a getter result is
	 * dereferenced.
	 */
	private ControlServiceId controlServiceId= null;
	/**
	 * Defaults to block synchronization when no other kind is set.
	 */
	private ScenarioConstants.SynchronizationKind autoSyncKind = ScenarioConstants.SynchronizationKind.BLOCK_SYNCHRONIZATION_T;
	/**
	 * Defaults to true, like keepFormat and isBMRRestore.
	 */
	private boolean isIgnoreSameFiles = true;
	private ScenarioPropertyControl scenarioPropertyControl = null;
	private ScenarioBriefInfo scenarioInfo = null;
	private IPropertyTreeNodeFinder propertyTreeNodeFinder = null;

	public void setContainer(WizardWindow parentContainer) {
		this.container=parentContainer;
		
	}
	
	public WizardWindow getContainer(){
		return this.container;
	}

	public ScenarioPropertyAsker getAsker() {
		return asker;
	}

	public void setAsker(ScenarioPropertyAsker asker) {
		this.asker = asker;
	}

	/**
	 * Both endpoints start with empty host names and port 25000; ports are longs, and no range
	 * check is made when they are set.
	 */
	private String masterHostName = "";
	private long masterPort = 25000;

	private String replicaHostName = "";
	private long replicaPort = 25000;
	/**
	 * Public and null by default, with no accessor, so readers must handle the unset case.
	 */
	public P2vVmRecoveryPoint recoverPoint = null;

	public ComponentContext getComponentContext() {
		return componentContext;
	}

	public void setComponentContext(ComponentContext componentContext) {
		this.componentContext = componentContext;
	}

	public boolean isP2vReverseRestoreMode() {
		return isP2vReverseRestoreMode;
	}

	public void setP2vReverseRestoreMode(boolean isP2vReverseRestore_mode) {
		this.isP2vReverseRestoreMode = isP2vReverseRestore_mode;
	}

	public boolean isAutoSwitchover() {
		return isAutoSwitchoverMode;
	}

	public void setAutoSwitchover(boolean isAutoMode) {
		this.isAutoSwitchoverMode = isAutoMode;
	}

	public String getReplicaHostName() {
		return replicaHostName;
	}

	public void setReplicaHostName(String replicaHostName) {
		this.replicaHostName = replicaHostName;
	}

	public long getReplicaPort() {
		return replicaPort;
	}

	public void setReplicaPort(long replicaPort) {
		this.replicaPort = replicaPort;
	}

	public long getMasterPort() {
		return masterPort;
	}

	public void setMasterPort(long masterPort) {
		this.masterPort = masterPort;
	}

	public String getMasterHostName() {
		return masterHostName;
	}

	public void setMasterHostName(String masterHostName) {
		this.masterHostName = masterHostName;
	}

	public long getForwardScenarioId() {
		return forwardScenarioId;
	}

	public void setForwardScenarioId(long forwardScenarioId) {
		this.forwardScenarioId = forwardScenarioId;
	}

	public String getNewScenarioName() {
		return newScenarioName;
	}

	public void setNewScenarioName(String newScenarioName) {
		this.newScenarioName = newScenarioName;
	}

	public long getReplicaIndex() {
		return replicaIndex;
	}

	public void setReplicaIndex(long replicaIndex) {
		this.replicaIndex = replicaIndex;
	}

	public boolean isVmRunning() {
		return isVmRunning;
	}

	public void setVmRunning(boolean isVmRunning) {
		this.isVmRunning = isVmRunning;
	}

	public boolean isKeepFormat() {
		return keepFormat;
	}

	public void setKeepFormat(boolean keepFormat) {
		this.keepFormat = keepFormat;
	}

	/**
	 * Named hasHasDynamicDisk, not hasDynamicDisk; callers must use this exact name.
	 */
	public boolean hasHasDynamicDisk() {
		return hasDynamicDisk;
	}

	public void setHasDynamicDisk(boolean hasDynamicDisk) {
		this.hasDynamicDisk = hasDynamicDisk;
	}
	
	public boolean isIgnoreSameFiles() {
		return isIgnoreSameFiles;
	}

	public void setIgnoreSameFiles(boolean isIgnoreSameFiles) {
		this.isIgnoreSameFiles = isIgnoreSameFiles;
	}

	public ScenarioConstants.SynchronizationKind getAutoSyncKind() {
		return autoSyncKind;
	}

	public void setAutoSyncKind(ScenarioConstants.SynchronizationKind autoSyncKind) {
		this.autoSyncKind = autoSyncKind;
	}

	public long getRestoreScenarioId() {
		return restoreScenarioId;
	}

	public void setRestoreScenarioId(long restoreScenarioId) {
		this.restoreScenarioId = restoreScenarioId;
	}
	


	public boolean isBMRRestore() {
		return isBMRRestore;
	}

	public void setBMRRestore(boolean isBMRRestore) {
		this.isBMRRestore = isBMRRestore;
	}
	

	
	public ControlServiceId getControlServiceId() {
		return controlServiceId;
	}

	public void setControlServiceId(ControlServiceId controlServiceId) {
		this.controlServiceId = controlServiceId;
	}

	public ScenarioPropertyControl getScenarioPropertyControl() {
		return scenarioPropertyControl;
	}

	public void setScenarioPropertyControl(
			ScenarioPropertyControl scenarioPropertyControl) {
		this.scenarioPropertyControl = scenarioPropertyControl;
	}

	public IPropertyTreeNodeFinder getPropertyTreeNodeFinder() {
		return propertyTreeNodeFinder;
	}

	public void setPropertyTreeNodeFinder(
			IPropertyTreeNodeFinder propertyTreeNodeFinder) {
		this.propertyTreeNodeFinder = propertyTreeNodeFinder;
	}
	

	
	public ScenarioBriefInfo getScenarioInfo() {
		return scenarioInfo;
	}

	public void setScenarioInfo(ScenarioBriefInfo scenarioInfo) {
		this.scenarioInfo = scenarioInfo;
	}

	public boolean isRequireUpdatingHAProp() {
		return requireUpdatingHAProp;
	}

	public void setRequireUpdatingHAProp(boolean requireUpdatingHAProp) {
		this.requireUpdatingHAProp = requireUpdatingHAProp;
	}

	/**
	 * Replaces the tree grid's expand and collapse joint icons with images from componentContext.
	 * It throws if componentContext is still null, and it changes only the grid's style, not this
	 * model's state.
	 */
	public void setPropertyTreeJoinIcon(PropertyTreeView propertyTreeView){
		
	    // Expanded joints get the tree_node_expand image.
	    propertyTreeView.treeGrid
	    .getStyle().setJointExpandedIcon(AbstractImagePrototype.create(componentContext.getUIImages().tree_node_expand()));

	     // Collapsed joints get the tree_node_collpase image, whose name is used exactly as the
	     // image bundle spells it.
	     propertyTreeView.treeGrid .getStyle()
	        .setJointCollapsedIcon(AbstractImagePrototype.create(componentContext.getUIImages().tree_node_collpase()));
	     
	     
	}
}
