package com.ca.arcserve.edge.app.base.ui.client.controls.advwizard;

import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardContents;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardFrame;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardPage;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of a wizard's contents: it builds the model (doInitialization), maps step ids to pages
 * (getPageList), supplies the agenda, and decides on finishing and cancelling.
 *
 * @param <M> the model shared by the pages
 * @param <T> the messages the pages use
 */
public abstract class BaseWizardContents<M extends BaseWizardModel, T> implements IWizardContents
{
	/**
	 * A page registered for a step. Creating it binds the page to its contents.
	 */
	public static class PageInfo
	{
		private BaseWizardPage<?, ?> page;

		public PageInfo(BaseWizardContents<?, ?> contents, BaseWizardPage<?, ?> page)
		{
			this.page = page;
			page.setWizardContents(contents);
		}

		public BaseWizardPage<?, ?> getPage()
		{
			return page;
		}
	}

	private T uiMessages;
	private M wizardModel;
	private IWizardFrame wizardFrame;
	private WizardWindow parentContainer;
	private Map<String, PageInfo> wizardPages = new HashMap<String, PageInfo>();

	public BaseWizardContents(T uiMessages)
	{
		this.uiMessages = uiMessages;
	}

	public T getUIMessages()
	{
		return uiMessages;
	}

	public M getWizardModel()
	{
		return wizardModel;
	}

	protected void setWizardModel(M wizardModel)
	{
		this.wizardModel = wizardModel;
	}

	/**
	 * The frame showing these contents; set when the frame starts the wizard.
	 */
	public IWizardFrame getWizardFrame()
	{
		return wizardFrame;
	}

	public WizardWindow getParentContainer()
	{
		return parentContainer;
	}

	public void setParentContainer(WizardWindow parentContainer)
	{
		this.parentContainer = parentContainer;
	}

	public boolean initialize(IWizardFrame frame)
	{
		this.wizardFrame = frame;
		if (!doInitialization())
		{
			return false;
		}
		wizardPages.clear();
		getPageList(wizardPages);
		return true;
	}

	public IWizardPage getPage(String stepId)
	{
		PageInfo pageInfo = wizardPages.get(stepId);
		return pageInfo == null ? null : pageInfo.getPage();
	}

	/**
	 * Contents with a single agenda keep it; the frame is given it again.
	 */
	public void setAgenda(String agendaId)
	{
		wizardFrame.setAgenda(getAgenda());
	}

	public void finishWizard(IWizardPage.ICompleteStepCallback<Boolean> callback)
	{
		tryFinishWizard(callback);
	}

	public void cancelWizard(IWizardPage.ICompleteStepCallback<Boolean> callback)
	{
		tryCancelWizard(callback);
	}

	/**
	 * Creates the model (setWizardModel) before the agenda and the pages are asked for.
	 */
	protected abstract boolean doInitialization();

	/**
	 * Fills the map from step id to page.
	 */
	protected abstract void getPageList(Map<String, PageInfo> wizardPages);

	protected abstract void tryFinishWizard(IWizardPage.ICompleteStepCallback<Boolean> callback);

	protected abstract void tryCancelWizard(IWizardPage.ICompleteStepCallback<Boolean> callback);
}
