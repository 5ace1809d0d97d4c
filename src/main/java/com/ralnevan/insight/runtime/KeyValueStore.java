package com.ralnevan.insight.runtime;

import android.content.Context;

import com.ralnevan.insight.AppContext;

/** A small persistent store of marks (key to value). */
public final class KeyValueStore {
    private KeyValueStore() {
    }

    public static void put(String key, String value) {
        Context context = AppContext.getContext();
        if (context != null) {
            context.getSharedPreferences("insight_marks", Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }

    public static String get(String key) {
        Context context = AppContext.getContext();
        return context == null ? null
                : context.getSharedPreferences("insight_marks", Context.MODE_PRIVATE).getString(key, null);
    }
}
