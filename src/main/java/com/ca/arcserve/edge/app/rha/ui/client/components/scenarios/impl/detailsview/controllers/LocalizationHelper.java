/*
 * Turns a property model's raw value into the text shown in the property tree, resolving
 * "$"-marked strings into UI-constant lookups whose keys start with "importedRHA_". The
 * two-argument setLocalizedDisplayValue copies display hints from an XML element into model keys,
 * then calls the one-argument form, which reads them to write "display_value". Empty or repeated
 * values fall back to setEmptyDisplayValue. Each step overwrites the previous one, so edit-type
 * texts, where they apply, win over enum, empty and boolean texts.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.iprop.IPropEnum;
import com.google.gwt.xml.client.Attr;
import com.google.gwt.xml.client.Element;

public class LocalizationHelper {
    /**
     * Source of every UI constant and message lookup used to build display text.
     */
    private ComponentContext componentContext;
    
    public LocalizationHelper(ComponentContext componentContext) {
        this.componentContext = componentContext;
    }
    
    /**
     * The prop must implement IPropEnum. For the two named enums the enum name becomes part of the
     * key, so value "$Full" of SecureCommunicationLevel looks up
     * "importedRHA_SecureCommunicationLevel_Full". Every other enum uses only the value with all
     * "$" removed, so "$$On" looks up "importedRHA_On".
     */
    public String getEnumPropertyValue(AbstractProp prop, String value) {
        String i18nValue="";
        if((((IPropEnum)prop).getEnumName()).equalsIgnoreCase("SecureCommunicationLevel") || 
           (((IPropEnum)prop).getEnumName()).equalsIgnoreCase("NumberOfSocketsType")) {
            i18nValue = this.componentContext.getUIConstants().getString("importedRHA_"+((IPropEnum)prop).getEnumName()+"_"+value.replace("$", ""));
        } else {       
            i18nValue = this.componentContext.getUIConstants().getString("importedRHA_"+value.replace("$", "").trim());
        }
        return i18nValue;
    }
    
    /**
     * "$$" strips every "$" before the lookup, while "$#" removes only "$#" pairs, so "$#S12"
     * looks up "importedRHA_S12". A value with neither prefix is returned unchanged, so plain text
     * passes through.
     */
    public String getLocalizedResource(String value) {
        if(null == value)
            return null;
        if(value.toString().trim().startsWith("$$")) {
            return this.componentContext.getUIConstants().getString("importedRHA_"+value.trim().replace("$", ""));
        } else if(value.toString().trim().startsWith("$#")) {
            return this.componentContext.getUIConstants().getString("importedRHA_"+value.trim().replace("$#", ""));
        }
        return value;
    }
    
    /**
     * Reads "value", "edit_type" and "repeated", plus the hint keys copied in by the two-argument
     * overload, and leaves the result in "display_value".
     */
    public void setLocalizedDisplayValue(PropertyModel model) {
        Object value = model.get("value");
        String editType = (String)model.get("edit_type");
        Object repeated = model.get("repeated");
        
        // Start from the raw value, so any case below that sets nothing still shows it.
        model.set("display_value", (null == value) ? "" : value.toString());
        
        // Enum properties show the localized enum text built from the property's own value string
        // rather than the model value.
        if((null != model.getPropertyObject()) && 
            model.getPropertyObject().getType() == PropConstants.PropType.TYPE_ENUM_T) {
            model.set("display_value", getEnumPropertyValue(model.getPropertyObject(), 
            model.getPropertyObject().getValueStr()));
        }
        
        // A repeated property ("True" in any case) is shown with the empty text even when it has a
        // value.
        if(null == value || 
           value.toString().isEmpty()  || 
           (null != repeated && 0 == repeated.toString().compareToIgnoreCase("True"))) {
            this.setEmptyDisplayValue(model);
        } else if (null != value && null != editType) {
            Object emptyValue = model.get("empty_value");
            // A value equal to the configured "empty_value" (ignoring case) also counts as empty.
            // The boolean mapping below can still overwrite it.
            if (null != emptyValue && emptyValue.toString().equalsIgnoreCase(value.toString()))
            {
                this.setEmptyDisplayValue(model);
            }
            // "True" or "On" in any case shows the localized On text, and anything else shows Off.
            if (0 == editType.toString().compareTo("boolean")) {
                if(value.toString().equalsIgnoreCase("True") || (value.toString().equalsIgnoreCase("On")))
                {
                    model.set("display_value", this.componentContext.getUIConstants().propertyOn());
                }
                else
                {
                    model.set("display_value", this.componentContext.getUIConstants().propertyOff());
                }
            }
        }
        
        // Without an edit type there are no type-specific overrides.
        if(null == editType)
            return;
        
        // "user:secret" shows as "user:*******". A value with no text after the colon, such as
        // "user:", splits into one part, so it shows the set-credentials prompt just like an empty
        // value.
        if(0 == editType.toString().compareTo("credential_info"))
        {
            if (null == value || value.toString().isEmpty()) {
                model.set("display_value",this.componentContext.getUIConstants().importedRHA_SetUserCredetials());
            } else {
                String[] vals = value.toString().split(":");
                model.set("display_value", ((vals.length>1) ? vals[0]+":"+"*******" : this.componentContext.getUIConstants().importedRHA_SetUserCredetials()));
            }

        }
        else if(0 == editType.toString().compareToIgnoreCase("number")) {
            Object object = model.get("FACTOR");
            if(null != object && null != value) {
                // Both strings must parse as longs. Integer division truncates, so value 2500 with
                // FACTOR 1000 shows "2".
                long factorNumber = Long.valueOf(object.toString());
                long valueNumber = Long.valueOf(value.toString());
                assert(factorNumber != 0L);
                model.set("display_value", String.valueOf(valueNumber/factorNumber));
             }
        }
        else if (0 == editType.toString().compareTo("virtual_platform_setting")) {
            // modify the display value
            model.set("display_value", this.componentContext.getUIConstants().importedRHA_S409());
        }
        else if  (0 == editType.toString().compareTo("virtual_network_mappings")) {
            // Dialog-edited types show a fixed prompt instead of their value. Some of these edit
            // types are matched case-sensitively and others ignoring case.
            model.set("display_value", this.componentContext.getUIMessages().importedRHA_ClickToEditPNMappings());
        } else if (editType.equalsIgnoreCase("mail_adv_settings_dlg")) {
            model.set("display_value", this.componentContext.getUIConstants().importedRHA_S39C());
        } else if (editType.equalsIgnoreCase("bandwidth_schedule")) {
            model.set("display_value", this.componentContext.getUIConstants().setBandwidthLimitation());
        } else if (editType.equalsIgnoreCase("schedule_dialogbox")) {
        	model.set("display_value", this.componentContext.getUIConstants().setScheduler());    	
        }
    }

    /**
     * EMPTY_DISPLAY_VALUE takes precedence over DEFAULT_DISPLAY_VALUE. A blank hint gives "", a
     * hint starting with "$" is looked up with every "$" removed, and any other hint is shown
     * trimmed. With neither key set, "display_value" keeps what the caller already put there.
     */
    private void setEmptyDisplayValue(PropertyModel model) {
        Object emptyDispayValue = model.get("EMPTY_DISPLAY_VALUE");
        Object defaultDispayValue = model.get("DEFAULT_DISPLAY_VALUE");
        if(null != emptyDispayValue)
        {
            if(emptyDispayValue.toString().trim().isEmpty()) 
            {
                model.set("display_value", "");
            }
            else if(emptyDispayValue.toString().trim().startsWith("$"))
            {
                model.set("display_value",this.componentContext.getUIConstants().getString("importedRHA_"+emptyDispayValue.toString().trim().replace("$", "")));
            } 
            else
            {
                model.set("display_value", emptyDispayValue.toString().trim());                        
            }
        }
        else if (null != defaultDispayValue)
        {
            if(defaultDispayValue.toString().trim().isEmpty()) 
            {
                model.set("display_value", "");
            }
            else if(defaultDispayValue.toString().trim().startsWith("$"))
            {
                model.set("display_value",this.componentContext.getUIConstants().getString("importedRHA_"+defaultDispayValue.toString().trim().replace("$", "")));
            } 
            else
            {
                model.set("display_value", defaultDispayValue.toString().trim());                        
            }           
        }
    }
    
    /**
     * The hint keys must be in the model before the one-argument form runs, because it only reads
     * them. The two display hints are localized here as they are copied, while "empty_value" and
     * "factor" are stored raw.
     */
    public void setLocalizedDisplayValue(PropertyModel model, Element element) {
        Attr emptyAttr = element.getAttributeNode("empty_display_value");
        if(null != emptyAttr){
            model.set("EMPTY_DISPLAY_VALUE", getLocalizedResource(emptyAttr.getValue()));
        }
        
        emptyAttr = element.getAttributeNode("default_display_value");
        if(null != emptyAttr) {
            model.set("DEFAULT_DISPLAY_VALUE", getLocalizedResource(emptyAttr.getValue()));
        }
        
        emptyAttr = element.getAttributeNode("empty_value");
        if(null != emptyAttr) {
            model.set("empty_value", emptyAttr.getValue());
        }
        
        emptyAttr = element.getAttributeNode("factor");
        if(null != emptyAttr) {
            model.set("FACTOR", emptyAttr.getValue());
        }

        this.setLocalizedDisplayValue(model);
    }
}
