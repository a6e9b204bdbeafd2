/*
 * Holds the tag strings that mark property-view sections and maps a tag to the scenario data type
 * it edits.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers;

import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;

public class PropertyViewTags {
    public final static String SummaryTag = "summary";
    public final static String ScenarioPropTag = "scenario_prop";
    public final static String HostPropTag = "host_prop";
    public final static String HAPropTag = "ha_prop";
    public final static String RootDirectoryTag = "root_dir";    
    
    /**
     * Both scenario and HA property tags map to SCENARIO_PROPERTIES_E, and host tags map to
     * HOST_PROPERTIES_E. Any other tag, including summary and root_dir, yields SCENARIO_MAX_E. tag
     * must be non-null.
     */
    public static ScenarioConstants.ScenarioDataType tagToScenarioDataType(String tag) {
        ScenarioConstants.ScenarioDataType type = ScenarioConstants.ScenarioDataType.SCENARIO_MAX_E;
        if(tag.equals(ScenarioPropTag))
            type = ScenarioConstants.ScenarioDataType.SCENARIO_PROPERTIES_E;
        else if(tag.equals(HostPropTag))
            type = ScenarioConstants.ScenarioDataType.HOST_PROPERTIES_E;
        else if(tag.equals(HAPropTag))
            type = ScenarioConstants.ScenarioDataType.SCENARIO_PROPERTIES_E;
        return type;
    }    
}
