/*
 * Asks the scenarios service to verify a replication scenario's state and turns the returned XML
 * message list into a success, warning or error status. It then either reports straight to the
 * caller or shows the result in a dialog or inside a wizard container. The verifyState and
 * autoVerify entry points build a VerifyStateOpParam and pass it to verify, which runs the remote
 * call, hands the reply to parseVerifyResult and then to showResult. Parsing leaves state behind
 * in resultString, resultDocument and the AddInfoFromXml instance, and in recover-active-server
 * mode also in statistics and switchoverHostState. The dialog later reads that state through
 * getAddInfo to decide which buttons are enabled, so a later verification on the same instance can
 * overwrite what an earlier one parsed.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.verifystate;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.ActionBase;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostSummaryStatistics;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.VerifyStateOpParam;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.xml.client.Document;
import com.google.gwt.xml.client.Element;
import com.google.gwt.xml.client.NodeList;
import com.google.gwt.xml.client.XMLParser;
import com.google.gwt.xml.client.impl.DOMParseException;

import java.util.ArrayList;
import java.util.List;

public class ActionVerifyState extends ActionBase {
    /**
     * Holds the document from the most recent successful parse; the early returns in
     * parseVerifyResult leave it unchanged, so showResult passes whatever the last parse produced.
     */
    private Document resultDocument = null;
    private String resultString = null;
    private AddInfoFromXml addInfo = new AddInfoFromXml();
    private VerifyResultDisplayMode displayMode = VerifyResultDisplayMode.DIALOG_MODE;
    private LayoutContainer wizardContainer = null;
    /**
     * Filled only in recover-active-server mode; while it is null, AddInfoFromXml.isConnected
     * reports every host as disconnected.
     */
    private List<HostSummaryStatistics> statistics;

    private HostSummaryStatistics switchoverHostState = null;

    private ControlServiceId csId;
    private ScenarioBriefInfo scenarioInfo;
    
    /**
     * Declared in ascending severity, because parseVerifyResult compares ordinals to keep the
     * worst status seen.
     */
    public enum VerificationStatusE {
        success_t,
        warning_t,
        error_t
    }

    public enum VerifyResultDisplayMode {
        DIALOG_MODE,
        WIZARD_MODE,
        RECOVER_ACTIVESERVER_MODE
    }

    /**
     * True only when the five-argument constructor gets RECOVER_ACTIVESERVER_MODE; it decides
     * whether host statistics are captured and which button set the dialog shows.
     */
    boolean isRecoverActiveServer = false;

    /**
     * Uses the default DIALOG_MODE with no wizard container.
     */
    public ActionVerifyState(ComponentContext componentContext, ControlServiceId csId, ScenarioBriefInfo scenarioInfo) {
        super(componentContext);
    	this.csId = csId;
    	this.scenarioInfo = scenarioInfo;
    }

    public ActionVerifyState(ComponentContext componentContext, ControlServiceId csId, ScenarioBriefInfo scenarioInfo, VerifyResultDisplayMode displayMode,
            LayoutContainer wizardContainer) {
        super(componentContext);
        this.displayMode = displayMode;
        isRecoverActiveServer = this.displayMode.equals(VerifyResultDisplayMode.RECOVER_ACTIVESERVER_MODE);
        this.wizardContainer = wizardContainer;
        this.csId = csId;
        this.scenarioInfo = scenarioInfo;
    }

    /**
     * Also stores the callback in asyncCallback, because wizard mode reports through that field
     * rather than through the parameter; the result is always shown, since showResultOnSuccess is
     * passed as true.
     */
    public void verifyState(Long hostIndex, VerifyStateOpParam.CheckPurposeType checkPurpose,
            final AsyncCallback<Boolean> callback) {

        asyncCallback = callback;

        VerifyStateOpParam opParams = new VerifyStateOpParam();
        opParams.setScenarioId(scenarioInfo.getId());
        opParams.setCheckPurpose(checkPurpose);
        opParams.setHostIndex(hostIndex);

        verify(opParams, true, callback);
    }

    /**
     * Set only by verifyState and the single-argument autoVerify; showResult reads it in wizard
     * mode.
     */
    AsyncCallback<Boolean> asyncCallback = null;

    /**
     * Checks readiness to run against host index 0; with no scenario attached it returns without
     * ever calling the callback.
     */
    public void autoVerify(final AsyncCallback<Boolean> callback) {

        if (null == this.scenarioInfo) {
            return;
        }

        this.asyncCallback = callback;

        autoVerify(VerifyStateOpParam.CheckPurposeType.AUTOCHECK_FOR_RUN_T, 0, callback);
    }

    public void autoVerify(VerifyStateOpParam.CheckPurposeType type, long targeHostIndex, final AsyncCallback<Boolean> callback) {
        ArrayList<VerifyStateOpParam.CheckPurposeType> checkPurposeList = new ArrayList<VerifyStateOpParam.CheckPurposeType>();
        checkPurposeList.add(type);

        autoVerify(checkPurposeList, targeHostIndex, callback);
    }

    /**
     * With no scenario attached it returns silently and the callback is never called.
     */
    public void autoVerify(List<VerifyStateOpParam.CheckPurposeType> type,
            long targeHostIndex, final AsyncCallback<Boolean> callback) {

        if (null == this.scenarioInfo) {
            return;
        }

        ScenarioConstants.ScenarioState scenarioState = this.scenarioInfo.getState();

        boolean isRunning = scenarioState.equals(ScenarioConstants.ScenarioState.RUN_ASSESSMENT_T) || scenarioState.equals(ScenarioConstants.ScenarioState.RUN_T);

        VerifyStateOpParam opParams = new VerifyStateOpParam();
        opParams.setScenarioId(this.scenarioInfo.getId());
        opParams.setCheckPurpose(type);
        opParams.setHostIndex(targeHostIndex);

        // A result is shown even on success only for a P2V application or an HA product that is
        // not in RUN_T or RUN_ASSESSMENT_T; for example a stopped HA scenario always gets a
        // dialog, while a running one with a clean result goes straight to onSuccess(TRUE).
        verify(opParams, ((this.scenarioInfo.getApplicationType().compareTo(ScenarioConstants.ApplicationType.P2V_T) == 0)
                || (this.scenarioInfo.getProductType().compareTo(ScenarioConstants.ProductType.HA_T) == 0)) && !isRunning, callback);
    }

    public void verify(final VerifyStateOpParam opParams, final boolean showResultOnSuccess, final AsyncCallback<Boolean> callback) {
    	// The progress bar is hidden on both the failure and success paths before anything reaches
    	// the callback.
    	componentContext.showProgressBar(componentContext.getUIMessages().scenario_waitScenarioState());

    	componentContext.
    	getScenariosService().verifyScenarioState(this.csId, opParams, new AsyncCallback<ScenarioOpResult>() {

    		public void onFailure(Throwable caught) {
    			componentContext.hideProgressBar();
    			callback.onFailure(caught);
    		}

    		public void onSuccess(ScenarioOpResult result) {
    			VerificationStatusE verifyStatus = parseVerifyResult(opParams, result);
    			componentContext.hideProgressBar();
            
    			// A success that need not be shown completes at once with TRUE; warnings and
    			// errors always go to showResult, with foundError true only for error_t.
    			if (!showResultOnSuccess && (verifyStatus.ordinal() == VerificationStatusE.success_t.ordinal())) {
    				callback.onSuccess(Boolean.TRUE);
    			} else {
    				showResult(callback, verifyStatus.ordinal() == VerificationStatusE.error_t.ordinal());
    			}
    		}
    	});
    }

    /**
     * An empty or blank message counts as success, and a failed result whose text does not start
     * with "<" is an error without parsing. Otherwise the text must be XML with exactly one
     * messages element, whose direct element children are scanned.
     */
    private VerificationStatusE parseVerifyResult(VerifyStateOpParam opParams, ScenarioOpResult result) {

        if (result.getReturnMessage() == null || result.getReturnMessage().trim().length() == 0) {
            return VerificationStatusE.success_t;
        }

        resultString = result.getReturnMessage().trim();
        if (!result.getResult() && !resultString.startsWith("<")) {
            return VerificationStatusE.error_t;
        }
        
        // Captured before parsing, so the host statistics are kept even when the XML then fails to
        // parse.
        if (this.isRecoverActiveServer) {
            this.switchoverHostState = result.getSwitchoverHostState();
            this.statistics = result.getStatistics();
        }

        try {
            resultDocument = XMLParser.parse(resultString);
        } catch (DOMParseException e) {
            /*
             * the result string is not valid XML, so only an error can be reported
             */
            return VerificationStatusE.error_t;
        }

        VerificationStatusE returnStatus = VerificationStatusE.success_t;

        // find MSG in the result

        NodeList messagesNodeList = resultDocument.getElementsByTagName("messages");

        // Zero or several messages elements are treated as an error rather than choosing one of
        // them.
        if (null == messagesNodeList || messagesNodeList.getLength() != 1) {
            return VerificationStatusE.error_t;
        }

        Element elementMessage = (Element) messagesNodeList.item(0);

        // Only element children count; text and other node types between them are skipped.
        for (int index = 0; index < elementMessage.getChildNodes().getLength(); index++) {
            if (elementMessage.getChildNodes().item(index).getNodeType() == Element.ELEMENT_NODE) {
                Element msgElement = (Element) elementMessage.getChildNodes().item(index);
                // An additional_information child overwrites the fields of the shared addInfo; if
                // several appear, the last one wins.
                if (msgElement.getNodeName().equals(AddInfoFromXml.add_info_root_tag)) {
                    addInfo.parseXml(msgElement);
                } else if (msgElement.getNodeName().equals("msg") && msgElement.getAttribute("severity")
                        .equalsIgnoreCase("error")) {
                    returnStatus = VerificationStatusE.error_t;
                }

                // A warning can only raise the status: warning then error ends as error, and error
                // then warning keeps error because 2 > 1 in the ordinal check.
                if (msgElement.getNodeName().equals("msg") && msgElement.getAttribute("severity")
                        .equalsIgnoreCase("warning")) {
                    returnStatus = returnStatus.ordinal() > VerificationStatusE.warning_t.ordinal() ? returnStatus
                            : VerificationStatusE.warning_t;
                }
                else if (msgElement.getNodeName().equals("System_information_data")) {

                    // just need to tell is replica or master
                    addInfo.parseSystemInfoXml(msgElement);
                }
            }
        }

        return returnStatus;
    }

    /**
     * In wizard mode the result panel fills wizardContainer and completion goes through
     * asyncCallback with foundError, so TRUE there means an error was found. In any other mode a
     * dialog is shown, and its buttons decide later whether the callback fires.
     */
    private void showResult(AsyncCallback<Boolean> callback, boolean foundError) {
        if (displayMode == VerifyResultDisplayMode.WIZARD_MODE) {
            VerifyStateResultPanel verifyStateResultPanel = new VerifyStateResultPanel(componentContext, foundError, resultDocument, resultString);
            verifyStateResultPanel.ensureDebugId("84733c91-5113-424f-a083-42841f069f4a");
            wizardContainer.setLayout(new FitLayout());
            wizardContainer.add(verifyStateResultPanel);
            wizardContainer.layout();
			asyncCallback.onSuccess(foundError);
        } else {

            VerifyStateResultDialog dialog = null; 
            dialog = new VerifyStateResultDialog(componentContext, foundError, resultDocument, resultString, getAddInfo(), isRecoverActiveServer, callback);
            
            dialog.show();
        }
    }

    /*
     * Values are read from the attributes of the additional_information element.
     */
    public class AddInfoFromXml {
        /**
         * Element name that parseVerifyResult matches in order to hand a child to parseXml.
         */
        public static final String add_info_root_tag = "additional_information";

        private static final String scenario_to_run_id_tag = "scenario_to_run_id";
        private static final String scenario_to_run_name_tag = "scenario_to_run_name";
        private static final String is_auto_db_check_tag = "is_auto_db_check";
        private static final String is_auto_db_run_tag = "is_auto_db_run";
        private static final String check_script_status_tag = "check_script_status";
        private static final String possible_recover_tag = "possible_recover";
        private static final String both_stand_by_tag = "both_stand_by";
        
        private static final String ip_place_tag = "ip_place";
        private static final String dns_place_tag = "dns_place";
        private static final String hostname_place_tag = "hostname_place";
        private static final String script_place_tag = "script_place";
        private static final String alias_place_tag = "alias_place";
        
        private static final String active_host_index_tag = "active_host_index";
        private static final String standby_host_index_tag = "standby_host_index";
        
        private static final String not_supported_type_tag = "not_supported_type";
        
        private static final String ha_info_common = "common";
        private static final String ha_info_host_index_tag = "host_index";
        
        /**
         * Set by parseSystemInfoXml; isMakeReplicaEnabled checks the host this names, and both
         * indexes staying 0 makes isConnected take its shortcut.
         */
        private long returnReplicaHostIndex = 0;
        private long returnMasterHostIndex = 0;
        
        private boolean makeMasterConnected = true;
        private boolean makeReplicaConnected = true;
        
        /**
         * Records the dialog's recover choice; stays NONE_T until a make-master or make-replica
         * button sets it.
         */
        private ScenarioConstants.RecoverActiveServerOptionsType optionType = ScenarioConstants.RecoverActiveServerOptionsType.NONE_T;

        public long scenarioToRunId = 0;
        public String scenarioToRunName = "";
        public boolean isAutoDBCheck = false;
        public boolean isAutoDBRun = false;
        public boolean checkScriptStatus = false;
        public boolean possibleRecover = false;
        public boolean bothStandBy = false;
        
        public long activeHostIndex = 0;

        public long notSupportedType = 0;

        /**
         * A missing or empty attribute yields the default; a non-numeric value makes
         * Long.parseLong throw NumberFormatException, which nothing here catches.
         */
        long getAttrValueLong(Element addInfoE, String attrName, long defaultValue) {
            String attrValue = addInfoE.getAttribute(attrName);
            if (null != attrValue && !attrValue.isEmpty()) {
                return Long.parseLong(attrValue);
            }

            return defaultValue;
        }
        

        String getAttrValueString(Element addInfoE, String attrName, String defaultValue) {
            String attrValue = addInfoE.getAttribute(attrName);
            if (null != attrValue && !attrValue.isEmpty()) {
                return attrValue;
            }

            return defaultValue;
        }

        /**
         * Only "true" in any letter case gives true; any other non-empty text, such as "1" or
         * "yes", gives false.
         */
        boolean getAttrValueBoolean(Element addInfoE, String attrName, boolean defaultValue) {
            String attrValue = addInfoE.getAttribute(attrName);
            if (null != attrValue && !attrValue.isEmpty()) {
                if (attrValue.equalsIgnoreCase("true")) {
                    return true;
                } else {
                    return false;
                }
            }

            return defaultValue;
        }

        /**
         * Every field is reassigned, so an attribute missing from this element resets that field
         * to its default instead of keeping an earlier value.
         */
        public void parseXml(Element addInfoE) {
            if (null == addInfoE) {
                return;
            }
            scenarioToRunId = getAttrValueLong(addInfoE, scenario_to_run_id_tag, 0);
            scenarioToRunName = getAttrValueString(addInfoE, scenario_to_run_name_tag, "");
            isAutoDBCheck = getAttrValueBoolean(addInfoE, is_auto_db_check_tag, false);
            isAutoDBRun = getAttrValueBoolean(addInfoE, is_auto_db_run_tag, false);
            checkScriptStatus = getAttrValueBoolean(addInfoE, check_script_status_tag, false);
            
            possibleRecover = getAttrValueBoolean(addInfoE, possible_recover_tag, false);
            bothStandBy = getAttrValueBoolean(addInfoE, both_stand_by_tag, false);
            
            activeHostIndex = getAttrValueLong(addInfoE, active_host_index_tag, 0);
            
            notSupportedType = getAttrValueLong(addInfoE, not_supported_type_tag, 0);
        }
        
        public void parseSystemInfoXml(Element infoRoot) {
        	if (null == infoRoot) {
        		return;
        	}
        	
        	// A missing host_index attribute gives 0, which is stored as the replica index and so
        	// leaves both indexes at 0.
        	long hostIndex = getAttrValueLong(infoRoot, ha_info_host_index_tag, 0);
        	
        	// host index 1 is the master, any other is a replica
        	if (hostIndex != 1) {
        		returnReplicaHostIndex = hostIndex;
        	}
        	else {
        		returnMasterHostIndex = hostIndex;
        	}
        }

		public ScenarioConstants.RecoverActiveServerOptionsType getOptionType() {
			return optionType;
		}

		public void setOptionType(ScenarioConstants.RecoverActiveServerOptionsType optionType) {
			this.optionType = optionType;
		}

		/**
		 * The master is always looked up as host index 1, matching the rule in parseSystemInfoXml.
		 */
		public boolean isMakeMasterEnabled() {
			return isConnected(1L);
		}

		public boolean isMakeReplicaEnabled() {
			return isConnected(returnReplicaHostIndex);
		}

		/**
		 * Without statistics the answer is false. When neither index was set and the host asked
		 * about is not 1, the host counts as connected unless a switchover host state is known and
		 * reports it disconnected; for example, with no System_information_data,
		 * isMakeReplicaEnabled asks about host 0 and takes this path. Otherwise the host's entry
		 * in statistics decides, and a host with no entry counts as disconnected.
		 */
		public boolean isConnected(long hostIndex){
			if (null == ActionVerifyState.this.statistics) {
				return false;
			}
			
	        if (0 == returnMasterHostIndex
	        		&& 0 == returnReplicaHostIndex
	        		&& 1L != hostIndex){
	        	if (null != switchoverHostState && ! switchoverHostState.getState().isConnected()){
					return false;    		
	        	}

	        	return true;
	        } 

			HostSummaryStatistics states = getHostState(hostIndex);
			
			return (null != states) ? states.getStateEx().isConnectedEx()
					: false;
		}
		
		/**
		 * Linear search that returns the first entry with a matching index, or null; isConnected
		 * has already returned when statistics is null.
		 */
		private HostSummaryStatistics getHostState(long hostIndex) {
			for(HostSummaryStatistics state : ActionVerifyState.this.statistics){
				if (state.getHostIndex() == hostIndex) {
					return state;
				}
			}
			
			return null;
		}

		public long getReturnMasterHostIndex() {
			return returnMasterHostIndex;
		}

		public void setReturnMasterHostIndex(long returnMasterHostIndex) {
			this.returnMasterHostIndex = returnMasterHostIndex;
		}
    }

    /**
     * Returns the same instance the dialog receives, so an option chosen there can be read back
     * through it.
     */
    public AddInfoFromXml getAddInfo() {
        return addInfo;
    }

	public boolean isMasterConnected() {
		return false;
	}
}
