package com.bytedance.sdk.openadsdk.core.util;

import com.bytedance.sdk.openadsdk.core.SdkInfo;

/** Fixed values that the device-info reports carry. */
public final class SdkConstants {
    /** The SDK build that sends the report. */
    public static final int REPORT_VALUE = SdkInfo.VERSION_CODE;

    private SdkConstants() {
    }
}
