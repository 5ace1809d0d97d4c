package com.valtevio.rhsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SDKTools {

    /**
     * The manifest meta-data value under key, as text; null when there is none.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return null;
            }
            Object value = metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            YDLogger.getInstance().e("meta-data " + key + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * The logic channel that a packer writes into the APK as an empty entry
     * META-INF/&lt;prefix&gt;&lt;channel&gt;; "" when the APK has none.
     */
    public static String getLogicChannel(Context context, String prefix) {
        String start = "META-INF/" + prefix;
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(start) && name.length() > start.length()) {
                    return name.substring(start.length());
                }
            }
        } catch (Exception e) {
            YDLogger.getInstance().e("logic channel: " + e.getMessage());
        }
        return "";
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
