package com.valtevio.rhsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own shared preferences.
 */
public class SimplePreference {
    public static final String PREFS_NAME = "ydsdk_preference";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored int, or defValue when there is none or no context yet.
     */
    public static int getInt(String key, int defValue, Context context) {
        if (context == null) {
            return defValue;
        }
        return prefs(context).getInt(key, defValue);
    }

    public static String getString(String key, String defValue, Context context) {
        if (context == null) {
            return defValue;
        }
        return prefs(context).getString(key, defValue);
    }

    public static void putString(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }
}
