/*
 * Measures and empties the app's internal cache directory, and also its external cache directory
 * when external storage is mounted. getTotalCacheSize adds up bytes recursively through
 * getFolderSize and renders the sum with getFormatSize. clearAllCache walks the same directories
 * through deleteContents.
 */
package com.welvevo.customer.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's cache: its cache dir, and its external cache dir when external
 * storage is mounted.
 */
public class CleanDataUtils {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        // listFiles returns null for a plain file or an unreadable path, so a null dir and a
        // non-directory both end the recursion here.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children are emptied first because File.delete removes a directory only when it is
            // empty; the top cache directory itself is kept.
            deleteContents(file);
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            // A null listing means a plain file or an unreadable entry, and its length counts as
            // its size.
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }

    // e.g. 0 -> "0.0Byte", 12595 -> "12.3KB"
    private static String getFormatSize(double size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        if (size < 1024) {
            return size + "Byte";
        }
        int unit = -1;
        // Each division by 1024 moves up one unit and stops at TB; e.g. 5,000,000 bytes becomes
        // 4882.81 and then 4.768, unit 1, which prints "4.8MB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // setScale rounds the exact double value half-up to one decimal place.
        return new BigDecimal(size).setScale(1, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
