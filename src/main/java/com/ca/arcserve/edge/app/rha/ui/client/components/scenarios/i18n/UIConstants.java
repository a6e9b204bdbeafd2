/*
 * Supplies the localized text for the scenarios UI as a GWT ConstantsWithLookup interface.
 * GWT.create builds one implementation per locale, and each no-argument method returns the
 * property whose key equals the method name, because no @Key annotations are used. Values come
 * from the properties files named after this interface: the most specific locale file is tried
 * first, then its parent locales, then the default file. The values are compiled into each
 * locale's script, so they are fixed at runtime. A direct method call is checked by the compiler,
 * while a name passed as a string to getString is resolved only when it runs.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n;

import com.google.gwt.i18n.client.ConstantsWithLookup;

/**
 * Extending ConstantsWithLookup instead of Constants adds lookups by method name, such as
 * getString(String). Since any constant might then be fetched by a name built at runtime, the
 * compiler cannot prune unused ones, and every value declared here ships in every locale
 * permutation. Each key added here therefore grows the download for every user.
 */
public interface UIConstants extends ConstantsWithLookup {

	/** defines the name of the component. */
	String componentName();

	/** defines the name of the root node. */
	String rootNode();

	/**
	 * Every member here must take no arguments and return String, as Constants methods cannot take
	 * parameters. The value is returned verbatim, so text such as {0} in a property is shown
	 * literally and is not substituted as it would be through Messages.
	 */
	String mainNavigationButtonName();

	/**
	 * The key is the exact method name, with underscores and case kept. This value must therefore
	 * appear as toolbar_Group_Scenario in the properties file. A key spelled
	 * toolbar_group_scenario would not match, and the build would report the missing value.
	 */
	String toolbar_Group_Scenario();

	String toolbar_Button_Refresh();

	/**
	 * A label and its tooltip are separate keys, and locale fallback works key by key. A locale
	 * file that translates only the Refresh label gets the default file's tooltip, so one button
	 * can show two languages until both keys are present.
	 */
	String toolbar_Button_Refresh_Tooltip();

	String toolbar_Button_New();

	String toolbar_Button_New_Tooltip();

	String toolbar_Button_Edit();

	String toolbar_Button_Edit_Tooltip();

	String toolbar_Button_Rename();

	String toolbar_Button_Rename_Tooltip();

	String toolbar_Button_Delete();

	String toolbar_Button_Delete_Tooltip();

	String toolbar_Button_Save();

	String toolbar_Button_Save_Tooltip();

	String toolbar_Button_Run();

	String toolbar_Button_Run_Tooltip();

	String toolbar_Button_Stop();

	String toolbar_Button_Stop_Tooltip();

	/**
	 * The ControlService group follows the same pattern as the Scenario group: a group caption,
	 * then a label and a tooltip for each button. A new button needs both keys in the default
	 * file, or the build fails.
	 */
	String toolbar_Group_ControlService();

	String toolbar_Button_AddCS();

	String toolbar_Button_AddCS_Tooltip();

	String toolbar_Button_EditCS();

	String toolbar_Button_EditCS_Tooltip();

	String toolbar_Button_DeleteCS();

	String toolbar_Button_DeleteCS_Tooltip();

	/**
	 * These short status words are plain String constants with no parameters. Any count or name
	 * shown beside them has to be joined on by the caller, since no formatting happens here.
	 */
	String scenarios();

	String failed();

	String successful();

	String finish();

	String information();

	String error();

	String progress();

	String warning();

	/**
	 * The importedRHA_S keys form a numbered series that can be reached either by direct call or
	 * through getString with a computed name. For example, getString("importedRHA_S3") returns the
	 * same text as importedRHA_S3(). Where the interface is declared has no effect on lookup; only
	 * the method name matters.
	 */
	String importedRHA_S1();

	String importedRHA_S2();

	String importedRHA_S3();

	String importedRHA_S4();

	String importedRHA_S5();

	String importedRHA_S6();

	String importedRHA_S7();

	String importedRHA_S8();

	String importedRHA_S9();

	String importedRHA_S10();

	String importedRHA_S11();

	String importedRHA_S12();

	String importedRHA_S13();

	String importedRHA_S14();

