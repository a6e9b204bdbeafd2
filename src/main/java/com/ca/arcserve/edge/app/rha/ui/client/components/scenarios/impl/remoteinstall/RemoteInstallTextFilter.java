/*
 * Trigger field that commits its trimmed text when Enter is pressed, focus leaves the field, or
 * the clear trigger is clicked. Each path goes through onValueChanged. It ignores unchanged values
 * and shows an info box with subclass-supplied text when validateValue fails. Otherwise it records
 * the value and calls onValueChangeConfirmed.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.remoteinstall;

import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.form.TriggerField;
import com.google.gwt.event.dom.client.KeyCodes;

/**
 * A text filter field that reports validated value changes.
 * 
 */
public abstract class RemoteInstallTextFilter extends TriggerField<String> {
    private String oldValue;

    public RemoteInstallTextFilter() {
        setTriggerStyle("x-form-clear-trigger");
    }

    @Override
    protected void onKeyDown(FieldEvent fe) {
        if (fe.getKeyCode() == KeyCodes.KEY_ENTER) {
            onValueChanged();
        }
    }

    @Override
    protected void onTriggerClick(ComponentEvent ce) {
        // Clearing makes getValue return "", which is then committed like any other edit.
        setValue(null);
        onValueChanged();
    }

    protected void onBlur(ComponentEvent be) {
        onValueChanged();
    }

    @Override
    public String getValue() {
        String value = super.getValue();
        // Null becomes "" and whitespace is trimmed, so "a " and "a" count as the same value.
        return value == null ? "" : value.trim();
    }

    private void onValueChanged() {
        // oldValue starts as null, so even a first commit of "" counts as a change. Invalid values
        // are never stored, so committing the same invalid text again shows the message again.
        if (getValue().equals(oldValue)) {
            return;
        }
        if (!validateValue()) {
            MessageBox.info(getInvalidValueMessageTitle(), getInvalidValueMessage(), null);
            return;
        }

        oldValue = getValue();
        onValueChangeConfirmed();
    }

    protected abstract boolean validateValue();

    protected abstract void onValueChangeConfirmed();

    protected abstract String getInvalidValueMessage();

    protected abstract String getInvalidValueMessageTitle();
}
