/*
 * Shows a modal, resizable dialog of fixed starting size with a heading and a message body, built
 * in two stages: the constructor sets window options and the button bar, while onRender builds the
 * body when the window is rendered. The body is a horizontal row of an error icon and a
 * scrollable, fitted panel holding the message as sanitized HTML. Selecting OK hides the window.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.miscdialogs;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.FlowData;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.google.gwt.safehtml.shared.SimpleHtmlSanitizer;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Image;

public class MessageBoxEx extends Window
{
	ComponentContext componentContext;
	String messages;

	public MessageBoxEx(ComponentContext componentContext, String title, String messages)
	{
		this.componentContext = componentContext;
		// Kept as a field because the text is only used later, in onRender.
		this.messages = messages;
		setHeadingHtml(title);
		setLayout(new FitLayout());
		setBodyBorder(true);
		setBorders(true);
		setResizable(true);
		setModal(true);
		setSize(460, 255);
		// Needs componentContext already assigned, since addButtons reads its UI message strings.
		addButtons();
	}
	
	protected void onRender(Element parent, int pos)
	{
		super.onRender(parent, pos);
		LayoutContainer c = new LayoutContainer();
		c.ensureDebugId("c3d6dcef-5aad-4493-b274-4c1d53f90646");
		c.setLayout(new RowLayout(Style.Orientation.HORIZONTAL));
		c.setSize(440, 260);
		c.setBorders(false);
		c.setStyleAttribute("background-color", "rgb(201, 213, 228)");
		Image icon = new Image();
		icon.ensureDebugId("54be2638-dac1-48bb-9ad1-af6e873db7f1");
		icon.setUrl("images/default/window/icon-error.gif");
		// RowData of -1 keeps the icon at its own width and height in the row.
		c.add(icon, new RowData(-1D, -1D, new Margins(5, 5, 5, 5)));
		LayoutContainer vPanel = new LayoutContainer();
		vPanel.ensureDebugId("0dca1eaa-144b-44a3-8789-58c2e45351fe");
		vPanel.setLayout(new FitLayout());
		vPanel.setScrollMode(Style.Scroll.AUTO);
		Html txtArea = new Html();
		txtArea.setStyleAttribute("background-color", "transparent");
		
		// String.valueOf turns a null message into the text "null" rather than failing, and the
		// sanitizer escapes markup it does not allow before the text is wrapped in a span.
		txtArea.setHtml("<span>" + SimpleHtmlSanitizer.sanitizeHtml(String.valueOf(messages)).asString() + "</span>");
		
		vPanel.add(txtArea);
		// RowData of 1.0 lets the text panel take all width and height left after the icon.
		c.add(vPanel, new RowData(1.0D, 1.0D, new Margins(10, 5, 5, 10)));
		c.setMonitorWindowResize(true);
		add(c, new FlowData(3));
	}

	

	private void onCancel()
	{
          hide();
	}

	private void addButtons()
	{
		Button okButton = new Button(componentContext.getUIMessages().ButtonOK());
		okButton.ensureDebugId("0206d336-d80b-4267-9e29-46e4615725fb");
		okButton.addSelectionListener(new SelectionListener<ButtonEvent>()
		{
			public void componentSelected(ButtonEvent ce)
			{
				hide();
			}
		});
		Button cancelButton = new Button(componentContext.getUIMessages().ButtonCancel());
		cancelButton.ensureDebugId("fbbccb39-2053-4608-b6ac-b4f0ce22093e");
		cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>()
		{
			public void componentSelected(ButtonEvent ce)
			{
				onCancel();
			}
		});
		addButton(okButton);
		setButtonAlign(Style.HorizontalAlignment.CENTER);
	}
}
