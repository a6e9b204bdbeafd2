/*
 * Decides whether each scenario toolbar action is enabled, using the current scenario's brief info
 * from a ComponentContext and per-host state snapshots from an INodeHelperService. getEnableState
 * is the entry point. It reads the scenario and derives shared flags: master availability,
 * switchover eligibility, assured-recovery eligibility, and the running, rebooting and restore
 * states. It then applies the rule for the requested ButtonType. The private helpers each fetch
 * the snapshot list afresh and scan it, treating the host with index 1 as the master and every
 * other host as a replica; a null list yields a neutral default instead of an exception.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.portals;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.nodeview.INodeHelperService;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.nodeview.INodeHelperService.NodeStateSnapshot;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.ConfigMode;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.HostState;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.StopReason;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants.SyncState;

import java.util.List;

public class ButtonStateMonitor {

    /**
     * Read on every query rather than cached, so each answer reflects whichever scenario and host
     * are current in the context at call time.
     */
    private ComponentContext componentContext;

    /**
     * Every constant has its own branch in getEnableState; a constant added without a branch falls
     * through to the final return and is reported as disabled.
     */
    public enum ButtonType {
        RUN_TYPE, RUNASSESSMENT_TYPE, RESTORE_TYPE, SWITCHOVER_TYPE, ASSUREDRECOVERY_TYPE, STOP_TYPE, SYNCHRONIZE_TYPE, DIFF_REPORT_TYPE, REWIND_BOOKMARK_TYPE, CLEAR_VM_RESOURCE, INSERT_HOST, INSERT_CLOUD_HOST, REMOVE_HOST, RENAME_HOST, START_STOP_VM, START_STOP_ISALIVECHECK_TYPE, RECOVER_ACTIVE_SERVER, SUSPEND_RESUME_REPLICATION_TYPE;
    }

    public ButtonStateMonitor(ComponentContext componentContext) {
        this.componentContext = componentContext;

    }

    /**
     * True as soon as any replica (index other than 1) is running or in manual assured recovery;
     * for P2V application types, automatic assured recovery also counts. Example: master RUN_T and
     * the only replica SUSPEND_T gives false, because the master is skipped.
     */
    private boolean getEnableAr(INodeHelperService nodeHelperService) {
        List<NodeStateSnapshot> nodeHelperList = nodeHelperService.getHostInfoState();

        // there is no host info
        if (null == nodeHelperList) {
            return false;
        }

        for (NodeStateSnapshot nodeHelper : nodeHelperList) {
            if (nodeHelper.hostInfo.getIndex().longValue() == 1) {
                continue;
            }

            // Comparing ordinals of the same enum type is equivalent to comparing the constants
            // themselves.
            if (nodeHelper.hostState.ordinal() == ScenarioConstants.HostState.RUN_T.ordinal() || nodeHelper.hostState.ordinal() == ScenarioConstants.HostState.AR_MANUAL_T.ordinal()) {
                return true;
            } else {
                // compareTo returns 0 only for the same constant, so this branch applies to P2V
                // application types only.
                if (0 == componentContext.getCurrentScenario().getApplicationType().compareTo(ScenarioConstants.ApplicationType.P2V_T)) {
                    if (nodeHelper.hostState.ordinal() == ScenarioConstants.HostState.AR_AUTO_T.ordinal()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns the sync state of the first snapshot whose index matches; a null list or an index
     * with no snapshot yields NO_SYNC_T, which the assured-recovery check in getEnableState treats
     * as satisfied.
     */
    private SyncState getSyncState(INodeHelperService nodeHelperService, long index) {
        List<NodeStateSnapshot> nodeHelperList = nodeHelperService.getHostInfoState();

        if (null == nodeHelperList) {
            return ScenarioConstants.SyncState.NO_SYNC_T;
        }

        for (NodeStateSnapshot nodeHelper : nodeHelperList) {
            // consider the host with the given index only
            if (nodeHelper.hostInfo.getIndex().longValue() != index) {
                continue;
            }

            return nodeHelper.syncState;
        }

        return ScenarioConstants.SyncState.NO_SYNC_T;
    }

    /**
     * True if at least one replica reports NO_SYNC_T; the master's own sync state never affects
     * the result.
     */
    private boolean hasReplicaNoSync(INodeHelperService nodeHelperService) {
        List<NodeStateSnapshot> nodeHelperList = nodeHelperService.getHostInfoState();

        // there is no host info
        if (null == nodeHelperList) {
            return false;
        }

        for (NodeStateSnapshot nodeHelper : nodeHelperList) {
            // skip the master host
            if (nodeHelper.hostInfo.getIndex().longValue() == 1) {
                continue;
            }
            if (nodeHelper.syncState.ordinal() == ScenarioConstants.SyncState.NO_SYNC_T.ordinal()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the master's hostStateEx, not its hostState; null (no list, or no index-1 host)
     * makes getEnableState treat the master as unavailable.
     */
    private HostState getMasterInfo(INodeHelperService nodeHelperService) {
        List<NodeStateSnapshot> nodeHelperList = nodeHelperService.getHostInfoState();

        // there is no host info
        if (null == nodeHelperList) {
            return null;
        }

        for (NodeStateSnapshot nodeHelper : nodeHelperList) {
            // consider master host for the following logic
            if (nodeHelper.hostInfo.getIndex().longValue() == 1) {
                return nodeHelper.hostStateEx;
            }
        }

        return null;
    }

    /**
     * Uses the first host flagged as failover; UNKNOWN_T rather than null is returned so the
     * equals calls on the result in getEnableState cannot throw.
     */
    private HostState getSwitchoverHostState(INodeHelperService nodeHelperService) {
        List<NodeStateSnapshot> nodeHelperList = nodeHelperService.getHostInfoState();

        // there is no host info
        if (null == nodeHelperList) {
            return HostState.UNKNOWN_T;
        }

        for (NodeStateSnapshot nodeHelper : nodeHelperList) {
            // consider sw host only
            if (!nodeHelper.hostInfo.isFailoverHost()) {
                continue;
            }

            return nodeHelper.hostState;
        }

        return HostState.UNKNOWN_T;
    }

    @SuppressWarnings("deprecation")
	public boolean getEnableState(ButtonType type, INodeHelperService nodeHelperService) {
        ScenarioBriefInfo currentScenarioInfo = componentContext.getCurrentScenario();

        // With no scenario or no host service every button is disabled.
        if (null == currentScenarioInfo || null == nodeHelperService) {
            return false;
        }

        HostState swHostState = getSwitchoverHostState(nodeHelperService);
        HostState masterInfo = getMasterInfo(nodeHelperService);

        boolean p2vMasterConnectedState = false;
        boolean masterHostAvailable = false;
        // When the master snapshot is missing both flags stay false, which disables
        // run-assessment, synchronize, diff report and suspend/resume, and the non-P2V route of
        // run.
        if (null != masterInfo) {
            // for disabled host, we donot alow to run.
            p2vMasterConnectedState = !masterInfo.equals(HostState.DISCONNECTED_T) && componentContext.getCurrentScenario().isP2V();
            masterHostAvailable = !masterInfo.equals(HostState.DISCONNECTED_T);
        }

        // The switchover host counts as running when it is RUN_T, or, for P2V scenarios only, when
        // it is in automatic or manual assured recovery.
        boolean isHAP2VRunningStatus = (swHostState.equals(ScenarioConstants.HostState.RUN_T) || ((swHostState.equals(ScenarioConstants.HostState.AR_AUTO_T) || swHostState
                .equals(ScenarioConstants.HostState.AR_MANUAL_T)) && componentContext.getCurrentScenario().isP2V()));
        // Covers a reverse P2V scenario that is running with no sync in progress; this alone is
        // enough to make switchover eligible.
        boolean isP2VHABackwardStatus = componentContext.getCurrentScenario().isP2VReverse()
                && componentContext.getCurrentScenario().getSyncState().equals(ScenarioConstants.SyncState.NO_SYNC_T)
                && componentContext.getCurrentScenario().getState().equals(ScenarioConstants.ScenarioState.RUN_T);
        // Eligible when an HA scenario is running with a running switchover host and a stable HA
        // state, or when the scenario stopped because of a cluster stop, or in the reverse P2V
        // case above.
        boolean enableSwitchover = (componentContext.getCurrentScenario().isHA() && ((componentContext.getCurrentScenario().isRun() && isHAP2VRunningStatus && componentContext.getCurrentScenario()
                .getHaState().equals(ScenarioConstants.HAState.STABLE_T)) || componentContext.getCurrentScenario().getStopReason().equals(ScenarioConstants.StopReason.CLUSTER_STOP_T))) || isP2VHABackwardStatus;

        // for P2V scenarios, switchover needs a replica host that is in no sync state.
        if (enableSwitchover && componentContext.getCurrentScenario().isP2V()) {
            // The scenario-wide sync state is not consulted here; one replica in no-sync is
            // enough.
            enableSwitchover = hasReplicaNoSync(nodeHelperService);
        } else {
            // Non-P2V scenarios need the scenario as a whole to be out of sync, so an ongoing
            // synchronization blocks switchover.
            enableSwitchover = enableSwitchover && componentContext.getCurrentScenario().getSyncState().equals(ScenarioConstants.SyncState.NO_SYNC_T);
        }

        boolean isScenarioRunningAssessment = componentContext.getCurrentScenario().getState().equals(ScenarioConstants.ScenarioState.RUN_ASSESSMENT_T);
        boolean isOobProcessing = componentContext.getCurrentScenario().isOobProcessing();

        boolean scenarioRunningStatus = (currentScenarioInfo.getState().equals(ScenarioConstants.ScenarioState.RUN_ASSESSMENT_T) || currentScenarioInfo.getState().equals(ScenarioConstants.ScenarioState.RUN_T));
        boolean scenarioSyncStatus = currentScenarioInfo.getSyncState().equals(ScenarioConstants.SyncState.SYNCHRONIZING_T);
        boolean scenarioRebooting = (currentScenarioInfo.getState().equals(ScenarioConstants.ScenarioState.PENDING_TO_REBOOT_T) || currentScenarioInfo.getState().equals(
                ScenarioConstants.ScenarioState.READY_TO_REBOOT_T) || currentScenarioInfo.getState().equals(ScenarioConstants.ScenarioState.NOT_READY_TO_REBOOT_T));
        boolean isScenarioRestore = currentScenarioInfo.getConfigMode().equals(ConfigMode.RECOVERY_T);
        boolean scenarioStopedForSwitchover = (currentScenarioInfo.getState().equals(ScenarioConstants.ScenarioState.STOP_T) && currentScenarioInfo.getStopReason().equals(
                StopReason.STOPPED_FOR_SWITCHOVER_T));
        // The scenario info decides from the switchover host's state whether a switchover is in
        // effect; while it is, run, run-assessment, synchronize and diff report are blocked.
        boolean switchoverActivted = currentScenarioInfo.isSwitchoverActive(swHostState);

        // Base rule: a running scenario that is neither restoring nor assessing, with assured
        // recovery configured and at least one replica in a state getEnableAr accepts.
        boolean enableAssuredRecovery = componentContext.getCurrentScenario().isRun() && !componentContext.getCurrentScenario().isRestore() && !componentContext.getCurrentScenario().isRunAssessment();
        enableAssuredRecovery = enableAssuredRecovery && currentScenarioInfo.getAR() && getEnableAr(nodeHelperService);
        if (enableAssuredRecovery && componentContext.getCurrentScenario().isP2V()) {
            // With a replica selected, that replica's own sync state must be NO_SYNC_T, and an EC2
            // platform disables the action outright.
            if (null != componentContext.getCurrentHost() && componentContext.getCurrentHost().getIndex().longValue() != 1) {// replica
                enableAssuredRecovery = enableAssuredRecovery
                        && getSyncState(nodeHelperService, componentContext.getCurrentHost().getIndex()).equals(ScenarioConstants.SyncState.NO_SYNC_T);
                if (componentContext.getCurrentHost().getVpType().equals(ScenarioConstants.VirtualPlatformType.EC2_T)) {// in general AWS
                    // cloud, AR is disabled.
                    enableAssuredRecovery = false;
                }
            } else if (null != nodeHelperService && nodeHelperService.getHostNodeCount() == 2) {// master
                enableAssuredRecovery = enableAssuredRecovery && componentContext.getCurrentScenario().isNotInSync();
            } else {

                // otherwise the button is disabled.
                enableAssuredRecovery = false;
            }
        } else {
            enableAssuredRecovery = enableAssuredRecovery && componentContext.getCurrentScenario().isNotInSync();
        }

        // Each branch returns directly, so exactly one rule decides the result.
        if (type.equals(ButtonType.SWITCHOVER_TYPE)) {
            return enableSwitchover && !isScenarioRunningAssessment && !isOobProcessing;
        } else if (type.equals(ButtonType.STOP_TYPE)) {
            // Stop stays available in every reboot state as well as while running or assessing.
            return scenarioRunningStatus || scenarioRebooting;
        } else if (type.equals(ButtonType.RUNASSESSMENT_TYPE)) {
            return !scenarioRunningStatus && !scenarioRebooting && masterHostAvailable && !scenarioStopedForSwitchover && !switchoverActivted && !currentScenarioInfo.isOobProcessing();
        } else if (type.equals(ButtonType.RESTORE_TYPE)) {
            // Restore is limited to P2V scenarios with a non-Linux master and not already in
            // recovery mode; it needs either a stopped scenario or a master that is not connected.
            return !isScenarioRestore && (currentScenarioInfo.getState().equals(ScenarioConstants.ScenarioState.STOP_T) || !p2vMasterConnectedState)
                    && !currentScenarioInfo.getState().equals(ScenarioConstants.ScenarioState.RUN_ASSESSMENT_T) && !currentScenarioInfo.isOobProcessing() && currentScenarioInfo.isP2V()
                    && !currentScenarioInfo.getP2vMasterOsType().equals(ScenarioConstants.OSType.LINUX_T);
        } else if (type.equals(ButtonType.RUN_TYPE)) {
            // Because && binds tighter than ||, the middle group reads (master available and no
            // switchover stop or activity) or (HA and P2V). Example: a stopped HA P2V scenario
            // with a disconnected master still enables run.
            return !scenarioRunningStatus && !scenarioRebooting && (masterHostAvailable && !scenarioStopedForSwitchover && !switchoverActivted || currentScenarioInfo.isHA()
            		//P2V HA: run stays enabled even if the master is disconnected
                    && currentScenarioInfo.isP2V()) && !isScenarioRestore;
        } else if (type.equals(ButtonType.ASSUREDRECOVERY_TYPE)) {
            return enableAssuredRecovery;
        } else if (type.equals(ButtonType.SYNCHRONIZE_TYPE)) {
            return !scenarioRebooting && masterHostAvailable && !scenarioStopedForSwitchover && !switchoverActivted && !currentScenarioInfo.isOobProcessing() && !isScenarioRestore;
        } else if (type.equals(ButtonType.DIFF_REPORT_TYPE)) {
            return (!isScenarioRunningAssessment && !scenarioRebooting && masterHostAvailable && !scenarioStopedForSwitchover && !currentScenarioInfo.isOobProcessing() && !isScenarioRestore)
                    && !switchoverActivted;
        } else if (type.equals(ButtonType.REWIND_BOOKMARK_TYPE)) {
            // Rewind needs a running scenario that is not synchronizing and has a replica with
            // data rewind.
            return scenarioRunningStatus && !scenarioSyncStatus && currentScenarioInfo.hasReplicaDataRewind();
        } else if (type.equals(ButtonType.CLEAR_VM_RESOURCE) || type.equals(ButtonType.START_STOP_VM)) {
            /*
             * VM operations need a stopped scenario, or an unknown scenario state while the master is unavailable.
             */
            boolean retval = ((currentScenarioInfo.getState().equals(ScenarioConstants.ScenarioState.STOP_T) || ((!masterHostAvailable && currentScenarioInfo.getState().equals(
                    ScenarioConstants.ScenarioState.UNKNOWN_T)))) && currentScenarioInfo.isP2V() && (currentScenarioInfo.isDR() || currentScenarioInfo.isHA()) && !currentScenarioInfo.isP2VReverse() && !currentScenarioInfo
                    .isRestore());
            // Start/stop VM additionally needs a selected host, and cloud hosts are excluded in DR
            // scenarios.
            if (type.equals(ButtonType.START_STOP_VM)) {
                if (null == componentContext.getCurrentHost()) {
                    retval = false;
                } else {
                    retval = retval && (!componentContext.getCurrentHost().isCloud() || !currentScenarioInfo.isDR());
                }
            }
            return retval;
        } else if (type.equals(ButtonType.INSERT_HOST) || type.equals(ButtonType.REMOVE_HOST) || type.equals(ButtonType.RENAME_HOST)) {
            // The master (index 1) can never be removed, and removal needs a selected host.
            if (type.equals(ButtonType.REMOVE_HOST)) {
                if (null == componentContext.getCurrentHost() || componentContext.getCurrentHost().getIndex().longValue() == 1) {
                    return false;
                }
            }
            // Host list edits are only allowed while the scenario is idle: not running, assessing,
            // rebooting, restoring or synchronizing.
            return !isScenarioRunningAssessment && !scenarioRebooting && !isScenarioRestore && !scenarioRunningStatus && !scenarioSyncStatus;
        } else if (type.equals(ButtonType.INSERT_CLOUD_HOST)) {
            // Disabled for every scenario state.
            return false;
        } else if (type.equals(ButtonType.START_STOP_ISALIVECHECK_TYPE)) {
            // The is-alive toggle needs an HA scenario in a known, non-stopped state, with a
            // stable HA state and no synchronization in progress.
            return (!currentScenarioInfo.getState().equals(ScenarioConstants.ScenarioState.UNKNOWN_T) && !currentScenarioInfo.getState().equals(ScenarioConstants.ScenarioState.STOP_T)
                    && currentScenarioInfo.isHA() && !currentScenarioInfo.getSyncState().equals(ScenarioConstants.SyncState.SYNCHRONIZING_T) && currentScenarioInfo.getHaState().equals(
                    ScenarioConstants.HAState.STABLE_T));
        } else if (type.equals(ButtonType.SUSPEND_RESUME_REPLICATION_TYPE)) {
            // Suspend/resume needs a running scenario with an available master.
            return scenarioRunningStatus && masterHostAvailable && !isScenarioRunningAssessment && !isScenarioRestore && !currentScenarioInfo.isOobProcessing();
        } else if (type.equals(ButtonType.RECOVER_ACTIVE_SERVER)) {
            // Recover active server is offered for HA scenarios that are stopped or whose state is
            // unknown.
            return currentScenarioInfo.isHA() && (currentScenarioInfo.getState().equals(ScenarioConstants.ScenarioState.STOP_T) || currentScenarioInfo.getState().equals(
                    ScenarioConstants.ScenarioState.UNKNOWN_T));

        }

        // Reached only for a type with no branch above.
        return false;
    }

    /**
     * True if any replica's hostState (not the sync state) is SUSPEND_T; the master is excluded
     * even if suspended, and a null list gives false.
     */
    public boolean hasSuspendedReplica(INodeHelperService nodeHelperService) {
        List<NodeStateSnapshot> nodeHelperList = nodeHelperService.getHostInfoState();

        if (null == nodeHelperList) {
            return false;
        }

        for (NodeStateSnapshot nodeHelper : nodeHelperList) {
            // skip the master host
            if (nodeHelper.hostInfo.getIndex().longValue() == 1) {
                continue;
            }

            if (nodeHelper.hostState.equals(ScenarioConstants.HostState.SUSPEND_T)) {
                return true;
            }
        }

        return false;
    }

    public boolean isAliveCheckActive(INodeHelperService nodeHelperService) {
        // The answer comes from the current scenario alone; the service argument is not read.
        return componentContext.getCurrentScenario().isAliveCheckActive();
    }
}
