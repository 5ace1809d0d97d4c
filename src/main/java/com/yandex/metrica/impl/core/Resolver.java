package com.yandex.metrica.impl.core;

/** Turns a config key into the prefix the mappers use; a missing key gives none. */
public final class Resolver {
    private Resolver() {
    }

    public static String resolve(String key) {
        return key == null ? "" : key + ":";
    }
}
