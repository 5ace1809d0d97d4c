package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.webkit.WebSettings;

/** Device facts for requests. */
public class DeviceInfoUtils {
    /** The system WebView's default user agent, else the Java one; never null. */
    public static String getUserAgent(Context context) {
        try {
            if (context != null) {
                return WebSettings.getDefaultUserAgent(context);
            }
        } catch (Throwable ignored) {
            // no WebView installed
        }
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }
}
