package com.ca.arcserve.edge.app.base.ui.client.controls.advwizard;

import com.ca.arcserve.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardAgenda;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A tree of steps. Steps are kept in the order they are added.
 */
public class WizardAgenda implements IWizardAgenda
{
	private List<StepInfo> topSteps = new ArrayList<StepInfo>();
	private Map<String, List<StepInfo>> subSteps = new HashMap<String, List<StepInfo>>();
	private Map<String, Integer> levels = new HashMap<String, Integer>();

	/**
	 * Adds the step under the step parentStepId. A null or unknown parent adds it as a top-level
	 * step.
	 */
	public void addStep(StepInfo step, String parentStepId)
	{
		if (parentStepId == null || !levels.containsKey(parentStepId))
		{
			topSteps.add(step);
			levels.put(step.getId(), 0);
			return;
		}
		List<StepInfo> children = subSteps.get(parentStepId);
		if (children == null)
		{
			children = new ArrayList<StepInfo>();
			subSteps.put(parentStepId, children);
		}
		children.add(step);
		levels.put(step.getId(), levels.get(parentStepId) + 1);
	}

	/**
	 * Removes all sub-steps of the step, with their own sub-steps.
	 */
	public void clearSubSteps(String stepId)
	{
		List<StepInfo> children = subSteps.remove(stepId);
		if (children == null)
		{
			return;
		}
		for (StepInfo child : children)
		{
			clearSubSteps(child.getId());
			levels.remove(child.getId());
		}
	}

	public List<StepInfo> getStepList()
	{
		List<StepInfo> result = new ArrayList<StepInfo>();
		addWithSubSteps(topSteps, result);
		return result;
	}

	private void addWithSubSteps(List<StepInfo> steps, List<StepInfo> result)
	{
		for (StepInfo step : steps)
		{
			result.add(step);
			List<StepInfo> children = subSteps.get(step.getId());
			if (children != null)
			{
				addWithSubSteps(children, result);
			}
		}
	}

	public int getStepLevel(String stepId)
	{
		Integer level = levels.get(stepId);
		return level == null ? -1 : level.intValue();
	}
}
