package com.ralnevan.insight.runtime.crash;

/**
 * Crash facts of this process run: its launch time, and the count and time of the crashes seen so
 * far.
 */
public final class CrashConfig {
    private static final CrashConfig INSTANCE = new CrashConfig();
    private static volatile long launchTime = System.currentTimeMillis();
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
        return launchTime;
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
}
