package com.ralnevan.insight.runtime;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnevan.insight.AppContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The crash SDK's stored settings: the device UUID, and the records of earlier runs (time and
 * details) that a native crash report looks up by its time.
 */
public final class ConfigStore {
    private static volatile ConfigStore instance;
    private final SharedPreferences prefs;

    private ConfigStore(Context context) {
        prefs = context.getSharedPreferences("insight_config", Context.MODE_PRIVATE);
    }

    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    public String getDeviceUuid() {
        return prefs.getString("device_uuid", null);
    }

    public void saveDeviceUuid(String uuid) {
        prefs.edit().putString("device_uuid", uuid).apply();
    }

    /** Adds the record of a run that started at the given time. */
    public synchronized void addRecord(long time, JSONObject record) {
        JSONArray all = records();
        try {
            all.put(new JSONObject().put("time", time).put("record", record));
        } catch (JSONException ignored) {
        }
        prefs.edit().putString("records", all.toString()).apply();
    }

    /** The records of runs that started at or before the given time, newest last. */
    public synchronized JSONArray queryByTime(long time) {
        JSONArray result = new JSONArray();
        JSONArray all = records();
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.optJSONObject(i);
            if (item != null && item.optLong("time") <= time) {
                result.put(item.optJSONObject("record"));
            }
        }
        return result;
    }

    private JSONArray records() {
        try {
            return new JSONArray(prefs.getString("records", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
