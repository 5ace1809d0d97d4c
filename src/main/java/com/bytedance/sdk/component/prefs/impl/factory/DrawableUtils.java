package com.bytedance.sdk.component.prefs.impl.factory;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.prefs.ContextHolder;
import com.bytedance.sdk.component.prefs.PrefsHandle;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out local (this process only) stores by name, each a SharedPreferences file; one instance
 * per name. A null or empty name is the default store.
 */
public class DrawableUtils implements PrefsHandle {
    private static final String DEFAULT_NAME = "tt_sdk_local_prefs";
    private static final Map<String, DrawableUtils> STORES = new ConcurrentHashMap<>();

    private final SharedPreferences prefs;

    private DrawableUtils(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PrefsHandle getPrefs(String name, Context context) {
        String key = TextUtils.isEmpty(name) ? DEFAULT_NAME : name;
        DrawableUtils store = STORES.get(key);
        if (store == null) {
            synchronized (STORES) {
                store = STORES.get(key);
                if (store == null) {
                    Context ctx = context != null ? context : ContextHolder.getContext();
                    store = new DrawableUtils(ctx.getSharedPreferences(key, Context.MODE_PRIVATE));
                    STORES.put(key, store);
                }
            }
        }
        return store;
    }

    public static PrefsHandle getInstance(String name, Context context) {
        return getPrefs(name, context);
    }

    public static PrefsHandle getStore(String name, Context context) {
        return getPrefs(name, context);
    }

    @Override
    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    @Override
    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    @Override
    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    @Override
    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public void putStringSet(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value == null ? null : new HashSet<>(value)).apply();
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    @Override
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    @Override
    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    @Override
    public void clear() {
        prefs.edit().clear().apply();
    }
}