	String importedRHA_S15();

	String importedRHA_S16();

	String importedRHA_S17();

	String importedRHA_S18();

	String importedRHA_S19();

	String importedRHA_S20();

	String importedRHA_S21();

	String importedRHA_S22();

	String importedRHA_S23();

	String importedRHA_S24();

	String importedRHA_S25();

	String importedRHA_S26();

	String importedRHA_S27();

	String importedRHA_S28();

	String importedRHA_S29();

	String importedRHA_S30();

	String importedRHA_S31();

	String importedRHA_S32();

	String importedRHA_S33();

	String importedRHA_S34();

	String importedRHA_S35();

	String importedRHA_S36();

	String importedRHA_S37();

	String importedRHA_S38();

	String importedRHA_S39();

	String importedRHA_S40();

	String importedRHA_S41();

	String importedRHA_S42();

	String importedRHA_S43();

	/**
	 * The series moves from 43 straight to 45. getString("importedRHA_S44") has no method to
	 * resolve to and throws MissingResourceException instead of returning text, so a loop over
	 * consecutive numbers must handle that case.
	 */
	String importedRHA_S45();

	String importedRHA_S46();

	String importedRHA_S47();

	String importedRHA_S48();

	String importedRHA_S49();

	String importedRHA_S50();

	String importedRHA_S51();

	String importedRHA_S52();

	String importedRHA_S53();

	String importedRHA_S54();

	String importedRHA_S55();

	String importedRHA_S56();

	String importedRHA_S57();

	String importedRHA_S58();

	String importedRHA_S59();

	String importedRHA_S60();

	String importedRHA_S61();

	/**
	 * Number 62 is also not declared, so a name built for it fails the same way as 44.
	 */
	String importedRHA_S63();

	String importedRHA_S64();

	String importedRHA_S65();

	String importedRHA_S66();

	String importedRHA_S67();

	String importedRHA_S68();

	String importedRHA_S69();

	String importedRHA_S70();

	String importedRHA_S71();

	String importedRHA_S72();

	String importedRHA_S73();

	String importedRHA_S74();

	String importedRHA_S75();

	String importedRHA_S76();

	String importedRHA_S77();

	String importedRHA_S78();

	String importedRHA_S79();

	String importedRHA_S80();

	String importedRHA_S81();

	String importedRHA_S82();

	String importedRHA_S83();

	String importedRHA_S84();

	String importedRHA_S85();

	String importedRHA_S86();

	String importedRHA_S87();

	String importedRHA_S88();

	String importedRHA_S89();

	String importedRHA_S90();

	String importedRHA_S91();

	String importedRHA_S92();

	String importedRHA_S93();

	String importedRHA_S94();

	String importedRHA_S95();

	String importedRHA_S96();

	String importedRHA_S97();

	String importedRHA_S98();

	String importedRHA_S99();

	String importedRHA_S100();

	String importedRHA_S101();

	String importedRHA_S102();

	String importedRHA_S103();

	String importedRHA_S104();

	String importedRHA_S105();

	String importedRHA_S106();

	String importedRHA_S107();

	String importedRHA_S108();

	String importedRHA_S109();

	String importedRHA_S110();

	String importedRHA_S111();

	String importedRHA_S112();

	String importedRHA_S113();

	String importedRHA_S114();

	String importedRHA_S115();

	String importedRHA_S116();

	String importedRHA_S117();

	String importedRHA_S118();

	String importedRHA_S119();

	String importedRHA_S120();

	String importedRHA_S121();

	String importedRHA_S122();

	String importedRHA_S123();

	String importedRHA_S124();

	String importedRHA_S125();

	String importedRHA_S126();

	String importedRHA_S127();

	String importedRHA_S128();

	String importedRHA_S129();

	String importedRHA_S130();

	String importedRHA_S131();

	String importedRHA_S132();

	String importedRHA_S133();

	String importedRHA_S134();

	String importedRHA_S135();

	String importedRHA_S136();

	String importedRHA_S137();

	String importedRHA_S138();

	String importedRHA_S139();

	String importedRHA_S140();

	String importedRHA_S141();

	String importedRHA_S142();

	String importedRHA_S143();

	String importedRHA_S144();

