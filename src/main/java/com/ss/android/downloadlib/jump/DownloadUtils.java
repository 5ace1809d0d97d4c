package com.ss.android.downloadlib.jump;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.TypedValue;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.info.AdBaseInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.model.DownloadState;
import com.ss.android.socialbase.appdownloader.DownloadInstallUtils;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Small helpers of the ad-download layer: JSON, packages, storage, time. */
public class DownloadUtils {

    // ---- JSON

    /** Puts the value; a null key or a JSON failure is ignored. */
    public static void putSafely(JSONObject json, String key, Object value) {
        if (json == null || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            json.put(key, value);
        } catch (Exception ignored) {
            // Not a valid JSON value: left out.
        }
    }

    /** The long under the key, also when stored as text; 0 when missing or not a number. */
    public static long optLong(JSONObject json, String key) {
        if (json == null || TextUtils.isEmpty(key)) {
            return 0;
        }
        Object value = json.opt(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A new object with the fields of all the given ones; later ones win. */
    public static JSONObject mergeJson(JSONObject... jsons) {
        JSONObject result = new JSONObject();
        if (jsons != null) {
            for (JSONObject json : jsons) {
                copyFields(json, result);
            }
        }
        return result;
    }

    /** Copies every field of from into to. */
    public static void copyFields(JSONObject from, JSONObject to) {
        if (from == null || to == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            putSafely(to, key, from.opt(key));
        }
    }

    public static JSONObject ensureJsonObject(JSONObject json) {
        return json == null ? new JSONObject() : json;
    }

    /** The given object with the host's common extra fields added (DownloadGlobals.getExtraJson). */
    public static JSONObject appendCommonFields(JSONObject json) {
        JSONObject result = ensureJsonObject(json);
        copyFields(DownloadGlobals.getExtraJson(), result);
        return result;
    }

    public static Map<String, Object> toExtraMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
        }
        return map;
    }

    // ---- values

    /** The first text that is not empty, else null. */
    public static String firstNonEmpty(String... values) {
        if (values != null) {
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return null;
    }

    public static <T> T firstNonNull(T value, T fallback) {
        return value != null ? value : fallback;
    }

    /** The text cut to at most maxLength characters. */
    public static String truncateMessage(String message, int maxLength) {
        if (message == null || maxLength < 0 || message.length() <= maxLength) {
            return message;
        }
        return message.substring(0, maxLength);
    }

    public static boolean isValidTitle(String title) {
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(title.trim());
    }

    public static String formatSize(long bytes) {
        return DownloadInstallUtils.formatFileSize(bytes);
    }

    /** The bytes free on the download storage (the data partition), or fallback when unknown. */
    public static long getTimeMillis(long fallback) {
        return getAvailableBytes(fallback);
    }

    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return (int) dp;
        }
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    // ---- platform

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Android 10 and later keep apps to their own storage. */
    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Android 6 and later grant dangerous permissions at run time. */
    public static boolean isNewPermissionModel() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** The library has no test mode in this build. */
    public static boolean isTestMode() {
        return false;
    }

