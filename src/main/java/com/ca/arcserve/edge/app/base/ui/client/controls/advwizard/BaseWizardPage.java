package com.ca.arcserve.edge.app.base.ui.client.controls.advwizard;

import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardPage;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.google.gwt.user.client.ui.Widget;

/**
 * Base of a wizard page. The page's widget is a panel filled once by initPageWidget, the first
 * time the page is shown. By default the page lets the wizard move both ways.
 *
 * @param <M> the model shared by the pages
 * @param <T> the messages the page uses
 */
public abstract class BaseWizardPage<M extends BaseWizardModel, T> implements IWizardPage
{
	private BaseWizardContents<M, T> wizardContents;
	private LayoutContainer panel;

	@SuppressWarnings("unchecked")
	void setWizardContents(BaseWizardContents<?, ?> wizardContents)
	{
		this.wizardContents = (BaseWizardContents<M, T>) wizardContents;
	}

	public BaseWizardContents<M, T> getWizardContents()
	{
		return wizardContents;
	}

	public T getUIMessages()
	{
		return wizardContents.getUIMessages();
	}

	/**
	 * Fills the page's panel; called once, when the widget is first asked for.
	 */
	protected abstract void initPageWidget(LayoutContainer panel);

	public Widget getWidget()
	{
		if (panel == null)
		{
			panel = new LayoutContainer();
			initPageWidget(panel);
		}
		return panel;
	}

	public void prepareToShow(ICompleteCallback<Void> callback)
	{
		prepareToShow2(callback);
	}

	/**
	 * Prepares the page before each showing and then calls the callback.
	 */
	protected void prepareToShow2(ICompleteCallback<Void> completeCallback)
	{
		completeCallback.onComplete(null);
	}

	public void onPageShown()
	{
	}

	public void onPageShown(PageShownReason shownReason)
	{
		onPageShown();
	}

	public boolean tryMoveForward(String[] nextStepId)
	{
		return true;
	}

	public boolean tryMoveBackward(String[] nextStepId)
	{
		return true;
	}

	public void MoveForward(ICompleteStepCallback<Boolean> callback)
	{
		callback.nextStep(true);
	}

	public void MoveBackward(ICompleteStepCallback<Boolean> callback)
	{
		callback.nextStep(true);
	}
}
