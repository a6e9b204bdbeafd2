package com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces;

/**
 * What a wizard frame needs from the contents it shows: the agenda, the page of each step, and
 * the decisions on finishing and cancelling.
 */
public interface IWizardContents
{
	/**
	 * Called once by the frame before it is shown. False means the wizard cannot start.
	 */
	boolean initialize(IWizardFrame frame);

	IWizardAgenda getAgenda();

	/**
	 * Switches to another agenda, named by the contents' own agenda ids.
	 */
	void setAgenda(String agendaId);

	/**
	 * The page of a step, or null when the step has none.
	 */
	IWizardPage getPage(String stepId);

	/**
	 * nextStep(true) lets the frame close after Finish.
	 */
	void finishWizard(IWizardPage.ICompleteStepCallback<Boolean> callback);

	/**
	 * nextStep(true) lets the frame close after Cancel.
	 */
	void cancelWizard(IWizardPage.ICompleteStepCallback<Boolean> callback);
}
