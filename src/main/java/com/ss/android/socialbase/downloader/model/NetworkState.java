package com.ss.android.socialbase.downloader.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/** Whether the device is on Wi-Fi now, for the Wi-Fi rules of a download record. */
public final class NetworkState {
    private static volatile Context context;

    private NetworkState() {
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    /** True on Wi-Fi; false on other networks, offline, or before the engine has a context. */
    public static boolean isWifi() {
        Context c = context;
        ConnectivityManager manager = c == null ? null : (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager == null ? null : manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}