	String importedRHA_S145();

	String importedRHA_S146();

	String importedRHA_S147();

	String importedRHA_S148();

	String importedRHA_S149();

	String importedRHA_S150();

	String importedRHA_S151();

	String importedRHA_S152();

	String importedRHA_S153();

	String importedRHA_S154();

	String importedRHA_S155();

	String importedRHA_S156();

	String importedRHA_S157();

	String importedRHA_S158();

	String importedRHA_S159();

	String importedRHA_S160();

	String importedRHA_S161();

	String importedRHA_S162();

	String importedRHA_S163();

	String importedRHA_S164();

	String importedRHA_S165();

	String importedRHA_S166();

	String importedRHA_S167();

	String importedRHA_S168();

	String importedRHA_S169();

	String importedRHA_S170();

	String importedRHA_S171();

	String importedRHA_S172();

	String importedRHA_S173();

	String importedRHA_S174();

	String importedRHA_S175();

	String importedRHA_S176();

	String importedRHA_S177();

	String importedRHA_S178();

	String importedRHA_S179();

	String importedRHA_S180();

	String importedRHA_S181();

	String importedRHA_S182();

	String importedRHA_S183();

	String importedRHA_S184();

	String importedRHA_S185();

	String importedRHA_S186();

	String importedRHA_S187();

	String importedRHA_S188();

	String importedRHA_S189();

	String importedRHA_S190();

	String importedRHA_S191();

	String importedRHA_S192();

	String importedRHA_S193();

	String importedRHA_S194();

	String importedRHA_S195();

	String importedRHA_S196();

	String importedRHA_S197();

	String importedRHA_S198();

	String importedRHA_S199();

	String importedRHA_S200();

	String importedRHA_S201();

	String importedRHA_S202();

	String importedRHA_S203();

	String importedRHA_S204();

	String importedRHA_S205();

	String importedRHA_S206();

	String importedRHA_S207();

	String importedRHA_S208();

	String importedRHA_S209();

	String importedRHA_S210();

	String importedRHA_S211();

	String importedRHA_S212();

	String importedRHA_S213();

	String importedRHA_S214();

	String importedRHA_S215();

	String importedRHA_S216();

	String importedRHA_S217();

	String importedRHA_S218();

	String importedRHA_S219();

	String importedRHA_S220();

	String importedRHA_S221();

	String importedRHA_S222();

	String importedRHA_S223();

	String importedRHA_S224();

	String importedRHA_S225();

	String importedRHA_S226();

	String importedRHA_S227();

	String importedRHA_S228();

	String importedRHA_S229();

	String importedRHA_S230();

	String importedRHA_S231();

	String importedRHA_S232();

	String importedRHA_S233();

	String importedRHA_S234();

	String importedRHA_S235();

	String importedRHA_S236();

	String importedRHA_S237();

	String importedRHA_S238();

	String importedRHA_S239();

	String importedRHA_S240();

	String importedRHA_S241();

	String importedRHA_S242();

	String importedRHA_S243();

	String importedRHA_S244();

	String importedRHA_S245();

	String importedRHA_S246();

	String importedRHA_S247();

	String importedRHA_S248();

	String importedRHA_S249();

	String importedRHA_S250();

	String importedRHA_S251();

	String importedRHA_S252();

	String importedRHA_S253();

	String importedRHA_S254();

	String importedRHA_S255();

	String importedRHA_S256();

	String importedRHA_S257();

	String importedRHA_S258();

	String importedRHA_S259();

	String importedRHA_S260();

	String importedRHA_S261();

	String importedRHA_S262();

	String importedRHA_S263();

	String importedRHA_S264();

	String importedRHA_S265();

	String importedRHA_S266();

	String importedRHA_S267();

	String importedRHA_S268();

	String importedRHA_S269();

	String importedRHA_S270();

	String importedRHA_S271();

	String importedRHA_S272();

	String importedRHA_S273();

	String importedRHA_S274();

	String importedRHA_S275();

	String importedRHA_S276();

	String importedRHA_S277();

	String importedRHA_S278();

	String importedRHA_S279();

	String importedRHA_S280();

	String importedRHA_S281();

	String importedRHA_S282();

