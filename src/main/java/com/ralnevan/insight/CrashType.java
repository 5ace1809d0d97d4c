package com.ralnevan.insight;

/** The kinds of report the crash SDK writes. */
public enum CrashType {
    JAVA,
    LAUNCH,
    NATIVE,
    ANR,
    OOM,
    BLOCK,
    THREAD_BLOCK,
    CUSTOM_JAVA,
    DART,
    ENSURE
}
