package com.uc.crashsdk;

import android.os.Build;

import com.uc.crashsdk.util.CrashUtils;

import java.util.UUID;

/**
 * Process-wide state of the crash SDK: the session id, the foreground flag, the debug level and the
 * switches that the report server can send back.
 */
public class AppState {
    private static final Object lock = new Object();
    private static String sessionId;
    private static volatile boolean foreground;
    private static volatile boolean disabled;
    private static volatile boolean blocked;
    private static volatile boolean firstLaunch;
    private static volatile boolean statStarted;
    private static volatile long debugLevel;
    private static volatile int mask;
    private static String remoteConfig;
    private static String remoteOption;
    private static long sessionStart;

    public static long getDebugLevel() {
        return debugLevel;
    }

    public static void setDebugLevel(long level) {
        debugLevel = level;
    }

    public static boolean isDebugMode() {
        return debugLevel > 0 || CrashSessionManager.debugMode;
    }

    public static String getSessionId() {
        synchronized (lock) {
            if (sessionId == null) {
                sessionId = UUID.randomUUID().toString();
            }
            return sessionId;
        }
    }

    public static String getBuildNumber() {
        return Build.DISPLAY;
    }

    public static String getIdentifier() {
        return Build.MANUFACTURER + '/' + Build.MODEL;
    }

    public static String getProcessName() {
        return CookieCallback.getProcessName();
    }

    public static String getSnapshot() {
        return "session=" + getSessionId() + ", foreground=" + foreground + ", start=" + sessionStart;
    }

    public static boolean isForeground() {
        return foreground;
    }

    public static boolean isBackground() {
        return !foreground;
    }

    public static void notifyForeground(boolean isForeground) {
        foreground = isForeground;
        if (CrashSessionManager.nativeAvailable) {
            JNIBridge.nativeSetForeground(isForeground);
        }
    }

    public static boolean isDisabled() {
        return disabled;
    }

    public static boolean isBlocked() {
        return blocked;
    }

    public static void onFirstLaunch() {
        firstLaunch = true;
    }

    public static void onSessionStart() {
        synchronized (lock) {
            sessionId = UUID.randomUUID().toString();
            sessionStart = System.currentTimeMillis();
        }
    }

    public static void syncState() {
        if (CrashSessionManager.nativeAvailable) {
            JNIBridge.set(107, getSessionId());
        }
    }

    public static void refreshState() {
        syncState();
    }

    public static void refreshConfig() {
        CrashConfig.initLimits();
    }

    public static void startStat() {
        statStarted = true;
    }

    public static void applyMask(boolean isForeground) {
        mask = isForeground ? 1 : 0;
        notifyForeground(isForeground);
    }

    /** A remote config "off" disables the lifecycle tracking; anything else turns it back on. */
    public static void applyRemoteConfig(String value) {
        remoteConfig = value;
        disabled = value != null && value.endsWith("off");
    }

    /** A remote option "block" stops the session work; anything else lifts the block. */
    public static void applyRemoteOption(String value) {
        remoteOption = value;
        blocked = value != null && value.endsWith("block");
    }

    public static void dispatchCommand(int code, Object[] args) {
        switch (code) {
            case 401:
                onSessionStart();
                break;
            case 402:
                notifyForeground(true);
                break;
            case 403:
                notifyForeground(false);
                break;
            default:
                syncState();
                break;
        }
    }

    public static boolean dispatchCommandResult(int code, Object[] args) {
        return code == 451 ? foreground : !CrashUtils.isEmpty(sessionId);
    }
}
