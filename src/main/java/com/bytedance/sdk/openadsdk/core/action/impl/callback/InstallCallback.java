package com.bytedance.sdk.openadsdk.core.action.impl.callback;

/** Told once the app that an ad downloads has been installed. */
public interface InstallCallback {
    void onFinish();

    /** The install was dropped or failed. */
    void onCancel();
}