    /** Brings this app's task to the front. */
    public static void bringAppToFront() {
        Context context = DownloadGlobals.getContext();
        if (context == null) {
            return;
        }
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> tasks = manager == null ? null : manager.getAppTasks();
            if (tasks != null && !tasks.isEmpty()) {
                tasks.get(0).moveToFront();
            }
        } catch (Throwable ignored) {
            // Stays in the background.
        }
    }

    /** A VIEW intent for the URL, started from the activity's task. */
    public static Intent buildIntent(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url == null ? "" : url));
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static boolean isIntentResolvable(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean canOpenUrl(Context context, String url) {
        return !TextUtils.isEmpty(url) && isIntentResolvable(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // ---- packages

    private static PackageInfo packageInfo(Context context, String packageName, int flags) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return packageInfo(context, packageName, 0) != null;
    }

    public static boolean isAppInstalled(String packageName) {
        return isAppInstalled(DownloadGlobals.getContext(), packageName);
    }

    /** The ad's app is installed (at its version or later when the ad names one). */
    public static boolean isAppInstalled(AdBaseInfo info) {
        if (info == null) {
            return false;
        }
        PackageInfo installed = packageInfo(DownloadGlobals.getContext(), info.getPackageName(), 0);
        return installed != null && (info.getVersionCode() <= 0 || installed.versionCode >= info.getVersionCode());
    }

    /** The ad's download finished but its app is not installed yet. */
    public static boolean isInstallPending(AdBaseInfo info) {
        if (info == null || isAppInstalled(info) || DownloadGlobals.getContext() == null) {
            return false;
        }
        DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(info.getDownloadId());
        return downloadInfo != null && downloadInfo.getStatus() == -3;
    }


    /** 0: not installed; 1: installed at versionCode or later; 2: an older version is installed. */
    public static DownloadState checkInstalledApp(String packageName, int versionCode, String versionName) {
        PackageInfo installed = packageInfo(DownloadGlobals.getContext(), packageName, 0);
        int state;
        if (installed == null) {
            state = DownloadState.STATE_IDLE;
        } else if (installed.versionCode >= versionCode) {
            state = DownloadState.STATE_RUNNING;
        } else {
            state = DownloadState.STATE_PAUSED;
        }
        return new DownloadState().setState(state);
    }

    public static int getInstalledVersionCode(Context context, String packageName) {
        PackageInfo installed = packageInfo(context, packageName, 0);
        return installed == null ? -1 : installed.versionCode;
    }

    /** The icon of the installed package, or null. */
    public static Drawable loadIcon(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo installed = packageInfo(context, packageName, 0);
        return installed == null ? null : installed.versionName;
    }

    public static String getAppName(Context context, String packageName) {
        PackageInfo installed = packageInfo(context, packageName, 0);
        if (installed == null || installed.applicationInfo == null) {
            return null;
        }
        return String.valueOf(context.getPackageManager().getApplicationLabel(installed.applicationInfo));
    }

    /** The APK at apkPath is the package packageName. */
    public static boolean isPackageMatch(Context context, String apkPath, String packageName) {
        if (context == null || TextUtils.isEmpty(apkPath) || TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageInfo apk = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return apk != null && packageName.equals(apk.packageName);
    }

    /** The app of the APK at apkPath is installed at the APK's version or later. */
    public static boolean isApkInstalled(Context context, String apkPath) {
        if (context == null || !fileExists(apkPath)) {
            return false;
        }
        PackageInfo apk = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (apk == null) {
            return false;
        }
        PackageInfo installed = packageInfo(context, apk.packageName, 0);
        return installed != null && installed.versionCode >= apk.versionCode;
    }

    @SuppressWarnings("deprecation")
    public static Signature[] getInstalledSignatures(Context context, String packageName) {
        PackageInfo installed = packageInfo(context, packageName, PackageManager.GET_SIGNATURES);
        return installed == null ? null : installed.signatures;
    }

    @SuppressWarnings("deprecation")
    public static Signature[] getApkSignatures(Context context, String apkPath) {
        if (context == null || !fileExists(apkPath)) {
            return null;
        }
        PackageInfo apk = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        return apk == null ? null : apk.signatures;
    }

    /** Both sets are known and hold the same signatures. */
    public static boolean signaturesMatch(Signature[] first, Signature[] second) {
        if (first == null || second == null || first.length == 0 || second.length == 0) {
            return false;
        }
        String[] a = new String[first.length];
        String[] b = new String[second.length];
        for (int i = 0; i < first.length; i++) {
            a[i] = first[i].toCharsString();
        }
        for (int i = 0; i < second.length; i++) {
            b[i] = second[i].toCharsString();
        }
        Arrays.sort(a);
        Arrays.sort(b);
        return Arrays.equals(a, b);
    }

    // ---- models

    /**
     * The model's app is installed (at its version or later when the model names one): its
     * callers show such a model as installed, and open it instead of downloading it.
     */
    public static boolean isAdModel(DownloadModel model) {
        PackageInfo installed = model == null ? null : packageInfo(DownloadGlobals.getContext(), model.getPackageName(), 0);
        return installed != null && (model.getVersionCode() <= 0 || installed.versionCode >= model.getVersionCode());
    }

    /** The model carries a deep link to open. */
    public static boolean isDeepLinkModel(DownloadModel model) {
        DeepLink deepLink = model == null ? null : model.getDeepLink();
        return deepLink != null && !TextUtils.isEmpty(deepLink.getOpenUrl());
    }

    // ---- storage

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** The bytes free for this app under dir, or fallback when unknown. */
    public static long getFreeSpace(File dir, long fallback) {
        try {
            return new StatFs(dir.getPath()).getAvailableBytes();
        } catch (Throwable e) {
            return fallback;
        }
    }

    public static long getFreeSpace(File dir) {
        return getFreeSpace(dir, 0);
    }

    /** The bytes free on the data partition, or fallback when unknown. */
    public static long getAvailableBytes(long fallback) {
        return getFreeSpace(Environment.getDataDirectory(), fallback);
    }

    public static long getTotalSpace(File dir) {
        try {
            return new StatFs(dir.getPath()).getTotalBytes();
        } catch (Throwable e) {
            return 0;
        }
    }
}
