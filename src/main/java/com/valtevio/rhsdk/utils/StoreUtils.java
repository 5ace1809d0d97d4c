package com.valtevio.rhsdk.utils;

import android.content.Context;

/**
 * Keeps values the SDK shows again later (the agreement URLs), in the SDK's preferences.
 */
public class StoreUtils {

    public static void putString(Context context, String key, String value) {
        SimplePreference.putString(key, value, context);
    }

    public static String getString(Context context, String key) {
        return SimplePreference.getString(key, "", context);
    }
}
