/*
 * Dialog that edits a scheduler property: a weekly list of run times grouped by weekday, and a
 * list of excluded calendar dates. The constructor snapshots the incoming PropScheduler and builds
 * every button. onRender then lays out the excluded-dates panel in the south region and the
 * schedule panel in the center, filling each list store from the property through getExcludeDate
 * and getScheduleDate. Set, Unset and Apply edit scheduleStore, while Add and Remove edit
 * excludeStore. Nothing reaches the property until OK runs saveSchedulerProp, which writes both
 * stores back, notifies the property editor listener and records the old and new values as a
 * modified record.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.miscdialogs;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropScheduler;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.TimeEntry;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.DateWrapper;
import com.extjs.gxt.ui.client.util.Padding;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.ListView;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.DateField;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;
import com.extjs.gxt.ui.client.widget.form.Time;
import com.extjs.gxt.ui.client.widget.form.TimeField;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.ColumnLayout;
import com.extjs.gxt.ui.client.widget.layout.FillLayout;
import com.extjs.gxt.ui.client.widget.layout.FormData;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayoutData;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.Element;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScheduleDialog extends Dialog {

	private Button resetButton;
	private Button okButton;
	private Button cancelButton;
	private Button setButton;
	private Button clearButton;
	private Button applyButton;
	private Button addButton;
	private Button removeButton;
	private SimpleComboBox<String> comboWeekday;
	private ListView<DateModelData> excludeView;
	private ListStore<DateModelData> excludeStore;
	private ListStore<DateModelData> scheduleStore;
	private FormPanel mainPanel;
	/**
	 * Starts as the south-region layout data (150 pixels, resizable between 100 and 250) used by
	 * createExcludePanel. createSchedulerSettingPanel later replaces it with center-region data,
	 * so the two panels must be built in that order.
	 */
	private BorderLayoutData data;
	private DateField excludeDate;
	private TimeField scheduleTime;
	private TimeField everyTime;
	private ComponentContext componentContext;
	private PropertyTreeView sender=null;
	private PropertyModel model=null;
	/**
	 * Snapshot of the property as it was when the dialog opened, passed as the old value to
	 * updateModifiedRecord on OK. It holds its own list objects, so replacing the live property's
	 * lists in saveSchedulerProp leaves it unchanged.
	 */
	private PropScheduler oldSchedulePropVal=new PropScheduler();
	/**
	 * The live property being edited; it is read to fill both stores and overwritten by
	 * saveSchedulerProp.
	 */
	private PropScheduler schedulePropVal;
	/**
	 * List of scheduled times shown in the center panel and bound to scheduleStore; its height
	 * changes when the excluded-dates panel collapses or shows.
	 */
	private ListView<DateModelData> viewValue;
	private ScenarioPropertyControl scenarioPropertyControl;
	
	public ScheduleDialog(ScenarioPropertyControl scenarioPropertyControl,PropertyTreeView sender,
			ComponentContext componentContext,PropertyModel model,PropScheduler prop){
		
	    comboWeekday=new SimpleComboBox<String>();
	    excludeView=new ListView<DateModelData>();
	    excludeStore=new ListStore<DateModelData>();
	    scheduleStore=new ListStore<DateModelData>();
        mainPanel=new FormPanel();
        data=new BorderLayoutData(Style.LayoutRegion.SOUTH, 150f,100,250);
        excludeDate=new DateField();
        everyTime=new TimeField();
        scheduleTime=new TimeField();
        viewValue=new ListView<DateModelData>();
		this.componentContext=componentContext;
		this.sender=sender;
		this.model=model;
		this.schedulePropVal=prop;
		
		// New lists are made so the snapshot does not share list objects with prop, though the
		// TimeEntry elements themselves are the same instances.
		List<String> excludeString =new ArrayList<String>(prop.getExcludeDays());
		List<TimeEntry> vals=new ArrayList<TimeEntry>(prop.getTimeEntries());
		
		this.oldSchedulePropVal.setId(prop.getId());
		this.oldSchedulePropVal.setType(prop.getType());
		this.oldSchedulePropVal.setValue(prop.getValueStr());
		this.oldSchedulePropVal.setExcludeDays(excludeString);
		this.oldSchedulePropVal.setTimeEntry(vals);
		
		this.scenarioPropertyControl=scenarioPropertyControl;
		// Buttons are built here rather than in onRender because both panel builders place
		// setButton, clearButton, applyButton, addButton and removeButton into their layouts and
		// need them to exist already.
		initButtons();
		
	}
	
        @Override
	protected void onRender(Element parent,int index){  
	      
	    super.onRender(parent,index);  
	   
	    setBodyBorder(false);
	    setHideOnButtonClick(true);
	      
	    BorderLayout layout = new BorderLayout();
	    setLayout(layout);
	    
	    setResizable(false);
	    setSize(890, 550);
	   
	    setHeadingHtml(componentContext.getUIConstants().importedRHA_S167());
	    setStyleAttribute("margin", "5px");
	    
	    // Must run before createSchedulerSettingPanel, because it adds the excluded-dates panel
	    // with the south-region data held in the data field, which the schedule panel then
	    // overwrites with center-region data.
	    createExcludePanel();
	    
	    //create schedule setting panel
	    createSchedulerSettingPanel();
	}
	
	
	/**
	 * Builds the center panel: a weekday picker with a start time and Set/Unset buttons, an
	 * interval field with Apply, and the list of scheduled times.
	 */
	private void createSchedulerSettingPanel(){
			   
		   FormPanel topPanel=new FormPanel();
		   topPanel.ensureDebugId("49e87e59-6823-4b6b-8b69-3f8d07762cd9");
		   topPanel.setHeadingHtml(componentContext.getUIMessages().importedRHA_SyncHours());
			
		   LayoutContainer scheduleTopcontainer = new LayoutContainer();
		   scheduleTopcontainer.ensureDebugId("43a8be00-8c41-409d-8f89-70e331f29996");
		   HBoxLayout layoutH2=new HBoxLayout();
		   layoutH2.setPadding(new Padding(3));
		   layoutH2.setHBoxLayoutAlign(HBoxLayout.HBoxLayoutAlign.TOP);
		   scheduleTopcontainer.setLayout(layoutH2);
		   comboWeekday.setWidth(150);
		   // Days are added Sunday first, so each item's index matches the day number Date.getDay
		   // returns (Sunday 0 to Saturday 6); the Set and Apply handlers rely on this to shift
		   // dates.
		   comboWeekday.add(componentContext.getUIMessages().Sunday());
		   comboWeekday.add(componentContext.getUIMessages().Monday());
		   comboWeekday.add(componentContext.getUIMessages().Tuesday());
		   comboWeekday.add(componentContext.getUIMessages().Wednesday());
		   comboWeekday.add(componentContext.getUIMessages().Thursday());
		   comboWeekday.add(componentContext.getUIMessages().Friday());
		   comboWeekday.add(componentContext.getUIMessages().Saturday());
		   comboWeekday.setEditable(false);
		   comboWeekday.setTypeAhead(true);
		   comboWeekday.setTriggerAction(ComboBox.TriggerAction.ALL);
		   comboWeekday.setStyleAttribute("margin", "8px");   
		   comboWeekday.setLazyRender(false);   
		   comboWeekday.setSimpleValue(componentContext.getUIMessages().Monday());
		   scheduleTopcontainer.add(comboWeekday,new HBoxLayoutData(5, 0, 5, 5));
		  
		   // The range runs from midnight to one second past 23:59, so 23:59 lies strictly inside
		   // the upper bound, and an increment of 1 gives one-minute steps.
		   scheduleTime.setMinValue(new DateWrapper().clearTime().addHours(0).addMinutes(0).asDate());
		   scheduleTime.setMaxValue(new DateWrapper().clearTime().addHours(23).addMinutes(59).addSeconds(1).asDate());
		   scheduleTime.setEditable(false);
		   scheduleTime.setIncrement(1);
		   scheduleTime.setFormat(DateTimeFormat.getFormat("H:mm"));
		   scheduleTime.setTriggerAction(ComboBox.TriggerAction.ALL);
		    // Default start time is 8:30. The Time text is set with the same H:mm pattern as the
		    // field, so the shown value matches the list entries.
		    Time timeDefault1=new Time(new DateWrapper().clearTime().addHours(8).addMinutes(30).asDate());
			String timeEn=DateTimeFormat.getFormat("H:mm").format(timeDefault1.getDate());
			timeDefault1.setText(timeEn);
		    scheduleTime.setValue(timeDefault1);
		   scheduleTopcontainer.add(scheduleTime,new HBoxLayoutData(5, 15, 5, 15));
		   scheduleTopcontainer.add(setButton,new HBoxLayoutData(5, 15, 5, 15));
		   scheduleTopcontainer.add(clearButton,new HBoxLayoutData(5, 15, 5, 0));
		   topPanel.add(scheduleTopcontainer);
		   
		   LayoutContainer main = new LayoutContainer();
		   main.ensureDebugId("a16e1292-66a4-4a06-a219-4ac74a0eb828");
		   ColumnLayout layout = new ColumnLayout();
		   main.setLayout(layout);
		   main.setStyleAttribute("paddingLeft", "5px");
		   
		   LayoutContainer excludeTopcontainerLeft = new LayoutContainer();
		   excludeTopcontainerLeft.setStyleAttribute("paddingRight", "1px");
		   FormLayout layoutLeft=new FormLayout();
		   layoutLeft.setLabelWidth(60);
		   excludeTopcontainerLeft.setLayout(layoutLeft);
		   
		   LayoutContainer excludeTopcontainerRight = new LayoutContainer();
		   excludeTopcontainerRight.setStyleAttribute("paddingLeft", "1px");
		   FormLayout layoutRight=new FormLayout();
		   excludeTopcontainerRight.setLayout(layoutRight);
		  
	       everyTime.setMinValue(new DateWrapper().clearTime().addHours(0).addMinutes(0).asDate());
	       everyTime.setMaxValue(new DateWrapper().clearTime().addHours(23).addMinutes(59).addSeconds(1).asDate());
	       everyTime.setEditable(false);
		   everyTime.setIncrement(1);
		   everyTime.setFieldLabel(componentContext.getUIMessages().importedRHA_EveryLabel());
		   everyTime.setFormat(DateTimeFormat.getFormat("H:mm"));
		   everyTime.setTriggerAction(ComboBox.TriggerAction.ALL);
		   // Default interval is 4:00. Apply reads it as hours and minutes between runs, so with a
		   // start of 8:30 the week holds 8:30, 12:30, 16:30 and so on.
		   Time timeDefault2=new Time(new DateWrapper().clearTime().addHours(4).addMinutes(0).asDate());
		   timeEn=DateTimeFormat.getFormat("H:mm").format(timeDefault2.getDate());
		   timeDefault2.setText(timeEn);
		   everyTime.setValue(timeDefault2);
		   everyTime.setTypeAhead(true);
		   everyTime.setForceSelection(true);
		   excludeTopcontainerLeft.add(everyTime,new HBoxLayoutData(5, 15, 5, 15));
		   excludeTopcontainerRight.add(applyButton,new HBoxLayoutData(5, 15, 5, 0));
		   main.add(excludeTopcontainerLeft);
		   main.add(excludeTopcontainerRight);
		   topPanel.add(main, new FormData("50%"));
		   
	       LayoutContainer ScheduleValueContainer = new LayoutContainer();
	       ScheduleValueContainer.ensureDebugId("a38f4726-0bea-46d8-9d9e-91eb33317ed1");
	       FillLayout layoutFill2=new FillLayout();
		   ScheduleValueContainer.setLayout(layoutFill2);
		   
		   viewValue.setTemplate(getTemplateTime());
		   viewValue.setItemSelector("div.list-time-wrap");
		   viewValue.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
		   // A fresh store replaces the one made in the constructor. The button handlers read the
		   // scheduleStore field when clicked, so they act on this one.
		   scheduleStore=new ListStore<DateModelData>();
		   scheduleStore.add(getScheduleDate());
		   viewValue.setStore(scheduleStore);
		   viewValue.getSelectionModel().addListener(Events.SelectionChange,  new Listener<SelectionChangedEvent<DateModelData>>() {
			    public void handleEvent(SelectionChangedEvent<DateModelData> be) {
			    	
			    }  
			  });
		   
		   viewValue.setHeight(180);
		   
		   ScheduleValueContainer.add(viewValue,new HBoxLayoutData(2, 15, 5, 2));
		   topPanel.add(ScheduleValueContainer);
		   
		   // The excluded-dates panel keeps the object it was added with; this new center-region
		   // data is used only for topPanel.
		   data=new BorderLayoutData(Style.LayoutRegion.CENTER);
		   add(topPanel,data);
	}
	
	/**
	 * Expands each TimeEntry into one DateModelData per time. getVal holds comma-separated times
	 * and getDay the weekday name, and each pair is parsed with the pattern EEE,HH:mm, the same
	 * one saveSchedulerProp writes. For day Mon with value 08:30,20:00 it yields two models. Empty
	 * pieces, such as one before a leading comma, are skipped.
	 */
	public List<DateModelData> getScheduleDate(){
		List<DateModelData> scheduDate=new ArrayList<DateModelData>();
		for(TimeEntry scheduTime:schedulePropVal.getTimeEntries()){
			String[] TimeH=scheduTime.getVal().split(",");
			for(int i=0;i<TimeH.length;i++){
				if(!TimeH[i].isEmpty()){
					Date result = DateTimeFormat.getFormat("EEE,HH:mm").parse(scheduTime.getDay()+","+TimeH[i]);
				    scheduDate.add(new DateModelData(result));
				}
			}
		}
		return scheduDate;
	}
	
	/**
	 * Builds the collapsible, resizable south panel holding a date picker, Add and Remove buttons,
	 * and the excluded-date list.
	 */
	private void createExcludePanel(){
		   
		   ContentPanel bottomPanel=new ContentPanel();
		   bottomPanel.ensureDebugId("6cbb3f84-c71f-490e-ae14-3b40bcceadf2");
		   // When this panel collapses, the schedule list grows to 300 pixels to take the freed
		   // space. The BeforeShow listener below puts it back to 180, the height set in
		   // createSchedulerSettingPanel.
		   bottomPanel.addListener(Events.BeforeCollapse, new Listener<BaseEvent>() {
		        
				public void handleEvent(BaseEvent be) {
					viewValue.setHeight(300);
				}  
		   });
		   bottomPanel.addListener(Events.BeforeShow, new Listener<BaseEvent>() {
		        
				public void handleEvent(BaseEvent be) {
					viewValue.setHeight(180);
				}
				    
		   });
		   
		   bottomPanel.setHeadingHtml(componentContext.getUIMessages().importedRHA_ExcludedDates());
		   LayoutContainer excludeTopcontainer = new LayoutContainer();
		   excludeTopcontainer.ensureDebugId("8ee9d390-1d2f-4c62-8c9e-bcfc5fee32d6");
		   HBoxLayout layoutH1=new HBoxLayout();
		   layoutH1.setPadding(new Padding(3));
		   layoutH1.setHBoxLayoutAlign(HBoxLayout.HBoxLayoutAlign.TOP);
		   excludeTopcontainer.setLayout(layoutH1);
		   // The date picker starts at the current date.
		   excludeDate.setValue(new Date());
		   excludeDate.setWidth(200);
		   excludeTopcontainer.add(excludeDate,new HBoxLayoutData(5, 0, 5, 15));
		   excludeTopcontainer.add(addButton,new HBoxLayoutData(5, 15, 5, 15));
		   excludeTopcontainer.add(removeButton,new HBoxLayoutData(5, 15, 5, 0));
		   bottomPanel.add(excludeTopcontainer);
		   
		   LayoutContainer excludeTextContainer = new LayoutContainer();
		   excludeTextContainer.ensureDebugId("de20a8aa-0eb7-4dfa-8ae5-a1ed584bc93f");
		   FillLayout layoutFill1=new FillLayout();
		   excludeTextContainer.setLayout(layoutFill1);
		   
		   excludeView.setTemplate(getTemplateDate());
		   excludeView.setItemSelector("div.list-date-wrap");
		   // A fresh store replaces the one made in the constructor; Add, Remove and Reset read
		   // the excludeStore field at click time, so they act on this one.
		   excludeStore=new ListStore<DateModelData>();
		   excludeStore.add(getExcludeDate());  
		   excludeView.setStore(excludeStore);
		   excludeView.setHeight(60);
		   excludeTextContainer.add(excludeView,new HBoxLayoutData(5, 15, 5, 15));
		   bottomPanel.add(excludeTextContainer);
		   
		   // data still holds the south-region settings from the constructor here, so the panel
		   // can be dragged between 100 and 250 pixels and collapsed.
		   data.setSplit(true);
		   data.setCollapsible(true);
		   add(bottomPanel,data);
	   }
	
	/**
	 * Parses each stored excluded day with d MMM yyyy, the pattern saveSchedulerProp uses to write
	 * them, so dates survive a save and reopen. A string in another format makes parse throw.
	 */
	public List<DateModelData> getExcludeDate(){
		List<DateModelData> excludeDate=new ArrayList<DateModelData>();
		for(String excludeDateString:schedulePropVal.getExcludeDays()){
			Date result = DateTimeFormat.getFormat("d MMM yyyy").parse(excludeDateString);
		    excludeDate.add(new DateModelData(result));
		}
		return excludeDate;
	}
	
	/**
	 * Template with one row per excluded date showing the model's fullDateName. The outer div
	 * class must match the item selector list-date-wrap set in createExcludePanel so the ListView
	 * can find rows for selection.
	 */
	private native String getTemplateDate() /*-{  
		return[  
		  '<tpl for=".">',  
		    '<div class="list-date-wrap">',  
		     '<div class="user-time-list">{fullDateName}</div>',   
		'<div class="user-remove-list"><a href="#">Remove</a></div>',  
		    '</div>',  
		     '</tpl>',  
		    '<div class="x-clear"></div>'  
		].join("");  
	}-*/;
	
	
	/**
	 * Template with one row per scheduled time showing the model's timeName. The outer div class
	 * must match the item selector list-time-wrap set in createSchedulerSettingPanel.
	 */
	private native String getTemplateTime() /*-{  
		return[  
		  '<tpl for=".">',  
		    '<div class="list-time-wrap">',  
		     '<div class="user-time-list">{timeName}</div>',    
		    '</div>',  
		     '</tpl>',  
		    '<div class="x-clear"></div>'  
		].join("");  
	}-*/;
	
	/**
	 * Replaces the dialog's buttons with Reset, OK and Cancel in a right-aligned bar, and creates
	 * the five panel buttons that onRender later places.
	 */
	private void initButtons(){
        ButtonBar buttonBar=getButtonBar();
        // Clearing the bar drops the buttons Dialog adds by default, so only the three added below
        // appear.
        buttonBar.removeAll();
        buttonBar.setAlignment(Style.HorizontalAlignment.RIGHT);

        resetButton=new Button();
        resetButton.ensureDebugId("3daa6146-fe54-4e55-8e6b-6c9c0d01ad62");
        resetButton.setItemId("reset");
        resetButton.setText(componentContext.getUIMessages().importedRHA_ResetButton());
        resetButton.addSelectionListener(new SelectionListener<ButtonEvent>(){
        	@Override
            public void componentSelected(ButtonEvent e) {
                      
            	// Reset only empties both lists. The property keeps its values until OK saves, so
            	// Cancel after Reset leaves it as it was.
            	scheduleStore.removeAll();
            	excludeStore.removeAll();
            }
        });
        
        buttonBar.add(resetButton);
        
        okButton=new Button();
        okButton.ensureDebugId("21c0abd2-cba9-4553-9616-32c042711bbb");
        okButton.setItemId("ok");
        okButton.setText(componentContext.getUIMessages().ButtonOK());
        okButton.addSelectionListener(new SelectionListener<ButtonEvent>(){
            @Override
            public void componentSelected(ButtonEvent e) {
                      
                // Saving first makes schedulePropVal hold the new lists before it is passed as the
                // new value.
                saveSchedulerProp();
                // Ids with either prefix are recorded as host properties, and every other id as a
                // scenario property. Both calls pass the opening snapshot as the old value.
                if(schedulePropVal.getId().startsWith("SpecificReplicaProps") 
                		|| schedulePropVal.getId().startsWith("CommonHostProps") ){
                	componentContext.getScenarioPropertyControl().updateModifiedRecord(sender.currentHostIndex, ScenarioConstants.ScenarioDataType.HOST_PROPERTIES_E,
    						String.valueOf(PropConstants.XmcObjectIds.SCHEDULER_T.getValue()),model,oldSchedulePropVal,schedulePropVal);
                }else{
                	componentContext.getScenarioPropertyControl().updateModifiedRecord(sender.currentHostIndex, ScenarioConstants.ScenarioDataType.SCENARIO_PROPERTIES_E,
        					String.valueOf(PropConstants.XmcObjectIds.SCHEDULER_T.getValue()),model,oldSchedulePropVal,schedulePropVal);
                }
                onClose();
            }
        });
        
        buttonBar.add(okButton);

        cancelButton=new Button();
        cancelButton.ensureDebugId("6be84764-d293-4f69-a6fb-27eb5dfbeee4");
        cancelButton.setItemId("cancel");
        cancelButton.setText(componentContext.getUIMessages().ButtonCancel());
        cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>(){
            @Override
            public void componentSelected(ButtonEvent e) {
                      
            	// Closing without saving discards the edits, since only saveSchedulerProp writes
            	// to the property.
            	onClose();
            }
        });
        
        buttonBar.add(cancelButton);
        
        setButton=new Button();
        setButton.ensureDebugId("b71bfba2-0abc-453a-8cb4-35fdb6b00d7c");
        setButton.setText(componentContext.getUIMessages().importedRHA_SetButton());
        setButton.setWidth(80);
        setButton.addSelectionListener(new SelectionListener<ButtonEvent>(){  
            @Override
            public void componentSelected(ButtonEvent e) {  
            	// Moves the chosen time onto the chosen weekday of the same week: the combo index
            	// minus the day number of the time field's date gives the day offset. If that date
            	// is a Wednesday (3) and Friday (5) is chosen, it adds 2 days; if Monday (1) is
            	// chosen, it subtracts 2.
            	Date timeValue=new DateWrapper(scheduleTime.getDateValue())
                .addDays((comboWeekday.getSelectedIndex()-scheduleTime.getDateValue().getDay())).asDate();
            	// There is no duplicate check, so pressing Set twice lists the same time twice.
            	scheduleStore.add(new DateModelData(timeValue));
            } 
        });
        
        clearButton=new Button();
        clearButton.ensureDebugId("eafecf2b-e8e2-4677-8c22-e31881530896");
        clearButton.setText(componentContext.getUIMessages().importedRHA_UnsetButton());
        clearButton.setWidth(80);
        clearButton.addSelectionListener(new SelectionListener<ButtonEvent>(){  
            @Override
            public void componentSelected(ButtonEvent e) {  
            	// Unset removes every scheduled time, not only a selected one.
            	scheduleStore.removeAll();
            	
            } 
        });
        
        applyButton=new Button();
        applyButton.ensureDebugId("f8442086-1ac1-4550-a1fe-017407a4d6ff");
        applyButton.setText(componentContext.getUIMessages().importedRHA_ApplyButton());
        applyButton.setWidth(80);
        applyButton.addSelectionListener(new SelectionListener<ButtonEvent>(){  
            @Override
            public void componentSelected(ButtonEvent e) {  
            	
            	// Apply replaces the whole list with one generated week.
            	scheduleStore.removeAll();
                
                Date timeValue=new DateWrapper(scheduleTime.getDateValue())
                .addDays((comboWeekday.getSelectedIndex()-scheduleTime.getDateValue().getDay())).asDate();
            	int everyHour=everyTime.getValue().getHour();
            	int everyMin=everyTime.getValue().getMinutes();
            	// an interval of 0:00 means once a day
            	if(everyHour==0 &&everyMin==0){
            		everyHour=24;
            	}
            	// fill one week starting at the chosen time, stepping by the interval
            	DateWrapper oneWeek=new DateWrapper(timeValue).addDays(7);
            	// The loop stops before the start plus 7 days. A 4:00 interval adds 42 entries
            	// (168 hours divided by 4), and 0:00 adds 7. Entries past Saturday fall on next
            	// week's dates, but saveSchedulerProp keeps only the day name and time, so they
            	// fold onto those weekdays.
            	while(new DateWrapper(timeValue).before(oneWeek)){
            		scheduleStore.add(new DateModelData(timeValue));
            		timeValue=new DateWrapper(timeValue).addHours(everyHour).addMinutes(everyMin).asDate();
            	}
            } 
        });
        
        addButton=new Button();
        addButton.ensureDebugId("661ef716-ee3f-4b3d-9f2c-a71395193750");
        addButton.setText(componentContext.getUIMessages().importedRHA_AddButton());
        addButton.setWidth(80);
        addButton.addSelectionListener(new SelectionListener<ButtonEvent>(){  
            @Override
            public void componentSelected(ButtonEvent e) {  
            	
            	// An empty picker is ignored, but the same date can still be added twice.
            	if(excludeDate.getValue()!=null){
            		excludeStore.add(new DateModelData(excludeDate.getValue()));
            	}
            }
        });
        
        removeButton=new Button();
        removeButton.ensureDebugId("23b304a8-928e-4ff8-b252-4ae16ca4bd76");
        removeButton.setText(componentContext.getUIMessages().importedRHA_RemoveButton());
        removeButton.setWidth(80);
        removeButton.addSelectionListener(new SelectionListener<ButtonEvent>(){  
            @Override
            public void componentSelected(ButtonEvent e) {  
            	
                // Removes every selected row from the store; with nothing selected the loop does
                // nothing.
                List<DateModelData> selectedUsersModel =excludeView.getSelectionModel().getSelection();
            	for(DateModelData removeData:selectedUsersModel){
            		excludeStore.remove(removeData);
            	}
            } 
        });
    }
	
	/**
	 * Converts both stores back into the property's string form, stores the result on the property
	 * and on the model's property object, then reports the edit.
	 */
	protected void saveSchedulerProp() {
		
		List<String> excludeDate=new ArrayList<String>();
		List<TimeEntry> scheduDate=new ArrayList<TimeEntry>();
		for(DateModelData excludeModel:excludeStore.getModels()){
			// Uses the same d MMM yyyy pattern that getExcludeDate parses.
			excludeDate.add(DateTimeFormat.getFormat("d MMM yyyy").format(excludeModel.getDate())); 
		}
		for(DateModelData scheduleModel:scheduleStore.getModels()){
			boolean exist=false;
			// Each time becomes day,HH:mm. Times whose day name matches an existing entry
			// (ignoring case) are appended to that TimeEntry, and other times start a new entry,
			// in store order. For example, Mon 08:30, Tue 08:30 and Mon 20:00 yield a Mon entry
			// with 08:30 then 20:00, and a Tue entry with 08:30.
			String timeEn=DateTimeFormat.getFormat("EEE,HH:mm").format(scheduleModel.getDate());
			String[] TimeH=timeEn.split(",");
			if(TimeH.length>1){
				
				for(TimeEntry scheduT:scheduDate){
					
				  if(scheduT.getDay().equalsIgnoreCase(TimeH[0])){
					  exist=true;
					  scheduT.appendVal(TimeH[1]);
			      }
				}
				if(!exist)
				   scheduDate.add(new TimeEntry(TimeH[0],TimeH[1]));
			}	
		}
		// Fresh lists replace the property's lists, which is why the snapshot taken in the
		// constructor keeps the old values.
		schedulePropVal.setExcludeDays(excludeDate);
		schedulePropVal.setTimeEntry(scheduDate);
        //sync to property table
		((PropScheduler) model.get("propertyobject")).setExcludeDays(excludeDate);
		((PropScheduler) model.get("propertyobject")).setTimeEntry(scheduDate);
		// The event carries True when at least one time is scheduled and False when the list is
		// empty. It goes through the listener of the control passed to the constructor, with
		// sender as the source view.
		PropertyTreeView.PropertyEditorEvent editorEvent = new PropertyTreeView.PropertyEditorEvent(model,null,!scheduDate.isEmpty()?"True":"False","False");
		scenarioPropertyControl.getPropertyEditorEventListener().onCompleteEdit(sender,editorEvent);
		
	}
	
	/**
	 * Hides the dialog; both OK and Cancel end here.
	 */
	private void onClose(){
		hide();
	}
}
