/*
 * Event about a change in a property tree, whose kind is fixed by the constructor used. The
 * four-argument form makes an ExpandOrCollapse request aimed at one ScenarioPropertyControl,
 * carrying the tree view, the model and the expand flag. The no-argument form makes a
 * PropertyNeedSave event with no payload. JustNotice is only the field default, since both
 * constructors overwrite it.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents;

import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.controllers.ScenarioPropertyControl;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyModel;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.detailsview.propertytree.PropertyTreeView;

public class CurrentPropertyChangedEvent extends IEventCenter.BaseEvent {

	public static enum ChangeActionType {
		ExpandOrCollapse, PropertyNeedSave, JustNotice
	}

	private ChangeActionType actionType = ChangeActionType.JustNotice;

	private PropertyModel selectedPropertyModel = null;
	private PropertyTreeView selectedPropertyTreeView = null;
	/**
	 * Read through wantExpand. It is set only by the ExpandOrCollapse constructor and stays false
	 * for PropertyNeedSave events.
	 */
	private boolean wantExpandVsCollapse = false;
	private ScenarioPropertyControl controllerTargeted;

	public CurrentPropertyChangedEvent(PropertyTreeView propertyTreeView,
			PropertyModel propertyModel, boolean wantExpand,
			ScenarioPropertyControl controllerTargeted) {

		setSelectedPropertyModel(propertyModel);
		setPropertyTreeView(propertyTreeView);
		this.wantExpandVsCollapse = wantExpand;
		this.actionType = ChangeActionType.ExpandOrCollapse;
		this.controllerTargeted = controllerTargeted;

	}

	/**
	 * Leaves the model, tree view and target controller null.
	 */
	public CurrentPropertyChangedEvent() {
		this.actionType = ChangeActionType.PropertyNeedSave;

	}

	public ChangeActionType getActionType() {
		return this.actionType;
	}

	public PropertyModel getSelectedPropertyModel() {
		return selectedPropertyModel;
	}

	public void setSelectedPropertyModel(PropertyModel selectedPropertyModel) {
		this.selectedPropertyModel = selectedPropertyModel;
	}

	public PropertyTreeView getPropertyTreeView() {
		return selectedPropertyTreeView;
	}

	public void setPropertyTreeView(PropertyTreeView selectedPropertyTreeView) {
		this.selectedPropertyTreeView = selectedPropertyTreeView;
	}

	public boolean wantExpand() {
		return this.wantExpandVsCollapse;
	}

	public ScenarioPropertyControl getControllerTargeted() {
		return controllerTargeted;
	}

	/**
	 * True only for ExpandOrCollapse events whose target is the very same controller instance,
	 * compared by reference. So a controller passes over requests aimed at other controllers and
	 * all PropertyNeedSave events.
	 */
	public boolean isToMyController(ScenarioPropertyControl myContoller)
	{
		if (this.getActionType() == ChangeActionType.ExpandOrCollapse
				&& this.getControllerTargeted() == myContoller)
			return true;
		return false;
	}

}
