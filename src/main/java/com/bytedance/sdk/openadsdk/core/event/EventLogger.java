package com.bytedance.sdk.openadsdk.core.event;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.MediaConfig;
import com.bytedance.sdk.openadsdk.core.network.NetworkManager;
import com.bytedance.sdk.openadsdk.ln.enrich.ExtraFieldWriter;

import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK's ad event log. The static methods record one event of an ad (show, click, close, load
 * timings, results, ...): a tag naming the place, a label naming the event, the ad's id and log
 * extra, and the caller's extra fields; each becomes an AdEvent queued for upload by
 * NetworkManager.reportEvent. An instance (create) is a named trace of timed steps that a load
 * keeps and reports at its end.
 */
public class EventLogger {

    /** 1 while events are recorded; 0 stops recording. */
    public static volatile int status = 1;

    static final String KEY_TAG = "tag";
    static final String KEY_LABEL = "label";
    static final String KEY_AD_ID = "ad_id";
    static final String KEY_LOG_EXTRA = "log_extra";
    static final String KEY_TIME = "timestamp";
    static final String KEY_VALUE = "value";
    static final String KEY_EXT = "ad_extra_data";

    // ---- the trace of one load ----

    private final String name;
    private final long startTime;
    private final JSONArray steps = new JSONArray();

    private EventLogger(String name) {
        this.name = name;
        this.startTime = System.currentTimeMillis();
    }

    public static EventLogger create(String name) {
        return new EventLogger(name);
    }

    /** Records a step at the time elapsed since the trace began. */
    public synchronized void log(String message) {
        logTimed(message, System.currentTimeMillis() - startTime);
    }

    public synchronized void logTimed(String message, long offsetMillis) {
        JSONObject step = new JSONObject();
        try {
            step.put("msg", message);
            step.put("t", offsetMillis);
        } catch (Exception ignored) {
            // plain values
        }
        steps.put(step);
    }

    /** Time since the trace began, in milliseconds. */
    public long getTime() {
        return System.currentTimeMillis() - startTime;
    }

