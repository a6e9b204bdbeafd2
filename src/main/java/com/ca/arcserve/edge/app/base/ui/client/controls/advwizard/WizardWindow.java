package com.ca.arcserve.edge.app.base.ui.client.controls.advwizard;

import com.ca.arcserve.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardAgenda;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardAgenda.StepInfo;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardContents;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardFrame;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardPage;
import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardPage.PageShownReason;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The wizard frame: the agenda on the left, the title and description of the current step above
 * the page, and Help / Back / Next / Finish / Cancel below. The contents are initialized and the
 * first step is shown when the window is first shown.
 *
 * Moving forward asks the current page (tryMoveForward, then MoveForward) and then shows the step
 * the page named, or else the next step of the agenda that has a page. Moving backward works the
 * same way. Finish asks the current page as for a forward move (with "" as the proposed step) and
 * then the contents (finishWizard) before closing; Cancel asks the contents (cancelWizard).
 *
 * On every page change Back is enabled when there is an earlier step, Next when there is a later
 * one, and Finish when the step allows finishing or is the last one; the pages may change these
 * afterwards. Finish disabled before the window is shown stays disabled on every page until a page
 * enables it.
 */
public class WizardWindow extends Window implements IWizardFrame
{
	private IWizardContents wizardContents;
	private String caption;
	private String helpUrl;

	private IWizardAgenda agenda;
	private String currentStepId;
	private IWizardPage currentPage;

	private boolean started = false;
	private boolean finishAllowed = true;

	private Html agendaHtml;
	private Html stepHeaderHtml;
	private LayoutContainer mainPanel;
	private LayoutContainer pageArea;
	private Map<WizardButtonType, Button> buttons = new HashMap<WizardButtonType, Button>();

	public WizardWindow(String caption, IWizardContents wizardContents, String helpUrl)
	{
		this.caption = caption;
		this.wizardContents = wizardContents;
		this.helpUrl = helpUrl;

		setHeadingHtml(caption);
		setModal(true);
		setResizable(false);
		setLayout(new BorderLayout());

		agendaHtml = new Html();
		agendaHtml.setStyleAttribute("padding", "8px 4px");
		LayoutContainer agendaPanel = new LayoutContainer();
		agendaPanel.setStyleAttribute("background", "#f3f7f6");
		agendaPanel.setBorders(true);
		agendaPanel.setScrollMode(Style.Scroll.AUTOY);
		agendaPanel.add(agendaHtml);
		BorderLayoutData westData = new BorderLayoutData(Style.LayoutRegion.WEST, 180);
		westData.setMargins(new Margins(0, 5, 0, 0));
		add(agendaPanel, westData);

		stepHeaderHtml = new Html();
		stepHeaderHtml.setStyleAttribute("padding", "4px 2px 8px 2px");
		pageArea = new LayoutContainer();
		pageArea.setLayout(new FitLayout());
		mainPanel = new LayoutContainer();
		mainPanel.setLayout(new RowLayout(Style.Orientation.VERTICAL));
		mainPanel.add(stepHeaderHtml, new RowData(1, -1));
		mainPanel.add(pageArea, new RowData(1, 1));
		add(mainPanel, new BorderLayoutData(Style.LayoutRegion.CENTER));

		Button helpButton = new Button("Help", new SelectionListener<ButtonEvent>()
		{
			@Override
			public void componentSelected(ButtonEvent ce)
			{
				OnLineHelpTopics.showHelpURL(WizardWindow.this.helpUrl);
			}
		});
		addButton(helpButton);
		getButtonBar().add(new FillToolItem());
		addWizardButton(WizardButtonType.BackButton, "&lt; Back", new SelectionListener<ButtonEvent>()
		{
			@Override
			public void componentSelected(ButtonEvent ce)
			{
				moveBackward();
			}
		});
		addWizardButton(WizardButtonType.NextButton, "Next &gt;", new SelectionListener<ButtonEvent>()
		{
			@Override
			public void componentSelected(ButtonEvent ce)
			{
				moveForward();
			}
		});
		addWizardButton(WizardButtonType.FinishButton, "Finish", new SelectionListener<ButtonEvent>()
		{
			@Override
			public void componentSelected(ButtonEvent ce)
			{
				finish();
			}
		});
		addWizardButton(WizardButtonType.CancelButton, "Cancel", new SelectionListener<ButtonEvent>()
		{
			@Override
			public void componentSelected(ButtonEvent ce)
			{
				cancel();
			}
		});
	}

