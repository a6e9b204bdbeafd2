/*
 * Stores one property-tree item as named attributes on a GXT BaseTreeModel, with the string
 * constants serving as the attribute keys. Constructors seed the common attributes, and the typed
 * getters read them back with casts. Most flag attributes are kept as strings, where only a
 * case-insensitive "true" counts and a missing key reads as false. The group flag is instead kept
 * as a Boolean. A separate tag object, the backing AbstractProp and the directory filter type ride
 * along with each item.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree;

import com.ca.arcserve.edge.app.rha.webservice.contract.FileRegExpr;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.extjs.gxt.ui.client.data.BaseTreeModel;
import com.google.gwt.resources.client.ImageResource;

/**
 * PropertyModel class presents the model data of one item of property tree data.
 *
 */
public class PropertyModel extends BaseTreeModel {

    private static final long serialVersionUID = 1L;
    public static final String NAME = "name";
    public static final String VALUE = "value";
    public static final String DISPLAY_NAME = "display_name";
    public static final String DESCRIPTION = "description";
    public static final String ICON = "icon";
    public static final String DISABLED = "disabled";
    public static final String EDIT_TYPE = "edit_type";
    public static final String DISABLED_ASSESSMENT = "disabled_assessment";
    public static final String EXPAND_ON_TRUE = "expand_on_true";
    public static final String EMPTY_VALUE = "empty_value";
    public static final String MAX_VALUE = "max_value";
    public static final String MIN_VALUE = "min_value";
    public static final String DISPLAY_VALUE = "display_value";
    public static final String EMPTY_DISPLAY_VALUE = "EMPTY_DISPLAY_VALUE";
    public static final String DEFAULT_DISPLAY_VALUE = "DEFAULT_DISPLAY_VALUE";
    public static final String FACTOR = "FACTOR";
    public static final String REPEATED = "repeated";
    public static final String IS_MULTIPLE_ENTRY = "is_mutiple_entry";
    /**
     * indicates if this is the last item of a click entry.
     */
    public static final String IS_LAST_FOR_CLICK_ENTRY = "is_last_for_click_entry";
    public static final String RELATED_PROP = "related_prop";

    public static final String IS_GROUP = "is-group";

    public static final String PROPERTYOBJECT = "propertyobject";
    /**
     * holds the directory filter type (FileRegExpr.FILTER_TYPE) of this item.
     */
    public static final String DIR_FILTER_TYPE = "DIR_FILTER_TYPE";
    public static final String ACTION = "action";

    /**
     * Starts as a fresh Object, so getTag returns null only after setTag(null).
     */
    private Object tag = new Object();
    public Object getTag(){
        return tag;
    }

    public void setTag(Object tag){
        this.tag = tag;
    }

    /**
     * DISPLAY_VALUE is built with value.toString(), so value must not be null; for example, a
     * value of 30 gives a display value of "30". The group and flag attributes are left unset
     * here, so they read as false.
     */
    public PropertyModel(String id, String displayName,Object value,String description, ImageResource icon) {

        this.set(NAME, id);
        this.set(VALUE, value);
        this.set(DESCRIPTION, description);
        this.set(ICON, icon);
        this.set(DISPLAY_NAME, displayName);
        this.set(DISPLAY_VALUE, value.toString());
    }


    /**
     * The text attributes start as empty strings, so the string getters return "" rather than
     * null. DISPLAY_VALUE is never set here, unlike in the other constructor.
     */
    public PropertyModel() {
        this.set(NAME, "");
        this.set(DISPLAY_NAME, "");
        this.set(VALUE, "");
        this.set(DESCRIPTION, "");
        this.set(ICON, null);
        this.set(PROPERTYOBJECT, null);
    }

    public AbstractProp getPropertyObject() {
        return (AbstractProp) this.get(PROPERTYOBJECT);
    }

    public void setPropertyObject(AbstractProp obj) {
        this.set(PROPERTYOBJECT, obj);
    }

    public String getName() {
        return (String) this.get(NAME);
    }

    public String getDescription() {

        return (String) this.get(DESCRIPTION);
    }


    public Object getValue() {

        return this.get(VALUE);

    }

    public Object getDisplayValue() {

        return this.get(DISPLAY_VALUE);

    }


    public String getDisplayName() {

        return (String) this.get(DISPLAY_NAME);
    }

    /**
     * Only VALUE changes; DISPLAY_VALUE keeps the text the constructor derived, so callers that
     * show the display value must update it themselves.
     */
    public void setValue(String value) {

        this.set(VALUE, value);
    }

    public ImageResource getIcon() {

        return (ImageResource) this.get(ICON);
    }

    /**
     * IS_GROUP must hold a Boolean; a string stored under it would fail this cast, unlike the
     * string-based flags below.
     */
    public boolean isGroup() {
        Object isgroup = this.get(IS_GROUP);
        if (null == isgroup) {
            return false;
        }
        return ((Boolean) isgroup).booleanValue();
    }

    /**
     * DISABLED must hold a String. "TRUE" or "true" gives true, any other text gives false, and a
     * Boolean stored here would fail the cast.
     */
    public boolean isDiableEdit() {

        Object object = this.get(DISABLED);
        if (null == object) {
            return false;
        }
        return ((String) object).equalsIgnoreCase("true");
    }

    public boolean isDisableAssessed() {

        Object object = this.get(DISABLED_ASSESSMENT);
        if (null != object) {
            return ((String) object).equalsIgnoreCase("true");
        }
        return false;
    }

    public boolean isMultipleEntry() {

        Object object = this.get(IS_MULTIPLE_ENTRY);
        if (null != object) {
            return ((String) object).equalsIgnoreCase("true");
        }
        return false;

    }

    /**
     * Reads REPEATED, a separate flag from IS_MULTIPLE_ENTRY, which isMultipleEntry reads, so the
     * two can differ on the same item.
     */
    public boolean hasMultipleEntry() {
        Object object = this.get(REPEATED);
        if (null != object) {
            return ((String) object).equalsIgnoreCase("true");
        }
        return false;
    }

    /**
     * True only when IS_LAST_FOR_CLICK_ENTRY holds the text "true" in any letter case.
     */
    public boolean isClickEntry() {

        Object object = this.get(IS_LAST_FOR_CLICK_ENTRY);
        if (null != object) {
            return ((String) object).equalsIgnoreCase("true");
        }
        return false;

    }

    /**
     * Returns null when no filter type has been stored; anything stored under DIR_FILTER_TYPE must
     * be a FILTER_TYPE or the cast fails.
     */
    public FileRegExpr.FILTER_TYPE getDirFilterType() {
        Object object = this.get(DIR_FILTER_TYPE);
        if (null != object) {
            return (FileRegExpr.FILTER_TYPE) object;
        }
        return null;
    }

    public void setDirFilterType(FileRegExpr.FILTER_TYPE dirFilterType) {
        this.set(DIR_FILTER_TYPE,dirFilterType);
    }
}
