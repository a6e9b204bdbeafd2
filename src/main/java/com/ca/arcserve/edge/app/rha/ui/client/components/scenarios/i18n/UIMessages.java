/*
 * Declares a large set of localized user-interface strings as a GWT Messages interface. Each
 * method stands for one message, and GWT's compiler generates an implementation for each locale
 * whose methods return that locale's text. No method carries an annotation, so each key is exactly
 * the method name, and the default locale's properties file must supply every key for the build to
 * succeed. Methods with arguments format a MessageFormat-style pattern: the first argument goes
 * into {0}, the second into {1}, and so on. The methods share no state and need no call order, so
 * each call stands alone.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Callers obtain an implementation with GWT.create(UIMessages.class). The locale is fixed when the
 * module loads, so switching language needs a page reload. A key missing from a regional locale
 * file falls back to its parent locale and finally to the default. Every return type and every
 * parameter here is String, so GWT applies no number, date or plural formatting, and callers pass
 * text that is already formatted. In a pattern a single quote starts quoted text, so a literal
 * apostrophe is written as two quotes, and literal braces must be quoted.
 */
public interface UIMessages extends Messages {
	/**
	 * The selection prompts here and below take no argument, so none of them can put the number of
	 * selected items into its text. A caller that needs the count uses selectedItemsInTotal
	 * instead.
	 */
	String noScenarioGroupSelected();

	String noScenarioSelected();

	String multipleScenariosSelected();

	String noRowsAvailable();

	String selectedItemsInTotal(String count);

	/**
	 * button_OK, ButtonOK, credentialWindow_OK and importedRHA_OKButton are four independent keys.
	 * Changing the text of one in a properties file leaves the others as they were.
	 */
	String button_OK();

	String button_Cancel();

	String button_Help();

	String text_Yes();

	String text_No();

	String text_Unknown();

	String text_NA();

	/**
	 * The short hour, minute and second labels take no argument. The caller therefore places the
	 * number next to the unit itself, and the order of number and unit is set in the caller's
	 * code, not by the locale.
	 */
	String text_ShortHours();

	String text_ShortMinutes();

	String text_ShortSeconds();

	String text_Unsupported();

	/**
	 * Each scenario state has its own key, and nothing in this interface maps a state value to one
	 * of these methods. Adding a state therefore means adding a method here and an entry for its
	 * name in the default locale file.
	 */
	String scenarioState_Run();

	String scenarioState_Run_Synchronizing();

	String scenarioState_Run_Replicating();

	String scenarioState_RunAssesment();

	String scenarioState_Stop();

	String scenarioState_Suspend();

	String scenarioState_AR();

	String scenarioState_PendingToReboot();

	String scenarioState_ReadyToReboot();

	String scenarioState_NotReadyToReboot();

	String scenarioState_ReplicaStop();

	String scenarioState_Unknown();

	/**
	 * The stop reasons follow the same one-key-per-case rule as the states above. Messages offers
	 * no lookup by key string, so a reason is reached only by calling its method.
	 */
	String scenarioStopReason_ByUser();

	String scenarioStopReason_ByError();

	String scenarioStopReason_ForSwitch();

	String scenarioStopReason_ClusterDiskDown();

	String scenarioStopReason_AutoStop();

	String scenarioStopReason_Editing();

	String productType_DR();

	String productType_HA();

	String productType_CD();

	String productType_RW();

	String replicationMode_Online();

	String replicationMode_Scheduling();

	String replicationMode_OnFileClose();

	String replicationMode_Periodic();

	String scenarioList_Column_Name();

	String scenarioList_Column_State();

	String scenarioList_Column_Type();

	String scenarioList_Column_Server();

	String scenarioList_Column_Mode();

	String scenarioList_Column_RPO();

	String scenarioList_Column_RTO();

	String scenarioList_Column_SpoolUsage();

	String scenarioList_Column_SyncProgress();

	String scenarioList_MaskText_Loading();

	String scenarioList_MsgBox_CurrentScenarioRemoved_Title();

	String scenarioList_MsgBox_CurrentScenarioRemoved_Message();

	/**
	 * usage fills {0} and max fills {1}. Both arrive as text, so units and rounding are the
	 * caller's job. With a pattern of the form '{0}/{1}', the arguments ("2 GB", "10 GB") would
	 * print as 2 GB/10 GB, and a translation may reorder the two slots without any change to
	 * callers.
	 */
	String scenarioList_Data_SpoolUsage(String usage, String max);

	String scenarioList_Data_RTOInstantaneous();

	/**
	 * groupName fills {0} and scenarioNumber fills {1}. scenarioNumber is text, so the number
	 * appears exactly as the caller wrote it, with no locale digit grouping.
	 */
	String scenarioList_ScenarioType(String groupName, String scenarioNumber);

	String credentialWindow_OK();

	String credentialWindow_Cancel();

	String credentialWindow_userName();

	String credentialWindow_password();

	String credentialWindow_addCredentialWindowtTitle();

	String synch_synchronizationMethod();

	String synch_fileSynchronization();

	String synch_blockSynchronization();

	String synch_volumeSynchronization();

	String synch_offlineSynchronization();

	String synch_skipSynchonization();

	String synch_skipSynchronizationDescription();

	String synch_syncParameterWindowDescription();

	String synch_fileSynchronizationDescription();

	String synch_blockSynchronizationDescription();

	String synch_offlineSynchronizationDescription();

	String synch_volumeSynchronizationDescription();

	String synch_ignoreSameSizeOrTimeFile();

	/**
	 * currentState fills {0}. The caller supplies the state text, so translating that state word
	 * is the caller's job; this pattern only places it.
	 */
	String scenario_scenarioStartedDescription(String currentState);

	/**
	 * currentState fills {0}, the same single-argument shape as the started description. The two
	 * are separate keys, so the default locale file needs an entry for each.
	 */
	String scenario_scenarioStopedDescription(String currentState);

	String scenario_waitScenarioState();

	String scenario_waitScenarioStopping();

	/**
	 * currentState fills {0}. The key matches the method name character for character, including
	 * case, so a properties entry must use exactly this spelling.
	 */
	String scenario_statiscsDescription(String currentState);

	String groupView_setControlService();

	String controlServiceConfigDialog_HostName();

	String controlServiceConfigDialog_DialogTitle();

	String controlServiceConfigDialog_Protocol();

	String controlServiceConfigDialog_IPAddress();

	String controlServiceConfigDialog_InvalidIPAddress();

	String controlServiceConfigDialog_Port();

	String controlServiceConfigDialog_SucceedToSave();

	String controlServiceConfigDialog_StartToSave();

	String controlServiceConfigDialog_TitleLabel();

	String controlServiceConfigDialog_Test();

	String controlServiceConfigDialog_TestInProcess();

	String controlServiceConfigDialog_TestOK();

	String controlServiceConfigDialog_TestFail();

	String controlServiceConfigDialog_TestError();

	/**
	 * hostName fills {0}. If a translation uses {0} twice, the host name appears twice in the
	 * result.
	 */
	String controlServiceConfigDialog_Existing(String hostName);

	String scenarioEventList_Column_ID();

	String scenarioEventList_Column_Sequence();

	String scenarioEventList_Column_Severity();

	String scenarioEventList_Column_NodeScenario();

	String scenarioEventList_Column_Time();

	String scenarioEventList_Column_Event();

	String nodeView_Column_Name();

	String nodeView_Column_Changed();

	String nodeView_Column_Spool();

	String nodeView_Column_SentFile();

	String nodeView_Column_SentData();

	String nodeView_Column_ReceiveFile();

	String nodeView_Column_ReceiveData();

	String nodeView_Empty_HostName();

	/**
	 * Each wizard step has three keys: a name, an alternative name and a description.
	 * createScenarioWizard_HeadingText further down takes a step name as its argument, so a step's
	 * name text can be fed into that heading.
	 */
	String createScenarioWizard_Step_Welcome_StepName();

	String createScenarioWizard_Step_Welcome_StepAlternativeName();

	String createScenarioWizard_Step_Welcome_StepDescription();

	String createScenarioWizard_Step_ProductType_StepName();

	String createScenarioWizard_Step_ProductType_StepAlternativeName();

	String createScenarioWizard_Step_ProductType_StepDescription();

	String createScenarioWizard_Step_ProductType_NoLicenseDescription();

	String createScenarioWizard_Step_ScenarioSetup_StepName();

	String createScenarioWizard_Step_ScenarioSetup_StepAlternativeName();

	String createScenarioWizard_Step_ScenarioSetup_StepDescription();

	String createScenarioWizard_Step_ScenarioVerification_StepName();

	String createScenarioWizard_Step_ScenarioVerification_StepAlternativeName();

	String createScenarioWizard_Step_ScenarioVerification_StepDescription();

	String createScenarioWizard_Step_RunScenario_StepName();

	String createScenarioWizard_Step_RunScenario_StepAlternativeName();

	String createScenarioWizard_Step_RunScenario_StepDescription();

	String createScenarioWizard_Step_Host_StepName();

	String createScenarioWizard_Step_Host_StepAlternativeName();

	String createScenarioWizard_Step_Host_StepDescription();

	/**
	 * caption fills {0}. The method returns a plain String, so the caption goes in as is, with no
	 * HTML escaping by the formatter.
	 */
	String importedRHA_AboutDialogText(String caption);

	String importedRHA_AboutText();

	String importedRHA_ActionOnSuccessDBOfflineLabel();

	String importedRHA_ActionOnSuccessDBOnlineLabel();

	String importedRHA_ActionOnSuccessLabel();

	String importedRHA_ActionsPaneCaption();

	String importedRHA_ActionsPaneDirectories();

	String importedRHA_ActionsPaneEvents();

	String importedRHA_ActionsPaneHosts();

	String importedRHA_ActionsPaneProperties();

	String importedRHA_ActionsPaneScenarios();

	String importedRHA_ActiveScGraphStr();

	String importedRHA_ActiveString();

	String importedRHA_ActiveViewMenu();

	String importedRHA_AddButton();

	String importedRHA_ModifyButton();

	String importedRHA_AddDatabaseButton();

	String importedRHA_AddHostNameButton();

	String importedRHA_AdvancedButton();

	String importedRHA_AfterActivateException();

	String importedRHA_AfterSwitchoverDesciption();

	String importedRHA_AllFilesOption();

	String importedRHA_AppLabel();

	String importedRHA_ApplicationLabel();

	String importedRHA_ApplicationManagementProperty();

	String importedRHA_Apply();

	String importedRHA_ApplyButton();

	String importedRHA_ARCServeNameLabel();

	String importedRHA_ArgumentsLabel();

	String importedRHA_ARInProgressString();

	String importedRHA_AssessmentModeButton();

	String importedRHA_AssessmentModeCheckBox();

	String importedRHA_AssessmentPropsDialogTitle();

	String importedRHA_AssignScenarioGroupLabel();

	String importedRHA_AssRecHours();

	String importedRHA_AutoconfigReplicaButton();

	/**
	 * instanceName fills {0}. The result is a String, not SafeHtml, so any widget that sets it as
	 * HTML must escape it first.
	 */
	String importedRHA_AutodiscoveredInstance(String instanceName);

	String importedRHA_AutoDiscoveryButton();

	/**
	 * scenarioType fills {0}. The same value can be passed to AutoDiscoveryExplain below, where it
	 * is also the first argument.
	 */
	String importedRHA_AutoDiscoveryDialogTitle(String scenarioType);

	/**
	 * scenarioType fills {0}, appType fills {1} and count fills {2}. count is a String, so a
	 * caller with 3 items passes "3". The pattern cannot switch wording between one and many, so a
	 * singular/plural split would need a separate key.
	 */
	String importedRHA_AutoDiscoveryExplain(String scenarioType, String appType,
			String count);

	/**
	 * instanceType fills {0}. AutoDiscoveryTitleLabel below takes the same single argument in the
	 * same slot.
	 */
	String importedRHA_AutoDiscoverySelect(String instanceType);

	String importedRHA_AutodiscoveryString();

	String importedRHA_AutoDiscoveryTitle();

	/**
	 * instanceType fills {0}. The slot is tied to the argument's position, not its name, so
	 * renaming the parameter changes nothing, while adding an earlier parameter would shift it to
	 * {1}.
	 */
	String importedRHA_AutoDiscoveryTitleLabel(String instanceType);

	String importedRHA_AutoHide();

	String importedRHA_AutomaticLabel();

	String importedRHA_AutoSyncType_BlockSynchronization();

	String importedRHA_AutoSyncType_FileSynchronization();

	String importedRHA_AvailableTasks();

	String importedRHA_BackButton();

	String importedRHA_BackButton2();

	String importedRHA_BadParametersDefinitionError();

	String importedRHA_BandwidthBandSchedule();

	String importedRHA_BandwidthCaption();

	String importedRHA_BandwidthError1();

	String importedRHA_BandwidthError2();

	String importedRHA_BandwidthSchedule();

	/**
	 * serverType fills {0}. No default text is declared in the interface, so the text comes only
	 * from the properties entry for this key.
	 */
	String importedRHA_BeforeResumeMsg(String serverType);

	String importedRHA_BeforeStopAR();

	String importedRHA_BeforeSuspendMsg1();

	/**
	 * serverType fills {0}. BeforeSuspendMsg1 just above takes no argument, so a caller that shows
	 * both gets one fixed line and one that names the server type.
	 */
	String importedRHA_BeforeSuspendMsg2(String serverType);

	String importedRHA_BlockSynchronizationOption();

	String importedRHA_BookmarkNameRequest();

	/**
	 * rootType fills {0}. Nothing here restricts it to known values; whatever text the caller
	 * passes is inserted.
	 */
	String importedRHA_BookmarkNameText(String rootType);

	String importedRHA_BrowseButton();

	String importedRHA_BrowseDBDirectoriesButton();

	String importedRHA_BrowseDirectoriesButton();

	String importedRHA_BrowseDirsDlgName();

	String importedRHA_BrowseFolderDescription();

	String importedRHA_BrowseRegKeysButton();

	String importedRHA_BtnMakeMasterActiveText();

	String importedRHA_BtnMakeReplicaActiveText();

	String importedRHA_BtnMoreInfoText();

	String importedRHA_BtnRetryText();

	String importedRHA_BtnRunText();

	String importedRHA_BytesString();

	String importedRHA_CancelButton();

	String importedRHA_CancelEventFilterButton();

	String importedRHA_CannotBeGreaterThan();

	String importedRHA_CannotBeLessThan();

	/**
	 * scenarioName fills {0}. An empty string leaves that slot blank without any formatting error.
	 */
	String importedRHA_CannotBeRemovedMessage(String scenarioName);

	String importedRHA_CantConnectString();

	String importedRHA_CantInstallEngineString();

	String importedRHA_CDP();

	String importedRHA_CDPBrowseInstanceDescription();

	String importedRHA_CDPBrowseInstanceTitle();

	/**
	 * databaseName fills {0}.
	 */
	String importedRHA_CDPDatabaseProperties(String databaseName);

	String importedRHA_CDPDBPolicyDescription();

	String importedRHA_CDPDBPolicyTitle();

	String importedRHA_CDPLabel();

	String importedRHA_CDPLocationOption();

	String importedRHA_CDPMenu();

	String importedRHA_CDPProperties();

	String importedRHA_CDPPropertiesListItem();

	String importedRHA_CDPPropertiesPaneCaption();

	String importedRHA_CDPToolbar();

	String importedRHA_CDPWizardBrowseExplain();

	String importedRHA_CDPWizardBrowseTitle();

	String importedRHA_CDPWizardTitle();

	/**
	 * messageList fills {0}. It is one String, so the caller must join the individual problems,
	 * with whatever separators or line breaks it wants, before the call.
	 */
	String importedRHA_CertificateProblemMessage(String messageList);

	String importedRHA_Changed();

	String importedRHA_ChooseScenGroup();

	String importedRHA_ClearAllEventsButton();

	String importedRHA_ClearDiscoveredHostsLabel();

	String importedRHA_ClearStatisticsButton();

	String importedRHA_ClickToEditVNMappings();

	String importedRHA_Close();

	String importedRHA_CloseButton();

	/**
	 * appCaption fills {0}.
	 */
	String importedRHA_CloseRemoteInstallerQuestion(String appCaption);

	String importedRHA_CloseStatusPanel();

	String importedRHA_ColumnNotFoundExc1();

	String importedRHA_ColumnNotFoundExc2();

	String importedRHA_Comments();

	String importedRHA_CompanyLabel();

	/**
	 * productName fills {0}.
	 */
	String importedRHA_CompareDescription(String productName);

	String importedRHA_ComparisonMethodFrame();

	String importedRHA_ConfigurationError();

	String importedRHA_Connectivity();

	String importedRHA_ConnectivityField();

	String importedRHA_CopyButton();

	/**
	 * messText fills {0}. Only the pattern is parsed, never the argument, so braces or quotes in
	 * the error text are printed as written.
	 */
	String importedRHA_CopyEventsToCSVFailure(String messText);

	String importedRHA_CopyToCSVButton();

	String importedRHA_CouldNotEditVNMappings();

	String importedRHA_CouldNotFindOnlineHelp();

	String importedRHA_CouldNotRetrieveListofVNfromReplica();

	String importedRHA_CreateCDPDatabase();

	String importedRHA_CreateCDPDatabaseDescription();

	String importedRHA_CreateCDPDatabaseTitle();

	String importedRHA_CreateDBOption();

	String importedRHA_CreateNewCDPDatabaseListItem();

	String importedRHA_CreateNewScenarioFromTemplateOption();

	String importedRHA_CreateNewScenarioOption();

	String importedRHA_CreateNewTemplateOption();

	String importedRHA_CreateShadowCopyLabel();

	String importedRHA_CreateWizardToolTip();

	String importedRHA_cs_dir_root();

	String importedRHA_cs_doc_root();

	String importedRHA_cs_lic_key();

	String importedRHA_cs_lic_name();

	String importedRHA_cs_reg_root();

	String importedRHA_cs_sbp_idx();

	String importedRHA_CS_t();

	String importedRHA_CurrentUser();

	String importedRHA_CurrentVersionCaption();

	String importedRHA_CustomizeScenarioViewButton();

	String importedRHA_CustScenView();

	String importedRHA_DatabaseConnectionLabel();

	String importedRHA_DatabaseNameLabel();

	String importedRHA_DatabasesOption();

	/**
	 * Separate no-argument labels for day selection. Since none takes a day number, the caller
	 * picks the key that matches the case it shows.
	 */
	String importedRHA_Days_All();

