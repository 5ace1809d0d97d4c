// Stand-in for the live-streaming metrics SDK (outside code that is not served): the event field
// values and the metrics record of a live-room click, turned into report JSON.
package com.bytedance.android.metrics;

import org.json.JSONObject;

import java.util.Map;

public class LiveMetrics {
    long roomId;
    String anchorId;
    String requestId;
    EnterFromMerge enterFromMerge = EnterFromMerge.NO_VALUE;
    EnterMethod enterMethod = EnterMethod.NO_VALUE;
    ActionType actionType = ActionType.NO_VALUE;
    long duration;

    /** The metrics as report fields, with the device fields added; empty values are left out. */
    public static JSONObject filterParam(LiveMetrics metrics, Map<String, String> deviceInfo) {
        JSONObject json = new JSONObject();
        try {
            if (metrics != null) {
                json.put("room_id", metrics.roomId);
                if (metrics.anchorId != null && !metrics.anchorId.isEmpty()) json.put("anchor_id", metrics.anchorId);
                if (metrics.requestId != null && !metrics.requestId.isEmpty()) json.put("request_id", metrics.requestId);
                json.put("enter_from_merge", metrics.enterFromMerge.lowerName());
                json.put("enter_method", metrics.enterMethod.lowerName());
                json.put("action_type", metrics.actionType.lowerName());
                json.put("duration", metrics.duration);
            }
            if (deviceInfo != null) {
                for (Map.Entry<String, String> e : deviceInfo.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null && !e.getValue().isEmpty()) json.put(e.getKey(), e.getValue());
                }
            }
        } catch (Exception ignored) {
        }
        return json;
    }
}
