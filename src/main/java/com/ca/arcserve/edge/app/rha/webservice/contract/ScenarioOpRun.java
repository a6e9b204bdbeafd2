package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.List;

/**
 * Running a scenario goes step by step: each request names the step to process
 * (ScenarioConstants.ScenarioRunStep) and each result the step that comes next.
 */
public class ScenarioOpRun implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	public ScenarioOpRun()
	{
	}

	/**
	 * additionalParams carries what the user entered for the step (credentials, sync options,
	 * VMs to stop).
	 */
	public static class RunParams extends ScenarioOpParams
	{
		private static final long serialVersionUID = 1L;

		private ScenarioConstants.ScenarioRunStep toProcessStep;
		private boolean requireCheckVm;
		private ScenarioOpParams additionalParams;

		public RunParams()
		{
		}

		public ScenarioConstants.ScenarioRunStep getToProcessStep()
		{
			return toProcessStep;
		}

		public void setToProcessStep(ScenarioConstants.ScenarioRunStep toProcessStep)
		{
			this.toProcessStep = toProcessStep;
		}

		public boolean isRequireCheckVm()
		{
			return requireCheckVm;
		}

		public void setRequireCheckVm(boolean requireCheckVm)
		{
			this.requireCheckVm = requireCheckVm;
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

	/**
	 * currRunStep is the step just processed, nextRunStep the one the client must handle next.
	 * syncType and excludeSameFiles are the defaults for the synchronization step, vmStatusList
	 * and swHostInfo the input of the VM check step, hostName the host a failed step was about.
	 */
	public static class RunResult extends ScenarioOpResult
	{
		private static final long serialVersionUID = 1L;

		private ScenarioConstants.ScenarioRunStep currRunStep;
		private ScenarioConstants.ScenarioRunStep nextRunStep;
		private String hostName;
		private ScenarioConstants.SynchronizationKind syncType;
		private boolean excludeSameFiles;
		private HostInfo swHostInfo;
		public List<HostVMStatus> vmStatusList;

		public RunResult()
		{
		}

		public ScenarioConstants.ScenarioRunStep getCurrRunStep()
		{
			return currRunStep;
		}

		public void setCurrRunStep(ScenarioConstants.ScenarioRunStep currRunStep)
		{
			this.currRunStep = currRunStep;
		}

		public ScenarioConstants.ScenarioRunStep getNextRunStep()
		{
			return nextRunStep;
		}

		public void setNextRunStep(ScenarioConstants.ScenarioRunStep nextRunStep)
		{
			this.nextRunStep = nextRunStep;
		}

		public String getHostName()
		{
			return hostName;
		}

		public void setHostName(String hostName)
		{
			this.hostName = hostName;
		}

		public ScenarioConstants.SynchronizationKind getSyncType()
		{
			return syncType;
		}

		public void setSyncType(ScenarioConstants.SynchronizationKind syncType)
		{
			this.syncType = syncType;
		}

		public boolean isExcludeSameFiles()
		{
			return excludeSameFiles;
		}

		public void setExcludeSameFiles(boolean excludeSameFiles)
		{
			this.excludeSameFiles = excludeSameFiles;
		}

		public HostInfo getSwHostInfo()
		{
			return swHostInfo;
		}

		public void setSwHostInfo(HostInfo swHostInfo)
		{
			this.swHostInfo = swHostInfo;
		}
	}
}
