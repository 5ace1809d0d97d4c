package com.qq.e.comm.plugin.crash;

import android.content.Context;

import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.io.File;

/**
 * What crash reports say about the SDK and where they go: the app id, SDK version, the start time
 * of this process, the folder reports wait in, and the upload address. The address is a setting
 * (setReportUrl, or the plugin config's crash_report_url); with none set nothing is uploaded.
 */
public final class SdkEnv {
    private static final long START_TIME = System.currentTimeMillis();
    private static volatile String reportUrl;
    private static volatile boolean testMode;

    private SdkEnv() {
    }

    public static Context getContext() {
        return PluginRuntime.getInstance().getAppContext();
    }

    public static long getStartTime() {
        return START_TIME;
    }

    /** The app id the host registered with the SDK. */
    public static String getSdkId() {
        return PluginRuntime.getInstance().getPluginStore() == null ? null
                : PluginRuntime.getInstance().getPluginStore().getAppId();
    }

    public static String getVersionName() {
        return SDKStatus.getSDKVersion();
    }

    public static int getVersionCode() {
        return SDKStatus.getPluginVersion();
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static void setTestMode(boolean value) {
        testMode = value;
    }

    /** The folder saved reports wait in until they are uploaded. */
    public static File getReportDir() {
        File dir = new File(getContext().getFilesDir(), "gdt_crash");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getReportUrl() {
        String url = reportUrl;
        if (url == null && PluginRuntime.getInstance().getDataStore() != null) {
            url = PluginRuntime.getInstance().getDataStore().getStringOrNull("crash_report_url");
        }
        return url;
    }

    public static void setReportUrl(String url) {
        reportUrl = url;
    }
}
