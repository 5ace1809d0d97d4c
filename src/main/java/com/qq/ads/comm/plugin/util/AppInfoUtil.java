/*
 * Reads facts about the host app: APK size, the debuggable and system flags, a data-store switch,
 * whether its own package owns the activity a fixed intent resolves to, and whether the app
 * context's package matches the plugin store's package. Three of these results are cached in
 * static Boolean fields, where null means not yet computed. The caching is unsynchronized, so
 * concurrent first calls may each compute the value.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.io.File;

public class AppInfoUtil {

    private static Boolean debuggable;
    private static Boolean isLauncher;
    private static Boolean sameProcess;

    /**
     * Returns the length of the file at sourceDir, or 0 for a null context or any failure, such as
     * an unknown package.
     */
    public static long getApkSize(Context context) {
        if (context == null) {
            return 0L;
        }

        try {
            ApplicationInfo packageInfo = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            File file = new File(packageInfo.sourceDir);
            return file.length();
        } catch (Exception e) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{63260, 91, 121, 104, 60, 125, 108, 119, 60, 111, 117, 102, 121, 60, 121, 114, 127, 115, 105, 114, 104, 121, 110, 60, 121, 100, 127, 121, 108, 104, 117, 115, 114, 38, 60}) + e.getMessage(), new Object[0]);
            return 0L;
        }
    }

    public static boolean isDebuggable() {
        if (debuggable == null) {
            try {
                Context context = PluginRuntime.getInstance().getAppContext();
                int flags = context.getApplicationInfo().flags;
                // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE; the answer is cached after the first
                // call.
                debuggable = (flags & 2) != 0;
            } catch (Exception e) {
                // A failure, such as a null app context, is cached as false, so later calls don't
                // retry.
                debuggable = Boolean.FALSE;
            }
        }

        return debuggable.booleanValue();
    }

    public static boolean isEnabledByConfig() {
        // Reads an int with a default of 1; only a stored value of exactly 1 counts as enabled.
        return PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{56778, 175, 169, 173, 186, 163}), 1) == 1;
    }

    public static boolean isLauncherApp(Context context) {
        if (context == null) {
            return false;
        }
        if (isLauncher != null) {
            return isLauncher;
        }
        String packageName = context.getApplicationInfo().packageName;
        if (!TextUtils.isEmpty(packageName)) {
            // Builds an intent from a fixed action and category and asks the package manager which
            // activity resolves it. The answer is true only when that activity belongs to this
            // app's package.
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{35204, 229, 234, 224, 246, 235, 237, 224, 170, 237, 234, 240, 225, 234, 240, 170, 229, 231, 240, 237, 235, 234, 170, 201, 197, 205, 202}));
            intent.addCategory(decrypt_string.decrypt(new int[]{50501, 36, 43, 33, 55, 42, 44, 33, 107, 44, 43, 49, 32, 43, 49, 107, 38, 36, 49, 32, 34, 42, 55, 60, 107, 13, 10, 8, 0}));
            try {
                ResolveInfo resolveActivity = context.getPackageManager().resolveActivity(intent, 0);
                // No resolved activity is cached as false. An exception returns false without
                // caching, so the check runs again on the next call.
                if (resolveActivity == null || resolveActivity.activityInfo == null) {
                    isLauncher = Boolean.valueOf(false);
                    return false;
                }
                isLauncher = Boolean.valueOf(packageName.equals(resolveActivity.activityInfo.packageName));
                return isLauncher.booleanValue();
            } catch (Throwable th) {
                return false;
            }
        }
        return false;
    }

    public static boolean isMainProcess() {
        if (sameProcess != null) {
            return sameProcess;
        }

        PluginRuntime runtime = PluginRuntime.getInstance();
        Context context = runtime.getAppContext();
        if (context == null) {
            // A null app context answers true and is not cached.
            return true;
        }
        String packageName = context.getApplicationContext().getPackageName();
        // The match is cached for the life of the process.
        sameProcess = TextUtils.equals(packageName, runtime.getPluginStore().getPackageName());

        return sameProcess;
    }

    public static boolean isSystemApp(Context context) {
        // Bit 1 is ApplicationInfo.FLAG_SYSTEM; a null context gives false.
        return context != null && (context.getApplicationInfo().flags & 1) != 0;
    }
}
