package com.bytedance.sdk.component.utils;

import android.net.Uri;
import android.text.TextUtils;

/** URL checks. */
public class UrlUtils {
    /** A URL with a scheme and, for hierarchical URLs, a host or path. */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url.trim());
            if (TextUtils.isEmpty(uri.getScheme())) {
                return false;
            }
            return !uri.isHierarchical() || !TextUtils.isEmpty(uri.getHost()) || !TextUtils.isEmpty(uri.getPath());
        } catch (Throwable t) {
            return false;
        }
    }

    /** An http or https URL. */
    public static boolean isWebUrl(String url) {
        if (!isValidUrl(url)) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
