package com.efs.sdk.base.core.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.efs.sdk.base.core.controller.ControllerCenter;

/** Device facts that the scheduler asks for: the current network. */
public final class GlobalInfoManager {
    private static final GlobalInfoManager INSTANCE = new GlobalInfoManager();

    private GlobalInfoManager() {
    }

    public static GlobalInfoManager getInstance() {
        return INSTANCE;
    }

    /** "wifi", "mobile", "ethernet", "other" or "disconnected". */
    public String getNetStatus() {
        try {
            Context ctx = ControllerCenter.getGlobalEnvStruct().mAppContext;
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (caps == null) {
                return "disconnected";
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return "wifi";
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return "mobile";
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return "ethernet";
            }
            return "other";
        } catch (Throwable e) {
            return "unknown";
        }
    }
}
