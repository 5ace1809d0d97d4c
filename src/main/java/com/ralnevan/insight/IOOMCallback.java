package com.ralnevan.insight;

/** The host app hears of an out-of-memory crash. */
public interface IOOMCallback {
    void onCrash(CrashType type, Throwable throwable, Thread thread, long time);
}
