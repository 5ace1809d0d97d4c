package com.ralnevan.insight.entity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** One report as JSON, with its header, tags and extras. */
public class LogEntity {
    private JSONObject json;
    private Header header;

    public LogEntity() {
        this(new JSONObject());
    }

    public LogEntity(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }

    public JSONObject toJson() {
        return json;
    }

    public JSONObject getContent() {
        return json;
    }

    /** The report's id: its start time and a hash of its content. */
    public String getId() {
        return json.optLong("crash_time") + "_" + Integer.toHexString(json.toString().hashCode());
    }

    /** Starts a report of a caught throwable at the given time. */
    public static LogEntity create(long time, android.content.Context context, Throwable throwable) {
        LogEntity entity = new LogEntity();
        entity.put("crash_time", time);
        entity.put("data", android.util.Log.getStackTraceString(throwable));
        if (context != null) {
            entity.put("package", context.getPackageName());
        }
        return entity;
    }

    /** Adds key=value to the named filter group of a report, creating the group if needed. */
    public static void addFilter(JSONObject json, String group, String key, String value) {
        try {
            JSONObject filters = json.optJSONObject(group);
            if (filters == null) {
                filters = new JSONObject();
                json.put(group, filters);
            }
            filters.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    private static int countFiles(java.io.File dir) {
        String[] names = dir == null ? null : dir.list();
        return names == null ? 0 : names.length;
    }

    /** Reports written and waiting in the crash folder. */
    public static int countStored(android.content.Context context) {
        return countFiles(com.ralnevan.insight.sysinfo.PathUtils.getCrashDir(context));
    }

    /** Reports that failed to upload and wait for a retry. */
    public static int countPending(android.content.Context context) {
        return countFiles(com.ralnevan.insight.sysinfo.PathUtils.getPendingUploadDir(context));
    }

    public static int countAll(android.content.Context context) {
        return countStored(context) + countPending(context);
    }

    /** Whether that process crashed in this run (its crash marker file exists). */
    public static boolean getCrashState(String processName) {
        return com.ralnevan.insight.sysinfo.PathUtils.getProcessFile(processName).exists();
    }

    /** Whether that process is the one running now. */
    public static boolean getRunState(String processName) {
        return processName != null && processName.equals(com.ralnevan.insight.sysinfo.SystemInfoUtils.getProcessName());
    }

    /** Whether that process left without a crash marker (a plain exit). */
    public static boolean getExitState(String processName) {
        return !getCrashState(processName) && !getRunState(processName);
    }

    /** Puts the device storage facts into a report body. */
    public static void addStorageInfo(JSONObject json, JSONObject storage) {
        try {
            json.put("storage", storage);
        } catch (JSONException ignored) {
        }
    }

    /** Copies every key of another JSON object into this report. */
    public void mergeJson(JSONObject other) {
        if (other == null) {
            return;
        }
        java.util.Iterator<String> keys = other.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, other.opt(key));
        }
    }

    public LogEntity put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public LogEntity putString(String key, String value) {
        return put(key, value);
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
        put("header", header.getJson());
    }

    public void setHeader(JSONObject header) {
        put("header", header);
    }

    public void setExtra(JSONObject extra) {
        put("custom", extra);
    }

    public void putTag(String key, String value) {
        putInto("filters", key, value);
    }

    public void putExtra(String key, String value) {
        putInto("custom", key, value);
    }

    private void putInto(String section, String key, String value) {
        JSONObject inner = json.optJSONObject(section);
        if (inner == null) {
            inner = new JSONObject();
            put(section, inner);
        }
        try {
            inner.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    /** Copies the map's entries into json; null maps are skipped. */
    public static void putAll(JSONObject json, Map<? extends String, ?> map) {
        if (json == null || map == null) {
            return;
        }
        for (Map.Entry<? extends String, ?> entry : map.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException ignored) {
            }
        }
    }
}
