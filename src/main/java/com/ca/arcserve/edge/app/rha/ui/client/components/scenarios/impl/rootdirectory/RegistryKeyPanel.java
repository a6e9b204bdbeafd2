/*
 * Builds a checkable GXT tree of a host's registry keys for choosing which keys a scenario covers,
 * and writes the choice back into the PropertyModel passed in. showRegistryKeys(List, entry) fills
 * the tree: with a null entry it rebuilds it from the host root down each key's
 * backslash-separated path, and otherwise it refills one node. Subkeys are shown fifty at a time
 * behind a "More" node. Selecting an unloaded leaf masks the panel and asks
 * RootDirectoryDataGetter for its subkeys, passing this panel and the entry. updateResult turns
 * the checked nodes into path strings.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.rootdirectory;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.RootDirectoryController;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.RegistryKey;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseTreeModel;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.ModelIconProvider;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.TreePanelEvent;
import com.extjs.gxt.ui.client.store.TreeStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.user.client.ui.AbstractImagePrototype;

import java.util.ArrayList;
import java.util.List;

public class RegistryKeyPanel extends ContentPanel {
	ComponentContext									componentContext;
	/**
	 * Every node the tree shows is added to this store, and full paths are derived from it.
	 */
	TreeStore<BaseTreeModel>							store	= new TreeStore<BaseTreeModel>();
	final TreePanel<BaseTreeModel>						tree	= new TreePanel<BaseTreeModel>(store);
	LabelField											infoLabel = new LabelField();
	PropertyModel										oriRegistryKeyResult;
	/**
	 * Lets the anonymous listeners reach this panel for masking and as the target handed to
	 * RootDirectoryDataGetter.
	 */
	RegistryKeyPanel									outerThis;
	/**
	 * True while showRegistryKeys adds and checks nodes, so the CheckChange cascade ignores those
	 * programmatic checks.
	 */
	boolean												isDisplaying = false;
	/**
	 * Tag of the original result, stamped on each loaded key node; the listeners and updateResult
	 * skip untagged nodes such as the host root.
	 */
	String		tagName="";
	/**
	 * Tag that marks the paging node, which can be selected to load more but never checked.
	 */
	String moreName="More";
	/**
	 * The original result's tag is read at once, so it must be non-null.
	 */
	@SuppressWarnings({  "unchecked" })
	public RegistryKeyPanel(ComponentContext componentCon,
							final ControlServiceId controlServiceId,
							final ScenarioBriefInfo scenarioInfo,
							final long hostIndex,
							PropertyModel oriRegistryKeyResult){
		outerThis = this;
		this.componentContext = componentCon;
		this.oriRegistryKeyResult = oriRegistryKeyResult;
		infoLabel.setValue( componentContext.getUIMessages().importedRHA_DlgRegKeysText(componentContext.getCurrentHost().getName()));
		this.setHeaderVisible(false);
		BorderLayout layout = new BorderLayout();
		this.setLayout(layout);
		tagName = this.oriRegistryKeyResult.getTag().toString();
		// create north panel
		BorderLayoutData data = new BorderLayoutData(Style.LayoutRegion.NORTH, 20,
				20, 20);
		this.add(infoLabel, data);

		// create center panel
		data = new BorderLayoutData(Style.LayoutRegion.CENTER, 500, 400, 500);
		this.add(tree, data);

		tree.setCheckable(true);

		tree.setDisplayProperty("name");
		tree.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);

		// Cascading is off because the CheckChange listener below applies its own rules to
		// ancestors.
		tree.setCheckStyle(TreePanel.CheckCascade.NONE);
		
		tree.addListener(Events.BeforeCheckChange,
				new Listener<TreePanelEvent<BaseTreeModel>>() {
					public void handleEvent(TreePanelEvent<BaseTreeModel> be) {
						FileEntryModel fem = (FileEntryModel) be.getItem();
						if(be.isChecked() ){
							if ( fem.getTag()!= null ){
								String tag = fem.getTag().toString();
								// Cancelling here keeps "More" out of the checked selection that
								// updateResult reads.
								if (tag.compareTo(moreName) ==0)
									be.setCancelled(true);
							}
						}
					}

				});
		
		tree.getSelectionModel()
				.addSelectionChangedListener(
						new SelectionChangedListener<BaseTreeModel>() {
							@SuppressWarnings("rawtypes")
							@Override
							public void selectionChanged(
									SelectionChangedEvent<BaseTreeModel> se) {

								FileEntryModel entry = (FileEntryModel) se.getSelectedItem();
								if(entry == null || entry.getTag() == null ) return;
								// A node with children has already been loaded, so selecting it
								// again sends no request.
								if(entry.getChildCount()>  0) return;

								String tagName = entry.getTag().toString();
								if(tagName.compareTo(moreName) ==0)
									showRegistryKeys(entry);
								else{
									outerThis.mask( outerThis.componentContext.getUIMessages().importedRHA_LoadingString());
									PropertyModel pm = new PropertyModel();
									// The request is built on a copy so the original result stays
									// untouched until updateResult runs.
									RootDirectoryDataGetter.DirPropertyParser.copyPM( outerThis.oriRegistryKeyResult,pm);
									String keyValue = getKeyValue(entry);
									PropertyModel pmChild = new PropertyModel( keyValue, keyValue, keyValue, keyValue, null);
									// The copy keeps the original's other values but holds only
									// one child, the selected key's full path.
									pm.removeAll();
									pm.add(pmChild);
									RootDirectoryDataGetter.getRegistryKeys( componentContext
											,controlServiceId
											,scenarioInfo.getId()
											, hostIndex
											,outerThis
											,pm
											,entry
											, ScenarioConstants.RegkeysContentsRequest.KEYS_E);
								}
							}

						});

		tree.setIconProvider(new ModelIconProvider<BaseTreeModel>() {
			@SuppressWarnings("deprecation")
			public AbstractImagePrototype getIcon(BaseTreeModel model) {

				// Only the host root, added by showRegistryKeys, has no parent.
				if (model.getParent() == null) {
					return AbstractImagePrototype.create(componentContext
							.getUIImages().host());
				}
				return AbstractImagePrototype.create(componentContext
						.getUIImages().registry());
			}

		});
		
		tree.addListener(Events.CheckChange,new Listener<TreePanelEvent<BaseTreeModel>>() {
		
			boolean childrenChecked( FileEntryModel parentModel ){
				// A node with no children counts as fully checked.
				for( ModelData md: parentModel.getChildren()){
					if(!tree.isChecked( (BaseTreeModel	)md)){
						return false;
					}
				}
				return true;
			}
			
			void checkParent( FileEntryModel model, boolean check ){
				tree.setChecked(model	, check);
				FileEntryModel parentModel = ((FileEntryModel)(model).getParent());
				// Stops at the untagged host root, which is never checked or unchecked.
				while (parentModel != null && parentModel.getTag() != null ) {
					tree.setChecked(parentModel, check);
					parentModel = ((FileEntryModel)(parentModel).getParent());
				}
			}
			
			@SuppressWarnings("rawtypes")
			@Override
			public void handleEvent(TreePanelEvent<BaseTreeModel> be) {
			
				if(isDisplaying ) return;
				FileEntryModel fem = (FileEntryModel) be.getItem();
				if (fem.getTag() == null) return;
				
				FileEntryModel parentModel = (FileEntryModel) fem.getParent();
				if(parentModel == null) return;
				// A parent of more than one child is checked only when all of its children are
				// checked, so a key chosen alone is saved alone. Checking the parent fires this
				// listener for it, which judges the next ancestor by that one's own children.
				// Unchecking any child unchecks each ancestor up to the untagged host node.
				boolean chChecked = parentModel.getChildCount() > 1 && childrenChecked(parentModel );
				if (!be.isChecked()) {
					checkParent( parentModel, false );
				} else {
					if(chChecked ){
						tree.setChecked( parentModel, true );
					}
					else
						checkParent( parentModel,  false );
				}
		
			}
		
		});

	}
