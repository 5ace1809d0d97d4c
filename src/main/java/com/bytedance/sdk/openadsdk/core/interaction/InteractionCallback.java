package com.bytedance.sdk.openadsdk.core.interaction;

/** Told whether the ad's info view (app name, permissions, privacy) could be filled. */
public interface InteractionCallback {
    void onSuccess();

    void onFail();
}