	/**
	 * databaseName fills {0}. The created and imported variants are separate keys that take the
	 * same argument.
	 */
	String importedRHA_DBAlreadyCreatedMessage(String databaseName);

	/**
	 * databaseName fills {0} and serverName fills {1}. Slots follow argument order, so passing the
	 * two swapped would put the server name where the database name belongs.
	 */
	String importedRHA_DBAlreadyExistsError(String databaseName,
			String serverName);

	/**
	 * databaseName fills {0}, the same argument as DBAlreadyCreatedMessage under its own key.
	 */
	String importedRHA_DBAlreadyImportedMessage(String databaseName);

	String importedRHA_DBAUsernameLabel();

	String importedRHA_DBColumn();

	String importedRHA_DBFilesLabel();

	String importedRHA_DBNameLabel();

	String importedRHA_DBsBelongLabel();

	String importedRHA_DefaultProperty();

	String importedRHA_DeleteButton();

	String importedRHA_DestinationGroupLabel();

	String importedRHA_DifferenceReport();

	String importedRHA_DifferenceReportButton();

	String importedRHA_DirBrowseDlgText();

	String importedRHA_DirBrowseDlgTextMaster();

	String importedRHA_DirectionFrame();

	String importedRHA_Directories();

	String importedRHA_DirectoriesButton();

	String importedRHA_DirectoriesPaneCaption();

	String importedRHA_DirectoryRequest();

	String importedRHA_DiscoveredHostsLabel();

	String importedRHA_DiscoveryButton();

	String importedRHA_DiscoveryOption();

	String importedRHA_DisplayCDPDBErrorMessage();

	/**
	 * objName fills {0}.
	 */
	String importedRHA_DlgRegKeysText(String objName);

	String importedRHA_DlgRegKeysTitle();

	/**
	 * rootDirName fills {0}. A path with backslashes passes through unchanged, because arguments
	 * are not parsed as patterns.
	 */
	String importedRHA_DlgRepRootDirText(String rootDirName);

	String importedRHA_DlgRepRootDirTitle();

	String importedRHA_DomainLabel();

	String importedRHA_DomainUserNameLabel();

	String importedRHA_DownloadButton();

	String importedRHA_DownloadButtonCaption();

	String importedRHA_DownloadedLabel();

	String importedRHA_EditMenu();

	String importedRHA_EmptyDirectoryString();

	String importedRHA_EmptyMasterName();

	String importedRHA_EmptyReplicaName();

	String importedRHA_EnginePort();

	String importedRHA_EnterDirectoryRequest();

	String importedRHA_EnterMasterHostRequest();

	String importedRHA_EnterRegKeyRequest();

	String importedRHA_EnterReplicaHostRequest();

	String importedRHA_ErrorCaption();

	String importedRHA_ErrorLabel();

	String importedRHA_ErrorMessageBoxTitle();

	String importedRHA_Errors();

	String importedRHA_ErrorsField();

	String importedRHA_ErrorStatus();

	String importedRHA_Event();

	String importedRHA_EventFilterButton();

	String importedRHA_EventHistoryButton();

	String importedRHA_EventsButton();

	String importedRHA_EventsGridText();

	String importedRHA_EventsHostColumn();

	String importedRHA_EventsMenu();

	String importedRHA_EventsPaneCaption();

	String importedRHA_EveryLabel();

	String importedRHA_EverySch();

	String importedRHA_EvNotifCombo_Manager();

	String importedRHA_EvNotifCombo_Master();

	String importedRHA_EvNotifCombo_None();

	String importedRHA_ExceptionDuringScenarioValidationLabel();

	String importedRHA_Exchange_t();

	String importedRHA_ExcludedDates();

	String importedRHA_ExcludedDatesSch();

	String importedRHA_ExcludedFilesDirs();

	String importedRHA_ExcludeFileButton();

	String importedRHA_ExcludeFilesOption();

	String importedRHA_ExcludeFilesValue();

	String importedRHA_ExitButton();

	String importedRHA_ExitMessage();

	String importedRHA_ExitQuestion();

	String importedRHA_ExtendedStatus();

	String importedRHA_ExtendedStatusField();

	String importedRHA_FailedToGetReplicaDrivesDataError();

	/**
	 * host fills {0}.
	 */
	String importedRHA_FailedToSaveAllMessage(String host);

	String importedRHA_False();

	String importedRHA_FieldsCustScenDlg();

	String importedRHA_FileFilter();

	String importedRHA_FileFilterAll();

	String importedRHA_FileFilterExclude();

	String importedRHA_FileFilterInclude();

	String importedRHA_FileName();

	String importedRHA_Files();

	String importedRHA_FilesString();

	String importedRHA_FileSynchronizationOption();

	String importedRHA_FileTypeColumn();

	String importedRHA_Filter();

	String importedRHA_FilterRewindPointsLabel();

	String importedRHA_FindButton();

	String importedRHA_FindNextButton();

	String importedRHA_FindPanel();

	String importedRHA_FindWhatLabel();

	String importedRHA_FinishButton();

	String importedRHA_FinishButton2();

	String importedRHA_FinishTimeCaption();

	String importedRHA_FollowingUser();

	String importedRHA_ForHostsWithEngineLabel();

	String importedRHA_ForHostsWithoutEngineLabel();

	String importedRHA_FreezeEventListButton();

	String importedRHA_FromTimeBandSchedule();

	String importedRHA_GetLogFileButton();

	String importedRHA_GigaByteString();

	String importedRHA_GroupSynchronizationOption();

	String importedRHA_HAPropertiesPaneCaption();

	String importedRHA_HelpMenu();

	String importedRHA_HelpTopicsButton();

	String importedRHA_HighAvailabilityProperties();

	String importedRHA_HM_err4();

	String importedRHA_HM_obj_name();

	String importedRHA_HM_view_Col1();

	String importedRHA_HM_view_Col2();

	String importedRHA_HM_view_Col3();

	String importedRHA_HM_view_Col4();

	String importedRHA_HM_view_Col5();

	String importedRHA_HM_view_Col6();

	String importedRHA_HM_view_Col7();

	String importedRHA_HM_view_explan();

	String importedRHA_HM_view_title();

	String importedRHA_HM_wiz_confirm();

	String importedRHA_HM_wiz_confirm_title();

	String importedRHA_HM_wiz_p1_Col1();

	String importedRHA_HM_wiz_p1_Col2();

	String importedRHA_HM_wiz_p1_Explan();

	String importedRHA_HM_wiz_p1_lbl_hosts();

	String importedRHA_HM_wiz_p2_Col1();

	String importedRHA_HM_wiz_p2_Col2();

	String importedRHA_HM_wiz_p2_Col3();

	String importedRHA_HM_wiz_p2_Col4();

	String importedRHA_HM_wiz_p2_Col5();

	String importedRHA_HM_wiz_p2_Col6();

	String importedRHA_HM_wiz_p2_Explan();

	String importedRHA_HM_wiz_p2_lbl_oper();

	String importedRHA_HM_wiz_p2_lbl_scen();

	String importedRHA_HM_wiz_p2_radio1();

	String importedRHA_HM_wiz_p2_radio2();

	String importedRHA_HM_wiz_step1();

	String importedRHA_HM_wiz_step2();

	String importedRHA_Host();

	String importedRHA_HostColumn();

	String importedRHA_HostLabel();

	String importedRHA_HostMaintenanceMonitorButton();

	String importedRHA_HostMaintenanceWizardDescription();

	String importedRHA_HostMaintenanceWizardTitle();

	/**
	 * name fills {0} and ip fills {1}. With a pattern like '{0} [{1}]', the call ("alpha", "beta")
	 * gives alpha [beta]. A translation may swap the order without any change to callers.
	 */
	String importedRHA_HostNameAndIPString(String name, String ip);

	String importedRHA_HostNameLabel();

	String importedRHA_HostNotDefinedMessage();

	String importedRHA_Hosts();

	String importedRHA_HostsDiscoveryDialogTitle();

	String importedRHA_HostSelectionExText();

	String importedRHA_HostSelectionRequest();

	String importedRHA_HostSelectionTitle();

	String importedRHA_HostsPaneCaption();

	String importedRHA_HostsProperties();

	String importedRHA_HostsSelectionLabel();

	String importedRHA_HoursLabel();

	String importedRHA_HrsSch();

	String importedRHA_HyperV_t();

	String importedRHA_HyperVFailedToCreateNewGroupSplit();

	String importedRHA_HyperVScenarioSplitError();

	String importedRHA_ID();

	String importedRHA_IgnoreSameSizeTimeFilesCheckBox();

	String importedRHA_IIS_t();

	String importedRHA_ImportButton();

	String importedRHA_ImportButtonCaption();

	String importedRHA_ImportDBOption();

	String importedRHA_ImportScenarioDialogFilter();

	String importedRHA_ImportScenarioDialogTitle();

	String importedRHA_IncludedFilesDirs();

	String importedRHA_IncludeExcludeMessageTypesColumn();

	String importedRHA_IncludeFilesOption();

	String importedRHA_IncludeFilesValue();

	String importedRHA_InColumnLabel();

	String importedRHA_IncorrectData();

	String importedRHA_Unlimited();

	String importedRHA_InfoLabel();

	String importedRHA_InformationMessageBoxTitle();

	String importedRHA_InitializingStatus();

	String importedRHA_InListLabel();

	String importedRHA_InsertDirectoryButton();

	String importedRHA_InsertHostButton();

	String importedRHA_InsertRegKeyButton();

	String importedRHA_InSpool();

	String importedRHA_InstallationPackageDetailsFrame();

	String importedRHA_InstallationPackageFolderLabel();

	String importedRHA_InstallationSettingsExText();

	String importedRHA_InstallationSettingsLabel();

	String importedRHA_InstallationSettingsTitle();

	/**
	 * hostList fills {0}. A String argument gets no list formatting, so the caller joins the host
	 * names into one String, for example "a, b, c".
	 */
	String importedRHA_InstallationString(String hostList);

	String importedRHA_InstallCaption();

	String importedRHA_InstallCDPLabel();

	String importedRHA_InstalledString();

	String importedRHA_InstallingStatus();

	String importedRHA_InstallLocationDescription();

	String importedRHA_InstallLocationDialogTitle();

	String importedRHA_InstallOnHostsCaption();

	String importedRHA_IntegrityTestingForAssuredRecovery();

	/**
	 * scenName fills {0}.
	 */
	String importedRHA_IntegrityTestQuestion(String scenName);

	String importedRHA_InvalidEmailMess();

	String importedRHA_IPAddressLabel();

	String importedRHA_IPInitialValue();

	String importedRHA_IsAliveString();

	String importedRHA_IsAliveSuspendedString();

	String importedRHA_KbpsLabel();

	String importedRHA_KeepAccountCheck();

	String importedRHA_KeyNotFoundExc();

	String importedRHA_KiloByteString();

	String importedRHA_LabelCustScenDlg();

	String importedRHA_LaunchHostMaintenanceButton();

	String importedRHA_LaunchRemoteInstallerButton();

	String importedRHA_LengthCaption();

	String importedRHA_lic_dlg_btn_cancel();

	String importedRHA_lic_dlg_btn_reg();

	String importedRHA_lic_dlg_btn_un_reg();

	String importedRHA_lic_dlg_explain();

	String importedRHA_lic_dlg_lbl_comp();

	String importedRHA_lic_dlg_lbl_curr();

	String importedRHA_lic_dlg_lbl_reg();

	String importedRHA_lic_dlg_title();

	String importedRHA_lic_dlg_unreg_confirm();

	String importedRHA_lic_dlg_unreg_title();

	String importedRHA_lic_title_error();

	String importedRHA_lic_title_warning();

	String importedRHA_LicenseAgreementDialogTitle();

	/**
	 * caption fills {0}.
	 */
	String importedRHA_LicenseLabel(String caption);

	String importedRHA_LinkLabel();

	String importedRHA_LoadingString();

	String importedRHA_LocalSystemAccountLabel();

	/**
	 * hostName fills {0}.
	 */
	String importedRHA_LoginModeDescription(String hostName);

	String importedRHA_LoginModeLabel();

	String importedRHA_LogonAccountCaption();

	String importedRHA_MasterDirs();

	String importedRHA_MasterDisconnectedString();

	String importedRHA_MasterHostInTemplateError();

	String importedRHA_MasterHostnameLabel();

	String importedRHA_MasterProperties();

	String importedRHA_MasterRootDirectories();

	/**
	 * serverName fills {0}. ReplicaRootDirectoriesItem takes the same argument in the same slot.
	 */
	String importedRHA_MasterRootDirectoriesItem(String serverName);

	String importedRHA_MasterRootDirsDialogTitle();

	String importedRHA_P2VVolumesSettingDialogTitle();

	String importedRHA_MasterRootDirsDirsList();

	String importedRHA_MasterScGraphStr();

	String importedRHA_MasterSchedulerCombo_UserRequest();

	String importedRHA_MasterSchedulerCombo_Weekly();

	/**
	 * client fills {0}.
	 */
	String importedRHA_MasterStatistics(String client);

	String importedRHA_MasterString();

	String importedRHA_Maximize();

	String importedRHA_MaxStorageSizePerVolumeProperty();

	String importedRHA_MeasurementIntervalLabel();

	String importedRHA_MegaByteString();

	String importedRHA_Menu();

	String importedRHA_MenuEdit();

	String importedRHA_MenuEditAutoDiscovery();

	String importedRHA_MenuEditBrowseAndSelectDatabaseDirs();

	String importedRHA_MenuEditBrowseAndSelectDirs();

	String importedRHA_MenuEditBrowseAndSelectRegistryKeys();

	String importedRHA_MenuEditEnableRegistryKeysSelection();

	String importedRHA_MenuEditExcludeFileSubdirectory();

	String importedRHA_MenuEditInsertDirectory();

	String importedRHA_MenuEditInsertHost();

	String importedRHA_MenuEditInsertRegistryKey();

	String importedRHA_MenuEditPropagateValue();

	String importedRHA_MenuEditRemoveDatabaseFiles();

	String importedRHA_MenuEditRemoveDirectory();

	String importedRHA_MenuEditRemoveExcludedFileSubdirectory();

	String importedRHA_MenuEditRemoveHost();

	String importedRHA_MenuEditRename();

	String importedRHA_MenuEvents();

	String importedRHA_MenuEventsCancelEventFilter();

	String importedRHA_MenuEventsClearAllEvents();

	String importedRHA_MenuEventsCopy();

	String importedRHA_MenuEventsEventFilter();

	String importedRHA_MenuEventsEventHistory();

	String importedRHA_MenuEventsFreezeEventList();

	String importedRHA_MenuEventsNextEvent();

	String importedRHA_MenuEventsPrevEvent();

	String importedRHA_MenuEventsUnmarkAll();

	String importedRHA_MenuEventsViewEventInOtherWindow();

	String importedRHA_MenuHelp();

	String importedRHA_MenuHelpAbout();

	String importedRHA_MenuHelpHelpTopics();

	String importedRHA_MenuHelpRegister();

	String importedRHA_MenuRemoveRegistryKey();

	String importedRHA_MenuScenario();

	String importedRHA_MenuScenarioDownload();

	String importedRHA_MenuScenarioExit();

	String importedRHA_MenuScenarioExport();

	String importedRHA_MenuScenarioImport();

	String importedRHA_MenuScenarioMoveToGroup();

	String importedRHA_MenuScenarioNew();

	String importedRHA_MenuScenarioNewGroup();

	String importedRHA_MenuScenarioRemove();

	String importedRHA_MenuScenarioRemoveFromGroup();

	String importedRHA_MenuScenarioSave();

	String importedRHA_MenuScenarioSaveAll();

	String importedRHA_MenuScenarioSearch();

	String importedRHA_MenuTools();

	String importedRHA_MenuToolsGetLogFile();

	String importedRHA_MenuToolsLaunchRemoteInstaller();

	String importedRHA_MenuToolsPopUpOnIncomingEvent();

	String importedRHA_MenuToolsReplicaIntegrityTesting();

	String importedRHA_MenuToolsReports();

	String importedRHA_MenuToolsReportsDifferenceReport();

	String importedRHA_MenuToolsReportsPopUpIncomingReportWindow();

	String importedRHA_MenuToolsReportsRemoveScenarioReports();

	String importedRHA_MenuToolsReportsReplicationReport();

	String importedRHA_MenuToolsReportsShowScenarioReports();

	String importedRHA_MenuToolsRestoreData();

	String importedRHA_MenuToolsRun();

	String importedRHA_MenuToolsSetRewindBookmark();

	String importedRHA_MenuToolsStartStopLogging();

	String importedRHA_MenuToolsStatistics();

	String importedRHA_MenuToolsStatisticsClearStatistics();

	String importedRHA_MenuToolsStatisticsPrintStatistics();

	String importedRHA_MenuToolsStatisticsRefresh();

	String importedRHA_MenuToolsStatisticsRefreshRate();

	String importedRHA_MenuToolsStatisticsRestoreStatistics();

	String importedRHA_MenuToolsSuspendReplication();

	String importedRHA_MenuToolsSynchronize();

	String importedRHA_Message_DeleteSnapshotInReplica();

	String importedRHA_Message_DeleteSnapshotInScenario();

	String importedRHA_Message_MoveSnapshot();

	String importedRHA_Message_NoReplicaRetainSysState();

	String importedRHA_MessagePathRename();

	String importedRHA_MessageTypesLabel();

	String importedRHA_Minimize();

	String importedRHA_Mode();

	String importedRHA_ModeField();

	String importedRHA_MoreInfoButton();

	String importedRHA_MountAsDriveLetterButton();

	String importedRHA_MountUnderFolderButton();

	String importedRHA_MoveDownButton();

	String importedRHA_MoveUpButton();

	String importedRHA_MSExchange();

	String importedRHA_MsgSameMasterReplica();

	String importedRHA_MsgUnableSetSwitchoverDefaultsTimeout();

	String importedRHA_MsgUnableVerifyScenarioStateTimeout();

	String importedRHA_MultientryEmailDlgCaption();

	String importedRHA_NameCaption();

	String importedRHA_NewButton();

	String importedRHA_NewButtonCaption();

	String importedRHA_NewDBCheckBox();

	String importedRHA_NewGroupButton();

	String importedRHA_NewGroupButtonCaption();

	String importedRHA_NewScenGroup();

	String importedRHA_NewScenWizardDlgCaption();

	String importedRHA_NewTabsCheckBox();

	String importedRHA_NextButton();

	String importedRHA_NextButton2();

	String importedRHA_NextEventButton();

	String importedRHA_NoAllButtonText();

	String importedRHA_NoButtonText();

	String importedRHA_NodeNotFoundExc1();

