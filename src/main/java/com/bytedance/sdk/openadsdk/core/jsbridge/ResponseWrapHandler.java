/*
 * Answers one bridge call synchronously through a single shared handler. buildResponse reads an id
 * string from the params, and a non-empty id returns the stats JSON that AdStatsCache.getStats
 * gives for it, logging the id and the stats. Null params or an empty id instead get a new JSON
 * that fillResponse fills with 1, a message, 1 and 1. buildResponse is static, so it can also be
 * called without the bridge.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.text.TextUtils;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Handler2;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.download.DownloadManager2.AdStatsCache;

import org.json.JSONObject;

/**
 * Looks up stats for the id sent by the page, or returns an error response.
 */
public class ResponseWrapHandler extends Handler2<JSONObject, JSONObject> {

    /**
     * Register this handler with the client.
     */
    public static void register(ComponentClient client) {
        // One instance serves every call; it keeps no state between calls.
        ResponseWrapHandler task = new ResponseWrapHandler();
        client.register(com.common.decrypt_string.decrypt(new int[]{62747, 124, 126, 111, 95, 116, 108, 117, 119, 116, 122, 127, 72, 111, 122, 111, 110, 104}), task);
    }

    @Override
    public JSONObject invoke(JSONObject param, Cancelable cancelable) throws Exception {
        return buildResponse(param);
    }

    public static JSONObject buildResponse(JSONObject param) {
        String tag = com.common.decrypt_string.decrypt(new int[]{22510, 169, 139, 154, 170, 129, 153, 128, 130, 129, 143, 138, 189, 154, 143, 154, 155, 157, 163, 139, 154, 134, 129, 138});
        JSONObject result = new JSONObject();
        // Null params are answered before the try, with the same numeric fields as an empty id but
        // a different message.
        if (param == null) {
            fillResponse(result, 1, com.common.decrypt_string.decrypt(new int[]{64007, 119, 102, 117, 102, 106, 116, 39, 110, 116, 39, 105, 114, 107, 107}), 1, 1);
            return result;
        }
        try {
            String id = param.optString(com.common.decrypt_string.decrypt(new int[]{23260, 189, 184, 131, 184, 179, 171, 178, 131, 176, 179, 189, 184, 131, 181, 184}));
            // TextUtils.isEmpty treats null and the empty string alike, and optString gives an
            // empty string for a missing key, so a missing id takes the else branch.
            if (!TextUtils.isEmpty(id)) {
                LogUtils.debug(tag, com.common.decrypt_string.decrypt(new int[]{49862, 129, 163, 178, 130, 169, 177, 168, 170, 169, 167, 162, 149, 178, 167, 178, 179, 181, 139, 163, 178, 174, 169, 162, 230, 167, 168, 167, 170, 191, 181, 175, 181, 140, 181, 169, 168, 230, 162, 169, 177, 168, 170, 169, 167, 162, 143, 162, 230}) + id);
                JSONObject stats = AdStatsCache.getStats(id);
                // If getStats returns null or toString throws, the catch below swallows it and the
                // empty result object is returned instead of the stats.
                LogUtils.debug(tag, com.common.decrypt_string.decrypt(new int[]{10514, 85, 119, 102, 86, 125, 101, 124, 126, 125, 115, 118, 65, 102, 115, 102, 103, 97, 95, 119, 102, 122, 125, 118, 50, 115, 124, 115, 126, 107, 97, 123, 97, 88, 97, 125, 124, 50, 118, 125, 101, 124, 126, 125, 115, 118, 88, 97, 125, 124, 50}) + stats.toString());
                return stats;
            } else {
                fillResponse(result, 1, com.common.decrypt_string.decrypt(new int[]{35846, 103, 98, 89, 98, 105, 113, 104, 89, 106, 105, 103, 98, 89, 111, 98, 38, 111, 117, 38, 104, 115, 106, 106}), 1, 1);
            }
        } catch (Throwable e) {
            // Ignore.
        }
        // Reached after the empty-id branch or after any throwable in the try; in the second case
        // result is still an empty JSON object.
        return result;
    }

    /**
     * Writes the four arguments under fixed keys in order; a failing put stops the rest, which can
     * leave a partly filled object, and the message is logged.
     */
    private static void fillResponse(JSONObject resultJson, int status, String message, int code, int seqId) {
        if (resultJson == null) {
            return;
        }
        try {
            resultJson.put(com.common.decrypt_string.decrypt(new int[]{5339, 184, 180, 191, 190}), status);
            resultJson.put(com.common.decrypt_string.decrypt(new int[]{50490, 89, 85, 94, 95, 119, 73, 93}), message);
            resultJson.put(com.common.decrypt_string.decrypt(new int[]{21489, 149, 158, 134, 159, 157, 158, 144, 149, 162, 133, 144, 133, 132, 130}), code);
            resultJson.put(com.common.decrypt_string.decrypt(new int[]{3552, 132, 143, 151, 142, 140, 143, 129, 132, 176, 146, 143, 131, 133, 147, 147, 178, 129, 148, 133}), seqId);
        } catch (Exception e) {
            LogUtils.debug(com.common.decrypt_string.decrypt(new int[]{39996, 123, 89, 72, 120, 83, 75, 82, 80, 83, 93, 88, 111, 72, 93, 72, 73, 79, 113, 89, 72, 84, 83, 88}), message);
        }
    }
}
