/*
 * Wraps one ScenarioStatisticsPanel, built from the given component context, in a layout container
 * whose FitLayout stretches that panel to fill the container's whole area.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.portals;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.scenariostatistics.ScenarioStatisticsPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;

public class ScenarioStatisticsPortal extends LayoutContainer{
	
	public ScenarioStatisticsPortal(ComponentContext componentContext){
		this.add(new ScenarioStatisticsPanel(componentContext));
		setLayout(new FitLayout());		
	}	
}
