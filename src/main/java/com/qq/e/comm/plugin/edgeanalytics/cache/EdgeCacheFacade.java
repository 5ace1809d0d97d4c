/*
 * Gives callers one entry point to an event store, a preferences store and the in-memory JSON map
 * of an EdgeReportManager, for counting, deleting, raw SQL, saving and reading events by scene.
 * processEvent is the main write path. It stamps the incoming JSON with the current time under
 * updateKey, then writes it to the manager's map, to preferences under the scene name and to the
 * event store, as a bit mask in the options selects. Each store call fetches
 * EdgeAnalyticsStore.getInstance(context) on demand, and context comes from PluginRuntime when the
 * facade is built, so the runtime must be ready before construction.
 */
package com.qq.e.comm.plugin.edgeanalytics.cache;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.edgeanalytics.prefs.PrefsHelper;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.JsonBuilder;
import com.qq.ads.comm.plugin.util.SdkLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EdgeCacheFacade {
    private final Context context = PluginRuntime.getInstance().getAppContext();
    /**
     * Shared with the caller: processEvent writes into its map and getCachedJson reads back
     * through it, so both see the same entries.
     */
    private final EdgeReportManager manager;

    public EdgeCacheFacade(EdgeReportManager manager) {
        this.manager = manager;
    }

    public int countEvents(String scene) {
        return EdgeAnalyticsStore.getInstance(context).countEvents(scene);
    }

    public int countEventsByType(String scene, String type) {
        return EdgeAnalyticsStore.getInstance(context).countEventsByType(scene, type);
    }

    /**
     * Table name, where clause and SQL are passed to the store unchanged; the returned count is
     * whatever the store reports.
     */
    public int deleteRows(String table, String where) {
        return EdgeAnalyticsStore.getInstance(context).deleteRows(table, where);
    }

    public int execute(String sql) {
        return EdgeAnalyticsStore.getInstance(context).execute(sql);
    }

    public String processEvent(String scene, String rawData, JSONObject options) {
        // An empty scene skips every store and returns rawData as given, which may be null.
        if (TextUtils.isEmpty(scene)) {
            return rawData;
        }
        // Empty rawData removes the scene's preference entry, but processing goes on, so the
        // stores are still written with whatever JsonBuilder builds from the empty input plus the
        // timestamp.
        if (TextUtils.isEmpty(rawData)) {
            PrefsHelper.remove2(scene);
        }
        JsonBuilder optionBuilder = new JsonBuilder(options);
        options = optionBuilder.getJson();
        // A missing flags option defaults to 3, which is 2|1: preferences and event store, but not
        // the in-memory map. A value of 7 writes to all three.
        int cacheFlags = options.optInt(decrypt_string.decrypt(new int[]{51272, 59, 60, 44}), 3);
        String updateKey = decrypt_string.decrypt(new int[]{56446, 10, 13});
        long now = System.currentTimeMillis();
        JsonBuilder dataBuilder = new JsonBuilder(rawData).put(updateKey, now);
        JSONObject data = dataBuilder.getJson();
        String jsonStr = data.toString();
        // flags: 4 = in-memory map, 2 = preferences, 1 = event store
        if ((cacheFlags & 4) > 0) {
            manager.putJson(scene, data);
        }
        if ((cacheFlags & 2) > 0) {
            PrefsHelper.putString2(scene, jsonStr);
        }
        if ((cacheFlags & 1) > 0) {
            // The event store gets the object without the version field and the timestamp, since
            // the version and now are passed as their own arguments. The map entry stored under
            // flag 4 is this same object, so it loses those fields too.
            String eventVersion = data.optString(decrypt_string.decrypt(new int[]{63565, 61, 37}));
            data.remove(decrypt_string.decrypt(new int[]{63565, 61, 37}));
            data.remove(updateKey);
            String entryStr = data.toString();
            EdgeAnalyticsStore.getInstance(context).insertEntry(scene, entryStr, eventVersion, now);
        }
        // jsonStr was taken before the removals, so the caller gets the stamped JSON with version
        // and timestamp intact.
        return jsonStr;
    }

    public int saveEvents(String scene, String eventsJson) {
        // Returns -1 for an empty scene or payload, and also when the payload is not a JSON array;
        // otherwise it returns the store's insert result.
        if (TextUtils.isEmpty(scene) || TextUtils.isEmpty(eventsJson)) {
            return -1;
        }
        try {
            JSONArray array = new JSONArray(eventsJson);
            return EdgeAnalyticsStore.getInstance(context).insertAll(scene, array);
        } catch (JSONException e) {
            SdkLogger.log(e.getMessage(), e);
        }
        return -1;
    }

    public JSONObject getCachedJson(String key) {
        // No version check, so the entry comes from the map or else from preferences, and this
        // call never evicts it.
        return manager.getJson(key, null, false);
    }

    public JSONArray queryEvents(String scene) {
        return EdgeAnalyticsStore.getInstance(context).queryJson(scene);
    }
}
