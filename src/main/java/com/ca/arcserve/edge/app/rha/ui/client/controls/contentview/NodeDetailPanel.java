/*
 * Builds a collapsible panel that wraps one widget. Clicking its title toggles it, an icon shows
 * whether it is open or closed, and an optional status icon appears in the header. It starts
 * collapsed. Expand and collapse listeners swap the disclosure icon, and an expand also lays out
 * the children again.
 */
package com.ca.arcserve.edge.app.rha.ui.client.controls.contentview;

import com.ca.arcflash.ui.client.coldstandby.DisclourePanelImageBundles;
import com.ca.arcserve.edge.app.base.ui.client.components.node.ComponentNode;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.WidgetComponent;
import com.extjs.gxt.ui.client.widget.layout.FitData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

public class NodeDetailPanel extends ContentPanel
{
	private static final DisclourePanelImageBundles	IMAGES	= GWT.create(DisclourePanelImageBundles.class);

	private Image									statusImage;

	public enum Status
	{
		/**
		 * setStatus switches on the constant itself, so these numbers do not affect which icon is
		 * shown.
		 */
		None(-1), Ok(0), Warning(1), Error(2);

		private int	value;

		Status(int value)
		{
			this.value = value;
		}

		public int getValue()
		{
			return this.value;
		}

	}

	public NodeDetailPanel(String title, Widget options)
	{
		super();
		setAutoHeight(true);
		setLayout(new FitLayout());
		// The wrapped widget fills the panel, with margin values 6, 0, 0, 6.
		add(options, new FitData(6, 0, 0, 6));
		setHeadingHtml(title);
		setCollapsible(true);
		setTitleCollapse(true);
		setAnimCollapse(false);
		// The collapse tool is hidden, so clicking the title is the only built-in way to toggle.
		setHideCollapseTool(true);
		setExpanded(false);
		setBodyBorder(false);
		setIcon(IMAGES.disclosurePanelOpen());

		statusImage = new Image();
		statusImage.ensureDebugId("85e8d05d-1982-427c-954d-6097e3ae8e04");//$NON-NLS-1$
		statusImage.setVisible(false);
		// The status image sits among the header tools and stays hidden until setStatus is given
		// Ok, Warning or Error.
		getHeader().addTool(new WidgetComponent(statusImage));
		
		addListener(Events.Expand, new Listener<BaseEvent>()
		{
			
			@Override
			public void handleEvent(BaseEvent be)
			{
				setIcon(IMAGES.disclosurePanelOpen());
				// Re-lays out the children after expanding so content added while collapsed is
				// sized.
				layout(true);
			}
			
		});

		addListener(Events.Collapse, new Listener<BaseEvent>()
		{
			
			@Override
			public void handleEvent(BaseEvent be)
			{
				setIcon(IMAGES.disclosurePanelClosed());
			}
		});
	}
	
	public void setStatus(Status status)
	{
		// status must be non-null; a switch on a null enum throws NullPointerException. None and
		// any other value hide the icon.
		switch (status)
		{
			case Ok:
				statusImage.setResource(ComponentNode.getImagebundles().status_okay_16x16());
				statusImage.setVisible(true);
				break;
			case Warning:
				statusImage.setResource(ComponentNode.getImagebundles().status_warning_16x16());
				statusImage.setVisible(true);
				break;
			case Error:
				statusImage.setResource(ComponentNode.getImagebundles().status_failed_16x16());
				statusImage.setVisible(true);
				break;
			case None:
			default:
				statusImage.setVisible(false);
		}
	}
}
