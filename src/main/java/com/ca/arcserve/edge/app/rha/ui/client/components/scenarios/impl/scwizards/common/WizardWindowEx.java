/*
 * Extends the wizard window so that every mask message is first passed through
 * Utils.wrapLoadingText; the constructor hands its arguments straight to the base window.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common;

import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.WizardWindow;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardContents;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.Utils;
import com.extjs.gxt.ui.client.core.El;

public class WizardWindowEx extends WizardWindow{
	
	public WizardWindowEx(String caption, IWizardContents wizardContent, String helpID) {
		super(caption, wizardContent, helpID);
	}
	
	/**
	 * Only the message text is altered here; the base class still builds the mask and returns its
	 * element.
	 */
	@Override
	public El mask(String message) {
		return super.mask(Utils.wrapLoadingText(message));
	}

}
