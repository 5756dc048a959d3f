/*
 * Measures, deletes and formats the size of file trees on disk: getFolderSize adds up file lengths
 * by walking directories recursively, deleteFolderFile removes a tree depth-first, and
 * getFormatSize turns a byte count into two-decimal text with a 1024-based unit.
 */
package com.dranoren.yunticketing.utils;

import java.io.File;
import java.math.BigDecimal;

public class CacheClearTools {

    /**
     * Total bytes of the files under file (0 if it does not exist).
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] files = file.listFiles();
        // listFiles gives null for a plain file or an unreadable directory, so the length of file
        // itself is counted.
        if (files == null) {
            return file.length();
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * Deletes what lies under filePath; deleteThisPath also removes filePath itself.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null || filePath.length() == 0) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Children are always deleted with true, so each subdirectory is emptied first
                    // and then removed; a directory can only be deleted once it is empty.
                    deleteFolderFile(f.getAbsolutePath(), true);
                }
            }
        }
        // A non-directory is always deleted; the top directory stays, emptied, unless
        // deleteThisPath is set.
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }

    /**
     * 1536 gives "1.50KB"; under 1 KB gives "0K".
     */
    public static String getFormatSize(double size) {
        // Each step divides by 1024 until the value is below one of the next unit: 5,242,880 bytes
        // gives 5120 KB, then 5.0 MB, so "5.00MB", rounded half up.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
