package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The device's network state. Types: 0 none, 1 mobile (generation unknown), 2 2G, 3 3G, 4 Wi-Fi,
 * 5 4G, 6 5G.
 */
public class NetworkUtils {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_MOBILE = 1;
    public static final int TYPE_2G = 2;
    public static final int TYPE_3G = 3;
    public static final int TYPE_WIFI = 4;
    public static final int TYPE_4G = 5;
    public static final int TYPE_5G = 6;

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Throwable t) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return TYPE_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_MOBILE;
        }
        return mobileType(context, info.getSubtype());
    }

    private static int mobileType(Context context, int subtype) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                subtype = tm.getDataNetworkType();
            }
        } catch (Throwable ignored) {
            // without the phone-state permission the connection's own subtype is used
        }
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return TYPE_5G;
            default:
                return TYPE_MOBILE;
        }
    }

    public static int getConnectionType(Context context) {
        return getNetworkType(context);
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == TYPE_WIFI;
    }

    public static boolean is4G(Context context) {
        return getNetworkType(context) == TYPE_4G;
    }

    public static boolean is5G(Context context) {
        return getNetworkType(context) == TYPE_5G;
    }

    public static boolean isMobileConnected(Context context) {
        int type = getNetworkType(context);
        return type != TYPE_NONE && type != TYPE_WIFI;
    }

    public static boolean isCellularConnected(Context context) {
        return isMobileConnected(context);
    }

    /** "2g", "3g", "4g", "5g", "mobile", "wifi" or "none". */
    public static String getMobileNetworkName(Context context) {
        switch (getNetworkType(context)) {
            case TYPE_2G:
                return "2g";
            case TYPE_3G:
                return "3g";
            case TYPE_4G:
                return "4g";
            case TYPE_5G:
                return "5g";
            case TYPE_WIFI:
                return "wifi";
            case TYPE_MOBILE:
                return "mobile";
            default:
                return "none";
        }
    }
}
