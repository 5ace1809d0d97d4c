package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.WindowManager;

import com.vivo.unionsdk.client2.DynamicClassLoader;
import com.vivo.unionsdk.dynamic.client.internal.ClientContext;

import org.json.JSONArray;

import java.security.MessageDigest;
import java.util.List;

public class Helpers {

    /**
     * True on a vivo device, where the platform app ships with the system.
     */
    public static boolean isVivoMobile() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * The installed version code of packageName, or -1 when it is not installed.
     */
    public static int getAppVersionCode(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return -1;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) info.getLongVersionCode() : info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static String getAppVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The host app's version code as a string, sent with pay and report requests.
     */
    public static String formatPackageVersion(Context context) {
        return context == null ? "0" : String.valueOf(Math.max(0, getAppVersionCode(context, context.getPackageName())));
    }

    public static boolean stringToBoolean(String value, boolean def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        return def;
    }

    public static int stringToInt(String value, int def) {
        try {
            return TextUtils.isEmpty(value) ? def : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long stringToLong(String value, long def) {
        try {
            return TextUtils.isEmpty(value) ? def : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Reads a JSON array of numbers; def when the text is empty or not such an array.
     */
    public static long[] stringToLongArray(String value, long[] def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            JSONArray array = new JSONArray(value);
            long[] result = new long[array.length()];
            for (int i = 0; i < array.length(); i++) {
                result[i] = array.getLong(i);
            }
            return result;
        } catch (Exception e) {
            return def;
        }
    }

    public static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }

    public static void openByBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            LOG.e("Helpers", "no browser for " + url, e);
        }
    }

    /**
     * True when this code runs from a plugin loaded at run time rather than from the host app.
     */
    public static boolean isDynamicEnv() {
        return Helpers.class.getClassLoader() instanceof DynamicClassLoader;
    }

    /**
     * True for an app the user installed, as opposed to one that ships with the system.
     */
    public static boolean isThirdApp() {
        Context context = ClientContext.getContext();
        if (context == null) {
            return true;
        }
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    public static boolean isFullScreen(Activity activity) {
        return activity != null && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static String getCurrentProcessNameNew(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /**
     * SHA-256 of the signing certificate of the APK at apkPath, upper-case hex; empty if unreadable.
     */
    @SuppressWarnings("deprecation")
    public static String getSignatureSha256(String apkPath) {
        Context context = ClientContext.getContext();
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (info == null || info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            Signature signature = info.signatures[0];
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
