/*
 * Report filter whose value is a TimeRange, shown as read-only "from - to" text. Clicking the text
 * opens a TimeRangeEditorDialogBox loaded with the current range. When the dialog is confirmed,
 * its range comes back through setValue, which refreshes the text and publishes the value-changed
 * event.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.common.filters;

import com.ca.arcserve.edge.app.base.ui.client.common.Utils;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.TimeRange;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.form.TextField;

public class TimeRangeFilter extends BaseFilter<TimeRange> {
    //////////////////////////////////////////////////////////////////////////
    // classes, types, constants
    //////////////////////////////////////////////////////////////////////////
    public static enum DisplayMode {
        StartTimeAndEndTime, StartTimeAndDuration, EndTimeAndDuration
    }

    private TimeRangeFilter                         owner = this;

    private TimeRange                               value;

    private TextField<String>                       editor;
    private TimeRangeEditorDialogBox                editDialogBox;


    public TimeRangeFilter(UIMessages uiMessages) {
        super(uiMessages);

        setLabel(uiMessages.reports_FilterLabel_TimeRange());

        editor = new TextField<String>();
        editor.setWidth(320);
        // Read-only, so the range can be changed only through the dialog.
        editor.setReadOnly(true);
        setEditor(editor);

        TimeRange defaultValue = new TimeRange();
        // The default range is one day long, as TimeRange.setDurationInDays defines it. setValue
        // has to run after the editor exists, because it writes the formatted text into the
        // editor.
        defaultValue.setDurationInDays(1L);
        setDefaultValue(defaultValue);
        setValue(defaultValue);

        editDialogBox = null;

        editor.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent event) {
                // A new dialog is built on each click, so no state from a previous edit carries
                // over.
                owner.editDialogBox = new TimeRangeEditorDialogBox(owner.getUIMessages());
                owner.editDialogBox.setTimeRange(owner.value);
                owner.editDialogBox.addListener(Events.Hide, new Listener<BaseEvent>() {
                    @Override
                    public void handleEvent(BaseEvent be) {
                        // The dialog counts as cancelled unless OK was pressed; in that case the
                        // filter keeps its value and publishes nothing.
                        if (owner.editDialogBox.isCancelled()) {
                            return;
                        }

                        setValue(owner.editDialogBox.getTimeRange());
                    }
                });
                
                owner.editDialogBox.show();                
            }
        });
    }

    // //////////////////////////////////////////////////////////////////////////
    // api
    // //////////////////////////////////////////////////////////////////////////

    @Override
    public TimeRange getValue() {
        return value;
    }

    @Override
    public void setValue(TimeRange value) {
        // A new TimeRange is built from the argument and then displayed. Every call publishes,
        // including the calls from the constructor and from reset.
        this.value = new TimeRange(value);

        editor.setValue(formatTimeRange(this.value));
        
        publishValueChangedEvent();
    }

    // //////////////////////////////////////////////////////////////////////////
    // implementation
    // //////////////////////////////////////////////////////////////////////////

    private String formatTimeRange(TimeRange timeRange) {
        // Gives "<from> - <to>", with each end formatted by Utils.formatDateTime.
        return Utils.formatDateTime(timeRange.getFrom()) + " - " + Utils.formatDateTime(timeRange.getTo());
    }
}
