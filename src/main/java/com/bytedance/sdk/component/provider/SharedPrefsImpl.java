/*
 * Gives each store name one shared handle whose reads and writes all pass through to
 * ProviderUtils, tagged with that name. getInstance swaps a null or empty name for a fixed
 * default, looks the name up in a static map, and creates and records a handle on first use, so
 * later calls with the same name get the same object. Each instance holds only its name. Every
 * typed put, get, getAll, remove and clear forwards its arguments plus that name and keeps no
 * values of its own.
 */
package com.bytedance.sdk.component.provider;

import android.text.TextUtils;

import com.bytedance.sdk.component.prefs.PrefsHandle;
import com.bytedance.sdk.component.prefs.multiprocess.PrefsApi;
import com.common.decrypt_string;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SharedPrefsImpl implements PrefsApi {

    /**
     * Process-wide registry from store name to its handle; a concurrent map so lookups from
     * several threads do not corrupt it.
     */
    private static final Map<String, PrefsHandle>
            instances = new ConcurrentHashMap<String, PrefsHandle>();
    private String name;

    public static PrefsHandle getInstance(String name) {
        // A null name takes the same path as an empty one, since TextUtils.isEmpty treats both as
        // empty, so both share the default handle.
        if (TextUtils.isEmpty(name)) {
            name = decrypt_string.decrypt(new int[]{
                    60819, 231, 231, 204, 242, 247, 204, 224, 247, 248, 204, 254, 230,
                    255, 231, 250, 204, 224, 227});
        }
        PrefsHandle instance = instances.get(name);
        if (instance == null) {
            instance = new SharedPrefsImpl(name);
            instances.put(name, instance);
        }
        return instance;
    }

    /**
     * Private so handles come only from getInstance and stay one per name in the registry.
     */
    private SharedPrefsImpl(String name) {
        this.name = name;
    }

    @Override
    public void putInt(String key, int value) {
        // Primitives are boxed before the call, while the getters pass their defaults unboxed.
        ProviderUtils.putInt(name, key, Integer.valueOf(value));
    }

    @Override
    public void putLong(String key, long value) {
        ProviderUtils.putLong(name, key, Long.valueOf(value));
    }

    @Override
    public void putFloat(String key, float value) {
        ProviderUtils.putFloat(name, key, Float.valueOf(value));
    }

    @Override
    public void putBoolean(String key, boolean value) {
        ProviderUtils.putBoolean(name, key, Boolean.valueOf(value));
    }

    @Override
    public void putString(String key, String value) {
        ProviderUtils.putString(name, key, value);
    }

    @Override
    public void putStringSet(String key, Set<String> value) {
        ProviderUtils.putStringSet(name, key, value);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return ProviderUtils.getInt(name, key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return ProviderUtils.getLong(name, key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return ProviderUtils.getFloat(name, key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return ProviderUtils.getBoolean(name, key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return ProviderUtils.getString(name, key, defaultValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return ProviderUtils.getStringSet(name, key, defaultValue);
    }

    @Override
    public Map<String, ?> getAll() {
        return ProviderUtils.getAll(name);
    }

    @Override
    public void remove(String key) {
        ProviderUtils.remove(name, key);
    }

    @Override
    public void clear() {
        // Clearing goes through prefix removal on this handle's name rather than a loop over keys.
        ProviderUtils.removeByPrefix(name);
    }
}
