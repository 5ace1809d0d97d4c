package com.valtevio.rhsdk.utils.phone;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.YDDevicesUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * The device facts the SDK sends with its requests.
 */
public class PhoneInfoUtil {

    public static String getOaid() {
        return YDSDK.getInstance().getMsaOaid();
    }

    public static String getPhoneModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getYDApiId() {
        return YDSDK.getInstance().getYDApiId();
    }

    /**
     * The persisted device id; a new random one is made and persisted the first time.
     */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = YDDevicesUtils.fetchDeviceID(context);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            YDDevicesUtils.saveDeviceID(id, context);
        }
        return id;
    }

    /**
     * The Wi-Fi hardware address as aa:bb:..; "" when the system doesn't show it.
     */
    public static String getMAC(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // no readable interface
        }
        return "";
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null ? "" : String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode);
    }
}