	String importedRHA_NodeNotFoundExc2();

	String importedRHA_NoDirectorySelected();

	String importedRHA_NoHyperVVNonReplicaExplanation();

	String importedRHA_NoneOption();

	String importedRHA_NotConnectedStatus();

	String importedRHA_NoteButton();

	String importedRHA_NotFoundString();

	String importedRHA_NotInstalledStatus();

	String importedRHA_NotSetSch();

	String importedRHA_NumberOfSnapshotsToKeepProperty();

	String importedRHA_OfflineString();

	String importedRHA_OffsetCaption();

	String importedRHA_OffString();

	String importedRHA_OKButton();

	String importedRHA_OnceOnlySynchronizationLabel();

	String importedRHA_OnOff_Off();

	String importedRHA_OnOff_On();

	String importedRHA_OnString();

	String importedRHA_Oracle_t();

	String importedRHA_OSCaption();

	String importedRHA_PasswordLabel();

	String importedRHA_PasswordLabel2();

	String importedRHA_PathCaption();

	String importedRHA_PathColumn();

	String importedRHA_PercentSpoolString();

	String importedRHA_PerformSwitchoverButton();

	String importedRHA_PerformSwitchoverQuestion();

	String importedRHA_PointIDCaption();

	String importedRHA_PointTypeCaption();

	String importedRHA_PopupIncomingReportWindowButton();

	String importedRHA_PopupOnIncomingEventButton();

	String importedRHA_PortInfoLabel();

	String importedRHA_PortLabel();

	String importedRHA_PortNumberLabel();

	String importedRHA_PreinstallVerificationExText();

	String importedRHA_PreinstallVerificationLabel();

	String importedRHA_PreinstallVerificationTitle();

	String importedRHA_PresXMLNotFound();

	String importedRHA_PrevEventButton();

	String importedRHA_PrintButton();

	String importedRHA_PrintStatisticsButton();

	String importedRHA_Product();

	String importedRHA_ProductField();

	String importedRHA_ProductNameLabel();

	String importedRHA_ProductType();

	String importedRHA_ProductType2();

	String importedRHA_ProductVersionLabel();

	String importedRHA_PropagateValueButton();

	String importedRHA_PropertiesButton();

	String importedRHA_PropertiesPaneCaption();

	String importedRHA_PropertiesString();

	String importedRHA_Property();

	String importedRHA_PropertyRootDirectoryName();

	String importedRHA_PropValueEmptyError();

	String importedRHA_ProvideLoginParametersLabel();

	String importedRHA_r_COL_CS_NAME();

	String importedRHA_r_COL_DB_NAME();

	String importedRHA_r_COL_DB_SITE();

	String importedRHA_r_COL_FILE_NAME();

	String importedRHA_r_COL_PATH_NAME();

	String importedRHA_r_COL_REDIR();

	String importedRHA_r_COL_TABS_NAME();

	String importedRHA_r_COL_VM();

	String importedRHA_ReadyStatus();

	String importedRHA_ReadyToInstallDescription();

	String importedRHA_ReadyToInstallDialogTitle();

	String importedRHA_ReadyToInstallLabel();

	String importedRHA_RebootMenu();

	String importedRHA_RecoverActiveServer();

	String importedRHA_RecoverActiveServerButton();

	String importedRHA_ReenterLoginInformationMessage();

	String importedRHA_RefreshButton();

	String importedRHA_RefreshException();

	String importedRHA_RefreshMenuItemCaption();

	String importedRHA_RefreshRateButton();

	String importedRHA_RefreshRateDialogTitle();

	String importedRHA_RefreshRateLabel();

	String importedRHA_RefreshRateRequest();

	String importedRHA_RefreshStatisticsButton();

	String importedRHA_RefreshToolTip();

	String importedRHA_RegisterButton();

	String importedRHA_RegistrationKeyLabel();

	String importedRHA_Registryx86();

	String importedRHA_Registryx64();

	String importedRHA_RegKeyNotFound();

	String importedRHA_RegKeyRequest();

	String importedRHA_RemoteInstallationWizardTitle();

	String importedRHA_RemoteInstallerDialogTitle();

	String importedRHA_RemoteInstallerMonitorButton();

	String importedRHA_RemoteInstallerPaneCaption();

	String importedRHA_RemoteInstallerWelcomeDescription();

	String importedRHA_RemoteInstallerWelcomeDialogTitle();

	String importedRHA_RemoveAllDBDirectoriesCaption();

	String importedRHA_RemoveButton();

	String importedRHA_RemoveButton2();

	String importedRHA_RemoveButtonCaption();

	String importedRHA_RemoveDatabaseButton();

	String importedRHA_RemoveDatabaseFilesButton();

	String importedRHA_RemoveDBDirectoriesQuestion();

	/**
	 * appType fills {0} and plainListText fills {1}. The list arrives already joined, so its
	 * separators are not localized by this call.
	 */
	String importedRHA_RemoveDBMessageText(String appType,
			String plainListText);

	String importedRHA_RemoveDBMessageTitle();

	/**
	 * The single parameter, named string, fills {0}. What it holds is set by the callers and by
	 * the pattern, not by this declaration.
	 */
	String importedRHA_RemoveDBRunScenMsgText(String string);

	String importedRHA_RemoveDBTitle();

	String importedRHA_RemoveDirectoryButton();

	String importedRHA_RemoveDirectoryCaption();

	String importedRHA_RemoveDirectoryQuestion();

	String importedRHA_RemoveDirMessage();

	String importedRHA_RemoveExcludedFileButton();

	String importedRHA_RemoveHostButton();

	String importedRHA_RemoveHostMessage();

	/**
	 * scenName fills {0} and objName fills {1}.
	 */
	String importedRHA_RemoveNewlyCreatedQuestion(String scenName,
			String objName);

	String importedRHA_RemoveRegKeyButton();

	String importedRHA_RemoveRegKeyQuestion();

	String importedRHA_RemoveScenarioGroupMessage1();

	String importedRHA_RemoveScenarioGroupMessage2();

	/**
	 * groupName fills {0}.
	 */
	String importedRHA_RemoveScenarioGroupQuestion(String groupName);

	String importedRHA_RemoveScenarioMessage();

	/**
	 * scenName fills {0}.
	 */
	String importedRHA_RemoveScenarioQuestion(String scenName);

	String importedRHA_RemoveScenarioReportsButton();

	String importedRHA_RemoveTemplateMessage();

	/**
	 * templName fills {0}.
	 */
	String importedRHA_RemoveTemplateQuestion(String templName);

	String importedRHA_RenameButton();

	String importedRHA_ReplaceExistingScenarioOption();

	String importedRHA_ReplicaConfiguration();

	String importedRHA_ReplicaDirs();

	String importedRHA_ReplicaDisconnectedString();

	String importedRHA_ReplicaHostInTemplateError();

	String importedRHA_ReplicaHostnameLabel();

	String importedRHA_ReplicaIntegrityTestingButton();

	String importedRHA_ReplicaIntegrityTestLabel();

	String importedRHA_ReplicaProperties();

	String importedRHA_ReplicaRootDirectories();

	/**
	 * serverName fills {0}, matching the master-side item's layout.
	 */
	String importedRHA_ReplicaRootDirectoriesItem(String serverName);

	String importedRHA_ReplicaScGraphStr();

	/**
	 * client fills {0}. MasterStatistics uses the same slot, so both lines format the same client
	 * text the same way.
	 */
	String importedRHA_ReplicaStatistics(String client);

	String importedRHA_ReplicaString();

	String importedRHA_ReplicaTestingLabel();

	String importedRHA_ReplicaTestingLabel1();

	String importedRHA_ReplicationMode();

	String importedRHA_ReplicationReportButton();

	String importedRHA_ReplicationString();

	String importedRHA_ReplicationSuspendedString();

	String importedRHA_RepMode_Assessment();

	String importedRHA_RepMode_Online();

	String importedRHA_RepMode_Scheduling();

	String importedRHA_ReportsMenu();

	String importedRHA_ResetButton();

	String importedRHA_Restore();

	String importedRHA_RestoreDataButton();

	String importedRHA_RestoreStatisticsButton();

	String importedRHA_ResumeIsAliveCheckButton();

	String importedRHA_ResumeMonitoringQuestion();

	String importedRHA_ResumeReplicationButton();

	String importedRHA_RetentionPolicy();

	String importedRHA_RetryButton();

	String importedRHA_ReverseReplicationInitiationFrame();

	String importedRHA_RewindBookmarkDialogTitle();

	String importedRHA_Rights();

	String importedRHA_RIWwizPreinstText();

	String importedRHA_RIWwizPreinstText2();

	String importedRHA_RIWwizPreinstTitle();

	String importedRHA_RootDirectoriesPaneCaption();

	String importedRHA_RootDirectoryName();

	String importedRHA_RootDirsOption();

	String importedRHA_rrw_rr_point_expl();

	String importedRHA_rrw_rr_point_lbl1();

	String importedRHA_rrw_rr_point_title();

	String importedRHA_rrw_rr_point_wait();

	String importedRHA_rrw_rr_point_wait1();

	String importedRHA_rrw_source_expl();

	String importedRHA_rrw_source_title();

	String importedRHA_rrw_sync_expl1();

	String importedRHA_rrw_sync_expl2();

	String importedRHA_rrw_sync_expl3();

	String importedRHA_rrw_sync_expl4();

	String importedRHA_rrw_sync_title();

	String importedRHA_rrw_sysstate_point_buttonBrowser();

	String importedRHA_DefaultButton();

	String importedRHA_rrw_sysstate_point_expl();

	String importedRHA_rrw_sysstate_point_groupboxTitle();

	String importedRHA_rrw_sysstate_point_labelDirectory();

	String importedRHA_rrw_sysstate_point_reboot();

	String importedRHA_rrw_sysstate_point_textboxDirectory();

	String importedRHA_rrw_sysstate_point_title();

	String importedRHA_rrw_sysstate_point_wait();

	String importedRHA_rrw_type_expl();

	String importedRHA_rrw_type_title();

	String importedRHA_Run();

	String importedRHA_RunAutomaticallyOption();

	String importedRHA_RunButton();

	String importedRHA_RunManuallyOption();

	String importedRHA_RunScenario();

	String importedRHA_RunGroup();

	String importedRHA_SaveAllButton();

	String importedRHA_SaveAllButtonCaption();

	String importedRHA_SaveButton();

	String importedRHA_SaveButtonCaption();

	/**
	 * scenName fills {0}. This key is separate from SaveScenarioQuestion, so the two prompts can
	 * differ in each locale.
	 */
	String importedRHA_SaveScenarioChangesQuestion(String scenName);

	String importedRHA_SaveScenarioDlg1();

	String importedRHA_SaveScenarioDlg2();

	String importedRHA_SaveScenarioGroupDlg1();

	String importedRHA_SaveScenarioGroupDlg2();

	/**
	 * scenName fills {0}.
	 */
	String importedRHA_SaveScenarioQuestion(String scenName);

	String importedRHA_SaveScenarioWithDifferentNameOption();

	String importedRHA_SaveTemplateDlg1();

	String importedRHA_ScenarioCreationWizardTitle();

	/**
	 * scenName fills {0} and engineCaption fills {1}.
	 */
	String importedRHA_ScenarioExistsLabel(String scenName,
			String engineCaption);

	String importedRHA_ScenarioExportType();

	/**
	 * scGroupName fills {0} and the service's reason, if any, fills {1}.
	 */
	String importedRHA_ScenarioGroupCannotBeRemovedMessage(String scGroupName,
			String reason);

	/**
	 * scenName fills {0}.
	 */
	String importedRHA_ScenarioIsReadyToRun(String scenName);

	String importedRHA_ScenarioMenu();

	String importedRHA_ScenarioName();

	String importedRHA_ScenarioNameField();

	String importedRHA_ScenarioNameLabel();

	String importedRHA_ScenarioNameSearch();

	String importedRHA_ScenarioProperties();

	String importedRHA_ScenarioPropertiesListItem();

	/**
	 * scenName fills {0}. ScenarioIsReadyToRun and ScenarioReadyToRun are different keys, and each
	 * needs its own entry even if the texts are the same.
	 */
	String importedRHA_ScenarioReadyToRun(String scenName);

	String importedRHA_ScenarioRunDescription();

	String importedRHA_ScenarioRunDialogTitle();

	String importedRHA_GroupRunDescription();

	String importedRHA_GroupRunDialogTitle();

	String importedRHA_ScenariosButton();

	String importedRHA_ScenariosChangedMessage();

	String importedRHA_ScenarioSearch();

	String importedRHA_ScenarioSetup();

	String importedRHA_ScenariosForMaintenanceLabel();

	String importedRHA_ScenariosPaneCaption();

	String importedRHA_ScenarioStatistics();

	String importedRHA_ScenarioString();

	String importedRHA_ScenarioType();

	String importedRHA_ScenarioValidationPaneCaption();

	String importedRHA_ScenarioValidationResultsButton();

	String importedRHA_ScenarioVerificationDialogTitle();

	String importedRHA_ScenarioVerificationFailedMessage();

	String importedRHA_ScenarioViewButton();

	String importedRHA_ScenNotFoundExc1();

	String importedRHA_ScenNotFoundExc2();

	String importedRHA_SearchCompletedStatus();

	String importedRHA_SearchInGroup();

	String importedRHA_SearchingStatus();

	String importedRHA_select_item_filename();

	String importedRHA_select_item_result();

	String importedRHA_select_item_time();

	String importedRHA_SelectedHostsLabel();

	String importedRHA_SelectedLabel();

	String importedRHA_SelectHost();

	String importedRHA_SelectingManualTestMessage();

	String importedRHA_SelectSQLInstance();

	String importedRHA_SelectTemplateDescription();

	String importedRHA_SelectTemplateDialogTitle();

	String importedRHA_SelectTemplete();

	String importedRHA_Server();

	/**
	 * name fills {0}.
	 */
	String importedRHA_ServerAlreadySelecetedMessage(String name);

	String importedRHA_ServerField();

	String importedRHA_ServerStatusCaption();

	String importedRHA_ServerType();

	String importedRHA_ServiceLogonLabel();

	String importedRHA_SessionDetailsErrorMsg();

	String importedRHA_SessionIDCaption();

	String importedRHA_SessionIDIsIllegalError();

	String importedRHA_SetButton();

	String importedRHA_SetFilterButton();

	String importedRHA_SetRewindBookmarkButton();

	String importedRHA_SetRootDirectoryFilters();

	String importedRHA_SetServiceLogonAccount();

	String importedRHA_Severity();

	String importedRHA_ShadowStorageVolumeProperty();

	String importedRHA_SharePointApplication();

	String importedRHA_GenericApplication();

	/**
	 * step fills {0} and operType fills {1}. step is text, so the caller must convert a numeric
	 * step index first, for example 3 to "3".
	 */
	String importedRHA_SharePointReplicaAutoconfigStep(String step,
			String operType);

	String importedRHA_SharePointReplicaAutoconfigWaitMessage();

	String importedRHA_ShowScenarioReportsButton();

	String importedRHA_SimulationString();

	/**
	 * directoriesTotal fills {0} and size fills {1}. Both are pre-formatted text, so for 12
	 * directories totalling 4 MB the caller passes "12" and a size string it built itself.
	 */
	String importedRHA_SizeFormat(String directoriesTotal, String size);

	String importedRHA_SkipButton();

	String importedRHA_SkipSynchronizationCheckBox();

	String importedRHA_snap_add_drive_dlg_lbl();

	String importedRHA_snap_add_drive_dlg_title();

	String importedRHA_snap_add_host_dlg_lbl_host();

	String importedRHA_snap_add_host_dlg_lbl_port();

	String importedRHA_snap_add_host_dlg_title();

	String importedRHA_snap_obj_name();

	String importedRHA_snap_view_btn_add();

	String importedRHA_snap_view_Col0();

	String importedRHA_snap_view_Col1();

	String importedRHA_snap_view_Col2();

	String importedRHA_snap_view_Col3();

	String importedRHA_snap_view_Col4();

	String importedRHA_snap_view_Col5();

	String importedRHA_snap_view_Col6();

	String importedRHA_snap_view_Col7();

	String importedRHA_snap_view_Col8();

	/**
	 * caption fills {0}.
	 */
	String importedRHA_snap_view_del_lock(String caption);

	String importedRHA_snap_view_del_warn();

	String importedRHA_snap_view_del_warn_title();

	String importedRHA_snap_view_False();

	String importedRHA_snap_view_lbl_replicas();

	String importedRHA_snap_view_lbl_snaps();

	String importedRHA_snap_view_True();

	String importedRHA_SnapshotToolbar();

	String importedRHA_SnapshotMenu();

	String importedRHA_SnapshotViewButton();

	String importedRHA_SpoolPath();

	String importedRHA_SpoolSize();

	String importedRHA_SQL_t();

	String importedRHA_SQLServerEventsCheck();

	String importedRHA_StandardButton();

	String importedRHA_StandardToolbar();

	String importedRHA_StandbyScGraphStr();

	String importedRHA_StandbyString();

	String importedRHA_StartApplicationScriptProperty();

	String importedRHA_StartDBLabel();

	String importedRHA_StartedBy();

	String importedRHA_StartedByField();

	String importedRHA_StartedCaption();

	String importedRHA_StartHostDiscoveryLabel();

	String importedRHA_StartInstallException();

	String importedRHA_StartReplicationAfterSynchronizationLabel();

	String importedRHA_StartStopLoggingButton();

	String importedRHA_StartTimeCaption();

	String importedRHA_StartTimeCheck();

	String importedRHA_StartVerifyException();

	String importedRHA_StartVerifyException2();

	String importedRHA_State();

	String importedRHA_StatisticsButton();

	String importedRHA_StatisticsMenu();

	/**
	 * attrName fills {0}.
	 */
	String importedRHA_StatisticsNotAvailableError(String attrName);

	String importedRHA_StatisticsPaneCaption();

	String importedRHA_StatisticsString();

	String importedRHA_Status();

	String importedRHA_StatusBarButton();

	String importedRHA_StatusBarText();

	String importedRHA_StatusCaption();

	String importedRHA_StatusErrorString();

	String importedRHA_StatusField();

	/**
	 * caption fills {0}. The not-installed variant just below takes no argument.
	 */
	String importedRHA_StatusInstalledString(String caption);

	String importedRHA_StatusNotInstalledString();

	String importedRHA_StatusWarningString();

	String importedRHA_StopApplicationScriptProperty();

	String importedRHA_StopButton();

	String importedRHA_StopDBLabel();

	String importedRHA_StopHostDiscoveryLabel();

