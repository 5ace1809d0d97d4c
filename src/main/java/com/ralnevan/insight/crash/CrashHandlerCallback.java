package com.ralnevan.insight.crash;

/** Writes the report of a Java crash that CrashHandler caught. */
public interface CrashHandlerCallback {
    void onJavaCrash(long time, Thread thread, Throwable throwable, String dirName, String digest, boolean ignored);
}
