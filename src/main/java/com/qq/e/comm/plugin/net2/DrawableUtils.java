package com.qq.e.comm.plugin.net2;

import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.DeviceUtil2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * The device facts that click reports carry (network, local IP, model, screen, brand, carrier,
 * language), and the touch mapping that the plugin config gives under touch_info (a JSON object
 * with the touch's index, x/y offsets and extra text; absent or invalid means no touch mapping).
 */
public class DrawableUtils {

    public static Integer getNetworkType() {
        return DeviceUtil.getNetworkType();
    }

    /** The first non-loopback IPv4 address of the device's interfaces, or null. */
    public static String getLocalIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    public static String getDeviceModel() {
        return DeviceUtil.getDeviceModel();
    }

    /** The screen's density dpi and density scale. */
    public static Pair<Integer, Float> getDensityPair() {
        DisplayMetrics metrics = PluginRuntime.getInstance().getAppContext().getResources().getDisplayMetrics();
        return new Pair<>(metrics.densityDpi, metrics.density);
    }

    /** DeviceUtil2.getScreenSize gives the height first. */
    public static int getScreenWidth() {
        return DeviceUtil2.getScreenSize().second;
    }

    public static int getScreenHeight() {
        return DeviceUtil2.getScreenSize().first;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getCarrier() {
        return DeviceUtil.getCarrierName();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isTouchEnabled() {
        return getTouchJson().length() > 0;
    }

    public static JSONObject getTouchJson() {
        String value = PluginRuntime.getInstance().getDataStore() == null ? null
                : PluginRuntime.getInstance().getDataStore().getStringOrNull("touch_info");
        if (!TextUtils.isEmpty(value)) {
            try {
                return new JSONObject(value);
            } catch (JSONException ignore) {
            }
        }
        return new JSONObject();
    }

    /** The device facts of the touch mapping (see getTouchJson). */
    public static JSONObject getDeviceJson() {
        return getTouchJson();
    }
}
