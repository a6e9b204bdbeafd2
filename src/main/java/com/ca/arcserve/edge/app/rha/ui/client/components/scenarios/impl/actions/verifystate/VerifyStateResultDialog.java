/*
 * Shows the parsed verification result in a fixed-size window and turns the button that was
 * pressed into a callback result. In normal mode it offers Run only when no error was found, plus
 * Cancel. In recover-active-server mode it offers make-master-active, make-replica-active and
 * Cancel, and enables the first two from the host connection state held by the AddInfoFromXml it
 * receives. All buttons share one listener that hides the window and then branches on the button's
 * item id; a recover choice is written into the shared AddInfoFromXml before the callback fires,
 * so the caller reads it from there.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.verifystate;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.util.TextMetrics;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.xml.client.Document;

public class VerifyStateResultDialog extends Window {
	/**
	 * Item ids that the listener matches case-insensitively; they tie each recover button to the
	 * option type it sets.
	 */
	public static final String MAKEMASTER_ACTIVE = "makeMasterActive";
	public static final String MAKEREPLICA_ACTIVE = "makeReplicaActive";

    private ComponentContext componentContext;

    public VerifyStateResultDialog(ComponentContext componentContext, boolean foundError, Document resultDocument,
            String resultString, ActionVerifyState.AddInfoFromXml addInfo, boolean isRecoverActiveServer, final AsyncCallback<Boolean> callback) {
        this.callback = callback;
        this.addInfo = addInfo;
        this.componentContext = componentContext;
        setBodyBorder(false);

        setSize(670, 380);

        setLayout(new FitLayout());
        VerifyStateResultPanel verifyStateResultPanel = new VerifyStateResultPanel(componentContext, foundError, resultDocument,
                resultString);
        verifyStateResultPanel.ensureDebugId("69597512-1a18-4e6d-b758-134e5bbd00bc");
        add(verifyStateResultPanel);

        // Cancel matches no branch, so closing that way hides the window without ever calling the
        // callback; each of the other buttons reports TRUE.
        l = new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent ce) {
                VerifyStateResultDialog.this.hide();

                if (ce.getButton().getItemId().equalsIgnoreCase("ok")) {
                    callback.onSuccess(Boolean.TRUE);
                } else if (ce.getButton().getItemId().equalsIgnoreCase(MAKEMASTER_ACTIVE)) {
                    getAddInfo().setOptionType(ScenarioConstants.RecoverActiveServerOptionsType.MASTER_T);
                    callback.onSuccess(Boolean.TRUE);
                } else if (ce.getButton().getItemId().equalsIgnoreCase(MAKEREPLICA_ACTIVE)) {
                    getAddInfo().setOptionType(ScenarioConstants.RecoverActiveServerOptionsType.REPLICA_T);
                    callback.onSuccess(Boolean.TRUE);
                }
            }
        };

        if (!isRecoverActiveServer) {
            setHeadingHtml(this.componentContext.getUIMessages().importedRHA_ScenarioVerificationDialogTitle());
            if (!foundError) {
                Button okButton = new Button(componentContext.getUIMessages().importedRHA_BtnRunText(), l);
                okButton.ensureDebugId("eafe2579-c62f-4391-bd22-9d63147c5203");
                okButton.setItemId("ok");
                addButton(okButton);
            }
            Button cancelButton = new Button(componentContext.getUIMessages().credentialWindow_Cancel(), l);
            cancelButton.ensureDebugId("ce18a8d6-67f0-42b6-b1e1-11bf1eca0c43");
            cancelButton.setItemId("cancel");
            addButton(cancelButton);
        } else {
            setHeadingHtml(this.componentContext.getUIMessages().importedRHA_RecoverActiveServer());
            Button makeMasterActiveButton = new Button(componentContext.getUIMessages().importedRHA_BtnMakeMasterActiveText(), l);
            makeMasterActiveButton.ensureDebugId("b1b0f173-c25c-4310-a9e4-d877cfb6d002");
            makeMasterActiveButton.setItemId(MAKEMASTER_ACTIVE);
            // Disabled unless the master host, index 1, is found connected in the captured
            // statistics.
            makeMasterActiveButton.setEnabled(addInfo.isMakeMasterEnabled());
            addButton(makeMasterActiveButton);

            Button makeReplicaActiveButton = new Button(componentContext.getUIMessages().importedRHA_BtnMakeReplicaActiveText(), l);
            makeReplicaActiveButton.ensureDebugId("1479eb0d-d2b3-4244-b963-0976a9a41420");
            makeReplicaActiveButton.setItemId(MAKEREPLICA_ACTIVE);
            // For a replica index left at 0, this falls back on the switchover host state, as
            // traced in isConnected.
            makeReplicaActiveButton.setEnabled(addInfo.isMakeReplicaEnabled());
            addButton(makeReplicaActiveButton);

            Button cancelButton = new Button(componentContext.getUIMessages().credentialWindow_Cancel(), l);
            cancelButton.ensureDebugId("ff2a1bfc-48dd-4734-ab44-5ef0103cc7ab");
            cancelButton.setItemId("cancel");
            addButton(cancelButton);

            int totalButtonWidth = 0;
            // Each label is measured in its own button's font, because label lengths depend on the
            // UI messages.
            TextMetrics textMetrics = TextMetrics.get();
            textMetrics.bind(makeMasterActiveButton.getElement());
            totalButtonWidth = textMetrics.getWidth(componentContext.getUIMessages().importedRHA_BtnMakeMasterActiveText());
            textMetrics.bind(makeReplicaActiveButton.getElement());
            totalButtonWidth += textMetrics.getWidth(componentContext.getUIMessages().importedRHA_BtnMakeReplicaActiveText());
            textMetrics.bind(cancelButton.getElement());
            totalButtonWidth += textMetrics.getWidth(componentContext.getUIMessages().credentialWindow_Cancel());

            // add room for margins
            totalButtonWidth += 150;

            // The window grows only when the labels plus 150 pixels of margin exceed the default
            // 670; for example labels totaling 650 give 800, so the size becomes 800 by 480
            // through integer 3/5, while a total of 450 keeps 670 by 380.
            if (totalButtonWidth < 670) {
                // use default window width
                totalButtonWidth = 670;
            } else {
                // button text is wider than the default width, keep the width/height ratio unchanged
                setSize(totalButtonWidth, totalButtonWidth * 3 / 5);
            }
        }
    }

    AsyncCallback<Boolean> callback = null;
    /**
     * The object ActionVerifyState passed from getAddInfo, so setOptionType here updates the
     * caller's instance.
     */
    ActionVerifyState.AddInfoFromXml addInfo = null;

    /**
     * One listener shared by every button; it tells them apart only by item id.
     */
    SelectionListener<ButtonEvent> l;

    private ActionVerifyState.AddInfoFromXml getAddInfo() {
        return addInfo;
    }
}
