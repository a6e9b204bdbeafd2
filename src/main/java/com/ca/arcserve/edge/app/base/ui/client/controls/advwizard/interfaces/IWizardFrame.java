package com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces;

/**
 * The window around the wizard contents: agenda, page area and buttons.
 */
public interface IWizardFrame
{
	public static enum WizardButtonType
	{
		BackButton,
		NextButton,
		FinishButton,
		CancelButton
	}

	String getCaption();

	/**
	 * Replaces the agenda; the current page stays.
	 */
	void setAgenda(IWizardAgenda agenda);

	void setButtonEnabled(WizardButtonType buttonType, boolean enabled);

	void setButtonText(WizardButtonType buttonType, String text);

	/**
	 * Shows the page of the step directly, without asking the current page.
	 */
	void goToStep(String stepId);
}
