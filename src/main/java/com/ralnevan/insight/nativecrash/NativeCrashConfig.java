package com.ralnevan.insight.nativecrash;

/** Whether native crash capture is on; its native library is not here, so it is off. */
public final class NativeCrashConfig {
    private NativeCrashConfig() {
    }

    public static boolean isEnabled() {
        return NativeImpl.f() != 0;
    }
}
