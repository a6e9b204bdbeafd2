package com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces;

import com.google.gwt.user.client.ui.Widget;

/**
 * One page of a wizard, as the frame drives it.
 */
public interface IWizardPage
{
	public static enum PageShownReason
	{
		MoveForward,
		MoveBackward
	}

	/**
	 * Completion of an asynchronous step. nextStep(true) lets the wizard go on, false keeps it
	 * where it is.
	 */
	public static interface ICompleteStepCallback<T>
	{
		void nextStep(T result);
	}

	public static interface ICompleteCallback<T>
	{
		void onComplete(T result);
	}

	/**
	 * The page's widget; the same widget on every call.
	 */
	Widget getWidget();

	/**
	 * Called after getWidget and before onPageShown each time the page is about to be shown. The
	 * page calls the callback when it is ready.
	 */
	void prepareToShow(ICompleteCallback<Void> callback);

	void onPageShown(PageShownReason shownReason);

	/**
	 * Asked when the user moves forward (Next) or finishes (Finish, nextStepId[0] is then ""). A
	 * page may put the id of the step to go to in nextStepId[0]. False keeps the wizard on this
	 * page.
	 */
	boolean tryMoveForward(String[] nextStepId);

	boolean tryMoveBackward(String[] nextStepId);

	/**
	 * Completes the step after tryMoveForward accepted it.
	 */
	void MoveForward(ICompleteStepCallback<Boolean> callback);

	void MoveBackward(ICompleteStepCallback<Boolean> callback);
}
