package com.bytedance.sdk.component.prefs;

import java.util.Map;
import java.util.Set;

/** A named key-value store of the SDK (a local SharedPreferences file or the multi-process store). */
public interface PrefsHandle {
    void putInt(String key, int value);

    void putLong(String key, long value);

    void putFloat(String key, float value);

    void putBoolean(String key, boolean value);

    void putString(String key, String value);

    void putStringSet(String key, Set<String> value);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    float getFloat(String key, float defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    String getString(String key, String defaultValue);

    Set<String> getStringSet(String key, Set<String> defaultValue);

    Map<String, ?> getAll();

    void remove(String key);

    void clear();

    default void put(String key, String value) {
        putString(key, value);
    }

    default String get(String key, String defaultValue) {
        return getString(key, defaultValue);
    }
}
