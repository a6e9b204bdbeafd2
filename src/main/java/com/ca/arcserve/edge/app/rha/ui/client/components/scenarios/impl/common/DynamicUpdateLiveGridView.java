/*
 * Extends GXT's live grid view to poll a data source on a GWT Timer and, when new data is
 * reported, reload the live store from row 0 while keeping the user's selection. The first check
 * runs 6 seconds after construction. Each run either asks the source or waits 9 seconds when the
 * grid is missing, hidden or not ready, no source is set, or row 0 is not cached. After a reply
 * the timer is rescheduled for 6 seconds, or 10 seconds after a failure. The selection is captured
 * before loadLiveStore and restored by the LiveGridViewUpdate listener.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common;

import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.grid.LiveGridView;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.LinkedList;
import java.util.List;

public class DynamicUpdateLiveGridView extends LiveGridView 
{  
	public interface IAskDataSource 
	{
		void isNewDataArrived(AsyncCallback<Boolean> invoker);
		/**
		 * Names the model property whose Long value identifies a row across reloads.
		 */
		String getBeanKey();
	}

    private List<ModelData> selectedItemsBeforeDynamicUpdate = null;  
    private IAskDataSource askDataSource;
    private Timer dynamicUpdateTimer = null;
    
  	public DynamicUpdateLiveGridView()
  	{
 		// Until a source is set, each timer run only reschedules itself.
 		setAskDataSource(null);
 		// Restore the selection after the live store has been reloaded
 		addListener(Events.LiveGridViewUpdate, new Listener<BaseEvent>() {
 			@Override 
 			public void handleEvent(BaseEvent be) 
 		    {
 				if(null != selectedItemsBeforeDynamicUpdate)
 				{
 					grid.getSelectionModel().setSelection(_findNewOne());
 					selectedItemsBeforeDynamicUpdate = null;
 				}
 			}
 		});
 		// Polls for new data while the grid is visible and ready
 		dynamicUpdateTimer = new Timer()
 		{
 			@Override
 			public void run() 
 			{
 				if(grid!=null && grid.isVisible() && grid.isViewReady())
 					_dynamicUpdateRows();
 				else
 					dynamicUpdateTimer.schedule(9000);
 			}
 		};
 		dynamicUpdateTimer.schedule(6000);
 	}
  	public void setAskDataSource(IAskDataSource askDataSource) 
	{
		this.askDataSource = askDataSource;
	}

	/**
	 * For each previously selected item, scans the store for the first row with an equal key;
	 * items no longer present are dropped. Key values are cast to Long.
	 */
	private List<ModelData> _findNewOne()
   	{
   		List<ModelData> newCollection = new LinkedList<ModelData>();
   		for(int i = 0; i < selectedItemsBeforeDynamicUpdate.size(); i++)
   		{
   			ModelData oldData = selectedItemsBeforeDynamicUpdate.get(i);
   			for(int j=0; j < grid.getStore().getCount(); j++)
   			{
   				ModelData itData = grid.getStore().getAt(j);
   				if(((Long)itData.get(this.askDataSource.getBeanKey())).equals(oldData.get(this.askDataSource.getBeanKey())))
   				{
   					newCollection.add(itData);
   					break;
   				}
   			}
   		}
   		return newCollection;
   	}
   	
    private void _dynamicUpdateRows()
    {
    	// Polling happens only while row 0 is cached, so the view is not reloaded while the user
    	// is scrolled away from the top.
    	if(askDataSource != null && isCached(0))
 	    {
 			askDataSource.isNewDataArrived(new AsyncCallback<Boolean>()
 			  {
 					@Override
 					public void onFailure(Throwable caught) {
 						dynamicUpdateTimer.schedule(10000);
 					}
 					@Override
 					public void onSuccess(Boolean result) {
 						if(result)
 						{
 							selectedItemsBeforeDynamicUpdate = grid.getSelectionModel().getSelection();
 							loadLiveStore(0);
 						}
 						dynamicUpdateTimer.schedule(6000);
 					}
 			  });
 		}
    	else
        	dynamicUpdateTimer.schedule(9000);
    }

}
