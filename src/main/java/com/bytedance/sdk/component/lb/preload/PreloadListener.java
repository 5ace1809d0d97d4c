package com.bytedance.sdk.component.lb.preload;

import android.content.Context;
import android.location.Address;

import java.util.Map;

/**
 * What the host app gives the host-routing module: its identity, the config servers, the
 * location, and a store for the module's values.
 */
public interface PreloadListener {
    Context getContext();

    int getAppId();

    int getVersionCode();

    String getDeviceId();

    String getString(Context context, String key, String defaultValue);

    void saveValues(Context context, Map<String, ?> values);

    String[] getServerUrls();

    String getAppName();

    Address getAddress(Context context);

    String getPlatform();

    /** The session this listener's settings belong to. */
    default int getSessionId() {
        return 0;
    }

    /** The config servers asked in turn. */
    default String[] getHosts() {
        return getServerUrls();
    }

    default String getUserId() {
        return null;
    }

    default String getInstallId() {
        return null;
    }

    default void put(Context context, Map<String, ?> values) {
        saveValues(context, values);
    }

    default String get(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }
}
