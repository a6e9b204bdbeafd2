package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.util.ArrayList;
import java.util.List;

/**
 * A directory replicated by a scenario, with its filters. DBdir marks a directory found by the
 * application's database auto-discovery; matchAllKidsVolume makes the directory cover the
 * volumes mounted below it. Two root directories are equal when all their values are.
 */
public class RootDirectory implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private int ID;
	private String path;
	private boolean DBdir;
	private boolean matchAllKidsVolume;
	private List<FileRegExpr> fileRegExpr = new ArrayList<FileRegExpr>();

	public RootDirectory()
	{
	}

	public int getID()
	{
		return ID;
	}

	public void setID(int id)
	{
		this.ID = id;
	}

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public boolean isDBdir()
	{
		return DBdir;
	}

	public void setDBdir(boolean dbDir)
	{
		this.DBdir = dbDir;
	}

	public boolean isMatchAllKidsVolume()
	{
		return matchAllKidsVolume;
	}

	public void setMatchAllKidsVolume(boolean matchAllKidsVolume)
	{
		this.matchAllKidsVolume = matchAllKidsVolume;
	}

	public List<FileRegExpr> getFileRegExpr()
	{
		return fileRegExpr;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof RootDirectory))
		{
			return false;
		}
		RootDirectory other = (RootDirectory) obj;
		return ID == other.ID && DBdir == other.DBdir && matchAllKidsVolume == other.matchAllKidsVolume
			&& (path == null ? other.path == null : path.equals(other.path))
			&& fileRegExpr.equals(other.fileRegExpr);
	}

	@Override
	public int hashCode()
	{
		return ID * 31 + (path == null ? 0 : path.hashCode());
	}
}