	String importedRHA_S283();

	String importedRHA_S284();

	String importedRHA_S285();

	String importedRHA_S286();

	String importedRHA_S287();

	String importedRHA_S288();

	String importedRHA_S289();

	String importedRHA_S290();

	String importedRHA_S291();

	String importedRHA_S292();

	String importedRHA_S293();

	String importedRHA_S294();

	String importedRHA_S295();

	String importedRHA_S296();

	/**
	 * Keys 379 to 384, 500 and 501 are declared here, ahead of 297. Placing a key is a matter of
	 * layout only; the generated lookup maps each name independently.
	 */
	String importedRHA_S379();

	String importedRHA_S380();

	String importedRHA_S381();

	String importedRHA_S382();

	String importedRHA_S383();

	String importedRHA_S384();

	String importedRHA_S500();

	String importedRHA_S501();

	/**
	 * Suffixes made of words share the importedRHA_ prefix with the numbered keys. A name formed
	 * as "importedRHA_" + "Oracle" resolves to importedRHA_Oracle(), and the suffix must match its
	 * capitalization exactly: "importedRHA_oracle" fails.
	 */
	String importedRHA_BlockSynchronization();

	String importedRHA_FileSynchronization();

	String importedRHA_VolumeSynchronization();

	String importedRHA_Cd();

	String importedRHA_DB2();

	String importedRHA_Dr();

	String importedRHA_Exchange();

	String importedRHA_FileServer();

	String importedRHA_Ha();

	String importedRHA_IIS();

	String importedRHA_Oracle();

	String importedRHA_SQL();

	/**
	 * The numbered series resumes here at 297. It continues to 309, then jumps to 311; 310 is
	 * declared further down.
	 */
	String importedRHA_S297();

	String importedRHA_S298();

	String importedRHA_S299();

	String importedRHA_S300();

	String importedRHA_S301();

	String importedRHA_S302();

	String importedRHA_S303();

	String importedRHA_S304();

	String importedRHA_S305();

	String importedRHA_S306();

	String importedRHA_S307();

	String importedRHA_S308();

	String importedRHA_S309();

	String importedRHA_S311();

	String importedRHA_S312();

	String importedRHA_S313();

	String importedRHA_S314();

	String importedRHA_S315();

	String importedRHA_S316();

	/**
	 * Numbers 317 to 320 are not declared, nor are 325 and 326 (skipped just below). A computed
	 * getString name for any of them throws MissingResourceException.
	 */
	String importedRHA_S321();

	String importedRHA_S322();

	String importedRHA_S323();

	String importedRHA_S324();

	String importedRHA_S327();

	String importedRHA_S328();

	String importedRHA_S329();

	String importedRHA_S330();

	String importedRHA_S331();

	String importedRHA_S332();

	String importedRHA_S333();

	/**
	 * S310 is declared out of sequence after S333, which does not affect lookup by name.
	 */
	String importedRHA_S310();

	String importedRHA_S334();

	String importedRHA_S335();

	String importedRHA_S336();

	String importedRHA_ByUserRequest();

	String importedRHA_OnFileClose();

	String importedRHA_Online();

	String importedRHA_Scheduling();

	String importedRHA_WeeklyActivity();

	String importedRHA_S337();

	String importedRHA_S338();

	String importedRHA_S339();

	String importedRHA_S340();

	String importedRHA_S341();

	String importedRHA_S342();

	String importedRHA_S343();

	String importedRHA_S344();

	String importedRHA_S345();

	String importedRHA_S346();

	String importedRHA_S347();

	String importedRHA_S348();

	String importedRHA_S349();

	String importedRHA_S350();

	String importedRHA_S351();

	String importedRHA_S352();

	String importedRHA_S353();

	String importedRHA_S354();

	String importedRHA_S355();

	String importedRHA_S356();

	String importedRHA_S357();

	String importedRHA_S358();

	String importedRHA_S359();

	String importedRHA_S360();

	String importedRHA_S361();

	/**
	 * Four-digit numbers such as 1017 are ordinary keys with no link to the three-digit ones.
	 * importedRHA_S1017 and importedRHA_S101 are unrelated properties.
	 */
	String importedRHA_S1017();

