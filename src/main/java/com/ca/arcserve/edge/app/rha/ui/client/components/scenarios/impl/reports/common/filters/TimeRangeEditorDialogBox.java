/*
 * Modal dialog for picking a report time range, with a start panel and an end panel side by side;
 * each panel pairs a DateTimePicker with a formatted date and time readout. setTimeRange loads
 * both pickers from a range. Pressing OK builds a fresh TimeRange from the two picked instants,
 * clears the cancelled flag and hides the dialog. Callers listen for the hide event and check
 * isCancelled before calling getTimeRange: show sets the flag and only the OK handler clears it,
 * so closing the dialog any other way leaves it set.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.common.filters;

import com.ca.arcserve.edge.app.base.ui.client.common.Utils;
import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.common.controls.DateTimePicker;
import com.ca.arcserve.edge.app.rha.webservice.contract.report.TimeRange;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.FlowLayout;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.google.gwt.user.client.ui.Widget;

import java.util.Date;

public class TimeRangeEditorDialogBox extends Dialog {

    //////////////////////////////////////////////////////////////////////////
    // container
    //////////////////////////////////////////////////////////////////////////
    private class TimeEditPanel extends LayoutContainer implements IEventCenter.IEventSubscriber {
        /**
         * Readout of the picker's current value, rebuilt by updateTimeHtml.
         */
        private Html           timeHtml;
        private DateTimePicker dateTimePicker;

        public TimeEditPanel(UIMessages uiMessages, String name) {
            super();

            setLayout(new FlowLayout());

            // header
            Html title = new Html(name);
            title.setStyleAttribute("font-size", "12pt");
            title.setStyleAttribute("margin", "0px 0px 8px 0px");

            // time text
            timeHtml = new Html();
            timeHtml.setStyleAttribute("margin", "0px 0px 20px 0px");

            // date-time picker
            dateTimePicker = new DateTimePicker(uiMessages, true);
            // The panel subscribes to its own picker, so picker changes refresh the readout
            // through onEvent.
            dateTimePicker.registerEventListener(this);

            // add widgets to container
            add(title);
            add(timeHtml);
            add(dateTimePicker);
        }

        private void updateTimeHtml() {
            Date value = getValue();
            // Date and time go on two lines of the readout, joined by an HTML line break.
            timeHtml.setHtml(Utils.formatDate(value) + "<br>" + Utils.formatTime(value));
        }

        // //////////////////////////////////////////////////////////////////////
        // container api
        // //////////////////////////////////////////////////////////////////////

        public Date getValue() {
            return dateTimePicker.getValue();
        }

        public void setValue(Date dateTime) {
            dateTimePicker.setValue(dateTime);
            // Refreshes the readout right after loading the picker rather than waiting for a
            // picker event.
            updateTimeHtml();
        }

        // //////////////////////////////////////////////////////////////////////
        // events
        // //////////////////////////////////////////////////////////////////////

        @Override
        public void onEvent(IEventCenter.BaseEvent event, Object publisher) {
            // Any other event type from the picker is ignored.
            if (event instanceof DateTimePicker.DateTimeChangedEvent) {
                updateTimeHtml();
            }
        }
    }

    /**
     * Refers to the dialog from inside the OK listener.
     */
    private TimeRangeEditorDialogBox owner = this;
    
    private UIMessages uiMessages;
    private TimeEditPanel startTimeEditPanel;
    private TimeEditPanel endTimeEditPanel;
    /**
     * Null until setTimeRange or OK stores a range, so getTimeRange can return null.
     */
    private TimeRange     timeRange;

    /**
     * True from each show until OK is pressed.
     */
    private boolean       isCancelled;

    public TimeRangeEditorDialogBox(UIMessages uiMessages) {
        super();

        this.uiMessages = uiMessages;

        timeRange = null;

        setHeadingHtml(this.uiMessages.reports_TimeRangeEditorDialogBox_Caption());
        setSize(550, 470);
        setResizable(false);
        setModal(true);

        // edit panel
        BorderLayoutData editPanelLayoutData = new BorderLayoutData(Style.LayoutRegion.CENTER);
        editPanelLayoutData.setMargins(new Margins(0, 0, 0, 0));
        LayoutContainer panel = new LayoutContainer();
        panel.setLayout(new BorderLayout());
        panel.setStyleAttribute("background", "#ffffff");
        panel.setStyleAttribute("padding", "20px");
        // The edit panel fills the center region inside a white box with 20px padding.
        panel.add(createEditPanel(), editPanelLayoutData);

        // inner layout
        setLayout(new FitLayout());
        add(panel);

        // OK
        Button okButton = getButtonById(Dialog.OK);
        okButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent ce) {
                // Order matters here: the range is stored and the flag cleared before hide,
                // because hide listeners read both.
                owner.completeEditing();

                owner.isCancelled = false;
                
                owner.hide();
            }
        });
    }

    @Override
    public void show() {
        // Every opening starts out cancelled, so a dialog reused after an earlier OK does not
        // report that old confirmation.
        isCancelled = true;
        super.show();
    }

    private LayoutContainer createEditPanel() {
        // editors
        startTimeEditPanel = new TimeEditPanel(uiMessages, uiMessages.reports_TimeRangeEditorDialogBox_Text_StartTime());
        endTimeEditPanel = new TimeEditPanel(uiMessages, uiMessages.reports_TimeRangeEditorDialogBox_Text_EndTime());

        // space
        TableData spaceLayoutData  = new TableData(Style.HorizontalAlignment.LEFT, Style.VerticalAlignment.MIDDLE);
        // Fixed 35px spacer column between the start and end panels.
        spaceLayoutData.setWidth("35px");

        // horizontal panel
        HorizontalPanel horizPanel = new HorizontalPanel();
        horizPanel.add(startTimeEditPanel);
        horizPanel.add(new Text(), spaceLayoutData);
        horizPanel.add(endTimeEditPanel);

        // container
        HorizontalPanel panel = new HorizontalPanel();
        // A full-width outer table lets the pair be centered horizontally and aligned to the top.
        panel.setTableWidth("100%");
        panel.add(horizPanel, new TableData(Style.HorizontalAlignment.CENTER, Style.VerticalAlignment.TOP));
        return panel;
    }

    //////////////////////////////////////////////////////////////////////////
    //  public api
    //////////////////////////////////////////////////////////////////////////

    public TimeRange getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(TimeRange timeRange) {
        // Relies on the panels created in the constructor. A new TimeRange is built from the
        // argument, and its from and to values seed the start and end pickers.
        this.timeRange = new TimeRange(timeRange);

        startTimeEditPanel.setValue(this.timeRange.getFrom());
        endTimeEditPanel.setValue(this.timeRange.getTo());
    }

    private void completeEditing() {
        timeRange = new TimeRange();
        // The stored range is rebuilt from the two picked instants through
        // setByStartTimeAndEndTime, not taken from the range passed to setTimeRange.
        timeRange.setByStartTimeAndEndTime(startTimeEditPanel.getValue(), endTimeEditPanel.getValue());
    }
    
    public boolean isCancelled() {
        return isCancelled;
    }
}
