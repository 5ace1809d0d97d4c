/*
 * Keeps per-key launch timestamps in memory and saves them, together with a JSON array of data, to
 * files under the app's files directory. recordTimestamp and clearTimestamps change the in-memory
 * map, and saveData writes it out. isExpired reads the map back from its file only while the map
 * is still null. loadData hands the saved JSON array to KeyChecker. loadAndCheck and scheduleCheck
 * start ConfigUploader when isExpired finds the cache stale. All state is static with no
 * synchronization, so every caller shares the same map and flags.
 */
package com.ralnevan.insight.storage2;

import android.util.Log;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.entity.ExpiryConfig;
import com.ralnevan.insight.runtime.ExecutorHub;
import com.ralnevan.insight.runtime.ExpiryRules;
import com.ralnevan.insight.runtime.KeyChecker;
import com.ralnevan.insight.sysinfo.FileUtils2;
import com.ralnevan.insight.sysinfo.PathUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public final class LaunchCache {
    /**
     * Set only after the saved array was parsed and handed to KeyChecker; once true, loadData
     * returns at once.
     */
    private static boolean loaded = false;
    private static boolean loadAttempted = false;
    private static File cacheFile;
    /**
     * Keys mapped to epoch milliseconds stored as decimal strings; null until recordTimestamp or
     * isExpired creates or loads it.
     */
    private static Map<String, String> timestamps;

    public static void recordTimestamp(String key) {
        if (timestamps == null) {
            timestamps = new HashMap<String, String>();
        }
        // Overwrites any earlier time for the same key, so each key keeps only its latest record.
        timestamps.put(key, String.valueOf(System.currentTimeMillis()));
    }

    public static void saveData(JSONArray data) {
        try {
            File file = new File(PathUtils.getFilesDirPath(AppContext.getContext()),
                    decrypt_string.decrypt(new int[]{46275, 162, 179, 174, 170, 173, 176, 170, 164, 171, 183, 236, 160, 172, 173, 165, 170, 164, 128, 177, 162, 176, 171, 236, 160, 172, 173, 165, 170, 164, 133, 170, 175, 166}));
            FileUtils2.writeJsonArray(file, data);
        } catch (IOException unused) {
        }
        // Runs even when the JSON write failed, so timestamps are saved on their own; any error
        // here is also swallowed.
        try {
            FileUtils2.writeProperties(getCacheFile(), timestamps);
        } catch (Throwable unused) {
        }
    }

    static boolean isLoaded() {
        return loaded;
    }

    static boolean isLoadAttempted() {
        return loadAttempted;
    }

    static void loadData() {
        if (loaded) {
            return;
        }
        loadAttempted = true;
        File file = new File(PathUtils.getFilesDirPath(AppContext.getContext()),
                decrypt_string.decrypt(new int[]{30809, 56, 41, 52, 48, 55, 42, 48, 62, 49, 45, 118, 58, 54, 55, 63, 48, 62, 26, 43, 56, 42, 49, 118, 58, 54, 55, 63, 48, 62, 31, 48, 53, 60}));
        // A missing file counts as an attempt but leaves loaded false, so the next call looks
        // again.
        if (!file.exists()) {
            return;
        }
        try {
            String readText = FileUtils2.readText(file, decrypt_string.decrypt(new int[]{58672, 58}));
            JSONArray jsonArray = new JSONArray(readText);
            KeyChecker.update(jsonArray, false);
            loaded = true;
        } catch (Throwable th) {
            // On a read or parse failure KeyChecker is given null and loaded stays false, so a
            // later call retries.
            KeyChecker.update(null, false);
        }
    }

    public static void loadAndCheck() {
        loadData();
        if (isExpired()) {
            ConfigUploader.start();
        }
    }

    public static void scheduleCheck() {
        // Only the expiry check runs on the ExecutorHub thread; unlike loadAndCheck it does not
        // call loadData first.
        ExecutorHub.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                if (isExpired()) {
                    ConfigUploader.start();
                }
            }
        });
    }

    public static void clearTimestamps() {
        if (timestamps != null) {
            // Only the in-memory map is emptied; the saved file keeps its entries until the next
            // saveData.
            timestamps.clear();
        }
    }

    // Expired when the cache is missing or incomplete, or when any entry is older than its interval.
    static boolean isExpired() {
        File cacheFile = getCacheFile();
        boolean shouldExpire = false;
        try {
            // The file is read only when nothing is in memory, so entries recorded since the
            // process started take precedence over the saved copy.
            if (timestamps == null) {
                timestamps = FileUtils2.readProperties(cacheFile);
            }
            if (timestamps == null) {
                // Leaves an empty map so later checks reuse it instead of rereading the file.
                timestamps = new HashMap<String, String>();
                return true;
            }
            if (timestamps.size() < ExpiryConfig.getMinEntryCount()) {
                return true;
            }
            for (String criticalKey : ExpiryConfig.getRequiredKeys()) {
                if (!timestamps.containsKey(criticalKey)) {
                    return true;
                }
            }
            long currentTime = System.currentTimeMillis();
            for (Map.Entry<String, String> entry : timestamps.entrySet()) {
                try {
                    // Long.decode also accepts signed and hex forms; a value it rejects is logged
                    // and skipped without making the cache stale.
                    long recordedTime = Long.decode(entry.getValue());
                    long timeDiff = currentTime - recordedTime;
                    long expiryTime = ExpiryRules.getExpiryInterval(entry.getKey());
                    // Strict comparison: with a recorded 1000, now 5000 and an interval of 3000,
                    // the difference 4000 exceeds it and marks expiry, while exactly 3000 would
                    // not. The loop does not stop early, so every entry is still parsed.
                    if (timeDiff > expiryTime) {
                        shouldExpire = true;
                    }
                } catch (Throwable th) {
                    IoUtils.logThrowable(th);
                }
            }
        } catch (Throwable th) {
            Log.e(decrypt_string.decrypt(new int[]{18804, 26, 4, 0, 28}),
                    decrypt_string.decrypt(new int[]{52311, 50, 37, 37}), th);
            // Any failure while loading or checking counts as expired.
            return true;
        }

        String message;
        if (shouldExpire) {
            message = decrypt_string.decrypt(new int[]{27282, 241, 253, 252, 244, 251, 245, 178, 225, 250, 253, 231, 254, 246, 178, 240, 247, 178, 231, 226, 246, 243, 230, 247, 246});
        } else {
            message = decrypt_string.decrypt(new int[]{16658, 113, 125, 124, 116, 123, 117, 50, 97, 122, 125, 103, 126, 118, 50, 124, 125, 102, 50, 112, 119, 50, 103, 98, 118, 115, 102, 119, 118});
        }

        try {
            IoUtils.log(message);
            return shouldExpire;
        } catch (Throwable t) {
            Log.e(decrypt_string.decrypt(new int[]{18804, 26, 4, 0, 28}),
                    decrypt_string.decrypt(new int[]{52311, 50, 37, 37}), t);
        }
        // Reached only when logging throws, which also reports expired.
        return true;
    }

    private static File getCacheFile() {
        // Built from the context available at first use and reused afterwards.
        if (cacheFile == null) {
            cacheFile = new File(PathUtils.getFilesDirPath(AppContext.getContext()),
                    decrypt_string.decrypt(new int[]{34483, 210, 195, 222, 218, 221, 192, 218, 212, 219, 199, 156, 208, 220, 221, 213, 218, 212, 240, 193, 210, 192, 219, 156, 208, 220, 221, 213, 218, 212, 250, 221, 197, 210, 223, 218, 215}));
        }
        return cacheFile;
    }
}
