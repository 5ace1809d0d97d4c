package com.bytedance.sdk.openadsdk.core.live;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * Reads and adds query parameters of live-room links.
 */
public final class UrlParamUtils {

    private UrlParamUtils() {
    }

    /** The value of the query parameter name, or null (also for an opaque or null URI). */
    public static String getQueryParam(Uri uri, String name) {
        if (uri == null || TextUtils.isEmpty(name) || uri.isOpaque()) {
            return null;
        }
        try {
            return uri.getQueryParameter(name);
        } catch (Throwable t) {
            return null;
        }
    }

    /** Like getQueryParam, but an absent parameter reads as an empty string. */
    public static String getParam(Uri uri, String name) {
        String value = getQueryParam(uri, name);
        return value == null ? "" : value;
    }

    /** uri with params added as query parameters; null values are left out. */
    public static Uri appendQueryParams(Uri uri, Map<String, String> params) {
        if (uri == null || params == null || params.isEmpty()) {
            return uri;
        }
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build();
    }
}
