/*
 * Holds one scenario as plain fields with accessors, plus predicates that compare the product
 * type, application type, configuration mode, run state and sync state against single enum
 * constants. Every enum field starts at a fixed constant rather than null, so the predicates
 * return false instead of failing when nothing was set, though any setter can still store null.
 * updateStates merges a fresher copy's run-time values into this one, and clearEditingFlag resets
 * the client-side flag. isSwitchoverActive takes the switchover host's state from the caller,
 * since this type holds no per-host state.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * Summary of one scenario as listed by a control service: identity, kind, configuration flags and
 * the current run state. The editing flag is kept on the client while properties are changed and
 * not yet saved.
 */
public class ScenarioBriefInfo implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;
	private ScenarioId id;
	private String name;
	private String comment;
	private String flag;
	/**
	 * With these defaults, isHA, isDR, isP2V and isDBApplicationType all return false until the
	 * real types are set.
	 */
	private ScenarioConstants.ProductType productType = ScenarioConstants.ProductType.PROD_MAX_T;
	private ScenarioConstants.ApplicationType applicationType = ScenarioConstants.ApplicationType.APPL_MAX_T;
	/**
	 * REGULAR_T by default, so isP2VReverse, isRestore and isTemplate are all false until a mode
	 * is set.
	 */
	private ScenarioConstants.ConfigMode configMode = ScenarioConstants.ConfigMode.REGULAR_T;
	/**
	 * UNKNOWN_T by default, which isEditable treats the same as STOP_T.
	 */
	private ScenarioConstants.ScenarioState state = ScenarioConstants.ScenarioState.UNKNOWN_T;
	private ScenarioConstants.StopReason stopReason = ScenarioConstants.StopReason.STOPPED_BY_USER_T;
	private ScenarioConstants.SyncState syncState = ScenarioConstants.SyncState.NO_SYNC_T;
	private ScenarioConstants.HAState haState = ScenarioConstants.HAState.STABLE_T;
	/**
	 * SUSPEND_T by default; only DETECT_ERROR_T lets isSwitchoverActive return true.
	 */
	private ScenarioConstants.IsAliveState isAliveState = ScenarioConstants.IsAliveState.SUSPEND_T;
	private ScenarioConstants.ReplicationMode replicationMode = ScenarioConstants.ReplicationMode.ONLINE_T;
	private ScenarioConstants.SynchronizationKind syncKind = ScenarioConstants.SynchronizationKind.FILE_SYNCHRONIZATION_T;
	private ScenarioConstants.IntegrationOptionE siOption = ScenarioConstants.IntegrationOptionE.integrate_none;
	private ScenarioConstants.OSType p2vMasterOsType = ScenarioConstants.OSType.WINDOWS_T;
	private long rpo;
	private long rto;
	/**
	 * Usage and threshold are stored separately and never compared here; a fill ratio such as 800
	 * / 1000 = 80% is left to the reader, who must guard against a threshold of 0.
	 */
	private long spoolUsageInBytes;
	private long spoolThresholdInBytes;
	/**
	 * Sync progress is sentBytesForSync divided by totalBytesToSync, for example 250 of 1000 bytes
	 * is 25%. Both start at 0, so the total must be checked before dividing.
	 */
	private long totalBytesToSync;
	private long sentBytesForSync;
	private long timeToSwitchoverLeft;
	/**
	 * Not refreshed by updateStates, although timeToSwitchoverLeft is, so after a refresh the two
	 * can describe different moments.
	 */
	private long failoverHostIndex;
	/**
	 * updateStates does not copy the signature, so a refreshed entry keeps its own.
	 */
	private String signature;
	/**
	 * ar and replicaDataRewind are the only option flags that updateStates copies; autoSwitchover,
	 * swReboot and the other flags keep this copy's values.
	 */
	private boolean ar;
	private boolean arcserveIntegrated;
	private boolean aliveCheckActive;
	private boolean autoSwitchover;
	private boolean disableMasterNetworkAdapters;
	private boolean exchangeChange;
	private boolean excludeSameSizeFiles;
	private boolean oobProcessing;
	private boolean removePending;
	private boolean swReboot;
	private boolean switchComputerName;
	private boolean replicaDataRewind;
	/**
	 * Changed only by setEditing and clearEditingFlag; updateStates leaves it alone, so a status
	 * refresh does not drop the unsaved-edit mark.
	 */
	private boolean editing;

	public ScenarioBriefInfo()
	{
	}

	public ScenarioId getId()
	{
		return id;
	}

	public void setId(ScenarioId id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public String getFlag()
	{
		return flag;
	}

	public void setFlag(String flag)
	{
		this.flag = flag;
	}

	public ScenarioConstants.ProductType getProductType()
	{
		return productType;
	}

	public void setProductType(ScenarioConstants.ProductType productType)
	{
		this.productType = productType;
	}

	public ScenarioConstants.ApplicationType getApplicationType()
	{
		return applicationType;
	}

	public void setApplicationType(ScenarioConstants.ApplicationType applicationType)
	{
		this.applicationType = applicationType;
	}

	public ScenarioConstants.ConfigMode getConfigMode()
	{
		return configMode;
	}

	public void setConfigMode(ScenarioConstants.ConfigMode configMode)
	{
		this.configMode = configMode;
	}

	public ScenarioConstants.ScenarioState getState()
	{
		return state;
	}

	public void setState(ScenarioConstants.ScenarioState state)
	{
		this.state = state;
	}

	public ScenarioConstants.StopReason getStopReason()
	{
		return stopReason;
	}

	public void setStopReason(ScenarioConstants.StopReason stopReason)
	{
		this.stopReason = stopReason;
	}

	public ScenarioConstants.SyncState getSyncState()
	{
		return syncState;
	}

	public void setSyncState(ScenarioConstants.SyncState syncState)
	{
		this.syncState = syncState;
	}

	public ScenarioConstants.HAState getHaState()
	{
		return haState;
	}

	public void setHaState(ScenarioConstants.HAState haState)
	{
		this.haState = haState;
	}

	public ScenarioConstants.IsAliveState getIsAliveState()
	{
		return isAliveState;
	}

	public void setIsAliveState(ScenarioConstants.IsAliveState isAliveState)
	{
		this.isAliveState = isAliveState;
	}

	public ScenarioConstants.ReplicationMode getReplicationMode()
	{
		return replicationMode;
	}

	public void setReplicationMode(ScenarioConstants.ReplicationMode replicationMode)
	{
		this.replicationMode = replicationMode;
	}

	public ScenarioConstants.SynchronizationKind getSyncKind()
	{
		return syncKind;
	}

	public void setSyncKind(ScenarioConstants.SynchronizationKind syncKind)
	{
		this.syncKind = syncKind;
	}

	public ScenarioConstants.IntegrationOptionE getSiOption()
	{
		return siOption;
	}

	public void setSiOption(ScenarioConstants.IntegrationOptionE siOption)
	{
		this.siOption = siOption;
	}

	public ScenarioConstants.OSType getP2vMasterOsType()
	{
		return p2vMasterOsType;
	}

	public void setP2vMasterOsType(ScenarioConstants.OSType p2vMasterOsType)
	{
		this.p2vMasterOsType = p2vMasterOsType;
	}

	public long getRpo()
	{
		return rpo;
	}

	public void setRpo(long rpo)
	{
		this.rpo = rpo;
	}

	public long getRto()
	{
		return rto;
	}

	public void setRto(long rto)
	{
		this.rto = rto;
	}

	public long getSpoolUsageInBytes()
	{
		return spoolUsageInBytes;
	}

	public void setSpoolUsageInBytes(long spoolUsageInBytes)
	{
		this.spoolUsageInBytes = spoolUsageInBytes;
	}

	public long getSpoolThresholdInBytes()
	{
		return spoolThresholdInBytes;
	}

	public void setSpoolThresholdInBytes(long spoolThresholdInBytes)
	{
		this.spoolThresholdInBytes = spoolThresholdInBytes;
	}

	public long getTotalBytesToSync()
	{
		return totalBytesToSync;
	}

	public void setTotalBytesToSync(long totalBytesToSync)
	{
		this.totalBytesToSync = totalBytesToSync;
	}

	public long getSentBytesForSync()
	{
		return sentBytesForSync;
	}

	public void setSentBytesForSync(long sentBytesForSync)
	{
		this.sentBytesForSync = sentBytesForSync;
	}

	public long getTimeToSwitchoverLeft()
	{
		return timeToSwitchoverLeft;
	}

	public void setTimeToSwitchoverLeft(long timeToSwitchoverLeft)
	{
		this.timeToSwitchoverLeft = timeToSwitchoverLeft;
	}

	public long getFailoverHostIndex()
	{
		return failoverHostIndex;
	}

	public void setFailoverHostIndex(long failoverHostIndex)
	{
		this.failoverHostIndex = failoverHostIndex;
	}

	public String getSignature()
	{
		return signature;
	}

	public void setSignature(String signature)
	{
		this.signature = signature;
	}

	public boolean getAR()
	{
		return ar;
	}

	public void setAR(boolean ar)
	{
		this.ar = ar;
	}

	public boolean getArcserveIntegrated()
	{
		return arcserveIntegrated;
	}

	public void setArcserveIntegrated(boolean arcserveIntegrated)
	{
		this.arcserveIntegrated = arcserveIntegrated;
	}

	public boolean isAliveCheckActive()
	{
		return aliveCheckActive;
	}

	public void setAliveCheckActive(boolean aliveCheckActive)
	{
		this.aliveCheckActive = aliveCheckActive;
	}

	public boolean isAutoSwitchover()
	{
		return autoSwitchover;
	}

	public void setAutoSwitchover(boolean autoSwitchover)
	{
		this.autoSwitchover = autoSwitchover;
	}

	public boolean isDisableMasterNetworkAdapters()
	{
		return disableMasterNetworkAdapters;
	}

	public void setDisableMasterNetworkAdapters(boolean disableMasterNetworkAdapters)
	{
		this.disableMasterNetworkAdapters = disableMasterNetworkAdapters;
	}

	public boolean isExchangeChange()
	{
		return exchangeChange;
	}

	public void setExchangeChange(boolean exchangeChange)
	{
		this.exchangeChange = exchangeChange;
	}

	public boolean isExcludeSameSizeFiles()
	{
		return excludeSameSizeFiles;
	}

	public void setExcludeSameSizeFiles(boolean excludeSameSizeFiles)
	{
		this.excludeSameSizeFiles = excludeSameSizeFiles;
	}

	public boolean isOobProcessing()
	{
		return oobProcessing;
	}

	public void setOobProcessing(boolean oobProcessing)
	{
		this.oobProcessing = oobProcessing;
	}

	public boolean isRemovePending()
	{
		return removePending;
	}

	public void setRemovePending(boolean removePending)
	{
		this.removePending = removePending;
	}

	public boolean isSwReboot()
	{
		return swReboot;
	}

	public void setSwReboot(boolean swReboot)
	{
		this.swReboot = swReboot;
	}

	public boolean isSwitchComputerName()
	{
		return switchComputerName;
	}

	public void setSwitchComputerName(boolean switchComputerName)
	{
		this.switchComputerName = switchComputerName;
	}

	public boolean hasReplicaDataRewind()
	{
		return replicaDataRewind;
	}

	public void setReplicaDataRewind(boolean replicaDataRewind)
	{
		this.replicaDataRewind = replicaDataRewind;
	}

	public boolean isEditing()
	{
		return editing;
	}

	public void setEditing(boolean editing)
	{
		this.editing = editing;
	}

	public boolean isHA()
	{
		// The == comparison works because each enum constant is a single instance; a null
		// productType simply gives false.
		return productType == ScenarioConstants.ProductType.HA_T;
	}

	public boolean isDR()
	{
		return productType == ScenarioConstants.ProductType.DR_T;
	}

	public boolean isP2V()
	{
		return applicationType == ScenarioConstants.ApplicationType.P2V_T;
	}

	/** A P2V scenario that replicates backward, from the replica to the original master. */
	public boolean isP2VReverse()
	{
		// isP2V is tested first, so BACKWARD_T on a non-P2V scenario gives false.
		return isP2V() && configMode == ScenarioConstants.ConfigMode.BACKWARD_T;
	}

	public boolean isRestore()
	{
		return configMode == ScenarioConstants.ConfigMode.RECOVERY_T;
	}

	public boolean isTemplate()
	{
		return configMode == ScenarioConstants.ConfigMode.TEMPL_T;
	}

	public boolean isDBApplicationType()
	{
		// Only these four application types count as database types; P2V_T, APPL_MAX_T and every
		// other value give false.
		return applicationType == ScenarioConstants.ApplicationType.EXCHANGE_T
			|| applicationType == ScenarioConstants.ApplicationType.ORACLE_T
			|| applicationType == ScenarioConstants.ApplicationType.SQL_T
			|| applicationType == ScenarioConstants.ApplicationType.DB2_T;
	}

	public boolean isRun()
	{
		return state == ScenarioConstants.ScenarioState.RUN_T;
	}

	public boolean isRunAssessment()
	{
		return state == ScenarioConstants.ScenarioState.RUN_ASSESSMENT_T;
	}

	/** Properties can be changed only while the scenario is not running. */
	public boolean isEditable()
	{
		// Any other state, such as RUN_T or RUN_ASSESSMENT_T, makes this false, and so does a null
		// state.
		return state == ScenarioConstants.ScenarioState.STOP_T || state == ScenarioConstants.ScenarioState.UNKNOWN_T;
	}

	public boolean isSynchronizing()
	{
		return syncState == ScenarioConstants.SyncState.SYNCHRONIZING_T;
	}

	public boolean isNotInSync()
	{
		// False while SYNCHRONIZING_T, so a scenario that is mid-sync is reported by
		// isSynchronizing and not by this method.
		return syncState == ScenarioConstants.SyncState.NO_SYNC_T;
	}

	/**
	 * An HA scenario whose is-alive check has detected a failure while the switchover host is
	 * reachable: the switchover is under way.
	 */
	public boolean isSwitchoverActive(ScenarioConstants.HostState switchoverHostState)
	{
		// The null check comes before isConnected(), so a null host state gives false instead of
		// an exception. An HA scenario in DETECT_ERROR_T whose host state reports not connected
		// also gives false.
		return isHA() && isAliveState == ScenarioConstants.IsAliveState.DETECT_ERROR_T
			&& switchoverHostState != null && switchoverHostState.isConnected();
	}

	public void clearEditingFlag()
	{
		editing = false;
	}

	/**
	 * Copies the run-time state and the saved Assured recovery and Rewind settings of another copy
	 * of the same scenario; identity, the rest of the configuration and the editing flag stay as
	 * they are.
	 */
	public void updateStates(ScenarioBriefInfo other)
	{
		// A null source leaves every field unchanged instead of throwing.
		if (other == null)
		{
			return;
		}
		// Each value is assigned directly, so a null enum in other replaces this copy's default
		// with null.
		state = other.state;
		stopReason = other.stopReason;
		syncState = other.syncState;
		haState = other.haState;
		isAliveState = other.isAliveState;
		// These are the only run-time flags taken over; the configuration flags are left as they
		// are.
		aliveCheckActive = other.aliveCheckActive;
		oobProcessing = other.oobProcessing;
		// Metrics are overwritten, not accumulated: a refresh carrying spoolUsageInBytes 0
		// replaces an earlier 500.
		rpo = other.rpo;
		rto = other.rto;
		spoolUsageInBytes = other.spoolUsageInBytes;
		spoolThresholdInBytes = other.spoolThresholdInBytes;
		totalBytesToSync = other.totalBytesToSync;
		sentBytesForSync = other.sentBytesForSync;
		timeToSwitchoverLeft = other.timeToSwitchoverLeft;
		// These are the two configuration flags the method copies, matching the Assured recovery
		// and Rewind settings.
		ar = other.ar;
		replicaDataRewind = other.replicaDataRewind;
	}
}
