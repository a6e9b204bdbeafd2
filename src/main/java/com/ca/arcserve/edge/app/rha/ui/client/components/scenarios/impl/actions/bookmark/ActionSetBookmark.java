/*
 * Sets a rewind bookmark on the current scenario in two asynchronous stages. setRewindBookmark
 * opens a modal dialog, and when the dialog reports a result that is not a cancel, callService
 * sends the dialog's bookmark request text and name to the scenarios service. A progress bar shown
 * before the service call is hidden in both the failure and the success callback, and a false
 * result from the service raises an error alert.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.bookmark;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.ActionBase;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioOpResult;
import com.ca.arcserve.edge.app.rha.webservice.contract.SetRewindBookmarkOpParams;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.user.client.rpc.AsyncCallback;

public class ActionSetBookmark extends ActionBase {
    public ActionSetBookmark(ComponentContext componentContext) {
         super(componentContext);
     }
    
    /**
     * The dialog is told whether the scenario is P2V, which decides whether it offers the volume
     * snapshot checkbox; this method returns as soon as the window is shown, so all further work
     * happens in the callback.
     */
    public void setRewindBookmark() {
         //1.show the dialog to get the common information
         ActionSetBookmarkDialog bookmarkDialog = new ActionSetBookmarkDialog(componentContext, 
            componentContext.getCurrentScenario().isP2V(), new AsyncCallback<ActionSetBookmarkDialog.SetBookmarkDialogResult>() {
                @Override
                public void onFailure(Throwable caught) {                 
                }

                @Override
                public void onSuccess(ActionSetBookmarkDialog.SetBookmarkDialogResult result) {
                   // The dialog's Cancel button also arrives here through onSuccess, with
                   // isUserCancelled set, so no service call is made.
                   if (result.isUserCancelled) {
                        return;
                    }

                    // result.message carries the XML request text built by the dialog's
                    // getBookmarkText, not free text typed by the user.
                    callService(result.message, result.bookmarkName);
                }
            });
         bookmarkDialog.setModal(true);
         bookmarkDialog.show();
     }
    
    private void callService(String bookmarkMessage, String bookMarkName) {
         componentContext.showProgressBar(componentContext.getUIMessages().StartSetRewindBookmarkProcessing());
         SetRewindBookmarkOpParams opParams = new SetRewindBookmarkOpParams();
         opParams.setHostIndex(1L);
         opParams.setBookMarkMessage(bookmarkMessage);
         opParams.setBookMarkName(bookMarkName);
         opParams.setScenarioId(componentContext.getCurrentScenario().getId().getId());
         componentContext.getScenariosService().setRewindBook(componentContext.getCurrentControlServiceId(), 
              opParams, new BaseAsyncCallback<ScenarioOpResult>() {
                  @Override
                  public void onFailure(Throwable caught) {
                        // The progress bar is hidden before BaseAsyncCallback's own failure
                        // handling runs, so it does not stay on screen after an error.
                        componentContext.hideProgressBar();
                        super.onFailure(caught);
                    }

                  @Override
                   public void onSuccess(ScenarioOpResult result) {
                         componentContext.hideProgressBar();
                          // When the operation fails, the server's return message is shown, or a
                          // generic message naming the scenario when that return message is empty.
                          if (!result.getResult()) {
                                MessageBox.alert(componentContext.getUIConstants().error(), 
                             result.getReturnMessage().isEmpty() ? componentContext.getUIMessages().FailToSetRewindBookmark(componentContext.getCurrentScenario().getName()) 
                               : result.getReturnMessage(), null);                            
                         }
                    }
             });
     }
}
