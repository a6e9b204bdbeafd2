/*
 * Static holder for the generated message and constant bundles, plus two formatters. One scales a
 * byte count to the largest unit below 1024 with two decimals, and the other maps a file system
 * type to a display name.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.i18n;

import com.ca.arcserve.edge.app.rha.webservice.contract.ScenarioConstants;
import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.NumberFormat;

/**
* Hold the constants for all the UI.
*/
public class RHAUIConstants {
    /**
     * Private, so the class is used only through its static members.
     */
    private RHAUIConstants() {
    }

    /**
     * GWT.create builds the localized implementations once, at class initialization, and every
     * caller shares them.
     */
    public static UIMessages Messages = (UIMessages) GWT.create(UIMessages.class);

    public static UIConstants Constants = (UIConstants) GWT.create(UIConstants.class);

    public static String minusKey = "-";

    /**
     * Convert the unit of data from byte to KB/MB/GB/TB .
     * @param data
     * @return
     */
    public static String formatData(long data) {
        // Dividing by 1D only converts the value to double, so the later divisions keep their
        // fractions.
        double size = (double) ((double) data / 1D);
        NumberFormat df = NumberFormat.getFormat("0.00");

        // Example: 1536 is not below 1024, but 1536/1024 = 1.5 is, giving "1.50" followed by the
        // kilobyte label; negative inputs always land in this byte branch.
        if (size < 1024) {
            return df.format(size) + " " + Constants.Byte();
        }
        if ((size / 1024) < 1024) {
            return df.format(size / 1024) + " " + Constants.Kilobytes();
        }

        if ((size / (1024 * 1024)) < 1024) {
            return df.format(size / (1024 * 1024)) + " " + Constants.Megabytes();
        }

        // 1024*1024*1024 is 1073741824, which still fits in an int.
        if ((size / (1024 * 1024 * 1024)) < 1024) {
            return df.format(size / (1024 * 1024 * 1024)) + " " + Constants.Gigabytes();
        }

        // The long cast keeps 1024 to the fourth power at 1099511627776; in int arithmetic it
        // would wrap to 0.
        if ((size / (1024 * 1024 * 1024 * (long) 1024)) < 1024) {
            return df.format(size / (1024 * 1024 * 1024 * (long) 1024)) + " " + Constants.Terabyte();
        }

        // Sizes of 1024 terabytes or more, that is 2^50 bytes and up, return an empty string.
        return "";
    }

    /**
     * Converts file system type to string.
     * @param uiMessages
     * @param type file system type.
     * @return string for the file system type.
     */
    public static String formatFileSystemType(UIMessages uiMessages, ScenarioConstants.FileSystemType type) {
        String returnValue = null;
        // A null type makes this enum switch throw NullPointerException.
        switch(type) {
            case FST_UNKNOWN:
                // Only the unknown and unsupported cases use localized text; every other case
                // returns a fixed name.
                returnValue = uiMessages.text_Unknown();
                break;
            case FST_RAW:
                returnValue = "RAW";
                break;
            case FST_FAT:
                returnValue = "FAT";
                break;
            case FST_FAT32:
                returnValue = "FAT32";
                break;
            case FST_NTFS:
                returnValue = "NTFS";
                break;
            case FST_CDFS:
                returnValue = "CDFS";
                break;
            case FST_UDF:
                returnValue = "UDF";
                break;
            case FST_EXFAT:
                returnValue = "EXFAT";
                break;
            case FST_CSVFS:
                returnValue = "CSVFS";
                break;
            case FST_REFS:
                returnValue = "ReFS";
                break;
            case FST_UNSUPPORTED:
                returnValue = uiMessages.text_Unsupported();
                break;
            case FST_EXT2:
                returnValue = "Ext2";
                break;
            case FST_EXT3:
                returnValue = "Ext3";
                break;
            case FST_EXT4:
                returnValue = "Ext4";
                break;
            // Covers any enum value not listed above.
            default:
                returnValue = uiMessages.text_Unknown();
        }

        return returnValue;
    }

}
