package com.bytedance.sdk.openadsdk.bridge.interact.feed.playable;

import org.json.JSONObject;

/** The host side of a feed ad's playable: told of the ad info, asked for its result, told how the play ended. */
public interface PlayableCallback {
    void updateAdInfo(JSONObject adInfo);

    JSONObject getResult();

    void onSuccess(JSONObject result);

    void onFailure(JSONObject result);

    void onFinish();
}
