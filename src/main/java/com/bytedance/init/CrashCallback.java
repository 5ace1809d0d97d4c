package com.bytedance.init;

/**
 * Told after a crash or ANR of the given kind was handed to the sender.
 */
public interface CrashCallback {
    void onCrash(CrashContext type, String info, Thread thread);
}
