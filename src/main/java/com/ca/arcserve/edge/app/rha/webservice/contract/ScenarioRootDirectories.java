/*
 * Bundles four lists for one scenario. Each list starts empty, so a reader can iterate any of them
 * without a null check unless a setter has replaced it with null. The setters replace the whole
 * list rather than copying its elements.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import com.ca.arcserve.edge.app.rha.webservice.contract.property.AbstractObject;

/**
 * What a scenario replicates, gathered for the root directory view: the directories, the
 * 32-bit and 64-bit registry keys and the monitored services (MonitorService objects).
 */
public class ScenarioRootDirectories implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private java.util.List<RootDirectory> rootDirs = new java.util.ArrayList<RootDirectory>();
	/**
	 * Registry key paths as plain strings, kept in separate lists for the 32-bit and the 64-bit
	 * view.
	 */
	private java.util.List<String> registry32 = new java.util.ArrayList<String>();
	private java.util.List<String> registry64 = new java.util.ArrayList<String>();
	/**
	 * Typed as the general AbstractObject, so MonitorService property objects are held through
	 * their common base type.
	 */
	private java.util.List<AbstractObject> monitorService = new java.util.ArrayList<AbstractObject>();

	public ScenarioRootDirectories()
	{
	}

	public java.util.List<RootDirectory> getRootDirs()
	{
		return rootDirs;
	}

	public void setRootDirs(java.util.List<RootDirectory> rootDirs)
	{
		this.rootDirs = rootDirs;
	}

	public java.util.List<String> getRegistry32()
	{
		return registry32;
	}

	public void setRegistry32(java.util.List<String> registry32)
	{
		this.registry32 = registry32;
	}

	public java.util.List<String> getRegistry64()
	{
		return registry64;
	}

	public void setRegistry64(java.util.List<String> registry64)
	{
		this.registry64 = registry64;
	}

	public java.util.List<AbstractObject> getMonitorService()
	{
		return monitorService;
	}

	public void setMonitorService(java.util.List<AbstractObject> monitorService)
	{
		this.monitorService = monitorService;
	}
}
