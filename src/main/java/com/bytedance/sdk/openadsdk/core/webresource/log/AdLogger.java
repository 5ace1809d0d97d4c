package com.bytedance.sdk.openadsdk.core.webresource.log;

import com.bytedance.sdk.component.utils.LogUtils;

/** Debug log of the landing pages' web activity (page progress, resources). */
public class AdLogger {
    private static final String TAG = "AdLogger";

    private AdLogger() {
    }

    public static void log(String message) {
        LogUtils.d(TAG, message);
    }
}
