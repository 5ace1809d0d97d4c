/*
 * Keeps in-memory tallies of ad events in a static three-level map and can turn them into nested
 * JSON. report drops empty names, asks the EventCountSettings service whether counting is on,
 * reads a type code and a string option from the ad model, and compares the event name with a
 * fixed set of encoded names. A match calls one record method, and that method calls increment
 * with a fixed key of its own. toJson walks the same map without changing it. Nothing in this
 * class removes entries, so the counts only grow.
 */
package com.bytedance.sdk.openadsdk.eventreport;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.EventCountSettings;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventCounter {
    /**
     * Nesting follows increment's argument order. The record methods pass the type code, then the
     * value read from the model, then their own fixed key, so the innermost Integer is the count
     * for that exact triple.
     */
    private static Map<String, Map<String, Map<String, Integer>>> counters = new HashMap<>();
    public static void report(String event, AdModel model) {
        // A null or empty name returns before the settings lookup, so no service call is made for
        // it.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        EventCountSettings eventConfig = AutoService.get(EventCountSettings.class);
        // A null settings object does not block counting; only a present one whose isEnabled is
        // false stops the call.
        if (eventConfig != null && !eventConfig.isEnabled()) {
            return;
        }
        try {
            // String.valueOf turns the code into text so that it can serve as a map key.
            String type = String.valueOf(AdRuntimeUtils.getTypeCode(model));
            // If this yields null, HashMap still accepts it as a key, so such reports are counted
            // under a null key.
            String traceId = AdRuntimeUtils.getOptString(model, decrypt_string.decrypt(new int[]{23315, 62, 34}));
            // The branches are checked in order and only the first equal name runs; a name that
            // matches none falls through and nothing is counted.
            if (event.equals(decrypt_string.decrypt(new int[]{17672, 120, 100, 105, 113, 87, 123, 124, 105, 122, 124}))) {
                recordClose(type, traceId);
            } else if (event.equals(decrypt_string.decrypt(new int[]{51440, 128, 156, 145, 137, 175, 149, 130, 130, 159, 130}))) {
                recordFail(type, traceId);
            } else if (event.equals(decrypt_string.decrypt(new int[]{23686, 234, 233, 231, 226, 217, 240, 239, 226, 227, 233, 217, 245, 243, 229, 229, 227, 245, 245}))) {
                recordDrop(type, traceId);
            } else if (event.equals(decrypt_string.decrypt(new int[]{27501, 11, 8, 8, 9, 50, 29, 12, 24, 30, 8}))) {
                recordClick(type, traceId);
            } else if (event.equals(decrypt_string.decrypt(new int[]{8244, 82, 81, 81, 80, 107, 86, 70, 81, 85, 95}))) {
                recordLink(type, traceId);
            } else if (event.equals(decrypt_string.decrypt(new int[]{1203, 223, 220, 210, 215, 236, 197, 218, 215, 214, 220, 236, 192, 199, 210, 193, 199}))) {
                recordLoad(type, traceId);
            } else if (event.equals(decrypt_string.decrypt(new int[]{45135, 35, 32, 46, 43, 16, 57, 38, 43, 42, 32, 16, 42, 61, 61, 32, 61}))) {
                recordOpen(type, traceId);
            } else if (event.equals(decrypt_string.decrypt(new int[]{28314, 233, 242, 245, 237}))) {
                recordEvent(type, traceId);
            } else if (event.equals(decrypt_string.decrypt(new int[]{27895, 145, 146, 146, 147, 168, 135, 155, 150, 142}))) {
                recordSkip(type, traceId);
            } else if (event.equals(decrypt_string.decrypt(new int[]{54826, 76, 79, 79, 78, 117, 69, 92, 79, 88}))) {
                recordImpression(type, traceId);
            } else if (event.equals(decrypt_string.decrypt(new int[]{17681, 125, 126, 112, 117, 78, 103, 120, 117, 116, 126, 78, 114, 112, 127, 114, 116, 125}))) {
                recordDisplay(type, traceId);
            }
        } catch (Throwable e) {
            // Any throwable from the decoding, the model helpers or the map is printed and
            // swallowed, so report never throws to its caller.
            e.printStackTrace();
        }
    }


    /**
     * The record methods differ only in the third argument, the key under which their count is
     * kept.
     */
    private static void recordEvent(String type, String traceId) {
        increment(type, traceId, decrypt_string.decrypt(new int[]{63960, 171, 176, 183, 175, 135, 187}));
    }

    private static void recordClose(String type, String traceId) {
        increment(type, traceId, decrypt_string.decrypt(new int[]{18264, 40, 43, 7, 59}));
    }

    private static void recordSkip(String type, String traceId) {
        increment(type, traceId, decrypt_string.decrypt(new int[]{21982, 184, 174, 178, 129, 189}));
    }

    private static void recordImpression(String type, String traceId) {
        increment(type, traceId, decrypt_string.decrypt(new int[]{50031, 9, 0, 48, 12}));
    }

    private static void recordClick(String type, String traceId) {
        increment(type, traceId, decrypt_string.decrypt(new int[]{32198, 160, 182, 179, 153, 165}));
    }

    private static void recordLink(String type, String traceId) {
        increment(type, traceId, decrypt_string.decrypt(new int[]{9134, 200, 204, 241, 205}));
    }

    private static void recordFail(String type, String traceId) {
        increment(type, traceId, decrypt_string.decrypt(new int[]{29041, 1, 20, 46, 18}));
    }

    private static void recordLoad(String type, String traceId) {
        increment(type, traceId, decrypt_string.decrypt(new int[]{38757, 9, 19, 22, 58, 6}));
    }

    private static void recordDrop(String type, String traceId) {
        increment(type, traceId, decrypt_string.decrypt(new int[]{8400, 188, 166, 163, 165, 143, 179}));
    }

    private static void recordOpen(String type, String traceId) {
        increment(type, traceId, decrypt_string.decrypt(new int[]{59462, 42, 48, 35, 25, 37}));
    }

    private static void recordDisplay(String type, String traceId) {
        increment(type, traceId, decrypt_string.decrypt(new int[]{25274, 214, 204, 217, 229, 217}));
    }


    // Counts occurrences in a three-level map, creating missing levels on demand.
    private static void increment(String event, String type, String traceId) {
        // The first argument picks the outer map. The callers pass the type code here, so the
        // nesting is type code, then the model value, then the per-kind key.
        Map<String, Map<String, Integer>> eventMap = counters.get(event);
        if (eventMap == null) {
            eventMap = new HashMap<>();
            counters.put(event, eventMap);
        }
        Map<String, Integer> typeMap = eventMap.get(type);
        if (typeMap == null) {
            typeMap = new HashMap<>();
            eventMap.put(type, typeMap);
        }
        // The first sighting stores 1 and each later one stores the old value plus 1, so three
        // identical reports leave 3.
        Integer count = typeMap.get(traceId);
        if (count == null) {
            typeMap.put(traceId, 1);
        } else {
            typeMap.put(traceId, count + 1);
        }
    }

    /**
     * Builds a new JSONObject on each call and leaves counters as it is, so a later call returns
     * totals that include everything counted since.
     */
    public static JSONObject toJson() {
        JSONObject json = new JSONObject();
        if (counters.isEmpty()) {
            // With no counts yet, the result is an empty object.
            return json;
        }
        try {
            for (Map.Entry<String, Map<String, Map<String, Integer>>> eventEntry : counters.entrySet()) {
                String event = eventEntry.getKey();
                Map<String, Map<String, Integer>> eventMap = eventEntry.getValue();
                JSONObject eventJson = new JSONObject();
                // A null level becomes an empty nested object instead of being skipped.
                if (eventMap != null) {
                    for (Map.Entry<String, Map<String, Integer>> typeEntry : eventMap.entrySet()) {
                        String type = typeEntry.getKey();
                        Map<String, Integer> typeMap = typeEntry.getValue();
                        JSONObject typeJson = new JSONObject();
                        if (typeMap != null) {
                            for (Map.Entry<String, Integer> traceEntry : typeMap.entrySet()) {
                                String traceId = traceEntry.getKey();
                                Integer count = traceEntry.getValue();
                                typeJson.put(traceId, count);
                            }
                        }
                        eventJson.put(type, typeJson);
                    }
                }
                // Events are added in HashMap iteration order, so the key order in the output is
                // not fixed.
                json.put(event, eventJson);
            }
        } catch (Exception e) {
            // If any put throws, this ends the whole walk and the partly filled object is
            // returned.
            e.printStackTrace();
        }
        return json;
    }
}
