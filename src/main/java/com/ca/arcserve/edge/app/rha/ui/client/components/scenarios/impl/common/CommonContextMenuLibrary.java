/*
 * Builds the context-menu items that act on control services, scenario groups, scenarios and
 * hosts, and holds the actions those items trigger. Each create method returns a new MenuItem
 * whose selection handler reads the current selection from the shared ComponentContext only when
 * clicked, then calls one of the action methods here or an Action class. Most actions confirm or
 * prompt through a MessageBox, show a wait box, and call the scenarios service asynchronously. The
 * service callback then closes the wait box and publishes a RefreshAllEvent with a reason code, so
 * other views reload. The current selections held in the context must be set before a handler
 * runs, because the handlers dereference them without checks except where noted.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.base.ui.client.common.LibraryContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.ActionCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.ar.ActionReplicaIntegrityTest;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.bookmark.ActionSetBookmark;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.diffreport.ActionDiffReport;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.isalivecheck.ActionIsAliveCheck;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.recoveractiveserver.ActionRecoverActiveServer;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.remove.ActionRemoveVMResource;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.remove.ActionScenarioRemove;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.replicationoperaton.ActionSuspendReplicaion;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.switchover.ActionSwitchover;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.switchover.OpSwitchoverProp;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.synchronize.ActionSynchronize;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.vmoperations.VmOperationActions;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.exportdata.ExportCSDataDialogBox;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.common.WizardWindowEx;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.createscenariowizard.WizardContents;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scwizards.datarecovery.RecoveryWizardUsher;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.RefreshAllEvent;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.ShowScenarioStatisticsEvent;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioGroupInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveProperty;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioSaveResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.ScenarioProp;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.simple.PropString;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.widget.Info;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless apart from the context, so one instance can build items for several menus; each create
 * call returns a fresh item with its own handler.
 */
public class CommonContextMenuLibrary 
{
	/**
	 * Supplies messages, the scenarios service, the event bus and the current control service,
	 * group, scenario and host; every handler and callback here reads it at the moment it runs.
	 */
	private ComponentContext componentContext;
	
	public CommonContextMenuLibrary(ComponentContext componentContext)
	{
		this.componentContext = componentContext;
	}
	
	/**
	 * Removing goes through removeControlService with deleteData true, for whichever control
	 * service is current when the item is clicked, not when the menu was built.
	 */
	public MenuItem createForgetCSMenuItem()
	{
		MenuItem forgetControlServiceMenuItem = new MenuItem(componentContext.getUIMessages().removeControlService());
		forgetControlServiceMenuItem.ensureDebugId("eb1ff665-f619-4295-9b81-eee2ea436bc9");
		forgetControlServiceMenuItem.addSelectionHandler(new SelectionHandler<Item>()
		{
			@Override
			public void onSelection(SelectionEvent<Item> event)
			{
				removeControlService(componentContext.getCurrentControlServiceInfo().getId(), true);
			}
		});
		return forgetControlServiceMenuItem;
	}
	
	/**
	 * Nothing is sent unless the user presses the button whose item id is "yes"; closing or
	 * declining the confirm box leaves the control service untouched. Failures go to the base
	 * callback's handling.
	 */
	public void removeControlService(final ControlServiceId controlServiceId, boolean deleteData)
	{
		MessageBox.confirm(componentContext.getUIMessages().removeControlService(),
				componentContext.getUIMessages().removeControlService_Confirm(),
				new Listener<MessageBoxEvent>()
				{
					@Override
					public void handleEvent(MessageBoxEvent event)
					{
						if (event.getButtonClicked().getItemId().equals("yes"))
						{
							componentContext.getScenariosService().deleteControlService(controlServiceId, deleteData, new BaseAsyncCallback<Void>() {
								@Override
								public void onFailure(Throwable caught)
								{
									super.onFailure(caught);
								}

								@Override
								public void onSuccess(Void result)
								{
									// The context is told about the removal before the refresh
									// event goes out, so listeners that reload on
									// REASON_CONTROL_SERVICE_REMOVED_T no longer see the removed
									// service as current.
									componentContext.onControlServiceRemoved();
									componentContext.publishEvent(new RefreshAllEvent(RefreshAllEvent.ReasonForRefresh.REASON_CONTROL_SERVICE_REMOVED_T), this);
								}
							});
						}
					}
				});
	}
	
	public MenuItem createExportCSDataMenuItem()
	{
		MenuItem exportCSDataMenuItem = new MenuItem("Export Data");
		exportCSDataMenuItem.ensureDebugId("93974a12-6adf-450c-946a-c2cedf290823");
		exportCSDataMenuItem.addSelectionHandler(new SelectionHandler<Item>()
		{
			@Override
			public void onSelection(SelectionEvent<Item> event)
			{
				// The dialog is bound to the control service id read at click time, so the export
				// targets whatever service is selected then.
				ExportCSDataDialogBox dialogBox = new ExportCSDataDialogBox(componentContext, componentContext.getCurrentControlServiceInfo().getId());
				dialogBox.show();
			}
		});
		return exportCSDataMenuItem;
	}

	public MenuItem createImportCSDataMenuItem()
	{
		MenuItem importCSDataMenuItem = new MenuItem("Import Data");
		importCSDataMenuItem.ensureDebugId("031c0837-cf87-4747-9e09-3ee0352458ae");
		importCSDataMenuItem.addSelectionHandler(new SelectionHandler<Item>()
		{
			@Override
			public void onSelection(SelectionEvent<Item> event)
			{
			}
		});
		return importCSDataMenuItem;
	}

