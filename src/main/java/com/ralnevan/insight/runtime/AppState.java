package com.ralnevan.insight.runtime;

import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.IOOMCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The host's crash callbacks, and whether the SDK has started. */
public final class AppState {
    private static final AppState INSTANCE = new AppState();
    private static volatile boolean initialized;
    private final List<ICrashCallback> anrCallbacks = new CopyOnWriteArrayList<>();
    private final List<ICrashCallback> javaCrashCallbacks = new CopyOnWriteArrayList<>();
    private final List<ICrashCallback> launchCrashCallbacks = new CopyOnWriteArrayList<>();
    private final List<IOOMCallback> oomCallbacks = new CopyOnWriteArrayList<>();

    private AppState() {
    }

    public static AppState getInstance() {
        return INSTANCE;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean value) {
        initialized = value;
    }

    /** The callbacks of ANR reports. */
    public List<ICrashCallback> getCallbacks() {
        return anrCallbacks;
    }

    public List<ICrashCallback> getJavaCrashCallbacks() {
        return javaCrashCallbacks;
    }

    public List<ICrashCallback> getLaunchCrashCallbacks() {
        return launchCrashCallbacks;
    }

    public List<IOOMCallback> getOomCallbacks() {
        return oomCallbacks;
    }
}
