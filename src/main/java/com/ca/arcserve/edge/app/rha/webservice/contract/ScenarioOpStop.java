/*
 * Groups the request and reply types of a stepwise scenario stop. StopParams names the step to
 * process and can carry a second parameter object in additionalParams. StopResult names the step
 * that comes next.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * Stopping a scenario goes step by step like running it, with the steps of
 * ScenarioConstants.ScenarioStopStep.
 */
public class ScenarioOpStop implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	public ScenarioOpStop()
	{
	}

	public static class StopParams extends ScenarioOpParams
	{
		private static final long serialVersionUID = 1L;

		private ScenarioConstants.ScenarioStopStep toProcessStep;
		/**
		 * A second ScenarioOpParams nested in the request, kept apart from the inherited fields;
		 * it is null until set.
		 */
		private ScenarioOpParams additionalParams;

		public StopParams()
		{
		}

		public ScenarioConstants.ScenarioStopStep getToProcessStep()
		{
			return toProcessStep;
		}

		public void setToProcessStep(ScenarioConstants.ScenarioStopStep toProcessStep)
		{
			this.toProcessStep = toProcessStep;
		}

		public ScenarioOpParams getAdditionalParams()
		{
			return additionalParams;
		}

		public void setAdditionalParams(ScenarioOpParams additionalParams)
		{
			this.additionalParams = additionalParams;
		}
	}

	public static class StopResult extends ScenarioOpResult
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Typed as ScenarioStopStep, so only INITIALIZE_T, AUTHENTICATION_REQUIRED_T or FINISHED_T
		 * can come back here, or null before it is set.
		 */
		private ScenarioConstants.ScenarioStopStep nextRunStep;

		public StopResult()
		{
		}

		public ScenarioConstants.ScenarioStopStep getNextRunStep()
		{
			return nextRunStep;
		}

		public void setNextRunStep(ScenarioConstants.ScenarioStopStep nextRunStep)
		{
			this.nextRunStep = nextRunStep;
		}
	}
}
