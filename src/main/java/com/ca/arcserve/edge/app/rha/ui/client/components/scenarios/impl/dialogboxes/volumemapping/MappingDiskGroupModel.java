/*
 * Holds one side of the volume mapping, which DataSolver fills: the disk list, a disk count kept
 * next to it, and the ids that appear on more than one volume. getDynamicVolume gathers every
 * volume in the group with a given id, so callers can act on all extents of one dynamic volume at
 * once.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.volumemapping;

import java.util.ArrayList;
import java.util.Comparator;

public class MappingDiskGroupModel 
{
	
	String inputTextString = "";
	
	private ArrayList<String> _dynamicIDs;

	public final ArrayList<String> getDynamicIDs() {
		return _dynamicIDs;
	}
	public final void setDynamicIDs(ArrayList<String> value) {
		_dynamicIDs = value;
	}

    /**
     * Kept apart from the list size; parse2Disk raises it once per disk added.
     */
    private int _disk_count = 0;
	private ArrayList<MappingDiskModel> _disks;

	public final int getDiskCount() {
		return _disk_count;
	}
	public final void setDiskCount(int value) {
		_disk_count = value;
	}

	public final ArrayList<MappingDiskModel> getDisks() {
		return _disks;
	}
	public final void setDisks(ArrayList<MappingDiskModel> value) {
		_disks = value;
	}
	
	/**
	 * Scans every disk in order and returns a new, possibly empty, list of all volumes whose id
	 * equals id. The disk list must be set first.
	 */
	public ArrayList<MappingVolumeModel> getDynamicVolume(String id){
		ArrayList<MappingVolumeModel> vols = new ArrayList<MappingVolumeModel>();
		for(MappingDiskModel temp: getDisks()){
			for(MappingVolumeModel tempVol:temp.getVolumes()){
				if(tempVol.getVolumeId().equals(id))
					vols.add(tempVol);
			}
		}
		return vols;
	}
	
	/* Comparer for get disk sequence
	 */
	public class DiskComparer implements Comparator<MappingDiskModel>
	{
		@Override
		public final int compare(MappingDiskModel x, MappingDiskModel y) 
		{
			// Orders disks ascending by disk number.
			return x.getDiskNum() - y.getDiskNum();            
		} 
	}

}
