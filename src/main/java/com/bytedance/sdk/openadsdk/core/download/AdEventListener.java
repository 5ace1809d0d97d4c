package com.bytedance.sdk.openadsdk.core.download;

import org.json.JSONObject;

/** Receives the download events of a download manager (a name and its parameters). */
public interface AdEventListener {
    void onEvent(String event, JSONObject params);
}
