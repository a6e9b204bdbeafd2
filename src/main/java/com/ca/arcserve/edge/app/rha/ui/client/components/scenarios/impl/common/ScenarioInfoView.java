/*
 * Serves as a bordered base panel for details of the current scenario; subclasses change it by
 * overriding the protected hooks. The constructor registers the view with the ComponentContext as
 * an event listener. Content is built only at render time, when the panel, layout and scroll mode
 * come from the hooks and refreshScenarioInfo receives the current scenario. onEvent passes only
 * CurrentHostChangedEvent on to onHostChangedEvent.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common;

import com.ca.arcserve.edge.app.rha.ui.client.common.IEventCenter;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.uievents.CurrentHostChangedEvent;
import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioBriefInfo;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.Layout;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.layout.FlowLayout;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Widget;

/**
 * This class provide base implementation of information view
 */
public class ScenarioInfoView extends LayoutContainer implements IEventCenter.IEventSubscriber
{
	protected ComponentContext componentContext;
	private Widget infoPanel;
	private Text placeHolderText;

	public ScenarioInfoView(ComponentContext componentContext)
	{
		this.componentContext = componentContext;

		placeHolderText = new Text("Placeholder for scenario information.");
		setBorders(true);
		componentContext.registerEventListener(this);
	}

	/**
	 * Get the info panel
	 * @return
	 */
	protected Widget getInfoPanel()
	{
		return placeHolderText;
	}

	/**
	 * Get the info layout
	 * @return
	 */
	protected Layout getInfoLayout()
	{
		return new FlowLayout();
	}

	/**
	 * Get the info scroll mode
	 * @return
	 */
	protected Style.Scroll getInfoScrollMode()
	{
		return Style.Scroll.AUTOY;
	}

	@Override
	protected void onRender(Element parent, int index)
	{
		super.onRender(parent, index);
		// The panel is fetched from getInfoPanel only while none is cached.
		if (null == infoPanel)
		{
			infoPanel = getInfoPanel();
		}
		setLayout(getInfoLayout());
		setScrollMode(getInfoScrollMode());
		add(infoPanel);
		// Fills the view as soon as the panel is added; the current scenario may be null when none
		// is selected.
		refreshScenarioInfo(componentContext.getCurrentScenario());
	}

	/**
	 * Does nothing by default; subclasses override it to react to host changes.
	 */
	protected void onHostChangedEvent(IEventCenter.BaseEvent event, Object publisher)
	{
	}

	/**
	 * Implement to show the information of current selected scenario
	 * @param scenario
	 */
	protected void refreshScenarioInfo(ScenarioBriefInfo scenario)
	{
		String scenarioName = (scenario == null ? "" : scenario.getName());
		// The base view only clears the placeholder; overrides get null when no scenario is
		// current.
		placeHolderText.setText("");
	}

	@Override
	public void onEvent(IEventCenter.BaseEvent event, Object publisher)
	{
		if (event instanceof CurrentHostChangedEvent)
		{
			onHostChangedEvent(event, publisher);
		}
	}
}
