/*
 * Converts a volume mapping XML string into disk group models and writes edited mappings back into
 * that XML. The string is held in a static field that every instance shares. The constructor
 * stores the string, parseDisks reads its master, replica and mapping sections into groups through
 * parse2Disk, and the static setDisk and setVolume fill a disk or volume model from its element.
 * Volumes whose id appears on more than one volume are recorded as dynamic ids, which
 * filterMappingMaster uses to copy one mapping onto every extent of such a volume. parseMappingXML
 * reparses the stored string, patches it from an edited model, stores the serialized result back
 * in the static field and returns it.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.dialogboxes.volumemapping;

import com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n.UIMessages;
import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.xml.client.Document;
import com.google.gwt.xml.client.Element;
import com.google.gwt.xml.client.NodeList;
import com.google.gwt.xml.client.XMLParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/*
 * Parses the volume mapping xml into disk group models and writes the mapping back to xml.
 */
public class DataSolver {

    /**
     * XML text shared by all instances. The constructor sets it, parseDisks and parseMappingXML
     * read it, and parseMappingXML replaces it with the XML it produces, so a later call works on
     * the edited document.
     */
    static String result;
    /**
     * Supplies the localized unit suffixes that normalizeSize appends.
     */
    private static final UIMessages uiMessages = GWT.create(UIMessages.class);

    /**
     * Because the field is static, creating a new solver replaces the XML seen by every existing
     * instance too.
     */
    public DataSolver(String xmlString)
    {
        DataSolver.result = xmlString;
    }
    
    /**
     * Fills four groups: dMastRep and dMastMapp both from the master element, dRep from the
     * replica element and dMapp from the mapping element. An empty stored string leaves all four
     * groups untouched. Dynamic ids are collected for every group except the mapping group, and
     * only after its disks are in place, since collection walks them.
     */
    public void parseDisks(MappingDiskGroupModel dMastRep, MappingDiskGroupModel dRep, MappingDiskGroupModel dMapp, MappingDiskGroupModel dMastMapp) {
        if (DataSolver.result.isEmpty())
            return;

        Document disks_xml = XMLParser.parse(DataSolver.result);

        // Only the first element of each tag name is read.
        Element masterElement = (Element) disks_xml.getElementsByTagName("master").item(0);
        Element replicaElement = (Element) disks_xml.getElementsByTagName("replica").item(0);
        Element mappingElement = (Element) disks_xml.getElementsByTagName("mapping").item(0);

        parse2Disk(dMastRep,masterElement);
        parse2Disk(dRep,replicaElement);
        parse2Disk(dMapp,mappingElement);
        
        // The master section is parsed a second time so dMastMapp gets its own disk and volume
        // model objects, separate from those in dMastRep.
        parse2Disk(dMastMapp,masterElement);

        collectDynamicVolumeIDs(dMastRep);
        collectDynamicVolumeIDs(dMastMapp);
        collectDynamicVolumeIDs(dRep);
    }
    
    /**
     * Replaces the group's dynamic id list with each volume id that occurs on more than one volume
     * across its disks. Ids are listed once each, in the order of their second sighting. Example:
     * ids A, B, A, A give [A], because B occurs only once and the later repeats of A are skipped.
     */
    private void collectDynamicVolumeIDs(MappingDiskGroupModel disks)  {
        ArrayList<String> volIDs = new ArrayList<String>();
        disks.setDynamicIDs(new ArrayList<String>());
        
        for(MappingDiskModel temp:disks.getDisks()){
            for(MappingVolumeModel tempVol: temp.getVolumes()){
                String id = tempVol.getVolumeId();
                if(volIDs.contains(id)){
                    if(!disks.getDynamicIDs().contains(id))
                        disks.getDynamicIDs().add(id);
                }else volIDs.add(id);
            }
        }
    }

