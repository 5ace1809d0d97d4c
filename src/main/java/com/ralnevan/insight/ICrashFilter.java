package com.ralnevan.insight;

/** Lets the host app drop a Java crash before it is reported: false drops it. */
public interface ICrashFilter {
    boolean onJavaCrashFilter(Throwable throwable, Thread thread);
}
