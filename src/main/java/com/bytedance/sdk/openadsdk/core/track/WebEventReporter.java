package com.bytedance.sdk.openadsdk.core.track;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;

import org.json.JSONObject;

/**
 * Logs the events of an ad's web page (end card, landing page) under the page's tag: page start
 * and finish, the tracking steps (start, pause, complete, close, finish), success or error, and
 * extra info the page sends. Each event carries the page's extra params. After release nothing
 * more is logged.
 */
public class WebEventReporter {
    private final String tag;
    private final AdModel adModel;
    private final JSONObject extra;
    private volatile boolean released;

    public WebEventReporter(String tag, AdModel adModel, JSONObject extra) {
        this.tag = tag;
        this.adModel = adModel;
        this.extra = extra != null ? extra : new JSONObject();
    }

    /** Puts key = value into json (no-op for a null json). */
    public void putParam(JSONObject json, String key, int value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (Exception ignored) {
        }
    }

    private void log(String event, JSONObject data) {
        if (released || adModel == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            java.util.Iterator<String> keys = extra.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                json.put(k, extra.opt(k));
            }
            if (data != null) {
                keys = data.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    json.put(k, data.opt(k));
                }
            }
        } catch (Exception ignored) {
        }
        EventLogger.logEvent(adModel, tag, event, json);
    }

    public void reportInfo(JSONObject info) {
        log("web_info", info);
    }

    public void pageStarted() {
        log("page_start", null);
    }

    public void pageFinished() {
        log("page_finish", null);
    }

    public void startTrack() {
        log("track_start", null);
    }

    public void pauseTrack() {
        log("track_pause", null);
    }

    public void completeTrack() {
        log("track_complete", null);
    }

    public void closeTrack() {
        log("track_close", null);
    }

    public void finishTrack() {
        log("track_finish", null);
    }

    public void reportSuccess() {
        log("load_success", null);
    }

    public void reportError(int code, String description) {
        JSONObject data = new JSONObject();
        try {
            data.put("error_code", code);
            data.putOpt("error_msg", description);
        } catch (Exception ignored) {
        }
        log("load_fail", data);
    }

    public void setReleased(boolean released) {
        this.released = released;
    }

    public void release() {
        released = true;
    }
}
