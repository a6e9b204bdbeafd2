/*
 * Modal window that collects a bookmark name and, for scenarios that are not P2V, a
 * volume-snapshot choice, then hands both back through the caller's callback. The constructor
 * keeps the callback, prefills the name with a localized text containing the current time, and
 * adds the buttons and description header; onRender builds the form body when the window is
 * rendered. OK validates the name, builds the XML request with getBookmarkText and reports
 * success. Cancel hides the window and reports success with isUserCancelled set, so this class
 * never calls the callback's onFailure.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.actions.bookmark;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Date;

public class ActionSetBookmarkDialog extends Window {
    /**
     * Value object passed back to the caller; message and bookmarkName keep their empty defaults
     * on cancel and are filled only on OK.
     */
    public static class SetBookmarkDialogResult{
        public SetBookmarkDialogResult(boolean isUserCancelled)
        {
            this.isUserCancelled = isUserCancelled;
        }
        
        public boolean isUserCancelled = false;
        public String message = ""; 
        public String bookmarkName = ""; 
    }
    
    /**
     * Shared between onRender, which places and prefills the field, and the OK listener, which
     * validates and reads it.
     */
    TextField<String> bookMarkName = new TextField<String>();
    AsyncCallback<SetBookmarkDialogResult> outerCallback = null;
    ComponentContext componentContext = null;    
    /**
     * Inverse of isP2v; it decides both whether the checkbox is added to the form and whether its
     * value reaches the request.
     */
    boolean toShowCheckBox = false;
    CheckBox makeVolumeSnapshotCheckBox = new CheckBox();
    /**
     * Starts as the prefilled default name and is overwritten with the entered name when OK is
     * pressed.
     */
    String booMarkNameMessage = "";
    
    public ActionSetBookmarkDialog(ComponentContext componentContext, boolean isP2v, AsyncCallback<SetBookmarkDialogResult> outerCallback) {
        this.componentContext = componentContext;  
        this.setHeadingHtml(componentContext.getUIMessages().importedRHA_MenuToolsSetRewindBookmark());
        this.toShowCheckBox = !isP2v;
        this.outerCallback = outerCallback;
        Date resultdate = new Date(); 
        // Pattern gives a month/day/year date with a 12-hour time and AM/PM marker, inserted into
        // the localized default name.
        DateTimeFormat dtf = DateTimeFormat.getFormat("MM/dd/yyyy h:mm:ss aaa");
        booMarkNameMessage = componentContext.getUIMessages().importedRHA_BookmarkNameText(dtf.format (resultdate).toString());
        addButtons();
        initTitlePanel();
    }
    
    private void initTitlePanel() {
        VerticalPanel titlePanel = new VerticalPanel();
        titlePanel.ensureDebugId("392cff1a-fb7f-481b-8cca-76f70616d6ea");
        titlePanel.addStyleName("wizardWindowTitlePanel");
        titlePanel.setVisible(true);

        Label descriptionLabel = new Label();  
        descriptionLabel.ensureDebugId("efcf7fbc-9317-48cb-afdf-b465f1af813f");
        descriptionLabel.setStyleName("wizardWindowDescription");
        descriptionLabel.setHtml(componentContext.getUIMessages().SetRewindBookmarkExplain());
        titlePanel.add(descriptionLabel);
        
        setTopComponent(titlePanel);
    }
    
    /**
     * Builds the bookmark request. Example: name a&b with makevs true gives <xo_rewind><bookmark
     * name="a&amp;b" makevs="True" /></xo_rewind>. makevs is unboxed, so it must not be null.
     */
    public static String getBookmarkText(String bookmarkName, Boolean makevs) {
       String xml = "<xo_rewind><bookmark name=\"" + escapeXmlAttribute(bookmarkName) + "\"";
       if (makevs) {
          xml += " makevs=\"True\" />" + "</xo_rewind>";
       }
       else {
           xml +=" />" + "</xo_rewind>";
       }
       return xml;
    }

    // Escapes characters that would otherwise break the quoted XML attribute value.
    private static String escapeXmlAttribute(String value) {
        // A null name comes back as null, which the string concatenation in getBookmarkText writes
        // out as the text null.
        if (value == null) {
            return null;
        }
        // The ampersand must be replaced first; otherwise the ampersands added by the later
        // replacements would be escaped again, turning < into &amp;lt; instead of &lt;.
        return value.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }
    
    @Override
    protected void onRender(Element parent, int pos) {
        super.onRender(parent, pos);
        FormPanel formPanel = new FormPanel();
        formPanel.ensureDebugId("ab223810-e490-49fc-90e6-3f2e4e01814c");
        formPanel.setBorders(false);
        formPanel.setBodyBorder(false);
        formPanel.setFrame(false);
        formPanel.setHeaderVisible(false);
        formPanel.setLayout(new BorderLayout());

        BorderLayoutData westData = new BorderLayoutData(Style.LayoutRegion.WEST, 50.0F, 30, 50);
        LayoutContainer iconPanel = new LayoutContainer();
       iconPanel.ensureDebugId("e86d2e03-9bdb-4e4e-8d22-c1a6ac98a489");
       VerticalPanel vPanel = new VerticalPanel();
        vPanel.ensureDebugId("07b95f09-dfe9-430a-b269-7e553f6e3892");
        vPanel.setLayout(new FitLayout());

        LabelField bookmarkLabel = new LabelField(componentContext.getUIMessages().importedRHA_BookmarkNameRequest());
        vPanel.add(bookmarkLabel);
        
        // Disallowing blanks makes validate() in the OK listener fail on an empty name, which
        // keeps the window open.
        bookMarkName.setAllowBlank(false);
        bookMarkName.setWidth(400);
        bookMarkName.setValue(booMarkNameMessage);
        vPanel.add(bookMarkName);
        
        LabelField bookmarkLabel2 = new LabelField("");
        vPanel.add(bookmarkLabel2);
        
        makeVolumeSnapshotCheckBox.setBoxLabel(componentContext.getUIMessages().importedRHA_MakeVSOnReplica());
        // The checkbox starts checked; when it is hidden for P2V scenarios the OK listener passes
        // false no matter what it holds.
        makeVolumeSnapshotCheckBox.setValue(true);
        if (this.toShowCheckBox) {
           vPanel.add(makeVolumeSnapshotCheckBox);
        }
        
        BorderLayoutData centerData = new BorderLayoutData(Style.LayoutRegion.CENTER);
        formPanel.add(vPanel, centerData);

        // Size and fit layout are applied here at render time, after the form body is built, so
        // the form fills the whole window.
        setSize(520, 257);
        setLayout(new FitLayout());
        add(formPanel);
    }
    
    private void onCancel() {
        hide();
    }
    
    private void addButtons() {
        Button okButton = new Button(componentContext.getUIMessages().ButtonOK());
        okButton.ensureDebugId("3965b70a-bd6e-42f0-8ff5-281bcf46b63c");
        okButton.addSelectionListener(new SelectionListener<ButtonEvent>(){
            @Override
            public void componentSelected(ButtonEvent ce) {
                 // A failed validation leaves the window open and calls no callback, so the user
                 // can correct the name.
                 if (!bookMarkName.validate()) {
                       return;
                  }
                
                booMarkNameMessage = bookMarkName.getValue();
                
                SetBookmarkDialogResult result = new SetBookmarkDialogResult(false);
                result.bookmarkName = bookMarkName.getValue();
                // Example: for a P2V scenario toShowCheckBox is false, so makevs is false and the
                // request carries no makevs attribute; otherwise the checkbox value decides it.
                result.message = ActionSetBookmarkDialog.getBookmarkText(booMarkNameMessage, toShowCheckBox ? makeVolumeSnapshotCheckBox.getValue()
                       : false);
                // The callback runs before hide(), so the caller's service call and progress bar
                // start while this window is still visible.
                outerCallback.onSuccess(result);
                hide();
            }
        });
        okButton.focus();

        Button cancelButton = new Button(componentContext.getUIMessages().ButtonCancel());
        cancelButton.ensureDebugId("1b3bb3bf-83ad-4b71-9ab1-ce9e2ff349f1");
        cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>(){
        	@Override
            public void componentSelected(ButtonEvent ce) {
               onCancel();
               // The window is hidden first, then the cancel is reported as a success result with
               // the cancelled flag set.
               outerCallback.onSuccess(new SetBookmarkDialogResult(true));
            }
        });

        addButton(okButton);
        addButton(cancelButton);

        setButtonAlign(Style.HorizontalAlignment.RIGHT);

    }
}
