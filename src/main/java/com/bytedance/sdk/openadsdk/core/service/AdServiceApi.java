package com.bytedance.sdk.openadsdk.core.service;

import org.json.JSONObject;

/**
 * The host's ad service plugin (registered with ats.AutoService): it answers the SDK's named
 * requests (e.g. the video preload request of VideoLoader) through an AdRequestCallback.
 */
public interface AdServiceApi {
    /** Whether the service can take requests now. */
    boolean isReady();

    void request(String method, JSONObject params, AdRequestCallback callback);
}
