package com.ralnevan.insight;

/** The host app hears of a crash: its type, stack text and thread. */
public interface ICrashCallback {
    void onCrash(CrashType type, String stack, Thread thread);
}
