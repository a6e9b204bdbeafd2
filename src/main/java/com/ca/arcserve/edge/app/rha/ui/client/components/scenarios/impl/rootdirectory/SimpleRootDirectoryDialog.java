/*
 * Lets the user choose a directory on a host by browsing a tree that loads as it goes. Once
 * rendered, the dialog asks for the host's drives and shows them under a node named after the
 * host. Selecting a node that has no children yet asks for that path's subdirectories and files,
 * and only the directories are added beneath it. Every request goes through
 * RootDirectoryDataGetter, with the dialog masked until the reply arrives. Callers read the chosen
 * path through getSelectedPath.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.rootdirectory;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.checkauth.CheckAndAddCredentials;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.FileInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.GetScenarioDataByTypeResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.VolumeInfo;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseTreeModel;
import com.extjs.gxt.ui.client.data.ModelIconProvider;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.TreeStore;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;

import java.util.List;

public class SimpleRootDirectoryDialog extends Dialog{
	ControlServiceId csId;
	ScenarioId scenarioId;
	long hostIndex = 0;
	/**
	 * Holds the FileEntryModel nodes; the host root has a null tag and drives and directories
	 * carry their FileInfo as tag.
	 */
	TreeStore<BaseTreeModel> store = new TreeStore<BaseTreeModel>();
	TreePanel<BaseTreeModel> tree = new TreePanel<BaseTreeModel>(store);
    ComponentContext componentContext;
    ScenarioPropertyControl scenarioPropertyControl;
    String hostName = "";
    CheckAndAddCredentials.UserCredentialsBooker credentialBooker = null;
	
	public CheckAndAddCredentials.UserCredentialsBooker getUpdatedCredentials(){
		return credentialBooker;
	}
	
	public SimpleRootDirectoryDialog(ScenarioPropertyControl scenarioPropertyControl, ComponentContext componentContext,
			ControlServiceId csId, ScenarioId scenarioId, long hostIndex, String hostName){
		setHeadingHtml(componentContext.getUIMessages().importedRHA_DlgRepRootDirTitle());
		this.csId = csId;
		this.scenarioId = scenarioId;
		this.hostIndex = hostIndex;
		this.hostName = hostName;
		
		this.componentContext = componentContext;
		this.scenarioPropertyControl = scenarioPropertyControl;
		setButtons(Dialog.OKCANCEL);
		setHideOnButtonClick(true);
	}
	
	private void initTitlePanel() {
		VerticalPanel titlePanel = new VerticalPanel();
		titlePanel.ensureDebugId("9c614e27-307b-4df0-bf01-cca05400ffbe");//NON-NLS
		titlePanel.addStyleName("wizardWindowTitlePanel");
		titlePanel.setVisible(true);
		
		Label descriptionLabel = new Label();
		descriptionLabel.ensureDebugId("29b3d7cd-1220-4efe-92b5-5497e2a92b24");//NON-NLS
		descriptionLabel.setStyleName("wizardWindowDescription");
		descriptionLabel.setHtml(componentContext.getUIMessages().DlgHyperVRootDirExplainText(hostName));
		titlePanel.add(descriptionLabel);

		add(titlePanel, new RowData(1, -1, new Margins(4)));
	}
	
	/**
	 * Adds a separator only when one is missing: "C:/" and "data" give "C:/data", while "C:/data"
	 * and "logs" give "C:/data/logs".
	 */
	private String combinePath(String parentPath, String childPath){
		if(!parentPath.endsWith("/")){
			return parentPath + "/" + childPath;
		}
		return parentPath + childPath;
	}
	
	/**
	 * Layout, title and tree are built at render time. The first data request runs from the Render
	 * listener, once the dialog exists to be masked.
	 */
	protected void onRender(Element parent, int pos) {
		super.onRender(parent, pos);

		setLayout(new RowLayout());
		setBodyBorder(true);

		initTitlePanel();
		
		tree.setBorders(true);
		tree.setDisplayProperty("name");
		tree.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
		tree.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<BaseTreeModel>(){
			public void selectionChanged(SelectionChangedEvent<BaseTreeModel> se) {
				// Loads only when the selected node has no children in the store, so filled nodes
				// are not fetched again; a directory with no subdirectories is fetched on each
				// selection. The request flags are summed to ask for subdirectories, files and the
				// read-only mask together.
				if(null != se.getSelectedItem() && (null == store.getChildren(se.getSelectedItem()) || store.getChildren(se.getSelectedItem()).size() <= 0)){
					getDirectoryInfoData(
							ScenarioConstants.FileContentsRequest.SUBDIRS_T.getValue()
							+ScenarioConstants.FileContentsRequest.FILES_T.getValue()
							+ScenarioConstants.FileContentsRequest.PERMISSION_READ_ONLY_MASK_T.getValue(), 
							((FileEntryModel)se.getSelectedItem()).getFullPath());
				}
			}
		});
		
		addListener(Events.Render, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				// An empty root path together with the drives flag asks for the host's drive list.
				getDirectoryInfoData(ScenarioConstants.FileContentsRequest.DRIVES_T.getValue()+ScenarioConstants.FileContentsRequest.PERMISSION_READ_ONLY_MASK_T.getValue(), "");
			}
		});
		
		// Null tag marks the host root and gets the host icon; a VolumeInfo tag gets the volume
		// icon; other entries get the folder icon, and non-FileEntryModel nodes get none.
		tree.setIconProvider(new ModelIconProvider<BaseTreeModel>() {
			public AbstractImagePrototype getIcon(BaseTreeModel model) {
				if(model instanceof FileEntryModel ){
					FileEntryModel fe = (FileEntryModel)model;
					if(fe.getTag() == null){
						return AbstractImagePrototype.create(componentContext.getUIImages().host());
					}
					if(fe.getTag() instanceof VolumeInfo){
						return AbstractImagePrototype.create(componentContext.getUIImages().volume_icon());
					}
					return AbstractImagePrototype.create(componentContext.getUIImages().folderIcon());
				}
				return null;
			}
		});
		
		setScrollMode(Style.Scroll.AUTO);
		setSize(650, 500);
		add(tree, new RowData(1, 1, new Margins(4)));
	}
	
	/**
	 * Returns null when nothing is selected, otherwise the full path stored on the selected node.
	 */
	public String getSelectedPath(){
		if(null == tree.getSelectionModel().getSelectedItem()){
			return null;
		}
		return ((FileEntryModel)tree.getSelectionModel().getSelectedItem()).getFullPath();
	}
	
    /**
     * Both callbacks unmask. A failure or a reply with a null list leaves the tree unchanged, and
     * the drives bit of the same requestFlag decides whether the reply fills drives or files.
     */
    private void getDirectoryInfoData(int requestFlag, String rootDirectory) 
    {
    	mask(componentContext.getUIMessages().importedRHA_LoadingString());
    	
    	RootDirectoryDataGetter.getRootDirectoryDataAsync(scenarioPropertyControl, csId, scenarioId, hostIndex, componentContext, requestFlag, rootDirectory, 
    		 new AsyncCallback<GetScenarioDataByTypeResult>() {
			
			@Override
			public void onFailure(Throwable caught) {
				unmask();
			}

			@Override
			public void onSuccess(GetScenarioDataByTypeResult dataResult) {
				unmask();
				if (null == dataResult || null == dataResult.dataList) {
					return;
				}
				
				if ( 0 != (requestFlag&ScenarioConstants.FileContentsRequest.DRIVES_T.getValue()) ) {
					showDrives(dataResult.dataList);
				} else {
					showFiles(dataResult.dataList, rootDirectory);
				}

				
			}
		});
	}
    	
	/**
	 * Adds a new host root, then each drive as its child with its name as full path, and expands
	 * the root. An empty list still adds the root before showing the no-rights alert.
	 */
	private void showDrives(List<FileInfo> driveList){
		FileEntryModel rootModel = new FileEntryModel(hostName);
		tree.getStore().add(rootModel, true);
		for (FileInfo fileInfo : driveList) {
			FileEntryModel fm = new FileEntryModel(fileInfo.getName());
			fm.setFullPath(fileInfo.getName());
			fm.setTag(fileInfo);
			rootModel.add(fm);
			tree.getStore().add(rootModel, fm, true);
		}
		tree.setExpanded(rootModel, true);
		if (driveList.size() <= 0) {		
			MessageBox.alert(componentContext.getUIConstants().error(), componentContext.getUIMessages().NoRightBrowseRootdirectory() , null);
			return;
		}
	}
	
	/**
	 * Entries go under whichever node is selected when the reply arrives, while their paths are
	 * built from the requested parent path.
	 */
	private void showFiles(List<FileInfo> fileList, String parentFullPath) {

		if(null == fileList)
			return;
		if(null == tree.getSelectionModel().getSelectedItem())
			return;
		// Removing existing children first keeps repeated loads from adding duplicates.
		tree.getStore().removeAll(tree.getSelectionModel().getSelectedItem());
		FileEntryModel parentm = (FileEntryModel)tree.getSelectionModel().getSelectedItem();
		FileEntryModel fm;
		for (FileInfo fileInfo : fileList) {
			// only directories are shown
			if (0 != fileInfo.getType().compareToIgnoreCase("dir")) {
				continue;
			}
			fm = new FileEntryModel(fileInfo.getName());
			fm.setTag(fileInfo);
			fm.setFullPath(combinePath(parentFullPath, fileInfo.getName()));
			tree.getStore().add(parentm, fm , true);
		}

		tree.setExpanded(tree.getSelectionModel().getSelectedItem(), true);
	}
}
