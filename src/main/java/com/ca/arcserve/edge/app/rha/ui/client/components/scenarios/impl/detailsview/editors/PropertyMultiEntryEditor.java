/*
 * Provides a modal window for editing one multi-entry property row of a scenario property tree: a
 * grid lists the entries, text fields take input (an address and subnet mask pair for IP-mask
 * props), and Add, Delete and Modify buttons change the list. Each add or delete is written to the
 * row's related prop (its display list and raw list), to the row's "value" text and to child rows
 * under the row's parent in the tree store, and then the scenario property control is told the row
 * changed. Selecting a grid row copies its value into the text fields. updateMultientryList
 * applies a whole new entry list, and also works when the constructor builds no widgets.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.editors;

import com.ca.arcserve.edge.app.base.ui.client.common.GxtFactory;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.EmailValidator;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.IPValidator;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropMultientryEx;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.util.Padding;
import com.extjs.gxt.ui.client.util.TextMetrics;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayoutData;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PropertyMultiEntryEditor extends Window {
	Button delButton;
	Button addButton;
	Button modifyButton;

	/**
	 * Only created for IP-mask props; stays null otherwise, which getValidateString uses to decide
	 * whether to join two fields.
	 */
	Field<String> primaryTxtField = null;
	Field<String> secondaryTxtField = null;

	UIMessages uiMessages = (UIMessages) GWT.create (UIMessages.class);

    ListStore<MultiEntryModel> store = new ListStore<MultiEntryModel>();
    /**
     * The store and row count seen by the last width measurement, so adjustMinListWidth can skip
     * repeating it.
     */
    ListStore<MultiEntryModel> renderedStore = null;
    int renderedStoreSize = 0;
    Grid<MultiEntryModel> grid = null;

	ComponentContext componentContext = null;
	String title = new String ();
	
	PropertyModel rowModel = null;
	PropertyTreeView parentTree = null;
	
	final static int MINI_BUTTON_WIDTH = 50;
	
	/**
	 * Set by the grid selection listener; null when nothing is selected, and cleared after a
	 * successful delete.
	 */
	MultiEntryModel curSelectedModel = null;
	
	/**
	 * Taken from the row's "related_prop"; the edit methods cast it to PropMultientryEx.
	 */
	AbstractProp prop = null;

	ScenarioPropertyControl scenarioPropertyControl;

	public PropertyMultiEntryEditor(ComponentContext componentContext, ScenarioPropertyControl scenarioPropertyControl, PropertyTreeView treeGrid, PropertyModel model, boolean isEditorModel) {
		this.scenarioPropertyControl = scenarioPropertyControl;
		this.componentContext = componentContext;
		parentTree = treeGrid;
		rowModel = model;
		
		Object object = rowModel.get("related_prop");
		if (null != object && (object instanceof AbstractProp)){
			prop = (AbstractProp)object;
		}
		
		// With isEditorModel false only prop and the tree references are set: no grid, fields or
		// buttons exist, so only the model-updating methods such as updateMultientryList can be
		// used.
		if (isEditorModel == false) {
			return;
		}
		
		title = (String)model.get("display_name");
		
		setModal(true);
		setHeadingHtml(title);
		setResizable(true);
		
		
		// Needs rowModel already set, because initGrid fills the grid from its "related_prop".
		initGrid ();	// The master grid control
		
		LayoutContainer cp = new LayoutContainer();
		cp.ensureDebugId("e5c3e91f-d84c-4118-ab05-312bd0563e4d");
	    HBoxLayout layout = new HBoxLayout();
	    layout.setPadding(new Padding(5));
	    layout.setHBoxLayoutAlign(HBoxLayout.HBoxLayoutAlign.BOTTOM);
	    
	    // Set the padding between the buttons.
	    HBoxLayoutData layoutData = new HBoxLayoutData(new Margins(0, 5, 0, 0));
	    cp.setLayout(layout);
	    
	    primaryTxtField = new TextField(); 
	    primaryTxtField.ensureDebugId("cb0a4fd3-6697-4b62-9b9b-98a2f110be86");
	    // IP-mask props get labelled address and mask fields in a form panel, and the buttons get
	    // a bottom margin instead of a right-only one.
	    if (isIPMaskField()) {
	    	FormPanel vp = new FormPanel();
	    	vp.ensureDebugId("7b050e37-c713-4403-b42c-19529e4b3eb1");
	    	vp.setHeaderVisible(false);
	    	vp.setBorders(false);
	    	vp.setBodyBorder(false);
	    	vp.setPadding(1);
	    	vp.setFieldWidth(130);
	    	vp.setLabelWidth(80);
	    	String fieldLabel = componentContext.getUIMessages().importedRHA_IPAddressLabel();
	    	primaryTxtField.setFieldLabel(fieldLabel);
	    	secondaryTxtField = new TextField();
	    	secondaryTxtField.ensureDebugId("cfbfb262-5dd0-4168-8417-9bf089534250");
	    	secondaryTxtField.setFieldLabel(componentContext.getUIMessages().importedRHA_SubnetMaskLabel());
	    	vp.add(primaryTxtField);
	    	vp.add(secondaryTxtField);
		    cp.add(vp, new HBoxLayoutData(new Margins(15, 5, 0, 0)));
			
		    layoutData = new HBoxLayoutData(new Margins(0, 5, 5, 0));
	    } else {
	    // Add the text field to simplify to add entries to multi-entry list
		    primaryTxtField.setWidth(200);
		    cp.add(primaryTxtField, new HBoxLayoutData(new Margins(0, 5, 0, 0)));
	    }
	    
	    // Runs after both fields exist so the mask field also gets a validator.
	    setProperValidator();
				   
	    // One listener serves all three buttons and dispatches on the event source.
	    SelectionListener<ButtonEvent> listener = new SelectionListener<ButtonEvent>() {			
			@Override
			public void componentSelected(ButtonEvent ce) {
				if (ce.getSource() == addButton) {
					onAdd ();
				} else if (ce.getSource() == modifyButton) {
					onModify ();
				} else if (ce.getSource() == delButton) {
					onDelete ();
				}
			}
		};
		
		addButton = new Button(this.componentContext.getUIMessages().importedRHA_AddButton(), listener);
		addButton.ensureDebugId("d5bd0888-e2ae-45e5-ab5f-c63151f228e9");
		addButton.setMinWidth(MINI_BUTTON_WIDTH);

		cp.add(addButton, layoutData);
		
		delButton = new Button(this.componentContext.getUIMessages().importedRHA_DeleteButton(), listener);
		delButton.ensureDebugId("a3da5ed3-151d-4cce-af6f-05a6474e1411");
		delButton.setMinWidth(MINI_BUTTON_WIDTH);
		cp.add(delButton, layoutData);
		
		modifyButton = new Button(this.componentContext.getUIMessages().importedRHA_ModifyButton(), listener);
		modifyButton.ensureDebugId("7b9a3db0-2d29-4cd5-a014-b97b84b4aae8");
		modifyButton.setMinWidth(MINI_BUTTON_WIDTH);
		cp.add(modifyButton, layoutData);		
		setBottomComponent(cp);

		// Keeps curSelectedModel and the text fields in step with the grid selection.
		grid.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<MultiEntryModel>() {
			@Override
			public void selectionChanged(SelectionChangedEvent<MultiEntryModel> se) {
					onSelectionChanged (se.getSelectedItem());
			}
		});
		
		// Must follow button creation, because it measures the buttons' elements.
		adjustWindowSize ();
		
	}
	
	/**
	 * Sums the text widths of the subnet mask label and the three button captions, adds 200 and
	 * uses at least 600, with height three fifths of the width; a 300-pixel total gives 500,
	 * raised to 600, so the window is 600 by 360.
	 */
	private void adjustWindowSize () {
		
		int totalButtonWidth = 0;
		TextMetrics textMetrics = TextMetrics.get();
		
		textMetrics.bind(primaryTxtField.getElement());
		totalButtonWidth = textMetrics.getWidth(componentContext.getUIMessages().importedRHA_SubnetMaskLabel());
		
		textMetrics.bind(addButton.getElement());
		totalButtonWidth += textMetrics.getWidth(componentContext.getUIMessages().importedRHA_AddButton());
		
		textMetrics.bind(delButton.getElement());
		totalButtonWidth += textMetrics.getWidth(componentContext.getUIMessages().importedRHA_DeleteButton());
		
		textMetrics.bind(modifyButton.getElement());
		totalButtonWidth += textMetrics.getWidth(componentContext.getUIMessages().importedRHA_ModifyButton());

		totalButtonWidth = totalButtonWidth + 2 * 100;
		if (totalButtonWidth < 600) {
			totalButtonWidth = 600;
		}
		
		setSize(totalButtonWidth, totalButtonWidth * 3 / 5);		
	}
	
	/**
	 * Adds each new entry (duplicates are skipped by addModelToParent), then removes each old
	 * entry whose text no longer appears in newProp.
	 */
	public void updateMultientryList (PropMultientryEx newProp) {
		
		for (Object item : newProp.getRawList()) {
			if (addModelToParent (item.toString ()) == false) {
				continue;
			}
			System.out.println ("Add Entry:" + item);
		}
		
		// Search the new changed list and find if there is any changes
		List<String> toDeleteList = new ArrayList<String> ();
		// Deletions are collected first and applied after the loop because delModelFromParent
		// removes from the same raw list being iterated; this match uses the exact text, while
		// contains trims.
		PropMultientryEx propMultiEntry = (PropMultientryEx)prop;
		for (Object orgItem : propMultiEntry.getRawList()) {
			boolean found = false;
			for (Object item : newProp.getRawList()) {
				if (item.toString ().equals (orgItem.toString ())) {
					found = true;
					break;
				}				
			}
			if (found == false) {
				toDeleteList.add (orgItem.toString ());
			}
		}
		for (String delItem : toDeleteList) {
			delModelFromParent (delItem);
			System.out.println ("Deleted Entry:" + delItem);
		}
	}
	
	private String getValidateString () {
		if (null == primaryTxtField.getValue()) {
			return null;
		}
		
		if (primaryTxtField.validate () == false) {
			return null;
		}
		
		String value = null;  
		if (null != secondaryTxtField) {
			if (null == secondaryTxtField.getValue ())  {
				return null;
			}
			
			if (secondaryTxtField.validate () == false) {
				return null;
			}
		
			value = primaryTxtField.getValue() + "/" + secondaryTxtField.getValue();			
		} else {
			value = primaryTxtField.getValue();
		}
	
		return value;
	}
	
	/**
	 * Selecting the new grid row fires the selection listener, making it the current entry.
	 */
	private void onAdd () {		
		String value = getValidateString ();
		if (null == value) {
			return;
		}
		
		// False for a duplicate or an unparsable number, in which case the grid is left unchanged.
		if (addModelToParent (value) == false) {
			return;
		}
		MultiEntryModel model = new MultiEntryModel(this.title, value);
		store.add(model);
		grid.getSelectionModel().select(model, false);
		
	}
	
	/**
	 * Returns true only when the tree and prop removal succeeded, so callers can tell whether the
	 * grid row was removed.
	 */
	private boolean onDelete () {
		if (null == curSelectedModel) {
			return false;
		}
		
		if (delModelFromParent (curSelectedModel.getValue ().toString ()) == true) {
			store.remove(curSelectedModel);
			curSelectedModel = null;
			return true;
		}		
		return false;
	}
	
	/**
	 * Replaces the selected entry by the typed value; nothing happens without a selection, with
	 * invalid input or when the typed value already exists.
	 */
	private void onModify () {		
		if (null == curSelectedModel) {
			return;
		}
		
		if (null == getValidateString ()) {
			return;
		}
		
		if (contains (prop, getValidateString()) == true) {
			return;	// The new validate string is already in the list, do nothing
		}
		
		// onDelete clears curSelectedModel but leaves the text fields as typed, so onAdd re-reads
		// the new value from them.
		if (onDelete () == true) {
			onAdd ();
		}

	}
	
	/**
	 * A null selection only clears the current entry and leaves the fields as they are.
	 */
	private void onSelectionChanged (MultiEntryModel selectedModel) {
		curSelectedModel = selectedModel;
		if (null == selectedModel) {
			return;
		}
		
		String value = (String)(selectedModel.getValue ());
		if (isIPMaskField ()) {
			String[] items = value.split ("/");
			if (items.length > 1) {
				primaryTxtField.setValue (items[0]);
				secondaryTxtField.setValue (items[1]);
			}
		} else {
			primaryTxtField.setValue (value);			
		}
	}
	
	boolean isIPMaskField () {
		if (prop.getType () == PropConstants.PropType.TYPE_MULTIENTRY_IPMASK_T ) {
			return true;
		}
		
		return false;
	}
	
	boolean isIPField () {
		if (prop.getType () == PropConstants.PropType.TYPE_MULTIENTRY_IP_T ) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Matches when the row's name contains "emailaddress", ignoring case.
	 */
	boolean isEmailAddress () {
		Object object = rowModel.get("name");
		if (null != object) {
			if (object.toString ().toLowerCase().contains("EmailAddress".toLowerCase())) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * IP and IP-mask props validate every field as an address; email rows validate the single
	 * field as an email; other props get no validator.
	 */
	void setProperValidator () {
		if (isIPMaskField () || isIPField ()) {		
			((TextField<String>)primaryTxtField).setValidator(new IPValidator(componentContext.getUIMessages().controlServiceConfigDialog_InvalidIPAddress()));
			if (null != secondaryTxtField) {
				((TextField<String>)secondaryTxtField).setValidator(new IPValidator(componentContext.getUIMessages().controlServiceConfigDialog_InvalidIPAddress()));			
			}
		} else if (isEmailAddress ()) {
			((TextField<String>)primaryTxtField).setValidator(new EmailValidator(componentContext.getUIMessages().importedRHA_InvalidEmailMess()));
		}

	}
	
	/**
	 * Appends value unless an entry with the same trimmed text exists, returning false for such a
	 * duplicate.
	 */
	@SuppressWarnings("unchecked")
	<T extends Object>	boolean addValue (AbstractProp prop, T value) {
		PropMultientryEx<T> propMultiEntry = (PropMultientryEx<T>)prop;
		for (T item : propMultiEntry.getRawList())  {
			if (item.toString ().trim().equals (value.toString ().trim()) == true) {
				return false;	// The item is duplicated
			}
		}
		
		propMultiEntry.appendValue(value);
		
		return true;
	}
	
	/**
	 * Compares trimmed text, so " a " and "a" count as the same entry.
	 */
	@SuppressWarnings("rawtypes")
	boolean contains (AbstractProp prop, Object value) {
		PropMultientryEx propMultiEntry = (PropMultientryEx)prop;
		for (Object item : propMultiEntry.getRawList())  {
			if (item.toString ().trim().equals (value.toString ().trim()) == true) {
				return true;	// The item is duplicated
			}
		}
		
		return false;
	}
	
	/**
	 * Removes only the first entry with matching trimmed text; the loop stops right after removal
	 * so it never continues over the changed list.
	 */
	@SuppressWarnings("unchecked")
	<T extends Object>	void delValue (AbstractProp prop, T value) {
		PropMultientryEx<T> propMultiEntry = (PropMultientryEx<T>)prop;
		for (T item : propMultiEntry.getRawList())  {
			if (item.toString ().trim().equals (value.toString ().trim()) == true) {
				propMultiEntry.getRawList().remove(item);
				break;
			}
		}
	}
	
	/**
	 * Order matters: the duplicate check, then getList and the row value, then the change notice,
	 * then the raw list, then the tree child. For number props, a value that does not parse as a
	 * decimal integer is rejected before anything is changed.
	 */
	private boolean addModelToParent (String value) {
		// The entries are kept both in the related prop of the row and as child models of the row's parent
		if (contains (prop, value) == true) {
			return false;
		}
		// Number entries are stored as BigInteger
		Object entry = value;
		if (prop.getType() == PropConstants.PropType.TYPE_MULTIENTRY_NUMBER_T) {
			try {
				entry = new BigInteger(value);
			} catch (NumberFormatException e) {
				return false;
			}
		}
		// Runs after contains has ruled out duplicates, so addValue below is expected to succeed;
		// the row value and change notice are updated before the raw list.
		updateModelValue (true, value);
		notifyChanged ();

		if (addValue (prop, entry) == false) {
			return false;
		}
				
		// Each entry row gets a unique key and the "is_mutiple_entry" flag that getAvailableKey
		// and delModelFromParent look for.
		PropertyModel childModel = new PropertyModel();
		childModel.set("name", getAvailableKey ());
		childModel.set("display_name", rowModel.get("display_name"));
		childModel.set("is-group", false);
		childModel.set("value", value);
		childModel.set("display_value", value);
		childModel.set("is_mutiple_entry", "True");

		PropertyModel parent = (PropertyModel)parentTree.treeStore.getParent(rowModel);

		// With children the entry goes before the last child: for 3 children it is inserted at
		// index 2; with none it becomes the first child.
		if (parent.getChildCount() > 0) {
			parent.insert(childModel, parent.getChildCount() - 1);
		} else {
			parent.insert(childModel, parent.getChildCount());
		}
		parentTree.treeStore.update(parent);

		return true;
	}
	
	/**
	 * Tries name_1, name_2 and so on, rescanning the flagged entry children each time: with
	 * children row_1 and row_2, the first pass hits row_1, the second hits row_2, and the third
	 * finds no clash and returns row_3.
	 */
	String getAvailableKey ()
	{
		int n = 1;
		String subKey;
		do {
			subKey = rowModel.get("name") + "_" + String.valueOf(n);
			// The count comes from the row's own parent while children are read through the tree
			// store's parent of the row, so both are expected to be the same node.
			int i = rowModel.getParent().getChildCount() - 1;
			for (; i >= 0; i--) {
				PropertyModel childModel = (PropertyModel) ((PropertyModel)parentTree.treeStore.getParent(rowModel)).getChild(i);
				if (null != childModel) {
					Object object = childModel.get("is_mutiple_entry");
					if (null != object) {
						if (0 != object.toString().compareToIgnoreCase("True")) {
							continue;
						}
					} else {
						continue;
					}
					if (0 == childModel.get("name").toString().compareTo(subKey)) {
						n++;
						break;
					}
				}
			}
			// The scan ran out without a clash, so subKey is free.
			if (i < 0)
				break;
		} while (true);

		return subKey;
	}
	
	/**
	 * Searches the parent's children from the last down for a flagged entry whose value matches
	 * ignoring case, removes the first found from the row value, tree and raw list, and returns
	 * true; returns false when none matches.
	 */
	boolean delModelFromParent (String value) {
		Object object = null;
		int i = -1;
		for (i = rowModel.getParent().getChildCount()-1; i >= 0; i--) {
			PropertyModel childModel = (PropertyModel)rowModel.getParent().getChild(i);
			if (null == childModel) {
				continue;
			}
			
			object = childModel.get("is_mutiple_entry");
			if (null == object) {
				continue;
			}
			if (0 != object.toString ().compareToIgnoreCase("True")) {
				continue;
			}
			
			object = childModel.get("value");
			if (null == object) {
				continue;
			}
			
			if (0 != object.toString ().compareToIgnoreCase (value)) {
				continue;
			}

			// Without a tree parent nothing is changed and the method returns false.
			if (null == parentTree.treeStore.getParent(rowModel)) {
				break;
			}
			
			updateModelValue (false, value);
			
			PropertyModel parent = (PropertyModel)parentTree.treeStore.getParent(rowModel);
			parent.remove(i);			
			parentTree.treeStore.update(parent);
			
			notifyChanged ();

			// Number props hold BigInteger entries, so the value is converted to match the stored
			// type.
			if (prop.getType() == PropConstants.PropType.TYPE_MULTIENTRY_NUMBER_T) {
				delValue(prop, new BigInteger(value));
			} else {
				delValue(prop, value);
			}
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Does nothing when either the context or the control is missing, as the model may be edited
	 * without them.
	 */
	void notifyChanged () {		
		if (null == componentContext || null == scenarioPropertyControl) {
			return;
		}
		
		scenarioPropertyControl.updateModifiedRecord (parentTree, rowModel);
		
	}
	
    /**
     * One grid row: the property's display name and one entry value, under the column keys used by
     * the column model.
     */
    class MultiEntryModel extends BaseModel {
		public static final String DISPLAY_NAME = "Property";
		public static final String DISPLAY_VALUE = "Value";

		public MultiEntryModel(String name, String value) {
			set(DISPLAY_NAME, name);
			set(DISPLAY_VALUE, value);
		}

		public String getValue() {
			return (String) get(DISPLAY_VALUE);
		}

		public void setValue(String value) {
			set(DISPLAY_VALUE, value);
		}

		public String getName() {
			return (String) get(DISPLAY_NAME);
		}

		public void setName(String name) {
			set(DISPLAY_NAME, name);
		}
    }
	
    /**
     * The name column is fixed at 100 pixels, the value column starts at 150 and is the
     * auto-expand column.
     */
    private ColumnModel createColumnModel() {
        List<ColumnConfig> configs = new ArrayList<ColumnConfig>();

        ColumnConfig property = new ColumnConfig(MultiEntryModel.DISPLAY_NAME, uiMessages.importedRHA_Property(), 100);
        property.setRenderer(new GridCellRenderer<MultiEntryModel>() {

            @Override
            public Object render(MultiEntryModel model, String property, ColumnData config, int rowIndex, int colIndex, ListStore<MultiEntryModel> store, Grid<MultiEntryModel> grid) {
                // Strips any earlier background color from the cell style before adding the gray
                // one, so repeated renders don't pile up declarations.
                config.style = config.style.replaceAll("background-color:.*;", "");
                config.style += ";background-color: #f0f0f0;";
                return new Html("<b>" + model.get(property).toString() +"</b>");
            }
        });

        configs.add(property);

        ColumnConfig value = new ColumnConfig(MultiEntryModel.DISPLAY_VALUE, uiMessages.importedRHA_Value(), 150);
        configs.add(value);
        
        return new ColumnModel(configs);
    }
    
	/**
	 * Sets the window to a border layout with the grid in the center region and loads one row per
	 * raw-list entry, each labelled with the row's display name.
	 */
	protected void initGrid() { 
        
		BorderLayout borderLayout = new BorderLayout();

		setLayout(borderLayout);

		BorderLayoutData CenterData = new BorderLayoutData(Style.LayoutRegion.CENTER, 300, 300, 200);
	    
        // Replaces the store created at field initialization, so the grid and the edit methods
        // share this one.
        store = new ListStore<MultiEntryModel>();
        
        ColumnModel cm = createColumnModel();
        grid = GxtFactory.createSingleSelectGrid(store, cm);
        grid.setBorders(true);        
        grid.setAutoExpandColumn(MultiEntryModel.DISPLAY_VALUE);
        grid.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
        grid.setMinColumnWidth(200);
        grid.getView().setAutoFill(true);

        LayoutContainer gridPanel = new LayoutContainer();
        gridPanel.ensureDebugId("da3978f9-a992-4c7f-ab18-4fe205a409b3");
        gridPanel.setLayout(new FitLayout());
        gridPanel.add((Widget) grid);
        
        add(gridPanel, CenterData);
            
        // Add the model entry here

		Object object = rowModel.get("related_prop");
		if (null != object && (object instanceof AbstractProp)){
			@SuppressWarnings("rawtypes")
			PropMultientryEx entries = (PropMultientryEx)object;
			for (int i = 0; i < entries.getCount (); i++) {
	            MultiEntryModel model = new MultiEntryModel(rowModel.get("display_name").toString (), entries.getRawList ().get(i).toString ());
	            store.add(model);
			}
		}
		
	}
	
	@SuppressWarnings("rawtypes")
	void updateModelValue (boolean addVsDel, String value) {
		Object object = rowModel.get("related_prop");
		if (null != object && (object instanceof AbstractProp)){
			PropMultientryEx entries = (PropMultientryEx)object;
			List list = entries.getList ();
			
			if (addVsDel == true ) {
				list.add (value);
			} else {
				Iterator it = list.iterator ();
				while (it.hasNext ()) {
					Object item = it.next ();
					if (item.toString ().equals (value)) {
						list.remove (item);
						break;
					}
				}
			}
			rowModel.set("value", PropMultientryEx.listToString (list));
			
		}
	}
	
    /**
     * Raises the grid's minimum column width to the value's text width when that width exceeds
     * both half the window width and the current minimum: in a 600-pixel window a 350-pixel value
     * sets the minimum to 350.
     */
    private void adjustMinListWidth(Object value) {
    	
		String strValue;
		if (value instanceof String) {
			strValue = (String)value;
		} else {
			strValue = value.toString ();
		}
		
		TextMetrics textMetrics = TextMetrics.get();
		textMetrics.bind(grid.getElement());
		
		int valueWidth = textMetrics.getWidth(strValue);
		int maxValueWidth = getWidth() / 2;
		if (valueWidth > maxValueWidth) {
			maxValueWidth = valueWidth;
			if (maxValueWidth > grid.getMinColumnWidth()) {
				grid.setMinColumnWidth(maxValueWidth);
			}
		}

    }
    
    /**
     * Measures every row's value column, but skips the work when the store and its row count match
     * the last measured pass.
     */
    private void adjustMinListWidth() {
    	int listSize = store.getCount();
    	if ( (listSize == renderedStoreSize) && (store == renderedStore) ) {
    		return;
    	}

    	for( int i = 0; i < listSize; i++ ) {
        	Object value = store.getAt(i).get(grid.getAutoExpandColumn());
        	adjustMinListWidth(value);
    	}
    	renderedStoreSize = listSize;
    	renderedStore = store;
    }
    
	@Override
	protected void onRender(Element parent, int index) {
		super.onRender(parent, index);
		// Runs after the window itself is rendered, so the grid element can be bound for text
		// measurement.
		adjustMinListWidth();
	}

}
