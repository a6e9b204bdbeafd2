/*
 * Carries the virtual platform type for a P2V agenda, starting at VIRTUAL_PLATFORM_TYPE_MAX_T
 * until a caller assigns the public field.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common;

import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;

public class P2vAgendaParams {
	public ScenarioConstants.VirtualPlatformType	platformType = ScenarioConstants.VirtualPlatformType.VIRTUAL_PLATFORM_TYPE_MAX_T;
}
