/*
 * Modal dialog that shows a list of host names as one comma-separated line. Callers add names to
 * the list returned by getHostList and then call show. show sets the heading, size, content,
 * buttons and host text in that order before displaying the dialog. The OK button hides the
 * dialog.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.remoteinstall;

import com.ca.arcserve.edge.app.base.ui.client.controls.gridpanel.GridPanel;
import com.ca.arcserve.edge.app.base.ui.client.controls.gridpanel.GridPanelCell;
import com.ca.arcserve.edge.app.base.ui.client.controls.gridpanel.GridPanelRow;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;

import java.util.ArrayList;
import java.util.List;

class AddHostsResultDialogBox extends Dialog
{	
	/**
	 * Lets the anonymous button listener call hide on the dialog.
	 */
	private AddHostsResultDialogBox outerThis = this;
	private UIMessages uiMessages;
	/**
	 * Read only in initData during show, so names added after show appear only on the next show.
	 */
	private List<String> hostList;
	private Html hostListHtml;
	
	public AddHostsResultDialogBox(UIMessages uiMessages)
	{
		this.uiMessages = uiMessages;
		this.hostList = new ArrayList<String>();
		// Stays null until initContent creates it; initData writes into it, so initContent must
		// run first.
		this.hostListHtml = null;
	}
	
	@Override
	public void show()
	{
		// Set the heading
		setHeadingHtml(uiMessages.remoteInstall_AddHostsResultDialogBox_Caption());
		
		// initContent must precede initData because it creates the hostListHtml widget that
		// initData fills.
		configureForm();
		initContent();
		initButtons();
		initData();
		super.show();
	}
	
	private void configureForm()
	{
		// Fixed 480 by 200 size, modal and not resizable.
		this.setWidth(480);
		this.setHeight(200);
		this.setModal(true);
		this.setResizable(false);
	}
	
	/**
	 * Gives every text element in the dialog the same 11-pixel font.
	 */
	private Html createHtml(String htmlContent)
	{
		Html html = new Html(htmlContent);
		html.setStyleAttribute("font-size", "11px");
		
		return html;
	}

	private void initContent()
	{
		hostListHtml = createHtml("");
		// Host list.
		hostListHtml.setStyleAttribute("padding", "3px 5px");
		hostListHtml.setBorders(true);
		
		// Main panel.
		LayoutContainer panel = new LayoutContainer();
		panel.ensureDebugId("472fb0c8-2340-4693-aeda-ccfae260f977");
		panel.setStyleAttribute("background", "#ffffff");
		panel.setStyleAttribute("padding", "15px 18px");
		panel.setLayout(new FitLayout());
		
		// Main grid.
		GridPanel gridPanel = new GridPanel();
		gridPanel.ensureDebugId("d3c0d530-9bb7-46e9-8286-78086727ed8d");
		gridPanel.setPanelWidth(new GridPanel.Size(100, GridPanel.SizeUnit.Percent));
		gridPanel.setWidth("100%");
		gridPanel.setPanelHeight(new GridPanel.Size(100, GridPanel.SizeUnit.Percent));
		
		GridPanelRow row = new GridPanelRow();
		row.setHeight(new GridPanel.Size(1, GridPanel.SizeUnit.Pixel));
		row.getCells().add(new GridPanelCell(createHtml(uiMessages.remoteInstall_AddHostsResultDialogBox_Description())));
		gridPanel.getRows().add(row);
		
		row = new GridPanelRow();
		// An empty 10-pixel row separates the description from the host list.
		row.setHeight(new GridPanel.Size(10, GridPanel.SizeUnit.Pixel));
		row.getCells().add(new GridPanelCell());
		gridPanel.getRows().add(row);
		
		row = new GridPanelRow();
		// The last row holds the bordered host list widget.
		row.getCells().add(new GridPanelCell(hostListHtml, true, true));
		gridPanel.getRows().add(row);
		
		panel.add(gridPanel);

		// Dialog content.
		this.setLayout(new FitLayout());
		this.add(panel);
	}

	private void initButtons() 
	{
		ButtonBar buttonBar = this.getButtonBar();
		// Clear current buttons.
		buttonBar.removeAll();
		
		Button button = new Button(uiMessages.button_OK());
		button.ensureDebugId("a21ebc5c-a46d-4bf2-9afc-e7b110864e8e");
		button.addListener(Events.Select, new Listener<ButtonEvent>() 
		{
			public void handleEvent(ButtonEvent be) 
			{
				outerThis.hide();
			}
		});
		buttonBar.add(button);
		
		button = new Button(uiMessages.button_Help());
		button.ensureDebugId("fed3be82-ecab-47bd-a4bc-5d878ed923c1");
		button.addListener(Events.Select, new Listener<ButtonEvent>() 
		{
			public void handleEvent(ButtonEvent be) 
			{
			}
		});
		buttonBar.add(button);
	}
	
	private void initData()
	{
		StringBuilder strBuilder = new StringBuilder();
		
		// The counter puts a separator before every name except the first: ["a","b","c"] becomes
		// "a, b, c", and an empty list gives an empty string.
		int index = 0;
		for (String hostName : hostList)
		{
			if (index > 0)
			{
				strBuilder.append(", ");
			}
			
			// Each name is encoded before being set as HTML.
			strBuilder.append(Format.htmlEncode(hostName));
			index++;
		}
		
		hostListHtml.setHtml(strBuilder.toString());
	}
	
	/**
	 * Returns the internal list itself, not a copy, so callers fill the dialog by adding to it.
	 */
	public List<String> getHostList()
	{
		return hostList;
	}
}
