package com.vivo.mobilead.data;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers the play mode chosen for an advertised package, so ads of that app keep it.
 */
public final class PlayModeStore {

    /** Play mode an ad starts with when its package has none stored. */
    public static final int DEFAULT_MODE = 1;

    private static final PlayModeStore INSTANCE = new PlayModeStore();
    private final ConcurrentHashMap<String, Integer> modes = new ConcurrentHashMap<>();

    private PlayModeStore() {
    }

    public static PlayModeStore getInstance() {
        return INSTANCE;
    }

    public int getPlayMode(String packageName) {
        if (packageName == null) {
            return DEFAULT_MODE;
        }
        Integer mode = modes.get(packageName);
        return mode == null ? DEFAULT_MODE : mode;
    }

    public void setPlayMode(String packageName, int mode) {
        if (packageName != null) {
            modes.put(packageName, mode);
        }
    }
}
