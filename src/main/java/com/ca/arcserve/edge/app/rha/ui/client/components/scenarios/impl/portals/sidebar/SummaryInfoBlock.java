/*
 * Base sidebar block that holds the component context and a localizer built from it. It also
 * supplies the DetailProperty pair type and two HTML helpers. A subclass fills a list of
 * DetailProperty, passes it to generatePropertyList, wraps the result with mergeOuterTable and
 * adds it to the content panel as Html.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.portals.sidebar;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.ComponentContext;
import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common.ScenarioDataLocalizer;
import com.ca.arcserve.edge.app.rha.ui.client.controls.contentview.BaseInfoBlockContent;
import com.ca.arcserve.edge.app.rha.ui.client.controls.contentview.interfaces.IInfoBlockContent;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.layout.FlowLayout;

import java.util.List;

public class SummaryInfoBlock extends BaseInfoBlockContent
{

	/**
	 * Inner name/value pair; display order comes from the list it is stored in, not from the pair.
	 */
	class DetailProperty
	{
		private String name;
		private String value;

		public DetailProperty(String name, String value)
		{
			this.name = name;
			this.value = value;
		}

		public String getName()
		{
			return this.name;
		}

		public String getValue()
		{
			return this.value;
		}
	}

	protected ComponentContext componentContext = null;
	protected ScenarioDataLocalizer scenarioDataLocalizer;

	public SummaryInfoBlock(ComponentContext componentContext)
	{
		this.componentContext = componentContext;
		// Built once from the same context, for subclasses to use.
		scenarioDataLocalizer = new ScenarioDataLocalizer(componentContext);
	}

	/**
	 * The empty body never invokes completeCallback.
	 */
	@Override
	public void prepareToShow(IInfoBlockContent.ICompleteCallback<Void> completeCallback)
	{
	}

	@Override
	protected void doInitialization()
	{
		// A flow layout lets added Html children stack vertically in the content panel.
		LayoutContainer contentPanel = this.getInfoBlock().getContentPanel();
		this.getInfoBlock().setBlockExpanded(true);
		contentPanel.setLayout(new FlowLayout());
	}

	protected String mergeOuterTable(String content)
	{
		// Wraps the given markup in a one-cell, full-width table. The content is inserted without
		// encoding, so callers pass markup that is already built.
		String template = "";
		template += "<table width=\"100%\" border=\"0\" cellpadding=\"1\" cellspacing=\"1\" >";
		template += "      <tr>";
		template += "        <td>";
		template += content;
		template += "        </td>";
		template += "      </tr>";
		template += " </table>";

		return template;
	}

	/**
	 * Each property becomes a row with a bold "name:" in a 120-pixel column, an empty spacer cell,
	 * and the value. Both name and value are HTML-encoded. An empty list gives an empty table.
	 */
	protected String generatePropertyList(List<DetailProperty> map) {
		String htmlString = "<table>";
		for (DetailProperty property : map) {
			String propertyNameHtml = "";
			propertyNameHtml += "<b>";
			propertyNameHtml += Format.htmlEncode(property.name);
			propertyNameHtml += ":</b>";
			htmlString += "<tr>";
			htmlString += "  <td width=\"120\" align=\"left\" valign=\"top\" class=\"x-form-label\">" + propertyNameHtml + "</td>";
			htmlString += "  <td></td>";
			htmlString += "  <td align=\"left\" valign=\"top\" class=\"x-form-label\">"
					+ Format.htmlEncode(property.value) + "</td>";
			htmlString += "</tr>";
		}
		htmlString += "</table>";

		htmlString += "</td>";
		htmlString += "<td width=\"10\"><td>";

		htmlString += "</tr>";
		htmlString += "</table>";
		return htmlString;
	}
}
