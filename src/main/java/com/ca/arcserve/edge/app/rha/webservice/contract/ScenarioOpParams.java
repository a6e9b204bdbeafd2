/*
 * Base parameter object that RunParams, StopParams, ScenarioSaveParams,
 * StartStopIsAliveCheckParams, StopVMParams and SuspendResumeParams extend. Besides the scenario
 * id and host index, it carries the options of a run or synchronization, with every flag false and
 * hostIndex 0 until set. copySyncParams moves only the synchronization choices from one parameter
 * object to another.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * Common parameters of a scenario operation: the scenario, the host it targets and the
 * options of a run or synchronization.
 */
public class ScenarioOpParams implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private ScenarioId scenarioId;
	private long hostIndex;
	private boolean assessMode;
	private boolean arcUpd;
	private boolean verificationAndRun;
	/**
	 * Null until set; SynchronizationKind.syncTypeToStr turns a null kind into an empty string.
	 */
	private ScenarioConstants.SynchronizationKind syncKind;
	private boolean ignoreSameFiles;

	public ScenarioOpParams()
	{
	}

	public ScenarioId getScenarioId()
	{
		return scenarioId;
	}

	public void setScenarioId(ScenarioId scenarioId)
	{
		this.scenarioId = scenarioId;
	}

	public long getHostIndex()
	{
		return hostIndex;
	}

	public void setHostIndex(long hostIndex)
	{
		this.hostIndex = hostIndex;
	}

	public boolean isAssessMode()
	{
		return assessMode;
	}

	public void setAssessMode(boolean assessMode)
	{
		this.assessMode = assessMode;
	}

	public boolean isArcUpd()
	{
		return arcUpd;
	}

	public void setArcUpd(boolean arcUpd)
	{
		this.arcUpd = arcUpd;
	}

	public boolean isVerificationAndRun()
	{
		return verificationAndRun;
	}

	public void setVerificationAndRun(boolean verificationAndRun)
	{
		this.verificationAndRun = verificationAndRun;
	}

	public ScenarioConstants.SynchronizationKind getSyncKind()
	{
		return syncKind;
	}

	public void setSyncKind(ScenarioConstants.SynchronizationKind syncKind)
	{
		this.syncKind = syncKind;
	}

	public boolean isIgnoreSameFiles()
	{
		return ignoreSameFiles;
	}

	public void setIgnoreSameFiles(boolean ignoreSameFiles)
	{
		this.ignoreSameFiles = ignoreSameFiles;
	}

	/**
	 * Takes over the synchronization choices (kind, ignore same files, verification and run) of
	 * another parameter object.
	 */
	public void copySyncParams(ScenarioOpParams other)
	{
		// A null source leaves this object unchanged instead of throwing.
		if (null == other)
		{
			return;
		}
		// Only these three fields are copied; the scenario id, host index, assess mode and arcUpd
		// keep their current values.
		this.syncKind = other.syncKind;
		this.ignoreSameFiles = other.ignoreSameFiles;
		this.verificationAndRun = other.verificationAndRun;
	}
}