	String importedRHA_StopManualTestWarning();

	/**
	 * scName fills {0}.
	 */
	String importedRHA_StopScenarioQuestion(String scName);

	String importedRHA_StopScenariosDlgText();

	String importedRHA_StoreInCDPCheck();

	String importedRHA_str_wiz_btn_a1();

	String importedRHA_str_wiz_btn_a2();

	String importedRHA_str_wiz_btn_a3();

	String importedRHA_str_wiz_btn_a4();

	/**
	 * installText fills {0}.
	 */
	String importedRHA_String12(String installText);

	/**
	 * appName fills {0} and rootType fills {1}.
	 */
	String importedRHA_String13(String appName, String rootType);

	/**
	 * applicationLabel fills {0}.
	 */
	String importedRHA_String14(String applicationLabel);

	String importedRHA_SpsConfigStep1_Disconnect();

	String importedRHA_SpsConfigStep3_Connect();

	String importedRHA_String2();

	String importedRHA_SpsConfigStep4_InstallService();

	String importedRHA_SpsConfigStep9_AAM();

	String importedRHA_SpsConfigStep12_SyncIIS();

	String importedRHA_String5();

	String importedRHA_SubnetMaskLabel();

	String importedRHA_SuccessCaption();

	String importedRHA_SuccessLabel();

	String importedRHA_SupportButton();

	String importedRHA_SupportURL();

	String importedRHA_SuspendHours();

	String importedRHA_SuspendIsAliveCheckButton();

	String importedRHA_SuspendMonitoringQuestion();

	String importedRHA_SuspendReplicationButton();

	String importedRHA_SwitchoverAutomaticallyOption();

	String importedRHA_SwitchoverInitiationFrame();

	String importedRHA_SwitchoverInProgressString();

	String importedRHA_SwitchoverManuallyOption();

	String importedRHA_SwitchoverProperties();

	String importedRHA_SwitchoverWarningLabel();

	String importedRHA_SyncHours();

	String importedRHA_Synchronization();

	String importedRHA_SynchronizationInProgressString();

	String importedRHA_SynchronizationMethodFrame();

	String importedRHA_SynchronizeButton();

	String importedRHA_SentData();

	String importedRHA_SystemEventsButton();

	String importedRHA_SystemEventsPaneCaption();

	String importedRHA_Tag_No();

	String importedRHA_Tag_Time();

	String importedRHA_TemlateProperties();

	String importedRHA_Template();

	String importedRHA_TemplateExportType();

	String importedRHA_TemplateName();

	String importedRHA_TemplatePropertiesCaption();

	String importedRHA_TemplatePropertiesListItem();

	String importedRHA_Templates();

	String importedRHA_TemplateSetup();

	String importedRHA_TemplateString();

	String importedRHA_TemplateType();

	String importedRHA_TermsAcceptedLabel();

	String importedRHA_ThisAccountLabel();

	String importedRHA_Time();

	String importedRHA_TimeBandSchedule();

	String importedRHA_TimeCaption();

	String importedRHA_TimeToSO1();

	String importedRHA_TimeToSO2();

	String importedRHA_Title_RecoveryPoints();

	String importedRHA_ToolsMenu();

	String importedRHA_TotalCaption();

	String importedRHA_TotalLabel();

	String importedRHA_TotalNumberOfInstallationsLabel();

	String importedRHA_True();

	String importedRHA_TypeNumberRequest();

	String importedRHA_UnableToBrowseDirsExc();

	String importedRHA_UnableToConnectToCS();

	String importedRHA_UnableToCreateNewScenExc();

	String importedRHA_UnableToExecuteMenuCommandExc();

	/**
	 * scenName fills {0}. The template variant below takes no argument, so it cannot name the
	 * template.
	 */
	String importedRHA_UnableToExportScenarioMessage(String scenName);

	String importedRHA_UnableToExportTemplateMessage();

	/**
	 * rootType fills {0}.
	 */
	String importedRHA_UnableToGetDriveListMessage(String rootType);

	/**
	 * rootType fills {0}, in the same slot as the drive-list message above.
	 */
	String importedRHA_UnableToGetRegKeysListMessage(String rootType);

	/**
	 * scName fills {0} and errorLine fills {1}. errorLine is inserted verbatim, so anything in it
	 * that looks like a placeholder is printed as written.
	 */
	String importedRHA_UnableToImportScenarioMessage(String scName,
			String errorLine);

	String importedRHA_UnableToLoadDirsBrowserData();

	/**
	 * parameterTitle fills {0}.
	 */
	String importedRHA_UnableToReadFileMessage(String parameterTitle);

	String importedRHA_UnableToReadPresXML();

	String importedRHA_UnableToRemoveDirExc();

	String importedRHA_UnableToRemoveHostExc1();

	/**
	 * scName fills {0} and errorLine fills {1}, the same layout as the import failure message
	 * under a separate key.
	 */
	String importedRHA_UnableToRemoveScenarioMessage(String scName, String errorLine);

	String importedRHA_UnableToRemoveScenExc();

	String importedRHA_UnableToRemoveScenFromGroupExc1();

	String importedRHA_UnableToRemoveScenGroupExc();

	String importedRHA_UnableToRunScenarioExc();

	String importedRHA_UnableToRunScenarioGroupExc();

	String importedRHA_UnableToSaveScenarioExc();

	String importedRHA_UnableToSaveScenarioGroupExc();

	String importedRHA_UnableToSetInstallationParametersError();

	String importedRHA_UnableToSetUserCredentialsError();

	String importedRHA_UnableToStopScenarioExc();

	String importedRHA_UnableToUpdateARCserveMessage();

	/**
	 * first to fourth fill {0} to {3} in order. The names carry no meaning, so what each slot
	 * holds is fixed only by the callers and the pattern, and the two must agree.
	 */
	String importedRHA_UnableToValidateScenarioError(String first,
			String second, String third, String fourth);

	/**
	 * Same four-slot layout as the scenario validation error, so a caller built for one can feed
	 * the other with the same argument order.
	 */
	String importedRHA_UnableToValidateScenarioGroupError(String first,
			String second, String third, String fourth);

	String importedRHA_undo_export_cvs();

	/**
	 * hostList fills {0}, already joined by the caller.
	 */
	String importedRHA_UninstallationString(String hostList);

	String importedRHA_UninstallCaption();

	String importedRHA_UninstallException();

	String importedRHA_UninstallingStatus();

	String importedRHA_UnlimitedProperty();

	String importedRHA_UnlimitedString();

	String importedRHA_UnmarkAllButton();

	String importedRHA_UnmountButton();

	String importedRHA_UnregisterStatusPanel();

	String importedRHA_UnsetButton();

	String importedRHA_UpdateARCserveBackupServerButton();

	String importedRHA_UpdateDataButton();

	String importedRHA_UseAccountExistingInsLabel();

	String importedRHA_UserCredentialsDescription();

	String importedRHA_UserCredentialsDialogTitle();

	String importedRHA_UserCredentialsDialogPromption();

	String importedRHA_UserCredentialsDialogTitle2();

	String importedRHA_UserCredentialsFrame();

	String importedRHA_UserCredentialsLabel();

	/**
	 * hostName fills {0}.
	 */
	String importedRHA_UserCredsCtrlTitle1(String hostName);

	/**
	 * hostName fills {0}. Title1 and Title2 are independent keys that take the same argument.
	 */
	String importedRHA_UserCredsCtrlTitle2(String hostName);

	String importedRHA_UserCredsDlgException();

	String importedRHA_UserDefinedScriptLabel();

	String importedRHA_UserNameLabel();

	String importedRHA_UserRights();

	String importedRHA_UserRightsField();

	String importedRHA_ValidEmailAddressRequest();

	String importedRHA_ValidResViewEmptyDir();

	String importedRHA_Value();

	String importedRHA_VerificationInProgressString();

	String importedRHA_VerificationResultsDialogTitle();

	/**
	 * hostList fills {0}, already joined by the caller as one String.
	 */
	String importedRHA_VerificationString(String hostList);

	String importedRHA_VerifyAgainCaption();

	String importedRHA_VerifyEngineOnHostsCheckBox();

	String importedRHA_VerifyingStatus();

	String importedRHA_Version4Warning();

	/**
	 * first, second and third fill {0}, {1} and {2}. If a caller splits a version string of the
	 * form x.y.z into parts, it passes "x", "y" and "z", and the pattern supplies the separators.
	 */
	String importedRHA_VersionLabel(String first, String second, String third);

	String importedRHA_VersionMismatchMsg1();

	String importedRHA_VersionMismatchMsg10();

	String importedRHA_VersionMismatchMsg11();

	String importedRHA_VersionMismatchMsg12();

	String importedRHA_VersionMismatchMsg13();

	String importedRHA_VersionMismatchMsg2();

	String importedRHA_VersionMismatchMsg3();

	String importedRHA_VersionMismatchMsg4();

	String importedRHA_VersionMismatchMsg5();

	String importedRHA_VersionMismatchMsg6();

	String importedRHA_VersionMismatchMsg7();

	String importedRHA_VersionMismatchMsg8();

	String importedRHA_VersionMismatchMsg9();

	String importedRHA_VfyResCorrect();

	String importedRHA_VfyResDisabled();

	String importedRHA_VfyResEnabled();

	String importedRHA_VfyResIncorrect();

	/**
	 * manager fills {0}.
	 */
	String importedRHA_VfyResManagedBy(String manager);

	String importedRHA_VfyResMounted();

	String importedRHA_VfyResNo();

	/**
	 * manager fills {0}, the same argument as the managed-by message.
	 */
	String importedRHA_VfyResNotManagedBy(String manager);

	String importedRHA_VfyResOff();

	String importedRHA_VfyResOn();

	String importedRHA_VfyResPrivate();

	String importedRHA_VfyResPublic();

	String importedRHA_VfyResServices();

	/**
	 * Numbered keys carry no meaning of their own, and Messages has no lookup by key string, so a
	 * numbered entry is reached only by calling its method; a caller cannot build the name by
	 * counting. Gaps in the numbers mean no method exists for those numbers.
	 */
	String importedRHA_VfyResString1();

	String importedRHA_VfyResString10();

	String importedRHA_VfyResString100();

	String importedRHA_VfyResString101();

	String importedRHA_VfyResString102();

	String importedRHA_VfyResString103();

	String importedRHA_VfyResString104();

	String importedRHA_VfyResString105();

	String importedRHA_VfyResString106();

	String importedRHA_VfyResString107();

	String importedRHA_VfyResString108();

	String importedRHA_VfyResString109();

	String importedRHA_VfyResString11();

	String importedRHA_VfyResString110();

	String importedRHA_VfyResString111();

	String importedRHA_VfyResString112();

	String importedRHA_VfyResString113();

	String importedRHA_VfyResString114();

	String importedRHA_VfyResString115();

	String importedRHA_VfyResString116();

	String importedRHA_VfyResString12();

	String importedRHA_VfyResString12a();

	String importedRHA_VfyResString14();

	String importedRHA_VfyResString15();

	String importedRHA_VfyResString16();

	String importedRHA_VfyResString17();

	String importedRHA_VfyResString18();

	String importedRHA_VfyResString2();

	String importedRHA_VfyResString20();

	String importedRHA_VfyResString21();

	String importedRHA_VfyResString22();

	/**
	 * value fills {0}. Among the numbered verification strings, only 23, 34 and 47 take an
	 * argument.
	 */
	String importedRHA_VfyResString23(String value);

	String importedRHA_VfyResString24();

	String importedRHA_VfyResString25();

	String importedRHA_VfyResString26();

	String importedRHA_VfyResString27();

	String importedRHA_VfyResString29();

	String importedRHA_VfyResString3();

	String importedRHA_VfyResString30();

	String importedRHA_VfyResString31();

	String importedRHA_VfyResString32();

	String importedRHA_VfyResString33();

	/**
	 * value fills {0}.
	 */
	String importedRHA_VfyResString34(String value);

	String importedRHA_VfyResString35();

	String importedRHA_VfyResString36();

	String importedRHA_VfyResString37();

	String importedRHA_VfyResString38();

	String importedRHA_VfyResString39();

	String importedRHA_VfyResString4();

	String importedRHA_VfyResString40();

	String importedRHA_VfyResString41();

	String importedRHA_VfyResString42();

	String importedRHA_VfyResString43();

	String importedRHA_VfyResString44();

	String importedRHA_VfyResString45();

	String importedRHA_VfyResString46();

	/**
	 * value fills {0}.
	 */
	String importedRHA_VfyResString47(String value);

	String importedRHA_VfyResString48();

	String importedRHA_VfyResString49();

	String importedRHA_VfyResString5();

	String importedRHA_VfyResString50();

	String importedRHA_VfyResString51();

	String importedRHA_VfyResString52();

	String importedRHA_VfyResString53();

	String importedRHA_VfyResString54();

	String importedRHA_VfyResString55();

	String importedRHA_VfyResString56();

	String importedRHA_VfyResString57();

	String importedRHA_VfyResString58();

	String importedRHA_VfyResString59();

	String importedRHA_VfyResString6();

	String importedRHA_VfyResString60();

	String importedRHA_VfyResString61();

	String importedRHA_VfyResString62();

	String importedRHA_VfyResString63();

	String importedRHA_VfyResString64();

	String importedRHA_VfyResString65();

	String importedRHA_VfyResString66();

	String importedRHA_VfyResString69();

	String importedRHA_VfyResString7();

	String importedRHA_VfyResString70();

	String importedRHA_VfyResString71();

	String importedRHA_VfyResString72();

	String importedRHA_VfyResString73();

	String importedRHA_VfyResString74();

	String importedRHA_VfyResString75();

	String importedRHA_VfyResString76();

	String importedRHA_VfyResString77();

	String importedRHA_VfyResString78();

	String importedRHA_VfyResString79();

	String importedRHA_VfyResString8();

	String importedRHA_VfyResString80();

	String importedRHA_VfyResString81();

	String importedRHA_VfyResString82();

	String importedRHA_VfyResString83();

	String importedRHA_VfyResString84();

	String importedRHA_VfyResString85();

	String importedRHA_VfyResString86();

	String importedRHA_VfyResString87();

	String importedRHA_VfyResString88();

	String importedRHA_VfyResString89();

	String importedRHA_VfyResString9();

	String importedRHA_VfyResString90();

	String importedRHA_VfyResString91();

	String importedRHA_VfyResString92();

	String importedRHA_VfyResString93();

	String importedRHA_VfyResString94();

	String importedRHA_VfyResString95();

	String importedRHA_VfyResString96();

	String importedRHA_VfyResString97();

	String importedRHA_VfyResString98();

	String importedRHA_VfyResString99();

	String importedRHA_VfyResUnknown();

	String importedRHA_VfyResUnmounted();

	String importedRHA_VfyResVersion();

	String importedRHA_VfyResYes();

	String importedRHA_ViewEventInOtherWindowButton();

	String importedRHA_ViewingToolbar();

	String importedRHA_ViewMenu();

	String importedRHA_ViewsToolbar();

	String importedRHA_ViewTypeLabel();

	String importedRHA_VirtualMachine();

	String importedRHA_VirtualNetworkonMaster();

	String importedRHA_VirtualNetworkonReplica();

	String importedRHA_VNEditingError();

	/**
	 * first fills {0} and second fills {1}.
	 */
	String importedRHA_VNEditingErrorInvalidSpecific(String first, String second);

	String importedRHA_VNEditingErrorVNREmpty();

	String importedRHA_WaitDefault();

	String importedRHA_WaitScenarioState();

	String importedRHA_WaitSwitchoverDefaults();

	String importedRHA_Warning_DisableRetainSystemStateProtection();

	String importedRHA_WarningMessageBoxTitle();

	String importedRHA_Welcome();

	String importedRHA_WizAR();

	String importedRHA_WizARCserve();

	String importedRHA_WizARCserveName();

	String importedRHA_WizCD();

	String importedRHA_WizCreateInGroup();

	String importedRHA_WizDR();

	String importedRHA_WizExchange20002003();

	String importedRHA_WizExchange55();

	String importedRHA_WizFileServer();

	String importedRHA_WizHA();

	String importedRHA_WizHostsPropText();

	String importedRHA_WizHostsPropText2();

	String importedRHA_WizHostsPropTitle();

	String importedRHA_WizIISServer();

	String importedRHA_WizMasterName();

	String importedRHA_WizNewScenLabel();

	String importedRHA_WizNewScenTemplLabel();

	String importedRHA_WizNewTemplLabel();

	String importedRHA_WizNone();

	String importedRHA_WizOracle();

	String importedRHA_WizPage1Text();

	String importedRHA_WizPage1Text2();

	String importedRHA_WizPage1Title();

	String importedRHA_WizPage2Text();

	String importedRHA_WizPage2Text2();

	String importedRHA_WizPage2Text3();

	String importedRHA_WizPage2Title();

	String importedRHA_WizPage3Text();

	String importedRHA_WizPage3Text2();

	String importedRHA_WizPage3Title();

	String importedRHA_WizPage4Title();

	String importedRHA_WizPage5Title();

	String importedRHA_WizPage6Text();

	String importedRHA_WizPage6Text2();

	String importedRHA_WizPage6Text3();

	String importedRHA_WizPage6Title();

	String importedRHA_WizRepAutoconfigExplCommon();

	/**
	 * version fills {0}. It is text, so it appears exactly as passed.
	 */
	String importedRHA_WizRepAutoconfigExplExch(String version);

	String importedRHA_WizRepAutoconfigExplIIS();

	String importedRHA_WizRepAutoconfigExplOracle();

	String importedRHA_WizRepAutoconfigExplSharePoint();

	String importedRHA_WizRepAutoconfigExplSQL();

	/**
	 * first fills {0}.
	 */
	String importedRHA_WizRepAutoconfigLabel(String first);

	/**
	 * first fills {0}. The Timeout and Wait pairs differ only by key and take the same arguments,
	 * so a caller can switch from one to the other without reshaping them.
	 */
	String importedRHA_WizRepAutoconfigMsgCompareTimeout(String first);

	/**
	 * first fills {0}.
	 */
	String importedRHA_WizRepAutoconfigMsgCompareWait(String first);

	/**
	 * first fills {0} and second fills {1}.
	 */
	String importedRHA_WizRepAutoconfigMsgConfigureTimeout(String first, String second);

	/**
	 * first fills {0} and second fills {1}, the same layout as the configure timeout message.
	 */
	String importedRHA_WizRepAutoconfigMsgConfigureWait(String first, String second);

	/**
	 * first fills {0} and second fills {1}.
	 */
	String importedRHA_WizRepAutoconfigMsgDifference(String first, String second);

