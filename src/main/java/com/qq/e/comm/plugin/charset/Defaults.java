package com.qq.e.comm.plugin.charset;

/** The value a config switch has when the config does not set it: off. */
public final class Defaults {
    public static final int DEFAULT_VALUE = 0;

    private Defaults() {
    }
}
