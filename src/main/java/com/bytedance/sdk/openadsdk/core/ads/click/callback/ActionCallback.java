package com.bytedance.sdk.openadsdk.core.ads.click.callback;

/** Told that the compliance step of a click is over and the click may go on. */
public interface ActionCallback {
    void onComplete();
}
