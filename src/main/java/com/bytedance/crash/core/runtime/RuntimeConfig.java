package com.bytedance.crash.core.runtime;

/**
 * Run-time switches of the ANR monitor: the mode the monitor was configured with.
 */
public class RuntimeConfig {
    private static volatile long anrMode;

    public static void configure(long mode) {
        anrMode = mode;
    }

    public static long getAnrMode() {
        return anrMode;
    }
}