/**
 * Returns the first child whose name matches exactly, or null.
 */
private FileEntryModel getEntryModel(FileEntryModel	parent, String key  ){
	for( ModelData md : parent.getChildren() ){
		FileEntryModel mdModel = (FileEntryModel) md;
		if (mdModel.getName().compareTo(key) ==0 )
			return mdModel; 
	}
	return null;
}
/**
 * Compares by name against the children of the original result, the keys already chosen.
 */
private boolean isExisted( String keyName ){
	for(ModelData md : oriRegistryKeyResult.getChildren()){
		PropertyModel pm = (PropertyModel)md;
		if(pm.getName().compareTo(keyName)==0)	
			return true;
	}
	return false;
}
/**
 * Walks keyName one backslash-separated part at a time, reusing a child of that name or adding
 * one. For "HKLM\SOFTWARE\X": the search starts at 2, finds 4, giving "HKLM"; then 13, giving
 * "SOFTWARE"; then none, so the rest "X" ends the loop. A name without a separator becomes a
 * single node. The last node is returned.
 */
private FileEntryModel getKeyModel( FileEntryModel parent, String keyName ){
	int index = 1;
	int pos = 0;
	FileEntryModel model = null;
	FileEntryModel parentModel = parent;
	int endpos = 0;
	boolean isExist =isExisted(keyName) ;
	while (index > 0){
		index = keyName.indexOf('\\', index+1);
		if(index > 0) endpos = index;
		else  endpos = keyName.length();
		String subKey = keyName.substring(pos, endpos );
		model = getEntryModel( parentModel, subKey );
		if(model == null ){
			model = new FileEntryModel( subKey );
			parentModel.add(model);
			store.add(parentModel, model, true);
		}
		parentModel  = model;
		pos = index+1;
	}
	// A key chosen earlier is shown checked, with its parent opened so it is visible.
	if(isExist){
		tree.setChecked(model, true);
		FileEntryModel parentM = (FileEntryModel)model.getParent();
		if(parentModel != null)
			tree.setExpanded( parentM, true );
	}
	return model;

}
/**
 * Adds the next page of up to fifty subkeys below entry. The list and the next offset are kept on
 * the entry so "More" can resume. With 120 subkeys the calls add 0–49, 50–99, then 100–119, and
 * only the first two end with a "More" node. An empty or null list leaves the entry unchanged.
 */
