/*
 * Holds the state that a scenario wizard's pages share: scenario identity, product and application
 * type, master host and port, P2V parameters, the current agenda, credentials, and UI helpers such
 * as the container window, the property control and the tree node finder. Most members are plain
 * getter and setter pairs over fields, so every page reading the same instance sees what earlier
 * pages stored. A per-model PageEventBus lets pages register handlers and fire events to one
 * another through addHandler and fireEvent. Whether creation succeeded is read from the scenario
 * id, which stays 0 until a caller stores another value.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common;

import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardModel;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.WizardWindow;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ScenarioPropertyAsker;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.IPropertyTreeNodeFinder;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.eventbus.PageEventBus;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ApplicationType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ProductType;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.AbstractImagePrototype;

public class WizardModel extends BaseWizardModel {
	/**
	 * Starts false and changes only through setFinishWithRun.
	 */
	private boolean finishWithRun = false;
	private ScenarioPropertyAsker asker;

	public ScenarioPropertyAsker getAsker() {
		return asker;
	}

	public void setAsker(ScenarioPropertyAsker asker) {
		this.asker = asker;
	}

	public String getDataCenterUser() {
		return dataCenterUser;
	}

	public void setDataCenterUser(String dataCenterUser) {
		this.dataCenterUser = dataCenterUser;
	}

	public String getDataCenterPassword() {
		return dataCenterPassword;
	}

	public void setDataCenterPassword(String dataCenterPassword) {
		this.dataCenterPassword = dataCenterPassword;
	}

	/**
	 * Stays null until setComponentContext is called; setPropertyTreeJoinIcon dereferences it, so
	 * it must be set before that call.
	 */
	private ComponentContext componentContext;
	/**
	 * Both credentials start as empty strings rather than null, so they can be read before any
	 * setter runs without a null check.
	 */
	private String dataCenterUser			= "";
	private String dataCenterPassword		= "";
	

	public ComponentContext getComponentContext() {
		return componentContext;
	}

	public void setComponentContext(ComponentContext componentContext) {
		this.componentContext = componentContext;
	}

	/**
	 * The window hosting the wizard; null until setContainer is called.
	 */
	private WizardWindow				container			= null;

	public WizardWindow getContainer() {
		return container;
	}

	public void setContainer(WizardWindow container) {
		this.container = container;
	}

	public long getScenarioId() {
		return scenarioId;
	}

	public void setScenarioId(long scenarioId) {
		this.scenarioId = scenarioId;
	}

	public void setControlServiceId(ControlServiceId id) {
		controlSvcId = id;
	}

	/**
	 * Returns the same field as getControlServiceId; both read the value stored by
	 * setControlServiceId, which starts null.
	 */
	public ControlServiceId getCurrentControlServiceId() {
		return controlSvcId;
	}

	public String getScenarioName() {
		return scenarioName;
	}

	public void setScenarioName(String text) {
		this.scenarioName = text;
	}

	public ProductType getProductType() {
		return productType;
	}

	public void setProductType(ProductType prodType) {
		this.productType = prodType;
	}

	public void setApplicationType(ApplicationType applType) {
		this.applicationType = applType;
	}

	public ApplicationType getApplicationType() {
		return this.applicationType;
	}

	public boolean isARChecked() {
		return isARChecked;
	}

	/**
	 * Package-private with a default of 2; it changes only through setReplicaHostInde or direct
	 * access from this package.
	 */
	long replicaHostIndex = 2;

	public void setReplicaHostInde(long replicaHostIndex) {
		this.replicaHostIndex = replicaHostIndex;
	}

	public long getReplicaHostIndex() {
		return this.replicaHostIndex;
	}

	public void setCheckAR(boolean isARChecked) {
		this.isARChecked = isARChecked;
	}

	/**
	 * Reports success by whether a scenario id has been stored: the default 0 gives false, while
	 * any other value, including a negative one, gives true.
	 */
	public boolean getCreateResult() {
		if (getScenarioId() == 0) {
			return false;
		} else {
			return true;
		}
	}

	public String getMasterHostName() {
		return this.masterHostName;
	}

	public void setMasterHostName(String masterHostName) {
		this.masterHostName = masterHostName;
	}

	public int getMasterEnginePort() {
		return this.masterEnginePort;
	}

	public void setMasterEnginePort(int masterEnginePort) {
		this.masterEnginePort = masterEnginePort;
	}

	public boolean isFinishWithRun() {
		return finishWithRun;
	}

	public void setFinishWithRun(boolean finishWithRun) {
		this.finishWithRun = finishWithRun;
	}

	public boolean isAssessmentMode() {
		return isAssessmentMode;
	}

	public void setAssessmentMode(boolean bSet) {
		this.isAssessmentMode = bSet;
	}

	public boolean isToEngineInstallVerify() {
		return this.isToEngineInstallVerify;
	}

	public void setToEngineInstallVerify(boolean isToEngineInstallVerify) {
		this.isToEngineInstallVerify = isToEngineInstallVerify;
	}

	public WizardAgendaID getCurrentAgendaId() {
		return currentAgendaId;
	}

	public void setCurrentAgendaId(WizardAgendaID id) {
		this.currentAgendaId = id;
	}

	/**
	 * Returns the stored object itself; because the field is also public, changes made through
	 * either path affect the same instance.
	 */
	public P2vWizardParams getP2VWizardParams() {
		return p2vWizardParams;
	}

	public ControlServiceId getControlServiceId() {
		return this.controlSvcId;
	}

	public boolean isRequireUpdatingHAProp() {
		return requireUpdatingHAProp;
	}

	public void setRequireUpdatingHAProp(boolean update) {
		this.requireUpdatingHAProp = update;
	}

	public ScenarioPropertyControl getScenarioPropertyControl() {
		return this.scenarioPropertyControl;
	}

	public void setScenarioPropertyControl(ScenarioPropertyControl propertyControl) {
		this.scenarioPropertyControl = propertyControl;
	}

	public ScenarioBriefInfo getScenarioBriefInfo() {
		return this.scenarioBriefInfo;
	}

	public void setScenarioBriefInfo(ScenarioBriefInfo brief) {
		this.scenarioBriefInfo = brief;
	}

	public long getGroupId() {
		return this.groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public IPropertyTreeNodeFinder getPropertyTreeNodeFinder() {
		return this.propertyTreeNodeFinder;
	}

	public void setPropertyTreeNodeFinder(IPropertyTreeNodeFinder nodeFinder) {
		this.propertyTreeNodeFinder = nodeFinder;
	}

	/**
	 * Delegates to this model's own PageEventBus, so only handlers registered on the same model
	 * receive events fired through fireEvent; the returned registration can remove the handler
	 * later.
	 */
	public <H extends EventHandler> HandlerRegistration addHandler(GwtEvent.Type<H> type, H handler) {
		return eventBus.addHandler(type, handler);
	}

	public void fireEvent(GwtEvent<?> event) {
		eventBus.fireEvent(event);
	}

	/**
	 * Public and created with the model, so pages share one set of property tree views without a
	 * setter.
	 */
	public PropertyTreeViewParams propertyViewParams = new PropertyTreeViewParams();

	/**
	 * Replaces the expanded and collapsed joint icons of the view's tree grid with images from the
	 * component context; both the view and componentContext must be non-null, or the call throws a
	 * NullPointerException.
	 */
	public void setPropertyTreeJoinIcon(PropertyTreeView propertyTreeView) {
		propertyTreeView.treeGrid.getStyle()
				.setJointExpandedIcon(AbstractImagePrototype.create(componentContext.getUIImages().tree_node_expand()));
		propertyTreeView.treeGrid.getStyle()
				.setJointCollapsedIcon(AbstractImagePrototype.create(componentContext.getUIImages().tree_node_collpase()));
	}

	/**
	 * The value 0 marks a scenario not yet created, which is what getCreateResult checks.
	 */
	private long scenarioId = 0;
	private ControlServiceId controlSvcId = null;
	private String scenarioName = "";
	/**
	 * Product and application types start at their MAX_T values, the same defaults WizardAgendaID
	 * uses, until a page sets them.
	 */
	private ProductType productType = ProductType.PROD_MAX_T;
	private boolean isARChecked = false;
	private String masterHostName = "";
	/**
	 * Defaults to 25000, the same starting port that P2vWizardParams uses for the appliance.
	 */
	private int masterEnginePort = 25000;
	public P2vWizardParams p2vWizardParams = new P2vWizardParams();
	private boolean isAssessmentMode = false;
	private boolean isToEngineInstallVerify = false;
	/**
	 * Null until setCurrentAgendaId is called, so readers must handle a missing agenda.
	 */
	private WizardAgendaID currentAgendaId = null;
	private boolean requireUpdatingHAProp = false;
	private ApplicationType applicationType = ApplicationType.APPL_MAX_T; 
	private long groupId = 0;
	private ScenarioBriefInfo scenarioBriefInfo = null;
	private ScenarioPropertyControl scenarioPropertyControl = null;
	private IPropertyTreeNodeFinder propertyTreeNodeFinder = null;
	/**
	 * Created once per model; it backs both addHandler and fireEvent.
	 */
	private PageEventBus eventBus = new PageEventBus();
}
