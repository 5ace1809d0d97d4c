package com.ralnevan.insight;

import android.app.Application;

import com.ralnevan.insight.crash.CrashHandler;
import com.ralnevan.insight.crash.JavaCrashWriter;
import com.ralnevan.insight.identity.LaunchCrashReporter;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.AppState;

/**
 * Entry of the crash SDK: init installs the Java crash handler with its report writers; the
 * rest tells the parts whether a crash happened and whether uploads are stopped.
 */
public final class Npth {
    private static volatile boolean stopUpload;

    private Npth() {
    }

    public static synchronized void init(Application app, AppContext.Config config) {
        if (AppState.isInitialized()) {
            return;
        }
        AppContext.init(app, config);
        CrashHandler handler = CrashHandler.getInstance();
        handler.setCrashListener(new LaunchCrashReporter(app));
        handler.setSecondaryListener(new JavaCrashWriter(app));
        AppState.setInitialized(true);
    }

    /** Whether a Java crash is being handled in this run. */
    public static boolean hasCrash() {
        return CrashHandler.isCrashing();
    }

    /** Whether native code crashed as well while a Java crash was handled. */
    public static boolean hasCrashWhenJavaCrash() {
        return NativeImpl.hasNativeCrash();
    }

    public static boolean isStopUpload() {
        return stopUpload;
    }

    public static void stopUpload() {
        stopUpload = true;
    }
}
