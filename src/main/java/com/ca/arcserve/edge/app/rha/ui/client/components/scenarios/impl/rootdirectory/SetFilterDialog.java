/*
 * Edits the filters of a selected property-tree node in a dialog with three tabs: include or
 * exclude files, exclude directories by regular expression, and exclude directories by full path.
 * The constructor splits the node's display value into a choice and a filter text for the file
 * tab. Each directory tab fills its text box by walking the node's subtree with
 * getAllExcludeDirectories. That walk also records the existing exclude group in
 * excludeFilterModel. On OK, the file choice is written back to the display value, the exclude
 * group's children are rebuilt from the two directory boxes, and the result list is reported as
 * modified for the current host.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.rootdirectory;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;
import com.ca.arcserve.edge.app.rha.webservice.contract.FileRegExpr;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.form.TextField;

import java.util.ArrayList;
import java.util.List;

public class SetFilterDialog extends Dialog {
	Radio allFiles = new Radio();
	Radio includeFiles = new Radio();
	Radio excludeFiles = new Radio();
	
	Radio excludeDir = new Radio();
	Radio noDirFilter = new Radio();
	Radio excludeDirFull = new Radio();
	Radio noDirFullFilter = new Radio();
	
	TextField<String> filterTxt = new TextField<String>();
	TextField<String> dirPathFilterTxt = new TextField<String>();
	TextField<String> dirRegFilterTxt = new TextField<String>();
	
	ComponentContext componentContext;
	PropertyModel selectedModel;
	PropertyTreeView propertyTreeView;
	List<PropertyModel> result;
	
	/**
	 * Filter text with its prefix stripped, as read when the dialog opens; the file tab's change
	 * listener restores it, and it stays empty when the node had no filter.
	 */
	String originalFilterFiles = "";
	
	final static int DIALOG_WIDTH = 550;
	final static int DIALOG_HEIGTH = 230;
	final static int SPACING = 10;
	
	public SetFilterDialog(PropertyTreeView propertyTreeView, ComponentContext componentContext, List<PropertyModel> result, PropertyModel selected){
		
		setSize(DIALOG_WIDTH, DIALOG_HEIGTH);
		setHideOnButtonClick(true);
		setBodyBorder(false);
		setBorders(false);
		
		this.propertyTreeView = propertyTreeView;
		this.result = result;
		this.componentContext = componentContext;
		this.selectedModel = selected;
		
		// The display value is cast to String and used directly, so the constructor expects a
		// non-null string.
		String filterStr = (String) selectedModel.getDisplayValue();
		// An empty display value opens with "no filter" selected and the text box disabled;
		// otherwise Exclude is the default choice.
		allFiles.setValue(filterStr.isEmpty());
		excludeFiles.setValue(!filterStr.isEmpty());
		filterTxt.setEnabled(!filterStr.isEmpty());
		if(!filterStr.isEmpty()){
			// Any value that does not start with the include prefix is treated as an exclude
			// filter and cut by the exclude prefix's length; for example "<include prefix>*.log
			// *.tmp" leaves "*.log *.tmp".
			boolean incFilter = filterStr.startsWith(this.componentContext.getUIConstants().IncludeFiles());
			int beginIndex = incFilter ? componentContext.getUIConstants().IncludeFiles().length() : componentContext.getUIConstants().ExcludeFiles().length();
			filterTxt.setValue(filterStr.substring(beginIndex));
			originalFilterFiles = filterTxt.getValue();
			// excludeFiles has already been set true above; updateFileFilters tests includeFiles
			// first, so include takes precedence when both read true.
			if(incFilter){
				includeFiles.setValue(true);
			}
		}
		
		TabPanel filterTabPanel = new TabPanel();
		filterTabPanel.setWidth(DIALOG_WIDTH);
		filterTabPanel.setHeight(DIALOG_HEIGTH);
		filterTabPanel.setBorders(false);
		TabItem fileTabItem = new TabItem(componentContext.getUIMessages().importedRHA_FileFilter());
		fileTabItem.add(createFileFilter());
		filterTabPanel.add(fileTabItem);
		
		TabItem dirTabItem = new TabItem(componentContext.getUIMessages().Directory_Filter());
		dirTabItem.add(createDirFilter());
		filterTabPanel.add(dirTabItem);
		
		TabItem dirFullItem = new TabItem(componentContext.getUIMessages().FullPathFilter());
		dirFullItem.add(createDirFullPathFilter());
		filterTabPanel.add(dirFullItem);
		
		VerticalPanel vp = new VerticalPanel();
		vp.setSpacing(SPACING);
		vp.add(filterTabPanel);
		add(vp);
	}
	
	private LayoutContainer createFileFilter(){
		VerticalPanel fileFilterPanel = new VerticalPanel();
		fileFilterPanel.setBorders(false);
		fileFilterPanel.setSpacing(SPACING);
		RadioGroup group = new RadioGroup();
		group.ensureDebugId("c8779297-f93d-421e-b7f3-a77121f189c8");//NON-NLS
		allFiles.setBoxLabel(componentContext.getUIMessages().No_Filter());
		includeFiles.setBoxLabel(componentContext.getUIMessages().importedRHA_FileFilterInclude());
		excludeFiles.setBoxLabel(componentContext.getUIMessages().importedRHA_FileFilterExclude());
		group.add(allFiles);
		group.add(includeFiles);
		group.add(excludeFiles);
		
		fileFilterPanel.add(group);
		filterTxt.setWidth(500);
		filterTxt.setAutoWidth(true);
		fileFilterPanel.add(filterTxt);
		
		// Any change in the group resets the text: No Filter clears and disables it, while Include
		// or Exclude re-enables it and puts back the text loaded at open, discarding edits typed
		// before the switch.
		group.addListener(Events.Change, new Listener<FieldEvent>() {
			public void handleEvent(FieldEvent fe) {
				if(allFiles.getValue()){
					filterTxt.disable();
					filterTxt.setValue("");
				} else {
					filterTxt.enable();
					filterTxt.setValue(originalFilterFiles);
				}
			}
		});
		
		return fileFilterPanel;
	}
	
	/**
	 * Space-separated filters found in the subtree when each directory tab is built; the tab
	 * listeners restore them when Exclude is chosen again.
	 */
	String excludeDirPathFilters = "";
	String excludeDirRegExFilters = "";
	private LayoutContainer createDirFilter(){
		VerticalPanel dirFilterPanel = new VerticalPanel();
		dirFilterPanel.setBorders(false);
		dirFilterPanel.setSpacing(SPACING);
		RadioGroup group = new RadioGroup();
		
		noDirFilter.setBoxLabel(componentContext.getUIMessages().No_Filter());
		excludeDir.setBoxLabel("Exclude Directories");
		
		group.add(noDirFilter);
		group.add(excludeDir);
		
		// The walk prefixes each match with a space, so trim drops only the leading one: " a b"
		// becomes "a b".
		excludeDirRegExFilters = getAllExcludeDirectories(selectedModel, FileRegExpr.FILTER_TYPE.DIR_REG_EXPR_E).trim();
		dirRegFilterTxt.setValue("");
		dirRegFilterTxt.setWidth(500);
		
		// With no existing regex filters the tab opens on No Filter with the box disabled;
		// otherwise it opens on Exclude showing the found filters.
		if(excludeDirRegExFilters.isEmpty()){
			noDirFilter.setValue(true);
			dirRegFilterTxt.setEnabled(false);
		} else {
			excludeDir.setValue(true);
			dirRegFilterTxt.setValue(excludeDirRegExFilters);
		}
		
		dirFilterPanel.add(group);
		dirFilterPanel.add(dirRegFilterTxt);
		
		group.addListener(Events.Change, new Listener<FieldEvent>() {
			public void handleEvent(FieldEvent fe) {
				if(noDirFilter.getValue()){
					dirRegFilterTxt.disable();
					dirRegFilterTxt.setValue("");
				} else {
					dirRegFilterTxt.enable();
					dirRegFilterTxt.setValue(excludeDirRegExFilters);
				}
			}
		});
		
		return dirFilterPanel;
	}
	
	private LayoutContainer createDirFullPathFilter(){
		VerticalPanel dirFilterPanel = new VerticalPanel();
		dirFilterPanel.setBorders(false);
		dirFilterPanel.setSpacing(SPACING);
		RadioGroup group = new RadioGroup();
		
		noDirFullFilter .setBoxLabel(componentContext.getUIMessages().No_Filter());
		excludeDirFull.setBoxLabel(componentContext.getUIMessages().ExcludeFileDirFullPath());
		
		group.add(noDirFullFilter);
		group.add(excludeDirFull);
		
		// Same set-up as the regex tab, but collects entries typed DIR_PATH_E.
		excludeDirPathFilters = getAllExcludeDirectories(selectedModel, FileRegExpr.FILTER_TYPE.DIR_PATH_E).trim();
		dirPathFilterTxt.setValue("");
		dirPathFilterTxt.setWidth(500);
		
		if(excludeDirPathFilters.isEmpty()){
			noDirFullFilter.setValue(true);
			dirPathFilterTxt.setEnabled(false);
		} else {
			excludeDirFull.setValue(true);
			dirPathFilterTxt.setValue(excludeDirPathFilters);
		}
		
		dirFilterPanel.add(group);
		dirFilterPanel.add(dirPathFilterTxt);
		
		group.addListener(Events.Change, new Listener<FieldEvent>() {
			public void handleEvent(FieldEvent fe) {
				if(noDirFullFilter.getValue()){
					dirPathFilterTxt.disable();
					dirPathFilterTxt.setValue("");
				} else {
					dirPathFilterTxt.enable();
					dirPathFilterTxt.setValue(excludeDirPathFilters);
				}
			}
		});
		
		return dirFilterPanel;
	}
	
	/**
	 * Set as a side effect of getAllExcludeDirectories to the last child tagged ExcludeFilter met
	 * during the walk; it stays null if there is none until updateDirFilters creates one.
	 */
	PropertyModel excludeFilterModel = null;
	/**
	 * Recursive walk: a null node gives "", and a node tagged FilterFiles gives " name" only when
	 * its filter type matches. Any other node concatenates its children's results. For an exclude
	 * group holding a (DIR_PATH_E) and b (DIR_REG_EXPR_E), asking for DIR_PATH_E returns " a".
	 */
	private String getAllExcludeDirectories(PropertyModel propModel, FileRegExpr.FILTER_TYPE filterType)
	{
		if(null == propModel)
			return "";
		if(propModel.getTag().equals("FilterFiles")){
			if(propModel.getDirFilterType() == filterType){
				return " " + propModel.getName();
			}
			return "";
  		}

		// collect the matching filters of all children recursively, except those of the include group
		String excludeDirFilters = "";
		for ( ModelData child : propModel.getChildren() )
		{
			PropertyModel childModel = (PropertyModel) child;
			String tag = (String) childModel.getTag();
			// Skipping include groups keeps their entries out of both directory tabs.
			if(tag.compareTo("IncludeFilter") == 0)
				continue;
			if(tag.compareTo("ExcludeFilter") == 0)
			{
				excludeFilterModel = childModel;
			}
			excludeDirFilters += getAllExcludeDirectories(childModel, filterType);
		}
		return excludeDirFilters;
	}
	
	/**
	 * Rebuilds the display value as the include or exclude prefix followed by the box text, with
	 * null text treated as ""; No Filter stores "".
	 */
	private void updateFileFilters(){
		String value = "";
		if(null == (value = filterTxt.getValue()))
			value = "";
		if(includeFiles.getValue()){
			value = this.componentContext.getUIConstants().IncludeFiles() + value;
		} else if(excludeFiles.getValue()) {
			value = this.componentContext.getUIConstants().ExcludeFiles() + value;
		} else {
			value = "";
		}
		selectedModel.set("display_value", value);
	}
	/**
	 * Splits on single spaces and drops duplicates, keeping first-seen order, so "a  b a" gives
	 * ["a", "", "b"]. Callers skip the empty item, and null or "" input gives an empty array.
	 */
	private Object[] getFilterItems(String value){
		if(null == value || value.length() == 0)
			return new String[0];
		
		String[] items = new String[0];
		if(value.length() > 0){
			items = value.split(" ");
		}
		
		List<String> tmpList = new ArrayList<String>();
		for(int i = 0; i < items.length; i++){
			if(!tmpList.contains(items[i])){
				tmpList.add(items[i]);
			}
		}
		return tmpList.size() > 0 ? tmpList.toArray() : new String[0];
	}
	/**
	 * Both tabs on No Filter with an existing group removes it. Otherwise, any items in either box
	 * replace the group's children, creating the group if needed, and no items removes any
	 * existing group.
	 */
	private void updateDirFilters(){
		if(noDirFilter.getValue() && noDirFullFilter.getValue() && null != excludeFilterModel){
			excludeFilterModel.removeAll();
			selectedModel.remove(excludeFilterModel);
		} else {
			Object[] dirPathItems = getFilterItems(dirPathFilterTxt.getValue());
			Object[] dirRegItems = getFilterItems(dirRegFilterTxt.getValue());
			// getFilterItems never returns null, so the length checks decide this branch.
			if(!(null == dirPathItems && null == dirRegItems) && (dirPathItems.length > 0 || dirRegItems.length > 0)){
				if(null == excludeFilterModel){
					String name = componentContext.getUIConstants().ExcludeFilter();
					excludeFilterModel = new PropertyModel(name, name, "", null, componentContext.getUIImages().exclude());
					excludeFilterModel.setTag("ExcludeFilter");
					selectedModel.add(excludeFilterModel);	
				}
				// Clearing first leaves the group holding exactly the current box contents, with
				// path entries before regex entries.
				excludeFilterModel.removeAll();
				PropertyModel dirFilterModel = null;
				for(Object filter : dirPathItems){
					if(!filter.toString().isEmpty()){
						dirFilterModel = new PropertyModel((String)filter, (String)filter, "", null, componentContext.getUIImages().exclude());
						dirFilterModel.setDirFilterType(FileRegExpr.FILTER_TYPE.DIR_PATH_E);
						dirFilterModel.setTag("FilterFiles");
						excludeFilterModel.add(dirFilterModel);
					}
				}
				for(Object filter : dirRegItems){
					if(!filter.toString().isEmpty()){
						dirFilterModel = new PropertyModel((String)filter, (String)filter, "", null, componentContext.getUIImages().exclude());
						dirFilterModel.setDirFilterType(FileRegExpr.FILTER_TYPE.DIR_REG_EXPR_E);
						dirFilterModel.setTag("FilterFiles");
						excludeFilterModel.add(dirFilterModel);
					}
				}
				
				// Expands the group so the new entries show in the tree grid.
				this.propertyTreeView.treeGrid.setExpanded(excludeFilterModel, true);
			} else {
				if(null != excludeFilterModel){
					excludeFilterModel.removeAll();
					selectedModel.remove(excludeFilterModel);
				}
			}			
		}
	}
	
	@Override
	protected void onButtonPressed(Button button) {
		// Only OK applies changes: file filters first, then directory filters, then the result
		// list is recorded as modified for the current host's root directory object.
		if (button == getButtonBar().getItemByItemId(Dialog.OK)) {
			updateFileFilters();
			updateDirFilters();
			
			componentContext.getScenarioPropertyControl().updateModifiedObjectRecord(
					propertyTreeView.currentHostIndex, 
					PropConstants.XmcObjectIds.ROOT_DIR_T, 
					result, 
					null);
		}
		// super is called for every button; with hide-on-click set, this closes the dialog.
		super.onButtonPressed(button);
	}

}