	/**
	 * first fills {0}.
	 */
	String importedRHA_WizRepAutoconfigMsgIdentical(String first);

	/**
	 * first fills {0} and second fills {1}.
	 */
	String importedRHA_WizRepAutoconfigMsgUnable(String first, String second);

	String importedRHA_WizRepAutoconfigSourceCol0();

	String importedRHA_WizRepAutoconfigTargetCol0();

	String importedRHA_WizRepAutoconfigTargetCol1();

	String importedRHA_WizReplicaName();

	String importedRHA_WizRepRootDirText();

	String importedRHA_WizRepRootDirTitle();

	String importedRHA_WizScenarioName();

	String importedRHA_WizScenCreationExc();

	String importedRHA_WizScenPropText();

	String importedRHA_WizScenPropText2();

	String importedRHA_WizScenPropTitle();

	String importedRHA_WizScenVerExpl();

	String importedRHA_WizScenVerExpl2();

	String importedRHA_WizScenVerTitle();

	String importedRHA_WizSelectProductType();

	String importedRHA_WizSelectServerType();

	String importedRHA_WizSharePoint();

	String importedRHA_WizSQLServer();

	String importedRHA_WizStepsLabel();

	String importedRHA_WizStepsName();

	String importedRHA_WizSwPropsExpl();

	String importedRHA_WizSwPropsLabel();

	String importedRHA_WizSwPropsRunAuto();

	String importedRHA_WizSwPropsRunAutoExpl();

	String importedRHA_WizSwPropsRunAutoTitle();

	String importedRHA_WizSwPropsRunExpl();

	String importedRHA_WizSwPropsRunLabel();

	String importedRHA_WizSwPropsRunManual();

	String importedRHA_WizSwPropsRunSwAuto();

	String importedRHA_WizSwPropsRunSwAutoExpl();

	String importedRHA_WizSwPropsRunSwAutoTitle();

	String importedRHA_WizSwPropsRunSwManual();

	String importedRHA_WizSwPropsRunWarn();

	String importedRHA_WizTabKeyNotFoundExc();

	String importedRHA_WizTasksOnReplica();

	String importedRHA_WizTemplateComments();

	String importedRHA_WizTemplateName();

	String importedRHA_WizTemplComments();

	String importedRHA_WizTemplName();

	String importedRHA_WizTemplType();

	String importedRHA_WizWithAR();

	String importedRHA_YesAllButtonText();

	String importedRHA_YesButtonText();

	String importedRHA_ScheduledSyncInHa();

	String importedRHA_FailedImportUsers();

	String importedRHA_UnabletoSetRights();

	String importedRHA_UnabletoGetRights();

	String importedRHA_ACLFailedToChangeSUGroup();

	String importedRHA_DeleteManagedIPText();

	String importedRHA_BandwidthDialogExplainText1();

	String importedRHA_BandwidthValuesLabel();

	String importedRHA_BandwidthHours();

	String importedRHA_ShowIPs();

	String importedRHA_DiscoverHostIPs();

	String importedRHA_DiscoverHostNames();

	String importedRHA_AboutButton();

	String importedRHA_FilterEventApplyToNew();

	String importedRHA_FilterEventDays();

	String importedRHA_FilterEventExcludeOlder();

	String importedRHA_FilterEventHours();

	String importedRHA_FilterEventMonths();

	String importedRHA_FilterEventTimeAgo();

	String importedRHA_FilterEventWordorPhrase();

	String importedRHA_FilterEventCaption();

	String importedRHA_URGroupName();

	String importedRHA_URGroupNameColumn();

	String importedRHA_URGroupsOnCS();

	String importedRHA_URSUCaption();

	String importedRHA_URUserListDialogCaption();

	String importedRHA_URUserName();

	String importedRHA_URSetUserRightsCaption();

	String importedRHA_URUserRight();

	String importedRHA_CheckAllMasterHosts();

	String importedRHA_CheckAllReplicaHosts();

	String importedRHA_InputBoxCaption();

	String importedRHA_FQNameNeedManualEdit();

	String importedRHA_VNMappingsNeedManualEdit();

	String importedRHA_EventFilterMenu();

	String importedRHA_SetSuperuserGroupMenu();

	String importedRHA_SetUserRightsMenu();

	String importedRHA_vCenterApplication();

	String importedRHA_RegKeysNotSelected();

	String importedRHA_AllPoints();

	String importedRHA_CSPoints();

	String importedRHA_Data();

	String importedRHA_FilePoints();

	String importedRHA_Log();

	String importedRHA_MSSQLString();

	String importedRHA_ProgressMessage();

	/**
	 * scenarioName fills {0}.
	 */
	String importedRHA_StopCDPWarning(String scenarioName);

	String importedRHA_VCenterServer();

	String importedRHA_HyperVScenarioGroupLabel();

	String importedRHA_Sequence();

	String importedRHA_HostIPsLabelToolTip();

	String importedRHA_HostNameLabelToolTip();

	String importedRHA_SpsReplicaConfigPrompt();

	String importedRHA_SpsConfigStep10_Rename();

	String importedRHA_SpsConfigStep11_SyncReg();

	String importedRHA_SpsConfigStep13_Finalize();

	String importedRHA_SpsConfigStep2_Standalone();

	String importedRHA_SpsConfigStep5_SecureRes();

	String importedRHA_SpsConfigStep6_InstallFeature();

	String importedRHA_SpsConfigStep7_Provision();

	String importedRHA_SpsConfigStep8_ConfigService();

	String importedRHA_ValueDefaultSizeWin2k3();

	String importedRHA_ValueDefaultSizeWin2k8();

	String importedRHA_ValueDefaultSizeWinxp();

	String importedRHA_ValueDefaultSpoolSize();

	/**
	 * errMsg fills {0}. CopyEventsToCSVFailure takes its error text the same way under a different
	 * key.
	 */
	String importedRHA_CopyEventsToClipBoardFailure(String errMsg);

	String importedRHA_HostNameViewCombo();

	String importedRHA_IPViewCombo();

	String importedRHA_ContextMenuAutoHide();

	String importedRHA_ContextMenuDockable();

	String importedRHA_ContextMenuFloating();

	String importedRHA_ContextMenuHide();

	String importedRHA_rrw_reg_synchro_cb();

	String importedRHA_BandwidthDialogExplainText2();

	String importedRHA_BandwidthDialogExplainText3();

	String importedRHA_BandwidthDialogExplainText4();

	String importedRHA_CannotBeLongThan();

	/**
	 * productName fills {0}. AutoDiscoveryExplain earlier takes three arguments, so the two cannot
	 * stand in for each other.
	 */
	String importedRHA_AutoDiscoveryExplain1(String productName);

	String importedRHA_Nox64Keys();

	String importedRHA_Completed();

	/**
	 * dataPath fills {0}. A path's backslashes pass through unchanged, since arguments are never
	 * parsed as patterns.
	 */
	String importedRHA_DataPath(String dataPath);

	String importedRHA_Failed();

	String importedRHA_GeneralInfo();

	String importedRHA_LocalSystem();

	/**
	 * logPath fills {0}.
	 */
	String importedRHA_LogPath(String logPath);

	String importedRHA_ChangedString();

	/**
	 * productName fills {0}.
	 */
	String importedRHA_CurVerisionWarning(String productName);

	/**
	 * warning fills {0}.
	 */
	String importedRHA_WarnAutoconfigExch(String warning);

	String importedRHA_VirtualMachineDoesNotExistAnymore();

	/**
	 * applicationName fills {0}.
	 */
	String importedRHA_StatusInstallFinish(String applicationName);

	String importedRHA_SchedulingReplication();

	String importedRHA_EDBFilePathString();

	String importedRHA_LogFilePathString();

	String importedRHA_MicrosoftExchangeServerString();

	String importedRHA_STMFilePathString();

	String importedRHA_SystemPathString();

	String importedRHA_WizCDPPropsGetInstError();

	String importedRHA_VfyConfigDB();

	String importedRHA_VfySpsConfigured();

	String importedRHA_VfySharePointServer();

	String importedRHA_VfySPSDBRole();

	String importedRHA_VfySPSServerType();

	String importedRHA_VfySPSVersion();

	String importedRHA_VfySPSWfeRole();

	String importedRHA_VfyDBServer();

	String importedRHA_HostValidResViewString();

	String importedRHA_HostComponentsRoles();

	String importedRHA_HostMappingEmptyString();

	String importedRHA_InformationStoreString();

	/**
	 * hostName fills {0}.
	 */
	String importedRHA_WizHostnameCanNotResolve(String hostName);

	String importedRHA_CSReportsString();

	String importedRHA_CSScenariosString();

	String importedRHA_CSTemplatesString();

	String importedRHA_SharePointDataFilesString();

	String importedRHA_SharePointDefaultWebSiteString();

	String importedRHA_SharePointiWebServerExtensionsString();

	String importedRHA_SharePointOfficeServerWebServicesString();

	String importedRHA_SharePointTransactionLogString();

	String importedRHA_SharePointWebPartResources();

	String importedRHA_SQLmasterString();

	String importedRHA_UnixWarning();

	String importedRHA_RestoreAppData();

	String importedRHA_RestoreSysState();

	String importedRHA_AdminString();

	String importedRHA_CommonString();

	String importedRHA_ConsoleServiceFolderString();

	String importedRHA_ConsoleServiceSupportFolderString();

	String importedRHA_ControlFiles();

	String importedRHA_FileString();

	String importedRHA_LogFilesString();

	String importedRHA_ParameterFileString();

	String importedRHA_PasswordFileString();

	String importedRHA_TableSpacesString();

	String importedRHA_TimeoutStatus();

	String importedRHA_VerificationTimeoutString();

	String importedRHA_ReceivedData();

	String importedRHA_ReceivedFiles();

	String importedRHA_SentFiles();

	String importedRHA_Uninstall4ver();

	String importedRHA_ShowRILogButton();

	String importedRHA_ProxyPort();

	String importedRHA_RecommendedLabel();

	String importedRHA_Version4Port();

	String importedRHA_RejectSamePorts();

	String importedRHA_VfyResString120();

	String importedRHA_VfyResString121();

	String importedRHA_CancelSwitchover();

	/**
	 * groupName fills {0} and scenName fills {1}. GroupNeedSave and ScenarioNeedSave below each
	 * cover one of these alone.
	 */
	String importedRHA_GroupAndScenarioNeedSave(String groupName,
			String scenName);

	/**
	 * groupName fills {0}.
	 */
	String importedRHA_GroupNeedSave(String groupName);

	/**
	 * groupName fills {0}.
	 */
	String importedRHA_GroupNotAllowScenAddIn(String groupName);

	/**
	 * groupName fills {0} and groupProuctType fills {1}.
	 */
	String importedRHA_GroupProductCheckForAddScenario(String groupName,
			String groupProuctType);

	/**
	 * groupName fills {0}, groupProuctType fills {1} and scenName fills {2}. The add-scenario
	 * variant uses the same first two slots.
	 */
	String importedRHA_GroupProductCheckForConvert(String groupName,
			String groupProuctType, String scenName);

	String importedRHA_GroupProperties();

	/**
	 * scenGroupName fills {0}.
	 */
	String importedRHA_GroupReadyToRun(String scenGroupName);

	String importedRHA_GroupStatisticText();

	String importedRHA_GroupVerifyFailed();

	String importedRHA_GroupVerifySuccessForRun();

	String importedRHA_GroupVerifySuccessForWizard();

	String importedRHA_DefaultGroupNotForDistributedApp();

	String importedRHA_NormalGroupConvertedToDistributedGroup();

	String importedRHA_HostDetails();

	String importedRHA_HostRelationship();

	String importedRHA_HostsRelationship();

	/**
	 * groupName fills {0}.
	 */
	String importedRHA_HostsRelationshipExplainText(String groupName);

	String importedRHA_HostsRelationshipTitle();

	String importedRHA_Move();

	String importedRHA_MoveMenu();

	String importedRHA_MoveTo();

	/**
	 * groupName fills {0}.
	 */
	String importedRHA_PerformGroupSwitchoverQuestion(String groupName);

	String importedRHA_ReSelectGroup();

	String importedRHA_SameDepend();

	/**
	 * scenName fills {0}.
	 */
	String importedRHA_ScenarioNeedSave(String scenName);

	/**
	 * groupName fills {0}.
	 */
	String importedRHA_StopScenarioGroupQuestion(String groupName);

	/**
	 * groupName fills {0} and scenName fills {1}.
	 */
	String importedRHA_StopScenarioInGroupQuestion(String groupName,
			String scenName);

	/**
	 * groupName fills {0}.
	 */
	String importedRHA_UnableToSwitchoverGroup(String groupName);

	String importedRHA_WaitGroupState();

	String importedRHA_WinGrpVerExp2();

	String importedRHA_WinGrpVerExpl();

	String importedRHA_WizGroupPropText();

	String importedRHA_WizGroupPropTitle();

	String importedRHA_WizGroupVerTitle();

	String importedRHA_MasterlNetworkAdapter();

	String importedRHA_PhysicalMachine();

	String importedRHA_ReplicaNetworkAdapter();

	/**
	 * replicaName fills {0}.
	 */
	String importedRHA_VMLocalDir(String replicaName);

	String importedRHA_VolumesOnPhysicalMachine();

	String importedRHA_P2V_t();

	String importedRHA_VolumeSetting();

	/**
	 * Four slots in order: masterVDAdapter fills {0}, replicaVNAdapter fills {1}, mailAddress
	 * fills {2} and replicaVNAdapterName fills {3}. Passing them in another order shifts each
	 * value by position, not by name.
	 */
	String importedRHA_VNEditingErrorMappingToSame(String masterVDAdapter, String replicaVNAdapter, String mailAddress, String replicaVNAdapterName);

	String importedRHA_VNEditingErrorNoMappedAdapter();

	String importedRHA_VolumeSynchronizationOption();

	String importedRHA_GroupVerificationSuccess();

	String importedRHA_WarnAutoConfMBX();

	String importedRHA_WarnAutoConfSG();

	String importedRHA_AllServiceRadio();

	String importedRHA_CheckAllServiceButton();

	String importedRHA_CurrentSelectedServiceNumber();

	String importedRHA_CustomizeServiceManagement();

	String importedRHA_MailSettings();

	String importedRHA_FilterByServiceType();

	String importedRHA_MonitoredServiceRadio();

	String importedRHA_SelectMonitorService();

	String importedRHA_BackupVituralMachines();

	String importedRHA_BackupVMSelectionDlgTitle();

	String importedRHA_WizardHBBUCaption();

	String importedRHA_COLVMCaption();

	String importedRHA_COLPolicyName();

	String importedRHA_COLProxyName();

	String importedRHA_UnCheckAllServiceButton();

	String importedRHA_ADTMap_AddButton();

	String importedRHA_ADTMap_ApplyMasterAdapternfo();

	String importedRHA_ADTMap_CustAdapterInfo();

	String importedRHA_ADTMap_DHCPEnabled();

	String importedRHA_ADTMap_Dlg();

	String importedRHA_ADTMap_DNS();

	String importedRHA_ADTMap_DNSColumn();

	String importedRHA_ADTMap_DNSWINSTab();

	String importedRHA_ADTMap_Gateways();

	String importedRHA_ADTMap_InputDNS();

	String importedRHA_ADTMap_InputGateway();

	String importedRHA_ADTMap_InputIP();

	String importedRHA_ADTMap_InputMask();

	String importedRHA_ADTMap_IPColumn();

	String importedRHA_ADTMap_IPs();

	String importedRHA_ADTMap_IPSettingTab();

	String importedRHA_ADTMap_MaskColumn();

	String importedRHA_ADTMap_MasterColumn();

	String importedRHA_ADTMap_MasterInfo();

	String importedRHA_ADTMap_Note();

	/**
	 * master fills {0}.
	 */
	String importedRHA_ADTMap_OnlyAllowApplyPromption(String master);

	String importedRHA_ADTMap_PrimaryWins();

	String importedRHA_ADTMap_RemoveButton();

	String importedRHA_ADTMap_ReplicaColumn();

	String importedRHA_ADTMap_ReplicaSettingMethod();

	String importedRHA_ADTMap_SecondaryWins();

	String importedRHA_ADTMap_SelectSettingMethodPromption();

	String importedRHA_ADTMap_SetMappingPromption();

	String importedRHA_ADTMap_Wins();

	String importedRHA_DiscoveredService();

	String importedRHA_Serivce_LogOnAs();

	String importedRHA_Service_Description();

	String importedRHA_Service_DisplayName();

	String importedRHA_Service_LogOn();

	String importedRHA_Service_Name();

	String importedRHA_Service_StartUpType();

	String importedRHA_Service_Status();

	String importedRHA_ConvertGroup();

	String importedRHA_ConvertGroup2();

	/**
	 * groupName fills {0}.
	 */
	String importedRHA_ConvertGroupMsgBoxConfirm1(String groupName);

	/**
	 * groupName fills {0}, the same argument as the first confirmation under its own key.
	 */
	String importedRHA_ConvertGroupMsgBoxConfirm2(String groupName);

	String importedRHA_UnableToConvertGroup();

	/**
	 * groupName fills {0}.
	 */
	String importedRHA_SaveGroupPromptBeforeAddScenario(String groupName);

	/**
	 * groupName fills {0} and scenarioName fills {1}.
	 */
	String importedRHA_SaveGroupPromptBeforeRemoveScenario(String groupName,
			String scenarioName);

	String importedRHA_NewSitesCheckBox();

	String importedRHA_SkipConfig();

	String importedRHA_ServiceCheckAllPromption();

	/**
	 * groupName fills {0}.
	 */
	String importedRHA_SaveGrpCfgBeforeRun(String groupName);

	/**
	 * groupName fills {0} and modifiedScenariosList fills {1} as one pre-joined String. For
	 * scenarios s1 and s2 a caller might pass "s1, s2".
	 */
	String importedRHA_SaveScenariosAndGrpBeforeRun(String groupName,
			String modifiedScenariosList);

	/**
	 * groupName fills {0}.
	 */
	String importedRHA_SaveScenariosBeforeRun(String groupName);

	String importedRHA_HBBUHOSTWizards();

	String importedRHA_HBBUHOSTWizardsExplain();

	String importedRHA_OOBSyncManager();

	String importedRHA_OOBSkipDifferenceReport();

	String importedRHA_OOBSkipDifferenceReportDesc();

	String importedRHA_OOBSync();

	String importedRHA_OOBSyncDesc();

	String importedRHA_OOBSyncDeleteVSS();

	String importedRHA_OOBSyncManagerSummary();

