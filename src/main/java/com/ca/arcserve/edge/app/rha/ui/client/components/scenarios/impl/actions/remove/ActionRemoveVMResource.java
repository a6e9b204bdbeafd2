/*
 * Removes the VM resources of replica hosts through a chain of asynchronous steps that all report
 * to one caller callback. remove() stores outerCallback first, then either shows a modal confirm
 * window with a cleanup check box or goes straight to perform(). For all replicas, perform()
 * fetches the scenario's node tree and collects the eligible hosts; otherwise the current host,
 * added in the constructor, is the only one. checkSnapshotBootable() then checks one host at a
 * time, asking the user about each, and toCleanHosts and nextHostIndex carry the position between
 * callbacks. Finally cleanupVMResource() sends every host still listed in a single cleanup
 * request.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.remove;

import com.ca.arcserve.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.webservice.contract.HostInfo;
import com.ca.arcserve.edge.app.rha.webservice.contract.VmResOpParam;
import com.ca.arcserve.edge.app.rha.webservice.contract.VmResOpResult;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.util.Padding;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayoutData;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Remove the VM resources of the current replica host or of all replica hosts.
 *   When collecting all replica hosts, a host with an empty name or ip is ignored.
 */
public class ActionRemoveVMResource {
    ComponentContext componentContext;
    String title = "";
    boolean allReplicaHosts = false;
    AsyncCallback<Boolean> outerCallback;
    /**
     * Hosts to check, in checking order; in all-replicas mode it stays empty until the node list
     * arrives, and hosts the user declines are removed from it during checking.
     */
    List<HostInfo> toCleanHosts = new ArrayList<HostInfo>();
    /**
     * Index of the host to check next; it starts at 0, so the first check always begins with the
     * first listed host.
     */
    int nextHostIndex = 0;
    /**
     * Set by the confirm window's Cancel button or by declining the last listed host; callers read
     * it after the callback to tell a cancel apart from a failed removal.
     */
    private boolean userCanceled = false;
    private boolean toRemoveScenario = false; // to remove scenario; the default value is for remove host.
    /**
     * Question text shown above the check box in the confirm window.
     */
    String defaultQuestionString = "";

    public ActionRemoveVMResource(ComponentContext componentContext, boolean allReplicaHosts, String title,
            boolean toRemoveScenario, String defaultQuestionString) {
        this.title = title;
        this.componentContext = componentContext;
        this.allReplicaHosts = allReplicaHosts;
        this.toRemoveScenario = toRemoveScenario;

        // only the current host is cleaned up unless all replica hosts are requested.
        if (false == allReplicaHosts) {
            toCleanHosts.add(componentContext.getCurrentHost());
        }
        this.defaultQuestionString = defaultQuestionString;
    }

    /**
     * outerCallback must be set before anything else, because every path, including cancel and
     * skipped cleanup, ends by calling it.
     */
    public void remove(boolean askBefore, AsyncCallback<Boolean> outerCallback2) {
        outerCallback = outerCallback2;
        if (askBefore) {
            confirm();
        } else {
            perform(true); // no confirmation dialog
        }
    }
    
    /**
     * Asks whether the VM resources should be cleaned up.
     */
    private void confirm() {
    	// Showing the window does not block; the chain continues only from the window's OK or
    	// Cancel button handlers.
    	VMRemoveConfirmWindow confirmWindow = new VMRemoveConfirmWindow(title);
        confirmWindow.ensureDebugId("f3c43b9d-72e9-4cf4-8170-22279215198c");
        confirmWindow.show();
    }
    
    /**
     * Modal confirm window: buttons are added in the constructor, and the question, icon and check
     * box are built lazily in onRender.
     */
    class VMRemoveConfirmWindow extends Window{
    	 // the check box to trigger auto cleanup vm or not.
        CheckBox cleanupVmChk = new CheckBox();
        
    	public VMRemoveConfirmWindow(String title)
		{
			setHeadingHtml(title);
			setLayout(new FitLayout());
			setBodyBorder(true);
			setBorders(true);
			setResizable(false);
			setModal(true);
			setSize(460, 180);
			addButtons();
		}
    	
