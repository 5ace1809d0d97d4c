package com.fenrerix.collect;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.umeng.commonsdk.utils.UMUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileReader;
import java.util.List;

/**
 * Cached device and process lookups shared statically. Each getter fills its field on the first
 * non-empty read and never refreshes it afterwards.
 */
public class DeviceUtils {

    public static String brand;
    public static String model;
    public static String board;
    public static String processName = "";

    public static String getBrand() {
        // MANUFACTURER is used only when BRAND is empty. An empty result is not cached, so the
        // next call tries again.
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND;
            if (TextUtils.isEmpty(brand)) {
                brand = Build.MANUFACTURER;
            }
        }
        return brand;
    }

    public static String getModel() {
        if (TextUtils.isEmpty(model)) {
            model = Build.MODEL;
        }
        return model;
    }

    public static String getBoard() {
        if (TextUtils.isEmpty(board)) {
            board = Build.BOARD;
        }
        return board;
    }

    /**
     * Every Throwable from close is swallowed, so a close failure in a finally block cannot
     * replace the outcome of the try.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Any exception, or an empty process or package name, gives false. Callers therefore treat
     * "unknown" as not the main process.
     */
    public static boolean isMainProcess(Context context) {
        try {
            // 获取当前进程名
            String processName = getProcessName(context);
            // 获取主包名
            String packageName = context.getApplicationContext().getPackageName();
            if (!TextUtils.isEmpty(processName) && !TextUtils.isEmpty(packageName)) {
                // 核心判断：主进程名 = 主包名
                if (processName.equals(packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * pm must be a PackageManager. A wrong type or an unknown package both return null instead of
     * throwing.
     */
    public static Object getPackageInfo2(Object pm, String packageName, int flags) {
        try {
            return ((PackageManager) pm).getPackageInfo(packageName, flags);

        } catch (Throwable tr2) {
            return null;
        }
    }

    /**
     * Returns the trimmed first line, or null on any failure. An empty line is returned as it is.
     */
    public static String readProcFirstLine(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(decrypt_string.decrypt(new int[]{12542, 209, 142, 140, 145, 157, 209}) + pid + decrypt_string.decrypt(new int[]{13770, 229, 169, 167, 174, 166, 163, 164, 175})));
            String line = reader.readLine();
            if (!TextUtils.isEmpty(line)) {
                line = line.trim();
            }
            return line;
        } catch (Throwable tr2) {
            // ignore
        } finally {
            closeQuietly(reader);
        }
        return null;
    }

    public static String getProcessName(Context ctx) {
        // Only a non-empty name is cached. On API 28+ Application.getProcessName is tried first,
        // then the pid file read, then the running-process list.
        if (TextUtils.isEmpty(processName)) {
            String name = null;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    name = Application.getProcessName();
                } else {
                    name = decrypt_string.decrypt(new int[]{32673});
                }
                if (!TextUtils.isEmpty(name)) {
                    processName = name;
                    return processName;
                }
                int pid = android.os.Process.myPid();
                name = readProcFirstLine(pid);
                if (!TextUtils.isEmpty(name)) {
                    processName = name;
                    return processName;
                }
                ActivityManager am = (ActivityManager) ctx
                        .getSystemService(decrypt_string.decrypt(new int[]{33142, 23, 21, 2, 31, 0, 31, 2, 15}));
                if (am != null) {
                    List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
                    if (processInfoList != null && processInfoList.size() > 0) {
                        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                            // If no entry matches this pid, processName keeps its previous value.
                            if (info.pid == pid) {
                                processName = info.processName;
                                break;
                            }
                        }
                    }
                }
            } catch (Throwable tr) {
                // ignore
            }
        }
        return processName;
    }

    public static boolean hasPermission(Context context) {
        return UMUtils.checkPermission(context, decrypt_string.decrypt(new int[]{59044, 197, 202, 192, 214, 203, 205, 192, 138, 212, 193, 214, 201, 205, 215, 215, 205, 203, 202, 138, 245, 241, 225, 246, 253, 251, 229, 232, 232, 251, 244, 229, 231, 239, 229, 227, 225, 247}));
    }

}