	String importedRHA_S1018();

	String importedRHA_S1001();

	String importedRHA_host_statistics();

	String importedRHA_Scheduled();

	/**
	 * Several G keys come in pairs that differ only by a trailing D, for example G2 and G2D. Each
	 * is its own property with its own value. G1, G6, G9, G10, G13 and G15 have no D partner, so a
	 * name formed by adding D to them fails lookup.
	 */
	String importedRHA_G1();

	String importedRHA_G10();

	String importedRHA_G11();

	String importedRHA_G11D();

	String importedRHA_G12();

	String importedRHA_G12D();

	String importedRHA_G13();

	String importedRHA_G2();

	String importedRHA_G2D();

	String importedRHA_G3();

	String importedRHA_G3D();

	String importedRHA_G4();

	String importedRHA_G4D();

	String importedRHA_G5();

	String importedRHA_G5D();

	String importedRHA_G6();

	String importedRHA_G7();

	String importedRHA_G7D();

	String importedRHA_G8();

	String importedRHA_G8D();

	String importedRHA_G9();

	String importedRHA_G14();

	String importedRHA_G14D();

	String importedRHA_G15();

	String importedRHA_G16();

	String importedRHA_G16D();

	String importedRHA_G17();

	String importedRHA_G17D();

	String importedRHA_G18();

	String importedRHA_G18D();

	String importedRHA_S362();

	String importedRHA_S363();

	String importedRHA_S364();

	String importedRHA_S365();

	String importedRHA_S366();

	String importedRHA_S367();

	String importedRHA_S368();

	String importedRHA_S369();

	String importedRHA_S370();

	/**
	 * These two keys hold words rather than numbers but belong to the same importedRHA_ lookup
	 * space. Their capitalization, such as FixSize, must be used as it stands.
	 */
	String importedRHA_DynamicallyExpanding();

	String importedRHA_FixSize();

	String importedRHA_S371();

	String importedRHA_S372();

	String importedRHA_S373();

	String importedRHA_S374();

	String importedRHA_S375();

	String importedRHA_S376();

	String importedRHA_S377();

	String importedRHA_S378();

	String importedRHA_ReverseScenarioInGroup();

	String importedRHA_CRM();

	String importedRHA_FullSystem();

	String importedRHA_ContextHelp();

	String importedRHA_S2001();

	String importedRHA_S2002();

	String importedRHA_S385();

	String importedRHA_S386();

	String importedRHA_Esx();

	String importedRHA_HyperV();

	String importedRHA_Xen();

	String importedRHA_EC2();

	String importedRHA_AmazonEC2();

	String importedRHA_S388();

	String importedRHA_S389();

	String importedRHA_S390();

	String importedRHA_S391();

	String importedRHA_S392();

	String importedRHA_S393();

	String importedRHA_S394();

	String importedRHA_S395();

	String importedRHA_S396();

	String importedRHA_S397();

	String importedRHA_S398();

	String importedRHA_S399();

	String importedRHA_S400();

	String importedRHA_S401();

	String importedRHA_S402();

	String importedRHA_S403();

	String importedRHA_S404();

	String importedRHA_S405();

	String importedRHA_S406();

	String importedRHA_S407();

	String importedRHA_S408();

	String importedRHA_S409();

	String importedRHA_S410();

	String importedRHA_S411();

	String importedRHA_vSphere();

	String importedRHA_S2003();

	String importedRHA_S2004();

	/**
	 * importedRHA_NOS_Default, importedRHA_Default and importedRHA_NumberOfSocketsType_Default
	 * below are three separate keys. Changing one translation leaves the other two unchanged.
	 */
	String importedRHA_NOS_Default();

	String importedRHA_Default();

	String importedRHA_NOS_1();

	String importedRHA_NOS_10();

	String importedRHA_NOS_5();

	String importedRHA_aws_account_properties_xsl();

	String importedRHA_aws_instance_properties_xsl();

	String importedRHA_S2012();

	String importedRHA_S2013();

	/**
	 * C1 has no C1D partner, while C2 to C7 each have one. Building "importedRHA_C1D" therefore
	 * throws instead of returning text.
	 */
	String importedRHA_C1();

	String importedRHA_C2();

