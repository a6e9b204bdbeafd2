/*
 * Models one disk as a GXT tree node for the volume-mapping dialog, keeping typed disk fields
 * beside the "name" and "size" properties the tree reads. Its volumes sit in a separate list that
 * adjustExtended rearranges into an MBR layout and that sort orders by volume index. The list
 * starts null and only setVolumes assigns it here, so it must be set before getVolumeCount,
 * adjustExtended or sort runs.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.volumemapping;

import com.extjs.gxt.ui.client.data.BaseTreeModel;
import com.google.gwt.xml.client.Element;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MappingDiskModel extends BaseTreeModel implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Sets only tree properties, so diskName() still returns the empty string for a disk built
	 * this way.
	 */
	public MappingDiskModel(String name, double size)
	{
		this.set("name", name);
		this.set("size", size);
	}
	
	public MappingDiskModel(Element disk_xml)
	{
		DataSolver.setDisk(this,disk_xml);
	}
	
	/**
	 * The volumes become tree children only; they are not put in the list getVolumes returns.
	 */
	public MappingDiskModel(String n, BaseTreeModel[] volumes)
	{
		this.setDiskName(n);
		for(int i=0;i<volumes.length;++i)
		{
			this.add(volumes[i]);
		}
	}

	
	private String _disk_name = "";

	public final String diskName() {
		return _disk_name;
	}

	/**
	 * Field and "name" property are written together so diskName() and the tree label agree.
	 */
	public final void setDiskName(String value) {
		_disk_name = value;
		this.set("name", value);
	}

	private long _disk_size = 0;

	public final long getDiskSize() {
		return _disk_size;
	}

	public final void setDiskSize(long value) {
		_disk_size = value;
	}

	private long _disk_free_size = 0;

	public final long getDiskFreeSize() {
		return _disk_free_size;
	}

	public final void setDiskFreeSize(long value) {
		_disk_free_size = value;
	}

	private int _disk_index = 0;

	public final int getDiskIndex() {
		return _disk_index;
	}

	public final void setDiskIndex(int value) {
		_disk_index = value;
	}

	private int _disk_num = 0;

	public final int getDiskNum() {
		return _disk_num;
	}

	public final void setDiskNum(int value) {
		_disk_num = value;
	}

	public static enum DiskTypeE {
		mbr, gpt, unknown
	}

	private DiskTypeE _disk_type = DiskTypeE.mbr;

	public final DiskTypeE getDiskType() {
		return _disk_type;
	}

	public final void setDiskType(DiskTypeE value) {
		_disk_type = value;
	}

	private ArrayList<MappingVolumeModel> _volumes;

	public final ArrayList<MappingVolumeModel> getVolumes() {
		return _volumes;
	}

	public final void setVolumes(ArrayList<MappingVolumeModel> value) {
		_volumes = value;
	}

	public final int getVolumeCount() {
		return getVolumes().size();
	}

	@Override
	public String toString() {
		return ((diskName()));
	}

	/**
	 * MBR disks only: drops extended entries, renumbers by position, keeps the first three
	 * primary, makes the rest logical with index j+1, and appends one extended volume at index 3
	 * sized to the logical total. With five volumes, positions 3 and 4 get indices 4 and 5, and
	 * sorting yields 0, 1, 2, 3 (extended), 4, 5.
	 */
	public final void adjustExtended() {
		if (getDiskType() == DiskTypeE.mbr) {
			for (int i = 0; i < getVolumes().size(); ++i) {
				MappingVolumeModel volume_temp = getVolumes().get(i);
				if (volume_temp.getVolumeType() == MappingVolumeModel.VolumeType_E.extended) {
					getVolumes().remove(volume_temp);
				}
				// A removal shortens the list, so this guard skips renumbering when the last entry
				// was removed.
				if (getVolumes().size() > i) {
					if (getVolumes().get(i).getVolumeIndex() != i) {
						getVolumes().get(i).setVolumeIndex(i);
					}
				}
			}
			long extend_size = 0;
			for (int j = 0; j < getVolumes().size(); ++j) {
				if (j < 3) {
					if (getVolumes().get(j).getVolumeType() == MappingVolumeModel.VolumeType_E.logic) {
						getVolumes().get(j).setVolumeType(MappingVolumeModel.VolumeType_E.primary);
					}
				} else {
					getVolumes().get(j).setVolumeIndex(j + 1);
					if (getVolumes().get(j).getVolumeType() == MappingVolumeModel.VolumeType_E.primary)
						getVolumes().get(j).setVolumeType(MappingVolumeModel.VolumeType_E.logic);
					extend_size += getVolumes().get(j).getPartitionSize();
				}
			}
			if (getVolumes().size() > 3) {
				MappingVolumeModel volume_extended = MappingVolumeModel.getExtendedVolume();
				volume_extended.setPartitionSize(extend_size);
				getVolumes().add(volume_extended);
				this.sort();
			}
		}
	}

	/**
	 * Orders by index ascending; equal indices compare as 0, and Collections.sort keeps their
	 * order.
	 */
	public class VolumeComparer implements Comparator<MappingVolumeModel> {
		@Override
		public int compare(MappingVolumeModel o1, MappingVolumeModel o2) {
			if (o1.getVolumeIndex() != o2.getVolumeIndex()) {
				return o1.getVolumeIndex() - o2.getVolumeIndex();
			} else {
				return 0;
			}
		}
	}

	public final void sort() {
		Collections.sort(getVolumes(), new VolumeComparer());
	}
}
