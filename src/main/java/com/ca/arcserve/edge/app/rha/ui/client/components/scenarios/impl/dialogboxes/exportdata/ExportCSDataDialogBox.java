package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.exportdata;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.google.gwt.user.client.ui.Widget;

/**
 * Modal dialog that confirms and runs an export for one control service, reporting failure in a
 * message box.
 */
public class ExportCSDataDialogBox extends Dialog {
    private ExportCSDataDialogBox dialogBox = this; // self reference used by the anonymous listeners
    
    private ComponentContext componentContext;
    private ControlServiceId controlServiceId;
    private LayoutContainer contentPanel;

    private Button exportButton;
    private Button cancelButton;
    
    public ExportCSDataDialogBox(ComponentContext context, ControlServiceId csId) {
        componentContext = context;
        controlServiceId = csId;
        contentPanel = null;
        initUI();
    }
    
    private void initUI() {
        setHeadingHtml(componentContext.getUIMessages().exportCSDataDialog_Caption());
        setWidth(600);
        setAutoHeight(true);
        setModal(true);
        
        LayoutContainer panel = new LayoutContainer();
        panel.ensureDebugId("298a57ab-3df2-411e-95f5-cc19e7761cf7");
        panel.setAutoHeight(true);
        
        String confirmMessage = componentContext.getUIMessages().exportCSDataDialog_Message_Confirm();
        // Double newlines are replaced before single ones, so a blank line becomes a paragraph
        // break instead of two <br>. For example, "A\n\nB\nC" becomes
        // "<p>A</p><br></p>B<br>C</p>".
        confirmMessage = confirmMessage.replace("\n\n", "</p><br></p>");
        confirmMessage = confirmMessage.replace("\n", "<br>");
        confirmMessage = "<p>" + confirmMessage + "</p>";
        
        // exportData finds the iframe by the id "exportIFrame", so that id must stay the same in
        // both places.
        Html html = new Html(
            "<div style=\"background: #ffffff; padding: 15px 18px;\">" +
            confirmMessage + 
            "</div>" +
            "<iframe id=\"exportIFrame\" width=\"400\" height=\"100\" frameborder=\"0\" style=\"display: none;\"></iframe>"
        );
        panel.add((Widget) html);
        
        this.add(panel);        
        contentPanel = panel;
        
        initButtons();

    }    
    
    private void initButtons() {        
        ButtonBar buttonBar = this.getButtonBar();
        // Clears the dialog's default buttons so that only Export, Close and Help appear.
        buttonBar.removeAll();
        
        Button button;
        
        button = new Button();
        button.ensureDebugId("89b62588-f673-4ed8-b75d-b10ce64fa5bb");
        button.setText(componentContext.getUIMessages().exportCSDataDialog_Button_Export());
        button.addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent ce) {
                // Only the numeric id reaches the export request.
                dialogBox.exportData(dialogBox, dialogBox.controlServiceId.getId());
            }
        });
        buttonBar.add(button);
        exportButton = button;
        
        button = new Button();
        button.ensureDebugId("8243ec70-d9a0-4323-a6c0-4e8a39edb91a");
        button.setText(componentContext.getUIMessages().exportCSDataDialog_Button_Close());
        button.setItemId("cancel");
        button.addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent ce) {
                dialogBox.hide();
            }
        });
        buttonBar.add(button);
        cancelButton = button;
        
        button = new Button();
        button.ensureDebugId("02cb7252-8d7d-4f56-9dfe-eb2298af0b2a");
        button.setText(componentContext.getUIMessages().button_Help());
        button.addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent ce) {
            }
        });
        buttonBar.add(button);
    }
    
    /**
     * Points the hidden iframe at ExportService with the id, then polls every 10 ms until the
     * iframe body evaluates to an object with a non-null result, or the frame has loaded without
     * one, which is shown as an error. Export and Close stay disabled
     * from the start of the request until a result arrives. "Success" re-enables them and hides
     * the dialog; any other result re-enables them and shows the error code.
     */
    private native void exportData(ExportCSDataDialogBox dialog, int controlServiceId) /*-{
        var exportURL = $wnd.getWebServiceUrl() + "/" + "ExportService?Action=Export&ControlServiceId=" + controlServiceId;       
        var exportIFrame = $doc.getElementById("exportIFrame");
        // Drops the result of an earlier export from this frame, so the poll waits for the new one.
        exportIFrame.contentWindow.document.body.innerHTML = "";
        var exportLoaded = false;
        exportIFrame.onload = function() { exportLoaded = true; };
        exportIFrame.src = exportURL;
       
        function checkExportCompleted() {
            // Until a result arrives the body is empty or a page, which is not an object: poll on
            // while the frame is still loading.
            var exportCSDataObject = {};
            try { exportCSDataObject = eval("(" + exportIFrame.contentWindow.document.body.innerHTML + ")"); } catch (e) {}
            if (exportCSDataObject.result != null) {
                if (exportCSDataObject.result == "Success") {
                    dialog.@com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.exportdata.ExportCSDataDialogBox::enableButtons(Z)(true);
                    dialog.@com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.exportdata.ExportCSDataDialogBox::hide()();
                } else  {
                    var errorCode = exportCSDataObject.errorCode;
                    dialog.@com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.exportdata.ExportCSDataDialogBox::enableButtons(Z)(true);
                    dialog.@com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.exportdata.ExportCSDataDialogBox::onExportingError(Ljava/lang/String;)(errorCode);
                }
            } else if (exportLoaded) {
                dialog.@com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.exportdata.ExportCSDataDialogBox::enableButtons(Z)(true);
                dialog.@com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.exportdata.ExportCSDataDialogBox::onExportingError(Ljava/lang/String;)("");
            } else {
                setTimeout(checkExportCompleted, 10);
            }           
        };
        setTimeout(checkExportCompleted, 10);
        
        dialog.@com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.exportdata.ExportCSDataDialogBox::enableButtons(Z)(false);
    }-*/;
    
    private void onExportingError(String errorCode) {
        MessageBox messageBox = new MessageBox();
        messageBox.setTitleHtml(this.getHeadingHtml());
        messageBox.setMessage(getMessageByErrorCode(errorCode));
        messageBox.setIcon(MessageBox.ERROR);
        messageBox.show();
    }
    
    /**
     * Maps the server's exception name to a localized message. Unknown codes are passed into the
     * generic message. errorCode must not be null, because equals is called on it.
     */
    private String getMessageByErrorCode(String errorCode) {
        if (errorCode.equals("InvalidControlServiceIdException")) {
            return componentContext.getUIMessages().exportCSDataDialog_Message_InvalidControlServiceId();
        } else if (errorCode.equals("NotLoggedInException")) {
            return componentContext.getUIMessages().exportCSDataDialog_Message_NotLoggedIn();
        } else {
            return componentContext.getUIMessages().exportCSDataDialog_Message_UnknownError(errorCode);
        }
    }
    
    /**
     * Toggles Export and Close together; Help is never disabled here.
     */
    private void enableButtons(boolean enable) {
        exportButton.setEnabled(enable);
        cancelButton.setEnabled(enable);        
    }
    
}