	String importedRHA_C2D();

	String importedRHA_C3();

	String importedRHA_C3D();

	String importedRHA_C4();

	String importedRHA_C4D();

	String importedRHA_C5();

	String importedRHA_C5D();

	/**
	 * The dots of the instance type names are written as underscores in these method names. A
	 * caller converting a name such as c1.medium to a key must replace the dots before calling
	 * getString.
	 */
	String importedRHA_ec2_c1_medium();

	String importedRHA_ec2_c1_xlarge();

	String importedRHA_ec2_m1_large();

	String importedRHA_ec2_m1_small();

	String importedRHA_ec2_m1_xlarge();

	String importedRHA_ec2_m2_2xlarge();

	String importedRHA_ec2_m2_4xlarge();

	String importedRHA_ec2_m2_xlarge();

	String importedRHA_ec2_t1_micro();

	String importedRHA_S2014();

	String importedRHA_S2015();

	String importedRHA_C6();

	String importedRHA_C6D();

	String importedRHA_C7();

	String importedRHA_C7D();

	String importedRHA_S485();

	String importedRHA_S486();

	String importedRHA_S801();

	String importedRHA_S801D1();

	String importedRHA_S801D2();

	String importedRHA_S800();

	String importedRHA_S800D1();

	String importedRHA_S800D2();

	String importedRHA_S9001();

	String importedRHA_S9002();

	String importedRHA_S901();

	String importedRHA_VSMNumberToKeep();

	String importedRHA_VSMNumberToKeep_desc();

	String importedRHA_VSMSetting();

	String importedRHA_VSMSetting_desc();

	String importedRHA_VSMStorage();

	String importedRHA_VSMStorage_desc();

	String importedRHA_VSMStorageSize();

	String importedRHA_VSMStorageSize_desc();

	String importedRHA_S600();

	String importedRHA_S600D();

	String importedRHA_S601();

	String importedRHA_S601D();

	String importedRHA_S602();

	String importedRHA_S602D();

	String importedRHA_S604();

	String importedRHA_S604D();

	String importedRHA_S611();

	String importedRHA_S611D();

	/**
	 * Only the D form of 612 exists; getString("importedRHA_S612") throws
	 * MissingResourceException.
	 */
	String importedRHA_S612D();

	String importedRHA_S412();

	String importedRHA_S413();

	String importedRHA_S414();

	String importedRHA_S580();

	String importedRHA_S581();

	String importedRHA_S902();

	String importedRHA_S903();

	String importedRHA_S904();

	String importedRHA_S2900();

	String importedRHA_S2901();

	/**
	 * ec2_m1_medium sits apart from the other ec2_ keys. A name such as importedRHA_ec2_m1_medium
	 * still resolves normally.
	 */
	String importedRHA_ec2_m1_medium();

	/**
	 * The levels are declared in the order 0, 2, 1, 3. A name built from an integer level n
	 * resolves only for n from 0 to 3; any other n throws MissingResourceException.
	 */
	String importedRHA_SecureCommunicationLevel_0();

	String importedRHA_SecureCommunicationLevel_2();

	String importedRHA_SecureCommunicationLevel_1();

	String importedRHA_SecureCommunicationLevel_3();

	/**
	 * Socket types exist for Default, 1, 5 and 10 only. For example,
	 * "importedRHA_NumberOfSocketsType_" + 5 resolves, and the same with 2 does not.
	 */
	String importedRHA_NumberOfSocketsType_Default();

	String importedRHA_NumberOfSocketsType_1();

	String importedRHA_NumberOfSocketsType_5();

	String importedRHA_NumberOfSocketsType_10();

	String importedRHA_S2016();

	String importedRHA_S2017();

	/**
	 * S38A and S38B are separate from S38, as S39A to S39D are from S39. A lettered suffix is part
	 * of the key and does not act as a variant of the base key.
	 */
	String importedRHA_S38A();

	String importedRHA_S38B();

	String importedRHA_S39A();

	String importedRHA_S39B();

	String importedRHA_S39C();

	String importedRHA_S39D();

	String importedRHA_S415();

	String importedRHA_S416();

	String importedRHA_S417();

	String importedRHA_S419();

	String importedRHA_S420();

