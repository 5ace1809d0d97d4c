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
}
