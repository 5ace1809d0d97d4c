package com.uc.crashsdk;

import android.app.Application;
import android.os.Build;
import android.os.Process;

import com.uc.crashsdk.util.CrashUtils;

/** Gives the callbacks the name of the running process. */
public class CookieCallback {
    private static String processName;

    public static String getProcessName() {
        if (processName == null) {
            String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
            if (CrashUtils.isEmpty(name)) {
                String fromProc = CrashUtils.readHead(new java.io.File("/proc/" + Process.myPid() + "/cmdline"));
                name = fromProc == null ? "" : fromProc.replace('\0', ' ').trim();
            }
            processName = name;
        }
        return processName;
    }
}