    /**
     * With existVolume true, sets has_exact_match to True on the replica and updates boot, system
     * and mapping_info on its existing volume elements. Otherwise it sets the flag to False and
     * rewrites each disk under the mapping element, resizing its volume list to the model. XML
     * disks are matched to models by comparing disk_no with getDiskNum. The serialized document is
     * stored in the shared field and returned, with an XML declaration prepended if it lacks one.
     */
    public String parseMappingXML(final MappingDiskGroupModel mapping_disks , boolean existVolume)
    {            
        // Parsing fresh from the stored string means edits from an earlier call survive only
        // because that call stored its output there.
        Document data_xml = XMLParser.parse(DataSolver.result);
        if (existVolume ) {
            ((Element) data_xml.getElementsByTagName("replica").item(0)).setAttribute("has_exact_match", "True")  ;
            Element replicaElement  = (Element) data_xml.getElementsByTagName("replica").item(0);
            NodeList disks_mapping_XmlList = replicaElement.getElementsByTagName("disk_info");
            for (int dindex = 0; dindex < disks_mapping_XmlList.getLength(); ++dindex)
            {
                Element disk_xml = (Element) disks_mapping_XmlList.item(dindex);
                // disk_no must be an integer, or Integer.parseInt throws NumberFormatException.
                int disk_num = Integer.parseInt(disk_xml.getAttribute("disk_no"));
                MappingDiskModel map = null;
                for(MappingDiskModel temp:mapping_disks.getDisks()) {
                    if (temp.getDiskNum() == disk_num) {
                        map = temp;
                    }
                }
                // If an XML disk has no model, the stored XML is returned as it was. None of this
                // call's edits are kept, including has_exact_match and changes to earlier disks,
                // since they exist only in data_xml.
                if(map==null){
                    return result;
                }
                NodeList volumes = disk_xml.getElementsByTagName("partition_volume_info");

                for (int j = 0; j < volumes.getLength(); j++) {
                    Element volume_xml = (Element) volumes.item(j);
                    // Each volume element is paired with the model volume at the same position j.
                    // setDisk sorts model volumes by index, so position follows ascending index.
                    if (map.getVolumes().get(j).isBootVolume()) {
                        volume_xml.setAttribute("is_boot_volume", "True");                  
                    }
                    else {
                        volume_xml.setAttribute("is_boot_volume", "False");
                    }
                    if (map.getVolumes().get(j).isSystemVolume()) {
                        volume_xml.setAttribute("is_system_volume", "True");
                    } else {
                        volume_xml.setAttribute("is_system_volume", "False");       
                    }   

                    // A mapping disk index above -1 marks the volume as mapped. A missing
                    // mapping_info child is created first so the three attributes have a target.
                    // At -1 or below, any existing mapping_info child is removed instead.
                    if (map.getVolumes().get(j).mappingDiskIndex() > -1) {

                        if(volume_xml.getElementsByTagName("mapping_info") == null ||
                            volume_xml.getElementsByTagName("mapping_info").getLength() <= 0){
                            volume_xml.appendChild(data_xml.createElement("mapping_info"));                     
                        }
                        ((Element) volume_xml.getElementsByTagName("mapping_info").item(0)).setAttribute("disk_no", String.valueOf(map.getVolumes().get(j).mappingDiskIndex()));                    
                        ((Element) volume_xml.getElementsByTagName("mapping_info").item(0)).setAttribute("extent_index", String.valueOf(map.getVolumes().get(j).getMappingExtentIndex()));
                        ((Element) volume_xml.getElementsByTagName("mapping_info").item(0)).setAttribute("index", String.valueOf(map.getVolumes().get(j).getMappingVolumeIndex()));
                    }
                    else if(volume_xml.getElementsByTagName("mapping_info") != null 
                            && volume_xml.getElementsByTagName("mapping_info").getLength() > 0){
                            volume_xml.removeChild(volume_xml.getElementsByTagName("mapping_info").item(0));
                    }
                }
            }
        } else {
            ((Element) data_xml.getElementsByTagName("replica").item(0)).setAttribute("has_exact_match", "False");
            // Here the model may have added or removed volumes, so each disk's volume elements are
            // reshaped to match it.
            Element mappingElement = (Element) data_xml.getElementsByTagName("mapping").item(0);
            NodeList disks_mapping_XmlList = mappingElement.getElementsByTagName("disk_info");
            for (int dindex = 0; dindex < disks_mapping_XmlList.getLength(); ++dindex)
            {
                Element disk_xml = (Element) disks_mapping_XmlList.item(dindex);
                int disk_num = Integer.parseInt(disk_xml.getAttribute("disk_no"));
                MappingDiskModel map = null;
                for(MappingDiskModel temp:mapping_disks.getDisks()){
                    if (temp.getDiskNum() == disk_num) {
                        map = temp;
                        break;
                    }
                }
                if(map == null){
                    return result;
                }               
                // Free space is taken from the model, which may differ from the XML after volumes
                // were edited.
                disk_xml.setAttribute("free_space", String.valueOf(map.getDiskFreeSize()));
                int volumeCount = map.getVolumeCount();
                // Extra volume elements are removed from the front until the count matches.
                // Missing ones are made by deep-copying the first volume element, so at least one
                // must exist. Example: 3 elements and a count of 1 removes the first two; 1
                // element and a count of 3 appends two copies of it.
                while(disk_xml.getElementsByTagName("partition_volume_info").getLength()>volumeCount){
                    disk_xml.removeChild(disk_xml.getElementsByTagName("partition_volume_info").item(0));
                }
                while(disk_xml.getElementsByTagName("partition_volume_info").getLength()<volumeCount){
                    disk_xml.appendChild(disk_xml.getElementsByTagName("partition_volume_info").item(0).cloneNode(true));
                }                   
                // The list is fetched again after resizing, and the attributes written below
                // overwrite the values copied into cloned elements.
                NodeList volumes = disk_xml.getElementsByTagName("partition_volume_info");
                for (int j = 0; j < volumeCount; j++) {
                    Element volume_xml = (Element) volumes.item(j);
                    volume_xml.setAttribute("index", String.valueOf(map.getVolumes().get(j).getVolumeIndex()));
                    // partition_size and volume_size are both written from the model's volume
                    // size.
                    volume_xml.setAttribute("partition_size", String.valueOf(map.getVolumes().get(j).getVolumeSize()));                    
                    volume_xml.setAttribute("volume_size", String.valueOf(map.getVolumes().get(j).getVolumeSize()));
                    volume_xml.setAttribute("partition_type", parseVolumeType(map.getVolumes().get(j).getVolumeType()));
                    
                	if (map.getVolumes().get(j).isBootVolume()) {
                        volume_xml.setAttribute("is_boot_volume", "True");
                	}
                	else {
                        volume_xml.setAttribute("is_boot_volume", "False");
                	}
                	
                	if (map.getVolumes().get(j).isSystemVolume()) {
                        volume_xml.setAttribute("is_system_volume", "True");  
                	} else {
                        volume_xml.setAttribute("is_system_volume", "False");       
                	}
                	
                    volume_xml.setAttribute("driver_letter", map.getVolumes().get(j).getVolumeDriverLetter());	
                    // The label comes from the model's getExpText.
                    volume_xml.setAttribute("label", map.getVolumes().get(j).getExpText());                   
                    volume_xml.setAttribute("volume_free_size", String.valueOf(map.getVolumes().get(j).getVolumeFreeSize()));
                    volume_xml.setAttribute("file_system", parseFileSystem(map.getVolumes().get(j).getFileSystem()));
                    volume_xml.setAttribute("volume_id",  String.valueOf(map.getVolumes().get(j).getVolumeId()));
                    volume_xml.setAttribute("volume_type",  parseDynamicVolumeType(map.getVolumes().get(j).dynamicVolumeType()));
                    

                    // This branch never creates mapping_info, so a mapped volume needs that child
                    // already present in its element, for instance one carried over by cloning.
                    // Unmapped volumes keep any mapping_info they have.
                    if (map.getVolumes().get(j).mappingDiskIndex() >  -1) {                                  	
                        ((Element) volume_xml.getElementsByTagName("mapping_info").item(0)).setAttribute("disk_no", String.valueOf(map.getVolumes().get(j).mappingDiskIndex()));
                        ((Element) volume_xml.getElementsByTagName("mapping_info").item(0)).setAttribute("extent_index", String.valueOf(map.getVolumes().get(j).getMappingExtentIndex()));
                        ((Element) volume_xml.getElementsByTagName("mapping_info").item(0)).setAttribute("index", String.valueOf(map.getVolumes().get(j).getMappingVolumeIndex()));      					
                    } 
                }              
                // Only mbr is written back; any other disk type leaves the existing disk_type
                // attribute unchanged.
                if(map.getDiskType() == MappingDiskModel.DiskTypeE.mbr)
                    disk_xml.setAttribute("disk_type", "mbr");
            }
        }        
        result = data_xml.toString();
        if(!result.startsWith("<?xml"))
            result = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>".concat(result);
        return result;
    }

