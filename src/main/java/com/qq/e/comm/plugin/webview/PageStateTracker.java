package com.qq.e.comm.plugin.webview;

import android.view.View;

import com.qq.e.comm.plugin.router.ActionCallback;
import com.qq.e.comm.plugin.router.JsEventCall;

import org.json.JSONException;
import org.json.JSONObject;

/** Tells the page through its bridge whenever the view's visibility changes. */
class PageStateTracker {
    static final String EVENT_VISIBILITY = "visibilityChange";

    private final ActionCallback callback;
    private int code = -1;

    PageStateTracker(ActionCallback callback) {
        this.callback = callback;
    }

    /** Sends the new visibility (a View constant) once for each change. */
    void setCode(int visibility) {
        if (visibility == code || callback == null) {
            return;
        }
        code = visibility;
        JSONObject params = new JSONObject();
        try {
            params.put("visible", visibility == View.VISIBLE);
        } catch (JSONException ignored) {
        }
        callback.postJsEvent(new JsEventCall(EVENT_VISIBILITY, params));
    }
}
