/*
 * Details area of the root-directory dialog, a tab panel with a Files tab and, for P2V, a
 * volume-settings tab. The Files tab is a checkable tree of the selected folder's file names.
 * Checking or unchecking a file adds or removes its path in the shared rootDirResult list through
 * DirPropertyParser.editPath. The volume tab is a name/value tree grid rebuilt by showVolumeInfo.
 * showFileInfo must run before any file is checked, because it sets the folder path and the list
 * the check listener writes to.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.rootdirectory;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.RHAUIConstants;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.webservice.contract.FileInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.VolumeInfo;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseTreeModel;
import com.extjs.gxt.ui.client.data.ModelStringProvider;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.TreePanelEvent;
import com.extjs.gxt.ui.client.store.TreeStore;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.treegrid.TreeGrid;
import com.extjs.gxt.ui.client.widget.treegrid.TreeGridCellRenderer;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.user.client.ui.AbstractImagePrototype;

import java.util.Arrays;
import java.util.List;

public class RootDirectoriesPropPanel extends ContentPanel
{
	ScenarioConstants.ApplicationType applicationType = ScenarioConstants.ApplicationType.FILESERVER_T;
	TabPanel detailsPanel = new TabPanel();
	ComponentContext componentContext;
	TabItem item_1, item_2;

	TreeStore<BaseTreeModel> store = new TreeStore<BaseTreeModel>();
	TreeGrid<BaseTreeModel> tree;

	TreeStore<BaseTreeModel> store_files = new TreeStore<BaseTreeModel>();
	/**
	 * Final so the anonymous label provider can ask it whether a node is checked.
	 */
	final TreePanel<BaseTreeModel> tree_files = new TreePanel<BaseTreeModel>(store_files);

	/**
	 * Both are set by showFileInfo and read by the BeforeCheckChange listener, so rootDirResult
	 * stays null until the first showFileInfo call.
	 */
	String folderPath = "";
	List<PropertyModel> rootDirResult;
	public RootDirectoriesPropPanel(ComponentContext componentContext)
	{
		this.componentContext = componentContext;
		setHeaderVisible(false);
		detailsPanel.setBorders(false);
		add(detailsPanel);
		setLayout(new FitLayout());
		item_1 = new TabItem(componentContext.getUIConstants().Files());
		item_2 = new TabItem(componentContext.getUIConstants().VolumeSetting());
		
		// Columns read the "name" and "value" properties, which the two-argument FileEntryModel
		// rows in showVolumeInfo supply.
		ColumnConfig name = new ColumnConfig("name", componentContext.getUIConstants().VolumeProperty(), 150 );
		ColumnConfig value = new ColumnConfig("value", componentContext.getUIConstants().VolumeValue(), 100 );

		name.setRenderer((GridCellRenderer) new TreeGridCellRenderer<BaseTreeModel>());
		ColumnModel cm = new ColumnModel(Arrays.asList(name, value));
		
		tree = new TreeGrid<BaseTreeModel>(store, cm);
		tree.ensureDebugId("dd4c01b5-c552-4be5-81a7-6392ec19c9cc");
		tree.getTreeView().setAutoFill(true);
		ColumnConfig name_files = new ColumnConfig("name", componentContext.getUIConstants().FileName(), 150);

		name_files.setRenderer((GridCellRenderer) new TreeGridCellRenderer<BaseTreeModel>());
		tree.setAutoExpandColumn("value");
		tree_files.setCheckable(true);
		tree_files.setDisplayProperty("name");
		tree_files.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
		tree_files.getStyle().setLeafIcon(AbstractImagePrototype.create(componentContext.getUIImages().file_icon()));

		item_2.add(tree);
		item_2.setLayout(new FitLayout());
		item_1.add(tree_files);
		item_1.setLayout(new FitLayout());
		// Updating the node in the store redraws it, so the label provider renders the new check
		// state.
		tree_files.addListener(Events.CheckChange, new Listener<TreePanelEvent<BaseTreeModel>>()
		{
			@Override
			public void handleEvent(TreePanelEvent<BaseTreeModel> be)
			{
				store_files.update(be.getItem());
			}
		});
		// Labels are HTML-encoded file names, and nodes that are not FileEntryModel get an empty
		// label.
		tree_files.setLabelProvider(new ModelStringProvider<BaseTreeModel>()
		{
			@Override
			public String getStringValue(BaseTreeModel model, String property)
			{
				if (model instanceof FileEntryModel)
				{
					FileEntryModel fe = (FileEntryModel) model;

					// Checked (excluded) files are shown struck through in red
					if(tree_files.isChecked(model))
						return "<font color =\"#FF0000\" > <strike>" + Format.htmlEncode(fe.getName()) + "</strike></font>";
					else
						return Format.htmlEncode(fe.getName());
				}
				return "";
			}
		});
		// Runs before the check state changes and passes the requested state to editPath. The path
		// is plain folderPath + name with no separator added, e.g. "C:/data/" + "a.txt" gives
		// "C:/data/a.txt".
		tree_files.addListener(Events.BeforeCheckChange, new Listener<TreePanelEvent<BaseTreeModel>>()
		{
			@Override
			public void handleEvent(TreePanelEvent<BaseTreeModel> be)
			{
				// The cast assumes every node in this tree is a FileEntryModel, as showFileInfo
				// adds.
				FileEntryModel fem = (FileEntryModel) be.getItem();
				String fileName = folderPath + fem.getName();
				RootDirectoryDataGetter.DirPropertyParser.editPath(rootDirResult, fileName, be.isChecked());					
			}
		});
	}
	
	/**
	 * Adds tabs in display order: the volume tab first for P2V, then Files.
	 */
	public void initTable(ScenarioConstants.ApplicationType applicationType)
	{
		this.applicationType = applicationType;
		if(applicationType == ScenarioConstants.ApplicationType.P2V_T)
		{
			detailsPanel.add(item_2);
		}
		detailsPanel.add(item_1);
	}

	public ScenarioConstants.ApplicationType getApplicationType()
	{
		return applicationType;
	}

	public void setApplicationType(ScenarioConstants.ApplicationType applicationType)
	{
		this.applicationType = applicationType;
	}
	
	/**
	 * Replaces the file list with lst. Fields are set before the loop because the check listeners
	 * read them. A file starts checked when rootDirResult already holds folderPath + name + "/".
	 */
	public  void showFileInfo(String folderPath, List<FileInfo> lst, List<PropertyModel> rootDirResult)
	{
		this.folderPath = folderPath;
		this.rootDirResult = rootDirResult;
		store_files.removeAll();
		for (FileInfo fi : lst)
		{
			FileEntryModel fem = new FileEntryModel(fi.getName());
			store_files.add(fem, true);
			if (RootDirectoryDataGetter.DirPropertyParser.isFileExisted(rootDirResult, folderPath+fi.getName()+"/"))
			{
				// Checked after the add, since the node must be in the store first.
				tree_files.setChecked(fem, true);
			}
		}
		tree_files.expandAll();
	}

	/**
	 * Rebuilds the eight volume rows. obj must be a VolumeInfo, which RootDirEventHandler checks
	 * before calling.
	 */
	public  void showVolumeInfo(Object obj, List<PropertyModel> rootDirResult)
	{
		store.removeAll();
		VolumeInfo vi = (VolumeInfo) obj;
		store.add(new FileEntryModel(componentContext.getUIConstants().FileSystemType(), RHAUIConstants.formatFileSystemType(componentContext.getUIMessages(), vi.getFs_type())), true);
		store.add(new FileEntryModel(componentContext.getUIConstants().DriverLetter(), vi.getMount_to()), true);
		store.add(new FileEntryModel(componentContext.getUIConstants().SystemVolume(), vi.isIs_system() ? componentContext.getUIConstants().Yes() : componentContext.getUIConstants().No()), true);
		store.add(new FileEntryModel(componentContext.getUIConstants().BootVolume(), vi.isIs_boot() ? componentContext.getUIConstants().Yes() : componentContext.getUIConstants().No()), true);
		store.add(new FileEntryModel(componentContext.getUIConstants().Label(), vi.getLabel()), true);
		store.add(new FileEntryModel(componentContext.getUIConstants().TotalSize(), RHAUIConstants.formatData(vi.getTotal_size())), true);
		store.add(new FileEntryModel(componentContext.getUIConstants().FreeSize(), RHAUIConstants.formatData(vi.getFree_size())), true);
		store.add(new FileEntryModel(componentContext.getUIConstants().ClusterSize(), RHAUIConstants.formatData(vi.getCluster_size())), true);
	}

}
