package com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces;

import java.util.List;

/**
 * The steps of a wizard. A step may have sub-steps; the wizard goes through the steps in the order
 * of getStepList.
 */
public interface IWizardAgenda
{
	public static class StepInfo
	{
		private String id;
		private String name;
		private String alternativeName;
		private String description;
		private boolean canFinish;

		/**
		 * @param name shown in the agenda
		 * @param alternativeName shown as the title of the page
		 * @param description HTML shown under the page title
		 * @param canFinish whether Finish is offered on this step
		 */
		public StepInfo(String id, String name, String alternativeName, String description, boolean canFinish)
		{
			this.id = id;
			this.name = name;
			this.alternativeName = alternativeName;
			this.description = description;
			this.canFinish = canFinish;
		}

		public StepInfo(String id, String name, String description, boolean canFinish)
		{
			this(id, name, name, description, canFinish);
		}

		public String getId()
		{
			return id;
		}

		public String getName()
		{
			return name;
		}

		public String getAlternativeName()
		{
			return alternativeName;
		}

		public String getDescription()
		{
			return description;
		}

		public boolean isCanFinish()
		{
			return canFinish;
		}
	}

	/**
	 * All steps in wizard order: each step followed by its sub-steps.
	 */
	List<StepInfo> getStepList();

	/**
	 * 0 for a top-level step, 1 for its sub-steps, and so on; -1 for an unknown id.
	 */
	int getStepLevel(String stepId);
}
