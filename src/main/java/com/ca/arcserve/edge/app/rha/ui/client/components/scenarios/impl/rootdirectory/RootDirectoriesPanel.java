/*
 * Shows one host's volumes and folders as a checkable tree and turns check changes into edits of
 * the shared property list rootDirResult. showModel stores the volume list and calls showVolumes,
 * which rebuilds the tree as a host root node with one child per supported volume and records each
 * volume's mount points. Selecting a node asks RootDirectoryDataGetter for that folder's contents,
 * and showFolders then fills the selected node with subfolder nodes. The BeforeCheckChange
 * listener vetoes protected nodes or writes the change through editVolumeInfo. The CheckChange
 * listener then toggles volumes and mount-point folders that stand for the same location, using
 * isInRecursiveContext so that nested events do not propagate again.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.rootdirectory;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.FileInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.VolumeInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.basicmachineinfo.BasicMachineInfo;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseTreeModel;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.ModelIconProvider;
import com.extjs.gxt.ui.client.data.ModelKeyProvider;
import com.extjs.gxt.ui.client.data.ModelStringProvider;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.TreePanelEvent;
import com.extjs.gxt.ui.client.store.TreeStore;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanelView;
import com.google.gwt.user.client.ui.AbstractImagePrototype;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RootDirectoriesPanel extends ContentPanel {

	
	/**
	 * Backs the tree: the host root, the volume nodes beneath it, and any folders loaded under the
	 * volumes. The key provider set in the constructor lets findModel look nodes up by name or
	 * full path.
	 */
	TreeStore<BaseTreeModel> store = new TreeStore<BaseTreeModel>();
	
	
	/**
	 * Adds a per-node "checkvisible" property: a node that sets it to false keeps its check state
	 * but has no visible checkbox.
	 */
	class CustomizedTreePanel<M extends ModelData > extends TreePanel<M>{

		public CustomizedTreePanel(TreeStore<M> store) {
			super(store);
		}
		
		@Override
		protected String renderChild(M parent, M child, int depth,
				TreePanelView.TreeViewRenderMode renderMode) {

			// A missing property means the checkbox is shown, so only nodes that set it explicitly
			// are affected.
			Boolean checkVisible = true;
			if ( null != child.get("checkvisible"))
			{
				checkVisible = child.get("checkvisible");
			}
				
			// Uses the same template call as the base class, except that the checkable flag is
			// also ANDed with the node's visibility.
			child = prepareData(child);
			String id = register(child);
			
			TreeNode node = findNode(child);
			return view.getTemplate(child, id, getText(child), calculateIconStyle(child),
					isCheckable(node) && (checkVisible == true), isChecked(child), calcualteJoint(child), depth, renderMode);
		}		
		
		@Override
		public void setChecked(M item, boolean checked) {
			
			Boolean checkvisible = true;
			if ( null != item.get("checkvisible"))
			{
				 checkvisible = item.get("checkvisible");
			}				
			// The base class still stores the state, so isChecked and the label provider see
			// invisible checks too.
			super.setChecked(item, checked);
			
			if ( !checkvisible.booleanValue() )
			{
				// Only a check hides the element again; unchecking an invisible node leaves the
				// DOM untouched.
				if ( checked )
				{
					setCheckInvisible(item);
				}
			}
		}		
		public void setCheckInvisible(M child){
		    // Does nothing when the node has not been rendered yet, because findNode then returns
		    // null.
		    TreeNode node = findNode(child);
		    if (null != node)
		    	getView().getCheckElement(node).getStyle().setProperty("display", "none");
		  }		
	}
	
	final CustomizedTreePanel<BaseTreeModel> tree = new CustomizedTreePanel<BaseTreeModel>(store);
	
	ComponentContext componentContext;

	RootDirectoriesDialog.RootDirEventHandler rootDirEventHandler;
	
	CheckBox excludeFile = new CheckBox();

	RootDirectoriesPanel outerThis=null;
	
	/**
	 * Edited in place by DirPropertyParser.editPath and read to decide initial check states, so it
	 * is shared with whoever passed it in.
	 */
	List<PropertyModel> rootDirResult;
	
	/**
	 * Stays null until showModel receives a volume reply; showVolumes and isLinux() check for
	 * that.
	 */
	List<VolumeInfo> volumeList;

	boolean checkExcludeBox = true;
	
	/**
	 * Stored without a trailing slash; isPredefinedExDir appends one before comparing.
	 */
	List<String> predefinedExcludedDir = new ArrayList<String>();
	
	/**
	 * Case-sensitive exact match against "path/": "/proc/" matches, but "/proc" and "/proc/1/" do
	 * not. Callers therefore need slash-terminated paths such as those built by showFolders.
	 */
	boolean isPredefinedExDir(String dir )
	{
		for ( String path : predefinedExcludedDir)
		{
			if ( dir.compareTo( path+ "/" ) ==0 )
				return true;
		}
		return false;
	}
	

	boolean isLinux()
	{
		// Decided by the first volume only, and false before any volumes arrive or when the list
		// is empty.
		if ( null != volumeList && volumeList.size() >0 )
		{
			return volumeList.get(0).isLinux();
		}
		return false;		
	}

	private String combinePath(String parentPath, String childPath) {
		// Joins with exactly one separator: ("/mnt", "a") gives "/mnt/a", and ("/", "a") gives
		// "/a".
		if (!parentPath.endsWith("/"))
			return parentPath + "/" + childPath;
		else
			return parentPath + childPath;
	}
	
	private String combineWithSlash(String fullPath) {
		// Normalises paths so comparisons ignore a missing trailing slash: "/home" becomes
		// "/home/".
		if (!fullPath.endsWith("/")) {
			return fullPath + "/";
		}
		return fullPath;
	}	
	
	/**
	 * Returns the slash-terminated keys of volumeMountPoints whose mount point equals fullPath,
	 * ignoring case. fullPath must already end in "/". Example: with {"/dev/sda1" -> ["/boot"]},
	 * "/boot/" yields ["/dev/sda1/"]. A volume is listed once even if several of its mount points
	 * match.
	 */
	private List<String> getAllMountPoints(String fullPath) {
		List<String> matchedList = new ArrayList<String>();
		for (Map.Entry<String, MountPonitEntry> keyPair : volumeMountPoints
				.entrySet()) {
			String key = combineWithSlash(keyPair.getKey());

			for (String mountPoint : keyPair.getValue().mountPointList) {
				String tmpMountPoint = combineWithSlash(mountPoint);
				if (tmpMountPoint.equalsIgnoreCase(fullPath)) {
					if (!matchedList.contains(key)) {
						matchedList.add(key);
					}
				}
			}
		}
		return matchedList;
	}	
	
	/**
	 * Only builds widgets and registers listeners; the tree stays empty until showModel delivers
	 * volumes.
	 */
	public RootDirectoriesPanel(final ScenarioPropertyControl scenarioPropertyControl, final ComponentContext component,
			final ControlServiceId csId,
			final ScenarioId scenarioId,
			final long hostIndex,
			String hostName,
			RootDirectoriesDialog.RootDirEventHandler eventHandler,
			List<PropertyModel> dirResult,
			LayoutContainer hostContainer,
			boolean selectAllByDefault
			)
	{
		
		// Used as the label of the single root node that showVolumes creates.
		this.hostName = hostName;
				
		predefinedExcludedDir.add("/dev");
		predefinedExcludedDir.add("/proc");
		predefinedExcludedDir.add("/sys");
		predefinedExcludedDir.add("/tmp");

		this.hostContainer = hostContainer;
		
		outerThis = this;
		this.setBorders(false);
		this.setBodyBorder(false);
		
		rootDirResult = dirResult;
		
		this.selectAllByDefault = selectAllByDefault;
		
		this.rootDirEventHandler = eventHandler;
	
		componentContext = component;
		
		excludeFile.setBoxLabel( componentContext.getUIConstants().EnableExcludeDirFiles() );
		
		this.setHeaderVisible(false);
		
		this.setLayout(new RowLayout(Style.Orientation.VERTICAL));
		// RowData(1, 1) gives the tree all the width and remaining height; the checkbox below
		// keeps its own size (-1).
		this.add(tree, new RowData(1, 1, new Margins(0)));

		// The checkbox starts ticked only when the existing properties already contain a filter.
		checkExcludeBox = RootDirectoryDataGetter.DirPropertyParser.hasFilter(rootDirResult);
		
		excludeFile.setValue(checkExcludeBox);
		
		excludeFile.setWidth(120);
		
		this.add(excludeFile, new RowData(-1, -1, new Margins(4)));

		
		tree.setCheckable(true);
		
		tree.setDisplayProperty("name");
		tree.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
		
		// NONE stops checks from cascading to children; the only linked toggling is the
		// mount-point logic in the CheckChange listener.
		tree.setCheckStyle( TreePanel.CheckCascade.NONE );
		
		// host and volume nodes are keyed by name, folders by their full path
		tree.getStore().setKeyProvider(new ModelKeyProvider<BaseTreeModel>() {

			// Every store model is cast to FileEntryModel. Dummy mount-point nodes carry the
			// String tag "", so they are keyed by their "dummy:"-prefixed full path and never
			// collide with a real folder key.
			public String getKey(BaseTreeModel model) {
				 FileEntryModel fm = (FileEntryModel)model;
				 if ( null == fm.getTag() )
					 return fm.getName();
				 if ( fm.getTag() instanceof VolumeInfo )
				 {
					 return fm.getName();
				 }else{
					 return fm.getFullPath();
				 }
 			}
		});		
		
		
		
		// Any click rebuilds the whole tree from volumeList, which drops folders already loaded.
		this.excludeFile.addListener(Events.OnClick, new Listener<FieldEvent>() {
			public void handleEvent(FieldEvent be) {
					showVolumes();
			}
		});


		tree.addListener(Events.CheckChange,
				new Listener<TreePanelEvent<BaseTreeModel>>() {
					public void handleEvent(TreePanelEvent<BaseTreeModel> be) {
											
						// Re-renders the node so the label provider can show or remove the
						// strike-through for the new state.
						store.update(be.getItem());
						
						FileEntryModel fem = (FileEntryModel)be.getItem();
						
						// The host root has a null tag and is skipped; it cannot be checked
						// anyway, because BeforeCheckChange vetoes root items.
						if ( null != tree.getStore().getRootItems() && null != fem.getTag())
						{
						
							// isInRecursiveContext guards against re-entry while linked nodes are toggled
							if ( fem.getTag() instanceof VolumeInfo && null == isInRecursiveContext ) {
								// tree.setChecked below re-enters these listeners; while this flag
								// is non-null they neither propagate further nor, for Linux
								// volumes, edit rootDirResult.
								isInRecursiveContext = true;
								VolumeInfo vi = (VolumeInfo) (fem.getTag());
		
								for (String mountPoint : vi.mountToPoints) {
									String key = mountPoint;
									BaseTreeModel treeNode = tree.getStore()
											.findModel(key);
		
									if (null != treeNode) {
										FileEntryModel fm = (FileEntryModel) treeNode;
										if (null != fm.getTag()
												&& fm.getTag() instanceof VolumeInfo) {
											tree.setChecked(treeNode, be.isChecked());
										} else {
											tree.setChecked(treeNode, !be.isChecked());
										}
		
									} else {
		
										// Folder keys are slash-terminated full paths, so a mount
										// point "/boot" that is not found is retried as "/boot/",
										// and "/boot/" as "/boot".
										String nodeKey2 = "";
										if (key.endsWith("/")) {
											nodeKey2 = key.substring(0, key.length() - 1);
										} else {
											nodeKey2 = key + "/";
										}
										treeNode = tree.getStore().findModel(nodeKey2);
										if (null != treeNode) {
											FileEntryModel fm = (FileEntryModel) treeNode;
											if (null != fm.getTag()
													&& fm.getTag() instanceof VolumeInfo) {
												tree.setChecked(treeNode, be.isChecked());
											} else if (null != fm.getTag()
													&& fm.getTag() instanceof FileInfo) {
												tree.setChecked(treeNode, !be.isChecked());
											}
										}
									}
								}
		
								// Reset to null rather than false, because the guards test for
								// null.
								isInRecursiveContext = null;
							} else if (fem.getTag() instanceof FileInfo
									&& null == isInRecursiveContext) {
								isInRecursiveContext = true;
								// A folder's path is matched against mount points to find the
								// volumes mounted there. Each such volume is set opposite to the
								// folder, unless it is a boot, system or unsupported volume.
								String fullPath = combineWithSlash(getFullPath(store, fem));
	
								List<String> matchedList = getAllMountPoints(fullPath);
	
								List<BaseTreeModel> volumeTreeModel = store
										.getChildren(tree.getStore().getRootItems().get(0));
	
								for (BaseTreeModel item : volumeTreeModel) {
									FileEntryModel vm = (FileEntryModel) item;
									String tmpVm = combineWithSlash(vm.getName());
	
									if (matchedList.contains(tmpVm)) {
										if (null != vm.getTag()
												&& vm.getTag() instanceof VolumeInfo) {
											VolumeInfo vi = (VolumeInfo) (vm.getTag());
											if (!vi.isIs_boot() && !vi.isIs_system() && vi.isSupported() )
											{
												tree.setChecked(vm, !be.isChecked());
											}else{
												// The check has already been applied by this point;
												// the event is only flagged as cancelled.
												be.setCancelled(true);
											}
										}
									}
								}
	
								isInRecursiveContext = null;
							}
							return;
						}
					};
				});

	
		this.tree.addListener(Events.BeforeCheckChange, new Listener<TreePanelEvent<BaseTreeModel>>() {
            public void handleEvent(TreePanelEvent<BaseTreeModel> be) {
            	FileEntryModel fem = (FileEntryModel)be.getItem();
            	
            	// Vetoes any change to root items, to disabled nodes (such as Linux volumes
            	// without mount points) and to dummy mount-point entries.
            	if (  (null != tree.getStore() && null != tree.getStore().getRootItems() && tree.getStore().getRootItems().contains( fem ) ) ||
            			fem.isEnabled() == false || fem.isDummy()	)
            	{
            		be.setCancelled(true);
            		return ;
            	}
            	
					String fullPath = getFullPath(store, fem);
					
					// A folder that is a mount point of a boot or system volume can never be
					// toggled.
					if (null != fem.getTag() && fem.getTag() instanceof FileInfo ) {
	            		if ( isSystemOrBoot(fullPath))
	            		{
	            			be.setCancelled(true);
	            			return;
	            		}
	            	} 
            	
            	
					
            	// isChecked() holds the requested new state, so false means the node is being
            	// unchecked.
            	if (  be.isChecked() == false  )
            	{
            		// Predefined directories such as "/proc/" start checked in showFolders and
            		// cannot be unchecked.
            		if ( isPredefinedExDir(fullPath) )
            		{
            			be.setCancelled(true);
            			return;
            		}
            		if ( fem.getTag() instanceof VolumeInfo ) {
						VolumeInfo vi = (VolumeInfo) (fem.getTag());
						
						// Boot and system volumes start checked in showVolumes and cannot be
						// unchecked either.
						if (!vi.isIs_boot() && !vi.isIs_system())
						{
							editVolumeInfo(fem, false );
						}else{
							be.setCancelled(true);
						}
					}else
					{
						editVolumeInfo(fem, false );
					}
            		
            		
            	}else
            	{
            		// Checking is always allowed once the vetoes above are passed; the new state
            		// is written before the tree applies it.
            		editVolumeInfo(fem, true );
            	}
            }
        });
		
		
		tree.setLabelProvider(new ModelStringProvider<BaseTreeModel>() {
			public String getStringValue(BaseTreeModel model, String property) {
				
				if ( model instanceof FileEntryModel )
				{
					FileEntryModel fe = (FileEntryModel)model; 
					// Names are HTML-encoded because the returned string is rendered as markup.
					String displayName = Format.htmlEncode(fe.getName());
					if ( fe.getTag() == null )
						return displayName; 
	
					// The host and volume labels never change with check state; only folder and
					// dummy nodes are decorated.
					if (  fe.getTag() instanceof  VolumeInfo )
					{
						return displayName;
					}else
					{
						
						String fullPath = getFullPath(store, model);
						boolean isPreEx = isPredefinedExDir(fullPath);
						
						// Checked folders are struck through: gray for predefined directories and
						// red for everything else.
						if (  tree.isChecked(model) )
						{
							if ( isPreEx )
							{
								return "<font color =\"Gray\" > <strike>" + displayName + "</strike></font>";
							}else
								return "<font color =\"#FF0000\" > <strike>" + displayName + "</strike></font>";
						}else{
						   // Dummy mount-point entries are shown in bold and never struck through,
						   // since they cannot be checked.
						   if ( fe.isDummy() )
						   {
							   return "<b>" + displayName + "</b>";
						   }
							
						   if  ( fe.isEnabled() == false )
						   {
							   return "<font color =\"Gray\" > <strike>" + displayName + "</strike></font>";
						   }else
						   {
							   return  displayName;
						   }
						}
					}
				}else
				{
					return model.get("name");
				}				
			}
		});

		tree.setIconProvider(new ModelIconProvider<BaseTreeModel>() {
			public AbstractImagePrototype getIcon(BaseTreeModel model) {
				if (model instanceof FileEntryModel) {

					FileEntryModel fe = (FileEntryModel) model;
					if (fe.getTag() == null) {
						// The null tag marks the host root node.
						return AbstractImagePrototype.create(componentContext
								.getUIImages().host());
					}
					if (fe.getTag() instanceof VolumeInfo) {
						VolumeInfo vi = (VolumeInfo) (fe.getTag());
						// Boot and system volumes get a distinct icon, matching the rule that they
						// cannot be unchecked.
						if (!vi.isIs_boot() && !vi.isIs_system()) {
							return AbstractImagePrototype
									.create(componentContext.getUIImages()
											.volume_icon());
						} else {
							return AbstractImagePrototype
									.create(componentContext.getUIImages()
											.core_volume_icon());
						}
					}
					
					if  ( fe.isDummy() )
					{
						return AbstractImagePrototype
								.create(componentContext.getUIImages()
										.mountPoint());						
					}					
					
					return AbstractImagePrototype.create(componentContext
							.getUIImages().folderIcon());

				} else {
					// A null icon leaves non-FileEntryModel nodes to the tree's default.
					return null;
				}
			}
		});
		
		tree.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<BaseTreeModel>() {  
            public void selectionChanged(SelectionChangedEvent<BaseTreeModel> se) {
            	FileEntryModel entry = (FileEntryModel) se.getSelectedItem();
            	if ( entry != null && entry.getTag() != null )
                {
            		// The handler is told about every selected node, including those whose
            		// selection is cancelled just below.
            		rootDirEventHandler.onFolderChanged( entry.getTag() );
            		
            		String fullPath = getFullPath(store,entry);
            		
            		// On Linux, volume nodes map through getFullPath to their first mount point,
            		// and only the one that maps to "/" can be selected.
            		if ( entry.getTag() instanceof VolumeInfo  && isLinux() && !fullPath.equals("/"))
            		{
            			 se.setCancelled(true);// so we can not select 
            			 return;
            		}
            		
            		// Predefined directories are never browsed into.
            		if ( isPredefinedExDir(fullPath) )
        			  return;
            		
            		// Folders are requested only for nodes that allow children. Windows volumes
            		// with mount points clear that flag in showVolumes, and no request is made
            		// unless the exclude checkbox is ticked.
            		if( entry.showChild() && !entry.isDummy())
            		{
	        			if ( excludeFile.getValue() ){
	        				// The request flags are added into one mask asking for subdirectories,
	        				// files and read-only permission data for fullPath.
	        				RootDirectoryDataGetter.getRootDirectoryData(scenarioPropertyControl,outerThis,csId, scenarioId, hostIndex,
	        						component,
	        						ScenarioConstants.FileContentsRequest.SUBDIRS_T.getValue()
	        +ScenarioConstants.FileContentsRequest.FILES_T.getValue()
	        +ScenarioConstants.FileContentsRequest.PERMISSION_READ_ONLY_MASK_T.getValue()
	        									
	        			, fullPath);
	        			}
            		}
                }
            }  
        });		

	}

	private void editVolumeInfo(FileEntryModel fem, boolean checked) {

		// Linux volumes toggled as linked nodes during propagation are not written, so only the
		// volume the user clicked edits rootDirResult.
		if (isLinux() && (fem.getTag() instanceof VolumeInfo) && null != isInRecursiveContext) {
			return;
		}

		if (isLinux() && (fem.getTag() instanceof VolumeInfo)) {
			String fullPath = getFullPath(store, fem);
			// A Linux volume passes the inverse of its check state. This matches showVolumes,
			// where such a volume starts checked only when none of its mount points is found in
			// rootDirResult.
			RootDirectoryDataGetter.DirPropertyParser.editPath(rootDirResult, fullPath, !checked);
		} else {
			String fullPath = getFullPath(store, fem);
			RootDirectoryDataGetter.DirPropertyParser.editPath(rootDirResult, fullPath, checked);
		}
	}
	
	
	/**
	 * Splits on every separator and keeps empty pieces: "a;b;" gives ["a", "b", ""], "" gives
	 * [""], and null gives an empty list.
	 */
	public static List<String> splitString( String value , char split){
		
		List<String> tokens = new ArrayList<String>();
		
		int index=0;
		
		String tmp=value;
		
		while(null!=tmp && index != -1){
			
			index = tmp.indexOf(split);
			
			if (index != -1) {
				tokens.add(tmp.substring(0,index));
				// index is always below the length here, so tmp moves past the separator and the
				// loop ends once no separator is left.
				if ( index+1 <=tmp.length() )
					tmp=tmp.substring(index+1);
			}
		}			
		
		if ( null != tmp )
			tokens.add(tmp);
		
	    return tokens;
	}	
	
	/**
	 * Outside Linux this returns the parser's path unchanged. On Linux, a path under a device name
	 * is rewritten onto that device's first mount point.
	 */
	private String getFullPath(TreeStore<BaseTreeModel> store, BaseTreeModel model) {		
				
		String fullPath = RootDirectoryDataGetter.DirPropertyParser.getFullPath(store, model);

		if (isLinux()) {

			String tmpFullPath = fullPath;

			tmpFullPath = combineWithSlash(tmpFullPath);

			// map a device path onto its first mount point
			for (VolumeInfo vi : volumeList) {
				
				String devName = combineWithSlash(vi.getName());

				if (tmpFullPath.startsWith(devName)) {
					List<String> mountpoints = splitString(vi.getMount_to(), ';');

					// Example: device "/dev/sda1" with mount_to "/;/x". "/dev/sda1/etc" becomes
					// "/dev/sda1/etc/", the remainder is "etc/", and the result is "/etc/". The
					// bare "/dev/sda1" maps to "/".
					if (!tmpFullPath.substring(devName.length()).isEmpty()) {
						String mountpoint = mountpoints.get(0);
						return combinePath(mountpoint,
								tmpFullPath.substring(devName.length()));
					} else {
						return mountpoints.get(0);
					}
				}

			}
			// Paths under no listed device are returned unchanged, without the added slash.
			return fullPath;
		} else {
			return fullPath;
		}
	}	
	
	
	@SuppressWarnings("unchecked")
	public void showFolders(List<FileInfo> lst, int requestFlag, String rootDir){

		// Clears the selected node's existing children, so each listing replaces the previous one
		// instead of adding to it.
		store.removeAll( tree.getSelectionModel().getSelectedItem() );
		
		List<FileInfo> file_list = new ArrayList<FileInfo>();
		
		for (FileInfo fi : lst) {
			// Every entry whose type is not "file" becomes a folder node; plain files are
			// collected and handed to the handler afterwards.
			if (fi.getType().compareTo("file") != 0) {
				FileEntryModel fe = new FileEntryModel(fi.getName());
				fe.setTag(fi);
				
				// Stored with a trailing slash; the key provider and isPredefinedExDir both rely
				// on that form, for example "/" and "proc" give "/proc/".
				String file = combineWithSlash(combinePath(rootDir,
						fi.getName()));
				fe.setFullPath(file);
				
				store.add(tree.getSelectionModel().getSelectedItem(), fe, true);
				 
				// Folders already recorded in rootDirResult, and the predefined system
				// directories, start checked.
				if( RootDirectoryDataGetter.DirPropertyParser.isFileExisted(rootDirResult, file) || isPredefinedExDir(file) )
				{
					tree.setChecked(fe, true);
				}
			}else{
				file_list.add(fi);
			}
		}
		
		// Everything below works on the node that is selected when the reply arrives, not
		// necessarily the one that was selected when the request was sent.
		String folderPath = getFullPath(store, (BaseTreeModel)tree.getSelectionModel().getSelectedItem());
		tree.setExpanded( tree.getSelectionModel().getSelectedItem(), true );
		rootDirEventHandler.onFilesChanged(folderPath, file_list);
		rootDirEventHandler.onFolderChanged( RootDirectoryDataGetter.DirPropertyParser.getVolumeInfoObj (store ,(BaseTreeModel)tree.getSelectionModel().getSelectedItem() )  );
		
		unmask();
		
	}
	

	/**
	 * Compares the path with every mount point of every volume, ignoring case and trailing
	 * slashes. The first match decides, returning true only when that volume is boot or system; no
	 * match returns false.
	 */
	private boolean isSystemOrBoot(String path) {

		String tmpPath = path;

		for ( VolumeInfo vi : volumeList) {
			for (String mountPoint : vi.mountToPoints ) {
					tmpPath = combineWithSlash(tmpPath);
				String tmpMountPoint = mountPoint;
				tmpMountPoint = combineWithSlash(tmpMountPoint );

				if (tmpMountPoint.equalsIgnoreCase(tmpPath)) {

					return vi.isIs_boot() || vi.isIs_system();
				}
			}
		}
		return false;
	}	
	
	/**
	 * null means no linked toggling is in progress; true is set only while the CheckChange
	 * listener propagates a change.
	 */
	Boolean isInRecursiveContext = null;
	
	/**
	 * Written for each supported volume in showVolumes and then read for that same volume's
	 * initial state. After the loop it holds the kind of the last supported volume, whereas
	 * isLinux() reads the first volume.
	 */
	boolean isLinux = false;
	
	/**
	 * Pairs the mount points of one volume with that volume.
	 */
	class MountPonitEntry
	{
		MountPonitEntry()
		{
			mountPointList = new ArrayList<String>();
		}
		List<String> mountPointList;
		VolumeInfo vi;
	}
	
	/**
	 * Keyed by the volume node's name: the device name on Linux and the mount-to or device name
	 * elsewhere. Only volumes that have mount points are added.
	 */
	HashMap<String, MountPonitEntry> volumeMountPoints = new HashMap<String, MountPonitEntry>();
	
	private void showVolumes() {		
		
		// Returns without change once excludeFile is disabled; a Linux build disables it below, so
		// later calls, including those from showModel, leave the tree as it is.
		if (volumeList != null && excludeFile.isEnabled() ) {
		
			volumeMountPoints.clear();
			
			store.removeAll();
	
			FileEntryModel file = new FileEntryModel(
					hostName);
			file.setTag(null);		
			// The host node cannot be checked, so its checkbox is hidden.
			file.setCheckVisible(false);
			store.add(file, true);
			
			for (VolumeInfo vi : volumeList) {
				
				// Unsupported volumes get no node at all.
				if ( !vi.isSupported() )
					continue;
					
				boolean enableFlag = true;
				String name="";
				FileEntryModel entry = null; 
				if ( vi.isLinux() ) {
					
					isLinux = true;

					
					name = vi.getName(); // get device name
					if ( vi.getMount_to().isEmpty() )
					{
						// A Linux volume without mount points is shown disabled, so
						// BeforeCheckChange refuses any change to it.
						enableFlag = false;
					}
						
					entry = new FileEntryModel(name);
					entry.enable(enableFlag);

					file.add(entry);
					entry.setTag(vi);

					if ( null != vi.getMount_to() && !vi.getMount_to().isEmpty())
					{
						List<String>  tokens=splitString(vi.getMount_to(), ';');
						
						MountPonitEntry mountPointEntry = new MountPonitEntry();
						mountPointEntry.mountPointList = tokens;
										
						// Also fills vi.mountToPoints, which the CheckChange listener and
						// isSystemOrBoot read.
						vi.mountToPoints.addAll(tokens);
						
						mountPointEntry.vi = vi;
						volumeMountPoints.put(name, mountPointEntry);
					}
										
					store.add(file, entry, true);
				} else
				{
					isLinux = false;
					name = vi.getMount_to();
					if ( name.isEmpty() )
					{
						// A Windows volume is labelled by where it is mounted, falling back to its
						// own name when mount_to is empty.
						name = vi.getName();
					}
					entry = new FileEntryModel(name);
					entry.enable(enableFlag);
					file.add(entry);
					entry.setTag(vi);
					if (vi.mountToPoints.size() > 0) {
					
						MountPonitEntry mountPointEntry = new MountPonitEntry();
						mountPointEntry.mountPointList = vi.mountToPoints;
						
						mountPointEntry.vi = vi;
						volumeMountPoints.put(name, mountPointEntry);
				
						for (String mountPoint : vi.mountToPoints) {
							FileEntryModel dummyMountPoint = new FileEntryModel(
									mountPoint);
							// Dummy children only list where the volume is mounted. Their "" tag
							// is neither null nor a VolumeInfo or FileInfo, and their hidden
							// checkbox plus the BeforeCheckChange veto keep them unchecked.
							dummyMountPoint.setIsDummy(true);
							dummyMountPoint.setTag("");
							dummyMountPoint.setCheckVisible(false);
							dummyMountPoint.setFullPath("dummy:"+mountPoint);
							entry.add(dummyMountPoint);

						}
						// Stops selection of this volume from requesting folders, so the dummy
						// children stay its only content.
						entry.setShowChildFlag(false);
					}
					store.add(file, entry, true);
				}
				
				// Boot and system volumes, and every volume when selectAllByDefault is set, start
				// checked; the others take their state from rootDirResult.
				if (!vi.isIs_boot() && !vi.isIs_system() && !selectAllByDefault ) {
	
					if (this.isLinux) {
	
						boolean hasExistInFilter = false;
	
						for (String mountPoint : vi.mountToPoints) {

							if (RootDirectoryDataGetter.DirPropertyParser.isFileExisted(rootDirResult,
									combineWithSlash(mountPoint))) {
								hasExistInFilter = true;
								break;
							}
						}
						// A Linux volume starts checked unless one of its mount points,
						// slash-terminated, is already in rootDirResult.
						tree.setChecked(entry, !hasExistInFilter);
					} else {
						// A Windows volume starts checked when its name is found in rootDirResult
						// either as it is or with a trailing slash.
						if (RootDirectoryDataGetter.DirPropertyParser.isVolumeExisted(rootDirResult,
								name)
								|| RootDirectoryDataGetter.DirPropertyParser.isVolumeExisted(
										rootDirResult,
										combineWithSlash(name))) {
							tree.setChecked(entry, true);
						}
	
					}
				} else {
					tree.setChecked(entry, true);
				}
	
			}

			RootDirectoryDataGetter.DirPropertyParser.removeNonExistedVolume(volumeList, rootDirResult);
			tree.expandAll();
		
			if( isLinux ){
				// Linux volumes are always browsed, so the checkbox is forced on and locked.
				excludeFile.disable();
				excludeFile.setValue(true); // checked
			}
					
			unloadMask();
			
		}
		
	}
	
	public void showErrorModel( int requestType, String hostName )
	{	
		// A failed volume request gets a host-specific message; any other request type gets the
		// generic property error.
		if ( requestType == ScenarioConstants.FileContentsRequest.VOLUME_T.getValue() )
			MessageBox.alert(componentContext.getUIConstants().error(), componentContext.getUIMessages().importedRHA_FailedToGetVolumeInfo(hostName), null);
		else
			MessageBox.alert(componentContext.getUIConstants().error(), componentContext.getUIMessages().FailToGetScenarioProperties(), null);
	}
	
	public void showModel(List<VolumeInfo> lst, int requestFlag){
		
		// Replies to folder requests are ignored here; only a volume reply replaces volumeList and
		// rebuilds the tree.
		if ( requestFlag != ScenarioConstants.FileContentsRequest.VOLUME_T.getValue() )
			return;		
		
		volumeList = lst;
		
		showVolumes();
	}	    
		
	/**
	 * Starts as OK until a caller sets another result.
	 */
	private RootDirectoriesDialog.RootDirectoryResult dirResult = RootDirectoriesDialog.RootDirectoryResult.OK;
	
	public RootDirectoriesDialog.RootDirectoryResult getDirResult() {
		return dirResult;
	}

	public void setDirResult(RootDirectoriesDialog.RootDirectoryResult dirResult) {
		this.dirResult = dirResult;
	}
	
	/**
	 * When set, the loading mask covers this container instead of the panel itself.
	 */
	LayoutContainer hostContainer;
	
	public void loadMask()
	{
		if ( null == hostContainer )
		  this.mask(componentContext.getUIMessages().importedRHA_LoadingString() );
		else
		   hostContainer.mask(componentContext.getUIMessages().importedRHA_LoadingString() );
	}
	public void unloadMask()
	{
		if(null == hostContainer)
			this.unmask();
		else
			hostContainer.unmask();
	}
	
	/**
	 * When true, every supported volume starts checked, whatever rootDirResult holds.
	 */
	boolean selectAllByDefault = false;
	
	String hostName = "";

	/**
	 * These values are only stored and returned by this class.
	 */
	private String volumeInfoXml = "";
	private String basicMachineInfoXml = "";
	private BasicMachineInfo basicMachineInfo = new BasicMachineInfo();
	
	public String getVolumeInfoXml() {
		return volumeInfoXml;
	}

	public void setVolumeInfoXml(String volumeInfoXml) {
		this.volumeInfoXml = volumeInfoXml;
	}

	public String getBasicMachineInfoXml() {
		return basicMachineInfoXml;
	}

	public void setBasicMachineInfoXml(String basicMachineInfoXml) {
		this.basicMachineInfoXml = basicMachineInfoXml;
	}

	public BasicMachineInfo getBasicMachineInfo() {
		return basicMachineInfo;
	}

	public void setBasicMachineInfo(BasicMachineInfo basicMachineInfo) {
		this.basicMachineInfo = basicMachineInfo;
	}	
}