    /**
     * For each mapped volume in mapDisk, finds the source volume whose disk index equals its
     * mapping disk index and whose volume index equals its mapping volume index. That source
     * volume is then pointed back at the mapped volume's disk and volume index. If the source
     * volume's id is a dynamic id of sourceDisk, every volume in sourceDisk with that id gets the
     * same back-reference, so all extents of one dynamic volume share a mapping. sourceDisk's
     * dynamic ids must already be collected, as parseDisks does for both master groups.
     */
    public void filterMappingMaster(MappingDiskGroupModel sourceDisk,MappingDiskGroupModel mapDisk) {
        
        for(MappingDiskModel curMappingDisk:mapDisk.getDisks()){
            for(MappingVolumeModel mapingVol :curMappingDisk.getVolumes()){
                if(mapingVol.getMapped() == false) continue;
                for(MappingDiskModel tempDisk:sourceDisk.getDisks()){
                    if(tempDisk.getDiskIndex() != mapingVol.mappingDiskIndex()) continue;
                    for(MappingVolumeModel sourceVol:tempDisk.getVolumes()){
                        if(sourceVol.getVolumeIndex() != mapingVol.getMappingVolumeIndex() ) continue;
                        if(sourceDisk.getDynamicIDs().contains(sourceVol.getVolumeId())){
                            for(MappingVolumeModel temp:sourceDisk.getDynamicVolume(sourceVol.getVolumeId())){
                                temp.setMappingDiskIndex(mapingVol.getDiskIndex());
                                temp.setMappingVolumeIndex(mapingVol.getVolumeIndex());
                            }
                        }else{
                            sourceVol.setMappingDiskIndex(mapingVol.getDiskIndex());
                            sourceVol.setMappingVolumeIndex(mapingVol.getVolumeIndex());
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the group's disk list with one model per disk_info element found anywhere under the
     * given element. The disk count is raised by one per disk from its current value rather than
     * reset, so parsing into the same group again keeps adding to it.
     */
    private void parse2Disk(MappingDiskGroupModel disks,Element masterElement)
    {
        NodeList disks_master_XmlList = masterElement.getElementsByTagName("disk_info");
        disks.setDisks(new ArrayList<MappingDiskModel>());
        if (disks_master_XmlList.getLength() != 0) {
            for (int i = 0; i < disks_master_XmlList.getLength(); i++) {
                // Node type 1 is the DOM element node type.
                if (disks_master_XmlList.item(i).getNodeType() == 1) {
                    Element disk_node = (Element) disks_master_XmlList.item(i);
                    MappingDiskModel Disk = new MappingDiskModel(disk_node);

                    if (Disk != null) {
                        disks.getDisks().add(Disk);
                        disks.setDiskCount(disks.getDiskCount()+1);
                    }
                }
            }
        } 
    }

    /**
     * Reads disk_index, disk_no and disk_size, each of which must parse as a number, and names the
     * disk after its number: disk_no 2 gives "Disk:2". It then builds one volume model per
     * partition_volume_info element, tags each with this disk's index, and sorts them ascending by
     * volume index.
     */
    public static void setDisk(MappingDiskModel disk , Element disk_xml)
    {
        disk.setVolumes(new ArrayList<MappingVolumeModel>());
        disk.setDiskIndex(Integer.parseInt(disk_xml.getAttribute("disk_index")));
        disk.setDiskNum(Integer.parseInt(disk_xml.getAttribute("disk_no")));
        disk.setDiskSize(Long.parseLong(disk_xml.getAttribute("disk_size")));
        disk.setDiskName("Disk:" + (new Integer(disk.getDiskNum()).toString()));
        // Any tag other than mbr or gpt, including unknown, maps to unknown.
        disk.setDiskType(getDiskType(disk_xml.getAttribute("disk_type")));
        if (disk_xml.getAttribute("free_space") != null)
            disk.setDiskFreeSize(Long.parseLong(disk_xml.getAttribute("free_space")));

        NodeList partitionList = disk_xml.getElementsByTagName("partition_volume_info");
        for (int i = 0; i < partitionList.getLength(); i++) {
            Element extent_node = (Element) partitionList.item(i);
            MappingVolumeModel volumeT = new MappingVolumeModel(extent_node);
            if (volumeT != null){
                volumeT.setDiskIndex(disk.getDiskIndex());
                disk.getVolumes().add(volumeT);
            }
        }
        sort(disk);
    }

    /**
     * A null element leaves the volume unchanged. An empty volume_size falls back to
     * partition_size: volume_size "" with partition_size "1048576" gives a size of 1048576. An
     * empty or missing volume_free_size likewise falls back to the partition size. Boolean
     * attributes become true only when they read "true", ignoring case.
     */
    public static void setVolume(MappingVolumeModel vol,Element volume_xml)
    {
        if(volume_xml == null) return;

        if (volume_xml.getAttribute("volume_size").isEmpty()) {
            vol.setVolumeSize(Long.parseLong(volume_xml.getAttribute("partition_size")));	
        } else {
            vol.setVolumeSize(Long.parseLong(volume_xml.getAttribute("volume_size")));
        }
        vol.setPartitionSize(Long.parseLong(volume_xml.getAttribute("partition_size")));

        String tmp_node = volume_xml.getAttribute("volume_free_size");
        if (tmp_node != null  && !tmp_node.isEmpty())
            vol.setVolumeFreeSize(Long.parseLong(tmp_node));
        else
            vol.setVolumeFreeSize(vol.getPartitionSize());

        vol.setText(volume_xml.getAttribute("label"));			
        vol.setVolumeDriverLetter(volume_xml.getAttribute("driver_letter").trim());			
        vol.setVolumeType(vol.getVolumeStatus(volume_xml.getAttribute("partition_type")));
        vol.setVolumeIndex(Integer.parseInt(volume_xml.getAttribute("index")));
        vol.setBootVolume((volume_xml.getAttribute("is_boot_volume").toLowerCase().equals("true")));
        vol.setSystemVolume(volume_xml.getAttribute("is_system_volume").toLowerCase().equals("true"));
        vol.setVolumeId(volume_xml.getAttribute("volume_id"));
        vol.setDynamicVolumeType(vol.getDynamicVolumeStatus(volume_xml.getAttribute("volume_type")));

        // Mapping fields are set only when a mapping_info child exists with a non-empty disk_no;
        // its index and extent_index must then parse as integers too.
        if (volume_xml.getElementsByTagName("mapping_info").getLength() > 0 &&
                !((Element) volume_xml.getElementsByTagName("mapping_info").item(0)).getAttribute("disk_no").isEmpty()) {
            vol.setMappingDiskIndex(Integer.parseInt(((Element) volume_xml.getElementsByTagName("mapping_info").item(0)).getAttribute("disk_no")));
            vol.setMappingVolumeIndex(Integer.parseInt(((Element) volume_xml.getElementsByTagName("mapping_info").item(0)).getAttribute("index")));
            vol.setMappingExtentIndex(Integer.parseInt(((Element) volume_xml.getElementsByTagName("mapping_info").item(0)).getAttribute("extent_index")));  
            
        }

        if (volume_xml.getAttribute("extent_index") != null) {
            vol.setExtentIndex(Integer.parseInt(volume_xml.getAttribute("extent_index")));
        }
        // is_protected is applied only when present and non-empty; otherwise the model keeps its
        // current value.
        if (volume_xml.getAttribute("is_protected") != null && !volume_xml.getAttribute("is_protected").isEmpty())
            vol.setProtected((volume_xml.getAttribute("is_protected").toLowerCase().equals("true")));

        String file_system_attr = volume_xml.getAttribute("file_system");
        if (null != file_system_attr && !file_system_attr.isEmpty()) {
            // file_system is read as the name written by parseFileSystem or as an ordinal. Ordinals
            // at or above the enum size fall back to ordinal 0.
            vol.setFileSystem(parseFileSystemAttr(file_system_attr));
        }
        
        // Each non-empty mount_point attribute of a mount_points element is appended to the
        // existing mount point followed by a semicolon. Starting from an empty value, X and Y give
        // "X;Y;".
        NodeList mountList = volume_xml.getElementsByTagName("mount_points");     
        for (int i = 0; i < mountList.getLength(); i++) {
            if(mountList.item(i).getNodeType()==1){
                Element  node = (Element) mountList.item(i);
                String attri=node.getAttribute("mount_point");
                if(null!=attri && !attri.isEmpty()){
                    vol.setMountPoint(vol.getMountPoint()+attri +";");
                }
            }
        }
        if((vol.getMountPoint() != null) && vol.getMountPoint().endsWith("; ")){
            vol.setMountPoint(vol.getMountPoint().substring(0,vol.getMountPoint().length()-2));
        }
    }

    /**
     * Throws NullPointerException if the tag is null, since equals is called on it.
     */
    private static MappingDiskModel.DiskTypeE getDiskType(String disk_type_tag)
    {
        if (disk_type_tag.equals("mbr"))
            return MappingDiskModel.DiskTypeE.mbr;
        else if (disk_type_tag.equals("gpt"))
            return MappingDiskModel.DiskTypeE.gpt;
        else if (disk_type_tag.equals("unknown"))
            return MappingDiskModel.DiskTypeE.unknown;
        return MappingDiskModel.DiskTypeE.unknown;
    }
    
    /**
     * Picks the largest binary unit in which the size is at least 1 and formats it with two
     * decimals plus the localized suffix. Example: 1610612736 bytes is 1.5 gigabytes and gives
     * "1.50" with the gigabyte suffix, and 1536 gives "1.50" with the kilobyte suffix. Sizes under
     * 1024 come back as the bare number with no unit.
     */
    public static String normalizeSize(long size)
    {
        assert (size >= 0);
        double size_in_gb = (double)size/(1024*1024*1024);
        if (size_in_gb >= 1.00)
            return NumberFormat.getFormat("0.00").format(size_in_gb) + uiMessages.importedRHA_GigaByteString();
        double size_in_mb = (double) size/(1024*1024);
        if (size_in_mb >= 1.00)
            return NumberFormat.getFormat("0.00").format(size_in_mb) + uiMessages.importedRHA_MegaByteString();
        double size_in_kb = (double)  size/(1024);
        if (size_in_kb >= 1.00)
            return NumberFormat.getFormat("0.00").format(size_in_kb) + uiMessages.importedRHA_KiloByteString();

        return (new Long(size)).toString();
    }

    /**
     * Gives the text written to the volume_type attribute: RAID5 is written as "RAID-5" and EFI as
     * "Efi". Unmatched values give the same text as UNKNOW.
     */
    public static String parseDynamicVolumeType(MappingVolumeModel.DynamicVolumeType_E volume_status){
        switch(volume_status)
        {
        case Simple: return "Simple";
        case Primary: return "Primary";
        case  Mirrored: return "Mirrored";
        case RAID5: return "RAID-5";
        case Spanned: return "Spanned";
        case Striped: return "Striped";
        case EFI: return "Efi";
        case UNKNOW: return "unknow";
        default:
            return "unknow";
        }       
    }
    /**
     * Gives the text written to partition_type; logic is written as "logical" and unmatched values
     * give the same text as unknow.
     */
    public static String parseVolumeType(MappingVolumeModel.VolumeType_E volume_status){

        switch(volume_status)
        {
        case extended: return "extended";
        case primary: return "primary";
        case  logic: return "logical";
        case gpt: return "gpt";
        case  efi: return "efi";
        case reserved: return "reserved";
        case free: return "free";
        case unknow: return "unknow";
        default:
            return "unknow";
        }       
    }

    /**
     * Unlisted values return "unknow", which differs from the "UNKNOWN" written for UNKNOWN.
     * parseFileSystemAttr matches names against this output.
     */
    public static String parseFileSystem(MappingVolumeModel.FileSystemE file_sys){
        switch(file_sys)
        {
        case  UNKNOWN: return "UNKNOWN";
        case  RAW : return "RAW";
        case  FAT : return "FAT";
        case  FAT32 : return "FAT32";
        case  NTFS : return "NTFS";
        case  CDFS : return "CDFS";  
        case  UDF : return "UDF";
        default:
            return "unknow";
        }                   
    }

    /**
     * The name comparison is case-sensitive, so "ntfs" does not match "NTFS". An attribute that
     * matches no name and is not an integer makes Integer.parseInt throw NumberFormatException.
     */
    private static MappingVolumeModel.FileSystemE parseFileSystemAttr(String attr)
    {
        MappingVolumeModel.FileSystemE[] values = MappingVolumeModel.FileSystemE.values();
        for (MappingVolumeModel.FileSystemE fs : values) {
            if (parseFileSystem(fs).equals(attr))
                return fs;
        }
        int ordinal = Integer.parseInt(attr);
        return values[ordinal < values.length ? ordinal : 0];
    }

    /**
     * Sorts the disk's volume list in place, ascending by volume index.
     */
    public static void sort(MappingDiskModel d)
    {
        Collections.sort(d.getVolumes(), new VolumeComparer());             
    }

    public static class VolumeComparer implements Comparator<MappingVolumeModel> 
    {
        @Override
        public int compare( MappingVolumeModel o1,  MappingVolumeModel o2) 
        {
            // Negative, zero or positive as o1's index is lower than, equal to or higher than
            // o2's.
            return o1.getVolumeIndex() -  o2.getVolumeIndex();
        }           
    }             
}
