/*
 * Holds string helpers for scenario views: one returns its text unchanged, and the other adds an
 * integration suffix to a product type string.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common;

import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;

public class Utils {
	
	public static String wrapLoadingText(	String text) {
		return text;
	}
	
	public static String addIntegrationOption(ScenarioConstants.IntegrationOptionE siOption, String productTypeString) {
		if (siOption == ScenarioConstants.IntegrationOptionE.integrate_arc_backup) {
			// For example, "X" with integrate_arc_d2d gives "X/D2D", and any other option,
			// including null, leaves the string as it was.
			productTypeString += "/ARC";
		} else if (siOption == ScenarioConstants.IntegrationOptionE.integrate_arc_d2d) {
			productTypeString += "/D2D";
		} else if (siOption == ScenarioConstants.IntegrationOptionE.integrate_arc_central_app) {
			productTypeString += "/HBBU";
		}
		
		return productTypeString;
	}

}
