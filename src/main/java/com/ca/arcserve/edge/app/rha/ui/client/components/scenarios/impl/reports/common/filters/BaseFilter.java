/*
 * Supplies the shared layout and bookkeeping for report filters. A label, a 10px spacer and a slot
 * for an editor widget sit in one horizontal row, and subclasses place their concrete field in
 * that slot with setEditor. Value changes are broadcast through a private event center:
 * subscribers register through the IFilter methods, and subclasses call publishValueChangedEvent
 * once a new value is confirmed. The plain label text is kept apart from the displayed label so
 * the change marker can be added and removed. reset writes the default back through setValue, so a
 * subclass override of setValue decides what reset does.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.common.filters;

import com.ca.arcserve.edge.app.rha.ui.client.common.EventCenterImpl;
import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.reports.interfaces.IFilter;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.google.gwt.user.client.ui.Widget;

public abstract class BaseFilter<T> extends LayoutContainer implements IFilter<T> {
    private UIMessages      uiMessages;

    /**
     * Back the IFilter value accessors; both stay null until something sets them.
     */
    private T               defaultValue;
    private T               value;

    /**
     * Unmarked label text; markAsUnchanged restores the label from here, so it has to be set
     * through setLabel to stay in sync.
     */
    private String          labelText;
    private LabelField      label;
    private LayoutContainer editorContainer;
    private Component       editor;

    private IEventCenter    eventCenter;

    public BaseFilter(UIMessages uiMessages) {
        super();

        this.uiMessages = uiMessages;

        defaultValue = null;

        labelText = "";
        label = new LabelField();

        editorContainer = new LayoutContainer();
        editor = null;

        // create own layout
        TableData spaceLayoutData = new TableData(Style.HorizontalAlignment.LEFT, Style.VerticalAlignment.MIDDLE);
        // An empty Text in a fixed 10px column gives the gap between the label and the editor.
        spaceLayoutData.setWidth("10px");

        HorizontalPanel panel = new HorizontalPanel();
        panel.add(label, new TableData(Style.HorizontalAlignment.LEFT, Style.VerticalAlignment.MIDDLE));
        panel.add(new Text(), spaceLayoutData);
        panel.add(editorContainer, new TableData(Style.HorizontalAlignment.LEFT, Style.VerticalAlignment.MIDDLE));
        add(panel);
        
        eventCenter = new EventCenterImpl();
    }

    public UIMessages getUIMessages() {
        return uiMessages;
    }

    // //////////////////////////////////////////////////////////////////////////
    // IFilter
    // //////////////////////////////////////////////////////////////////////////

    @Override
    public Widget getWidget() {
        return this;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    @Override
    public void setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getLabel() {
        // Returns the displayed text, so while the filter is marked as changed the result carries
        // the "* " prefix.
        return String.valueOf(label.getValue());
    }

    public void setLabel(String labelText) {
        this.labelText = labelText;
        label.setValue(labelText);
    }

    public Component getEditor() {
        return editor;
    }

    protected void setEditor(Component editor) {
        this.editor = editor;

        // Clearing the slot first makes a second setEditor call replace the editor instead of
        // adding another one; layout() then renders the new child.
        editorContainer.removeAll();
        editorContainer.add((Widget)editor);
        editorContainer.layout();
    }

    @Override
    public void reset() {
        setValue(getDefaultValue());
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public void markAsChanged() {
        // Needs setEditor to have been called, since editor is null until then. For example, the
        // label "Host" becomes "* Host", and both it and the editor turn bold.
        label.setValue("* " + labelText);

        label.setStyleAttribute("font-weight", "bold");
        editor.setStyleAttribute("font-weight", "bold");
    }

    @Override
    public void markAsUnchanged() {
        label.setValue(labelText);

        label.setStyleAttribute("font-weight", "normal");
        editor.setStyleAttribute("font-weight", "normal");
    }

    @Override
    public void registerEventListener(IEventCenter.IEventSubscriber eventSubscriber) {
        eventCenter.registerEventListener(eventSubscriber);
    }
    
    @Override
    public void unregisterEventListener(IEventCenter.IEventSubscriber eventSubscriber) {
        eventCenter.unregisterEventListener(eventSubscriber);
    }
    
    /**
     * Subclasses should fire this event when subs-value is changed.
     */
    protected void publishValueChangedEvent() {
        // This filter is passed as the publisher, so subscribers can tell which filter changed.
        eventCenter.publishEvent(new FilterValueChangedEvent(), this);
    }
}
