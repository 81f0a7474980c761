/*
 * Measures and empties the app's internal cache directory, and also the external cache directory
 * when external storage is mounted. getTotalCacheSize adds up file lengths recursively and formats
 * the total. clearAllCache deletes the contents recursively and leaves both cache roots in place.
 */
package com.melmevio.go.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存（内部与外部 cache 目录）的大小与清除
 */
public class CleanMessageUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // The external cache counts only while storage is mounted; getExternalCacheDir can still
        // return null, and getFolderSize treats that as zero.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录下的所有内容，目录本身保留
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        // Subdirectories are emptied first, because File.delete fails on a directory that is not
        // empty; a failed delete is silently ignored.
        for (File child : children) {
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }

    /**
     * Returns the length of a plain file, or the sum over all descendants of a directory; a null
     * or missing file, or a directory that cannot be listed, counts as 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数转成 B/KB/MB/GB，保留两位小数，如 0.00KB、1.50MB
     */
    private static String getFormatSize(double size) {
        String[] units = {"KB", "MB", "GB"};
        // Counting starts in KB, so sizes under 1024 bytes show as fractions of a KB: 512 bytes
        // gives 0.50KB, and 1,572,864 bytes gives 1536KB and then 1.50MB. The loop stops at GB
        // however large the value is.
        double value = size / 1024;
        int i = 0;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