	String importedRHA_OOBSyncOperations();

	String importedRHA_OOBSyncVerifyDataOpt();

	String importedRHA_OOBSyncVerifyDataOptDesc();

	String importedRHA_WizRepAutoconfigExplMBX();

	String importedRHA_WizRepAutoconfigExplSG();

	/**
	 * host fills {0}.
	 */
	String importedRHA_AuthenticatedFailedPrompt(String host);

	/**
	 * host fills {0}.
	 */
	String importedRHA_FailedToFindVMSavingDir(String host);

	/**
	 * host fills {0}.
	 */
	String importedRHA_FailedToGetVolumeInfo(String host);

	String importedRHA_LatestSystemStatus();

	String importedRHA_LoadingVolumeInformation();

	String importedRHA_P2VAccessIsDenied();

	String importedRHA_P2VInfo_64OS();

	String importedRHA_P2VInfo_Adapter();

	String importedRHA_P2VInfo_AdapterID();

	String importedRHA_P2VInfo_AdapterInfo();

	String importedRHA_P2VInfo_AdapterName();

	String importedRHA_P2VInfo_BasicInfo();

	String importedRHA_P2VInfo_BootVolume();

	String importedRHA_P2VInfo_ClusterSize();

	String importedRHA_P2VInfo_FSType();

	String importedRHA_P2VInfo_Gateways();

	String importedRHA_P2VInfo_HyperVInstalled();

	String importedRHA_P2VInfo_IPAddress();

	String importedRHA_P2VInfo_IPs();

	String importedRHA_P2VInfo_MACAddr();

	String importedRHA_P2VInfo_MountPoint();

	String importedRHA_P2VInfo_OsInfo();

	String importedRHA_P2VInfo_SMSSVersion();

	String importedRHA_P2VInfo_Subnets();

	String importedRHA_P2VInfo_SystemVolume();

	String importedRHA_P2VInfo_Volume();

	String importedRHA_P2VInfo_VolumeFreeSize();

	String importedRHA_P2VInfo_VolumeInfo();

	String importedRHA_P2VInfo_VolumeLabel();

	String importedRHA_P2VInfo_VolumeName();

	String importedRHA_P2VInfo_VolumeTotalSize();

	String importedRHA_P2VRecoveryHost();

	/**
	 * host fills {0}.
	 */
	String importedRHA_P2VRecoveryHostAuthentication(String host);

	/**
	 * replicaName fills {0}.
	 */
	String importedRHA_P2VRecoveryHostExplain(String replicaName);

	String importedRHA_P2VRecoveryHostTitle();

	String importedRHA_P2VServerUnavaliable();

	String importedRHA_P2VSpecifyVMLocalDir();

	String importedRHA_P2VStartEngineInstallation();

	String importedRHA_P2VStartEngineVerification();

	String importedRHA_P2VSummary();

	String importedRHA_P2VTimeOut();

	String importedRHA_P2VVMSavingLocalDir();

	String importedRHA_P2VVMSavingLocalDirPrompt();

	String importedRHA_P2VVolumeSettingExplain();

	String importedRHA_Service_AllService();

	/**
	 * adapter fills {0}.
	 */
	String importedRHA_TargetAdapterSameError(String adapter);

	String importedRHA_VolumeToBeProtected();

	String importedRHA_P2VRecoveryCauseShutdown();

	String importedRHA_P2VRecoveryCauseShutdownNote();

	String importedRHA_RecoveryPointSelectExplain();

	String importedRHA_SnapshotNameCaption();

	String importedRHA_SnapshotTimeCaption();

	String importedRHA_P2VInfo_CPUCore();

	String importedRHA_P2VInfo_MemorySize();

	String importedRHA_P2VRecoveryHostOrIP();

	String importedRHA_P2VPerformSwitchoverNetworkHint();

	String importedRHA_CRMApplication();

	String importedRHA_CRMServer();

	String importedRHA_MasterReadyString();

	String importedRHA_ReplicaReadyString();

	String importedRHA_TimeToIsAlive();

	String importedRHA_ReGetVolumeInfo();

	/**
	 * first fills {0} and second fills {1}.
	 */
	String importedRHA_Title_root_dirs(String first, String second);

	/**
	 * first, second and third fill {0} to {2}.
	 */
	String importedRHA_PropComboMasterString(String first, String second, String third);

	/**
	 * Same three-slot layout as the master combo string, so the master and replica entries can be
	 * built from matching arguments.
	 */
	String importedRHA_PropComboReplicaString(String first, String second, String third);

	/**
	 * groupName fills {0}.
	 */
	String importedRHA_SaveGroupQuestion(String groupName);

	/**
	 * hostName fills {0}. The no-argument variant earlier cannot name the host.
	 */
	String importedRHA_VolumesOnPhysicalMachineWithHostName(String hostName);

	String importedRHA_WizP2VRecoveryPageText();

	String importedRHA_WizP2VRecoveryPageTitle();

	String importedRHA_WizP2VScenVerTitle();

	String importedRHA_AutoConfigureDone();

	String importedRHA_WizRepAutoconfigExplvCenter();

	String importedRHA_AutoCompareInProgress();

	String importedRHA_AutoConfigureInProgress();

	String importedRHA_AutoDiscoveryFailed();

	String importedRHA_P2VInfo_HALType();

	String importedRHA_SelectRepToAR();

	String importedRHA_SelectRepToRestore();

	String importedRHA_SelectRepToSuspend();

	String importedRHA_StartReplicaCaption();

	String importedRHA_String_DefaultScenarioNameHyperV();

	String importedRHA_CouldNotEditPNMappings();

	String importedRHA_NoHyperVPNonReplicaExplanation();

	String importedRHA_PNMappingsNeedManualEdit();

	String importedRHA_ClickToEditPNMappings();

	String importedRHA_MappingAssigned();

	String importedRHA_MappingAssignedChanged();

	String importedRHA_P2VVMChangeFolderPrompt();

	String importedRHA_P2VVMFolderPrompt();

	String importedRHA_P2VVMResourcePoolPrompt();

	String importedRHA_P2VVMStoragePrompt();

	String importedRHA_VirtualPlatformType();

	String importedRHA_VirtualPlatform();

	String importedRHA_VirtualAppliance();

	String importedRHA_LoadingDataCenterInfo();

	String importedRHA_LoadingResourcePoolInfo();

	String importedRHA_ReGetDataCenterInfo();

	String importedRHA_ReGetResourceInfo();

	String importedRHA_LoadingDataStorage();

	String importedRHA_ReGetDataStorageInfo();

	String importedRHA_P2VApplianceServerLabel();

	String importedRHA_P2VDataStorageSelection();

	String importedRHA_P2VESXType();

	String importedRHA_P2VGroupOption();

	String importedRHA_P2VHostName();

	String importedRHA_P2VHostNamePageTitle();

	String importedRHA_P2VHyperVServerLabel();

	String importedRHA_P2VHyperVType();

	String importedRHA_P2VPlatformServerLabel();

	String importedRHA_P2VReplicaSettingGroup();

	String importedRHA_P2VResourcePoolPageExplain();

	String importedRHA_P2VResourcePoolPageTitle();

	String importedRHA_P2VResourcePoolSelection();

	String importedRHA_P2VServerTypeLabel();

	String importedRHA_P2VSSLConnection();

	String importedRHA_P2VStorageColumn_Access();

	String importedRHA_P2VStorageColumn_Capacity();

	String importedRHA_P2VStorageColumn_Description();

	String importedRHA_P2VStorageColumn_Free();

	String importedRHA_P2VStorageColumn_Name();

	String importedRHA_P2VStorageColumn_Provisioned();

	String importedRHA_P2VStorageColumn_Shared();

	String importedRHA_P2VStorageColumn_Shared_No();

	String importedRHA_P2VStorageColumn_Shared_Yes();

	String importedRHA_P2VStorageColumn_Size();

	String importedRHA_P2VStorageColumn_Thin_Provisioning();

	String importedRHA_P2VStorageColumn_Type();

	String importedRHA_P2VStorageColumn_Usage();

	String importedRHA_P2VStorageColumn_Virtual_Allocation();

	String importedRHA_P2VStoragePageExplain();

	String importedRHA_P2VStoragePageTitle();

	String importedRHA_P2VVDPath();

	String importedRHA_P2VVolumeGroup();

	String importedRHA_P2VvSphereType();

	String importedRHA_P2VWithClusterOption();

	String importedRHA_P2VWithProvisionOption();

	String importedRHA_P2VWizardCaption();

	String importedRHA_P2VXENType();

	String importedRHA_WizP2VHostPageText2();

	String importedRHA_WizP2VHostPageText1();

	String importedRHA_WizP2VHostPageText3();

	String importedRHA_P2VHostServerPageExplain();

	String importedRHA_P2VHostServerPageTitle();

	String importedRHA_P2VHostServerSelection();

	String importedRHA_HypervFolderName();

	String importedRHA_HyperFolderValue();

	String importedRHA_MasterPortLabel();

	String importedRHA_ReplicaPortLabel();

	String importedRHA_Service_Commands();

	String importedRHA_SelectionModel();

	String importedRHA_Service_IsCritical();

	String importedRHA_Service_StartOrder();

	String importedRHA_Service_ManagedServices();

	String importedRHA_Service_NotExist();

	String importedRHA_Service_UnManagedServices();

	String importedRHA_BuiltinServiceNumber();

	String importedRHA_BrowseServicesButton();

	String importedRHA_BrowseBackupVMsButton();

	String importedRHA_NotSetText();

	/**
	 * appName fills {0}.
	 */
	String importedRHA_ServiceDiscoveryExplain(String appName);

	String importedRHA_ServiceDiscoveryTitle();

	String importedRHA_ServiceSettingExplain();

	String importedRHA_ServiceSettingTitle();

	String importedRHA_MasterServices();

	String importedRHA_FarmPassphrase();

	String importedRHA_SPSAutoCfgNeedCred();

	String importedRHA_SPSAutoCfgNeedFarmPhrase();

	String importedRHA_ShrpntSdalnAtcfgTip();

	String importedRHA_AddCloudAccount();

	String importedRHA_AMI_Amazon();

	String importedRHA_AMI_Owned();

	String importedRHA_AvgCPUUtilizationPercent();

	String importedRHA_AvgDiskReadsBytes();

	String importedRHA_AvgDiskWritesBytes();

	String importedRHA_Button_SaveKeyPair();

	String importedRHA_CLOUD_PROXY_AUTH_TEXT();

	String importedRHA_CLOUD_PROXY_FAILURE();

	String importedRHA_CLOUD_PROXY_PASSWORD();

	String importedRHA_CLOUD_PROXY_PORT();

	String importedRHA_CLOUD_PROXY_SERVER();

	String importedRHA_CLOUD_PROXY_TEXT();

	String importedRHA_CLOUD_PROXY_TITLE();

	String importedRHA_CLOUD_PROXY_USERNAME();

	String importedRHA_CloudAccessKeyID();

	String importedRHA_CloudAccount();

	String importedRHA_CloudAccountConfigFail();

	String importedRHA_CloudChangeRegionFailure();

	String importedRHA_CloudCreateInstanceWaitMessage();

	String importedRHA_CloudDeleteAccountQuestion();

	String importedRHA_CloudDeleteInstance();

	String importedRHA_CloudStartInstanceQuestion();

	String importedRHA_CloudEnableProxy();

	String importedRHA_CloudLocationsPaneCaption();

	String importedRHA_CloudProviderLabel();

	String importedRHA_CloudProxyLabel();

	String importedRHA_CloudSecretAccessKey();

	String importedRHA_CloudStartInstance();

	String importedRHA_CloudStopInstance();

	String importedRHA_CloudString();

	String importedRHA_CLoudViewButton();

	String importedRHA_CloudWaitCollectInfo();

	String importedRHA_COL_AMI_Id();

	String importedRHA_COL_AMI_Name();

	String importedRHA_COL_Block();

	String importedRHA_COL_AMI_Description();

	String importedRHA_COL_Id();

	String importedRHA_COL_Instance();

	String importedRHA_COL_IP();

	String importedRHA_COL_KeyPairName();

	String importedRHA_COL_LifeCycle();

	String importedRHA_COL_Monitoring();

	String importedRHA_COL_Name();

	String importedRHA_COL_PlacementGroup();

	String importedRHA_COL_PublicDNS();

	String importedRHA_COL_Root_Device();

	String importedRHA_COL_SecurityGroup();

	String importedRHA_COL_Type();

	String importedRHA_COL_Virtualization();

	String importedRHA_COL_Zone();

	String importedRHA_DeleteCloudAccount();

	String importedRHA_InsertCloudHostButton();

	String importedRHA_InstanceCreationWizardTitle();

	String importedRHA_InstanceReview();

	String importedRHA_InstanseDetail();

	String importedRHA_Label_AvailableZone();

	String importedRHA_Label_ChooseAMI();

	String importedRHA_Label_ChooseKeypairs();

	String importedRHA_Label_CreateKeypair();

	String importedRHA_Label_InstanceReview();

	String importedRHA_Label_InstanceType();

	String importedRHA_Label_KernelID();

	String importedRHA_Label_Keypair();

	String importedRHA_Label_KeypairName();

	String importedRHA_Label_Monitoring();

	String importedRHA_Label_NumInstance();

	String importedRHA_Label_RAMID();

	String importedRHA_Label_SecurityGroup();

	String importedRHA_Label_UserData();

	String importedRHA_Label_Viewing();

	String importedRHA_Label_Zone();

	String importedRHA_MaxNetworkInBytes();

	String importedRHA_MaxNetworkOutBytes();

	String importedRHA_Message_CreateKeyPair();

	String importedRHA_PublicNetwork();

	String importedRHA_Radio_ChooseKeypairs();

	String importedRHA_Radio_ChooseSecurityGroup();

	String importedRHA_Radio_CreateKeyPairs();

	String importedRHA_ReplicaToCloudCheckBox();

	String importedRHA_SelectAMI();

	String importedRHA_SelectConnection();

	String importedRHA_SelectKeypairs();

	String importedRHA_SelectSecurityGroup();

	String importedRHA_String_ChooseAMI();

	String importedRHA_String_CreatKeypairDescription();

	String importedRHA_String_InstanceDetail();

	String importedRHA_String_KeyPairDescription();

	String importedRHA_String_LaunchNewInstance();

	String importedRHA_String_Review();

	String importedRHA_String_SecurityGroup();

	String importedRHA_String_SelectCloudAccount();

	String importedRHA_String_SelectExistingInstance();

	String importedRHA_Tab_AdvancedMode();

	String importedRHA_Tab_SimpleMode();

	String importedRHA_Title_CloudLaunch();

	String importedRHA_Title_CloudSelection();

	String importedRHA_UpdateCloudAccount();

	String importedRHA_VPCSubnet();

	String importedRHA_WizCloudInstanceSelectionText();

	String importedRHA_ChangeDefaultRegion();

	String importedRHA_CreateInstance();

	String importedRHA_DeleteInstance();

	String importedRHA_StartInstance();

	String importedRHA_StopInstance();

	String importedRHA_RebootInstance();

	String importedRHA_ConfigureWebProxy();

	String importedRHA_GetPassword();

	String importedRHA_AWS_CloudInstance();

	String importedRHA_AWS_CloudAccount();

	String importedRHA_AWS_CloudWatch();

	String importedRHA_WebProxySetting();

	String importedRHA_Region();

	String importedRHA_RegionColomnTitle();

	String importedRHA_GetPasswordUsage();

	String importedRHA_GetPasswordUsage2();

	String importedRHA_PrivateKey();

	String importedRHA_GetPasswordPrivateKeyUsage();

	String importedRHA_GetPasswordPrivateKeyUsage2();

	String importedRHA_KeyPairLabel();

	String importedRHA_InstanceLabel();

	String importedRHA_GetPasswordTitle();

	/**
	 * The time-range labels take no argument, so each span is fixed in its own key's text and the
	 * caller picks the key.
	 */
	String importedRHA_LastHourLabel();

	String importedRHA_Last3HoursLabel();

	String importedRHA_Last6HoursLabel();

	String importedRHA_Last12HoursLabel();

	String importedRHA_Last24HoursLabel();

	String importedRHA_LastWeekLabel();

	String importedRHA_Last2WeeksLabel();

	String importedRHA_TimeRangeLabel();

	String importedRHA_SetDNS_String();

	String importedRHA_CloudHostBrowseText();

	String importedRHA_CloudDeleteInstanceQuestion();

	String importedRHA_CloudStopInstanceQuestion();

	String importedRHA_String_ConnectionDescription();

	String importedRHA_CloudAddAccount();

	String importedRHA_CloudChangeRegion();

	String importedRHA_CloudDeleteAccount();

	String importedRHA_CloudRebootInstance();

	String importedRHA_CloudRebootInstanceQuestion();

	String importedRHA_CloudUpdateAccount();

	String importedRHA_LoginInfoError();

	String importedRHA_ContactButton();

	String importedRHA_ContentsButton();

	String importedRHA_CurrentTopicButton();

	String importedRHA_RemoteHelpButton();

	String importedRHA_RegistSupportButton();

	String importedRHA_RHADocButton();

	String importedRHA_TechnicalSupportButton();

	String importedRHA_TrainingButton();

	String importedRHA_UnderstandSupportButton();

	String importedRHA_ConnectInstance();

	String importedRHA_String_CloudRebootInstance();

	String importedRHA_Radio_WithoutKeypair();

	String importedRHA_AccountOrInstanceNotAvailable();

	/**
	 * first fills {0}.
	 */
	String importedRHA_BtnMoreInfoTextTemplateHide(String first);

	/**
	 * first fills {0}. Hide and Show are separate keys, so a toggle calls one or the other with
	 * the same argument.
	 */
	String importedRHA_BtnMoreInfoTextTemplateShow(String first);

	String importedRHA_String_WithoutKeypair();

	String importedRHA_GetPasswordErrorString();

	String importedRHA_Label_InstanceName();

	String importedRHA_ApplyChangeMessage();

	String importedRHA_ApplyingResult();

	String importedRHA_ApplyNote();

	/**
	 * first fills {0}.
	 */
	String importedRHA_ApplyNoteMessage(String first);

	String importedRHA_ApplyScenarioErrorText();

	String importedRHA_ApplyScenarioWarningText();

	String importedRHA_ContiueEditing();

	String importedRHA_DontApplyText();

	String importedRHA_ErrorMessageHostIndex();

	String importedRHA_ErrorMessageLevel();

	String importedRHA_ErrorMessageMessage();

	String importedRHA_ErrorMessageProperty();

