package com.bytedance.sdk.openadsdk.core.multipro;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;

import java.util.List;

/**
 * The process the SDK runs in: its name, whether it is the app's main process, and whether the
 * host turned on multi-process mode (then ad pages run in their own process and reach the main
 * one through TTProviderHost and the binder service).
 */
public final class ProcessUtils {

    private static volatile boolean multiProcess;
    private static volatile String processName;

    private ProcessUtils() {
    }

    public static boolean isMultiProcess() {
        return multiProcess;
    }

    public static void setMultiProcess(boolean enabled) {
        multiProcess = enabled;
    }

    public static String getCurrentProcess() {
        if (processName != null) {
            return processName;
        }
        String name = null;
        if (Build.VERSION.SDK_INT >= 28) {
            name = Application.getProcessName();
        }
        Context context = AdSdkContext.getContext();
        if (TextUtils.isEmpty(name) && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
            if (infos != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == pid) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(name) && context != null) {
            name = context.getPackageName();
        }
        processName = name;
        return name;
    }

    /** True in the process named after the app's package (also when the context is not set yet). */
    public static boolean isMainProcess() {
        Context context = AdSdkContext.getContext();
        if (context == null) {
            return true;
        }
        return TextUtils.equals(getCurrentProcess(), context.getPackageName());
    }
}
