/*
 * Sends a single property edit from a property tree view to the scenarios service, then reconciles
 * the view and the cached modification records with the server's answer. updatePropertyByManager
 * maps the property id to object and data labels, shows a progress bar and calls
 * updatePropByManager with the control's dirty properties. The async callback then applies the
 * returned values, asks the user to confirm and resends, or reverts the edit to its start value.
 * Applying walks each returned item, updates the open tree view registered for that host if there
 * is one, and otherwise writes the value into the cache through a ScenarioPropertyAskerAdpater. A
 * returned cache id marks the scenario as being edited.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers;

import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.editorlistener.IPropertyEditorEventListener;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.MasterRootDirectoryChangeEvent;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioId;
import com.ca.arcserve.edge.app.rha.webservice.contract.UpdatePropInputParams;
import com.ca.arcserve.edge.app.rha.webservice.contract.UpdatePropResultItem;
import com.ca.arcserve.edge.app.rha.webservice.contract.UpdatePropResults;
import com.ca.arcserve.edge.app.rha.webservice.contract.property.complex.PropScheduler;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.MessageBox;

public class ScenaroPropertyUpdater {
	ControlServiceId controlServiceId; 
	/**
	 * Taken from the scenario info at construction; every request from this instance targets this
	 * scenario and this host index.
	 */
	long scenarioId;
	long hostIndex;
	ComponentContext componentContext;
	ScenarioPropertyControl scenarioPropertyControl;
	/**
	 * Tree view the edit came from; reverting a change looks the model up in its store.
	 */
	PropertyTreeView sender;
	ScenarioBriefInfo currentScenarioInfo;
	
	public ScenaroPropertyUpdater(ComponentContext componentContext, 
			ScenarioPropertyControl scenarioPropertyControl,  
			ControlServiceId controlServiceId, ScenarioBriefInfo scenarioInfo, long hostIndex, PropertyTreeView sender)
	{
		this.controlServiceId = controlServiceId;
		this.scenarioId = scenarioInfo.getId().getId();
		this.hostIndex = hostIndex;
		this.componentContext = componentContext;
		this.scenarioPropertyControl = scenarioPropertyControl;
		   this.sender = sender;
		this.currentScenarioInfo = scenarioInfo;
	}
	
	/**
	 * Update property by UI manager
	 */
	public void updatePropertyByManager(final String propId, 
			final String editorType,
			final String startValue,
			final String value,
			boolean checkPrompt)
	{
		// The progress bar stays up until the callback hides it, which both the failure and
		// success handlers do first.
		componentContext.showProgressBar(componentContext.getUIMessages().scenario_waitScenarioState());
		
		UpdatePropInputParams opParams = new UpdatePropInputParams();
		opParams.setHostIndex(hostIndex);
		opParams.setScenarioId(new ScenarioId(scenarioId));
		// A true checkPrompt lets the server reply with a prompt status; the confirm dialog below
		// resends with false.
		opParams.inputItem.checkPrompt = checkPrompt;
		opParams.inputItem.hostIndex = this.hostIndex;
		
		// Only these ids get explicit object and data labels, compared ignoring case; any other id
		// is sent with whatever labels the new input item already holds.
		if(propId.equalsIgnoreCase("CommonHostProps.Compress"))
		{
			opParams.inputItem.objLabel = "CommonHostProps";
			opParams.inputItem.dataLabel = "Compress";
		}
		else if(propId.equalsIgnoreCase("ReplicationMode"))
		{
			opParams.inputItem.dataLabel = "ReplicationMode";
			opParams.inputItem.objLabel = "Scenario";
		}
		else if(propId.equalsIgnoreCase("SpecificReplicaProps.Suspend"))
		{
			opParams.inputItem.dataLabel = "status";
			opParams.inputItem.objLabel = "Suspend";
		}
		else if(propId.equalsIgnoreCase("SpecificReplicaProps.AssuredRecoveryObj"))
		{
			opParams.inputItem.dataLabel = "status";
			opParams.inputItem.objLabel = "AssuredRecoveryObj";
		}
		else if(propId.equalsIgnoreCase("SpecificReplicaProps.Suspend.SuspendScheduler"))
		{
			opParams.inputItem.dataLabel = "status";
			opParams.inputItem.objLabel = "SuspendScheduler";
		}
		else if(propId.equalsIgnoreCase("SpecificReplicaProps.AssuredRecoveryObj.SchedulerAR"))
		{
			opParams.inputItem.dataLabel = "status";
			opParams.inputItem.objLabel = "SchedulerAR";
		}
		else if(propId.equalsIgnoreCase("rootdir"))
		{
			opParams.inputItem.dataLabel = "status";
			opParams.inputItem.objLabel = "rootdir";
		}
		opParams.inputItem.value = value;
				
		// The control's dirty properties, built with a null argument, are sent along with the
		// single edit.
		componentContext.getScenariosService().updatePropByManager(controlServiceId, opParams,
				  scenarioPropertyControl.generateParameterWithDirtyProperties(null),
				  new BaseAsyncCallback<UpdatePropResults> () 
				  {
		      public void onFailure(Throwable caught) 
		      {
		        componentContext.hideProgressBar(); 
		        super.onFailure(caught);
		      }
		  
		      public void onSuccess(final UpdatePropResults result) 
		      {
		        componentContext.hideProgressBar();
		        String errorMessage = result.getErrorMessage();
		        if (null != errorMessage)
	        	{
	        	  // Turns literal backslash-n sequences in the server text into HTML line breaks
	        	  // for the message boxes.
	        	  errorMessage = errorMessage.replace("\\n", "<br/>");
	        	}
		        long status = result.getStatus();
		        // A true result with status completed_t applies the new values, and promped_t asks
		        // for confirmation; any other non-error status only hides the progress bar. A
		        // false result or error_t reverts the edit and shows the error.
		        if (result.getResult() && status != ScenarioConstants.UpdatePropResultE.error_t.ordinal()) 
		        {
		        	if(status == ScenarioConstants.UpdatePropResultE.completed_t.ordinal())
		        	{
		        		applyUpdatedProperty(propId, result);
		        	}
		        	else if(status == ScenarioConstants.UpdatePropResultE.promped_t.ordinal())
		        	{
		        		MessageBox.confirm(componentContext.getUIConstants().warning(), 
			            		errorMessage, new Listener<MessageBoxEvent>() {
							public void handleEvent(MessageBoxEvent be) {
								String buttonId = be.getButtonClicked().getItemId();
								if (buttonId.equalsIgnoreCase("yes"))
								{
									// Resends the same edit with checkPrompt false once the user
									// agrees, keeping the original start value for a later revert.
									updatePropertyByManager(propId, editorType, startValue, value, false);
								}
								else
								{
									//cancel the current change
									cancelCurrentChangeValue(propId, startValue);
								}
							}
			            });
		        	}
		        } 
		        else 
		        {
		        	// The revert runs before the alert, so the tree already shows the start value
		        	// when the error appears.
		        	cancelCurrentChangeValue(propId, startValue);
		        	componentContext.getUIMessages().FailedToUpdateScenarioProperties(
		        			currentScenarioInfo.getName(),errorMessage);
		            MessageBox.alert(componentContext.getUIConstants().error(), errorMessage, null);
		        }
		      }
	      });
	}
	
	/**
	 * Restores the tree model for the given id to its value from before the edit and records it
	 * through the control. Returns false and changes nothing when the sender's store has no model
	 * with this id.
	 */
	private boolean cancelCurrentChangeValue(String currentPropId, String startValue)
	{
		PropertyModel model = (PropertyModel)sender.treeStore.findModel(currentPropId);
        if( null != model)
        {
	  	  	if(currentPropId.equalsIgnoreCase("SpecificReplicaProps.Suspend.SuspendScheduler")
	      		||currentPropId.equalsIgnoreCase("SpecificReplicaProps.AssuredRecoveryObj.SchedulerAR"))
	        {
	      	 // Scheduler properties keep their data in a PropScheduler under the propertyobject
	      	 // key, so they are cleared instead of being given the start value.
	      	 PropScheduler sch = (PropScheduler) model.get("propertyobject");
	      	 sch.clearAll();
	        }
	        else{
	    	    model.setValue(startValue);
	        }
       
	        scenarioPropertyControl.updateModifiedRecord(sender, model);
	        return true;
        }
		return false;
	}
	
	/**
	 * Pushes the server's result back into the tree views and cache; it returns true on every
	 * path.
	 */
	private boolean applyUpdatedProperty(String currentPropId, UpdatePropResults result)
	{
		// For rootdir, no per-property items are applied: a non-empty cache id is stored, and a
		// MasterRootDirectoryChangeEvent asks listeners to refresh.
		if(currentPropId.equals("rootdir")){ //master root directory, the result is in string cache Id.
			if (!result.getCacheId().isEmpty()) 
			{
				currentScenarioInfo.setEditing(true);
				scenarioPropertyControl.setScenarioCacheId(controlServiceId, new ScenarioId(scenarioId), result.getCacheId());
			}
			
			//this is called from root directory change, so refresh all
			componentContext.publishEvent(new MasterRootDirectoryChangeEvent(),this);
					
			return true;
		}
			
		// Items are applied only when the result reports updated properties and the list is
		// non-empty; otherwise nothing is applied and the cache id is not stored.
		if (result.hasUpatedProp()&&result.propItems.size()!=0) 
		{
			for(final UpdatePropResultItem updateResultItem : result.propItems)
			{
		    	//the target host might have been removed.
		    	long hostIndex = updateResultItem.getHostIndex();
		    	// Example: an item with hostIndex 0 is looked up as a scenario_prop view, and one
		    	// with hostIndex 2 as a host_prop view.
		    	String tag = "scenario_prop";
		    	
		    	if(hostIndex != 0L)
		    	{
		    		tag = "host_prop";
		    	}
		    	
		    	PropertyTreeView propView = null;
		    	if(scenarioPropertyControl.propertyViewAsker.contains(tag, hostIndex))
		    	{
		    		propView = (PropertyTreeView)scenarioPropertyControl.propertyViewAsker.getView(tag, hostIndex);
		    		String propId = updateResultItem.getId();
		    		
		    	    // An item whose id is not in the view's store is skipped without touching the
		    	    // cache.
		    	    PropertyModel model = (PropertyModel)propView.treeStore.findModel(updateResultItem.getId());
			        	if( null != model)
			            {
				        	if(propId.equalsIgnoreCase("SpecificReplicaProps.Suspend.SuspendScheduler")
				        		||propId.equalsIgnoreCase("SpecificReplicaProps.AssuredRecoveryObj.SchedulerAR"))
				            {
				            	PropScheduler sch = (PropScheduler) model.get("propertyobject");
				            	sch.clearAll();
				            }
				            else{
				            	model.setValue(updateResultItem.prop.getValueStr());
				            }
				            
				            // The store update refreshes the displayed row, and
				            // updateModifiedRecord then records the new value as a modification.
				            propView.treeStore.update(model);	
			                scenarioPropertyControl.updateModifiedRecord(propView,  model);
			                
			                // Models carrying an expand_on_true entry also notify the editor
			                // listener, when one is set, with the updated view and model.
			                Object expandTag = model.get("expand_on_true");
					    	if(null != expandTag)
					    	{
					    		IPropertyEditorEventListener editerListener = 
					    				scenarioPropertyControl.getPropertyEditorEventListener();
					    		if(null != editerListener)
					    		{
					    			editerListener.onExpandPropertyUpdate(propView, model);
					    		}
					    	}
			                
			            }
			        }
		        	else
		        	{
		        		//current host is removed from replica, just update the cached property.
		        		ScenarioPropertyAskerAdpater propertyAdapter = 
		        			new ScenarioPropertyAskerAdpater(componentContext, scenarioPropertyControl);
		        		// With no open view for this host, the value goes straight to the cache
		        		// and a CurrentPropertyChangedEvent is published; if the id is not cached,
		        		// the adapter only prints a message and returns false.
		        		propertyAdapter.saveNewValue(hostIndex, updateResultItem.getId(), updateResultItem.prop);
		        	}
			   }
				        
			   // Stored once after all items are processed, and only on this path.
			   if (!result.getCacheId().isEmpty()) 
			   {
				currentScenarioInfo.setEditing(true);
				scenarioPropertyControl.setScenarioCacheId(controlServiceId, new ScenarioId(scenarioId), result.getCacheId());
			   }
			   return true;
			}
        
		 return true;
	}
}
