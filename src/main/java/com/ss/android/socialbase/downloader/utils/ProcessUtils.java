package com.ss.android.socialbase.downloader.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/** The name of the process this code runs in. */
public final class ProcessUtils {
    private static volatile String currentProcessName;

    private ProcessUtils() {
    }

    public static String getCurrentProcessName(Context context) {
        String name = currentProcessName;
        if (name != null) {
            return name;
        }
        name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        if (name == null && context != null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        if (name == null && context != null) {
            name = context.getPackageName();
        }
        currentProcessName = name;
        return name;
    }
}
