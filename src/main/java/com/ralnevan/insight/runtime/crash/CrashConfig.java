package com.ralnevan.insight.runtime.crash;

/**
 * Crash facts of this process run: its launch time (the crash SDK's start), and the count and
 * time of the crashes seen so far.
 */
public final class CrashConfig {
    private static final CrashConfig INSTANCE = new CrashConfig();
    private static volatile int count;
    private static volatile long lastTime;

    private CrashConfig() {
    }

    public static CrashConfig getInstance() {
        return INSTANCE;
    }

    public static CrashConfig getConfig() {
        return INSTANCE;
    }

    public static long getLaunchTime() {
        return com.ralnevan.insight.AppContext.getInitTime();
    }

    public static synchronized void onCrash(long time) {
        count++;
        lastTime = time;
    }

    public static int getCount() {
        return count;
    }

    public static long getTime() {
        return lastTime;
    }

    public static long getTimestamp() {
        return lastTime;
    }

    private volatile boolean enabled = true;
    private volatile long anrTimeout = 5000L;
    private volatile int skipLimit = 3;

    /** Whether the crash runtime is on. */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** How long the main thread may block before it counts as an ANR, in ms. */
    public long getAnrTimeout() {
        return anrTimeout;
    }

    /** How many ANR reports in a row may be skipped. */
    public int getSkipLimit() {
        return skipLimit;
    }
}
