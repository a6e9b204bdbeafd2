/*
 * Shows a date and a whole hour in a text field, and opens a modal DateTimePickerWindow below that
 * field when the field or its icon button is clicked. The day comes from a DatePicker and the hour
 * is kept in a separate int. getDate merges the two, and updateValue turns them into text. The
 * window reads getDate and getHours when it is created. On OK it writes back through setDate and
 * setHours, and calls updateValue last so that the text shows the new values.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scenariostatistics;

import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.util.Point;
import com.extjs.gxt.ui.client.widget.DatePicker;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.Widget;

import java.util.Date;

public class DateTimePicker extends LayoutContainer
{
   
    /**
     * Holds the rendered text. onRender places whatever field is stored here at render time, so
     * replacing it through setTxtValue only changes the layout if done before render.
     */
    private TextField<String>   txtValue = new TextField<String>(); 
     
	public TextField getTxtValue()
	{
		return txtValue;
	}


	public void setTxtValue(TextField txtValue)
	{
		this.txtValue = txtValue;
	}
	
	private Button btnChoose = new Button("");
	private int hours;
	/**
	 * Source of the day. On OK the window hands in its own picker through setDate, so later reads
	 * come from that picker.
	 */
	private DatePicker date = new DatePicker();
	
	
	public int getHours()
	{
		return hours;
	}


	public void setHours(int hours)
	{
		this.hours = hours;
	}
	

	/**
	 * Writes the stored hour into the picker's value before returning it. Minutes and seconds are
	 * left as the picker holds them.
	 */
	public Date getDate()
	{
		Date dt = date.getValue();
		dt.setHours(hours);
		return dt;
	}


	public void setDate(DatePicker date)
	{
		this.date = date;
	}
	


    public void updateValue()
    {
        String info = "";
        
        // Needs the picker to hold a value. The constructor seeds it with the current time.
        Date d = date.getValue();
       
        
        d.setHours(hours);
        
       NumberFormat df  = NumberFormat.getFormat("00");
       
        
        // getYear counts from 1900 and getMonth from zero, so month index 0 prints as 1. Month and
        // day are not padded, but the hour goes through the "00" pattern, so 7 prints as 07.
        // Minutes and seconds are always written as 00.
        info+= Integer.toString(1900 + d.getYear())+"-"+Integer.toString(1+d.getMonth())+"-"+Integer.toString(d.getDate())+" "+df.format(d.getHours())+":00:00";
        txtValue.setValue(info);
    }
    
    

	DateTimePicker outerThis;
	   ImageResource buttonIcon;
	   public DateTimePicker(ImageResource buttonIcon){
		   this.buttonIcon = buttonIcon;
		   btnChoose.setIcon(AbstractImagePrototype.create(buttonIcon));
		   outerThis = this;
		   // Starts from the current date with hour 0 and fills the text at once, so the field
		   // shows a value before the user ever opens the window.
		   date.setValue(new Date());
		   updateValue();
		   
		   
	   }
	   
	  
	   /**
	    * Builds a new window on each call. getPosition(false) gives page coordinates, and adding
	    * the field's height puts the window's top edge just under the field.
	    */
	   private void showDateTimePciker()
	    {
	    	
        	DateTimePickerWindow dateBegin = new DateTimePickerWindow(outerThis);
			dateBegin.ensureDebugId("89951404-d9b4-4a0a-bc17-4f1bfbe35059");
            dateBegin.setModal(true);
            
            Point pos=txtValue.getPosition(false);
            pos.y+=txtValue.getHeight();
            dateBegin.setPagePosition(pos);
            
            dateBegin.show();
	    }

	    @Override
	    protected void onRender(Element parent, int index)
	    {
	    	 super.onRender(parent, index);
	    	 
	    	 HorizontalPanel panel = new HorizontalPanel();
			 panel.ensureDebugId("49634316-7c66-4332-b8f8-c38fa467c5f0");
	    	 panel.add((Widget) txtValue);
	    	 panel.add((Widget) btnChoose);
	    	 
	    	 // The button and a click on the text field both open the same window. The listeners
	    	 // are attached here, so neither widget responds until it has been rendered.
	    	 btnChoose.addSelectionListener(
	    			 new SelectionListener<ButtonEvent>() {
	                     @Override
	                     public void componentSelected(ButtonEvent ce) {
	            	    	 showDateTimePciker() ;
	            	  }
	    			 });
	    	 
	    	 txtValue.addListener(Events.OnClick, new Listener<BaseEvent>() {
					
					@Override
					public void handleEvent(BaseEvent be) {
						showDateTimePciker() ;
					}
				});
	    	 
	    	 btnChoose.setWidth(20);
	    	 btnChoose.setHeight(20);
	    	 
	    	 this.add(panel);
	    }

		/**
		 * Sets the date and the hour together and then refreshes the text, giving callers a way to
		 * set the value without the window.
		 */
		public void setValue(Date date2 ,int hour) {
			
			this.date.setValue(date2);
			this.hours = hour;
			this.updateValue();
			
		}
}
