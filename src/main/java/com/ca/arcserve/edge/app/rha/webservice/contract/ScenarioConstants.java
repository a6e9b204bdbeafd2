package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * Enumerations shared by the client and the server. Several of them travel as ordinals
 * (product type, application type, host state, update results), so the constant order is part
 * of the contract.
 */
public class ScenarioConstants implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	public static enum ProductType
	{
		DR_T, HA_T, CD_T, RW_T, PROD_MAX_T
	}

	/**
	 * appName is the value of the scenario's "Application" property and the name used by
	 * "ApplicationType=..." conditions.
	 */
	public static enum ApplicationType
	{
		FILESERVER_T("FileServer"),
		EXCHANGE_T("Exchange"),
		ORACLE_T("Oracle"),
		SQL_T("SQL"),
		DB2_T("DB2"),
		IIS_T("IIS"),
		CS_T("ControlService"),
		HYPERV_T("HyperV"),
		SHAREPOINT_T("SharePoint"),
		VCENTER_T("vCenter"),
		CRM_T("CRM"),
		P2V_T("FullSystem"),
		GENERICAPP_T("GenericApplication"),
		APPL_MAX_T("");

		private String appName;

		private ApplicationType(String appName)
		{
			this.appName = appName;
		}

		public String getAppName()
		{
			return appName;
		}

		/**
		 * Matches the application name or the constant name, ignoring case; anything else gives
		 * APPL_MAX_T.
		 */
		public static ApplicationType getApplication(String name)
		{
			if (name != null)
			{
				for (ApplicationType type : values())
				{
					if (type != APPL_MAX_T && (type.appName.equalsIgnoreCase(name) || type.name().equalsIgnoreCase(name)))
					{
						return type;
					}
				}
			}
			return APPL_MAX_T;
		}
	}

	public static enum ConfigMode
	{
		REGULAR_T, SYNCHRON_T, TEMPL_T, VERIFIC_T, RECOVERY_T, BACKWARD_T, REWIND_T
	}

	/**
	 * Bit flags of a file-contents request; the flags are added together into one request flag.
	 */
	public static enum FileContentsRequest
	{
		NONE_T(0), DRIVES_T(1), SUBDIRS_T(2), FILES_T(4), VOLUME_T(8), PERMISSION_READ_ONLY_MASK_T(16);

		private int value;

		private FileContentsRequest(int value)
		{
			this.value = value;
		}

		public int getValue()
		{
			return value;
		}
	}

	public static enum RegkeysContentsRequest
	{
		ROOTS_E, KEYS_E, ROOTS_AND_KEYS_E
	}

	public static enum HostState
	{
		UNKNOWN_T, CONNECTED_T, DISCONNECTED_T, RUN_T, SUSPEND_T, SUSPENDONREBOOT_T, REPLICA_STOP_T, AR_AUTO_T, AR_MANUAL_T;

		/** For the replication state of a host: any known state but disconnected. */
		public boolean isConnected()
		{
			return this != UNKNOWN_T && this != DISCONNECTED_T;
		}

		/** For the extended (connection) state of a host. */
		public boolean isConnectedEx()
		{
			return this == CONNECTED_T;
		}
	}

	public static enum ScenarioDataType
	{
		SCENARIO_PROPERTIES_E,
		HOST_PROPERTIES_E,
		SCENARIO_PRESENTATION_E,
		SCENARIO_XOCONFIG_E,
		SCENARIO_FILE_LIST_E,
		SCENARIO_REGISTRYKEY_E,
		SCENARIO_P2V_AD_E,
		SCENARIO_FILL_SW_PROP_E,
		REPORT_LIST_E,
		SCENARIO_MAX_E
	}

	public static enum ScenarioState
	{
		UNKNOWN_T,
		STOP_T,
		RUN_T,
		RUN_ASSESSMENT_T,
		SUSPEND_T,
		AR_T,
		PENDING_TO_REBOOT_T,
		READY_TO_REBOOT_T,
		NOT_READY_TO_REBOOT_T,
		REPLICA_STOP_T
	}

	public static enum StopReason
	{
		STOPPED_BY_USER_T, STOPPED_BY_ERROR_T, STOPPED_FOR_SWITCHOVER_T, CLUSTER_STOP_T, STOPPED_AUTO_T
	}

	public static enum SyncState
	{
		NO_SYNC_T, SYNCHRONIZING_T
	}

	public static enum HAState
	{
		UNSTABLE_T, STABLE_T
	}

	public static enum IsAliveState
	{
		ACTIVE_T, SUSPEND_T, DETECT_ERROR_T
	}

	public static enum OSType
	{
		WINDOWS_T, LINUX_T
	}

	public static enum IntegrationOptionE
	{
		integrate_none, integrate_arc_backup, integrate_arc_d2d, integrate_arc_central_app
	}

	/**
	 * virtualPlatformTypeName is the value of the "SpecificReplicaProps.VirtualPlatformType"
	 * property.
	 */
	public static enum VirtualPlatformType
	{
		ESX_T("Esx"),
		VSPHERE_T("vSphere"),
		HYPERV_T("HyperV"),
		XEN_T("Xen"),
		EC2_T("EC2"),
		VIRTUAL_PLATFORM_TYPE_MAX_T("");

		private String virtualPlatformTypeName;

		private VirtualPlatformType(String name)
		{
			this.virtualPlatformTypeName = name;
		}

		public String getVirtualPlatformTypeName()
		{
			return virtualPlatformTypeName;
		}
	}

	/**
	 * Values of the "ReplicationMode" property.
	 */
	public static enum ReplicationMode
	{
		ONLINE_T("Online"), SCHEDULING_T("Scheduling"), ONFILECLOSE_T("OnFileClose"), SCHEDULED_T("Scheduled");

		private String modeName;

		private ReplicationMode(String modeName)
		{
			this.modeName = modeName;
		}

		/** Ignores case; an unknown or null value gives ONLINE_T. */
		public static ReplicationMode strToReplicationMode(String str)
		{
			if (str != null)
			{
				for (ReplicationMode mode : values())
				{
					if (mode.modeName.equalsIgnoreCase(str) || mode.name().equalsIgnoreCase(str))
					{
						return mode;
					}
				}
			}
			return ONLINE_T;
		}
	}

	/**
	 * Values of the "SynchType" property. SYNCHRO_KIND_MAX_T stands for no synchronization.
	 */
	public static enum SynchronizationKind
	{
		FILE_SYNCHRONIZATION_T("FileSynchronization"),
		BLOCK_SYNCHRONIZATION_T("BlockSynchronization"),
		VOLUME_SYNCHRONIZATION_T("VolumeSynchronization"),
		SYNCHRO_KIND_MAX_T("");

		private String kindName;

		private SynchronizationKind(String kindName)
		{
			this.kindName = kindName;
		}

		/** Ignores case; an unknown or null name gives SYNCHRO_KIND_MAX_T. */
		public static SynchronizationKind nameStrToSyncType(String name)
		{
			if (name != null)
			{
				for (SynchronizationKind kind : values())
				{
					if (kind != SYNCHRO_KIND_MAX_T && (kind.kindName.equalsIgnoreCase(name) || kind.name().equalsIgnoreCase(name)))
					{
						return kind;
					}
				}
			}
			return SYNCHRO_KIND_MAX_T;
		}

		public static String syncTypeToStr(SynchronizationKind kind)
		{
			return kind == null ? "" : kind.kindName;
		}
	}

	public static enum FileSystemType
	{
		FST_UNKNOWN,
		FST_RAW,
		FST_FAT,
		FST_FAT32,
		FST_NTFS,
		FST_CDFS,
		FST_UDF,
		FST_EXFAT,
		FST_CSVFS,
		FST_REFS,
		FST_UNSUPPORTED,
		FST_EXT2,
		FST_EXT3,
		FST_EXT4
	}

	/**
	 * Operating system versions, numbered by ordinal.
	 */
	public static enum OS_VERSION_E
	{
		OS_UNKNOWN_E("Unknown"),
		OS_WIN2003_E("Windows Server 2003"),
		OS_WIN2008_E("Windows Server 2008"),
		OS_WIN2008R2_E("Windows Server 2008 R2"),
		OS_WIN2012_E("Windows Server 2012"),
		OS_WIN2012R2_E("Windows Server 2012 R2"),
		OS_LINUX_E("Linux");

		private String displayName;

		private OS_VERSION_E(String displayName)
		{
			this.displayName = displayName;
		}

		public static String numberToString(long number)
		{
			OS_VERSION_E[] all = values();
			if (number < 0 || number >= all.length)
			{
				return OS_UNKNOWN_E.displayName;
			}
			return all[(int) number].displayName;
		}
	}

	public static enum RecoverActiveServerOptionsType
	{
		NONE_T, MASTER_T, REPLICA_T
	}

	public static enum ScenarioRunStep
	{
		INITIALIZE_T,
		AUTHENTICATION_REQUIRED_T,
		PRERUN_CHECK_AND_SYNC_CONFIRM_T,
		CHECK_VM_T,
		STOP_VM_T,
		RUN_SUBMIT_T,
		FINISHED_T
	}

	public static enum ScenarioStopStep
	{
		INITIALIZE_T, AUTHENTICATION_REQUIRED_T, FINISHED_T
	}

	/** Status of a property update, sent as its ordinal. */
	public static enum UpdatePropResultE
	{
		completed_t, promped_t, error_t
	}

	/** Result of a host rename, sent as its ordinal. */
	public static enum UpdatePropResultType
	{
		COMPLETED_T, PROMPTED_T, ERROR_T;

		/** An out-of-range value gives ERROR_T. */
		public static UpdatePropResultType longToType(long value)
		{
			UpdatePropResultType[] all = values();
			if (value < 0 || value >= all.length)
			{
				return ERROR_T;
			}
			return all[(int) value];
		}
	}

	/** Result of an authentication check, sent as its ordinal. */
	public static enum AuthenticateResult
	{
		SUCCESS_T, AUTHENTICATION_FAILED_T, COMMUNICATION_ERROR_T
	}
}
