/*
 * Lets the user choose a time of day from an hour combo box and, unless built in hours-only mode,
 * a minute combo box shown after a colon. Either selection publishes a TimeChangedEvent to the
 * subscribers registered on this control. Both combo boxes start at the current local hour and
 * minute. getValue and setValue convert between the selections and a Date, with seconds always
 * zero.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.common.controls;

import com.ca.arcserve.edge.app.rha.ui.client.common.EventCenterImpl;
import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.layout.TableData;

import java.util.Date;

public class TimePicker extends LayoutContainer {
	private static final int MIN_COMBOBOX_WIDTH = 60;
	private static final int COLON_WIDTH = 15;
	
	public class TimeChangedEvent extends IEventCenter.BaseEvent {}
	
	/**
	 * Combo box entry holding the numeric value used for lookup and selection, plus the text shown
	 * to the user.
	 */
	private class ComboBoxModel extends BaseModel {
	    public class DataIds {
	    	public static final String Value = "Value";
	    	public static final String DisplayString = "DisplayString";
	    }
	    
	    public ComboBoxModel(int value, String displayString) {
	        set(DataIds.Value, value);
	        set(DataIds.DisplayString, displayString);
	    }
	}
	
	private TimePicker self = this;
	private ComboBox<ComboBoxModel> hourSelector;
	private ComboBox<ComboBoxModel> minuteSelector;
	private IEventCenter eventCenter;
	private boolean isHoursOnly;
	
    public TimePicker() {
        this(false);
    }
    
	public TimePicker(boolean isHoursOnly) {
		this.isHoursOnly = isHoursOnly;
		Date now = new Date();
		
	    hourSelector = new ComboBox<ComboBoxModel>();  
	    hourSelector.setStore(new ListStore<ComboBoxModel>());
	    hourSelector.setEditable(false);  
	    hourSelector.setTriggerAction(ComboBox.TriggerAction.ALL);
	    hourSelector.setValueField(ComboBoxModel.DataIds.Value);
	    hourSelector.setDisplayField(ComboBoxModel.DataIds.DisplayString);
	    for (int i = 0; i < 24; i++) {
	    	// In hours-only mode an hour is shown as, for example, "7 : 00", since there is no
	    	// minute box; otherwise it is shown as the bare number.
	    	String displayString = this.isHoursOnly ? i + " : 00" : i + "";
	    	hourSelector.getStore().add(new ComboBoxModel(i, displayString));
	    }
	    setComboBoxValue(hourSelector, now.getHours());
	    hourSelector.addListener(Events.Select, new Listener<FieldEvent>() {
			@Override
			public void handleEvent(FieldEvent be) {
				self.eventCenter.publishEvent(new TimeChangedEvent(), self);
			}
	    });

	    minuteSelector = new ComboBox<ComboBoxModel>();  
	    minuteSelector.setStore(new ListStore<ComboBoxModel>());  
	    minuteSelector.setEditable(false);  
	    minuteSelector.setTriggerAction(ComboBox.TriggerAction.ALL);
	    minuteSelector.setValueField(ComboBoxModel.DataIds.Value);
	    minuteSelector.setDisplayField(ComboBoxModel.DataIds.DisplayString);
	    for (int i = 0; i < 60; i++) {
	    	// Minutes are padded to two digits, so 5 is shown as "05".
	    	String displayString = i < 10 ? "0" + i : "" + i;
	    	minuteSelector.getStore().add(new ComboBoxModel(i, displayString));
	    }
	    setComboBoxValue(minuteSelector, now.getMinutes());
	    minuteSelector.addListener(Events.Select, new Listener<FieldEvent>() {
			@Override
			public void handleEvent(FieldEvent be) {
				self.eventCenter.publishEvent(new TimeChangedEvent(), self);
			}
	    });

	    TableData tableData = new TableData();
	    tableData.setWidth(COLON_WIDTH + "");
	    tableData.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
	    HorizontalPanel horizPanel = new HorizontalPanel();
	    horizPanel.setVerticalAlign(Style.VerticalAlignment.MIDDLE);
	    
	    horizPanel.add(hourSelector);
	    if (!this.isHoursOnly) {
	    	horizPanel.add(new Text(":"), tableData);
	    	horizPanel.add(minuteSelector);
	    }
	    
	    add(horizPanel);
	    
	    // Created last; the Select listeners above only read it when the user picks, which is
	    // after construction.
	    eventCenter = new EventCenterImpl();
	}
	
	/**
	 * Builds the time on an epoch-based Date, so only hours, minutes and seconds matter, and
	 * callers such as DateTimePicker copy only those fields. A combo box with no selection counts
	 * as 0.
	 */
	public Date getValue() {
		Date date = new Date(0);		
		date.setHours(getComboBoxValue(hourSelector));
		date.setMinutes(isHoursOnly ? 0 : getComboBoxValue(minuteSelector));
		date.setSeconds(0);
		return date;
	}
	
	/**
	 * Minutes are set even in hours-only mode, but getValue ignores them there.
	 */
	public void setValue(Date time) {
		setComboBoxValue(hourSelector, time.getHours());
		setComboBoxValue(minuteSelector, time.getMinutes());
	}
	
	@Override
	public void setWidth(int width) {
		super.setWidth(width);
		if (!isHoursOnly) {
			int comboBoxWidth = (width - COLON_WIDTH) / 2;
			comboBoxWidth = comboBoxWidth < MIN_COMBOBOX_WIDTH ? MIN_COMBOBOX_WIDTH : comboBoxWidth;
			hourSelector.setWidth(comboBoxWidth);
			minuteSelector.setWidth(comboBoxWidth);
		} else {
			hourSelector.setWidth(width);
		}
	}

	/**
	 * Looks up the entry by its numeric value; a value with no entry, such as an hour outside 0 to
	 * 23, leaves the current selection unchanged.
	 */
	private void setComboBoxValue(ComboBox<ComboBoxModel> comboBox, int value) {
	    ListStore<ComboBoxModel> store = comboBox.getStore();  
	    ComboBoxModel model = store.findModel(ComboBoxModel.DataIds.Value, value);
	    if (model != null)
	    	comboBox.setValue(model);  
	}
	
	private int getComboBoxValue(ComboBox<ComboBoxModel> comboBox) {
	    ComboBoxModel model = comboBox.getValue();
	    if (model == null)
	    	return 0;

	    return model.<Integer>get(ComboBoxModel.DataIds.Value).intValue();
	}

	public void registerEventListener(IEventCenter.IEventSubscriber eventSubscriber) {
		eventCenter.registerEventListener(eventSubscriber);
	}
	
	public void unregisterEventListener(IEventCenter.IEventSubscriber eventSubscriber) {
		eventCenter.unregisterEventListener(eventSubscriber);
	}
}
