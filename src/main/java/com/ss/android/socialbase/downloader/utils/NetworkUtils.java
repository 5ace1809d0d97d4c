package com.ss.android.socialbase.downloader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ss.android.socialbase.downloader.util.IoUtils;

/** The device's network state. */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return IoUtils.isNetworkAvailable(context);
    }

    /** Connected over mobile data. */
    @SuppressWarnings("deprecation")
    public static boolean isMobileNetwork(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
        } catch (Throwable e) {
            return false;
        }
    }
}
