package com.uc.crashsdk;

import android.content.Context;

import com.uc.crashsdk.util.CrashUtils;

/**
 * Run-time settings of the crash SDK that CrashConfig2 pushes to native: app name, channel,
 * process name and dir, the state and log paths, and the enabled and running flags.
 */
public class CrashConfig {
    public static String appName = "";
    public static String channel = "";
    public static String extraInfo = "";
    public static String processDir = "";
    public static String processName = "";
    private static String statePath;
    private static String logPath;
    private static volatile boolean enabled = true;
    private static volatile boolean running;

    public static void initPaths() {
        String dir = CrashConfig2.getTagFilesFolderPath();
        statePath = dir + "state";
        logPath = dir + "log";
        if (CrashUtils.isEmpty(processDir)) {
            processDir = dir;
        }
    }

    public static void initFlags() {
        if (CrashUtils.isEmpty(processName)) {
            processName = CookieCallback.getProcessName();
        }
    }

    public static void initLimits() {
        extraInfo = "fd=" + CrashConfig2.getFdDumpMinLimit() + ";threads=" + CrashConfig2.getThreadsDumpMinLimit();
    }

    public static void initStats() {
        Context ctx = CrashUtils.getContext();
        if (ctx != null && CrashUtils.isEmpty(appName)) {
            appName = ctx.getPackageName();
        }
        if (channel == null) {
            channel = "";
        }
    }

    public static String getStatePath() {
        if (statePath == null) {
            initPaths();
        }
        return statePath;
    }

    public static String getLogPath() {
        if (logPath == null) {
            initPaths();
        }
        return logPath;
    }

    public static String getBuildId() {
        return CrashConfig2.getBuildId();
    }

    /** The last four bytes of the report key, taken from the app name's hash. */
    public static byte[] getIvSuffix() {
        int h = appName == null ? 0 : appName.hashCode();
        return new byte[]{(byte) (h >>> 24), (byte) (h >>> 16), (byte) (h >>> 8), (byte) h};
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setRunning(boolean on) {
        running = on;
    }

    public static boolean isRunning() {
        return running;
    }

    /** 201 starts the periodic info update, 202 stops it. */
    public static void handleTask(int code) {
        setRunning(code == 201);
    }
}
