package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.vivo.mobilead.download.DownloadHelper;
import com.vivo.mobilead.manager.VivoAdHelper;

/**
 * Network facts the SDK checks before it goes out, and the clean-up run when the app's last
 * activity is gone.
 */
public final class CacheCleaner {

    private CacheCleaner() {
    }

    private static ConnectivityManager cm(Context context) {
        return context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The system's background-data restriction state for this app (1 disabled, 2 allow-listed, 3 enabled). */
    public static int getCleanState(Context context) {
        ConnectivityManager cm = cm(context);
        return cm == null ? ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED : cm.getRestrictBackgroundStatus();
    }

    /** True when the system restricts this app's background data. */
    public static boolean isRestricted(Context context) {
        return getCleanState(context) == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    /** 0 no network, 1 Wi-Fi, 2 cellular, 3 other. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = cm(context);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return 0;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return 1;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return 2;
        }
        return 3;
    }

    /** Deletes downloaded ad files that have expired. */
    public static void clean() {
        Context context = VivoAdHelper.from().getContext();
        if (context != null) {
            DownloadHelper.cleanExpiredFiles(context);
        }
    }
}