	String importedRHA_S2018();

	String importedRHA_S2018D();

	String importedRHA_S2019();

	String importedRHA_S2019D();

	String importedRHA_S2021();

	String importedRHA_S2021D();

	String importedRHA_S2020();

	String importedRHA_S2020D();

	/**
	 * The EBS volume type suffixes are lower case here (gp2, io1, standard). A lookup must use
	 * that case exactly.
	 */
	String importedRHA_EC2EBSVolumeType_gp2();

	String importedRHA_EC2EBSVolumeType_io1();

	String importedRHA_EC2EBSVolumeType_standard();

	String importedRHA_E1000();

	String importedRHA_E1000E();

	String importedRHA_VMXNET2();

	String importedRHA_VMXNET3();

	String importedRHA_SRIOV();

	String importedRHA_PCNet32();

	/**
	 * Method names may start with a capital letter. Byte() does not clash with java.lang.Byte,
	 * because method and type names live in separate namespaces, and the key is "Byte".
	 */
	String Byte();

	String Kilobytes();

	String Megabytes();

	String Gigabytes();

	/**
	 * This key is singular while its neighbours are plural, and the spelling must be kept as
	 * declared. A caller building "Terabytes" by analogy would not find it.
	 */
	String Terabyte();

	String Directories();

	String Registryx86();

	String Registryx64();

	String CustomService();

	String ExcludeFilter();

	String RootDirectories();

	String Filter();

	String IncludeFilter();

	String IncludeFiles();

	String ExcludeFiles();

	String AutoDiscoverDirectories();

	/** 
	 * The follow key value is report column 
	 */
	String ReportColumn_Host();

	String ReportColumn_Changes();

	String ReportColumn_DateTime();

	String ReportColumn_Type();

	String ReportColumn_Summary();

	String ReportColumn_Detailed();

	String ReportColumn_Size();

	String ScenarioCount();

	/**
	 * These supply the displayed words for on and off states only. They are Strings, so a caller
	 * must choose between them; nothing here converts a boolean.
	 */
	String propertyOn();

	String propertyOff();

	/**
	 * The property key is this method name spelled exactly as written, and each locale file has to
	 * repeat that spelling.
	 */
	String importedRHA_SetUserCredetials();

	String FlagAndComments();

	String FlagBlue();

	String FlagGreen();

	String FlagRed();

	String FlagYellow();

	String None();

	// Add Volume Property Dialog
	String VolumeProperty();

	String VolumeValue();

	String FileName();

	String FileSystemType();

	String DriverLetter();

	String SystemVolume();

	String BootVolume();

	String Label();

	String TotalSize();

	String FreeSize();

	String ClusterSize();

	/**
	 * Yes and No are plain display words, kept apart from propertyOn and propertyOff so that each
	 * screen can be translated on its own.
	 */
	String Yes();

	String No();

	String Files();

	// Enable/Disable Exclude Files
	String VolumeSetting();

	String EnableExcludeDirFiles();

	// Stating More
	String More();

	// panel of Summary & Statistics
	String importedRHA_CustomApp();

	/**
	 * Keys ending in Property are looked up like all others. The suffix is part of the name, so a
	 * caller must include it when building "importedRHA_DefaultProperty" for getString.
	 */
	String importedRHA_NumberOfSnapshotsToKeepProperty();

	String importedRHA_ShadowStorageVolumeProperty();

	String importedRHA_MaxStorageSizePerVolumeProperty();

	String importedRHA_DefaultProperty();

	String importedRHA_UnlimitedProperty();

	// Scenario Property
	String setBandwidthLimitation();

	String setScheduler();

	// Scenario portal
	String scenarioPortalTabDetails();

	String scenarioPortalTabStatistics();

	String scenarioPortalTabEvents();

	String scenarioPortalTabProperties();

	String scenarioInfo();

	String synchronization();

	String replication();

	String scenarioLabel();

	String hostLabel();

	String fromLabel();

	String toLabel();

	String queryLabel();

	String rootDirLabel();

	String sentHostsLabel();

	String receivedHostsLabel();


	// replication
	String scenarioNameLabel();

	String hostNameLabel();

	String sentDataLabel();

