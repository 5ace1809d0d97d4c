/*
 * Finds the current process name by trying three sources in order and stopping at the first
 * non-empty one. The sources are Application.getProcessName on API 28 and later, a static
 * no-argument method reached by reflection, and the ActivityManager process list matched by pid.
 * The result is kept in cachedName, but a null or empty outcome does not count as cached, so each
 * call retries every source until one succeeds.
 */
package com.bytedance.crash.info;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.lang.reflect.Method;
import java.util.List;

public class ProcessNameHelper {
    private static String cachedName;

    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(cachedName)) {
            return cachedName;
        }

        cachedName = getProcessNameFromApp();
        if (!TextUtils.isEmpty(cachedName)) {
            return cachedName;
        }

        cachedName = getProcessNameReflective();
        if (!TextUtils.isEmpty(cachedName)) {
            return cachedName;
        }

        // The last source's answer is stored and returned even when it is null.
        cachedName = getProcessNameFromManager(context);
        return cachedName;
    }

    private static String getProcessNameFromApp() {
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                return Application.getProcessName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Loads a class by its decoded name through the Application class loader, without initializing
     * it. It then calls a declared no-argument method with a null receiver, so that method must be
     * static; setAccessible allows a non-public method. Any failure, or a result that is not a
     * String, gives null.
     */
    private static String getProcessNameReflective() {
        String name = decrypt_string.decrypt(new int[]{55234, 163, 172, 166, 176, 173, 171, 166, 236, 163, 178, 178, 236,
                131, 161, 182, 171, 180, 171, 182, 187, 150, 170, 176, 167, 163, 166});
        Class<?> processClass;
        try {
            processClass = Class.forName(name, false,
                    Application.class.getClassLoader());
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }

        name = decrypt_string.decrypt(new int[]{13816, 155, 141, 138, 138, 157, 150, 140, 168, 138, 151, 155, 157,
                139, 139, 182, 153, 149, 157});
        try {
            Method method = processClass.getDeclaredMethod(name);
            method.setAccessible(true);
            Object result = method.invoke(null);
            return result instanceof String ? (String) result : null;
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return null;
    }

    /**
     * Looks for this process's own pid among the running app processes. A null context, manager or
     * list, or a pid that is absent, returns null.
     */
    private static String getProcessNameFromManager(Context context) {
        if (context == null) {
            return null;
        }

        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                decrypt_string.decrypt(new int[]{64010, 107, 105, 126, 99, 124, 99, 126, 115}));
        if (activityManager == null) {
            return null;
        }

        List<ActivityManager.RunningAppProcessInfo> processes = activityManager
                .getRunningAppProcesses();
        if (processes == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }

        return null;
    }
}
