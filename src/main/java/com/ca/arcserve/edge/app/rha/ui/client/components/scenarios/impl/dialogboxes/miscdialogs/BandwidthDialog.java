/*
 * Lets the user edit a weekly bandwidth schedule as a grid of 24 hour rows by 7 weekday columns,
 * and writes the result back as a list of intervals. The constructor keeps the incoming
 * PropBandwidth and a separate PropBandwidth holding its starting intervals. onRender builds the
 * value combo and the grid, whose rows come from expanding those intervals hour by hour. Clicks on
 * cells, on hour numbers or on column headers write the combo's current value into the rows, and
 * Reset sets them to 0. OK compresses each weekday column back into runs of equal values, reports
 * the old and new values to the scenario property control, then hides the dialog.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.miscdialogs;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.BandwidthInterval;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropBandwidth;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;
import com.extjs.gxt.ui.client.widget.grid.CellSelectionModel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.GridSelectionModel;
import com.extjs.gxt.ui.client.widget.grid.RowNumberer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.FormData;
import com.extjs.gxt.ui.client.widget.tips.QuickTip;
import com.google.gwt.user.client.Element;

import java.util.ArrayList;
import java.util.List;

public class BandwidthDialog extends Dialog {

	private FormPanel panel = new FormPanel();
	/**
	 * Created in creatGrid during rendering, so it stays null until the dialog is first rendered;
	 * the Reset handler checks for that.
	 */
	private Grid <BandwidthModelData> grid;
	/**
	 * The property being edited; saveBandwidthProp sets its intervals, and the OK handler passes
	 * it on as the new value.
	 */
	private PropBandwidth bandwidthPropVal ;
	private ButtonBar buttonBar = getButtonBar();
	private Button resetButton;
	private Button okButton;
	private Button cancelButton;
	/**
	 * The hour rows, index 0 to 23, built by getHourBandwidth. The grid's store is filled with
	 * this same list of row objects, so edits made through the grid are what saveBandwidthProp
	 * reads back.
	 */
	private List<BandwidthModelData> bandwidthModel = new ArrayList<BandwidthModelData>();
	/**
	 * Receives the intervals built by saveBandwidthProp, at least one per weekday on each save.
	 */
	private List<BandwidthInterval> intervals = new ArrayList<BandwidthInterval>();
	private ComponentContext componentContext;
	private PropertyTreeView sender = null;
	private PropertyModel model = null;
	/**
	 * Holds the intervals as they were when the dialog opened; OK passes it as the old value
	 * alongside the edited property.
	 */
	private PropBandwidth oldPropVal = new PropBandwidth();
	/**
	 * Supplies the value written into grid cells; an empty, cleared or non-numeric entry yields 0,
	 * which the cells show as blank.
	 */
	private SimpleComboBox<String> combo = new SimpleComboBox<String>();
	/**
	 * Only stores state and sets up the window and buttons; the panel contents are built later, in
	 * onRender.
	 */
	public BandwidthDialog(PropertyTreeView sender, ComponentContext componentContext, PropertyModel model, 
			PropBandwidth prop) {
		this.componentContext = componentContext;
		this.sender = sender;
		this.model = model;
		this.bandwidthPropVal = prop;
		this.oldPropVal.setIntervals(prop.getIntervals());
		setResizable(false);
		setHeadingHtml(componentContext.getUIMessages().importedRHA_BandwidthSchedule());
		setStyleAttribute("margin", "5px");
		setSize(900, 760);
		setLayout(new FitLayout());
		initButtons();
		
	}

	/**
	 * Builds the panel contents on first render: the description text as the top component, then
	 * the combo and the grid.
	 */
	@Override
	protected void onRender(Element parent, int index) {
		super.onRender(parent, index);
		panel.setFrame(true);
		panel.setHeaderVisible(false);
		VerticalPanel titlePanel = new VerticalPanel();
		titlePanel.ensureDebugId("76832b9f-7051-405a-bbda-0167fbc9cb06");
		titlePanel.addStyleName("wizardWindowTitlePanel");
		titlePanel.setVisible(true);
		// Create description label.
		Html descriptionLabel = new Html();
		descriptionLabel.ensureDebugId("c7025996-6600-427a-a678-94cbfa22930e");
		descriptionLabel.setStyleName("wizardWindowDescription");
		descriptionLabel.setHtml(componentContext.getUIMessages().importedRHA_BandwidthDialogExplainText1() + "<br>"
									+ componentContext.getUIMessages().importedRHA_BandwidthDialogExplainText2()+ "<br>"
									+componentContext.getUIMessages().importedRHA_BandwidthDialogExplainText3()+ "<br>"
									+componentContext.getUIMessages().importedRHA_BandwidthDialogExplainText4());
		titlePanel.add(descriptionLabel);
		panel.setTopComponent(titlePanel);
		// The combo is added to the panel before the grid, so it sits above the grid in the form.
		createComboBox();
		creatGrid();
		panel.setLabelWidth(180);
		add(panel);
	}
	
	/**
	 * Replaces the bar's buttons with Reset, OK and Cancel, right-aligned; it runs from the
	 * constructor, before rendering.
	 */
	private void initButtons() {
		// Clears any buttons already in the dialog's bar so only the three added below remain.
		buttonBar.removeAll();
		buttonBar.setAlignment(Style.HorizontalAlignment.RIGHT);
		resetButton = new Button();
		resetButton.ensureDebugId("48722acf-8eaf-4d01-ba76-e994f40e8933");
		resetButton.setItemId("reset");
		resetButton.setText(componentContext.getUIMessages().importedRHA_ResetButton());
		resetButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			public void componentSelected(ButtonEvent event) {
				// Sets every property of every row to 0, which the renderer draws as blank; the
				// null check covers a click before the grid exists. Each row is updated in the
				// store so the grid redraws it.
				if (grid != null && grid.getStore() != null) {
					for(int i = 0; i < grid.getStore().getModels().size(); i++){
					
						for(int j = 0; j < grid.getStore().getModels().get(i).getPropertyNames().size(); j ++){
							String pName = (String)grid.getStore().getModels().get(i).getPropertyNames().toArray()[ j];
							grid.getStore().getModels().get(i).set(pName, 0);
							
						}
						grid.getStore().update(grid.getStore().getModels().get(i));
					}
				}
			}
		});
		buttonBar.add(resetButton);

		
		okButton = new Button();
		okButton.ensureDebugId("bfd5dd58-e3d0-4b0b-985e-459dc07f08fd");
		okButton.setItemId("ok");
		okButton.setText(componentContext.getUIMessages().ButtonOK());
		okButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			public void componentSelected(ButtonEvent event) {
				// The grid is converted into intervals first, so bandwidthPropVal already holds
				// the new schedule when it is passed with oldPropVal to updateModifiedRecord.
				saveBandwidthProp();
				componentContext.getScenarioPropertyControl().updateModifiedRecord(
	                                sender.currentHostIndex, 
	                                ScenarioConstants.ScenarioDataType.HOST_PROPERTIES_E, 
	                                String.valueOf(PropConstants.XmcObjectIds.BANDWIDTH_T.getValue()), 
	                                model, oldPropVal, bandwidthPropVal);
				onClose();
			}
		});
		buttonBar.add(okButton);
		
		
		cancelButton = new Button();
		cancelButton.ensureDebugId("607a3bde-7642-48e8-b5b1-47a3a5826af2");
		cancelButton.setItemId("cancel");
		cancelButton.setText(componentContext.getUIMessages().ButtonCancel());
		cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			public void componentSelected(ButtonEvent event) {
				// Cancel only hides the dialog; nothing is written to bandwidthPropVal and no
				// change is reported.
				onClose();

			}
		});
		buttonBar.add(cancelButton);
	}
	
	private void onClose() {
		this.hide();
	}
	
	/**
	 * Turns combo text into a number, giving 0 for null, empty or non-numeric text; "512" gives
	 * 512. It returns a long so callers can spot text above Integer.MAX_VALUE before casting to
	 * int.
	 */
	private long parseBandwidth(String text) {
		try {
			return (text == null || text.isEmpty()) ? 0 : Long.parseLong(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	
	
	/**
	 * Builds an eight-column grid: an hour column with id "name" followed by week0 to week6. The
	 * rows come from getHourBandwidth, and click handlers write the combo value into the cells.
	 */
	private void creatGrid(){
		
		GridCellRenderer<BandwidthModelData> bandwidthcell = new GridCellRenderer<BandwidthModelData>() {  
			public String render(BandwidthModelData model, String property,   
					ColumnData config, int rowIndex, int colIndex,   
					ListStore<BandwidthModelData> store, Grid<BandwidthModelData> grid) {
				// A cell holding 0 is drawn blank on white; any other value is shown centred on a
				// blue background with the value as its tooltip, so a 512 cell reads 512.
				String val = String.valueOf((Integer)model.get(property));
				if ( val.equals("0") )
				{
					
					val = "";
					config.style = "background-color:#FFFFFF;";
					return val;
				}
				config.style = "background-color:#B8CFEE; text-align:center";
				
				return "<span qtitle='' qtip='" + val + "' style='" + "'>" + val + "</span>";  
			}     
		};

		GridCellRenderer<BandwidthModelData> rowcell = new GridCellRenderer<BandwidthModelData>() {  
			public String render(BandwidthModelData model, String property,   
					ColumnData config, int rowIndex, int colIndex,   
					ListStore<BandwidthModelData> store, Grid<BandwidthModelData> grid) {
				// The hour column shows the row index, which is the hour 0 to 23, in bold.
				String val = String.valueOf(rowIndex);
				
				
				return "<span qtitle='' qtip='" + val + "' style='font-weight: bold;color:black" + "'>" + val + "</span>";  
			}     
		};
			

		List<ColumnConfig> configs = new ArrayList<ColumnConfig>();
		
		// The id "name" is what the click handlers test to tell the hour column from the weekday
		// columns; the data index is empty because the renderer uses only the row index.
		RowNumberer rn = new RowNumberer();
		rn.setHeaderText(componentContext.getUIMessages().bandwidthHourDays());
		rn.setId("name");
		rn.setWidth(100);
		rn.setDataIndex("");
		rn.setRenderer(rowcell);
		rn.setAlignment(Style.HorizontalAlignment.CENTER);
		configs.add(rn);
		ColumnConfig column = new ColumnConfig();
		column = new ColumnConfig();
		// Column ids must match BandwidthModelData's keys week0 to week6, because the renderer and
		// the click handlers read cells by column id.
		column.setId("week0");
		column.setHeaderText(componentContext.getUIMessages().Sunday());
		column.setWidth(100);
		column.setMenuDisabled(true);
		column.setRenderer(bandwidthcell);
		column.setSortable(false);
		column.setAlignment(Style.HorizontalAlignment.CENTER);
		configs.add(column);
		
		column = new ColumnConfig();
		column.setId("week1");
		column.setHeaderText(componentContext.getUIMessages().Monday());
		column.setWidth(100);
		column.setSortable(false);
		column.setMenuDisabled(true);
		column.setRenderer(bandwidthcell);
		column.setSortable(false);
		column.setAlignment(Style.HorizontalAlignment.CENTER);
		configs.add(column);
		
		column = new ColumnConfig();
		column.setId("week2");
		column.setHeaderText(componentContext.getUIMessages().Tuesday());
		column.setRenderer(bandwidthcell);
		column.setWidth(100);
		column.setSortable(false);
		column.setMenuDisabled(true);
		column.setAlignment(Style.HorizontalAlignment.CENTER);
		configs.add(column);
		
		column = new ColumnConfig();
		column.setId("week3");
		column.setHeaderText(componentContext.getUIMessages().Wednesday());
		column.setRenderer(bandwidthcell);
		column.setWidth(100);
		column.setSortable(false);
		column.setMenuDisabled(true);
		
		column.setAlignment(Style.HorizontalAlignment.CENTER);
		configs.add(column);
			
		column = new ColumnConfig();
		column.setId("week4");
		column.setHeaderText(componentContext.getUIMessages().Thursday());
		column.setRenderer(bandwidthcell);
		column.setWidth(100);
		column.setSortable(false);
		column.setMenuDisabled(true);
		column.setAlignment(Style.HorizontalAlignment.CENTER);
		configs.add(column);
		
		column = new ColumnConfig();
		column.setId("week5");
		column.setHeaderText(componentContext.getUIMessages().Friday());
		column.setRenderer(bandwidthcell);
		column.setWidth(100);
		column.setSortable(false);
		column.setMenuDisabled(true);
		column.setAlignment(Style.HorizontalAlignment.CENTER);
		configs.add(column);
	
		column = new ColumnConfig();
		column.setId("week6");
		column.setHeaderText(componentContext.getUIMessages().Saturday());
		column.setRenderer(bandwidthcell);
		column.setWidth(100);
		column.setSortable(false);
		column.setAlignment(Style.HorizontalAlignment.CENTER);
		column.setMenuDisabled(true);
		configs.add(column);
		
		ListStore<BandwidthModelData> store = new ListStore<BandwidthModelData>();
		// getHourBandwidth runs only here; it appends the 24 rows that the header handler and
		// saveBandwidthProp rely on.
		store.add(getHourBandwidth(bandwidthPropVal));
		final ColumnModel cm = new ColumnModel(configs);  
		grid = new Grid<BandwidthModelData>(store, cm);
		grid.ensureDebugId("ae56981c-e87a-4f78-b3f3-339adc3b5b7e");
		grid.setStyleAttribute("margin", "12px");
		grid.setBorders(false);
		grid.setStripeRows(false);
		grid.setColumnLines(true);
		grid.setColumnReordering(false);
		grid.setColumnResize(false);
		grid.setHeight(525);
		// Handles clicks inside the grid; the clicked column's id decides between editing one cell
		// and editing a whole hour row.
		grid.addListener(Events.CellClick, new Listener<GridEvent>() {
			public void handleEvent(GridEvent event) {
				String columnId = cm.getColumn(event.getColIndex()).getId();
				// An empty combo gives 0, which means no limit. The combo listeners clear any text
				// above Integer.MAX_VALUE, so the typed number stays in int range.
				int val = 0;
				if( combo.getSimpleValue() != null && !combo.getSimpleValue().isEmpty()){
					val = (int) parseBandwidth(combo.getSimpleValue());
				}
				 
				
				if(!columnId.equals("name")){
					// A cell already holding the combo value becomes 0, and any other cell takes
					// the value. With an empty combo the value is 0, so the cell ends up cleared
					// either way.
					if ( !event.getModel().get(columnId).toString().isEmpty()  &&  !event.getModel().get(columnId).toString().equals(String.valueOf(val))) {
						event.getModel().set(columnId, val);
					}
					else {
						event.getModel().set(columnId, 0);
						
					}
					grid.setSelectionModel(new CellSelectionModel());
				}else
				{
					grid.setSelectionModel(new GridSelectionModel());
					// A click in the hour column sets every weekday of that row to the combo
					// value; with 256 chosen, clicking hour 9 puts 256 in all seven days at hour
					// 9.
					for(int i = 0; i < event.getModel().getPropertyNames().size(); i ++)
					{
						
						String pName = (String)event.getModel().getPropertyNames().toArray()[ i];
						if(pName != "name"){
							
							event.getModel().set(pName, val);
							
						}
							
					}
				}
				// Updating the record in the store makes the grid redraw the row through the
				// renderers.
				grid.getStore().update((BandwidthModelData) event.getModel());
				
			}   
		}); 
		
		// A header click fills all 24 hours of that weekday's column with the combo value; a click
		// on the hour column's header changes nothing.
		grid.addListener(Events.HeaderClick, new Listener<GridEvent>() {
			@SuppressWarnings("unused")
			public void handleEvent(GridEvent event) {
				grid.setSelectionModel(new GridSelectionModel());
				String columnId = cm.getColumn(event.getColIndex()).getId();
				int val = 0;
				if( combo.getSimpleValue() != null && !combo.getSimpleValue().isEmpty()){
					val = (int) parseBandwidth(combo.getSimpleValue());
				}
				
				if(!columnId.equals("name")){
					// The bound of 24 matches the row count built in getHourBandwidth.
					for(int i = 0; i < 24; i ++){
						grid.getStore().getAt(i).set(columnId, val);
						grid.getStore().update(grid.getStore().getAt(i));
					}
					
				}
			}
		});
		panel.add(grid);
		// QuickTip makes the qtip attributes written by the renderers appear as tooltips.
		new QuickTip(grid);
		
	}
	
		/**
		 * Fills the editable combo with a text entry followed by preset numbers. Its key and
		 * selection listeners keep the text either a whole number in int range or empty.
		 */
		private void createComboBox(){
		
	
		combo.setEmptyText(componentContext.getUIMessages().importedRHA_UnlimitedString());
		combo.setWidth(150);
		// This text entry parses to 0 like any other non-numeric value, so choosing it writes 0
		// into cells.
		combo.add(componentContext.getUIMessages().importedRHA_UnlimitedString());
		combo.add("56");
		combo.add("64");
		combo.add("128");
		combo.add("192");
		combo.add("256");
		combo.add("512");
		combo.add("1024");
		combo.add("1544");
		combo.add("2048");
		combo.add("4096");
		combo.add("10240");
		combo.add("20480");
		combo.add("30720");
		combo.add("40960");
		combo.add("102400");
		combo.setEditable(true);
		combo.setFieldLabel(componentContext.getUIMessages().importedRHA_BandwidthValuesLabel());
		combo.setTriggerAction(ComboBox.TriggerAction.ALL);
		combo.addListener(Events.KeyDown, new Listener<FieldEvent>() {
			@SuppressWarnings("unused")
			public void handleEvent(FieldEvent event) {
				int keycode = event.getKeyCode(); 
				// Only backspace and the digit keys, top row and keypad, are let through; every
				// other key is blocked, so signs and decimal points can't be typed.
				if(keycode == 8 || (keycode >= 48 && keycode <= 57) || (keycode >= 96 && keycode <= 105)){
					return;
				}
				event.preventDefault();
			}
			
		});
		combo.addListener(Events.KeyUp, new Listener<FieldEvent>() {
			@SuppressWarnings("unused")
			public void handleEvent(FieldEvent event) {
				
				
				// Empty, zero, non-numeric or anything above Integer.MAX_VALUE clears the field. The click
				// handlers then read the cleared field as 0 (no limit).
				if(parseBandwidth(combo.getRawValue()) == 0 || 
						parseBandwidth(combo.getRawValue()) > Integer.MAX_VALUE)
				{
				
				
					combo.clear();
			}
			}
		});
		
		// Repeats the range check on key press, clearing the field once its number passes
		// Integer.MAX_VALUE.
		combo.addListener(Events.KeyPress, new Listener<FieldEvent>() {
			@SuppressWarnings("unused")
			public void handleEvent(FieldEvent event) {
				
				if(parseBandwidth(combo.getRawValue()) > Integer.MAX_VALUE)
				{
					combo.clear();
				}
				
			}
		});
		
		// Clears the field when the selected value is empty, so the click handlers then read it as
		// 0.
		combo.addListener(Events.SelectionChange, new Listener<SelectionChangedEvent>() {
			public void handleEvent(SelectionChangedEvent event) {
				if(combo.getSimpleValue().isEmpty())
				{
					combo.clear();
				}
				
			}
		});
		
		combo.setStyleAttribute("margin", "2px");
		
		panel.add(combo, new FormData("60%"));
	}
		
	/**
	 * Expands the stored intervals into 24 rows, one per hour, with every day starting at 0.
	 */
	private List<BandwidthModelData> getHourBandwidth(PropBandwidth bandwidthValue){
				
		bandwidthModel.add(new BandwidthModelData(0, 0, 0, 0, 0, 0, 0));
		bandwidthModel.add(new BandwidthModelData(0, 0, 0, 0, 0, 0, 0));
		bandwidthModel.add(new BandwidthModelData(0, 0, 0, 0, 0, 0, 0));
		bandwidthModel.add(new BandwidthModelData(0, 0, 0, 0, 0, 0, 0));
		bandwidthModel.add(new BandwidthModelData(0, 0, 0, 0, 0, 0, 0));
		bandwidthModel.add(new BandwidthModelData(0, 0, 0, 0, 0, 0, 0));
		bandwidthModel.add(new BandwidthModelData(0, 0, 0, 0, 0, 0, 0));
		bandwidthModel.add(new BandwidthModelData(0, 0, 0, 0, 0, 0, 0));
		bandwidthModel.add(new BandwidthModelData(0, 0, 0, 0, 0, 0, 0));
		bandwidthModel.add(new BandwidthModelData(0, 0, 0, 0, 0, 0, 0));
		bandwidthModel.add(new BandwidthModelData(0, 0, 0, 0, 0, 0, 0));
		bandwidthModel.add(new BandwidthModelData(0, 0, 0, 0, 0, 0, 0));
		bandwidthModel.add(new BandwidthModelData(0, 0, 0, 0, 0, 0, 0));
		bandwidthModel.add(new BandwidthModelData(0, 0, 0, 0, 0, 0, 0));
		bandwidthModel.add(new BandwidthModelData(0, 0, 0, 0, 0, 0, 0));
		bandwidthModel.add(new BandwidthModelData(0, 0, 0, 0, 0, 0, 0));
		bandwidthModel.add(new BandwidthModelData(0, 0, 0, 0, 0, 0, 0));
		bandwidthModel.add(new BandwidthModelData(0, 0, 0, 0, 0, 0, 0));
		bandwidthModel.add(new BandwidthModelData(0, 0, 0, 0, 0, 0, 0));
		bandwidthModel.add(new BandwidthModelData(0, 0, 0, 0, 0, 0, 0));
		bandwidthModel.add(new BandwidthModelData(0, 0, 0, 0, 0, 0, 0));
		bandwidthModel.add(new BandwidthModelData(0, 0, 0, 0, 0, 0, 0));
		bandwidthModel.add(new BandwidthModelData(0, 0, 0, 0, 0, 0, 0));
		bandwidthModel.add(new BandwidthModelData(0, 0, 0, 0, 0, 0, 0));
	
		List<BandwidthInterval> bandwidthValues = bandwidthValue.getIntervals();
		for(int i = 0; i < bandwidthValues.size(); i ++)
		{
			BandwidthInterval bValue =   bandwidthValues.get(i);
			// Intervals of 0 are skipped because rows already start at 0. An interval for weekday
			// 2 from 9 to 12 at 256 sets hours 9, 10 and 11 of week2 to 256; the end hour is
			// exclusive, and an end above 24 would index past the last row.
			if(bValue.getBandWidth() != 0){
				for ( int hour = bValue.getStartTime(); hour < bValue.getEndTime(); hour ++)
				{
					
					bandwidthModel.get(hour).setWeekDay(bValue.getWeekDay(), bValue.getBandWidth());
						
				}
			}
			
		}
		
		return bandwidthModel; 
	}
	
	/**
	 * Turns each weekday column back into runs of equal values, including runs of 0, and stores
	 * them as the property's intervals.
	 */
	private void saveBandwidthProp(){
		int weekday = 0;
		for (weekday = 0; weekday < 7; weekday++)
		{
			int bandwidthVal = bandwidthModel.get(0).getWeekDay(weekday);
			int startTime = 0;
			// Each weekday opens a run at hour 0 with that hour's value and an end of 1.
			BandwidthInterval bValue = new BandwidthInterval(weekday, startTime, startTime + 1, bandwidthVal);
			intervals.add(bValue);
			for (int endTime  = 1; endTime < bandwidthModel.size(); endTime ++)
			{
				
				// When the value changes, the current run ends at this hour and a new one starts
				// here; otherwise the run grows to include it. Monday at 0 for hours 0 to 7, 512
				// for 8 to 17 and 0 for 18 to 23 gives (1,0,8,0), (1,8,18,512) and (1,18,24,0).
				if (bandwidthVal != bandwidthModel.get(endTime).getWeekDay(weekday))
				{
					bValue.setEndTime(endTime);
					startTime = endTime;
					bandwidthVal =  bandwidthModel.get(endTime).getWeekDay(weekday);
					bValue = new BandwidthInterval(weekday, startTime, startTime+1, bandwidthVal);
					intervals.add(bValue);
				}
				else {
					bValue.setEndTime(endTime + 1);
				}
				
				
			}
		}
		bandwidthPropVal.setIntervals(intervals);
		
	}
	
	

	
}