	String importedRHA_ErrorMessageSource();

	String importedRHA_NewValue();

	String importedRHA_OriginalValue();

	String importedRHA_ViewDetails();

	String importedRHA_WaitForApplyChangeDone();

	String importedRHA_EnableExcludeDirectoryAndFiles();

	String importedRHA_P2VMasterSettingGroup();

	String importedRHA_COL_AvailableZone();

	String importedRHA_COL_InstanceType();

	String importedRHA_COL_NumInstance();

	String importedRHA_TeraByteString();

	String importedRHA_IOThrottlerDialogExplainText1();

	String importedRHA_IOThrottlerDialogExplainText2();

	String importedRHA_IOThrottlerDialogExplainText3();

	String importedRHA_IOThrottlerDialogExplainText4();

	String importedRHA_IOThrottlerValuesLabel();

	String importedRHA_IOThrottlerSchedule();

	String importedRHA_Title_RecoveryDestination();

	String importedRHA_Title_RecoveryDiskMapping();

	String importedRHA_rrw_bmr_host();

	String importedRHA_rrw_p2v_disk_mapping();

	String importedRHA_rrw_p2v_network_mapping();

	String importedRHA_P2VReveoryTypeBMR();

	String importedRHA_P2VReveoryTypeBMR_exp();

	String importedRHA_P2VReveoryTypeDataRecovery();

	String importedRHA_P2VReveoryTypeDataRecovery_exp();

	String importedRHA_UserCredentialsDesP2V();

	String importedRHA_rrw_p2v_source_expl();

	String importedRHA_Title_RecoveryBMRHost();

	String importedRHA_Button_Connect_Verify();

	String importedRHA_Label_HostIP();

	String importedRHA_Label_HostIP_expl();

	String importedRHA_Label_Status();

	String importedRHA_Message_ConnectDestination();

	String importedRHA_Message_UnableConnectDestination();

	String importedRHA_Message_NotWinPE();

	/**
	 * hour, min and sec fill {0}, {1} and {2}. They are Strings, so no zero padding happens here.
	 * For 1 h 5 min 9 s the caller passes "1", "5" and "9" and gets them as written; to show "01",
	 * "05" and "09" it must pad them itself.
	 */
	String importedRHA_Message_SystemStartTime(String hour, String min, String sec);

	String importedRHA_Message_WinPEVersion();

	String importedRHA_Message_EngineVersion();

	/**
	 * Same hour, min and sec layout as the start-time message, with the same rule that any padding
	 * is the caller's.
	 */
	String importedRHA_Message_SystemRestTime(String hour, String min, String sec);

	String importedRHA_String_TitleSetDiskMapping();

	/**
	 * first fills {0}.
	 */
	String importedRHA_StringDriverLetter(String first);

	/**
	 * first fills {0}.
	 */
	String importedRHA_Label_Destination(String first);

	String importedRHA_Label_Extended();

	String importedRHA_Label_Primary();

	/**
	 * first fills {0}, in the same slot as the destination label.
	 */
	String importedRHA_Label_Source(String first);

	String importedRHA_Label_Unknown();

	String importedRHA_Label_Logical();

	String importedRHA_Label_EFI();

	String importedRHA_Warning_SettingVolumeMapping();

	String importedRHA_rrw_p2v_switchover_type();

	String importedRHA_Warning_RunningReverseBMR();

	String importedRHA_Label_switchover_type_expl();

	String importedRHA_SelectOracleInstancesLabel();

	String importedRHA_OracleBasePathLabel();

	String importedRHA_OracleHomePathLabel();

	String importedRHA_OracleOCIPathLabel();

	String importedRHA_OracleServiceNameLabel();

	String importedRHA_OracleInstanceStopped();

	/**
	 * first fills {0}.
	 */
	String importedRHA_SelectOracleInstancesExplain(String first);

	String importedRHA_SelectOracleInstancesTitle();

	String importedRHA_ShowOraInstFail();

	String importedRHA_ARCServeCentralAppNameLabel();

	String importedRHA_ARCServeD2DNameLabel();

	String importedRHA_WizARCserveD2D();

	String importedRHA_D2D();

	String importedRHA_D2DDlgArcserveDomain();

	String importedRHA_D2DDlgArcserveName();

	String importedRHA_D2DDlgArcservePassword();

	String importedRHA_D2DDlgArcserveUserName();

	String importedRHA_D2DDlgArcserveProtocol();

	String importedRHA_EnableEmailProxy();

	String importedRHA_RequirEmailAuth();

	String importedRHA_D2DDlgArcservePort();

	String importedRHA_D2DDlgLabel();

	String importedRHA_D2DUserCredsDialogTitle();

	String importedRHA_D2DBackupConfigurationString();

	String importedRHA_D2DBackupConfigurationError();

	/**
	 * proxyNameList fills {0} as one String that the caller joins.
	 */
	String importedRHA_InvalidVMProxy(String proxyNameList);

	String importedRHA_HBBUUserCredsDialogTitle();

	String importedRHA_HBBUBackupConfigurationString();

	String importedRHA_HBBUDlgLabel();

	String importedRHA_HBBU();

	String importedRHA_CentralAppHBBUGetBackupConf();

	String importedRHA_CentralAppHBBUErrorVM();

	String importedRHA_D2DErrorForVMPath();

	String importedRHA_MessageGetDiskInfoError();

	String importedRHA_MessageMappingResultNull();

	String importedRHA_MakeVSOnReplica();

	String importedRHA_RewindBookmark();

	/**
	 * A no-argument label. Like the single weekday keys further down, it is chosen by the caller,
	 * not derived from a day value.
	 */
	String importedRHA_All_Week();

	String importedRHA_DiskTypeGPT();

	String importedRHA_DiskTypeMBR();

	String importedRHA_CheckBox_ShowDestination();

	String importedRHA_Message_ConnectSource();

	String importedRHA_Message_OSVersion();

	String importedRHA_Message_ConnectSource_Completed();

	String importedRHA_Message_EngineNotMatch();

	String importedRHA_VfyResStringVMState();

	String importedRHA_VfyResStringVMStateRunning();

	String importedRHA_VfyResStringVMStateStopped();

	String importedRHA_Title_ReverseBMRHost();

	String importedRHA_Title_ReverseDiskMapping();

	String importedRHA_Title_ReverseSwitchoverProperty();

	String importedRHA_Title_ReverseSwitchoverType();

	String importedRHA_Warning_SystemBootVolume();

	String importedRHA_MountPoint();

	String importedRHA_SpaceFree();

	String importedRHA_TotalSize();

	String importedRHA_VolumeBoot();

	String importedRHA_VolumeId();

	String importedRHA_VolumeSystem();

	String importedRHA_VolumeType();

	String importedRHA_Label_Reserved();

	String importedRHA_RewindQueryCompleted();

	String importedRHA_RewindQueryRunning();

	String importedRHA_VfyResStringVMStateAbsent();

	String importedRHA_VfyResStringVMStateUnknown();

	String importedRHA_rrw_bmr_host_reverse();

	String importedRHA_GetDiskMapping();

	String importedRHA_CustomMappingNote();

	String importedRHA_CustomMappingTitle();

	String importedRHA_ResizeVolumeTitle();

	String importedRHA_SetDiskMapping();

	/**
	 * totalSize fills {0} and usedSize fills {1}. The caller formats both, for example by
	 * converting bytes to a unit before the call.
	 */
	String importedRHA_DiskUsageFormat(String totalSize, String usedSize);

	/**
	 * driverLetter fills {0}, totalSize fills {1} and usedSize fills {2}. The size slots sit one
	 * higher than in DiskUsageFormat, so arguments cannot be forwarded between the two position
	 * for position.
	 */
	String importedRHA_SourceVolumeInfo(String driverLetter, String totalSize,
			String usedSize);

	String importedRHA_Label_MappingResult();

	String importedRHA_NoText();

	String importedRHA_YesText();

	String importedRHA_GroupTargetDiskLabel();

	String importedRHA_GroupVolumeSizeLabel();

	String importedRHA_Label_SourceIP();

	String importedRHA_Tab_OriginalLayout();

	String importedRHA_DomainCredentialExpl();

	String importedRHA_DomainAccountTitle();

	String importedRHA_DestinationIPs();

	String importedRHA_EmptyDNSIPs();

	String importedRHA_OracleArchiveString();

	String importedRHA_OracleFlashbackString();

	/**
	 * vmName fills {0}.
	 */
	String importedRHA_CheckVmStatusMessage(String vmName);

	/**
	 * vmName fills {0}.
	 */
	String importedRHA_StartVmConfirmation(String vmName);

	String importedRHA_StartVMTip();

	/**
	 * vmName fills {0}.
	 */
	String importedRHA_StopVmConfirmation(String vmName);

	String importedRHA_VmStatusSyncNotFinished();

	String importedRHA_VmStatusSyncNotSuccessful();

	/**
	 * vmName fills {0}.
	 */
	String importedRHA_VmPendingStart(String vmName);

	/**
	 * vmName fills {0}, the same argument as the pending-start message.
	 */
	String importedRHA_VmPendingStop(String vmName);

	/**
	 * hostName fills {0}.
	 */
	String importedRHA_HostContainsDynamicDisk(String hostName);

	String importedRHA_FeedbackTIP();

	String importedRHA_RunModeBackward();

	String importedRHA_WizSwPropsRunExplP2V();

	String importedRHA_WizSwPropsRunSwAutoExplP2V();

	String importedRHA_VMDisableNetMapping();

	String importedRHA_VMSetNetMappingTitle();

	String importedRHA_VMUseArNetMapping();

	String importedRHA_VMUseFailoverNetMapping();

	String importedRHA_VMArNetMappingToolTip();

	String importedRHA_VMDisableNetMappingToolTip();

	String importedRHA_VMFailoverNetMappingToolTip();

	String importedRHA_IfStopVmBeforeRun();

	String importedRHA_PowerOffVmConfirmation();

	String importedRHA_StopVmWaitMessage();

	/**
	 * hostName fills {0}.
	 */
	String importedRHA_UnableConnectToAppliance(String hostName);

	String importedRHA_ProductVersion();

	String importedRHA_CouldNotGetMappingListM();

	String importedRHA_CouldNotGetMappingListR();

	String importedRHA_Warning_SettingVolumeMappingDefault();

	String importedRHA_OOBContinueSync();

	String importedRHA_OOBContinueSyncDesc();

	String importedRHA_LabelChecked();

	String importedRHA_LabelExcludeDisk();

	String importedRHA_LabelIncludeDisk();

	String importedRHA_LabelUnchecked();

	String importedRHA_StringTipMappingResult();

	String importedRHA_StringTipOriginalDisk();

	String importedRHA_CleaupVMTip();

	/**
	 * vmName fills {0}.
	 */
	String importedRHA_CleanupVMWarning1(String vmName);

	/**
	 * vmName fills {0}.
	 */
	String importedRHA_CleanupVMWarning2(String vmName);

	String importedRHA_RemoveHostWarning();

	String importedRHA_GbSelectBookmark();

	String importedRHA_GbSetNetwork();

	/**
	 * content fills {0}. Whatever surrounds {0} comes from the locale's pattern, not from the
	 * caller.
	 */
	String importedRHA_ParenthesesContainer(String content);

	/**
	 * bookmarkName fills {0}.
	 */
	String importedRHA_BookmarkNotLatestWarning(String bookmarkName);

	String importedRHA_BookmarkSyncNotCompletedWarning();

	String importedRHA_SQLFileStreamsPath();

	String importedRHA_CheckboxKeepFormat();

	String importedRHA_VfyResStringOraHome();

	String importedRHA_OracleUserAccountLabel();

	String importedRHA_PerformSWto();

	String importedRHA_InvalidRIAccount();

	String importedRHA_ApplyAllButton();

	String importedRHA_CentralAppRadioButton();

	String importedRHA_COL_ESXName();

	String importedRHA_COL_InstanceID();

	String importedRHA_COL_PolicyName();

	String importedRHA_COL_ProxyName();

	String importedRHA_COL_Rootdir();

	String importedRHA_COL_VMName();

	String importedRHA_Ex14SwitchoverQuestion();

	/**
	 * first fills {0}.
	 */
	String importedRHA_MappingFormat(String first);

	String importedRHA_VolumeMapAlready();

	String importedRHA_VolumeDetail();

	String importedRHA_SourceVolumeData();

	String importedRHA_SourceVolumeDataFormat();

	String importedRHA_SourceVolumeFree();

	String importedRHA_SourceVolumeFreeFormat();

	String importedRHA_TargetVolumeLabel();

	String importedRHA_CollectingDiskInformation();

	String importedRHA_Port();

	String importedRHA_Address();

	String importedRHA_NewEncryptedData();

	String importedRHA_OldEncryptedData();

	String importedRHA_ClickToEditFQName();

	String importedRHA_FullyQualifiedName();

	String importedRHA_OracleUserAccountEmptyTip();

	String importedRHA_Warning_SettingVolumeMappingKeepformat();

	String importedRHA_ManualTestingComboBox();

	String importedRHA_CAARCserveTasksProperty();

	String importedRHA_ARCserveBackupProperty();

	/**
	 * name fills {0}. Only one name is passed, so any second name in the shown text must come from
	 * the pattern or be part of this argument.
	 */
	String changeNameFromTo(String name);

	/**
	 * reason fills {0}.
	 */
	String operationFailed(String reason);

	/**
	 * Flag and Comment are keys exactly as written, with a capital first letter. Properties keys
	 * are case-sensitive, so an entry named flag would not match.
	 */
	String Flag();

	String Comment();

	/**
	 * scenarioName fills {0}.
	 */
	String scenario_SavePrompt(String scenarioName);

	String scenario_SaveProperty();

	String sceanrio_waitSaveProperty();

	/**
	 * scenarioName fills {0}.
	 */
	String scenario_FailToSave(String scenarioName);

	/**
	 * scenarioName fills {0}, the same slot as the failure message just above.
	 */
	String scenario_SucessfulToSave(String scenarioName);

	String removeControlService();

	String removeControlService_Confirm();

	String configureControlService();

	String newControlService();

	String newScenario();

	String renameScenario();

	String removeScenario();

	String renameGroup();

	String newGroup();

	String newGroupName();

	String deleteGroup();

	String renameHost();

	String deleteHost();

	/**
	 * controlServiceName fills {0}.
	 */
	String RemoveCSQuestion(String controlServiceName);

	/**
	 * scenarioName fills {0}.
	 */
	String RemoveScenarioWarning(String scenarioName);

	/**
	 * ButtonOK and button_OK differ in key name, so each has its own entry and text.
	 */
	String ButtonOK();

	String ButtonCancel();

	String ServerAddress();

	String mailAuth_EnableSTARTTLS();

	String mailAuth_TitleExplainText();

	String removeVmResourceMessage();

	/**
	 * scenarioName fills {0}.
	 */
	String RemoveScenarioWaitMessage(String scenarioName);

	/**
	 * hostName fills {0}. The fixed-title key credentialWindow_addCredentialWindowtTitle earlier
	 * takes no argument.
	 */
	String credentialWindow_addCredentialWindowtTitleFormat(String hostName);

	String ReplicaIntegrityTestWaitMessage();

	/**
	 * vmName fills {0}. The numbered String77 to String79 keys each take this same single
	 * argument.
	 */
	String importedRHA_String77(String vmName);

	/**
	 * vmName fills {0}.
	 */
	String importedRHA_String78(String vmName);

	/**
	 * vmName fills {0}.
	 */
	String importedRHA_String79(String vmName);

	String SwitchoverExplain();

	/**
	 * vmName fills {0} and reason fills {1}.
	 */
	String FailToStopVM(String vmName, String reason);

	String ReplicaIntegrityTestStarted();

	String ReplicaIntegrityTestStopped();

	String SwitchoverStarted();

	String NotSupportedAction();

	String InvalidHost();

	String bandwidthHourDays();

	/**
	 * Each weekday is its own key, and nothing here maps a day index to one of these seven
	 * methods.
	 */
	String Sunday();

	String Monday();

	String Tuesday();

	String Wednesday();

	String Thursday();

	String Friday();

	String Saturday();

	/**
	 * scenarioName fills {0}. FailToRunScenario further down differs only in the case of its first
	 * letter. Keys are case-sensitive, so the two are separate entries.
	 */
	String failToRunScenario(String scenarioName);

	/**
	 * scenarioName fills {0}.
	 */
	String failToStopScenario(String scenarioName);

	/**
	 * hostName fills {0}.
	 */
	String FailToAddHost(String hostName);

	/**
	 * hostName fills {0}.
	 */
	String FailToRemoveHost(String hostName);

	String FailToRenameHost();

	/**
	 * scenarioName fills {0}.
	 */
	String Warning_ScenarioChange(String scenarioName);

	/**
	 * hostName fills {0} and scenarioName fills {1}. This key differs from
	 * importedRHA_RemoveHostWarning, which takes no argument.
	 */
	String RemoveHostWarning(String hostName, String scenarioName);

	String exportCSDataDialog_Caption();

	String exportCSDataDialog_Button_Export();

	String exportCSDataDialog_Button_Close();

	String exportCSDataDialog_Message_Confirm();

	String exportCSDataDialog_Message_InvalidControlServiceId();

	String exportCSDataDialog_Message_NotLoggedIn();

	/**
	 * errorMessage fills {0}, inserted verbatim.
	 */
	String exportCSDataDialog_Message_UnknownError(String errorMessage);

	String remoteInstallationView();

	String remoteInstallationView_Column_Hostname();

	String remoteInstallationView_Column_Status();

	String remoteInstallationView_Column_EngineVersion();

	String remoteInstallationView_Column_ServiceAccount();

	String remoteInstallationView_Column_IsEngineStarted();

	String remoteInstallationView_Column_Is64BitOS();

	String remoteInstallationView_Column_EnginePort();

	String Recovery_Verification();

	String Full_System_Recovery();

	String FullSystemBMR_WizardEx();

	String FullSystemBMR_Wizard_ConnectSourceMachine();

	String FullSystemBMR_Wizard_ConnectDestinationMachine();

	String FullSystemBMR_Wizard_Error_UnableGetRecoveryPoints();

	String FullSystemBMR_Wizard_GetSystemStateRecoveryPointList();

	String Wizard_UpdateScenario();

	String Wizard_FailToUpdateScenario();

	String Wizard_StartToCreateRestore();

	String Wizard_FailToCreateRestore();

	/**
	 * scenarioName fills {0}.
	 */
	String Wizard_StartToSwitchToScenario(String scenarioName);

	/**
	 * scenarioName fills {0}.
	 */
	String Wizard_FailToSwitchToScenario(String scenarioName);

