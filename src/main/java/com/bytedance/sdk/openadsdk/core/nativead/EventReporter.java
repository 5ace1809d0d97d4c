/*
 * Queues statistics events through StatsReporter2. A key is first registered in the static
 * pendingKeys set. sendAndRemove later sends an event for it only if it is still registered,
 * removing it first, so each registration yields at most one event. reportAdData sends an event
 * built from a model's package name and needs no registration. pendingKeys is static, so every
 * caller shares one set.
 */
package com.bytedance.sdk.openadsdk.core.nativead;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.network.StatsReporter2;
import com.bytedance.sdk.openadsdk.core.report.data.JsonSource;
import com.bytedance.sdk.openadsdk.core.report.data.ReportData;
import com.bytedance.sdk.openadsdk.stats.task.AsyncTask2;
import com.common.decrypt_string;

import java.util.HashSet;

import org.json.JSONObject;

public class EventReporter {
    /**
     * Keys registered but not yet sent; adding the same key twice still leaves one entry.
     */
    static HashSet<String> pendingKeys = new HashSet<>();

    public static void addPendingKey(String key) {
        // Null or empty keys are ignored.
        if (!TextUtils.isEmpty(key)) {
            pendingKeys.add(key);
        }
    }

    public static void sendAndRemove(String key) {
        if (TextUtils.isEmpty(key)) return;
        // An unregistered or already-sent key sends nothing, so a repeat call with the same key
        // does nothing unless addPendingKey runs again.
        if (!pendingKeys.contains(key)) return;
        
        // The key is removed before the task is queued, so it counts as sent even if the queued
        // task later fails.
        pendingKeys.remove(key);
        
        StatsReporter2.getInstance().submitQueued(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                // The key is wrapped in a JSON object whose string form is stored through
                // setAppId.
                JSONObject param = new JSONObject();
                param.put(decrypt_string.decrypt(new int[]{6196, 65, 90, 93, 91, 90, 107, 95, 81, 77}), key);
                
                String eventType = decrypt_string.decrypt(new int[]{27199, 83, 86, 76, 75, 90, 81, 90, 77, 96, 
                    79, 77, 80, 92, 90, 76, 76, 96, 93, 74, 75, 96, 81, 80, 75, 96, 77, 90, 88, 86, 76, 75, 90, 77});
                
                return ReportData.create()
                    .setType(eventType)
                    .setAppId(param.toString());
            }
        }, decrypt_string.decrypt(new int[]{49483, 39, 34, 56, 63, 46, 37, 46, 57, 20, 59, 57, 36, 40, 46, 56, 56, 20, 41, 62, 63, 20, 37, 36, 63, 20, 57, 46, 44, 34, 56, 63, 46, 57}));
    }

    public static void reportAdData(AdModel model) {
        // model is only dereferenced inside call(), when the queued task runs, so a null model
        // fails then rather than here.
        StatsReporter2.getInstance().submitQueued(new AsyncTask2() {
            @Override
            public JsonSource call() throws Exception {
                // param is never filled, so setAppId always receives "{}".
                JSONObject param = new JSONObject();
                
                String eventType = decrypt_string.decrypt(new int[]{32957, 209, 212, 206, 201, 216, 211, 216, 207, 226, 205, 
                    207, 210, 222, 216, 206, 206, 226, 223, 200, 201, 226, 211, 210, 226, 220, 217, 220, 205, 201, 216, 207});
                
                return ReportData.create()
                    .setType(eventType)
                    .setOaid(model.getPackageName())
                    .setAppId(param.toString());
            }
        }, decrypt_string.decrypt(new int[]{47394, 78, 75, 81, 86, 71, 76, 71, 80, 125, 82, 80, 77, 65, 71, 81, 81, 
            125, 64, 87, 86, 125, 76, 77, 125, 67, 70, 67, 82, 86, 71, 80}));
    }
}
