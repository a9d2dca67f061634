/*
 * Walks directory trees recursively to total file sizes or to delete everything below a directory,
 * and formats byte counts with binary units.
 */
package com.fenverex.www.util;

import java.io.File;
import java.util.Locale;

/**
 * File sizes, and clearing a directory.
 */
public class FileUtils {

    /**
     * Total size in bytes of the files under dir (0 when it is missing); a plain file gives its
     * own length.
     */
    public static long getDirectorySize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory, which then adds nothing to the
        // total.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += child.isDirectory() ? getDirectorySize(child) : child.length();
            }
        }
        return size;
    }

    /** Deletes the files and folders under dir, leaving dir itself. */
    public static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // A folder's contents are deleted first because File.delete cannot remove a
                // directory that is not empty.
                deleteContents(child);
                child.delete();
            }
        }
    }

    /**
     * Size text for display: "512B", "1.5KB", "2.3MB", "1.1GB".
     */
    public static String size(long bytes) {
        if (bytes < 1024) {
            // Values under 1024, negative ones included, are shown as plain bytes.
            return bytes + "B";
        }
        double value = bytes / 1024.0;
        String[] units = {"KB", "MB", "GB", "TB"};
        int i = 0;
        // Divides by 1024 until the value is under 1024 or the unit reaches TB; e.g. 1536 gives
        // 1.5KB and 1048576 gives 1.0MB.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f", value) + units[i];
    }
}
