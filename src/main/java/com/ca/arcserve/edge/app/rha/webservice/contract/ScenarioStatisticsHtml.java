/*
 * Carries a scenario's statistics as an HTML string together with a list of I18NStringInfo entries
 * sent with it; the list starts empty and the HTML starts null.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

public class ScenarioStatisticsHtml implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private String html;
	private java.util.List<I18NStringInfo> i18nStringList = new java.util.ArrayList<I18NStringInfo>();

	public ScenarioStatisticsHtml()
	{
	}

	public String getHtml()
	{
		return html;
	}

	public void setHtml(String html)
	{
		this.html = html;
	}

	public java.util.List<I18NStringInfo> getI18nStringList()
	{
		return i18nStringList;
	}

	public void setI18nStringList(java.util.List<I18NStringInfo> i18nStringList)
	{
		this.i18nStringList = i18nStringList;
	}
}
