/*
 * Carries a scenario group between client and server: its id, name, comment, flag, and default and
 * template markers. It also holds two maps from scenario id to that scenario's flag and to its
 * comment. Both maps are created empty with the object and have no setters. Callers fill them
 * through setScenarioFlagAndComment or by changing the maps the getters return.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * A scenario group. The flags and comments of its scenarios are kept here, keyed by scenario id,
 * and saved with the group.
 */
public class ScenarioGroupInfo implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private ScenarioGroupId id;
	private String name;
	private String comment;
	private String flag;
	private boolean defaultGroup;
	private boolean template;
	private java.util.Map<Long, String> scenarioFlags = new java.util.HashMap<Long, String>();
	private java.util.Map<Long, String> scenarioComments = new java.util.HashMap<Long, String>();

	public ScenarioGroupInfo()
	{
	}

	public ScenarioGroupId getId()
	{
		return id;
	}

	public void setId(ScenarioGroupId id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public String getFlag()
	{
		return flag;
	}

	public void setFlag(String flag)
	{
		this.flag = flag;
	}

	public boolean isDefaultGroup()
	{
		return defaultGroup;
	}

	public void setDefaultGroup(boolean defaultGroup)
	{
		this.defaultGroup = defaultGroup;
	}

	public boolean isTemplate()
	{
		return template;
	}

	public void setTemplate(boolean template)
	{
		this.template = template;
	}

	public java.util.Map<Long, String> getScenarioFlags()
	{
		return scenarioFlags;
	}

	public java.util.Map<Long, String> getScenarioComments()
	{
		return scenarioComments;
	}

	/**
	 * Writes both maps in one call so the two stay keyed alike. Calling it again for the same id
	 * overwrites both entries, and a null flag or comment is stored as it is, since HashMap
	 * accepts null values.
	 */
	public void setScenarioFlagAndComment(long scenarioId, String flag, String comment)
	{
		scenarioFlags.put(scenarioId, flag);
		scenarioComments.put(scenarioId, comment);
	}
}
