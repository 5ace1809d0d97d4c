package com.ralnevan.insight.sysinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ralnevan.insight.storage2.DeviceInfo;
import com.common.decrypt_string;

/**
 * Maps the active connection to a NetworkType and then to a short name. No path throws: failures
 * end as NONE or UNKNOWN.
 */
public final class NetworkUtils {

    public static String getNetworkTypeName(Context context) {
        DeviceInfo.NetworkType type = detectNetworkType(context);
        return typeToName(type);
    }

    /**
     * Each enum value has its own name. UNKNOWN, any value the switch does not list, and the
     * exception path all return the same fallback string.
     */
    private static String typeToName(DeviceInfo.NetworkType type) {
        try {
            switch (type) {
                case WIFI:
                    return decrypt_string.decrypt(new int[]{56848, 103, 121, 118, 121});
                case MOBILE_4G:
                    return decrypt_string.decrypt(new int[]{27509, 71, 18});
                case MOBILE_5G:
                    return decrypt_string.decrypt(new int[]{58262, 165, 241});
                case MOBILE_3G:
                    return decrypt_string.decrypt(new int[]{17156, 48, 99});
                case MOBILE:
                    return decrypt_string.decrypt(new int[]{26020, 201, 203, 148, 148, 198, 205, 200, 193});
                case NONE:
                    return decrypt_string.decrypt(new int[]{26230, 67, 17});
                case UNKNOWN:
                default:
                    return decrypt_string.decrypt(new int[]{1494});
            }
        } catch (Exception ignore) {
            // a null type falls through to the default name
        }
        return decrypt_string.decrypt(new int[]{1494});
    }

    /**
     * 判断网络是否可用.
     * ACCESS_NETWORK_STATE 权限
     *
     * @param context 上下文
     * @return 连接是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        String CONNECTIVITY_SERVICE = decrypt_string.decrypt(new int[]{50800, 19, 31, 30, 30, 21, 19, 4, 25, 6, 25, 4, 9});
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(CONNECTIVITY_SERVICE);

            // A missing ConnectivityManager counts as "not available" rather than an error.
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Returns NONE when there is no manager or no available active network. Mobile links are split
     * by radio sub-type. Any other transport type, such as Ethernet, leaves the if chain and ends
     * as UNKNOWN.
     */
    private static DeviceInfo.NetworkType detectNetworkType(Context context) {
        String CONNECTIVITY_SERVICE = decrypt_string.decrypt(new int[]{32524, 111, 99, 98, 98, 105, 111, 120, 101, 122, 101, 120, 117});
        try {
            ConnectivityManager mg = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            if (mg == null) {
                return DeviceInfo.NetworkType.NONE;
            }

            NetworkInfo nInfo = mg.getActiveNetworkInfo();
            if (nInfo == null || !nInfo.isAvailable()) {
                return DeviceInfo.NetworkType.NONE;
            }

            int type = nInfo.getType();
            if (ConnectivityManager.TYPE_WIFI == type) {
                return DeviceInfo.NetworkType.WIFI;
            } else if (ConnectivityManager.TYPE_MOBILE == type) {
                String TELEPHONY_SERVICE = decrypt_string.decrypt(new int[]{13956, 244, 236, 235, 234, 225});
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(TELEPHONY_SERVICE);
                // If the TelephonyManager is null or getNetworkType throws, the outer catch
                // absorbs it and the result is UNKNOWN.
                int subType = telephonyManager.getNetworkType();
                // 2G sub-types are not listed, so they report UNKNOWN. The plain MOBILE value is
                // never produced by this method.
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return DeviceInfo.NetworkType.MOBILE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return DeviceInfo.NetworkType.MOBILE_4G;
                    // The literal 20 matches TelephonyManager.NETWORK_TYPE_NR. That constant only
                    // exists from API 29, so the number lets this compile against older SDKs.
                    case 20: // NETWORK_TYPE_NR
                        return DeviceInfo.NetworkType.MOBILE_5G;
                    default:
                        return DeviceInfo.NetworkType.UNKNOWN;
                }
            }
        } catch (Throwable ignored) {
        }
        return DeviceInfo.NetworkType.UNKNOWN;
    }

}
