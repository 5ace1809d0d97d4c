package com.ss.android.download.api.utils;

import android.net.Uri;
import android.text.TextUtils;

/** Reads app-market URIs (market://details?id=PACKAGE). */
public class UriUtils {

    public static boolean isValidUri(Uri uri) {
        return uri != null && !TextUtils.isEmpty(uri.getScheme());
    }

    /** The package the URI points at (its "id" parameter), or null. */
    public static String getPackageName(Uri uri) {
        if (uri == null || uri.isOpaque()) {
            return null;
        }
        return uri.getQueryParameter("id");
    }
}
