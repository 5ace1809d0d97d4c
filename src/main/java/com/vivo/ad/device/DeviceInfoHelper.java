package com.vivo.ad.device;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

/**
 * A short JSON description of the device for ad requests: maker, model, system version and
 * screen density.
 */
public final class DeviceInfoHelper {

    private DeviceInfoHelper() {
    }

    public static String getInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("model", Build.MODEL);
            json.put("release", Build.VERSION.RELEASE);
            json.put("sdk", Build.VERSION.SDK_INT);
            if (context != null) {
                json.put("density", context.getResources().getDisplayMetrics().densityDpi);
            }
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
