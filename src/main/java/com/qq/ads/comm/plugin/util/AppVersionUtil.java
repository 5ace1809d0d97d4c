/*
 * Looks up version names of installed packages through PluginRuntime's app context. getSdkVersion
 * reads the version of one fixed package under double-checked locking on a volatile field. It
 * returns a constant string when a switch read at class load is off or the lookup gave null.
 * getPackageVersion reports each failure path to ReportManager as event 100192 with its own code.
 * getVersion separately returns the host app's own version name.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

public class AppVersionUtil {
    /**
     * Read once during class initialization, so a later change in the data store has no effect
     * while the class stays loaded; any value other than 1 disables lookups.
     */
    private static final boolean isEnabled = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{32848, 55, 38, 54, 33, 53}), 1) == 1;
    private static volatile String userAgent;

    public static String getSdkVersion() {
        if (!isEnabled) {
            return decrypt_string.decrypt(new int[]{46193});
        }
        // The second null check inside the lock stops a thread that waited for the lock from
        // repeating a lookup another thread already completed. A null result is not cached, so
        // later calls retry the lookup.
        if (userAgent == null) {
            synchronized (AppVersionUtil.class) {
                if (userAgent == null) {
                    userAgent = getPackageVersion(decrypt_string.decrypt(new int[]{8430, 141, 129, 131, 192, 154, 139, 128, 141, 139, 128, 154, 192, 131, 129, 140, 135, 130, 139, 159, 159}));
                }
            }
        }
        return userAgent == null ? decrypt_string.decrypt(new int[]{31217}) : userAgent;
    }

    private static String getPackageVersion(String packageName) {
        String tag = decrypt_string.decrypt(new int[]{9440, 135, 133, 148, 182, 133, 146, 147, 137, 143, 142, 174, 129, 141, 133, 192, 133, 146, 146, 143, 146, 204, 192, 133, 152, 131, 133, 144, 148, 137, 143, 142, 192, 221, 192, 197, 147});
        String fallbackVersion = decrypt_string.decrypt(new int[]{16466});
        ReportParams2 reportData = new ReportParams2();
        // Report codes by path: 1 empty name, 2 no app context, 3 null package manager, 4 null
        // package info, 5 package not found, 6 any other exception.
        int reportCode;
        if (TextUtils.isEmpty(packageName)) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{48354, 133, 135, 150, 180, 135, 144, 145, 139, 141, 140, 172, 131, 143, 135, 194, 135, 144, 144, 141, 144, 206, 194, 146, 131, 129, 137, 131, 133, 135, 172, 131, 143, 135, 194, 223, 223, 194, 140, 151, 142, 142}));
            reportCode = 1;
        } else {
            // The package name is attached to every report except the empty-name one.
            reportData.put(decrypt_string.decrypt(new int[]{26071, 167, 188, 176}), packageName);
            Context appContext = PluginRuntime.getInstance().getAppContext();
            if (appContext != null) {
                try {
                    PackageManager packageManager = appContext.getPackageManager();
                    if (packageManager == null) {
                        SdkLogger.log(decrypt_string.decrypt(new int[]{52258, 69, 71, 86, 116, 71, 80, 81, 75, 77, 76, 108, 67, 79, 71, 2, 71, 80, 80, 77, 80, 14, 2, 82, 79, 2, 31, 31, 2, 76, 87, 78, 78, 14, 2, 82, 73, 69, 2, 31, 2}) + packageName);
                        ReportManager.reportWithInfo(100192, null, Integer.valueOf(3), reportData);
                        // Returns null, unlike the fallbackVersion returned for codes 4 to 6;
                        // getSdkVersion turns null into its constant string.
                        return null;
                    }
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                    if (packageInfo != null) {
                        // The success path sends no report.
                        return packageInfo.versionName;
                    }
                    SdkLogger.log(decrypt_string.decrypt(new int[]{20004, 67, 65, 80, 114, 65, 86, 87, 77, 75, 74, 106, 69, 73, 65, 4, 65, 86, 86, 75, 86, 8, 4, 77, 74, 66, 75, 4, 25, 25, 4, 74, 81, 72, 72, 8, 4, 84, 79, 67, 4, 25, 4}) + packageName);
                    ReportManager.reportWithInfo(100192, null, Integer.valueOf(4), reportData);
                    return fallbackVersion;
                } catch (PackageManager.NameNotFoundException e) {
                    SdkLogger.log(tag, e.toString());
                    ReportManager.reportWithInfo(100192, null, Integer.valueOf(5), reportData);
                    return fallbackVersion;
                } catch (Exception e2) {
                    SdkLogger.log(tag, e2.toString());
                    ReportManager.reportWithInfo(100192, null, Integer.valueOf(6), reportData);
                    return fallbackVersion;
                }
            } else {
                SdkLogger.log(decrypt_string.decrypt(new int[]{28672, 103, 101, 116, 86, 101, 114, 115, 105, 111, 110, 78, 97, 109, 101, 32, 101, 114, 114, 111, 114, 44, 32, 99, 111, 110, 116, 101, 120, 116, 32, 61, 61, 32, 110, 117, 108, 108, 44, 32, 112, 107, 103, 32, 61, 32}) + packageName);
                reportCode = 2;
            }
        }
        // Reached only for codes 1 and 2, and both end in null.
        ReportManager.reportWithInfo(100192, null, Integer.valueOf(reportCode), reportData);
        return null;
    }

    /** The host app's version name, or null when it can't be read. */
    public static String getVersion() {
        // A null app context raises an exception here, and the Throwable handler turns it into
        // null.
        try {
            Context context = PluginRuntime.getInstance().getAppContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Throwable t) {
            return null;
        }
    }
}
