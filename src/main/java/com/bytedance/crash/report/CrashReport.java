/*
 * Builds a crash report as one JSONObject that every method writes into. createCrashReport fills
 * the base fields from the throwable, the process, memory figures and the crashing thread, and the
 * put methods add further sections, each returning the same report so calls can be chained. Most
 * writes go through put, which logs and swallows errors, so a field that cannot be stored is left
 * out and the rest of the report still gets built. getJson hands out the live object, so anything
 * written into it afterwards, as collectMemoryInfo does, becomes part of the report.
 */
package com.bytedance.crash.report;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.u.f.collect.ActivityTracker;
import com.bytedance.crash.info.DiagLog;
import com.bytedance.crash.info.ProcessMemoryReporter;
import com.bytedance.crash.info.ThrowableWrapper;
import com.common.decrypt_string;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashReport {
    /**
     * Every method writes into this one object. The one-argument constructor adopts the caller's
     * object, so later puts also change that caller's JSON.
     */
    protected JSONObject json;

    public CrashReport() {
        json = new JSONObject();
    }

    public CrashReport(JSONObject json) {
        this.json = json;
    }

    /**
     * Assembles the base report in a fixed order: type and kind markers, times, the throwable
     * description and fatal flag, process details, memory info, then thread details.
     */
    public static CrashReport createCrashReport(long timestamp, Context context, Thread thread, Throwable throwable) {
        // A zero timestamp means now. The time field written next always holds the build time, so
        // the two values differ only when a caller passes its own timestamp.
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
        }
        CrashReport crashReport = new CrashReport();
        crashReport.put(decrypt_string.decrypt(new int[]{23497, 160, 186, 131, 168, 191, 168}), Integer.valueOf(1));
        crashReport.put(decrypt_string.decrypt(new int[]{43243, 142, 157, 142, 133, 159, 180, 159, 146, 155, 142}), decrypt_string.decrypt(new int[]{14473, 227, 232, 255, 232, 214, 234, 251, 232, 250, 225}));
        crashReport.put(decrypt_string.decrypt(new int[]{47426, 54, 43, 47, 39, 49, 54, 35, 47, 50}), Long.valueOf(System.currentTimeMillis()));
        crashReport.put(decrypt_string.decrypt(new int[]{8119, 211, 214, 195, 214}), ThrowableWrapper.describe(throwable));
        crashReport.put(decrypt_string.decrypt(new int[]{47584, 137, 147, 175, 175, 173}), ThrowableWrapper.isFatal(throwable));
        crashReport.put(decrypt_string.decrypt(new int[]{43983, 172, 189, 174, 188, 167, 144, 187, 166, 162, 170}), Long.valueOf(timestamp));
        String processName = ProcessMemoryReporter.getProcessName(context);
        crashReport.put(decrypt_string.decrypt(new int[]{16524, 252, 254, 227, 239, 233, 255, 255, 211, 226, 237, 225, 233}), processName);
        // The flag is written only for processes that are not the main one, so for the main
        // process the key is absent rather than zero.
        if (!ProcessMemoryReporter.isMainProcess(context)) {
            crashReport.put(decrypt_string.decrypt(new int[]{46443, 25, 14, 6, 4, 31, 14, 52, 27, 25, 4, 8, 14, 24, 24}), Integer.valueOf(1));
        }
        // getJson returns the report's own object, so the memory fields are added straight into
        // this report.
        ProcessMemoryReporter.collectMemoryInfo(context, crashReport.getJson());
        // processName is reused here to hold the thread name. A null thread leaves it null, which
        // skips the thread-name key, but threadInfo is still called with null.
        if (thread == null) {
            processName = null;
        } else {
            processName = thread.getName();
        }
        if (processName != null) {
            crashReport.put(decrypt_string.decrypt(new int[]{24824, 155, 138, 153, 139, 144, 167, 140, 144, 138, 157, 153, 156, 167, 150, 153, 149, 157}), processName);
        }
        crashReport.put(decrypt_string.decrypt(new int[]{59115, 138, 135, 135, 180, 159, 131, 153, 142, 138, 143, 180, 152, 159, 138, 136, 128, 152}), ThrowableWrapper.threadInfo(processName));
        return crashReport;
    }

    public JSONObject getJson() {
        return json;
    }

    /**
     * Stores whatever getParams returns under a single key; a null result goes through put like
     * any other value.
     */
    public CrashReport putLogData(DeviceInfoCollector deviceInfoCollector) {
        put(decrypt_string.decrypt(new int[]{48169, 65, 76, 72, 77, 76, 91}), deviceInfoCollector.getParams());
        return this;
    }

    /**
     * Writes the raw milliseconds under one key and a text form, formatted with the device's
     * default locale, under another. Because put catches its own errors, the first catch normally
     * never fires; a formatting exception returns early and leaves out only the text key.
     */
    public CrashReport putTime(long time) {
        String timeKey = decrypt_string.decrypt(new int[]{37921, 82, 85, 64, 83, 85, 126, 85, 72, 76, 68});
        try {
            put(timeKey, Long.valueOf(time));
        } catch (Exception e) {
            e.printStackTrace();
            return this;
        }
        String pattern = decrypt_string.decrypt(new int[]{38275, 250, 250, 250, 250, 220, 206, 206, 220, 231, 231, 220, 203, 203, 220, 238, 238, 220, 240, 240});
        String formatted;
        try {
            formatted = new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
            return this;
        }
        String formattedKey = decrypt_string.decrypt(new int[]{36965, 4, 21, 21, 58, 22, 17, 4, 23, 17, 58, 17, 12, 8, 0, 58, 23, 0, 4, 1, 4, 7, 9, 0});
        try {
            put(formattedKey, formatted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public CrashReport putTag(String tag) {
        // A null or empty tag writes nothing, so any tag already in the report is kept.
        if (!TextUtils.isEmpty(tag)) {
            put(decrypt_string.decrypt(new int[]{50716, 111, 121, 111, 111, 117, 115, 114, 67, 117, 120}), tag);
        }
        return this;
    }

    /**
     * Writes two sections from the tracker, its own JSON and its running-tasks JSON, under
     * separate keys.
     */
    public CrashReport putActivityTracker(ActivityTracker activityTracker) {
        put(decrypt_string.decrypt(new int[]{4880, 113, 115, 100, 121, 102, 121, 100, 105, 79, 100, 98, 113, 115, 117}), activityTracker.toJson());
        put(decrypt_string.decrypt(new int[]{24128, 50, 53, 46, 46, 41, 46, 39, 31, 52, 33, 51, 43, 51}), activityTracker.runningTasksJson());
        return this;
    }

    /**
     * Each map entry becomes an object with a name field and a value field, in the map's iteration
     * order. A null map still stores an empty array, so the key is present either way.
     */
    public CrashReport putIntMap(Map<String, Integer> map) {
        JSONArray array = new JSONArray();
        String arrayKey = decrypt_string.decrypt(new int[]{47608, 136, 148, 141, 159, 145, 150, 167, 145, 150, 158, 151});
        try {
            if (map == null) {
                json.put(arrayKey, array);
                return this;
            }
            for (String name : map.keySet()) {
                JSONObject item = new JSONObject();
                item.put(decrypt_string.decrypt(new int[]{15714, 18, 3, 1, 9, 3, 5, 7, 61, 12, 3, 15, 7}), name);
                item.put(decrypt_string.decrypt(new int[]{20994, 116, 103, 112, 113, 107, 109, 108, 93, 97, 109, 102, 103}), map.get(name));
                array.put(item);
            }
            json.put(arrayKey, array);
        } catch (Exception e) {
            // An entry that cannot be written leaves the list unsaved.
        }
        return this;
    }

    /**
     * A null or empty map writes nothing at all. Integer keys become decimal strings, so 7 maps to
     * "7"; an entry that fails is logged and skipped while the others are kept.
     */
    public CrashReport putIntStringMap(Map<Integer, String> map) {
        if (map != null && map.size() > 0) {
            JSONObject object = new JSONObject();
            for (Integer id : map.keySet()) {
                try {
                    object.put(String.valueOf(id), map.get(id));
                } catch (JSONException e) {
                    DiagLog.warn(e);
                }
            }
            try {
                json.put(decrypt_string.decrypt(new int[]{48783, 252, 235, 228, 208, 230, 225, 233, 224}), object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * The int is written first; if that write throws, the method returns before writing the
     * string.
     */
    public CrashReport putStatus(int intValue, String stringValue) {
        try {
            json.put(decrypt_string.decrypt(new int[]{1071, 66, 70, 65, 70, 78, 95, 95, 112, 70, 75}), intValue);
        } catch (JSONException e) {
            e.printStackTrace();
            return this;
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{41149, 208, 212, 211, 212, 220, 205, 205, 226, 203, 216, 207, 206, 212, 210, 211}), stringValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * A null or empty list stores an empty array, so this key is always present after the call.
     */
    public CrashReport putStringList(List<String> list) {
        JSONArray array = new JSONArray();
        String key = decrypt_string.decrypt(new int[]{40625, 193, 208, 197, 210, 217, 238, 216, 223, 215, 222});
        if (list == null || list.isEmpty()) {
            put(key, array);
        } else {
            for (String item : list) {
                array.put(item);
            }
            put(key, array);
        }
        return this;
    }

    public CrashReport putObject(JSONObject object) {
        put(decrypt_string.decrypt(new int[]{50107, 200, 207, 212, 201, 218, 220, 222}), object);
        return this;
    }

    /**
     * The list must not be null: the for-each loop throws NullPointerException, which reaches the
     * caller instead of being logged the way put's errors are.
     */
    public CrashReport putList(List<String> list) {
        JSONArray array = new JSONArray();
        for (String item : list) {
            array.put(item);
        }
        put(decrypt_string.decrypt(new int[]{35926, 58, 57, 49, 53, 55, 34}), array);
        return this;
    }

    /**
     * A null map writes nothing, while an empty map writes an empty object. An entry that fails is
     * printed and skipped.
     */
    public CrashReport putStringMap(Map<? extends String, ? extends String> map) {
        if (map != null) {
            JSONObject object = new JSONObject();
            for (String key : map.keySet()) {
                try {
                    object.put(key, map.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            put(decrypt_string.decrypt(new int[]{23545, 159, 144, 149, 141, 156, 139, 138}), object);
        }
        return this;
    }

    /**
     * Central writer for the fluent methods: any exception from JSONObject.put is logged and
     * dropped. With Android's JSONObject, a null value removes the key instead of storing null.
     */
    public void put(String key, Object value) {
        try {
            this.json.put(key, value);
        } catch (Exception e) {
            DiagLog.warn(e);
        }
    }
}
