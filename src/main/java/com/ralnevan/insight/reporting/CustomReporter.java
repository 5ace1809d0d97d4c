/*
 * Records a tagged crash entry of DART type in the background, and create() also makes the row
 * object for the report record table. Each report overload leads to reportWithExtras, which takes
 * the time on the calling thread and posts a task to ExecutorHub. The task builds a LogEntity,
 * passes it through CrashReportManager's DART callback, merges the optional maps into nested JSON
 * objects and saves the result with CrashFileStore. Errors, whether in posting or in the task, are
 * swallowed, so callers get no signal of failure.
 */
package com.ralnevan.insight.reporting;

import android.content.Context;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.anr.LooperLogHub;
import com.ralnevan.insight.entity.LogEntity;
import com.ralnevan.insight.runtime.ExecutorHub;
import com.ralnevan.insight.runtime.crash.CrashReportManager;
import com.ralnevan.insight.storage2.CrashFileStore;
import com.ralnevan.insight.sysinfo.SystemInfoUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * Builds a DART crash entry in the background and hands it to the crash file store.
 */
public final class CustomReporter {

    /**
     * create sets tag and timestamp, and ReportRecordTable reads them when it stores a row.
     */
    public String tag;
    public long timestamp;


    public static void report(String tag) {
        report(tag, null, null, null);
    }

    public static void report(final String tag, Map<? extends String, ? extends String> activityInfo, Map<String, String> userExtras, LooperLogHub.LogMarkers markers) {
        reportWithExtras(tag, activityInfo, userExtras, null, markers);
    }

    public static void reportWithExtras(final String tag, Map<? extends String, ? extends String> activityInfo, Map<String, String> userExtras, Map<String, String> crashExtras, LooperLogHub.LogMarkers markers) {
        // This is read on the calling thread, so the stored time is when report was called, not
        // when the task ran.
        final long cur = System.currentTimeMillis();
        try {
            ExecutorHub.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    String crashExtrasKey = com.common.decrypt_string.decrypt(new int[]{9441, 135, 136, 141, 149, 132, 147, 146});
                    String userExtrasKey = com.common.decrypt_string.decrypt(new int[]{19266, 33, 55, 49, 54, 45, 47, 29, 46, 45, 44, 37});
                    String activityInfoKey = com.common.decrypt_string.decrypt(new int[]{18159, 140, 154, 156, 155, 128, 130});
                    try {
                        Context context = AppContext.getContext();
                        LogEntity log = new LogEntity();
                        // Stores the integer 1 under this key; the puts that follow add the call
                        // time, process name and tag.
                        log.put(com.common.decrypt_string.decrypt(new int[]{19853, 228, 254, 210, 233, 236, 255, 249}), Integer.valueOf(1));
                        log.put(com.common.decrypt_string.decrypt(new int[]{29444, 103, 118, 101, 119, 108, 91, 112, 109, 105, 97}), Long.valueOf(cur));
                        log.put(com.common.decrypt_string.decrypt(new int[]{21951, 207, 205, 208, 220, 218, 204, 204, 224, 209, 222, 210, 218}), SystemInfoUtils.getProcessName());
                        log.put(com.common.decrypt_string.decrypt(new int[]{33446, 194, 199, 210, 199}), tag);
                        // Memory details are written into the same JSON object as the fields
                        // above.
                        SystemInfoUtils.collectMemoryInfo(context, log.getJson());
                        // The merges below read and write the entity returned here, not log.
                        LogEntity entity = CrashReportManager.getInstance().processCallback(CrashType.DART, log);
                        // The caller's maps are read only when the task runs, so changes made
                        // after the call can still appear.
                        if (activityInfo != null) {
                            JSONObject info = entity.getJson().optJSONObject(activityInfoKey);
                            // An object already present under this key is reused, so its entries
                            // are kept alongside the caller's.
                            if (info == null) {
                                info = new JSONObject();
                            }
                            LogEntity.putAll(info, activityInfo);
                            //合并
                            entity.put(activityInfoKey, info);
                        }

                        if (userExtras != null) {
                            JSONObject dart_custom = entity.getJson().optJSONObject(userExtrasKey);
                            if (dart_custom == null) {
                                dart_custom = new JSONObject();
                            }
                            LogEntity.putAll(dart_custom, userExtras);
                            //合并
                            entity.put(userExtrasKey, dart_custom);
                        }

                        if (crashExtras != null) {
                            JSONObject jsonObject = entity.getJson().optJSONObject(crashExtrasKey);
                            if (jsonObject == null) {
                                // Unlike the two blocks above, a new object is attached before it
                                // is filled.
                                jsonObject = new JSONObject();
                                entity.put(crashExtrasKey, jsonObject);
                            }
                            LogEntity.putAll(jsonObject, crashExtras);
                        }

                        // Any failure in the task, including this save, is swallowed by the catch
                        // that follows.
                        CrashFileStore.getInstance().saveCrash(entity.getJson());
                    } catch (Throwable ignored) {
                    }
                }
            });
        } catch (Throwable ignored) {

        }
    }

    /**
     * Makes a row object for ReportRecordTable stamped with the current time; nothing is reported.
     */
    public static CustomReporter create(String tag) {
        CustomReporter crashReporter = new CustomReporter();
        crashReporter.tag = tag;
        crashReporter.timestamp = System.currentTimeMillis();
        return crashReporter;
    }


}