	private void addWizardButton(WizardButtonType buttonType, String text, SelectionListener<ButtonEvent> listener)
	{
		Button button = new Button(text, listener);
		button.setMinWidth(75);
		buttons.put(buttonType, button);
		addButton(button);
	}

	/**
	 * The first call initializes the contents and shows the first step of the agenda.
	 */
	@Override
	public void show()
	{
		if (started)
		{
			super.show();
			return;
		}
		started = true;
		if (!wizardContents.initialize(this))
		{
			return;
		}
		setAgenda(wizardContents.getAgenda());
		super.show();
		String firstStepId = findStepWithPage(-1, 1);
		if (firstStepId != null)
		{
			showStep(firstStepId, PageShownReason.MoveForward);
		}
	}

	public String getCaption()
	{
		return caption;
	}

	public void setAgenda(IWizardAgenda agenda)
	{
		this.agenda = agenda;
		refreshAgenda();
		if (currentPage != null)
		{
			resetButtons();
		}
	}

	public void setButtonEnabled(WizardButtonType buttonType, boolean enabled)
	{
		if (buttonType == WizardButtonType.FinishButton && (currentPage == null || enabled))
		{
			finishAllowed = enabled;
		}
		buttons.get(buttonType).setEnabled(enabled);
	}

	public void setButtonText(WizardButtonType buttonType, String text)
	{
		buttons.get(buttonType).setHtml(text);
	}

	public void goToStep(String stepId)
	{
		int target = indexOfStep(stepId);
		int current = indexOfStep(currentStepId);
		showStep(stepId, target < current ? PageShownReason.MoveBackward : PageShownReason.MoveForward);
	}

	private void moveForward()
	{
		final IWizardPage page = currentPage;
		if (page == null)
		{
			return;
		}
		final String[] nextStepId = new String[1];
		if (!page.tryMoveForward(nextStepId))
		{
			return;
		}
		page.MoveForward(new IWizardPage.ICompleteStepCallback<Boolean>()
		{
			public void nextStep(Boolean result)
			{
				if (page != currentPage || result == null || !result.booleanValue())
				{
					return;
				}
				String stepId = nextStepId[0] != null ? nextStepId[0] : findStepWithPage(indexOfStep(currentStepId), 1);
				if (stepId != null)
				{
					showStep(stepId, PageShownReason.MoveForward);
				}
			}
		});
	}

	private void moveBackward()
	{
		final IWizardPage page = currentPage;
		if (page == null)
		{
			return;
		}
		final String[] nextStepId = new String[1];
		if (!page.tryMoveBackward(nextStepId))
		{
			return;
		}
		page.MoveBackward(new IWizardPage.ICompleteStepCallback<Boolean>()
		{
			public void nextStep(Boolean result)
			{
				if (page != currentPage || result == null || !result.booleanValue())
				{
					return;
				}
				String stepId = nextStepId[0] != null ? nextStepId[0] : findStepWithPage(indexOfStep(currentStepId), -1);
				if (stepId != null)
				{
					showStep(stepId, PageShownReason.MoveBackward);
				}
			}
		});
	}

	private void finish()
	{
		final IWizardPage page = currentPage;
		if (page == null)
		{
			return;
		}
		String[] nextStepId = new String[] { "" };
		if (!page.tryMoveForward(nextStepId))
		{
			return;
		}
		page.MoveForward(new IWizardPage.ICompleteStepCallback<Boolean>()
		{
			public void nextStep(Boolean result)
			{
				if (page != currentPage || result == null || !result.booleanValue())
				{
					return;
				}
				wizardContents.finishWizard(new IWizardPage.ICompleteStepCallback<Boolean>()
				{
					public void nextStep(Boolean canClose)
					{
						if (canClose != null && canClose.booleanValue())
						{
							hide();
						}
					}
				});
			}
		});
	}

