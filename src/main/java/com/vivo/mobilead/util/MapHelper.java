package com.vivo.mobilead.util;

import java.util.HashMap;

/** Maps of a loader's test values. */
public final class MapHelper {

    private MapHelper() {
    }

    public static HashMap<Integer, String> createMap() {
        return new HashMap<>();
    }
}
