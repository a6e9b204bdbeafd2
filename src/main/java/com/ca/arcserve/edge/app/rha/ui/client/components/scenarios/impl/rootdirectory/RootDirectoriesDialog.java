/*
 * Lets the user edit one host's root-directory list for a scenario, in a GXT dialog or embedded in
 * a wizard. Each constructor copies the caller's PropertyModel list into the working list
 * rootDirResult and keeps a reference to the original. initControl then builds a border layout: a
 * directory panel on the west, a details panel in the center, and, for file-server scenarios,
 * filter panels on the north and south. The directory panel reports selections through
 * RootDirEventHandler, which forwards them to the details panel together with the shared working
 * list. updateModifedObjectRecord writes the working list back to the original list and to the
 * ScenarioPropertyControl, and for P2V scenarios a credential check runs on render before any
 * volumes load.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.rootdirectory;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.webservice.contract.networkmapping.P2VRootInfo;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.checkauth.CheckAndAddCredentials;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenaroPropertyUpdater;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.FileInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.VolumeInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.PropConstants;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.util.Size;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;

import java.util.ArrayList;
import java.util.List;

public class RootDirectoriesDialog extends Dialog
{
	/**
	 * Callbacks handed to RootDirectoriesPanel. Both forward to the details panel with
	 * rootDirResult, so file checks made there edit the same working list this dialog later saves.
	 */
	public class RootDirEventHandler
	{
		public void onFolderChanged(Object object)
		{
			// Only volume objects refresh the volume details, and any other selected object leaves
			// the tab as it was.
			if(object instanceof VolumeInfo)
			{
				rootDirectoriesPropPanel.showVolumeInfo(object, rootDirResult);
			} 
		}
		
		public void onFilesChanged(String rootDir, List<FileInfo> files)
		{
			rootDirectoriesPropPanel.showFileInfo(rootDir, files, rootDirResult);
		}
	}

	RootDirEventHandler rootDirEventHandler = new RootDirEventHandler();
	RootDirectoriesPanel rootDirectoriesPanel;
	RootDirectoriesPropPanel rootDirectoriesPropPanel;
	RootDirectoriesFilterPanel rootDirectoiesFilterPanel;
	RootDirectoriesExcludeFilterPanel rootDirectoriesExcludeFilterPanel;
	ComponentContext componentContext;
	ScenarioConstants.ApplicationType applicationType = ScenarioConstants.ApplicationType.FILESERVER_T;
	/**
	 * Working list filled from the caller's list; the panels read and edit it while the dialog is
	 * open.
	 */
	List<PropertyModel> rootDirResult = new ArrayList<PropertyModel>();
	/**
	 * The caller's own list, written in this file only by updateModifedObjectRecord, which
	 * onButtonPressed calls only for OK.
	 */
	List<PropertyModel> oriRootDirResult;
	
	PropertyTreeView propertyTreeView;

	public static enum RootDirectoryResult
	{
		OK, Error
	}

	boolean isWizardMode = false;
	ScenarioBriefInfo scenarioInfo = null; 
	ControlServiceId controlServiceId = null;
	long hostIndex = 0;
	String hostName = "";
	/**
	 * Takes the controller, scenario and host from the context, so that context must already have
	 * a current scenario and host. Window size stays at 800x600 and wizard mode stays off.
	 */
	public RootDirectoriesDialog(PropertyTreeView propertyTreeView, ComponentContext componentContext, List<PropertyModel> result)
	{
		// Copies before initControl runs, because initControl hands rootDirResult to the new
		// RootDirectoriesPanel.
		com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.rootdirectory.RootDirectoryDataGetter.DirPropertyParser.copyArrayList(result, rootDirResult);
		this.oriRootDirResult = result;
		this.componentContext = componentContext;
		this.controlServiceId = componentContext.getCurrentControlServiceInfo().getId();
		this.scenarioInfo = componentContext.getCurrentScenario();
		this.hostIndex = componentContext.getCurrentHost().getIndex();
		this.hostName = componentContext.getCurrentHost().getName();
		this.propertyTreeView = propertyTreeView;
		// Must be set before initControl, which passes it to RootDirectoriesPanel and uses it in
		// the P2V credential callback.
		this.scenarioPropertyControl = componentContext.getScenarioPropertyControl();
		initControl(this.scenarioInfo.getApplicationType(), componentContext.getCurrentHost().getIndex() == 1);
	}

	Size windowSize = new Size(800, 600);
	LayoutContainer hostContainer;
	ScenarioPropertyControl scenarioPropertyControl;
	boolean selectAllByDefault = false;
	/**
	 * Constructor for embedding the dialog, where the caller supplies the host, size and container
	 * directly. With showWizard set, the header and borders go here and the button bar goes in
	 * initControl.
	 */
	public RootDirectoriesDialog(
			ComponentContext componentContext, 
			ScenarioPropertyControl scenarioPropertyControl,
			ControlServiceId controlServiceId, 
			ScenarioBriefInfo scenarioInfo, 
			long hostIndex, 
			String hostName,
			List<PropertyModel> objs, 
			boolean showWizard,
			Size windowSize, 
			LayoutContainer hostContainer,
			boolean selectAllDefault)
	{
		// Assigned first because initControl reads it.
		this.scenarioPropertyControl = scenarioPropertyControl;
		
		com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.rootdirectory.RootDirectoryDataGetter.DirPropertyParser.copyArrayList(objs, rootDirResult);
		this.oriRootDirResult = objs;
		this.componentContext = componentContext;
		this.isWizardMode = showWizard;
		if(this.isWizardMode)
		{
			setHeaderVisible(false);
			setBorders(false);
		}
		this.hostName = hostName;
		
		this.windowSize = windowSize;
		this.hostContainer = hostContainer;
		this.scenarioInfo = scenarioInfo;
		this.controlServiceId = controlServiceId;
		this.hostIndex = hostIndex;
		this.selectAllByDefault = selectAllDefault;
		initControl(scenarioInfo.getApplicationType(), true);
	}

	/**
	 * Builds the panels and the layout. The fields they read (scenarioInfo, hostIndex, hostName,
	 * scenarioPropertyControl, windowSize) must be set before this call.
	 */
	void initControl(ScenarioConstants.ApplicationType applicationType, boolean isMaster)
	{
		rootDirectoriesPanel = new RootDirectoriesPanel(this.scenarioPropertyControl, componentContext, controlServiceId, scenarioInfo.getId(), this.hostIndex, this.hostName, rootDirEventHandler, rootDirResult, hostContainer, this.selectAllByDefault);
		rootDirectoriesPropPanel = new RootDirectoriesPropPanel(componentContext);
		rootDirectoriesPropPanel.ensureDebugId("1adafbcb-f069-444e-930c-bd74da543149");
		rootDirectoiesFilterPanel = new RootDirectoriesFilterPanel(componentContext);
		rootDirectoiesFilterPanel.ensureDebugId("9680dcf3-6aeb-467e-8f06-52f9a36b41a0");
		rootDirectoriesExcludeFilterPanel = new RootDirectoriesExcludeFilterPanel(componentContext);
		rootDirectoriesExcludeFilterPanel.ensureDebugId("005f0e14-f18c-48ea-a5e3-1d58017d9eb2");
		this.applicationType = applicationType;
		setHideOnButtonClick(true);
		// Wizard mode with a null size falls back to 800x600, the same size used outside wizard
		// mode.
		if(isWizardMode && windowSize != null)
		{
			 setSize(windowSize.width, windowSize.height);
		}
		else
		{
			setSize(800, 600);			
		}
		BorderLayout layout = new BorderLayout();
		setLayout(layout);
		// In wizard mode the OK button is hidden, so onButtonPressed never saves, and the list is
		// written back only when updateModifedObjectRecord is called directly.
		getButtonBar().setVisible(!isWizardMode);
		BorderLayoutData data = new BorderLayoutData(Style.LayoutRegion.NORTH, 100f, 100, 100);
		// Only file-server scenarios get the filter panel (north) and exclude panel (south), each
		// 100 px with a min and max of 100. Other types show just the directory tree and details.
		if(applicationType == ScenarioConstants.ApplicationType.FILESERVER_T)
		{
			data = new BorderLayoutData(Style.LayoutRegion.NORTH, 100f, 100, 100);
			add(rootDirectoiesFilterPanel, data);			
			data = new BorderLayoutData(Style.LayoutRegion.SOUTH, 100f, 100, 100);
			add(rootDirectoriesExcludeFilterPanel, data);
		}
		// Directory tree is 300 px wide and can be resized between 200 and 400 px.
		data = new BorderLayoutData(Style.LayoutRegion.WEST, 300, 200, 400);
		add(rootDirectoriesPanel, data);
		data = new BorderLayoutData(Style.LayoutRegion.CENTER);
		add(rootDirectoriesPropPanel, data);
		rootDirectoriesPropPanel.initTable(applicationType);			
		// P2V volumes load only after the dialog renders and the host credentials pass the check.
		if(applicationType == ScenarioConstants.ApplicationType.P2V_T)
		{
			// Verify host credentials before loading the volume list
			addListener(Events.Render, new Listener<BaseEvent>()
			{
				@Override
				public void handleEvent(BaseEvent be)
				{
					final CheckAndAddCredentials checkAuthection = new CheckAndAddCredentials(componentContext, hostName, RootDirectoriesDialog.this);
					checkAuthection.checkAuthentication(controlServiceId, hostIndex, scenarioInfo.getId().getId(),
							scenarioPropertyControl.generateParameterWithDirtyProperties(null), new BaseAsyncCallback<Boolean>()
							{
								@Override
								public void onFailure(Throwable caught)
								{
									super.onFailure(caught);
								}

								@Override
								public void onSuccess(Boolean result)
								{
									// A false result ends the callback here, so no volume list is
									// requested.
									if(!result)
										return;
									// New credentials go into the property cache as
									// "user:password" before the volume request, so the request
									// builds its parameters from updated values.
									if(checkAuthection.hasUpdatedCredentials())
									{
										scenarioPropertyControl.updatePropertyInCache(hostIndex, 
												"CommonHostProps.UserCredential",
												checkAuthection.getUserName() + ":" + checkAuthection.getPassword());
									}

									// Asks for volumes (VOLUME_T) with an empty path. The result
									// is loaded into rootDirectoriesPanel.
									RootDirectoryDataGetter.getRootDirectoryData(scenarioPropertyControl, rootDirectoriesPanel, controlServiceId, scenarioInfo.getId(),
											hostIndex, componentContext, ScenarioConstants.FileContentsRequest.VOLUME_T.getValue(), "");
								}
							});
				}
			});
		}
	}
	
	/**
	 * Merges only entries tagged DBAutoDiscovered or AutoDiscovered from rootDirResult into
	 * dstRootDirResult and the property tree, and leaves entries with other tags alone. Example:
	 * dst [A(AutoDiscovered), X(other)] and src [B(AutoDiscovered)]. A leaves dst, and because B's
	 * tag equals A's, A is taken out of the tree store. B is inserted at tree index 0 and dst ends
	 * up [X, B].
	 */
	public void replaceOldArrayList(List<PropertyModel> rootDirResult, List<PropertyModel> dstRootDirResult)
	{
		List<PropertyModel> toUpdateList = new ArrayList<PropertyModel>();
		for(PropertyModel pm : dstRootDirResult)
		{
			if(pm.getTag().toString().compareTo("DBAutoDiscovered") == 0 || pm.getTag().toString().compareTo("AutoDiscovered") == 0)
			{
				toUpdateList.add(pm);
			}
		}
		// Removal runs in a second loop so dstRootDirResult is not modified while the first loop
		// iterates over it.
		for(PropertyModel pm : toUpdateList)
		{
			dstRootDirResult.remove(pm);
		}
		
		int index = 0;
		for(PropertyModel pm : rootDirResult)
		{
			if(pm.getTag().toString().compareTo("DBAutoDiscovered") == 0 || pm.getTag().toString().compareTo("AutoDiscovered") == 0)
			{
				// At most one old tree node is removed per new entry, the first one with an equal
				// tag.
				for(PropertyModel m : toUpdateList)
				{
					if(pm.getTag().toString().compareTo(m.getTag().toString()) == 0)
					{
						propertyTreeView.treeGrid.getTreeStore().remove(m);
						break;
					}
				}
				// New entries go to the top of the tree store at positions 0, 1, … in source
				// order, while in the list they are appended at the end.
				propertyTreeView.treeGrid.getTreeStore().insert(pm, index, true);
				index ++;
				dstRootDirResult.add(pm);
			}
		}		
	}
	

	@Override
	protected void onButtonPressed(Button button)
	{
		// Only OK saves. Every button still reaches super, which hides the dialog because
		// setHideOnButtonClick is on.
		if(button ==  getButtonBar().getItemByItemId(Dialog.OK))
		{
			// Uses the property tree's current host index, not this dialog's hostIndex field.
			updateModifedObjectRecord(this.propertyTreeView.currentHostIndex, true);
			this.propertyTreeView.getGrid().expandAll();
		}

		super.onButtonPressed(button);
	}
	
	/**
	 * With isToUpateView the auto-discovered entries are merged into the original list and the
	 * tree is refreshed. Without it, the original list is replaced wholesale. Either way the
	 * result is recorded against hostIndex.
	 */
	public void updateModifedObjectRecord(long hostIndex, boolean isToUpateView)
	{
		// When the exclude-file box is unticked, filter entries are stripped from the working list
		// before it is saved.
		if(!this.rootDirectoriesPanel.excludeFile.getValue())
		{
			RootDirectoryDataGetter.DirPropertyParser.removeFilter(rootDirResult);
		}
		if(isToUpateView)
		{
			replaceOldArrayList(rootDirResult, oriRootDirResult);
		}
		else
		{
			oriRootDirResult.clear();
			oriRootDirResult.addAll(rootDirResult);			
		}
		this.scenarioPropertyControl.updateModifiedObjectRecord(hostIndex, PropConstants.XmcObjectIds.ROOT_DIR_T, oriRootDirResult, null);
		// For host index 1 the panel's P2V volume and machine-info XML are recorded as well, under
		// host 0.
		if(hostIndex == 1)
		{
			this.scenarioPropertyControl.updateModifiedObjectRecord(0, PropConstants.XmcObjectIds.P2V_volumes_info, rootDirectoriesPanel.getVolumeInfoXml(), "");
			this.scenarioPropertyControl.updateModifiedObjectRecord(0, PropConstants.XmcObjectIds.P2V_basic_machine_info, rootDirectoriesPanel.getBasicMachineInfoXml(), "");
		}
		if(isToUpateView)
		{
			// Refreshes the "rootdir" properties through a ScenaroPropertyUpdater built with host
			// index 1.
			ScenaroPropertyUpdater propertyUpdater = new ScenaroPropertyUpdater(	this.componentContext, this.scenarioPropertyControl,	this.controlServiceId, this.scenarioInfo, 1, this.propertyTreeView);
			propertyUpdater.updatePropertyByManager("rootdir", null, null, null, false);
		}
	}
	
	/**
	 * True when the directory panel's own result is OK.
	 */
	public boolean getDirResult()
	{
		return (this.rootDirectoriesPanel.getDirResult().equals(RootDirectoryResult.OK));
	}
	
	public void setDirResult(RootDirectoryResult dirResult)
	{
		this.dirResult = dirResult;
	}
	
	private RootDirectoryResult dirResult = RootDirectoryResult.OK;
	/**
	 * Taken from the machine info the directory panel loaded for P2V.
	 */
	public P2VRootInfo getP2VRootInfo()
	{
		return this.rootDirectoriesPanel.getBasicMachineInfo().getP2vRootInfo();
	}
	
	public boolean isLinuxVolume()
	{
		return this.rootDirectoriesPanel.isLinux();
	}
}
