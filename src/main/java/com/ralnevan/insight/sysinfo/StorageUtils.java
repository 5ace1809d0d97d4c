package com.ralnevan.insight.sysinfo;

import android.os.Environment;
import android.os.StatFs;

import com.ralnevan.insight.AppContext;
import com.common.decrypt_string;

import java.io.File;

import org.json.JSONObject;

/**
 * Reports byte counts for the system root directory, external storage and the app's files
 * directory.
 */
public final class StorageUtils {

    /**
     * Each getter returns 0 on failure, so an unreadable location appears as 0 rather than as a
     * missing key.
     */
    public static JSONObject collectStorageInfo() {
        JSONObject json = new JSONObject();
        // stops at the first failing entry and returns what was collected so far
        try {
            json.put(decrypt_string.decrypt(new int[]{61125, 172, 171, 171, 160, 183, 154, 163, 183, 160, 160}), getRootFreeBytes());
            json.put(decrypt_string.decrypt(new int[]{11487, 182, 177, 177, 186, 173, 128, 171, 176, 171, 190, 179}), getRootTotalBytes());
            json.put(decrypt_string.decrypt(new int[]{31653, 214, 193, 198, 196, 215, 193, 250, 195, 215, 192, 192}), getSdFreeBytes());
            json.put(decrypt_string.decrypt(new int[]{63692, 191, 168, 175, 173, 190, 168, 147, 184, 163, 184, 173, 160}), getSdTotalBytes());
            json.put(decrypt_string.decrypt(new int[]{43984, 185, 190, 190, 181, 162, 143, 182, 162, 181, 181, 143, 162, 181, 177, 188}), getAppFreeBytes());
            json.put(decrypt_string.decrypt(new int[]{25149, 84, 83, 83, 88, 79, 98, 73, 82, 73, 92, 81, 98, 79, 88, 92, 81}), getAppTotalBytes());
        } catch (Throwable ignored) {
        }
        return json;
    }

    private static long getRootFreeBytes() {
        try {
            return getFreeBytesOf(Environment.getRootDirectory());
        } catch (Throwable ignored) {
        }
        return 0;
    }

    /**
     * StatFs.getFreeBytes counts all free blocks, including reserved ones. It can therefore exceed
     * what the app could actually write.
     */
    private static long getFreeBytesOf(File file) {
        try {
            return new StatFs(file.getPath()).getFreeBytes();
        } catch (Throwable ignored) {
        }
        return 0;
    }

    private static long getRootTotalBytes() {
        try {
            return getTotalBytesOf(Environment.getRootDirectory());
        } catch (Throwable ignored) {
        }
        return 0;
    }

    private static long getAppFreeBytes() {
        try {
            // If AppContext.getContext() returns null, the resulting exception is caught and the
            // value is 0.
            return getFreeBytesOf(AppContext.getContext().getFilesDir());
        } catch (Throwable ignored) {
        }
        return 0;
    }

    private static long getAppTotalBytes() {
        try {
            return getTotalBytesOf(AppContext.getContext().getFilesDir());
        } catch (Throwable ignored) {
        }
        return 0;
    }

    private static long getTotalBytesOf(File file) {
        try {
            return new StatFs(file.getPath()).getTotalBytes();
        } catch (Throwable ignored) {
        }
        return 0;
    }

    /**
     * External storage uses File.getFreeSpace and getTotalSpace instead of StatFs. Both getters
     * report 0 unless the mounted-state check passes.
     */
    private static long getSdFreeBytes() {
        try {
            if (isSdMounted()) {
                return Environment.getExternalStorageDirectory().getFreeSpace();
            }
        } catch (Throwable ignored) {
        }
        return 0;
    }

    private static long getSdTotalBytes() {
        try {
            if (isSdMounted()) {
                return Environment.getExternalStorageDirectory().getTotalSpace();
            }
        } catch (Throwable ignored) {
        }
        return 0;
    }

    private static boolean isSdMounted() {
        String stat = Environment.getExternalStorageState();
        // Calling equals on the decoded constant means a null storage state compares false instead
        // of throwing.
        return decrypt_string.decrypt(new int[]{13158, 11, 9, 19, 8, 18, 3, 2}).equals(stat);
    }
}
