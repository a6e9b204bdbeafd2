/*
 * Models one volume or partition as a GXT tree node, holding typed layout, mapping and identity
 * fields and copying a label, short name, size text, width and colour into model properties for
 * the view. Both constructors build those properties through setValues, and since setters such as
 * setPartitionSize or setText leave them alone, setValues must run again after fields change.
 * getVolumeStatus and getDynamicVolumeStatus turn text tags into the type enums, and
 * getExtendedVolume supplies the container MappingDiskModel.adjustExtended inserts.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.volumemapping;

import com.extjs.gxt.ui.client.data.BaseTreeModel;
import com.google.gwt.xml.client.Element;

public class MappingVolumeModel extends BaseTreeModel {

	private static final long serialVersionUID = 1L;

	/**
	 * With no driver letter or id set, the label starts with an empty name line followed by the
	 * sizes.
	 */
	public MappingVolumeModel() {
		this.set("width", 30);
		this.setValues();
	}

	/**
	 * A null element returns at once, leaving no label properties or width; otherwise fields are
	 * filled first so setValues labels the parsed values.
	 */
	public MappingVolumeModel(Element volume_xml) {
		if (volume_xml == null) {
			return;
		}
		DataSolver.setVolume(this, volume_xml);
		this.volumelone_xml = volume_xml;
		this.setValues();
		this.set("width", 30);
	}
	
	/**
	 * Hides extended, reserved and unknown entries and any volume whose size, after the fallback
	 * in getVolumeSize, is zero or less.
	 */
	public final boolean getVisible()
	{
		if(this.getVolumeType()==VolumeType_E.extended
				||this.getVolumeType()==VolumeType_E.reserved
				||this.getVolumeType()==VolumeType_E.unknow
				||this.getVolumeSize()<=0.01)
			return false;
		else return true;
	}

	public static enum FileSystemE {
		UNKNOWN, RAW, FAT, FAT32, NTFS, CDFS, UDF, EXFAT, CSVFS, REFS
	}

	public static enum VolumeType_E {
		primary, logic, extended, gpt, efi, reserved, free, unknow
	}

	public static enum DynamicVolumeType_E {
		Primary, Simple, Spanned, Striped, Mirrored, RAID5, EFI, UNKNOW
	}

	private VolumeType_E volume_type = VolumeType_E.unknow;

	public final VolumeType_E getVolumeType() {
		return volume_type;
	}

	public final void setVolumeType(VolumeType_E value) {
		this.volume_type = value;
	}

	private long _volume_partition_offset = 0;

	public final long getVolumePartitionOffset() {
		return _volume_partition_offset;
	}

	public final void setVolumePartitionOffset(long value) {
		_volume_partition_offset = value;
	}

	/**
	 * Starts at -1; MappingDiskModel renumbers it and sorts volumes by it.
	 */
	private int _volume_index = -1;

	public final int getVolumeIndex() {
		return _volume_index;
	}

	public final void setVolumeIndex(int value) {
		_volume_index = value;
	}

	private int _disk_index = -1;

	public final int getDiskIndex() {
		return _disk_index;
	}

	public final void setDiskIndex(int value) {
		_disk_index = value;
	}

	/**
	 * Mapping indices stay -1 until a target is chosen; getMapped treats a negative disk or volume
	 * index as unmapped.
	 */
	private int _mapping_disk_index = -1;

	public final int mappingDiskIndex() {
		return _mapping_disk_index;
	}

	public final void setMappingDiskIndex(int value) {
		_mapping_disk_index = value;
	}

	private int _mapping_volume_index = -1;

	public final int getMappingVolumeIndex() {
		return _mapping_volume_index;
	}

	public final void setMappingVolumeIndex(int value) {
		_mapping_volume_index = value;
	}

	private int _mapping_extent_index = -1;

	public final int getMappingExtentIndex() {
		return _mapping_extent_index;
	}

	public final void setMappingExtentIndex(int value) {
		_mapping_extent_index = value;
	}

	private boolean _is_boot_volume = false;

	public final boolean isBootVolume() {
		return _is_boot_volume;
	}

	public final void setBootVolume(boolean value) {
		_is_boot_volume = value;
	}

	private boolean _is_system_volume = false;

	public final boolean isSystemVolume() {
		return _is_system_volume;
	}

	public final void setSystemVolume(boolean value) {
		_is_system_volume = value;
	}

	private boolean _is_protected = false;

	public final boolean getProtected() {
		return _is_protected;
	}

	public final void setProtected(boolean value) {
		_is_protected = value;
	}

	private int _extent_index = -1;

	public final int getExtentIndex() {
		return _extent_index;
	}

	public final void setExtentIndex(int value) {
		_extent_index = value;
	}

	private long _volume_size = 0;

	/**
	 * Falls back to the partition size when no volume size was set, so a partition with only its
	 * size known still reports one.
	 */
	public final long getVolumeSize() {
		if (_volume_size != 0) {
			return _volume_size;
		}
		return _partition_size;
	}

	public final void setVolumeSize(long value) {
		_volume_size = value;
		this.set("size", value);
	}

	public final void setMapIcon() {
		if (getMapped()) {
			this.set("visible", "show");
		} else {
			this.set("visible", "hidden");
		}
	}

	/**
	 * setValues resets the colour to white, so an active highlight does not survive a label
	 * rebuild.
	 */
	public final void setActiveColor() {
		this.set("color", "#defcff");
	}

	public final void setDefaultColor() {
		this.set("color", "white");
	}

	private long _partition_size = 0;

	public final long getPartitionSize() {
		return _partition_size;
	}

	public final void setPartitionSize(long value) {
		_partition_size = value;
	}

	private long _volume_free_size = 0;

	public final long getVolumeFreeSize() {
		return _volume_free_size;
	}

	public final void setVolumeFreeSize(long value) {
		_volume_free_size = value;
	}

	private String _volume_driver_letter = "";

	public final String getVolumeDriverLetter() {
		return _volume_driver_letter;
	}

	public final void setVolumeDriverLetter(String value) {
		_volume_driver_letter = value;
	}

	private FileSystemE _file_system = FileSystemE.UNKNOWN;

	public final FileSystemE getFileSystem() {
		return _file_system;
	}

	public final void setFileSystem(FileSystemE value) {
		_file_system = value;
	}

	private String _mount_point = "";

	public final String getMountPoint() {
		return _mount_point;
	}

	public final void setMountPoint(String value) {
		_mount_point = value;
	}

	private String text = "";

	public final String getExpText() {
		return text;
	}

	/**
	 * Null or empty input is ignored, so the text cannot be cleared once set.
	 */
	public final void setText(String value) {
		if (value != null && !value.isEmpty()) {
			text = value;
		}
	}

	private String _volume_id = "";

	public final String getVolumeId() {
		return _volume_id;
	}

	public final void setVolumeId(String value) {
		_volume_id = value;
	}

	private Element volumelone_xml = null;

	public final void setVolumeXml(Element vol) {
		volumelone_xml = vol;
	}

	public final Element getVolumeXml() {
		return volumelone_xml;
	}

	@Override
	public String toString() {
		return this.getName();
	}

	/**
	 * Prefers the drive letter, e.g. "C" gives "C:/"; otherwise the volume id minus its last
	 * character, e.g. "abcd" gives "abc"; with neither, the empty string.
	 */
	public final String getName() {
		if (!getVolumeDriverLetter().isEmpty()) {
			return getVolumeDriverLetter() + (":/");
		} else {
			if (!getVolumeId().isEmpty()) {
				return getVolumeId().substring(0, getVolumeId().length() - 1);
			} else {
				return getVolumeId();
			}
		}
	}

	private boolean _is_shrink = false;

	public final boolean isShrink() {
		return _is_shrink;
	}

	public final void setShrink(boolean value) {
		_is_shrink = value;
	}

	/**
	 * Label lines are name, partition size over volume size, then the extra text and dynamic type
	 * when present. Names over seven characters become six plus "...", e.g. "Volume12" gives
	 * "Volume...", while a seven-character name is kept whole.
	 */
	public final void setValues() {
		String n = getName() + "\n" + DataSolver.normalizeSize(this.getPartitionSize()) + "/"
				+ DataSolver.normalizeSize(this.getVolumeSize());
		if (!this.getExpText().isEmpty()) {
			n = n + "\n" + this.getExpText();
		}
		if (this.dynamicVolumeType() != DynamicVolumeType_E.UNKNOW) {
			n = n + "\n" + DataSolver.parseDynamicVolumeType(this.dynamicVolumeType());
		}
		this.set("name", n);
		this.set("shortname", getName().length() > 7 ? getName().subSequence(0, 6) + "..." : getName());
		this.set("sizetext", DataSolver.normalizeSize(this.getPartitionSize()));
		this.set("text", getExpText());
		setDefaultColor();
	}

	public final boolean getMapped() {
		if (mappingDiskIndex() >= 0 && getMappingVolumeIndex() >= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Case-sensitive; "logical" maps to logic and any unmatched tag to unknow. A null tag throws
	 * NullPointerException since equals is called on it.
	 */
	public VolumeType_E getVolumeStatus(String volume_status_tag) {
		if (volume_status_tag.equals("extended")) {
			return VolumeType_E.extended;
		} else if (volume_status_tag.equals("primary")) {
			return VolumeType_E.primary;
		} else if (volume_status_tag.equals("logical")) {
			return VolumeType_E.logic;
		}else if(volume_status_tag.equals("gpt")){
			return VolumeType_E.gpt;
		}else if(volume_status_tag.equals("efi")){
			return VolumeType_E.efi;
		}else if(volume_status_tag.equals("reserved")){
			return VolumeType_E.reserved;
		}else if(volume_status_tag.equals("free")){
			return VolumeType_E.free;
		}else {
			return VolumeType_E.unknow;
		}
	}

	/**
	 * Index 3 places the container right after three primaries when MappingDiskModel sorts by
	 * index.
	 */
	public static MappingVolumeModel getExtendedVolume() {
		MappingVolumeModel _extended_volume = new MappingVolumeModel();
		_extended_volume.setVolumeType(VolumeType_E.extended);
		_extended_volume.setVolumeIndex(3);
		return _extended_volume;
	}

	private DynamicVolumeType_E _dynamic_volume_type = DynamicVolumeType_E.UNKNOW;

	public final DynamicVolumeType_E dynamicVolumeType() {
		return _dynamic_volume_type;
	}

	public final void setDynamicVolumeType(DynamicVolumeType_E value) {
		_dynamic_volume_type = value;
	}

	/**
	 * Case-sensitive; "RAID-5" maps to RAID5, "Efi" to EFI, anything unmatched to UNKNOW, and a
	 * null tag throws NullPointerException.
	 */
	public DynamicVolumeType_E getDynamicVolumeStatus(String volume_status_tag) {
		if (volume_status_tag.equals("Simple")) {
			return DynamicVolumeType_E.Simple;
		} else if (volume_status_tag.equals("Primary")) {
			return DynamicVolumeType_E.Primary;
		} else if (volume_status_tag.equals("Mirrored")) {
			return DynamicVolumeType_E.Mirrored;
		} else if (volume_status_tag.equals("RAID-5")) {
			return DynamicVolumeType_E.RAID5;
		} else if (volume_status_tag.equals("Spanned")) {
			return DynamicVolumeType_E.Spanned;
		} else if (volume_status_tag.equals("Striped")) {
			return DynamicVolumeType_E.Striped;
		}else if (volume_status_tag.equals("Efi")) {
			return DynamicVolumeType_E.EFI;
		} else if (volume_status_tag.equals("unknow")) {
			return DynamicVolumeType_E.UNKNOW;
		} else {
			return DynamicVolumeType_E.UNKNOW;
		}
	}

	public void setWidth(double width)
	{
		this.set("width", width);
	}
}
