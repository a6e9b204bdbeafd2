/*
 * Modal dialog that edits a DateTimePicker's value with an hour combo box and a calendar. The
 * constructor copies the control's date into the dialog's own picker. onRender fills the 0 to 23
 * hour list and preselects the control's hour. Pressing OK writes the picker, the hour and the
 * refreshed text back to the control, while any other button only closes the dialog.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scenariostatistics;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.DatePicker;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Widget;

public class DateTimePickerWindow extends Dialog
{
    /**
     * Combo item whose name property holds the hour as a decimal string, which is parsed back to
     * an int on OK.
     */
    public static class TimeModel extends BaseModel
    {
        private static final long serialVersionUID = 1L;

        public TimeModel(String name)
        {
            set("name", name);
        }
    }

    private DatePicker date = new DatePicker();
    private LabelField timeLbl;
    private ComboBox<TimeModel> timeCom = new ComboBox<TimeModel>();
    
    /**
     * The control being edited. It is read when the dialog is built and written only on OK.
     */
    private DateTimePicker dateTimePicker;
    public DateTimePickerWindow(DateTimePicker control)
    {
        this.dateTimePicker = control;
        date.setValue(dateTimePicker.getDate());
       
        // Makes every button press hide the dialog once onButtonPressed has handled it.
        setHideOnButtonClick(true);
        setButtons(Dialog.OKCANCEL);
        setBodyBorder(false);
        setHeaderVisible(false);
        setAutoHeight(true);
        setAutoWidth(true);
        
    }

    @Override
    protected void onRender(Element parent, int index)
    {
        super.onRender(parent, index);
        // The controls are built at render time, so the hour list is filled from the control's
        // hour as it stands when the dialog first renders.
        initControls();
    }
    
    private void initControls()
    {
        VerticalPanel panel = new VerticalPanel();
		panel.ensureDebugId("ec40e80f-6ce1-4cd5-9e63-49af51b9d01c");
        ListStore<TimeModel> states = new ListStore<TimeModel>();

        int selectedHours = dateTimePicker.getHours();
        TimeModel hourModel = null;
        // Creates items "0" to "23" and remembers the one that matches the control's hour. If that
        // hour is outside this range, hourModel stays null and the combo shows its empty text.
        for (int i = 0; i < 24; i++)
        {
            TimeModel tm = new TimeModel(Integer.toString(i));
            states.add(tm);
            
            if(i==selectedHours)
            {
            	hourModel = tm;
            }
        }

        timeCom.setStore(states);
        timeCom.setEmptyText("0");
        timeCom.setDisplayField("name");
        timeCom.setStore(states);
        timeCom.setTypeAhead(true);
        timeCom.setTriggerAction(ComboBox.TriggerAction.ALL);   
        // Not editable, so its value is always one of the 24 items or null.
        timeCom.setEditable(false);
        timeCom.setValue(hourModel);
        
        timeLbl = new LabelField("Hours");
		timeLbl.ensureDebugId("cf14c962-cde3-433a-aba0-9355d865e254");
        
        panel.add(timeLbl);
        panel.add((Widget) timeCom);

        BorderLayoutData data = new BorderLayoutData(Style.LayoutRegion.NORTH, 50f,20,50);
        add(panel, data);
        
        data = new BorderLayoutData(Style.LayoutRegion.CENTER, 160f,100,160);
        add(date, data);
        
       
    }

    @Override
    protected void onButtonPressed(Button button)
    {
        if (button == getButtonBar().getItemByItemId(Dialog.OK))
        {
        	// Hands this dialog's picker to the control, which reads its date from this picker
        	// from then on.
        	dateTimePicker.setDate(date);
        	TimeModel tm = timeCom.getValue();
        	
        	// With no selection the hour falls back to 0, matching the "0" empty text. Otherwise
        	// the item name, such as "13", parses to 13.
        	if(tm==null)
        	{
        		dateTimePicker.setHours(0);
        	}
        	else
        	{
        		dateTimePicker.setHours(Integer.parseInt(tm.get("name").toString()));
        	}
        	
        	// Runs after both setters so the text shows the new date and hour together.
        	dateTimePicker.updateValue();
        }
        super.onButtonPressed(button); 
    }
   
}
