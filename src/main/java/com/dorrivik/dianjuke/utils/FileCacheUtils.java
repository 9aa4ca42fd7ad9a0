package com.dorrivik.dianjuke.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and removal of cache folders.
 */
public final class FileCacheUtils {

    private FileCacheUtils() {
    }

    /** The total size of the file or folder, e.g. "0KB", "12.5KB", "3.21MB", "1.02GB". */
    public static String getCacheSize(File file) {
        BigDecimal size = BigDecimal.valueOf(sizeOf(file)).divide(BigDecimal.valueOf(1024), 2, RoundingMode.HALF_UP);
        String unit = "KB";
        for (String next : new String[]{"MB", "GB"}) {
            if (size.compareTo(BigDecimal.valueOf(1024)) < 0) break;
            size = size.divide(BigDecimal.valueOf(1024), 2, RoundingMode.HALF_UP);
            unit = next;
        }
        return size.stripTrailingZeros().toPlainString() + unit;
    }

    public static void cleanInternalCache(Context context) {
        deleteFolderFile(context.getCacheDir().getAbsolutePath(), false);
    }

    /** Deletes everything under the path, and the path itself when deleteThisPath is set. */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        if (path == null) return;
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteFolderFile(child.getAbsolutePath(), true);
        }
        if (deleteThisPath) file.delete();
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) return file.isFile() ? file.length() : 0;
        long size = 0;
        for (File child : children) size += sizeOf(child);
        return size;
    }
}