    	@Override
    	protected void onRender(Element parent, int pos) {
    		super.onRender(parent, pos);

    		FormPanel formPanel = new FormPanel();
    		formPanel.ensureDebugId("2e4c7ef8-285d-49f6-912f-05b0b0f85348");
    		formPanel.setBorders(false);
    		formPanel.setBodyBorder(false);
    		formPanel.setFrame(false);
    		formPanel.setHeaderVisible(false);
    		HBoxLayout layout = new HBoxLayout();
    		layout.setPadding(new Padding(5));
    		layout.setHBoxLayoutAlign(HBoxLayout.HBoxLayoutAlign.TOP);
    		formPanel.setLayout(layout);

    		cleanupVmChk.setBoxLabel(componentContext.getUIMessages().importedRHA_CleaupVMTip());
    		// The box starts checked, so pressing OK without touching it runs the VM cleanup.
    		cleanupVmChk.setValue(true);

    		LayoutContainer iconPanel = new LayoutContainer();
    		iconPanel.ensureDebugId("d007f382-3357-412d-b6fc-55e7c1729c02");
    		Image icon = new Image();
    		icon.ensureDebugId("8a430902-b429-4e45-8786-4669e9211483");
    		icon.setUrl("images/default/window/icon-question.gif");
    		iconPanel.add(icon);
    		formPanel.add(iconPanel, new HBoxLayoutData(new Margins(10, 5, 0, 5)));
    		VerticalPanel vPanel = new VerticalPanel();
    		vPanel.ensureDebugId("1b1341c8-0205-4afe-a570-751d8bfa2afe");
    		vPanel.add(new LabelField(defaultQuestionString));
    		vPanel.add(cleanupVmChk);
    		formPanel.add(vPanel, new HBoxLayoutData(new Margins(10, 5, 10, 30)));

    		add(formPanel);
    	}
    	
    	private void onCancel()
		{
			setUserCanceled(true);
			hide();
		}
    
		private void addButtons()
		{
			Button okButton = new Button(componentContext.getUIMessages().ButtonOK());
			okButton.ensureDebugId("3cbaf957-8f07-4c1d-bccc-8f3c894c850a");
			okButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
		        @Override
		        public void componentSelected(ButtonEvent ce) {
		        	hide();
					// An unchecked box makes perform() report success without cleaning anything,
					// so the caller goes on as if the cleanup had been done.
					perform(cleanupVmChk.getValue());
		        }
		    });

