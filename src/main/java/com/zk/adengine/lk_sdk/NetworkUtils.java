/*
 * Reports whether the active network is an available Wi-Fi connection. It answers false when there
 * is no active network, when that network is unavailable or of another type, or when the lookup
 * throws.
 */
package com.zk.adengine.lk_sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.decrypt_string;

public class NetworkUtils {
    public static boolean isWifiConnected(Context context) {
        boolean connected = false;
        try {
             String service_name = decrypt_string.decrypt(new int[]{54407, 228, 232, 233, 233, 226, 228, 243, 238, 241, 238, 243, 254});
            ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(service_name);
            NetworkInfo info = conManager.getActiveNetworkInfo();
            if ((info != null) && (info.isAvailable()) && (info.getType() == ConnectivityManager.TYPE_WIFI)) {
                connected = true;
            }
        } catch (Exception e) {
        }
        return connected;
    }
}