	/**
	 * The item only publishes ShowScenarioStatisticsEvent; the subscribers of that event do the
	 * querying and the display.
	 */
	public MenuItem createQueryStatisticsMenuItem() {
		MenuItem statisticsMenuItem = new MenuItem("Query Statistics");
		statisticsMenuItem.ensureDebugId("49a3a43e-11a5-4d6f-b2ff-12bb2082d4d4");
		
		statisticsMenuItem.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
				componentContext.publishEvent(new ShowScenarioStatisticsEvent(), this);
				
			}
			
		});
		
		return statisticsMenuItem;
	}
	
	/**
	 * The same config dialog serves both creating and editing; a null id, as here, opens it for a
	 * new control service, while configCS passes an existing id.
	 */
	public MenuItem createManageNewCSMenuItem()
	{
		MenuItem addControlServiceMenuItem = new MenuItem(componentContext.getUIMessages().newControlService());
		addControlServiceMenuItem.ensureDebugId("be373d9a-adda-4c66-9123-48853d8bd48f");
		addControlServiceMenuItem.addSelectionHandler(new SelectionHandler<Item>()
		{
			@Override
			public void onSelection(SelectionEvent<Item> event)
			{
				ControlServiceConfigDialog csSettingsDlgFirstTime = new ControlServiceConfigDialog(componentContext, null);
				csSettingsDlgFirstTime.ensureDebugId("02eb715e-4a1a-4542-9cf2-b7ee0a3659b7");
				csSettingsDlgFirstTime.show();
			}
		});
		return addControlServiceMenuItem;
	}
	
	public MenuItem createControlServiceLinkMenuItem()
	{
		MenuItem csLinkMenuItem = new MenuItem(componentContext.getUIMessages().OpenRHAOverviewPage());
		csLinkMenuItem.ensureDebugId("02eb715e-4a1a-4542-9cf2-b7ee0a3659b7");
		csLinkMenuItem.addSelectionHandler(new SelectionHandler<Item>()
		{
			@Override
			public void onSelection(SelectionEvent<Item> event)
			{
				goToRHAOverviewPage(componentContext.getCurrentControlServiceId());
			}
		});
		
		return csLinkMenuItem;
	}
	
	public void goToRHAOverviewPage(final ControlServiceId controlServiceId)
	{
		componentContext.getScenariosService().getControlServiceInfo(controlServiceId, new AsyncCallback<ControlServiceInfo>()
		{

			@Override
			public void onFailure(Throwable caught) {
			}

			@Override
			public void onSuccess(ControlServiceInfo csInfo) {
				if (null != csInfo)
				{
					String linkToOverviewPageUrl = Format.substitute("{0}://{1}:{2}/entry_point.aspx",
							new Object[] {csInfo.getProtocol(), csInfo.getHostName(), csInfo.getPort()});
					Window.open(linkToOverviewPageUrl, "_blank", "");
				}
			}
		});
	}
	
	/**
	 * Opens the config dialog for the current control service by way of configCS, which can also
	 * be called directly with any id.
	 */
	public MenuItem createConfigCSMenuItem()
	{
		MenuItem manageCSMenuItem = new MenuItem(componentContext.getUIMessages().configureControlService());
		manageCSMenuItem.ensureDebugId("e9c18162-986c-4690-8cf4-4ff9b5c39ecb");
		manageCSMenuItem.addSelectionHandler(new SelectionHandler<Item>()
		{
			@Override
			public void onSelection(SelectionEvent<Item> event)
			{
				configCS(componentContext.getCurrentControlServiceId());
			}
		});
		return manageCSMenuItem;
	}
	
	public void configCS(ControlServiceId id)
	{
		ControlServiceConfigDialog csSettingsDlg = new ControlServiceConfigDialog(componentContext, id);
		csSettingsDlg.ensureDebugId("2f4602b7-8463-4eeb-a47b-1f6e83395d41");
		csSettingsDlg.show();
	}

	/**
	 * Passes both the id and the name of the current group along with the group object itself; the
	 * rename writes the new name into that object and saves it.
	 */
	public MenuItem createRenameScenarioGroupMenuItem()
	{
		MenuItem scenarioGroupRenameMenuItem = new MenuItem(componentContext.getUIMessages().renameGroup());
		scenarioGroupRenameMenuItem.ensureDebugId("65a8068c-7a51-49c4-bd37-92284a663dc1");
		scenarioGroupRenameMenuItem.addSelectionHandler(new SelectionHandler<Item>()
		{
			@Override
			public void onSelection(SelectionEvent<Item> event)
			{
				// Reads the current group three times; it must be non-null when the item is
				// clicked.
				actionRenameScenarioGroup(componentContext.getCurrentScenarioGroup().getId().getId(),  componentContext.getCurrentScenarioGroup().getName(), componentContext.getCurrentScenarioGroup()); 
			}
		});
		return scenarioGroupRenameMenuItem;
	}

	/**
	 * Deletion is keyed by the numeric group id, while the name is used only in the confirm text
	 * and in error messages.
	 */
	public MenuItem createDeleteScenarioGroupMenuItem()
	{
		MenuItem scenarioGroupDeleteMenuItem = new MenuItem(componentContext.getUIMessages().deleteGroup());
		scenarioGroupDeleteMenuItem.ensureDebugId("c10b3be1-213c-4550-9596-c26a311100de");
		scenarioGroupDeleteMenuItem.addSelectionHandler(new SelectionHandler<Item>()
		{
			@Override
			public void onSelection(SelectionEvent<Item> event)
			{
				actionDeleteScenarioGroup(componentContext.getCurrentScenarioGroup().getId().getId(), componentContext.getCurrentScenarioGroup().getName()); 
			}
		});
		return scenarioGroupDeleteMenuItem;
	}
	
	/**
	 * The flag and comment are applied only when the dialog reports success through
	 * actionOnSuccess; cancelling the dialog changes nothing. The group object is changed in place
	 * and then saved as a whole through _saveScenarioGroup.
	 */
	public void actionAddFlagToGroup(long scenarioGroupId, String flag, String comment, final ScenarioGroupInfo groupInfo)
	{
		final FlagAndCommentDialog dialog = new FlagAndCommentDialog(componentContext, flag, comment);
		dialog.ensureDebugId("dc2c6bdf-45a7-4ebd-a20c-72d0c16b7a44");
		dialog.actionOnSuccess(new Listener<ButtonEvent>()
			{

				@Override
				public void handleEvent(ButtonEvent be) {
					// The wait box is opened before the save call so it covers the whole round
					// trip; _saveScenarioGroup closes it in both callback branches.
					MessageBox waitingBox = MessageBox.wait(componentContext.getUIMessages().importedRHA_VerifyingStatus(), componentContext.getUIMessages().importedRHA_WaitDefault(), componentContext.getUIMessages().importedRHA_RewindQueryRunning());
					
					groupInfo.setFlag(dialog.getFlag());
					groupInfo.setComment(dialog.getComment());
					_saveScenarioGroup(groupInfo, waitingBox);
				}
			
			});
		dialog.show();	
	}
	
	public MenuItem createAddGroupMenuItem()
	{
		MenuItem scenarioGroupAddMenuItem = new MenuItem(componentContext.getUIMessages().newGroup());
		scenarioGroupAddMenuItem.ensureDebugId("743f8803-72df-4864-8cd8-fef445b83c11");
		scenarioGroupAddMenuItem.addSelectionHandler(new SelectionHandler<Item>()
		{
			@Override
			public void onSelection(SelectionEvent<Item> event)
			{
				actionAddScenarioGroup();
			}
		});
		return scenarioGroupAddMenuItem;
	}
	
	/**
	 * Saves the whole group object under the current control service. A refresh is published on
	 * success and on failure alike, so the view is reloaded from the server even when the local
	 * object was changed but not saved. The wait box is closed if one was given; every caller here
	 * passes one from MessageBox.wait.
	 */
	private void _saveScenarioGroup(final ScenarioGroupInfo groupInfo, final MessageBox waitingBox) {
		componentContext.getScenariosService().saveScenarioGroup(componentContext.getCurrentControlServiceId(), groupInfo, new AsyncCallback<Boolean>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				componentContext.publishEvent(new RefreshAllEvent(RefreshAllEvent.ReasonForRefresh.REASON_SCENARIO_GROUP_CHANGED_T), this);
				
				if (waitingBox != null)
				{
					waitingBox.close();
				}
				
				// A failure shows a warning naming the group; a successful call does not look at
				// the Boolean result.
				Info.display(componentContext.getUIMessages().importedRHA_WarningMessageBoxTitle(), componentContext.getUIMessages().operationFailed(groupInfo.getName()));
			}
			
			@Override
			public void onSuccess(Boolean result)
			{
				componentContext.publishEvent(new RefreshAllEvent(RefreshAllEvent.ReasonForRefresh.REASON_SCENARIO_GROUP_CHANGED_T), this);
				
				if (waitingBox != null)
				{
					waitingBox.close();
				}
			}
		});
	}
	
	/**
	 * Only the "ok" button with a non-empty value leads to a save; a null or empty entry returns
	 * without opening a wait box or calling the service.
	 */
	public void actionRenameScenarioGroup(final long scenarioGroupId, String scenarioGroupName, final ScenarioGroupInfo groupInfo)
	{
		MessageBox.prompt(componentContext.getUIMessages().renameGroup(), 
				componentContext.getUIMessages().changeNameFromTo(scenarioGroupName), 
				new Listener<MessageBoxEvent>()
				{
					@Override
					public void handleEvent(MessageBoxEvent ce)
					{
						if ("ok".equals(ce.getButtonClicked().getItemId()))
						{
							if (null == ce.getValue() || ce.getValue().isEmpty())
							{
								return;
							}
							
							MessageBox waitingBox = MessageBox.wait(componentContext.getUIMessages().importedRHA_VerifyingStatus(), componentContext.getUIMessages().importedRHA_WaitDefault(), componentContext.getUIMessages().importedRHA_RewindQueryRunning());
							
							// The new name is written into the shared group object before the
							// save, so that object keeps the new name even if the save fails; the
							// refresh published afterwards reloads the view from the server.
							groupInfo.setName(ce.getValue());	
							_saveScenarioGroup(groupInfo, waitingBox);
						}
					}
				});
	}
	
	/**
	 * On "yes" the group is removed by id under the current control service. A refresh is
	 * published whatever the outcome, and a warning appears either when the call fails, with the
	 * exception's message, or when the server answers false, with an empty reason.
	 */
	public void actionDeleteScenarioGroup(final long scenarioGroupId, final String scenarioGroupName)
	{
		MessageBox.confirm(componentContext.getUIMessages().deleteGroup(), componentContext.getUIMessages().importedRHA_RemoveScenarioGroupQuestion(scenarioGroupName), 
				new Listener<MessageBoxEvent>()
				{
					@Override
					public void handleEvent(MessageBoxEvent ce)
					{
						if ("yes".equals(ce.getButtonClicked().getItemId()))
						{
							MessageBox waitingBox = MessageBox.wait(componentContext.getUIMessages().importedRHA_VerifyingStatus(), componentContext.getUIMessages().importedRHA_WaitDefault(), componentContext.getUIMessages().importedRHA_RewindQueryRunning());
							// The wait box is declared inside the listener and captured by the
							// callback, which closes it in both branches.
							componentContext.getScenariosService().removeScenarioGroup(componentContext.getCurrentControlServiceId(), scenarioGroupId, "", new AsyncCallback<Boolean>()
									{
										@Override
										public void onFailure(Throwable caught)
										{
											componentContext.publishEvent(new RefreshAllEvent(RefreshAllEvent.ReasonForRefresh.REASON_SCENARIO_GROUP_REMOVED_T), this);
											waitingBox.close();
											Info.display(componentContext.getUIMessages().importedRHA_WarningMessageBoxTitle(), componentContext.getUIMessages().importedRHA_ScenarioGroupCannotBeRemovedMessage(scenarioGroupName, caught.getLocalizedMessage()));
										}
										
										@Override
										public void onSuccess(Boolean result)
										{
											componentContext.publishEvent(new RefreshAllEvent(RefreshAllEvent.ReasonForRefresh.REASON_SCENARIO_GROUP_REMOVED_T), this);
											waitingBox.close();
											
											if (!result)
											{
												Info.display(componentContext.getUIMessages().importedRHA_WarningMessageBoxTitle(), componentContext.getUIMessages().importedRHA_ScenarioGroupCannotBeRemovedMessage(scenarioGroupName, ""));
											}
										}
									});
						}
					}
				});
	}
	
	/**
	 * Prompts for a name and creates the group under the current control service; as with
	 * renaming, a null or empty entry ends the flow without any server call.
	 */
	public void actionAddScenarioGroup()
	{
		MessageBox.prompt(componentContext.getUIMessages().newGroup(), 
				componentContext.getUIMessages().newGroupName(), 
				new Listener<MessageBoxEvent>()
				{
					@Override
					public void handleEvent(MessageBoxEvent ce)
					{
						if ("ok".equals(ce.getButtonClicked().getItemId()))
						{
							if (null == ce.getValue() || ce.getValue().isEmpty())
							{
								return;
							}
							
							MessageBox waitingBox = MessageBox.wait(componentContext.getUIMessages().importedRHA_VerifyingStatus(), componentContext.getUIMessages().importedRHA_WaitDefault(), componentContext.getUIMessages().importedRHA_RewindQueryRunning());
							// The entered text is passed straight to the service; the failure
							// message reuses the same text, so it names the group the user tried
							// to create.
							componentContext.getScenariosService().createScenarioGroup(componentContext.getCurrentControlServiceId(), ce.getValue(), 2L, new AsyncCallback<Boolean>() {

								@Override
								public void onFailure(Throwable caught)
								{
									componentContext.publishEvent(new RefreshAllEvent(RefreshAllEvent.ReasonForRefresh.REASON_CREATE_SCENARIO_GROUP_T), this);
									waitingBox.close();
									Info.display(componentContext.getUIMessages().importedRHA_WarningMessageBoxTitle(), componentContext.getUIMessages().operationFailed(ce.getValue()));
								}
								
								@Override
								public void onSuccess(Boolean result) {
									componentContext.publishEvent(new RefreshAllEvent(RefreshAllEvent.ReasonForRefresh.REASON_CREATE_SCENARIO_GROUP_T), this);
									waitingBox.close();
								}
							});
						}
					}
				});
	}
	
	/**
	 * Refresh is delegated wholly to the context; no event is published here.
	 */
	public MenuItem createRefreshScenarioMenuItem()
	{
		MenuItem refreshScenarioMenuItem = new MenuItem(componentContext.getUIConstants().toolbar_Button_Refresh());
		refreshScenarioMenuItem.ensureDebugId("c63a3813-047c-40f7-8b96-46e7cd28715c");
		refreshScenarioMenuItem.addSelectionHandler(new SelectionHandler<Item>()
		{
			@Override
			public void onSelection(SelectionEvent<Item> event)
			{
				componentContext.refresh();
			}
		});
		return refreshScenarioMenuItem;
	}
	
	/**
	 * The item disables itself while a save is in flight so a second click cannot start an
	 * overlapping save. It becomes enabled again when the call fails or the server reports the
	 * save as unsuccessful.
	 */
	public MenuItem createSaveScenarioMenuItem()
	{
		final MenuItem saveScenarioMenuItem = new MenuItem(componentContext.getUIConstants().toolbar_Button_Save());
		saveScenarioMenuItem.ensureDebugId("b6083b8c-023a-41f9-bedc-46d337a958e0");
		saveScenarioMenuItem.addSelectionHandler(new SelectionHandler<Item>()
		{
			@Override
			public void onSelection(SelectionEvent<Item> event)
			{
				saveScenarioMenuItem.setEnabled(false);
				if (null != componentContext.getScenarioPropertyControl()) {
					componentContext.getScenarioPropertyControl().saveProperty(new BaseAsyncCallback<ScenarioSaveResult>() {

						@Override
						public void onFailure(Throwable caught) {
							saveScenarioMenuItem.setEnabled(true);
							super.onFailure(caught);
						}

						@Override
						public void onSuccess(ScenarioSaveResult result) {
							String scenarioName = componentContext.getCurrentScenario().getName();
							if (result.getResult()) {
								Info.display(componentContext.getUIConstants().successful(), 
										componentContext.getUIMessages().scenario_SucessfulToSave(scenarioName));
								// After a successful save the scenario takes the signature
								// returned by the server and its editing flag is cleared, so later
								// change checks start from the saved state.
								componentContext.getCurrentScenario().setSignature(result.getSignature());
								componentContext.getCurrentScenario().clearEditingFlag();
							} else {
								Info.display(componentContext.getUIConstants().error(), 
										componentContext.getUIMessages().scenario_FailToSave(scenarioName));
							}
							
							// A successful save leaves the item disabled (setEnabled(!true)), and
							// a rejected save enables it again so the user can retry.
							saveScenarioMenuItem.setEnabled(!result.getResult());
						}
						
					});
				}
				
			}
		});
		return saveScenarioMenuItem;
	}
	
	/**
	 * Renaming is keyed by the scenario's numeric id, with the current name shown in the prompt
	 * and sent in the save parameters.
	 */
	public MenuItem createRenameScenarioMenuItem()
	{
		MenuItem renameScenarioMenuItem = new MenuItem(componentContext.getUIMessages().renameScenario());
		renameScenarioMenuItem.ensureDebugId("bc2222d2-a8a0-4a4f-b41e-fc88e7aaf76f");
		renameScenarioMenuItem.addSelectionHandler(new SelectionHandler<Item>()
		{
			@Override
			public void onSelection(SelectionEvent<Item> event)
			{
				actionRenameScenario(componentContext.getCurrentScenario().getId().getId(), componentContext.getCurrentScenario().getName());
			}
		});
		return renameScenarioMenuItem;
	}
	
	/**
	 * Hands both the id and the brief info of the current scenario to actionDeleteScenario, which
	 * uses the info for the remove action and its error text.
	 */
	public MenuItem createDeleteScenarioMenuItem()
	{
		MenuItem deleteScenarioMenuItem = new MenuItem(componentContext.getUIMessages().removeScenario());
		deleteScenarioMenuItem.ensureDebugId("9826b45c-8c1c-4a81-b910-45c17f4d49c5");
		deleteScenarioMenuItem.addSelectionHandler(new SelectionHandler<Item>()
		{
			@Override
			public void onSelection(SelectionEvent<Item> event)
			{
				actionDeleteScenario(componentContext.getCurrentScenario().getId().getId(), componentContext.getCurrentScenario());
			}
		});
		return deleteScenarioMenuItem;
	}
	
	public MenuItem createAddScenarioMenuItem()
	{
		MenuItem addScenarioMenuItem = new MenuItem(componentContext.getUIMessages().newScenario());
		addScenarioMenuItem.ensureDebugId("51b4835c-6ba3-4672-97d8-0c5c9afaa643");
		addScenarioMenuItem.addSelectionHandler(new SelectionHandler<Item>()
		{
			@Override
			public void onSelection(SelectionEvent<Item> event)
			{
				createScenarioByWizard(componentContext);
			}
		});
		return addScenarioMenuItem;
	}

	/**
	 * When a scenario is selected and its properties have unsaved changes, the user is first asked
	 * whether to save them. On "yes" the wizard opens after the save finishes, whether it
	 * succeeded or failed. On any other answer the cache is cleared, which discards the edits, and
	 * the wizard opens at once. With no current scenario or no changes, the wizard opens directly.
	 */
	public static void createScenarioByWizard(
			final ComponentContext componentContext) {
		ScenarioPropertyControl scenarioPropertyControl = componentContext.getScenarioPropertyControl();
		// The null check comes first, so the property control is only asked about changes when a
		// scenario is selected.
		if (null != componentContext.getCurrentScenario()
				&& scenarioPropertyControl.hasChanged()) {
			final String scenarioName = componentContext.getCurrentScenario().getName();
			MessageBox.confirm(componentContext.getUIMessages().scenario_SaveProperty(),
					componentContext.getUIMessages().scenario_SavePrompt(componentContext.getCurrentScenario().getName()),
					new Listener<MessageBoxEvent>() {

						@Override
						public void handleEvent(MessageBoxEvent ce) {
							if (ce.getButtonClicked().getItemId()
									.equals("yes")) {
								scenarioPropertyControl.saveProperty(new BaseAsyncCallback<ScenarioSaveResult>() {

											@Override
											public void onFailure(Throwable caught) {
												Info.display(
														componentContext.getUIConstants().error(),
														componentContext.getUIMessages().scenario_FailToSave(scenarioName));
												
												super.onFailure(caught);
												showCreateScenarioWizard(componentContext);
											}

											@Override
											public void onSuccess(
													ScenarioSaveResult result) {
												showCreateScenarioWizard(componentContext);
											}
											
										});
							} else {
								scenarioPropertyControl.clearCache();
								showCreateScenarioWizard(componentContext);
							}
						}
					});
		} else {
			showCreateScenarioWizard(componentContext);
		}
	}
	
	/**
	 * Does nothing when no scenario group is selected. The window is given to the contents before
	 * it is shown so the wizard pages can reach it. It is fixed at 820 by 590 pixels and cannot be
	 * closed from its title bar, so only the wizard's own controls close it.
	 */
	private static void showCreateScenarioWizard(
			final ComponentContext componentContext) {
		if (null == componentContext.getCurrentScenarioGroup()) {
			return;
		}
		WizardContents wizardContents = new WizardContents(componentContext);
		WizardWindowEx wizardWindow = new WizardWindowEx(componentContext.getUIMessages().createScenarioWizardTitle(), wizardContents,
				LibraryContext.getCurrent().getExtenerLinks().getRhaCreateScenarioWizardHelp());
		wizardContents.setWizardWindow(wizardWindow);
		wizardWindow.setSize(820, 590);
		wizardWindow.setClosable(false);
		wizardWindow.show();
	}
	
	/**
	 * Sends only one property, a PropString with id "ScenarioName", instead of the full property
	 * set, so the rest of the scenario's properties are left as they are on the server.
	 */
	public void actionRenameScenario(final long scenarioId, final String scenarioName)
	{
		MessageBox.prompt(componentContext.getUIMessages().renameScenario(), componentContext.getUIMessages().changeNameFromTo(scenarioName), new Listener<MessageBoxEvent>()
				{
					@Override
					public void handleEvent(MessageBoxEvent ce)
					{
						if ("ok".equals(ce.getButtonClicked().getItemId()))
						{
							if (null == ce.getValue() || ce.getValue().isEmpty())
							{
								return;
							}
							
							MessageBox waitingBox = MessageBox.wait(componentContext.getUIMessages().importedRHA_VerifyingStatus(), componentContext.getUIMessages().importedRHA_WaitDefault(), componentContext.getUIMessages().importedRHA_RewindQueryRunning());
							
							ScenarioProp newProp = new ScenarioProp();
							
							PropString prop = new PropString();
							prop.setId("ScenarioName");
							prop.setValue(ce.getValue());
							newProp.appendProperty(prop);
							
							// The cached copy in the property control is renamed before the server
							// call, and its cache id goes into the save parameters, so the cache
							// and the server receive the same name.
							componentContext.getScenarioPropertyControl().renameCachedScenarioName(ce.getValue());

							ScenarioSaveParams scenarioParams = new ScenarioSaveParams(new ScenarioId(scenarioId), componentContext.getScenarioPropertyControl().getCacheId());
							// The parameters carry the old name passed in, while the new name
							// travels only inside the property list.
							scenarioParams.setScenarioName(scenarioName);
							
							List<ScenarioSaveProperty> properties = new ArrayList<ScenarioSaveProperty>();
							ScenarioSaveProperty saveProperty = new ScenarioSaveProperty(
										scenarioId, 0, ScenarioConstants.ScenarioDataType.SCENARIO_PROPERTIES_E, newProp); 
							
							properties.add(saveProperty);
							
							componentContext.getScenariosService().saveScenarioProperties(componentContext.getCurrentControlServiceId(), scenarioParams, properties,
									new AsyncCallback<ScenarioSaveResult>()
									{

										@Override
										public void onFailure(Throwable caught)
										{
											componentContext.publishEvent(new RefreshAllEvent(RefreshAllEvent.ReasonForRefresh.REASON_SCENARIO_CHANGED_T), this);
											waitingBox.close();
											// The failure message names the scenario by its old
											// name, because the rename did not take effect.
											Info.display(componentContext.getUIMessages().importedRHA_WarningMessageBoxTitle(), componentContext.getUIMessages().operationFailed(scenarioName));
										}

										@Override
										public void onSuccess(ScenarioSaveResult result)
										{
											componentContext.publishEvent(new RefreshAllEvent(RefreshAllEvent.ReasonForRefresh.REASON_SCENARIO_CHANGED_T), this);
											waitingBox.close();
										}
									});
						}
					}
				});
	}
	
	/**
	 * Removal runs through ActionScenarioRemove, which reports both whether it succeeded and
	 * whether the user cancelled. On success the property cache is cleared and a refresh is
	 * published. On a failure that was not a cancel, a refresh is published and a warning names
	 * the scenario. A cancel produces neither a refresh nor a message.
	 */
	public void actionDeleteScenario(final long scenarioId, final ScenarioBriefInfo scenarioInfo) {
		final ControlServiceId controlServiceId = componentContext.getCurrentControlServiceId();
		
		ActionScenarioRemove removeAction = new ActionScenarioRemove(componentContext, controlServiceId, scenarioInfo, new BaseAsyncCallback<ActionScenarioRemove.ActionResult>() {

			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(ActionScenarioRemove.ActionResult result) {
				if (result.result) {
					// The cache is cleared first so that the properties of the removed scenario
					// are dropped before listeners react to the refresh.
					componentContext.getScenarioPropertyControl().clearCache();
					componentContext.publishEvent(new RefreshAllEvent(
							RefreshAllEvent.ReasonForRefresh.REASON_SCENARIO_REMOVED_T),
							this);
				} else {
					if (!result.result && !result.userCanceled) {
						componentContext.publishEvent(
								new RefreshAllEvent(
										RefreshAllEvent.ReasonForRefresh.REASON_SCENARIO_REMOVED_T),
								this);
						Info.display(
								componentContext.getUIMessages().importedRHA_WarningMessageBoxTitle(),
								componentContext.getUIMessages().importedRHA_CannotBeRemovedMessage(scenarioInfo.getName()));
						
					}
				}
				
			}
			
		});
	
		removeAction.remove(true);
	}
	
	
	/**
	 * The scenario's flag and comment are stored in the group object by scenario id, so persisting
	 * them means saving the whole group through _saveScenarioGroup, just as for group flags.
	 */
	public void actionAddFlagToScenario(final long scenarioId, String flag, String comment, 
			final ScenarioGroupInfo groupInfo)
	{
		final FlagAndCommentDialog dialog = new FlagAndCommentDialog(componentContext, flag, comment);
		dialog.ensureDebugId("59babc05-516d-4242-92d7-f77d8e0e1e2f");
		dialog.actionOnSuccess(new Listener<ButtonEvent>(){
				@Override
				public void handleEvent(ButtonEvent be) {
					MessageBox waitingBox = MessageBox.wait(componentContext.getUIMessages().importedRHA_VerifyingStatus(), componentContext.getUIMessages().importedRHA_WaitDefault(), componentContext.getUIMessages().importedRHA_RewindQueryRunning());
					groupInfo.setScenarioFlagAndComment(scenarioId, dialog.getFlag(), dialog.getComment());
					
					_saveScenarioGroup(groupInfo, waitingBox);	
				}
			});
		dialog.show();	
	}
	
	/* Host Handler */
	public MenuItem createInsertHostMenuItem() {
		// Host insertion, removal and renaming are all delegated to the node view, which works on
		// its own selection of host nodes.
		MenuItem addHostMenuItem = new MenuItem(componentContext.getUIMessages().importedRHA_InsertHostButton());
		addHostMenuItem.ensureDebugId("de42d32d-d190-4cea-894f-23f40d5942ad");
		addHostMenuItem.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
				componentContext.getNodeView().addHostNode();
			}
		});
		
		return addHostMenuItem;
	}
	
	/**
	 * The item is created disabled and its selection handler does nothing.
	 */
	public MenuItem createInsertCloudHostMenuItem() {
		MenuItem addHostMenuItem = new MenuItem(componentContext.getUIMessages().importedRHA_InsertCloudHostButton());
		addHostMenuItem.ensureDebugId("f32716dc-6b33-4217-8432-4d169f459042");
		addHostMenuItem.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
			}
		});
		
		addHostMenuItem.setEnabled(false);
		
		return addHostMenuItem;
	}
	
	public MenuItem createRemoveHostMenuItem() {
		MenuItem removeHostMenuItem = new MenuItem(componentContext.getUIMessages().deleteHost());
		removeHostMenuItem.ensureDebugId("c785d8c8-6ab1-4ff3-aae3-c03840670dc3");
		removeHostMenuItem.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
				componentContext.getNodeView().removeHostNode();
			}
			
		});
		
		return removeHostMenuItem;
	}
	
	public MenuItem createRenameHostMenuItem() {
		MenuItem renameHostMenuItem = new MenuItem(componentContext.getUIMessages().renameHost());
		renameHostMenuItem.ensureDebugId("3a2120a0-e8a6-4a19-92dd-3bb73e22ff26");
		renameHostMenuItem.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
				componentContext.getNodeView().renameHostNode();
			}
			
		});
		
		return renameHostMenuItem;
	}
	
	/* VM starting/stopping */
	public MenuItem createStartStopVMMenuItem() {
		// Every value is read when the item is clicked; if the control service, scenario or host
		// is missing, the handler returns without doing anything.
		MenuItem startStopVmMenuItem = new MenuItem(componentContext.getUIMessages().importedRHA_StartVMTip());
		startStopVmMenuItem.ensureDebugId("67ec23c6-cb33-4020-8a39-c42528401dd7");
		startStopVmMenuItem.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
				ControlServiceId controlServiceId = componentContext.getCurrentControlServiceId();
				ScenarioBriefInfo scenarioInfo = componentContext.getCurrentScenario();
							
				HostInfo currentHost = componentContext.getCurrentHost();
				
				if (null == controlServiceId || null == scenarioInfo || null == currentHost) {
					return;
				}
				
				// bit 2: restore scenario, bit 1: HA scenario
				short netMappingId = 0;
				if (scenarioInfo.isRestore()) {
					netMappingId |= 2;
				}
				
				if (scenarioInfo.isHA()) {
					netMappingId |= 1;
				}
				
				// The host index and name identify which host's VM is checked, and the last
				// argument is true for hosts that are not cloud hosts.
				VmOperationActions vmOperations = new VmOperationActions(componentContext, controlServiceId, scenarioInfo.getId(), currentHost.getIndex(), currentHost.getName(), netMappingId, !currentHost.isCloud());
				vmOperations.checkVm();
			}
		});
		
		// The item starts disabled, so its handler can only run after some other code enables it.
		startStopVmMenuItem.setEnabled(false);
	
		return startStopVmMenuItem;
	}
	
	/**
	 * The label and the action are the same whether one host's VM resources or all of them are
	 * removed; actionoDeleteVMResource makes that choice from the current host index.
	 */
	public MenuItem createDeleteAllVMMenuItem() {
		MenuItem m = new MenuItem(componentContext.getUIMessages().importedRHA_CleaupVMTip());
		m.ensureDebugId("3c64ab86-02f9-42b5-930d-86b2a39abe4c");
		m.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
				actionoDeleteVMResource();
			}
			
		});
		
		return m;
		
	}
	
	public MenuItem createRunMenuItem() {
		MenuItem m = new MenuItem(componentContext.getUIMessages().importedRHA_BtnRunText());
		m.ensureDebugId("bee28315-8eb9-42a8-a80a-8c9aa9791784");
		m.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
				actionStartScenario(false);
			}
			
		});
		
		return m;
		
	}
	
	/**
	 * Same as the run item, but the scenario is started with assessmentMode set to true.
	 */
	public MenuItem createRunAssMenuItem() {
		MenuItem m = new MenuItem(componentContext.getUIMessages().importedRHA_AssessmentModeButton());
		m.ensureDebugId("90c70b4f-6c43-4754-a17d-c48db33d0cf5");
		m.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
				actionStartScenario(true);
			}
			
		});
		
		return m;
		
	}
	
	public MenuItem createStopMenuItem() {
		MenuItem m = new MenuItem(componentContext.getUIMessages().importedRHA_StopButton());
		m.ensureDebugId("72fecabd-365e-417a-a7c1-a87433b6b6c9");
		m.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
				actionStopScenario();
			}
			
		});
		
		return m;
		
	}
	
	/**
	 * A new ActionCenter is built for every start or stop, so no state carries over between
	 * clicks; it reads the current selection from the context.
	 */
	public void actionStartScenario(boolean assessmentMode) {
		ActionCenter actionCenter = new ActionCenter(componentContext);
		actionCenter.runScenario(assessmentMode);
	}
	
	public void actionStopScenario() {
		ActionCenter actionCenter = new ActionCenter(componentContext);
		actionCenter.stopScenario();
	}
	
	/**
	 * Synchronizing, restoring data and requesting a difference report each return without doing
	 * anything when no scenario is selected.
	 */
	public MenuItem createSyncMenuItem() {
		MenuItem m = new MenuItem(componentContext.getUIMessages().importedRHA_MenuToolsSynchronize());
		m.ensureDebugId("7187e7f2-f4ec-4ead-b8e2-cc5cf6b57689");
		m.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
				actionSynchronizeScenario();
			}
			
		});
		
		return m;
		
	}
	
	public MenuItem createRestoreMenuItem() {
		MenuItem m = new MenuItem(componentContext.getUIMessages().importedRHA_MenuToolsRestoreData());
		m.ensureDebugId("61c23f03-5b8a-4e24-8d4d-5f36f0499dcd");
		m.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
				actionRestoreData();
			}
			
		});
		
		return m;
		
	}
	
	public MenuItem createDiffReportMenuItem() {
		MenuItem m = new MenuItem(componentContext.getUIMessages().importedRHA_DifferenceReportButton());
		m.ensureDebugId("4c5c712b-4327-4060-92f8-58115f7eb2ac");
		m.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
				actionRequestDiffReport();
			}
			
		});
		
		return m;
	}
	
	/**
	 * The item is enabled explicitly. The action object is built on each click and reads the
	 * current selection from the context.
	 */
	public MenuItem createRecoverActiveServerMenuItem() {
		MenuItem m = new MenuItem(componentContext.getUIMessages().importedRHA_RecoverActiveServer());
		m.ensureDebugId("2fab8d35-5084-4bb6-966b-adb30b6a752c");
		m.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
				ActionRecoverActiveServer recoverActiveServer = new ActionRecoverActiveServer(componentContext);
				recoverActiveServer.makeServerActive();
			}
				
		});
		
		m.setEnabled(true);
		
		return m;
	}
	
	/**
	 * The progress bar is hidden in both callback branches, and success is announced only when the
	 * result's value is true; a false value ends quietly.
	 */
	public MenuItem createSwicthoverMenuItem() {
		final MenuItem menuItemPerformSwitchover = new MenuItem(componentContext
				.getUIMessages().menuItemTitle_PerformSwitchover());
		menuItemPerformSwitchover.ensureDebugId("ec0817b0-2d11-4de9-aabb-663fc30515b5");
		menuItemPerformSwitchover.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
				ActionSwitchover actionSwitchover = new ActionSwitchover(
						componentContext, componentContext.getUIMessages()
								.menuItemTitle_PerformSwitchover());
				actionSwitchover
						.start(new BaseAsyncCallback<ActionSwitchover.SwitchoverResult>() {

							@Override
							public void onFailure(Throwable caught) {
								componentContext.hideProgressBar();
								super.onFailure(caught);
							}

							@Override
							public void onSuccess(ActionSwitchover.SwitchoverResult result) {
								componentContext.hideProgressBar();
								if (result.value) {
									Info.display(
											componentContext.getUIConstants().information(),
											componentContext.getUIMessages().SwitchoverStarted());
								}
							}
						});
			}
		});
		return menuItemPerformSwitchover;
	}
	
	/**
	 * The same item both starts and stops the test; the result's isStartAR field decides which of
	 * the two notices is shown. A failure only hides the progress bar.
	 */
	public MenuItem createARMenuItem() {
		MenuItem m = new MenuItem(componentContext.getUIMessages().importedRHA_ReplicaIntegrityTestingButton());
		m.ensureDebugId("d24bea70-ed39-4aed-b24f-6893985accdc");
		m.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
				final ActionReplicaIntegrityTest arTest = new ActionReplicaIntegrityTest(componentContext, componentContext.getUIMessages().importedRHA_ReplicaIntegrityTestingButton());
				arTest.start(new BaseAsyncCallback<ActionReplicaIntegrityTest.TestResult>() {
					@Override
					public void onFailure(Throwable caught) {
						componentContext.hideProgressBar();
					}
					@Override
					public void onSuccess(ActionReplicaIntegrityTest.TestResult result) {
						componentContext.hideProgressBar();
						if(result.isStartAR) {
							Info.display(componentContext.getUIConstants().information(), componentContext.getUIMessages().ReplicaIntegrityTestStarted());
						} else {
							Info.display(componentContext.getUIConstants().information(), componentContext.getUIMessages().ReplicaIntegrityTestStopped());
						}
					}
				});
			}
				
		});
		
		return m;
	}
	
	/**
	 * Setting the bookmark is left entirely to ActionSetBookmark, built fresh on each click.
	 */
	public MenuItem createBookmarkItem(){
		MenuItem m = new MenuItem(componentContext.getUIMessages().menuItemTitle_SetRewindBookmark());
		m.ensureDebugId("d4e13a36-a7c0-4ea0-a69e-bc32c490506b");
		m.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
				ActionSetBookmark actionSetBookmark = new ActionSetBookmark(componentContext);
				actionSetBookmark.setRewindBookmark();
			}
				
		});
		
		return m;
	}
	
	/**
	 * startVsStop toggles the check for the current scenario, so one item serves for both
	 * suspending and resuming.
	 */
	public MenuItem createSuspendIsAliveCheckMenuItem() {
		MenuItem m = new MenuItem(componentContext.getUIMessages().importedRHA_SuspendIsAliveCheckButton());
		m.ensureDebugId("2f04b586-07df-44a0-b3d0-de08638f53a5");
		m.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
				ActionIsAliveCheck actionIsAliveCheck = new ActionIsAliveCheck(componentContext);
				actionIsAliveCheck.startVsStop();
			}
				
		});
		
		return m;
	}
	
	/**
	 * The current host's index and name are read at click time; a null current host fails here
	 * before the action is built.
	 */
	public MenuItem createSuspendRepMenuItem() {
		MenuItem m = new MenuItem(componentContext.getUIMessages().importedRHA_SuspendReplicationButton());
		m.ensureDebugId("6c781eb5-3bcd-4205-b44b-5eacb3805a86");
		m.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(SelectionEvent<Item> event) {
				ActionSuspendReplicaion suspendReplicaton = new ActionSuspendReplicaion(componentContext, 
						componentContext.getCurrentHost().getIndex(), componentContext.getCurrentHost().getName());
				suspendReplicaton.suspendResumeReplica();
			}
		});
		
		return m;
	}
	
	/**
	 * Fills the switchover defaults for the current scenario and the current host's index under
	 * the current control service, passing null for the last two arguments.
	 */
	public void actionReconfigHAProperty(Object sender) {
		OpSwitchoverProp opSwitchProp = new OpSwitchoverProp(componentContext);
		opSwitchProp.fillSwitchoverDefaultByHostIndex(componentContext.getCurrentControlServiceId(),
				componentContext.getCurrentScenario(),  componentContext.getCurrentHost().getIndex(), null, null);
	}
	
	private void actionRestoreData() {
		if (null == componentContext.getCurrentScenario()) {
			return;
		}
	
		// Opens the recovery wizard for the current scenario through the usher, with the fixed
		// arguments false and 0L.
		RecoveryWizardUsher recoveryWizardUsher = new RecoveryWizardUsher(componentContext, false, 0L);
		recoveryWizardUsher.openRRWizard();
	}
	
	private void actionSynchronizeScenario() {
		if (null == componentContext.getCurrentScenario()) {
			return;
		}
		ActionSynchronize actionSynchronize = new ActionSynchronize(componentContext);
		actionSynchronize.synchronize();
	}
	
	private void actionRequestDiffReport() {
		if (null == componentContext.getCurrentScenario()) {
			return;
		}
		ActionDiffReport actionDiffReport = new ActionDiffReport(componentContext);
		actionDiffReport.requestDiffReport();
	}
	
 
	/**
	 * Removes VM resources for the current host; the same title string is used for both message
	 * arguments of the remove action.
	 */
	public void actionoDeleteVMResource()
	{
		// host index 1 deletes all VM resources
		boolean isDeleteAll = componentContext.getCurrentHost().getIndex().longValue() == 1L;
		
		ActionRemoveVMResource removeVMResource = new ActionRemoveVMResource(componentContext, 
				isDeleteAll, componentContext.getUIMessages().importedRHA_CleaupVMTip(), false,
				componentContext.getUIMessages().importedRHA_CleaupVMTip());
		
		// A successful removal needs no further step here; a failure goes to the base callback's
		// handling.
		removeVMResource.remove(false, new BaseAsyncCallback<Boolean>() {

			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(Boolean result) {
			}
			
		});
	}
}
