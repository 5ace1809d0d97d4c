package com.bytedance.sdk.openadsdk.core.appinfo;

/** A page (usually the host activity) that wants to hear that an ad action was handled on it. */
public interface ActionReceiver {
    void onAction(int type);
}