	/**
	 * scenarioName fills {0}. The key is distinct from failToRunScenario above because property
	 * keys are case-sensitive.
	 */
	String FailToRunScenario(String scenarioName);

	/**
	 * hostName fills {0}.
	 */
	String FullSystemBMR_Wizard_ClearingP2vUpEnv(String hostName);

	/**
	 * hostName fills {0}, the same argument as the clearing-in-progress message.
	 */
	String FullSystemBMR_Wizard_FailClearingP2vUpEnv(String hostName);

	String FailToCreateCredential();

	String FailToRunReverseReplication();

	String Wizard_BMRRestore_Title();

	/**
	 * scenarioName fills {0}.
	 */
	String FailToStartSynchronize(String scenarioName);

	/**
	 * scenarioName fills {0}.
	 */
	String FailToSetRewindBookmark(String scenarioName);

	String StartSetRewindBookmarkProcessing();

	String SetRewindBookmarkExplain();

	/**
	 * scenarioName fills {0}.
	 */
	String FailToDiffReport(String scenarioName);

	String FailToCheckVMStatus();

	String WarningRefreshScenario();

	String FailToGetServiceList();

	String FailToGetScenarioProperties();

	String FailToVerifyScenarioState();

	String FailtToRecoverActiveServer();

	String SucceedToStartRecoverActiveServer();

	/**
	 * hostName fills {0}.
	 */
	String ScenarioAction_UnableSuspendReplica(String hostName);

	/**
	 * hostName fills {0}.
	 */
	String ScenarioAction_UnableResumeReplica(String hostName);

	String ScenarioAction_FailToGetHostState();

	/**
	 * scenarioName fills {0}.
	 */
	String ScenarioAction_FailToStartAliveCheck(String scenarioName);

	/**
	 * scenarioName fills {0}.
	 */
	String ScenarioAction_FailToStopAliveCheck(String scenarioName);

	String createScenarioWizardTitle();

	/**
	 * scenarioName fills {0}.
	 */
	String ScenarioWizard_CreateScenario(String scenarioName);

	String ScenarioWizard_FailedRemoveScenario();

	/**
	 * scenarioName fills {0}.
	 */
	String ScenarioWizard_FailedCreateScenario(String scenarioName);

	String ScenarioWizard_ErrorSameHostName();

	String ScenarioWizard_AttempUpdateScenario();

	String ScenarioWizard_FailedGetScenarioData();

	String ScenarioWizard_RunScenarioCheckBox();

	/**
	 * first, second and third fill {0} to {2}. Their roles are set only by the callers and the
	 * pattern.
	 */
	String ScenarioWizard_ContinueWithEngineNotInstalled(String first,
			String second, String third);

	String ScenarioValidator_InvalidScenarioNameFormat();

	String ScenarioWizard_CancelRemoveNewlyCreatedQuestion();

	String createScenarioWizard_HyperVStoragePage_Message_InvalidLocation();

	String remoteInstall_NaviTreeNode();

	String remoteInstall_AddHostsResultDialogBox_Caption();

	String remoteInstall_AddHostsResultDialogBox_Description();

	String remoteInstall_EditInstallSettingsDialogBox_Caption();

	String remoteInstall_EditInstallSettingsDialogBox_Tab_InstallUser();

	String remoteInstall_EditInstallSettingsDialogBox_Tab_InstallUser_Desc();

	String remoteInstall_EditInstallSettingsDialogBox_Tab_ServiceUser();

	String remoteInstall_EditInstallSettingsDialogBox_Tab_ServiceUser_Desc();

	String remoteInstall_EditInstallSettingsDialogBox_Tab_Port();

	String remoteInstall_EditInstallSettingsDialogBox_Tab_Port_Desc();

	String remoteInstall_EditInstallSettingsDialogBox_Button_SetToDefault();

	String remoteInstall_EditInstallSettingsDialogBox_Label_LocalSystemAccount();

	/**
	 * userName fills {0}.
	 */
	String remoteInstall_EditInstallSettingsDialogBox_Label_CurrentCSUser(String userName);

	String remoteInstall_EditInstallSettingsDialogBox_Label_ThisUser();

	String remoteInstall_EditInstallSettingsDialogBox_Label_Username();

	String remoteInstall_EditInstallSettingsDialogBox_Label_Password();

	String remoteInstall_EditInstallSettingsDialogBox_Label_Port();

	String remoteInstall_EditInstallSettingsDialogBox_Label_UserPrevSettings();

	String remoteInstall_EditInstallSettingsDialogBox_Message_InputValidUsername();

	String remoteInstall_EditInstallSettingsDialogBox_Message_InputValidPort();

	String remoteInstall_EditInstallSettingsDialogBox_Text_InstallUserTip();

	String remoteInstall_EditInstallTargetsDialogBox_Caption();

	String remoteInstall_EditInstallTargetsDialogBox_Label_HostName();

	String remoteInstall_EditInstallTargetsDialogBox_Button_Add();

	String remoteInstall_EditInstallTargetsDialogBox_Button_Remove();

	String remoteInstall_EditInstallTargetsDialogBox_Button_RemoveAll();

	String remoteInstall_EditInstallTargetsDialogBox_Column_HostName();

	String remoteInstall_EditInstallTargetsDialogBox_Message_InputValidHostName();

	String remoteInstall_EditInstallTargetsDialogBox_Message_HostAlreadyAdded();

	String remoteInstall_EditInstallTargetsDialogBox_Message_MustSelectHosts();

	String remoteInstall_EditInstallTargetsDialogBox_Text_FailedToGetCSUser();

	String remoteInstall_NewInstallationTasksDialogBox_Caption();

	String remoteInstall_NewInstallationTasksDialogBox_Button_EditHosts();

	String remoteInstall_NewInstallationTasksDialogBox_Button_ChangeInstallSettings();

	String remoteInstall_NewInstallationTasksDialogBox_Label_Hosts();

	String remoteInstall_NewInstallationTasksDialogBox_Label_NoHosts();

	String remoteInstall_NewInstallationTasksDialogBox_Label_InstallationUser();

	String remoteInstall_NewInstallationTasksDialogBox_Label_ServiceUser();

	String remoteInstall_NewInstallationTasksDialogBox_Label_Port();

	/**
	 * userName fills {0}. The settings dialog and the tasks dialog each have their own key for
	 * this label.
	 */
	String remoteInstall_NewInstallationTasksDialogBox_Label_CurrentCSUser(String userName);

	String remoteInstall_NewInstallationTasksDialogBox_Label_UsePrevSettings();

	String remoteInstall_RemoteInstallationPanel_ViewTitle();

	String remoteInstall_RemoteInstallationPanel_Label_ControlService();

	String remoteInstall_RemoteInstallationPanel_Text_NoControlService();

	String remoteInstall_RemoteInstallationPanel_Button_ControlService();

	String remoteInstall_RemoteInstallationPanel_Button_Action();

	String remoteInstall_RemoteInstallationPanel_Action_AddHosts();

	String remoteInstall_RemoteInstallationPanel_Action_Install();

	String remoteInstall_RemoteInstallationPanel_Action_Uninstall();

	String remoteInstall_RemoteInstallationPanel_Action_EditInstallSettings();

	String remoteInstall_RemoteInstallationPanel_Action_CheckHosts();

	String remoteInstall_RemoteInstallationPanel_Action_CheckAllHosts();

	String remoteInstall_RemoteInstallationPanel_Action_RemoveHosts();

	String remoteInstall_RemoteInstallationPanel_Action_ViewLogs();

	String remoteInstall_RemoteInstallationPanel_Text_HostNameFilterHint();

	String remoteInstall_RemoteInstallationPanel_Text_HostNameFilterHint2();

	String remoteInstall_RemoteInstallationView_HostListEmptyText();

	String remoteInstall_RemoteInstallationView_MessageTitle();

	String remoteInstall_RemoteInstallationView_Message_ConfirmRemoveHosts();

	String remoteInstall_RemoteInstallationView_Message_ConfirmInstall();

	String remoteInstall_RemoteInstallationView_Message_ConfirmUninstall();

	String remoteInstall_RemoteInstallLogView_LogList_Column_LogMessage();

	String remoteInstall_RemoteInstallLogView_LogList_EmptyText();

	String remoteInstall_RemoteInstallLogView_Text_Loading();

	String remoteInstall_Status_Unknown();

	String remoteInstall_Status_FailedToCheck();

	String remoteInstall_Status_NotInstalled();

	String remoteInstall_Status_Installed();

	String remoteInstall_Status_FailedToInstall();

	String remoteInstall_Status_FailedToUninstall();

	String remoteInstall_Status_FailedToUpgrade();

	String remoteInstall_Status_Checking();

	String remoteInstall_Status_Installing();

	String remoteInstall_Status_Uninstalling();

	String remoteInstall_Status_Upgrading();

	String remoteInstall_Status_InvalidStatus();

	String remoteInstall_Action_NoAction();

	String remoteInstall_Action_CheckHost();

	String remoteInstall_Action_Install();

	String remoteInstall_Action_Upgrade();

	String remoteInstall_Action_Uninstall();

	String remoteInstall_Action_UnknownAction();

	String remoteInstall_ActionResult_NA();

	String remoteInstall_ActionResult_Successful();

	String remoteInstall_ActionResult_Warning();

	String remoteInstall_ActionResult_Error();

	String remoteInstall_ActionResult_Unknown();

	String remoteInstall_Text_NoMessage();

	String remoteInstall_ViewLogsDialogBox_DialogCaption();

	String remoteInstall_ViewLogsDialogBox_Button_Refresh();

	String remoteInstall_ViewLogsDialogBox_Button_Close();

	String remoteInstall_ControlServiceInfoBlockContent_BlockTitle();

	String remoteInstall_ControlServiceInfoBlockContent_Label_HostName();

	String remoteInstall_ControlServiceInfoBlockContent_Label_UserName();

	String remoteInstall_ControlServiceInfoBlockContent_Label_Version();

	String remoteInstall_ControlServiceInfoBlockContent_Text_Reading();

	String remoteInstall_ControlServiceInfoBlockContent_Text_FailedToGet();

	String remoteInstall_ControlServiceInfoBlockContent_Refresh();

	String remoteInstall_HostInfoBlockContent_BlockTitle();

	String remoteInstall_HostInfoBlockContent_Label_HostName();

	String remoteInstall_HostInfoBlockContent_Label_CurrentStatus();

	String remoteInstall_HostInfoBlockContent_Label_EngineVersion();

	String remoteInstall_HostInfoBlockContent_Label_ServiceAccount();

	String remoteInstall_HostInfoBlockContent_Label_IsEngineStarted();

	String remoteInstall_HostInfoBlockContent_Label_Is64BitOS();

	String remoteInstall_HostInfoBlockContent_Label_EnginePort();

	String remoteInstall_HostInfoBlockContent_Label_LastUpdatedOn();

	String remoteInstall_HostInfoBlockContent_Label_LastAction();

	String remoteInstall_HostInfoBlockContent_Label_LastActionTime();

	String remoteInstall_HostInfoBlockContent_Label_LastActionResult();

	String remoteInstall_HostInfoBlockContent_Label_LastActionMessage();

	String remoteInstall_Message_NoneOfSelectedHostsCanDoCheck();

	String remoteInstall_Message_NoneOfSelectedHostsCanDoInstall();

	String remoteInstall_Message_NoneOfSelectedHostsCanDoUninstall();

	String createScenarioWizard_EngineInstallPage_Button_Install();

	String createScenarioWizard_EngineInstallPage_Button_CheckHosts();

	String createScenarioWizard_EngineInstallPage_Button_EditInstallSettings();

	String createScenarioWizard_EngineInstallPage_Button_ViewLogs();

	String createScenarioWizard_EngineInstallPage_Text_HostMessage();

	String createScenarioWizard_EngineInstallPage_Text_SelectOneHostToShowItsMessage();

	String createScenarioWizard_EngineInstallPage_Message_FailedToGetAllInstallSettings();

	String createScenarioWizard_EngineInstallPage_Message_ConfirmUpdateSettingsBeforeInstall();

	String createScenarioWizard_EngineInstallPage_Message_FailedToUpdateAllInstallSettings();

	/**
	 * stepName fills {0}. A caller can pass the text of a StepName message from the wizard keys
	 * above, which keeps the heading in one locale.
	 */
	String createScenarioWizard_HeadingText(String stepName);

	String host_Properties();

	String HA_Properties();

	String searchEmptyFilterText();

	/**
	 * first fills {0}.
	 */
	String promptEmptyTextOnHAPortal(String first);

	/**
	 * first, second and third fill {0} to {2}. This is a separately named method with its own key,
	 * not an overload of the one-argument prompt.
	 */
	String promptEmptyTextOnHAPortal2(String first, String second, String third);

	String lic_RegisteredStatus();

	String lic_UnRegisteredStatus();

	String lic_Expired();

	String lic_FailedStatus();

	String lic_LoadingStatus();

	String lic_TableColumnTitleLicenseStatus();

	String lic_TableColumnLicenseMaintenanceTime();

	String lic_TableColumnLicenseExpireTime();

	String lic_TableColumnLicenseDaysToExpire();

	String lic_TableColumnLicenseDetails();

	String lic_TableButtonTitle();

	String serverProtocal();

	String progress_Saving();

	String running_Statistics();

	String historyRecord();

	/**
	 * hostName fills {0}.
	 */
	String current_Statistics_of_host(String hostName);

	/**
	 * hostName fills {0}.
	 */
	String available_Reports(String hostName);

	/**
	 * first fills {0} and second fills {1}.
	 */
	String lic_FailedUpdateRegKey(String first, String second);

	String sidebar_ScenarioEventsInfoTitle();

	String sidebar_ScenarioSummaryInfoTitle();

	String sideBar_ControlServiceSettingsTitle();

	String sideBar_ScenariosStatusInfoTitle();

	String sideBar_ScenariosStatusRunning();

	String sideBar_ScenariosStatusStopped();

	String sideBar_ScenariosStatusReadyHM();

	String sideBar_ScenariosStatusReadyUnkown();

	String sideBar_ScenariosStatusReadyAR();

	String sideBar_ScenarioEventsFailedText();

	String sideBar_ScenarioEventsEmptyText();

	String menuItemTitle_PerformSwitchover();

	String menuItemTitle_SetRewindBookmark();

	String scenario_validationSeverityColumnTitle();

	String scenario_validationMessageColumnTitle();

	String failedToGetScenarioGroupList();

	String failedToGetScenarioList();

	String savingMask();

	String networkMapping_Text_GettingNetworksFromMaster();

	String networkMapping_Text_GettingNetworksFromReplica();

	String networkMapping_Text_EmptyAdapter();

	String networkMapping_GroupHeader_ReplicaAdapterSettings();

	String reports_NaviTreeNode();

	String reports_ReportsPanel_ViewTitle();

	String reports_ReportsPanel_Label_Report();

	String reports_Common_Button_Refresh();

	String reports_ScenarioSyncReport_ReportName();

	/**
	 * scenarioName fills {0} and hostName fills {1}. The sync, replication, spool usage and
	 * bandwidth drill-in titles share this layout, while the last report's title takes only the
	 * scenario name.
	 */
	String reports_ScenarioSyncReport_DrillInTitle(String scenarioName, String hostName);

	String reports_ScenarioSyncReport_DrillIn_RootDir();

	String reports_ScenarioSyncReport_DrillIn_SentTo();

	String reports_ScenarioSyncReport_DrillIn_ReceivedFrom();

	String reports_ScenarioReplicationReport_ReportName();

	/**
	 * scenarioName fills {0} and hostName fills {1}.
	 */
	String reports_ScenarioReplicationReport_DrillInTitle(String scenarioName, String hostName);

	String reports_ScenarioReplicationReport_DrillIn_RootDir();

	String reports_FilterLabel_ScenarioNamePattern();

	String reports_FilterLabel_HostNamePattern();

	String reports_FilterLabel_TimeRange();

	String reports_TimeRangeEditorDialogBox_Caption();

	String reports_TimeRangeEditorDialogBox_Text_StartTime();

	String reports_TimeRangeEditorDialogBox_Text_EndTime();

	String reports_DateTimePicker_Label_Date();

	String reports_DateTimePicker_Label_Time();

	String reports_Text_LoadingData();

	String reports_Text_NoData();

	String reports_SpoolUsageReport_ReportName();

	/**
	 * scenarioName fills {0} and hostName fills {1}.
	 */
	String reports_SpoolUsageReport_DrillInTitle(String scenarioName, String hostName);

	String reports_BandwidthReport_ReportName();

	/**
	 * scenarioName fills {0} and hostName fills {1}.
	 */
	String reports_BandwidthReport_DrillInTitle(String scenarioName, String hostName);

	String reports_RPORTOReport_ReportName();

	/**
	 * scenarioName fills {0}. There is no host slot, unlike the other drill-in titles.
	 */
	String reports_RPORTOReport_DrillInTitle(String scenarioName);

	String warning_SelectOneReplica();

	String flagDialog_ChooseOneFlag();

	String flagDialog_TypeComments();

	String showEventMenuItem();

	String IsAliveState();

	String IsAliveStateActive();

	String IsAliveStateSuspend();

	String TimeToSwitchover();

	String TimeToAlive();

	String WarningLinuxReverse();

	/**
	 * hostName fills {0}.
	 */
	String DlgHyperVRootDirExplainText(String hostName);

	String WarningScheduledBookmarksOn();

	String NoRightBrowseRootdirectory();

	String OpenRHAOverviewPage();

	String Stats_NoChangesMade();

	String Stats_ChangesFound();

	String Stats_DifferencesFound();

	String Stats_NoDifferencesFound();

	String Stats_UnKnown();

	String WarningScheduledOnlyOne();

	/**
	 * hostName fills {0}.
	 */
	String FailedCommunicatonError(String hostName);

	String applicationType_DB2();

	String P2vImmediateAR();

	String Directory_Filter();

	String ExcludeFileDirFullPath();

	String No_Filter();

	String FullPathFilter();

	/**
	 * scenarioName fills {0} and reason fills {1}. The reason text goes in unparsed, so braces in
	 * it are printed literally.
	 */
	String FailedRunScenario(String scenarioName, String reason);

	String P2vImmediateSW();

	/**
	 * scenarioName fills {0} and reason fills {1}, the same layout as FailedRunScenario under its
	 * own key.
	 */
	String FailedToUpdateScenarioProperties(String scenarioName, String reason);

	/**
	 * rootDirectory fills {0}. Path separators pass through unchanged.
	 */
	String ErrorToSetRootDirectory(String rootDirectory);
}
