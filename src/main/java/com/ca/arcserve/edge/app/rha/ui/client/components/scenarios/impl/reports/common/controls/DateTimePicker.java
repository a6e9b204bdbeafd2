/*
 * Combines a calendar date picker and a TimePicker into one date-and-time control. Picking a date,
 * or a TimeChangedEvent received from the inner TimePicker (this object subscribes to it), is
 * republished to this control's own subscribers as a DateTimeChangedEvent. The event carries no
 * value, so a subscriber reads the result with getValue.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.common.controls;

import com.ca.arcserve.edge.app.rha.ui.client.common.EventCenterImpl;
import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.extjs.gxt.ui.client.event.DatePickerEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.DatePicker;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.layout.FlowLayout;

import java.util.Date;

public class DateTimePicker extends LayoutContainer implements IEventCenter.IEventSubscriber {
	public class DateTimeChangedEvent extends IEventCenter.BaseEvent {}
	
	private DateTimePicker self = this;
	private UIMessages uiMessages;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private IEventCenter eventCenter;
	
	public DateTimePicker(UIMessages uiMessages) {
		this(uiMessages, false);
	}
	
	/**
	 * When isHourOnly is true the time part offers only whole hours, and getValue then always
	 * yields minute 0.
	 */
	public DateTimePicker(UIMessages uiMessages, boolean isHourOnly) {
		this.uiMessages = uiMessages;
		
		datePicker = new DatePicker();
		datePicker.setBorders(false);
	    
	    timePicker = new TimePicker(isHourOnly);
	    eventCenter = new EventCenterImpl();
	    
	    // At this width the TimePicker splits its space into two combo boxes of 82 pixels each.
	    timePicker.setWidth(180);
	    
	    setLayout(new FlowLayout());
	    Html label = new Html(this.uiMessages.reports_DateTimePicker_Label_Date());
	    label.setStyleAttribute("margin", "0px 0px 5px 0px");
	    add(label);
	    add(datePicker);
	    label = new Html(this.uiMessages.reports_DateTimePicker_Label_Time());
	    label.setStyleAttribute("margin", "15px 0px 5px 0px");
	    add(label);
	    add(timePicker);
	    
	    datePicker.addListener(Events.Select, new Listener<DatePickerEvent>() {
			
			@Override
			public void handleEvent(DatePickerEvent be) {
				self.sendDateTimeChangedEvent();
			}
		});
	    
	    timePicker.registerEventListener(this);
	}
	
	/**
	 * Takes the date picker's date and overwrites its hour, minute and second with the time
	 * picker's values, for example a picked date with 14:30 gives that date at 14:30:00.
	 */
	public Date getValue() {
		Date date = datePicker.getValue();
		Date time = timePicker.getValue();
		date.setHours(time.getHours());
		date.setMinutes(time.getMinutes());
		date.setSeconds(time.getSeconds());
		return date;
	}
	
	/**
	 * The same Date feeds both pickers: the date picker uses its day, and the time picker selects
	 * its hour and minute.
	 */
	public void setValue(Date dateTime) {
		datePicker.setValue(dateTime);
		timePicker.setValue(dateTime);
	}

	public void registerEventListener(IEventCenter.IEventSubscriber eventSubscriber) {
		eventCenter.registerEventListener(eventSubscriber);
	}
	
	public void unregisterEventListener(IEventCenter.IEventSubscriber eventSubscriber) {
		eventCenter.unregisterEventListener(eventSubscriber);
	}
	
	private void sendDateTimeChangedEvent() {
		eventCenter.publishEvent(new DateTimeChangedEvent(), this);
	}

	@Override
	public void onEvent(IEventCenter.BaseEvent e, Object publisher) {
		if (e instanceof TimePicker.TimeChangedEvent) {
			sendDateTimeChangedEvent();
		}
	}
}
