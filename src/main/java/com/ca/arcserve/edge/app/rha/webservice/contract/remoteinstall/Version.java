/*
 * A three-part version number: major, minor and build.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract.remoteinstall;

import java.io.Serializable;

public class Version implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int major;
	private int minor;
	private int build;

	/**
	 * Leaves all parts 0, which toString shows as 0.0.0.
	 */
	public Version()
	{
	}

	public Version(int major, int minor, int build)
	{
		this.major = major;
		this.minor = minor;
		this.build = build;
	}

	public int getMajor()
	{
		return major;
	}

	public void setMajor(int major)
	{
		this.major = major;
	}

	public int getMinor()
	{
		return minor;
	}

	public void setMinor(int minor)
	{
		this.minor = minor;
	}

	public int getBuild()
	{
		return build;
	}

	public void setBuild(int build)
	{
		this.build = build;
	}

	@Override
	public String toString()
	{
		// Joins the parts with dots; for example, major 16, minor 5 and build 1234 give 16.5.1234.
		return major + "." + minor + "." + build;
	}
}
