package com.uc.crashsdk.export;

import java.io.File;

/** Hooks that the host app gives the crash SDK; CrashCallbacks calls them. */
public interface ICrashClient {
    void onLogGenerated(File file, String logType);

    void onClientProcessLogGenerated(String processName, File file, String logType);

    File onBeforeUploadLog(File file);

    void onCrashRestarting(boolean willRestart);

    void onAddCrashStats(String name, int min, int max);

    String onGetCallbackInfo(String key, boolean sync);
}