    /** The trace's steps recorded after sinceMillis (all of them for a negative value). */
    public synchronized JSONObject getJson(long sinceMillis) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            JSONArray out = new JSONArray();
            for (int i = 0; i < steps.length(); i++) {
                JSONObject step = steps.optJSONObject(i);
                if (step != null && step.optLong("t") >= sinceMillis) {
                    out.put(step);
                }
            }
            json.put("steps", out);
        } catch (Exception ignored) {
            // plain values
        }
        return json;
    }

    // ---- single events ----

    /**
     * Builds and queues one event. extra and the writer's fields go into the event's extra data;
     * nothing is recorded while status is 0 or without a tag or label.
     */
    static void emit(AdModel model, String tag, String label, JSONObject extra, ExtraFieldWriter writer, boolean highPriority) {
        emit(model == null ? null : model.getAdId(),
                model == null || model.getLogExtra() == null ? null : model.getLogExtra().toString(),
                tag, label, extra, writer, highPriority);
    }

    /** An event for an ad known only by its id and log extra (either may be null). */
    public static void emit(String adId, String logExtra, String tag, String label, JSONObject extra,
            ExtraFieldWriter writer, boolean highPriority) {
        if (status == 0 || tag == null || label == null) {
            return;
        }
        try {
            JSONObject event = new JSONObject();
            event.put(KEY_TAG, tag);
            event.put(KEY_LABEL, label);
            event.put(KEY_TIME, System.currentTimeMillis());
            if (adId != null) {
                event.put(KEY_AD_ID, adId);
            }
            if (logExtra != null) {
                event.put(KEY_LOG_EXTRA, logExtra);
            }
            JSONObject ext = extra == null ? new JSONObject() : new JSONObject(extra.toString());
            if (writer != null) {
                writer.write(ext);
            }
            event.put(KEY_EXT, ext);
            AdEvent adEvent = new AdEvent(UUID.randomUUID().toString(), tag, event, highPriority);
            NetworkManager.reportEvent(adEvent, label);
        } catch (Throwable ignored) {
            // an event that cannot be built is dropped
        }
    }

    static JSONObject toJson(Map<String, Object> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                try {
                    json.put(e.getKey(), e.getValue());
                } catch (Exception ignored) {
                    // a key that can't be put is left out
                }
            }
        }
        return json;
    }

    static JSONObject value(String key, Object v) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, v);
        } catch (Exception ignored) {
            // plain values
        }
        return json;
    }

    public static void logEvent(AdModel model, String tag, String label) {
        emit(model, tag, label, null, null, false);
    }

    public static void logEvent(AdModel model, String tag, JSONObject extra) {
        emit(model, tag, tag, extra, null, false);
    }

    public static void logEvent(AdModel model, String tag, String label, JSONObject extra) {
        emit(model, tag, label, extra, null, false);
    }

    public static void logEvent(AdModel model, String tag, String label, Map<String, Object> extra) {
        emit(model, tag, label, toJson(extra), null, false);
    }

    public static void logEvent(AdModel model, String tag, String label, ExtraFieldWriter writer) {
        emit(model, tag, label, null, writer, false);
    }

    public static void logEvent(AdModel model, String tag, String label, String value) {
        emit(model, tag, label, value(KEY_VALUE, value), null, false);
    }

    public static void logEvent(AdModel model, String tag, String label, long duration, int percent, JSONObject extra) {
        JSONObject ext = extra == null ? new JSONObject() : extra;
        try {
            ext.put("duration", duration);
            ext.put("percent", percent);
        } catch (Exception ignored) {
            // plain values
        }
        emit(model, tag, label, ext, null, false);
    }

    public static void logEvent(Context context, AdModel model, String tag, String label, JSONObject extra) {
        emit(model, tag, label, extra, null, false);
    }

    /** A show or click of an ad with its media stats, touch value and whether it has video. */
    public static void logEvent(String label, AdModel model, MediaConfig media, String tag, boolean withRefer,
                                Map<String, Object> extra, int touchValue, boolean hasVideo) {
        JSONObject ext = toJson(extra);
        try {
            ext.put("refer", withRefer ? 1 : 0);
            ext.put("touch", touchValue);
            ext.put("has_video", hasVideo ? 1 : 0);
            if (media != null) {
                ext.put("media", media.toString());
            }
        } catch (Exception ignored) {
            // plain values
        }
        emit(model, tag, label, ext, null, true);
    }

    public static void logShowEvent(String label, AdModel model, MediaConfig media, String tag, boolean withRefer,
                                    Map<String, Object> extra, int touchValue, boolean hasVideo) {
        logEvent(label, model, media, tag, withRefer, extra, touchValue, hasVideo);
    }

    public static void logClick(String label, AdModel model, MediaConfig media, String tag, boolean withRefer,
                                Map<String, Object> extra, int touchValue, boolean hasVideo) {
        logEvent(label, model, media, tag, withRefer, extra, touchValue, hasVideo);
    }

    public static void reportClick(String label, AdModel model, MediaConfig media, String tag, boolean withRefer,
                                   Map<String, Object> extra, int touchValue, boolean hasVideo) {
        logEvent(label, model, media, tag, withRefer, extra, touchValue, hasVideo);
    }

    public static void sendClickEvent(String label, AdModel model, MediaConfig media, String tag, boolean withRefer,
                                      Map<String, Object> extra, int touchValue, boolean hasVideo) {
        logEvent(label, model, media, tag, withRefer, extra, touchValue, hasVideo);
    }

    public static void log(AdModel model, String tag, String label, Map<String, Object> extra) {
        logEvent(model, tag, label, extra);
    }

    public static void log(AdModel model, String tag, String label, JSONObject extra, ExtraFieldWriter writer) {
        emit(model, tag, label, extra, writer, false);
    }

    public static void logSimpleEvent(AdModel model, String tag, String label) {
        logEvent(model, tag, label);
    }

    public static void logEventWithExtra(AdModel model, String tag, String label, Map<String, Object> extra) {
        logEvent(model, tag, label, extra);
    }

    public static void logEventWithJson(AdModel model, String tag, String label, JSONObject extra) {
        logEvent(model, tag, label, extra);
    }

    public static void logEventWithJson(AdModel model, String tag, String label, JSONObject extra, ExtraFieldWriter writer) {
        emit(model, tag, label, extra, writer, false);
    }

    public static void logEventWithParams(AdModel model, String tag, Map<String, Object> extra, ExtraFieldWriter writer) {
        emit(model, tag, tag, toJson(extra), writer, false);
    }

    public static void logEventWithValue(AdModel model, String tag, String label, String value) {
        logEvent(model, tag, label, value);
    }

    public static void logEventExtra(AdModel model, String tag, String label, JSONObject extra) {
        logEvent(model, tag, label, extra);
    }

    public static void logOpenEvent(AdModel model, String tag, String label, JSONObject extra) {
        logEvent(model, tag, label, extra);
    }

    public static void logOpen(AdModel model, String tag, String url, ExtraFieldWriter writer) {
        emit(model, tag, "open_url_app", value("url", url), writer, false);
    }

    public static void logWithData(AdModel model, String tag, String label, Map<String, Object> extra) {
        logEvent(model, tag, label, extra);
    }

    public static void logWithPayload(AdModel model, String tag, String label, JSONObject payload) {
        logEvent(model, tag, label, payload);
    }

    public static void logAttempt(AdModel model, String tag, String label) {
        logEvent(model, tag, label);
    }

    public static void logResult(AdModel model, String tag, String label) {
        logEvent(model, tag, label);
    }

    /** Result 2 is a success and 1 a failure. */
    public static void logResult(int result, String tag, AdModel model) {
        emit(model, tag, "live_result", value("result", result), null, false);
    }

    public static void logTimedEvent(AdModel model, String tag, long duration, JSONObject extra) {
        JSONObject ext = extra == null ? new JSONObject() : extra;
        try {
            ext.put("duration", duration);
        } catch (Exception ignored) {
            // plain values
        }
        emit(model, tag, tag, ext, null, false);
    }

    public static void logDuration(AdModel model, String label, long duration) {
        emit(model, "duration", label, value("duration", duration), null, false);
    }

    /** The app's stay in the foreground after an ad, reported for the last ad by id. */
    public static void logDuration(long duration, String adId, String logExtra) {
        JSONObject ext = value("duration", duration);
        try {
            ext.put(KEY_AD_ID, adId);
            ext.put(KEY_LOG_EXTRA, logExtra);
        } catch (Exception ignored) {
            // plain values
        }
        emit(null, "duration", "stay_page", ext, null, false);
    }

    public static void logError(AdModel model, String label, int code, String message) {
        JSONObject ext = value("error_code", code);
        try {
            ext.put("error_message", message);
        } catch (Exception ignored) {
            // plain values
        }
        emit(model, "error", label, ext, null, false);
    }

    public static void report(AdModel model, String tag, String label) {
        logEvent(model, tag, label);
    }

    public static void reportEvent(AdModel model, String tag, String label) {
        logEvent(model, tag, label);
    }

    public static void reportEvent(AdModel model, String tag, String label, JSONObject extra) {
        logEvent(model, tag, label, extra);
    }

    public static void reportEvent(AdModel model, String tag, String label, Map<String, Object> extra) {
        logEvent(model, tag, label, extra);
    }

    public static void reportEventWithExtra(AdModel model, String tag, String label, JSONObject extra) {
        logEvent(model, tag, label, extra);
    }

    public static void reportWithExtra(AdModel model, String tag, String label, JSONObject extra) {
        logEvent(model, tag, label, extra);
    }

    public static void sendEvent(AdModel model, String tag, String label, JSONObject extra) {
        logEvent(model, tag, label, extra);
    }

    public static void onEvent(AdModel model, String tag, String label) {
        logEvent(model, tag, label);
    }

    public static void onEventWithExtra(AdModel model, String tag, String label, JSONObject extra) {
        logEvent(model, tag, label, extra);
    }

    /** The time an ad was shown, from its show's start time (0: not shown, no time). */
    public static void reportCloseDuration(long showStartTime, AdModel model) {
        emit(model, "close", "close_duration", value("duration", since(showStartTime)), null, false);
    }

    public static void reportDuration(long showStartTime, AdModel model) {
        emit(model, "duration", "show_duration", value("duration", since(showStartTime)), null, false);
    }

    private static long since(long startTime) {
        return startTime > 0 ? System.currentTimeMillis() - startTime : 0;
    }

    public static void reportSkip(long duration, AdModel model) {
        emit(model, "skip", "skip", value("duration", duration), null, false);
    }

    public static void reportFeedback(AdModel model, String reason) {
        emit(model, "dislike", "feedback", value("reason", reason), null, false);
    }

    public static void reportResult(AdModel model, String tag, int result) {
        emit(model, tag, tag, value("result", result), null, false);
    }

    public static void reportTime(AdModel model, String tag, String label, long time) {
        emit(model, tag, label, value("duration", time), null, false);
    }

    public static void reportLoadTime(AdModel model, JSONObject extra, long requestStartTime) {
        JSONObject ext = extra == null ? new JSONObject() : extra;
        try {
            ext.put("duration", System.currentTimeMillis() - requestStartTime);
        } catch (Exception ignored) {
            // plain values
        }
        emit(model, "load", "load_time", ext, null, false);
    }

    public static void reportShow(AdModel model, String tag, Map<String, Object> extra, Double ratio) {
        JSONObject ext = toJson(extra);
        try {
            if (ratio != null) {
                ext.put("show_ratio", ratio);
            }
        } catch (Exception ignored) {
            // plain values
        }
        emit(model, tag, "show", ext, null, true);
    }

    public static void reportStats(AdModel model, String tag, Map<String, Object> extra, Double ratio) {
        reportShow(model, tag, extra, ratio);
    }

    public static void reportLive(AdModel model, String tag, int status, int type, int code, boolean success) {
        JSONObject ext = value("live_status", status);
        try {
            ext.put("type", type);
            ext.put("code", code);
            ext.put("success", success ? 1 : 0);
        } catch (Exception ignored) {
            // plain values
        }
        emit(model, tag, "live", ext, null, false);
    }
}
