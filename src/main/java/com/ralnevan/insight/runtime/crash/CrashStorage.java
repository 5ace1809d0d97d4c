package com.ralnevan.insight.runtime.crash;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.LogEntity;

/** Counts the assembled reports of each crash type and keeps when the last one happened. */
public class CrashStorage {
    private final SharedPreferences prefs;

    public CrashStorage(Context context) {
        this.prefs = context.getSharedPreferences("insight_crash_storage", Context.MODE_PRIVATE);
    }

    public void record(CrashType type, LogEntity entity) {
        String key = type.name();
        prefs.edit().putInt(key + "_count", getCount(type) + 1)
                .putLong(key + "_time", System.currentTimeMillis()).apply();
    }

    public int getCount(CrashType type) {
        return prefs.getInt(type.name() + "_count", 0);
    }
}
