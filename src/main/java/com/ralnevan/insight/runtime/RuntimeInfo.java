package com.ralnevan.insight.runtime;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Runtime facts for a report: memory and process of this app, the host's common parameters. */
public final class RuntimeInfo {
    private RuntimeInfo() {
    }

    public static JSONObject collect(Context context) {
        JSONObject json = new JSONObject();
        try {
            Runtime rt = Runtime.getRuntime();
            json.put("pid", Process.myPid());
            json.put("max_memory", rt.maxMemory());
            json.put("used_memory", rt.totalMemory() - rt.freeMemory());
            ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(info);
                json.put("avail_mem", info.availMem);
                json.put("low_memory", info.lowMemory);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** The process list of a report: one entry naming the process. */
    public static JSONArray collect(String processName) {
        JSONArray array = new JSONArray();
        if (processName != null) {
            array.put(processName);
        }
        return array;
    }

    public static JSONObject build(Map<String, Object> params) {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (JSONException ignored) {
                }
            }
        }
        return json;
    }
}