	String sentFilesLabel();

	String receivedDataLabel();

	String receivedFilesLabel();


	// synchronization
	String typeLabel();

	String changedSizeLabel();

	String filesNumLabel();

	String renamedNumLabel();

	String removedNumLabel();

	String folderNumLabel();

	/**
	 * Names with the Button_ prefix are separate from the toolbar_Button_ keys above. Button_Add
	 * and toolbar_Button_New resolve to different properties even when their text is alike.
	 */
	String Button_Actions();

	String Button_Add();
	// [end] Scenario portal

	String license_NeverExpire();
	
    //Scenario statistics info
    String scenarioStatistics_ScenarioState();
    /**
     * The scenarioStatistics_ keys are grouped by section: a SectionHeading key is followed by
     * that section's field or column keys. Adding a column means adding its key here and a value
     * in the default properties file.
     */
    String scenarioStatistics_ReplicationStartTime();
    String scenarioStatistics_EngineVersion();
    
    /**
     * The spool section has a heading and two field labels. Any number shown next to
     * PercentageOfThreshold is added by the caller, since these constants take no values.
     */
    String scenarioStatistics_Spool_SectionHeading();
    String scenarioStatistics_Spool_Size();
    String scenarioStatistics_Spool_PercentageOfThreshold();
    
    //Root directory statistics grid 
    String scenarioStatistics_RootDirStatistics_SectionHeading();
    /**
     * Each grid column has its own key. A grid that builds its column headers by name, for example
     * "scenarioStatistics_RootDirStatistics_Column_" + "Size", resolves only for the six suffixes
     * declared here.
     */
    String scenarioStatistics_RootDirStatistics_Column_RootDirectory();
    String scenarioStatistics_RootDirStatistics_Column_Size();
    String scenarioStatistics_RootDirStatistics_Column_FoldersCreated();
    String scenarioStatistics_RootDirStatistics_Column_Changed();
    String scenarioStatistics_RootDirStatistics_Column_Removed();
    String scenarioStatistics_RootDirStatistics_Column_Renamed();
    String scenarioStatistics_RootDirStatistics_Total();
    
    //Network statistics grid 
    String scenarioStatistics_NetworkStatistics_SectionHeading();
    /**
     * The network grid uses the same Column_ naming as the root directory grid. Host here is a
     * separate key from ReportColumn_Host, so the two headers can differ.
     */
    String scenarioStatistics_NetworkStatistics_Column_Host();
    String scenarioStatistics_NetworkStatistics_Column_TotalSendData();
    String scenarioStatistics_NetworkStatistics_Column_CurrentFileName();
    String scenarioStatistics_NetworkStatistics_Column_DataToBeSent();
    String scenarioStatistics_NetworkStatistics_Column_TransmissionSpeed();
    String scenarioStatistics_NetworkStatistics_Column_CurrentProgress();

    //Sync statistics grid 
    String scenarioStatistics_SyncStatistics_SectionHeading();
    /**
     * SyncType, SyncProgress and RootDir have no Column_ infix. A lookup that always inserts
     * Column_ fails for these three.
     */
    String scenarioStatistics_SyncStatistics_SyncType();
    String scenarioStatistics_SyncStatistics_SyncProgress();
    String scenarioStatistics_SyncStatistics_Column_State();
    String scenarioStatistics_SyncStatistics_Column_NumOfFiles();
    String scenarioStatistics_SyncStatistics_Column_FileName();
    String scenarioStatistics_SyncStatistics_Column_TotalSize();
    String scenarioStatistics_SyncStatistics_Column_Size();
    String scenarioStatistics_SyncStatistics_Column_CompareProgress();
    String scenarioStatistics_SyncStatistics_Column_DataToBeSent();
    String scenarioStatistics_SyncStatistics_Column_SendProgress();
    String scenarioStatistics_SyncStatistics_Column_StartingTime();
    String scenarioStatistics_SyncStatistics_Column_FinishTime();
    String scenarioStatistics_SyncStatistics_RootDir();
	
    /**
     * The value is returned as written in the properties file. Leading whitespace before a value
     * is dropped by the properties format, so a separator that needs a leading space must escape
     * it there.
     */
    String seperatorComma();
	
}