	private void cancel()
	{
		wizardContents.cancelWizard(new IWizardPage.ICompleteStepCallback<Boolean>()
		{
			public void nextStep(Boolean canClose)
			{
				if (canClose != null && canClose.booleanValue())
				{
					hide();
				}
			}
		});
	}

	/**
	 * Shows the page of the step: buttons reset, widget (built on first use) placed, page
	 * prepared, then told it is shown. A step without a page is ignored.
	 */
	private void showStep(String stepId, final PageShownReason reason)
	{
		final IWizardPage page = wizardContents.getPage(stepId);
		if (page == null)
		{
			return;
		}
		currentStepId = stepId;
		currentPage = page;
		refreshAgenda();
		resetButtons();

		pageArea.removeAll();
		pageArea.add(page.getWidget());
		mainPanel.layout(true);
		pageArea.layout(true);

		page.prepareToShow(new IWizardPage.ICompleteCallback<Void>()
		{
			public void onComplete(Void result)
			{
				if (page == currentPage)
				{
					page.onPageShown(reason);
				}
			}
		});
	}

	private void resetButtons()
	{
		List<StepInfo> steps = agenda.getStepList();
		int index = indexOfStep(currentStepId);
		boolean isLast = index == steps.size() - 1;
		buttons.get(WizardButtonType.BackButton).setEnabled(findStepWithPage(index, -1) != null);
		buttons.get(WizardButtonType.NextButton).setEnabled(findStepWithPage(index, 1) != null);
		boolean canFinish = index < 0 || isLast || steps.get(index).isCanFinish();
		buttons.get(WizardButtonType.FinishButton).setEnabled(finishAllowed && canFinish);
		buttons.get(WizardButtonType.CancelButton).setEnabled(true);
	}

	private int indexOfStep(String stepId)
	{
		if (agenda == null || stepId == null)
		{
			return -1;
		}
		List<StepInfo> steps = agenda.getStepList();
		for (int i = 0; i < steps.size(); i++)
		{
			if (stepId.equals(steps.get(i).getId()))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * The id of the first step after (direction 1) or before (direction -1) the index that has a
	 * page, or null.
	 */
	private String findStepWithPage(int fromIndex, int direction)
	{
		if (agenda == null || fromIndex < 0 && direction < 0)
		{
			return null;
		}
		List<StepInfo> steps = agenda.getStepList();
		for (int i = fromIndex + direction; i >= 0 && i < steps.size(); i += direction)
		{
			if (wizardContents.getPage(steps.get(i).getId()) != null)
			{
				return steps.get(i).getId();
			}
		}
		return null;
	}

	private void refreshAgenda()
	{
		StringBuilder html = new StringBuilder();
		StepInfo current = null;
		if (agenda != null)
		{
			for (StepInfo step : agenda.getStepList())
			{
				boolean isCurrent = step.getId().equals(currentStepId);
				if (isCurrent)
				{
					current = step;
				}
				int indent = 4 + 14 * Math.max(0, agenda.getStepLevel(step.getId()));
				html.append("<div style=\"padding:3px 2px 3px ").append(indent).append("px;");
				if (isCurrent)
				{
					html.append("font-weight:bold;background:#dfe8f6;");
				}
				html.append("\">").append(step.getName()).append("</div>");
			}
		}
		agendaHtml.setHtml(html.toString());

		if (current == null)
		{
			stepHeaderHtml.setHtml("");
		}
		else
		{
			stepHeaderHtml.setHtml("<div style=\"font-weight:bold;font-size:13px;padding-bottom:4px\">"
					+ current.getAlternativeName() + "</div><div>" + current.getDescription() + "</div>");
		}
	}
}