private void showRegistryKeys(FileEntryModel entry, List<String> subKeys){
	if(subKeys == null || subKeys.size() < 1 )
		return;
	
	entry.set("registry", subKeys );
	int number = 50;
	Object objOffset = entry.get("offset" );
	int offset = objOffset==null?0:((Integer)objOffset).intValue();
	int index = 0;
	
	int size = subKeys.size();

	for(index = offset; index < offset + number; index++ ){
		// Stops early on the last, partial page.
		if(index >= size) break;
		String subKey = subKeys.get(index);
		FileEntryModel subModel =  new FileEntryModel(subKey);
		subModel.setTag( tagName );
		entry.add( subModel );
		store.add(entry, subModel, true);
	}
	entry.set("offset", index );
	if(index < size){
		FileEntryModel moreModel = new FileEntryModel(this.componentContext.getUIConstants().More() );
		moreModel.setTag(moreName);
		
		entry.add(moreModel);
		store.add(entry, moreModel, true);
	}
	entry.set("offset", index );
	
}

/**
 * Runs when "More" is selected: it removes that node and adds the parent's next page from the list
 * stored on it.
 */
private void showRegistryKeys(FileEntryModel childEntry ) 
{
	FileEntryModel entry = (FileEntryModel) childEntry.getParent();
	if (entry == null) return;
	@SuppressWarnings("unchecked")
	List<String> subKeys = (List<String>) entry.get("registry");
	// A parent never paged by the method above holds no list, so nothing happens.
	if (subKeys == null) return;
	
	entry.remove(childEntry ); // remove "more"
	store.remove(childEntry ); // remove "more"
	
	showRegistryKeys(entry, subKeys );
}

public void showRegistryKeys(List<RegistryKey> result, FileEntryModel entry) {
	isDisplaying = true;
	// A null entry rebuilds the whole tree. Otherwise the entry's children are replaced by the
	// first returned key's subkeys.
	if (entry == null) {
		store.removeAll();
		FileEntryModel root = new FileEntryModel(componentContext
				.getCurrentHost().getName());
		root.setTag(null);
		store.add(root, true );

		for (RegistryKey key : result) {
			String keyName = key.getKeyName();
			// need split keyName first
			FileEntryModel model = getKeyModel(root, keyName);
			// getKeyModel leaves the nodes it creates as they are, so the tag is set on the final
			// node to make it selectable and checkable.
			model.setTag( tagName );
			showRegistryKeys(model, key.getSubKeys());

		}
	} else {
		
		entry.removeAll();
		if(result.size() > 0 ){
			RegistryKey key = result.get(0);
			showRegistryKeys(entry, key.getSubKeys());
		}

		// A node reloaded this way is opened to show its new children.
		tree.setExpanded(entry, true);
	}
	isDisplaying = false;
	// Removes the mask the selection listener set while the request was loading.
	this.unmask();

}
// full registry path of the entry, without the trailing separator
String getKeyValue( FileEntryModel entry ){

	// Needs a non-empty path, since the last character is cut off.
	String keyValue = RootDirectoryDataGetter.DirPropertyParser.getFullPath(store , entry , "\\"); 
	
	keyValue = keyValue.substring(0, keyValue.length()-1 ) ;
	return keyValue;
}

@SuppressWarnings("unchecked")
List<String> updateResult() {
	// The original result is cleared first and then refilled from the tree.
	oriRegistryKeyResult.removeAll();
	String tag = oriRegistryKeyResult.getTag().toString( );
	List<BaseTreeModel> checked = tree.getCheckedSelection() ;
	List<String> regList = new ArrayList<String>();
	for(BaseTreeModel model:checked){
		FileEntryModel entry = (FileEntryModel)model;
		if(entry.getTag() == null) continue;
		FileEntryModel parentModel = (FileEntryModel)entry.getParent();
		// A key whose tagged parent is also checked is covered by that parent's path, so each
		// checked subtree is reported once by its topmost checked node.
		if( parentModel.getTag() != null && tree.isChecked( parentModel ))
			continue;

		regList.add( getKeyValue(entry ) );
	}
	PropertyModel pm = RootDirectoryController.createRegistry(componentContext,regList, tag,tag);
	// Copies into the same object the caller passed in, so the caller sees the new choice there.
	RootDirectoryDataGetter.DirPropertyParser.copyPM( pm,oriRegistryKeyResult);
	return regList;
}

}
