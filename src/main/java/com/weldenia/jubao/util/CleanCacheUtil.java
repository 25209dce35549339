/*
 * Reports and clears the combined size of the app's internal and external cache directories.
 * countSize and clearAppCache walk the same two directories, and a null or missing directory adds
 * 0 bytes or is skipped.
 */
package com.weldenia.jubao.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存（内部和外部缓存目录）的大小与清除
 */
public class CleanCacheUtil {
    private Context mContext;

    private CleanCacheUtil(Context context) {
        // Keeps only the application context, so a short-lived Activity passed in is not held by
        // this object.
        mContext = context.getApplicationContext();
    }

    public static CleanCacheUtil getInstance(Context context) {
        // Each call builds a new instance; no state is kept between calls.
        return new CleanCacheUtil(context);
    }

    /**
     * 缓存大小，例如 "0KB"、"12.5KB"、"3.02MB"
     */
    public String countSize() {
        // The walk is recursive, so nested subdirectories count too. Example: 10240 + 2560 bytes
        // makes 12800 bytes.
        long size = sizeOf(mContext.getCacheDir()) + sizeOf(mContext.getExternalCacheDir());
        double kb = size / 1024.0;
        // Example: 12800 bytes is 12.5 KB, which returns "12.5KB". Exactly 1048576 bytes gives kb
        // = 1024, so it falls through and returns "1MB".
        if (kb < 1024) {
            return format(kb) + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return format(mb) + "MB";
        }
        return format(mb / 1024) + "GB";
    }

    public void clearAppCache() {
        deleteContents(mContext.getCacheDir());
        deleteContents(mContext.getExternalCacheDir());
    }

    private static String format(double value) {
        // Rounds half-up to two places, then drops trailing zeros. So 3.0156 becomes "3.02", and
        // 12.50 becomes "12.5".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            // A plain file adds its length. A directory adds nothing itself, only the sizes of its
            // children.
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Empties the directory but keeps the directory itself. For a plain file, listFiles gives
     * null, so the recursion stops there.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Each subdirectory is emptied before its own delete(), because File.delete does not
            // remove a directory that still has entries.
            deleteContents(child);
            child.delete();
        }
    }
}
