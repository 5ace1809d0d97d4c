package com.bytedance.sdk.openadsdk.core.util;

import com.bytedance.sdk.component.prefs.PrefsHandle;
import com.bytedance.sdk.component.provider.SharedPrefsImpl;

/**
 * Hands out the SDK's key-value stores by name. They are the component's multi-process stores
 * (SharedPrefsImpl), so every process of the app sees the same values; a null or empty name is
 * the default store.
 */
public final class CacheFactory {

    private CacheFactory() {
    }

    public static PrefsHandle getPrefs(String name) {
        return SharedPrefsImpl.getInstance(name);
    }

    public static PrefsHandle get(String name) {
        return getPrefs(name);
    }

    public static PrefsHandle open(String name) {
        return getPrefs(name);
    }

    public static PrefsHandle getStore(String name) {
        return getPrefs(name);
    }

    /** The store under name; every store is shared across processes, whatever multiProcess says. */
    public static PrefsHandle create(String name, boolean multiProcess) {
        return getPrefs(name);
    }
}
