package com.ralnevan.insight.runtime;

import org.json.JSONArray;

import java.util.HashSet;
import java.util.Set;

/**
 * The upload keys that the config server allows. Until a config arrives nothing is ready; with
 * the full-upload key every key is allowed.
 */
public final class KeyChecker {
    public static final String FULL_UPLOAD = "all";
    private static final Set<String> keys = new HashSet<>();
    private static volatile boolean ready;

    private KeyChecker() {
    }

    /** Replaces the allowed keys; fromServer marks the config as received. */
    public static synchronized void update(JSONArray array, boolean fromServer) {
        keys.clear();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                keys.add(array.optString(i));
            }
        }
        ready = ready || fromServer;
    }

    public static boolean isReady() {
        return ready;
    }

    public static synchronized boolean hasConfig() {
        return !keys.isEmpty();
    }

    public static synchronized boolean isFullUpload() {
        return keys.contains(FULL_UPLOAD);
    }

    public static synchronized boolean isKeyAllowed(Object key) {
        return keys.contains(FULL_UPLOAD) || keys.contains(String.valueOf(key));
    }

    public static synchronized boolean hasConfig(Object key) {
        return keys.contains(String.valueOf(key));
    }

    public static synchronized boolean hasAnyConfig() {
        return !keys.isEmpty();
    }

    /** Reports of other processes are merged only with the multi-process key. */
    public static synchronized boolean isMultiProcessEnabled() {
        return keys.contains("multi_process");
    }

    /** The allowed keys, for a report's filters. */
    public static synchronized JSONArray getFilterList() {
        return new JSONArray(keys);
    }

    /** 1 when the config has arrived, else 0. */
    public static int getState() {
        return ready ? 1 : 0;
    }

    public static synchronized int getVersion() {
        return keys.size();
    }

    /** 1 when the full-upload key is set, else 0. */
    public static int check() {
        return isFullUpload() ? 1 : 0;
    }

    /** 1 when every given key is allowed, else 0. */
    public static synchronized int check(String[] wanted) {
        for (String key : wanted) {
            if (!isKeyAllowed(key)) {
                return 0;
            }
        }
        return 1;
    }
}
