/*
 * Reports the device's current connection kind, its SIM state and two per-hour arrays read from
 * RecordCache, each sized by the window held in maxHours. getInstance creates one shared instance
 * on first use. Its constructor looks up the connectivity and telephony services through
 * ArmorContext and sets the window from RemoteConfig's long-window length. Callers may resize the
 * window with setMaxHours before reading the hourly arrays, because both arrays get exactly
 * maxHours slots. getNetworkType asks the system again on every call instead of reusing a cached
 * value.
 */
package com.bytedance.sdk.component.panglearmor.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.bytedance.sdk.component.panglearmor.ArmorContext;
import com.common.decrypt_string;

import java.lang.reflect.Method;
import java.util.LinkedList;

import org.json.JSONObject;

public class NetworkMonitor {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile NetworkMonitor sInstance;
    /**
     * Stays null when ArmorContext has no context; detectNetworkType then reports 0.
     */
    private ConnectivityManager connectivityManager = null;
    /**
     * Holds the last value computed by getNetworkType; it is -1 until the first call.
     */
    private volatile int networkType = -1;
    /**
     * Stays null when there is no context, and getSimState then returns -1.
     */
    private TelephonyManager telephonyManager = null;
    /**
     * Number of hours in the window, kept between 1 and 168 by setMaxHours.
     */
    private volatile int maxHours;

