/*
 * Describes one volume of a host: name, label, mount point, file system type, three sizes, and
 * boot, system, Linux and supported flags. Every field except mountToPoints is reached through a
 * getter and setter named after the underscored field, such as getMount_to and isIs_boot. There is
 * no logic beyond storing values.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

/**
 * A volume of a host. mountToPoints lists the folders the volume is mounted to besides its
 * drive letter (mount_to).
 */
public class VolumeInfo implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private String label;
	private String mount_to;
	/**
	 * This starts as FST_UNKNOWN instead of null, so a volume whose type was never reported still
	 * returns a non-null file system type.
	 */
	private ScenarioConstants.FileSystemType fs_type = ScenarioConstants.FileSystemType.FST_UNKNOWN;
	/**
	 * Total, free and cluster size are longs defaulting to 0; the class attaches no unit to them
	 * and checks no relation between them.
	 */
	private long total_size;
	private long free_size;
	private long cluster_size;
	private boolean is_boot;
	private boolean is_system;
	private boolean linux;
	private boolean supported;
	/**
	 * This is a public field with no accessors, created empty so callers can add to it without a
	 * null check; nothing stops a caller from replacing it with null.
	 */
	public java.util.List<String> mountToPoints = new java.util.ArrayList<String>();

	public VolumeInfo()
	{
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public String getMount_to()
	{
		return mount_to;
	}

	public void setMount_to(String mount_to)
	{
		this.mount_to = mount_to;
	}

	public ScenarioConstants.FileSystemType getFs_type()
	{
		return fs_type;
	}

	public void setFs_type(ScenarioConstants.FileSystemType fs_type)
	{
		this.fs_type = fs_type;
	}

	public long getTotal_size()
	{
		return total_size;
	}

	public void setTotal_size(long total_size)
	{
		this.total_size = total_size;
	}

	public long getFree_size()
	{
		return free_size;
	}

	public void setFree_size(long free_size)
	{
		this.free_size = free_size;
	}

	public long getCluster_size()
	{
		return cluster_size;
	}

	public void setCluster_size(long cluster_size)
	{
		this.cluster_size = cluster_size;
	}

	public boolean isIs_boot()
	{
		return is_boot;
	}

	public void setIs_boot(boolean is_boot)
	{
		this.is_boot = is_boot;
	}

	public boolean isIs_system()
	{
		return is_system;
	}

	public void setIs_system(boolean is_system)
	{
		this.is_system = is_system;
	}

	public boolean isLinux()
	{
		return linux;
	}

	public void setLinux(boolean linux)
	{
		this.linux = linux;
	}

	public boolean isSupported()
	{
		return supported;
	}

	public void setSupported(boolean supported)
	{
		this.supported = supported;
	}
}
