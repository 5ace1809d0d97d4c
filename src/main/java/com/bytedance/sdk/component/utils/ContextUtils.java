package com.bytedance.sdk.component.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

/** Which process of the app this is. */
public class ContextUtils {
    private static volatile String processName;

    public static String getProcessName(Context context) {
        if (processName != null) {
            return processName;
        }
        String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        if (TextUtils.isEmpty(name) && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(name)) {
            processName = name;
        }
        return name;
    }

    /** True in the app's main process (named after the package), or when the name is unknown. */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return true;
        }
        String name = getProcessName(context);
        return TextUtils.isEmpty(name) || TextUtils.equals(name, context.getPackageName());
    }

    /** Whether SDK work that only the main process does may run here. */
    public static boolean isSupported(Context context) {
        return isMainProcess(context);
    }

    /** The process this code runs in, for reports. */
    public static String getContextInfo(Context context) {
        return getProcessName(context);
    }
}
