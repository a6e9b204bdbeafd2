/*
 * Host-name pattern filter. Its PatternFilter editor accepts any text and publishes the filter's
 * value-changed event each time Enter, blur or the clear trigger confirms a new pattern; an empty
 * pattern is reported as "*".
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.common.filters;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;

public class HostNameFilter extends BaseFilter<String> {
    /**
     * Refers to this filter from inside the anonymous editor class.
     */
    private HostNameFilter  owner                      = this;

    private PatternFilter   editor;


    public HostNameFilter(UIMessages uiMessages) {
        super(uiMessages);

        setLabel(getUIMessages().reports_FilterLabel_HostNamePattern());

        editor = new PatternFilter() {
            @Override
            protected boolean validateValue() {
                // nothing to do
                return true;
            }

            @Override
            protected void onValueChangeConfirmed() {
                owner.publishValueChangedEvent();
            }

            @Override
            protected String getInvalidValueMessage() {
                return "";
            }

            @Override
            protected String getInvalidValueMessageTitle() {
                return "";
            }
        };
        editor.setMaxLength(255);
        editor.setWidth(160);

        setEditor(editor);
        setDefaultValue("");

    }

    @Override
    public String getValue() {
        String value = editor.getValue();
        // empty means that filter is off, filter is off means all values pass
        if (value == null || value.trim().isEmpty()) {
            value = "*";
        }
        
        return value;
    }

    @Override
    public void setValue(String value) {
        // Only changes the field text. No event is published here, and the editor's last confirmed
        // value is left as it was.
        editor.setValue(value);
    }
}
