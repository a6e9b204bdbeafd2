/*
 * Text field with a clear trigger that reports a change only when the trimmed text differs from
 * the last confirmed text. Enter, blur and the trigger each run that check; subclasses then
 * validate the text and receive onValueChangeConfirmed.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.common.filters;

import com.ca.arcserve.edge.app.base.ui.client.i18n.UIConstants;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.form.TriggerField;
import com.google.gwt.core.client.GWT;

public abstract class PatternFilter extends TriggerField<String> {

    /**
     * Last confirmed trimmed text. Because it starts at "", blurring an untouched field confirms
     * nothing.
     */
    private String  oldValue = "";

    public PatternFilter() {
        super();

        UIConstants uiConstants = (UIConstants)GWT.create(UIConstants.class);
        setToolTip(uiConstants.filterTooltip());
        setTriggerStyle("x-form-clear-trigger");
    }

    @Override
    protected void onKeyDown(FieldEvent event) {
        // Key code 13 is Enter.
        if (event.getKeyCode() == 13) {
            onValueChanged();
        }
    }

    @Override
    protected void onTriggerClick(ComponentEvent ce) {
        // Clears the field, then runs the check. If the field held "abc", getValue now gives "",
        // which differs, so the change is confirmed.
        setValue(null);
        onValueChanged();
        focus();
    }

    protected void onBlur(ComponentEvent evt) {
        onValueChanged();
    }

    @Override
    public String getValue() {
        String value = super.getValue();
        return (value == null) ? "" : value.trim();
    }

    private void onValueChanged() {
        String newValue = getValue();
        // do nothing if new value is the same old one
        if (newValue.equals(oldValue)) {
            return;
        }

        // On failure oldValue is kept, so the same text is checked again on the next Enter or blur
        // and the message box shows again.
        if (!validateValue()) {
            MessageBox.info(getInvalidValueMessageTitle(), getInvalidValueMessage(), null);
            return;
        }
        oldValue = newValue;
        
        onValueChangeConfirmed();
    }
    
    //////////////////////////////////////////////////////////////////////////
    // abstract
    //////////////////////////////////////////////////////////////////////////

    protected abstract boolean validateValue();
    protected abstract void onValueChangeConfirmed();
    protected abstract String getInvalidValueMessage();
    protected abstract String getInvalidValueMessageTitle();
}
