/*
 * Runs the wizard that changes a replica's virtual platform settings, and chooses which pages
 * appear from the scenario's virtual platform type. doInitialization builds the shared WizardModel
 * and reads the platform type property to pick an agenda ID. getAgenda then builds the step list
 * for that ID on first use, falling back to VMWareAgenda, and setAgenda can switch it later by
 * name. getPageList registers all four pages for every platform, and the agenda lists which step
 * names are used and in what order. doInitialization must run before the first getAgenda call,
 * because once the agenda exists only setAgenda rebuilds it.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.changevirtualplatform;

import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.BaseWizardContents;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.WizardAgenda;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardAgenda;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ScenarioPropertyAsker;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.changevirtualplatform.pages.HostPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.changevirtualplatform.pages.HyperVStoragePage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.changevirtualplatform.pages.ResourcePoolPage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.changevirtualplatform.pages.StoragePage;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.WizardModel;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;

import java.util.Map;

public abstract class VirutalPlatformWizardContent extends
		BaseWizardContents<WizardModel, UIMessages> implements
		ScenarioPropertyAsker {

	/**
	 * One agenda per platform. VMWareAgenda has no case of its own in setAgendaField and is built
	 * by the default branch.
	 */
	public enum WizardAgendaID {
		VMWareAgenda, HyperVAgenda, XenAgenda, AmazonAgenda
	}

	/**
	 * These names are also the keys that tie agenda steps to the pages registered in getPageList.
	 */
	public enum WizardStepID {
		HostPage, ResourcePoolPage, StoragePage, HyperVStoragePage
	}

	/**
	 * Stays null until doInitialization resolves a platform type or an agenda is built. While it
	 * is null, getAgenda builds VMWareAgenda.
	 */
	private WizardAgendaID currentAgendaId = null;
	/**
	 * Built on demand by getAgenda and replaced by setAgendaField. The wizard frame only receives
	 * a new one through setAgenda.
	 */
	private WizardAgenda agenda = null;

	private ComponentContext componentContext;
	/**
	 * Passed to the wizard model as the appliance name in its P2V parameters.
	 */
	private String currentHostName = "";
	private long scenarioId;
	private ControlServiceId controlServiceId = null;
	/**
	 * Index of the replica host, passed unchanged to the wizard model.
	 */
	private long hostIndex = 0L;
	private ScenarioPropertyControl scenarioPropertyControl = null;

	public VirutalPlatformWizardContent(ComponentContext componentContext,
			ScenarioPropertyControl scenarioPropertyControl,
			ControlServiceId controlServiceId, long scenarioId,
			long replicaHostIndex, String hostName) {
		super(componentContext.getUIMessages());

		this.componentContext = componentContext;
		this.currentHostName = hostName;
		this.scenarioId = scenarioId;
		this.controlServiceId = controlServiceId;
		this.hostIndex = replicaHostIndex;

		this.scenarioPropertyControl = scenarioPropertyControl;
	}

	@Override
	public IWizardAgenda getAgenda() {
		// Builds the agenda on the first request. If doInitialization found no platform type,
		// VMWareAgenda is used.
		if (this.agenda == null) {
			setAgendaField(currentAgendaId != null ? currentAgendaId
					: WizardAgendaID.VMWareAgenda);
		}
		return this.agenda;
	}

	private void setAgendaField(WizardAgendaID agendaId) {
		// Skips the rebuild when the requested agenda is already built, so repeating setAgenda
		// with the same name keeps the same agenda object.
		if ((currentAgendaId == agendaId) && (this.agenda != null)) {
			return;
		}

		WizardAgenda agenda = new WizardAgenda();

		// HyperVAgenda runs the host step and then the Hyper-V storage step. XenAgenda runs host,
		// resource pool and storage. AmazonAgenda has the host step alone. VMWareAgenda, through
		// the default branch, runs host, resource pool and storage. The last StepInfo argument is
		// true only on the storage steps.
		switch (agendaId) {
		case HyperVAgenda:
			agenda.addStep(new IWizardAgenda.StepInfo(
					WizardStepID.HostPage.name(),
					((UIMessages) getUIMessages())
							.importedRHA_P2VHostName(),
					((UIMessages) getUIMessages())
							.importedRHA_P2VHostNamePageTitle(),
					((UIMessages) getUIMessages())
							.importedRHA_WizP2VHostPageText2()
							+ ((UIMessages) getUIMessages())
									.importedRHA_WizP2VHostPageText3(), false),
					null);
			agenda.addStep(
					new IWizardAgenda.StepInfo(WizardStepID.HyperVStoragePage
							.name(), ((UIMessages) getUIMessages())
							.importedRHA_P2VStoragePageTitle(),
							((UIMessages) getUIMessages())
									.importedRHA_P2VStoragePageTitle(),
							((UIMessages) getUIMessages())
									.importedRHA_P2VStoragePageExplain(), true),
					null);
			break;
		case XenAgenda:
			agenda.addStep(new IWizardAgenda.StepInfo(
					WizardStepID.HostPage.name(),
					((UIMessages) getUIMessages())
							.importedRHA_P2VHostName(),
					((UIMessages) getUIMessages())
							.importedRHA_P2VHostNamePageTitle(),
					((UIMessages) getUIMessages())
							.importedRHA_WizP2VHostPageText2()
							+ ((UIMessages) getUIMessages())
									.importedRHA_WizP2VHostPageText3(), false),
					null);
			// Uses the same ResourcePoolPage step name as the default branch, but with the host
			// server titles and text.
			agenda.addStep(new IWizardAgenda.StepInfo(
							WizardStepID.ResourcePoolPage.name(),
							((UIMessages) getUIMessages())
									.importedRHA_P2VHostServerPageTitle(),
							((UIMessages) getUIMessages())
									.importedRHA_P2VHostServerSelection(),
							((UIMessages) getUIMessages())
									.importedRHA_P2VHostServerPageExplain(),
							false), null);
			agenda.addStep(new IWizardAgenda.StepInfo(
					WizardStepID.StoragePage.name(),
					((UIMessages) getUIMessages())
							.importedRHA_P2VStoragePageTitle(),
					((UIMessages) getUIMessages())
							.importedRHA_P2VStoragePageTitle(),
					((UIMessages) getUIMessages())
							.importedRHA_P2VStoragePageExplain(), true), null);
			break;
		case AmazonAgenda:
			// A single step, so this agenda ends at the host page and its StepInfo flag stays
			// false.
			agenda.addStep(new IWizardAgenda.StepInfo(
					WizardStepID.HostPage.name(),
					((UIMessages) getUIMessages())
							.importedRHA_P2VHostName(),
					((UIMessages) getUIMessages())
							.importedRHA_P2VHostNamePageTitle(),
					((UIMessages) getUIMessages())
							.importedRHA_WizP2VHostPageText2()
							+ ((UIMessages) getUIMessages())
									.importedRHA_WizP2VHostPageText3(), false),
					null);
			break;
		default:
			agenda.addStep(new IWizardAgenda.StepInfo(
					WizardStepID.HostPage.name(),
					((UIMessages) getUIMessages())
							.importedRHA_P2VHostName(),
					((UIMessages) getUIMessages())
							.importedRHA_P2VHostNamePageTitle(),
					((UIMessages) getUIMessages())
							.importedRHA_WizP2VHostPageText2()
							+ ((UIMessages) getUIMessages())
									.importedRHA_WizP2VHostPageText3(), false),
					null);
			agenda.addStep(
					new IWizardAgenda.StepInfo(
							WizardStepID.ResourcePoolPage.name(),
							((UIMessages) getUIMessages())
									.importedRHA_P2VResourcePoolPageTitle(),
							((UIMessages) getUIMessages())
									.importedRHA_P2VResourcePoolSelection(),
							((UIMessages) getUIMessages())
									.importedRHA_P2VResourcePoolPageExplain(),
							false), null);
			agenda.addStep(new IWizardAgenda.StepInfo(
					WizardStepID.StoragePage.name(),
					((UIMessages) getUIMessages())
							.importedRHA_P2VStoragePageTitle(),
					((UIMessages) getUIMessages())
							.importedRHA_P2VStoragePageTitle(),
					((UIMessages) getUIMessages())
							.importedRHA_P2VStoragePageExplain(), true), null);
			break;
		}

		// The field and the ID are set together, which the early return at the top of this method
		// depends on.
		this.agenda = agenda;
		currentAgendaId = agendaId;
	}

	@Override
	protected boolean doInitialization() {
		// Gathers the scenario context that every page shares. setAsker(this) lets the pages query
		// scenario properties through this class.
		WizardModel wizardModel = new WizardModel();
		wizardModel.setAsker(this);
		wizardModel.setComponentContext(componentContext);
		wizardModel.setScenarioId(scenarioId);
		wizardModel.setControlServiceId(controlServiceId);
		wizardModel.setReplicaHostInde(hostIndex);
		wizardModel.getP2VWizardParams().setApplianceName(currentHostName);

		wizardModel.setScenarioPropertyControl(scenarioPropertyControl);
                wizardModel.setContainer(this.getParentContainer());
		setWizardModel(wizardModel);

		// If the property or its value is missing, currentAgendaId is left unchanged, so getAgenda
		// later falls back to VMWareAgenda while initialization still reports success.
		AbstractProp propVPType = askForValue("SpecificReplicaProps.VirtualPlatformType");
		if ((propVPType == null) || (propVPType.getValueStr() == null)) {
			return true;
		}

		// Compared case-insensitively with each platform type name. A name that matches none of
		// the three selects VMWareAgenda.
		if (ScenarioConstants.VirtualPlatformType.HYPERV_T.getVirtualPlatformTypeName()
				.equalsIgnoreCase(propVPType.getValueStr())) {
			currentAgendaId = WizardAgendaID.HyperVAgenda;
		} else if (ScenarioConstants.VirtualPlatformType.XEN_T.getVirtualPlatformTypeName()
				.equalsIgnoreCase(propVPType.getValueStr())) {
			currentAgendaId = WizardAgendaID.XenAgenda;
		} else if (ScenarioConstants.VirtualPlatformType.EC2_T.getVirtualPlatformTypeName()
				.equalsIgnoreCase(propVPType.getValueStr())) {
			currentAgendaId = WizardAgendaID.AmazonAgenda;
		} else {
			currentAgendaId = WizardAgendaID.VMWareAgenda;
		}

		return true;
	}

	@Override
	protected void getPageList(Map<String, BaseWizardContents.PageInfo> wizardPages) {
		// Each page is stored under the WizardStepID name that the agendas use for their steps.
		wizardPages.put(WizardStepID.HostPage.name(), new PageInfo(this,
				new HostPage()));
		wizardPages.put(WizardStepID.ResourcePoolPage.name(), new PageInfo(
				this, new ResourcePoolPage()));
		wizardPages.put(WizardStepID.StoragePage.name(), new PageInfo(this,
				new StoragePage()));
		wizardPages.put(WizardStepID.HyperVStoragePage.name(), new PageInfo(
				this, new HyperVStoragePage()));
	}

	/**
	 * Finishing and cancelling both report true straight away, with no confirmation or save step
	 * in this class.
	 */
	@Override
	protected void tryFinishWizard(IWizardPage.ICompleteStepCallback<Boolean> callback) {
		callback.nextStep((Boolean) true);
	}

	@Override
	protected void tryCancelWizard(IWizardPage.ICompleteStepCallback<Boolean> callback) {
		callback.nextStep((Boolean) true);
	}

	@Override
	public void setAgenda(String agendaId) {
		// The argument must exactly match a constant name, such as "XenAgenda". Enum.valueOf
		// throws IllegalArgumentException for any other string.
		WizardAgendaID id = (WizardAgendaID) Enum.valueOf(WizardAgendaID.class,
				agendaId);
		if (id == null)
			return;
		setAgendaField(id);
		// Pushes the current agenda to the wizard frame so that its step list follows the switch.
		getWizardFrame().setAgenda(this.agenda);
	}
}