			Button cancelButton = new Button(componentContext.getUIMessages().ButtonCancel());
			cancelButton.ensureDebugId("29d9a8cb-bd1f-4e3c-9f60-023c34012b7a");
			cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
		        @Override
		        public void componentSelected(ButtonEvent ce) {
		        	onCancel();
					// Cancel reports false rather than a failure, and userCanceled has already
					// been set by onCancel.
					outerCallback.onSuccess(false);
		        }
		    });

		    addButton(okButton);
		    addButton(cancelButton);
		    setButtonAlign(Style.HorizontalAlignment.RIGHT);
		}
    }


    
    // collect all replica nodes of the host tree, which is useful for deleting all replicas.
    void collectAllReplicaHost(HostInfo host, List<HostInfo> replicaList) {
        // skip hosts with index 0 or 1 and hosts without a usable ip or name.
        if (null != host && host.getIndex().longValue()!= 1 && host.getIndex().longValue()!= 0
                && !host.getIp().isEmpty() && !host.getIp().equalsIgnoreCase("0.0.0.0")
                && !host.getName().isEmpty()) {
            replicaList.add(host);
        }
        // Children are visited even when their parent was skipped, so the result is a depth-first,
        // parent-before-children list of every eligible host in the tree.
        if (null != host && null != host.getChildNodeList() && host.getChildNodeList().size()>0) {
            for (HostInfo childHost : host.getChildNodeList()) {
                collectAllReplicaHost(childHost, replicaList);
            }
        }
    }

    /**
     * Entry after confirmation; cleanupVm false short-circuits with success true and no server
     * call.
     */
    private void perform(boolean cleanupVm) {
    	//Not perform removing VM if user do not want to cleanup VM
    	if (!cleanupVm)
		{
			outerCallback.onSuccess(true);
			
			return;
		}
    	
    	
        componentContext.showProgressBar(title, componentContext.getUIMessages().importedRHA_WaitDefault());
        // In all-replicas mode the host list is built from the server's node tree before any host
        // is checked.
        if (allReplicaHosts) {
            componentContext.getScenariosService().getNodeList(componentContext.getCurrentControlServiceId(), 
                componentContext.getCurrentScenario().getId().getId(),
                new BaseAsyncCallback<HostInfo>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        componentContext.hideProgressBar();
                        super.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(HostInfo host) {
                        componentContext.hideProgressBar();
                        List<HostInfo> replicaHostIndex = new ArrayList<HostInfo>();
                        collectAllReplicaHost(host, replicaHostIndex);
                        // A tree with no eligible host counts as a successful removal with nothing
                        // to clean.
                        if (replicaHostIndex.size() <= 0) {
                            // no replica need to be removed.
                            outerCallback.onSuccess(true);
                        } else {
                            // begin to check replica one by one.
                            toCleanHosts.addAll(replicaHostIndex);
                            // Checking starts at nextHostIndex, which is 0 on the first run.
                            checkSnapshotBootable(nextHostIndex);
                        }
                    }
                });
        } else {
            // Single-host mode checks the current host that the constructor put in toCleanHosts.
            checkSnapshotBootable(nextHostIndex);
        }
    }

    /**
     * Checks one host's VM state, warns or asks the user, then either moves on to the next index
     * or, after the last host, starts the cleanup; each step runs from the previous step's
     * callback, so only one request is in flight at a time.
     */
    void checkSnapshotBootable(final int index) {
        componentContext.showProgressBar(title, componentContext.getUIMessages().importedRHA_CheckVmStatusMessage(toCleanHosts.get(index).getName()));
        VmResOpParam opParams = new VmResOpParam();
        
        opParams.setScenarioId(componentContext.getCurrentScenario().getId());
        opParams.setRemoveScenario(toRemoveScenario);
        opParams.setHostIndex( toCleanHosts.get(index).getIndex());
        componentContext.getScenariosService().checkSnapshotBootable(
                componentContext.getCurrentControlServiceId(), opParams,
                new BaseAsyncCallback<VmResOpResult>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                        outerCallback.onFailure(caught);
                        componentContext.hideProgressBar();
                    }

                    @Override
                    public void onSuccess(VmResOpResult opResult) {
                        componentContext.hideProgressBar();
                        String warningMessage = new String();
                        // Codes 1, 16 and 32 share the first warning and code 2 has its own; both
                        // cases fall through to a yes/no question, while the pending-start,
                        // pending-stop and unknown codes show an alert and end the whole action
                        // with false.
                        switch (opResult.getCheckSnapshotBootable()) {
                        case 1:
                        case 16:
                        case 32:
                            warningMessage = componentContext.getUIMessages().importedRHA_CleanupVMWarning1(toCleanHosts.get(index).getName());
                            break;
                        case 2:
                            warningMessage = componentContext.getUIMessages().importedRHA_CleanupVMWarning2(toCleanHosts.get(index).getName());
                            break;
                        case 4096: // VM pending start
                            warningMessage = componentContext.getUIMessages().importedRHA_VmPendingStart(toCleanHosts.get(index).getName());
                            MessageBox.alert(title, warningMessage, null);
                            outerCallback.onSuccess(false);
                            return;
                        case 8192: // VM pending stop
                            warningMessage = componentContext.getUIMessages().importedRHA_VmPendingStop(toCleanHosts.get(index).getName());
                            MessageBox.alert(title, warningMessage, null);
                            outerCallback.onSuccess(false);
                            return;
                        default:
                            warningMessage = componentContext.getUIMessages().importedRHA_UnableConnectToAppliance(toCleanHosts.get(index).getName());
                            MessageBox.alert(title, warningMessage, null);
                            outerCallback.onSuccess(false);
                            return;
                        }
                        MessageBox.confirm(title, warningMessage, new Listener<MessageBoxEvent>(){

                            @Override
                            public void handleEvent(MessageBoxEvent ce) {
                                // With 3 hosts [A, B, C] and index 0: Yes sets next to 1 and
                                // checks B. No removes A and checks index 0 again, which is now B.
                                // At index 2 with 3 hosts, next is 3: Yes starts the cleanup of
                                // all hosts still listed, while No cancels the whole action even
                                // if earlier hosts were accepted.
                                nextHostIndex = index + 1;
                                if ("yes" != ce.getButtonClicked().getItemId() && nextHostIndex>=toCleanHosts.size()){
                                    setUserCanceled(true);
                                    outerCallback.onSuccess(false);
                                } else if (nextHostIndex<toCleanHosts.size()){
                                    if ("yes" != ce.getButtonClicked().getItemId()) {
                                        // Removing the declined host shifts the later ones down by
                                        // one, which is why the next check reuses the same index.
                                        toCleanHosts.remove(index);
                                        nextHostIndex = index;
                                    }
                                    checkSnapshotBootable(nextHostIndex);
                                } else {
                                    cleanupVMResource();
                                }
                            }});
                    }

                });
    }
    
    public boolean isUserCanceled() {
        return userCanceled;
    }


    public void setUserCanceled(boolean userCanceled) {
        this.userCanceled = userCanceled;
    }


    /**
     * Sends the indexes of all remaining hosts in one request and passes the server's boolean
     * straight to the caller.
     */
    private void cleanupVMResource() {
        VmResOpParam opParams = new VmResOpParam();
        opParams.setScenarioId(componentContext.getCurrentScenario().getId());
        // Carries the same scenario-removal flag as the per-host checks, so the server sees the
        // same mode for both the check and the cleanup.
        opParams.setRemoveScenario(toRemoveScenario);
        List<Long> hostIndexList = new ArrayList<Long>();
        for (HostInfo host : toCleanHosts) {
            hostIndexList.add(host.getIndex());
        }
        componentContext.showProgressBar(title, componentContext.getUIMessages().removeVmResourceMessage());
        opParams.setHostIndexList(hostIndexList);
        componentContext.getScenariosService().cleanupVm(
                componentContext.getCurrentControlServiceId(), opParams,
                new BaseAsyncCallback<VmResOpResult>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        componentContext.hideProgressBar(); 
                        super.onFailure(caught);
                        outerCallback.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(VmResOpResult result) {
                        componentContext.hideProgressBar(); 
                        outerCallback.onSuccess(result.getResult());
                    }
                });
    }

}
