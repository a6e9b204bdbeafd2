package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents;

import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;

// Marks that the detail tab has changed.
public class DetailTabPanelChangedEvent extends IEventCenter.BaseEvent{

}
