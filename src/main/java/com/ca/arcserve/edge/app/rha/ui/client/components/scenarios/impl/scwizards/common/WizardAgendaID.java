/*
 * Enumerates the wizard agendas, each pairing a product type and an application type with its own
 * P2V parameters. Enum constants are single shared instances, so the setters change the values
 * that every holder of that constant sees from then on.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common;

import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ApplicationType;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ProductType;

public enum WizardAgendaID {
	/**
	 * Uses the MAX_T value for both types, the same values as the field defaults.
	 */
	BasicScenarioAgenda(ProductType.PROD_MAX_T, ApplicationType.APPL_MAX_T),
	FileServerScenarioAgenda(ProductType.DR_T, ApplicationType.FILESERVER_T),
	FullSystemScenarioAgenda(ProductType.DR_T, ApplicationType.P2V_T);

	// The arguments are stored as the starting values until set.
	WizardAgendaID(ProductType productType, ApplicationType applicationType) {
		this.productType = productType;
		this.applicationType = applicationType;
	}
	
	public ProductType getProductType() {
		return productType;
	}

	/**
	 * Mutates the shared constant; for example, setting DR_T on BasicScenarioAgenda makes every
	 * later getProductType call on it return DR_T.
	 */
	public void setProductType(ProductType productType) {
		this.productType = productType;
	}

	public ApplicationType getApplicationType() {
		return applicationType;
	}

	public void setApplicationType(ApplicationType applicationType) {
		this.applicationType = applicationType;
	}

	public P2vAgendaParams getP2vWizardParam() {
		return p2vWizardParam;
	}


	public void setP2vWizardParam(P2vAgendaParams p2vWizardParam) {
		this.p2vWizardParam = p2vWizardParam;
	}

	/**
	 * Defaults, replaced by the values each constant's constructor was given.
	 */
	private ProductType						productType			= ProductType.PROD_MAX_T;
	private ApplicationType					applicationType		= ApplicationType.APPL_MAX_T;
	/**
	 * Each constant gets its own P2vAgendaParams, created once during enum initialization and
	 * replaceable only through setP2vWizardParam.
	 */
	private P2vAgendaParams					p2vWizardParam		= new P2vAgendaParams();
}
