package com.bytedance.sdk.openadsdk.core.appinfo;

/** An ad page (activity) that hears what the ad's views did (e.g. 2: an ad item was clicked). */
public interface AdActivityHost {
    void notifyAction(int action);
}
