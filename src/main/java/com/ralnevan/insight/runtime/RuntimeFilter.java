package com.ralnevan.insight.runtime;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Limits uploads per report type: at most MAX_PER_DAY reports of a type are let through a day.
 * flush saves the counts.
 */
public final class RuntimeFilter {
    public static final int MAX_PER_DAY = 50;
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;
    private final String day;

    public RuntimeFilter(Context context) {
        prefs = context.getSharedPreferences("insight_filter", Context.MODE_PRIVATE);
        editor = prefs.edit();
        day = String.valueOf(System.currentTimeMillis() / (24L * 60 * 60 * 1000));
        if (!day.equals(prefs.getString("day", null))) {
            editor.clear().putString("day", day);
        }
    }

    public boolean allow(String type) {
        String key = "count_" + type;
        int count = prefs.getString("day", "").equals(day) ? prefs.getInt(key, 0) : 0;
        if (count >= MAX_PER_DAY) {
            return false;
        }
        editor.putInt(key, count + 1);
        editor.apply();
        return true;
    }

    public void flush() {
        editor.apply();
    }
}
