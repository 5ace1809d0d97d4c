package com.qq.e.comm.plugin.apkmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells the download service when the device gets or loses a network connection. */
class NetworkReceiver extends BroadcastReceiver {

    interface ConnectionListener {
        void onNetworkAvailable();

        void onNetworkUnavailable();
    }

    private final ConnectionListener listener;

    NetworkReceiver(ConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            listener.onNetworkAvailable();
        } else {
            listener.onNetworkUnavailable();
        }
    }
}
