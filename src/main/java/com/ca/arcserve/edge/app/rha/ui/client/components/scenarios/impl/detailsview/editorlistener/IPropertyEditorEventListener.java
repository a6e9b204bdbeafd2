package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.editorlistener;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;
import com.extjs.gxt.ui.client.widget.form.Field;

/**
 * Hooks the property tree calls around editing a property. The pre and post steps convert between
 * the value business logic uses and the value shown in the UI.
 */
public interface IPropertyEditorEventListener {

	/**
	 * Returns the editor field to use for the property about to be edited.
	 */
	public Field<? extends Object> onBeforeEdit(PropertyTreeView sender,
			PropertyTreeView.PropertyEditorEvent model);

	/**
	 * Called once editing of the property ends.
	 */
	public void onCompleteEdit(PropertyTreeView sender,
			PropertyTreeView.PropertyEditorEvent model);

	/**
	 * 
	 * @param sender
	 * @param model
	 * @return the process value(real value used in business logic). Shall not return "null", at this stage "null" usually means fail to get correct value
	 */
	public Object preProcessValue(PropertyTreeView sender,
			PropertyTreeView.PropertyEditorEvent model);

	/**
	 * 
	 * @param sender
	 * @param model
	 * @return the process value(real value used in UI). Shall not return "null", at this stage "null" usually means fail to get correct value
	 */
	public Object postProcessValue(PropertyTreeView sender,
			PropertyTreeView.PropertyEditorEvent model);

	/**
	 * 
	 * @param sender
	 * @param model
	 * @return return true if the treegrid view should update
	 */
	public boolean onExpandPropertyUpdate(PropertyTreeView sender, PropertyModel model);
	
	/**
	 * 
	 * @param sender
	 * @param model
	 * @return return true if the treegrid view should update
	 */
	public boolean onPropertyUpdate(PropertyTreeView sender, PropertyModel model);
	
}