    public NetworkMonitor() {
        Context context = ArmorContext.getContext();
        if (context != null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[] {0xD6BF,0xDC,0xD0,0xD1,0xD1,0xDA,0xDC,0xCB,0xD6,0xC9,0xD6,0xCB,0xC6,}));
            telephonyManager = (TelephonyManager) context.getSystemService(decrypt_string.decrypt(new int[] {0x7407,0x77,0x6F,0x68,0x69,0x62,}));
        }
        // Converts milliseconds to whole hours, dropping any remainder: 86,400,000 ms gives 24,
        // and anything under 3,600,000 ms gives 0, which setMaxHours raises to 1.
        setMaxHours((int)(RemoteConfig.getInstance().getLongWindowMillis() / 1000 / 60 / 60));
    }

    public static NetworkMonitor getInstance() {
        if (sInstance == null) {
            synchronized (NetworkMonitor.class) {
                if (sInstance == null) {
                    sInstance = new NetworkMonitor();
                }
            }
        }
        return sInstance;
    }

    /**
     * Finds a no-argument method declared on ConnectivityManager by reflection, using a name
     * produced at runtime, and reads its Boolean result as whether mobile data is on. Any failure
     * returns false, so detectNetworkType falls back to plain Wi-Fi. Failures include a missing
     * method, denied access, or a null result that throws when unboxed.
     */
    private static boolean isMobileDataEnabled(ConnectivityManager connectivityManager) {
        String methodName = decrypt_string.decrypt(new int[] {0x306E,0x09,0x0B,0x1A,0x23,0x01,0x0C,0x07,0x02,0x0B,0x2A,0x0F,0x1A,0x0F,0x2B,0x00,0x0F,0x0C,0x02,0x0B,0x0A});
        try {
            Method method = ConnectivityManager.class.getDeclaredMethod(methodName);
            method.setAccessible(true);
            return (Boolean) method.invoke(connectivityManager);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Clamps the window so the arrays are never empty and hold at most one week, for example 0
     * becomes 1 and 200 becomes 168.
     */
    public void setMaxHours(int hours) {
        if (hours < 1) {
            maxHours = 1;
        } else if (hours > 168) {
            maxHours = 168;
        } else {
            maxHours = hours;
        }
    }

    /**
     * Slot i gets the type field of a record dated i hours before the newest record's hour. When
     * several records share an hour, the one that comes last in the list wins. A missing or empty
     * list gives all zeros.
     */
    public int[] getHourlyHistory() {
        int[] out = new int[maxHours];
        LinkedList<JSONObject> list = RecordCache.getInstance().getRecords(decrypt_string.decrypt(new int[] {0x3D21,0x52,0x51,0x7E,0x4F,0x44,0x55}));
        if (list == null || list.size() <= 0) {
            return out;
        }
        JSONObject lastObj = list.getLast();
        String timeKey = decrypt_string.decrypt(new int[] {0x6B2A,0x5E});
        long lastTime = lastObj.optLong(timeKey, 0);
        int endHour = (int)(lastTime / 1000 / 60 / 60);
        for (JSONObject obj : list) {
            long time = obj.optLong(timeKey, 0);
            int type = obj.optInt(decrypt_string.decrypt(new int[] {0x8800,0x76,0x61,0x6C}), 0);
            // Example: a newest record at 7,300,000 ms is hour 2, so a record at 3,700,000 ms
            // (hour 1) lands in slot 1. Records dated after the newest hour, or maxHours or more
            // hours before it, are dropped.
            int i = endHour - (int)(time / 1000 / 60 / 60);
            if (i >= 0 && i < maxHours) {
                out[i] = type;
            }
        }
        return out;
    }

    /**
     * Uses the same per-hour layout as getHourlyHistory, but reads a different record list and
     * counts back from the current clock hour. Slot 0 is therefore the hour now in progress, and
     * records stamped in the future are dropped.
     */
    public int[] getCurrentHourCounts() {
        int[] out = new int[maxHours];
        LinkedList<JSONObject> list = RecordCache.getInstance().getRecords(decrypt_string.decrypt(new int[] {0xFC0D,0x7E,0x7D,0x52,0x7E,0x6E,0x7F,0x68,0x68,0x63}));
        if (list == null || list.size() <= 0) {
            return out;
        }
        int endHour = (int)(System.currentTimeMillis() / 1000 / 60 / 60);
        for (JSONObject obj : list) {
            long time = obj.optLong(decrypt_string.decrypt(new int[] {0x4C7E,0x0A}), 0);
            int type = obj.optInt(decrypt_string.decrypt(new int[] {0x17C2,0xB4,0xA3,0xAE}), 0);
            int i = endHour - (int)(time / 1000 / 60 / 60);
            if (i >= 0 && i < maxHours) {
                out[i] = type;
            }
        }
        return out;
    }

    /**
     * Detects the type again on each call and stores the result in networkType.
     */
    public int getNetworkType() {
        networkType = detectNetworkType();
        return networkType;
    }

    // 0 = none or other, 1 = Wi-Fi, 2 = cellular, 3 = Wi-Fi with mobile data enabled
    private int detectNetworkType() {
        try {
            NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            if (networkInfo != null && networkInfo.isAvailable()) {
                // API 23 added getActiveNetwork and capability queries; older releases fall back
                // to the legacy NetworkInfo type.
                if (Build.VERSION.SDK_INT >= 23) {
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    // If the active network or its capabilities is null, control leaves these
                    // blocks and reaches the final return 0.
                    if (activeNetwork != null) {
                        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                        if (capabilities != null) {
                            boolean isMobile = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                            boolean isWiFi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                            // Wi-Fi is checked before cellular, so a network that carries both
                            // transports reports 3 or 1, never 2.
                            if (isMobileDataEnabled(connectivityManager) && isWiFi) {
                                return 3;
                            } else if (isWiFi) {
                                return 1;
                            } else if (isMobile) {
                                return 2;
                            } else {
                                return 0;
                            }
                        }
                    }
                } else {
                    int networkType = networkInfo.getType();
                    if (networkType == ConnectivityManager.TYPE_WIFI) {
                        if (isMobileDataEnabled(connectivityManager)) {
                            return 3;
                        } else {
                            return 1;
                        }
                    } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                        return 2;
                    }
                }
            }
        } catch (Exception e) {
        }
        // Reached when no network is available, when the type is neither Wi-Fi nor mobile, or when
        // an exception from the service calls was swallowed above.
        return 0;
    }

    /**
     * Returns TelephonyManager's SIM state constant, or -1 when the telephony service could not be
     * obtained.
     */
    public int getSimState() {
        if (telephonyManager != null) {
            return telephonyManager.getSimState();
        }
        return -1;
    }
}
