package com.bytedance.sdk.openadsdk.core.component.splash.countdown;

/** What the splash countdown tells its page. */
public interface CountdownListener {

    /** The countdown started. */
    void onStart();

    /** The countdown reached zero. */
    void onFinish();

    /** The countdown ran past the time the page allowed for it. */
    void onTimeout();
}
