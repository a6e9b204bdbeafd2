/*
 * A hidden horizontal bar that holds a warning image and a label; calling setText makes it visible
 * with the given message.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Label;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.Image;

public class AlterMessageWidget extends HorizontalPanel
{
	private Label alertLabel = new Label();						// pop-up alert message
	private Image alertImage;									// pop-up alert message image
	
	public AlterMessageWidget(ComponentContext componentContext) {
		// Takes 15% of its parent's height even while empty.
		this.setHeight("15%");
		alertImage = AbstractImagePrototype.create(componentContext.getUIImages().warning()).createImage();
		this.add(alertImage);
		this.add(alertLabel);
		this.setVisible(false);		
	}
	
	
	/**
	 * Set Text
	 */
	public void setText(String alertMessages) {
		// Shows the bar on every call, and the message is set as HTML, so any markup in it is
		// rendered. Nothing in this class hides the bar again.
		this.setVisible(true);	
		alertLabel.setHtml(alertMessages);
	}
	
}
