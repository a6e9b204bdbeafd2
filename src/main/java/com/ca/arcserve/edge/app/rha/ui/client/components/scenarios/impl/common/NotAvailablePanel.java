/*
 * Shows one text message centred in the available space. setMessage replaces the text and runs
 * layout again so the new text is centred.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common;

import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.layout.CenterLayout;

public class NotAvailablePanel extends LayoutContainer
{
	private Text messageText;

	public NotAvailablePanel()
	{
		setLayout(new CenterLayout());

		messageText = new Text();
		add(messageText);
	}

	public void setMessage(String message)
	{
		messageText.setText(message);
		layout();
	}
}
