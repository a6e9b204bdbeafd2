/*
 * Gives the console one shared context, created on the first getCurrent call and reused after
 * that. The application type and product name stay null until some caller sets them. The texts are
 * created by GWT.create on the first getConstants call, then cached, so BaseAsyncCallback and
 * ComponentNode get the same instance. Each help address is built as HELP_BASE plus a page name.
 */
package com.ca.arcserve.edge.app.base.ui.client.common;

import com.ca.arcserve.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.arcserve.edge.app.base.webservice.contract.common.EdgeApplicationType;
import com.google.gwt.core.client.GWT;

/**
 * The console-wide context: which application runs, its product name, the shared texts and the
 * addresses of the help pages.
 */
public class LibraryContext {

	/**
	 * Addresses of the online help pages the console links to.
	 */
	public static class ExtenerLinks {

		/**
		 * The addresses are relative, so the browser resolves them against the console page's
		 * location when OnLineHelpTopics.showHelpURL opens them. For example, "help/" +
		 * "rha_create_scenario_wizard.html" gives "help/rha_create_scenario_wizard.html".
		 */
		private static final String HELP_BASE = "help/";

		public String getRhaCreateScenarioWizardHelp() {
			return HELP_BASE + "rha_create_scenario_wizard.html";
		}

		public String getRhaBMRRestoreReverseReplicationDialogBoxHelp() {
			return HELP_BASE + "rha_bmr_restore_reverse_replication.html";
		}

		public String getRhaFullSystemPlatformSettingsDialogBoxHelp() {
			return HELP_BASE + "rha_full_system_platform_settings.html";
		}

		public String getRhaNetworkAdapterMappingDialogBoxHelp() {
			return HELP_BASE + "rha_network_adapter_mapping.html";
		}

		public String getRhaRemoteInstallAddHostDialogBoxHelp() {
			return HELP_BASE + "rha_remote_install_add_host.html";
		}

		public String getRhaRemoteInstallEditInstallSettingsDialogBoxHelp() {
			return HELP_BASE + "rha_remote_install_edit_install_settings.html";
		}

		public String getRhaRemoteInstallEditInstallTargetDialogBoxHelp() {
			return HELP_BASE + "rha_remote_install_edit_install_target.html";
		}

		public String getRhaRemoteInstallViewLogsDialogBoxHelp() {
			return HELP_BASE + "rha_remote_install_view_logs.html";
		}

		public String getRhaTrialVersionDownloadUrl() {
			return HELP_BASE + "rha_control_service_download.html";
		}
	}

	/**
	 * Null until the first getCurrent call; no setter replaces it.
	 */
	private static LibraryContext current;

	private EdgeApplicationType applicationType;

	private String productName;

	private UIConstants constants;

	/**
	 * Built together with the context, so getExtenerLinks never returns null.
	 */
	private ExtenerLinks extenerLinks = new ExtenerLinks();

	public static LibraryContext getCurrent() {
		// Lazy creation: the context exists only once something asks for it.
		if (current == null) {
			current = new LibraryContext();
		}
		return current;
	}

	public EdgeApplicationType getApplicationType() {
		return applicationType;
	}

	public void setApplicationType(EdgeApplicationType applicationType) {
		this.applicationType = applicationType;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public UIConstants getConstants() {
		// The generated texts are created once and cached; later calls skip GWT.create.
		if (constants == null) {
			constants = GWT.create(UIConstants.class);
		}
		return constants;
	}

	public ExtenerLinks getExtenerLinks() {
		return extenerLinks;
	}
}
